/*
 * A dialog button handler with an empty onClick; the adapter it holds is not used.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final SettingsAdapter holder;

    EmptyClickListener(SettingsAdapter hld) {
        holder = hld;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // do nothing
    }
}
