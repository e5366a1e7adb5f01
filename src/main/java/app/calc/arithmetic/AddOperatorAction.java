/*
 * Menu action that, when followed, appends a term with its operator to the owning sum and then
 * redirects to a DeleteAction built around that new term.
 */
package app.calc.arithmetic;

import app.calc.number.Operation;
import app.core.Context2;
import app.filter.core.QueryStep;
import editor.tree.actions.DeleteAction;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

class AddOperatorAction extends RedirectStep {
    final AddTermAction parent;
    final Operation operator;

    AddOperatorAction(AddTermAction parent, Step step, Operation operator) {
        super(step);
        this.parent = parent;
        this.operator = operator;
    }

    @Override
    protected Step resolveRedirect(Context2 context) {
        QueryStep createdTerm = parent.owner.addTerm(operator);

        // With the parentheses toggle on, the new term is given a fresh nested SumOperation as its
        // next step, built on the term's own context.
        if(parent.enabled) {
            SumOperation sub = new SumOperation(createdTerm.getContext());
            createdTerm.setNext(sub);
        }

        return new DeleteAction(
                parent.step,
                createdTerm,
                null,
                null,
                parent.evalContext,
                null,
                parent.owner);
    }
}
