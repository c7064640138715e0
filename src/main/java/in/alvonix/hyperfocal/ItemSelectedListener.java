package in.alvonix.hyperfocal;

class ItemSelectedListener implements b.a.a.f {
    final MainActivity activity;

    ItemSelectedListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void a(b.a.a.d actionPopup, int i, int j) {
        activity.pendingUnitId = j;
        activity.distUnitText.setText(
                MainActivity.UNIT_SYMBOLS[activity.pendingUnitId]);
    }
}
