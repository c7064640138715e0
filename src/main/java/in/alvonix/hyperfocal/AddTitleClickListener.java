package in.alvonix.hyperfocal;

import android.view.View;
import android.widget.Toast;

class AddTitleClickListener implements View.OnClickListener {
    final AddTitleDialogShowListener parent;  // final outer class instance pointer

    AddTitleClickListener(AddTitleDialogShowListener parent) {
        this.parent = parent;
    }

    public void onClick(View view) {
        String name = parent.holder.activity.titleEdit.getText().toString().trim();
        if (name.length() > 0) {
            parent.holder.activity.settingsDb.updateTitle(
                    parent.holder.activity.selectedId, name);
            parent.holder.activity.settingsCursor.requery();
            parent.holder.activity.listAdapter.notifyDataSetChanged();
            parent.holder.activity.onListChanged();
            parent.holder.activity.titleEdit.setText("");
            parent.holder.activity.titleDialog.dismiss();
        } else {
            Toast.makeText(
                    parent.holder.activity.getApplicationContext(),
                    "Please enter title", Toast.LENGTH_SHORT).show();
        }
    }
}
