/*
 * Static conversions between days, hours, minutes, seconds and milliseconds. There are also
 * helpers that tolerate null, for comparing Date instants and for counting whole days between two
 * dates.
 */
package app.calendar;

import java.util.Date;

public class DateMath {

    /**
     * Goes through hoursToMillis, so 1 day becomes 24 hours, which is 86,400,000 ms.
     */
    public static final long daysToMillis(long days) {
        return hoursToMillis(days * 24);
    }
    
	/**
	 * Returns null if either date is null. Division truncates toward zero, so a span of 47 hours
	 * gives 1 and minus 47 hours gives -1.
	 */
	public static Integer daysBetween(Date start, Date end) {
		if (start == null)
			return null;
		if (end == null)
			return null;
		long difference = end.getTime() - start.getTime();
		return (int)(difference / daysToMillis(1));
	}
	
	/**
	 * A null date counts as 0 ms.
	 */
	public static long toMillis(Date date) {
		if (date == null)
			return 0;
		return date.getTime();
	}

	/**
	 * Two nulls count as the same instant; one null never matches a date.
	 */
	public static final boolean sameInstant(Date actual, Date other) {
        if (actual == null) {
            if (other == null)
                return true;
            return false;
        }
        if (other == null)
            return false;
        return actual.getTime() == other.getTime();
    }
	
	/**
	 * Integer division drops the milliseconds and truncates toward zero, so -1500 ms becomes
	 * -1000.
	 */
	public static Date truncateToSecond(Date date) {
		if (date == null)
			return null;
		return new Date(1000 * (date.getTime() / 1000));
	}

    public static final double daysToSeconds(double days) {
        return days * 60.0 * 60.0 * 24.0;
    }
	
	public static final double hoursToSeconds(double hours) {
		return hours * 60.0 * 60.0;
	}

    public static final long hoursToMillis(long totalHours) {
        return 1000 * 60 * 60 * totalHours;
    }
	
	public static final double millisToSeconds(double milliseconds) {
		return milliseconds / 1000.0;
	}
	
    public static final long minutesToMillis(long minutes) {
        return minutes * 60L * 1000L;
    }

    public static final double minutesToSeconds(double minutes) {
        return 60.0 * minutes;
    }
    
    public static final double secondsOf(double value) {
        return value;
    }

    public static final long secondsToMillis(long value) {
        return 1000 * value;
    }

}
