/*
 * Entry step for importing a CSV file picked through the extension filter. nextStep checks that
 * the chosen file can be opened; if it cannot, it adds a footer and returns null. Otherwise it
 * hands over to an anonymous AbstractCsvImport whose reader factory reopens the same file by name.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.commands.Action;
import app.core.Context2;
import h.b.d.io.ByteStream;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.ImportLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

public class CsvImport extends ExtensionFilterAction {
	
	public static final FileFormat FORMAT = FileFormat.CSV;

	/**
	 * Help menu titled with the CSV format's name that lists the separator tip.
	 */
	public static final MenuNode csvOptions = new MenuNode(Phrases.fromCodec(FORMAT).toPlainText()) {
		protected void build() {
			addText(HelpTips.tipCsvSeparators);
		}
	};

	private final AbstractExporter source;

	public CsvImport(Step parent, Storage fileSource, AbstractExporter source) {
		super(parent, fileSource, FORMAT);
		this.source = source;
	}

	@Override
	protected MenuNode getPipeline() {
		return csvOptions;
	}	

	@Override
	protected Action getVerifier() {
		return Action.IMPORT_FILE;
	}

	@Override
	protected Text getOperationType() {
		return ImportLabel.INSTANCE;
	}

	@Override
	protected Step nextStep(Context2 context) {
		if (!getFileReader().isOpen()) {
			addFooter(context);
			return null;
		}
		return new AbstractCsvImport(getParent(), getSource(), getName()) {
			@Override
			protected ByteStream getReaderFactory() {
				return getFileReader();
			}
		};
	}

	/**
	 * Opens a new stream on every call, so the detection, sampling and import passes each read the
	 * file from the start.
	 */
	protected ByteStream getFileReader() {
		return getCurrent().openInputStream(getName());
	}

	protected AbstractExporter getSource() {
		return source;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.DOWNLOAD;
	}

	@Override
	public Text computeCommand() {
		return ImportLabel.INSTANCE;
	}

}
