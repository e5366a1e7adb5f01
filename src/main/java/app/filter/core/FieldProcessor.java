/*
 * Filters and walks the values of one form field for a chain of processors. visit takes the
 * current entity from the frame's stack and gets that field's values. It optionally widens them
 * through a DependencyCollector, keeps those the value filter accepts and limits them with the
 * sub-filter. It then either records each survivor in the tracker or pushes it and hands control
 * to the parent processor. emit draws the filter, sort and recursion controls, and
 * readFrom/writeTo persist the state that visit uses.
 */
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

public final class FieldProcessor implements Persister {
  private final FormElement field;
  private final BooleanOperator valueFilter;
  private final SortLimit subFilter;
  /**
   * Next processor up the chain; a null parent marks the processor that records results in visit.
   */
  private FieldProcessor parent;
  private DependencyCollector flattener;
  /**
   * Set by the checkbox from emit or by readFrom; visit reads it only when the value field shares
   * its context.
   */
  private boolean recursive;
  
  public FieldProcessor(FormElement field) {
    this.field = field;
    // Both filters are created only when the field has a summaryNameWeight value field; otherwise
    // they stay null, and the methods here check for that before using them.
    if (field.summaryNameWeight() != null) valueFilter = new BooleanOperator(field.getManager(),false);
     else valueFilter = null;
    if (field.summaryNameWeight() != null) subFilter = new SortLimit(field.summaryNameWeight().getContext());
     else subFilter = null;
  }
  
  public void emit(Context2 ctx, Step parent, EvalContext evalContext, boolean aggregated) {
    if (getValueFilter() != null) getValueFilter().pushHeader(ctx, parent, evalContext);
    if (!getField().isRoot() && getSubFilter() != null) getSubFilter().emitSort(ctx, parent, aggregated);
    if (getField().summaryNameWeight() != null && getField().summaryNameWeight().sharesContext()) {
      ctx.getBuilder().addCheckbox(parent, DependencyCollector.RECURSION_MESSAGE,new BooleanHandler() {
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
   * Starts from a fresh constructor call for the same field, so only the sub-filter settings are
   * carried over through copyFrom.
   */
  public FieldProcessor copy() {
    FieldProcessor copy = new FieldProcessor(getField());
    if (getSubFilter() != null) {
      copy.getSubFilter().copyFrom(getSubFilter());
    }
    return copy;
  }
  
  protected void visit(Context2 ctx, final ScopeFrame frame, StepChain chain, TrackedStep tracker) {
    if (getField().isRemovedFromForm()) return;
    Element entity = frame.peekEntity();
    AbstractPrimitiveView hiddenView = getField().filterHidden();
    // With a hidden view and a chain whose kind is not ENTITY, the value is computed and saved for
    // the current entity instead of walking the field's values; a null value saves and notifies
    // nothing.
    if (hiddenView != null && chain.getContext().getKind() != ValueKind.ENTITY) {
      Object value = hiddenView.computeValue(ctx, entity, frame);
      if (value != null) {
        hiddenView.getOwner().onSave(ctx,tracker,value);
        tracker.notifyValue(entity.getId());
      }
      return;
    }
    ValueField valueField = getField().summaryNameWeight();
    if (valueField == null) return;
    Iterable<Element> elements = valueField.getValueSubset(ctx,entity);
    if (valueField.sharesContext() && recursive) {
      // Created on first need and reused by later visits of this processor.
      if (flattener == null) flattener = new DependencyCollector();
      elements = flattener.collectReached(ctx,valueField,elements);
    }
    // keep only the elements for which the value filter holds
    if (!QueryStep.isNullOrEmpty(valueFilter) && valueFilter.isComplete()) {
      // The check runs lazily while the iterable is walked, pushing each candidate so the filter
      // evaluates against it and popping it again to keep the frame's entity stack balanced.
      elements = new FilteredIterable(elements) {
        @Override
        protected boolean accept(Element x) {
          frame.pushEntity(x);
          valueFilter.resetAndApply(ctx,frame);
          boolean accepted = valueFilter.getValueOrFalse();
          frame.popEntity();
          if (!accepted) return false;
          return true;
        }
      };
    }
    
    // Runs after the value filter, so the limit sees only accepted elements.
    if (getSubFilter() != null) elements = getSubFilter().applyLimit(ctx,elements,valueField.getContext(),frame);
    
    // Without a parent, elements are recorded unless the chain's kind is PRIMITIVE; with a parent,
    // each element becomes the current entity while the parent visits, so two elements mean two
    // parent visits.
    if (getParent() == null) {
      for (Element element : elements) if (chain.getContext().getKind() != ValueKind.PRIMITIVE)
        tracker.recordEntity(ctx,element);
    } else for (Element element : elements) {
      frame.pushEntity(element);
      getParent().visit(ctx,frame, chain, tracker);
      frame.popEntity();
    }
  }
  
  public SortLimit getSubFilter() { return subFilter; }
  public FormElement getField() { return field; }
  public FieldProcessor getParent() { return parent; }
  public QueryStep getValueFilter() { return valueFilter; }
  
  @Override
  public void readFrom(ValueReader reader) {
    if (valueFilter != null) valueFilter.readFrom(reader.getChild("valueFilter"));
    // The sub-filter reads from this processor's own node, next to the field and recursive keys,
    // while the value filter uses a child node.
    if (getSubFilter() != null) getSubFilter().readFrom(reader);
    recursive = reader.getFlag("recursive");
  }
  
  public void setParent(FieldProcessor f) { parent = f; }
  
  @Override
  public void writeTo(ValueWriter writer, boolean minimal) {
    writer.setObject("field", field);
    if (!QueryStep.isNullOrEmpty(valueFilter)) valueFilter.writeTo(writer.addChild("valueFilter"),minimal);
    if (getSubFilter() != null) getSubFilter().writeTo(writer, minimal);
    // Only a true flag is written.
    if (recursive) writer.setBoolean("recursive", recursive);
  }
}
