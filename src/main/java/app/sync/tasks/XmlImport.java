/*
 * Entry step for importing an XML file picked through the extension filter. nextStep first asks
 * the opened stream whether it can handle a document whose callbacks ignore every event, so only
 * parseability is tested. On failure it adds a footer and returns null. Otherwise it gives an
 * XmlExportAction a provider that reopens the file by name.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.commands.Action;
import app.core.Context2;
import h.b.d.io.ByteStream;
import h.b.d.io.Document;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import h.b.d.io.StreamProvider;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.ImportLabel;
import ui.layout.step.Step;

public class XmlImport extends ExtensionFilterAction {

	public static final FileFormat FORMAT = FileFormat.XML;
	private final AbstractExporter source;

	public XmlImport(Step parent, Storage fileSource, AbstractExporter source) {
		super(parent, fileSource, FORMAT);
		this.source = source;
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

		if (!getCurrent().openInputStream(getName()).canHandle(new Document() {
			@Override
			public void endElement() {
				// nothing to do
			}

			@Override
			public void startElement(String name) {
				// nothing to do
			}

			@Override
			public void attribute(String name, String value) {
				// nothing to do
			}
		})) {
			addFooter(context);
			return null;
		}

		// The provider opens a fresh stream on each call, so the later step can read the file more
		// than once.
		return new XmlExportAction(getParent(), getSource(), new StreamProvider() {
			@Override
			public ByteStream openStream() {
				return getCurrent().openInputStream(getName());
			}
		}, getName());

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
