/*
 * Builds the actions for the point in holder each time apply runs. apply first calls
 * PlaceLayer.syncLatLng on the holder. With a location service it adds in-app map and directions
 * steps; without one, addLinkAction adds web links instead. A geo: link, a current-location
 * button, the resolve and link steps and a delete button follow. Each action reads holder when it
 * runs or is checked, not when apply built it.
 */
package app.maps.actions;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.ItemCollector;
import app.core.Context2;
import app.core.Holder;
import app.form.action.FieldAction;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.CurrentLocationLabel;
import app.ui.labels.DeleteLabel;
import app.ui.labels.GoToLabel;
import app.ui.labels.MapLabel;
import app.ui.labels.OpenLabel;
import app.ui.labels.ValueLabel;
import geo.GeoPoint;
import geo.MarkerInfo;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

import java.util.ArrayList;

/**
 * Menu for a single geo value kept in holder. It offers a map picker, directions, an external
 * link, the current location, resolving from an address, copying to an address field and deleting.
 */
public class PlaceMenu extends FieldAction {

	private final PlaceLayer selectedItem;
	private final Element base;
	private final Holder<GeoPoint> holder;
	/**
	 * Exporter passed to ItemCollector to gather the map picker's markers. Inside apply, context
	 * names the Context2 parameter instead, so getSource is used to reach this field.
	 */
	private final AbstractExporter context;

	public PlaceMenu(Step parent, AbstractExporter context, Holder<GeoPoint> holder, Text descriptor, PlaceLayer selectedItem, Element base, Object key) {
		super(parent, context.getRegistry().getColors(), descriptor, key);
		this.context = context;
		this.holder = holder;
		this.selectedItem = selectedItem;
		this.base = base;
	}

	@Override
	protected void apply(Context2 context) {
		PlaceLayer.syncLatLng(context, this, holder, context.getLanguage(), false);
		context.getReport().addSeparator();
		if (context.getLocations() != null) {
			context.getReport().addAction(new ChainStep(this) {

				@Override
				protected void perform(Context2 context) {
					// Collects every marker, and if one sits exactly on the current point, keeps
					// only that one and passes it as preselected. Otherwise the picker gets all
					// markers and no preselection. Example: markers at 1,2 and 3,4 with the point
					// at 3,4 leave only 3,4.
					var markers = new ArrayList<MarkerInfo>();
					ItemCollector.collectItems(getSource(), context, markers);
					// if selected item attached to this value
					MarkerInfo matchingItem = null;
					var value = holder.getValue();
					if (value != null) {
						for (var item : markers) {
							if (item.getLatitude() == value.getLatitude() && item.getLongitude() == value.getLongitude()) {
								matchingItem = item;
								break;
							}
						}
						if (matchingItem != null) {
							markers.clear();
							markers.add(matchingItem);
						}
					}
					context.getLocations().pickLocation(markers, matchingItem, holder);
				}

				@Override
				public boolean isEnabled(Context2 context) {
					return context.getLocations() != null;
				}

				@Override
				public IconCode computeState() {
					return Icon2.MAP;
				}

				@Override
				public Text computeCommand() {
					return MapLabel.INSTANCE;
				}

			});
		} else
			addLinkAction(context, holder, "https://www.google.com/maps/search/?api=1&query=", MapLabel.INSTANCE, Icon2.MAP);
		if (context.getLocations() != null) {
			context.getReport().addAction(new ChainStep(this) {

				@Override
				protected void perform(Context2 context) {
					// Directions are enabled only while holder has a value.
					context.getLocations().showDirections(holder.getValue());
				}

				@Override
				public boolean isEnabled(Context2 context) {
					return holder.getValue() != null;
				}

				@Override
				public IconCode computeState() {
					return Icon2.DIRECTIONS;
				}

				@Override
				public Text computeCommand() {
					return GoToLabel.INSTANCE;
				}

			});
		} else
			addLinkAction(context, holder, "https://www.google.com/maps/dir/?api=1&destination=", GoToLabel.INSTANCE, Icon2.DIRECTIONS);
		// The geo: link is added whether or not a location service exists.
		addLinkAction(context, holder, "geo:", OpenLabel.INSTANCE, Icon2.OPEN);
		// The button is always added but is disabled without a location service; holder is handed
		// to the service's current-location request.
		context.getReport().addSeparator().addButton(new ChainStep(this) {

			@Override
			protected void perform(Context2 context) {
				context.getLocations().requestCurrentLocation(holder);
			}

			@Override
			public boolean isEnabled(Context2 context) {
				return context.getLocations() != null;
			}

			@Override
			public IconCode computeState() {
				return Icon2.GPS;
			}

			@Override
			public Text computeCommand() {
				return CurrentLocationLabel.INSTANCE;
			}

		});
		// The resolve step writes a geocoded point back into holder. The link step reads the
		// selected layer's stored value for this element, not holder.
		context.getReport().addStep(new AddressResolveAction(this, getBase(), holder));
		context.getReport().addStep(new LinkAction(this, getBase(), getSelectedItem()));
		// Deleting sets holder to null and is disabled while there is no point.
		context.getReport().addConfirmButton(new ConfirmStep(this) {

			@Override
			protected void collectItems(Context2 context, CommandList commands) {
				commands.addComposite(DeleteLabel.INSTANCE, ValueLabel.instance);
			}

			@Override
			protected void handleSelect(Context2 context) {
				holder.setValue(null);
			}

			@Override
			public boolean isEnabled(Context2 context) {
				return holder.getValue() != null;
			}

			@Override
			protected IconCode computeState() {
				return Icon2.ERASER;
			}

			@Override
			protected Text computeCommand() {
				return DeleteLabel.INSTANCE;
			}

		});
	}

	/**
	 * Adds an action that opens the link prefix followed by the point's format(context). It is
	 * disabled without a link opener or while GeoPoint.isUnset reports the point as unset.
	 */
	protected void addLinkAction(Context2 context, Holder<GeoPoint> value, String link, Text label, IconCode icon) {
		context.getReport().addAction(new ChainStep(this) {

			@Override
			public boolean isEnabled(Context2 context) {
				if (context.getLinkOpener() == null)
					return false;
				return !GeoPoint.isUnset(value.getValue());
			}

			@Override
			public Text computeCommand() {
				return label;
			}

			@Override
			public IconCode computeState() {
				return icon;
			}

			@Override
			protected void perform(Context2 context) {
				var text = link + value.getValue().format(context);
				context.getLinkOpener().open(text);
			}

		});
	}

	protected AbstractExporter getSource() {
		return context;
	}

	protected Element getBase() {
		return base;
	}

	protected PlaceLayer getSelectedItem() {
		return selectedItem;
	}

}
