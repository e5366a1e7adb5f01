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
	 * Adds markers of items of {@code n} to {@code markers}.
	 * @param n The item sets.
	 * @param q The context.
	 * @param markers The target list.
	 */
	public static void collectItems(ReportModel n, Context2 q, List<MarkerInfo> markers) {
		collectItemsFrom(n, q, markers, null);
	}
	
	/**
	 * Adds markers of items {@code from} to {@code markers}.
	 * @param n The item sets.
	 * @param q The context.
	 * @param markers The target list.
	 * @param from The elements applicable to draw, or <code>null</code> for all items of {@code n}.
	 */
	public static void collectItemsFrom(ReportModel n, Context2 q, List<MarkerInfo> markers, 
			Iterable<Element> from) {
		final EntityView e = n.getEntityView();
		for (final Project p : EntityManager.filterVisible(e, q)) {
			final List<PlaceLayer> layers = new ArrayList<PlaceLayer>();
			CollectionUtils2.copyInto(layers, 
				e.getColors().getSelectionFilter().getEntities(q, p));
			// Projects without place layers produce no markers.
			if (layers.isEmpty()) {
				continue;
			}
			for (final Element i : from == null ? n.copyElementPages(p) : from) {
				// Needed because a caller-supplied from may hold items of several projects.
				if (AbstractItemNode.dataSourceOf(i) != p) {
					continue;
				}
				// Each item gets one marker per layer that is allowed, applies and yields a point.
				for (final PlaceLayer layer : layers) {
					if (i.getSettings().isSelected(layer) == false) {
						continue;
					}
					if (layer.isAllowed(i) == false) {
						continue;
					}
					final GeoPoint v = layer.getValue2(q, i);
					if (GeoPoint.isUnset(v)) {
						continue;
					}
					final MarkerInfo mi = new MarkerInfo(v);
					// The timestamp field carries the element id.
					mi.setTimestamp(i.getId());
					mi.setName(AbstractItemNode.renderToString(i, q, false, 
						e.getColors().getSelectionFilter()));
					String desc = StringUtils.capitalizeFirst(i.getSettings().render(q.getLanguage()));
					// The layer name is appended only when several layers could mark the same
					// item.
					if (layers.size() > 1) {
						desc += " " + layer.render(q.getLanguage());
					}
					mi.setDescription(desc);
					final StringBuilder address = new StringBuilder();
					for (final String line : AbstractItemNode.collectDisplayStrings(i, q, e.getColors().getSelectionFilter())) {
						// Lines are joined by newlines with no leading separator.
						if (address.length() > 0) {
							address.append('\n');
						}
						address.append(line);
					}
					mi.setAddress(address.toString());
					markers.add(mi);
				}
			}
		}
	}

}
