/*
 * Returns the lens table at the tagged position to the caller as RESULT_OK. Its zoom flag, unit
 * index, comma-separated values, title, camera and COC string go under the extras ZOOM, UNIT, VAL,
 * NM, CAM and COC, and then the list closes.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LensSetLoadListener implements View.OnClickListener {
    final LensSetAdapter adapter;

    LensSetLoadListener(LensSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.activity.cursor.moveToPosition(position);
        Intent intent = new Intent();
        intent.putExtra("ZOOM", adapter.activity.cursor.getInt(adapter.activity.zoomColumn));
        intent.putExtra("UNIT", adapter.activity.cursor.getInt(adapter.activity.unitColumn));
        intent.putExtra("VAL", adapter.activity.cursor.getString(adapter.activity.valuesColumn));
        intent.putExtra("NM", adapter.activity.cursor.getString(adapter.activity.titleColumn));
        intent.putExtra("CAM", adapter.activity.cursor.getString(adapter.activity.cameraColumn));
        // Unlike the other columns, the COC column index is looked up by name on each click rather
        // than taken from a field on the activity.
        intent.putExtra("COC", adapter.activity.cursor.getString(adapter.activity.cursor.getColumnIndex("COC")));
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
