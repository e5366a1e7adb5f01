/*
 * Lists, as buttons, the languages other than the context's current one that still have no text in
 * the sync step's holder. Each button opens an AddLanguageEntry for that language.
 */
package app.ui.translation;

import app.core.Context2;
import app.core.Language;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

/**
 * Step offering one button per language that has no translation yet.
 */
class AddLanguageAction extends WrappedStep {

  final SyncAction sync;

  AddLanguageAction(SyncAction sync, Step parent) {
    super(parent);
    this.sync = sync;
  }

  @Override
  protected void renderBody(Context2 ctx) {
    LocalizedText value = sync.holder.getValue();
    for (Language language : LocalizedText.orderedLanguages(ctx)) {
      if (language == ctx.language()) {
        ;
      } else {
        // A null value has no text in any language, so every other language is offered.
        if (value == null || value.isUnset(language)) {
          // The entry is parented to this step's parent, the SyncAction, not to this step.
          ctx.builder().addButtonWithText(
              new AddLanguageEntry(this, getParent(), language),
              language);
        }
      }
    }
  }

  @Override
  public IconCode computeState() {
    return Icon2.ADD;
  }

  @Override
  public Text computeCommand() {
    return AddLabel.INSTANCE;
  }

}
