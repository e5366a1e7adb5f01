/*
 * Builds a settings step for date fields where the user picks a precision from seven fields, year
 * down to millisecond, and previews a sample date at that precision. A drop-down handler and the
 * preview share dayIndex, which starts at the position of DAY, so the chosen option decides which
 * field renderBody formats. The preview formats one sample date for the user's locale, en_US and
 * the language of each DateStyle. An insertion-ordered set keeps identical outputs from appearing
 * twice.
 */
package app.data.field;

import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.DateStyle;
import app.core.Context2;
import app.diagnostic.Severity;
import app.fields.FieldDefinitions;
import app.layout.handler.IntegerHandler;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.DateLabel;
import app.ui.labels.ExamplesText;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class DateFormatSettings extends WrappedStep {
	private final DateField2[] fields;
	private int dayIndex;

	protected DateFormatSettings(final Step body) {
		super(body);
		this.fields = new DateField2[] { DateField2.YEAR, DateField2.MONTH, DateField2.DAY, DateField2.HOUR,
				DateField2.MINUTE, DateField2.SECOND, DateField2.MILLISECOND };

		// Find day
		int i;
		// With the current array the search stops at 2; if DAY were absent, i would end at
		// fields.length and fields[dayIndex] would throw.
		for (i = 0; i < fields.length; i++)
			if (fields[i] == DateField2.DAY)
				break;

		dayIndex = i;
	}

	@Override
	protected void renderBody(final Context2 ui) {
		ui.layout().addMessage(Severity.ERROR, Phrases.invalid(FieldDefinitions.value).toText());
		ui.layout().addText(ExamplesText.INSTANCE);
		// The handler reads and writes dayIndex directly, so the option index doubles as the array
		// index; options must be added in array order below.
		ui.layout().addDropDown(new IntegerHandler() {
			@Override
			public int getValue() {
				return dayIndex;
			}

			@Override
			public void setValue(final int value) {
				dayIndex = value;
			}

		}, null);

		for (final DateField2 f : fields)
			ui.layout().dropDown().addOption(f);

		// A dayIndex outside 0 to 6 would throw ArrayIndexOutOfBoundsException here.
		final DateField2 selected = fields[dayIndex];
		// Starting from now and overwriting fields makes the preview mostly fixed, but the year
		// and seconds still come from the current time.
		final Date today = new Date();
		ui.dateFormatter().setField(today, DateField.DAY_OF_MONTH, 1);
		ui.dateFormatter().setField(today, DateField.MONTH, 1);
		ui.dateFormatter().setField(today, DateField.DAY_OF_MONTH, 15);
		ui.dateFormatter().setField(today, DateField.HOUR_OF_DAY, 1);
		ui.dateFormatter().setField(today, DateField.MINUTE, 45);

		// Print out the sample date with the selected precision for several languages
		final Set<String> dateStrings = new LinkedHashSet<>();
		// The user's locale comes first, and a duplicate such as an en_US user's output appears
		// only once.
		dateStrings.add(ui.dateFormatter().format(ui.localeCode(), selected, today, false, false, null, null, null));
		dateStrings.add(ui.dateFormatter().format("en_US", selected, today, false, false, null, null, null));
		for (final DateStyle style : DateStyle.values()) {
			final Locale locale = style.getLocale();
			dateStrings.add(ui.dateFormatter().format(locale.getLanguage(), selected, today, false, false, null, null, null));
		}

		for (final String s : dateStrings)
			ui.layout().list().addItem(s);
	}

	@Override
	public Object getKey() {
		return FieldType.DATE;
	}

	@Override
	protected Text computeCommand() {
		return DateLabel.INSTANCE;
	}

}
