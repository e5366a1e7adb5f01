/*
 * Steps through map markers one page at a time. The first resolve loads the exporter's markers and
 * finds the one whose timestamp equals the current item's id. The finder then picks the next
 * marker, and its element opens in a PageNode that defers a new MapItem anchored at that element,
 * so each page offers the step to the following one.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.ItemCollector;
import app.core.Context2;
import app.entities.EntityManager;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.MapLabel;
import geo.MarkerInfo;
import java.util.ArrayList;
import java.util.List;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public class MapItem extends RedirectStep {
	private final AbstractExporter exporter;
	private final Element current;
	/**
	 * Filled lazily by loadMarkers and then reused by this instance.
	 */
	private List<MarkerInfo> markers;

	public MapItem(Step parent3, AbstractExporter exporter) {
		this(parent3, exporter, null);
	}

	public MapItem(Step parent3, AbstractExporter exporter, Element currentItem) {
		super(parent3);
		this.exporter = exporter;
		this.current = currentItem;
	}

	@Override
	protected Step resolveRedirect(Context2 ctx) {
		loadMarkers(ctx);

		MarkerInfo currentMarker = null;
		if (getCurrent() != null) {
			for (MarkerInfo item : markers) {
				if (item.getTimestamp() == getCurrent().getId()) {
					currentMarker = item;
					break;
				}
			}
		}
		// With no current item, currentMarker stays null and the finder chooses the starting
		// marker.
		MarkerInfo item = ctx.getFinder().findNext(markers, currentMarker, null);
		if (item == null) {
			return getParent();
		}

		Element nextItem = getExporter().getElementById(item.getTimestamp());
		// A marker whose id the exporter cannot resolve also sends the user back to the parent
		// step.
		if (nextItem == null) {
			return getParent();
		} else {
			return new PageNode(getParent(), nextItem) {
				@Override
				protected void renderBody(Context2 ctx) {
					super.renderBody(ctx);
					ctx.output().addDeferred(new MapItem(getParent(), exporter, nextItem));
				}
			};
		}
	}

	protected void loadMarkers(Context2 ctx) {
		if (markers != null) {
			return;
		}

		markers = new ArrayList<>();
		ItemCollector.collectItems(getExporter(), ctx, markers);
	}

	protected AbstractExporter getExporter() {
		return exporter;
	}

	protected Element getCurrent() {
		return current;
	}

	protected EntityManager getEntityManager() {
		return exporter.getRegistry();
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		// Requires a match in the selection filter and a finder on the context, since
		// resolveRedirect calls it.
		if (!getEntityManager().getColors().getSelectionFilter().hasMatch(ctx)) {
			return false;
		}
		return ctx.getFinder() != null;
	}

	@Override
	public IconCode computeState() {
		return Icon2.MAP;
	}

	@Override
	public Text computeCommand() {
		return MapLabel.INSTANCE;
	}
}
