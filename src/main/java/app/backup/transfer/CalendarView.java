package app.backup.transfer;

import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.DateTimeFormatter;
import app.core.Context2;
import app.report.layout.DocumentBuilder;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.text2.StringUtils;
import route.graph.GraphLayout;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Draws a grid of days.
 */
public class CalendarView extends GraphLayout {
	/**
	 * Grid width in pixels. Each of the 7 columns is 238 / 7 = 34 px.
	 */
	private final int pixelSpan = 238;
	private final DateTimeFormatter calendar;
	private final Date today, start;
	private final Date gridStart, gridEnd;
	private final Date selected;
	private final List<Range> ranges;
	private final long[] pushDates;

	/**
	 * Creates a new instance.
	 * @param c Calendar used to compute pane.
	 * @param start A date in the month shown.
	 * @param selected The selected date.
	 * @param today Today's date.
	 */
	public CalendarView(DateTimeFormatter c, Date start, Date selected, Date today) {
		calendar = c;
		// Dates are cut to the day so the sameInstant checks in draw() match whole days.
		this.start = new Date(c.truncate(start, DateField2.DAY));
		this.selected = selected == null ? null : new Date(c.truncate(selected, DateField2.DAY));
		this.today = today == null ? null : new Date(c.truncate(today, DateField2.DAY));
		final Date nextStart = new Date(this.start.getTime());
		c.normalize(nextStart);
		gridStart = new Date(nextStart.getTime());
		// draw() uses addToField with 1 to step one day. So the grid starts 7 days before the
		// normalized start and ends 42 days after it.
		c.addToField(gridStart, DateField.DAY_OF_MONTH, -7);
		gridEnd = nextStart;
		c.addToField(gridEnd, DateField.DAY_OF_MONTH, 42);
		ranges = new ArrayList<CalendarView.Range>();
		// Five stacking lanes for ranges. Each lane starts free from the grid start.
		pushDates = new long[5];
		for (int i = 0; i < pushDates.length; i++) {
			pushDates[i] = gridStart.getTime();
		}
	}
	
	/**
	 * Adds range to view.
	 * @param startDate The earliest activated date.
	 * @param endDate The latest activated date.
	 * @param color The entry color.
	 */
	public void addRange(long startDate, long endDate, float color) {
		// Ranges of the same color that overlap or touch are merged into one.
		for (final Range r : ranges) {
			if (r.color == color) {
				if (r.startTime <= endDate && r.endTime >= startDate) {
					r.startTime = Math.min(r.startTime, startDate);
					r.endTime = Math.max(r.endTime, endDate);
					return;
				}
			}
		}
		final Range r = new Range();
		r.startTime = startDate;
		r.endTime = endDate;
		r.color = color;
		ranges.add(r);
	}
	
	public void draw(final Context2 context, Step s) {
		final int height = 230;
		context.getDocument().startDrawing(240, height);
		// Sorting by start lets drawRange fill lanes in time order.
		Collections.sort(ranges, new Comparator<Range>() {
			@Override
			public int compare(Range lhs, Range rhs) {
				if (lhs.startTime == rhs.startTime) {
					return 0;
				}
				return lhs.startTime < rhs.startTime ? -1 : 1;
			}
		});
		final int heading = 14;
		final int topRowOffset = 20;
		final int w = pixelSpan / 7;
		final int firstDay = context.getWeekInfo().getFirstDay();
		for (int i = 0; i < 7; i++) {
			final int x = i * w + w / 2;
			// Column i shows weekday (firstDay + i) % 7. For example, with firstDay 1, column 6
			// shows day 0.
			final int dayIndex = (firstDay + i) % 7;
			final String day = context.getWeekInfo().getDayName(context.getLocale(), dayIndex).render(context.getLanguage());
			context.getDocument().addSizedText(
					StringUtils.capitalizeFirst(day),
					x, heading, FontVariant.NORMAL, 
					HeadingLevel.DETAIL, 1, context.getDefaultColor());
		}
		final int h = 30;
		final Date itr = new Date(getGridStart().getTime());
		final int selectedMonth = getCalendar().fieldValue(start, DateField.MONTH);
		for (int j = 0, y = topRowOffset; j < 7; j++, y += h) {
			for (int i = 0, x = 0; i < 7; i++, x += w) {
				final int dom = getCalendar().fieldValue(itr, DateField.DAY_OF_MONTH);
				final int month = getCalendar().fieldValue(itr, DateField.MONTH);
				final String cellText = String.valueOf(dom);
				if (DateMath.sameInstant(itr, today)) {
					context.getDocument().addBoxNoLimit(x, y - 2,
						x + w, y + h - 2, null);
				}
				final FontVariant style;
				final PaletteColor color;
				if (month != selectedMonth) {
					style = DocumentBuilder.lightStyle;
					color = PaletteColor.GREY;
				}
				else if (DateMath.sameInstant(itr, today)) {
					style = DocumentBuilder.normalStyle;
					color = DocumentBuilder.blackestColor;
				}
				else if (DateMath.sameInstant(itr, selected)) {
					style = DocumentBuilder.lightStyle;
					color = context.getDefaultColor();
				}
				else {
					style = DocumentBuilder.lightStyle;
					color = PaletteColor.BLACKEST;
				}
				context.getDocument().addSizedText(cellText, x + w / 2, y + 16 - 3, style,
					HeadingLevel.NORMAL, 1, color);
				// itr is advanced after each cell, so the click handler keeps its own copy of the
				// cell's day.
				final Date dayCopy = new Date(itr.getTime());
				context.getDocument().addBarRange(x, y, x + w, y + h, false, new ChainStep(s) {
					@Override
					protected void perform(Context2 r) {
						onDayClick(dayCopy);
					}
				});
				getCalendar().addToField(itr, DateField.DAY_OF_MONTH, 1);
			}
		}
		// Every lane is free again at the grid start for each draw.
		for (int i = 0; i < pushDates.length; i++) {
			pushDates[i] = getGridStart().getTime();
		}
		for (final Range r : ranges) {
			drawRange(context, r);
		}
	}
	
	/**
	 * Draws range {@code r}.
	 * @param context Context.
	 * @param r The range.
	 */
	protected void drawRange(Context2 context, Range r) {
		final int h = 30;
		final int topRowOffset = 20;
		long startTime = r.startTime;
		final long endTime = r.endTime;
		// Ranges starting before the grid are clipped to its first day.
		if (startTime < getGridStart().getTime()) {
			startTime = getGridStart().getTime();
		}
		long best = Long.MAX_VALUE;
		int bestRow = -1;
		// Picks the lane whose last range ended closest before this start. If no lane is free, the
		// range is not drawn.
		for (int i = 0; i < pushDates.length; i++) {
			final long gap = startTime - pushDates[i];
			if (gap < 0) {
				continue;
			}
			if (gap < best) {
				best = gap;
				bestRow = i;
			}
		}
		if (bestRow < 0) {
			return;
		}
		// The chosen lane stays busy until this range ends.
		pushDates[bestRow] = endTime;
		long a = getGridStart().getTime();
		// One segment per week row, each row spanning 7 days.
		for (int i = 0; i < 7; i++, a += DateMath.daysToMillis(7)) {
			long b = a + DateMath.daysToMillis(7);
			if ((startTime < b && endTime > a) == false) {
				continue;
			}
			double ap = startTime - a;
			if (ap < 0) {
				ap = 0;
			}
			double bp = endTime - a;
			final double span = b - a;
			if (bp > span) {
				bp = span;
			}
			// The offset within the week is scaled to 238 px. For example, 3.5 days into the row
			// gives x = 119.
			int x1 = (int) (ap * pixelSpan / span);
			int x2 = (int) (bp * pixelSpan / span);
			// Segments shorter than 2 px are widened by one pixel on each side so they stay
			// visible.
			if (Math.abs(x2 - x1) < 2) {
				x1--;
				x2++;
			}
			final int width = 2;
			// Each lane sits 3 px below the previous one, starting 16 px under the row top.
			final int y = i * h + topRowOffset + 16 + bestRow * 3;
			context.getDocument().addLineSegment(x1, y, x2, y, width, null, false, r.color);
		}
	}
	
	/**
	 * @return earliest date represented at top left corner.
	 */
	public Date getGridStart() {
		return gridStart;
	}
	
	/**
	 * @return end of the displayed grid.
	 */
	public Date getGridEnd() {
		return gridEnd;
	}
	
	/**
	 * Returns calendar.
	 * @return The calendar.
	 */
	protected DateTimeFormatter getCalendar() {
		return calendar;
	}

	/**
	 * Called when a day cell is clicked.
	 * @param dayCopy The day.
	 */
	protected void onDayClick(Date dayCopy) {
		// Subclasses override this to handle clicks. The base version throws.
		throw new NullPointerException();
	}
	
	/**
	 * Stores a time range.
	 */
	static class Range {
		long startTime, endTime;
		float color;
	}
	
}
