/*
 * Dispatches a choice from the table screen's action popup by action id, ignoring its position in
 * the popup. It opens the mode, lens settings or profile-save dialog, starts the lens-table list
 * for a result, or shows the unit menu.
 */
package in.alvonix.hyperfocal;

import android.content.Intent;
import android.widget.ImageView;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class TableActionListener implements PopupActionListener {
    final TableActivity activity;
    private final ImageView view;

    TableActionListener(TableActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onActionSelected(ActionPopup source, int pos, int actionId) {
        if(actionId == TableActivity.Id_Menu_Mode) {
            activity.showDialog(TableActivity.MODE_DIALOG);
        }
        else if(actionId == TableActivity.Id_Menu_Edit) {
            // The dialog fields are refreshed from the current values only when minLensEdit
            // exists; otherwise the dialog is just requested.
            if (activity.minLensEdit != null) {
                activity.minLensEdit.setText(String.valueOf(activity.lensMin));
                activity.maxLensEdit.setText(String.valueOf(activity.lensMax));
                // Seek bar progress is offset by 2 from the stored value, e.g. lensMin 18 gives
                // progress 16 and stepCount 5 gives progress 3.
                activity.lens1SeekBar.setProgress(activity.lensMin - 2);
                activity.lens2SeekBar.setProgress(activity.lensMax - 2);
                activity.stepInfoView.setText(activity.stepCount + " ");
                activity.stepSeekBar.setProgress(activity.stepCount - 2);
                activity.updateZoomInfo();
            }
            activity.showDialog(TableActivity.SETTINGS_DIALOG);
        }
        else if(actionId == TableActivity.Id_Menu_Save_Profile) {
            activity.showDialog(TableActivity.PROFILE_DIALOG);
        }
        else if(actionId == TableActivity.Id_Menu_Load_Profile) {
            // Request code 0; the chosen lens table comes back through the result intent extras
            // set by LensSetLoadListener.
            activity.startActivityForResult(new Intent(activity.getApplicationContext(), LoadLensSetActivity.class), 0);
        }
        else if(actionId == TableActivity.Id_Menu_Units) {
            // The unit menu is anchored to the ImageView passed in when this listener was created.
            activity.showUnitMenu(view);
        }
    }
}
