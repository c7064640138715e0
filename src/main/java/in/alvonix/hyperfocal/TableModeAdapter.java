/*
 * Supplies the rows of the table-mode chooser, one per entry in TableActivity.MODE_NAMES, each
 * showing a name, a description and a check icon. The icon reflects the activity's zoomMode flag:
 * row 0 is checked when zoomMode is off, row 1 when it is on.
 */
package in.alvonix.hyperfocal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class TableModeAdapter extends BaseAdapter {
    final TableActivity activity;
    private LayoutInflater inflater;

    public TableModeAdapter(TableActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count comes from MODE_NAMES, so MODE_DESCRIPTIONS needs at least as many entries.
        return TableActivity.MODE_NAMES.length;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lens_mode, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.txt1);
        tv.setText(TableActivity.MODE_NAMES[position]);
        tv = (TextView) convertView.findViewById(R.id.txt2);
        tv.setText(TableActivity.MODE_DESCRIPTIONS[position]);

        ImageView iv = (ImageView) convertView.findViewById(R.id.ivSel);
        // && binds tighter than ||, so this reads as "prime mode and row 0, or zoom mode and row
        // 1"; all other rows get the unchecked icon.
        if(!activity.zoomMode && position == 0 || activity.zoomMode && position == 1) {
            iv.setImageResource(R.drawable.ic_accept_g);
        }
        else {
            iv.setImageResource(R.drawable.ic_accept_d2);
        }

        return convertView;
    }
}
