/*
 * A user whose id is known up front but whose other data comes from an Account, built lazily from
 * the element the report model holds under that id. Every overridden method except getId forwards
 * to that delegate, so the first such call does the lookup and later calls reuse the result.
 */
package app.model.tree;

import app.core.Context2;
import app.core.Language;
import app.core.Permission;
import app.text.phrase.Text;
import app.locale.account.Group;
import app.locale.account.User;
import app.locale.account.UserDefaults;
import app.account.Account;
import app.layout.filter.Element;
import app.backup.transfer.ReportModel;

public class UserHandle extends UserDefaults {
	private final ReportModel source;
	private final long id;

	private User delegate;

	public UserHandle(ReportModel source, long id) {
		this.source = source;
		this.id = id;
	}
	
	@Override
	public Text getName() {
		// The delegate user itself serves as the name text.
		return getDelegate();
	}
	
	@Override
	public String getPassword() {
		return getDelegate().getPassword();
	}

	@Override
	public void setPassword(Context2 context, String password) {
		getDelegate().setPassword(context, password);
	}
	
	@Override
	public Language getLanguage() {
		return getDelegate().getLanguage();
	}
	
	@Override
	public String render(Language lang) {
		return getDelegate().render(lang);
	}

	@Override
	public void grant(Context2 context, long key, Permission permission) {
		getDelegate().grant(context, key, permission);
	}

	@Override
	public Iterable<Group> getGroups() {
		return getDelegate().getGroups();
	}

	@Override
	public boolean isAdmin() {
		return getDelegate().isAdmin();
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void addRights(long key, Permission permission) {
		getDelegate().addRights(key, permission);
	}

	@Override
	public String getPasswordHint() {
		return getDelegate()
			.getPasswordHint();
	}

	@Override
	public void setPasswordHint(Context2 context, String name) {
		getDelegate()
			.setPasswordHint(context, name);
	}

	protected User getDelegate() {
		// The delegate is built on first use and kept for the handle's lifetime, so calling getId
		// alone never touches the source.
		if (delegate == null) {
			Element e;
			e = getSource()
				.getElementById(getId());

			delegate = new Account(e);
		}

		return delegate;
	}

	protected ReportModel getSource() {
		return source;
	}
}
