/*
 * Builds a GPX 1.1 file of waypoints from an exporter's records. For each visible project, every
 * form field with a place layer is read for every record, and each point that is set becomes one
 * wpt element. isEnabled walks the same projects and fields and allows the export once one field
 * has a place layer, without checking that any record holds a point. The XML elements close in
 * nesting order: each waypoint closes itself, and the gpx root closes last.
 */
package app.export;

import app.backup.transfer.AbstractExporter;
import app.commands.Action;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import h.b.d.io.Storage;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.maps.actions.PlaceLayer;
import geo.GeoPoint;
import h.b.d.io.FileFormat;
import h.b.d.io.XmlDocumentWriter;
import ui.layout.step.Step;

/**
 * Writes every place value of the binder as a GPX waypoint named after its record.
 */
public class GpxExport extends BaseExporter {

	private final AbstractExporter binder;

	public GpxExport(Step parent, Storage target, AbstractExporter binder) {
		super(parent, target, FileFormat.GPX);
		this.binder = binder;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		if (!super.isEnabled(context)) {
			return false;
		}
		// Returns on the first located field, so a registry whose visible projects have no place
		// fields disables the export.
		EntityManager registry = binder.getRegistry();
		for (Project project : EntityManager.filterVisible(registry, context)) {
			for (FormElement field : project.getFormElements(context)) {
				if (registry.getLocationType().placeOf(field) != null) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected Action getExportType() {
		return Action.EXPORT_FILE;
	}

	@Override
	protected String buildFileName(Context2 context) {
		return binder.getName().render(context.getLanguage());
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		XmlDocumentWriter out = new XmlDocumentWriter(getCurrentFolder().openFile(getFileName()), false);
		// An unopened file gets only the file name title, and null is returned.
		if (!out.isOpen()) {
			writeFileNameTitle(context);
			return null;
		}
		out.writeHeader();
		// The creator comes from metadata and is escaped because it is placed in an attribute
		// value.
		out.openWithThreeAttributes("gpx", "version", "1.1", "creator", XmlDocumentWriter.escapeXml(getMetadata().getCreator()),
				"xmlns", "http://www.topografix.com/GPX/1/1");
		EntityManager registry = binder.getRegistry();
		for (Project project : EntityManager.filterVisible(registry, context)) {
			for (FormElement field : project.getFormElements(context)) {
				PlaceLayer place = registry.getLocationType().placeOf(field);
				if (place == null) {
					continue;
				}
				// Records are listed again for each place field, so a record with two located
				// fields gives two waypoints that differ in their desc text.
				for (Element record : binder.copyElementPages(project)) {
					GeoPoint point = place.getValue2(context, record);
					// Records with no value for this place are skipped rather than written as
					// empty waypoints.
					if (GeoPoint.isUnset(point)) {
						continue;
					}
					out.newLine();
					out.openWithTwoAttributes("wpt", "lat", String.valueOf(point.getLatitude()), "lon", String.valueOf(point.getLongitude()));
					out.writeTextElement("name", AbstractItemNode.renderToString(record, context, true,
							registry.getView().getSelectionFilter()));
					// Joins the project and field names, so project Trips and field Start give
					// "Trips: Start".
					out.writeTextElement("desc", project.render(context.getLanguage()) + ": " + field.render(context.getLanguage()));
					out.closeElement();
				}
			}
		}
		out.newLine();
		// Closes the gpx root opened above.
		out.closeElement();
		out.close();
		return createStep();
	}
}
