/*
 * Ties an edit box to a ValueHandler. Edits only mark the text dirty, and the text is handed to
 * the handler when focus leaves or an editor action fires. After that the next step runs, or the
 * terminal re-executes. Focus moves and selection ranges are recorded on the terminal by field
 * index, so after a rebuild the box with the matching index can take focus back and restore its
 * selection.
 */
package net.privoria.forandroid.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.core.ErrorReporter;
import ui.layout.step.Step;
import app.layout.handler.ValueHandler;
import net.privoria.forandroid.DisplayScreen;

public final class TerminalEditText extends EditText implements TextWatcher,
        EditText.OnEditorActionListener, View.OnFocusChangeListener
{
   public boolean focused;
   private final DisplayScreen terminal;
   private ValueHandler field;
   private int fieldIndex;
   private boolean textDirty;
   private Step nextAction;
   private boolean pending;
   private boolean singleLine;
   private boolean allowFocusNext;
   private boolean restoringFocus;

   public TerminalEditText(Context context, DisplayScreen terminal)
   {
      super(context);
      this.terminal = terminal;
      this.addTextChangedListener(this);
      this.setOnEditorActionListener(this);
      this.setOnFocusChangeListener(this);
   }

   public boolean setup(ValueHandler fieldHandler, boolean isSingleLine, int imeOptions, boolean immediate, Step nextStep)
   {
      this.field = fieldHandler;
      // Indices come from a counter on the terminal, so they follow the order setup is called.
      this.fieldIndex = terminal.nextFieldIndex++;
      this.pending = false;
      this.singleLine = isSingleLine;
      this.textDirty = false;
      this.restoringFocus = false;
      this.focused = false;
      this.nextAction = nextStep;

      this.setImeOptions(imeOptions);

      // Returns true when this field is the one the terminal wants focused; otherwise the caller's
      // immediate flag decides.
      if (this.fieldIndex == terminal.focusFieldIndex || this.pending)
      {
         return true;
      }

      return immediate;
   }

   @Override
   public boolean isSuggestionsEnabled()
   {
      return false;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after)
   {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count)
   {
   }

   @Override
   public void afterTextChanged(Editable s)
   {
      this.textDirty = true;
   }

   protected void commitText(String text)
   {
      this.field.handle(this.getTerminal(), text);
   }

   @Override
   public boolean bringPointIntoView(int offset)
   {
      TerminalEditText current = this.getTerminal().getCurrentTextWatcher();
      
      // While this box is the terminal's current watcher it reports success without scrolling the
      // text.
      if (current != null && current == this)
      {
         return true;
      }
      
      return super.bringPointIntoView(offset);
   }

   public boolean focusAndRestoreSelection()
   {
      // Makes onFocusChange skip recording focus, so the saved selection is not overwritten by the
      // one requestFocus produces.
      this.restoringFocus = true;
      boolean focusGained = this.requestFocus();
      
      if (this.fieldIndex == terminal.focusFieldIndex 
            && terminal.focusSelectionStart != -1 
            && terminal.focusSelectionEnd != -1)
      {
         int textLength = this.getText().length();
         // Clamped to the current text: a saved 10..12 on 8 characters becomes 8..8.
         this.setSelection(Math.min(terminal.focusSelectionStart, textLength),
               Math.min(terminal.focusSelectionEnd, textLength));
      }
      
      this.restoringFocus = false;
      
      return focusGained;
   }

   public final void flushText(boolean advanceFocus)
   {
      if (!this.textDirty)
      {
         return;
      }
      
      // Cleared before committing, so a second flush without new edits does nothing.
      this.textDirty = false;
      
      try
      {
         this.commitText(this.getText().toString());
      }
      catch (RuntimeException e)
      {
         // A failed commit is reported, and focus does not advance.
         ErrorReporter.report();
         return;
      }
      
      if (advanceFocus)
      {
         if (this.nextAction != null)
         {
            this.getTerminal().executeStep(this.nextAction);
         }
         else
         {
            this.getTerminal().reexecute();
         }
      }
   }

   protected DisplayScreen getTerminal()
   {
      return this.terminal;
   }

   @Override
   public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
   {
      // An unspecified action counts only for single-line boxes; Search and Done always count.
      if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ? this.singleLine
            : (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE))
      {
         if (!this.allowFocusNext)
         {
            this.getTerminal().clearFocusTarget();
         }
         else
         {
            this.getTerminal().setFocusIndex(this.fieldIndex + 1);
         }
         
         // Forces a commit even when the text was not edited.
         this.textDirty = true;
         this.flushText(true);
         
         return true;
      }
      
      return false;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus)
   {
      // Focus changes that happen while the terminal is drawing are ignored.
      if (this.getTerminal().isDrawing())
      {
         return;
      }
      
      if (hasFocus)
      {
         if (!this.restoringFocus)
         {
            if (view instanceof EditText)
            {
               EditText editText = (EditText) view;
               this.getTerminal().setFocusTarget(
                     this.fieldIndex, editText.getSelectionStart(), editText.getSelectionEnd());
            }
            else
            {
               this.getTerminal().setFocusIndex(this.fieldIndex);
            }
         }
         
         this.getTerminal().setCurrentTextWatcher(this);
         this.getTerminal().focusedEditText = this;
         this.focused = true;
      }
      else
      {
         // Losing focus clears the target and commits, advancing just like an editor action.
         this.getTerminal().clearFocusTarget();
         this.getTerminal().setCurrentTextWatcher(null);
         this.flushText(true);
      }
   }

   public void setAllowFocusNext(boolean allow)
   {
      this.allowFocusNext = allow;
      
      // Passing false leaves the IME options as they were.
      if (allow)
      {
         this.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      }
   }
}
