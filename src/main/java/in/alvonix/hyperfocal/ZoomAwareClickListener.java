package in.alvonix.hyperfocal;

import android.view.View;
import android.view.View.OnClickListener;

import b.a.a.d;

class ZoomAwareClickListener implements OnClickListener {

	final TableActivity activity;
	private final d zoomOnHandler;
	private final d zoomOffHandler;

	ZoomAwareClickListener(TableActivity activity,
			d zoomOnHandler, d zoomOffHandler) {
		this.activity = activity;
		this.zoomOnHandler = zoomOnHandler;
		this.zoomOffHandler = zoomOffHandler;
	}

	public void onClick(View v) {
		if (activity.zoomMode) {
			zoomOnHandler.b(v);
		} else {
			zoomOffHandler.b(v);
		}
	}

}
