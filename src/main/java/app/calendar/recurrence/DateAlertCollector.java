/*
 * Collects calendar alerts from the date fields of visible projects and offers a toggle per field
 * to include or exclude it. The first attachAlerts call copies each eligible field's calendar
 * policy into two maps and counts the entries each field would yield. Every call then emits one
 * toggle and a count for each field that has entries. The toggles edit previousStates, which
 * hasChanges passes to collectAlerts to rebuild the alert list; before any attachAlerts call,
 * hasChanges builds the same map from the fields' own policies instead.
 */
package app.calendar.recurrence;

import app.backup.transfer.AbstractExporter;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.form.option.VisibilityState;
import app.history.Entry;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.StringUtils;
import app.ui.labels.EventsLabel;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateAlertCollector
{
  /**
   * Supplies the registry, the entity pages, and the binder id and name used in source ids and
   * export names.
   */
  private final AbstractExporter context;
  /**
   * Rebuilt from scratch by each collectAlerts call; getAlerts hands out this same list, so
   * callers see later rebuilds.
   */
  private final List<Entry> alerts;
  /**
   * Set once by the first attachAlerts call; fields that appear afterwards get no state entries
   * and no count.
   */
  private boolean initialized;
  /**
   * Policies as captured at initialization and never changed afterwards; read only through
   * getVisibilityOf.
   */
  private final Map<CalendarRecurrenceField, VisibilityState> hiddenStates;
  /**
   * Per-field state edited by the toggles; HIDDEN excludes the field from collectAlerts, and any
   * other value is applied as its policy.
   */
  private final Map<CalendarRecurrenceField, VisibilityState> previousStates;
  /**
   * Keyed by form element rather than date node; holds the entry count shown next to each toggle.
   */
  private final Map<FormElement, Integer> alertCounts;

  public DateAlertCollector(AbstractExporter context)
  {
    this.context = context;
    alerts = new ArrayList<>();
    hiddenStates = new HashMap<>();
    previousStates = new HashMap<>();
    alertCounts = new HashMap<>();
  }

  /**
   * Adds a toggle for each eligible date field, together with the number of entries it produces.
   *
   * @param ctx     context
   * @param control Panel to add the toggle
   */
  public void attachAlerts(Context2 ctx, Step control)
  {
    // The snapshot and counts are built only once, so later calls reuse them and the toggle
    // choices persist across redraws.
    if( !initialized )
    {
      for( Project project : EntityManager.filterVisible(getManager(), ctx) )
      {
        for( FormElement node : project.getFormElements(ctx) )
        {
          if( !isEligible(project, node) )
            continue;
          final CalendarRecurrenceField dateNode = getManager().getView().getDateNode(node);
          // Both maps start from the same policy; only previousStates is changed by the toggles.
          hiddenStates.put(dateNode, dateNode.getCalendarPolicy());
          previousStates.put(dateNode, dateNode.getCalendarPolicy());
        }
      }
      initialized = true;
      // Counts are taken against this single instant, so under HIDDEN_PAST an entry dated just
      // before it is skipped.
      final Date now = ctx.getClock().now();
      for( Project project : EntityManager.filterVisible(getManager(), ctx) )
      {
        for( FormElement node : project.getFormElements(ctx) )
        {
          if( !isEligible(project, node) )
            continue;
          alertCounts.put(node, 0);
          final CalendarRecurrenceField dateNode = getManager().getView().getDateNode(node);
          for( Element entity : getContext().copyElementPages(project) )
          {
            final PrecisionDate date = dateNode.getValue2(ctx, entity);
            if( date == null )
              continue;
            // getVisibilityOf maps HIDDEN to VISIBLE, so entries of a field whose policy is HIDDEN
            // are still counted. Only HIDDEN_PAST drops past dates, which makes the count match
            // what collectAlerts yields once the field's toggle is on.
            if( getVisibilityOf(dateNode) == VisibilityState.HIDDEN_PAST && date.before(now) )
              continue;
            // An entity that renders to null under the selection filter yields no alert and adds
            // nothing to the count.
            final String text = AbstractItemNode.renderToString(entity, ctx, true,
                getManager().getView().getSelectionFilter());
            if( text == null )
              continue;
            alertCounts.put(node, alertCounts.get(node) + 1);
          }
        }
      }
    }
    // Projects are visited one after another, so tracking the last one opens a single section per
    // project, and only for projects with at least one toggle.
    Project previousProject = null;
    for( Project project : EntityManager.filterVisible(getManager(), ctx) )
    {
      for( FormElement node : project.getFormElements(ctx) )
      {
        if( !isEligible(project, node) )
          continue;
        // Nodes that first appeared after initialization have no count, so they count as zero
        // here. Fields with no entries get no toggle.
        if( alertCounts.getOrDefault(node, 0) == 0 )
          continue;
        if( project != previousProject )
        {
          ctx.output().beginSection(project);
          previousProject = project;
        }

        final Text label;
        // For the key element, the label combines the key element with the key field when the
        // project has one.
        if( node == project.getKeyElement() && project.getKeyField() != null )
        {
          label = new TextSequence(project.getKeyElement(), project.getKeyField());
        }
        else
        {
          label = node;
        }

        final CalendarRecurrenceField dateNode = getManager().getView().getDateNode(node);
        ctx.output().addToggle(control, label, new BooleanHandler()
        {
          @Override
          public boolean getValue()
          {
            // The toggle shows as on for any state other than HIDDEN, including HIDDEN_PAST.
            return previousStates.get(dateNode) != VisibilityState.HIDDEN;
          }

          @Override
          public void setValue(boolean value)
          {
            // Turning the toggle on restores the captured policy, with HIDDEN turned into VISIBLE:
            // a field whose policy was HIDDEN_PAST goes back to HIDDEN_PAST, and one whose policy
            // was HIDDEN becomes VISIBLE.
            if( value )
              previousStates.put(dateNode, getVisibilityOf(dateNode));
            else
              previousStates.put(dateNode, VisibilityState.HIDDEN);
          }
        });

        // The count was taken at initialization and is not updated by later toggles or data
        // changes.
        ctx.output().addText(new TextSequence(new PlainText(alertCounts.get(node)), EventsLabel.INSTANCE));
      }
    }
  }

  /**
   * Rebuilds the alerts without adding any controls; returns whether an eligible date field was found.
   */
  public boolean hasChanges(Context2 ctx)
  {
    // After attachAlerts, the toggle-edited map is used. Before it, each field's own policy is
    // used unchanged, so a HIDDEN policy excludes the field.
    if( initialized )
    {
      return collectAlerts(ctx, previousStates);
    }
    else
    {
      final EntityManager manager = context.getRegistry();
      final Map<CalendarRecurrenceField, VisibilityState> previousStates = new HashMap<>();
      for( Project project : EntityManager.filterVisible(manager, ctx) )
      {
        for( FormElement node : project.getFormElements(ctx) )
        {
          if( !isEligible(project, node) )
            continue;
          final CalendarRecurrenceField dateNode = manager.getView().getDateNode(node);
          previousStates.put(dateNode, dateNode.getCalendarPolicy());
        }
      }
      return collectAlerts(ctx, previousStates);
    }
  }

  /**
   * Rebuilds the list of alerts from the date fields that are not hidden in the given map.
   *
   * @param ctx context
   * @return whether an eligible date field was found
   */
  protected boolean collectAlerts(Context2 ctx, Map<CalendarRecurrenceField, VisibilityState> visibilityMap)
  {
    // Clearing first makes each call replace the previous alerts rather than append to them.
    alerts.clear();
    final Date now = ctx.getClock().now();
    final EntityManager manager = context.getRegistry();
    boolean found = false;
    for( Project project : EntityManager.filterVisible(manager, ctx) )
    {
      for( FormElement node : project.getFormElements(ctx) )
      {
        if( !isEligible(project, node) )
          continue;
        final CalendarRecurrenceField dateNode = manager.getView().getDateNode(node);
        // A field missing from the map gives null, which is treated as shown with no past
        // filtering.
        if( visibilityMap.get(dateNode) == VisibilityState.HIDDEN )
          continue;
        for( Element entity : context.copyElementPages(project) )
        {
          final PrecisionDate date = dateNode.getValue2(ctx, entity);
          if( date == null )
            continue;
          if( visibilityMap.get(dateNode) == VisibilityState.HIDDEN_PAST && date.before(now) )
            continue;
          final String text = AbstractItemNode.renderToString(entity, ctx, true,
              manager.getView().getSelectionFilter());
          if( text == null )
            continue;

          // The display strings are joined with newlines, with no leading or trailing separator.
          final StringBuilder details = new StringBuilder();
          for( String line : AbstractItemNode.collectDisplayStrings(entity, ctx, manager.getView().getSelectionFilter()) )
          {
            if( details.length() > 0 )
              details.append('\n');
            details.append(line);
          }

          String sourceId = null;
          // The source id is set only when the lock field has a value; that value is truncated to
          // int, so 42.7 gives "<context id>:42".
          final Double entityId = manager.getLockField().getValue2(ctx, entity);
          if( entityId != null )
            sourceId = context.getId() + ":" + (int) entityId.doubleValue();

          final Date creationDate = dateNode.getDate(entity);
          // Falls back to the current time when the field gives no date.
          final Date lastModified = creationDate != null ? creationDate : ctx.getClock().now();

          // Export name: "<binder>-<entity>-<field>" without spaces
          String binderName = StringUtils.normalize(context.getName().getString(ctx.getLanguage()));
          if( StringUtils.isEmpty(binderName) )
            binderName = "binder";
          // Only plain spaces are removed, so a binder named "My Notes", entity label "12" and
          // field "Due date" give "MyNotes-12-Duedate".
          final String exportPrefix = binderName.replaceAll(" ", "");
          String entityLabel = ctx.getNumberFormat().formatNumber(ctx.getLocale(), 0,
              getManager().getLockField().getValue2(ctx, entity), false, false, null);
          // If the formatted lock value is empty, the entity id labels the export instead.
          if( StringUtils.isEmpty(entityLabel) )
            entityLabel = String.valueOf(entity.getId());
          String fieldName = StringUtils.normalize(node.getString(ctx.getLanguage()));
          if( StringUtils.isEmpty(fieldName) )
            fieldName = "field";
          final String exportName = exportPrefix + "-" + entityLabel + "-" + fieldName.replaceAll(" ", "");

          final Entry alert = new Entry(date, text, details.toString(), sourceId, dateNode.getRecurrenceUnit(),
              lastModified, exportName);
          alerts.add(alert);

          // The recurrence end field's value is stored as the alert's start time.
          if( dateNode.getRecurrenceEndField() != null )
            alert.setStartTime(dateNode.getRecurrenceEndField().getValue2(ctx, entity));
          // Applies only to a date-keyed project whose key element is this date field; the key
          // value timestamp becomes the end time at the key field's maximum precision.
          if( project.isDateKeyed() && dateNode == project.getKeyElement() && project.getKeyField() != null )
          {
            final Long timestamp = project.getKeyValue(ctx, entity);
            if( timestamp != null )
              alert.setEndTime(new PrecisionDate(timestamp.longValue(), project.getKeyField().getMaximumPrecision()));
          }
        }
        // Set for every eligible field that is not HIDDEN, even one that yields no alert, so the
        // result does not tell whether any alert was added.
        found = true;
      }
    }
    return found;
  }

  protected AbstractExporter getContext()
  {
    return context;
  }

  public List<Entry> getAlerts()
  {
    return alerts;
  }

  protected EntityManager getManager()
  {
    return context.getRegistry();
  }

  /**
   * Returns null for fields that were never captured. Turning HIDDEN into VISIBLE lets a toggle
   * re-enable a field whose own policy hides it.
   */
  protected VisibilityState getVisibilityOf(CalendarRecurrenceField node)
  {
    final VisibilityState visibility = hiddenStates.get(node);
    return visibility == VisibilityState.HIDDEN ? VisibilityState.VISIBLE : visibility;
  }

  public boolean hasAlerts(Context2 ctx)
  {
    final EntityManager manager = context.getRegistry();
    // Returns false at once when the selection filter has no match, whatever the fields.
    if( !manager.getView().getSelectionFilter().hasMatch(ctx) )
      return false;
    for( Project project : EntityManager.filterVisible(manager, ctx) )
    {
      for( FormElement node : project.getFormElements(ctx) )
      {
        // Returns on the first eligible field without checking that the field has any entries.
        if( isEligible(project, node) )
          return true;
      }
    }
    return false;
  }

  protected boolean isEligible(Project project, FormElement node)
  {
    final CalendarRecurrenceField dateNode = project.getManager().getView().getDateNode(node);
    if( dateNode == null )
      return false;
    // A field is rejected when DAY.isFinerThan reports that its maximum precision comes after DAY.
    if( DateField2.DAY.isFinerThan(dateNode.getMaximumPrecision()) )
      return false;
    // The project's key field is never eligible on its own when the project has a key element.
    if( project.getKeyElement() != null && dateNode == project.getKeyField() )
      return false;
    return true;
  }
}
