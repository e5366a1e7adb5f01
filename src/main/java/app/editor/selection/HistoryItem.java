/*
 * Renders the change history of a page, either for all of its linked fields or for one field.
 * Entries are gathered from each field's view, sorted newest first and grouped under a heading
 * each time the label text changes. In all-fields mode it also shows the stored lock value and,
 * when the page is editable, adds a confirm step that edits that value and writes it back through
 * the lock field and session. In single-field mode an empty history shows the empty label instead.
 */
package app.editor.selection;

import app.core.Context2;
import app.core.ErrorReporter;
import app.entities.AccessGrant;
import app.entities.Operation;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.NullableNumberHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.entities.EntityManager;
import app.ui.labels.ChangeNames;
import app.ui.labels.CreationLabel;
import app.ui.labels.EmptyLabel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class HistoryItem extends WrappedStep {
	private final Element page;
	private final FormElement item;

	public HistoryItem(final Step parent2, final Element page) {
		this(parent2, page, null);
	}

	public HistoryItem(final Step parent2, final Element page, final FormElement item) {
		super(parent2);
		this.page = page;
		this.item = item;
	}

	@Override
	protected void renderBody(final Context2 ctx) {
		final List<HistoryEntry> entrys = new ArrayList<>();
		HistoryEntry last = null;
		// With a field given, every other linked field is skipped.
		for (final FormElement item : AbstractItemNode.getLinkedItems(getPage(), ctx)) {
			if (getItem() != null && item != getItem()) {
				continue;
			}
			final app.entities.Element historyItem = getPage().findView(item);
			if (historyItem == null) {
				continue;
			}
			// Each operation of the field's view becomes one entry, but the last one added is
			// removed again. A view without children removes nothing, because last still points at
			// an entry that has already been removed.
			for (final Operation child : historyItem.getChildren()) {
				last = new HistoryEntry(item, child);
				entrys.add(last);
			}
			if (last != null) {
				entrys.remove(last);
			}
		}
		// Sorts by operation time, newest first; the sort is stable, so entries with equal times
		// keep their collected order.
		Collections.sort(entrys, new Comparator<HistoryItem.HistoryEntry>() {
			@Override
			public int compare(HistoryEntry first, HistoryEntry second) {
				long time1 = first.getOperation().getDate().getTime(), time2 = second.getOperation().getDate().getTime();
				if (time1 > time2) {
					return -1;
				} else if (time1 < time2) {
					return 1;
				} else {
					return 0;
				}
			}
		});

		String lastText = null;
		for (final HistoryEntry entry : entrys) {
			final Operation operation = entry.getOperation();
			final Text label = operation.createLabel(ctx);
			final String newText = label.render(ctx.getLanguage());
			// Labels are compared case-insensitively against the previous heading, so consecutive
			// entries with the same label share one heading.
			if (!StringUtils.equalsIgnoreCaseNullSafe(newText, lastText)) {
				ctx.output().addHeading(label);
				lastText = newText;
			}
			ctx.output().newRow();
			if (getItem() == null) {
				ctx.output().addField(entry.getElement());
			}
			ctx.output().newRow();
			entry.getElement().loadFromStream(ctx, operation);
		}

		final Text tooOldText = AccessGrant.formatMinuteOf(ctx, getPage().getRules());
		// The cut-off text is added as a final heading unless it matches the last heading shown.
		if (!StringUtils.equalsIgnoreCaseNullSafe(tooOldText.render(ctx.getLanguage()), lastText)) {
			ctx.output().addHeading(tooOldText);
		}

		if (getItem() == null) {
			ctx.output().newRow().addEntry(CreationLabel.INSTANCE);

			final EntityManager settings = AbstractItemNode.getSummary(getPage());
			// The lock value is read as a double and shown truncated to a whole number.
			final Double initialLockValue = settings.getLockField().readValue(ctx, getPage());
			if (initialLockValue != null) {
				ctx.output().addFlags(AbstractItemNode.defaultFlags);
				ctx.output().newRow().addValue(String.valueOf(initialLockValue.longValue()));
			}

			if (!getPage().getModel().shouldSkipProcessing(ctx)) {
				if (!getPage().isLocked(ctx)) {
					ctx.output().addConfirm(new ConfirmStep(this) {
						private boolean initialized;
						private Long currentValue;
						private Long initialValue;

						@Override
						protected void onBeforeResolve(final Context2 ctx) {
							// Reads the stored value only on the first resolve, so edits kept in
							// currentValue survive later re-renders of the step.
							if (!initialized) {
								final Double value = settings.getLockField().readValue(ctx, getPage());
								if (value != null) {
									initialValue = value.longValue();
								}

								currentValue = initialValue;

								initialized = true;
							}
							ctx.output().addNumber(new NullableNumberHandler(0) {
								@Override
								public Double getValue() {
									if (currentValue == null) {
										return null;
									} else {
										return (double) currentValue;
									}
								}

								@Override
								public void setValue(Double newValue) {
									// Null, zero and negative inputs clear the value, larger
									// inputs are capped and fractions are truncated: 3.7 gives 3,
									// -1 gives null and 5e9 gives 2147483647.
									if (newValue == null || newValue <= 0) {
										currentValue = null;
									} else if (newValue > Integer.MAX_VALUE) {
										currentValue = (long) Integer.MAX_VALUE;
									} else {
										currentValue = newValue.longValue();
									}
								}
							});
						}

						@Override
						protected boolean isConfirmed(Context2 ctx) {
							// Confirmation is possible only after the edited value differs from
							// the one read at start.
							return !Objects.equals(currentValue, initialValue);
						}

						@Override
						protected void handleSelect(Context2 ctx) {
							// nothing is stored in debug mode
							if (ErrorReporter.debugMode) {
								return;
							}
							// A set value is stored and passed to the session; a cleared value is
							// replaced by the session's next sequence number.
							if (currentValue != null) {
								settings.getLockField().storeValue(ctx, getPage(), (double) currentValue);
								settings.getSession().onTimestamp(currentValue);
							} else {
								final long newValue = settings.getSession().nextSequenceNumber();
								settings.getLockField().storeValue(ctx, getPage(), (double) newValue);
							}
						}

						@Override
						protected IconCode computeState() {
							return Icon2.ADD;
						}

						@Override
						protected Text computeCommand() {
							return AbstractItemNode.defaultFlags;
						}
					});
				}
			}
		} else {
			if (entrys.isEmpty()) {
				ctx.output().addLabel(EmptyLabel.INSTANCE);
			}
		}
	}

	protected Element getPage() {
		return page;
	}

	protected FormElement getItem() {
		return item;
	}

	@Override
	public Object getKey() {
		// When a single field is shown, its help section is used as the key.
		return getItem() != null ? getItem().helpSection : super.getKey();
	}

	@Override
	protected Text getFooter(Context2 ctx) {
		return getItem();
	}

	@Override
	protected IconCode computeState() {
		return Icon2.HISTORY;
	}

	@Override
	public Text computeCommand() {
		return ChangeNames.INSTANCE;
	}

	static class HistoryEntry {
		private final FormElement element;
		private final Operation operation;

		HistoryEntry(FormElement field, Operation operation) {
			this.element = field;
			this.operation = operation;
		}

		public FormElement getElement() {
			return element;
		}

		public Operation getOperation() {
			return operation;
		}
	}
}
