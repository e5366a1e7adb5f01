/*
 * Edits one nullable Double that holds a duration in seconds. The value is split into day, hour,
 * minute and second number fields, with a minus checkbox when the value is negative. apply reads
 * the holder, splits the value into the four unit parts and builds the form. Each field handler
 * writes its part back and calls updateValue, which recombines every part into seconds and stores
 * the result in the holder. The precision given at construction decides which unit fields appear
 * and how many decimals they accept. A closing bar can erase the value by setting the holder to
 * null.
 */
package app.numeric.measures;

import app.calendar.DateField2;
import app.core.Context2;
import app.core.Holder;
import app.entities.EntityView;
import app.form.action.FieldAction;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel;
import app.ui.labels.ValueLabel;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

public class DurationEditor extends FieldAction {
    /**
     * Unit parts of the edited value. apply rebuilds them and the field handlers edit them. Null
     * stands for an empty field, and updateValue counts it as zero.
     */
    private Double days;
    private Double hours;
    private Double minutes;
    private Double seconds;
    /**
     * The sign is kept apart from the parts, which are never negative after apply. updateValue
     * applies the sign last.
     */
    private boolean negative;
    /**
     * Owner of the stored value. Every edit made in the form writes straight into it.
     */
    private final Holder<Double> valueHolder;
    private final DateField2 precision;

    /**
     * The fifth argument is kept as the precision. The text and marker are handed to FieldAction
     * unchanged.
     */
    protected DurationEditor(Step step, EntityView view, Holder<Double> value, Text text, DateField2 initialValue, Object marker) {
        super(step, view.getLinks(), text, marker);
        this.valueHolder = value;
        this.precision = initialValue;
    }

    /**
     * Resets all parts and the sign before reading the holder, so a render that follows a change
     * made elsewhere, such as the erase step, never shows stale parts. Worked split of -93784.5:
     * abs gives 93784.5 and negative is true, days 1 leaves 7384.5, hours 2 leaves 184.5, minutes
     * 3, seconds 4.5. A stored 0.0 leaves every part null, so all fields start empty.
     */
    @Override
    protected void apply(final Context2 context) {
        this.days = null;
        this.hours = null;
        this.minutes = null;
        this.seconds = null;
        this.negative = false;
        Double t = this.valueHolder.getValue();
        if (t != null) {
            // split the stored seconds into days, hours, minutes and seconds
            double value = Math.abs(t.doubleValue());
            this.negative = t < 0.0;
            this.days = Math.floor(value / 86400.0);
            // A whole-unit count below one becomes null, so the field shows empty rather than 0.
            // Hours and minutes follow the same rule below.
            if (this.days < 1.0) {
                this.days = null;
            }
            value %= 86400.0;
            this.hours = Math.floor(value / 3600.0);
            if (this.hours < 1.0) {
                this.hours = null;
            }
            value %= 3600.0;
            this.minutes = Math.floor(value / 60.0);
            if (this.minutes < 1.0) {
                this.minutes = null;
            }
            // Seconds keep the fractional remainder, so any milliseconds end up here. Only an
            // exact 0.0 clears the field.
            this.seconds = value % 60.0;
            if (this.seconds == 0.0) {
                this.seconds = null;
            }
        }
        // The minus checkbox appears only when the value is already negative. Unticking it flips
        // the sign through updateValue.
        if (this.negative) {
            context.getBuilder().addCheckbox(this, new PlainText('-'), new BooleanHandler(){

                @Override
                public boolean getValue() {
                    return DurationEditor.this.negative;
                }

                @Override
                public void setValue(boolean flag) {
                    DurationEditor.this.negative = flag;
                    DurationEditor.this.updateValue(context);
                }
            });
        }
        context.getBuilder().startAndAddText(DateField2.DAY.getLongFormat());
        // Day decimals use the same test that decides whether the hour field is shown: 2 places
        // when it is, 0 otherwise.
        context.getBuilder().addNumberField(new NullableNumberHandler(true, !DateField2.HOUR.isFinerThan(this.getPrecision()) ? 2 : 0, true, null){

            @Override
            public Double getValue() {
                return DurationEditor.this.days;
            }

            @Override
            public void setValue(Double v) {
                DurationEditor.this.days = v;
                DurationEditor.this.updateValue(context);
            }
        });
        // The hour field appears only when HOUR is not finer than the precision. The minute and
        // second fields below use the same test for their own unit.
        if (!DateField2.HOUR.isFinerThan(this.getPrecision())) {
            context.getBuilder().startAndAddText(DateField2.HOUR.getLongFormat());
            context.getBuilder().addNumberField(new NullableNumberHandler(true, !DateField2.MINUTE.isFinerThan(this.getPrecision()) ? 2 : 0, true, null){

                @Override
                public Double getValue() {
                    return DurationEditor.this.hours;
                }

                @Override
                public void setValue(Double v) {
                    DurationEditor.this.hours = v;
                    DurationEditor.this.updateValue(context);
                }
            });
        }
        if (!DateField2.MINUTE.isFinerThan(this.getPrecision())) {
            context.getBuilder().startAndAddText(DateField2.MINUTE.getLongFormat());
            context.getBuilder().addNumberField(new NullableNumberHandler(true, 0, true, null){

                @Override
                public Double getValue() {
                    return DurationEditor.this.minutes;
                }

                @Override
                public void setValue(Double v) {
                    DurationEditor.this.minutes = v;
                    DurationEditor.this.updateValue(context);
                }
            });
        }
        if (!DateField2.SECOND.isFinerThan(this.getPrecision())) {
            context.getBuilder().startAndAddText(DateField2.SECOND.getLongFormat());
            // Seconds allow 3 decimals when !MILLISECOND.isFinerThan(precision) holds.
            context.getBuilder().addNumberField(new NullableNumberHandler(true, !DateField2.MILLISECOND.isFinerThan(this.getPrecision()) ? 3 : 0){

                @Override
                public Double getValue() {
                    return DurationEditor.this.seconds;
                }

                @Override
                public void setValue(Double v) {
                    DurationEditor.this.seconds = v;
                    DurationEditor.this.updateValue(context);
                }
            });
        }
        // The erase bar is enabled only while the holder has a value. Selecting it clears the
        // holder without touching the parts, which the next apply rebuilds from the holder.
        context.getBuilder().addBar(new ConfirmStep(this){

            @Override
            protected void addCommands(Context2 context, CommandList list) {
                list.addComposite(DeleteLabel.INSTANCE, ValueLabel.instance);
            }

            @Override
            protected void handleSelect(Context2 context) {
                DurationEditor.this.valueHolder.setValue(null);
            }

            @Override
            public boolean isEnabled(Context2 context) {
                return DurationEditor.this.valueHolder.getValue() != null;
            }

            @Override
            protected IconCode getIcon() {
                return Icon2.ERASER;
            }

            @Override
            protected Text getText() {
                return DeleteLabel.INSTANCE;
            }
        });
    }

    protected DateField2 getPrecision() {
        return this.precision;
    }

    /**
     * Recombines the parts step by step: days times 24 plus hours, times 60 plus minutes, times 60
     * plus seconds, then the sign. Example: 1 day, 2 hours, 3 minutes and 4.5 seconds give 26,
     * then 1563, then 93780 + 4.5 = 93784.5. Parts need not stay within their unit, so 90 minutes
     * simply adds 5400 seconds.
     */
    protected void updateValue(Context2 context) {
        double duration;
        // With every part empty the holder is cleared rather than set to 0, so the negative flag
        // alone never keeps a value.
        if (this.days == null && this.hours == null && this.minutes == null && this.seconds == null) {
            this.valueHolder.setValue(null);
            return;
        }
        duration = 0.0;
        if (this.days != null) {
            duration += this.days.doubleValue();
        }
        duration *= 24.0;
        if (this.hours != null) {
            duration += this.hours.doubleValue();
        }
        duration *= 60.0;
        if (this.minutes != null) {
            duration += this.minutes.doubleValue();
        }
        duration *= 60.0;
        if (this.seconds != null) {
            duration += this.seconds.doubleValue();
        }
        if (this.negative) {
            duration = -duration;
        }
        this.valueHolder.setValue(duration);
    }
}
