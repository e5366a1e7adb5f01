/*
 * Renders a reorderable selection over a source collection. One of the items the source accepts is
 * kept as current. Every accepted item is rendered through the subclass's applyToItem, with a
 * button that makes it current. Move-top, move-up and move-down steps, plus an optional sort step,
 * act on the current item. Iteration, swapping and filtering all delegate to the source, so the
 * view holds no copy of the order. The move steps capture the current item when applyAll builds
 * them, so they must be rebuilt after the selection changes.
 */
package h.b.d.ordering;

import app.core.Context2;
import app.fields.AgreementSource;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import h.b.d.ordering.move.MoveDown;
import h.b.d.ordering.move.MoveTop;
import h.b.d.ordering.move.MoveUp;
import app.text.phrase.Text;
import app.ui.labels.ModifyLabel;
import app.ui.labels.ReorderText;

public abstract class OrderedView<T> implements OrderedCollection<T> {
	/**
	 * Marker given to the list step that holds the move-top and sort actions.
	 */
	public static final Marker defaultStyle = Step.createMarker();

	private final AgreementSource context;
	private final OrderedCollection<T> source;

	/**
	 * Selected item, compared by identity against the source's items; applyAll resets it when it
	 * is no longer accepted.
	 */
	private T current;

	public OrderedView(OrderedCollection<T> items, AgreementSource context) {
		this.source = items;
		this.context = context;
		// Starts with the first accepted item selected, or null when no item is accepted.
		for (T item : items()) {
			if (accept(item)) {
				this.current = item;
				break;
			}
		}
	}

	@Override
	public boolean accept(T item) {
		return getSource().accept(item);
	}

	public Step wrapWithoutKey(Step group) {
		return wrap(group, null);
	}

	public Step wrap(Step group, SortSpec spec) {
		return new WrappedStep(group) {
			@Override
			protected void renderBody(Context2 ctx) {
				applyAll(this, ctx, spec);
			}

			@Override
			public boolean isEnabled(Context2 c) {
				// Enabled only with two or more accepted items; the loop stops as soon as the
				// second one is counted.
				int i = 0;
				for (T item : items()) {
					if (accept(item)) {
						i++;
					}
					if (i > 1) {
						break;
					}
				}
				return i > 1;
			}

			@Override
			public Object getKey() {
				return getContext();
			}

			@Override
			public IconCode computeState() {
				return Icon2.ORDER;
			}

			@Override
			public Text computeCommand() {
				return ReorderText.INSTANCE;
			}
		};
	}

	public void apply(Step group, Context2 ctx) {
		applyAll(group, ctx, null);
	}

	public void applyAll(Step group, Context2 ctx, SortSpec spec) {
		// First pass checks that the current item is still accepted, and remembers the first
		// accepted item as a fallback.
		boolean found = false;
		T firstAccepted = null;
		for (T item : items()) {
			if (!accept(item))
				continue;
			if (firstAccepted == null) {
				firstAccepted = item;
			}
			if (item == getCurrent()) {
				found = true;
				break;
			}
		}
		// With no accepted items nothing is rendered and current is left unchanged.
		if (firstAccepted == null)
			return;
		if (!found) {
			setCurrent(firstAccepted);
		}
		int i = 0;
		for (T item : items()) {
			if (!accept(item))
				continue;
			// Non-current items get a button that makes them current; the current item instead
			// resets the builder's openable state.
			if (item != getCurrent()) {
				ctx.getBuilder().addBarButton(new ChainStep(group) {
					@Override
					protected void perform(Context2 c) {
						setCurrent(item);
					}
				});
			} else {
				ctx.getBuilder().resetOpenable();
			}
			i++;
			ctx.getBuilder().addCountText(i, countMatches() + 1).addSpace();
			applyToItem(ctx, item);
		}
		// A single accepted item needs no move or sort controls.
		if (i <= 1)
			return;
		// The move steps capture the item that is current now, after any reset made above.
		Step moveTop = new MoveTop<T>(group, this, getCurrent());
		Step moveUp = new MoveUp<T>(group, this, getCurrent());
		Step moveDown = new MoveDown<T>(group, this, getCurrent());
		ctx.getBuilder().addBarUnhideAlt(moveUp);
		ctx.getBuilder().addBarUnhideAlt(moveDown);
		ctx.getBuilder().addBar(new ListStep(group, defaultStyle) {
			@Override
			protected void collectChildren(Step group, Context2 c) {
				addChild(moveTop);
				if (spec != null) {
					addChild(new ConfirmStep(group) {
						@Override
						protected void collectItems(Context2 ctx, CommandList list) {
							list.addIfNonZero(ModifyLabel.INSTANCE, countMatches(), getContext());
						}

						@Override
						protected void handleSelect(Context2 c) {
							// repeatedly swap neighbours until the accepted items follow the spec's order
							boolean changed = true;
							while (changed) {
								changed = false;
								T rover = null;
								for (T item : items()) {
									if (!accept(item)) {
										continue;
									}
									// rover holds the greatest item seen so far in this pass. An
									// item that compares below it is swapped into its place, so
									// large items sink toward the end. With a source whose
									// iteration sees the swaps, accepted items 3,1,2 in ascending
									// order become 1,3,2 and then 1,2,3 in the first pass. The
									// second pass swaps nothing and ends the loop.
									if (rover == null || spec.compare(rover, item) <= 0) {
										rover = item;
										continue;
									}
									swap(item, rover);
									changed = true;
								}
							}
						}

						@Override
						public IconCode computeState() {
							return spec.getDirection();
						}

						@Override
						protected Text computeCommand() {
							return spec.getKind();
						}
					});
				}
				// Lets subclasses add further children after the move-top and sort steps.
				onAttach(this);
			}
		});
	}

	protected void onAttach(ListStep step) {

	}

	protected abstract void applyToItem(Context2 c, T item);

	/**
	 * Counts accepted items with a full scan on each call.
	 */
	public final long countMatches() {
		long matches = 0;
		for (T item : items()) {
			if (accept(item)) {
				matches++;
			}
		}
		return matches;
	}

	public T getCurrent() {
		return current;
	}

	@Override
	public final void swap(T item1, T item2) {
		getSource().swap(item1, item2);
	}

	@Override
	public final Iterable<T> items() {
		return getSource().items();
	}

	protected OrderedCollection<T> getSource() {
		return source;
	}

	protected AgreementSource getContext() {
		return context;
	}

	public void setCurrent(T item) {
		this.current = item;
	}
}
