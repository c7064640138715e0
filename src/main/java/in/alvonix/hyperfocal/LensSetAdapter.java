/*
 * Backs the list of saved lens tables with rows read from the activity's shared cursor. At most
 * one selected row is expanded to show its camera, unit and focal lengths, plus remove, edit and
 * load controls. A tap on a row goes through toggleSelection, which records the row, arms a
 * one-shot grow-and-fade animation and asks the list to redraw. The remove, edit and load controls
 * carry a row id or a position in their view tags. The matching listeners read the tags back to
 * open the delete or edit dialog cached on the activity, or to return the chosen table.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.regex.Pattern;

class LensSetAdapter extends BaseAdapter {
    final LoadLensSetActivity activity;
    /**
     * Position of the expanded row, or -1 when no row is expanded.
     */
    int selectedPosition = -1;
    /**
     * Set only by toggleSelection when a new row is picked, and cleared by the first getView that
     * draws that row, so the animation plays once rather than on every redraw or scroll.
     */
    private boolean animateNext = false;
    /**
     * These three listeners are shared by every row; each one learns which row it serves from the
     * clicked view's tag.
     */
    private View.OnClickListener removeClickListener = new LensSetSelectListener(this);
    private View.OnClickListener editClickListener = new LensSetEditListener(this);
    private View.OnClickListener loadClickListener = new LensSetLoadListener(this);

    private LayoutInflater inflater;
    private AnimationSet animationSet;

    public LensSetAdapter(LoadLensSetActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        animationSet = new AnimationSet(true);
        // Grows the row vertically from half to full height, pivoting on its top edge, while the
        // alpha animation fades it in; both run 400 ms on a decelerating curve.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        sa.setDuration(400);
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(400);
        animationSet.addAnimation(sa);
        animationSet.addAnimation(aa);
        animationSet.setInterpolator(new DecelerateInterpolator());
    }

    final void showDeleteDialog() {
        // The dialog is built once and cached on the activity, so later calls only show it again;
        // the row to delete comes from activity.selectedId, which is set before this is called.
        if(activity.deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Delete");
            builder.setMessage("Delete saved table profile?");
            builder.setPositiveButton("Continue", new LensSetDeleteListener(this));
            builder.setNegativeButton("Cancel", new LensSetCancelListener(this));
            activity.deleteDialog = builder.create();
        }
        activity.deleteDialog.show();
    }

    void showEditDialog(String title) {
        // Building the dialog also stores its text field on the activity, where the save listener
        // reads it; later calls reuse both the dialog and the field.
        if(activity.editDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Edit table title");
            View view = activity.getLayoutInflater().inflate(R.layout.dlg_single, null);
            activity.titleInput = (EditText) view.findViewById(R.id.txt1);
            activity.titleInput.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(view);
            builder.setNegativeButton("Cancel", new LensSetEditCancelListener(this));
            // This listener does nothing, because the show listener installs the real click
            // handler on this button once the dialog appears.
            builder.setPositiveButton("Update", new LensSetEditNoOpListener(this));
            activity.editDialog = builder.create();
            activity.editDialog.setOnShowListener(new LensSetEditShowListener(this));
        }

        // Refilled on every call so the field shows the title of the row being edited, not the one
        // entered last time.
        activity.titleInput.setText(title);
        activity.editDialog.show();
    }

    public void toggleSelection(int pos) {
        // Tapping the expanded row collapses it with no animation; tapping any other row moves the
        // expansion, e.g. with row 2 selected, tapping 5 selects 5 and arms one animation.
        if(selectedPosition == pos) {
            selectedPosition = -1;
            animateNext = false;
            notifyDataSetChanged();
        }
        else {
            selectedPosition = pos;
            animateNext = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The row count follows the cursor, so after the table changes the cursor must be
        // requeried before notifyDataSetChanged is called.
        return activity.cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are just positions; getView reads the actual data from the cursor.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lens_set, null);
        }

        // The cursor is shared with the click listeners, which move it themselves, so it is
        // repositioned on every call before any column is read.
        activity.cursor.moveToPosition(position);

        TextView tv = (TextView) convertView.findViewById(R.id.tv_date);
        tv.setText(activity.dateFormat.format(new Date(activity.cursor.getLong(activity.dateColumn))));

        tv = (TextView) convertView.findViewById(R.id.tv_title);
        tv.setText(activity.cursor.getString(activity.titleColumn));

        LinearLayout lay = (LinearLayout) convertView.findViewById(R.id.lay_sel);
        // Row views are recycled, so both branches set the detail section's visibility; a reused
        // view would otherwise keep another row's expanded state.
        if(position == selectedPosition) {
            lay.setVisibility(View.VISIBLE);

            tv = (TextView) convertView.findViewById(R.id.tv_info0);
            tv.setText("Camera: " + activity.cursor.getString(activity.cameraColumn));

            tv = (TextView) convertView.findViewById(R.id.tv_info1);
            // The stored unit is an index into MainActivity.UNIT_NAMES and must lie within its
            // bounds.
            tv.setText("Distance unit: " + MainActivity.UNIT_NAMES[activity.cursor.getInt(activity.unitColumn)]);

            tv = (TextView) convertView.findViewById(R.id.tv_info2);
            String lensStr;

            // A zoom flag of 0 means a list of prime focal lengths; any other value means a zoom
            // range.
            if(activity.cursor.getInt(activity.zoomColumn) == 0) {
                lensStr = "Focal lengths:\n";
                // Pattern.quote makes split treat the comma literally instead of as a regular
                // expression.
                String[] lensSplit = activity.cursor.getString(activity.valuesColumn).split(Pattern.quote(","));
                for(int l = 0; l <lensSplit.length; l ++) {
                    lensStr += lensSplit[l] + " mm, ";
                }

                // Drops the separator after the last entry, e.g. "18,35,50" becomes "18 mm, 35 mm,
                // 50 mm".
                if(lensStr.endsWith(", ")) {
                    lensStr = lensStr.substring(0, lensStr.length() - 2);
                }
            }
            else {
                lensStr = "Focal length (zoom):\n";
                String[] lensSplit = activity.cursor.getString(activity.valuesColumn).split(Pattern.quote(","));
                // A zoom value holds start, end and step count, e.g. "18,55,5" shows Start: 18mm,
                // end: 55mm, steps: 5; any other count leaves only the heading.
                if(lensSplit.length == 3) {
                    lensStr += "Start: " + lensSplit[0] + "mm, end: " + lensSplit[1] + "mm, steps: " + lensSplit[2];
                }
            }

            tv.setText(lensStr);

            ImageView iv = (ImageView) lay.findViewById(R.id.ivRemove);
            // The remove icon carries the database row id as a Long, while edit and load carry the
            // list position as an Integer; the listeners cast each tag to the matching type.
            iv.setTag(activity.cursor.getLong(activity.idColumn));
            iv.setOnClickListener(removeClickListener);

            iv = (ImageView) lay.findViewById(R.id.ivEdit);
            iv.setTag(position);
            iv.setOnClickListener(editClickListener);

            TextView bv = (TextView) lay.findViewById(R.id.bLoad);
            bv.setTag(position);
            bv.setOnClickListener(loadClickListener);

            if(animateNext) {
                animateNext = false;
                convertView.startAnimation(animationSet);
            }
        }
        else {
            lay.setVisibility(View.GONE);
        }

        return convertView;
    }
}
