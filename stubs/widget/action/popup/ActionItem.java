/*
 * Stand-in for the action popup library the app was built with (not served by any
 * registry reached here): one entry of an ActionPopup, an id, a title (simple HTML
 * allowed) and an optional icon.
 */
package widget.action.popup;

import android.graphics.drawable.Drawable;

public class ActionItem {
	final int actionId;
	final String title;
	final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public ActionItem(int actionId, String title) {
		this(actionId, title, null);
	}
}
