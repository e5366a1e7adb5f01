/*
 * Spells out the value of a nested numeric expression in words, optionally followed by a unit and
 * a sub unit, and records the text. The number holder carries the nested expression through
 * editing, display, planning and evaluation, while two session writers hold the unit and the sub
 * unit, each persisted in its own child element. The editor reveals its options in stages: the sub
 * unit checkbox appears only once a unit is set, and the sub-unit count and name appear only while
 * the sub unit is enabled. At evaluation, the value, both units and the number of sub units per
 * unit are passed to SpellingFormatter.DEFAULT, and its result is rendered in the context's
 * language.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.fields.SessionWriter;
import app.calc.number.DoubleNode;
import app.calc.number.GaugeElement;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.PatternText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.menu.MenuNode;
import app.spelling.SpellingFormatter;
import ui.layout.step.Step;

import java.math.BigDecimal;

/**
 * Node that spells out a number, optionally with a unit and a sub unit.
 */
public class SpelledNumber extends AbstractNode {

    public static final Identifier KEY = new Identifier("spelled_number");
    /**
     * Pattern text whose $1 is filled with the number field name, in English and French.
     */
    public static final Text DESCRIPTOR = new PatternText("spelled $1", "$1 épelé", FieldDefinitions.number);
    /**
     * Checkbox label for turning the sub unit on.
     */
    public static final Noun subUnitDescriptor = new Noun("sub unit", "sous unité", Noun.Gender.FEMININE);

    /**
     * Stored negated, so the default false means the sub unit is in use.
     */
    private boolean noSubUnit;
    /**
     * Count of sub units per unit as entered; it is read through effectiveSubUnits.
     */
    private int subUnitCount;
    private final DoubleNode number = new DoubleNode(getRange(), true);
    private final SessionWriter unit = new SessionWriter();
    private final SessionWriter subUnit = new SessionWriter();

    public SpelledNumber(PageContext context) {
        super(KEY, context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipSpelledNumber;
    }

    @Override
    public final boolean isValid() {
        if (!number.isComplete()) {
            return false;
        }
        return true;
    }

    /**
     * Values of 0 or 1, including an unset count, become 100; for example, 0 gives 100 while 60
     * gives 60.
     */
    protected int effectiveSubUnits() {
        return subUnitCount <= 1 ? 100 : subUnitCount;
    }

    public DoubleNode getNumber() {
        return number;
    }

    @Override
    public void emitChildren(Context2 context, QueryStep queryStep, int offset, EvalContext evalContext,
        boolean optional) {
        context.builder().addDescriptor(DESCRIPTOR);
        getNumber().emitTo(context, queryStep, offset + 1, evalContext, optional);
    }

    @Override
    protected void emitCases(final Context2 context, Step step, EvalContext evalContext) {
        number.addValue(context, step, evalContext, FieldDefinitions.number);
        unit.writeNamed(context, step, false, FieldDefinitions.measureUnit);
        // Without a unit, the sub unit options are not offered.
        if (unit.isEmpty()) {
            return;
        }
        context.builder().checkBoxes().addCheckBox(step, subUnitDescriptor, new BooleanHandler() {
            @Override
            public boolean getValue() {
                // The checkbox shows the inverse of noSubUnit, so a ticked box means a sub unit is
                // used.
                return !noSubUnit;
            }

            @Override
            public void setValue(boolean value) {
                noSubUnit = !value;
            }
        });
        if (noSubUnit) {
            return;
        }
        context.builder().addField(GaugeElement.fractionalPartsLabel);
        context.builder().addNumber(new NullableNumberHandler(0) {
            @Override
            public Double getValue() {
                // The field shows the effective value, so an unset count displays as 100.
                return (double) effectiveSubUnits();
            }

            @Override
            public void setValue(Double value) {
                if (value == null) {
                    subUnitCount = 0;
                } else {
                    // Rounded to the nearest integer and made non-negative; for example, -12.6
                    // becomes 13.
                    subUnitCount = (int) Math.abs(Math.round(value.doubleValue()));
                }
            }
        });
        subUnit.writeFlag(context, step, false);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext) {
        final PlanNode planNode = new PlanNode(DESCRIPTOR);
        // The nested number is attached under this plan node, so the plan shows the expression
        // being spelled out.
        getNumber().attach(context, planNode, evalContext);
        return planNode;
    }

    @Override
    protected void addDescriptors(MenuNode menuNode) {
        menuNode.addLabelled(HelpTips.tipCurrencyExample);
    }

    @Override
    public void readFrom(ValueReader reader) {
        super.readFrom(reader);
        number.readFrom(reader.getChild("number"));
        unit.readFrom(reader.getChild("unit"));
        subUnit.readFrom(reader.getChild("subUnit"));
        subUnitCount = reader.getInteger("subUnitCount");
        noSubUnit = reader.getFlag("noSubUnit");
    }

    @Override
    public void writeTo(ValueWriter writer, boolean fillGaps) {
        super.writeTo(writer, fillGaps);
        number.writeTo(writer.addChild("number"), fillGaps);
        unit.writeTo(writer.addChild("unit"), fillGaps);
        subUnit.writeTo(writer.addChild("subUnit"), fillGaps);
        writer.setInteger("subUnitCount", subUnitCount);
        // The flag is written only when it is true.
        if (noSubUnit) {
            writer.setBoolean("noSubUnit", noSubUnit);
        }
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame scopeFrame, TrackedStep currentStep) {
        // Evaluation stops without recording anything on a missing context, a null value, NaN or
        // an infinite value; BigDecimal.valueOf would throw on NaN and on infinities.
        if (context == null) {
            return;
        }
        number.resetAndApply(context, scopeFrame);
        Double value = number.fetchValue();
        if (value == null) {
            return;
        }
        if (Double.isNaN(value)) {
            return;
        }
        if (Double.isInfinite(value)) {
            return;
        }
        AgreementSource unitValue = unit.scopeFor(context.getLanguage());
        AgreementSource subUnitValue = subUnit.scopeFor(context.getLanguage());
        // With the sub unit turned off, a sub-unit count of 0 is passed; otherwise the effective
        // count is passed, for example 100 when the user left it unset.
        Text result = SpellingFormatter.DEFAULT.format(
            BigDecimal.valueOf(value),
            unitValue,
            subUnitValue,
            noSubUnit ? 0 : effectiveSubUnits());
        // A null result or a null rendering records nothing.
        if (result == null) {
            return;
        }
        final String text = result.render(context.getLanguage());
        if (text == null) {
            return;
        }
        currentStep.recordString(text);
    }

    @Override
    public Text getOutputKey() {
        return DESCRIPTOR;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
