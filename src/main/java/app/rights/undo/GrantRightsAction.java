/*
 * Builds the step an administrator uses to give or take back rights on a rule context, for each
 * group and then each user. enqueue adds it only when rights are enabled and the current user is
 * an admin. renderBody records the owner's permission and the current user's resolved permission.
 * It then adds one nested step per subject. Each nested step offers add or delete actions per
 * right and publishes the changed permission through the Recorder. The nested steps read fields
 * set by renderBody, so they work only after this step has rendered.
 */
package app.rights.undo;

import app.account.AccountEntry;
import app.account.AccountModule;
import app.core.Context2;
import app.core.Permission;
import app.core.Right;
import app.entities.EntityManager;
import app.entities.Recorder;
import app.fields.FieldDefinitions;
import app.fields.SessionWriter;
import app.locale.account.Group;
import app.locale.account.Subject;
import app.locale.account.User;
import app.locale.account.UserDefaults;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.rule.RuleContext;
import app.text.phrase.Text;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class GrantRightsAction extends WrappedStep {
	/**
	 * Assigned in renderBody and read by the nested subject steps. oldRights supplies the rights
	 * iterated; newRights decides which absent rights can be added.
	 */
	private Permission oldRights;
	private Permission newRights;
	private final AccountModule rightSet;
	private final Recorder factory;
	private final RuleContext owner;

	public GrantRightsAction(Step parent, AccountModule revert, Recorder with, RuleContext property) {
		super(parent);
		this.rightSet = revert;
		this.factory = with;
		this.owner = property;
	}

	public static final void enqueue(Context2 c, Step parent, EntityManager manager, RuleContext ruleContext) {
		if (!manager.getSession().getConfiguration().isRightsEnabled())
			return;
		
		// isEnabled repeats this admin check when the step is later shown.
		if (!c.getUser().isAdmin())
			return;
		
		AccountModule rights = manager.getSession().getStore();
		c.getPage().newLine();
		c.getPage().addItem(new GrantRightsAction(parent, rights, manager.getTier(), ruleContext));
	}

	@Override
	protected void renderBody(Context2 c) {
		c.getPage().newLine();
		oldRights = getOwner().getPermission();
		oldRights.clear();
		// The current user's own permission: a subject can be given only rights the granting user
		// holds.
		newRights = getFactory().resolvePermission(c, getOwner(), c.getUser(), null);
		
		c.getPage().writeHeading(AccountEntry.DEFAULT_KIND.toText());

		for (Group g : getRightSet().listGroups()) {
			enqueueRight(c, g);
		}

		c.getPage().writeHeading(UserDefaults.userType.toText());

		for (User u : getRightSet().getAll()) {
			enqueueRight(c, u);
		}
	}

	protected void enqueueRight(Context2 c, final Subject subject) {
		c.getPage().addItem(new WrappedStep(this) {
			@Override
			protected void renderBody(Context2 c) {
				SessionWriter.emitTypedDecl(c, subject);
				// Resolved anew each time the subject step renders. Both actions change this same
				// object and publish it whole, so successive clicks build on each other.
				final Permission rights = getFactory().resolvePermission(c, getOwner(), subject, null);

				// Offer to remove rights the subject has, or to add rights only the current user has
				for (final Right r : (Iterable<Right>) oldRights.getRights()) {
					// A right the subject holds gets a delete action. A right only the current
					// user holds gets an add action. Any other right is not shown.
					if (rights.has(r)) {
						c.getPage().addItem(new ChainStep(this) {
							@Override
							protected void perform(Context2 c) {
								rights.remove(r);
								getFactory().publish(c, getOwner(), subject, rights);
							}

							@Override
							protected IconCode computeState() {
								return Icon2.DELETE;
							}
						});
						
						c.getPage().label(r);
					} else if (newRights.has(r)) {
						c.getPage().addItem(new ChainStep(this) {
							@Override
							protected void perform(Context2 c) {
								rights.add(r);
								getFactory().publish(c, getOwner(), subject, rights);
							}

							@Override
							protected IconCode computeState() {
								return Icon2.ADD;
							}
						});
						
						c.getPage().label(r);
					}
				}
			}
		}).label(subject);
	}

	protected Recorder getFactory() {
		return factory;
	}

	protected AccountModule getRightSet() {
		return rightSet;
	}

	protected RuleContext getOwner() {
		return owner;
	}

	@Override
	public boolean isEnabled(Context2 c) {
		return c.getUser().isAdmin();
	}

	@Override
	protected IconCode computeState() {
		return Icon2.RIGHTS;
	}

	@Override
	public Text getLabel() {
		return FieldDefinitions.share.toText();
	}
}
