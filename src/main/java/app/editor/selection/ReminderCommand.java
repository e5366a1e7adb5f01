/*
 * Lists elements whose rule set has a date and belongs to the context's user, passing each to
 * insertSorted with its age, and shows that date to the minute under each entry. Entries must also
 * match the current filter; elements with no rule set, user or date are left out.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.Timestamped;
import app.fields.FieldDefinitions;
import app.layout.filter.Element;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import ui.layout.step.Step;

import java.util.Date;
import java.util.List;

public class ReminderCommand extends FilterableListAction {

	public ReminderCommand(Step parent, AbstractExporter source) {
		super(parent, source, false, true);
	}

	@Override
	protected void onEntryRendered(Context2 ctx, Element item) {
		Timestamped ts = item.getRuleSet(ctx);
		if (ts == null) {
			return;
		}
		ctx.getBuilder().addDetailLine(
				new PlainText(AbstractDateTimeFormatter.formatDate(ctx.getFormatter(), ctx.getLanguage(), DateField2.MINUTE, ts.getDate())));
	}

	@Override
	protected void addEntries(Context2 ctx) {
		// Read once so every age shares one reference time: now 10,000 and date 4,000 give age
		// 6,000 ms.
		long now = ctx.getFormatter().getNow().getTime();
		for (Project project : getVisibleEntries(ctx)) {
			Iterable<Element> items = getSource().copyElementPages(project);
			for (Element item : items) {
				Timestamped ts = item.getRuleSet(ctx);
				if (ts == null) {
					continue;
				}
				if (ts.getUser() == null) {
					continue;
				}
				// Users are compared by id, so different objects with the same id still match.
				if (ts.getUser().getId() != ctx.getUser().getId()) {
					continue;
				}
				Date date = ts.getDate();
				if (ts.getDate() == null) {
					continue;
				}
				if (!matchesFilter(ctx, item)) {
					continue;
				}
				insertSorted(item, now - date.getTime());
			}
		}
	}

	@Override
	protected Text computeCommand() {
		return FieldDefinitions.change.getText();
	}

}
