/*
 * Deletes every lens the user ticked from the lens database, then reloads the cursor and rebuilds
 * the table so the view matches the stored data.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DeleteSelectedRowsListener implements OnClickListener {

	final TableActivity activity;

	DeleteSelectedRowsListener(TableActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Flags are matched to rows by cursor position, and the row's focal column value names the
		// lens to delete.
		for (int pos = 0; pos < activity.lensCursor.getCount(); pos++) {
			if (activity.checkedLenses[pos]) {
				activity.lensCursor.moveToPosition(pos);
				activity.lensDatabase
						.deletePrime(activity.lensCursor
								.getInt(activity.focalColumn));
			}
		}
		if (activity.lensCursor != null) {
			activity.lensCursor.close();
		}
		// The old cursor is closed before a fresh query replaces it, because it does not reflect
		// the deletions.
		activity.lensCursor = activity.lensDatabase.queryPrime();
		activity.buildTable();
	}

}
