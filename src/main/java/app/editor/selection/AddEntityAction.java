package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FavoriteChoice;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Marker;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

/**
 * Starts a new item or ends a running one, either standalone or linked through a field to an existing element.
 */
public class AddEntityAction extends ResolveStep {

	/** Identity token used for step disambiguation */
	public final Marker key = Step.createMarker();

	/** Project whose start and end fields are set */
	private final Project owner;

	/** Selected entity or null */
	private Element selected;

	/** Element that is to be extended or null if we are to add a standalone attribute */
	private final Element target;

	/** Target field that is a collection of the structure or null if standalone */
	private final ValueField selection;

	/** Eligible items */
	private final ExportList candidates;

	/** true to end a running item, false to start a new one */
	private final boolean requireMatches;

	/**
	 * Initializer
	 */
	protected AddEntityAction(Step parent, Project owner, Element target, ValueField selection, boolean requireMatches) {
		super(parent);
		this.owner = owner;
		this.target = target;
		this.selection = selection;
		this.candidates = new ExportList();
		this.requireMatches = requireMatches;
	}

	/**
	 * Branches based on how many eligible items are found:
	 * multiple items are eligible, then user gets to choose an item
	 * one item is eligible or selected, then its end date is set
	 * otherwise a new item is linked that starts now
	 */
	@Override
	protected Step resolveNext(Context2 context) {
		// Candidates are filled by isEnabled, so it has to run before this. With two or more
		// running items and none picked yet, one choice step is offered per item.
		if (selected == null && candidates.size() > 1) {
			candidates.applyLayout(context, getOwner());
			for (Element item : candidates) {
				context.getTree().addStep(new ChainStep(this) {

					@Override
					protected void perform(Context2 context) {
						// Once an item is picked, the next resolution of this step takes the
						// single-item branch below and ends it.
						selected = item;
					}
				});
				AbstractItemNode.renderExcluding(context, item, getSelection());
			}
			// Returning null keeps the user on this step until one of the offered items is chosen.
			return null;
		}

		// Get the actual selected element
		if (selected == null && candidates.size() == 1) selected = candidates.get(0);

		// Use the session date with millisecond precision
		PrecisionDate precision = new PrecisionDate(context.getSession().getDate().getTime(), DateField2.MILLISECOND);

		// Ending a running item stamps its end field with the same session time used for starts.
		if (selected != null) {
			getOwner().getEndField().storeValue(context, selected, precision);
			if (getTarget() != null && getSelection() != null) {
				return new PageNode(getParent(), selected, getTarget(), getSelection());
			} else {
				return new PageNode(getParent(), selected);
			}
		}

		// No running item matched, so a new one is inserted. Its start is set in afterInsert, once
		// the element exists.
		if (getTarget() != null && getSelection() != null) {
			return new EntityLinkAction(getParent(), getTarget(), getSelection()) {

				@Override
				protected void afterInsert(Context2 context, Element item) {
					// precision is captured once, so the new start equals the session time read
					// above.
					getEditorContext().getStartField().storeValue(context, item, precision);
				}
			};
		} else {
			return new EntityLinkAction(getParent(), getItems(), getOwner()) {

				@Override
				protected void afterInsert(Context2 context, Element item) {
					getEditorContext().getStartField().storeValue(context, item, precision);
				}
			};
		}
	}

	/**
	 * @return Project
	 */
	protected Project getOwner() {
		return this.owner;
	}

	/**
	 * @return Element
	 */
	protected Element getTarget() {
		return this.target;
	}

	/**
	 * @return ValueField
	 */
	protected ValueField getSelection() {
		return this.selection;
	}

	/**
	 * @return ReportModel
	 */
	protected ReportModel getItems() {
		return this.owner.getManager().getSession();
	}

	/**
	 * @param field to check
	 * @return true if field can be set to a date that does not exist yet
	 */
	protected boolean isEditable(CalendarRecurrenceField field) {
		// Field dates have to be on day boundary or more precise
		if (DateField2.DAY.isFinerThan(field.getMaximumPrecision())) return false;
		// An unset or on-demand field can take a date that does not exist yet. Any other field is
		// read-only here.
		if (field.hasNoEntries()) return true;
		if (field.isOnDemand()) return true;
		return false;
	}

	/**
	 * Enabled when a new item may be started (no running item) or, when requiring matches, a running item can be ended
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		if (!getOwner().isLinked()) return false;

		// Both date fields have to be editable
		if (!isEditable(getOwner().getStartField())) return false;
		if (!isEditable(getOwner().getEndField())) return false;

		if (getTarget() != null && getSelection() != null) {
			if (getSelection().isCalculated()) return false;

			if (getSelection().hasFilterActive()) return false;

			// Single link
			if (getSelection().isMultiple()) return false;

			// A linked add needs both a target and a selection field. The owning side of the field
			// has to be multiple.
			if (!getSelection().getOwner2().isMultiple()) return false;
		}

		if (getItems().shouldSkipProcessing(context)) return false;

		// User has edit rights
		if (getTarget() != null && getSelection() != null) {
			if (!getSelection().allowsEdit(context, FavoriteChoice.EDIT_CONTENT, getTarget())) return false;
			if (getSelection().isMultiple()) {
				for (Element item : getSelection().getValueSubset(context, getTarget())) {
					if (getSelection().isDenied(context, item)) return false;
				}
			}
		}

		// Collect items that have started but not ended
		final long time = context.getSession().getDate().getTime();
		// A linked add scans the values of the selection field on the target. A standalone add
		// scans the project's eligible items.
		final Iterable<Element> iterable = getTarget() != null && getSelection() != null ? getSelection().getValueSubset(context, getTarget()) : getItems().getElementPages(getOwner());
		this.candidates.clear();
		for (Element item : iterable) {
			// An item counts as running when it has a start no later than the session time and no
			// end. For example, at session time 900 an item starting at 1000 is skipped.
			PrecisionDate start = getOwner().getStartField().getValue2(context, item);
			// No start; fail
			if (start == null) continue;
			PrecisionDate end = getOwner().getEndField().getValue2(context, item);
			// An end date - fail
			if (end != null) continue;
			// Start date in the future - fail
			if (start.getTime() > time) continue;
			// Start date is OK!
			candidates.add(item);
			// When starting, any running item disables the action. The scan stops at the first
			// one, so candidates may hold a single item.
			if (!requireMatches) return false;
		}

		// One or more items found
		if (requireMatches) {
			if (candidates.isEmpty()) return false;
		} else {
			if (!candidates.isEmpty()) return false;
		}
		return true;
	}

	@Override
	public Object getKey() {
		return this.key;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.ADD;
	}

	@Override
	protected Text computeCommand() {
		// The label names the field that will be set: the start field when starting, the end field
		// when ending.
		if (!requireMatches) return new TextSequence(AddLabel.INSTANCE, getOwner().getStartField());
		return new TextSequence(AddLabel.INSTANCE, getOwner().getEndField());
	}

	/**
	 * Initializer (standalone)
	 *
	 * @param parent         node
	 * @param owner          Project
	 * @param requireMatches true to end a running item
	 */
	public AddEntityAction(Step parent, Project owner, boolean requireMatches) {
		this(parent, owner, null, null, requireMatches);
	}

	/**
	 * Initializer (add a linked item)
	 *
	 * @param parent         node
	 * @param target         Element
	 * @param selection      ValueField
	 * @param requireMatches true to end a running item
	 */
	public AddEntityAction(Step parent, Element target, ValueField selection, boolean requireMatches) {
		// In the linked form, the project comes from the selection field's context.
		this(parent, selection.getContext(), target, selection, requireMatches);
	}
}
