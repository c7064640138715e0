/*
 * Stand-in for the HoloCircularProgressBar widget (served only as an Android .aar,
 * which this build can't take): a ring filled to the progress (0..1) with a marker
 * line at the marker progress.
 */
package widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HoloCircularProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float progress, markerProgress;

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public void setMarkerProgress(float markerProgress) {
		this.markerProgress = markerProgress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(stroke);
		RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(0xFFDDDDDD);
		canvas.drawArc(ring, 0, 360, false, paint);
		paint.setColor(0xFF0099CC);
		canvas.drawArc(ring, -90, 360 * Math.min(progress, 1f), false, paint);
		paint.setColor(0xFF404040);
		canvas.drawArc(ring, -90 + 360 * Math.min(markerProgress, 1f), 2, false, paint);
	}
}
