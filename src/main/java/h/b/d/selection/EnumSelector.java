/*
 * Keeps the current choice among the constants of an enum type, with an optional default and a set
 * of disabled values, and presents it on a Context2 page builder. applyChange adds a summary row
 * whose step body lists the choices through populateChoices; choosing one calls applyValue and
 * then an optional CompletionCallback. applyToEditor either shows those choices or, given a
 * StyleApplier, passes the current value's label to it. The value is stored under the selector's
 * key through ValueReader and ValueWriter as each constant's Coded key.
 */
package h.b.d.selection;

import app.core.Coded;
import app.core.Context2;
import app.core.Identifier;
import app.layout.handler.BooleanHandler;
import app.report.layout.IconCode;
import app.report.layout.StyleApplier;
import app.settings.TextSetting;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.HashSet;
import java.util.Set;

public class EnumSelector<T extends Enum<T> & Coded> {
   public static final Text EMPTY_DESCRIPTION = new LocalizedText();
   /**
    * Used when no handler is given; its labelFor casts the value to Text, so a selector used
    * without a handler needs an enum whose constants implement Text, as Completeness and
    * DigitCount do.
    */
   protected static final DefaultSelectionHandler DEFAULT_HANDLER = new DefaultSelectionHandler<Object>() {
      public Text labelFor(Object v) {
         return (Text) v;
      }
   };
   /**
    * Created on the first disableValue call; null means nothing is disabled.
    */
   private Set<T> disabledValues;
   private final Class<T> enumType;
   private final Identifier key;
   private final T defaultValue;
   private T currentValue;

   /**
    * The context is not used; the value is set directly.
    */
   public final void applyValue(Context2 c, T v) {
      this.setCurrentValue(v);
   }

   public void bind(Context2 context, final Step step, Text label) {
      this.applyChange(context, step, null, label, true, null, false);
   }

   public void bindWithFlag(Context2 context, final Step step, final IconCode icon, Text label, boolean selected) {
      this.applyChange(context, step, icon, label, selected, null, false);
   }

   public void bindWithHandler(
      Context2 c, final Step step, IconCode icon, Text label, boolean selected, SelectionHandler<T> handler
   ) {
      this.applyChange(c, step, icon, label, selected, handler, false);
   }

   public void applyChange(
      Context2 context,
      final Step step,
      final IconCode icon,
      final Text label,
      boolean selected,
      SelectionHandler<T> handler,
      boolean skipDefault
   ) {
      // The wrapped step is keyed by this selector and, when its body renders, lists all enabled
      // choices with the given handler.
      context.getBuilder().addStep(new WrappedStep(step) {
         @Override
         public Object getKey() {
            return EnumSelector.this;
         }

         @Override
         protected Text getText() {
            return label;
         }

         @Override
         public IconCode computeState() {
            return icon;
         }

         @Override
         protected void renderBody(Context2 c) {
            EnumSelector.this.populateChoices(c, step, null, EnumSelector.this.handlerOrDefault(handler), null, null);
         }
      });
      context.getBuilder().setIcon(icon);
      // The label is set only when selected is true; the icon is set either way.
      if (selected) {
         context.getBuilder().setLabel(label);
      }

      // With skipDefault, a current value equal to the default is left out of the row; otherwise
      // it is rendered as not active, e.g. as a selected item for a non-default value under the
      // default handler.
      if (!skipDefault || this.getCurrentValue() != this.getDefaultValue()) {
         this.renderValue(context, handler, false, this.getCurrentValue());
      }

      context.getBuilder().endRow();
   }

   public void applyChangeQuietly(Context2 c, Step step, IconCode icon, Text label, boolean selected) {
      this.applyChange(c, step, icon, label, selected, null, true);
   }

   public void applyChangeQuietlyWithHandler(Context2 c, Step step, IconCode icon, Text label, boolean selected, SelectionHandler<T> handler) {
      this.applyChange(c, step, icon, label, selected, handler, true);
   }

   /**
    * Works in two modes. With a selectedValue it adds a single toggle for that value; otherwise it
    * lists every enabled constant whose label is not null, the current one as the selected choice
    * and the rest as choices that apply themselves when performed. Each drawn value gets its hint
    * afterwards.
    */
   public void populateChoices(
      final Context2 context,
      final Step step,
      Text label,
      SelectionHandler<T> handler,
      final T selectedValue,
      final CompletionCallback callback
   ) {
      SelectionHandler<T> actualHandler = this.handlerOrDefault(handler);
      if (selectedValue != null) {
         context.getBuilder().addToggle(step, new BooleanHandler() {
            public boolean getValue() {
               return selectedValue == EnumSelector.this.getCurrentValue();
            }

            // Unticking picks the first constant in declaration order that is neither disabled nor
            // this value, and if none exists the current value becomes null; with DigitCount,
            // unticking TWO selects DEFAULT.
            public void setValue(boolean v) {
               if (!v) {
                  T firstAvailable = null;

                  for (T v2 : EnumSelector.this.enumType.getEnumConstants()) {
                     if (!EnumSelector.this.isDisabled(v2) && v2 != selectedValue) {
                        firstAvailable = v2;
                        break;
                     }
                  }

                  EnumSelector.this.applyValue(context, firstAvailable);
               } else {
                  EnumSelector.this.applyValue(context, selectedValue);
               }

               if (callback != null) {
                  callback.onComplete();
               }
            }
         });
         context.getBuilder().setLabel(label);
         // A non-null label marks the entry active, so the default handler uses addCurrent or
         // choice text instead of a selected item or plain text.
         actualHandler.render(context, selectedValue == this.getCurrentValue(), label != null, selectedValue, actualHandler.labelFor(selectedValue));
         context.getBuilder().addHint(actualHandler.hintFor(selectedValue));
      } else {
         for (final T v : this.enumType.getEnumConstants()) {
            if (!this.isDisabled(v)) {
               Text valueLabel = actualHandler.labelFor(v);
               // A handler can hide a value by returning a null label.
               if (valueLabel != null) {
                  if (v == this.getCurrentValue()) {
                     context.getBuilder().beginSelectedChoice();
                     actualHandler.render(context, true, false, v, valueLabel);
                  } else {
                     context.getBuilder().addChoice(new ChainStep(step) {
                        @Override
                        protected void perform(Context2 c) {
                           EnumSelector.this.applyValue(c, v);
                           if (callback != null) {
                              callback.onComplete();
                           }
                        }
                     });
                     actualHandler.render(context, false, false, v, valueLabel);
                  }

                  context.getBuilder().addHint(actualHandler.hintFor(v));
               }
            }
         }
      }
   }

   /**
    * The current flag passed to the handler is whether the value differs from the default; the
    * caller's current becomes the handler's active flag.
    */
   protected void renderValue(Context2 c, SelectionHandler<T> handler, boolean current, T value) {
      SelectionHandler<T> actualHandler = this.handlerOrDefault(handler);
      Text valueLabel = actualHandler.labelFor(value);
      if (value == this.getDefaultValue()) {
         actualHandler.render(c, false, current, value, valueLabel);
      } else {
         actualHandler.render(c, true, current, value, valueLabel);
      }
   }

   public void applyToEditor(Context2 context, Step step, Text label, Text altLabel, StyleApplier applier, T value, SelectionHandler<T> handler) {
      if (applier == null) {
         // Compared by identity: passing EMPTY_DESCRIPTION suppresses the header entirely, while
         // null adds a separator.
         if (label != EMPTY_DESCRIPTION) {
            if (label != null) {
               // A heading when a single value is offered as a toggle, a subheading above a full
               // list.
               if (value != null) {
                  context.getBuilder().addHeading(label);
               } else {
                  context.getBuilder().addSubheading(label);
               }
            } else {
               context.getBuilder().addSeparator();
            }
         }

         this.populateChoices(context, step, altLabel, handler, value, null);
      } else {
         // With an applier no choices are shown; a non-default value is added as a style and the
         // default becomes the base style.
         Text valueLabel = this.handlerOrDefault(handler).labelFor(this.currentValue);
         if (this.currentValue != this.getDefaultValue()) {
            applier.addStyle(valueLabel);
         } else {
            applier.setBaseStyle(valueLabel);
         }
      }
   }

   public void applyInput(Context2 context, Step step, Text label, StyleApplier applier) {
      this.applyToEditor(context, step, label, null, applier, null, null);
   }

   public void applyInputValue(Context2 context, Step step, Text label, StyleApplier applier, T value) {
      this.applyToEditor(context, step, label, null, applier, value, null);
   }

   /**
    * The label is null, so without an applier a separator precedes the choices.
    */
   public void readInput(Context2 context, Step step, StyleApplier applier) {
      this.applyToEditor(context, step, null, null, applier, null, null);
   }

   public void readInputValue(Context2 context, Step step, StyleApplier applier, T value) {
      this.applyToEditor(context, step, null, null, applier, value, null);
   }

   public void renderCurrent(Context2 context, SelectionHandler<T> handler) {
      this.renderValue(context, handler, true, this.getCurrentValue());
   }

   protected SelectionHandler<T> handlerOrDefault(SelectionHandler<T> handler) {
      return handler == null ? DEFAULT_HANDLER : handler;
   }

   protected T getDefaultValue() {
      return this.defaultValue;
   }

   public String getKeyName() {
      return this.key.getValue();
   }

   public Identifier getCurrentKey() {
      return this.currentValue.getKey();
   }

   public T getCurrentValue() {
      return this.currentValue;
   }

   protected boolean isDisabled(T value) {
      return this.disabledValues == null ? false : this.disabledValues.contains(value);
   }

   /**
    * Matches the setting's text against each key ignoring case; empty or unmatched text leaves the
    * current value unchanged.
    */
   public void setValueFromText(TextSetting textSetting) {
      String valueName = textSetting.getValue();
      if (!StringUtils.isNullOrEmpty(valueName)) {
         for (T v : this.enumType.getEnumConstants()) {
            if (StringUtils.equalsIgnoreCaseNullSafe(v.getKey().getValue(), valueName)) {
               this.setCurrentValue(v);
               break;
            }
         }
      }
   }

   /**
    * Returns true only when a stored key exactly equals a constant's key; blank or unknown keys
    * leave the current value as it was. A match is assigned to the field directly, not through
    * setCurrentValue.
    */
   public boolean loadFromStore(ValueReader store) {
      Identifier key = new Identifier();
      key.readString(this.getKeyName(), store);
      if (key.isBlank()) {
         return false;
      } else {
         for (T v : this.enumType.getEnumConstants()) {
            if (v.getKey().equals(key)) {
               this.currentValue = v;
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Writes nothing when the current value is the default, so a later load finds a blank key and
    * keeps whatever value the selector already has.
    */
   public void saveToStore(ValueWriter settings) {
      if (this.currentValue != this.defaultValue) {
         Identifier v = this.getCurrentKey();
         v.writeString(this.getKeyName(), settings);
      }
   }

   /**
    * Disabled values are left out of choice lists and toggle fallbacks, but setCurrentValue does
    * not check them and disabling does not change the current value.
    */
   public void disableValue(T value) {
      if (this.disabledValues == null) {
         this.disabledValues = new HashSet<>();
      }

      this.disabledValues.add(value);
   }

   public void setCurrentValue(T currentValue) {
      this.currentValue = currentValue;
   }

   public EnumSelector(Class<T> enumType, Identifier key) {
      this(enumType, key, null);
   }

   /**
    * The selector starts at its default; the two-argument constructor uses null.
    */
   public EnumSelector(Class<T> enumType, Identifier key, T defaultValue) {
      this.enumType = enumType;
      this.key = key;
      this.defaultValue = defaultValue;
      this.currentValue = defaultValue;
   }
}
