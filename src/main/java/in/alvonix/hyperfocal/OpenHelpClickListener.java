/*
 * A dialog button handler that starts HelpActivity through an explicit intent built on the
 * application context, then dismisses the dialog.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;
import android.content.Intent;

class OpenHelpClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OpenHelpClickListener(MainActivity act) {
        activity = act;
    }

    public void onClick(DialogInterface dialog, int id) {
        final Intent i = new Intent(activity.getApplicationContext(),
                HelpActivity.class);
        activity.startActivity(i);
        dialog.dismiss();
    }
}
