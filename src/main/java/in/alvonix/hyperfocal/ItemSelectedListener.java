package in.alvonix.hyperfocal;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class ItemSelectedListener implements PopupActionListener {
    final MainActivity activity;

    ItemSelectedListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onActionSelected(ActionPopup actionPopup, int i, int j) {
        activity.pendingUnitId = j;
        activity.distUnitText.setText(
                MainActivity.UNIT_SYMBOLS[activity.pendingUnitId]);
    }
}
