/*
 * Reverse-geocodes the point a place layer holds for one element and writes the address into a
 * text field the user picks. onBeforeResolve stores the looked-up address in link and shows it. It
 * then lists the data source's text fields that are open to changes, marking the chosen one as
 * current and making the others links that set selectedChoice. isConfirmed needs both a choice and
 * an address, and selectTarget stores link into the chosen field and returns to the parent.
 */
package app.maps.actions;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.entities.EntityView;
import app.form.field.TextItem;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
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
import geo.GeoPoint;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public class LinkAction extends SelectStep {

	private final Element base;
	private final PlaceLayer source;
	/**
	 * Stays null until a field link is followed, which keeps isConfirmed false.
	 */
	private TextItem selectedChoice;
	/**
	 * Address from the last lookup. It is reset at each onBeforeResolve and left null for an unset
	 * point or an empty result.
	 */
	private String link;

	public LinkAction(Step parent, Element base, PlaceLayer source) {
		super(parent);
		this.base = base;
		this.source = source;
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		// look up the address of the stored point
		link = null;
		context.getReport().addSubheading(ResultLabel.INSTANCE);
		var point = source.getValue(context, base);
		if (!GeoPoint.isUnset(point)) {
			var address = context.getLocations().reverseGeocode(point);
			if (!StringUtils.isNullOrEmpty(address))
				link = address;
		}
		// With no address the field list is never rendered, so no field can be chosen.
		if (StringUtils.isNullOrEmpty(link)) {
			context.getReport().addMessage(EmptyLabel.INSTANCE);
			return;
		}
		context.getReport().addParagraph().appendText(link);
		context.getReport().addSeparator();
		// choose the text field that receives the address
		var model = AbstractItemNode.dataSourceOf(getPlace());
		for (TextItem choice : getModel().getItems().getSelectionFilter().getEntities(context, model)) {
			// Fields closed to changes on this element are not offered.
			if (choice.isClosedToChanges(context, getPlace()))
				continue;
			if (choice == selectedChoice)
				context.getReport().addCurrent(choice);
			else
				context.getReport().addLink(new ChainStep(this) {

					@Override
					protected void perform(Context2 context) {
						selectedChoice = choice;
					}

				}, choice);
		}
	}

	@Override
	protected void collectItems(Context2 context, CommandList commands) {
		commands.addComposite(UpdateLabel.INSTANCE, TextItem.pathFilter.getName());
	}

	@Override
	protected boolean isConfirmed(Context2 context) {
		if (selectedChoice == null)
			return false;
		return link != null;
	}

	@Override
	protected Step selectTarget(Context2 context) {
		// The same element given to the constructor receives the text, so the layer's point and
		// the address stay on one element.
		selectedChoice.storeValue(context, base, link);
		return getParent();
	}

	protected ReportModel getContext() {
		return base.getModel();
	}

	protected Element getPlace() {
		return base;
	}

	protected EntityView getModel() {
		return base.getModel().getRegistry();
	}

	/**
	 * Disabled without a location service, when the element's data source has no text fields
	 * passing the selection filter, when processing is skipped, or when the layer has no value for
	 * this element.
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		if (context.getLocations() == null)
			return false;
		if (CollectionUtils.isEmpty(getModel().getItems().getSelectionFilter().getEntities(context, AbstractItemNode.dataSourceOf(getPlace()))))
			return false;
		else if (getContext().shouldSkipProcessing(context))
			return false;
		else if (!source.hasValueFor(context, getPlace()))
			return false;
		return true;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.GPS;
	}

	@Override
	protected Text computeCommand() {
		return new TextSequence(CalculateLabel.INSTANCE, AddressLabel.INSTANCE);
	}

	@Override
	public Object getKey() {
		return AddressLabel.INSTANCE;
	}

}
