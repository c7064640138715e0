/*
 * Dialog button handler that closes its dialog and changes no stored data or adapter state.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener {
    final SettingsAdapter adapter;

    SettingsCancelListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
