/*
 * Does nothing on the Update button; the actual click handling is installed on the button when the
 * dialog is shown.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class LensSetEditNoOpListener implements DialogInterface.OnClickListener {
    final LensSetAdapter adapter;

    LensSetEditNoOpListener(LensSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
