package app.filter.core;

import app.core.Context2;
import app.favorite.FormElement;
import app.favorite.ValueKind;
import app.enumeration.sort.ValueField;
import app.layout.filter.DependencyCollector;
import app.layout.filter.Element;
import app.layout.filter.FilteredIterable;
import app.layout.handler.BooleanHandler;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.bool.BooleanOperator;
import app.grid.cell.AbstractPrimitiveView;
import ui.layout.step.Step;

/**
 * Per-field step of a filter chain: walks the field's value subset, narrows it by the value filter
 * and sub-filter, then hands each element to the parent processor or records it.
 */
public final class FieldProcessor implements Persister {
  private final FormElement field;
  private final BooleanOperator valueFilter;
  private final SortLimit subFilter;
  private FieldProcessor parent;
  private DependencyCollector flattener;
  private boolean recursive;
  
  /**
   * valueFilter and subFilter exist only when the field has a summaryNameWeight; otherwise both
   * stay null for the object's lifetime.
   */
  public FieldProcessor(FormElement a1) {
    field = a1;
    if (a1.summaryNameWeight() != null) valueFilter = new BooleanOperator(a1.getManager(),false);
     else valueFilter = null;
    if (a1.summaryNameWeight() != null) subFilter = new SortLimit(a1.summaryNameWeight().getContext());
     else subFilter = null;
  }
  
  public void emit(Context2 q, Step b_, EvalContext d_, boolean pn) {
    if (getValueFilter() != null) getValueFilter().pushHeader(q, b_, d_);
    // Root fields never show the sub-filter controls.
    if (!getField().isRoot() && getSubFilter() != null) getSubFilter().emitSort(q, b_, pn);
    // The recursion checkbox appears only for value fields that share their context; its state is
    // the recursive flag that visit reads.
    if (getField().summaryNameWeight() != null && getField().summaryNameWeight().sharesContext()) {
      q.getBuilder().addCheckbox(b_, DependencyCollector.RECURSION_MESSAGE,new BooleanHandler() {
        @Override
        public boolean getValue() {
          return recursive;
        }

        @Override
        public void setValue(boolean value) {
          recursive = value;
        }
      });
    }
  }
  
  /**
   * Only the sub-filter settings carry over; the copy starts with an empty value filter, recursive
   * off and no parent.
   */
  public FieldProcessor copy() {
    FieldProcessor a1 = new FieldProcessor(getField());
    if (getSubFilter() != null) {
      a1.getSubFilter().copyFrom(getSubFilter());
    }
    return a1;
  }
  
  protected void visit(Context2 q, final ScopeFrame d_, StepChain s_, TrackedStep e_) {
    if (getField().isEmptyState()) return;
    Element y = d_.peekEntity();
    AbstractPrimitiveView r1 = getField().filterHidden();
    // A field with a hidden view yields one computed value instead of walking elements, except at
    // ENTITY depth.
    if (r1 != null && s_.getContext().getKind() != ValueKind.ENTITY) {
      Object obj = r1.computeValue(q, y, d_);
      if (obj != null) {
        r1.getOwner().onSave(q,e_,obj);
        e_.notifyValue(y.getId());
      }
      return;
    }
    ValueField cg = getField().summaryNameWeight();
    if (cg == null) return;
    Iterable<Element> ge = cg.getValueSubset(q,y);
    if (cg.sharesContext() && recursive) {
      // Created once on first recursive visit and reused by later visits.
      if (flattener == null) flattener = new DependencyCollector();
      ge = flattener.collectReached(q,cg,ge);
    }
    // keep only the elements for which the value filter holds
    if (!QueryStep.isNullOrEmpty(valueFilter) && valueFilter.isComplete()) {
      ge = new FilteredIterable(ge) {
        @Override
        protected boolean accept(Element x) {
          // The filter is evaluated with x as the current entity; the pop restores the frame for
          // the next element.
          d_.pushEntity(x);
          valueFilter.resetAndApply(q,d_);
          boolean w0 = valueFilter.getValueOrFalse();
          d_.popEntity();
          if (!w0) return false;
          return true;
        }
      };
    }
    
    if (getSubFilter() != null) ge = getSubFilter().applyLimit(q,ge,cg.getContext(),d_);
    
    // Without a parent, elements are recorded unless the chain is at PRIMITIVE depth; with one,
    // each element becomes the current entity for the parent's visit.
    if (getParent() == null) {
      for (Element w1 : ge) if (s_.getContext().getKind() != ValueKind.PRIMITIVE)
        e_.recordEntity(q,w1);
    } else for (Element w1 : ge) {
      d_.pushEntity(w1);
      getParent().visit(q,d_, s_, e_);
      d_.popEntity();
    }
  }
  
  public SortLimit getSubFilter() { return subFilter; }
  public FormElement getField() { return field; }
  public FieldProcessor getParent() { return parent; }
  public QueryStep getValueFilter() { return valueFilter; }
  
  @Override
  public void readFrom(ValueReader a1) {
    if (valueFilter != null) valueFilter.readFrom(a1.getChild("valueFilter"));
    if (getSubFilter() != null) getSubFilter().readFrom(a1);
    recursive = a1.getFlag("recursive");
  }
  
  public void setParent(FieldProcessor f) { parent = f; }
  
  @Override
  public void writeTo(ValueWriter b_, boolean z) {
    b_.setObject("field", field);
    // The value filter is written only when non-empty; the recursive flag only when true.
    if (!QueryStep.isNullOrEmpty(valueFilter)) valueFilter.writeTo(b_.addChild("valueFilter"),z);
    if (getSubFilter() != null) getSubFilter().writeTo(b_, z);
    if (recursive) b_.setBoolean("recursive", recursive);
  }
}
