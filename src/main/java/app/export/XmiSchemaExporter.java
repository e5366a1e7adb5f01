/*
 * Writes an XML Schema that describes the classes of an entity manager for XMI interchange.
 * createExportRecords opens the file, writes the schema root with the XSD and XMI namespaces,
 * imports the XMI schema and adds a package annotation. It then calls writeClass for each
 * accessible class before closing the root. writeClass emits a complex type whose choice lists the
 * field elements, followed by the XMI id and object attributes, one attribute per field, and a
 * top-level element of that type.
 */
package app.export;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.core.ErrorReporter;
import app.entities.EntityManager;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.commands.Action;
import app.text2.StringUtils;
import h.b.d.io.ByteSink;
import h.b.d.io.Storage;
import h.b.d.io.FileFormat;
import h.b.d.io.XmlDocumentWriter;
import ui.layout.step.Step;

public class XmiSchemaExporter extends BaseExporter {

	private final EntityManager packageModel;

	public XmiSchemaExporter(Step step, Storage target, EntityManager packageModel) {
		super(step, target, FileFormat.XMI);
		this.packageModel = packageModel;
	}

	/**
	 * Maps a primitive view to its XML schema type, or null if it has none.
	 */
	protected String toXsdType(AbstractPrimitiveView view) {
		// Matched by identity against members of the package model: a view owned by the presenter
		// maps to decimal, one owned by the view maps to date, and the other listed owners map to
		// string. Any other owner gives null, and writeClass then leaves that field out.
		if (view.getOwner() == getPackageModel().getBounds())
			return "xsd:string";
		else if (view.getOwner() == getPackageModel().getPresenter())
			return "xsd:decimal";
		else if (view.getOwner() == getPackageModel().getItems())
			return "xsd:string";
		else if (view.getOwner() == getPackageModel().getSource())
			return "xsd:string";
		else if (view.getOwner() == getPackageModel().getView())
			return "xsd:date";
		else if (view.getOwner() == getPackageModel().getColors())
			return "xsd:string";
		else
			return null;
	}

	protected EntityManager getPackageModel() {
		return this.packageModel;
	}

	protected String getPackageName(Context2 context) {
		// Uses the session name when a session exists, otherwise the default type.
		return (getPackageModel().getSession() != null ? getPackageModel().getSession().getName()
				: AbstractExporter.defaultType).render(context.getRenderContext());
	}

	@Override
	public boolean isEnabled(Context2 context) {
		if (!super.isEnabled(context)) {
			return false;
		}

		return true;
	}

	@Override
	protected String buildFileName(Context2 context) {
		String fileName = getPackageName(context);
		// An empty package name yields null as the file name.
		return StringUtils.isNullOrEmpty(fileName) ? null : fileName;
	}

	@Override
	protected Action getExportType() {
		return Action.EXPORT_FILE;
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		ByteSink sink;
		sink = getCurrentFolder().openFile(getFileName());
		if (!sink.isOpen()) {
			writeFileNameTitle(context);
			return null;
		}

		XmlDocumentWriter writer = new XmlDocumentWriter(sink, false);
		writer.writeHeader();

		writer.openWithTwoAttributes("xsd:schema", "xmlns:xsd", "http://www.w3.org/2001/XMLSchema", "xmlns:xmi",
				"http://www.omg.org/spec/XMI/20110701");
		writer.newLine();
		writer.emptyWithTwoAttributes("xsd:import", "namespace", "http://www.omg.org/spec/XMI/20110701",
				"schemaLocation", "XMI.xsd");
		writer.newLine();

		writer.openElement("xsd:annotation");

		// The package name is documented in its identifier form, matching the names used for
		// classes and fields.
		writer.writeTextElement("xsd:documentation", "PACKAGE: " + StringUtils.toJavaIdentifier(getPackageName(context)));

		writer.closeElement();

		for (Project cls : EntityManager.filterAccessible(getPackageModel(), context)) {

			this.writeClass(context, writer, cls);
		}

		writer.closeElement();

		writer.finish();

		if (ErrorReporter.enabled) {
			if (getCurrentFolder().getLastModified(getFileName()) == null) ErrorReporter.report();
		}

		return createStep();
	}

	/**
	 * Writes the complex type and element declaration of one class.
	 */
	protected void writeClass(Context2 context, XmlDocumentWriter writer, Project cls) {
		String name = StringUtils.toJavaIdentifier(cls.render(context.getRenderContext()));

		writer.openElement("xsd:annotation");

		writer.writeTextElement("xsd:documentation", "CLASS: " + name);

		writer.closeElement();

		writer.openWithAttribute("xsd:complexType", "name", name);

		writer.openWithTwoAttributes("xsd:choice", "minOccurs", "0", "maxOccurs", "unbounded");

		// First pass: each primitive field with a known type becomes an element that is nillable
		// unless the field has unicity. Each value field becomes an element typed by its target
		// context's name.
		for (FormElement field : cls.listFormElements(context))
		{
			String fname = StringUtils.toJavaIdentifier(field.render(context.getRenderContext()));

			if (field.asPrimitive() != null) {
				String type = this.toXsdType(field.asPrimitive());
				if (type != null) {
					writer.emptyWithThreeAttributes("xsd:element", "name", fname, "type", type, "nillable",
							field.hasUnicity() ? "false" : "true");
				}
			}
			else if (field.asValueField() != null) {
				{
					writer.emptyWithTwoAttributes("xsd:element", "name", fname, "type",
							StringUtils.toJavaIdentifier(field.asValueField().getContext().render(context.getRenderContext())));

				}
			}
		}

		// Allows XMI extension content inside the choice.
		writer.emptyWithAttribute("xsd:element", "ref", "xmi:Extension");

		writer.closeElement();

		// Every complex type carries the XMI id and the standard XMI object attribute group.
		writer.emptyWithAttribute("xsd:attribute", "ref", "xmi:id");

		writer.emptyWithAttribute("xsd:attributeGroup", "ref", "xmi:ObjectAttribs");

		// The second pass repeats the fields as attributes, optional when the field has unicity
		// and required otherwise. Value fields become IDREF when the field is root and IDREFS
		// otherwise, with the target name as reftype.
		for (FormElement field : cls.listFormElements(context))
		{
			{
				String fname = StringUtils.toJavaIdentifier(field.render(context.getRenderContext()));

				if (field.asPrimitive() != null) {
					String type = this.toXsdType(field.asPrimitive());
					if (type != null) {
						writer.emptyWithThreeAttributes("xsd:attribute", "name", fname, "type", type, "use",
								field.hasUnicity() ? "optional" : "required");

					}
				}
				else if (field.asValueField() != null) {
					writer.emptyWithFourAttributes("xsd:attribute", "name", fname, "type",
							field.isRoot() ? "xsd:IDREF" : "xsd:IDREFS", "reftype",
							StringUtils.toJavaIdentifier(
									field.asValueField().getContext().render(context.getRenderContext())),
							"use", field.hasUnicity() ? "optional" : "required");
				}
			}
		}

		writer.closeElement();

		// Declares a global element with the class name, typed by the complex type that was just
		// closed.
		writer.emptyWithTwoAttributes("xsd:element", "name", name, "type", name);
		writer.newLine();

	}
}
