/*
 * Prints every accessible project as a chapter, followed by a three-column table of its records:
 * name, type and setting, with notes for special behaviour. The projects are copied into a list so
 * that their positions can be printed and looked up with indexOf. isEnabled gates the report on
 * there being visible entries, and the title joins the session name with the setting label.
 */
package app.report.labels;

import app.core.Context2;
import app.fields.FieldDefinitions;
import app.barcode.PixelGrid;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.Placement;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import ui.layout.step.Step;
import document.print.page.PageScale;
import document.print.page.ReceiptRenderer;
import document.print.page.TextAnchor;
import app.text.phrase.Labels;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.form.option.ViolationAction;
import app.enumeration.sort.ValueField;
import app.editor.rules.Project;
import app.backup.transfer.AbstractExporter;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a summary of all projects and their record definitions.
 */
public class SummaryRenderer extends BaseCalendarView {
	private final EntityManager summary;

	public SummaryRenderer(Step layoutStep,
						   Storage fontResource, FileFormat imageFormat, EntityManager summary) {
		super(layoutStep, fontResource, imageFormat);
		this.summary = summary;
	}

	/**
	 * Writes the text as a detail-level note.
	 */
	public static void writeNote(Context2 context,
								 ReceiptRenderer renderer, Text name) {
		// Rendered in the context language and placed alone at detail level.
		renderer.writeRaw(name.render(context.getLanguage()),
				HeadingLevel.DETAIL, null, renderer.getColor(), false,
				Placement.ALONE, false, FontVariant.NORMAL,
				TextDecoration.NORMAL, TextAnchor.None, null, null, null);
	}

	@Override
	protected String formatTitle(Context2 context) {
		// Falls back to the exporter's default type when the session has no name.
		final Text name = getSummary().getSession().getName() != null
				? getSummary().getSession().getName()
				: AbstractExporter.defaultType;

		return new TextSequence(name, FieldDefinitions.setting.getText())
				.render(context.getLanguage());
	}

	@Override
	protected void drawContent(Context2 context, ReceiptRenderer out) {
		out.writeHeader(getSummary().getSession().getName());

		final List<Project> projects = new ArrayList<Project>();
		// A list copy, so that indexOf below yields each project's position. If a record's context
		// is not among these projects, printTimestamp receives -1.
		CollectionUtils2.addAll(projects,
				EntityManager.filterAccessible(getSummary(), context));
		for (final Project project : projects) {
			// Each project ends the previous block and resets the form before starting its own
			// section.
			out.end();
			out.writeColumnsLeft();
			/* Start fresh form */
			out.reset();

			if (project.getGrid(context) != null)
				out.printCell(project.getGrid(context),
						PageScale.DOUBLE_SUMMARY);

			out.writeLabel(project, HeadingLevel.CHAPTER,
					out.getColor(), FontVariant.NORMAL);
			out.feedPaper();

			// The project's zero-based position in the accessible list.
			out.printAmount(projects.indexOf(project));
			out.cutPaper();

			/* Header row of the record table */
			out.writeColumns(25, 15, 0);
			TextAlignment alignment = TextAlignment.LEFT;
			out.writeSection(alignment, FormElement.NAME_KEY,
					null);
			out.feedPaper();

			out.writeSection(alignment, FieldDefinitions.type,
					null);
			out.feedPaper();

			out.writeSection(alignment,
					FieldDefinitions.setting.getText(),
					null);
			out.feedPaper();
			out.cutPaper();

			/* One row per record */
			for (final FormElement item : project.getRecords(context)) {
				// Rows use the same three column arguments as the header, so the cells line up.
				out.writeColumnsLeft(25, 15, 0);
				alignment = TextAlignment.LEFT;
				out.addSeparator(alignment);

				final PixelGrid main = item.getTextRenderer(context);
				if (main != null)
					out.printCell(main, PageScale.DOUBLE_SUMMARY);
				out.writeLabel(item);
				out.feedPaper();

				/* Type column */
				out.addSeparator(alignment);
				// Primitives show their owner's value type, and value fields show the default set
				// name, in plural form when multiple. An item with neither leaves the cell empty.
				if (item.getPrimitive() != null)
					out.writeLabel(item.getPrimitive().getOwner()
							.getValueType().getTextValue());
				else
					if (item.getValueField() != null)
						if (item.getValueField().isMultiple())
							out.writeLabel(ValueField.defaultSet.getPluralForms());
						else
							out.writeLabel(ValueField.defaultSet.getTextValue());
				out.feedPaper();

				/* Setting column */
				out.addSeparator(alignment);
				item.writeValue(context, out);
				// Value fields also name the project they point to and print that project's index.
				if (item.getValueField() != null) {
					out.writeLabel(item.getValueField().getContext(),
							HeadingLevel.NORMAL, out.getColor(),
							FontVariant.NORMAL);
					out.printTimestamp(projects
							.indexOf(item.getValueField().getContext()));
				}

				/* Notes */
				if (item.isDeleteMode())
					writeNote(context, out, FieldDefinitions.dependency);
				else if (item.getEditPolicy() == ViolationAction.WARN)
					writeNote(context, out, FieldDefinitions.validation);
				// At most one of the dependency and validation notes is written, with dependency
				// taking precedence. The calculation note is independent and appears for computed
				// primitives or calculated value fields.
				if (item.getPrimitive() != null
						&& item.getPrimitive()
								.getComputationPolicyIfAny() != null)
					writeNote(context, out, FieldDefinitions.calculation);
				else if (item.getValueField() != null
						&& item.getValueField().isCalculated())
					writeNote(context, out, FieldDefinitions.calculation);

				out.feedPaper();
				out.cutPaper();
			}

		}
	}

	@Override
	protected Text getTitle() {
		return getSummary().getSession().getName();
	}

	protected EntityManager getSummary() {
		return summary;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// Requires both the base check and at least one visible entry, while drawContent itself
		// lists the accessible projects.
		if (!super.isEnabled(context))
			return false;
		/* Only enabled when there is something to list */
		return !CollectionUtils
				.isEmpty(EntityManager.filterVisible(getSummary(), context));
	}

	@Override
	protected Text computeCommand() {

		return Labels.EXPORT;
	}

}
