/*
 * Moves the shared cursor to the row in the clicked view's tag and copies that row into result
 * extras. The keys are the column names.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SettingsLoadListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    SettingsLoadListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.activity.cursor.moveToPosition(position);
        Intent intent = new Intent();
        intent.putExtra("CAMERA", adapter.activity.cursor.getString(adapter.activity.cameraColumn));
        // COC has no cached index and is found by name on each click. COC, F_DIST and LENS are
        // stored as text and parsed, so a non-numeric value throws NumberFormatException here.
        intent.putExtra("COC", Float.valueOf(adapter.activity.cursor.getString(adapter.activity.cursor.getColumnIndex("COC"))));
        intent.putExtra("UNIT", adapter.activity.cursor.getInt(adapter.activity.unitColumn));
        intent.putExtra("F_DIST", Float.valueOf(adapter.activity.cursor.getString(adapter.activity.focusColumn)));
        intent.putExtra("F_TYPE", adapter.activity.cursor.getInt(adapter.activity.fNumberTypeColumn));
        intent.putExtra("F_INDEX", adapter.activity.cursor.getInt(adapter.activity.fNumberIndexColumn));
        intent.putExtra("LENS", Integer.valueOf(adapter.activity.cursor.getString(adapter.activity.lensColumn)));
        // The result is set before finish() so it reaches the activity that asked for it.
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
