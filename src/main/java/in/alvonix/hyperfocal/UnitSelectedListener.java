/*
 * Applies a unit chosen in the picker built by MainMenuItemListener. It sets unitId, stages it in
 * preferences, closes the focus edit and redraws the display. Because pickers are cached by
 * unitId, the next picker opened comes from the new unit's slot.
 */
package in.alvonix.hyperfocal;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class UnitSelectedListener implements PopupActionListener {
    final MainMenuItemListener parent;

    UnitSelectedListener(MainMenuItemListener par) {
        parent = par;
    }

    @Override
    public void onActionSelected(ActionPopup source, int pos, int actionId) {
        parent.activity.unitId = actionId;
        parent.activity.prefsEditor.putInt("UNIT_ID",
                parent.activity.unitId);
        parent.activity.closeFocusEdit();
        parent.activity.updateDofDisplay();
    }
}
