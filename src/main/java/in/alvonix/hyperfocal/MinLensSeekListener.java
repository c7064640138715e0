/*
 * Copies the minimum lens seek bar into the minimum edit field, adding 2 so that progress 0 shows
 * 2 mm.
 */
package in.alvonix.hyperfocal;

import android.widget.SeekBar;

// min & max seekbar listeners
class MinLensSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    MinLensSeekListener(MainActivity act) {
        activity = act;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags are copied. Programmatic changes, such as a text watcher setting the
        // bar, are skipped so the bar and the field don't trigger each other endlessly.
        if (fromUser) {
            int value = seekBar.getProgress();
            value += 2; // shift range (min = 2)
            activity.lensMinEdit.setText(String.valueOf(value));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
