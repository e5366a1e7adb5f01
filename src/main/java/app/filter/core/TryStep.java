/*
 * Tries a list of alternative conditions in order and keeps the results of the first one that
 * produces any. Items are QueryStep objects from the composite. Rendering joins them with ELSE and
 * marks all but the first with the if-false marker. Only branch operations are accepted as
 * children.
 */
package app.filter.core;

import app.core.Context2;
import app.core.Identifier;
import app.fields.FieldDefinitions;
import app.fields.AgreementSource;
import app.layout.filter.Element;
import app.filter.core.PatternElement;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;
import app.favorite.PageContext;
import ui.layout.step.Step;

public class TryStep extends CompositeNode {
  public static final Identifier TRY_NAME = new Identifier("try");
  public static final AgreementSource tryTerm = Phrases.combined(FieldDefinitions.alternative,FieldDefinitions.condition);
  
  public TryStep(PageContext pageContext) {
    super(TRY_NAME,pageContext);
  }
  
  @Override
  protected app.text.phrase.Text getHeaderKey() {
    return HelpTips.tipFirstAvailableTerm;
  }
  
  @Override
  protected boolean isSwappable() {
    return false;
  }
  
  @Override
  public boolean anyNeedsUpdate() {
    for (QueryStep next:getItems()) {
      if (next.hasPrimitive()) return true;
    }
    return false;
  }
  
  @Override
  protected Text getSeparator() { 
    return Labels.ELSE; 
  }
  @Override
  protected PageContext getPageContext() {
    return getContext();
  }
  
  @Override
  protected boolean acceptsChild(PatternElement element) {
    return ConditionalNode.isBranchOp(element);
  }
    
  @Override
  protected void emitMarkers(Context2 ctx, Step parent, Element owner,int indent) {
    int index = 0;
    for (QueryStep item:getItems()) {
      if (index == 0) item.emitChild(ctx,parent,owner,indent,null);
      else item.emitChild(ctx,parent,owner,indent,ConditionalNode.ifFalseMarker);
      index++;
    }
  }
  
  @Override
  protected void addDescriptors(MenuNode layout) {
    layout.addLabelled(HelpTips.tipNumberElse);
  }
    
  // stops at the first item that adds results
  @Override
  public void applyCondition(Context2 ctx, ScopeFrame frame, TrackedStep tracker) {
    // Example: with a count of 5 before, an item that leaves it at 5 lets the next item run; one
    // that raises it to 7 ends the loop, so later items never run.
    long countBefore = tracker.getCount();
    for (QueryStep item:getItems()) {
      item.process(ctx,frame, tracker);
      if (tracker.getCount() > countBefore) break;
    }
  }

  @Override
  public Text getOutputKey() { return tryTerm.getForms();}
}
