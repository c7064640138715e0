/*
 * Cycles the camera caption through cameraSpecLines, showing each line for two seconds with the
 * label at the same index in CAMERA_SPEC_LABELS, then restores the camera name. Each run advances
 * captionIndex and posts captionCycleRunnable again until the lines run out.
 */
package in.alvonix.hyperfocal;

class CaptionCycleTask implements Runnable {
    final MainActivity activity;

    CaptionCycleTask(MainActivity act) {
        activity = act;
    }

    public void run() {
        // Any pending run is removed first, so only one cycle step is queued at a time.
        activity.uiHandler.removeCallbacks(this.activity.captionCycleRunnable);
        activity.cameraText.clearAnimation();

        if (activity.captionIndex < activity.cameraSpecLines.length) {
            activity.cameraText.setText(
                    activity.cameraSpecLines[activity.captionIndex]
            );
            activity.cameraInfoText.setText(
                    MainActivity.CAMERA_SPEC_LABELS[activity.captionIndex]
            );

            activity.cameraText.startAnimation(activity.slideInAnim);
            activity.cameraInfoText.startAnimation(activity.slideInAnim);

            activity.captionIndex++;
            activity.uiHandler.postDelayed(
                    activity.captionCycleRunnable,
                    2000L
            );
        } else {
            activity.cameraText.setText(activity.cameraName);
            activity.cameraInfoText.setText("Camera");
            activity.cameraText.startAnimation(activity.slideInAnim);
            activity.cameraInfoText.startAnimation(activity.slideInAnim);
        }
    }
}
