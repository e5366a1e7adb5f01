package app.export;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import h.b.d.io.Storage;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.picture.ReportImageElement;
import app.barcode.PixelGrid;
import h.b.d.io.DelimitedJoiner;
import h.b.d.io.FileFormat;
import app.text2.StringUtils;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A CSV table of records: one column per field of the project, one row per record. Link fields hold
 * the texts of the linked records; picture fields hold the picture's file name, and the pictures of
 * the written rows are saved next to the table.
 */
public abstract class TableExport extends CsvExporter {

	private final Storage target;
	private final List<Element> written = new ArrayList<>();

	protected TableExport(Step parent, Storage target) {
		super(parent, target);
		this.target = target;
	}

	/**
	 * Whether the field becomes a column.
	 */
	protected boolean includeItem(FormElement item) {
		return item.asPrimitive() != null || item.asValueField() != null;
	}

	/**
	 * True when the file is written in Windows-1252 (the ANSI option) rather than UTF-8.
	 */
	protected boolean getEncoding() {
		return isUseAnsi();
	}

	protected DelimitedJoiner getJoiner() {
		return createWriter();
	}

	/**
	 * Appends the columns of one project to a row: their names for the header, else the values of
	 * the item.
	 *
	 * @param header    true for the header row
	 * @param project   the project whose fields are written
	 * @param via       a link field left out (the one the project was reached through), or null
	 * @param visited   projects already written into this row; a project is written once
	 * @param item      the record, null for the header
	 * @param withLinks whether link fields become columns
	 */
	protected void collectRows(boolean header, Context2 context, Project project, ValueField via,
			Set<Project> visited, Element item, DelimitedJoiner writer, boolean withLinks) {
		if (!visited.add(project)) {
			return;
		}
		// A record met on several rows (a link table) has its pictures saved once.
		if (!header && item != null && !written.contains(item)) {
			written.add(item);
		}
		for (FormElement field : project.getFormElements(context)) {
			if (!includeItem(field) || (via != null && field == via)) {
				continue;
			}
			AbstractPrimitiveView<?> primitive = field.asPrimitive();
			ValueField link = field.asValueField();
			if (primitive == null && (link == null || !withLinks)) {
				continue;
			}
			if (header) {
				writeQuoted(context, writer, field);
			} else if (primitive instanceof ReportImageElement) {
				String name = pictureName(context, (ReportImageElement) primitive, item);
				writeText(writer, name == null ? null : StringUtils.toUnderscored(name) + FileFormat.JPG.getDotExtension());
			} else if (primitive != null) {
				writeText(writer, primitive.getLabel(context, item));
			} else {
				StringBuilder texts = new StringBuilder();
				for (Element linked : link.getValueSubset(context, item)) {
					String text = AbstractItemNode.renderToString(linked, context, true, null);
					if (text == null) {
						continue;
					}
					if (texts.length() > 0) {
						texts.append(", ");
					}
					texts.append(text);
				}
				writeText(writer, texts.toString());
			}
		}
	}

	/**
	 * Saves the pictures of the rows written so far into the folder of the table.
	 */
	protected void writePhotos(Context2 context) {
		for (Element item : written) {
			Project project = item.getSettings().getProject();
			for (FormElement field : project.getFormElements(context)) {
				if (!(field.asPrimitive() instanceof ReportImageElement)) {
					continue;
				}
				ReportImageElement picture = (ReportImageElement) field.asPrimitive();
				PixelGrid image = picture.getValue2(context, item);
				if (image == null) {
					continue;
				}
				new ImageExporter(this, target, image, pictureName(context, picture, item), false)
						.setFolder(context, getCurrentFolder());
			}
		}
		written.clear();
	}

	/**
	 * The name a record's picture is saved under: the field's file name formula, else the record's first line; null
	 * without a picture.
	 */
	private static String pictureName(Context2 context, ReportImageElement picture, Element item) {
		if (picture.getValue2(context, item) == null) {
			return null;
		}
		String name = picture.extractFileName(context, item);
		return StringUtils.isNullOrEmpty(name) ? AbstractItemNode.renderToString(item, context, true, null) : name;
	}
}
