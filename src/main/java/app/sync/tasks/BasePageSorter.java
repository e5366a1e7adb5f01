package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderIndex;
import app.backup.transfer.SearchHistory;
import app.core.Context2;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.model.tree.ProjectModel;
import app.text.phrase.Labels;
import app.text.phrase.Text;
import app.ui.labels.ChangeDateLabel;
import app.ui.labels.CreationDateLabel;
import h.b.d.io.FileTimestamps;
import ui.layout.step.RedirectStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The list of binders in the app's folder, sorted as the display settings say. Each entry opens its
 * binder (the root step), or, for a chooser, leads to the step the subclass builds for it.
 */
public abstract class BasePageSorter extends ResolveStep {

	/**
	 * How the binder list is ordered.
	 */
	public enum SortOrder {
		ALPHA(Labels.ALPHABETICAL_ORDER), MODIFIED(ChangeDateLabel.instance), CREATED(CreationDateLabel.INSTANCE);

		private final Text sortLabel;

		SortOrder(Text sortLabel) {
			this.sortLabel = sortLabel;
		}

		public Text getSortLabel() {
			return sortLabel;
		}

		/**
		 * Binders that support sync come first; then by name, or newest date first.
		 */
		Comparator<AccountInfo> comparator(final Context2 context) {
			return new Comparator<AccountInfo>() {
				@Override
				public int compare(AccountInfo left, AccountInfo right) {
					if (left.isSupportsSync() != right.isSupportsSync()) {
						return left.isSupportsSync() ? -1 : 1;
					}
					int result = 0;
					if (SortOrder.this == MODIFIED) {
						result = compareDates(right.getLastSyncDate(), left.getLastSyncDate());
					} else if (SortOrder.this == CREATED) {
						result = compareDates(right.getCreatedDate(), left.getCreatedDate());
					}
					if (result != 0) {
						return result;
					}
					return context.getCollator().compare(context.getLocale(),
							left.getDisplayName().render(context.getLanguage()),
							right.getDisplayName().render(context.getLanguage()));
				}
			};
		}

		private static int compareDates(Date left, Date right) {
			if (left == null || right == null) {
				return left == null ? (right == null ? 0 : -1) : 1;
			}
			return left.compareTo(right);
		}
	}

	/**
	 * Display settings of the list: order, the binder opened at launch, binders left out of sync.
	 */
	public static final SortSettings sortSettings = new SortSettings();

	/**
	 * Recently opened records of each binder.
	 */
	public static final SearchHistory noFilter = new SearchHistory();

	private final boolean chooser;
	private final boolean byFile;
	private final boolean writableOnly;
	private final boolean showPending;
	private final boolean direct;
	private boolean fallback;

	/**
	 * The binder files found in the app's folder; read on first use, refreshed on each visit.
	 */
	protected BinderIndex pageSet;

	/**
	 * @param parent       the parent step
	 * @param chooser      entries lead to the subclass's step instead of the binder's root step
	 * @param byFile       entries act on the file without opening it (createRedirect, wrapStep)
	 * @param writableOnly restricted binders are left out
	 * @param showPending  binders that could not be read are listed too
	 * @param direct       a list of one binder goes straight to it
	 */
	protected BasePageSorter(Step parent, boolean chooser, boolean byFile, boolean writableOnly,
			boolean showPending, boolean direct) {
		super(parent);
		this.chooser = chooser;
		this.byFile = byFile;
		this.writableOnly = writableOnly;
		this.showPending = showPending;
		this.direct = direct;
	}

	public static ExportList listRecent(AbstractExporter binder) {
		return noFilter.getRecentEntities(binder);
	}

	public static void removeRecent(AbstractExporter binder, Element element) {
		noFilter.forgetEntity(binder, element);
	}

	/**
	 * With an empty list the page goes back to its parent instead of showing nothing.
	 */
	protected final void markFallback() {
		fallback = true;
	}

	/**
	 * Drops the listing, so the next visit reads the folder again.
	 */
	protected void createBody() {
		pageSet = null;
	}

	/**
	 * True while the page is drawn as an ancestor of another page: then only its heading shows.
	 */
	protected boolean isHead(Context2 context) {
		return context.getWriter().isNested();
	}

	protected void onBeforeRender(Context2 context) {
	}

	@Override
	public Step resolveNext(Context2 context) {
		if (pageSet == null) {
			pageSet = new BinderIndex(context, context.getStorage().getTimestamps(), null);
		} else {
			pageSet.refresh(context);
		}
		if (isHead(context)) {
			return null;
		}
		onBeforeRender(context);

		List<AccountInfo> entries = listEntries(context);
		if (entries.isEmpty() && fallback) {
			return getParent();
		}
		if (direct && entries.size() == 1) {
			return createEntryStep(entries.get(0));
		}
		for (AccountInfo entry : entries) {
			context.getUi().addStep(createEntryStep(entry), entry.getDisplayName());
			if (entry.getError() != null) {
				context.getUi().addDetail(entry.getError());
			}
		}
		return null;
	}

	private List<AccountInfo> listEntries(Context2 context) {
		List<AccountInfo> entries = new ArrayList<AccountInfo>();
		for (AccountInfo entry : pageSet.getEntries()) {
			if (entry.isPending() && !showPending) {
				continue;
			}
			if (writableOnly && entry.isRestricted()) {
				continue;
			}
			entries.add(entry);
		}
		Collections.sort(entries, sortSettings.getSortOrder().comparator(context));
		return entries;
	}

	private Step createEntryStep(AccountInfo entry) {
		if (byFile) {
			return wrapStep(createRedirect(this, entry), entry);
		}
		return openAccount(this, entry);
	}

	/**
	 * Opens the binder of the entry when the step is followed.
	 */
	public Step openAccount(Step parent, final AccountInfo entry) {
		return new RedirectStep(parent) {
			@Override
			protected Step resolveRedirect(Context2 context) {
				FileTimestamps files = context.getStorage().getTimestamps();
				ProjectModel binder = ProjectModel.createNew(files.locate(entry.getAccountName()), entry.getAccountName());
				binder.processDocument(context);
				return chooser ? decorateSorted(getParent(), binder) : createRootStep(getParent(), binder);
			}
		};
	}

	/**
	 * The entries as listed (filtered and sorted when the page was last drawn).
	 */
	public Iterable<AccountInfo> getSource() {
		return pageIterable();
	}

	public Iterable<AccountInfo> pageIterable() {
		List<AccountInfo> entries = new ArrayList<AccountInfo>();
		if (pageSet == null) {
			return entries;
		}
		for (AccountInfo entry : pageSet.getEntries()) {
			if ((showPending || !entry.isPending()) && !(writableOnly && entry.isRestricted())) {
				entries.add(entry);
			}
		}
		return entries;
	}

	/**
	 * Every binder file found, readable or not.
	 */
	public Iterable<AccountInfo> getAccounts() {
		return pageSet == null ? new ArrayList<AccountInfo>() : pageSet.getEntries();
	}

	/**
	 * The step a chosen binder leads to in a chooser.
	 */
	protected Step decorateSorted(Step parent, AbstractExporter binder) {
		return createRootStep(parent, binder);
	}

	/**
	 * The binder's own first step: choose the user, then its main page.
	 */
	protected Step createRootStep(Step parent, AbstractExporter binder) {
		return new DelegatingTask(parent, binder);
	}

	/**
	 * For pages working on files: the step for one binder file.
	 */
	protected Step createRedirect(Step parent, AccountInfo entry) {
		return openAccount(parent, entry);
	}

	/**
	 * For pages working on files: wraps the step of one binder file.
	 */
	protected Step wrapStep(Step next, AccountInfo entry) {
		return next;
	}

}
