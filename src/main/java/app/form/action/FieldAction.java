package app.form.action;

import app.core.Context2;
import app.grid.cell.AbstractFieldCalculation;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

/**
 * Step that runs {@link #apply} under a fixed command text and key.
 */
public abstract class FieldAction extends WrappedStep {

    private final AbstractFieldCalculation calculation;
    private final Text text;
    private final Object key;

    protected FieldAction(Step delegate, AbstractFieldCalculation calculation, Text text, Object key) {
        super(delegate);
        this.calculation = calculation;
        this.text = text;
        this.key = key;
    }

    /**
     * Performs the edit using the supplied editor context.
     */
    @Override
    final protected void renderBody(Context2 session) {
        // Rendering consists only of apply; being final, subclasses change behaviour through apply
        // alone.
        apply(session);
    }

    @Override
    protected Text computeCommand() {
        return text;
    }

    abstract protected void apply(Context2 session);

    /**
     * Final, so the key given at construction is always the one this step reports.
     */
    @Override
    public final Object getKey() {
        return key;
    }
}
