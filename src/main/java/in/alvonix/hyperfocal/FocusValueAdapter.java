/*
 * Lists every integer focal length from activity.lensMin to activity.lensMax, marking the one
 * equal to activity.lensMm with the selected color and a check icon. Positions map linearly to
 * values, so position 0 is lensMin. The activity fields are read on every call, so the list
 * follows them after notifyDataSetChanged without copying them.
 */
package in.alvonix.hyperfocal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FocusValueAdapter extends BaseAdapter
{
	final MainActivity activity;

	private int normalColor;
	
	private int selectedColor; 
	private LayoutInflater inflater;
	
	public FocusValueAdapter(MainActivity activity)
	{
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		normalColor = activity.getResources().getColor( R.color.title_color2 );
		selectedColor = activity.getResources().getColor( R.color.title_color1 );
	}
	
	/**
	 * Offset of the current lens in the list, e.g. lensMm 50 with lensMin 18 gives 32; a lensMm
	 * outside the range gives an index outside the list.
	 */
	public int getSelectedIndex()
	{
		return activity.lensMm - activity.lensMin;
	}
	
	public int getValueAt( int pos )
	{
		return activity.lensMin + pos;
	}
	
	@Override
	public int getCount()
	{
		// Inclusive count, e.g. 18 to 55 gives 38 rows.
		return activity.lensMax - activity.lensMin + 1;
	}

	@Override
	public Object getItem(int position) { return position; }

	@Override
	public long getItemId(int id) { return id; }

	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{
		// Rows are recycled, so both branches below reset color and icon to keep a reused row from
		// showing a stale check mark.
		if ( view == null )
		{
			view = inflater.inflate( R.layout.item_layer_list, null );
		}

		final TextView textView = (TextView) view.findViewById( R.id.txt1 );
		final int value = getValueAt( pos );
		textView.setText( String.valueOf( value) );
		if( value == activity.lensMm )
		{
			textView.setTextColor( selectedColor );
			textView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_accept_g, 0 );
		}
		else
		{
			textView.setTextColor( normalColor );
			textView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
		}

		
		return view;
	}
}
