package app.calendar;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.text.phrase.Text;
import app.ui.labels.DayLabel;
import app.ui.labels.DaysText;
import app.ui.labels.HoursLabel;
import app.ui.labels.MillisecondsText;
import app.ui.labels.MinutesLabel;
import app.ui.labels.Month;
import app.ui.labels.MonthsLabel;
import app.ui.labels.SecondsLabel;
import app.ui.labels.YearText;
import app.ui.labels.YearsText;
import app.tree.ValueReader;
import app.tree.ValueWriter;

/**
 * Date fields from years down to milliseconds, also used as the precision of a date.
 */
public enum DateField2 implements Text, Coded {

	/**
	 * The order matters: latest, earliest and isFinerThan compare ordinals, coarsest first, so
	 * reordering changes every precision comparison. Hour and finer use the same text for the
	 * short and long format.
	 */
	YEAR        ("year",        FieldDefinitions.year,        YearText.instance,         YearsText.INSTANCE),
    MONTH       ("month",       FieldDefinitions.month,       Month.instance,            MonthsLabel.instance),
    DAY         ("day",         FieldDefinitions.day,         DayLabel.INSTANCE,         DaysText.INSTANCE),
    HOUR        ("hour",        FieldDefinitions.hour,        HoursLabel.INSTANCE,       HoursLabel.INSTANCE),
    MINUTE      ("minute",      FieldDefinitions.minute,      MinutesLabel.INSTANCE,     MinutesLabel.INSTANCE),
    SECOND      ("second",      FieldDefinitions.second,      SecondsLabel.INSTANCE,     SecondsLabel.INSTANCE),
    MILLISECOND ("millisecond", FieldDefinitions.millisecond, MillisecondsText.INSTANCE, MillisecondsText.INSTANCE),
	;
	
	private final String label;
    private final Identifier labelOption;
    private final Noun bundleKey;
    private final Text shortFormatter;
    private final Text longFormatter;

	DateField2(String label, Noun bundleKey, Text shortFormatter, Text longFormatter) {
        this.label = label;
        this.labelOption = new Identifier(label);
        this.bundleKey = bundleKey;
        this.shortFormatter = shortFormatter;
        this.longFormatter = longFormatter;
	}

	/**
	 * Returns the next coarser field, and null for YEAR.
	 */
	public static DateField2 previous(DateField2 field) {
	    switch (field) {
	    case YEAR:
	        return null;
	    case MONTH:
	        return YEAR;
	    case DAY:
	        return MONTH;
	    case HOUR:
	        return DAY;
	    case MINUTE:
	        return HOUR;
	    case SECOND:
	        return MINUTE;
	    case MILLISECOND:
	        return SECOND;
	    }
	    return null;
	}
	
	/**
	 * Returns the finer of the two. A null side yields the other, and equal fields return right.
	 */
	public static final DateField2 latest(DateField2 left, DateField2 right) {
		if (left == null) {
			if (right == null)
				return null;
			return right;
		}
		if (right == null)
			return left;
		if (left.ordinal() > right.ordinal())
			return left;
		return right;
	}
	
	/**
	 * Returns the coarser of the two, with the same null handling as latest.
	 */
	public static final DateField2 earliest(DateField2 left, DateField2 right) {
		if (left == null) {
			if (right == null)
				return null;
			return right;
		}
		if (right == null)
			return left;
		if (left.ordinal() < right.ordinal())
			return left;
		return right;
	}

	/**
	 * Reads what storeTo writes. A stored null, or a name matching no field, gives null. Matching
	 * is exact and case-sensitive.
	 */
	public static final DateField2 fromStoredString(RecordCursor input) {
		String name = input.getString();
		if (name == null)
			return null;
		for (DateField2 field : DateField2.values()) {
			if (field.getName().equals(name))
				return field;
		}
		return null;
	}
	
	/**
	 * Reads the "precision" key written by putInOptions. A missing key gives null, which matches
	 * putInOptions writing nothing for null.
	 */
	public static final DateField2 fromOptionMap(ValueReader input) {
		if (input == null)
			return null;
		String name = input.getString("precision");
		if (name == null)
			return null;
		for (DateField2 field : DateField2.values()) {
			if (field.getName().equals(name))
				return field;
		}
		return null;
	}
	
	public static final void storeTo(RecordWriter output, DateField2 field) {
		if (field == null) {
			output.write((String)null);
			return;
		}
		output.write(field.getName());
	}

	public static final void putInOptions(ValueWriter output, DateField2 field) {
		if (field == null)
			return;
		output.setString("precision", field.getName());
	}
	
    /** 
	 * @param fieldValue 1 selects the singular label.
	 * @param field identifies the field.
	 * @return the label like hours, month, year.
	 */
	public static Text getFormatFor(int fieldValue, DateField2 field) {
		// Only year, month and day have a separate singular label.
		switch (field) {
		case YEAR:
            if (fieldValue == 1)
                return YearText.instance;
			return YearsText.INSTANCE;
		case MONTH:
            if (fieldValue == 1)
                return Month.instance;
            return MonthsLabel.instance;
        case DAY:
            if (fieldValue == 1)
                return DayLabel.INSTANCE;
            return DaysText.INSTANCE;
        case HOUR:
            return HoursLabel.INSTANCE;
        case MINUTE:
            return MinutesLabel.INSTANCE;
        case SECOND:
            return SecondsLabel.INSTANCE;
        case MILLISECOND:
            return MillisecondsText.INSTANCE;
		default:
			break;
		}
		return null;
	}
	
	/**
	 * @return the identifier made from the name of this field.
	 */
	@Override
	public Identifier getKey() {
		return labelOption;
	}
	
	/**
	 * @return the noun that renders this field.
	 */
	public Noun getNoun() {
	    return bundleKey;
	}

	/**
	 * @return whether this field comes later in the order from years to milliseconds than the
	 * given field, or true when the given field is null.
	 */
	public boolean isFinerThan(DateField2 field) {
		return field == null || ordinal() > field.ordinal();
	}

	/**
	 * @return the name used when storing this field.
	 */
	public String getName() {
		return label;
	}

	public Text getShortFormat() {
		return this.shortFormatter;
	}
	
	@Override
	public String render(Language language) {
	    return this.bundleKey.render(language);
	}

    public Text getLongFormat() {
        return this.longFormatter;
    }

}
