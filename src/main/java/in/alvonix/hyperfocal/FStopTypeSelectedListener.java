/*
 * Changes the f-number scale chosen from a popup. It moves the current aperture to the nearest
 * stop on the new scale, then refreshes the f-stop label, the scale label, the display and the
 * gallery.
 */
package in.alvonix.hyperfocal;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class FStopTypeSelectedListener implements PopupActionListener {
    final MainActivity activity;

    FStopTypeSelectedListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onActionSelected(ActionPopup source, int pos, int actionId) {
        if (activity.fNumType != actionId) {
            // The index is remapped before fNumType changes, because closestIndex needs the old
            // type to read the current value. Example: third-stop index 9 maps to full-stop index
            // 3.
            activity.fNumIndex = FStopTables.closestIndex(
                    activity.fNumIndex, activity.fNumType, actionId);
            activity.fNumType = actionId;

            activity.prefsEditor.putInt("KEY_F_TYPE",
                    activity.fNumType);
            // The index is stored under one key per scale type, such as KEY_F_NUM1 for half stops,
            // so each scale keeps its own last position; it is only staged here, not committed.
            activity.prefsEditor.putInt(
                    "KEY_F_NUM" + activity.fNumType,
                    activity.fNumIndex);

            activity.fStopText.setText(
                    FStopTables.fNumberLabels[activity.fNumType][activity.fNumIndex]);
            activity.fNumTypeText.setText(
                    FStopTables.scaleLabels[activity.fNumType]
            );

            activity.updateDofDisplay();
            activity.fStopAdapter.notifyDataSetChanged();
            activity.fStopGallery.setSelection(activity.fNumIndex);
        }
    }
}
