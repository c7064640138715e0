/*
 * Dispatches main menu popup choices by action id. Id 0 opens LoadSettingsActivity for a result
 * with request code 0, 4 opens HelpActivity and 6 opens the rating page. Ids 1, 2 and 5 show
 * dialogs 3, 8 and 1, and 3 opens the distance unit picker. Any other id does nothing.
 */
package in.alvonix.hyperfocal;

import android.content.Intent;
import android.content.res.Resources;

import widget.action.popup.ActionItem;
import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class MainMenuItemListener implements PopupActionListener {
    final MainActivity activity;

    MainMenuItemListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onActionSelected(ActionPopup source, int pos, int actionId) {
        if (actionId == 0) {
            // Load settings from saved profiles
            activity.startActivityForResult(
                    new Intent(
                            activity.getApplicationContext(),
                            LoadSettingsActivity.class),
                    0);

        } else if (actionId == 1) {
            activity.showDialog(3);

        } else if (actionId == 2) {
            activity.showDialog(8);

        } else if (actionId == 4) {
            Intent intent = new Intent(activity.getApplicationContext(),
                    HelpActivity.class);
            activity.startActivity(intent);

        } else if (actionId == 5) {
            activity.showDialog(1);

        } else if (actionId == 6) {
            activity.openRatingPage();
        } else if (actionId == 3) {
            // unit picker, built once per current unit
            if (activity.unitMenus[activity.unitId] == null) {
                activity.unitMenus[activity.unitId] = new ActionPopup(
                        activity, 1
                );
                Resources res = activity.getResources();

                // Item ids equal their index in UNIT_NAMES, so the selection handler can store the
                // id directly as unitId.
                for (int j = 0; j < MainActivity.UNIT_NAMES.length; j++) {
                    if (j == activity.unitId) {
                        activity.unitMenus[activity.unitId].addItem(
                                new ActionItem(j, MainActivity.UNIT_NAMES[j],
                                        res.getDrawable(R.drawable.ic_accept_g)));
                    } else {
                        activity.unitMenus[activity.unitId].addItem(
                                new ActionItem(j, MainActivity.UNIT_NAMES[j],
                                        res.getDrawable(R.drawable.ic_accept_d2)));
                    }
                }

                activity.unitMenus[activity.unitId]
                        .setOnActionListener(new UnitSelectedListener(this));
            }

            // Any open focus edit is closed before the picker is shown.
            if (activity.focusEditOpen) {
                activity.closeFocusEdit();
            }
            activity.unitMenus[activity.unitId].show(activity.moreButton);
        }
    }
}
