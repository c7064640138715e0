/*
 * Copies the maximum lens seek bar into the maximum edit field, adding 2 so that progress 0 shows
 * 2 mm.
 */
package in.alvonix.hyperfocal;

import android.widget.SeekBar;

class MaxLensSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    MaxLensSeekListener(MainActivity act) {
        activity = act;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags are copied. Programmatic setProgress calls from the text watchers are
        // skipped, which stops the bar and the field from feeding each other in a loop.
        if (fromUser) {
            int value = seekBar.getProgress();
            value += 2; // shift range (min = 2)
            activity.lensMaxEdit.setText(String.valueOf(value));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
