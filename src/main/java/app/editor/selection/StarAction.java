/*
 * Adds the element's id to the favorites of the element's model. isEnabled hides the step when the
 * model says to skip processing or when the id is already a favorite, so perform is not offered a
 * second time for the same id.
 */
package app.editor.selection;

import app.core.Context2;
import app.backup.transfer.ReportModel;
import app.layout.filter.Element;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.FavoriteLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import static app.report.layout.Icon2.STAR;

public class StarAction extends ChainStep {
    private final Element item;

    public StarAction(Step parent, Element item) {
        super(parent);
        this.item = item;
    }

    @Override
    protected void perform(Context2 context) {
        getStore().getFavorites().add(getItem().getId());
    }

    /**
     * The favorites and the skip check both come from the element's own model.
     */
    protected ReportModel getStore() {
        return item.getModel();
    }

    protected Element getItem() {
        return item;
    }

    @Override
    public boolean isEnabled(Context2 context) {
        if (getStore().shouldSkipProcessing(context)) {
            return false;
        }
        return !getStore().getFavorites().contains(getItem().getId());
    }

    @Override
    public IconCode getIcon() {
        return STAR;
    }

    @Override
    public Text computeCommand() {
        return FavoriteLabel.FAVORITE;
    }
}
