/*
 * Lists the kinds of value a text item can hold, each with a key, an optional description label
 * and a display name rendered per language. The enum is also a page marker. createItemFilter
 * builds an entity filter bound to one manager that keeps a form element only when its own text
 * item carries this exact constant, so callers can collect every item of one kind.
 */
package app.form.option;

import app.backup.transfer.AbstractExporter;
import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.favorite.FormElement;
import app.favorite.PageMarker;
import app.entities.EntityFilter;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.form.field.TextItem;
import app.text.phrase.LocalizedText;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.OpenLabel;

public enum FieldType implements Text, Coded,  PageMarker {
  NONE(new Identifier("none"),null, Phrases.NORMAL),
  WEB(new Identifier("web"),OpenLabel.INSTANCE, FieldDefinitions.webAddress),
  DOCUMENT(new Identifier("document"),OpenLabel.INSTANCE, AbstractExporter.fallbackLabel),
  FILE(new Identifier("file"),OpenLabel.INSTANCE, Phrases.combinedSwap(FieldDefinitions.file,FieldDefinitions.path).toText()),
  EMAIL(new Identifier("email"),null, FieldDefinitions.email),
  PHONE(new Identifier("phone"),null, FieldDefinitions.phone),
  SMS(new Identifier("sms"),null,FieldDefinitions.sms),
  /**
   * FULL_NAME and SEARCH carry literal English and French strings instead of a shared field
   * definition phrase.
   */
  FULL_NAME(new Identifier("full_name"),null, new LocalizedText(
      "full name","nom complet")),
  MAILING_ADDRESS(new Identifier("mailing"),null,FieldDefinitions.address),
  DEVICE_CONTACT(new Identifier("contact"),OpenLabel.INSTANCE, Phrases.combined(FieldDefinitions.device, FieldDefinitions.contact).toText()),
  SEARCH(new Identifier("search"),null,
      new LocalizedText("global search","recherche globale")),
  REFERENCE(new Identifier("reference"),OpenLabel.INSTANCE, Phrases.shared(FieldDefinitions.reference).toText()),
  BARCODE(new Identifier("barcode"),null,FieldDefinitions.barQrCode),
  /**
   * The key is the upper-case string IP, unlike the lower-case keys of every other constant, and
   * this is the only constant whose description is the ping label.
   */
  IP_ADDRESS(new Identifier("IP"),Labels.PING,FieldDefinitions.ipAddress),
  PASSWORD(new Identifier("password"),null,FieldDefinitions.password);


  private final Identifier label;

  /**
   * Null for most constants: only WEB, DOCUMENT, FILE, DEVICE_CONTACT and REFERENCE hold the open
   * label, and IP_ADDRESS the ping label, so getDescription can return null.
   */
  private final Text description;
  private final Text text;

  FieldType(Identifier label,Text description, Text text){
    this.label=label;
    this.description=description;
    this.text=text;
  }

  @Override
  public Identifier getKey(){
    return label;
  }

  // Matches the items whose field type is this one
  public final EntityFilter<TextItem > createItemFilter(EntityManager manager){
    return new EntityFilter<>(manager) {
      @Override
      public boolean test(FormElement favorite) {
        // Looks up the owning text item from the manager on every test call, so a filter created
        // once still sees later changes to an item's type.
        TextItem item=manager.getItems().findOwnNode(favorite);
        // Elements with no owning text item never match.
        if(item==null) {
          return false;
        }
        // Identity comparison works because enum constants are singletons; FieldType.this is the
        // constant on which createItemFilter was called.
        return item.getFieldType()==FieldType.this;
      }
    };
  }

  public Text getDescription(){
    return description;
  }

  @Override
  public String render(Language language) {
    return text.render(language);
  }


}
