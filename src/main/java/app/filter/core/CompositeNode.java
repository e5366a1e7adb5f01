/*
 * Keeps an ordered list of query steps and renders them either as operands joined by a separator
 * or as a function-style call whose arguments are split by list separators. The same list drives
 * the validity check, the editor page, the layout tree built by createContext, and persistence as
 * repeated "term" children. The editor page is either a full list editor (add, erase empty steps,
 * reorder) or, in swappable mode, a fixed two-slot form with a swap button. Subclasses supply the
 * separator, page context, swappable mode and which pattern elements child steps skip. readFrom
 * appends to whatever items already exist.
 */
package app.filter.core;

import app.core.Context2;
import app.core.Identifier;
import h.b.d.ordering.OrderedView;
import h.b.d.ordering.SwappableList;
import app.diagnostic.Severity;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.AddLabel;
import app.ui.labels.RequiredText;
import editor.tree.actions.DeleteAction;
import ui.layout.step.ChainStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Node combining multiple query steps, joined by a separator or written as a function call. */
public abstract class CompositeNode extends AbstractNode {
   /**
    * Insertion order is the output, editor and serialization order; addItem is the only place
    * entries are created, and the erase and swap buttons change this list in place.
    */
   private final List<QueryStep> items = new ArrayList<>();

   public CompositeNode(Identifier pkey, PageContext pageContext) {
      super(pkey, pageContext);
   }

   @Override
   public boolean isValid() {
      // An empty composite is invalid; otherwise every item must report isComplete, and the first
      // incomplete item returns false at once.
      if (items.isEmpty()) {
         return false;
      }
      for (QueryStep item : getItems()) {
         if (!item.isComplete()) {
            return false;
         }
      }
      return true;
   }

   public QueryStep addItem() {
      // Each new step hands its isSkipped check to this node's acceptsChild, so a subclass decides
      // which pattern elements its child steps skip; with the default acceptsChild none are
      // skipped.
      QueryStep item = new QueryStep(getPageContext()) {
         @Override
         protected boolean isSkipped(PatternElement element) {
            return CompositeNode.this.acceptsChild(element);
         }
      };
      items.add(item);
      return item;
   }

   public Iterable<QueryStep> getItems() {
      return items;
   }

   @Override
   public void emitChildren(Context2 act, QueryStep holder, int depth, EvalContext cursor, boolean animate) {
      // With no items only a zero-count phrase is written, with no brackets or key.
      if (items.isEmpty()) {
         act.page().writePhrase(Phrases.zeroCount(QueryStep.rootKey));
         return;
      }
      Text sep = getSeparator();
      int count = 0;
      // The separator form needs a separator and at least two items; a null separator or a single
      // item falls to the call form, e.g. one item x under key f renders as f(x).
      if (sep != null && items.size() > 1) {
         // Brackets are written only for nested composites, so with separator "and" items a and b
         // print as "a and b" at depth 0 but "(a and b)" at depth 1.
         if (depth > 0) {
            act.page().writeRaw("(");
         }
         for (QueryStep item : items) {
            // The counter puts a separator between items only, never before the first one.
            if (count > 0) {
               act.page().writeText(getSeparator());
            }
            // Children get depth + 1 so a nested composite brackets itself.
            item.emitTo(act, holder, depth + 1, cursor, animate);
            count++;
         }
         if (depth > 0) {
            act.page().writeRaw(")");
         }
      } else {
         act.page().writeText(getOutputKey());
         act.page().writeRaw("(");
         for (QueryStep item : items) {
            if (count > 0) {
               act.page().writeListSeparator();
            }
            item.emitTo(act, holder, depth + 1, cursor, animate);
            count++;
         }
         act.page().writeRaw(")");
      }
   }

   @Override
   protected void emitMarkers(Context2 act, Step action, Element context, final int depth) {
      for (QueryStep item : getItems()) {
         item.emitChild(act, action, context, depth, null);
      }
   }

   /** Editor step: add, clean up and reorder the step items, or swap the two of them. */
   @Override
   protected void emitCases(Context2 root, Step action, EvalContext cursor) {
      if (!isSwappable()) {
         // Non-swappable mode: title with the item count, one editor entry per item, an add link,
         // an erase button, and a reorder view once there are two items.
         root.page().addTitle(Phrases.countOfList(items, QueryStep.rootKey));
         if (items.isEmpty()) {
            // An empty list is flagged as an error but still gets the add link.
            root.page().addMessage(Severity.ERROR, RequiredText.INSTANCE);
         }
         for (QueryStep child : items) {
            child.pushNode(root, action, cursor);
         }
         root.page().addLink(new RedirectStep(action) {
            @Override
            protected Step resolveRedirect(Context2 ctx) {
               // The new item joins the list as soon as the redirect resolves, before anything is
               // entered, and the redirect opens a DeleteAction editor for it.
               QueryStep child = CompositeNode.this.addItem();
               return new DeleteAction(action, child, null, null, cursor, null, CompositeNode.this);
            }

            @Override
            protected IconCode computeState() {
               return Icon2.ADD;
            }

            @Override
            protected Text computeCommand() {
               return AddLabel.INSTANCE;
            }
         });
         root.page().startGroup().addButton(new ChainStep(action) {
            @Override
            protected void perform(Context2 ctx) {
               // Removing through the iterator lets empty steps be dropped during the walk without
               // a ConcurrentModificationException; the raw Iterator needs the cast.
               Iterator iter = CompositeNode.this.items.iterator();
               while (iter.hasNext()) {
                  QueryStep step = (QueryStep) iter.next();
                  if (step.isEmpty()) {
                     iter.remove();
                  }
               }
            }

            @Override
            public boolean isEnabled(Context2 ctx) {
               // The erase button is enabled only while at least one empty step exists.
               for (QueryStep step : CompositeNode.this.items) {
                  if (step.isEmpty()) {
                     return true;
                  }
               }
               return false;
            }

            @Override
            public IconCode computeState() {
               return Icon2.ERASER;
            }

            @Override
            protected Text computeCommand() {
               return AbstractNode.defaultKey;
            }
         });
         // With two or more items, allow reordering them
         if (items.size() >= 2) {
            // The reorder view works on a SwappableList over the items list, and applyToItem
            // flushes each touched item's values into the cursor.
            OrderedView<QueryStep> ordered = new OrderedView<QueryStep>(
               new SwappableList<QueryStep>(items), FieldDefinitions.term) {
               @Override
               protected void applyToItem(Context2 ctx, QueryStep item) {
                  item.flushValues(ctx, cursor);
               }
            };
            root.page().addStep(ordered.wrapWithoutKey(action));
         }
      } else { // Simple swap option
         // Swap mode pads the list to at least two items; only the first two are edited here, and
         // any further items stay in the list unchanged.
         while (items.size() < 2) {
            addItem();
         }
         {
            QueryStep item1 = items.get(0);
            item1.addValue(root, action, cursor, Phrases.first(QueryStep.rootKey).getForms());
         }
         {
            QueryStep item2 = items.get(1);
            item2.addValue(root, action, cursor, Phrases.second(QueryStep.rootKey).getForms());
         }
         root.page().startGroup();
         root.page().addButton(new ChainStep(action) {
            @Override
            protected void perform(Context2 ctx) {
               // Exchanges positions 0 and 1 through a temporary, relying on the padding above for
               // both indexes to exist.
               QueryStep item1 = CompositeNode.this.items.get(0);
               CompositeNode.this.items.set(0, CompositeNode.this.items.get(1));
               CompositeNode.this.items.set(1, item1);
            }

            @Override
            protected IconCode computeState() {
               return Icon2.ORDER;
            }

            @Override
            protected Text computeCommand() {
               return Labels.SWAP;
            }
         });
      }
   }

   /** Builds the layout headed by the separator, or by the label when there is none. */
   @Override
   protected PlanNode createContext(Context2 root, final EvalContext cursor) {
      final PlanNode layout;
      // The layout root is labelled with the separator, or with the output key for the call form.
      if (getSeparator() != null) {
         layout = new PlanNode(getSeparator());
      } else {
         layout = new PlanNode(getOutputKey());
      }
      for (QueryStep item : items) {
         // Each item attaches its own subtree under the root in list order.
         item.attach(root, layout, cursor);
      }
      return layout;
   }

   @Override
   public void readFrom(ValueReader data) {
      super.readFrom(data);
      // Each "term" child goes through addItem, so saved order is restored and the restored steps
      // get the same skip rule.
      for (ValueReader child : data.getChildren("term")) {
         addItem().readFrom(child);
      }
   }

   @Override
   public void writeTo(ValueWriter data, boolean preview) {
      super.writeTo(data, preview);
      for (QueryStep item : items) {
         // The preview flag is passed down unchanged to each item.
         item.writeTo(data.addChild("term"), preview);
      }
   }

   protected abstract Text getSeparator();

   protected abstract PageContext getPageContext();

   /**
    * Default: no element is skipped by child steps.
    */
   protected boolean acceptsChild(PatternElement element) {
      return false;
   }

   protected abstract boolean isSwappable();
}
