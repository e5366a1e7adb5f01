/*
 * Copies history entries into an Android calendar through the Calendar provider and exposes the
 * settings for it. save checks calendar permissions, then on a new thread writeEvents deletes
 * every event of the named calendar, creating that calendar under a LOCAL account when it is
 * absent. It then inserts one event per entry, shifted by the stored hour offset, all-day when
 * dates are coarser than an hour, with an optional repeat rule and reminder. flush, delete and
 * save do nothing without the permissions. Three settings, restored from the licence settings,
 * hold the auto-update flag, hour offset and reminder flag, and buildPage shows controls that
 * change them.
 */
package net.privoria.forandroid;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Feature;
import app.core.Language;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.PrecisionDate;
import app.history.Entry;
import app.history.HistoryStore;
import app.history.Period;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.settings.LongSetting;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AutoUpdateLabel;
import app.ui.labels.EventsLabel;
import app.ui.labels.HoursDifferenceLabel;
import app.ui.labels.RemindersLabel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.BooleanHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.text2.CollectionUtils;
import app.text2.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

@SuppressLint(value={"MissingPermission"})
public class CalendarSync
implements HistoryStore,
Feature {
    // Source of the activity, content resolver, language, date formatter and settings store for
    // every operation.
    private final DisplayScreen terminal;
    private final BooleanSetting autoUpdateSetting;
    // Hours added to every event time. Unset means no shift, and buildPage stores a chosen 0 as
    // unset.
    private final LongSetting hoursDifferenceSetting;
    private final BooleanSetting withReminderSetting;
    // Set once in the static block; toUtcDayStart reuses utcCalendar on every call, resetting its
    // date, time and millisecond fields each time.
    private static final TimeZone utcZone;
    private static final GregorianCalendar utcCalendar;

    public CalendarSync(DisplayScreen terminal) {
        this.terminal = terminal;
        this.autoUpdateSetting = new BooleanSetting("calendarAutoUpdate");
        this.hoursDifferenceSetting = new LongSetting("calendarHoursDifference");
        this.withReminderSetting = new BooleanSetting("withReminder");
    }

    // Maps an instant to midnight UTC of the same calendar date in localCalendar's zone; Calendar
    // fields 1, 2 and 5 are year, month and day of month. Example: 01:30 local in a zone two hours
    // ahead of UTC is 23:30 UTC of the day before, yet the result is 00:00 UTC of the local day.
    // localCalendar is left set to timeMillis.
    public static long toUtcDayStart(long timeMillis, Calendar localCalendar) {
        localCalendar.setTimeInMillis(timeMillis);
        utcCalendar.set(localCalendar.get(1), localCalendar.get(2), localCalendar.get(5), 0, 0, 0);
        // Field 14 is milliseconds, which the six-argument set leaves untouched, so a leftover
        // value would otherwise shift the result.
        utcCalendar.set(14, 0);
        return utcCalendar.getTimeInMillis();
    }

    @Override
    public void flush() {
        // Without calendar permissions, flush does nothing. With them, it removes every calendar
        // whose account name matches, ignoring case, either the name from getAccountName or the
        // fixed second name.
        if (!this.isEmptyAccount()) {
            return;
        }
        this.deleteCalendarsByAccount(this.getAccountName(), "Forms binders");
    }

    @Override
    public boolean isEmpty() {
        return this.isEmptyAccount();
    }

    @Override
    public boolean isOpen() {
        return this.autoUpdateSetting.getEnabled();
    }

    @Override
    public void save(final String calendarName, final String calendarDisplayName, final Iterable<Entry> events, final boolean notify) {
        // The permission check runs on the calling thread and the provider writes run on a new
        // thread. notify shows how many entries were passed, counted by iterating events again
        // after writing.
        if (!this.isEmptyAccount()) {
            return;
        }
        new Thread(new Runnable(){

            @Override
            public void run() {
                CalendarSync.this.writeEvents(calendarName, calendarDisplayName, events);
                if (notify) {
                    CalendarSync.this.getTerminal().show(new TextSequence(new PlainText(CollectionUtils.count(events)), EventsLabel.INSTANCE));
                }
            }
        }).start();
    }

    @Override
    public void delete(String name) {
        if (!this.isEmptyAccount()) {
            return;
        }
        // Names match ignoring case; an unknown name deletes nothing.
        Long id = this.findCalendarId(name);
        if (id == null) {
            return;
        }
        this.deleteCalendar(id);
    }

    @Override
    public FeatureType getType() {
        return FeatureType.CALENDAR;
    }

    protected void deleteCalendarsByAccount(String ... accountNames) {
        // Every calendar is read, and matching ids are collected before any delete, so deletion
        // does not run while the cursor is being walked.
        String[] projection = new String[]{"_id", "name", "account_name", "account_type"};
        ContentResolver cr = this.getContentResolver();
        Cursor cursor = cr.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
        List<Long> toDelete = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(0);
                cursor.getString(1);
                String accountName = cursor.getString(2);
                for (int i = 0; i < accountNames.length; ++i) {
                    // The break adds each id once, even if several given names match it.
                    if (!StringUtils.equalsIgnoreCaseNullSafe(accountName, accountNames[i])) continue;
                    toDelete.add(id);
                    break;
                }
            } while (cursor.moveToNext());
        }
        Iterator<Long> it = toDelete.iterator();
        while (it.hasNext()) {
            long id = it.next();
            this.deleteCalendar(id);
        }
    }

    protected void deleteCalendar(long calendarId) {
        Uri uri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarId);
        ContentResolver cr = this.getContentResolver();
        cr.delete(uri, null, null);
    }

    protected String getAccountName() {
        return this.getTerminal().getLanguage().render(Language.EN);
    }

    // Returns the id of the first calendar whose name equals name ignoring case, or null when none
    // does or the provider lists no calendars.
    protected Long findCalendarId(String name) {
        String[] projection = new String[]{"_id", "name", "account_name", "account_type"};
        ContentResolver cr = this.getContentResolver();
        Cursor cur = cr.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
        if (cur.moveToFirst()) {
            do {
                long idResult = cur.getLong(0);
                String nameResult = cur.getString(1);
                if (!StringUtils.equalsIgnoreCaseNullSafe(nameResult, name)) continue;
                return idResult;
            } while (cur.moveToNext());
        }
        return null;
    }

    @Override
    public void restore(AppSettings settings) {
        // The three settings are read from the terminal's licence settings store; the settings
        // argument is not consulted.
        this.getTerminal().licenceSettings().restoreSetting(this.autoUpdateSetting);
        this.getTerminal().licenceSettings().restoreSetting(this.hoursDifferenceSetting);
        this.getTerminal().licenceSettings().restoreSetting(this.withReminderSetting);
    }

    protected ContentResolver getContentResolver() {
        return this.terminal.getActivity().getContentResolver();
    }

    protected DisplayScreen getTerminal() {
        return this.terminal;
    }

    protected boolean isEmptyAccount() {
        // Gates every provider write: returns false when the request for calendar read and write
        // permission does not report success.
        if (!this.getTerminal().requestPermissions(false, true, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")) {
            return false;
        }
        return true;
    }

    protected void writeEvents(String calendarName, String calendarDisplayName, Iterable<Entry> entries) {
        Date today = this.getTerminal().getDateFormatter().getNow();
        ContentResolver cr = this.getContentResolver();
        // An existing calendar is emptied event by event, so each write replaces its contents
        // rather than adding to them.
        Long calendarId = this.findCalendarId(calendarName);
        if (calendarId != null) {
            Uri uri = CalendarContract.Events.CONTENT_URI;
            Cursor cur = cr.query(uri, new String[]{"_id"}, "calendar_id = " + calendarId, null, null);
            while (cur.moveToNext()) {
                long eventId = cur.getInt(0);
                Uri deleteUri = ContentUris.withAppendedId(uri, eventId);
                cr.delete(deleteUri, null, null);
            }
        }
        String account = this.getAccountName();
        // A missing calendar is created as a sync adapter for a LOCAL account, which the provider
        // requires for inserting calendars; its id is then looked up again by name.
        if (calendarId == null) {
            ContentValues values = new ContentValues();
            values.put("account_name", account);
            values.put("account_type", "LOCAL");
            values.put("name", calendarName);
            values.put("calendar_displayName", calendarDisplayName);
            values.put("calendar_access_level", (Integer)200);
            values.put("sync_events", (Integer)1);
            values.put("visible", (Integer)1);
            Uri.Builder builder = CalendarContract.Calendars.CONTENT_URI.buildUpon();
            builder.appendQueryParameter("account_name", account);
            builder.appendQueryParameter("account_type", "LOCAL");
            builder.appendQueryParameter("caller_is_syncadapter", "true");
            cr.insert(builder.build(), values);
            calendarId = this.findCalendarId(calendarName);
        }
        GregorianCalendar calendar = new GregorianCalendar();
        Long timeDifference = null;
        // The offset in hours is converted once, then added below to each entry's start and end.
        if (this.hoursDifferenceSetting.getLongValue() != null) {
            timeDifference = DateMath.hoursToMillis(this.hoursDifferenceSetting.getLongValue());
        }
        // UNTIL values are written in this UTC basic format, as the repeat rule syntax expects.
        DateFormat iso = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        iso.setTimeZone(utcZone);
        for (Entry entry : entries) {
            ContentValues values = new ContentValues();
            PrecisionDate start = entry.getOrigin();
            PrecisionDate end = entry.getEndTime();
            if (timeDifference != null) {
                // setTime changes the objects that getOrigin and getEndTime return.
                if (start != null) {
                    start.setTime(start.getTime() + timeDifference.longValue());
                }
                if (end != null) {
                    end.setTime(end.getTime() + timeDifference.longValue());
                }
            }
            // Dates coarser than an hour become all-day events
            boolean allDay = start.getPrecision() != null && DateField2.HOUR.isFinerThan(start.getPrecision()) && (end == null || end.getPrecision() != null && DateField2.HOUR.isFinerThan(end.getPrecision()));
            // Example: a start with day precision and no end gives an all-day event whose dtstart
            // and dtend are both midnight UTC of that local date, in the UTC zone.
            if (allDay) {
                values.put("allDay", (Integer)1);
                long startUtc = CalendarSync.toUtcDayStart(start.getTime(), calendar);
                long endUtc = end != null ? CalendarSync.toUtcDayStart(end.getTime(), calendar) : startUtc;
                values.put("dtstart", startUtc);
                values.put("dtend", endUtc);
                values.put("eventTimezone", utcZone.getID());
            } else {
                // Timed events keep their exact instants in the device's default zone; without an
                // end, dtend equals dtstart.
                values.put("dtstart", start.getTime());
                if (end == null) {
                    values.put("dtend", start.getTime());
                } else {
                    values.put("dtend", end.getTime());
                }
                values.put("eventTimezone", TimeZone.getDefault().getID());
            }
            // Only the four periods below get a repeat rule; any other period gives a single
            // event. UNTIL is added only when a start time exists; an all-day event's is the UTC
            // midnight of its local date, as its dtstart is.
            String rruleSuffix = entry.getStartTime() != null ? ";UNTIL=" + iso.format(allDay ? new Date(CalendarSync.toUtcDayStart(entry.getStartTime().getTime(), calendar)) : entry.getStartTime()) : "";
            // Example: a weekly entry with a start time gets FREQ=WEEKLY followed by UNTIL and
            // that time in UTC; without a start time it gets only FREQ=WEEKLY.
            if (entry.getPeriod() == Period.YEAR) {
                values.put("rrule", "FREQ=YEARLY" + rruleSuffix);
            } else if (entry.getPeriod() == Period.MONTH) {
                values.put("rrule", "FREQ=MONTHLY" + rruleSuffix);
            } else if (entry.getPeriod() == Period.WEEK) {
                values.put("rrule", "FREQ=WEEKLY" + rruleSuffix);
            } else if (entry.getPeriod() == Period.DAY) {
                values.put("rrule", "FREQ=DAILY" + rruleSuffix);
            }
            if (entry.getName() != null) {
                values.put("title", entry.getName());
            }
            // calendarId comes from the first lookup, or from the second lookup after the calendar
            // was created.
            values.put("calendar_id", calendarId);
            if (entry.getLabel() != null) {
                values.put("description", entry.getLabel());
            }
            values.put("accessLevel", 3);
            if (entry.getKey() != null) {
                AndroidCompat.putCustomApp(values, this.getTerminal().getActivity().getPackageName(), entry.getKey());
            }
            Long eventId;
            try {
                // The new event's id is the last segment of the returned URI. A failed insert or
                // parse is reported and leaves eventId null, so no reminder is added and the loop
                // goes on with the next entry.
                Uri insertUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                eventId = Long.valueOf(insertUri.getLastPathSegment());
            }
            catch (Throwable ignored) {
                ErrorReporter.report();
                eventId = null;
            }
            // A reminder zero minutes before the start is added only when reminders are on, the
            // insert gave an id and dtstart is not earlier than the time read when writing began.
            if (this.withReminderSetting.getEnabled() && eventId != null) {
                Long startMillis = values.getAsLong("dtstart");
                if (startMillis != null && startMillis >= today.getTime()) {
                    ContentValues reminderValues = new ContentValues();
                    reminderValues.put("event_id", eventId);
                    reminderValues.put("method", (Integer)1);
                    reminderValues.put("minutes", (Integer)0);
                    try {
                        cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                    }
                    catch (Throwable ignored) {
                        ErrorReporter.report();
                    }
                }
            }
        }
    }

    @Override
    public void buildPage(final Context2 context, Step action) {
        context.getDocument().addStep(new WrappedStep(action){

            @Override
            protected void perform(Context2 context) {
                // Offers hour offsets from -24 to +24
                for (int i = -24; i <= 24; ++i) {
                    final long offset = i;
                    // getLongOrZero makes an unset offset match the 0 entry. The current value
                    // gets skipStep instead of a ChainStep, so choosing it again stores nothing.
                    if (offset == CalendarSync.this.hoursDifferenceSetting.getLongOrZero()) {
                        context.getDocument().skipStep();
                    } else {
                        context.getDocument().add(new ChainStep(this.getParent()){

                            @Override
                            protected void perform(Context2 context) {
                                // Choosing 0 clears the setting, which writeEvents reads as no
                                // shift.
                                if (offset == 0L) {
                                    CalendarSync.this.hoursDifferenceSetting.setLongValue(null);
                                } else {
                                    CalendarSync.this.hoursDifferenceSetting.setLongValue(offset);
                                }
                                CalendarSync.this.getTerminal().licenceSettings().storeSetting(CalendarSync.this.hoursDifferenceSetting);
                            }
                        });
                    }
                    // Positive offsets are shown with a plus sign, for example 3 as +3; zero and
                    // negatives go through PlainText as they are, for example -5.
                    if (offset > 0L) {
                        context.getDocument().addValue("+" + offset);
                        continue;
                    }
                    context.getDocument().addValue(new PlainText(offset));
                }
            }

            @Override
            public IconCode computeState() {
                return Icon2.CLOCK;
            }

            @Override
            protected Text computeCommand() {
                return HoursDifferenceLabel.INSTANCE;
            }
        });
        // The page label shows the stored value the same way, with a plus sign only above zero.
        if (this.hoursDifferenceSetting.getLongOrZero() > 0L) {
            context.getDocument().setLabel(new PlainText("+" + this.hoursDifferenceSetting.getValue()));
        } else {
            context.getDocument().setLabel(new PlainText(this.hoursDifferenceSetting.getValue()));
        }
        // The toggles write through context.getSettings(), while restore reads the same settings
        // from the licence settings store.
        context.getDocument().addBoolean(action, AutoUpdateLabel.instance, new BooleanHandler(){

            @Override
            public boolean getValue() {
                return CalendarSync.this.autoUpdateSetting.getEnabled();
            }

            @Override
            public void setValue(boolean value) {
                CalendarSync.this.autoUpdateSetting.setEnabled(value);
                context.getSettings().storeSetting(CalendarSync.this.autoUpdateSetting);
            }
        });
        context.getDocument().addBoolean(action, RemindersLabel.INSTANCE, new BooleanHandler(){

            @Override
            public boolean getValue() {
                return CalendarSync.this.withReminderSetting.getEnabled();
            }

            @Override
            public void setValue(boolean value) {
                CalendarSync.this.withReminderSetting.setEnabled(value);
                context.getSettings().storeSetting(CalendarSync.this.withReminderSetting);
            }
        });
    }

    @Override
    public int getOrder() {
        return 0;
    }

    static {
        // Both fields are created at class load, before any instance calls toUtcDayStart or builds
        // an UNTIL value.
        utcZone = TimeZone.getTimeZone("UTC");
        utcCalendar = new GregorianCalendar(utcZone);
    }
}
