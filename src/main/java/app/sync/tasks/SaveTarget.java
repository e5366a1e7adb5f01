package app.sync.tasks;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;
import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.text.phrase.Text;
import app.ui.labels.BackupText;
import app.ui.labels.CopyText;
import app.text2.CollectionUtils;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the binder files into a selected cache store.
 */
public class SaveTarget extends SelectStep {
	/**
	 * Null until a store is chosen. onBeforeResolve defaults it to the first candidate, and
	 * isConfirmed stays false while it is null.
	 */
	private String targetId;

	/**
	 * Create a copy.
	 *
	 * @param parent the parent menu
	 */
	public SaveTarget(Step parent) {
		super(parent);
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		// Defaults only when unset, so an earlier choice survives later resolves.
		if (targetId == null) {
			CacheStore first = CollectionUtils.firstOrNull(getCandidates(context));

			if (first != null) {
				targetId = first.getId();
			}
		}

		Iterable<CacheStore> stores = getCandidates(context);

		// The current target gets skipStep instead of a choice, so only the other stores are
		// offered as ways to switch the target.
		for (final CacheStore store : stores) {
			if (StringUtils.equalsNullSafe(targetId, store.getId())) {
				context.getNavigator().skipStep();
			} else {
				context.getNavigator().addStep(new ChainStep(this) {
					@Override
					protected void perform(Context2 con2) {
						targetId = store.getId();
					}
				});
			}
			store.applySession(context);
		}
	}

	@Override
	protected void collectItems(Context2 context, CommandList list) {
		Iterable<String> useFiles = new BinderFileNames(context.getStorage().getTimestamps()).listBinderFiles();
		list.addIfNonZero(CopyText.INSTANCE, CollectionUtils.countOf(useFiles), AbstractExporter.defaultType);
	}

	@Override
	public boolean isConfirmed(Context2 context) {
		return targetId != null;
	}

	@Override
	protected Step selectTarget(final Context2 context) {
		Iterable<CacheStore> all = getCandidates(context);
		CacheStore next = null;
		for (final CacheStore store : all) {
			if (StringUtils.equalsNullSafe(targetId, store.getId())) {
				next = store;
				break;
			}
		}
		// If the chosen store can no longer be read or written, it is no longer a candidate and
		// nothing is copied.
		if (next == null) {
			return null;
		}

		// copy every binder file into the selected store
		FileTimestamps timestamps = context.getStorage().getTimestamps();
		for (String sourceName : new BinderFileNames(timestamps).listBinderFiles()) {
			next.copyFrom(sourceName, timestamps.lookup(sourceName));
		}

		return null;
	}

	/**
	 * Rebuilt on every call in the workspace's store order, so one call can differ from the next.
	 * Stores that cannot be read or written are never included.
	 */
	protected Iterable<CacheStore> getCandidates(Context2 context) {
		List<CacheStore> candidates = new ArrayList<CacheStore>();
		for (final CacheStore store : context.getStorage().listFolders()) {
			if (!store.isAvailable() || !store.hasWriteAccess()) {
				continue;
			}
			candidates.add(store);
		}
		return candidates;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		return !CollectionUtils.isEmpty(getCandidates(context));
	}

	@Override
	public IconCode getIcon() {
		return Icon2.SAVE;
	}

	@Override
	protected Text getLabel() {
		return BackupText.INSTANCE;
	}
}
