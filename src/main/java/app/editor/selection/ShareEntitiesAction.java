/*
 * Collects the display lines of the entities and shares them. Without a connected sender, the
 * lines are written to a text file named after the first entity's type. With a sender, a single
 * entity gets one send step per recipient and then a general send step. Otherwise the whole text
 * is sent at once with no recipient. singleEntity selects singular or plural type names for the
 * file name and turns on the per-recipient steps.
 */
package app.editor.selection;

import app.core.Context2;
import app.core.ErrorReporter;
import app.editor.rules.Project;
import app.export.BaseExporter;
import app.fields.AgreementSource;
import h.b.d.io.ByteSink;
import h.b.d.io.FileFormat;
import h.b.d.io.LineWriter;
import h.b.d.io.TextWriter;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextEntry;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.Other;
import app.ui.labels.ShareLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the entities' display text through the context output, or exports it
 * as a text file when no writable output is available.
 */
public class ShareEntitiesAction extends ResolveStep {
	private final Project entityType;
	private final ExportList entities;
	private final boolean singleEntity;

	
	protected ShareEntitiesAction(final Step parent, final Project dataSource, final ExportList elements, final boolean singleEntity) {
		super(parent);
		this.entityType = dataSource;
		this.entities = elements;
		this.singleEntity = singleEntity;
	}


	@Override
	protected Step resolveNext(final Context2 ctx) {
		// Applies the project's layout to the list before its display strings are read.
		entities.applyLayout(ctx, entityType);
		final List<String> records = new ArrayList<>();
		// lineBreak tells whether the previous entity produced any line. For example, A with two
		// lines followed by B with one gives A1, A2, an empty line, B1. An entity with no lines
		// adds nothing and leaves no empty line behind it.
		boolean lineBreak = false;
		for (final Element item: getEntities().getItems()) {
			if (lineBreak)
				records.add("");
			lineBreak = false;
			for (final String lines: AbstractItemNode.collectDisplayStrings(item, ctx, null)) {
				records.add(lines);
				lineBreak = true;
			}				
		}
		boolean openMail = false;
		// A missing or disconnected sender falls back to a TXT export into the context's storage.
		if (ctx.getSender() == null || !ctx.getSender().isConnected()) {
			return new BaseExporter(getParent(), ctx.getStorage(), FileFormat.TXT) {
				@Override
				protected String buildFileName(final Context2 ctx) {
					final Element element = getEntities().getFirst();
					final AgreementSource formatter = element.getSettings().getTypeName();
					final String fileName = formatField(ctx, formatter);
					// An empty type name falls back to the name of the default style.
					return StringUtils.isNullOrEmpty(fileName) ? formatField(ctx, AbstractItemNode.defaultStyle) : fileName;
				}
				@Override
				protected Step createExportRecords(final Context2 ctx) {
					final ByteSink sink = getCurrentFolder().openFile(getFileName());
					// If the file did not open, writeFileNameTitle is called and the step resolves
					// to null.
					if (!sink.isOpen()) {
						writeFileNameTitle(ctx);
						return null;
					}
					final LineWriter out = new TextWriter(sink, false);
					for (final String line: records)
						out.writeLine(line);
					out.close();
					// With ErrorReporter.enabled, a written file that cannot be found is reported.
					if (ErrorReporter.enabled)
						if (getCurrentFolder().getLastModified(getFileName()) == null) ErrorReporter.report();
					return getParent();
				}
			};
		}
		else {
			// Every line ends with a newline, including the last one.
			final StringBuilder line = new StringBuilder();
			for (final String record: records) {
				line.append(record);
				line.append('\n');
			}
			// Each recipient gets its own step, labelled with its key and captioned with its text;
			// openMail records that at least one such step was added.
			if (isSingleEntity()) {
				// one share step per recipient of the entity
				for (final TextEntry entry: AbstractItemNode.collectRecipients(ctx, CollectionUtils.firstOf(getEntities().getItems()))){
					openMail = true;
					ctx.getSteps().addStepThen(new ChainStep(this) {
						@Override
						protected void perform(Context2 ctx) {
							// Each step captures its own recipient key and sends the full text to
							// it.
							ctx.getSender().send(line.toString(), entry.getKey());
						}
					}, new PlainText(entry.getKey()));
					ctx.getSteps().addCaption(entry.getText());
				}
			}
			// With no recipient steps, the text is sent at once with no recipient and control
			// returns to the parent.
			if (!openMail) {
				ctx.getSender().send(line.toString(), null);
				return getParent();
			}
			else {
				final String message = line.toString();
				// With recipient steps, one more step sends the text with no recipient, using
				// Other.instance as its fallback, and this step resolves to null.
				ctx.getSteps().appendStep(new ChainStep(this) {
					@Override
					protected void perform(Context2 ctx) {
						ctx.getSender().send(message, null);
					}
				}).setFallback(Other.instance);
				return null;
			}
		}
	}

	protected ExportList getEntities() {
		return entities;
	}
	
	protected boolean isSingleEntity() {
		return singleEntity;
	}

	
	protected String formatField(final Context2 ctx, final AgreementSource formatter) {
		// Uses singular forms for a single entity and plural forms otherwise, rendered in the
		// context's language.
		return (isSingleEntity() ? formatter.getForms() : formatter.getPluralForms()).render(ctx.getLanguage());
	}

	@Override
	public boolean isEnabled(final Context2 ctx) {
		// Enabled when the list holds at least one item.
		return !CollectionUtils.isEmpty(entities.getItems());
	}
	
	@Override
	public IconCode computeState() {
		return Icon2.SHARE;
	}
	
	@Override
	public Text computeCommand() {
		return ShareLabel.INSTANCE;
	}

	
	public ShareEntitiesAction(final Step parent, final Project dataSource, final ExportList elements) {
		this(parent, dataSource, elements, false);
	}
	
	public ShareEntitiesAction(final Step parent, final Element element) {
		// Wraps the element in a new list and marks it single, which selects singular names and
		// turns on the per-recipient steps.
		this(parent, AbstractItemNode.dataSourceOf(element), new ExportList().addItem(element), true);
	}
	
}
