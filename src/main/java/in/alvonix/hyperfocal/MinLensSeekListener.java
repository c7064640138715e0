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
        if (fromUser) {
            int i1 = seekBar.getProgress();
            i1 += 2; // shift range (min = 2)
            activity.lensMinEdit.setText(String.valueOf(i1));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
