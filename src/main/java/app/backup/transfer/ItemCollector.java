package app.backup.transfer;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityView;
import geo.GeoPoint;
import geo.MarkerInfo;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.maps.actions.PlaceLayer;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates markers for layers in items.
 */
public class ItemCollector {
	
	/**
	 * Adds markers of items of {@code model} to {@code markers}.
	 * @param model The item sets.
	 * @param context The context.
	 * @param markers The target list.
	 */
	public static void collectItems(ReportModel model, Context2 context, List<MarkerInfo> markers) {
		collectItemsFrom(model, context, markers, null);
	}
	
	/**
	 * Adds markers of items {@code from} to {@code markers}.
	 * @param model The item sets.
	 * @param context The context.
	 * @param markers The target list.
	 * @param from The elements applicable to draw, or <code>null</code> for all items of {@code model}.
	 */
	public static void collectItemsFrom(ReportModel model, Context2 context, List<MarkerInfo> markers, 
			Iterable<Element> from) {
		final EntityView view = model.getEntityView();
		for (final Project p : EntityManager.filterVisible(view, context)) {
			final List<PlaceLayer> layers = new ArrayList<PlaceLayer>();
			CollectionUtils2.copyInto(layers, 
				view.getColors().getSelectionFilter().getEntities(context, p));
			// Projects without place layers produce no markers.
			if (layers.isEmpty()) {
				continue;
			}
			for (final Element item : from == null ? model.copyElementPages(p) : from) {
				// Needed because a caller-supplied from may hold items of several projects.
				if (AbstractItemNode.dataSourceOf(item) != p) {
					continue;
				}
				// Each item gets one marker per layer that is allowed, applies and yields a point.
				for (final PlaceLayer layer : layers) {
					if (item.getSettings().isSelected(layer) == false) {
						continue;
					}
					if (layer.isAllowed(item) == false) {
						continue;
					}
					final GeoPoint point = layer.getValue2(context, item);
					if (GeoPoint.isUnset(point)) {
						continue;
					}
					final MarkerInfo marker = new MarkerInfo(point);
					// The timestamp field carries the element id.
					marker.setTimestamp(item.getId());
					marker.setName(AbstractItemNode.renderToString(item, context, false, 
						view.getColors().getSelectionFilter()));
					String desc = StringUtils.capitalizeFirst(item.getSettings().render(context.getLanguage()));
					// The layer name is appended only when several layers could mark the same
					// item.
					if (layers.size() > 1) {
						desc += " " + layer.render(context.getLanguage());
					}
					marker.setDescription(desc);
					final StringBuilder address = new StringBuilder();
					for (final String line : AbstractItemNode.collectDisplayStrings(item, context, view.getColors().getSelectionFilter())) {
						// Lines are joined by newlines with no leading separator.
						if (address.length() > 0) {
							address.append('\n');
						}
						address.append(line);
					}
					marker.setAddress(address.toString());
					markers.add(marker);
				}
			}
		}
	}

}
