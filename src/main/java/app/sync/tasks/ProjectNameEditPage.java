/*
 * Key entry page whose expected key is the password held by the field binder. An entered key is
 * applied by storing it back as that binder's password, and the configuration field definition
 * serves as both key and label.
 */
package app.sync.tasks;

import app.backup.transfer.ItemFieldBinder;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.menu.KeyEntryItem;
import app.text.phrase.Text;
import ui.layout.step.Step;

public class ProjectNameEditPage extends KeyEntryItem {

    private final ItemFieldBinder editor;

    public ProjectNameEditPage(Step parent, ItemFieldBinder editor) {
        super(parent, true);
        this.editor = editor;
    }

    @Override
    public Object getKey() {
        return FieldDefinitions.configuration;
    }

    @Override
    protected String getExpectedKey() {
        return getEditor().getPassword();
    }

    protected ItemFieldBinder getEditor() {
        return editor;
    }

    @Override
    protected void applyKey(Context2 context, String password) {
        getEditor().setPassword(password);
    }

    @Override
    public Text getLabel() {
        return FieldDefinitions.configuration;
    }

}
