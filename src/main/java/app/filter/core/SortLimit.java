/*
 * Holds a result limit, a direction flag and an optional sort model for a filtered list. emitSort
 * builds the editing controls, applyLimit picks the top or bottom N elements from an input
 * sequence, and readFrom and writeTo persist the settings. A limit of 0 means no limit. In the
 * persisted form the direction is carried by the sign of the stored limit.
 */
package app.filter.core;

import app.core.Context2;
import app.editor.rules.Project;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.ExportList;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sort.PageComparator;
import app.sort.SortModel;
import app.sort.column.ColumnItem;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.SortOrderLabels;
import ui.layout.step.CommandList;
import ui.layout.step.RedirectStep;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.Collections;

/**
 * Container for sort node.
 *
 */
public final class SortLimit implements Persister {

	private static final AgreementSource defaultSort = Phrases
			.combinedOf(AbstractItemNode.defaultStyle, FieldDefinitions.number);

	/**
	 * When true, applyLimit and the persisted form use the sort model rather than the default
	 * comparison.
	 */
	private boolean specificSort;

	private final SortModel cache;

	/**
	 * 0 means unlimited; otherwise this is the number of elements to keep.
	 */
	private int limit;

	private boolean reversed;

	public SortLimit(Project store) {
		// Without a project there is no sort model, so every branch that needs one is passed over.
		this.cache = store != null ? new SortModel(store) : null;
	}

	public void emitSort(Context2 ctx, Step box, boolean aggregated) {
		// The checkbox switches between unlimited (0) and a limit of 1.
		if (limit == 0) {
			ctx.getBuilder().addCheckbox(box, Phrases.limitDefinite(defaultSort),
					new BooleanHandler() {
						@Override
						public void setValue(boolean entity) {
							limit = 1;
						}

						@Override
						public boolean getValue() {
							return false;
						}
					});
		} else {
			ctx.getBuilder().addCheckbox(box, Phrases.limitDefinite(defaultSort),
					new BooleanHandler() {
						@Override
						public void setValue(boolean entity) {
							limit = 0;
						}

						@Override
						public boolean getValue() {
							return true;
						}
					});

			// The number field is hidden only for aggregated output with a limit of exactly 1.
			if (!aggregated || limit > 1) {
				ctx.getBuilder()
						.addNullableNumber(new NullableNumberHandler(0) {
							@Override
							public Double getValue() {
								if (limit == 0)
									return null;
								else
									return (double) limit;
							}

							@Override
							public void setValue(Double total) {
								// Clearing the field gives 0. Other values lose their sign and
								// fraction, for example -2.7 becomes 2.
								if (total == null)
									limit = 0;
								else
									limit = (int) Math
											.abs(total.doubleValue());
							}
						});
				// Plural labels are used for the direction choice once more than one element is
				// kept.
				ctx.getBuilder().addSwapAction(box,
						limit > 1
								? Phrases
										.latest(AbstractItemNode.defaultStyle)
										.getPluralForms()
								: Phrases
										.latest(AbstractItemNode.defaultStyle)
										.getForms(),
						limit > 1
								? Phrases
										.first(AbstractItemNode.defaultStyle)
										.getPluralForms()
								: Phrases
										.first(AbstractItemNode.defaultStyle)
										.getForms(),
						new BooleanHandler() {

							@Override
							public boolean getValue() {
								return reversed;
							}

							@Override
							public void setValue(boolean totalQuantities) {
								reversed = totalQuantities;
							}
						});
			} else {
				ctx.getBuilder().addSwapAction(box,
						Phrases.latest(AbstractItemNode.defaultStyle)
								.getForms(),
						Phrases.first(AbstractItemNode.defaultStyle).getForms(),
						new BooleanHandler() {

							@Override
							public boolean getValue() {
								return reversed;
							}

							@Override
							public void setValue(boolean totalQuantities) {
								reversed = totalQuantities;
							}
						});
			}
		}
		// Sort controls appear only when a sort model exists and a limit is set.
		if (getSortNode() != null && limit > 0) {
			if (isSpecificSort()) {
				ctx.getBuilder().addHeaderAndAction(wrapDelete(box));
				ctx.getBuilder().addDetailLine(
						Phrases.countOf(1L, FieldDefinitions.sort));
			} else {
				ctx.getBuilder().addOpenable(new RedirectStep(box) {
					@Override
					protected Step resolveRedirect(Context2 ctx) {
						// Opening the sort editor turns on the specific sort and clears the model,
						// so editing starts from an empty order.
						specificSort = true;
						getSortNode().clear(ctx);
						return wrapDelete(getParent());
					}

					@Override
					protected IconCode computeState() {
						return Icon2.SORT;
					}

					@Override
					protected Text computeCommand() {
						return SortOrderLabels.INSTANCE;
					}
				});

			}
		}

	}

	protected Step wrapDelete(Step finishAction) {
		return new ColumnItem(finishAction, getSortNode()) {
			@Override
			protected Step createItemAction(Step item) {
				return new SelectStep(item) {

					@Override
					public void collectItems(Context2 ctx,
							CommandList result) {
						result.addComposite(DeleteLabel2.instance,
								SortOrderLabels.INSTANCE);
					}

					@Override
					protected Step selectTarget(Context2 ctx) {
						// Deleting turns the specific sort off, clears the model and returns two
						// steps up.
						specificSort = false;
						getSortModel().clear(ctx);
						return getParent().getParent();
					}

					@Override
					protected IconCode computeState() {
						return Icon2.DELETE;
					}

					@Override
					protected Text computeCommand() {
						return DeleteLabel2.instance;
					}
				};
			}
		};
	}

	/**
	 * The buffer is reused and cleared on each applyLimit call, and that same list is returned. A
	 * later call therefore overwrites the earlier result.
	 */
	private ExportList sortedBuffer;

	/**
	 * Apply limit and sort options to an input set which needs to be filtered.
	 *
	 * @param ctx
	 *            script context
	 * @param in
	 *            collection to narrow and sort
	 * @param list
	 *            project used for comparison
	 * @param topFrame
	 *            current scope frame
	 * @return limited and sorted collection
	 */
	public Iterable<app.layout.filter.Element> applyLimit(Context2 ctx,
			Iterable<app.layout.filter.Element> in, Project list, ScopeFrame topFrame) {
		if (limit == 0)
			return in;
		else {
			// Input is also passed through unchanged when the top frame sits directly under the
			// empty frame.
			if (topFrame != null && topFrame.getParent() == ScopeFrame.EMPTY_FRAME)
				return in;
			if (sortedBuffer == null)
				sortedBuffer = new ExportList();
			else
				sortedBuffer.clear();
			PageComparator comparator = null;

			for (app.layout.filter.Element tp : in) {
				// Once the buffer is full, elements that fall outside its current bounds are
				// dropped without sorting. The comparator is non-null here, because reaching limit
				// items of at least 2 required a sort. With a limit of 1 this check is skipped, so
				// every element is added, sorted and trimmed.
				if (limit >= 2 && sortedBuffer.size() == limit) {
					// Subset is full: skip elements outside its bounds
					if (!reversed) {
						if (comparator.compare(sortedBuffer.get(limit - 1),
								tp) < 0) {
							// Element should not be included into subset
							continue;
						}
					} else if (comparator.compare(sortedBuffer.get(0),
							tp) > 0) {
						continue;
					}
				}
				sortedBuffer.add(tp);
				// The comparator is created lazily, when a second element first needs ordering.
				// After each sort one end is trimmed. For example, with limit 2, not reversed, and
				// sorted order b < c < a, the input a, b, c gives [b, a], then [b, c, a], which is
				// trimmed to [b, c].
				if (sortedBuffer.size() >= 2) {
					if (comparator == null) {
						if (getSortNode() != null && isSpecificSort())
							comparator = new PageComparator(list,
									getSortNode());
						else
							comparator = new PageComparator(list);
						comparator.prepare(ctx);
					}

					comparator.sortList(ctx, sortedBuffer);
					// Trim subset back to the limit
					if (sortedBuffer.size() > limit) {
						if (!reversed)
							sortedBuffer.removeLast();
						else
							sortedBuffer.removeFirst();
					}
				}
			}
			// In reverse mode the largest elements are kept by trimming the front, and the list is
			// then reversed so that the largest comes first.
			if (reversed)
				Collections.reverse(sortedBuffer);
			return sortedBuffer;
		}
	}

	/**
	 * Read configuration
	 */
	@Override
	public void readFrom(ValueReader serializer) {
		// A stored -3 becomes limit 3 with reversed set. A missing value is read as whatever
		// getInt returns.
		int val = serializer.getInt("limit");
		this.limit = val;
		this.reversed = val < 0;
		this.limit = Math.abs(val);
		this.specificSort = serializer.getFlag("specificSort");
		if (isSpecificSort() && getSortNode() != null)
			getSortNode().readFrom(serializer);
	}

	/**
	 * Return text form for quantifier
	 * 
	 * @param plural
	 *            quantity
	 * @return text form
	 */
	public AgreementSource orderedKey(AgreementSource plural) {
		// The returned phrase is the plain plural when unlimited, otherwise a "first" or "latest"
		// phrase depending on direction.
		if (isUnlimited())
			return plural;
		if (!reversed)
			return Phrases.first(plural);
		else
			return Phrases.latest(plural);
	}

	/**
	 * Save configuration
	 */
	@Override
	public void writeTo(ValueWriter serializer, boolean abbr) {
		// A limit of 0 is not written at all, so the direction is not stored when there is no
		// limit.
		if (limit != 0) {
			if (!reversed)
				serializer.setInteger("limit", limit);
			else
				serializer.setInteger("limit", -limit);
		}
		if (specificSort)
			serializer.setBoolean("specificSort", specificSort);
		if (isSpecificSort() && getSortNode() != null)
			getSortNode().writeTo(serializer, abbr);
	}

	/**
	 * Return sort model.
	 * 
	 * @return sort model to order values
	 */
	protected SortModel getSortNode() {
		return cache;
	}

	/**
	 * Check whether cardinal limit is disabled.
	 * 
	 * @return true or false
	 */
	public boolean isUnlimited() {
		return limit <= 0;
	}

	/**
	 * Check whether only 1 item needs to be selected.
	 * 
	 * @return true or false
	 */
	public boolean isSingle() {
		return limit == 1;
	}

	/**
	 * @return the specificSort
	 */
	public boolean isSpecificSort() {
		return specificSort;
	}

	/**
	 * The values are stored exactly as given, with no sign conversion.
	 */
	public void setLimit(int limit, boolean reversed) {
		this.limit = limit;
		this.reversed = reversed;
	}

	/**
	 * Only the limit and direction are copied; the sort flag and the sort model are not.
	 */
	public void copyFrom(SortLimit source) {
		this.limit = source.limit;
		this.reversed = source.reversed;
	}

	public int getLimit() {
		return limit;
	}

	/**
	 * This prints the same "first" or "latest" wording as orderedKey, prefixed with the limit
	 * count.
	 */
	public void emitLimit(Context2 ctx, AgreementSource plural) {
		if (isUnlimited()) {
			ctx.getBuilder().addBlackTextNoBreak(plural.getPluralForms());
		} else {
			if (!reversed)
				ctx.getBuilder().addBlackTextNoBreak(Phrases
						.countOf(limit, Phrases.first(plural)));
			else
				ctx.getBuilder().addBlackTextNoBreak(Phrases
						.countOf(limit, Phrases.latest(plural)));
		}
	}
}
