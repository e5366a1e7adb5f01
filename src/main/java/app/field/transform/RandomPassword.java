/*
 * Produces a random password whose makeup is set by four counts (upper-case letters, lower-case
 * letters, digits and special characters) and an optional custom set of special characters. The
 * counts and the character set live in fields that the editor handlers in emitCases write
 * directly, that readFrom and writeTo persist, and that generate reads each time it runs. generate
 * serves both the editor, which shows a fresh sample after the fields, and applyCondition, which
 * records a new password on every evaluation, so two evaluations generally give different results.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PatternElement;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.favorite.PageContext;
import app.fields.Noun;
import app.layout.handler.IntegerHandler;
import app.layout.handler.StringHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.ExampleText;
import app.util.PasswordGenerator;
import app.text2.StringUtils;
import ui.layout.step.Step;

/**
 * Generates a random password from the requested counts of upper cases, lower cases, digits and special characters.
 */
public class RandomPassword extends AbstractNode {

    /**
     * Identifier for this node kind; the constructor does not use it and takes its type from the
     * pattern element instead.
     */
    public static final Identifier KEY = new Identifier("random");
    /**
     * Label with English and French forms and a grammatical gender; it serves as both the output
     * key and the plan node label.
     */
    public static final Noun DESCRIPTOR = new Noun("random", "aléatoire", Noun.Gender.MASCULINE);

    private int upperCaseCount;
    private int lowerCaseCount;
    private int digitCount;
    private int specialCount;
    /**
     * Characters that special characters are drawn from; while null, generate falls back to the
     * built-in punctuation set.
     */
    private String specialCharacters;

    /**
     * The node type comes from the pattern element, so this class can back whichever type that
     * element carries; all counts start at zero.
     */
    public RandomPassword(PatternElement patternElement, PageContext context) {
        super(patternElement.getType(), context);
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipRandomPassword;
    }

    /**
     * Offers the choices 0 through 10 inclusive, eleven items in all, for the field added just
     * before the call; emitCases calls it once after each count field.
     */
    protected void addDigitOptions(final Context2 context) {
        for (int i = 0; i <= 10; i++) {
            context.builder().addItem(String.valueOf(i));
        }
    }

    /**
     * Builds a new generator on each call, so no state is kept between passwords; for example,
     * counts 2, 3, 1 and 0 ask for two upper-case letters, three lower-case letters and one digit.
     * When no custom set has been given, the default punctuation string is passed in place of
     * null.
     */
    protected String generate() {
        final PasswordGenerator generator = new PasswordGenerator();
        generator.addRequirements(upperCaseCount, lowerCaseCount, digitCount, specialCount,
            specialCharacters == null
                ? "!\"#$%&'()*+,-./:;<=>?@[\\]_{|}"
                : specialCharacters);
        return generator.generate();
    }

    @Override
    public void emitChildren(Context2 context, QueryStep queryStep, int offset, EvalContext evalContext, boolean optional) {
        // Shows only the descriptor label, since this node has no child expression to display.
        context.builder().addValue(getOutputKey());
    }

    /**
     * Sets all four counts at once with no range checks; the editor choices stop at 10, but values
     * passed here are stored as given.
     */
    public void setCounts(int upperCaseCount, int lowerCaseCount, int digitCount, int specialCount) {
        this.upperCaseCount = upperCaseCount;
        this.lowerCaseCount = lowerCaseCount;
        this.digitCount = digitCount;
        this.specialCount = specialCount;
    }

    @Override
    protected void emitCases(final Context2 context, Step step, EvalContext evalContext) {
        // Each count field is followed by addDigitOptions, so its choices are the numbers 0 to 10;
        // the handlers read and write the fields directly, so a choice takes effect at the next
        // generate.
        context.builder().addField(new LocalizedText("upper cases", "majuscules"))
            .bind(new IntegerHandler() {
                @Override
                public int getValue() {
                    return upperCaseCount;
                }

                @Override
                public void setValue(int value) {
                    upperCaseCount = value;
                }
            }, null);
        addDigitOptions(context);
        context.builder().addField(new LocalizedText("lower cases", "minuscules"))
            .bind(new IntegerHandler() {
                @Override
                public int getValue() {
                    return lowerCaseCount;
                }

                @Override
                public void setValue(int value) {
                    lowerCaseCount = value;
                }
            }, null);
        addDigitOptions(context);
        context.builder().addField(new LocalizedText("digits", "chiffres"))
            .bind(new IntegerHandler() {
                @Override
                public int getValue() {
                    return digitCount;
                }

                @Override
                public void setValue(int value) {
                    digitCount = value;
                }
            }, null);
        addDigitOptions(context);
        context.builder().addSpecialField(new LocalizedText("special", "spéciaux"))
            .bind(new IntegerHandler() {
                @Override
                public int getValue() {
                    return specialCount;
                }

                @Override
                public void setValue(int value) {
                    specialCount = value;
                }
            }, null);
        addDigitOptions(context);
        // The custom character input appears only when at least one special character is
        // requested; its last argument is the same default set that generate falls back to.
        if (specialCount > 0) {
            context.builder().addStringField(new StringHandler() {
                @Override
                public String getValue() {
                    return specialCharacters;
                }

                @Override
                public void setValue(String value) {
                    specialCharacters = value;
                }
            }, "!\"#$%&'()*+,-./:;<=>?@[\\]_{|}");
        }
        // The sample uses the counts as they stand when the editor is built, so it reflects the
        // choices made before this rendering.
        context.builder().addField(ExampleText.INSTANCE);
        context.builder().editor().setText(generate());
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext) {
        return new PlanNode(DESCRIPTOR);
    }

    @Override
    public void readFrom(ValueReader reader) {
        super.readFrom(reader);
        // Reads back every setting; writeTo omits zero counts and empty character sets, so saved
        // data may lack some of these keys.
        upperCaseCount = reader.getInt("upperCaseCount");
        lowerCaseCount = reader.getInt("lowerCaseCount");
        digitCount = reader.getInt("digitCount");
        specialCount = reader.getInt("specialCount");
        specialCharacters = reader.getString("specialCharacters");
    }

    @Override
    public void writeTo(ValueWriter writer, boolean fillGaps) {
        super.writeTo(writer, fillGaps);
        // A count is written only when it is above zero.
        if (upperCaseCount > 0) {
            writer.setInteger("upperCaseCount", upperCaseCount);
        }
        if (lowerCaseCount > 0) {
            writer.setInteger("lowerCaseCount", lowerCaseCount);
        }
        if (digitCount > 0) {
            writer.setInteger("digitCount", digitCount);
        }
        if (specialCount > 0) {
            writer.setInteger("specialCount", specialCount);
        }
        // Only a non-empty custom set is stored.
        if (!StringUtils.isNullOrEmpty(specialCharacters)) {
            writer.setString("specialCharacters", specialCharacters);
        }
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame scopeFrame, TrackedStep currentStep) {
        // Records a newly generated password; the context and scope are not consulted.
        currentStep.recordString(generate());
    }

    @Override
    public Text getOutputKey() {
        return DESCRIPTOR;
    }

    @Override
    public boolean isValid() {
        // Every combination of counts is accepted, including all zeros.
        return true;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
