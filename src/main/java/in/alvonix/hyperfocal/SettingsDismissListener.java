/*
 * Closes the dialog it is attached to on a button click, with no other effect.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class SettingsDismissListener implements DialogInterface.OnClickListener {
    final LoadSettingsActivity activity;

    SettingsDismissListener(LoadSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
