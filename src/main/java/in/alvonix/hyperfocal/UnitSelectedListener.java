package in.alvonix.hyperfocal;

class UnitSelectedListener implements b.a.a.f {
    final MainMenuItemListener parent;

    UnitSelectedListener(MainMenuItemListener par) {
        parent = par;
    }

    @Override
    public void a(b.a.a.d source, int pos, int actionId) {
        parent.activity.unitId = actionId;
        parent.activity.prefsEditor.putInt("UNIT_ID",
                parent.activity.unitId);
        parent.activity.closeFocusEdit();
        parent.activity.updateDofDisplay();
    }
}
