/*
 * Defines the date field type: values are PrecisionDate, ordering comes from the context clock,
 * and a form element counts as a field of this type only when its primitive view is owned by this
 * instance. onInit registers the date-producing elements a formula can build. onRefresh adds
 * precision and notification help plus the calendar settings action. findLink supplies the
 * earliest and latest finders for minimum and maximum aggregation.
 */
package app.calendar.recurrence;

import app.calendar.PrecisionDate;
import app.calendar.attribute.CompositeDateStep;
import app.calendar.attribute.CreationDateAttribute;
import app.calendar.attribute.DateArithmeticAttribute;
import app.calendar.attribute.EntityModificationAttribute;
import app.calendar.attribute.LastModificationAttribute;
import app.calendar.attribute.NowTimestampStep;
import app.calendar.edit.CalendarEditAction;
import app.calc.number.Operation;
import app.core.Context2;
import app.core.Identifier;
import app.data.field.FieldType;
import app.entities.EntityFilter;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.AbstractNode;
import app.filter.core.ElementCategory;
import app.filter.core.PatternElement;
import app.filter.core.TrackedStep;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.query.plan.OperatorProvider;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.ui.bool.Comparison;
import app.ui.labels.DateLabel;
import app.ui.menu.MenuNode;

import java.util.ArrayList;
import java.util.EnumSet;

public final class DateAttribute extends AbstractFieldCalculation<PrecisionDate>
{
  public static final Noun DATE_OPERATOR_TYPE = FieldDefinitions.date;

  private static final Identifier DATE_KEY = new Identifier("date");
  /**
   * Accepts only form elements that getDateNode resolves, so this type's selection lists never
   * include fields owned by another type.
   */
  private final EntityFilter<CalendarRecurrenceField> dateRegistry;

  public DateAttribute(EntityManager registry)
  {
    super(registry, DATE_KEY, DATE_OPERATOR_TYPE, true, DateLabel.INSTANCE);
    dateRegistry = new EntityFilter<CalendarRecurrenceField>(registry)
    {
      @Override
      public boolean test(FormElement element)
      {
        return getDateNode(element) != null;
      }
    };
  }

  @Override
  protected void onInit()
  {
    // The current time and the two arithmetic operations are registered as primary elements; the
    // composite, last-modification, entity-modification and creation-date elements are registered
    // as secondary. Each element builds a fresh node per page context.
    addElement(new PatternElement(NowTimestampStep.nowType, NowTimestampStep.nowKey, ElementCategory.PRIMARY)
    {
      @Override
      public AbstractNode createNode(PageContext pageContext)
      {
        return new NowTimestampStep(pageContext);
      }
    });
    // The loop variable is effectively final in each iteration, so each anonymous element builds
    // an arithmetic node for its own operation.
    for( Operation operation : EnumSet.of(Operation.ADDITION, Operation.SUBTRACTION) )
    {
      addElement(new PatternElement(operation, operation.getKey(), ElementCategory.PRIMARY, operation.getDescription())
      {
        @Override
        public AbstractNode createNode(PageContext pageContext)
        {
          return new DateArithmeticAttribute(pageContext, operation);
        }
      });
    }
    // Described in menus by a plain "+".
    addElement(new PatternElement(CompositeDateStep.mixedDateType, CompositeDateStep.mixedDateKey, ElementCategory.SECONDARY, new PlainText("+"))
    {
      @Override
      public AbstractNode createNode(PageContext pageContext)
      {
        return new CompositeDateStep(pageContext);
      }
    });
    addElement(new PatternElement(LastModificationAttribute.ATTRIBUTE_TYPE, LastModificationAttribute.LAST_MODIFIED, ElementCategory.SECONDARY)
    {
      @Override
      public AbstractNode createNode(PageContext pageContext)
      {
        return new LastModificationAttribute(pageContext);
      }
    });
    addElement(new PatternElement(EntityModificationAttribute.MODIFIED_DATE_TYPE, EntityModificationAttribute.LAST_MODIFIED_ATTRIBUTE, ElementCategory.SECONDARY)
    {
      @Override
      public AbstractNode createNode(PageContext pageContext)
      {
        return new EntityModificationAttribute(pageContext);
      }
    });
    addElement(new PatternElement(CreationDateAttribute.CREATION_DATE_TYPE, CreationDateAttribute.CREATION_DATE_ATTRIBUTE, ElementCategory.SECONDARY)
    {
      @Override
      public AbstractNode createNode(PageContext pageContext)
      {
        return new CreationDateAttribute(pageContext);
      }
    });
  }

  @Override
  protected void onRefresh(MenuNode menu)
  {
    menu.addText(HelpTips.tipPrecision);
    menu.addText(HelpTips.tipNotifications);
    menu.addChild(CalendarEditAction.SETTINGS);
  }

  @Override
  public FieldType getFieldType()
  {
    return FieldType.DATE;
  }

  @Override
  public IconCode getRenderer()
  {
    return Icon2.CALENDAR;
  }

  @Override
  public void onSave(Context2 ctx, TrackedStep step, Object value)
  {
    // The value is cast, so anything other than a PrecisionDate or null fails with
    // ClassCastException.
    step.recordTime(ctx, (PrecisionDate) value);
  }

  @Override
  public EntityFilter<CalendarRecurrenceField> getSelectionFilter()
  {
    return dateRegistry;
  }

  @Override
  public Iterable<OperatorProvider> getExtraItems()
  {
    // ReminderPreset values are offered as extra operators in their declared order.
    final ArrayList<OperatorProvider> operators = new ArrayList<OperatorProvider>();
    CollectionUtils2.addAll(operators, ReminderPreset.values());
    return operators;
  }

  @Override
  public Text getFieldStyle(Comparison comparison, AgreementSource variety)
  {
    // Each case passes one English text and two French forms to the gendered helper, which chooses
    // by the agreement source. Greater reads as later and less as sooner; comparisons without a
    // case give null.
    switch( comparison )
    {
      case EQUAL:
        return Phrases.equal(variety);
      case DIFFERENT:
        return Phrases.different(variety);
      case GREATER:
        return Phrases.withGenderedSuffix(variety, "later", "plus tard", "plus tard");
      case GREATER_OR_EQUAL:
        return Phrases.withGenderedSuffix(variety, "later or equal", "plus tard ou égal", "plus tard ou égale");
      case LESS:
        return Phrases.withGenderedSuffix(variety, "sooner", "plus tôt", "plus tôt");
      case LESS_OR_EQUAL:
        return Phrases.withGenderedSuffix(variety, "sooner or equal", "plus tôt ou égal", "plus tôt ou égale");
      default:
        return null;
    }
  }

  @Override
  public int compareValues(Context2 ctx, PrecisionDate a, PrecisionDate b)
  {
    // Comparison is delegated to the context clock rather than done on the values directly.
    return ctx.getClock().compare(a, b);
  }

  /**
   * Returns the given node as a {@link CalendarRecurrenceField} if it belongs to this type;
   * {@code null} otherwise.
   */
  public CalendarRecurrenceField getDateNode(FormElement node)
  {
    // Returns null for a null node, for a node with no primitive view, or for one owned by another
    // type instance; the cast is reached only when the owner is this instance.
    if( node == null )
    {
      return null;
    }
    final AbstractPrimitiveView field = node.asPrimitive();
    if( field == null )
    {
      return null;
    }
    if( field.getOwner() != this )
    {
      return null;
    }
    return (CalendarRecurrenceField) field;
  }

  @Override
  public DateValueHolder findLink(Operation aggregation)
  {
    // Only MAXIMUM and MINIMUM get finders keyed by this type's root key; every other aggregation
    // returns null.
    switch( aggregation )
    {
      case MAXIMUM:
        return new LatestDateFinder(getRootKey());
      case MINIMUM:
        return new EarliestDateFinder(getRootKey());
    }
    return null;
  }

  @Override
  public CalendarRecurrenceField getOwnerPage()
  {
    // Each call builds a new field owned by this type rather than returning a shared one.
    return new CalendarRecurrenceField(this);
  }

  /** A new date field of this type, for a preset to set up. */
  public CalendarRecurrenceField newCalendarField()
  {
    return getOwnerPage();
  }
}
