package app.sync.tasks;

import app.core.Context2;
import app.core.FallbackUserProxy;
import app.account.SystemUser;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.editor.selection.PageNode;
import app.editor.selection.FilterableListAction;
import app.editor.selection.SearchQueryDialog;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.StringHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.model.tree.ProjectModel;
import h.b.d.io.FileTimestamps;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.SearchLabel;
import app.ui.labels.TextLabel;
import app.text2.CollectionUtils;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a search through the projects of the candidate accounts.
 */
public abstract class AbstractSearch extends WrappedStep {
	/**
	 * Fixed at construction and exposed through isIncludeHidden for subclasses.
	 */
	private final boolean includeHidden;
	private String filterText;

	/**
	 * Create a search.
	 *
	 * @param parent        the parent menu
	 * @param includeHidden true to include hidden elements and projects
	 */
	protected AbstractSearch(Step parent, boolean includeHidden) {
		super(parent);
		this.includeHidden = includeHidden;
	}

	/**
	 * Create a search.
	 *
	 * @param parent the parent menu
	 */
	protected AbstractSearch(Step parent) {
		this(parent, false);
	}

	@Override
	protected void renderBody(final Context2 con) {
		con.getNavigator().setTitle(TextLabel.INSTANCE);

		con.getNavigator().addStringField(new StringHandler() {
			@Override
			public String getValue() {
				return filterText;
			}

			@Override
			public void setValue(String aString) {
				filterText = aString;
			}
		});
		con.getNavigator().addConfirmStep(new ChainStep(this) {
			@Override
			public IconCode getIcon() {
				return Icon2.CONFIRM;
			}

			@Override
			protected void perform(Context2 con) {
			}
		});

		// With a null or empty filter, only the field and confirm step are shown. No search runs
		// and no "none found" message is added.
		if (StringUtils.isNullOrEmpty(filterText)) {
			return;
		}

		int contentCount = 0;
		FileTimestamps store = con.getStorage().getTimestamps();
		for (AccountInfo nextVault : selectCandidates(con)) {
			// The limit is checked only before each account, and all of an account's results are
			// rendered. With maxItems 50 and 49 results so far, an account adding 20 gives 69, and
			// only the next account is skipped.
			if (contentCount > FilterableListAction.maxItems) {
				break;
			}
			if (!nextVault.hasPassword() || (isIncludeHidden() && nextVault.isRestricted())) {
				continue;
			}
			ProjectModel nextSystem = ProjectModel.createNew(store.locate(nextVault.getAccountName()),
					nextVault.getAccountName());
			// Each project is prepared and searched under a proxy context with a SystemUser, and
			// result redirects go to that proxy's navigator.
			Context2 replicaUser = new FallbackUserProxy(con, new SystemUser());
			nextSystem.processDocument(replicaUser);
			// Any Throwable from one project is swallowed so later accounts are still searched.
			// Results already counted before the failure stay counted.
			try {
				SearchQueryDialog dialog = new SearchQueryDialog(null, nextSystem, isIncludeHidden());
				dialog.createQueryField().handle(con, filterText);
				dialog.addEntries(replicaUser);

				replicaUser.getNavigator().setRoot(nextSystem);

				for (Element nextNode : dialog.getResultsFilter()) {
					addPage(replicaUser, nextVault.getAccountName(), nextNode.getId());
					AbstractItemNode.renderAll(replicaUser, nextNode);
					contentCount++;
				}
			} catch (Throwable t) {
				// a project that cannot be searched is skipped
			}
			// Runs for every prepared project, whether its search succeeded or threw.
			nextSystem.markFailed();
		}

		// Only reached with a non-empty filter, so the zero message means a real search found
		// nothing.
		if (contentCount == 0) {
			con.getNavigator().getMessages().add(Phrases.withNumber(0L));
		}
	}

	/**
	 * Add a redirect from the result.
	 *
	 * @param con         the parent context
	 * @param projectName the project
	 * @param pageId      the page identifier
	 */
	protected void addPage(Context2 con, final String projectName, final long pageId) {
		// The redirect resolves lazily. When chosen, it reopens the project by name and looks the
		// page up by id, instead of reusing the searched model. It returns to this search's
		// parent.
		final Step parentStep = getParent();
		con.getNavigator().addRedirect(new RedirectStep(parentStep) {
			@Override
			protected Step resolveRedirect(Context2 con) {
				FileTimestamps ts = con.getStorage().getTimestamps();
				final ProjectModel m = ProjectModel.createNew(ts.locate(projectName), projectName);
				m.processDocument(con);
				final Element f = m.findById(pageId);
				return new DelegatingTask(parentStep, m) {
					@Override
					protected Step createInnerTask() {
						return new PageNode(new ReminderTask(parentStep, m), f);
					}
				};
			}
		});
	}

	/**
	 * Select the candidates that have a password.
	 *
	 * @param con the parent context
	 * @return the usable candidates.
	 */
	protected Iterable<AccountInfo> selectCandidates(Context2 con) {
		// Accounts without a password are dropped here. isEnabled uses the same list, so the
		// search is disabled when no account has one.
		List<AccountInfo> candidates = new ArrayList<AccountInfo>();
		for (AccountInfo nextVault : getCandidates()) {
			if (!nextVault.hasPassword()) {
				continue;
			}
			candidates.add(nextVault);
		}
		return candidates;
	}

	/**
	 * A list of candidates available.
	 *
	 * @return a iterable of available nodes.
	 */
	protected abstract Iterable<AccountInfo> getCandidates();

	/**
	 * Check whether to include hidden elements and projects.
	 *
	 * @return true to include hidden entities.
	 */
	protected boolean isIncludeHidden() {
		return includeHidden;
	}

	@Override
	public boolean isEnabled(Context2 con) {
		return !CollectionUtils.isEmpty(selectCandidates(con));
	}

	@Override
	protected IconCode getIcon() {
		return Icon2.SEARCH;
	}

	@Override
	protected Text getLabel() {
		return SearchLabel.INSTANCE;
	}
}
