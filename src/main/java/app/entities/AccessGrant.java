/*
 * Holds one user and the date tied to them, with the user resolved by id through the UserProvider
 * given at construction. It has two persistence paths. load and writeTo use a positional record:
 * the user id as a long, then the date. restore and saveTo use keyed "user" and "date" values,
 * with the id translated through an IdMapping. The static helpers format any Timestamped date to
 * minute precision.
 */
package app.entities;

import app.backup.transfer.IdMapping;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.core.Context2;
import app.core.ErrorReporter;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.locale.account.User;
import app.locale.account.UserProvider;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;

import java.util.Date;

public class AccessGrant implements Timestamped {
	private final UserProvider source;
	private User user;
	private Date date;

	public AccessGrant(UserProvider source) {
		this.source = source;
	}
	
	/**
	 * A null date gives null, so callers can pass a missing timestamp straight through without
	 * checking it first.
	 */
	public static final Text formatMinute(Context2 c, Date d) {
		if (d == null)
			return null;
		
		return new PlainText(AbstractDateTimeFormatter.formatDate(c.getClock(), c.getLocale(), DateField2.MINUTE, d));
	}
	
	public static final Text formatMinuteOf(Context2 c, Timestamped t) {
		return formatMinute(c, t.getDate());
	}

	@Override
	public Date getDate() {
		return date;
	}

	protected UserProvider getSource() {
		return source;
	}

	/**
	 * Reads in the same order writeTo writes: id first, then date. An unknown id or missing date
	 * is reported when ErrorReporter is on, but it is still kept.
	 */
	public void load(RecordCursor cursor) {
		user = getSource().getById(cursor.readLong());
		date = cursor.readDate();
		if (ErrorReporter.enabled && (user == null || date == null))
			ErrorReporter.report();
	}

	public void restore(ValueReader reader, IdMapping mapping, Context2 context) {
		// The stored user id is translated through the mapping; otherwise fall back to the session user, then the provider's current user
		Long originalUserId = reader.getLong("user");
		if (originalUserId != null) {
			Long translatedUserId = mapping.get(originalUserId);
			if (translatedUserId != null)
				user = getSource().getById(translatedUserId);
		}
		if (user == null)
			user = context.getUser();
		if (user == null)
			user = getSource().getCurrent();

		// A stored grant without a date falls back to the context clock's current time.
		date = reader.getDate("date");
		if (date == null) {
			date = context.getClock().now();
		}
	}

	@Override
	public User getUser() {
		return user;
	}

	/**
	 * user must be set before this call, because its id is read directly.
	 */
	public void writeTo(RecordWriter writer) {
		writer.writeLong(user.getId());
		writer.writeDate(date);
	}

	public void saveTo(ValueWriter writer, IdMapping mapping) {
		// The id goes through the mapping, as in restore, so ids are translated in both directions
		// by the same IdMapping.
		writer.setLong("user", mapping.get(user.getId()));
		writer.setDate("date", date);
	}

	public void setDate(Date date) {
		if (ErrorReporter.enabled) {
			if (date == null)
				ErrorReporter.report();
		}
		this.date = date;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Copies the user and date from another Timestamped as they are, with no null checks.
	 */
	public AccessGrant(UserProvider source, Timestamped fresh) {
		this.source = source;
		this.user = fresh.getUser();
		this.date = fresh.getDate();
	}
}
