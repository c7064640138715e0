/*
 * Switches the depth-of-field display type picked from a popup. It persists the choice, updates
 * the switch label and icon, and redraws the display.
 */
package in.alvonix.hyperfocal;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class DofDisplayTypeListener implements PopupActionListener {
    final MainActivity activity;

    DofDisplayTypeListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onActionSelected(ActionPopup source, int pos, int type) {
        // Picking the type already in use is ignored, so no commit or redraw happens.
        if (type != activity.dofDisplayType) {
            activity.dofDisplayType = type;
            activity.prefsEditor.putInt("DOF_DISPLAY_TYPE",
                    activity.dofDisplayType);
            activity.prefsEditor.commit();

            // VIEW_TYPE_SHORT and VIEW_TYPE_ICONS are indexed by the type id, so the popup's ids
            // must stay within both arrays.
            activity.viewSwitchText
                    .setText(MainActivity.VIEW_TYPE_SHORT[activity.dofDisplayType]);
            activity.viewSwitchText.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, MainActivity.VIEW_TYPE_ICONS[activity.dofDisplayType], 0
            );
            activity.updateDofDisplay();
        }
    }
}
