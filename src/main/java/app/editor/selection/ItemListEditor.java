/*
 * Edits the host's note text list in place: renderBody shows a count, drops blank entries, then
 * binds one text field to each remaining position and, after the add link was used, one extra
 * field for a new entry. The edited flag carries the add request from the link to the next render,
 * and needsRefresh always asks for a re-render so the new field appears.
 */
package app.editor.selection;

import static app.text.phrase.Phrases.countOfList;
import static app.text.phrase.Phrases.favorite;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.NoteList;
import app.core.Context2;
import app.layout.handler.StringHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.fields.FieldDefinitions;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import app.ui.labels.SettingsLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

/**
 * Displays and edits a {@link NoteList}.
 */
public class ItemListEditor extends WrappedStep {

  private final AbstractExporter host;
  /**
   * Set by the add link and cleared once any field is saved; while true an empty field for a new
   * text is shown.
   */
  private boolean edited;
  private String editText;

  public ItemListEditor(Step context, AbstractExporter host) {
    super(context);
    this.host = host;
  }

  @Override
  protected Text computeCommand() {
    return SettingsLabel.instance;
  }

  @Override
  public boolean isEnabled(Context2 context) {
    // Disabled when the host skips processing or its configuration is read-only.
    if (getHost().shouldSkipProcessing(context))
      return false;
    return !getHost().getConfiguration().isReadOnly();
  }

  protected AbstractExporter getHost() {
    return host;
  }

  @Override
  public IconCode computeState() {
    return Icon2.SETTINGS;
  }

  protected NoteList getNoteList() {
    return host.getLayout();
  }

  @Override
  protected void renderBody(Context2 context) {
    context.getBuilder().addSummaryPlus(countOfList(getNoteList().getTextList(), favorite(FieldDefinitions.text)));
    // Blank entries are removed before binding, so each index below refers to the cleaned list.
    getNoteList().removeBlank();
    for (int i = 0; i < getNoteList().getTextList().size(); i++) {
      // Each handler keeps the position it had at render time and reads and writes the list by
      // that index.
      final int index = i;
      context.getBuilder().addImageItem(new StringHandler() {

        @Override
        public String getValue() {
          return getNoteList().getTextList().get(index);
        }

        @Override
        public void setValue(String text) {
          getNoteList().getTextList().set(index, text);
          edited = false;
        }

      });
    }
    if (edited) {
      context.getBuilder().addImageWithSource(this, new StringHandler() {

        @Override
        public String getValue() {
          return editText;
        }

        @Override
        public void setValue(String text) {
          editText = text;
          edited = false;
          // The new text is appended and editText reset, so the next add starts from an empty
          // field.
          getNoteList().add(text);
          editText = null;
        }
      });
    }
    context.getBuilder().addRightLink(new ChainStep(this) {

      @Override
      protected Text computeCommand() {
        return AddLabel.INSTANCE;
      }

      @Override
      public IconCode computeState() {
        return Icon2.ADD;
      }

      @Override
      protected void perform(Context2 context) {
        edited = true;
      }
    });
  }

  @Override
  protected boolean needsRefresh() {
    return true;
  }
}
