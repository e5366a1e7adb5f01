/*
 * Condition node that holds a set of entity types and records true when the entity on top of the
 * scope frame has one of them as its settings, false otherwise. The same set drives its output,
 * its toggles and its serialized "subtype" children, so the choices made through the toggles are
 * what writeTo saves and readFrom restores.
 */
package app.query.operators;

import app.core.Context2;
import app.core.Identifier;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.fields.FieldDefinitions;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.JoinedText;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

import java.util.LinkedHashSet;
import java.util.Set;

public class SameSubtypeRule extends AbstractNode
{
  public static final Text SUBTYPE_CONCEPT = Phrases.equal(Phrases.combined(Phrases.current(AbstractItemNode.defaultStyle), FieldDefinitions.variety));
  public static final Identifier SAME_SUBTYPE_KEY = new Identifier("same_subtype");
  /**
   * Insertion-ordered and free of duplicates, so output and saved children follow the order in
   * which types were added.
   */
  private final Set<EntityType> subtypes = new LinkedHashSet<>();

  public SameSubtypeRule(PageContext pageContext)
  {
    super(SAME_SUBTYPE_KEY, pageContext);
  }

  @Override
  protected Text getHeaderKey()
  {
    return HelpTips.tipFormHasVariety;
  }

  @Override
  public boolean isValid()
  {
    // An empty set makes the rule invalid, so at least one type must be chosen.
    return !subtypes.isEmpty();
  }

  public void addSubtype(EntityType settings)
  {
    subtypes.add(settings);
  }

  @Override
  public void emitChildren(Context2 ctx, QueryStep plan, int depth, EvalContext perspective, boolean grouped)
  {
    ctx.output().add(FieldDefinitions.variety);
    // Renders as the variety label followed by the chosen types joined with "or", for example "A
    // or B".
    final JoinedText enumerator = new JoinedText(Labels.OR);
    for( EntityType variety : subtypes )
    {
      enumerator.addPart(variety);
    }
    ctx.output().add(enumerator);
  }

  @Override
  protected void emitCases(Context2 ctx, Step block, EvalContext perspective)
  {
    // Toggles are offered for the variety types of the first entity in the perspective; a type
    // chosen earlier but missing from that list stays in the set with no toggle.
    for( EntityType type : perspective.entityAt(0).getEntitiesOf(TourPartType.VARIETY) )
    {
      ctx.output().addToggle(block, type, new BooleanHandler()
      {
        @Override
        public boolean getValue()
        {
          return subtypes.contains(type);
        }

        @Override
        public void setValue(boolean value)
        {
          if( value )
            subtypes.add(type);
          else
            subtypes.remove(type);
        }
      });
    }
  }

  @Override
  protected PlanNode createContext(Context2 ctx, EvalContext perspective)
  {
    return new PlanNode(FieldDefinitions.variety);
  }

  @Override
  public void readFrom(ValueReader socket)
  {
    super.readFrom(socket);
    // Types are added to the current set without clearing it first, and children whose id is null
    // are skipped.
    for( ValueReader child : socket.getChildren("subtype") )
    {
      final EntityType type = (EntityType) child.getId();
      if( type == null )
        continue;
      subtypes.add(type);
    }
  }

  @Override
  public void writeTo(ValueWriter socket, boolean strip)
  {
    super.writeTo(socket, strip);
    for( EntityType variety : subtypes )
    {
      // When stripping, hidden types are left out of the written form but remain in the set.
      if( strip && variety.isHidden2() )
        continue;
      socket.addChild("subtype").setIdObject(variety);
    }
  }

  @Override
  public void applyCondition(Context2 ctx, ScopeFrame frame, TrackedStep step)
  {
    final Element entity = frame.peekEntity();
    // With no entity in the frame, nothing is recorded at all, neither true nor false.
    if( entity == null )
      return;
    // Matching uses the set's equality on the entity's settings object.
    if( subtypes.contains(entity.getSettings()) )
    {
      step.recordBoolean(ctx, true);
    }
    else
    {
      step.recordBoolean(ctx, false);
    }
  }

  @Override
  public Text getOutputKey()
  {
    return SUBTYPE_CONCEPT;
  }

  @Override
  public boolean anyNeedsUpdate()
  {
    return false;
  }
}
