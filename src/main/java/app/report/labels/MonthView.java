/*
 * Prints a month grid for a calendar: a row of weekday names, then seven rows of day cells,
 * leaving out hidden weekdays as columns. Each cell shows the day number, grey when it falls
 * outside the start date's month, then a time range and links for each element with an occurrence
 * overlapping that day. isEnabled must run before drawContent, since it builds the title that
 * drawContent and getTitle use. The grid begins seven days before the normalized start date.
 */
package app.report.labels;

import app.backup.transfer.AbstractExporter;
import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Context2;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.DocumentBuilder;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.TextAlignment;
import app.text.phrase.Labels;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import document.print.page.ReceiptRenderer;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MonthView extends BaseCalendarView {

   private final AbstractExporter calendar;

   private final java.util.Date startDate;

   /**
    * Weekday indexes to omit; seven of them disable the view in isEnabled.
    */
   private final Set<Integer> hiddenDays;

   /**
    * Built once by isEnabled and null until then.
    */
   private Text title;

   public MonthView(Step parent, Storage target, FileFormat targetFormat, AbstractExporter calendar,
            java.util.Date startDate, Set<Integer> hiddenDays) {
      super(parent, target, targetFormat);
      this.calendar = calendar;
      this.startDate = startDate;
      this.hiddenDays = hiddenDays;
   }

   @Override
   protected String formatTitle(Context2 context) {
      return (getCalendar().getName() != null ? getCalendar().getName() : AbstractExporter.defaultType)
               .render(context.getTheme());
   }

   @Override
   protected void drawContent(Context2 context, ReceiptRenderer renderer) {
      // Copying leaves startDate itself untouched by normalize and addToField.
      java.util.Date maxDate = new java.util.Date(startDate.getTime());
      context.getFormatter().normalize(maxDate);

      java.util.Date minDate = new java.util.Date(maxDate.getTime());
      // The grid opens one week before the normalized start date.
      context.getFormatter().addToField(minDate, DateField.DAY_OF_MONTH, -7);

      context.getFormatter().addToField(maxDate, DateField.DAY_OF_MONTH, 42);

      renderer.writeHeader(this.title);

      renderer.end();

      // Example: hiding two weekdays gives 7 - 2 = 5 columns, all with width 0.
      final int columns = (7 - this.hiddenDays.size());

      int[] nullColumns = new int[columns];
      for (int i = 0; i < nullColumns.length; i++) {
         nullColumns[i] = 0;
      }
      renderer.writeColumns(nullColumns);

      // Weekday headers begin at this index and wrap modulo 7: a value of 1 prints indexes 1 to 6,
      // then 0.
      int firstDay = context.getFormatter().getTimeZoneOffset();

      for (int i = 0; i < 7; i++) {
         int dayIndex = (firstDay + i) % 7;
         if (!this.hiddenDays.contains(dayIndex)) {
            renderer.writeSection(TextAlignment.CENTER, context.getFormatter().getIndexedFormat(context.getLocale(),
                     dayIndex), null);

            renderer.feedPaper();
         }
      }
      renderer.cutPaper();

      // startTime and endTime bound a one-day window that moves forward one day per cell.
      final java.util.Date startTime = new java.util.Date(minDate.getTime());
      java.util.Date endTime = (java.util.Date) startTime.clone();
      context.getFormatter().addToField(endTime, DateField.DAY_OF_MONTH, 1);

      // Taken from the unnormalized start date; cells of any other month are drawn grey.
      final int calendarMonth = context.getFormatter().fieldValue(this.startDate, DateField.MONTH);

      // Seven rows of seven days cover 49 consecutive days from minDate.
      for (int week = 0; week < 7; week++) {
         renderer.writeColumnsLeft(nullColumns);

         for (int day = 0; day < 7; day++) {
            int dayIndex = context.getFormatter().getDayIndex(startTime);

            if (!this.hiddenDays.contains(dayIndex)) {
               renderer.reset();

               int dayOfMonth = context.getFormatter().fieldValue(startTime, DateField.DAY_OF_MONTH);
               int month = context.getFormatter().fieldValue(startTime, DateField.MONTH);

               String label = String.valueOf(dayOfMonth);

               FontVariant fontStyle;
               PaletteColor color;
               // Both branches use the same font; only the colour marks days outside the month.
               if (month != calendarMonth) {
                  fontStyle = DocumentBuilder.NORMAL_FONT;
                  color = PaletteColor.GREY;
               } else {
                  fontStyle = DocumentBuilder.NORMAL_FONT;
                  color = renderer.getColor();
               }
               renderer.writeText(label, HeadingLevel.SECTION, color, fontStyle);
               renderer.breakLine();

               for (Project project : EntityManager.filterVisible(getCalendar().getRegistry(), context)) {
                  List<CalendarRecurrenceField> rules = new ArrayList<>();
                  for (CalendarRecurrenceField rule : project.recurrencesOf(context)) {
                     // Projects whose visible rules all fail this precision test are skipped for
                     // the day.
                     if (!DateField2.DAY.isFinerThan(rule.getMaximumPrecision()) && !rule.isHidden()) {
                        rules.add(rule);
                     }
                  }

                  if (rules.isEmpty()) {
                     continue;
                  }

                  // Counts elements printed in this cell so a line break goes between them but not
                  // before the first.
                  int entries = 0;
                  for (Element element : getCalendar().copyElementPages(project)) {
                     boolean hasEntry = false;
                     for (CalendarRecurrenceField rule : rules) {
                        for (CalendarRecurrenceField.Occurrence occurrence : rule.occurrencesFor(context, element,
                                 startTime, endTime)) {
                           // Both ends are exclusive: a day-long occurrence (midnight to midnight)
                           // shows in its own day only, not in the days it touches.
                           if (occurrence.endTime > startTime.getTime() && endTime.getTime() > occurrence.startTime) {
                              // Worked case for a 00:00 to 24:00 window: 09:00 to 10:30 prints
                              // "09:00 - 10:30"; a run from the previous evening to 01:00 prints
                              // "- 01:00"; one spanning the whole window prints no time and no
                              // dash.
                              boolean printStart = startTime.getTime() < occurrence.startTime
                                       && occurrence.startTime < endTime.getTime();
                              boolean printEnd = false;
                              boolean printAll = false;
                              if (startTime.getTime() < occurrence.endTime && occurrence.endTime < endTime.getTime()) {
                                 // An occurrence ending no more than one minute after it starts,
                                 // such as 09:00 to 09:01, prints only its start time, with no
                                 // dash.
                                 if (occurrence.endTime > occurrence.startTime + DateMath.minutesToMillis(1L)) {
                                    printEnd = true;
                                 } else {
                                    printAll = true;
                                 }
                              }

                              if (printStart) {
                                 renderer.writeText(formatTime(context, new java.util.Date(occurrence.startTime)),
                                          HeadingLevel.NORMAL, PaletteColor.BLACKEST, FontVariant.NORMAL);
                              }
                              if (!printAll && (printStart || printEnd)) {
                                 renderer.writeText("-", HeadingLevel.NORMAL, PaletteColor.BLACK, FontVariant.NORMAL);
                              }
                              if (printEnd) {
                                 renderer.writeText(formatTime(context, new java.util.Date(occurrence.endTime)),
                                          HeadingLevel.NORMAL, PaletteColor.BLACKEST, FontVariant.NORMAL);
                              }
                              // Every overlapping occurrence of the current rule prints, but once
                              // one rule matched, the remaining rules are skipped for this
                              // element.
                              hasEntry = true;
                           }
                        }
                        if (hasEntry) {
                           break;
                        }
                     }

                     if (hasEntry) {
                        if (entries > 0) {
                           renderer.breakLine();
                        }
                        // The links come from items the selection filter rejects, since matches
                        // returns the negated test.
                        element.collectLinks(context, renderer, null, false, null, new FavoriteIterable(
                                 AbstractItemNode.getAllItems(element, context)) {

                           @Override
                           protected boolean matches(FormElement item) {
                              return !MonthView.this.getCalendar().getRegistry().getView().getSelectionFilter()
                                       .test(item);
                           }
                        });

                        entries++;
                     }
                  }
               }
               renderer.breakLine();

               // Each cell ends with a line holding a single space.
               renderer.writeText(" ", HeadingLevel.NORMAL, PaletteColor.BLACK, FontVariant.NORMAL);

               renderer.breakLine();

               renderer.feedPaper();
            }

            // Both ends advance for hidden days too, so the dates stay aligned with the weekday
            // columns.
            context.getFormatter().addToField(startTime, DateField.DAY_OF_MONTH, 1);
            context.getFormatter().addToField(endTime, DateField.DAY_OF_MONTH, 1);
         }

         renderer.cutPaper();
      }
   }

   @Override
   protected Text getTitle() {
      return this.title;
   }

   @Override
   protected AbstractExporter getCalendar() {
      return calendar;
   }

   /**
    * Formats to minute precision in the context locale.
    */
   protected String formatTime(Context2 context, java.util.Date timestamp) {
      return context.getFormatter().format(context.getLocale(), DateField2.MINUTE, timestamp, true, false, null,
               null, null);
   }

   @Override
   public boolean isEnabled(Context2 context) {
      if (!super.isEnabled(context)) {
         return false;
      }

      if (!getCalendar().getRegistry().getView().getSelectionFilter().hasMatch(context)) {
         return false;
      }

      // With every weekday hidden, the grid would have no columns.
      if (this.hiddenDays.size() >= 7) {
         return false;
      }

      if (this.title == null) {
         Text instanceName = getCalendar().getName() != null ? getCalendar().getName() : AbstractExporter.defaultType;
         String month = context.getFormatter().format(context.getLocale(), DateField2.MONTH, this.startDate, false,
                  false, null, null, null);
         // The title joins the calendar name, or the default type when the name is null, with the
         // formatted month of startDate.
         this.title = new TextSequence(instanceName, new PlainText(month));
      }

      return true;
   }

   @Override
   protected Text computeCommand() {
      return Labels.EXPORT;
   }
}
