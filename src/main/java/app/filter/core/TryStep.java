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

/**
 * Composite whose items are tried in order until one contributes results.
 */
public class TryStep extends CompositeNode {
  public static final Identifier TRY_NAME = new Identifier("try");
  public static final AgreementSource tryTerm = Phrases.combined(FieldDefinitions.alternative,FieldDefinitions.condition);
  
  public TryStep(PageContext a2) {
    super(TRY_NAME,a2);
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
    // True if any item has a primitive part; no items means false.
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
  protected boolean acceptsChild(PatternElement l) {
    // Only branch operators can be added as items.
    return ConditionalNode.isBranchOp(l);
  }
    
  @Override
  protected void emitMarkers(Context2 q, Step b_, Element p,int i) {
    int z = 0;
    for (QueryStep w1:getItems()) {
      // The first item is shown plainly; every later one carries the if-false marker, since it
      // runs only when earlier items added nothing.
      if (z == 0) w1.emitChild(q,b_,p,i,null);
      else w1.emitChild(q,b_,p,i,ConditionalNode.ifFalseMarker);
      z++;
    }
  }
  
  @Override
  protected void addDescriptors(MenuNode layout) {
    layout.addLabelled(HelpTips.tipNumberElse);
  }
    
  // stops at the first item that adds results
  @Override
  public void applyCondition(Context2 q, ScopeFrame d_, TrackedStep e_) {
    // Counts are compared against the total at entry, so an item succeeds only if it adds at least
    // one result itself.
    long u = e_.getCount();
    for (QueryStep n:getItems()) {
      n.process(q,d_, e_);
      if (e_.getCount() > u) break;
    }
  }

  @Override
  public Text getOutputKey() { return tryTerm.getForms();}
}
