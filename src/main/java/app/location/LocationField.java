/*
 * A selectable step that works out an address from an element's location and can store it in a
 * text item. loadValue takes the first entity from the selection filter for the element's data
 * source, reads a geo point from it, and resolves the point to text through the context's reader.
 * It then shows that text, or an empty-result error. applySelection writes the found text to the
 * text item and returns to the parent step. isEnabled requires a reader, at least one selected
 * entity, and pages in the report.
 */
package app.location;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.entities.EntityView;
import app.form.field.TextItem;
import geo.GeoPoint;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.maps.actions.PlaceLayer;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.AddressLabel;
import app.ui.labels.CalculateLabel;
import app.ui.labels.EmptyLabel;
import app.ui.labels.ResultLabel;
import app.ui.labels.UpdateLabel;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public class LocationField extends SelectStep {

	public LocationField(Step parent, Element element, TextItem textItem) {
		super(parent);
		this.element = element;
		this.textItem = textItem;
	}

	private PlaceLayer placeLayer;
	private String value;
	private final Element element;
	private final TextItem textItem;

	@Override
	protected void loadValue(Context2 ctx) {
		// value is cleared first so that a failed lookup leaves hasValue false instead of keeping
		// an earlier address.
		value = null;
		// This is the same query that isEnabled checks for emptiness, and only its first entity is
		// used.
		placeLayer = CollectionUtils.first(getEntityView().getColors().getSelectionFilter().getEntities(ctx, AbstractItemNode.dataSourceOf(getElement())));
		ctx.getBuilder().startAndAddText(ResultLabel.INSTANCE);
		GeoPoint point = placeLayer.getValue2(ctx, element);
		// An unset point or an empty resolved text both leave value null, which shows the error
		// and makes hasValue return false.
		if (!GeoPoint.isUnset(point)) {
			String text = ctx.getReader().resolve(point);
			if (!StringUtils.isNullOrEmpty(text)) {
				value = text;
			}
		}
		if (StringUtils.isNullOrEmpty(value))
			ctx.getBuilder().addError(EmptyLabel.INSTANCE);
		else {
			ctx.getBuilder().resetStateNoFlag().addBoldText(value);
		}
	}
	
	@Override
	protected void fillCommands(Context2 ctx, CommandList commands) {
		commands.addComposite(UpdateLabel.INSTANCE, TextItem.pathFilter.toText());
	}

	@Override
	protected boolean hasValue(Context2 ctx) {
		return value != null;
	}

	@Override
	protected Step applySelection(Context2 ctx) {

		// The resolved text is stored for this element, and control then goes back to the parent
		// step.
		textItem.storeValue(ctx, element, value);
		return getParent();
	}

	protected ReportModel getReport() {
		return element.getModel();
	}

	protected Element getElement() {
		return element;
	}
	
	protected EntityView getEntityView() {
		return element.getModel().getEntityView();
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		if (ctx.getReader() == null) return false;
		if (CollectionUtils.isEmpty(getEntityView().getColors().getSelectionFilter().getEntities(ctx, AbstractItemNode.dataSourceOf(getElement())))) return false;
		if (getReport().hasNoPages(ctx, false))
			return false;
		return true;
	}
	
	@Override
	public Object getKey() {
		return AddressLabel.INSTANCE;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.GPS;
	}

	@Override
	protected Text computeCommand() {
		return new TextSequence(CalculateLabel.INSTANCE, AddressLabel.INSTANCE);
	}
}
