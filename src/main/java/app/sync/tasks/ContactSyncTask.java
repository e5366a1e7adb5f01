/*
 * Offers a step that fills each page's full-name field from device contact metadata, looked up by
 * the page's device-contact value. syncContacts counts the pages for the menu entry. When count is
 * false, it also stores the contact owner as the full name and spreads the contact's keywords,
 * labels and aliases over the phone, email and mailing-address fields. hasNewEntries, set in
 * isConfirmed from whether the metadata store is enabled, changes what is counted. isEnabled
 * requires a metadata store, an account that is not skipped, and a match between the
 * device-contact and full-name field filters.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.binder.FeatureCatalog;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.metadata.Metadata;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.ContactLabel;
import app.ui.labels.DeviceLabels;
import app.ui.labels.ModifyLabel;
import app.ui.labels.UpdateLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

import java.util.Iterator;

public class ContactSyncTask extends ConfirmStep {

  private final AbstractExporter exporter;
  /**
   * False until isConfirmed runs, so counts taken before then include every page with a device
   * value, without any metadata lookup.
   */
  private boolean hasNewEntries;

  public ContactSyncTask(Step parent, AbstractExporter exporter) {
    super(parent);
    this.exporter = exporter;
  }

  @Override
  public MenuNode getMenu() {
    return FeatureCatalog.versionItems;
  }

  @Override
  protected void onBeforeResolve(Context2 context) {
    context.getBuilder().markAndAddBold(UpdateLabel.INSTANCE);
  }

  @Override
  protected void collectItems(Context2 context, CommandList menu) {
    int count = syncContacts(context, true);
    // With metadata enabled, a zero count is still added as an entry; with it off, addIfNonZero
    // leaves a zero count out.
    if (count == 0 && hasNewEntries) {
      menu.add(Phrases.withCount(ModifyLabel.INSTANCE, count, AbstractItemNode.defaultStyle));
    } else {
      menu.addIfNonZero(ModifyLabel.INSTANCE, count, AbstractItemNode.defaultStyle);
    }
  }

  @Override
  protected boolean isConfirmed(Context2 context) {
    hasNewEntries = context.getMetadataStore().isMetadataEnabled();
    if (!hasNewEntries) {
      return false;
    }
    return true;
  }

  @Override
  protected void handleSelect(Context2 context) {
    syncContacts(context, false);
  }

  protected AbstractExporter getAccount() {
    return exporter;
  }

  protected EntityManager getDataSource() {
    return exporter.getRegistry();
  }

  protected int syncContacts(Context2 context, boolean count) {
    int countRef = 0;
    for (Project i : EntityManager.filterVisible(getAccount().getRegistry(), context)) {
      // A project is skipped when single yields null for either the device-contact or the
      // full-name field.
      TextItem device = CollectionUtils.single(FieldType.DEVICE_CONTACT.createItemFilter(getDataSource()).getEntities(context, i));
      if (device == null) {
        continue;
      }
      TextItem full = CollectionUtils.single(FieldType.FULL_NAME.createItemFilter(getDataSource()).getEntities(context, i));
      if (full == null) {
        continue;
      }
      for (Element o : getAccount().copyElementPages(i)) {
        if (full.isClosedToChanges(context, o)) {
          continue;
        }
        String value = device.getValue2(context, o);
        if (StringUtils.isNullOrEmpty(value)) {
          continue;
        }
        // Without metadata, each remaining page is counted, and in apply mode nothing is written
        // to it.
        if (!hasNewEntries) {
          countRef++;
          continue;
        }
        Metadata contact = context.getMetadataStore().findMetadata(value);
        // A page is left alone when no contact matches the value, when the contact has no owner,
        // or when the full name already equals that owner.
        if (contact == null
            || StringUtils.isNullOrEmpty(contact.getOwner())
            || StringUtils.equalsNullSafe(full.getValue2(context, o), contact.getOwner())) {
          continue;
        }
        countRef++;
        if (count) {
          continue;
        }
        full.storeValue(context, o, contact.getOwner());
        applyValues(context, o, contact.getKeywords(), FieldType.PHONE);
        applyValues(context, o, contact.getLabels(), FieldType.EMAIL);
        applyValues(context, o, contact.getAliases(), FieldType.MAILING_ADDRESS);
      }
    }
    return countRef;
  }

  /**
   * Pairs values with this field type's fields in order. Each value uses up one field even when
   * that field is skipped for being closed to changes or already filled. That value is not moved on to the
   * next field. Values beyond the last field are dropped.
   */
  protected void applyValues(Context2 context, Element o, Iterable<String> keywords, FieldType fieldType) {
    Project binder = AbstractItemNode.dataSourceOf(o);
    Iterator<TextItem> iterator = fieldType.createItemFilter(getDataSource()).getEntities(context, binder).iterator();
    for (String keyword : keywords) {
      if (!iterator.hasNext()) {
        continue;
      }
      TextItem next = iterator.next();
      // For values a, b and c with two fields where the first is filled, a is spent on the first
      // field, b is stored in the second, and c is dropped.
      if (next.isClosedToChanges(context, o) || next.hasValueFor(context, o)) {
        continue;
      }
      next.storeValue(context, o, keyword);
    }
  }

  @Override
  public boolean isEnabled(Context2 context) {
    if (context.getMetadataStore() == null) {
      return false;
    }
    if (getAccount() == null) {
      return false;
    }
    if (getAccount().shouldSkipProcessing(context)) {
      return false;
    }
    if (!FieldType.DEVICE_CONTACT.createItemFilter(getDataSource()).hasMatchWith(context, FieldType.FULL_NAME.createItemFilter(getDataSource()))) {
      return false;
    }
    return true;
  }

  @Override
  public IconCode computeState() {
    return Icon2.USER;
  }

  @Override
  protected Text computeCommand() {
    return Phrases.concat(DeviceLabels.INSTANCE, ContactLabel.INSTANCE);
  }

}
