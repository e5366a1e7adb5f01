/*
 * Builds a statistics chart for a report: it picks which series and statistics to show, sorts
 * every point into a table keyed by primary and then secondary value, and collects each series'
 * scores into SeriesStats. It then works out a minimum and maximum for each statistic to scale
 * values, and emits a title, a line drawing, one row per bucket with bars, and a toolbar with
 * export, settings and delete. Scores come back through the ScoreListener callback onScore into
 * the shared score field while series.evaluate runs. The export classes in this package reuse the
 * table and the min/max arrays, so they depend on renderBody having run first. Rows are built on
 * the first render; on later renders the spec is rebuilt from them.
 */
package app.chart.statistics;

import app.backup.transfer.ReportModel;
import app.calc.number.SortDirection;
import app.core.Context2;
import app.editor.rules.Project;
import app.editor.selection.MenuMode;
import app.editor.selection.PagedListScreen;
import app.entities.EntityView;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.ScoreListener;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.report.layout.DocumentBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.PaletteColor;
import app.sort.ValueComparator;
import app.stats.spec.Series;
import app.stats.spec.SeriesStats;
import app.stats.spec.Statistic;
import app.stats.spec.StatisticsSeries;
import app.stats.spec.StatisticsSpec;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtil;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.ui.labels.ChangeLabel;
import app.ui.labels.CumulativeLabels;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.NormalText;
import app.ui.labels.SettingsLabel;
import app.ui.labels.SortOrderLabels;
import app.ui.labels.StatisticsText;
import app.units.CompoundUnit;
import app.units.Unit;
import app.units.UnitType;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A wrapped step that renders one statistics spec of the owning report; subclasses only supply the
 * points through getPoints.
 */
public abstract class AbstractStatisticsChart extends WrappedStep implements ScoreListener {
	/**
	 * Written by onScore while a series evaluates a point; null after evaluate means the series
	 * gave no value for that point.
	 */
	protected Double score;

	/**
	 * Toggled by TransposeToggle; only the CSV and PDF exports read it, to choose the pivot
	 * layout.
	 */
	protected boolean transposed;

	/**
	 * Marker handed to the toolbar ListStep that renderBody adds as a bar.
	 */
	public final Marker headerSettings = Step.createMarker();

	private final ReportModel owner;

	private final StatisticsSpec options;

	/**
	 * Null until the first renderBody; index 0 is the default series, and the list may contain
	 * empty series that getActiveRows filters out.
	 */
	private List<StatisticsSeries> rows;

	/**
	 * Scratch list, cleared for each point, holding the inner maps of every primary value of that
	 * point so the point is counted under each of them.
	 */
	private final List<Map<Double, SeriesStats>> groups;

	/**
	 * For each statistic, an array indexed by a series' precision (its position among active
	 * rows); filled in renderBody and read by normalize, isImproved, getMin and getMax.
	 */
	private Map<Statistic, Double[]> minValues;
	private Map<Statistic, Double[]> maxValues;

	/**
	 * End point of the last segment drawPoint drew, so the next segment can skip a duplicate start
	 * marker; reset to -1 before each new line.
	 */
	private int lastX, lastY;

	/**
	 * Set by the delete step so that beforeStep stops adding the spec back to the owner's reports.
	 */
	private boolean deleted;

	public AbstractStatisticsChart(Step parent, ReportModel owner, StatisticsSpec options) {
		super(parent);
		this.owner = owner;
		this.options = options;

		groups = new ArrayList<>();
	}

	// Gives the export classes of this package access to all rows, including empty ones
	static List<StatisticsSeries> rowsOf(AbstractStatisticsChart chart) {
		return chart.rows;
	}

	@Override
	protected void beforeStep(Context2 context) {
		// The spec is added to the owner's reports only when the model is visible, processing is
		// not skipped, the chart was not deleted and the spec is complete.
		if (getModel().isHidden()) return;
		if (getOwner().shouldSkipProcessing(context)) return;
		if (deleted) return;
		if (! getOptions().isComplete()) return;

		getOwner().getReports().add(getOptions());
	}

	protected abstract Iterable<Element> getPoints();

	@Override
	protected void renderBody(Context2 context) {
		// First render: the primary and secondary series read their values from the points before
		// any rows exist.
		if (rows == null) {
			if (getPrimaryOptions() != null) {
				getPrimaryOptions().collectData(context, getPoints());
			}
			if (getSecondaryOptions() != null) {
				getSecondaryOptions().collectData(context, getPoints());
			}

			rows = new ArrayList<>();
			// Default row carrying DEFAULT_STATISTIC; it has no field.
			StatisticsSeries row = new StatisticsSeries();
			rows.add(row);
			row.addStatistic(StatisticsSeries.DEFAULT_STATISTIC);

			// Forces AVERAGE onto the first accepted field when nothing earlier in
			// Statistic.values() order was added for it; the first statistic added clears the flag
			// for the rest of the loop.
			boolean first = true;
			for (FormElement element : getDataSource().listElements(context)) {
				// Fields used as the primary or secondary axis are never turned into series.
				if (getPrimaryOptions() != null && element == getPrimaryOptions().getField()) continue;
				if (getSecondaryOptions() != null && element == getSecondaryOptions().getField()) continue;

				AbstractPrimitiveView statisticField = element.asPrimitive();
				if (statisticField == null) continue;

				// A field becomes a series only if at least one statistic is enabled for it.
				boolean accept = false;
				for (Statistic statistic : Statistic.values()) {
					if (statisticField.isStatisticEnabled(statistic)) {
						accept = true;
						break;
					}
				}
				if (! accept) continue;

				row = new StatisticsSeries(statisticField);
				rows.add(row);

				for (Statistic statistic : Statistic.values()) {
					if (statisticField.isStatisticActive(statistic) || (first && statistic == Statistic.AVERAGE)) {
						row.addStatistic(statistic);
						first = false;
					}
				}
			}

			// Statistics already stored in the spec replace the defaults chosen above, for every
			// row including the default one.
			if (getOptions().hasAnyStatistic()) {
				for (StatisticsSeries series : rows) {
					series.clearStatistics();
					for (Statistic statistic : Statistic.values()) {
						if (getOptions().hasStatistic(series.getSeries(), statistic)) {
							series.addStatistic(statistic);
						}
					}
				}
			}
		} else {
			// Later renders: the spec is rebuilt from the rows' current statistics so that the two
			// stay in step.
			getOptions().clearLines();
			for (StatisticsSeries series: rows) {
				for (Statistic statistic : series.getStatistics()) {
					getOptions().addStatistic(series.getSeries(), statistic);
				}
			}
		}

		// Precision is the series' index among the active rows, for example 0, 1 and 2 for three
		// rows; it picks the SeriesStats slot and the min/max array cell.
		int precision = 0;
		for (StatisticsSeries series : getActiveRows()) {
			series.setPrecision(precision++);
		}

		// Primary value to secondary value to stats; both are TreeMaps, so keys come out in
		// ascending order, and without primary options every point goes under the key 0.
		Map<Double, Map<Double, SeriesStats>> table = new TreeMap<>();

		for (Element element : getPoints()) {
			groups.clear();
			if (getPrimaryOptions() == null) {
				Map<Double, SeriesStats> map = table.get(0d);
				if (map == null) {
					map = new TreeMap<>();
					table.put(0d, map);
				}
				groups.add(map);
			}
			else for (Double first : getPrimaryOptions().getValues(context, element)) {
				Map<Double, SeriesStats> map = table.get(first);
				if (map == null) {
					map = new TreeMap<>();
					table.put(first, map);
				}
				groups.add(map);
			}

			// Each secondary value of the point gets a bucket in every group selected above,
			// created with one slot per active row.
			for (Double second : getSecondaryOptions().getValues(context, element)) {
				for (Map<Double, SeriesStats> map : groups) {
					SeriesStats stats = map.get(second);
					if (stats == null) {
						stats = new SeriesStats(CollectionUtils.count(getActiveRows()));
						map.put(second, stats);
					}
					for (StatisticsSeries series : getActiveRows()) {
						// Cleared before every evaluate so a series that never calls onScore is
						// skipped rather than reusing the previous series' score.
						score = null;
						series.evaluate(context, element, this);
						if (score == null) continue;

						stats.addValue(series.getPrecision(), score);
					}
				}
			}
		}

		// Cumulative mode: within each primary key, each bucket merges the bucket before it, which
		// has already merged its own predecessors, so buckets hold running results in ascending
		// secondary order.
		if (getOptions().isCumulative()) {
			for (Map<Double, SeriesStats> map : table.values()) {
				SeriesStats previous = null;
				for (Double secondary : map.keySet()) {
					SeriesStats stats = map.get(secondary);
					if (previous != null) {
						stats.merge(previous);
					}
					previous = stats;
				}
			}
		}

		// The arrays are rebuilt on every render and sized by the current number of active rows.
		minValues = new HashMap<>();
		maxValues = new HashMap<>();
		for (Statistic statistic : Statistic.values()) {
			Double[] minValuesOf = new Double[CollectionUtils.count(getActiveRows())];
			for (int i=0; i<minValuesOf.length; ++i) {
				minValuesOf[i] = Double.MAX_VALUE;
			}
			minValues.put(statistic, minValuesOf);

			Double[] maxValuesOf = new Double[CollectionUtils.count(getActiveRows())];
			for (int i=0; i<maxValuesOf.length; ++i) {
				maxValuesOf[i] = Double.MIN_VALUE;
			}
			maxValues.put(statistic, maxValuesOf);
		}

		for (Map<Double, SeriesStats> map : table.values()) {
			for (SeriesStats stats : map.values()) {
				for (StatisticsSeries series : getActiveRows()) {
					for (Statistic statistic : series.getStatistics()) {
						double value = stats.compute(series.getPrecision(), statistic);
						// NaN means the bucket has no value for this statistic, so it does not
						// widen the range.
						if (Double.isNaN(value)) continue;

						Double[] minValuesOf = minValues.get(statistic);
						if (value < minValuesOf[series.getPrecision()]) {
							minValuesOf[series.getPrecision()] = value;
						}

						Double[] maxValuesOf = maxValues.get(statistic);
						if (value > maxValuesOf[series.getPrecision()]) {
							maxValuesOf[series.getPrecision()] = value;
						}
					}
				}
			}
		}

		// MINIMUM, AVERAGE and MAXIMUM of one series share a single combined range so they can be
		// compared on one scale.
		for (StatisticsSeries series : getActiveRows()) {
			int p = series.getPrecision();
			for (Statistic statistic : series.getStatistics()) {
				Double[] minValuesOf = minValues.get(statistic);
				Double[] maxValuesOf = maxValues.get(statistic);
				switch (statistic) {
				case MINIMUM:
				case AVERAGE:
				case MAXIMUM:
					minValuesOf[p] = Math.min(Math.min(minValues.get(Statistic.MINIMUM)[p], minValues.get(Statistic.AVERAGE)[p]), minValues.get(Statistic.MAXIMUM)[p]);
					maxValuesOf[p] = Math.max(Math.max(maxValues.get(Statistic.MINIMUM)[p], maxValues.get(Statistic.AVERAGE)[p]), maxValues.get(Statistic.MAXIMUM)[p]);
					break;
				default:
					break;
				}

				// The range always includes zero: values 5 to 20 give the range 0 to 20, so 10
				// normalizes to 0.5.
				if (minValuesOf[p] > 0) minValuesOf[p] = 0d;
				if (maxValuesOf[p] < 0) maxValuesOf[p] = 0d;
			}
		}

		// A hidden model shows the spec as plain text; otherwise the title is editable, and
		// setting it renames the spec in the current language.
		if (getModel().isHidden()) {
			context.getBuilder()
				.resetStateNoFlag()
				.addBlackText(getOptions());

		} else {
			context.getBuilder()
			.addImageItem(new StringHandler() {
				@Override
				public String getValue() {
					return StringUtils.capitalizeFirst(getOptions().render(context.getLanguage()));
				}

				@Override
				public void setValue(String value) {
					getOptions().getName().setText(context.getLanguage(), value);
				}
			});
		}

		boolean error = false;
		// With primary options but no primary key at all, a zero-count error replaces the body;
		// otherwise, if every group is empty, the error names the secondary axis.
		if (table.isEmpty() && getPrimaryOptions() != null) {
			context.getBuilder().addError(Phrases.zeroCount(Phrases.withPhrase(AbstractItemNode.defaultStyle, getPrimaryOptions().getDefaultFormat())));
			error |= true;
		}

		if (! error) {
			boolean isEmpty = true;
			for (Map<Double, SeriesStats> inner : table.values()) {
				if (! inner.isEmpty()) {
					isEmpty = false;
					break;
				}
			}

			if (isEmpty) {
				context.getBuilder().addError(Phrases.zeroCount(Phrases.withPhrase(AbstractItemNode.defaultStyle, getSecondaryOptions().getDefaultFormat())));
				error |= true;
			}
		}

		if (! error) {

			drawCells(context, table);

			// Legend: one label per shown statistic, offset by c/columns, the same ratio that
			// colours its line and bars; with 4 columns the offsets are 0, 0.25, 0.5 and 0.75.
			int columns = countColumns();
			if (columns > 0) {
				int c = 0;
				for (StatisticsSeries series : getActiveRows()) {
					for (Statistic statistic : series.getStatistics()) {
						context.getBuilder()
						.resetStateNoFlag()
						.addSpacingTight(c++ / (float) columns, 1d)
						.addText(series.getDisplayValue(statistic));
					}
				}
				context.getBuilder().startBlock();
			}

			// Declared outside the primary loop, so the first bucket of a group is compared with
			// the last bucket of the previous group.
			SeriesStats previous = null;
			for (final Double first : table.keySet()) {
				Map<Double, SeriesStats> map = table.get(first);
				if (getPrimaryOptions() != null) {
					if (! map.isEmpty()) {
						context.getBuilder()
						.addNormalText(new PlainText(getPrimaryOptions().formatValue(context, first)));
					}
				}

				for (final Double second : sortKeys(map)) {
					final SeriesStats stats = map.get(second);

					final SeriesStats previousFinal = previous;
					final SeriesStats statsFinal = stats;

					context.getBuilder()
					.addItemButton(new PagedListScreen(this, getOwner(), getDataSource(), MenuMode.VIEW) {
						@Override
						protected Iterable<Element> fetchItems(Context2 context) {
							List<Element> result = new ExportList();

							// Values are read again from each point; a point is kept only when one
							// primary value (if there is a primary axis) and one secondary value
							// equal the bucket keys under Double.compare, which treats NaN as
							// equal to itself and -0.0 as different from 0.0.
							pointLoop:
							for (Element element : getPoints()) {
								if (getPrimaryOptions() != null) {
									boolean includes = false;
									for (Double pd : getPrimaryOptions().getValues(context, element)) {
										if (Double.compare(pd, first) != 0) {
											continue;
										}

										includes = true;
										break;
									}
	
									if (! includes) {
										continue pointLoop;
									}
								}

								boolean includes = false;
								for (Double sd : getSecondaryOptions().getValues(context, element)) {
									if (Double.compare(sd, second) != 0) {
										continue;
									}

									includes = true;
									break;
								}

								if (includes) {
									result.add(element);
								}
							}

							return result;
						}

						@Override
						public Object getKey() {
							// The bucket's two keys identify the screen.
							return new ValuePair(first, second);
						}

						@Override
						protected Text getInitialFilter(Context2 context) {
							// Runs only for a bucket that has a predecessor and a secondary label
							// format; it writes change lines into the builder and always returns
							// null.
							if (previousFinal == null) return null;
							if (getSecondaryOptions().getLabelFormat() == null) return null;

							CompoundUnit percentageUnit = new CompoundUnit();
							{
								Unit unit = percentageUnit.newUnit();
								unit.setType(UnitType.FREQUENCY);
								unit.setSymbol("%");
							}

							DocumentBuilder builder = context.getBuilder();

							builder.addSummaryPlus(new TextSequence(ChangeLabel.INSTANCE, getSecondaryOptions().getLabelFormat()));

							boolean showPercentage = false;
							for (StatisticsSeries series : getActiveRows()) {
								for (Statistic statistic : series.getStatistics()) {
									double previousValue = series.statisticOf(previousFinal, statistic);
									double currentValue = series.statisticOf(statsFinal, statistic);
									if (Double.isNaN(previousValue) || Double.isNaN(currentValue)) continue;

									String format;
									// The values are swapped on a decrease so the difference is
									// never negative, and the divisor becomes the smaller value:
									// previous 50 and current 40 give "-" and (50 - 40) / 40 * 100
									// = 25.
									if (currentValue >= previousValue) {
										format = "+";
									} else {
										format = "-";
										double v = previousValue;
										previousValue = currentValue;
										currentValue = v;
									}

									// Skipped when the base is zero, so the percentage never
									// divides by zero.
									if (previousValue == 0) continue;

									String text;
									// With noPercent set, the raw difference is formatted in the
									// series' own format instead of as a percentage.
									if (! getOptions().isNoPercent()) {
										text = context.getNumberFormat().format(percentageUnit, context.getLocale(), 0, (currentValue - previousValue) / previousValue * 100d, true, false, null);
									} else {
										text = series.formatStatistic(context, (currentValue - previousValue), statistic);
									}
									if (text == null) continue;

									builder.addIfNotNull(series.getDisplayValue(statistic));
									builder.addPlainLabelNull(format + text);
									showPercentage = true;
								}
							}

							// The percent/absolute checkbox appears only when at least one change
							// line was written.
							if (showPercentage) {
								builder
								.addCheckbox(this, FieldDefinitions.percentage.toText(), new BooleanHandler() {
									@Override
									public boolean getValue() {
										return ! getOptions().isNoPercent();
									}

									@Override
									public void setValue(boolean value) {
										getOptions().setNoPercent(! value);
									}
								});

								builder.startBlock();
							}

							return null;
						}
					});

					context.getBuilder()
					.addBlackDetail(new PlainText(getSecondaryOptions().formatValue(context, second)));

					// c counts every statistic, including NaN ones, so each bar keeps the same
					// colour ratio as its legend entry.
					columns = countColumns();
					if (columns > 0) {
						int c = 0;
						for (StatisticsSeries series : getActiveRows()) {
							for (Statistic statistic : series.getStatistics()) {
								context.getBuilder().addNewline();

								double v = series.statisticOf(stats, statistic);
								if (! Double.isNaN(v)) {
									context.getBuilder()
									.addBoldRight(series.formatSeries(context, stats, statistic));

									// A bar is drawn only when the statistic's range is not empty;
									// its ratio is the colour and its length is the normalized
									// value.
									if (isImproved(series, statistic)) {
										context.getBuilder()
										.setSpacing(c / (float) columns, normalize(series, statistic, v));
									}
								}
								c++;
							}
						}
					}

					previous = stats;
				}
			}
		}

		final AbstractStatisticsChart that = this;
		// The export menu keeps this render's table, so exports show what is on screen.
		Step exportMenu = new ExportMenu(that, that, table);

		// Settings panel: menu items from every row (empty ones too), the options of both axes,
		// the cumulative checkbox and the sort choice.
		Step settingsStep = new WrappedStep(that) {
			@Override
			protected void renderBody(Context2 context) {

				for (StatisticsSeries series : rows) {
					series.addMenuItems(context, this);
				}

				if (getPrimaryOptions() != null) {
					getPrimaryOptions().render(context, this);
				}

				if (getSecondaryOptions() != null) {
					getSecondaryOptions().render(context, this);
				}

				context.getBuilder()
				.startBlock()
				.addCheckbox(this, CumulativeLabels.INSTANCE, new BooleanHandler() {
					@Override
					public boolean getValue() {
						return getOptions().isCumulative();
					}

					@Override
					public void setValue(boolean value) {
						getOptions().setCumulative(value);
					}

				});

				// The sort choice appears only when the table has a group; for none, HIGH and LOW,
				// the current choice is marked and the others are buttons that set it.
				Map<Double, SeriesStats> first = CollectionUtils.firstValue(table.values());
				if (first != null) {
					context.getBuilder().addSummaryPlus(SortOrderLabels.INSTANCE);

					if (getOptions().getSortDirection() == null) {
						context.getBuilder().resetMarked();

					} else {
						context.getBuilder().addButtonNoText(new ChainStep(this) {
							@Override
							protected void perform(Context2 context) {
								getOptions().setSortDirection(null);
							}
						});
					}
					context.getBuilder().addContent(NormalText.INSTANCE);

					if (getOptions().getSortDirection() == SortDirection.HIGH) {
						context.getBuilder().resetMarked();

					} else {
						context.getBuilder().addButtonNoText(new ChainStep(this) {
							@Override
							protected void perform(Context2 context) {
								getOptions().setSortDirection(SortDirection.HIGH);
							}
						});
					}
					context.getBuilder().addContent(SortDirection.HIGH.createSortKey(null, null));

					if (getOptions().getSortDirection() == SortDirection.LOW) {
						context.getBuilder().resetMarked();

					} else {
						context.getBuilder().addButtonNoText(new ChainStep(this) {
							@Override
							protected void perform(Context2 context) {
								getOptions().setSortDirection(SortDirection.LOW);
							}
						});
					}
					context.getBuilder().addContent(SortDirection.LOW.createSortKey(null, null));
				}
			}

			@Override
			public boolean isEnabled(Context2 context) {
				// Enabled only when there is at least one field series besides the default row.
				if (rows.size() < 2) return false;

				if (getModel().isHidden()) return false;
				if (getOwner().shouldSkipProcessing(context)) return false;

				return true;
			}

			@Override
			public IconCode computeState() {
				return Icon2.SETTINGS;
			}

			@Override
			protected Text computeCommand() {
				return SettingsLabel.instance;
			}
		};

		// Delete removes the spec from the owner's reports and sets deleted so beforeStep does not
		// add it again, then navigates to the grandparent step.
		Step deleteStep = new SelectStep(that) {
			@Override
			protected void onBeforeResolve(Context2 context) {
				context.getBuilder()
				.resetStateNoFlag()
				.addBlackText(getOptions());
			}

			@Override
			protected void collectItems(Context2 context, CommandList result) {
				result.addComposite(DeleteLabel2.instance, StatisticsText.INSTANCE);
			}

			@Override
			protected Step selectTarget(Context2 context) {
				getOwner().getReports().remove(getOptions());
				deleted = true;

				return getParent().getParent();
			}

			@Override
			public boolean isEnabled(Context2 context) {
				if (getModel().isHidden()) return false;
				if (getOwner().shouldSkipProcessing(context)) return false;

				return true;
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

		context.getBuilder().addBar(settingsStep);

		// Toolbar order is export, settings, a separator, then delete.
		context.getBuilder().addBar(new ListStep(that, headerSettings) {
			@Override
			protected void collectChildren(Step step, Context2 context) {
				addChild(exportMenu);
				addChild(settingsStep);
				addSeparator();
				addChild(deleteStep);
			}
		});
	}

	/**
	 * Draws the line chart, at most 260 units wide: 7 keys give cellWidth 260 / 7 = 37 and w =
	 * 259, while more than 260 keys give cellWidth 1 and stop once x passes w.
	 */
	protected void drawCells(Context2 context, Map<Double, Map<Double, SeriesStats>> table) {
		if (countColumns() == 0) return;

		int totalColumns = countColumns();
		if (totalColumns == 0) return;

		List<Double> orderedKeys = collectSortedKeys(table);
		if (orderedKeys.size() == 0) return;

		// With several primary keys, x steps through the primary keys and each secondary key forms
		// one line; with a single primary key, x steps through the sorted secondary keys instead.
		if (table.size() > 1) {
			int maxColumns = Math.min(260, table.size());
			int cellWidth = Math.max(1, 260 / maxColumns);
			int w = maxColumns * cellWidth;

			int cellHeight = 100;

			context.getBuilder().startDrawing(w, cellHeight);
			drawAxes(context, w, cellHeight);

			int c = 0;
			for (StatisticsSeries series : getActiveRows()) {
				for (Statistic statistic : series.getStatistics()) {
					if (! isImproved(series, statistic)) continue;

					int x = -cellWidth;

					Map<Double, Integer> lastYByKey = new HashMap<>();

					for (Double yKey : table.keySet()) {
						x += cellWidth;
						Map<Double, SeriesStats> yMap = table.get(yKey);
						float ratio = (float) c / totalColumns;

						// Reset for each primary column so drawPoint always marks the first point
						// of the column.
						lastX = -1;
						lastY = -1;
						for (Double xKey : orderedKeys) {
							SeriesStats stats = yMap.get(xKey);
							if (stats == null) {
								lastYByKey.remove(xKey);
								continue;
							}

							double value = series.statisticOf(stats, statistic);
							if (Double.isNaN(value)) {
								lastYByKey.remove(xKey);
								continue;
							}

							// y grows downward, so with a height of 100 a normalized 0.25 becomes
							// y = 75 and the maximum sits at the top.
							int y = cellHeight - (int) (normalize(series, statistic, value) * cellHeight);

							// A point joins the previous point of the same line; otherwise a
							// zero-length segment marks it alone, and a missing or NaN value
							// removes the entry so the line breaks there.
							Integer lastYOf = lastYByKey.get(xKey);
							if (lastYOf != null) {
								drawPoint(context, x - cellWidth, lastYOf, x, y, 1, null, false, ratio);

							} else {
								drawPoint(context, x + 0, y, x, y, 1, null, false, ratio);
							}
							lastYByKey.put(xKey, y);
						}

						if (x > w) break;
					}
					c++;
				}
			}

		} else {
			int maxColumns = Math.min(260, orderedKeys.size());
			int cellWidth = Math.max(1, 260 / maxColumns);
			int w = maxColumns * cellWidth;

			int cellHeight = 100;

			context.getBuilder().startDrawing(w, cellHeight);
			drawAxes(context, w, cellHeight);

			int c = 0;
			for (StatisticsSeries series : getActiveRows()) {
				for (Statistic statistic : series.getStatistics()) {
					if (! isImproved(series, statistic)) continue;

					Map<Double, Integer> lastYByKey = new HashMap<>();

					lastX = -1;
					lastY = -1;
					for (Double yKey : table.keySet()) {
						int x = -cellWidth;

						Map<Double, SeriesStats> yMap = table.get(yKey);
						float ratio = (float) c / totalColumns;
						for (Double xKey : orderedKeys) {
							SeriesStats stats = yMap.get(xKey);
							x += cellWidth;
							if (stats == null) {
								// In this layout, lines are keyed by the primary key and x
								// advances for every secondary key, including the ones skipped.
								lastYByKey.remove(yKey);
								continue;
							}

							double value = series.statisticOf(stats, statistic);
							if (Double.isNaN(value)) {
								lastYByKey.remove(yKey);
								continue;
							}

							int y = cellHeight - (int) (normalize(series, statistic, value) * cellHeight);

							Integer lastYOf = lastYByKey.get(yKey);
							if (lastYOf != null) {
								drawPoint(context, x - cellWidth, lastYOf, x, y, 1, null, false, ratio);

							} else {
								drawPoint(context, x + 0, y, x, y, 1, null, false, ratio);
							}
							lastYByKey.put(yKey, y);
						}

						if (x > w) break;
					}
					c++;
				}
			}
		}
	}

	/**
	 * Grey vertical axis at x = 0 and horizontal axis along the bottom edge.
	 */
	protected void drawAxes(Context2 context, int w, int cellHeight) {
		context.getBuilder().addLineSegment(0, 0, 0, cellHeight, 1, PaletteColor.GREY, true, 0f);
		context.getBuilder().addLineSegment(0, cellHeight, w, cellHeight, 1, PaletteColor.GREY, true, 0f);
	}

	// Draws a segment and marks its end points; the start is skipped when it continues the previous segment
	protected void drawPoint(Context2 context, int x1, int y1, int x2, int y2, int width, PaletteColor color, boolean fill, float ratio) {
		context.getBuilder().addLineSegment(x1, y1, x2, y2, width, color, fill, ratio);

		// The start marker is drawn unless the segment starts at the previous end point.
		if (lastX != x1 || lastY != y1) {
			context.getBuilder().addShape(x1 - 1, y1 - 1, x1 + 1, y1 + 1, 0, 2 * Math.PI, width, color, fill, ratio);
		}
		context.getBuilder().addShape(x2 - 1, y2 - 1, x2 + 1, y2 + 1, 0, 2 * Math.PI, width, color, fill, ratio);

		// Remembered so a following segment that starts here does not draw its start marker again.
		lastX = x2;
		lastY = y2;
	}

	protected Project getDataSource() {
		return options.getAbstractDefinition();
	}

	/**
	 * Union of the secondary keys of all groups in ascending order (TreeSet), then reordered by
	 * sortByValue using the first group's stats.
	 */
	protected List<Double> collectSortedKeys(Map<Double, Map<Double, SeriesStats>> table) {
		Set<Double> keys = new TreeSet<>();
		for (Double yKey : table.keySet()) {
			keys.addAll(table.get(yKey).keySet());
		}
		return sortByValue(keys, CollectionUtils.firstValue(table.values()));
	}

	protected ReportModel getOwner() {
		return owner;
	}

	/**
	 * Total number of statistics over the active rows; series with 2 and 1 statistics give 3.
	 */
	protected int countColumns() {
		int result = 0;
		for (StatisticsSeries series : getActiveRows()) {
			result += CollectionUtils.count(series.getStatistics());
		}
		return result;
	}

	/**
	 * Position of v within the statistic's range: with min 0 and max 20, v = 5 gives 0.25; callers
	 * check isImproved first, so max is greater than min.
	 */
	protected double normalize(StatisticsSeries series, Statistic statistic, double v) {
		double min = getMin(series, statistic);
		double max = getMax(series, statistic);

		return (v - min) / (max - min);
	}

	/**
	 * Builds a new list on each call, keeping the row order and dropping empty series, so indexes
	 * match the precision set in renderBody while rows stay unchanged.
	 */
	protected Iterable<StatisticsSeries> getActiveRows() {
		List<StatisticsSeries> result = new ArrayList<>();
		for (StatisticsSeries series : rows) {
			if (series.isEmpty()) continue;
			result.add(series);
		}
		return result;
	}

	protected double getMax(StatisticsSeries series, Statistic statistic) {
		return maxValues.get(statistic)[series.getPrecision()];
	}

	/**
	 * Called back by StatisticsSeries.evaluate with the point's score.
	 */
	@Override
	public void onScore(double score) {
		this.score = score;
	}

	protected double getMin(StatisticsSeries series, Statistic statistic) {
		return minValues.get(statistic)[series.getPrecision()];
	}

	protected EntityView getModel() {
		return owner.getEntityView();
	}

	protected Series getPrimaryOptions() {
		return options.getPrimary();
	}

	protected StatisticsSpec getOptions() {
		return options;
	}

	protected Series getSecondaryOptions() {
		return options.getSecondary();
	}

	/**
	 * When the secondary axis has a label format, the keys are reversed to descending order first;
	 * with no sort direction that order is kept, and since Collections.sort is stable, ties keep
	 * it too.
	 */
	protected Iterable<Double> sortKeys(Map<Double, SeriesStats> map) {
		boolean isNumericalSequence = getSecondaryOptions() != null && getSecondaryOptions().getLabelFormat() != null;
		Set<Double> keys;
		if (isNumericalSequence) {
			List<Double> original = new ArrayList<>();
			CollectionUtils2.addAll(original, map.keySet());
			Collections.reverse(original);

			keys = new LinkedHashSet<>();
			CollectionUtil.addAll(keys, original);
		} else {
			keys = map.keySet();
		}
		return sortByValue(keys, map);
	}

	/**
	 * Orders keys by the first statistic of the first active row as found in map; with no map, no
	 * sort direction, no active row or no statistic, the keys are returned in their given order.
	 */
	protected List<Double> sortByValue(Set<Double> keys, final Map<Double, SeriesStats> map) {
		List<Double> result = new ArrayList<>(keys.size());
		CollectionUtils2.addAll(result, keys);
		if (map == null) {
			return result;
		}

		if (getOptions().getSortDirection() == null) {
			return result;
		}

		final StatisticsSeries series = CollectionUtils.firstOf(getActiveRows());
		if (series == null) return result;

		final Statistic statistic = CollectionUtils.firstOf(series.getStatistics());
		if (statistic == null) return result;

		final ValueComparator comparator = getOptions().getSortDirection().createComparator(null, null, null);

		Comparator<Double> keyComparator = new Comparator<Double>() {
			@Override
			public int compare(Double o1, Double o2) {
				// A key missing from map passes null stats to statisticOf.
				return comparator.compareValues(null, statOf(o1), statOf(o2));
			}

			protected Double statOf(Double key) {
				SeriesStats stats = map.get(key);
				return series.statisticOf(stats, statistic);
			}
		};

		// Any Exception triggers one more attempt; a StackOverflowError or a second failure
		// returns the list as it stands.
		try {
			Collections.sort(result, keyComparator);
		} catch (StackOverflowError e) {
			// keep the unsorted order
		} catch (Exception e) {
			try {
				Collections.sort(result, keyComparator);
			} catch (Exception tue) {
				// keep the unsorted order
			}
		}

		return result;
	}

	/**
	 * True only when the range is not empty; a statistic whose values are all 0 has min = max = 0
	 * and gets no line or bar.
	 */
	protected boolean isImproved(StatisticsSeries series, Statistic statistic) {
		double min = getMin(series, statistic);
		double max = getMax(series, statistic);
		return min < max;
	}

	/**
	 * The spec identifies this step.
	 */
	@Override
	public Object getKey() {
		return getOptions();
	}

	@Override
	protected IconCode computeState() {
		return Icon2.STATISTICS;
	}

	@Override
	protected Text computeCommand() {
		return FieldDefinitions.statistic.toText();
	}

	/**
	 * Bucket key compared with primitive ==, so 0.0 equals -0.0 and a NaN key never equals another
	 * pair.
	 */
	static class ValuePair {
		private final double first;
		private final double second;

		ValuePair(double first, double second) {
			this.first = first;
			this.second = second;
		}

		@Override
		public boolean equals(Object object) {
			if (object instanceof ValuePair == false) return false;
			final ValuePair that = (ValuePair) object;

			if (this.first != that.first) return false;
			if (this.second != that.second) return false;

			return true;
		}

		@Override
		public int hashCode() {
			// Adding 0d turns -0.0 into 0.0, matching equals.
			return 31 * Double.hashCode(first + 0d) + Double.hashCode(second + 0d);
		}
	}
}
