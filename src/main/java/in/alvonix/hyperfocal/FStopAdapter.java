/*
 * Supplies the f-number items of a Gallery from FStopTables.fNumberLabels, using the row for the
 * activity's current fNumType. The item at fNumIndex is marked with a different text colour and a
 * visible selection layout. The count and labels are read from fNumType on every call, so changing
 * it and refreshing the adapter switches tables.
 */
package in.alvonix.hyperfocal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FStopAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	final MainActivity activity;
	
	private ColorStateList unselectedColor;
	private ColorStateList selectedColor;

	public FStopAdapter(final MainActivity activity) {
		this.activity = activity;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		unselectedColor = activity.getResources().getColorStateList(R.color.content2);
		selectedColor = activity.getResources().getColorStateList(R.color.content1);
	}

	@Override
	public int getCount() {
		return FStopTables.fNumberLabels[activity.fNumType].length;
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
		// Views are recycled, so the colour and visibility are set on every call to clear state
		// left over from another position.
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_fstop, null);
		}
		TextView text = (TextView)v.findViewById(R.id.txt1);
		text.setText(FStopTables.fNumberLabels[activity.fNumType][position]);
		LinearLayout laySel = (LinearLayout)v.findViewById(R.id.laySel);
		if (position == activity.fNumIndex) {
			text.setTextColor(selectedColor);
			laySel.setVisibility(View.VISIBLE);
		} else {
			text.setTextColor(unselectedColor);
			laySel.setVisibility(View.INVISIBLE);
		}
		// The view is inflated with no parent, so it gets Gallery layout params here: its width
		// wraps its content and its height fills the gallery.
		v.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return v;
	}
}
