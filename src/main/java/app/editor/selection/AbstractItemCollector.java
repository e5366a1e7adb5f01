/*
 * Copies a set of origin elements, with everything reachable from them through owned root fields,
 * a chosen number of times, and can shift chosen date fields on each copy. renderReport first
 * walks the origins with collectReachable in reference mode to count elements per data source,
 * then builds the controls: a repeat stepper and a date-shift panel of checkboxes, step count and
 * unit. The state those controls set (repeatCount, stepCount, timeUnit, hiddenItems) is read later
 * by createCopies, which runs collectReachable in copy mode and then propagateLinks over every
 * collected element. addCountsTo reports the counts of the latest renderReport, and subclasses
 * supply the origins through computeItems.
 */
package app.editor.selection;

import app.layout.filter.AbstractItemNode;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.favorite.FormElement;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.enumeration.sort.ValueField;
import app.grid.cell.AbstractPrimitiveView;
import app.backup.transfer.ReportModel;
import app.entities.EntityManager;
import app.entities.EntityPredicate;
import app.editor.rules.Project;
import app.core.Context2;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import app.ui.labels.CopyCountLabel;
import app.ui.labels.CopyText;
import app.ui.labels.DateLabel;
import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.CommandList;
import ui.layout.step.WrappedStep;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class AbstractItemCollector {

	/**
	 * Number of elements each data source would contribute, summed over all origins and repeats;
	 * rebuilt by each renderReport and read by addCountsTo.
	 */
	private final Map<Project, Integer> counts;
	/**
	 * Date fields offered for shifting: recurrence-free fields from the selection filter that hold
	 * a value in at least one origin, kept in the order found.
	 */
	private final Set<CalendarRecurrenceField> changedItems;
	/**
	 * Fields the user unchecked; unlike the offered set it is never cleared, so an unchecked field
	 * stays unchecked across renders.
	 */
	private final Set<CalendarRecurrenceField> hiddenItems;
	private final ReportModel store;
	private final Project rootType;
	/**
	 * Copies made per origin; starts at 1 and the stepper keeps it within 1 to 100.
	 */
	private int repeatCount;
	/**
	 * Units each successive copy is shifted by; 0 turns shifting off and the stepper never lets it
	 * go negative.
	 */
	private int stepCount;
	private DateField2 timeUnit;

	protected AbstractItemCollector(ReportModel store, Project rootType) {
		this.counts = new LinkedHashMap<Project, Integer>();
		this.changedItems = new LinkedHashSet<CalendarRecurrenceField>();
		this.hiddenItems = new HashSet<CalendarRecurrenceField>();
		this.repeatCount = 1;
		this.stepCount = 0;
		this.timeUnit = DateField2.DAY;
		this.store = store;
		this.rootType = rootType;
	}

	/**
	 * Records root and, recursively, every element reached through a visible, stored,
	 * owner-flagged field whose owner is a root, keyed by original id. In reference mode the map
	 * value is the element itself, otherwise a new element with the same settings. An id already
	 * in the map returns null at once, which stops cycles and repeat visits, so only the outermost
	 * call on an empty map is sure to return the root's entry.
	 */
	public static Element collectReachable(Context2 context, Element root, Map<Long, Element> map, boolean reference) {
		Element result = map.get(root.getId());
		if (result != null)
			return null;
		if (reference) {
			result = root;
		} else
			result = root.getModel().createElement(context, root.getSettings());
		map.put(root.getId(), result);
		for (FormElement fieldDesc : AbstractItemNode.dataSourceOf(root).getFormElements()) {
			if (fieldDesc.isFieldHidden())
				continue;
			ValueField field = fieldDesc.getValueField();
			if (field == null)
				continue;
			if (field.isAlwaysCalculated())
				continue;
			if (!field.hasOwnerFlag())
				continue;
			if (!field.getOwner2().isRoot())
				continue;
			// The recursive results are ignored; only the entries they add to map matter.
			for (Element element : field.getSubsetValues(root))
				collectReachable(context, element, map, reference);
		}
		return result;
	}

	/**
	 * Copies plain values and links from an original element onto its copy in map, and does
	 * nothing for elements without a copy. Links to copied elements are redirected to their
	 * copies, so the map must be complete before this runs.
	 */
	public static void propagateLinks(Context2 context, Element origin, Map<Long, Element> map) {
		Element result = map.get(origin.getId());
		if (result == null)
			return;
		for (FormElement description : AbstractItemNode.dataSourceOf(origin).getFormElements()) {
			if (description.isRemovedFromForm())
				continue;
			AbstractPrimitiveView view = description.asPrimitive();
			// Only non-null primitive values are written, so the copy keeps its own value where
			// the origin has none.
			if (view != null) {
				Object value = view.readValue(context, origin);
				if (value != null)
					view.storeValue(context, result, value);
			}
			ValueField field = description.getValueField();
			if (field != null) {
				// Links are added only while the copy has no value for the field yet, and
				// calculated fields are never written.
				if (!field.hasValue(result)) {
					if (!field.isAlwaysCalculated()) {
						ExportList items = new ExportList();
						CollectionUtils2.addAll(items, field.getSubsetValues(origin));
						for (Element item : items) {
							boolean todo;
							Element result2 = map.get(item.getId());
							if (result2 != null) {
								item = result2;
								todo = true;
							} else
								todo = false;
							// Root-owned fields are the ones collectReachable follows, so an
							// uncopied target there is skipped; for other fields the copy is
							// linked to the original target.
							if (!todo && field.getOwner2().isRoot())
								continue;
							boolean done = false;
							// Checks the reverse side: if the target already lists the copy
							// through the owner field, the link is not added again.
							for (Element other : field.getOwner2().getSubsetValues(item)) {
								if (Objects.equals(other.getId(), result.getId())) {
									done = true;
									break;
								}
							}
							if (!done)
								field.addLink(context, result, item);
						}
					}
				}
			}
			// Per-field state is cleared on both the original and the copy once each field is
			// handled.
			AbstractItemNode.clearItemState(origin, description);
			AbstractItemNode.clearItemState(result, description);
		}
	}

	/**
	 * Example of the count: one origin reaching three elements of data source A with repeatCount 2
	 * gives A a count of 6.
	 */
	public void renderReport(Context2 context, Step parent, Attachable attachable) {
		this.counts.clear();
		for (Element origin : computeItems()) {
			for (int i = 0; i < repeatCount; i++) {
				Map<Long, Element> map = new HashMap<Long, Element>();
				collectReachable(context, origin, map, true);
				for (Map.Entry<Long, Element> entry : map.entrySet()) {
					Element item = entry.getValue();
					Project dataSource = AbstractItemNode.dataSourceOf(item);
					Integer count = counts.get(dataSource);
					if (count == null)
						count = 0;
					counts.put(dataSource, count + 1);
				}
			}
		}
		// With nothing to copy no controls are rendered at all.
		if (counts.isEmpty()) {
			return;
		}
		context.getBuilder().addCopyCountLabel(CopyCountLabel.INSTANCE);
		NullableNumberHandler repeatsField = new NullableNumberHandler(0) {

			@Override
			public Double getValue() {
				return Double.valueOf(repeatCount);
			}

			@Override
			public void setValue(Double chars) {
				// Invalid input resets to 1 rather than clamping, so 0 and 150 both become 1; a
				// fraction such as 2.7 is truncated to 2.
				if (chars == null || chars < 1 || chars > 100)
					chars = 1d;
				repeatCount = chars.intValue();
			}
		};
		context.getBuilder().addStepper(repeatsField);
		// With an attachable only the repeat control is shown; the date-shift panel and its
		// summary are skipped and changedItems keeps its earlier contents.
		if (attachable != null)
			return;
		changedItems.clear();
		EntityPredicate<CalendarRecurrenceField> noneFilter = new EntityPredicate<CalendarRecurrenceField>() {

			@Override
			public boolean test(CalendarRecurrenceField field) {
				return field.isNoneRecurrence();
			}
		};
		for (final CalendarRecurrenceField field : getStore().getRegistry().getView().getSelectionFilter().and(noneFilter)
				.getEntities(context, getRootType())) {
			// A field is offered only if some origin has a value for it; computeItems is iterated
			// again for each candidate field.
			boolean usable = false;
			for (Element descriptor : computeItems())
				if (field.hasValue(descriptor)) {
					usable = true;
					break;
				}
			if (usable)
				changedItems.add(field);
		}
		WrappedStep addHiddenDeclarationButton = new WrappedStep(parent) {

			@Override
			protected void renderBody(Context2 context) {
				context.getBuilder().addLabel(AddLabel.INSTANCE);
				for (final CalendarRecurrenceField field : changedItems) {
					// A checked box means the field will be shifted: it reads true while the field
					// is absent from hiddenItems.
					BooleanHandler checkField = new BooleanHandler() {

						@Override
						public boolean getValue() {
							return !hiddenItems.contains(field);
						}

						@Override
						public void setValue(boolean checked) {
							if (checked)
								hiddenItems.remove(field);
							else
								hiddenItems.add(field);
						}
					};
					context.getBuilder().addCheckbox(this, field, checkField);
				}
				// The step count and unit controls appear only while at least one offered field is
				// checked.
				if (CollectionUtils.isEmpty(getHidden()))
					return;
				NullableNumberHandler maxDays = new NullableNumberHandler(0) {

					@Override
					public Double getValue() {
						return Double.valueOf(stepCount);
					}

					@Override
					public void setValue(Double chars) {
						// Null becomes 0 and negatives are raised to 0.
						if (chars == null)
							chars = 0d;
						chars = Math.max(0, chars);
						stepCount = chars.intValue();
					}
				};
				context.getBuilder().addStepper(maxDays);
				// Each of the three units is shown either as selected or as a step that switches
				// timeUnit to it, followed by a label formatted for the current step count.
				DateField2 dayUnit = DateField2.DAY;
				if (timeUnit == dayUnit) {
					context.getBuilder().addSelected();
				} else {
					context.getBuilder().addStep(new ChainStep(this) {

						@Override
						protected void perform(Context2 context) {
							timeUnit = DateField2.DAY;
						}
					});
				}
				context.getBuilder().addStepLabel(DateField2.getFormatFor(stepCount, dayUnit));
				DateField2 monthUnit = DateField2.MONTH;
				if (timeUnit == monthUnit) {
					context.getBuilder().addSelected();
				} else {
					context.getBuilder().addStep(new ChainStep(this) {

						@Override
						protected void perform(Context2 context) {
							timeUnit = DateField2.MONTH;
						}
					});
				}
				context.getBuilder().addStepLabel(DateField2.getFormatFor(stepCount, monthUnit));
				DateField2 yearUnit = DateField2.YEAR;
				if (timeUnit == yearUnit) {
					context.getBuilder().addSelected();
				} else {
					context.getBuilder().addStep(new ChainStep(this) {

						@Override
						protected void perform(Context2 context) {
							timeUnit = DateField2.YEAR;
						}
					});
				}
				context.getBuilder().addStepLabel(DateField2.getFormatFor(stepCount, yearUnit));
			}

			@Override
			public boolean isEnabled(Context2 context) {
				return !changedItems.isEmpty();
			}

			@Override
			public IconCode getIcon() {
				return Icon2.CALENDAR;
			}

			@Override
			protected Text getText() {
				return DateLabel.INSTANCE;
			}
		};
		context.getBuilder().addCustom(addHiddenDeclarationButton);
		// The summary, such as "+7" and the unit, is shown only when a shift would actually be
		// applied.
		if (stepCount > 0) {
			if (!CollectionUtils.isEmpty(getHidden()))
				context.getBuilder().addPlus("+").addPlus(String.valueOf(stepCount)).addUnit(DateField2.getFormatFor(stepCount, timeUnit));
		}
	}

	/**
	 * Emits counts in the order of the registry's active data sources, not the order they were
	 * counted, and skips data sources with no entry.
	 */
	public void addCountsTo(Context2 context, CommandList summary) {
		if (counts == null)
			return;
		if (counts.isEmpty())
			return;
		for (Project dataSource : EntityManager.filterActive(getStore().getRegistry())) {
			Integer count = counts.get(dataSource);
			if (count == null)
				continue;
			summary.addIfNonZero(CopyText.INSTANCE, count.intValue(), dataSource);
		}
	}

	protected Project getRootType() {
		return rootType;
	}

	protected ReportModel getStore() {
		return store;
	}

	/**
	 * The checked fields: offered fields in the order found, minus the unchecked ones, built as a
	 * new list on each call.
	 */
	public Iterable<CalendarRecurrenceField> getHidden() {
		List<CalendarRecurrenceField> result = new ArrayList<CalendarRecurrenceField>();
		CollectionUtils2.addAll(result, changedItems);
		CollectionUtils2.removeAll(result, hiddenItems);
		return result;
	}

	/**
	 * Each repeat uses a fresh map, so every repeat makes its own copies of the whole reachable
	 * set; the result holds one entry per copy of an origin.
	 */
	public ExportList createCopies(Context2 context) {
		ExportList result = new ExportList();
		for (Element origin : computeItems()) {
			for (int i = 0; i < repeatCount; i++) {
				Map<Long, Element> map = new HashMap<Long, Element>();
				collectReachable(context, origin, map, false);
				ReportModel store = origin.getModel();
				// All elements are collected before any links are propagated, so links between
				// copied elements can point at their copies.
				for (Long id : map.keySet()) {
					Element item = store.getElementById(id);
					propagateLinks(context, item, map);
				}
				Element newElement = map.get(origin.getId());
				if (newElement != null) {
					result.addItem(newElement);
					if (stepCount > 0) {
						// each further copy is shifted one more step
						int days = (1 + i) * stepCount;
						// Example: stepCount 7 with MONTH and repeatCount 3 shifts the copies by
						// 7, 14 and 21 months from the origin's date, since each shift is taken
						// from the origin, not the previous copy.
						for (CalendarRecurrenceField field : getHidden()) {
							PrecisionDate date1 = field.getValue2(context, origin);
							// A copy whose origin has no date for the field keeps the value
							// propagated from it.
							if (date1 == null) {
								continue;
							}
							PrecisionDate date2 = date1.copy();
							context.getPrecisionHost().addToField(date2, DateField.fromUnit(timeUnit), days);
							field.storeValue(context, newElement, date2);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Supplies the origins; it is iterated several times per render and per copy, so it should
	 * yield the same elements each time.
	 */
	public abstract Iterable<Element> computeItems();

}
