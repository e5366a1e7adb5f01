/*
 * Adds an editable cell for one chosen language to the SyncAction's holder, after saving that
 * language as a favorite; with the inline flag set, the cell is flushed at once while the language
 * has no text.
 */
package app.ui.translation;

import app.core.Context2;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

/**
 * Step adding a value cell for one chosen language, remembering the choice
 * as a favorite.
 */
class AddLanguageEntry extends WrappedStep {

  final AddLanguageAction action;
  final Language language;

  AddLanguageEntry(AddLanguageAction action, Step parent,
      Language language) {
    super(parent);
    this.action = action;
    this.language = language;
  }

  @Override
  protected void renderBody(Context2 ctx) {
    LocalizedText.saveFavorite(ctx, language);
    action.sync.editor.addValueCell(ctx, action.sync.step,
        action.sync.holder, language, true, action.sync.element);
  }

  /**
   * The language serves as both the key and the command text.
   */
  @Override
  public Object getKey() {
    return language;
  }

  @Override
  public Text computeCommand() {
    return language;
  }

}
