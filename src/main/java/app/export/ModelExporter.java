/*
 * Writes items of a report model as one XML or JSON document. Each item gets a small sequential
 * id, and written items are tracked so that later classes and links skip them. createExportRecords
 * opens the file, picks the writer from the folder type and writes a root element stamped with the
 * export date. It then calls exportClasses for each class: all accessible classes when there is no
 * selection, otherwise the classes of the selection before and after collectSelection widens it
 * through value fields. exportElement writes an item's header, primitive values and links, either
 * nesting linked items or referencing them by id. The id map, visited set and buffer persist
 * across calls on one instance.
 */
package app.export;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.ReportModel;
import app.commands.Action;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Identifier;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.entities.Timestamped;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.ui.labels.FormatLabel;
import app.ui.menu.MenuNode;
import app.layout.handler.BooleanHandler;
import app.settings.BooleanSetting;
import app.settings.LicenceSettings;
import app.settings.TextSetting;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.calendar.DateStyle;
import app.text2.CollectionUtil;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import h.b.d.selection.EnumSelector;
import h.b.d.io.ByteSink;
import app.io.DocumentWriter;
import h.b.d.io.Storage;
import h.b.d.io.FileFormat;
import app.io.JsonWriter;
import h.b.d.io.XmlDocumentWriter;
import ui.layout.step.Step;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class ModelExporter extends BaseExporter {

	private final ReportModel source;
	private final Project project;
	private final ExportList selection;
	/**
	 * Maps an element's id to its export id; see assignId for the numbering.
	 */
	private final Map<Long, Integer> idMap;
	/**
	 * Ids of elements already written by exportElement, checked before an element is written or
	 * nested again.
	 */
	private final Set<Long> visited;
	/**
	 * Output layout (TREE, LIST or ACCESS), defaulting to TREE; its current value steers the
	 * branches in exportClasses and exportElement.
	 */
	private final EnumSelector<ExportType> exportMode;
	private final TextSetting exportXmlMode;
	private final BooleanSetting useAnsi;
	/**
	 * Reused for the space-separated id list of ACCESS-mode links and cleared before each use.
	 */
	private final StringBuilder buffer;

	protected ModelExporter(Step step, Storage target, FileFormat folderType, ReportModel source, Project project,
			ExportList selection) {
		super(step, target, folderType);
		this.source = source;
		this.project = project;
		this.selection = selection;
		this.idMap = new HashMap<>();
		this.visited = new HashSet<>();
		this.exportMode = new EnumSelector<>(ExportType.class, new Identifier("xmlMode"), ExportType.TREE);
		this.exportXmlMode = new TextSetting("exportXMLMode");
		this.useAnsi = new BooleanSetting("useANSI");
		this.buffer = new StringBuilder();
	}

	/**
	 * Returns the same number for an element on every call. A new element gets the map size plus
	 * one, so the first three distinct elements get 1, 2 and 3.
	 */
	protected int assignId(Element item) {
		Integer id = idMap.get(item.getId());
		if (id == null) {
			id = Integer.valueOf(idMap.size() + 1);
			idMap.put(item.getId(), id);
		}
		return id.intValue();
	}

	protected void exportClasses(Context2 context, DocumentWriter writer, Project cls) {
		String currentClassName;
		boolean unprocessed = false;
		// Returns early when every element of the class is already visited, so that no empty class
		// header is written.
		for (Element item : getElements(cls)) {
			if (!visited.contains(item.getId())) {
				unprocessed = true;
				break;
			}
		}

		if (!unprocessed) {
			return;
		}

		boolean wroteHeader = false;
		// TREE and ACCESS always wrap the class, as a comment for an indenting writer or as an
		// element otherwise. LIST adds only a comment, and only for an indenting writer, so
		// wroteHeader records whether a closing call is owed below.
		if (((getExportMode() == ExportType.TREE)) || ((getExportMode() == ExportType.ACCESS))) {
			currentClassName = StringUtils
					.toJavaIdentifier(cls.getDefinition().getNameText().render(context.getRenderContext()));
			if (writer.isIndenting()) {
				writer.writeComment(currentClassName);
			} else {
				writer.openElement(currentClassName);
			}
			wroteHeader = true;
		} else if (getExportMode() == ExportType.LIST) {
			currentClassName = StringUtils
					.toJavaIdentifier(cls.getDefinition().getNameText().render(context.getRenderContext()));
			if (writer.isIndenting()) {
				writer.writeComment(currentClassName);
				wroteHeader = true;
			}
		}
		ExportList exports = new ExportList();
		for (Element item : getElements(cls)) {
			exports.add(item);
		}
		// Orders the class's elements by the class layout before they are written.
		exports.applyLayout(context, cls);
		if (writer.isIndenting()) {
			for (Element item : exports) {
				// Elements already nested under an earlier item are skipped here.
				if (visited.contains(item.getId())) {
					continue;
				}
				writer.flush();
				exportElement(context, writer, item, null);
				writer.startDocument();
			}
		} else {
			for (Element item : exports) {
				if (visited.contains(item.getId())) {
					continue;
				}
				exportElement(context, writer, item, null);
			}
		}

		// Closes whichever header was opened: endDocument pairs with the comment of an indenting
		// writer, closeElement with openElement.
		if (wroteHeader) {
			if (writer.isIndenting()) {
				writer.endDocument();
			} else {
				writer.closeElement();
			}
		}
		writer.newLine();
	}

	protected void exportElement(Context2 context, DocumentWriter writer, Element item, ValueField owner) {
		// Marked as visited before its fields are written, so a link leading back to this item,
		// reached while nesting, is referenced rather than nested again.
		visited.add(item.getId());
		Project cls = item.getSettings().getProject();
		String elementName = StringUtils
				.toJavaIdentifier(cls.getDefinition().getKeyText().render(context.getRenderContext()));
		// The identification code is the lock field value truncated to a whole number, so 12.7
		// becomes "12"; a missing value leaves it null.
		Double code = AbstractItemNode.getSummary(item).getLockField().getValue2(context, item);
		String identificationCode = code != null ? String.valueOf(code.longValue()) : null;
		Timestamped stamp = item.getRuleSet(context);
		Date modifiedAt = stamp != null ? stamp.getDate() : null;
		// The last change is formatted to the second using the ISO style's language; a missing
		// stamp or date leaves it null.
		String lastChange = modifiedAt != null
				? AbstractDateTimeFormatter.formatDate(context.getDateFormatter(),
						DateStyle.ISO.getLocale().getLanguage(), DateField2.SECOND, modifiedAt)
				: null;
		// TREE and LIST put the id, code, change date and, for classes with subtypes, the subtype
		// into attributes of the opening tag. ACCESS writes them as child text elements and leaves
		// out a null code or date.
		if (((getExportMode() == ExportType.TREE)) || ((getExportMode() == ExportType.LIST))) {
			if (cls.hasSubtypes()) {
				String subtype = StringUtils
						.toJavaIdentifier(item.getSettings().render(context.getRenderContext()));
				writer.openWithFourAttributes(elementName, "id", String.valueOf(assignId(item)),
						"identificationCode", identificationCode, "lastChange", lastChange, "subtype", subtype);
			} else {
				writer.openWithThreeAttributes(elementName, "id", String.valueOf(assignId(item)),
						"identificationCode", identificationCode, "lastChange", lastChange);
			}
		} else if (getExportMode() == ExportType.ACCESS) {
			writer.openElement(elementName);
			writer.writeTextElement("id", String.valueOf(assignId(item)));
			if (identificationCode != null) {
				writer.writeTextElement("identificationCode", identificationCode);
			}
			if (lastChange != null) {
				writer.writeTextElement("lastChange", lastChange);
			}

			if (cls.hasSubtypes()) {
				writer.writeTextElement("subtype",
						StringUtils.toJavaIdentifier(item.getSettings().render(context.getRenderContext())));
			}

		}
		writer.newLine();
		for (FormElement field : cls.getFormElements(context)) {
			// Fields with no value for this item produce no output at all.
			if (!field.hasValueFor(context, item)) {
				continue;
			}

			String exportName;
			String labelName;
			// An explicit export name serves as both the element name and the label name.
			// Otherwise the two come from the field's name and label texts, and a null result
			// after conversion falls back to "field".
			if (field.getExportName() != null) {
				labelName = exportName = StringUtils.toJavaIdentifier(field.getExportName());
			} else {
				exportName = StringUtils
						.toJavaIdentifier(field.getNameText().render(context.getRenderContext()));
				labelName = StringUtils
						.toJavaIdentifier(field.getLabelName().render(context.getRenderContext()));
			}

			if (exportName == null) {
				exportName = "field";
			}
			if (labelName == null) {
				labelName = "field";
			}

			AbstractPrimitiveView primitive = field.asPrimitive();
			ValueField link = field.asValueField();
			// A primitive field becomes one text element and is skipped when its label is null. In
			// TREE and LIST a link field is not followed when its owner is the field through which
			// this item was nested, which stops a nested item from pointing back at its parent
			// link.
			if (primitive != null) {
				String label = primitive.getLabel(context, item);

				if (label != null) {
					writer.writeTextElement(exportName, label);
					writer.newLine();
				}
			} else if (link != null && (((getExportMode() != ExportType.TREE)
					&& (getExportMode() != ExportType.LIST)) || (link.getOwner2() != owner))) {

				ExportList currentItems = new ExportList();

				for (Element subitem : link.getValueSubset(context, item)) {
					currentItems.add(subitem);
				}

				// Applies the link's options to the linked items before they are written.
				currentItems.applyOptions(context, link);

				// LIST never nests. With an indenting writer and a non-root link, each linked item
				// is written as an idref under a comment; otherwise each becomes an empty element
				// named after the field.
				if (getExportMode() == ExportType.LIST) {
					if (writer.isIndenting() && !link.isRoot()) {
						if (!currentItems.isEmpty()) {
							writer.writeComment(labelName);
							for (Element subitem : currentItems) {
								writer.flush();
								writer.writeTextElement("idref", String.valueOf(assignId(subitem)));
								writer.startDocument();
							}
							writer.endDocument();
						}
					} else {
						for (Element subitem : currentItems) {
							writer.emptyWithAttribute(exportName, "idref", String.valueOf(assignId(subitem)));
						}
					}
					writer.newLine();
				} else if ((getExportMode() == ExportType.TREE) || (getExportMode() == ExportType.ACCESS)) {
					boolean anyWritten = false;

					for (Element subitem : currentItems) {
						if (visited.contains(subitem.getId())) {
							anyWritten = true;
							break;
						}
					}
					// nest the referenced items in place unless one of them was already written
					if (link.hasOwnerFlag() && link.getOwner2().isRoot() && !anyWritten) {
						if (writer.isIndenting() && !link.isRoot()) {
							if (!currentItems.isEmpty()) {
								writer.writeComment(labelName);
								for (Element subitem : currentItems) {
									writer.flush();
									// Passing the link as owner lets the nested call skip fields
									// that lead back through this same link.
									exportElement(context, writer, subitem, link);
									writer.startDocument();
								}
								writer.endDocument();
							}
						} else {
							for (Element subitem : currentItems) {
								exportElement(context, writer, subitem, link);
							}
						}
					} else {
						// Not nested: TREE writes idrefs the same way LIST does. ACCESS joins the
						// ids into one text element, so items with ids 4 and 9 give "4 9", and
						// writes nothing when there are no items.
						if (getExportMode() == ExportType.TREE) {
							if (writer.isIndenting() && !link.isRoot()) {
								if (!currentItems.isEmpty()) {
									writer.writeComment(labelName);
									for (Element subitem : currentItems) {
										writer.flush();
										writer.writeTextElement("idref",
												String.valueOf(assignId(subitem)));
										writer.startDocument();
									}
									writer.endDocument();
								}
							} else {
								for (Element subitem : currentItems) {
									writer.emptyWithAttribute(exportName, "idref",
											String.valueOf(assignId(subitem)));
								}
							}

							writer.newLine();
						} else if (getExportMode() == ExportType.ACCESS) {

							buffer.setLength(0);

							for (Element subitem : currentItems) {
								if (buffer.length() > 0) {
									buffer.append(' ');
								}
								buffer.append(String.valueOf(assignId(subitem)));
							}
							if (buffer.length() > 0) {
								writer.writeTextElement(labelName, buffer.toString());
								writer.newLine();
							}

						}
					}
				}

			}

		}

		// Closes the element opened for this item at the top of the method.
		writer.closeElement();
		writer.newLine();

	}

	protected Project getRootClass() {
		return this.project;
	}

	protected ReportModel getSource() {
		return source;
	}

	/**
	 * Without a selection, all element pages of the class are copied from the source. With a
	 * selection, only selected items whose project is this class are returned, in selection order.
	 */
	protected Iterable<Element> getElements(Project cls) {
		Iterable<Element> exports;
		if (getSelection() == null) {
			exports = this.getSource().copyElementPages(cls);
		} else {
			LinkedList<Element> values = new ExportList();
			for (Element item : getSelection()) {
				if (item.getSettings().getProject() == cls) {
					values.add(item);
				}
			}
			exports = values;
		}

		return exports;
	}

	protected ExportList getSelection() {
		return this.selection;
	}

	protected EntityView getModelRepository() {
		return source.getEntityView();
	}

	protected ExportType getExportMode() {
		return this.exportMode.getCurrentValue();
	}

	// extends the selection by everything reachable through value fields
	protected void collectSelection(Context2 context) {

		Set<Element> collected = new HashSet<>();
		Set<ValueField> tested = new HashSet<>();
		Set<Element> open = new HashSet<>();
		CollectionUtil.addAll(open, getSelection());

		// Expands breadth-first. Each round adds the open items to the collected set and gathers
		// their not yet collected linked items as the next round. When a round finds nothing new,
		// the selection is replaced by everything collected. The method needs a non-null
		// selection, because it reads that selection and replaces its contents.
		while (true) {
			CollectionUtil.addAll(collected, open);
			Set<Element> nextOpen = new HashSet<>();
			for (Element element : open) {

				for (FormElement field : element.getSettings().getMatchingEntities(context)) {
					ValueField link = field.asValueField();
					if (link != null && !tested.contains(link.getOwner2())) {
						tested.add(link);
						for (Element linked : link.getValueSubset(context, element)) {
							if (!collected.contains(linked)) {
								nextOpen.add(linked);
							}
						}
					}
				}
			}
			if (nextOpen.isEmpty()) {
				this.selection.clear();
				this.selection.addAll(collected);
				return;
			}
			open = nextOpen;

		}

	}

	@Override
	public MenuNode getPipeline() {
		return MenuNode.withTitle(HelpTips.tipXmlReimport);
	}

	@Override
	protected void initSettings(Context2 context, Step page) {
		super.initSettings(context, page);
		context.getBuilder().startSection(FormatLabel.INSTANCE);

		LicenceSettings.checkLicence(context.getSettings(), context, page, this.exportXmlMode, this.exportMode);

		// Each toggle of the ANSI option is stored in the settings at once, so loadSettings can
		// restore it later.
		context.getBuilder().addHandler(page, Phrases.ANSI_EXCEL, new BooleanHandler() {

			@Override
			public boolean getValue() {
				return useAnsi.getEnabled();
			}

			@Override
			public void setValue(boolean value) {
				useAnsi.setEnabled(value);
				context.getSettings().storeSetting(useAnsi);
			}

		});
	}

	@Override
	public boolean isEnabled(Context2 context) {
		if (!super.isEnabled(context)) {
			return false;
		}

		// Without a selection the source must have content; with a selection, its items must not
		// be empty.
		if (getSelection() == null) {
			if (getSource().isEmptyFor(context, false)) {
				return false;
			}
		} else if (CollectionUtils.isEmpty(getSelection().getItems())) {
			return false;
		}

		return true;
	}

	@Override
	protected String buildFileName(Context2 context) {
		// The name is taken from the root class name, then the source name, then the default type.
		// An empty rendered name yields null.
		String fileName = (getRootClass() != null ? getRootClass().getNameText()
				: getSource() != null ? getSource().getName() : AbstractExporter.defaultType)
				.render(context.getRenderContext());
		return StringUtils.isNullOrEmpty(fileName) ? null : fileName;
	}

	@Override
	protected Action getExportType() {
		return Action.EXPORT_FILE;
	}

	@Override
	protected boolean loadSettings(Context2 context) {
		super.loadSettings(context);

		LicenceSettings.restoreAndApply(context.getSettings(), this.exportXmlMode, this.exportMode);
		context.getSettings().restoreSetting(useAnsi);

		return true;
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		ByteSink sink;
		sink = getCurrentFolder().openFile(getFileName());
		if (!sink.isOpen()) {
			writeFileNameTitle(context);
			return null;
		}

		final DocumentWriter writer;

		// Only the XML and JSON folder types get a writer, and the ANSI flag applies to XML alone;
		// any other type returns null.
		if (getFolderType() == FileFormat.XML) {
			writer = new XmlDocumentWriter(sink, useAnsi.getEnabled());
		} else if (getFolderType() == FileFormat.JSON) {
			writer = new JsonWriter(sink);
		} else {
			return null;
		}

		writer.writeHeader();

		// The root element is named after the source, or after the default type when the source
		// name renders empty, converted to a Java identifier.
		String clsName = getSource().getName().render(context.getRenderContext());
		if (StringUtils.isNullOrEmpty(clsName)) {
			clsName = AbstractExporter.defaultType.render(context.getRenderContext());
		}

		writer.newLine();
		writer.openWithAttribute(StringUtils.toJavaIdentifier(clsName), "exportDate",
				AbstractDateTimeFormatter.formatDate(context.getDateFormatter(), context.getLocale(),
						DateField2.MINUTE, context.getDateFormatter().getNow()));
		writer.newLine();

		if (getSelection() == null) {
			for (Project cls : EntityManager.filterAccessible(getModelRepository(), context)) {
				exportClasses(context, writer, cls);
			}
		} else {
			// Classes are kept in insertion order. Those of the original selection come first,
			// followed by any classes added by collectSelection, so the original classes are
			// exported first.
			Set<Project> classes = new LinkedHashSet<>();

			for (Element item : getSelection()) {
				classes.add(item.getSettings().getProject());
			}
			collectSelection(context);

			for (Element item : getSelection()) {
				classes.add(item.getSettings().getProject());
			}

			for (Project cls : classes) {
				exportClasses(context, writer, cls);
			}
		}

		writer.closeElement();
		writer.finish();

		// When error reporting is on, a file that has no modification time after writing is
		// reported.
		if (ErrorReporter.enabled) {
			if (getCurrentFolder().getLastModified(getFileName()) == null) ErrorReporter.report();
		}

		return createStep();
	}

	public ModelExporter(Step step, Storage target, FileFormat folderType, Project cls, ExportList selection) {
		// Takes the report model from the selection itself.
		this(step, target, folderType, selection.getSource(), cls, selection);
	}

	public ModelExporter(Step page, Storage target, FileFormat folderType, ReportModel source) {
		this(page, target, folderType, source, null, null);
	}

	public ModelExporter(Step page, Storage target, FileFormat folderType, Element item) {
		this(page, target, folderType, item.getModel(), item.getSettings().getProject(), new ExportList());
		// Starts a single-item export: the selection holds just this item, and createExportRecords
		// later widens it through collectSelection.
		selection.add(item);
	}

}
