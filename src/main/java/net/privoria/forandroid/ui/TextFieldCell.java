/*
 * Binds a string Holder to an editable or read-only text cell. createView reads the holder's
 * current value into a plain TextView when readOnly is set, or into a borderless multi-line
 * EditText otherwise, and attaches a TextWatcher that flags later edits. commit writes the view's
 * text back to the holder only when that flag is set, and reports a RuntimeException from the
 * holder instead of letting it propagate. commit reads from the view that createView built, so
 * createView must run first.
 */
package net.privoria.forandroid.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.ErrorReporter;
import app.core.Holder;
import app.report.layout.PaletteColor;
import app.text.phrase.Text;
import net.privoria.forandroid.AndroidCompat;
import net.privoria.forandroid.DisplayScreen;

public class TextFieldCell extends Cell
{
    private TextView textView;
    private final Holder<String> valueField;
    /**
     * Set by the TextWatcher on any change made after the initial value is shown; commit checks it
     * so an untouched value is never written back.
     */
    private boolean changed;
    private final boolean readOnly;
    
    public TextFieldCell(DisplayScreen terminal, final Text buttonCaption, final Holder<String> stringField, boolean readOnly)
    {
        super(terminal, null);
        this.valueField = stringField;
        this.readOnly = readOnly;
    }
    
    @Override
    protected View createView() 
    {
        final String value = this.valueField.getValue();
        if (readOnly)
            textView = new TextView(this.getContext());
        else
        {
            EditText editText = new EditText(this.getContext());
            // Plain text that may span several lines, with sentence capitalisation and
            // auto-correct from the soft keyboard.
            editText.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
            // Removes the EditText's default background so the field looks like the read-only
            // TextView.
            editText.setBackground(null);
            textView = editText;
        }
        // Dark mode overrides the default colours with the terminal's white foreground on its
        // blackest background.
        if (getTerminal().isDarkMode())
        {
            textView.setTextColor(CanvasShapes.toColorInt(getTerminal().getForegroundColor(PaletteColor.WHITE)));
            textView.setBackgroundColor(CanvasShapes.toColorInt(getTerminal().getBackgroundColor(PaletteColor.BLACKEST)));
        }
        getTerminal().setTextAlignment(textView, false);

        // The initial value is set before the watcher is attached, so loading it does not mark the
        // cell as changed.
        textView.setText(value);
        textView.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
            {
            }
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
            {
                changed = true;
            }

            @Override
            public void afterTextChanged(final Editable s)
            {
            }
        });
        
        return this.textView;
    }
    
    @Override
    protected boolean commit()
    {
        if (this.changed)
        {
            final String newValue = this.textView.getText().toString();
            // A RuntimeException from the holder is reported and swallowed; the edited text stays
            // in the view and commit still succeeds.
            try 
            {
                this.valueField.setValue(newValue);
            }
            catch (final RuntimeException e)
            {
            	ErrorReporter.report();
            }           
        }
        	
        // Runs whether or not anything was written back.
        AndroidCompat.setSoftInputAdjust(getTerminal().getActivity());
        
        // Always true, including when the holder rejected the value.
        return true;
    }
}
