/*
 * Imports delimited text rows into a project in two phases. onBeforeResolve guesses the separator
 * and header from the first line. While no reader exists, it samples up to 1001 records to build
 * one field definition per column. It also renders header, separator and ANSI controls, and
 * changing any of them drops the reader so the next pass rebuilds it. selectTarget returns a final
 * step whose resolveNext runs importRows, which replays every record into those fields and
 * resolves each row against the source. The reader's specific string carries the settings between
 * the two phases.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.data.field.FieldDefinition;
import app.data.field.FieldSet;
import app.editor.rules.Project;
import app.fields.FieldDefinitions;
import app.fields.StringAgreement;
import app.grid.cell.AbstractPrimitiveView;
import h.b.d.io.ByteStream;
import h.b.d.io.CsvReader;
import h.b.d.io.FileFormat;
import h.b.d.io.LineReader2;
import app.layout.handler.BooleanHandler;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.ui.menu.MenuNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import ui.layout.step.ChainStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

public abstract class AbstractCsvImport extends AbstractImportAction {

	static public final MenuNode csvOptions = new MenuNode() {
		protected void build() {
			addCommonTips(this);
			addExtraTips(this);
		}
	};

	/**
	 * Only these three characters are detected, and the separator choices are listed in this
	 * order.
	 */
	protected static final char[] SEPARATORS = new char[] { '\t', ';', ',' };

	public static Text headerLabel = new LocalizedText("header line", "ligne d'en-t\u00eate");

	protected boolean hasHeader;
	/**
	 * Set once the user touches the header toggle, so detection stops forcing hasHeader on.
	 */
	protected boolean headerOverridden;
	protected boolean separatorOverridden;
	protected boolean ansi;

	/**
	 * Null until the first onBeforeResolve; the separator choices appear only when it holds more
	 * than one character.
	 */
	private Set<Character> detectedSeparators;
	private char separator = ';';

	protected AbstractCsvImport(Step parent, AbstractExporter source, String name) {
		super(parent, source, name, FileFormat.CSV);
	}

	/**
	 * Returns true only when ensureSource created a new source, which makes selectTarget continue
	 * with a DelegatingTask.
	 */
	private boolean importRows(Context2 context) {
		// The stored settings replace the field values, e.g. "; ANSI header" gives ';', ansi true
		// and hasHeader true.
		if (getReader() != null && !StringUtils.isNullOrEmpty(getReader().getSpecific())) {
			String specific = getReader().getSpecific();
			setSeparator(specific.charAt(0));
			ansi = specific.contains("ANSI");
			hasHeader = specific.contains("header");
		}
		boolean flag = ensureSource(context);
		FieldSet output = CollectionUtils.first(getReader().getDefinitions());
		output.clearPendingChoice();
		Project target = output.getTarget();
		// A source with no element pages for the target is enabled only for the duration of this
		// import.
		boolean needsToggle = CollectionUtils.isEmpty(getSource().copyElementPages(target));
		if (needsToggle) {
			getSource().setEnabled(true);
		}
		LineReader2 reader = openStream(ansi);
		CsvReader csvReader = new CsvReader(reader, separator);
		Iterable<String> row;
		long index = 0;
		Map<AbstractPrimitiveView, Map<Object, Long>> batchCache = new HashMap<>();
		int count = 0;
		while ((row = csvReader.readRecord()) != null) {
			List<String> values = new ArrayList<>();
			CollectionUtils2.addAllFrom(values, row);
			if (values.isEmpty())
				continue;
			// With hasHeader set, the first non-empty record is skipped; count covers all
			// non-empty records, while index covers only data rows.
			if (count == 0 && hasHeader || values.isEmpty()) {
				count++;
				continue;
			}
			output.clearFieldState(context);
			index++;
			int position = 0;
			// Values map to fields by column position; extra values are ignored and surplus fields
			// keep the state left by clearFieldState.
			for (FieldDefinition definition : output.getFields()) {
				if (position >= values.size()) {
					continue;
				}
				definition.setFormattedValue(values.get(position));
				position++;
			}
			output.resolveChosen(context, getSource(), batchCache);
			count++;
		}
		reader.close();
		// A freshly built reader, not one reused from an existing project, marks the target
		// partial once it has imported 1000 or more data rows.
		if (!hasLoaded() && index >= 1000L)
			target.setPartial(true);
		if (needsToggle) {
			getSource().setEnabled(false);
		}
		output.clearChoice();
		return flag;
	}

	@Override
	protected final MenuNode getPipeline() {
		return csvOptions;
	}

	@Override
	protected void onBeforeResolve(Context2 context) {

		if (checkDuplicates(context))
			return;

		// Detection runs once per instance and survives resetReader, so the toggles rebuild the
		// reader without detecting again.
		if (detectedSeparators == null) {

			detectedSeparators = new HashSet<>();

			LineReader2 reader = openStream(ansi);

			String line = reader.readLine();
			if (!StringUtils.isNullOrEmpty(line)) {

				if (!headerOverridden) {
					hasHeader = true;
				}

				for (char chr : SEPARATORS) {
					if (line.indexOf(chr) >= 0) {
						detectedSeparators.add(chr);
					}
				}

				if (!separatorOverridden) {
					// Tab wins whenever it is present; comma or semicolon is chosen only when it
					// is the sole candidate, so a line containing both keeps the current separator
					// and the user picks one.
					if (detectedSeparators.contains('\t')) {
						setSeparator('\t');
					} else if (detectedSeparators.contains(',')
							&& detectedSeparators.size() == 1) {
						setSeparator(',');
					} else if (detectedSeparators.contains(';') && detectedSeparators.size() == 1) {
						setSeparator(';');
					}
				}

			}

			reader.close();

		}

		if (getReader() == null) {

			initReader();

			FieldSet management = getReader().addDefinition();
			management.setTarget(project);

			LineReader2 reader = openStream(ansi);
			CsvReader csvReader = new CsvReader(reader, getSeparator());

			Iterable<String> row;
			long i = 0;
			while (i <= 1000L && (row = csvReader.readRecord()) != null) {

				List<String> values = new ArrayList<>();
				CollectionUtils2.addAllFrom(values, row);
				if (values.isEmpty())
					continue;

				// Grows the field list to the widest row seen so far, e.g. rows of 3 then 5
				// columns end with 5 fields.
				int k = CollectionUtils.sizeOf(management.getFields());
				while (k < values.size()) {
					management.addField();
					k++;
				}

				int j = 0;
				for (FieldDefinition definition : management.getFields()) {

					if (j >= values.size()) {
						continue;
					}

					String value = values.get(j);

					if (!StringUtils.isNullOrEmpty(value)) {
						// When the first non-empty record is a header, each of its cells is merged
						// into the field as a StringAgreement instead of being collected as a
						// sample value.
						if (hasHeader && i == 0) {
							definition.getFieldValues().mergeFrom(new StringAgreement(context, value));
						} else {
							definition.collectValue(context, value);
						}
					}

					j++;

				}

				i++;

			}

			reader.close();

			// Read back by importRows, e.g. a tab separator, no ANSI and a header give "\t
			// header".
			String specific = getSeparator() + " " + (ansi ? "ANSI" : "") + " " + (hasHeader ? "header" : "");
			getReader().setSpecific(specific);

		}

		// Each toggle handler drops the reader so the next pass rebuilds the fields with the new
		// setting.
		context.getPanel().addToggle(this, headerLabel, new BooleanHandler() {
			@Override
			public boolean getValue() {
				return hasHeader;
			}

			@Override
			public void setValue(boolean value) {
				hasHeader = value;
				headerOverridden = true;
				resetReader();
			}
		});

		if (detectedSeparators.size() > 1) {

			context.getPanel().addHeading(FieldDefinitions.separator);
			for (char chr : SEPARATORS) {
				Text txt = Phrases.charToPhrase(chr);
				if (getSeparator() == chr) {
					context.getPanel().select(txt);
				} else {
					if (detectedSeparators.contains(chr)) {
						context.getPanel().addChoice(new ChainStep(this) {
							@Override
							protected void perform(Context2 context) {
								setSeparator(chr);
								separatorOverridden = true;
								resetReader();
							}
						}, txt);
					}
				}
			}
		}
		context.getPanel().endGroup();
		context.getPanel().addToggle(this, Phrases.ANSI_EXCEL, new BooleanHandler() {
			@Override
			public boolean getValue() {
				return ansi;
			}

			@Override
			public void setValue(boolean value) {
				ansi = value;
				resetReader();
			}
		});
		context.getPanel().endGroup();

		getReader().export(context, this, false);

	}

	@Override
	protected Step selectTarget(Context2 context) {

		context.getPanel().beginPanel();

		Step parent = getParent();
		return new ResolveStep(parent) {

			@Override
			protected Step resolveNext(Context2 context) {

				if (importRows(context)) {
					return new DelegatingTask(parent, getSource());
				} else {
					return parent;
				}

			}

			@Override
			public Text computeCommand() {
				return AbstractCsvImport.this.computeCommand();
			}

			@Override
			public boolean isFinal() {
				return true;
			}
			
		};

	}

	protected LineReader2 openStream(boolean ansi) {
		return getReaderFactory().createReader(ansi);
	}
	
	protected char getSeparator() {
		return separator;
	}

	protected void setSeparator(char separator) {
		this.separator = separator;
	}

	@Override
	protected boolean needsRefresh() {
		return true;
	}
	
	protected abstract ByteStream getReaderFactory();
	
	@Override
	public boolean isFinal() {
		return true;
	}

}
