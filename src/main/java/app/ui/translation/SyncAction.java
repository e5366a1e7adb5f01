/*
 * Opens to show, after each language's name, an editable cell for every language other than the
 * current one that already has text in the holder. It then adds a right link and a bar to an
 * AddLanguageAction for adding more. Its command text counts the holder's translations.
 */
package app.ui.translation;

import app.core.Context2;
import app.core.Holder;
import app.core.Language;
import app.layout.filter.Element;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

/**
 * Openable step listing the translations in languages other than the current
 * one, with an action to add further languages.
 */
class SyncAction extends WrappedStep {

  final TranslationEditor editor;
  final Context2 context;
  final Holder<LocalizedText> holder;
  final Step step;
  final Element element;

  SyncAction(TranslationEditor editor, Step parent,
      Context2 context, Holder<LocalizedText> holder, Step step,
      Element element) {
    super(parent);
    this.editor = editor;
    this.context = context;
    this.holder = holder;
    this.step = step;
    this.element = element;
  }

  @Override
  protected void renderBody(Context2 ctx) {
    LocalizedText value = holder.getValue();
    // A null value has no translations, so only the add link and bar are shown.
    if (value != null) {
      for (Language language : LocalizedText.orderedLanguages(ctx)) {
        if (language == ctx.language() || value.isUnset(language)) {
          ;
        } else {
          ctx.builder().startAndAddText(language);
          // The inline flag is false because these languages already have text, so no flush is
          // needed.
          editor.addValueCell(ctx, step, holder, language, false, element);
        }
      }
    }
    AddLanguageAction addLanguage = new AddLanguageAction(this,
        this);
    ctx.builder().startBlock().addRightLink(addLanguage);
    ctx.builder().addBar(addLanguage);
  }

  @Override
  public Object getKey() {
    return editor;
  }

  @Override
  protected Text computeCommand() {
    return editor.buildCountItem(context, holder);
  }

}
