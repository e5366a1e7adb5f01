/*
 * Offers a paged chooser of candidate elements to compare with an anchor element; each candidate
 * with the anchor's data source gets a button whose step renders showDifference. showDifference
 * walks the anchor's visible form elements that the other side's settings also select.
 * Multi-valued fields are split into three lists, values only on the anchor, on both sides, and
 * only on the other side, each opened as its own paged list. Other fields are drawn as anchor
 * value, bar, other value.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import document.print.page.Separator;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.favorite.RowKind;
import app.fields.AgreementSource;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.ListRenderer;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.labels.CompareLabels;
import app.ui.labels.EmptyLabel;
import app.ui.labels.ResultLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.Iterator;
import java.util.List;

public class CompareCommand extends PagedListScreen {

	private final Element anchorItem2;
	private final ExportList candidates;

	/**
	 * The anchor is dropped from the copy by identity; a null source leaves candidates null, which
	 * disables the command.
	 */
	public CompareCommand(Step parent, Element anchorItem, ExportList sourceItems) {
		super(parent, anchorItem.getModel(), anchorItem.getSettings().getEditor(), MenuMode.CHOOSE_WITH_FILTER);
		anchorItem2 = anchorItem;
		if (sourceItems == null) {
			candidates = null;
		} else {
			candidates = new ExportList();
			for (Element item : sourceItems) {
				if (item == anchorItem) {
					continue;
				}
				candidates.add(item);
			}
		}
	}

	protected static void showDifference(Context2 ctx, Step parent, Element anchor, Element right) {

		// Settings are compared by identity; when they differ, both type names are shown around a
		// bar.
		if (anchor.getSettings() != right.getSettings()) {
			ctx.getBuilder().resetStateNoFlag();
			ctx.getBuilder().addText(anchor.getSettings().getTypeName().getText());
			appendBar(ctx);
			ctx.getBuilder().addText(right.getSettings().getTypeName().getText());
		}

		List<FormElement> elements = anchor.getSettings().getVisibleElements(ctx);
		for (FormElement elem : elements) {
			if (!right.getSettings().isSelected(elem)) {
				continue;
			}
			boolean hiddenLeft = !elem.isAccessible(ctx, anchor);
			boolean hiddenRight = !elem.isAccessible(ctx, right);
			// An element is skipped only when hidden on both sides; hidden on one side shows a
			// blank on that side.
			if (hiddenLeft && hiddenRight) {
				continue;
			}
			ctx.getBuilder().addField(elem);
			ctx.getBuilder().resetStateNoFlag();
			ValueField field = elem.getValueField();
			if (field != null && !field.hasOwnerFlag() && !field.isSingleValued()) {
				// Centre first collects the union in order, left values then right-only ones: left
				// [A, B] and right [B, C] give centre [A, B, C].
				ExportList centre = new ExportList();
				ExportList left = new ExportList();
				List<Element> subLeft = field.getValueSubset(ctx, anchor);
				for (Element item : subLeft) {
					left.add(item);
					if (!centre.contains(item)) {
						centre.add(item);
					}
				}
				ExportList right2 = new ExportList();
				List<Element> subRight = field.getValueSubset(ctx, right);
				for (Element item : subRight) {
					right2.add(item);
					if (!centre.contains(item)) {
						centre.add(item);
					}
				}
				// Centre is pruned to values present on both sides, so [A, B, C] becomes [B].
				Iterator<Element> iter = centre.iterator();
				while (iter.hasNext()) {
					Element item = iter.next();
					if (left.contains(item) && right2.contains(item)) {
						continue;
					}
					iter.remove();
				}
				// Removing the shared values leaves left [A] and right2 [C] in the example.
				left.removeAll(centre);
				right2.removeAll(centre);

				Project project = field.getContext();
				AgreementSource source = project.getAgreement();
				AbstractExporter binder = elem.getManager().getSession();
				// left supplement
				if (!left.isEmpty()) {
					// Each anonymous list returns the list built above, so opening it shows
					// exactly these values; the three lists use different field columns as keys.
					PagedListScreen leftStep = new PagedListScreen(parent, binder, project, MenuMode.CHOOSE_WITH_FILTER) {

						@Override
						protected ExportList fetchItems(Context2 ctx) {
							return left;
						}

						@Override
						public Object getKey() {
							return field.lowCountColumn;
						}
					};
					ctx.getBuilder().addOpenableButton(leftStep).addCenteredLabel("+").addBlackText(Phrases.countOfList(left, source));
				}
				// centre part
				if (!centre.isEmpty()) {
					PagedListScreen centreStep = new PagedListScreen(parent, binder, project, MenuMode.CHOOSE_WITH_FILTER) {

						@Override
						protected ExportList fetchItems(Context2 ctx) {
							return centre;
						}

						@Override
						public Object getKey() {
							return field.rightColumn;
						}
					};
					ctx.getBuilder().addOpenableButton(centreStep).addCenteredLabel("=").addBlackText(Phrases.countOfList(centre, source));
				}
				// right supplement
				if (!right2.isEmpty()) {
					PagedListScreen rightStep = new PagedListScreen(parent, binder, project, MenuMode.CHOOSE_WITH_FILTER) {

						@Override
						protected ExportList fetchItems(Context2 ctx) {
							return right2;
						}

						@Override
						public Object getKey() {
							return field.sortColumn;
						}
					};
					ctx.getBuilder().addOpenableButton(rightStep).addCenteredLabel("-").addBlackText(Phrases.countOfList(right2, source));
				}

			} else {
				// single value on each side: left | right
				if (hiddenLeft) {
					appendBlank(ctx);
				} else {
					appendItem(ctx, elem, anchor);
				}
				appendBar(ctx);
				if (hiddenRight) {
					appendBlank(ctx);
				} else {
					appendItem(ctx, elem, right);
				}
			}
		}

	}

	public static void appendBlank(Context2 ctx) {
		ctx.getBuilder().addDetailLine(EmptyLabel.INSTANCE);
	}

	protected static void appendItem(Context2 ctx, FormElement elem, Element resultAddress) {
		// Draws the element's cell for the given item with a space separator and no row kind.
		elem.drawCell(ctx, ctx.getBuilder(), resultAddress, null, 0, Separator.SPACE, null, false, false, RowKind.NONE);
	}

	public static void appendBar(Context2 ctx) {
		ctx.getBuilder().addText(new PlainText("|"));
	}

	@Override
	protected Iterable<Element> fetchItems(Context2 ctx) {
		return candidates;
	}

	protected Element getAnchor() {
		return anchorItem2;
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		if (candidates == null) {
			return false;
		}
		if (candidates.isEmpty()) {
			return false;
		}
		if (candidates.hasMixedSources()) {
			return false;
		}
		if (isFrozen()) {
			return false;
		}
		if (AbstractItemNode.isIndependent(ctx, getAnchor())) {
			return false;
		}
		return true;
	}

	@Override
	public Object getKey() {
		return getAnchor();
	}

	@Override
	protected Text getHeader(Context2 ctx) {
		return CompareLabels.INSTANCE;
	}

	@Override
	protected ListRenderer createLoader(Project project) {
		return new ListRenderer(getHost(), true) {

			@Override
			protected void renderItem(Context2 ctx, Step parent, Element item, ExportList items, Element category, ValueField field, int row) {
				// Data sources are compared by identity; a candidate from another source is marked
				// not openable and gets no compare button.
				if (AbstractItemNode.dataSourceOf(item) != AbstractItemNode.dataSourceOf(getAnchor())) {
					ctx.getBuilder().clearItemNotOpenable();
					return;
				}
				WrappedStep child = new WrappedStep(parent) {

					@Override
					protected void perform(Context2 ctx) {
						showDifference(ctx, this, getAnchor(), item);
					}

					@Override
					public Object getKey() {
						// Each compare step is keyed by its candidate, so steps for different
						// candidates are distinct.
						return item;
					}

					@Override
					protected IconCode computeState() {
						return Icon2.COMPARE;
					}

					@Override
					protected Text computeCommand() {
						return ResultLabel.INSTANCE;
					}
				};
				ctx.getBuilder().addItemButton(child);
			}
		};
	}

	@Override
	protected IconCode computeState() {
		return Icon2.COMPARE;
	}

	@Override
	protected Text computeCommand() {
		return CompareLabels.INSTANCE;
	}

}
