package in.alvonix.hyperfocal;

import android.widget.SeekBar;

class MaxLensSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    MaxLensSeekListener(MainActivity act) {
        activity = act;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (fromUser) {
            int i1 = seekBar.getProgress();
            i1 += 2; // shift range (min = 2)
            activity.lensMaxEdit.setText(String.valueOf(i1));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
