/*
 * Step shown when several value fields match: its command text is the match count, and its body
 * lists each field as an edit button followed by the field's text.
 */
package app.editor.rules;

import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.form.action.EditAction;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.List;

class EntityGroupOp extends WrappedStep {
    final EntityActionFactory factory;
    final List matches;

    EntityGroupOp(EntityActionFactory factory, Step step, List list) {
        super(step);
        this.factory = factory;
        this.matches = list;
    }

    protected Text computeCommand() {
        return Phrases.countOf(this.matches.size(), ValueField.defaultSet);
    }

    protected void renderBody(Context2 context) {
        for (ValueField format : (List<ValueField>) this.matches) {
            EntityActionFactory actionFactory;
            // Each button builds an EditAction like the single-match case, with the factory's
            // project and field and with this step's parent.
            context.getBuilder().addItemButton(new EditAction(getParent(), (actionFactory = this.factory).project, format, true, true, actionFactory.field));
            context.getBuilder().addBlackText(format);
        }
    }
}
