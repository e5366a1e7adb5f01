/*
 * Shows the entities from getEntities as map markers and opens the page of the one the user picks.
 * isEnabled requires a marker picker, a non-empty entity list, at least one matching project with
 * place layers in the selection filter, and at least one marker. resolveRedirect collects the
 * markers again, lets the user pick, and maps the pick back to an element by id.
 */
package app.editor.selection;

import app.core.Context2;
import app.backup.transfer.ItemCollector;
import app.backup.transfer.ReportModel;
import app.editor.rules.Project;
import geo.MarkerInfo;
import app.layout.filter.Element;
import app.maps.actions.PlaceLayer;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.MapLabel;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the entities' map markers and opens the chosen entity.
 */
public abstract class MapEntitiesAction extends RedirectStep {
	private final ReportModel map;
	
	
	public MapEntitiesAction(final Step parent, final ReportModel map) {
		super(parent);
		this.map = map;
	}
	
	@Override
	protected Step resolveRedirect(final Context2 ctx) {
		final ArrayList<MarkerInfo> markers = new ArrayList<>();
		final ExportList entities = getEntities();
		ItemCollector.collectItemsFrom(getMap(), ctx, markers, entities);
		// A cancelled pick returns null, which sends control back to the parent.
		final MarkerInfo selected = ctx.getMarkerPicker().pick(markers, null, null);
		if (selected == null)
			return getParent();
		// The marker's timestamp is used as the element id; an id with no matching element returns
		// to the parent.
		final Element element = getMap().getElementById(selected.getTimestamp());
		if (element == null)
			return getParent();
		return new PageNode(getParent(), element);
	}
	
	protected ReportModel getMap() {
		return map;
	}
	
	@Override
	public boolean isEnabled(final Context2 ctx) {
		if (ctx.getMarkerPicker() == null)
			return false;
		final ExportList entities = getEntities();
		if (entities.isEmpty())
			return false;
		boolean projectSelected = false;
		// Stops at the first project type that has any place layers; if no type has one, the
		// action is disabled.
		for (final Project entityType: entities.matchingFormats(ctx)) {
			final Iterable<PlaceLayer> sources = getMap().getEntityView().getColors().getSelectionFilter().getEntities(ctx, entityType);
			if (!CollectionUtils.isEmpty(sources)) {
				projectSelected = true;
				break;
			}
		}
		if (!projectSelected)
			return false;
		// collect points with entities
		final List<MarkerInfo> markers = new ArrayList<>();
		// Markers are collected here as well, so the action stays disabled when no entity yields a
		// point; resolveRedirect then collects them a second time.
		ItemCollector.collectItemsFrom(getMap(), ctx, markers, entities);
		if (markers.isEmpty())
			return false;
		return true;
	}
	
	@Override
	public IconCode computeState() {
		return Icon2.MAP;
	}
	
	@Override
	protected Text computeCommand() {
		return MapLabel.INSTANCE;
	}
	
	protected abstract ExportList getEntities();
	
}
