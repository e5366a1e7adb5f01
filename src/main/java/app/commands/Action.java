/*
 * Gives each user action a display label and decides whether it may run in a given context. The
 * label comes from a phrase built once per constant and rendered per language. Permission comes
 * from `resolve`, which asks the action's tiers in order. No constant here passes any tiers, so
 * each one gets an empty array, and `resolve` returns `Result.SUCCESS` unless `getTiers` is
 * overridden.
 */
package app.commands;

import app.core.Context2;
import app.core.Language;
import app.fields.FieldDefinitions;
import h.b.d.io.FileFormat;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.layout.filter.AbstractItemNode;
import app.backup.transfer.AbstractExporter;

public enum Action implements Text {

  ADD_BINDER(Phrases.addPartitive(AbstractExporter.defaultType)),
  EDIT_BINDER(Phrases.modifyIndefinite(AbstractExporter.defaultType)),
  EDIT_ENTITY(Phrases.modifyIndefinite(AbstractItemNode.defaultStyle)),
  ADD_ENTITY(Phrases.addPartitive(AbstractItemNode.defaultStyle)),
  IMPORT_FILE(Phrases.importIndefinite(FieldDefinitions.file)),
  EXPORT_FILE(Phrases.exportIndefinite(FieldDefinitions.file)),
  EXPORT_CSV(Phrases.exportIndefinite(Phrases.fromCodec(FileFormat.CSV))),
  IMPORT_BINDER(Phrases.importIndefinite(AbstractExporter.defaultType)),
  EXPORT_BINDER(Phrases.exportIndefinite(AbstractExporter.defaultType));
  
  private final Text delegate;
  private final Tier[] tiers;
  
  /**
   * The tiers parameter is varargs. The constants above pass none, so `this.tiers` is an empty
   * array, not null, and the loop in `resolve` runs zero times.
   */
  private Action(Text delegate, Tier ... tiers) {
    this.delegate = delegate;
    this.tiers = tiers;
  }
  
  /**
   * Disabled tiers are skipped, and each enabled tier replaces the previous result until one
   * succeeds. For example, with enabled tiers A (fails), B (succeeds) and C, B's result is
   * returned and C is never asked.
   */
  public final Result resolve(Context2 context) {
    Tier[] tiers = this.getTiers();
    Result result = null;
    for(Tier tier : tiers) {
      if(!tier.isEnabled(context)) {
        continue;
      }
      // The success check runs only on reaching the next enabled tier. So a failed result is
      // replaced by a later tier's result, and the last failure is returned if none succeeds.
      if(result != null && result.isSuccess()) {
        break;
      }
      result = tier.resolve(context, this);
    }
    // No enabled tier produced a result, including the empty-tier case, so the action is allowed.
    if(result == null) {
      return Result.SUCCESS;
    }
    return result;
  }
  
  protected Tier[] getTiers() {
    return this.tiers;
  }

  @Override
  public String render(Language language) {
    return this.delegate.render(language);
  }
  
}
