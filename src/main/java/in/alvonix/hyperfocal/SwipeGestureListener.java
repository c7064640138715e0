/*
 * Turns horizontal flings on the main screen into opening and closing of its camera and lens
 * panels, returning whether the fling was used.
 */
package in.alvonix.hyperfocal;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final MainActivity activity;
	
	SwipeGestureListener( MainActivity act )
	{
		activity = act;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		boolean flag = false;
		
		// Only flings that travel further sideways than vertically and exceed minSwipeDistance
		// count, e.g. dx 120 and dy 40 pass when minSwipeDistance is below 120.
		if( ( Math.abs( e1.getY() - e2.getY() ) ) < 
				( Math.abs( e1.getX() - e2.getX() ) ) )
		{
			if( ( Math.abs( e1.getX() - e2.getX() ) ) > activity.minSwipeDistance )
			{
				boolean slideRight = false;
				boolean slideLeft = false;
				if( e1.getX() < e2.getX() )
				{
					// slide right
					slideRight = true;
				}
				else
				{
					// slide left
					slideLeft = true;
				}
				
				// An open camera panel closes only on a left swipe and an open lens panel only on
				// a right swipe; with neither open and no edit field open, right opens the camera
				// panel and left the lens panel.
				if( activity.layShadowCam.isShown() )
				{
					if( slideLeft )
					{
						activity.closeCameraPanel();
						flag = true;
					}
				}
				else if( activity.layShadowLens.isShown() )
				{
					if( slideRight )
					{
						activity.closeLensPanel();
						flag = true;
					}
				}
				else if( !( activity.fStopEditOpen || activity.focusEditOpen ) && slideRight )
				{
					activity.openCameraPanel();
					flag = true;
				}
				else if( !( activity.fStopEditOpen || activity.focusEditOpen ) && slideLeft )
				{
					activity.openLensPanel();
					flag = true;
				}
			}
		}
		// True only when a panel changed, which marks the fling as consumed.
		return flag;
	}
}
