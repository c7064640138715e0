package in.alvonix.hyperfocal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/* "contact us": a mail to the support address that the camera-missing dialog names */
class ContactClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ContactClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// SENDTO with a mailto URI offers only apps that handle mail
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@lens-tools.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Hyperfocal Pro");
		// wrapped in a chooser, so the picker opens even when a default mail app is set
		activity.startActivity(Intent.createChooser(intent, "Send email"));
		dialog.dismiss();
	}
}
