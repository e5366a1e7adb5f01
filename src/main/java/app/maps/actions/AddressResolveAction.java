/*
 * Turns an element's rendered text into a geo point and writes it into a holder. onBeforeResolve
 * geocodes the text through the context's location service and caches the point in resolved. It
 * reports either the formatted point or the tried text with an empty message. isConfirmed allows
 * selection only when a point was found, and selectTarget stores it in the holder and returns to
 * the parent step.
 */
package app.maps.actions;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.core.Holder;
import app.entities.EntityView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.StringUtils;
import app.ui.labels.CalculateLabel;
import app.ui.labels.EmptyLabel;
import app.ui.labels.GpsPositionText;
import app.ui.labels.ResultLabel;
import app.ui.labels.TextLabel;
import app.ui.labels.UpdateLabel;
import geo.GeoPoint;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public class AddressResolveAction extends SelectStep {

	private final Element base;
	private final Holder<GeoPoint> target;
	/**
	 * Point found by the last onBeforeResolve. It stays null when the text was empty or geocoding
	 * gave an unset point, which keeps isConfirmed false.
	 */
	private GeoPoint resolved;

	public AddressResolveAction(Step parent, Element base, Holder<GeoPoint> value) {
		super(parent);
		this.base = base;
		this.target = value;
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		// resolve geo point
		resolved = null;
		var report = context.getReport();
		report.addSubheading(ResultLabel.INSTANCE);
		// The element is rendered through the color selection filter. An empty result skips
		// geocoding entirely, so resolved stays null.
		var address = AbstractItemNode.renderToString(getPlace(), context, false, getPlaceModel().getColors().getSelectionFilter());
		if (!StringUtils.isNullOrEmpty(address)) {
			var point = context.getLocations().geocode(address);
			if (!GeoPoint.isUnset(point))
				resolved = point;
		}
		// On failure the report shows the text that was tried and then the empty message, under a
		// second result heading.
		if (resolved == null) {
			report.addSubheading(TextLabel.INSTANCE);
			report.appendText(address);
			report.addSubheading(ResultLabel.INSTANCE);
			report.addMessage(EmptyLabel.INSTANCE);
			return;
		}
		report.addParagraph().appendText(resolved.format(context));
	}

	@Override
	protected void collectItems(Context2 context, CommandList commands) {
		commands.addComposite(UpdateLabel.INSTANCE, PlaceProvider.kind);
	}

	@Override
	protected boolean isConfirmed(Context2 context) {
		return resolved != null;
	}

	@Override
	protected Step selectTarget(Context2 context) {
		target.setValue(resolved);
		return getParent();
	}

	protected ReportModel getContext() {
		return base.getModel();
	}

	protected Element getPlace() {
		return base;
	}

	protected EntityView getPlaceModel() {
		return base.getModel().getRegistry();
	}

	/**
	 * base is checked first because getContext and getPlace both dereference it. A missing holder,
	 * no location service, skipped processing or a locked element also disable the step.
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		if (base == null)
			return false;
		if (target == null)
			return false;
		if (context.getLocations() == null)
			return false;
		if (getContext().shouldSkipProcessing(context))
			return false;
		if (getPlace().isLocked(context))
			return false;
		return true;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.GPS;
	}

	@Override
	protected Text computeCommand() {
		return new TextSequence(CalculateLabel.INSTANCE, GpsPositionText.INSTANCE);
	}

	@Override
	public Object getKey() {
		return GpsPositionText.INSTANCE;
	}

}
