/*
 * Closes the title edit dialog on Cancel, leaving the stored title unchanged.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class LensSetEditCancelListener implements DialogInterface.OnClickListener {
    final LensSetAdapter adapter;

    LensSetEditCancelListener(LensSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
