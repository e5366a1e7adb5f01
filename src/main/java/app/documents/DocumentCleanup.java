/*
 * Deletes document files from the local store, either only those no source project refers to or,
 * when the checkbox is cleared, every document file. scan loads each source account's project and
 * collects every non-empty value of DOCUMENT-type items as a referenced file name. It then counts
 * the local document files and deletes the unreferenced ones, unless it is a dry run or a project
 * failed to load. A dry scan fills both cached counts, which drive the form note, the command list
 * and confirmation. Subclasses supply the accounts through getSources.
 */
package app.documents;

import app.core.Context2;
import app.core.FallbackUserProxy;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.model.tree.ProjectModel;
import app.account.SystemUser;
import app.sync.tasks.AccountInfo;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.UnusedLabel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.backup.transfer.AbstractExporter;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.HashSet;
import java.util.Set;

public abstract class DocumentCleanup extends SelectStep {

	/**
	 * Null until the first scan; each scan sets both counts, so one dry scan serves both
	 * getOrphanCount and getTotalCount.
	 */
	private Integer orphanCount;
	private Integer totalCount;
	/**
	 * True when the unused-only checkbox is cleared; selectTarget then deletes all document files
	 * instead of only unreferenced ones.
	 */
	private boolean paused;

	public DocumentCleanup(Step parent) {
		super(parent);
	}

	///////////////////////////////////////////////////////////
	// DEFAULT
	///////////////////////////////////////////////////////////

	@Override
	protected void onBeforeResolve(Context2 context) {
		// fields
		context.getForm().addCheckBox(this, UnusedLabel.INSTANCE, new BooleanHandler() {

			@Override
			public boolean getValue() {
				// The checkbox shows the inverse of paused, so checking it selects orphan-only
				// cleanup.
				return !paused;
			}

			@Override
			public void setValue(boolean value) {
				paused = !value;
			}
		});

		// getCount may trigger a dry scan here, which loads every source project.
		if (getCount(context) == 0) {
			context.getForm().addNote(Phrases.zeroCount(AbstractExporter.fallbackLabel));
		}
	}

	@Override
	protected void collectItems(Context2 context, CommandList data) {
		data.addIfNonZero(DeleteLabel2.instance, getCount(context), AbstractExporter.fallbackLabel);
	}

	@Override
	protected boolean isConfirmed(Context2 context) {
		// The step proceeds only when the count for the current mode is non-zero.
		return getCount(context) != 0;
	}

	@Override
	protected Step selectTarget(Context2 context) {
		if (!paused) {
			// The deleting scan collects references again instead of reusing the dry run. It
			// overwrites the cached counts, and those counts include the files it deleted.
			scan(context, false);
		} else {
			CacheStore store = context.getStorage().getLocalStore();

			// Unlike scan, this branch also deletes background files.
			for (String path : new DocumentNames(store).listNames()) {
				store.delete(path, true, true);
			}
		}

		return getParent();
	}


	///////////////////////////////////////////////////////////
	// FILELIST
	///////////////////////////////////////////////////////////

	protected int getTotalCount(Context2 context) {
		if (totalCount == null) {
			scan(context, true);
		}

		return totalCount;
	}

	protected int getCount(Context2 context) {
		// Toggling the checkbox only switches which cached count is returned; no rescan happens.
		if (!paused) {
			return getOrphanCount(context);
		} else {
			return getTotalCount(context);
		}
	}

	protected int getOrphanCount(Context2 context) {
		if (orphanCount == null) {
			scan(context, true);
		}

		return orphanCount;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// Disabled when there are no source accounts to collect references from.
		return !CollectionUtils.isEmpty(getSources());
	}

	protected void scan(Context2 context, boolean dryRun) {
		FileTimestamps localStore = context.getStorage().getLocalStore();

		// projects
		Set<String> references = new HashSet<>();
		boolean loadFailed = false;
		for (AccountInfo account : getSources()) {
			String projectPath = account.getAccountName();
			// The project file is looked up in the local store under the account name.
			ProjectModel projectData = ProjectModel.createNew(localStore.getFile(projectPath), account.getAccountName());

			// account
			FallbackUserProxy userProxy = new FallbackUserProxy(context, new SystemUser());

			try {
				// load
				projectData.processDocument(userProxy);

				// document fields
				EntityManager data = projectData.getRegistry();
				Iterable<Project> projectOriginals = EntityManager.filterAccessible(data, userProxy);

				// collect
				for (Project project : projectOriginals) {
					Iterable<TextItem> itemOriginals = FieldType.DOCUMENT.createItemFilter(data).getEntities(userProxy, project);
					for (TextItem item : itemOriginals) {
						// contained documents
						for (Element column : projectData.getElementPages(project)) {
							String value = item.getValue2(userProxy, column);
							if (!StringUtils.isNullOrEmpty(value)) {
								references.add(value);
							}

							// clean up
							AbstractItemNode.clearItemState(column, item);
						}
					}
				}
			} catch (Throwable e) {
				// projects that fail to load are skipped, and nothing is deleted in this scan
				loadFailed = true;
			}

			// clean up
			projectData.markFailed();
		}

		// list files
		orphanCount = 0;
		// Both counts restart at zero on each scan; totalCount includes background files, while
		// orphanCount excludes them.
		totalCount = 0;

		// local
		DocumentNames documentNames = new DocumentNames(localStore);

		// exclude background
		String backgroundPrefix = documentNames.buildPrefixedName("background");

		for (String fileName : documentNames.listNames()) {
			totalCount++;

			// Names starting with "document_background", as built by buildPrefixedName, count
			// toward the total but are never orphans and never deleted here.
			if (fileName.startsWith(backgroundPrefix)) {
				continue;
			}

			// used
			if (references.contains(fileName)) {
				// A matched reference is removed from the set once its file has been found.
				references.remove(fileName);
				continue;
			}

			// remove
			orphanCount++;
			// One failed project load blocks every deletion, because that project's references are
			// unknown and its files would otherwise look orphaned.
			if (!dryRun && !loadFailed) {
				localStore.delete(fileName, true, true);
			}
		}
	}

	///////////////////////////////////////////////////////////
	// labels
	///////////////////////////////////////////////////////////

	@Override
	public IconCode computeState() {
		return Icon2.DELETE;
	}

	@Override
	protected Text computeCommand() {
		return DeleteLabel2.instance;
	}

	///////////////////////////////////////////////////////////
	// helper
	///////////////////////////////////////////////////////////

	protected abstract Iterable<AccountInfo> getSources();
}
