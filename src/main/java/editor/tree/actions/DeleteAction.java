/*
 * Editor step for one QueryStep: it renders the step's editing widgets and a confirmed delete
 * button that unlinks the step's next element. When the step is the cursor's owner and not empty,
 * its plan tree is laid out as a graph and every nested part gets its own DeleteAction, so editors
 * nest recursively. A page refresh is requested whenever the step's emptiness changes between
 * renders. The step is keyed by its node, and its title comes from a placeholder noun or from the
 * next element's output key.
 */
package editor.tree.actions;

import app.core.Context2;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PatternVisitor;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.tree.ConfigNode;
import app.ui.labels.DeleteLabel2;
import app.ui.menu.MenuNode;
import route.graph.GraphLayout;
import route.graph.GraphNode;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

/** Step for editing a query step, with an option to delete its node. */
public final class DeleteAction extends WrappedStep {
   public static final Marker DEFAULT_KEY = Step.createMarker();
   private final QueryStep node;
   private final IconCode kind;
   private final Text label;
   private final EvalContext cursor;
   private final AbstractNode parentNode;
   private final PatternVisitor afterHook;
   /**
    * Null until the first render; afterwards it holds the emptiness seen on the previous render.
    */
   private Boolean wasEmpty;

   public DeleteAction(Step parent, QueryStep node, IconCode kind, Text label,
                       EvalContext cursor, PatternVisitor afterHook, AbstractNode parentNode) {
      super(parent);
      this.node = node;
      this.kind = kind;
      this.label = label;
      this.cursor = cursor;
      this.afterHook = afterHook;
      this.parentNode = parentNode;
   }

   @Override
   protected void renderBody(Context2 ctx) {
      // A refresh is requested only on a change between two renders, never on the first one.
      if (wasEmpty != null && wasEmpty != getNode().isEmpty()) {
         ctx.page().requestRefresh();
      }
      wasEmpty = getNode().isEmpty();
      if (getNode() == getCursor().getOwner()) {
         if (!getNode().isEmpty()) {
            // Give every nested part of the node's layout its own step and show the layout as a graph
            PlanNode layout = getNode().createNode(ctx, cursor);
            if (layout != null) {
               List<PlanNode> words = new ArrayList<>();
               layout.collect(words);
               for (PlanNode part : words) {
                  // The root is skipped because this step already stands for it; nested parts get
                  // a child DeleteAction with no icon, label, hook or parent node.
                  if (part == layout) {
                     continue;
                  }
                  part.setStyle(new DeleteAction(this, part.getOwner(), null, null, cursor, null, null));
               }
               List<GraphNode> graphNodes = new ArrayList<>();
               // The collected PlanNodes are passed on as GraphNodes, so the whole tree, root
               // included, goes to the graph layout.
               for (GraphNode gn : words) {
                  graphNodes.add(gn);
               }
               GraphLayout.layout(ctx, true, graphNodes, layout);
               ctx.page().startGroup();
            }
         }
      }
      getNode().emitDefault(ctx, this, getCursor(), parentNode);
      ctx.page().addConfirmButton(new ConfirmStep(this) {
         @Override
         protected void collectItems(Context2 ctx, CommandList options) {
            options.addIfNonZero(DeleteLabel2.instance, 1L, FieldDefinitions.function);
         }

         @Override
         protected boolean isConfirmed(Context2 ctx) {
            // With no next element there is nothing to lose, so this returns true straight away.
            if (getNode().getNext() == null) {
               return true;
            }
            // Nothing is lost when the node writes no values
            ConfigNode config = new ConfigNode(getNode().getContext().getRoot().getSettings());
            // The node is written in preview mode into a fresh config of the binder's registry.
            // An empty config means deleting discards no values.
            getNode().getNext().writeTo(config, true);
            // True only when the preview write produced no children.
            return !config.hasChildren();
         }

         @Override
         protected void handleSelect(Context2 ctx) {
            // Deletion unlinks the next element and then calls prepare on the step.
            getNode().setNext(null);
            getNode().prepare();
         }

         @Override
         public boolean isEnabled(final Context2 ctx) {
            // Delete is offered only for a non-empty step.
            return !getNode().isEmpty();
         }

         @Override
         protected IconCode computeState() {
            return Icon2.DELETE;
         }

         @Override
         protected Text computeCommand() {
            return DeleteLabel2.instance;
         }
      });
      if (afterHook != null) {
         ctx.page().addSeparator();
         afterHook.visit(ctx, this);
      }
   }

   @Override
   protected MenuNode getExitCommand() {
      return MenuNode.withTitle(HelpTips.tipStoredResults);
   }

   @Override
   public MenuNode getPipeline() {
      // No pipeline descriptor exists while the step has no next element.
      if (getNode().getNext() == null) {
         return null;
      }
      return getNode().getNext().createDescriptor();
   }

   protected EvalContext getCursor() {
      return cursor;
   }

   protected QueryStep getNode() {
      return node;
   }

   @Override
   public Object getKey() {
      return node;
   }

   @Override
   protected Text getFooter(Context2 ctx) {
      return label;
   }

   @Override
   public IconCode computeState() {
      return kind;
   }

   @Override
   protected Text computeCommand() {
      Text text = null;
      // An empty step is titled with the root noun, or with the calculation noun when it is the
      // cursor's owner; a filled step takes its next element's output key.
      if (getNode().isEmpty()) {
         AgreementSource noun = QueryStep.rootKey;
         if (cursor != null) {
            if (cursor.getOwner() == getNode()) {
               noun = FieldDefinitions.calculation;
            }
         }
         text = noun.getForms();
      } else {
         text = getNode().getNext().getOutputKey();
      }
      return text;
   }
}
