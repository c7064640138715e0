/*
 * A runnable that redraws the lens list and scrolls it to the adapter's selected index, so the
 * refresh can be posted to run later.
 */
package in.alvonix.hyperfocal;

class RefreshLensListTask implements Runnable {
    final MainActivity activity;

    RefreshLensListTask(MainActivity act) {
        activity = act;
    }

    public void run() {
        activity.lensAdapter.notifyDataSetChanged();
        activity.lensListView.setSelection(
                activity.lensAdapter.getSelectedIndex());
    }
}
