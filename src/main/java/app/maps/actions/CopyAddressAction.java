/*
 * Fills mailing-address text fields from stored geo points by reverse geocoding, across the
 * visible projects. onBeforeResolve lists each project's place layers and lets the user pair one
 * address field with each layer in pending, plus a checkbox whose checked flag allows overwriting
 * filled fields. applyToItems walks the exported element pages and counts, or in a real run fills,
 * the fields to change. collectItems calls it as a dry run to label the command, and selectTarget
 * runs it for real inside a final ResolveStep that reports count.
 */
package app.maps.actions;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.ui.labels.AddLabel;
import app.ui.labels.AddressLabel;
import app.ui.labels.CalculateLabel;
import app.ui.labels.CalculationsLabel;
import app.ui.labels.GpsPositionText;
import app.ui.labels.UpdateLabel;
import geo.GeoPoint;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ResolveStep;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CopyAddressAction extends SelectStep {

	/**
	 * Inside methods that take a Context2 parameter, the name context means that parameter, not
	 * this field; getContext returns the field.
	 */
	private final AbstractExporter context;
	/**
	 * Address field chosen per place layer. A layer without an entry is skipped by applyToItems,
	 * and choosing again replaces the earlier field.
	 */
	private final Map<PlaceLayer, AbstractPrimitiveView<String>> pending;
	/**
	 * Fields actually written by the last applyToItems call. A dry run resets it to zero, so it is
	 * meaningful only after the real run that precedes the summary.
	 */
	private int count;
	/**
	 * When true, fields that already hold a value are overwritten, and the command reads as update
	 * instead of add.
	 */
	private boolean checked;

	public CopyAddressAction(Step parent, AbstractExporter context) {
		super(parent);
		this.context = context;
		pending = new HashMap();
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		// Set to 1 once any project has both a place layer and an address field. If it stays 0, a
		// zero-count message replaces the checkbox.
		var objectsFound = 0;
		for (Project model : EntityManager.filterVisible(getModel(), context)) {
			var colors = new ArrayList<PlaceLayer>();
			CollectionUtils2.addAll(colors, getModel().getColors().getSelectionFilter().getEntities(context, model));
			if (colors.isEmpty())
				continue;
			var addresses = new ArrayList<TextItem>();
			CollectionUtils2.addAll(addresses, FieldType.MAILING_ADDRESS.createItemFilter(getModel()).getEntities(context, model));
			if (addresses.isEmpty())
				continue;
			objectsFound = 1;
			context.getReport().addHeading(model.getDefinition().getTitle());
			for (final PlaceLayer test : colors) {
				context.getReport().addCaption(PlaceLayer.descriptor.getName());
				context.getReport().addParagraph().appendItem(test);
				context.getReport().addCaption(TextItem.pathFilter.getName());
				for (AbstractPrimitiveView address : addresses) {
					// The field already paired with this layer is shown as current. Every other
					// field is a link whose ChainStep records it as this layer's choice.
					if (address == pending.get(test))
						context.getReport().addCurrent(address);
					else
						context.getReport().addLink(new ChainStep(this) {

							@Override
							protected void perform(Context2 context) {
								pending.put(test, address);
							}

						}, address);
				}
			}
		}
		if (objectsFound == 0) {
			context.getReport().addMessage(Phrases.zeroCount(TextItem.pathFilter));
			return;
		}
		// The overwrite checkbox appears only once at least one pairing exists.
		if (pending.isEmpty())
			return;
		context.getReport().addSeparator().addCheckbox(this, UpdateLabel.INSTANCE, new BooleanHandler() {

			@Override
			public boolean getValue() {
				return checked;
			}

			@Override
			public void setValue(boolean value) {
				checked = value;
			}

		});
	}

	@Override
	protected void collectItems(Context2 context, CommandList commands) {
		// The dry run's count feeds addIfNonZero, so the command shows how many fields would
		// change.
		var outOfDate = applyToItems(context, true);
		if (checked)
			commands.addIfNonZero(UpdateLabel.INSTANCE, outOfDate, TextItem.pathFilter);
		else
			commands.addIfNonZero(AddLabel.INSTANCE, outOfDate, TextItem.pathFilter);
	}

	@Override
	protected boolean isConfirmed(Context2 context) {
		return !pending.isEmpty();
	}

	@Override
	protected Step selectTarget(Context2 context) {
		// Clears the pairing list from the report before the ResolveStep takes over.
		context.getReport().clear();
		return new ResolveStep(getParent()) {

			@Override
			protected Step resolveNext(Context2 context) {
				// The real pass writes the fields and updates count, which the wrapped step shows
				// in its summary.
				applyToItems(context, false);
				return new WrappedStep(getParent()) {

					@Override
					protected void renderBody(Context2 context) {
						context.getReport().addHeading(CalculationsLabel.INSTANCE).addNormalText(Phrases.countOf(count, AbstractItemNode.defaultStyle));
					}

					@Override
					protected IconCode computeState() {
						return Icon2.GPS;
					}

					@Override
					protected Text computeCommand() {
						return GpsPositionText.INSTANCE;
					}

				};
			}

			@Override
			public Text computeCommand() {
				return CalculateLabel.INSTANCE;
			}

			@Override
			public boolean isFinal() {
				return true;
			}

		};
	}

	protected AbstractExporter getContext() {
		return context;
	}

	protected EntityManager getModel() {
		return context.getRegistry();
	}

	/**
	 * Disabled without a location service, without an exporter, when processing is skipped, or
	 * when no selected place layer matches a mailing-address field. The null check on getContext
	 * precedes its use.
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		if (context.getLocations() == null)
			return false;
		if (getContext() == null)
			return false;
		else if (getContext().shouldSkipProcessing(context))
			return false;
		else if (!getModel().getColors().getSelectionFilter().hasMatchWith(context, FieldType.MAILING_ADDRESS.createItemFilter(getModel())))
			return false;
		return true;
	}

	/**
	 * Returns how many page and layer pairs qualify, counted before the dry-run exit, so both
	 * modes return the same number, while count rises only on successful writes. Example: one
	 * paired layer, three pages selecting it with a set point, and one field already filled gives
	 * 2 unchecked and 3 checked.
	 */
	protected int applyToItems(Context2 context, boolean dryRun) {
		var objectsFound = 0;
		count = 0;
		for (Project dataSource : EntityManager.filterVisible(getModel(), context)) {
			var pendingItems = new ArrayList<PlaceLayer>();
			for (var element : dataSource.getElements(context)) {
				// Only elements owned by their manager's colors collection pass, and the cast
				// below relies on this check.
				if (element.getOwner() == null || element.getOwner() != element.getManager().getColors())
					continue;
				PlaceLayer item = (PlaceLayer) element;
				if (pending.get(item) == null)
					continue;
				pendingItems.add(item);
			}
			// A project with no paired layer is skipped before its pages are copied.
			if (pendingItems.isEmpty())
				continue;
			for (Element base : getContext().copyElementPages(dataSource)) {
				for (PlaceLayer item : pendingItems) {
					if (!base.getSettings().isSelected(item))
						continue;
					var address = pending.get(item);
					if (address == null)
						continue;
					else if (address.isClosedToChanges(context, base))
						continue;
					var location = item.getValue(context, base);
					// An unset point has nothing to reverse geocode, and an existing address is
					// kept unless checked.
					if (GeoPoint.isUnset(location))
						continue;
					else if (!checked && address.hasValue(base))
						continue;
					objectsFound++;
					if (dryRun)
						continue;
					var value = context.getLocations().reverseGeocode(location);
					// A null result leaves the field untouched and adds nothing to count, although
					// objectsFound already counted it.
					if (value == null)
						continue;
					address.setValueByText(context, base, value);
					count++;
				}
			}
		}
		return objectsFound;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.GPS;
	}

	@Override
	protected Text computeCommand() {
		return AddressLabel.INSTANCE;
	}

}
