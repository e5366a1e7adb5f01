/*
 * Builds a graph of projects from the entity view and hands it to the inherited layout routine.
 * computeDepth gives each project the length of its longest chain of linkable fields to other
 * projects and caches it in a shared map. buildGraph computes these depths, orders projects
 * deepest first, creates one GraphNode per included project, wires edges from each project's form
 * element fields, and lays out the nodes with the selected project's node passed along.
 */
package app.backup.transfer;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.favorite.FormElement;
import app.sync.tasks.TaskFactory;
import app.text2.CollectionUtils2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import route.graph.GraphNode;

public class GraphLayout extends route.graph.GraphLayout {
   /**
    * A project with no qualifying field has depth 0, otherwise one more than its deepest target.
    * Example: A links to B and B links to nothing, so depth(B) is 0 and depth(A) is 1. A field
    * already in visiting, or whose getOwner2 value is, is skipped, which stops cycles. A result is
    * cached even when a field was skipped only because of the current path, so a cached value can
    * depend on which project was visited first.
    */
   public static int computeDepth(final Context2 context, Project project, final Set<ValueField> visiting, Map<Project, Integer> depths) {
      Integer cached = depths.get(project);
      if(cached != null) {
         return cached.intValue();
      } else {
         int depth = 0;
         Iterator iterator = project.getFormElements(context).iterator();

         while(iterator.hasNext()) {
            FormElement element = (FormElement)iterator.next();
            ValueField field = element.summaryNameWeight();
            if(field != null && !visiting.contains(field) && !visiting.contains(field.getOwner2()) && isLinkable(field)) {
               // Added before recursing and removed after, so only the current path is blocked,
               // not sibling branches.
               visiting.add(field);
               depth = Math.max(depth, computeDepth(context, field.getContext(), visiting, depths) + 1);
               visiting.remove(field);
            }
         }

         depths.put(project, Integer.valueOf(depth));
         return depth;
      }
   }

   public static void buildGraph(Context2 context, boolean flag, EntityView view, Set<Project> included, Project selected, TaskFactory taskFactory) {
      List entities = new ArrayList();
      // Hidden entities are left out here, but depths can still gain projects reached only through
      // fields.
      CollectionUtils2.addAll(entities, EntityManager.filterUnhidden(view, context));
      HashMap depths = new HashMap();
      HashSet visiting = new HashSet();

      Iterator entityIterator = entities.iterator();
      while(entityIterator.hasNext()) {
         computeDepth(context, (Project)entityIterator.next(), visiting, depths);
      }

      ArrayList sorted = new ArrayList();
      // Every project with a depth is sorted, including those reached only through fields; those
      // have indexOf -1 and so come before listed projects of equal depth.
      CollectionUtils2.addAll(sorted, depths.keySet());
      // deepest projects first, ties keep the original entity order
      Collections.sort(sorted, new Comparator<Project>() {
         @Override
         public int compare(Project first, Project second) {
            int diff = ((Integer)depths.get(second)).intValue() - ((Integer)depths.get(first)).intValue();
            return diff != 0?diff:entities.indexOf(first) - entities.indexOf(second);
         }
      });
      LinkedHashMap nodes = new LinkedHashMap();
      GraphNode selectedNode = null;
      Iterator projectIterator = sorted.iterator();

      while(projectIterator.hasNext()) {
         Project project = (Project)projectIterator.next();
         // A null included set means every project gets a node.
         if(included == null || included.contains(project)) {
            GraphNode node = new GraphNode(project.getDescriptor().getName());
            nodes.put(project, node);
            node.setWeight(project.getWeight());
            // Styling is optional; without a task factory nodes keep their default style.
            if(taskFactory != null) {
               node.setStyle(taskFactory.createTask(project));
            }

            if(project == selected) {
               selectedNode = node;
            }
         }
      }

      // Second pass, so every node exists before edges point at it.
      projectIterator = sorted.iterator();

      nextProject:
      while(projectIterator.hasNext()) {
         Project project = (Project)projectIterator.next();
         GraphNode node = (GraphNode)nodes.get(project);
         if(node != null) {
            Iterator elementIterator = project.getFormElements(context).iterator();

            // The inner loops skip elements without a field and fields whose target project is
            // excluded; when the elements run out, control jumps to the next project.
            while(true) {
               FormElement element;
               ValueField field;
               do {
                  do {
                     if(!elementIterator.hasNext()) {
                        continue nextProject;
                     }

                     element = (FormElement)elementIterator.next();
                     field = element.summaryNameWeight();
                  } while(field == null);
               } while(included != null && !included.contains(field.getContext()));

               GraphNode target = (GraphNode)nodes.get(field.getContext());
               // A target has a node only if it got a depth and is included; otherwise the field
               // adds no edge.
               if(target != null) {
                  // Linkable fields give a directed link, the others only a neighbour relation.
                  if(isLinkable(field)) {
                     node.linkTo(target, null);
                  } else {
                     node.addNeighbour(target);
                  }
               }
            }
         }
      }

      // Layout runs only when there are nodes; selectedNode is still null when selected is null or
      // was not included.
      if(!nodes.isEmpty()) {
         ArrayList nodeList = new ArrayList();
         CollectionUtils2.addAll(nodeList, nodes.values());
         route.graph.GraphLayout.layout(context, flag, nodeList, selectedNode);
      }
   }

   /**
    * True when the field has the owner flag and its getOwner2 value does not.
    */
   public static boolean isLinkable(ValueField field) {
      return field.hasOwnerFlag() && !field.getOwner2().hasOwnerFlag();
   }
}
