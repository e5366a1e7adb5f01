/*
 * Filter panel for a paged list. It shows the number of filtered results, one toggle per filter
 * group of the project, the current group's items and a button that resets to a fresh default
 * group. The current group itself is held by the subclass through getCurrentGroup and
 * setCurrentItem. The default group is built once and cached until refresh discards it, and the
 * sink is notified after each change.
 */
package app.view.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.editor.selection.PagedListScreen;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.filter.FilterGroup;
import app.filter.Refreshable;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sort.PageComparator;
import app.ui.labels.FilterLabel;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.ToggleStep;
import ui.layout.step.WrappedStep;

public abstract class SelectionAction extends WrappedStep {
	public static final Marker defaultStyle = Step.createMarker();
	private final PagedListScreen source;
	private final Project entities;
	private final ValueField conditionSpec;
	private final Refreshable sink;
	private final PageComparator layout;
	/**
	 * Lazily built default group, kept until refresh clears it.
	 */
	private FilterGroup cachedItem;

	public SelectionAction(PagedListScreen source, Project entities, ValueField conditionSpec, Refreshable sink, PageComparator layout) {
		super(source);
		this.source = source;
		this.entities = entities;
		this.conditionSpec = conditionSpec;
		this.sink = sink;
		this.layout = layout;
	}

	@Override
	public void beforeStep(Context2 context) {
		// Prepares the project before rendering, so its filter groups and elements are up to date.
		getEntities().prepare(context);
	}

	@Override
	protected void renderBody(Context2 context) {
		// The filtered count is boxed and null when the filter excluded nothing. It is unboxed below
		// only after this check, and then no header is shown.
		if (source.getFilteredCount() != null) {
			context.getLayout().startHeader();
			context.getLayout().addTitle(computeCommand());
			int count = source.getFilteredCount();
			context.getLayout().addSubtitle(Phrases.withNumber(count));
		}

		// Makes sure a group is current before the toggles compare against it and before its items
		// are added below; a missing group falls back to the cached default.
		if (getCurrentGroup() == null) {
			setCurrentItem(context, obtainItem(context));
		}

		for (FilterGroup group : getEntities().getFilterGroups()) {
			context.getLayout().addToggle(new ToggleStep(this) {
				@Override
				protected boolean isChecked() {
					// A toggle shows as checked when its group matches the current one.
					return group.isSameAs(getCurrentGroup());
				}

				@Override
				protected void setChecked(boolean checked) {
					if (checked) {
						// A clone of the listed group becomes current, not the listed instance
						// itself.
						setCurrentItem(context, group.clone());
					} else {
						// Unchecking leaves no current group; the next render puts the cached
						// default back.
						setCurrentItem(context, null);
					}

					getSink().onChanged();
				}

				@Override
				protected Text computeCommand() {
					return group;
				}

			});
		}

		context.getLayout().newLine();
		getCurrentGroup().addItems(context, this, getCondition(), getSink());
		ChainStep clearStep = new ChainStep(this) {
			@Override
			protected void perform(Context2 context) {
				refresh(context);
			}

			@Override
			public boolean isEnabled(Context2 context) {
				// Clearing is offered only while the current group has content.
				return !getCurrentGroup().isEmpty();
			}

			@Override
			protected IconCode getIcon() {
				return Icon2.ERASER;
			}

			@Override
			public Text computeCommand() {
				return DeleteLabel.INSTANCE;
			}
		};
		context.getLayout().addButton(clearStep);
		afterPopulate(context);
	}

	protected Project getEntities() {
		return entities;
	}

	protected FilterGroup obtainItem(Context2 context) {
		if (cachedItem == null) {
			cachedItem = getEntities().createFilterGroup(context, getCondition());
		}

		return cachedItem;
	}

	protected ValueField getCondition() {
		return conditionSpec;
	}

	protected Refreshable getSink() {
		return sink;
	}

	/**
	 * Dropping the cache makes obtainItem build a new default group from the project instead of
	 * reusing the old one.
	 */
	protected void refresh(Context2 context) {
		cachedItem = null;
		setCurrentItem(context, obtainItem(context));
		getSink().onChanged();
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// Enabled as soon as one element is not separated; with no elements, or only separated
		// ones, it is disabled.
		for (FormElement element : getEntities().getElements(context)) {
			if (!element.isSeparated()) {
				return true;
			}
		}

		return false;
	}

	@Override
	protected Text getHeader(Context2 context) {
		return getEntities();
	}

	@Override
	protected IconCode getIcon() {
		return Icon2.FILTER;
	}

	@Override
	protected Text computeCommand() {
		return FilterLabel.INSTANCE;
	}

	protected abstract void afterPopulate(Context2 context);

	protected abstract FilterGroup getCurrentGroup();

	protected abstract void setCurrentItem(Context2 context, FilterGroup item);
}
