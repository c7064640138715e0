/*
 * Once the custom sensor dialog is shown, installs new handlers on its buttons. The neutral button
 * opens another dialog. The positive button saves only after validation, so invalid input keeps
 * the dialog open.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CustomDialogShowListener implements DialogInterface.OnShowListener {
	
	final MainActivity activity;
	private final AlertDialog dialog;
	
	CustomDialogShowListener(MainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onShow(DialogInterface dlg) {
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new OpenCameraDialogListener(this));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CustomDialogSaveListener(this, dialog));
	}
}
