/*
 * Gathers per-field score statistics for the summarized fields of a Project and draws the active
 * statistics as labels, either inline through the context's writer or as column rows on a receipt
 * renderer. prepare must run first: it assigns indices, sizes the SeriesStats and calls
 * computeScore with this renderer as the ScoreListener, so scores arrive through onScore. One
 * selected index is shared state: onScore writes to it, and the count, min, max, sum and rank
 * getters read from it, so select or markDone must set it before a field's values are read.
 */
package app.layout.filter;

import app.core.Context2;
import app.favorite.FormElement;
import app.favorite.ValueDisplayMode;
import app.grid.cell.AbstractPrimitiveView;
import app.editor.rules.Project;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import app.report.layout.PaletteColor;
import app.report.layout.Placement;
import document.print.page.ReceiptRenderer;
import app.stats.spec.SeriesStats;
import app.stats.spec.Statistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ValueLabelRenderer implements ScoreListener {

	private final List<FormElement> entries;
	private final Project graph;
	private SeriesStats stats;
	/**
	 * The series slot that onScore writes and the getters read. After prepare with values, it
	 * holds the index of the last summarized field.
	 */
	private int index;
	/**
	 * During prepare, counts the values scored for the current field and restarts at 0 for each
	 * field; both draw methods stop early when it is 1.
	 */
	private int mode;
	/**
	 * Maps a field index to its rank among the summarized fields that got at least one score; null
	 * until prepare.
	 */
	private Map<Integer, Integer> positions;
	/** The fields whose gauge the current row has drawn. */
	private final Set<FormElement> drawn = new HashSet<FormElement>();

	public ValueLabelRenderer(Project graph) {
		this.graph = graph;
		entries = new ArrayList<FormElement>();
	}

	@Override
	public void onScore(double score) {
		stats.addValue(index, score);
	}

	/**
	 * For each summarized field with a view and recorded values, draws every active statistic
	 * whose value is not NaN. A block is started on the writer only if something was drawn.
	 */
	public void drawLabels(Context2 context) {
		if (!getStats().hasAnyValue()) {
			return;
		}
		if (mode == 1) {
			return;
		}
		boolean block = false;
		for (FormElement fe : entries) {
			AbstractPrimitiveView view = fe.getPrimitiveView();
			if (view == null) {
				continue;
			}
			// This local shadows the field, so drawing does not change which series the getters
			// read.
			int index = getGraph().indexOf(fe);
			if (getStats().hasValue(index)) {
				for (Statistic statistic : Statistic.values()) {
					if (view.isStatisticActive(statistic)) {
						double d = stats.compute(index, statistic);
						if (!Double.isNaN(d)) {
							drawLabel(context, view, statistic, d);
							block = true;
						}
					}
				}
			}
		}
		if (block) {
			context.getWriter().startBlock();
		}
	}

	/**
	 * Writes the label text, the title and a right-aligned width from getMaxLength, then the
	 * value. Styled fields get the importance's font and heading level; NEGATIVE importance forces
	 * a white background, falls back to a black fill when none resolved, and sets the negative
	 * flag.
	 */
	protected void drawLabel(Context2 context, AbstractPrimitiveView field,
			Statistic statistic, double d) {
		context.getWriter().startAndAddText(
				field.getStatisticLabel(statistic, false));
		context.getWriter().addTitle(field.getStatisticTitle(statistic, false));
		Integer maxLen = field.getMaxLength(context, d);
		context.getWriter().addRightAligned(
				maxLen);
		String value = field.isStatisticsSameFormat() ? statistic.formatValue(context,
				field, d, true)
				: statistic.format(context, field, d);
		if (!field.isStatisticsStyled()) {
			context.getWriter().addPlainLabelNull(
					value);
		} else {
			FontVariant fontVariant = field.getImportance().getFontVariant();
			HeadingLevel level = field.getImportance().getHeadingLevel();
			PaletteColor background = field.resolveBackground(context, null,
					null);
			PaletteColor fill = field
					.resolveFill(context, null);
			Placement placement = field.getPosition();
			boolean negative = false;
			switch (field.getImportance()) {
			case NEGATIVE:
				background = PaletteColor.WHITE;
				fill = fill == null ? PaletteColor.BLACK : fill;
				negative = true;
				break;
			default:
				break;
			}
			context.getWriter().appendText(value, level,
					fontVariant, background, fill, false, null,
							TextAlignment.RIGHT, negative, null, placement == Placement.MIDDLE);
		}
	}

	/**
	 * Receipt form of drawLabel: one right-bordered cell. A null value leaves the cell empty, but
	 * feedPaper still runs as after every written value.
	 */
	protected void drawLabelTo(Context2 context, ReceiptRenderer renderer,
			Statistic statistic, AbstractPrimitiveView field,
			Double d) {
		renderer.addTopBorder(TextAlignment.RIGHT);
		if (d != null) {
		String value = field.isStatisticsSameFormat() ? statistic.formatValue(context,
				field, d, true)
				: statistic.format(context, field, d);
		if (!field.isStatisticsStyled()) {
			renderer.writeText(value, HeadingLevel.NORMAL,
					app.report.layout.DocumentBuilder.blackestColor,
					app.report.layout.DocumentBuilder.NORMAL_FONT);
		} else {
			FontVariant fontVariant = field.getImportance().getFontVariant();
			HeadingLevel level = field.getImportance().getHeadingLevel();
			PaletteColor background = field.resolveBackground(context, null,
					null);
			PaletteColor fill = field
					.resolveFill(context, null);
			Placement placement = field.getPosition();
			boolean negative = false;
			switch (field.getImportance()) {
			case NEGATIVE:
				background = PaletteColor.WHITE;
				fill = fill == null ? PaletteColor.BLACK : fill;
				negative = true;
				break;
			default:
				break;
			}
			renderer.writeRaw(value, level, background, fill, negative, placement,
					false,
							fontVariant, TextDecoration.NORMAL, null, null, null, null);
		}
		}
		renderer.feedPaper();
	}

	/**
	 * Splits the summarized fields into groups, writes one column layout per group, then a cell
	 * for each active statistic that is not NaN, and cuts paper after each group. end runs once at
	 * the close, on the mode 1 path as well.
	 */
	public void drawLabelGroups(Context2 context, ReceiptRenderer renderer,
			int[] columnWidths) {
		if (!getStats().hasAnyValue()) {
			return;
		}
		if (mode == 1) {
			renderer.end();
			return;
		}
		List<List<AbstractPrimitiveView>> groups = new ArrayList<List<AbstractPrimitiveView>>();
		List<AbstractPrimitiveView> currentGroup = new ArrayList<AbstractPrimitiveView>();
		groups.add(currentGroup);
		int count = 0;
		for (FormElement fe : entries) {
			AbstractPrimitiveView view = fe.getPrimitiveView();
			if (view == null) {
				continue;
			}
			int index = getGraph().indexOf(fe);
			if (getStats().hasValue(index)) {
				currentGroup.add(view);
			}
			for (Statistic statistic : Statistic.values()) {
				if (view.isStatisticActive(statistic)) {
					count++;
				}
			}
			// The statistic count runs across fields and starts again with each new group.
			if (count >= 6) {
				currentGroup = new ArrayList<AbstractPrimitiveView>();
				groups.add(currentGroup);
				count = 0;
			}
		}
		for (List<AbstractPrimitiveView> group : groups) {
			int stats = 0;
			for (AbstractPrimitiveView field : group) {
				for (Statistic statistic : Statistic.values()) {
					if (field.isStatisticActive(statistic)) {
						stats++;
					}
				}
			}
			// Groups with no active statistic, such as an empty trailing group, are skipped
			// without cutting paper.
			if (stats == 0) {
				continue;
			}
			List<Integer> widths = new ArrayList<Integer>();
			int totalWidth = 0;
			for (AbstractPrimitiveView field : group) {
				for (Statistic statistic : Statistic.values()) {
					if (field.isStatisticActive(statistic)) {
						int dw = field.getWidthOf(context,
								ValueDisplayMode.Summary);
						widths.add(Integer.valueOf(dw));
						totalWidth += dw;
					}
				}
			}
			int cutCount = 0;
			if (columnWidths != null) {
				int availableWidth = 0;
				for (int i = 0; i < columnWidths.length; i++) {
					availableWidth += columnWidths[i];
				}
				// With room to spare, leading filler columns from columnWidths go before the
				// statistic widths. Example: columnWidths 12, 12, 12 and widths 5, 5 leave a spare
				// room of 26. The first two columns fit (24) and the third would not, so the
				// second grows by the remaining 2: widths become 12, 14, 5, 5 and cutCount is 2.
				// With as many columns as widths, one filler that takes the whole spare room is
				// prepended; with fewer columns than widths, none is.
				if (totalWidth > 0 && totalWidth < availableWidth) {
					// found some space to fill up to the right with the column widths
					int alen = columnWidths.length - widths
							.size();
					if (alen != 0) {
						int availableWidthSum = 0;
						if (alen > 0) {
							cutCount = 0;
							for (int i = 0; i < columnWidths.length; i++) {
								int nextSum = availableWidthSum + columnWidths[i];
								int fillWidth = availableWidth - totalWidth;
								if (nextSum > fillWidth) {
									if (i > 0) {
										widths.set(i - 1,
												widths.get(i - 1)
														.intValue()
														+ (fillWidth - availableWidthSum));
									}
									break;
								}
								widths.add(i, Integer
										.valueOf(columnWidths[i]));
								cutCount++;
								availableWidthSum = nextSum;
							}
						}
					} else {
						widths.add(0, Integer.valueOf(availableWidth
								- totalWidth));
						cutCount = 1;
					}
				} else {
					// With no room to spare or a total width of zero, a single zero-width filler
					// column still comes first.
					widths.add(0, Integer.valueOf(0));
					cutCount = 1;
				}
			}
			int[] writeWidths = new int[widths.size()];
			for (int i = 0; i < widths.size(); i++) {
				writeWidths[i] = widths.get(i).intValue();
			}
			if (columnWidths == null) {
				renderer.writeColumnsAligned(TextAlignment.RIGHT,
						writeWidths);
			} else {
				renderer.writeColumnsLeft(writeWidths);
			}
			// One reset and feedPaper per leading filler column, like the feedPaper after each
			// cell in drawLabelTo, so the statistics start after the fillers.
			for (int i = 0; i < cutCount; i++) {
				renderer.reset();
				renderer.feedPaper();
			}
			for (AbstractPrimitiveView field : group) {
				int index = getGraph().indexOf(field);
				for (Statistic statistic : Statistic.values()) {
					if (field.isStatisticActive(statistic)) {
						double d = getStats().compute(index, statistic);
						if (!Double.isNaN(d)) {
							drawLabelTo(context, renderer, statistic, field, d);
						}
					}
				}
			}
			renderer.cutPaper();
		}
		renderer.end();
	}

	/**
	 * Every graph element gets an index first, so getMaxIndex covers them all and stats has a slot
	 * for each of them. Scores are then fed field by field, with index set to that field's slot.
	 * Without values, stats stay empty and both draw methods return on hasAnyValue.
	 */
	public void prepare(Context2 context, Iterable<Element> values) {
		entries.clear();
		drawn.clear();
		for (FormElement fe : getGraph().listAllElements(context)) {
			getGraph().assignIndex(fe);
		}
		for (FormElement fe : getGraph().listAllElements(context)) {
			if (!fe.isSummarized()) {
				continue;
			}
			entries.add(fe);
		}
		int size = getGraph().getMaxIndex() + 1;
		stats = new SeriesStats(size);
		if (values != null) {
			for (FormElement fe : entries) {
				index = getGraph().assignIndex(fe);
				mode = 0;
				for (Element value : values) {
					fe.computeScore(context, value, this);
					mode++;
				}
			}
		}
		positions = new HashMap<Integer, Integer>();
		int number = 0;
		// The inner loop only checks whether this field's own slot has a count, and ranks follow
		// the order of entries. Example: summarized fields at 2, 5 and 7 with scores only at 2 and
		// 7 give positions 2 to 0 and 7 to 1.
		for (FormElement fe : entries) {
			int index = getGraph().indexOf(fe);
			for (int i = 0; i < getStats().getSize(); i++) {
				if (getStats().getCount(i) == 0) {
					continue;
				}
				if (i == index) {
					positions.put(Integer.valueOf(index), Integer.valueOf(number));
					number++;
					break;
				}
			}
		}
	}

	protected Project getGraph() {
		return graph;
	}

	public long getCount() {
		return stats.getCount(index);
	}

	protected SeriesStats getStats() {
		return stats;
	}

	public double getMaxValue() {
		return stats.getMax(index);
	}

	public double getMinValue() {
		return stats.getMin(index);
	}

	/**
	 * Rank divided by the number of ranked fields, so the result lies in [0, 1). In the example
	 * above, index 7 gives 0.5; an unranked index, or no ranked field at all, gives 0. Needs
	 * prepare, because positions starts as null.
	 */
	public float getPositionRatio() {
		if (positions.isEmpty()) {
			return 0;
		} else {
			Integer pos = positions.get(Integer.valueOf(index));
			if (pos == null) {
				return 0;
			}
			return ((float) pos.intValue()) / positions.size();
		}
	}

	/** The tone of a gauge's colour: the field's rank among the ranked ones. */
	public float getScale() {
		return getPositionRatio();
	}

	/** Starts a row: each field draws its gauge again once. */
	public void startRow() {
		drawn.clear();
	}

	/** Whether the field is summarized here and has not drawn its gauge in this row yet. */
	public boolean isFirstFor(FormElement field) {
		return hasIndex(field) && !drawn.contains(field);
	}

	/** The field draws its gauge now: the statistics read next are its own. */
	public void markDone(FormElement field) {
		drawn.add(field);
		select(field);
	}

	public double getAverage() {
		return stats.getSum(index);
	}

	public boolean hasIndex(FormElement field) {
		return getGraph().indexOfOrNull(field) != null;
	}

	/**
	 * Points onScore and the getters at this field's series; markDone calls it after recording the
	 * field.
	 */
	public void select(FormElement field) {
		index = getGraph().indexOf(field);
	}

}
