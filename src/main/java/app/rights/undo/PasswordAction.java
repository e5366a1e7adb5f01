/*
 * Connects the key-entry menu item to one user's password. The expected key and hint are read from
 * that user, and new values are written back through the user's setters together with the context.
 */
package app.rights.undo;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.locale.account.User;
import app.menu.KeyEntryItem;
import app.text.phrase.Text;
import ui.layout.step.Step;

public class PasswordAction extends KeyEntryItem {
	private final User user;

	public PasswordAction(Step parent, User u) {
		super(parent, false);
		this.user = u;
	}
	
	@Override
	public Object getKey() {
		// The same object serves as both the key and the label.
		return AbstractExporter.defaultType;
	}

	@Override
	protected String getExpectedKey() {
		return getUser().getPassword();
	}

	@Override
	protected String loadHint() {
		return getUser().getPasswordHint();
	}

	@Override
	protected void applyKey(Context2 c, String value) {
		getUser().setPassword(c, value);
	}

	@Override
	protected void applyHint(Context2 c, String value) {
		getUser().setPasswordHint(c, value);
	}

	@Override
	public Text getLabel() {
		return AbstractExporter.defaultType;
	}

	protected User getUser() {
		return user;
	}
}
