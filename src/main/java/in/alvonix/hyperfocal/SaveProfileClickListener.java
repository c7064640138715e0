/*
 * Saves the current camera, coc, lens, f-stop scale and index, focus distance and unit as a named
 * profile when the dialog's positive button is tapped. A blank name keeps the dialog open with a
 * prompt; otherwise the result is reported in a toast and the dialog closes.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class SaveProfileClickListener implements View.OnClickListener {
    final SaveProfileDialogShowListener parent;
    private final AlertDialog dialog;

    SaveProfileClickListener(SaveProfileDialogShowListener parent, AlertDialog diag) {
        this.parent = parent;
        this.dialog = diag;
    }

    public void onClick(View view) {
        String name = parent.activity.profileNameEdit.getText().toString().trim();
        if (name.length() > 0) {
            long res;
            try {
                // Float and int values are passed as strings, and the current time in milliseconds
                // is stored with the profile.
                res = parent.activity.cameraDb.insertSettings(
                    name, System.currentTimeMillis(), parent.activity.cameraName,
                    String.valueOf(parent.activity.coc),
                    String.valueOf(parent.activity.lensMm),
                    parent.activity.fNumType, parent.activity.fNumIndex,
                    String.valueOf(parent.activity.focusDistance),
                    parent.activity.unitId
                );

                // A negative id from the insert counts as failure, just like an exception below.
                if (res >= 0) {
                    Toast.makeText(parent.activity, "Profile saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(parent.activity, "Save failed!!!", Toast.LENGTH_LONG).show();
                }

            } catch (Exception ex) {
                Toast.makeText(
                    parent.activity.getApplicationContext(),
                    "Save failed!!!", Toast.LENGTH_LONG
                ).show();
            }

            // The name is cleared and the dialog closed after any save attempt, whether it
            // succeeded or failed, so the next open starts blank.
            parent.activity.profileNameEdit.setText("");
            dialog.dismiss();

        } else {
            Toast.makeText(parent.activity.getApplicationContext(),
                    "Please enter title", Toast.LENGTH_LONG
            ).show();
        }
    }
}
