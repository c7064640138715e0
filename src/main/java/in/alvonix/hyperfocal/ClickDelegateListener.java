package in.alvonix.hyperfocal;

import android.view.View;
import android.view.View.OnClickListener;

import b.a.a.d;

class ClickDelegateListener implements OnClickListener {

	final TableActivity activity;
	private final d clickHandler;

	ClickDelegateListener(TableActivity activity,
			d aClickHandler) {
		this.activity = activity;
		clickHandler = aClickHandler;
	}

	public void onClick(View v) {
		clickHandler.b(v);
	}

}
