/*
 * Exports the table as an image, HTML page or spreadsheet, chosen by popup action id, then offers
 * the saved file to an email app through a chooser.
 */
package in.alvonix.hyperfocal;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class ShareTableByEmailListener implements PopupActionListener {

	final TableActivity activity;

	ShareTableByEmailListener(TableActivity activity) {
		this.activity = activity;
	}

	public void onActionSelected(ActionPopup source, int pos,
			int actionId) {
		// Stays null for ids outside 0 to 2 or when a save method returns null, and a null name
		// skips sending.
		String filename = null;
		if (actionId == 0) { // jpeg
			filename = activity.saveJpeg(true);
		} else if (actionId == 1) { // html
			filename = activity.saveHtml(true);
		} else if (actionId == 2) {
			filename = activity.saveExcel(true);
		}
		if (filename != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type narrows the chooser to apps that handle email.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
					filename)));
			// A single empty recipient leaves the To field blank for the user to fill in.
			String[] recipients = { "" };
			intent.putExtra(Intent.EXTRA_EMAIL, recipients);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Hyperfocal distance table");
			intent.putExtra(Intent.EXTRA_TEXT,
					"\n\nShared via Hyperfocal Pro (http://app-link.example)");
			activity.startActivity(Intent.createChooser(intent, "Send email"));
		}
	}

}
