package in.alvonix.hyperfocal;

import android.widget.ImageView;

import b.a.a.d;
import b.a.a.f;

class ChoiceImageListener implements f {

	final TableActivity activity;
	private final d firstAction;
	private final ImageView image;
	private final d secondAction;

	ChoiceImageListener(TableActivity activity,
			d firstAction,
			ImageView image, d secondAction) {
		this.activity = activity;
		this.firstAction = firstAction;
		this.image = image;
		this.secondAction = secondAction;
	}

	public void a(d qap_self, int button_id,
			int selection_id) {
		// Delegate to the first or second action, anchored at the image.
		if (selection_id == 0) {
			firstAction.b(image);
		} else if (selection_id == 1) {
			secondAction.b(image);
		}
	}
}
