package app.core.database.binder;

import app.core.database.entity.Entity;
import app.core.database.field.Field;
import app.calendar.DateField;
import app.core.database.field.property.StringFormat;
import app.core.database.field.string.StringField;
import app.core.database.record.DataRecord;
import app.core.database.record.DataRow;
import app.filter.FieldFilter;
import app.core.database.schema.FieldSelection;
import app.core.database.schema.Schema;
import app.core.Context2;
import app.core.framework.contact.Contact;
import app.core.framework.ui.action.ActionGroup;
import app.core.framework.ui.toggle.ToggleModel;
import app.core.util.IterableUtil;
import app.core.util.Strings;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Builds contacts out of the binder's records.
 */
public class BinderContacts {
    private final Binder binder;
    /**
     * The same list is reused; collectContacts clears and refills it, and getContacts returns it
     * directly.
     */
    private final List<Contact> contacts;

    public BinderContacts(Binder binder) {
        this.binder = binder;
        contacts = new ArrayList<>();
    }

    public void addContactToggles(Context2 session, ActionGroup group) {
        for (Entity entity : Schema.visibleEntities(getBinder().getSchema(), session)) {
            if (!entity.isVisibleTo(session)) {
                continue;
            }
            session.getUi().addToggle(group, Entity.labelOf(entity).text(), new ToggleModel() {
                @Override
                public boolean isChecked() {
                    // Checked means the entity is included, the inverse of its
                    // excluded-from-contacts flag.
                    return !entity.isExcludedFromContacts();
                }

                @Override
                public void setChecked(boolean checked) {
                    entity.setExcludedFromContacts(!checked);
                }
            });
        }
    }

    public boolean hasContactEntities(Context2 session) {
        // The exclusion flag is ignored here, so an entity whose contacts were all switched off
        // still counts.
        for (Entity entity : Schema.visibleEntities(getBinder().getSchema(), session)) {
            if (entity.isVisibleTo(session)) {
                return true;
            }
        }
        return false;
    }

    public void collectContacts(Context2 session) {
        // Clearing first makes each call replace the previous result rather than add to it.
        contacts.clear();
        Schema schema = getBinder().getSchema();
        // Phone, SMS, email and mailing address fields are what make a record a contact.
        FieldSelection contactFields = new FieldSelection(StringFormat.PHONE.fields(schema),
                StringFormat.SMS.fields(schema), StringFormat.EMAIL.fields(schema),
                StringFormat.MAILING_ADDRESS.fields(schema));
        for (Entity entity : Schema.visibleEntities(getBinder().getSchema(), session)) {
            if (!entity.isVisibleTo(session) || entity.isExcludedFromContacts()) {
                continue;
            }
            List summaryFields = new ArrayList<>();
            IterableUtil.addAll(summaryFields, entity.getSummaryFields(session));
            // summary fields other than the contact fields go into the note
            FieldSelection noteFields = new FieldSelection(contactFields, new FieldFilter() {
                @Override
                public boolean accepts(Field field) {
                    return summaryFields.contains(field);
                }
            });
            for (DataRow row : getBinder().getRecords(entity)) {
                Contact contact = new Contact();
                Iterator iterator = schema.dateFields().all().filter(new FieldFilter<DateField>() {
                    @Override
                    public boolean accepts(DateField field) {
                        return field.isBirthday();
                    }
                }).of(session, entity).iterator();
                // Set to 1 once any birthday or recognized string value is found; records without
                // one are skipped.
                int hasData;
                while (true) {
                    if (!iterator.hasNext()) {
                        hasData = 0;
                        break;
                    }
                    Date date = ((DateField) iterator.next()).getValue(session, row);
                    // Only the first birthday field with a value is used.
                    if (date != null) {
                        contact.setBirthday(date);
                        hasData = 1;
                        break;
                    }
                }
                for (StringField field : schema.stringFields().all().of(session, entity)) {
                    String value = field.getValue(session, row);
                    if (Strings.isBlank(value)) {
                        continue;
                    }
                    int recognized;
                    switch (field.getFormat()) {
                        case PHONE:
                        case SMS:
                            contact.addPhone(value);
                            recognized = 1;
                            break;
                        case EMAIL:
                            contact.addEmail(value);
                            recognized = 1;
                            break;
                        case MAILING_ADDRESS:
                            contact.addAddress(value);
                            recognized = 1;
                            break;
                        case FULL_NAME:
                            // The first full-name value wins; later full-name fields still label
                            // their value.
                            if (contact.getName() == null) {
                                contact.setName(value);
                            }
                            recognized = 1;
                            break;
                        default:
                            recognized = 0;
                            break;
                    }
                    if (recognized == 0) {
                        continue;
                    }
                    contact.setLabel(value, Strings.capitalize(field.getLabel(session.getLocale())));
                    hasData = 1;
                }
                // A record that has only fields of other formats produces no contact.
                if (hasData != 0) {
                    if (contact.getName() == null) {
                        // Without a full-name field, the record title built with the contact
                        // fields is used; a blank title drops the contact.
                        String title = DataRecord.titleOf(row, session, true, contactFields);
                        if (Strings.isBlank(title)) {
                            continue;
                        }
                        contact.setName(title);
                    }
                    StringBuilder builder = new StringBuilder();
                    // Note lines are joined with newlines, with none trailing; a blank note is
                    // left unset.
                    for (String line : DataRecord.detailLinesOf(row, session, noteFields)) {
                        if (builder.length() > 0) {
                            builder.append('\n');
                        }
                        builder.append(line);
                    }
                    String note = builder.toString();
                    if (!Strings.isBlank(note)) {
                        contact.setNote(note);
                    }
                    contacts.add(contact);
                }
            }
        }
    }

    protected Binder getBinder() {
        return binder;
    }

    public List<Contact> getContacts() {
        return contacts;
    }
}
