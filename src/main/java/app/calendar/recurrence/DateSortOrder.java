/*
 * Offers three orderings of date values, each constant building a comparator over the context's
 * calendar through the shared compareDates. LATE negates the calendar comparison, SOON uses it as
 * is, and TODAY splits values at the start of the current day before comparing within each group.
 * Each constant also supplies a fixed key, a sort label and a reversed flag for the sort rule.
 */
package app.calendar.recurrence;

import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.calendar.DateTimeFormatter;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.core.Identifier;
import app.sort.ComparatorChain;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.ValueComparator;
import app.text.phrase.Text;
import app.ui.labels.NewestLabel;
import app.ui.labels.NowLabel;
import app.ui.labels.OldestText;

/**
 * Sort orders for date values.
 */
public enum DateSortOrder implements SortOption<PrecisionDate> {
    /** Starts with the latest dates */
    LATE
    {
        // Each constant holds its own key instance, created once with the constant.
        private final Identifier identifier = new Identifier("late");

        @Override
        public Identifier getKey() {
            return this.identifier;
        }

        @Override
        public ValueComparator<PrecisionDate> createComparator(
                final SortRule rule,
                final Context2 context,
                final ComparatorChain chain) {
            return new ValueComparator<PrecisionDate>() {
                @Override
                public int compareValues(final Context2 context,
                        final PrecisionDate lhs,
                        final PrecisionDate rhs) {
                    // Negating the calendar result puts the later of two dates first.
                    return -(compareDates(context, lhs, rhs));
                }
            };
        }

        @Override
        public Text createSortKey(final Context2 context,
                final SortRule rule) {
            return NewestLabel.INSTANCE;
        }

        // Reported as reversed, in line with the descending comparator above.
        @Override
        public boolean isReversed(final SortRule rule) {
            return true;
        }

        @Override
        public boolean isApplicable(final SortRule rule) {
            return true;
        }

    },
    /** Starts with the earliest dates */
    SOON {

        private final Identifier identifier = new Identifier("soon");

        @Override
        public Identifier getKey() {
            return this.identifier;
        }

        @Override
        public ValueComparator<PrecisionDate> createComparator(
                final SortRule rule,
                final Context2 context,
                final ComparatorChain chain) {
            return new ValueComparator<PrecisionDate>() {
                @Override
                public int compareValues(final Context2 context,
                        final PrecisionDate lhs,
                        final PrecisionDate rhs) {
                    return compareDates(context, lhs, rhs);
                }

            };

        }

        @Override
        public Text createSortKey(final Context2 context,
                final SortRule rule) {
            return OldestText.instance;
        }

        @Override
        public boolean isReversed(final SortRule rule) {
            return false;
        }

        @Override
        public boolean isApplicable(final SortRule rule) {
            return true;
        }

    },
    /** Dates after the start of today first, then the earlier ones; each group in ascending order */
    TODAY {

        private final Identifier identifier = new Identifier("from_today");

        @Override
        public Identifier getKey() {
            return this.identifier;
        }

        @Override
        public ValueComparator<PrecisionDate> createComparator(
                final SortRule rule,
                final Context2 context,
                final ComparatorChain chain) {
            // Today's start is read once per comparator, so one sort keeps one day.
            final java.util.Date date = startOfDay(context);
            return new ValueComparator<PrecisionDate>() {

                @Override
                public int compareValues(final Context2 context,
                        final PrecisionDate lhs,
                        final PrecisionDate rhs) {
                    // A value strictly after the start of today ranks before any value that is
                    // not, and values in the same group keep calendar order. Example: a value
                    // later this afternoon comes before one from yesterday, and a value exactly at
                    // midnight falls into the earlier group because after is strict.
                    if (lhs.after(date)) {
                        if (!rhs.after(date))
                            return -1;
                        else
                            return compareDates(context, lhs,
                                    rhs);
                    } else if (!lhs.after(date)) {
                        if (rhs.after(date))
                            return 1;
                        else
                            return compareDates(context, lhs,
                                    rhs);
                    } else
                        return 0;
                }

            };

        }

        // Truncates the calendar's current moment to DAY through the formatter view of the
        // calendar; a calendar that is not an AbstractDateTimeFormatter makes the cast throw
        // ClassCastException.
        protected java.util.Date startOfDay(final Context2 context) {
            final DateTimeFormatter fmt = (AbstractDateTimeFormatter) context.getCalendar();
            return new java.util.Date(fmt.truncate(
                    context.getCalendar().getNow(), DateField2.DAY));
        }

        @Override
        public boolean isApplicable(final SortRule rule) {
            return true;
        }

        @Override
        public Text createSortKey(final Context2 context,
                final SortRule rule) {
            return NowLabel.INSTANCE;
        }

        @Override
        public boolean isReversed(final SortRule rule) {
            return true;
        }

    };

    /**
     * Compares two dates with the context's calendar.
     *
     * @return the comparison result
     */
    protected int compareDates(final Context2 context,
            final PrecisionDate lhs, final PrecisionDate rhs) {
        // Shared by every constant, so all three orders agree with the context's calendar on which
        // dates are equal.
        return context.getCalendar().compare(lhs, rhs);
    }

}
