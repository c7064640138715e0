/*
 * Lists cameras from the activity's cameraCursor. With no search term, row 0 is a fixed Custom
 * entry and row n shows cursor row n-1. In that case the current camera is highlighted and also
 * shows its sensor size and a circle of confusion computed by MainActivity.diagonalRatio. With a
 * search term, rows map straight to cursor rows and names are passed through
 * MainActivity.highlightMatches.
 */
package in.alvonix.hyperfocal;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class LensLayerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final MainActivity activity;
	
	private int unselectedColor;
	private int selectedColor;
	
	public LensLayerAdapter(MainActivity activity) {
		this.activity = activity;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		unselectedColor = activity.getResources().getColor(R.color.title_color2);
		selectedColor = activity.getResources().getColor(R.color.title_color1);
	}

	@Override
	public int getCount() {
		// The extra row exists only when cameraSearch is empty; for example, 10 cameras give 11
		// rows unsearched and 10 while searching.
		if (activity.cameraSearch.length() > 0) {
			return activity.cameraCursor.getCount();
		} else {
			return activity.cameraCursor.getCount() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_layer_list, null);
		}
		TextView text = (TextView)v.findViewById(R.id.txt1);
		if (position == 0 && activity.cameraSearch.length() <= 0) {
			text.setText(Html.fromHtml("Custom<br /><small>manual circle of confusion</small>"));
			// Compound drawables are cleared in every branch that sets none, because a recycled
			// view may still carry the accept icon.
			text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// Custom counts as selected whenever cameraName starts with Custom.
			if (activity.cameraName.startsWith("Custom")) {
				text.setTextColor(selectedColor);
			} else {
				text.setTextColor(unselectedColor);
			}
		} else {
			if (activity.cameraSearch.length() > 0) {
				activity.cameraCursor.moveToPosition(position);
				String nm = activity.cameraCursor.getString(activity.cameraCursor.getColumnIndex("NM"));
				text.setText(MainActivity.highlightMatches(activity.cameraSearch, nm));
				text.setTextColor(unselectedColor);
				text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				// The position is shifted by one to skip the Custom row, so position 3 reads
				// cursor row 2.
				activity.cameraCursor.moveToPosition(position - 1);
				String nm = activity.cameraCursor.getString(activity.cameraCursor.getColumnIndex("NM"));
				// Only the row whose name exactly equals cameraName gets the detail text and
				// accept icon. The sensor strings are shown as stored, while their parsed floats
				// go to diagonalRatio with factor 1500.
				if (nm.compareTo(activity.cameraName) == 0) {
					float wd = Float.valueOf(activity.cameraCursor.getString(activity.cameraCursor.getColumnIndex("WD")));
					float ht = Float.valueOf(activity.cameraCursor.getString(activity.cameraCursor.getColumnIndex("HT")));
					text.setText(Html.fromHtml(nm + "<br/><small>Sensor size: " + activity.cameraCursor.getString(activity.cameraCursor.getColumnIndex("WD")) + "x" + 
							activity.cameraCursor.getString(activity.cameraCursor.getColumnIndex("HT")) + " mm<br/>Circle of confusion: " + 
							MainActivity.diagonalRatio(wd, ht, 1500.0f) + " mm</small>"));
					text.setTextColor(selectedColor);
					text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_accept_g, 0);
				} else {
					text.setText(nm);
					text.setTextColor(unselectedColor);
					text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		}
		return v;
	}
}
