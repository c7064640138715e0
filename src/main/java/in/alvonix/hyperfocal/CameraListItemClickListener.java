/*
 * Reacts to a tap in the camera list. The first row of the unfiltered list opens the manual
 * circle-of-confusion field. Any other row reads that camera's width and height from the cursor,
 * derives a new coc, stages it with the camera name in the preferences editor, and refreshes the
 * depth-of-field display and camera captions. A failure anywhere in that lookup is reported in a
 * toast.
 */
package in.alvonix.hyperfocal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CameraListItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    CameraListItemClickListener(MainActivity act) {
        activity = act;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // With no search text the list has an extra first row ahead of the cursor rows, so
        // position 0 is that row; while a search is active every position maps straight to a
        // cursor row.
        if ((position == 0) && (activity.cameraSearch.length() <= 0)) {
            // The field is filled and faded in only when it is not already shown, so repeat taps
            // don't restart the animation.
            if (!activity.layCoc.isShown()) {
                activity.edCoc.setText(String.valueOf(activity.coc));
                activity.layCoc.setVisibility(View.VISIBLE);
                activity.layCoc.startAnimation(activity.fadeInShortAnim);
            }
        } else {
            if (activity.cameraSearch.length() > 0) {
                activity.cameraCursor.moveToPosition(position);
            } else {
                // Example: with no search, tapping position 3 reads cursor row 2.
                activity.cameraCursor.moveToPosition(position - 1);
            }
            try {
                // WD and HT are read as text; a non-numeric value throws NumberFormatException,
                // which the catch below turns into a toast.
                final float width =
                        Float.valueOf(
                                activity.cameraCursor.getString(
                                        activity.cameraCursor.getColumnIndex("WD")
                                ));
                final float height =
                        Float.valueOf(
                                activity.cameraCursor.getString(
                                        activity.cameraCursor.getColumnIndex("HT")
                                ));
                // The coc is computed from the sensor width and height, with a fixed third
                // argument of 1500.
                activity.coc =
                        MainActivity.diagonalRatio(width, height,
                                1500.0F
                        );
                activity.cameraName =
                        activity.cameraCursor.getString(
                                activity.cameraCursor.getColumnIndex("NM"));
                // These values are only staged in the editor; nothing in this method commits them.
                activity.prefsEditor.putString(
                        "KEY_CAMERA_NAME", activity.cameraName);
                activity.prefsEditor.putFloat("KEY_CAMERA_COC",
                        activity.coc
                );

                activity.cameraInfoText.setText("Camera");
                activity.cameraText.setText(activity.cameraName);
                // The display update runs after coc is assigned, so it uses the new value.
                activity.updateDofDisplay();
                activity.closeCameraPanel();
                activity.showCameraSpec(width, height, activity.coc);
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(),
                        "Failed to decode circle of confusion!\n" +
                                e.toString(), Toast.LENGTH_LONG
                ).show();
            }
        }
    }
}
