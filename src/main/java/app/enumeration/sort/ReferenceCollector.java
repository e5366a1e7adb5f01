/*
 * Finds relation paths from a project to relations whose summary field lives in the same context
 * as a given summary field. It walks Project relations depth first, starting from a root entity
 * chain and extending a copy of the chain by one step per hop. A shared visited stack lets each
 * project be explored at most once per collect call.
 */
package app.enumeration.sort;

import app.editor.rules.Project;
import app.favorite.FormElement;
import app.favorite.ValueKind;
import app.filter.core.RootOptions;
import app.filter.core.StepChain;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ReferenceCollector {
    /**
     * Reused across calls: each collect clears and refills this list and returns it, so an
     * Iterable from an earlier call changes contents.
     */
    private final List<StepChain> results=new ArrayList<StepChain>();
    public Iterable<StepChain> collect(
            final Project parent,
            final ValueField summary) {
        results.clear();
        visit(
                new StepChain(
                        new RootOptions(summary.getManager(), ValueKind.ENTITY, true)
                ),parent,summary,
                new Stack<Project>());
        return results;
    }
    protected void visit(
            final StepChain chain,
            final Project parent,
            final ValueField summary,
            final Stack<Project> visited) {
        // visited is shared by all branches, so a project reached again by another path is
        // skipped.
        if (visited.contains(parent)) return;
        visited.add(parent);
        for (FormElement relation : parent.getRelations()) {
            final ValueField extended = relation.summaryNameWeight();

            if (extended ==null || extended ==summary) continue;

            // Skips fields already on the chain, or whose owner is, so a chain never contains the
            // same field twice.
            if (chain.containsField(extended) || chain.containsField(extended.getOwner2())) continue;

            final StepChain copy;
            // A relation landing in the target context ends this path: a copy of the current
            // chain, without this relation's step, is recorded and not descended into.
            if (extended.getContext()==summary.getContext()) {
                results.add(chain.copy());
                continue;
            } else {
                copy = chain.copy();
                copy.addStep(extended);
            }
            visit(copy,extended.getContext(),summary,visited);
        }
    }
}
