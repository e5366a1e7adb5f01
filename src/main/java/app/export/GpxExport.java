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
import h.b.d.io.LineWriter;
import h.b.d.io.TextWriter;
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
		EntityManager registry = binder.getRegistry();
		for (Project project : EntityManager.projectsOf(registry, context)) {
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
		LineWriter out = new TextWriter(getCurrentFolder().openFile(getFileName()), false);
		if (!out.isOpen()) {
			writeFileNameTitle(context);
			return null;
		}
		out.writeLine("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.writeLine("<gpx version=\"1.1\" creator=\"" + getMetadata().getCreator() + "\" xmlns=\"http://www.topografix.com/GPX/1/1\">");
		EntityManager registry = binder.getRegistry();
		for (Project project : EntityManager.projectsOf(registry, context)) {
			for (FormElement field : project.getFormElements(context)) {
				PlaceLayer place = registry.getLocationType().placeOf(field);
				if (place == null) {
					continue;
				}
				for (Element record : binder.copyElementPages(project)) {
					GeoPoint point = place.getValue2(context, record);
					if (GeoPoint.isUnset(point)) {
						continue;
					}
					String name = AbstractItemNode.renderToString(record, context, true,
							registry.getView().getSelectionFilter());
					out.writeLine(waypoint(point, name, project.render(context.getLanguage()) + ": "
							+ field.render(context.getLanguage())));
				}
			}
		}
		out.writeLine("</gpx>");
		out.close();
		return createStep();
	}

	static String waypoint(GeoPoint point, String name, String description) {
		return "<wpt lat=\"" + point.getLatitude() + "\" lon=\"" + point.getLongitude() + "\"><name>"
				+ XmlDocumentWriter.escapeXml(name) + "</name><desc>" + XmlDocumentWriter.escapeXml(description)
				+ "</desc></wpt>";
	}
}
