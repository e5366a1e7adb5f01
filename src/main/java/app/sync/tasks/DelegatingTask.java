/*
 * Resolves to a password prompt for a user of the exporter's store, followed by an inner step.
 * When single yields a user, that user's prompt is returned directly; otherwise one prompt step
 * per user is listed with a back button and null is returned so the page stays. Subclasses
 * override createInnerTask to choose what follows the prompt, as the search results do with a page
 * node.
 */
package app.sync.tasks;

import app.core.Context2;
import app.account.AccountModule;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;
import app.backup.transfer.AbstractExporter;
import app.text.phrase.Text;
import app.ui.labels.OpenLabel;
import app.locale.account.User;
import app.locale.account.UserDefaults;
import app.text2.CollectionUtils;

/**
 * Lets a user of the action's store be chosen before the inner step.
 */
public class DelegatingTask extends ResolveStep {

	private final AbstractExporter action;
	private final AccountModule items;

	/**
	 * Create a redirect step.
	 * 
	 * @param parent
	 *            the parent step
	 * @param action
	 *            the action
	 */
	public DelegatingTask(Step parent, AbstractExporter action) {
		super(parent);
		this.action = action;
		// The store is read once here, so getItems keeps returning the store captured at
		// construction.
		items = action.getStore();
	}

	@Override
	protected Step resolveNext(final Context2 con) {
		final Step parentStep = getParent();
		// Created once before any branch, so every prompt added below shares the same inner step.
		final Step innerStep = createInnerTask();

		getAction().applyOutputSettings(con, this);

		con.getNavigator().setRoot(UserDefaults.userType.getLayout());

		// A non-null result skips the user list and goes straight to that user's prompt.
		User user = CollectionUtils
				.single(getItems().getAll());
		if (user != null) {
			return new PasswordPrompt(parentStep, getAction(), user,
					innerStep);
		}

		for (final User nextUser : getItems().getAll()) {
			con.getNavigator().addUserStep(new PasswordPrompt(parentStep,
					getAction(), nextUser, innerStep), nextUser);
		}
		ReminderTask.addBackButton(con, this);
		// Null keeps the user on this page with the user choices added above.
		return null;
	}

	/**
	 * Retrieve the next step.
	 * 
	 * @return the next step.
	 */
	protected Step createInnerTask() {
		return new ReminderTask(getParent(), getAction());
	}

	protected AbstractExporter getAction() {
		return action;
	}

	protected AccountModule getItems() {
		return items;
	}

	@Override
	protected Text getHeader(Context2 con) {
		return getAction();
	}

	@Override
	protected Text getLabel() {
		return OpenLabel.INSTANCE;
	}

	@Override
	protected boolean isHead() {
		return true;
	}
}
