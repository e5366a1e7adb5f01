/*
 * Records the temperature reported by the context's weather source as a number. It takes no
 * operands: isValid is always true, emitCases adds nothing, and the plan node holds only the
 * result type. applyCondition records nothing when the context has no weather source or the source
 * has no temperature for the context's language. readFrom and writeTo only delegate to the base
 * class, so the node stores nothing of its own.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import app.core.WeatherSource;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.DeprecatedFeature;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

/**
 *
 * Temperature given by the context's weather source.
 *
 *
 */
public class WeatherTemperatureFunction extends AbstractNode {
    public static Identifier weatherKey = new Identifier("weather_temperature");

    public static Text resultType = new LocalizedText("weather temperature","m\u00e9t\u00e9o temp\u00e9rature");

    @Override
    public boolean isValid() {
        // With no operands there is nothing that could be left unset.
        return true;
    }

    public WeatherTemperatureFunction(PageContext context) {
        super(weatherKey, context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipNumber;
    }

    @Override
    protected void emitCases(Context2 context, Step step, EvalContext activeCriteria) {
        // there is nothing to set up
    }

    @Override
    public void emitChildren(Context2 location, QueryStep currentStep, int fieldOffset, EvalContext activeCriteria, boolean finalForm) {
        // Only the result field is emitted, since there are no children.
        location.getBuilder().addComputedField(resultType);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext activeCriteria) {
        return new PlanNode(resultType);
    }

    @Override
    protected final void addDescriptors(MenuNode menu) {
        // The menu marks this function as deprecated.
        menu.addText(DeprecatedFeature.instance);
    }

    @Override
    public void readFrom(ValueReader node) {
        super.readFrom(node);
    }

    @Override
    public void writeTo(ValueWriter node, boolean primaryRole) {
        super.writeTo(node, primaryRole);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep next) {
        WeatherSource src = context.getWeather();
        // A context without a weather source records nothing.
        if (src == null) {
            return;
        }
        // The temperature is requested for the context's language; a null value records nothing.
        Float value = src.getTemperature(context.getLanguage());
        if (value == null) {
            return;
        }
        // The Float is widened to double when recorded.
        next.recordDouble(context, value);
    }

    @Override
    public Text getOutputKey() {
        return resultType;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }

}
