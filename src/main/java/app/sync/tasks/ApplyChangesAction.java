/*
 * Lists the folders of a storage source and lets the user synchronize each writable one with the
 * app folder. renderBody first asks the source for access, then walks every listed folder except
 * the app folder itself. Folders that cannot be read or written appear as plain items carrying the
 * requirement that blocks them. Writable folders get a synchronize subtree and a count of their
 * binder files. After the list, the source adds its own steps, given a callback that clears the
 * folder id shared with FolderIdAction.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.backup.transfer.ReportModel;
import app.binder.FeatureCatalog;
import app.core.Context2;
import h.b.d.io.CacheStore;
import h.b.d.io.Storage;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.ui.labels.DeprecatedFeature;
import app.ui.labels.FolderLabel;
import app.ui.labels.SyncLabel2;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

public class ApplyChangesAction extends WrappedStep {

	/**
	 * Source whose folders are listed. Every use goes through the protected, non-final getFolder,
	 * so an override changes it everywhere here.
	 */
	private final Storage folder;
	/**
	 * Null when the two-argument constructor is used; it is passed unchanged to each per-folder
	 * step.
	 */
	private final ReportModel strategy;

	public ApplyChangesAction(Step parent, Storage folderSource) {
		this(parent, folderSource, null);
	}

	public ApplyChangesAction(Step parent, Storage folderSource, ReportModel strategy) {
		super(parent);
		this.folder = folderSource;
		this.strategy = strategy;
	}

	@Override
	protected void renderBody(Context2 context) {
		// Access is requested before the app folder and the folder list are read.
		getFolder().requestAccess(context, this);

		final CacheStore root = getFolder().getAppFolder();
		
		context.getBuilder().startSection(FolderLabel.INSTANCE);

		List<CacheStore> files = new ArrayList<>();
		CollectionUtils2.addAll(files, getFolder().listFolders());
		
		for (CacheStore store : files) {
			// the root itself is not listed
			if (StringUtils.equalsIgnoreCaseNullSafe(store.getId(), root.getId()))
				continue;
			// An unreadable folder is hidden entirely when its requirement is
			// DeprecatedFeature.instance; otherwise it is listed with that requirement and no
			// synchronize action.
			if (!store.isAvailable()) {
				if (store.getReadRequirement() == DeprecatedFeature.instance)
					continue;
				context.getBuilder().startItem();
				store.applySession(context);
				context.getBuilder().addLabel(store.getReadRequirement());
				continue;
			}

			if (!store.hasWriteAccess()) {
				context.getBuilder().startItem();
				store.applySession(context);
				context.getBuilder().addLabel(store.getWriteRequirement());
				continue;
			}
			
			// Only folders that are both readable and writable reach here. The detail below shows,
			// for example, 3 when the folder holds three binder files.
			context.getBuilder().addSubtree(createItemAction(getParent(), store, getStrategy()));
			store.applySession(context);

			BinderFileNames groups = new BinderFileNames(store);
			int count = CollectionUtils.size(groups.listBinderFiles());
			context.getBuilder().addDetail(Phrases.countOf(count, AbstractExporter.defaultType));
		}
		
		getFolder().addFolderSteps(context, this, new Runnable() {

			@Override
			public void run() {
				// Stores null as the folder id that FolderIdAction reads.
				FolderIdAction.writeFolderId(context.getAppSettings(), null);
			}
			
		});
	}

	@Override
	public MenuNode getExitCommand() {
		return getFolder().getMenu();
	}
	
	@Override
	public MenuNode getPipeline() {
		// Invisible sources point to the install items, visible ones to the cloud items.
		if (!getFolder().isVisible())
			return FeatureCatalog.installItems;
		return FeatureCatalog.cloudItems;
	}

	/**
	 * Hook for the per-folder step. The false argument is SynchronizeTask's download flag, which
	 * FolderIdAction instead takes from its caller.
	 */
	protected Step createItemAction(Step parent, CacheStore store, ReportModel strategy2) {
		return new SynchronizeTask(parent, getFolder().getAppFolder(), store, strategy2, false);
	}

	protected ReportModel getStrategy() {
		return strategy;
	}

	protected Storage getFolder() {
		return folder;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.SYNCHRONIZE;
	}

	@Override
	protected Text computeCommand() {
		return SyncLabel2.INSTANCE;
	}

}
