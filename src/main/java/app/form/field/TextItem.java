package app.form.field;

import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.filter.Filter;
import app.form.option.AccessMode;
import app.layout.filter.AbstractItemNode;
import app.picture.ReportImageElement;
import h.b.d.io.ByteStream;
import h.b.d.io.FileTimestamps;
import java.io.File;
import app.favorite.RowKind;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.form.option.FieldType;
import app.form.option.TextCase;
import app.grid.cell.AbstractPrimitiveView;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.layout.filter.Element;
import app.layout.handler.StringHandler;
import app.backup.transfer.Toggleable;
import app.sort.SortOption;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import h.b.d.selection.EnumSelector;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.StyleApplier;
import app.text.phrase.Text;
import app.ui.labels.ContactLabel;

/**
 * A text field of a form: one or several lines of text, in a letter case, of a kind (plain, web
 * address, e-mail, phone, file, reference ...) that decides what opening it does.
 */
public class TextItem extends AbstractPrimitiveView<String> {

	/** The noun of the name field a new form starts with (AddOperation, FileDiagramAction list it as "Add 1 name"). */
	public static final Noun pathFilter = FieldDefinitions.name;

	/** The noun of the number of lines. */
	public static final Noun linesCount = FieldDefinitions.line;

	/** The noun of the maximum length. */
	public static final Noun lengthFilter = FieldDefinitions.length;

	private static final String VALUE_KEY = "value";

	private final EnumSelector<TextCase> format = new EnumSelector<>(TextCase.class, new Identifier("format"),
		TextCase.NONE);
	private final EnumSelector<FieldType> kind = new EnumSelector<>(FieldType.class, new Identifier("kind"),
		FieldType.NONE);
	private int lineCount = 1;
	private boolean bold;
	private boolean instantSearch;
	/** Whether the text may hold markup (bold, links ...) that is shown formatted. */
	private boolean markup;
	/** The longest text kept, 0 for no limit. */
	private int maxLength;
	/** The width of the field's cell in characters, 0 for the value's own width. */
	private int displayWidth;

	/**
	 * The folder a file field keeps in step with the records: the files under pathBegin whose
	 * names end in pathEnd, the picture field that shows each file, the date field that keeps its
	 * time, and the link and the text field that take the name of its folder.
	 */
	private String pathBegin;
	private String pathEnd;
	private ReportImageElement picturePathField;
	private AbstractPrimitiveView<?> modificationDateField;
	private ValueField parentField;
	private AbstractPrimitiveView<?> parentStringField;

	public TextItem(TextField field) {
		super(field);
		// The orders texts sort in (app.form.field.SortOrder); A_TO_Z, the first, is also the summary order.
		addSortOrder(SortOrder.A_TO_Z);
		addSortOrder(SortOrder.Z_TO_A);
		addSortOrder(SortOrder.WITH_DIGITS);
		addSortOrder(SortOrder.WITH_DIGITS_REVERSE);
	}

	// ---- presentation

	public TextItem setLinesCount(int lines) {
		this.lineCount = lines;
		return this;
	}

	public int getLinesCount() {
		return lineCount;
	}

	public boolean isMultiLine() {
		return lineCount > 1;
	}

	public TextItem setLineCount(int lines) {
		return setLinesCount(lines);
	}

	/** Long texts wrap onto several lines. */
	public TextItem enableWrapping() {
		if (lineCount < 2) {
			lineCount = 2;
		}
		return this;
	}

	public TextItem setMarkup(boolean markup) {
		this.markup = markup;
		return this;
	}

	public boolean supportsMarkup() {
		return markup;
	}

	/** A text has a value shown as text: its label, style and statistics options. */
	@Override
	protected boolean supportsPalette() {
		return true;
	}

	/** A text of limited length. */
	public boolean isLimited() {
		return maxLength > 0;
	}

	public TextItem setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		return this;
	}

	public TextItem setDisplayWidth(int width) {
		this.displayWidth = width;
		return this;
	}

	public TextItem setWidth(int width) {
		return setDisplayWidth(width);
	}

	@Override
	public Integer computeWidth(Context2 ctx, String value) {
		return displayWidth > 0 ? displayWidth : null;
	}

	/** The user may type into the field. */
	public TextItem markEditable() {
		setEditionPolicy(AccessMode.WRITE);
		return this;
	}

	public TextItem setFormat(TextCase textCase) {
		format.setCurrentValue(textCase);
		return this;
	}

	public TextCase getTextCase() {
		return format.getCurrentValue();
	}

	public TextItem asBold() {
		this.bold = true;
		return this;
	}

	public boolean isBold() {
		return bold;
	}

	public void markReadOnly() {
		setReadOnly();
	}

	/** A single-line field that is typed into directly in lists. */
	public boolean canEditInline() {
		return !isMultiLine() && isEditable();
	}

	/** Searching a list by this field starts while the user types. */
	public boolean isInstantSearch() {
		return instantSearch || kind.getCurrentValue() == FieldType.SEARCH;
	}

	// ---- kind

	public FieldType getDefaultEstimation() {
		return kind.getCurrentValue();
	}

	public FieldType getFieldType() {
		return kind.getCurrentValue();
	}

	private TextItem withKind(FieldType type) {
		kind.setCurrentValue(type);
		return this;
	}

	public TextItem withEmailKind() {
		return withKind(FieldType.EMAIL);
	}

	public TextItem withPhoneKind() {
		return withKind(FieldType.PHONE);
	}

	public TextItem withWebKind() {
		return withKind(FieldType.WEB);
	}

	public TextItem withPasswordKind() {
		return withKind(FieldType.PASSWORD);
	}

	public TextItem withMailingAddressKind() {
		return withKind(FieldType.MAILING_ADDRESS);
	}

	public TextItem withReferenceKind() {
		return withKind(FieldType.REFERENCE);
	}

	public TextItem withDocumentKind() {
		return withKind(FieldType.DOCUMENT);
	}

	public TextItem withFileKind() {
		return withKind(FieldType.FILE);
	}

	public TextItem withBarcodeKind() {
		return withKind(FieldType.BARCODE);
	}

	public TextItem withIpAddressKind() {
		return withKind(FieldType.IP_ADDRESS);
	}

	/** For a reference field, the kind of what it refers to: the key of its kind, else null. */
	public String getReferenceCategory() {
		if (kind.getCurrentValue() != FieldType.REFERENCE) {
			return null;
		}
		return kind.getCurrentValue().getKey().getValue();
	}

	/** What a reference field of the record refers to: its text. */
	public String getReferenceValue(Context2 ctx, Element element) {
		return readValue(ctx, element);
	}

	/** Empties the reference of the record. */
	public void clearReference(Element element) {
		clearValue(element);
	}

	// ---- folders and documents

	public String getPathBegin() {
		return pathBegin;
	}

	public String getPathEnd() {
		return pathEnd;
	}

	public ReportImageElement getPicturePathField() {
		return picturePathField;
	}

	public AbstractPrimitiveView<?> getModificationDateField() {
		return modificationDateField;
	}

	public ValueField getParentField() {
		return parentField;
	}

	public AbstractPrimitiveView<?> getParentStringField() {
		return parentStringField;
	}

	/**
	 * Loads the picture of the file the record's value names into the picture field: a document
	 * from the binder's documents, any other path from its folder. Nothing happens without a
	 * picture field, a path, or a readable file.
	 */
	public void loadPictureFromPath(Context2 ctx, Element element) {
		final String path = readValue(ctx, element);
		if (picturePathField == null || StringUtils.isNullOrEmpty(path) || ctx.getBarcodeCodec() == null) {
			return;
		}
		final File file = new File(path);
		final FileTimestamps folder = getFieldType() == FieldType.DOCUMENT ? ctx.getStorage().getLocalStore()
			: ctx.getStorage().openFolder(file.getParent());
		final String name = getFieldType() == FieldType.DOCUMENT ? path : file.getName();
		if (folder == null) {
			return;
		}
		final ByteStream input = folder.openInputStream(name);
		if (input == null) {
			return;
		}
		final byte[] bytes = new byte[(int) folder.sizeOf(name)];
		final int length = input.read(bytes);
		input.close();
		picturePathField.storeValue(ctx, element, ctx.getBarcodeCodec().decode(bytes, length, 1200, Integer.MAX_VALUE));
	}

	/** The name a document saved for the record starts with: the record's first line. */
	public String saveDocument(Context2 ctx, Element element) {
		return AbstractItemNode.renderToString(element, ctx, true, null);
	}

	// ---- values

	@Override
	protected String readValueFrom(Context2 ctx, RecordCursor input) {
		return input.getString();
	}

	@Override
	public String createFromAttributes(ValueReader reader) {
		return reader.getString(VALUE_KEY);
	}

	/** Text typed by the user: trimmed, in the field's case; empty text is no value. */
	@Override
	protected String parseValue(Context2 ctx, String text) {
		String trimmed = StringUtils.trimSafe(text);
		if (StringUtils.isNullOrEmpty(trimmed)) {
			return null;
		}
		if (maxLength > 0 && trimmed.length() > maxLength) {
			trimmed = trimmed.substring(0, maxLength);
		}
		return format.getCurrentValue().applyTo(trimmed);
	}

	@Override
	public String formatValue(Context2 ctx, String value) {
		return value == null ? null : format.getCurrentValue().applyTo(value);
	}

	@Override
	protected void writeValueTo(Context2 ctx, RecordWriter output, String value) {
		output.writeString(value);
	}

	@Override
	public void writeValue(ValueWriter writer, String value) {
		writer.setString(VALUE_KEY, value);
	}

	@Override
	public SortOption<String> createSummaryModel() {
		return SortOrder.A_TO_Z;
	}

	/** A project's filter group filters texts on words typed in (TextFieldBehavior). */
	@Override
	public Filter createFilter(Project project) {
		return new TextFieldBehavior(this);
	}

	/** The field's kind (plain, e-mail, phone, SMS, full name, device contact ...) is chosen among its settings. */
	@Override
	protected void addGeneralOptions(Context2 ctx, Step step, Project project, StyleApplier valueSetter) {
		super.addGeneralOptions(ctx, step, project, valueSetter);
		if (valueSetter == null) {
			kind.bind(ctx, step, FieldDefinitions.type);
		}
	}

	/**
	 * The text, edited in a text field bound to the holder. A device contact holds the phone's key of a contact:
	 * it is picked from the phone's contacts, and opened there once set.
	 */
	@Override
	protected void paintValue(Context2 ctx, Step step, final Holder<String> holder, boolean complete, boolean unique,
		Toggleable configuration, Element element) {
		if (getFieldType() == FieldType.DEVICE_CONTACT && ctx.getContactStore() != null) {
			ctx.getBuilder().addStep(new ChainStep(step) {
				@Override
				protected void perform(Context2 ctx2) {
					if (ctx2.getContactStore().isLoaded()) {
						ctx2.getContactStore().load(holder);
					}
				}

				@Override
				protected IconCode computeState() {
					return Icon2.ADDRESS_BOOK;
				}

				@Override
				protected Text computeCommand() {
					return ContactLabel.INSTANCE;
				}
			});
			if (!StringUtils.isNullOrEmpty(holder.getValue())) {
				ctx.getBuilder().addStep(new ChainStep(step) {
					@Override
					protected void perform(Context2 ctx2) {
						ctx2.getContactStore().open(holder.getValue());
					}

					@Override
					protected IconCode computeState() {
						return Icon2.OPEN;
					}

					@Override
					protected Text computeCommand() {
						return FieldType.DEVICE_CONTACT.getDescription();
					}
				});
			}
			return;
		}
		ctx.getBuilder().addTextField(new StringHandler(true) {
			@Override
			public String getValue() {
				return holder.getValue();
			}

			@Override
			public void setValue(String text) {
				holder.setValue(parseValue(ctx, text));
			}
		});
	}

	@Override
	protected String defaultValue(Context2 ctx) {
		return null;
	}

	@Override
	public String formatText(Context2 ctx, String value, boolean valueOnly, boolean finer, boolean exportNames, RowKind rowKind) {
		return formatValue(ctx, value);
	}

	// ---- definition

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		format.loadFromStore(reader);
		kind.loadFromStore(reader);
		Integer lines = reader.getInteger("lines");
		lineCount = lines == null ? 1 : lines;
		bold = reader.getFlag("bold");
		instantSearch = reader.getFlag("instant_search");
		markup = reader.getFlag("markup");
		Integer length = reader.getInteger("max_length");
		maxLength = length == null ? 0 : length;
		Integer width = reader.getInteger("display_width");
		displayWidth = width == null ? 0 : width;
		pathBegin = reader.getString("path_begin");
		pathEnd = reader.getString("path_end");
		picturePathField = reader.getObject("picture_field");
		modificationDateField = reader.getObject("modification_field");
		parentField = reader.getObject("parent_field");
		parentStringField = reader.getObject("parent_name_field");
	}

	@Override
	public void writeTo(ValueWriter writer, boolean minimal) {
		super.writeTo(writer, minimal);
		format.saveToStore(writer);
		kind.saveToStore(writer);
		if (lineCount != 1) {
			writer.setInteger("lines", lineCount);
		}
		if (bold) {
			writer.setBoolean("bold", Boolean.TRUE);
		}
		if (instantSearch) {
			writer.setBoolean("instant_search", Boolean.TRUE);
		}
		if (markup) {
			writer.setBoolean("markup", Boolean.TRUE);
		}
		if (maxLength > 0) {
			writer.setInteger("max_length", maxLength);
		}
		if (displayWidth > 0) {
			writer.setInteger("display_width", displayWidth);
		}
		if (pathBegin != null) {
			writer.setString("path_begin", pathBegin);
			writer.setString("path_end", pathEnd);
			writer.setObject("picture_field", picturePathField);
			writer.setObject("modification_field", modificationDateField);
			writer.setObject("parent_field", parentField);
			writer.setObject("parent_name_field", parentStringField);
		}
	}
}
