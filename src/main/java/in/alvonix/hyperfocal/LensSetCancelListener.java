/*
 * Dismisses the delete confirmation on Cancel, leaving the database and the current selection
 * untouched.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class LensSetCancelListener implements DialogInterface.OnClickListener {
    final LensSetAdapter adapter;

    LensSetCancelListener(LensSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
