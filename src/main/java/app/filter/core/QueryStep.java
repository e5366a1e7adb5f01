/*
 * Holds one condition as a reference to its head AbstractNode, with null meaning empty. readNext
 * looks up a stored identifier among the page owner's pattern elements to create the head, which
 * then reads its own data; writeTo delegates to the head. The render methods lead through flush or
 * emitAll to emitTo, createStep opens a DeleteAction for editing, and process evaluates the tree
 * into a TrackedStep. Whether an empty condition counts as complete depends on whether the page
 * context is flat.
 */
package app.filter.core;

import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Identifier;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Diagnostic;
import app.diagnostic.Severity;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.PatternElement;
import app.report.layout.DocumentBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Labels;
import app.text.phrase.Text;
import app.ui.labels.EmptyLabel;
import app.ui.labels.InvalidLabel;
import app.ui.labels.RequiredText;
import app.entities.EntityView;
import app.form.option.CalculationTiming;
import app.favorite.EditableForm;
import app.favorite.FormElement;
import app.layout.filter.Element;
import editor.tree.actions.DeleteAction;
import ui.layout.step.ChainStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import h.b.d.ordering.Hideable;

public class QueryStep implements Persister,Hideable {
  /**
   * Head of the condition tree; isEmpty treats null as an empty condition.
   */
  protected AbstractNode next;
  /**
   * depth counts nested re-entries of process while recursing is true, and is bounded at 100.
   */
  private int depth = 0;
  private boolean recursing;
  private final PageContext context;
  public static final Noun rootKey = FieldDefinitions.condition;
  public static final Text equalsToken = new PlainText("=");
  
  public QueryStep(PageContext page) {
    context = page;
  }

  public static boolean isNullOrEmpty(QueryStep steps) {
    if (steps == null) return true;
    return steps.isEmpty();
  }

  /**
   * Writes the title and an error notice (required when empty, invalid when filled but
   * incomplete), then either an add link that opens the editor or an openable item with the
   * rendered values.
   */
  public final void addValue(Context2 ctx, Step parent, EvalContext evalContext, Text conditionName) {
    ctx.getBuilder().startAndAddText(conditionName);
    if (!isComplete()) {
      if (isEmpty()) ctx.getBuilder().addStatusNotice(Severity.ERROR,RequiredText.INSTANCE);
      else ctx.getBuilder().addStatusNotice(Severity.ERROR,InvalidLabel.INSTANCE);
    }
    if (isEmpty()) {
      ctx.getBuilder().addRightLink(new RedirectStep(parent) {
        @Override
        protected Step resolveRedirect(Context2 ctx) { 
          return createStep(parent, evalContext, conditionName,null,null); 
        }
        
        @Override
        public Object getKey() {
          return QueryStep.this;
        }
        
        @Override
        public IconCode computeState() {
          return Icon2.ADD;
        }
      });
    } else {
      ctx.getBuilder().addOpenableItem(createStep(parent, evalContext, conditionName,null,null));
      flushValues(ctx,evalContext);
    }
  }

  /**
   * Adds an error icon only when the step is incomplete.
   */
  public final void finish(Context2 ctx) {
    if (!isComplete()) ctx.getBuilder().addErrorIcon();
  }

  public final void reportMissing(Context2 ctx, DiagnosticCollector diagnostics) {
    if (!isComplete()) diagnostics.add(Diagnostic.of(Phrases.invalid(FieldDefinitions.calculation).getForms(),Severity.ERROR));
  }

  /**
   * Trace: the first call sees recursing false, keeps depth 0 and evaluates the head node. A call
   * made during that evaluation sees recursing true, raises depth to 1 and evaluates a copy. At
   * the 100th nested call depth reaches 100 and it returns without evaluating. The finally block
   * restores both fields even if evaluation throws.
   */
  public void process(Context2 ctx, ScopeFrame frame, TrackedStep tracker) {
    if (isEmpty()) return;
    // In an inverted frame the head node becomes the listener; otherwise the frame is marked finished
    // before evaluation.
    if (frame.isInverted()) tracker.setListener(getNext());
    else if (getNext() != null) frame.markFinished();
    boolean wasRecursing = recursing;
    if (wasRecursing) depth++;
    // recursion depth limit
    if (depth == 100) {
      if (wasRecursing) depth--;
      return;
    }

    AbstractNode n;
    // a recursive call works on a fresh copy of the condition tree
    if (wasRecursing) {
      // Round-trips the tree through a minimal ConfigNode with its id cleared, so the nested
      // evaluation runs on newly created nodes rather than those the outer call is using.
      ConfigNode config = new ConfigNode(getEngine().getSettings());
      writeTo(config, true);
      config.clearId();
      QueryStep step = new QueryStep(getContext());
      step.readFrom(config);
      n = step.getNext();
    } else n = getNext();
    try {
      recursing = true;
      n.applyCondition(ctx,frame,tracker);
    } 
    finally {
      recursing = wasRecursing;
      if (wasRecursing) depth--;
    }
    tracker.setListener(null);
  }
  
  public AbstractNode getNext() { return next; }

  public boolean isEmpty() { return next == null; }
  
  protected EntityView getEngine() { return context.getRoot(); }
  public PageContext getContext() { return context; }
  
  /**
   * Apart from the session check, an empty step is never valid, even where isComplete accepts it.
   */
  public boolean isValid() {
    // A limited session makes every condition invalid, whatever its contents. A registry built
    // apart from any binder (the examples' preview) has no session.
    if (getEngine().getSession() != null && getEngine().getSession().isReadOnly()) return false;
    if (isEmpty()) return false;
    if (!isComplete()) return false;
    return true;
  }
  
  /**
   * Empty counts as complete only outside flat contexts, so flat contexts require a condition; a
   * filled step defers to its head node.
   */
  public boolean isComplete() {
    if (isEmpty()) return !getContext().isFlat();
    else return getNext().isValid();
  }

  public final boolean hasPrimitive() {
    if (isEmpty()) return false;
    return getNext().anyNeedsUpdate();
  }

  public void setNext(AbstractNode node) { next = node; }
  
  /**
   * Empty steps in non-flat contexts add nothing to the plan; in flat contexts they still appear
   * as an EmptyLabel node.
   */
  public final void attach(Context2 ctx, PlanNode parent, EvalContext evalContext) {
    if (!getContext().isFlat() && isEmpty()) return;
    PlanNode pl = createNode(ctx,evalContext);
    if (pl != null) parent.appendChild(pl,null); 
  }

  public Step createStep(Step parent, EvalContext evalContext, Text conditionName) {
    return new DeleteAction(parent, this, null,conditionName, evalContext,null,null);
  }
  
  public Step createStep(Step parent, EvalContext evalContext, Text text, PatternVisitor afterHook, AbstractNode parentNode) {
    return new DeleteAction(parent, this, null,text, evalContext,afterHook,parentNode);
  }
  
  /**
   * Choosing the element builds it into this step as the new head. If that head has a calculation
   * timing and this step owns the eval context (as pushHeader arranges), the timing is set on the
   * source field's hidden form.
   */
  protected void emitElement(Context2 ctx, Step parent, final PatternElement element, final EvalContext evalContext,AbstractNode parentNode) {
    ctx.getBuilder().addChoice(new ChainStep(parent) {
      @Override
      protected void perform(Context2 ctx) {
        setNext(element.buildInto(QueryStep.this));
        CalculationTiming timing = getNext().getSubNode();
        if (timing == null) return;
        FormElement source = evalContext.getSource();
        if (evalContext.getOwner() != QueryStep.this || source == null) return;
        EditableForm hiddenForm = source.filterHidden();
        if (hiddenForm != null) hiddenForm.setComputationPolicy(timing);
      }
      
      @Override
      protected Text computeCommand() { 
        return element; 
      }
    });
    // The label is the element's own text, or the parent node's key for it; a null label ends the
    // output.
    Text text = element.getSource();
    if (parentNode != null) text = parentNode.getTargetKey(element);
    if (text == null) return;
    ctx.getBuilder().addContent(text);
    // Children for which isCompatible returns false are printed, with a single space before the
    // first of them.
    boolean first = false;
    for (Text child: element.getChildren()) {
      if (element.isCompatible(child,this,evalContext)) continue;
      if (!first) ctx.getBuilder().addSpace();
      first = true;
      ctx.getBuilder().addVersionText(child);
    }
  }

  /**
   * A step that is its own enclosing step prints a "same condition" line instead of descending
   * into itself; an empty step prints the red empty label only in flat contexts.
   */
  public final void emitTo(Context2 ctx, QueryStep enclosing, int indent, EvalContext evalContext, boolean aggregated) {
    if (ErrorReporter.enabled && evalContext == null) ErrorReporter.report();
    if (this == enclosing) {
      ctx.getBuilder().addLinePlain(Phrases.same(rootKey).getForms());
    } else if (isEmpty()) { 
      if (getContext().isFlat()) ctx.getBuilder().addRedText(EmptyLabel.INSTANCE);
    } else {
      onEnter(ctx);
      getNext().emitChildren(ctx, enclosing, indent, evalContext,aggregated);
    }
  }
  
  public final void emitAll(Context2 ctx, EvalContext evalContext) {
    emitTo(ctx,null,0,evalContext,false);
    finish(ctx);
  }
  
  public final void emitWith(Context2 ctx, EvalContext evalContext, boolean aggregated) {
     emitTo(ctx,null,0,evalContext,aggregated);
   }
  
  public final void emitChild(Context2 ctx, Step parent, Element owner,int indent, Text title) {
    if (getNext() == null) return;
    getNext().emitEntries(ctx,parent,owner,indent,title);
  }
  
  /**
   * The node is owned by this step and drawn in the main colour, turned red when the step is
   * incomplete and the node has no links.
   */
  public final PlanNode createNode(Context2 ctx, EvalContext evalContext) { 
    PlanNode n;
    if (getNext() == null) n = new PlanNode(EmptyLabel.INSTANCE);
    else {
      n = getNext().createContext(ctx,evalContext);
    }
    n.setOwner(this);
    n.setColor(ctx.getMainColor());
    if (!isComplete() && !n.isLinked()) n.setColor(DocumentBuilder.RED_COLOR);
    return n; 
  }
  
  /**
   * Hook for subclasses; here no element is skipped.
   */
  protected boolean isSkipped(PatternElement element) { return false; }
  
  /**
   * For an empty step, lists candidate pattern elements grouped in ElementCategory order. An
   * element is left out when accepts returns true, when isSkipped says so, or when the context is
   * visible and the element is not required. Before the first element of a non-primary category,
   * the flag is enabled and the category text is added, or a space when it has no fallback.
   */
  public void emitDefault(Context2 ctx, Step parent, final EvalContext evalContext, AbstractNode parentNode) {
    if (isEmpty()) {
      if (!isComplete()) ctx.getBuilder().addError(RequiredText.INSTANCE);
      for (ElementCategory category:ElementCategory.values()) {
        boolean first = false;
        for (PatternElement element:getContext().getOwner().allElements()) {
          if (element.getKind() != category) continue;
          if (element.accepts(evalContext)) continue;
          if (isSkipped(element)) continue;
          if (getContext().isVisible() && !element.isRequired()) continue;
          if (!first) {
            first = true;
            if (category != ElementCategory.PRIMARY) {
              ctx.getBuilder().enableFlag();
              if (category.getFallback() != null) ctx.getBuilder().addText(category);
              else ctx.getBuilder().addSpace();
            }
          }
          emitElement(ctx,parent,element,evalContext,parentNode);
        }
      }
    }
    else getNext().emitNode(ctx,parent,evalContext);
  }
    
  /**
   * A blank identifier, or one not found among the owner's elements, leaves the step empty; only a
   * created head reads the remaining data.
   */
  @Override
  public void readFrom(ValueReader reader) {
    if (reader == null) return;
    AbstractNode nt = readNext(reader);
    setNext(nt);
    if (nt == null) return;
    nt.readFrom(reader);
  }

  @Override
  public void writeTo(ValueWriter writer, boolean minimal) {
    // An empty step writes nothing.
    if (isEmpty()) return;
    getNext().writeTo(writer,minimal);
  }
  
  public final void pushNode(Context2 ctx, Step parent, EvalContext evalContext) {
    ctx.getBuilder().addOpenableButton(createStep(parent,evalContext,null,null,null));
    flush(ctx,evalContext);
  }
  
  public final void pushNamed(Context2 ctx, Step parent, EvalContext evalContext, Text text) {
    ctx.getBuilder().addOpenableButton(createStep(parent,evalContext,text,null,null));
    flush(ctx,evalContext);
  }
  
  public final void pushRule(Context2 ctx, Step parent, final EvalContext evalContext, IconCode color,Text text,final PatternVisitor afterHook) {
    ctx.getBuilder().addOpenableButton(createStep(parent,evalContext,text,afterHook,null));
    ctx.getBuilder().addIcon(color);
    ctx.getBuilder().addText(text);
    if (isEmpty()) return;
    flush(ctx,evalContext);
  }

  public final void pushNext(Context2 ctx, Step parent, EvalContext evalContext, final AbstractNode parentNode) {
    ctx.getBuilder().addOpenableButton(createStep(parent,evalContext,null,null,parentNode));
    flush(ctx,evalContext);
  }
  
  /**
   * An empty step only gets finish, which adds an error icon in flat contexts.
   */
  public void calculate(Context2 ctx, Step parent, EvalContext evalContext, Text text) {
    ctx.getBuilder().addOpenableButton(createStep(parent,evalContext,text,null,null));
    ctx.getBuilder().addIcon(Icon2.CALCULATE);
    ctx.getBuilder().addText(Labels.IF);
    if (isEmpty()) finish(ctx);
    else emitAll(ctx,evalContext);
  }
  
  public final void pushFormula(Context2 ctx, Step parent, EvalContext evalContext, Text text) {
    ctx.getBuilder().startAndAddText(text);
    ctx.getBuilder().addOpenableItem(createStep(parent,evalContext,text,null,null));
    if (isEmpty()) return;
    flush(ctx,evalContext);
  }
  
  public void compute(Context2 ctx, Step parent, EvalContext evalContext, Text text) { computeWith(ctx,parent,evalContext,text,null); }
  
  public void computeWith(Context2 ctx, Step parent, EvalContext evalContext, Text text, final PatternVisitor afterHook) {
    ctx.getBuilder().addOpenableButton(createStep(parent,evalContext,text,afterHook,null));
    ctx.getBuilder().addIcon(Icon2.CALCULATE);
    ctx.getBuilder().addText(text);
    if (isEmpty()) finish(ctx);
    else emitAll(ctx,evalContext);
  }
  
  /**
   * Rebinding the eval context with this step as owner is what lets a choice made in emitElement
   * pass its calculation timing to the source field.
   */
  public final void pushHeader(Context2 ctx, Step parent, EvalContext evalContext) {
    EvalContext dt = evalContext.withOwner(this);
    ctx.getBuilder().addOpenableButton(createStep(parent,dt,FieldDefinitions.filter,null,null));
    ctx.getBuilder().addIcon(Icon2.CALCULATE);
    ctx.getBuilder().addText(FieldDefinitions.filter);
    if (isEmpty()) return;
    flush(ctx,dt);
  }
  
  /**
   * Empty flat steps show red "without condition" text and an error icon, while other empty steps
   * show plain text; filled steps go through emitAll, which also adds the icon when incomplete.
   */
  public final void flush(Context2 ctx, EvalContext evalContext) {
    if (isEmpty()) {
      if (getContext().isFlat()) ctx.getBuilder().addRedText(Phrases.withoutPrefixed(rootKey).getForms()).addErrorIcon();
      else ctx.getBuilder().addContent(Phrases.withoutPrefixed(rootKey).getForms());
      return;
    }
    emitAll(ctx,evalContext);
  }

  /**
   * Like flush, but an empty flat step gets no error icon and a filled one is emitted without
   * finish.
   */
  public final void flushValues(Context2 ctx, EvalContext evalContext) {
    if (isEmpty()) {
      if (getContext().isFlat()) ctx.getBuilder().addRedText(Phrases.withoutPrefixed(rootKey).getForms());
      else ctx.getBuilder().addContent(Phrases.withoutPrefixed(rootKey).getForms());
      return;
    }
    emitWith(ctx,evalContext,false);
  }
    
  /**
   * Returns null for a blank or unknown identifier; the node is returned before any of its own
   * data is read.
   */
  public final AbstractNode readNext(ValueReader reader) {
    Identifier key = Identifier.readIdentifier(reader); 
    if (key.isBlank()) return null;
    PatternElement element = getContext().getOwner().findElement(key);
    if (element == null) return null;
    AbstractNode st = element.createNode(getContext());
    return st;
  }
  
  public void prepare() {}
  protected void onEnter(Context2 ctx) {}
  
  @Override
  public final boolean isHidden2() { return false; }
}
