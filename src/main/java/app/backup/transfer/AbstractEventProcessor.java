/*
 * Plots weighted time ranges for visible projects onto a calendar grid, then draws it. For each
 * project, collectEvents keeps the recurrence fields whose maximum precision is not YEAR. It
 * expands each kept field over every element page the provider copies for that project, within the
 * grid window. Each occurrence becomes a range carrying the project's weight. Day clicks go to the
 * subclass's onDate.
 */
package app.backup.transfer;

import app.calendar.DateField2;
import app.calendar.DateTimeFormatter;
import app.core.Context2;
import app.editor.rules.Project;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.entities.EntityManager;
import app.layout.filter.Element;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractEventProcessor extends CalendarView {
	private final ReportModel provider;

	protected AbstractEventProcessor(final DateTimeFormatter calendar, final ReportModel provider, final Date gridStart,
			final Date gridEnd, final Date now) {
		super(calendar, gridStart, gridEnd, now);
		this.provider = provider;
	}

	@Override
	protected void onDayClick(final Date day) {
		onDate(day);
	}

	public void collectEvents(final Context2 ui, final Step context) {
		getCalendar().getNow().getTime();
		// By default only projects that EntityManager reports visible for this context are taken
		// from the provider's entity view.
		for (final Project p : getEvents(ui)) {
			final float weight = p.getWeight();

			// Now parse all recurrence
			final List<CalendarRecurrenceField> recurrenceFields = new ArrayList<>();
			for (final CalendarRecurrenceField field : p.getRecurrenceFields(ui)) {
				if (field.getMaximumPrecision() == DateField2.YEAR)
					continue;

				recurrenceFields.add(field);
			}

			// Skipping here avoids copying element pages for projects with no usable recurrence.
			if (recurrenceFields.isEmpty())
				continue; // Nothing to parse, don't evaluate CalendarRecurrenceField
			for (final Element element : getProvider().copyElementPages(p)) {
				for (final CalendarRecurrenceField recurrence : recurrenceFields) {
					for (final CalendarRecurrenceField.Occurrence occurrence : recurrence.occurrencesFor(ui, element,
							getGridStart(), getGridEnd()))
						addRange(occurrence.startTime, occurrence.endTime, weight);
				}
			}
		}

		// Drawing happens once, after every range has been added.
		draw(ui, context);
	}

	protected Iterable<Project> getEvents(final Context2 ui) {
		return EntityManager.filterVisible(getProvider().getEntityView(), ui);
	}

	protected abstract void onDate(Date millis);

	protected final ReportModel getProvider() {
		return provider;
	}
}
