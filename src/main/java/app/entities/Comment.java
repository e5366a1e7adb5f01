/*
 * Holds a persisted comment text and the time it was last set, and builds the interface steps that
 * edit or erase it. `wrap` makes a step that, when rendered, binds a string editor to the text and
 * pushes an erase step. `attach` and `insert` place that step in a list or panel. `readFrom` and
 * `writeTo` save the two fields and leave out whichever is absent.
 */
package app.entities;

import app.core.Context2;
import app.calendar.DateField2;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.labels.DateLabel;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.StringHandler;
import ui.layout.step.ListStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.text2.StringUtils;

import java.util.Date;

public final class Comment implements Persister {
  
  protected Date commentDate;
  protected String commentText;
  
  /**
   * Adds the comment step to the list only while there is no text yet. The step is wrapped around
   * the list's parent.
   */
  public void attach(ListStep listStep, Text explanation) {
    if(!StringUtils.isNullOrEmpty(this.commentText)) {
      return;
    }
    listStep.addChild(
      this.wrap(listStep.getParent(), explanation));
  }

  public Step wrap(Step step, Text explanation) {
    return new WrappedStep(step) {

      @Override
      protected void renderBody(Context2 context) {
        // Binding comes first, so the string editor and the date title are set up before the erase
        // step is pushed over them.
        Comment.this.bind(context);
        context.getNavigator().push(new RedirectStep(this) {
          
          @Override
          protected Step resolveRedirect(Context2 context) {
            // Erasing passes null through `setText`, which also stamps the current date.
            // Afterwards `isEmpty` is true because the text is null, even though a date is set.
            Comment.this.setText(context, null);
            // Redirects to the step two levels above this redirect step.
            return this.getParent().getParent();
          }

          @Override
          public IconCode computeState() {
            return Icon2.ERASER;
          }

          
        });
      }      

      @Override
      public Object getKey() {
        // The key is the `Comment` instance itself, so every wrapper built for the same comment
        // shares one key.
        return Comment.this;
      }

      @Override
      protected Text getFooter(Context2 context) {
        return explanation;
      }

      @Override
      public IconCode computeState() {
        return Icon2.COMMENT;
      }
      
      @Override
      protected Text computeCommand() {
        return FieldDefinitions.comment;
      }
      
    };
  }
  
  /**
   * Registers a handler that reads and writes `commentText`; each write goes through `setText` and
   * so restamps the date. The date title and formatted content are shown only when both a date and
   * non-empty text exist.
   */
  public void bind(Context2 context) {
    context.getNavigator().addHandler(
      new StringHandler() {

        public String getText() {
          return Comment.this.commentText;
        }

        @Override
        public void setValue(String value) {
          Comment.this.setText(context, value);
        }

        @Override
        public String getValue() {
          return this.getText();
        }

      },
      10);
    if(this.commentDate != null && !StringUtils.isNullOrEmpty(this.commentText)) {
      context.getNavigator().setTitle(DateLabel.INSTANCE);
      context.getNavigator().getEditor().setContent(
        new PlainText(this.format(context)));
    }
  }

  /**
   * Acts only when text exists: it adds the wrapped step to the navigator panel and posts a
   * message counting the text's lines with `StringUtils.countLines`.
   */
  public void insert(Context2 context, Step step, Text informations) {
    if(StringUtils.isNullOrEmpty(this.commentText)) {
      return;
    }
    context.getNavigator().getPanel().add(
      this.wrap(step, informations));
    if(!StringUtils.isNullOrEmpty(this.commentText)) {
      context.getNavigator().addMessage(
        Phrases.countOf(StringUtils.countLines(this.commentText), FieldDefinitions.line));
    }
  }

  public void remove(Context2 context) {
    if(!StringUtils.isNullOrEmpty(this.commentText)) {
      context.getNavigator().removeItem(this.commentText);
    }
  }

  /**
   * Formats the stored date through the context clock and locale, to minute precision.
   */
  public String format(Context2 context) {
    return context.getClock().formatDate(
      context.getLocale(),
      DateField2.MINUTE,
      this.commentDate,
      false,
      false,
      null,
      null,
      null);
  }

  /**
   * Empty when either the date is missing or the text is null or empty. Both must be present for
   * the comment to count as filled.
   */
  public boolean isEmpty() {
    if(this.commentDate == null) {
      return true;
    }
    if(StringUtils.isNullOrEmpty(this.commentText)) {
      return true;
    }
    return false;
  }
  
  /**
   * Every change, including clearing to null, resets the date to the clock's current date.
   */
  protected void setText(Context2 context, String text) {
    this.commentText = text;
    this.commentDate = context.getClock().getCurrentDate();
  }
  
  @Override
  public void readFrom(ValueReader input) {
    this.commentDate = input.getDate("commentDate");
    this.commentText = input.getString("commentText");
  }
  
  /**
   * A null date and a null or empty text are not written, so a cleared comment saves only its
   * date.
   */
  @Override
  public void writeTo(ValueWriter output, boolean cause) {
    if(this.commentDate != null) {
      output.setDate("commentDate", this.commentDate);
    }
    if(!StringUtils.isNullOrEmpty(this.commentText)) {
      output.setString("commentText", this.commentText);
    }
  }
 

}
