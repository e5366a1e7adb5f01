/*
 * Geocodes each exported page's rendered text into a chosen place layer, across the visible
 * projects. For each project with place layers, onBeforeResolve lists them as options beside a
 * none option, and a click replaces that project's earlier choice. A checkbox sets checked to
 * allow overwriting stored values. applyToItems visits each page that selects the project's chosen
 * layer; in a real run it geocodes the page text and stores the point. collectItems uses a dry run
 * for the command count, and selectTarget runs the real pass inside a final ResolveStep that
 * reports changeCount.
 */
package app.maps.actions;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.CalculateLabel;
import app.ui.labels.CalculationsLabel;
import app.ui.labels.GpsPositionText;
import app.ui.labels.NoLabel;
import app.ui.labels.SummaryLabel;
import app.ui.labels.TextLabel;
import app.ui.labels.UpdateLabel;
import geo.GeoPoint;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ResolveStep;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SelectionAction extends SelectStep {

	private final ReportModel context;
	/**
	 * Chosen layers for every project together. findSelected looks up a project's choice here.
	 */
	private final Set<PlaceLayer> selected;
	/**
	 * Points actually stored by the last applyToItems call; a dry run resets it to zero.
	 */
	private int changeCount;
	/**
	 * When true, layers that already hold a value are overwritten, and the command reads as update
	 * instead of add.
	 */
	private boolean checked;

	public SelectionAction(Step parent, ReportModel context) {
		super(parent);
		this.context = context;
		selected = new HashSet();
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		for (Project model : EntityManager.filterVisible(getModel(), context)) {
			var colors = new ArrayList<PlaceLayer>();
			CollectionUtils2.addAll(colors, getModel().getColors().getSelectionFilter().getEntities(context, model));
			if (colors.isEmpty())
				continue;
			var selection = findSelected(context, model);
			context.getReport().addHeading(model.getDefinition().getTitle());
			context.getReport().addCaption(TextLabel.INSTANCE);
			context.getReport().addParagraph().appendItem(SummaryLabel.INSTANCE);
			context.getReport().addCaption(PlaceLayer.descriptor.getName());
			// The none option is a link that drops this project's choice only while one exists;
			// otherwise it is shown plain.
			if (selection != null)
				context.getReport().beginLink(new ChainStep(this) {

					@Override
					protected void perform(Context2 context) {
						selected.remove(selection);
					}

				});
			else
				context.getReport().beginPlain();
			context.getReport().addOption(NoLabel.INSTANCE);
			for (var color : colors) {
				// Layers not yet chosen are links, and the chosen one is shown plain.
				if (!selected.contains(color))
					context.getReport().beginLink(new ChainStep(this) {

						@Override
						protected void perform(Context2 context) {
							// selection was captured when the list was rendered, so the click
							// drops that earlier choice, and removing null from the HashSet
							// changes nothing when there was none.
							selected.remove(selection);
							selected.add(color);
						}

					});
				else
					context.getReport().beginPlain();
				context.getReport().addOption(color);
			}
		}
		// The checkbox is added even when no project had layers.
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
		// The dry-run count feeds addIfNonZero, so the command shows how many values would change.
		var outOfDate = applyToItems(context, true);
		if (checked)
			commands.addIfNonZero(UpdateLabel.INSTANCE, outOfDate, PlaceProvider.kind);
		else
			commands.addIfNonZero(AddLabel.INSTANCE, outOfDate, PlaceProvider.kind);
	}

	@Override
	protected boolean isConfirmed(Context2 context) {
		return !selected.isEmpty();
	}

	@Override
	protected Step selectTarget(Context2 context) {
		// Clears the option list from the report before the ResolveStep takes over.
		context.getReport().clear();
		return new ResolveStep(getParent()) {

			@Override
			protected Step resolveNext(Context2 context) {
				applyToItems(context, false);
				return new WrappedStep(getParent()) {

					@Override
					protected void renderBody(Context2 context) {
						context.getReport().addHeading(CalculationsLabel.INSTANCE).addNormalText(Phrases.countOf(changeCount, AbstractItemNode.defaultStyle));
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

	protected ReportModel getContext() {
		return context;
	}

	protected EntityView getModel() {
		return context.getRegistry();
	}

	/**
	 * Disabled without a location service, without a report model, when processing is skipped, or
	 * when the color selection filter has no match.
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		if (context.getLocations() == null)
			return false;
		if (getContext() == null)
			return false;
		else if (getContext().shouldSkipProcessing(context))
			return false;
		else if (!getModel().getColors().getSelectionFilter().hasMatch(context))
			return false;
		return true;
	}

	/**
	 * Returns the first of the project's filtered layers that is in selected, in getEntities
	 * order, or null when none is.
	 */
	protected PlaceLayer findSelected(Context2 context, Project dataSource) {
		for (var test : getModel().getColors().getSelectionFilter().getEntities(context, dataSource)) {
			if (selected.contains(test))
				return test;
		}
		return null;
	}

	/**
	 * outOfDate grows only in dry runs, so a real run returns 0 and the summary uses changeCount.
	 * Example: a chosen layer selected by four pages, one with empty text and one already holding
	 * a value, counts 2 unchecked and 3 checked.
	 */
	protected int applyToItems(Context2 context, boolean dryRun) {
		changeCount = 0;
		var outOfDate = 0;
		for (Project dataSource : EntityManager.filterVisible(getModel(), context)) {
			var selection = findSelected(context, dataSource);
			if (selection == null)
				continue;
			for (Element base : getContext().copyElementPages(dataSource)) {
				if (!base.getSettings().isSelected(selection))
					continue;
				else if (selection.isClosedToChanges(context, base))
					continue;
				// The page is rendered through the color selection filter to produce the text that
				// gets geocoded.
				var address = AbstractItemNode.renderToString(base, context, false, getModel().getColors().getSelectionFilter());
				if (StringUtils.isNullOrEmpty(address))
					continue;
				if (!checked && selection.hasValue(base))
					continue;
				if (dryRun) {
					outOfDate++;
					continue;
				}
				var localLocation = context.getLocations().geocode(address);
				// A point that GeoPoint.isUnset rejects is neither stored nor counted.
				if (GeoPoint.isUnset(localLocation))
					continue;
				selection.storeValue(context, base, localLocation);
				changeCount++;
			}
		}
		return outOfDate;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.GPS;
	}

	@Override
	protected Text computeCommand() {
		return GpsPositionText.INSTANCE;
	}

}
