/*
 * Builds a task plan with a day-precision due date, name, progress and priority fields, sort
 * settings, and a colored style on the due date. When an engine exists, it then creates ten sample
 * tasks. The style is an AND group that compares the due date with the current timestamp and tests
 * progress. releaseCache runs before any record is made.
 */
package app.demo.seed;

import app.core.Context2;
import app.text2.CollectionUtils;
import app.query.plan.PlanBuilder;
import app.enumeration.field.ColumnPreset;
import app.enumeration.field.SelectionField;
import app.ui.bool.Comparison;
import app.query.operators.ComparisonFilter;
import app.grid.cell.AbstractPrimitiveView;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.form.option.ExpressionMode;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.query.operators.BooleanGroupOperator;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.i18n.labels.TaskTranslations;
import app.editor.rules.Project;
import app.layout.filter.AbstractItemNode;
import app.sort.SortModel;
import app.entities.EntityManager;
import app.report.layout.NamedColor;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.calendar.DateMath;

public class TaskSeeder extends PlanBuilder {

  public TaskSeeder(Context2 context, EntityManager repository) {
    super(context, repository);
  }

  @Override
  protected void initialize() {
    Project taskProject = initPlanFromName(TaskTranslations.INSTANCE);
    setPlan(taskProject);
    AbstractPrimitiveView dueDateField = (CalendarRecurrenceField) createField(ReminderPreset.DAY,
        new Noun("due date", "\u00e9ch\u00e9ance", Noun.Gender.FEMININE)).setSetupFlag();
    dueDateField.getDisplayOptions();
    AbstractPrimitiveView nameField = (TextItem) createDefault(FieldType.NAME).setSetupFlag();
    SelectionField progressField = (SelectionField) createDefault(ColumnPreset.PROGRESS);
    progressField.setAllSeparated();
    ExpressionMode expressionMode = ExpressionMode.NORMAL;
    progressField.withSliderPolicy(expressionMode);
    SelectionField priorityField = (SelectionField) createDefault(ColumnPreset.PRIORITY);
    priorityField.withSliderPolicy(expressionMode);
    SortModel sortModel = taskProject.getSortModel();
    Context2 context = getContext();
    sortModel.sortByColumnItem(context, 3, 0);
    taskProject.getSortModel().sortByColumnItem(getContext(), 3, 0);
    taskProject.getSortModel().sortByColumnItem(getContext(), 2, 1);
    // Highlight tasks that are due today or earlier, unless their progress is the third choice
    dueDateField.setBackgroundFill(NamedColor.RED);
    // The style's AND group has two items. The first tests that the due date is less than or equal
    // to now, and the second tests that progress has enumeration id 3.
    BooleanGroupOperator highlight = createAndJoin(dueDateField.getColoredStyle());
    ComparisonFilter comparison = createComparison(highlight.addItem(), Comparison.LESS_OR_EQUAL);
    createJoin(comparison.getLeft(), dueDateField);
    createNowTimestamp(comparison.getRight());
    createSameEnumeration(createAndJoin(highlight.addItem()).addItem(), 3L, progressField);
    releaseCache();
    if (getEngine() == null) {
      return;
    }
    // Task i is due i + 1 days after now, so the first is due tomorrow and the last in ten days.
    // Its name is the translated task word plus that number.
    for (int i = 0; i < 10; i++) {
      AbstractItemNode entry = getEngine().createElement(getContext(), taskProject.getKey());
      int number = i + 1;
      PrecisionDate dueDate = new PrecisionDate(getContext().getClock().now().getTime() + DateMath.daysToMillis(number), DateField2.DAY);
      dueDateField.storeValue(getContext(), entry, dueDate);
      nameField.storeValue(getContext(), entry, FieldDefinitions.task.translate(getResultType()) + " " + number);
      // Progress and priority ids cycle through the visible items by i % count + 1. With four
      // visible items, tasks 1 to 4 get ids 1 to 4 and task 5 starts over at 1.
      progressField.selectItemById(getContext(), entry, i % CollectionUtils.size(progressField.getVisibleItems()) + 1);
      priorityField.selectItemById(getContext(), entry, i % CollectionUtils.size(priorityField.getVisibleItems()) + 1);
    }
  }
}
