/*
 * Lets the user delete account entries that look like duplicates. getDuplicates groups the active
 * entries by last-sync time and total byte size. It keeps the lowest-indexed entry of each group,
 * lists the rest, and caches that list for the life of the step. selected holds the entries the
 * user wants to keep. Each checkbox shows the inverse of that set, and only the duplicates that
 * are not kept are counted, confirmed and deleted from the app folder.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.backup.transfer.BinderIndex;
import app.core.Context2;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.DuplicatesText;
import app.ui.labels.RemoveDuplicatesPhrase;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

public class DuplicateSelection extends ConfirmStep {

	private final BinderIndex provider;
	private List<AccountInfo> duplicates;
	/**
	 * Duplicates the user chose to keep; it starts empty, so every duplicate is marked for
	 * deletion by default.
	 */
	private final Set<AccountInfo> selected;

	public DuplicateSelection(Step parent, BinderIndex provider) {
		super(parent, parent);
		this.provider = provider;
		selected = new HashSet<AccountInfo>();
	}

	@Override
	public void onBeforeResolve(Context2 context) {

		context.getPanel().addCaption(DuplicatesText.INSTANCE);

		context.getPanel().addCommand(new ChainStep(this) {
			@Override
			protected void perform(Context2 context) {
				// Inverts the keep set across all duplicates, e.g. keeping 1 of 3 becomes keeping
				// the other 2.
				for (AccountInfo item : getDuplicates()) {
					if (selected.contains(item)) {
						selected.remove(item);
					} else {
						selected.add(item);
					}
				}
			}
		});
		
		for (final AccountInfo info : getDuplicates()) {
			context.getPanel().addCheckbox(this, new BooleanHandler() {
				
				@Override
				public boolean getValue() {
					// Checked means delete: a box is ticked while its entry is not in the keep
					// set.
					return !selected.contains(info);
				}
				@Override
				public void setValue(boolean value) {
					if (value) {
						selected.remove(info);
					} else {
						selected.add(info);
					}
				}

			});
			context.getPanel().addTitle(info.getDisplayName()).withSubtitle(info.getAccountName());
		}

	}

	@Override
	protected void collectItems(Context2 context, CommandList list) {
		// The deletion count is duplicates minus kept entries, e.g. 5 found with 2 kept shows 3.
		list.addIfNonZero(DeleteLabel2.instance, CollectionUtils.sizeOf(getDuplicates()) - selected.size(), AbstractExporter.defaultType);
	}

	@Override
	protected boolean isConfirmed(Context2 context) {
		return CollectionUtils.sizeOf(getDuplicates()) - selected.size() > 0;
	}

	@Override
	protected void handleSelect(Context2 context) {

		for (AccountInfo item : getDuplicates()) {
			if (selected.contains(item)) continue;
			// Deletes each entry that is not kept from the app folder, by its account name.
			context.getStorage().getAppFolder().delete(item.getAccountName(), true, false);
		}
		
	}

	protected Iterable<AccountInfo> getDuplicates() {

		if (duplicates == null) {

			// Two-level map from last-sync time in milliseconds, then total byte size, to the
			// entries sharing both values.
			Map<Long, Map<Long, List<AccountInfo>>> structure = new HashMap<Long, Map<Long, List<AccountInfo>>>();

			for (AccountInfo info : getItems()) {

				long lastSeen = info.getLastSyncDate().getTime();

				Map<Long, List<AccountInfo>> inner = structure.get(lastSeen);

				if (inner == null) {

					inner = new HashMap<Long, List<AccountInfo>>();

					structure.put(lastSeen, inner);

				}

				long size = info.getTotalBytes();

				List<AccountInfo> mirrors = inner.get(size);

				if (mirrors == null) {

					mirrors = new ArrayList<AccountInfo>();

					inner.put(size, mirrors);

				}

				mirrors.add(info);

			}

			duplicates = new ArrayList<AccountInfo>();

			for (Long key : structure.keySet()) {

				Map<Long, List<AccountInfo>> inner = structure.get(key);

				for (Long k : inner.keySet()) {

					List<AccountInfo> com = inner.get(k);

					Collections.sort(com, new Comparator<AccountInfo>() {

						@Override
						public int compare(AccountInfo o1, AccountInfo o2) {

							// Entries whose names yield an index are sorted by it in ascending
							// order, and names without one go last, so the entry that is kept has
							// the lowest index.
							Integer index1 = BinderFileNames.parseIndex(o1.getAccountName());
							Integer index2 = BinderFileNames.parseIndex(o2.getAccountName());

							if (index1 == null) {
								if (index2 == null) {
									return 0;
								}
								return 1;
							}

							if (index2 == null) {
								return -1;
							}

							if (index1 < index2) return -1;
							if (index1 > index2) return 1;

							return 0;
						}
					});

					// Skips the first sorted entry of each group so one copy always remains; a
					// group of one adds nothing.
					boolean isFirst = false;

					for (AccountInfo info : com) {
						
						if (!isFirst) {
							isFirst = true;
							continue;
						}

						duplicates.add(info);
					}

				}

			}

		}

		return duplicates;

	}

	protected Iterable<AccountInfo> getItems() {
		return getProvider().getActiveEntries();
	}

	protected BinderIndex getProvider() {
		return provider;
	}

	@Override
	public boolean isEnabled(Context2 context) {

		boolean result = false;
		// Any failure while computing the duplicates simply leaves the step disabled.
		try {
			result = !CollectionUtils.isEmpty(getDuplicates());
		} catch (Throwable t) {
			// nothing to do
		}

		return result;
	}

	@Override
	public IconCode computeState() {
		return Icon2.DELETE;
	}
	
	@Override
	protected Text computeCommand() {
		return RemoveDuplicatesPhrase.INSTANCE;
	}


}
