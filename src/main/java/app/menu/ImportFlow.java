/*
 * Picks an import step from the file name supplied with the context's stream provider. CSV and XML
 * files go to their own import steps, binder files are streamed into a freshly opened project
 * model, and account files go to AddAccountTask. Each branch first asks ProDecorators.tryPerform
 * for the matching action and yields null if it is refused. Binder and account imports are wrapped
 * in a download-style step that adds a footer before handing over. When no import step applies,
 * the flow falls back to a store-check page.
 */
package app.menu;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderStreamer;
import app.binder.BinderFeature;
import app.commands.Action;
import app.commands.ProDecorators;
import app.core.Context2;
import h.b.d.io.ByteStream;
import h.b.d.io.LineReader;
import h.b.d.io.BufferedLineReader;
import h.b.d.io.StreamProvider;
import app.model.tree.ProjectModel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sync.tasks.AbstractCsvImport;
import app.sync.tasks.AddAccountTask;
import app.sync.tasks.CsvImport;
import app.sync.tasks.DelegatingTask;
import app.sync.tasks.ImportTask;
import app.sync.tasks.StoreCheckPage;
import app.sync.tasks.XmlExportAction;
import app.sync.tasks.XmlImport;
import app.text.phrase.Text;
import app.ui.labels.ImportLabel;
import ui.layout.step.RedirectStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

public class ImportFlow extends ResolveStep {

	public ImportFlow() {
		super(null);
	}

	@Override
	protected Step resolveNext(Context2 ctx) {

		// Both paths end in resolveImport. Only when a first-run date exists is the news-to-read
		// setting reloaded from storage first.
		if (ctx.getSettings().getFirstRunDate().get() == null) {
			return resolveImport(ctx);
		}

		ctx.getSettings().restoreSetting(ctx.getSettings().getNewsToRead());

		return resolveImport(ctx);
		
	}

	protected Step resolveImport(Context2 ctx) {
		// The check page is both the parent of any import step and the fallback result, so
		// finishing or leaving an import returns to it.
		StoreCheckPage check  = new StoreCheckPage(null, false);
		Step step = buildImportItem(ctx, check, null);
		if (step != null) {
			ctx.getUi().addFooter();
			return step;
		}
		return check;
	}
	
	/**
	 * Returns null when there is no stream provider, the name matches no known format, or
	 * tryPerform refuses. The format tests run in order and the first match wins. target is passed
	 * only to the CSV and XML steps.
	 */
	public static Step buildImportItem(final Context2 ctx, final Step step, final AbstractExporter target) {
		final StreamProvider provider = ctx.getStreamProvider();
		if (provider == null) {
			return null;
		}
		final String fileName = ctx.getFileName();
		if (CsvImport.FORMAT.matchesFileName(fileName)) {
			if(!ProDecorators.tryPerform(ctx, step, Action.IMPORT_FILE)) {
				return null;
			}

			return new AbstractCsvImport(step, target, fileName){
				
				@Override
				protected ByteStream getReaderFactory() {
					// The stream is opened when the CSV step asks for it, not when the step is
					// built.
					return provider.openStream();
				}
			};
		}
		if (XmlImport.FORMAT.matchesFileName(fileName)) {
			if(!ProDecorators.tryPerform(ctx, step, Action.IMPORT_FILE)) {
				return null;
			}
			return new XmlExportAction(step, target, provider, fileName);
		}
		if (ImportTask.TYPE.matchesFileName(fileName)) {
			if(!ProDecorators.tryPerform(ctx, step, Action.IMPORT_BINDER)) {
				return null;
			}
			

			Step importStep = new RedirectStep(step) {

				@Override
				protected Step resolveRedirect(Context2 ctx) {
					// The stream is opened only when the redirect resolves. If the reader fails to
					// open, null is returned before any project model is opened.
					LineReader reader = new BufferedLineReader(provider.openStream());
					if (!reader.isOpen()) {
						return null;
					}
					AbstractExporter importer = ProjectModel.open(ctx, true);
					new BinderStreamer(importer).importBinder(ctx, reader);
					reader.close();
					// An empty import shuts the binder down, deletes its file and returns to the parent without
					// creating a task.
					if (!importer.hasItems()) {
						importer.shutdownAndDelete(false);
						return step;
					}
					// Only a non-empty import is processed and then handed to a DelegatingTask
					// under the original parent.
					importer.processDocument(ctx);

					return new DelegatingTask(step, importer);
				}

				public boolean isAutomatic() {
					return true;
				}
			};
			
			return ImportFlow.wrapWithDownload(step, importStep);
		}
		if (AddAccountTask.TYPE.matchesFileName(fileName)) {
			if(!ProDecorators.tryPerform(ctx, step, Action.IMPORT_BINDER)) {
				return null;
			}

			Step importStep = new AddAccountTask(step, provider);
			
			return ImportFlow.wrapWithDownload(step, importStep);
		}
		return null;
	}

	/**
	 * Builds a ResolveStep under parent with the download icon and the import label. When
	 * resolved, it adds a footer and goes straight to next.
	 */
	protected static Step wrapWithDownload(Step parent, final Step next) {
		return new ResolveStep(parent) {

			@Override
			protected Step resolveNext(Context2 ctx) {
				ctx.getUi().addFooter();
				return next;
			}

			@Override
			public IconCode computeState() {
				return Icon2.DOWNLOAD;
			}

			@Override
			protected Text computeCommand() {
				return ImportLabel.INSTANCE;
			}
			
		};
	}

	@Override
	public Text computeCommand() {
		return BinderFeature.bindersLabel;
	}

}
