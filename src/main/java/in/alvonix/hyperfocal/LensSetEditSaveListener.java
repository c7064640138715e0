/*
 * Handles Update in the title dialog by trimming the entered text before it is checked.
 */
package in.alvonix.hyperfocal;

import android.view.View;
import android.widget.Toast;

class LensSetEditSaveListener implements View.OnClickListener {
    final LensSetEditShowListener showListener;

    LensSetEditSaveListener(LensSetEditShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View v) {
        String strTitle = showListener.adapter.activity.titleInput.getText().toString().trim();

        // A blank or all-space title shows a toast and leaves the dialog open. Otherwise the row
        // editId is renamed, the cursor is requeried and the list is redrawn. The field is then
        // cleared and the dialog dismissed.
        if(strTitle.length() > 0) {
            showListener.adapter.activity.dbHelper.renameLensSet(showListener.adapter.activity.editId, strTitle);
            showListener.adapter.activity.cursor.requery();
            showListener.adapter.activity.adapter.notifyDataSetChanged();
            showListener.adapter.activity.refreshList();
            showListener.adapter.activity.titleInput.setText("");

            showListener.adapter.activity.editDialog.dismiss();
        }
        else {
            Toast.makeText(showListener.adapter.activity.getApplicationContext(), "Please enter title", Toast.LENGTH_SHORT).show();
        }
    }
}
