/*
 * Holds one history entry: its name, label, key, period, date and note, plus the PrecisionDate it
 * came from, all fixed at construction.
 */
package app.history;

import app.calendar.PrecisionDate;

import java.util.Date;

public class Entry {

	private final String label;
	private final String name;
	private final PrecisionDate origin;
	/**
	 * The only mutable fields. The constructor leaves them null, so getStartTime and getEndTime
	 * return null until their setters run.
	 */
	private PrecisionDate startTime, endTime;
	private final String key;
	private final Period period;
	private final Date date;
	private final String note;
	
	// FIELD ACCESS
	
	public Date getDate() {
		return this.date;
	}
	public String getLabel() {
		return this.label;
	}
	public PrecisionDate getEndTime() {
		return this.endTime;
	}
	public String getKey() {
		return this.key;
	}
	public PrecisionDate getOrigin() {
		return this.origin;
	}
	public Period getPeriod() {
		return this.period;
	}
	public PrecisionDate getStartTime() {
		return this.startTime;
	}
	public String getName() {
		return this.name;
	}
	public String getNote() {
		return this.note;
	}
	
	/**
	 * Replaces the stored reference, and null is accepted.
	 */
	public void setEndTime(PrecisionDate time) {
		this.endTime = time;
	}
	public void setStartTime(PrecisionDate time) {
		this.startTime = time;
	}
	
	// CONSTRUCTOR
	
	public Entry(PrecisionDate origin, String name, String label, String key, Period period, Date date, String note) {
		this.origin = origin;
		this.label = label;
		this.name = name;
		this.key = key;
		this.period = period;
		this.date = date;
		this.note = note;
	}
	
}
