/*
 * Records the unit picked in a popup as pendingUnitId and shows its symbol; unitId and the
 * preferences are left unchanged.
 */
package in.alvonix.hyperfocal;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class ItemSelectedListener implements PopupActionListener {
    final MainActivity activity;

    ItemSelectedListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onActionSelected(ActionPopup source, int pos, int actionId) {
        activity.pendingUnitId = actionId;
        activity.distUnitText.setText(
                MainActivity.UNIT_SYMBOLS[activity.pendingUnitId]);
    }
}
