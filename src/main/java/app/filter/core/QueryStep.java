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

/**
 * Holds the head node of a condition tree for one page context, renders it in its various forms
 * and persists it through next.
 */
public class QueryStep implements Persister,Hideable {
  protected AbstractNode next;
  private int depth = 0;
  private boolean recursing;
  private final PageContext context;
  public static final Noun rootKey = FieldDefinitions.condition;
  public static final Text equalsToken = new PlainText("=");
  
  public QueryStep(PageContext page) {
    context = page;
  }

  /**
   * A missing step counts as empty.
   */
  public static boolean isNullOrEmpty(QueryStep steps) {
    if (steps == null) return true;
    return steps.isEmpty();
  }

  public final void addValue(Context2 q, Step b_, EvalContext d_, Text conditionName) {
    q.getBuilder().startAndAddText(conditionName);
    // An empty condition is reported as required, a filled but invalid one as invalid.
    if (!isComplete()) {
      if (isEmpty()) q.getBuilder().addStatusNotice(Severity.ERROR,RequiredText.INSTANCE);
      else q.getBuilder().addStatusNotice(Severity.ERROR,InvalidLabel.INSTANCE);
    }
    if (isEmpty()) {
      // An empty condition gets an add link whose step is built only when followed; the key ties
      // the link to this condition.
      q.getBuilder().addRightLink(new RedirectStep(b_) {
        @Override
        protected Step resolveRedirect(Context2 ctx) { 
          return createStep(b_, d_, conditionName,null,null); 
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
      q.getBuilder().addOpenableItem(createStep(b_, d_, conditionName,null,null));
      flushValues(q,d_);
    }
  }

  public final void finish(Context2 q) {
    if (!isComplete()) q.getBuilder().addErrorIcon();
  }

  public final void reportMissing(Context2 q, DiagnosticCollector d) {
    if (!isComplete()) d.add(Diagnostic.of(Phrases.invalid(FieldDefinitions.calculation).getForms(),Severity.ERROR));
  }

  public void process(Context2 q, ScopeFrame d_, TrackedStep e_) {
    if (isEmpty()) return;
    // In an inverted frame the head node becomes the listener; otherwise the frame is marked finished
    // before evaluation.
    if (d_.isInverted()) e_.setListener(getNext());
    else if (getNext() != null) d_.markFinished();
    boolean wasRecursing = recursing;
    // Only reentrant calls, made while this step's applyCondition is running, count toward the
    // depth.
    if (wasRecursing) depth++;
    // recursion depth limit
    if (depth == 100) {
      if (wasRecursing) depth--;
      return;
    }

    AbstractNode n;
    // a recursive call works on a fresh copy of the condition tree
    if (wasRecursing) {
      // The nested copy is built by writing this tree to a config node without its id and reading
      // it into a new step, so the nested run shares no node state with the running one.
      ConfigNode config = new ConfigNode(getEngine().getSettings());
      writeTo(config, true);
      config.clearId();
      QueryStep step = new QueryStep(getContext());
      step.readFrom(config);
      n = step.getNext();
    } else n = getNext();
    // recursing and depth are restored in finally so an exception does not leave the step marked
    // as running.
    try {
      recursing = true;
      n.applyCondition(q,d_,e_);
    } 
    finally {
      recursing = wasRecursing;
      if (wasRecursing) depth--;
    }
    e_.setListener(null);
  }
  
  public AbstractNode getNext() { return next; }

  public boolean isEmpty() { return next == null; }
  
  protected EntityView getEngine() { return context.getRoot(); }
  public PageContext getContext() { return context; }
  
  public boolean isValid() {
    // A limited session makes every condition invalid, whatever its contents. A registry built
    // apart from any binder (the examples' preview) has no session.
    if (getEngine().getSession() != null && getEngine().getSession().isReadOnly()) return false;
    if (isEmpty()) return false;
    if (!isComplete()) return false;
    return true;
  }
  
  public boolean isComplete() {
    // An empty condition is complete only outside a flat context.
    if (isEmpty()) return !getContext().isFlat();
    else return getNext().isValid();
  }

  public final boolean hasPrimitive() {
    if (isEmpty()) return false;
    return getNext().anyNeedsUpdate();
  }

  public void setNext(AbstractNode a1) { next = a1; }
  
  public final void attach(Context2 q, PlanNode p_, EvalContext d_) {
    // In a flat context an empty condition still adds a node, labelled as empty.
    if (!getContext().isFlat() && isEmpty()) return;
    PlanNode pl = createNode(q,d_);
    if (pl != null) p_.appendChild(pl,null); 
  }

  public Step createStep(Step n, EvalContext d_, Text conditionName) {
    return new DeleteAction(n, this, null,conditionName, d_,null,null);
  }
  
  public Step createStep(Step n, EvalContext d_, Text text, PatternVisitor a1, AbstractNode a2) {
    return new DeleteAction(n, this, null,text, d_,a1,a2);
  }
  
  protected void emitElement(Context2 q, Step b_, final PatternElement g, final EvalContext d_,AbstractNode a1) {
    q.getBuilder().addChoice(new ChainStep(b_) {
      @Override
      protected void perform(Context2 q) {
        // Choosing the element replaces the whole tree with the built node.
        setNext(g.buildInto(QueryStep.this));
        CalculationTiming a1 = getNext().getSubNode();
        if (a1 == null) return;
        FormElement s = d_.getSource();
        // The computation policy is pushed to the hidden form only when this step owns the
        // evaluation context, as set by pushHeader.
        if (d_.getOwner() != QueryStep.this || s == null) return;
        EditableForm d0 = s.filterHidden();
        if (d0 != null) d0.setComputationPolicy(a1);
      }
      
      @Override
      protected Text computeCommand() { 
        return g; 
      }
    });
    Text text = g.getSource();
    // The visitor's target key overrides the element's own text; no text means nothing is shown
    // after the choice.
    if (a1 != null) text = a1.getTargetKey(g);
    if (text == null) return;
    q.getBuilder().addContent(text);
    boolean first = false;
    for (Text s: g.getChildren()) {
      // Compatible children are omitted; a single space precedes the first child shown.
      if (g.isCompatible(s,this,d_)) continue;
      if (!first) q.getBuilder().addSpace();
      first = true;
      q.getBuilder().addVersionText(s);
    }
  }

  public final void emitTo(Context2 q, QueryStep p, int u, EvalContext d_, boolean pn) {
    if (ErrorReporter.enabled && d_ == null) ErrorReporter.report();
    // A step asked to render inside itself prints a self-reference line instead of recursing.
    if (this == p) {
      q.getBuilder().addLinePlain(Phrases.same(rootKey).getForms());
    } else if (isEmpty()) { 
      if (getContext().isFlat()) q.getBuilder().addDetailRight(EmptyLabel.INSTANCE);
    } else {
      onEnter(q);
      getNext().emitChildren(q, p, u, d_,pn);
    }
  }
  
  public final void emitAll(Context2 q, EvalContext d_) {
    emitTo(q,null,0,d_,false);
    finish(q);
  }
  
  public final void emitWith(Context2 q, EvalContext d_, boolean pn) {
     emitTo(q,null,0,d_,pn);
   }
  
  public final void emitChild(Context2 q, Step b_, Element y,int u, Text w) {
    if (getNext() == null) return;
    getNext().emitEntries(q,b_,y,u,w);
  }
  
  public final PlanNode createNode(Context2 q, EvalContext d_) { 
    PlanNode n;
    if (getNext() == null) n = new PlanNode(EmptyLabel.INSTANCE);
    else {
      n = getNext().createContext(q,d_);
    }
    n.setOwner(this);
    n.setColor(q.getMainColor());
    // Incomplete conditions turn red unless the node is linked.
    if (!isComplete() && !n.isLinked()) n.setColor(DocumentBuilder.RED_COLOR);
    return n; 
  }
  
  protected boolean isSkipped(PatternElement r1) { return false; }
  
  /**
   * An empty condition lists candidate fields grouped by category in enum order; a visible context
   * lists only required fields, and each non-primary group is preceded by its label or a space.
   */
  public void emitDefault(Context2 q, Step b_, final EvalContext d_, AbstractNode a3) {
    if (isEmpty()) {
      if (!isComplete()) q.getBuilder().addError(RequiredText.INSTANCE);
      for (ElementCategory k:ElementCategory.values()) {
        boolean first = false;
        for (PatternElement w:getContext().getOwner().allElements()) {
          if (w.getKind() != k) continue;
          if (w.accepts(d_)) continue;
          if (isSkipped(w)) continue;
          if (getContext().isVisible() && !w.isRequired()) continue;
          if (!first) {
            first = true;
            if (k != ElementCategory.PRIMARY) {
              q.getBuilder().enableFlag();
              if (k.getFallback() != null) q.getBuilder().addText(k);
              else q.getBuilder().addSpace();
            }
          }
          emitElement(q,b_,w,d_,a3);
        }
      }
    }
    else getNext().emitNode(q,b_,d_);
  }
    
  @Override
  public void readFrom(ValueReader a1) {
    // A null reader leaves the current tree unchanged; a blank or unknown key clears it.
    if (a1 == null) return;
    AbstractNode nt = readNext(a1);
    setNext(nt);
    if (nt == null) return;
    nt.readFrom(a1);
  }

  @Override
  public void writeTo(ValueWriter b_, boolean z) {
    if (isEmpty()) return;
    getNext().writeTo(b_,z);
  }
  
  public final void pushNode(Context2 q, Step b_, EvalContext d_) {
    q.getBuilder().addOpenableButton(createStep(b_,d_,null,null,null));
    flush(q,d_);
  }
  
  public final void pushNamed(Context2 q, Step b_, EvalContext d_, Text text) {
    q.getBuilder().addOpenableButton(createStep(b_,d_,text,null,null));
    flush(q,d_);
  }
  
  public final void pushRule(Context2 q, Step b_, final EvalContext d_, IconCode color,Text text,final PatternVisitor sp) {
    q.getBuilder().addOpenableButton(createStep(b_,d_,text,sp,null));
    q.getBuilder().addIcon(color);
    q.getBuilder().addText(text);
    // The icon and text are shown even when empty, but no "none" label is added.
    if (isEmpty()) return;
    flush(q,d_);
  }

  public final void pushNext(Context2 q, Step b_, EvalContext d_, final AbstractNode n) {
    q.getBuilder().addOpenableButton(createStep(b_,d_,null,null,n));
    flush(q,d_);
  }
  
  public void calculate(Context2 q, Step b_, EvalContext d_, Text text) {
    q.getBuilder().addOpenableButton(createStep(b_,d_,text,null,null));
    q.getBuilder().addIcon(Icon2.CALCULATE);
    q.getBuilder().addText(Labels.IF);
    if (isEmpty()) finish(q);
    else emitAll(q,d_);
  }
  
  public final void pushFormula(Context2 q, Step b_, EvalContext d_, Text text) {
    q.getBuilder().startAndAddText(text);
    q.getBuilder().addOpenableItem(createStep(b_,d_,text,null,null));
    if (isEmpty()) return;
    flush(q,d_);
  }
  
  public void compute(Context2 q, Step b_, EvalContext d_, Text text) { computeWith(q,b_,d_,text,null); }
  
  public void computeWith(Context2 q, Step b_, EvalContext d_, Text text, final PatternVisitor p_) {
    q.getBuilder().addOpenableButton(createStep(b_,d_,text,p_,null));
    q.getBuilder().addIcon(Icon2.CALCULATE);
    q.getBuilder().addText(text);
    if (isEmpty()) finish(q);
    else emitAll(q,d_);
  }
  
  public final void pushHeader(Context2 q, Step b_, EvalContext d_) {
    // The owner is set to this step so choices made under the filter header update the source
    // form's computation policy.
    EvalContext dt = d_.withOwner(this);
    q.getBuilder().addOpenableButton(createStep(b_,dt,FieldDefinitions.filter,null,null));
    q.getBuilder().addIcon(Icon2.CALCULATE);
    q.getBuilder().addText(FieldDefinitions.filter);
    if (isEmpty()) return;
    flush(q,dt);
  }
  
  public final void flush(Context2 q, EvalContext d_) {
    if (isEmpty()) {
      // In a flat context an empty condition also gets an error icon; flushValues shows the same
      // label without it.
      if (getContext().isFlat()) q.getBuilder().addDetailRight(Phrases.withoutPrefixed(rootKey).getForms()).addErrorIcon();
      else q.getBuilder().addContent(Phrases.withoutPrefixed(rootKey).getForms());
      return;
    }
    emitAll(q,d_);
  }

  public final void flushValues(Context2 q, EvalContext d_) {
    if (isEmpty()) {
      if (getContext().isFlat()) q.getBuilder().addDetailRight(Phrases.withoutPrefixed(rootKey).getForms());
      else q.getBuilder().addContent(Phrases.withoutPrefixed(rootKey).getForms());
      return;
    }
    emitWith(q,d_,false);
  }
    
  public final AbstractNode readNext(ValueReader a1) {
    Identifier key = Identifier.readIdentifier(a1); 
    // A blank key or a key with no matching field yields no node.
    if (key.isBlank()) return null;
    PatternElement g = getContext().getOwner().findElement(key);
    if (g == null) return null;
    AbstractNode st = g.createNode(getContext());
    return st;
  }
  
  public void prepare() {}
  protected void onEnter(Context2 q) {}
  
  @Override
  public final boolean isHidden2() { return false; }
}
