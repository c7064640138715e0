/*
 * Handles the positive button of the edit-title dialog. A non-empty trimmed title renames the
 * selected settings row and refreshes the list. An empty one leaves the dialog open with a prompt.
 */
package in.alvonix.hyperfocal;

import android.view.View;
import android.widget.Toast;

class AddTitleClickListener implements View.OnClickListener {
    final AddTitleDialogShowListener parent;

    AddTitleClickListener(AddTitleDialogShowListener parent) {
        this.parent = parent;
    }

    public void onClick(View view) {
        // The text is trimmed, so a title made only of spaces counts as empty.
        String name = parent.holder.activity.titleInput.getText().toString().trim();
        if (name.length() > 0) {
            parent.holder.activity.dbHelper.renameSettings(
                    parent.holder.activity.selectedId, name);
            // The cursor is requeried before the adapter is notified, so the adapter redraws from
            // the renamed data.
            parent.holder.activity.cursor.requery();
            parent.holder.activity.adapter.notifyDataSetChanged();
            parent.holder.activity.refreshList();
            parent.holder.activity.titleInput.setText("");
            parent.holder.activity.editDialog.dismiss();
        } else {
            Toast.makeText(
                    parent.holder.activity.getApplicationContext(),
                    "Please enter title", Toast.LENGTH_SHORT).show();
        }
    }
}
