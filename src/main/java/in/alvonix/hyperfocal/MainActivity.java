/*
 * Runs the calculator's main screen. It loads the last camera, lens, f-number, focus distance,
 * unit and view type from shared preferences, builds the views and popup menus, and redraws the
 * result panel through updateDofDisplay whenever one of those inputs changes. Camera and lens
 * lists slide in as drawers, and the focus distance and f-stop boxes open inline editors. Opening
 * either editor from its box closes the other. The same optics math runs again in
 * shareSceneDetails to build shareable text. Listener classes receive this activity when they are
 * built, and settings go through one preferences editor that onPause commits.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import widget.action.popup.ActionItem;
import widget.action.popup.ActionPopup;

import java.text.DecimalFormat;

/**
 * Implements the click interface itself, so one onClick handles taps from most buttons and panels
 * by checking which view was tapped.
 */
public class MainActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Holds one flag per entry of SHARE_INFO_LABELS, at the same index. onCreate loads each from a
	 * SHARE_INFO_<i> preference that defaults to true, and shareSceneDetails reads these flags, so
	 * they must be filled before sharing.
	 */
	boolean [] shareInfoFlags = null; 
	/* modules */
	FocusValueAdapter lensAdapter;
	FStopAdapter fStopAdapter;
	/**
	 * Drawing view created in initViews and added to the result panel, which updateDofDisplay
	 * either feeds with limits or clears.
	 */
	private DepthOfFieldView dofView;
	Animation slideInAnim;
	/**
	 * Adapter for the camera drawer list; it is told to rebind whenever cameraCursor is replaced
	 * or requeried.
	 */
	private LensLayerAdapter cameraAdapter;
	private SharedPreferences prefs;
	/**
	 * One editor shared by every method that saves settings. Some paths only put values and leave
	 * the commit to a later call, such as the one in onPause.
	 */
	SharedPreferences.Editor prefsEditor;
	/**
	 * Opened in onCreate and released in onDestroy. It serves both the filtered camera list and
	 * the sensor width and height lookups by camera name.
	 */
	DbHelper cameraDb;
	
	private ActionPopup moreMenu;
	/**
	 * Cache of f-number scale popups, one slot per scale. Each slot is keyed by the scale that was
	 * current when the popup was built, because that scale's row carries the selected icon.
	 */
	private ActionPopup [] fNumMenus = new ActionPopup[FStopTables.scaleNames.length];
	/**
	 * Current camera search text, where empty means unfiltered. It is saved in onSaveInstanceState
	 * and restored in onCreate before the first query.
	 */
	String cameraSearch = "";
	String cameraName;
	/**
	 * Cursor over the cameras matching cameraSearch. Every method here that replaces it closes the
	 * old one first, and onDestroy closes the last one.
	 */
	Cursor cameraCursor;
	/**
	 * Row index into the current scale of FStopTables.fNumberLabels and fNumberValues. It is saved
	 * per scale under KEY_F_NUM followed by the scale number.
	 */
	int fNumIndex;
	/**
	 * Selects which scale row of the f-number tables is used; it is saved as KEY_F_TYPE.
	 */
	int fNumType;
	/**
	 * Unit popups cached per pending unit, using the same pattern as fNumMenus, so the marked item
	 * matches the unit that was pending when the popup was built.
	 */
	private ActionPopup [] distUnitMenus = new ActionPopup[UNIT_NAMES.length];
	/**
	 * 0 means meters and 1 means feet, indexing UNIT_NAMES and UNIT_SYMBOLS. focusDistance is held
	 * in this unit, and the math converts feet to meters by dividing by 3.2808.
	 */
	int unitId;
	/**
	 * View-type popups cached per current display type, so each one marks the type that was active
	 * when it was built.
	 */
	private ActionPopup [] viewMenus = new ActionPopup[VIEW_TYPE_NAMES.length];
	ActionPopup [] unitMenus = new ActionPopup[UNIT_NAMES.length];
	/**
	 * 0 shows depth of field, 1 field of view and 2 angle of view, indexing VIEW_TYPE_NAMES,
	 * VIEW_TYPE_SHORT and VIEW_TYPE_ICONS alike. It is read from DOF_DISPLAY_TYPE in onCreate.
	 */
	int dofDisplayType;
	/**
	 * Posts delayed work on the main thread: the lens list refresh, the camera caption cycle and
	 * the repeat adjust task. onDestroy removes all three so none runs after the activity is gone.
	 */
	Handler uiHandler = new Handler();

	/* base values */
	float focusDistance, coc, aovFactor;
	/**
	 * Lens list range and the current focal length, all in whole millimeters. The inline lens
	 * editor accepts only 2 to 500.
	 */
	int lensMin, lensMax, lensMm;
	/**
	 * When false, angle of view depends only on sensor size and focal length. When true, it also
	 * uses focus distance through magnification divided by aovFactor.
	 */
	boolean aovMacro;
	/**
	 * Track which inline editor is open. onBackPressed closes an open editor before it lets the
	 * activity leave.
	 */
	boolean focusEditOpen = false, fStopEditOpen = false;
	/**
	 * Unit chosen in the focus editor but not yet applied. It becomes unitId only when OK accepts
	 * a value, so cancelling leaves the unit unchanged.
	 */
	int pendingUnitId = 0;
	

	/* ui */
	private LinearLayout layCamera, layLens, layDofInfo;
	ListView lensListView;
	Gallery fStopGallery;
	TextView cameraText, cameraInfoText, lensText;
	TextView fStopText, lensSettingsText;
	LinearLayout layShadowCam, layShadowLens, layCoc;
	private LinearLayout layDrawerCam, laySearchCam, layDrawerLens, layLensEd;
	private LinearLayout layFdist, layFstop, layFstopMenu;
	private LinearLayout layFdistAlt, layFDistMenu;
	private ImageView  searchCamButton, camSearchCancelButton, cocAcceptButton, lensCancelButton, editLensButton, lensAcceptButton;
	private ImageView calculateCocButton;
	private ImageView fNumCancelButton, distCancelButton, distOkButton, distPlusButton, distMinusButton;
	private TextView focusTitleText, focusText, copyHyperfocalButton;
	private TextView fStopTitleText;
	private TextView hyperfocalText, nearText, farText, dofText, dofInfoText;
	TextView fNumTypeText, distUnitText, viewSwitchText;
	private TextView noCameraText, helpCameraText, viewAdvancedText;
	private LinearLayout layDof3;
	EditText lensMinEdit, lensMaxEdit;
	SeekBar lensMinSeek, lensMaxSeek;
	EditText sensorWidthEdit, sensorHeightEdit, zeissFactorEdit, aovFactorEdit, edCoc, edFdist, edLens;
	private EditText edSearchCam;
	TextView lensInfoText;
	CheckBox aovMacroCheck;
	EditText  profileNameEdit;
	ImageView moreButton;
	private ImageView viewTableButton;
	
	private Animation scaleInAnim, fadeInAnim;
	private Animation slideInFromLeftAnim, slideInFromRightAnim,
                               slideOutToLeftAnim, slideOutToRightAnim;
	private Animation fadeOutAnim;
	Animation fadeInShortAnim;

	public static final String [] LENS_PRESETS = { "10 mm","12 mm", "20 mm", 
			"22 mm", "30 mm", "32 mm", "40 mm", "42 mm", "50 mm", "52 mm",
			"110 mm","112 mm", "120 mm", "122 mm", "130 mm", "132 mm", "140 mm", "142 mm",
			"150 mm", "152 mm" };
	/**
	 * Labels of the three display types, in dofDisplayType order. They become the entries of the
	 * view switch popup.
	 */
	private static final String [] VIEW_TYPE_NAMES = {
		"Depth of field", "Field of view", "Angle of view" };
	/**
	 * Unit names by unitId, shown after the focus distance and in the unit popup.
	 */
	public static final String [] UNIT_NAMES = {
		"meters", "feet"  };
	public static final String [] UNIT_SYMBOLS = {
		"m", "ft" };
	/**
	 * Up to two decimals, used for angles; 39.5978 shows as 39.6.
	 */
	public static final DecimalFormat SHORT_FORMAT = new DecimalFormat("#.##");
	/**
	 * Up to three decimals, used for distances; 4.08536 shows as 4.085.
	 */
	public static final DecimalFormat DISTANCE_FORMAT = new DecimalFormat("#.###");
	
	/**
	 * The order fixes the meaning of shareInfoFlags: 0 hyperfocal, 1 depth of field, 2 angle of
	 * view, 3 field of view.
	 */
	static final String [] SHARE_INFO_LABELS = { "Hyperfocal distance", "Depth of field", "Angle of view", "Field of view" };
	static final String [] VIEW_TYPE_SHORT = { "DOF", "FOV", "AOV" };
	static final String [] CAMERA_SPEC_LABELS = { "Sensor size", "Circle of confusion" };
	
	/* highlights every case-insensitive occurrence of matchStr */
	public static CharSequence highlightMatches(String matchStr, String subjectStr){
		// Matching runs on upper-cased copies, but spans go onto the original text. The min clamps
		// keep each span inside subjectStr even if upper-casing changed the length. Without a
		// match the plain string comes back unchanged. Example: "eos" in "Canon EOS 5D EOS" marks
		// 6 to 9 and 13 to 16.
		CharSequence outSeq = subjectStr;
		String upperText = subjectStr.toUpperCase();
		String upperMatch = matchStr.toUpperCase();
		int plainIndex = upperText.indexOf(upperMatch);
		if(plainIndex >= 0){
			int endIndex;
			SpannableString spannable = new SpannableString(subjectStr);
			while(plainIndex >= 0){
				int startIn = Math.min(plainIndex, subjectStr.length());
				endIndex = Math.min(plainIndex + upperMatch.length(), subjectStr.length());
					// Adds a new translucent ARGB span for each match, because setting the same
					// span object again would move it rather than add another.
					spannable.setSpan(new BackgroundColorSpan(0x400099CC),
					startIn, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The next search starts at the end of this match, so overlapping matches are not
				// marked; "aa" in "aaa" marks only 0 to 2.
				plainIndex = upperText.indexOf(upperMatch, endIndex);
			}
			outSeq = spannable;
		}
		return outSeq;
	}
	
	/**
	 * Closes the previous cursor before querying again, so each search leaves one open cursor,
	 * then tells the adapter to rebind to the new rows.
	 */
	final void filterCameras(String matchStr){
		cameraSearch = matchStr;
		if(cameraCursor != null){
			cameraCursor.close();
		}
		cameraCursor = cameraDb.searchCameras(cameraSearch);
		cameraAdapter.notifyDataSetChanged();
	}

	/**
	 * Makes a custom camera current, with the CoC built into its name. The sensor size is filed
	 * under HIST_X_ and HIST_Y_ keys made from the CoC at up to four decimals, so 0.03 gives
	 * HIST_X_0.03. The angle and field of view code finds the size again through the same key, so
	 * a stored -1 later reads as missing sensor data. The method commits at once and redraws.
	 */
	final void saveCustomCoc(float sensW, float sensH, float newCoc){
		coc = newCoc;
		cameraName = "Custom (" + DISTANCE_FORMAT.format(coc) + ")";
		prefsEditor.putString("KEY_CAMERA_NAME",
				cameraName);
		prefsEditor.putFloat("KEY_CAMERA_COC", coc);
		DecimalFormat format = new DecimalFormat("#.####");
		prefsEditor.putFloat("HIST_X_" + format.format(newCoc),
				sensW);
		prefsEditor.putFloat("HIST_Y_" + format.format(newCoc),
				sensH);
		prefsEditor.commit();
		cameraText.setText(cameraName);
		updateDofDisplay();
	}
	

	
	/**
	 * Fills both caption lines and restarts captionCycleRunnable after 1.2 s with the index reset
	 * to 0. Removing pending callbacks first keeps only one cycle queued. The coc parameter hides
	 * the field of the same name inside this method.
	 */
	final void showCameraSpec(float width, float height, float coc){
		cameraSpecLines[0] = width + "x" + height + " mm";
		cameraSpecLines[1] = String.valueOf(coc);
        cameraText.clearAnimation();
		captionIndex = 0;
		uiHandler.removeCallbacks(captionCycleRunnable);
		uiHandler.postDelayed(captionCycleRunnable, 1200L);
	}

	/**
	 * Must run after onCreate has loaded the preference-backed fields, because it writes fNumType,
	 * fNumIndex, focusDistance, unitId, cameraName, lensMm and the lens range straight into the
	 * views. Each view is looked up under its own panel, and this activity or a dedicated listener
	 * is attached to it. The method then builds the overflow menu, the animations and the swipe
	 * detector.
	 */
	private void initViews(){
		Resources resources = getResources();

		layFstop = (LinearLayout)findViewById(R.id.layFstop);
		layFstopMenu = (LinearLayout)layFstop.findViewById(R.id.layFstopMenu);
		// The f-number gallery stays hidden until the f-stop box is tapped; its adapter and item
		// clicks are wired here once.
		fStopGallery = (Gallery)layFstop.findViewById(R.id.gallery);
		fNumCancelButton = (ImageView)layFstopMenu.findViewById(R.id.bFNumCancel);
		fNumTypeText = (TextView)layFstopMenu.findViewById(R.id.bFNumType);
		fNumTypeText.setText(FStopTables.scaleLabels[fNumType]);
		fStopAdapter = new FStopAdapter(MainActivity.this);
		fStopTitleText = (TextView)layFstop.findViewById(R.id.tvFtitle);
		fStopGallery.setAdapter(fStopAdapter);
		layFstop.setOnClickListener(this);
		fStopGallery.setOnItemClickListener(
				new FStopItemClickListener(this));
		fNumCancelButton.setOnClickListener(this);
		fNumTypeText.setOnClickListener(this);

		fStopText = (TextView)layFstop.findViewById(R.id.tvFstop);
		fStopText.setText(FStopTables.fNumberLabels[fNumType][fNumIndex]);
		
		layFdist = (LinearLayout)findViewById(R.id.layFdist);
		layFDistMenu = (LinearLayout)layFdist.findViewById(R.id.layFDistMenu);
		layFdistAlt = (LinearLayout)layFdist.findViewById(R.id.layFdistAlt);
		focusTitleText = (TextView)layFdist.findViewById(R.id.tvFdistTitle);
		focusText = (TextView)layFdist.findViewById(R.id.tvFdist);
		copyHyperfocalButton = (TextView)layFDistMenu.findViewById(R.id.bCopyHd);
		edFdist = (EditText)layFdist.findViewById(R.id.edFdist);
		// The focus value is shown with its full unit name, while the editor and result labels use
		// the short symbol.
		focusText.setText(DISTANCE_FORMAT.format(focusDistance) + " " + UNIT_NAMES[unitId]);
		layFdist.setOnClickListener(this);
		copyHyperfocalButton.setOnClickListener(this);
		distCancelButton = (ImageView)layFDistMenu.findViewById(R.id.bDistCancel);
		distCancelButton.setOnClickListener(this);
		distOkButton = (ImageView)layFdist.findViewById(R.id.bDistOk);
		distOkButton.setOnClickListener(this);
		distUnitText = (TextView)layFdist.findViewById(R.id.tvDistUnit);
		distUnitText.setOnClickListener(this);
		distPlusButton = (ImageView)layFdistAlt.findViewById(R.id.bDistPlus);
		// Plus and minus get touch, long-press and click listeners. A plain click steps the field
		// by exactly one in onClick.
		distPlusButton.setOnTouchListener(new IncrementTouchListener(this));
		distPlusButton.setOnLongClickListener(new IncrementLongClickListener(this));
		distPlusButton.setOnClickListener(this);
		distMinusButton = (ImageView)layFdistAlt.findViewById(R.id.bDistMinus);
		distMinusButton.setOnTouchListener(new DecrementTouchListener(this));
		distMinusButton.setOnLongClickListener(new DecrementLongClickListener(this));
		distMinusButton.setOnClickListener(this);
		
		/* camera layer */
		layCamera = (LinearLayout)findViewById(R.id.layCamera);
		cameraText = (TextView)layCamera.findViewById(R.id.tvCamera);
		cameraInfoText = (TextView)layCamera.findViewById(R.id.tvCameraInfo);
		cameraText.setText(cameraName);
		layShadowCam = (LinearLayout)findViewById(R.id.layShadowCam);
		layShadowLens = (LinearLayout)findViewById(R.id.layShadowLens);
		ListView lv = (ListView)layShadowCam.findViewById(R.id.lvCamera);
		layDrawerCam = (LinearLayout)layShadowCam.findViewById(R.id.layDrawerCam);
		laySearchCam = (LinearLayout)layShadowCam.findViewById(R.id.laySearchCam);
		laySearchCam.setOnClickListener(this);
		edSearchCam = (EditText)laySearchCam.findViewById(R.id.edSearchCam);
		// Puts a search text restored from saved state back into the field, so the list and the
		// field agree after recreation.
		edSearchCam.setText(cameraSearch);
		layCoc = (LinearLayout)layDrawerCam.findViewById(R.id.layCoc);
		layCoc.setOnClickListener(this);
		edCoc = (EditText)layCoc.findViewById(R.id.edCoc);
		cameraAdapter = new LensLayerAdapter(this);
		lv.setAdapter(cameraAdapter);
		// Item clicks in the camera list go to a dedicated listener, and the drawer's cancel
		// button gets its own listener.
		lv.setOnItemClickListener(new CameraListItemClickListener(this));
		ImageView cancelCamera = (ImageView)layDrawerCam.findViewById(R.id.bCancel);
		cancelCamera.setOnClickListener(new RefreshClickListener(this));
		searchCamButton = (ImageView)layDrawerCam.findViewById(R.id.bSearchCam);
		searchCamButton.setOnClickListener(this);
		camSearchCancelButton = (ImageView)laySearchCam.findViewById(R.id.bCancel);
		camSearchCancelButton.setOnClickListener(this);
		edSearchCam.addTextChangedListener(new CameraSearchWatcher(this));
		laySearchCam.setOnClickListener(this);
		noCameraText = (TextView)layDrawerCam.findViewById(R.id.tvNoCamera);
		noCameraText.setOnClickListener(this);
		helpCameraText = (TextView)layDrawerCam.findViewById(R.id.bHelpCamera);
		helpCameraText.setOnClickListener(this);
		cocAcceptButton = (ImageView)layCoc.findViewById(R.id.bAccept);
		cocAcceptButton.setOnClickListener(this);
		calculateCocButton = (ImageView)layDrawerCam.findViewById(R.id.bCalculateCoc);
		calculateCocButton.setOnClickListener(this);
		layCamera.setOnClickListener(this);

		// The shadow layers get click listeners so taps on them are consumed in onClick's empty
		// branch instead of reaching the views beneath.
		layShadowCam.setOnClickListener(this);
		layShadowLens.setOnClickListener(this);
		
		/* lens layer */
		layLens = (LinearLayout)findViewById(R.id.layLens);
		lensListView = (ListView)layShadowLens.findViewById(R.id.lvLens);
		lensAdapter = new FocusValueAdapter(this);
		lensListView.setAdapter(lensAdapter);
		lensListView.setOnItemClickListener(new LensItemClickListener(this));
		layLens.setOnClickListener(this);
		lensText = (TextView)layLens.findViewById(R.id.tvLens);
		lensText.setText(lensMm + " mm");
		layDrawerLens = (LinearLayout)layShadowLens.findViewById(R.id.layDrawerLens);
		layLensEd = (LinearLayout)layDrawerLens.findViewById(R.id.layLensEd);
		layLensEd.setOnClickListener(this);
		edLens = (EditText)layLensEd.findViewById(R.id.edLens);
		edLens.setText(String.valueOf(lensMm));
		lensCancelButton = (ImageView)layShadowLens.findViewById(R.id.bCancel);
		lensCancelButton.setOnClickListener(this);
		editLensButton = (ImageView)layShadowLens.findViewById(R.id.bEditLens);
		editLensButton.setOnClickListener(this);
		lensAcceptButton = (ImageView)layLensEd.findViewById(R.id.bAccept);
		lensAcceptButton.setOnClickListener(this);
		lensSettingsText = (TextView)layDrawerLens.findViewById(R.id.tvSettings);
		// Small italic caption over the range; lensMin 10 and lensMax 200 show "10-200 mm".
		lensSettingsText.setText(Html.fromHtml(String.format("<small><i>Lens range</i></small><br />%d-%d mm", lensMin, lensMax) ));
		lensSettingsText.setOnClickListener(new LensRangeClickListener(this));

		/* dof info panel */
		layDofInfo = (LinearLayout)findViewById(R.id.layDofInfo);
		viewSwitchText = (TextView)layDofInfo.findViewById(R.id.tvViewSwitch);
		viewAdvancedText = (TextView)layDofInfo.findViewById(R.id.tvViewAdvanced);
		viewSwitchText.setText(VIEW_TYPE_SHORT[dofDisplayType]);
		// Shows the current view type's icon at the right end of the switch text.
		viewSwitchText.setCompoundDrawablesWithIntrinsicBounds(0, 0, VIEW_TYPE_ICONS[dofDisplayType], 0);
		viewSwitchText.setOnClickListener(this);
		viewAdvancedText.setOnClickListener(this);
		
		hyperfocalText = (TextView)layDofInfo.findViewById(R.id.tv_hd);

		layDof3 = (LinearLayout)findViewById(R.id.lay_dof_3);
		nearText = (TextView)layDof3.findViewById(R.id.tvNear);
		farText = (TextView)layDof3.findViewById(R.id.tvFar);
		dofText = (TextView)layDof3.findViewById(R.id.tvDof);

		dofView = new DepthOfFieldView(this);
		LinearLayout layDof = (LinearLayout)findViewById(R.id.layDof);
		dofInfoText = (TextView)findViewById(R.id.tvDofInfo);
		// The drawing view fills the result panel in both directions.
		layDof.addView(dofView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		/* bottom panel */
		moreButton = (ImageView)findViewById(R.id.bMore);
		moreButton.setOnClickListener(this);
		// Item ids 0 to 6 here are what the menu listener receives, in this order.
		moreMenu = new ActionPopup(this, 1);
		moreMenu.addItem(new ActionItem(0, "Load saved profile", resources.getDrawable(R.drawable.ic_open)));
		moreMenu.addItem(new ActionItem(1, "Save as profile", resources.getDrawable(R.drawable.ic_save_d)));
		moreMenu.addItem(new ActionItem(2, "Share this profile", resources.getDrawable(R.drawable.ic_menu_share)));
		moreMenu.addItem(new ActionItem(3, "Set length unit", resources.getDrawable(R.drawable.ic_labels)));
		moreMenu.addItem(new ActionItem(4, "Technical manual", resources.getDrawable(R.drawable.ic_help_d)));
		moreMenu.addItem(new ActionItem(5, "About/contact", resources.getDrawable(R.drawable.ic_about)));
		moreMenu.addItem(new ActionItem(6, "Rate this app", resources.getDrawable(R.drawable.ic_yes)));
		moreMenu.setOnActionListener(new MainMenuItemListener(this));
		viewTableButton = (ImageView)findViewById(R.id.bViewTable);
		viewTableButton.setOnClickListener(this);
		
		// Grows the height from 0 to full with the pivot at the top left, slowing down over 350
		// ms. It reveals the editors and the result rows.
		scaleInAnim = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		scaleInAnim.setDuration(350);
		scaleInAnim.setInterpolator(new DecelerateInterpolator());

		fadeInAnim = new AlphaAnimation(0f, 1f);
		fadeInAnim.setDuration(600);

		// Starts at 10% opacity rather than 0, over 300 ms, for the search bar and the lens
		// editor.
		fadeInShortAnim = new AlphaAnimation(0.1f, 1f);
		fadeInShortAnim.setDuration(300);
		
		// These move by one of the view's own widths: -1 starts off the left edge and 1 off the
		// right. The left pair drives the camera drawer and the right pair the lens drawer.
		slideInFromLeftAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideInFromLeftAnim.setInterpolator(new AccelerateInterpolator());
		slideInFromLeftAnim.setDuration(350);

		slideInFromRightAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideInFromRightAnim.setInterpolator(new AccelerateInterpolator());
		slideInFromRightAnim.setDuration(350);

		slideOutToLeftAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutToLeftAnim.setInterpolator(new AccelerateInterpolator());
		slideOutToLeftAnim.setDuration(350);

		slideOutToRightAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutToRightAnim.setInterpolator(new AccelerateInterpolator());
		slideOutToRightAnim.setDuration(350);

		slideInAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideInAnim.setInterpolator(new AccelerateInterpolator());
		slideInAnim.setDuration(350);

		// Fades the drawer shadows out over 400 ms when a drawer closes.
		fadeOutAnim = new AlphaAnimation(1f, 0f);
        fadeOutAnim.setDuration(400);

		// dispatchTouchEvent feeds every touch to this detector. The threshold below is converted
		// from 40 dp to pixels, giving 80 px at density 2. Because it multiplies in place, it must
		// run only once for each instance.
		gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));
		
		/* dp to px */
		minSwipeDistance *= resources.getDisplayMetrics().density;
    }

	/**
	 * Icons by dofDisplayType, shown at the right end of the view switch text.
	 */
	static final int [] VIEW_TYPE_ICONS = { R.drawable.ic_opt_dof,
		R.drawable.ic_opt_fov, R.drawable.ic_opt_aov };

	/**
	 * Opens the app's own store page through a market: URI. Feedback prompts are turned off only
	 * after the page actually starts; any exception shows a toast instead.
	 */
	final void openRatingPage(){
		Intent intent;
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		if (intent != null) {
			try{
				startActivity(intent);
				prefsEditor.putBoolean("ASK_FEEDBACK_ENABLED", false);
				prefsEditor.commit();
			}
			catch (Exception e) {
				Toast.makeText(MainActivity.this, "Failed to open google play", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Hides the keyboard and restores the display, showing focusDistance in the applied unit, so
	 * cancelling discards whatever was typed and any pending unit. It neither saves nor
	 * recomputes; callers that accept a value call updateDofDisplay themselves.
	 */
	final void closeFocusEdit(){
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
			hideSoftInputFromWindow(edFdist.getWindowToken(), 0);
		focusTitleText.setVisibility(View.VISIBLE);
		layFdist.setBackgroundResource(R.drawable.bgbox);
		layFdistAlt.setVisibility(View.GONE);
		layFDistMenu.setVisibility(View.GONE);
		copyHyperfocalButton.setVisibility(View.GONE);
		focusText.setVisibility(View.VISIBLE);
		focusText.setText(DISTANCE_FORMAT.format(focusDistance) + " " + UNIT_NAMES[unitId]);
		focusText.startAnimation(fadeInAnim);
		focusEditOpen = false;
	}
	
	/**
	 * Restores the f-stop box; the adapter refresh makes the gallery rebind before it is opened
	 * again.
	 */
	final void closeFStopEdit(){
		fStopTitleText.setVisibility(View.VISIBLE);
		fStopText.setVisibility(View.VISIBLE);
		fStopAdapter.notifyDataSetChanged();
		fStopGallery.setVisibility(View.GONE);
		layFstopMenu.setVisibility(View.GONE);
		layFstop.setBackgroundResource(R.drawable.bgbox);
		fStopText.startAnimation(fadeInAnim);
		fStopEditOpen = false;
	}
	
	/**
	 * One-time hints for each activity instance: each toast appears at most once until the
	 * activity is recreated.
	 */
	private boolean showAovFstopNote = true, showAovDistanceNote = true, showFovFstopNote = true;

	/**
	 * The CoC editor appears only when the current camera's name starts with "Custom", and it is
	 * prefilled with the current coc. The adapter is refreshed before the drawer slides in from
	 * the left.
	 */
	final void openCameraPanel(){
		if(cameraName.startsWith("Custom")){
			edCoc.setText(String.valueOf(coc));
			layCoc.setVisibility(View.VISIBLE);
		}else{
			layCoc.setVisibility(View.GONE);
		}
		cameraAdapter.notifyDataSetChanged();
		layShadowCam.setVisibility(View.VISIBLE);
		layDrawerCam.startAnimation(slideInFromLeftAnim);
	}
	
	/**
	 * Hides the inline lens editor, resets it to lensMm and refreshes the range caption. The list
	 * refresh is posted 100 ms later instead of running inline.
	 */
	final void openLensPanel(){
		layLensEd.setVisibility(View.GONE);
		edLens.setText(String.valueOf(lensMm));
		lensSettingsText.setText(Html.fromHtml(String.format(
				"<small><i>Lens range</i></small><br />%d-%d mm", lensMin, lensMax)));
		layShadowLens.setVisibility(View.VISIBLE);
		uiHandler.postDelayed(refreshLensListRunnable, 100L);
		layDrawerLens.startAnimation(slideInFromRightAnim);
	}
	
	/**
	 * Clears the search first, so the drawer reopens with the full camera list, then hides the
	 * keyboard and slides the drawer out to the left.
	 */
	final void closeCameraPanel(){
		clearCameraSearch();
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
			hideSoftInputFromWindow(edCoc.getWindowToken(), 0);
		layDrawerCam.startAnimation(slideOutToLeftAnim);
		layShadowCam.startAnimation(fadeOutAnim);
		layShadowCam.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the keyboard of the lens field and slides the lens drawer out to the right while its
	 * shadow fades.
	 */
	final void closeLensPanel(){
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
		hideSoftInputFromWindow(edLens.getWindowToken(), 0);
		layDrawerLens.startAnimation(slideOutToRightAnim);
		layShadowLens.startAnimation(fadeOutAnim);
		layShadowLens.setVisibility(View.GONE);
	}

	/**
	 * Does what filterCameras does with an empty string, and also hides the search bar and empties
	 * the search field.
	 */
	private void clearCameraSearch(){
		laySearchCam.setVisibility(View.GONE);
		cameraSearch = "";
		edSearchCam.setText(cameraSearch);
		if(cameraCursor != null){
			cameraCursor.close();
		}
		cameraCursor = cameraDb.searchCameras(cameraSearch);
		cameraAdapter.notifyDataSetChanged();
	}

	
	/**
	 * Builds plain text of the current settings, adds each section whose flag in shareInfoFlags is
	 * set, and opens a chooser for ACTION_SEND. The math matches updateDofDisplay but uses locals
	 * only, so the screen's fields stay untouched. Lengths are worked out in meters and multiplied
	 * by 3.2808 for feet when unitId is 1.
	 */
	final void shareSceneDetails(){
		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		String shareStr = "Camera: " + cameraName +
				"\nLens: " + lensMm + " mm" +
				"\nF-number: " + FStopTables.fNumberLabels[fNumType][fNumIndex] + 
				String.format("\nFocus distance: %s %s", DISTANCE_FORMAT.format(focusDistance), UNIT_SYMBOLS[unitId]);
		// Hyperfocal H = f + f²/(N·c) in millimeters. With f 35, c 0.022983 and N 8: 1225/0.18386
		// ≈ 6663, plus 35 gives about 6698 mm, which is 6.698 m or 21.975 ft. lensMm*lensMm is int
		// math, at most 250000 for lenses up to 500 mm.
		float hyperfocalMm = lensMm + 
				(lensMm * lensMm / (coc * FStopTables.fNumberValues[fNumType][fNumIndex]));
		float hyperfocalM = 0.001f * hyperfocalMm;
		float hyperfocal; 
		if(unitId == 0){
			hyperfocal = hyperfocalM;
		}else if(unitId == 1){
			hyperfocal = hyperfocalMm * 0.0032808f;
		}else{
			hyperfocal = hyperfocalMm;
		}
		/* hyperfocal */
		if(shareInfoFlags[0] == true){
			shareStr += "\n\nHyperfocal distance: " + DISTANCE_FORMAT.format(hyperfocal) + 
					" " + UNIT_SYMBOLS[unitId];
		}

		/* dof */
		if(shareInfoFlags[1] == true){
			// Works in meters. The near limit is s(H−f)/(H+s−2f) and is set to 0 when that
			// denominator is not positive.
			float lensM = 0.001f * lensMm;
			float focusM = focusDistance;
			if(unitId == 1){
				focusM /= 3.2808f;
			}
			// Only a focus distance beyond the focal length gives limits; otherwise the section
			// reads "not available".
			if(lensM < focusM){
				float nearLimit = hyperfocalM + focusM - (lensM + lensM);
				if(nearLimit <= 0){
					nearLimit = 0;
				}else{
					nearLimit = focusM * (hyperfocalM - lensM) / nearLimit;
				}
				// Within 0.5 mm of H the far limit counts as infinite. Otherwise far =
				// s(H−f)/(H−s), which turns negative past H and is caught by far <= near. With H
				// 6.698 and s 10.5: near ≈ 69.96/17.128 ≈ 4.085 m, far ≈ −18.4, so the far limit
				// is infinite.
				float diff = hyperfocalM - focusM;
				boolean infinite = false;
				if(Math.abs(diff) < 0.0005f){
					infinite = true;
				}else{
					float farLimitM = focusM * (hyperfocalM - lensM) /
							(hyperfocalM - focusM);
					if(farLimitM <= nearLimit){
						infinite = true;
					}else{
						// Converts to feet only after the comparison, so both limits are compared
						// in meters.
						if(unitId == 1){
							nearLimit *= 3.2808f;
							farLimitM *= 3.2808f;
						}
						
						shareStr += "\n\nDepth of field:" +
								"\nNear limit = " + DISTANCE_FORMAT.format(nearLimit) + " " + UNIT_SYMBOLS[unitId] +
								"\nFar limit = " + DISTANCE_FORMAT.format(farLimitM) + " " + UNIT_SYMBOLS[unitId] +
								"\nTotal DOF = " + DISTANCE_FORMAT.format(farLimitM - nearLimit) + " " + UNIT_SYMBOLS[unitId];
					}
				}
				if(infinite == true){
					if(unitId == 1){
						nearLimit *= 3.2808f;
					}
					shareStr += "\n\nDepth of field:" +
							"\nNear limit = " + DISTANCE_FORMAT.format(nearLimit) + " " + UNIT_SYMBOLS[unitId] +
							"\nFar limit = infinity" + 
							"\nTotal DOF = infinity";
				}
			}else{
				shareStr += "\n\nDepth of field: not available";
			}
		}

		/* angle of view */
		if(shareInfoFlags[2] == true){
			// -1 marks an unknown sensor size and stays that way when neither the custom keys nor
			// a database row supply one.
			float sensorWidth = -1;
			float sensorHeight = -1;
			// A custom camera's sensor size comes from the CoC-keyed history written by
			// saveCustomCoc.
			if(cameraName.startsWith("Custom")){
				DecimalFormat format = new DecimalFormat("#.####");
				sensorWidth = prefs.getFloat("HIST_X_" +
						format.format(coc), -1);
				sensorHeight = prefs.getFloat("HIST_Y_" +
						format.format(coc), -1);
			}else{
				// Otherwise the first row matching the camera name supplies WD and HT, stored as
				// text and parsed to floats. The cursor is closed whether or not a row was found.
				Cursor cursor = cameraDb.findCameraByName(cameraName);
				if(cursor.moveToFirst()){
					sensorWidth = Float.valueOf(cursor.getString(cursor.
							getColumnIndex("WD")));
					sensorHeight = Float.valueOf(cursor.getString(cursor.
							getColumnIndex("HT")));
				}
				cursor.close();
			}
			if(sensorWidth > 0 && sensorHeight > 0){
				// The full angle for each side is 2·atan(d/2f). A 36 mm width with 50 mm gives
				// atan(0.36)·114.59 ≈ 39.6 degrees.
				if(aovMacro == false){
					/* 114.59... = 360 / PI, full angle in degrees */
					float horizontalAngle = (float)(114.59155902616465 * Math.atan(sensorWidth / (lensMm * 2f)));
					shareStr += "\n\nAngle of view:" +
							"\nHorizontal = " + SHORT_FORMAT.format(horizontalAngle) + " degree";
					float verticalAngle = (float)(114.59155902616465 * Math.atan(sensorHeight / (lensMm * 2f)));
					shareStr += "\nVertical = " + SHORT_FORMAT.format(verticalAngle) + " degree";
					float diagonalAngle = (float)(Math.atan(
							Math.sqrt(sensorWidth * sensorWidth + sensorHeight * sensorHeight) /
							(lensMm * 2f)) * 114.59155902616465);
					shareStr += "\nDiagonal = " + SHORT_FORMAT.format(diagonalAngle) + " degree";
				}else{
					// Magnification m = f/(s−f), with both in mm, and the angle uses the effective
					// focal length f·(1 + m/aovFactor). With f 50 and s 2 m: m = 50/1950 ≈ 0.0256,
					// so with factor 1 the width angle drops from 39.6 to about 38.7 degrees.
					float focusDistanceM = focusDistance;
					if(unitId == 1){
						focusDistanceM /= 3.2808f;
					}
					float focusDistanceMm = 1000f * focusDistanceM;
					float magnification = -1;
					if(lensMm < focusDistanceMm){
						magnification = lensMm / (focusDistanceMm - lensMm);
					}
					// m stays -1 unless the focus distance is beyond the focal length, which gives
					// "not available".
					if(magnification > 0){
						float correctedMagnification = magnification / aovFactor + 1;
						float horizontalAngle = (float)(114.59155902616465 * Math.atan(sensorWidth / (lensMm * 2f * correctedMagnification)));
						shareStr += "\n\nAngle of view:" + 
									"\nHorizontal = " + SHORT_FORMAT.format(horizontalAngle) + " degree";
						float verticalAngle = (float)(114.59155902616465 * Math.atan(sensorHeight / (lensMm * 2f * correctedMagnification)));
						shareStr += "\nVertical = " + SHORT_FORMAT.format(verticalAngle) + " degree";
						float diagonalAngle = (float)(Math.atan(
								Math.sqrt(sensorHeight * sensorHeight + sensorWidth * sensorWidth) /
								(correctedMagnification * (lensMm * 2f))) * 114.59155902616465);
						shareStr += "\nDiagonal = " + SHORT_FORMAT.format(diagonalAngle) + " degree";
					}else{
						shareStr += "\n\nAngle of view: not available";
					}
				}
			}else{
				shareStr += "\n\nAngle of view: not available";
			}
		}

		/* field of view */
		if(shareInfoFlags[3] == true){
			// Subject-side size equals sensor size divided by m, then by 1000 to turn millimeters
			// into meters. A 36 mm width at m ≈ 0.0256 covers 36/25.64 ≈ 1.404 m.
			float sensorWidth = -1;
			float sensorHeight = -1;
			float focusM = focusDistance;
			if(unitId == 1){
				focusM /= 3.2808f;
			}
			float focusDistanceMm = focusM * 1000f;
			boolean errorFlag = false;
			if(cameraName.startsWith("Custom")){
				DecimalFormat format = new DecimalFormat("#.####");
				sensorWidth = prefs.getFloat("HIST_X_" +
						format.format(coc), -1);
				sensorHeight = prefs.getFloat("HIST_Y_" +
						format.format(coc), -1);
			}else{
				Cursor cursor = cameraDb.findCameraByName(cameraName);
				if(cursor.moveToFirst()){
					sensorWidth = Float.valueOf(cursor.getString(cursor.
							getColumnIndex("WD")));
					sensorHeight = Float.valueOf(cursor.getString(cursor.
							getColumnIndex("HT")));
				}
				cursor.close();
			}
			// errorFlag gathers both missing sensor data and a focus distance that is not beyond
			// the focal length; either one prints "not available".
			if(!(sensorWidth > 0 && sensorHeight > 0)){
				errorFlag = true;
			}
			float magnification = -1;
			if(lensMm < focusDistanceMm){
				magnification = lensMm / (focusDistanceMm - lensMm);
				if(!(magnification > 0)){
					errorFlag = true;
				}
			}else{
				errorFlag = true;
			}
			if(errorFlag == false){
				float horizontalSize = sensorWidth / (magnification * 1000f);
				float horizontalDist;
				if(unitId == 1){
					horizontalDist = horizontalSize * 3.2808f;
				}else{
					horizontalDist = horizontalSize;
				}
				// The heading repeats the focus distance in the unit it was entered in.
				shareStr += "\n\nField of view (at " + DISTANCE_FORMAT.format(focusDistance) + " " + 
							UNIT_SYMBOLS[unitId] + "):" +
							"\nHorizontal = " + DISTANCE_FORMAT.format(horizontalDist) + " " + UNIT_SYMBOLS[unitId];
				
				float verticalSize = sensorHeight / (magnification * 1000f);
				float verticalDist;
				if(unitId == 1){
					verticalDist = verticalSize * 3.2808f;
				}else{
					verticalDist = verticalSize;
				}
				shareStr += "\nVertical = " + DISTANCE_FORMAT.format(verticalDist) + " " + UNIT_SYMBOLS[unitId];
				
				float diagonalSize = (float)(Math.sqrt(sensorWidth * sensorWidth + 
						sensorHeight * sensorHeight) / (magnification * 1000f));
				float diagonalDist;
				if(unitId == 1){
					diagonalDist = diagonalSize * 3.2808f;
				}else{
					diagonalDist = diagonalSize;
				}
				shareStr += "\nDiagonal = " + DISTANCE_FORMAT.format(diagonalDist) + " " + UNIT_SYMBOLS[unitId];
			}else{
				shareStr += "\n\nField of view: not available";
			}
		}

		
		shareStr += "\n\nShared via Hyperfocal Pro (http://hyperfocal.example)";
		i.putExtra(Intent.EXTRA_TEXT, shareStr);
		i.putExtra(Intent.EXTRA_SUBJECT, "Hyperfocal - scene details");
		i.setType("text/plain");
		// The chooser shows an app picker instead of sending straight to a default app.
		startActivity(Intent.createChooser(i, "Choose app"));
	}
	
	/**
	 * Recomputes and redraws the result panel for dofDisplayType, writing hyperfocalValue,
	 * nearLimit, farLimit and dofInfinite. It hides the info line and the AOV settings link first,
	 * and each branch shows again what it needs. Callers run it after any input changes.
	 */
	final void updateDofDisplay(){
		dofInfoText.setVisibility(View.GONE);
		viewAdvancedText.setVisibility(View.GONE);
		// hyperfocalValue starts in millimeters and is then replaced by its meters or feet value,
		// which the copy button later places into the focus editor.
		hyperfocalValue = lensMm + 
				(lensMm * lensMm / (coc * FStopTables.fNumberValues[fNumType][fNumIndex]));
		float hyperfocalM = 0.001f * hyperfocalValue;
		if(unitId == 0){
			hyperfocalValue = hyperfocalM;
		}else if(unitId == 1){
			hyperfocalValue = hyperfocalValue * 0.0032808f;
		}
		if(dofDisplayType == 0){
			hyperfocalText.setText("Hyperfocal distance: " + 
					DISTANCE_FORMAT.format(hyperfocalValue) + " " + UNIT_SYMBOLS[unitId]);
			// Focus is converted to meters so that it matches hyperfocalM and the focal length.
			float focalLengthM = 0.001f * lensMm;
			float focusM = focusDistance;
			if(unitId == 1){
				focusM /= 3.2808f;
			}
			if(focalLengthM < focusM)
			{	
				// Near limit s(H−f)/(H+s−2f), held at 0 when the denominator is not positive.
				nearLimit = hyperfocalM + focusM - (focalLengthM + focalLengthM);
				if (nearLimit <= 0) 
				{
					nearLimit = 0;
				}else{
					nearLimit = (hyperfocalM - focalLengthM) * focusM / nearLimit;
				}
				dofInfinite = false;
				// farLimit first holds H−s. Within 0.5 mm of zero the far side is infinite;
				// otherwise it becomes s(H−f)/(H−s), which is negative once focus passes H.
				farLimit = hyperfocalM - focusM;
				if(Math.abs(farLimit) < 0.0005f)
				{
				  dofInfinite = true;
				}
				else
				{
				  farLimit = focusM * (hyperfocalM - focalLengthM) / farLimit;
				  if(farLimit <= nearLimit)
				  {
				    dofInfinite = true;
				  }
				  else {
					  // Both limits move into feet here, so they share the unit of focusDistance,
					  // which the percentages below subtract.
					  if(unitId == 1){
						  farLimit = farLimit * 3.2808f;
						  nearLimit = nearLimit * 3.2808f;
					  }
					  // Gives the share of total DOF in front of and behind focus. With H 6.698
					  // and s 3 m: near 2.076, far 5.405, total 3.329, so 28% and 72%. Values
					  // outside 0 to 100 fall back to the plain label.
					  int nearWidth = Math.round(100f * (focusDistance - nearLimit) / (farLimit - nearLimit));
					  int farWidth = Math.round(100f * (farLimit - focusDistance) / (farLimit - nearLimit));
					  nearText.setText(Html.fromHtml(
							"<small>near limit</small><br />" + String.format("%s %s", DISTANCE_FORMAT.format(nearLimit), UNIT_SYMBOLS[unitId])));
					  farText.setText(Html.fromHtml(
							"<small>far limit</small><br />" + String.format("%s %s", DISTANCE_FORMAT.format(farLimit), UNIT_SYMBOLS[unitId])));
					  if(nearWidth >= 0 && nearWidth <= 100 && farWidth >= 0 && farWidth <= 100){
						  dofText.setText(Html.fromHtml(
							"<small><font color=\"#888888\">" + nearWidth + "% ←</font> DOF " +
							"<font color=\"#888888\">→ " + farWidth + "%</font></small>" + 
							"<br />" + String.format("%s %s", DISTANCE_FORMAT.format(farLimit - nearLimit), UNIT_SYMBOLS[unitId])));
					  }else{
						  dofText.setText(Html.fromHtml(
								"<small>DOF</small>" + 
								"<br />" + String.format("%s %s", DISTANCE_FORMAT.format(farLimit - nearLimit), UNIT_SYMBOLS[unitId])));
					  }
				  }
				}
				  
				// In the infinite case the far value given to the drawing view is twice the near
				// limit, a drawing extent and not a distance; the labels show ∞.
				if(dofInfinite == true){
				  if(unitId == 1){
					  nearLimit *= 3.2808f;
				  }
				  farLimit = nearLimit * 2;
				  nearText.setText(Html.fromHtml("<small>near limit</small><br />" + 
							String.format("%s %s", DISTANCE_FORMAT.format(nearLimit), UNIT_SYMBOLS[unitId])));
				  farText.setText(Html.fromHtml("<small>far limit</small><br />\u221E"));
				  dofText.setText(Html.fromHtml("<small>DOF</small><br />\u221E"));
				}
				
				layDof3.startAnimation(scaleInAnim);
				dofView.showDepthOfField(nearLimit, farLimit, dofInfinite, focusDistance, 
						hyperfocalValue, UNIT_SYMBOLS[unitId]);
				dofView.invalidate();
			}
			else
			{
				// Focus not beyond the focal length: every value reads INVALID, the error line
				// takes no taps, and the drawing is cleared.
				nearText.setText(Html.fromHtml("<small>near limit</small><br />INVALID"));
				farText.setText(Html.fromHtml("<small>far limit</small><br />INVALID"));
				dofText.setText(Html.fromHtml("<small>DOF</small><br />INVALID"));
				dofInfoText.setText("Error: subjust distance <= focal length.");
				dofInfoText.setVisibility(View.VISIBLE);
				dofInfoText.setOnClickListener(null);
				dofView.clear();
			}
		}else if(dofDisplayType == 1){	//update field of view
			// Field of view branch. Focus is turned into millimeters inline, and the sensor lookup
			// matches the one in shareSceneDetails.
			float focusDistanceMm = (unitId == 1 ? focusDistance / 3.2808f : focusDistance) * 1000f;
			float sensorWidth = -1;
			float sensorHeight = -1;
			boolean sensorError = false;
			boolean distanceError = false;
			if(cameraName.startsWith("Custom")){
				DecimalFormat format = new DecimalFormat("#.####");
				sensorWidth = prefs.getFloat("HIST_X_" +
						format.format(coc), -1);
				sensorHeight = prefs.getFloat("HIST_Y_" +
						format.format(coc), -1);
			}else{
				Cursor cursor = cameraDb.findCameraByName(cameraName);
				if(cursor.moveToFirst()){
					sensorWidth = Float.valueOf(cursor.getString(cursor.
							getColumnIndex("WD")));
					sensorHeight = Float.valueOf(cursor.getString(cursor.
							getColumnIndex("HT")));
				}
				cursor.close();
			}
			// Sensor and distance errors are kept apart, so the message can say which input is
			// wrong.
			if(!(sensorWidth > 0 && sensorHeight > 0)){
				sensorError = true;
			}
			float magnification = -1;
			if(lensMm < focusDistanceMm){
				magnification = lensMm / (focusDistanceMm - lensMm);
				if(!(magnification > 0)){
					distanceError = true;
				}
			}else{
				distanceError = true;
			}
			// Each size is sensor size divided by m, in meters, and converted to feet when unitId
			// is 1.
			if(sensorError == false && distanceError == false){
				float horizontalSize = sensorWidth / (magnification * 1000f);
				float horizontalDist;
				if(unitId == 1){
					horizontalDist = horizontalSize * 3.2808f;
				}else{
					horizontalDist = horizontalSize;
				}
				nearText.setText(Html.fromHtml("<small>horizontal</small><br />" + DISTANCE_FORMAT.format(horizontalDist) + " " + UNIT_SYMBOLS[unitId]));
				
				float verticalSize = sensorHeight / (magnification * 1000f);
				float verticalDist;
				if(unitId == 1){
					verticalDist = verticalSize * 3.2808f;
				}else{
					verticalDist = verticalSize;
				}
				farText.setText(Html.fromHtml("<small>vertical</small><br />" + DISTANCE_FORMAT.format(verticalDist) + " " + UNIT_SYMBOLS[unitId]));
				
				float diagonalSize = (float)(Math.sqrt(sensorWidth * sensorWidth + 
						sensorHeight * sensorHeight) / (magnification * 1000f));
				float diagonalDist;
				if(unitId == 1){
					diagonalDist = diagonalSize * 3.2808f;
				}else{
					diagonalDist = diagonalSize;
				}
				dofText.setText(Html.fromHtml("<small>diagonal</small><br />" + DISTANCE_FORMAT.format(diagonalDist) + " " + UNIT_SYMBOLS[unitId]));
				
				hyperfocalText.setText(Html.fromHtml("Field of view <small>(at " + DISTANCE_FORMAT.format(focusDistance) +
						" " + UNIT_SYMBOLS[unitId] + ") </small>:"));
				dofView.showFieldOfView(dofDisplayType, aovMacro, lensMm, focusDistance, UNIT_SYMBOLS[unitId]);
				layDof3.startAnimation(scaleInAnim);
			}else{
				// Both error paths set the same INVALID labels. Missing sensor data takes
				// precedence for the message and makes the info line open the custom CoC dialog
				// when tapped.
				dofView.clear();
				if(distanceError == false){
					hyperfocalText.setText("Field of view:");
					nearText.setText(Html.fromHtml("<small>horizontal</small><br />INVALID"));
					farText.setText(Html.fromHtml("<small>vertical</small><br />INVALID"));
					dofText.setText(Html.fromHtml("<small>diagonal</small><br />INVALID"));
				}else{
					hyperfocalText.setText("Field of view:");
					nearText.setText(Html.fromHtml("<small>horizontal</small><br />INVALID"));
					farText.setText(Html.fromHtml("<small>vertical</small><br />INVALID"));
					dofText.setText(Html.fromHtml("<small>diagonal</small><br />INVALID"));
				}
				if(sensorError == true){
					dofInfoText.setText("Warning: Custom camera!\nCamera sensor data is incomplete.\nTap to edit.");
					dofInfoText.setVisibility(View.VISIBLE);
					dofInfoText.setOnClickListener(customCocClickListener);
				}else if(distanceError == true){
					dofInfoText.setText("Error: subjust distance <= focal length.");
					dofInfoText.setVisibility(View.VISIBLE);
					dofInfoText.setOnClickListener(null);
				}
			}
		}else if(dofDisplayType == 2){
			// Angle of view branch. It shows the settings link, because macro mode and its factor
			// apply only here.
			viewAdvancedText.setVisibility(View.VISIBLE);
			float sensorWidth = -1;
			float sensorHeight = -1;
			if(cameraName.startsWith("Custom")){
				DecimalFormat format = new DecimalFormat("#.####");
				sensorWidth = prefs.getFloat("HIST_X_" +
						format.format(coc), -1);
				sensorHeight = prefs.getFloat("HIST_Y_" +
						format.format(coc), -1);
			}else{
				Cursor cursor = cameraDb.findCameraByName(cameraName);
				if(cursor.moveToFirst()){
					sensorWidth = Float.valueOf(cursor.getString(cursor.
							getColumnIndex("WD")));
					sensorHeight = Float.valueOf(cursor.getString(cursor.
							getColumnIndex("HT")));
				}
				cursor.close();
			}
			hyperfocalText.setText(Html.fromHtml("Angle of view:"));
			// Missing sensor data is checked before the macro choice and shows a tappable warning
			// like the one in the field of view branch.
			if(!(sensorWidth > 0 && sensorHeight > 0)){
				dofView.clear();
				nearText.setText(Html.fromHtml("<small>horizontal</small><br />INVALID"));
				farText.setText(Html.fromHtml("<small>vertical</small><br />INVALID"));
				dofText.setText(Html.fromHtml("<small>diagonal</small><br />INVALID"));
				dofInfoText.setText("Warning: Custom camera!\nImage sensor data is incomplete.\nTap to edit.");
				dofInfoText.setVisibility(View.VISIBLE);
				dofInfoText.setOnClickListener(customCocClickListener);
			}else if(aovMacro == false){
				/* 114.59... = 360 / PI, full angle in degrees */
				float horizontalAngle = (float)(114.59155902616465 * Math.atan(sensorWidth / (lensMm * 2f)));
				nearText.setText(Html.fromHtml("<small>horizontal</small><br />" + 
						SHORT_FORMAT.format(horizontalAngle) + "\u00B0"));
				float verticalAngle = (float)(114.59155902616465 * Math.atan(sensorHeight / (lensMm * 2f)));
				farText.setText(Html.fromHtml("<small>vertical</small><br />" + 
						SHORT_FORMAT.format(verticalAngle) + "\u00B0"));
				float diagonalAngle = (float)(Math.atan(
						Math.sqrt(sensorHeight * sensorHeight + sensorWidth * sensorWidth) /
						(lensMm * 2f)) * 114.59155902616465);
				dofText.setText(Html.fromHtml("<small>diagonal</small><br />" + 
						SHORT_FORMAT.format(diagonalAngle) + "\u00B0"));
				dofView.showFieldOfView(dofDisplayType, aovMacro, lensMm, focusDistance, UNIT_SYMBOLS[unitId]);
				layDof3.startAnimation(scaleInAnim);
			}else{
				float focusDistanceM = focusDistance;
				if(unitId == 1){
					focusDistanceM /= 3.2808f;
				}
				float focusDistanceMm = focusDistanceM * 1000f;
				float magnification = -1;
				if(lensMm < focusDistanceMm){
					magnification = lensMm / (focusDistanceMm - lensMm);
				}
				if(magnification > 0){
					// Effective focal length f·(1 + m/aovFactor); a larger factor brings the angle
					// closer to the non-macro value.
					float correctedMagnification = magnification / aovFactor + 1;
					hyperfocalText.setText("Angle of view:");
					float horizontalAngle = (float)(114.59155902616465 * Math.atan(sensorWidth / (lensMm * 2f * correctedMagnification)));
					nearText.setText(Html.fromHtml("<small>horizontal</small><br />" + 
							SHORT_FORMAT.format(horizontalAngle) + "\u00B0"));
					float verticalAngle = (float)(114.59155902616465 * Math.atan(sensorHeight / (lensMm * 2f * correctedMagnification)));
					farText.setText(Html.fromHtml("<small>vertical</small><br />" + 
							SHORT_FORMAT.format(verticalAngle) + "\u00B0"));
					float diagonalAngle = (float)(Math.atan(
							Math.sqrt(sensorHeight * sensorHeight + sensorWidth * sensorWidth) /
							(lensMm * 2f * correctedMagnification)) * 114.59155902616465);
					dofText.setText(Html.fromHtml("<small>diagonal</small><br />" + 
							SHORT_FORMAT.format(diagonalAngle) + "\u00B0"));
					dofView.showFieldOfView(dofDisplayType, aovMacro, lensMm, focusDistance, UNIT_SYMBOLS[unitId]);
					layDof3.startAnimation(scaleInAnim);
				}else{
					dofView.clear();
					dofInfoText.setText("Error: subjust distance <= focal length.");
					dofInfoText.setVisibility(View.VISIBLE);
					dofInfoText.setOnClickListener(null);
					nearText.setText(Html.fromHtml("<small>horizontal</small><br />INVALID"));
					farText.setText(Html.fromHtml("<small>vertical</small><br />INVALID"));
					dofText.setText(Html.fromHtml("<small>diagonal</small><br />INVALID"));
				}
			}
			
		}
	}

	/**
	 * Returns false when there is no connectivity service or no active network, and true while a
	 * network is connecting. It gates the feedback prompt in onBackPressed.
	 */
	public boolean isNetworkAvailable(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null){
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if(ni != null){
                return ni.isConnectedOrConnecting();
            }
        }
        return false;
    }

	/**
	 * Results of the last updateDofDisplay. hyperfocalValue is in the display unit and feeds the
	 * copy button; the limits are also passed to the drawing view.
	 */
	private float hyperfocalValue = 0, nearLimit = 0, farLimit = 0;
	private boolean dofInfinite;
	
	/**
	 * Attached to the info line only when sensor data is missing, and removed again whenever the
	 * line shows a distance error.
	 */
	private View.OnClickListener customCocClickListener =
			new ShowDialogClickListener(this);
	private GestureDetector gestureDetector;
	
	/**
	 * Each touch goes to the swipe detector first. A consumed event is rewritten to ACTION_CANCEL
	 * before normal dispatch, so child views drop the gesture instead of acting on it as well. The
	 * detector's result is returned, not the children's.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		boolean eventConsumed = gestureDetector.onTouchEvent(ev);
		if(eventConsumed == true){
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		super.dispatchTouchEvent(ev);
		return eventConsumed;
	}
	/**
	 * Starts in dp and holds pixels after initViews scales it.
	 */
	float minSwipeDistance = 40;
	/**
	 * Request 0 returns a full set of settings as extras. Each one is applied, saved and shown,
	 * and a missing extra keeps the current value, except F_TYPE, which falls back to scale 0.
	 * Request 1 is the database update started in onCreate; on its return the camera cursor is
	 * requeried and the list rebinds.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(requestCode){
		case 0:
			if(resultCode == Activity.RESULT_OK){
				if(data != null){
					cameraName = data.getStringExtra("CAMERA");
					cameraText.setText(cameraName);
					prefsEditor.putString("KEY_CAMERA_NAME",
							cameraName);

					coc = data.getFloatExtra("COC", coc);
					prefsEditor.putFloat("KEY_CAMERA_COC", coc);

					unitId = data.getIntExtra("UNIT", unitId);
					prefsEditor.putInt("UNIT_ID", unitId);
					
					focusDistance = data.getFloatExtra("F_DIST", focusDistance);
					focusText.setText(DISTANCE_FORMAT.format(focusDistance) + " " + UNIT_NAMES[unitId]);
					prefsEditor.putFloat("FOCUS_VALUE", focusDistance);

					fNumType = data.getIntExtra("F_TYPE", 0);
					prefsEditor.putInt("KEY_F_TYPE", fNumType);
					fNumIndex = data.getIntExtra("F_INDEX", fNumIndex);
					// The index is saved under the key of the scale just chosen, matching how
					// onCreate reads it back.
					prefsEditor.putInt("KEY_F_NUM" + fNumType,
							fNumIndex);
					fNumTypeText.setText(FStopTables.scaleLabels[fNumType]);
					fStopText.setText(FStopTables.fNumberLabels[fNumType][fNumIndex]);
					fStopAdapter.notifyDataSetChanged();
					
					lensMm = data.getIntExtra("LENS", lensMm);
					prefsEditor.putInt("LENS_VALUE", lensMm);
					lensText.setText(lensMm + " mm");
					prefsEditor.commit();
					
					updateDofDisplay();
				}
			}
			break;
		case 1:
			if(cameraCursor != null){
				cameraCursor.requery();
			}
			if(cameraAdapter != null){
				cameraAdapter.notifyDataSetChanged();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Back closes an open drawer first, then an open inline editor, and only then leaves. Each
	 * real exit adds to a counter. Once at least 10 have been counted, if prompts are on and a
	 * network is available, dialog 4 appears in place of leaving and the counter resets to 0.
	 */
	@Override
	public void onBackPressed(){
		if(layShadowCam.isShown()){
			closeCameraPanel();
		}else if(layShadowLens.isShown()){
			closeLensPanel();
		}else if(focusEditOpen == true){
			closeFocusEdit();
		}else if(fStopEditOpen == true){
			closeFStopEdit();
		}else{
			int feedbackCount = prefs.getInt("ASK_FEEDBACK_COUNT", 0);
			if(prefs.getBoolean("ASK_FEEDBACK_ENABLED", true) && feedbackCount >= 10 && isNetworkAvailable()){
				showDialog(4);
				prefsEditor.putInt("ASK_FEEDBACK_COUNT", 0);
				prefsEditor.commit();
			}else{
				prefsEditor.putInt("ASK_FEEDBACK_COUNT", feedbackCount + 1);
				prefsEditor.commit();
				super.onBackPressed();
			}
		}
	}
	
	/**
	 * Views are matched by identity, and the first matching branch wins. Taps on shadows and inner
	 * panels land in empty branches, so they are consumed without closing anything.
	 */
	@Override
	public void onClick(View v){
		// Opening the f-stop editor closes the focus editor first and moves the gallery to
		// fNumIndex before revealing it.
		if(v.equals(layFstop)){
			if(focusEditOpen == true){
				closeFocusEdit();
			}
			if(fStopEditOpen == false){
				fStopEditOpen = true;
				layFstop.setBackgroundResource(R.drawable.bgbox_dark);
				fStopTitleText.setVisibility(View.GONE);
				fStopText.setVisibility(View.GONE);
				layFstopMenu.setVisibility(View.VISIBLE);
				fStopGallery.setSelection(fNumIndex);
				fStopGallery.setVisibility(View.VISIBLE);
				fStopGallery.startAnimation(scaleInAnim);
				
				// At most one hint per tap: the field of view note or the angle of view note,
				// depending on the current view type.
				if(showFovFstopNote == true && dofDisplayType == 1){
					showFovFstopNote = false;
					Toast.makeText(MainActivity.this, "NOTE: F-Stop does not affect FOV",
							Toast.LENGTH_LONG).show();
					
				}else if(showAovFstopNote == true && dofDisplayType == 2){
					showAovFstopNote = false;
					Toast.makeText(MainActivity.this, "NOTE: F-Stop does not affect AOV",
							Toast.LENGTH_LONG).show();
					
				}
			}
		}else if(v.equals(fNumCancelButton)){
			closeFStopEdit();
		}else if(v.equals(fNumTypeText)){
			// Built only once per current scale, with the accept icon on that scale's row; later
			// taps show the cached popup.
			if(fNumMenus[fNumType] == null){	//sub-menu cache
				fNumMenus[fNumType] = new ActionPopup(this, 1);
				Resources resources = getResources();
				for(int i = 0 ; i < FStopTables.scaleNames.length; i++){
					if(i == fNumType){
						fNumMenus[fNumType].addItem(new ActionItem(i,
							FStopTables.scaleNames[i], resources.getDrawable(R.drawable.ic_accept_g)));
					}else{
						fNumMenus[fNumType].addItem(new ActionItem(i,
								FStopTables.scaleNames[i], resources.getDrawable(R.drawable.ic_accept_d2)));
					}
				}
				fNumMenus[fNumType].setOnActionListener(new FStopTypeSelectedListener(this));
			}
			fNumMenus[fNumType].show(v);
		}else if(v.equals(layFdist)){
			if(fStopEditOpen == true){
				closeFStopEdit();
			}
			if(focusEditOpen == false){
				focusEditOpen = true;
				// The editor starts from the applied unit and value, and unit changes stay pending
				// until OK.
				pendingUnitId = unitId;
				edFdist.setText(String.valueOf(focusDistance));
				distUnitText.setText(UNIT_SYMBOLS[unitId]);
				
				focusTitleText.setVisibility(View.GONE);
				focusText.setVisibility(View.GONE);
				layFdist.setBackgroundResource(R.drawable.bgbox_dark);
				layFdistAlt.setVisibility(View.VISIBLE);
				layFDistMenu.setVisibility(View.VISIBLE);
				copyHyperfocalButton.setVisibility(View.VISIBLE);
				layFdistAlt.startAnimation(scaleInAnim);
				if(showAovDistanceNote == true && dofDisplayType == 2 && aovMacro == false){
					showAovDistanceNote = false;
					Toast.makeText(MainActivity.this, "NOTE: Subject distance will not affect AOV",
							Toast.LENGTH_LONG).show();
					
				}
			}
		}else if(v.equals(copyHyperfocalButton)){
			// Copies the last computed hyperfocal distance, which is in unitId's unit, so the
			// pending unit is reset to match it.
			edFdist.setText(String.valueOf(hyperfocalValue));
			pendingUnitId = unitId;
			distUnitText.setText(UNIT_SYMBOLS[pendingUnitId]);
		}else if(v.equals(distCancelButton)){
			closeFocusEdit();
		}else if(v.equals(distOkButton)){
			// Accepts only a number that parses and is above 0. Distance and pending unit are
			// stored together, so the number is read in the unit shown beside it. Both are only
			// put here; the commit comes later.
			boolean error = false;
			float focusDist = 0;
			try{
				focusDist = Float.valueOf(edFdist.getText().toString().trim());
			}catch(Exception e){
				error = true;
			}
			if(error == false){
				if(focusDist > 0){
					focusDistance = focusDist;
					prefsEditor.putFloat("FOCUS_VALUE", focusDistance);
					unitId = pendingUnitId;
					prefsEditor.putInt("UNIT_ID", unitId);
					closeFocusEdit();
					updateDofDisplay();
				}else{
					Toast.makeText(MainActivity.this, "Please enter positive number", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(MainActivity.this, "Please enter valid distance", Toast.LENGTH_LONG).show();
			}
		}else if(v.equals(distUnitText)){
			// Cached per pending unit, so the popup marks the unit currently shown in the editor.
			if(distUnitMenus[pendingUnitId] == null){
				distUnitMenus[pendingUnitId] = new ActionPopup(this, 1);
				Resources resources = getResources();
				for(int i = 0 ; i < UNIT_NAMES.length; i++){
					if(i == pendingUnitId){
						distUnitMenus[pendingUnitId].addItem(new ActionItem(i, UNIT_NAMES[i], resources.getDrawable(R.drawable.ic_accept_g)));
					}else{
						distUnitMenus[pendingUnitId].addItem(new ActionItem(i, UNIT_NAMES[i], resources.getDrawable(R.drawable.ic_accept_d2)));
					}
				}
				distUnitMenus[pendingUnitId].setOnActionListener(new ItemSelectedListener(this));
			}
			distUnitMenus[pendingUnitId].show(v);
		}else if(v.equals(distPlusButton)){
			// Works only while the editor is visible and its text parses, and adds 1 in whatever
			// unit is selected.
			boolean valid = false;
			float remember = 0;
			if(edFdist.isShown()){
				try {
					remember = Float.valueOf(edFdist.getText().toString().trim());
					valid = true;
				} catch (Exception e) {
				}
			}
			if(valid == true){
				edFdist.setText(String.valueOf(remember + 1f));
			}
		}else if(v.equals(distMinusButton)){
			
			boolean valid = false;
			float remember = 0;
			if(edFdist.isShown()){
				try {
					remember = Float.valueOf(edFdist.getText().toString().trim());
					valid = true;
				} catch (Exception e) {
				}
			}
			if(valid == true){
				// Clamped at 0, so 0.4 becomes 0, which OK then rejects as not positive.
				remember = remember - 1;
				if(remember <= 0){
					remember = 0;
				}
				edFdist.setText(String.valueOf(remember));
			}
		
		}else if(v.equals(searchCamButton)){
			// The search button toggles the search bar: it opens with the last search text or
			// closes and clears the filter.
			if(laySearchCam.isShown() == false){
				edSearchCam.setText(cameraSearch);
				laySearchCam.setVisibility(View.VISIBLE);
				laySearchCam.startAnimation(fadeInShortAnim);
			}else{
				clearCameraSearch();
			}
		}else if(v.equals(viewSwitchText)){
			if(viewMenus[dofDisplayType] == null){

					viewMenus[dofDisplayType] = new ActionPopup(this, 1);
					Resources resources = getResources();
					for(int i = 0 ; i < VIEW_TYPE_NAMES.length; i++){
						if(i == dofDisplayType){
							viewMenus[dofDisplayType].addItem(new ActionItem(i,
								VIEW_TYPE_NAMES[i], resources.getDrawable(R.drawable.ic_accept_g)));
						}else{
							viewMenus[dofDisplayType].addItem(new ActionItem(i,
									VIEW_TYPE_NAMES[i], resources.getDrawable(R.drawable.ic_accept_d2)));
						}
					}
					viewMenus[dofDisplayType].setOnActionListener(new DofDisplayTypeListener(this));
			}
			viewMenus[dofDisplayType].show(viewSwitchText);
		}else if(v.equals(viewTableButton)){
			// The table screen receives the current CoC and camera name.
			Intent i = new Intent(getApplicationContext(), TableActivity.class);
			i.putExtra("KEY_COC", coc);
			i.putExtra("KEY_CAMERA_NAME", cameraName);
			startActivity(i);
		}else if(v.equals(camSearchCancelButton)){
			clearCameraSearch();
		}else if(v.equals(laySearchCam) || v.equals(layShadowCam) || 
				v.equals(layShadowLens)){
			//avoid close
		}else if(v.equals(noCameraText)){
			showDialog(2);
		}else if(v.equals(calculateCocButton)){
			// Closes the camera drawer before showing the CoC calculator dialog.
			if(layShadowCam.isShown() == true){
				closeCameraPanel();
			}
			showDialog(6);
		}else if(v.equals(cocAcceptButton)){
			// Requires 0 < CoC < 1. If a sensor size was filed earlier under the same four-decimal
			// CoC key, it is reused; otherwise -1 is stored, which the angle and field of view
			// views report as missing data.
			boolean error = false;
			float newCoc = 0;	//mm
			try{
				newCoc = Float.valueOf(edCoc.getText().toString().trim());
			}catch(Exception e){
				error = true;
			}
			if(error == false){
				if(newCoc <= 0 || newCoc >= 1){
					Toast.makeText(MainActivity.this, "Coc must be between 0 & 1", Toast.LENGTH_LONG).show();
				}else{
					DecimalFormat format = new DecimalFormat("#.####");
					float sensorWidth = prefs.getFloat("HIST_X_" +
							format.format(newCoc), -1);
					float sensorHeight = prefs.getFloat("HIST_Y_" +
							format.format(newCoc), -1);
					if(sensorWidth <= 0 || sensorHeight <= 0){
						saveCustomCoc(-1, -1, newCoc);
					}else{
						saveCustomCoc(sensorWidth, sensorHeight, newCoc);
					}
					closeCameraPanel();
				}
			}else{
				Toast.makeText(MainActivity.this, "Please enter valid COC value between 0 & 1", Toast.LENGTH_LONG).show();
			}
		}else if(v.equals(layCamera)){
			openCameraPanel();
		}else if(v.equals(layLens)){
			openLensPanel();
		}else if(v.equals(moreButton)){
			moreMenu.show(v);
		}else if(v.equals(lensCancelButton)){
			closeLensPanel();
		}else if(v.equals(editLensButton)){
			layLensEd.setVisibility(View.VISIBLE);
			layLensEd.startAnimation(fadeInShortAnim);
		}else if(v.equals(lensAcceptButton)){
			// Accepts whole numbers from 2 to 500 inclusive, so 1 is rejected and 500 accepted.
			// LENS_VALUE is only put here and committed later. The list refresh is posted after
			// the drawer closes.
			boolean error = false;
			int newLensMm = 0;	//mm
			try{
				newLensMm = Integer.valueOf(edLens.getText().toString().trim());
			}catch(Exception e){
				error = true;
			}
			if(error == true){
				Toast.makeText(MainActivity.this, "Please enter valid number", Toast.LENGTH_SHORT).show();
			}else if(newLensMm < 2){
				Toast.makeText(MainActivity.this, "Focal length too low, min: " + 2, Toast.LENGTH_SHORT).show();
			}else if(newLensMm > 500){
				Toast.makeText(MainActivity.this, "Focal length too high, max: " + 500, Toast.LENGTH_SHORT).show();
			}else{
				lensMm = newLensMm;
				edLens.setText(String.valueOf(newLensMm));
				prefsEditor.putInt("LENS_VALUE", lensMm);
				lensText.setText(lensMm + " mm");
				updateDofDisplay();
				closeLensPanel();
				uiHandler.postDelayed(refreshLensListRunnable, 100L);
			}
		}else if(v.equals(viewAdvancedText)){
			// Dialog 7 is created once and then reused, so its controls are refreshed from the
			// current settings before each later show. Before the first creation they are null,
			// and onCreateDialog fills them.
			if(aovMacroCheck != null){
				aovMacroCheck.setChecked(aovMacro);
				aovFactorEdit.setText(String.valueOf(aovFactor));
				if(aovMacro == true){
				aovFactorEdit.setEnabled(true);
				}else{
					aovFactorEdit.setEnabled(false);
				}
			}
			showDialog(7);
		}else if(v.equals(helpCameraText)){
			showDialog(5);
		}else if(v.equals(laySearchCam)){
		}else if(v.equals(layLensEd)){
		}else if(v.equals(layCoc)){
		}
	}
	
	/**
	 * Restores the search text, opens the database and runs the first query, then loads every
	 * setting with its default before building the views.
	 */
	@Override  public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Asks for a 32-bit window format with dithering.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		if(savedInstanceState != null){
			cameraSearch = savedInstanceState.getString("camSearch");
		}
		cameraDb = DbHelper.open(this);
		cameraCursor = cameraDb.searchCameras(cameraSearch);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();
		fNumType = prefs.getInt("KEY_F_TYPE", 0);
		// Indexes are saved per scale, so each scale keeps its own last choice.
		fNumIndex = prefs.getInt("KEY_F_NUM" + fNumType, FStopTables.stopCounts[fNumType]);
		dofDisplayType = prefs.getInt("DOF_DISPLAY_TYPE", 0);
		cameraName = prefs.getString("KEY_CAMERA_NAME", "Canon EOS 1D");
		coc = prefs.getFloat("KEY_CAMERA_COC", 0.022983087f);
		unitId = prefs.getInt("UNIT_ID", 0);
		focusDistance = prefs.getFloat("FOCUS_VALUE", 10.5f);
		lensMm = prefs.getInt("LENS_VALUE", 35);
		lensMin = prefs.getInt("LENS_MIN", 10);
		lensMax = prefs.getInt("LENS_MAX", 200);
		aovFactor = prefs.getFloat("AOV_FACTOR", 1f);
		aovMacro = prefs.getBoolean("AOV_MACRO", false);
		shareInfoFlags = new boolean[SHARE_INFO_LABELS.length];
		for(int i = 0 ; i < SHARE_INFO_LABELS.length; i++){
			shareInfoFlags[i] = prefs.getBoolean("SHARE_INFO_" + i, true);
		}
		// Order matters: initViews needs the loaded fields, and updateDofDisplay needs the views.
		initViews();
		updateDofDisplay();
		// Only on a fresh start, not on recreation: if the saved database version is not 1, the
		// update screen opens with request code 1, whose return is handled in onActivityResult.
		if(savedInstanceState == null){
			if(prefs.getInt("KEY_CAM_DB_VERSION", 0) != 1){
				this.startActivityForResult(new Intent(getApplicationContext(), DbUpdateActivity.class), 1);
			}
		}
	}
	
	/**
	 * showDialog creates each id here the first time, and the activity keeps and reuses that
	 * dialog. Fields assigned here therefore point at that first instance, and unknown ids go to
	 * the superclass.
	 */
	@Override
    protected Dialog onCreateDialog(int id){
		Dialog dialog;
		if(id == 0){
			//lens range setting
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Set lens range");
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dlg_lens_settings, null);
			lensInfoText = (TextView)view.findViewById(R.id.tvLensInfo);
			lensMinEdit = (EditText)view.findViewById(R.id.txt1);
			lensMaxEdit = (EditText)view.findViewById(R.id.txt2);
			lensMinSeek = (SeekBar)view.findViewById(R.id.progLens1);
			lensMaxSeek = (SeekBar)view.findViewById(R.id.progLens2);
			// Seek bars run from 0 to 498 with an offset of 2, covering 2 to 500 mm like the lens
			// editor's limits; lensMin 10 is progress 8.
			int offset = 2;
			lensMinSeek.setMax(500 - offset);
			lensMaxSeek.setMax(500 - offset);
			lensMinEdit.setText(String.valueOf(lensMin));
			lensMaxEdit.setText(String.valueOf(lensMax));
			lensMinSeek.setProgress(lensMin - offset);
			lensMaxSeek.setProgress(lensMax - offset);
			lensInfoText.setText("selected: " + lensMin + " - " +
					lensMax + " mm ");
			lensMinEdit.addTextChangedListener(new MinLensTextWatcher(this));
			lensMaxEdit.addTextChangedListener(new MaxLensTextWatcher(this));
			lensMinSeek.setOnSeekBarChangeListener(new MinLensSeekListener(this));
			lensMaxSeek.setOnSeekBarChangeListener(new MaxLensSeekListener(this));
			builder.setNegativeButton ("Cancel", new DismissDialogListener(this));
			builder.setPositiveButton("Accept", new IgnoreClickListener(this));
			builder.setView(view);
			dialog = builder.create();
			// Widens the dialog window to full width once the dialog exists.
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			((AlertDialog)dialog).setOnShowListener(new LensRangeDialogShowListener(this, (AlertDialog)dialog));
		}else if(id == 1){
			//about 
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setIcon(R.drawable.ic_launcher);
			String infoText = "Hyperfocal Pro is your perfect companion for on-field hyperfocal distance and depth of field calculation. It's all about getting the perfect shot!";  
			builder.setMessage(infoText);

			builder.setPositiveButton("Rate app", new RateAppClickListener(this));
			builder.setNeutralButton("Help", new OpenHelpClickListener(this));
			builder.setNegativeButton("Contact us", new ContactClickListener(this));
			
			dialog = builder.create();
		}else if(id == 3){
			//save profile
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Save profile");
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dlg_single, null);
			profileNameEdit = (EditText)view.findViewById(R.id.txt1);
			profileNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			builder.setView(view);
			builder.setNegativeButton("Cancel", new CancelClickListener(this));
			builder.setPositiveButton("Save", new NoopClickListener(this));
			dialog = builder.create();
			((AlertDialog)dialog).setOnShowListener(new SaveProfileDialogShowListener(this, (AlertDialog)dialog));
		}else if(id == 4){
			//ask feedback
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Feedback");
			builder.setIcon(R.drawable.ic_launcher);
			String infoText = "Thank you for using HyperFocal.\nWe hope you are enjoying this free app. Would you like to take a moment to leave a feedback on google play? You can help our free development with a good rating. Cheers.";  
			builder.setMessage(infoText);
			builder.setNegativeButton("Cancel", new ExitClickListener(this));
			builder.setNeutralButton("Never ask", new DisableFeedbackClickListener(this));
			builder.setPositiveButton("Rate app", new ExitConfirmListener(this));
			dialog = builder.create();
		}else if(id == 2){
			//camera missing
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Your camera\nmissing from list?");
			builder.setIcon(R.drawable.ic_launcher);

			String infoText = "1. If your DSLR is an incremental version update for an older model (uses same image sensor), you can safely choose the old one (eg. Canon 5d in place of 6d)\n\n2. You can calculate exact 'circle of confusion' for your camera by entering the image sensor width and height. Use 'calculate' button on top of camera panel.\n\n3. To use a specific 'circle of confusion' value for your camera, set it using 'custom' option in camera list (1st item).\n\n4. PLEASE send us a mail at support@lens-tools.example or use the button below. We will update the app within a week with your camera model included.";
			builder.setMessage(infoText);
			builder.setNegativeButton("Close", new DismissDialogListener2(this));
			builder.setPositiveButton("Contact us", new ContactClickListener(this));
			
			dialog = builder.create();
		}else if(id == 5){
			//camera info
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("About cameras");
			builder.setIcon(R.drawable.ic_launcher);
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dlg_cam_help, null);
			TextView infoText = (TextView)view.findViewById(R.id.txt1); 
			infoText.setText("Camera model is used to determine the 'circle of confusion' (CoC). In photography, the CoC for the final image is defined as the largest blur spot that will still be perceived by the human eye as a point. Note that its exact value is dependent on visual acuity, viewing conditions and image enlargement.\n\nFor default calculations, this app uses the standard 'Zeiss formula' of d/1500 (d = sensor diagonal in mm) which corresponds to reference CoC of 0.028844 mm on a full-frame 35 mm film format OR ~ 30 micro-meters of acceptable blur radius. We calculate accurate CoC based on sensor size of exact camera model\nSee wiki: http://goo.gl/W2s4F3\nZeiss note: http://goo.gl/iiD1e2 (page-3)\n\nYou can set specific CoC using 'Custom CoC' option on camera list (1st item). Advanced users can also use the 'Calculate' button below for custom Circle of Confusion calculation.");
			Linkify.addLinks(infoText, Linkify.WEB_URLS);
			builder.setView(view);
			builder.setNegativeButton("Close", new CancelDialogListener(this));
			builder.setPositiveButton("Calculate", new ResetAndShowDialogListener(this));
			dialog = builder.create();
		}
		else if(id == 6){
			//CoC calculator
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("COC Calculator");
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dlg_calc_coc, null);
			sensorWidthEdit = (EditText)view.findViewById(R.id.txt1);
			sensorHeightEdit = (EditText)view.findViewById(R.id.txt2);
			zeissFactorEdit = (EditText)view.findViewById(R.id.txt3);
			TextView infoText = (TextView)view.findViewById(R.id.tv_info); 
			Linkify.addLinks(infoText, Linkify.WEB_URLS);
			// The factor field is prefilled from the saved preference and defaults to 1500.
			zeissFactorEdit.setText(String.valueOf(prefs.getFloat("ZEISS_FACTOR", 1500)));
			builder.setNegativeButton("Cancel", new ClosePanelListener(this));
			builder.setNeutralButton("Help", new EmptyClickListener2(this));
			builder.setPositiveButton("Accept", new IgnoreClickListener2(this));
			
			builder.setView(view);
			dialog = builder.create();
			((AlertDialog)dialog).setOnShowListener(new CustomDialogShowListener(this, (AlertDialog)dialog));
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}else if(id == 7){
			//AoV adv options
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("AoV configuration");
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dlg_aov_adv, null);
			aovMacroCheck = (CheckBox)view.findViewById(R.id.txt1);
			aovFactorEdit = (EditText)view.findViewById(R.id.txt2);
			TextView infoText = (TextView)view.findViewById(R.id.tv_info); 
			Linkify.addLinks(infoText, Linkify.WEB_URLS);
			aovMacroCheck.setChecked(aovMacro);
			aovFactorEdit.setText(String.valueOf(aovFactor));
			// The factor field can be edited only in macro mode, matching its use in the angle of
			// view math.
			if(aovMacro == true){
				aovFactorEdit.setEnabled(true);
			}else{
				aovFactorEdit.setEnabled(false);
			}
			aovMacroCheck.setOnCheckedChangeListener(new ToggleEnabledListener(this));
			builder.setNegativeButton("Cancel", new DismissOnlyListener(this));
			builder.setPositiveButton("Accept", new NoOpClickListener(this));
			
			builder.setView(view);
			dialog = builder.create();
			((AlertDialog)dialog).setOnShowListener(new AsymmetryDialogShowListener(this, (AlertDialog)dialog));
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}else if(id == 8){
			//share info selection
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select share info");
			builder.setIcon(R.drawable.ic_launcher);
			// Checked states come straight from shareInfoFlags, in SHARE_INFO_LABELS order.
			builder.setMultiChoiceItems(SHARE_INFO_LABELS, shareInfoFlags, new ShareInfoChoiceListener(this));
			builder.setNegativeButton("Cancel", new CancelClickListener2(this));
			builder.setPositiveButton("Share", new SaveShareInfoClickListener(this));
			dialog = builder.create();
		}else{
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	public Runnable refreshLensListRunnable = new RefreshLensListTask(this);
	
	/**
	 * Sensor diagonal divided by a factor; 36×24 mm with 1500 gives 43.267/1500 ≈ 0.028844 mm.
	 */
	public static float diagonalRatio(float width, float height, float factor){
		return (float)(Math.sqrt((width * width) + (height * height)) / factor);
	}
	/**
	 * Two caption lines filled by showCameraSpec; captionIndex is reset to 0 each time new lines
	 * are set.
	 */
	String [] cameraSpecLines = { "", "" };
	int captionIndex = 0;
	
	public Runnable captionCycleRunnable = new CaptionCycleTask(this);
	/**
	 * Cancels all three posted runnables, closes the camera cursor, then releases the database
	 * reference taken in onCreate.
	 */
	@Override
	protected void onDestroy(){
		uiHandler.removeCallbacks(refreshLensListRunnable);
		uiHandler.removeCallbacks(captionCycleRunnable);
		uiHandler.removeCallbacks(repeatAdjustRunnable);
		if(cameraCursor != null){
			cameraCursor.close();
		}
		cameraDb.releaseRef();
		super.onDestroy();
	}

	/**
	 * The hardware menu key opens the same overflow menu as the more button, anchored to that
	 * button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_MENU){
			moreMenu.show(moreButton);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Commits values that were only put so far, such as lens, focus distance and unit, and drops a
	 * pending lens list refresh.
	 */
	@Override
	protected void onPause(){
		prefsEditor.commit();
		uiHandler.removeCallbacks(refreshLensListRunnable);
		super.onPause();
	}
	/**
	 * Only the search text is saved. onCreate reads it back before the first camera query.
	 */
	@Override 
	protected void onSaveInstanceState(Bundle outState){
		outState.putString("camSearch", cameraSearch);
		super.onSaveInstanceState(outState);
	}
	/**
	 * State for repeatAdjustRunnable, which onDestroy removes from uiHandler.
	 */
	int adjustDirection = 0;
	Runnable repeatAdjustRunnable = new RepeatAdjustRunnable(this);
}
