/*
 * Abstract archive task that accepts only available files and, when finished, offers one link per
 * file of the current item whose name ends in the task's extension. Choosing a link sets that name
 * and builds the step again. With no match, it adds a zero-found message and calls the onNoMatches
 * hook.
 */
package app.sync.tasks;

import app.core.Context2;
import app.fields.FieldDefinitions;
import h.b.d.io.CacheStore;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public abstract class ExtensionFilterAction extends ArchiveTask {
	
	public ExtensionFilterAction(Step grand, Storage source, FileFormat type) {
		super(grand, source, type);
	}

	@Override
	protected boolean accepts(CacheStore file) {
		return file.isAvailable();
	}

	/**
	 * Empty by default; called only after the zero-found message was added.
	 */
	protected void onNoMatches(Context2 phase) {
		
	}
	
	@Override
	protected final void finish(Context2 context) {
		if (getCurrent() == null)
			return;
		
		boolean found = false;
		// The name is lowercased but the extension is not, so only a lowercase extension can
		// match: with ".csv", both "DATA.CSV" and "data.csv" match.
		for (final String name : getCurrent().listFiles())
			if (name.toLowerCase().endsWith(getExtension())) {
				found = true;
				context.getBuilder().addLink(new RedirectStep(this) {

					@Override
					protected Step resolveRedirect(Context2 count) {
						ExtensionFilterAction.this.setName(name);
						return ExtensionFilterAction.this.buildStep();
					}
					
				}, new PlainText(name));
			}
		
		if (!found) {
			context.getBuilder().addMessage(Phrases.zeroCount(Phrases.found(FieldDefinitions.file)));
			onNoMatches(context);
		}
	}

	@Override
	protected void process(Context2 count, CacheStore file) {
		count.getBuilder().addFile(file.getReadRequirement());
	}
	
	protected final void addFooter(Context2 context) {
		context.getBuilder().addMessage(Phrases.withFileAccessDenied(getExtension()));
	}

}
