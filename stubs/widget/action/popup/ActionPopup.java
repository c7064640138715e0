/*
 * Stand-in for the action popup library the app was built with (not served by any
 * registry reached here): a PopupWindow that lists its ActionItems under the view it
 * is shown at; picking one tells the listener and closes the popup.
 */
package widget.action.popup;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionPopup {
	private final Context context;
	private final int orientation;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private PopupActionListener listener;
	private PopupWindow window;

	public ActionPopup(Context context, int orientation) {
		this.context = context;
		this.orientation = orientation;
	}

	public ActionPopup(Context context) {
		this(context, LinearLayout.VERTICAL);
	}

	public void addItem(ActionItem item) {
		items.add(item);
	}

	public void setOnActionListener(PopupActionListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(orientation);
		list.setBackgroundColor(0xF0303030);
		int pad = Math.round(10 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < items.size(); i++) {
			final int pos = i;
			final ActionItem item = items.get(i);
			TextView row = new TextView(context);
			row.setText(Html.fromHtml(item.title));
			row.setTextColor(0xFFFFFFFF);
			row.setPadding(pad, pad, pad, pad);
			row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.onActionSelected(ActionPopup.this, pos, item.actionId);
					}
				}
			});
			list.addView(row);
		}
		dismiss();
		window = new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}
}
