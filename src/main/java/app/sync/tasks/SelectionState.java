/*
 * Binds one field's toggle to whether its account name is in the owner's checkedNames: reading
 * reports whether the name is present, and setting adds or removes it.
 * DeleteFormFieldsAction.collectEntries reads the same set to decide which fields get delete
 * tasks.
 */
package app.sync.tasks;

import app.layout.handler.BooleanHandler;

class SelectionState extends BooleanHandler {
    final app.sync.tasks.DeleteFormFieldsAction owner;
    final AccountInfo info;

    SelectionState(final app.sync.tasks.DeleteFormFieldsAction owner, final AccountInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public boolean getValue() {
        return owner.checkedNames.contains(info.getAccountName());
    }

    @Override
    public void setValue(final boolean b) {
        if (b) {
            owner.checkedNames.add(info.getAccountName());
        } else {
            owner.checkedNames.remove(info.getAccountName());
        }
    }
}
