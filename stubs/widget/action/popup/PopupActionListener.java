/*
 * Stand-in for the action popup library's listener (see ActionItem): told which
 * item of the popup was picked, by its position and its action id.
 */
package widget.action.popup;

public interface PopupActionListener {
	void onActionSelected(ActionPopup source, int pos, int actionId);
}
