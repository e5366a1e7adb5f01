/*
 * Turns the rows of the binder's visible entities into contact entries, kept in one reusable list.
 * collectContacts rebuilds that list from scratch for each entity and each of its rows. It takes
 * the first birthday date that is set, sorts text fields by kind into the contact's keyword,
 * label, alias and owner slots, and joins the other summarized fields into a note. The toggles
 * from addContactToggles flip each entity's exclusion flag, and collectContacts then skips
 * excluded entities.
 */
package app.core.database.binder;

import app.backup.transfer.AbstractExporter;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityPredicate;
import app.favorite.FormElement;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.metadata.Metadata;
import app.text2.StringUtils;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Builds contacts out of the binder's records.
 */
public class BinderContacts {
    private final AbstractExporter binder;
    /**
     * Refilled by each collectContacts call; getContacts returns this same list rather than a
     * copy.
     */
    private final List<Metadata> contacts;

    public BinderContacts(AbstractExporter binder) {
        this.binder = binder;
        contacts = new ArrayList<>();
    }

    /**
     * Adds one toggle per visible entity; checked means the entity is not excluded from contacts.
     */
    public void addContactToggles(Context2 session, Step group) {
        for (Project entity : EntityManager.filterVisible(getBinder().getRegistry(), session)) {
            if (!entity.isVisibleTo(session)) {
                continue;
            }
            session.getUi().addToggle(group, entity, new BooleanHandler() {
                @Override
                public boolean getValue() {
                    return !entity.isExcludedFromContacts();
                }

                @Override
                public void setValue(boolean checked) {
                    entity.setExcludedFromContacts(!checked);
                }
            });
        }
    }

    /**
     * True as soon as one entity passes both visibility checks.
     */
    public boolean hasContactEntities(Context2 session) {
        for (Project entity : EntityManager.filterVisible(getBinder().getRegistry(), session)) {
            if (entity.isVisibleTo(session)) {
                return true;
            }
        }
        return false;
    }

    public void collectContacts(Context2 session) {
        contacts.clear();
        // Contact fields are the phone, SMS, e-mail and mailing-address text fields. Full-name
        // fields are not among them, so they can appear in the note and in the fallback title.
        EntityPredicate<FormElement> contactFields = new EntityPredicate<FormElement>() {
            @Override
            public boolean test(FormElement field) {
                FieldType format = formatOf(field);
                return format == FieldType.PHONE || format == FieldType.SMS || format == FieldType.EMAIL
                        || format == FieldType.MAILING_ADDRESS;
            }
        };
        for (Project entity : EntityManager.filterVisible(getBinder().getRegistry(), session)) {
            if (!entity.isVisibleTo(session) || entity.isExcludedFromContacts()) {
                continue;
            }
            // summary fields other than the contact fields go into the note
            List<FormElement> noteFields = new ArrayList<>();
            for (FormElement field : entity.getFormElements(session)) {
                if (field.isSummarized() && !contactFields.test(field)) {
                    noteFields.add(field);
                }
            }
            // Each row yields at most one contact.
            for (Element row : getBinder().copyElementPages(entity)) {
                Metadata contact = new Metadata();
                List<CalendarRecurrenceField> birthdays = new ArrayList<>();
                for (FormElement field : entity.getFormElements(session)) {
                    if (field.asPrimitive() instanceof CalendarRecurrenceField
                            && ((CalendarRecurrenceField) field.asPrimitive()).isBirthday()) {
                        birthdays.add((CalendarRecurrenceField) field.asPrimitive());
                    }
                }
                // The first birthday field with a date on this row supplies the created date and
                // marks the row as having data; later birthdays are ignored.
                Iterator iterator = birthdays.iterator();
                int hasData;
                while (true) {
                    if (!iterator.hasNext()) {
                        hasData = 0;
                        break;
                    }
                    Date date = ((CalendarRecurrenceField) iterator.next()).getValue(session, row);
                    if (date != null) {
                        contact.setCreated(date);
                        hasData = 1;
                        break;
                    }
                }
                for (FormElement field : entity.getFormElements(session)) {
                    // Non-text fields are skipped, which also keeps the switch below from
                    // receiving null.
                    if (formatOf(field) == null) {
                        continue;
                    }
                    String value = field.asPrimitive().getLabel(session, row);
                    if (isBlank(value)) {
                        continue;
                    }
                    int recognized;
                    // With a phone value, a blank e-mail and a full name, the phone becomes a
                    // keyword, the e-mail is skipped and the name becomes the owner. Only the
                    // first non-blank full name sets the owner. Each recognized value is also
                    // stored as a property, keyed by the value, whose text is the field's rendered
                    // name with its first letter capitalized.
                    switch (formatOf(field)) {
                        case PHONE:
                        case SMS:
                            contact.addKeyword(value);
                            recognized = 1;
                            break;
                        case EMAIL:
                            contact.addLabel(value);
                            recognized = 1;
                            break;
                        case MAILING_ADDRESS:
                            contact.addAlias(value);
                            recognized = 1;
                            break;
                        case FULL_NAME:
                            if (contact.getOwner() == null) {
                                contact.setOwner(value);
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
                    contact.putProperty(value, StringUtils.capitalizeFirst(field.render(session.getLanguage())));
                    hasData = 1;
                }
                // A row with neither a birthday nor a recognized value produces no contact.
                if (hasData != 0) {
                    if (contact.getOwner() == null) {
                        // Without a full-name field, the record title built without the contact
                        // fields is used; a blank title drops the contact.
                        String title = AbstractItemNode.renderToString(row, session, true, contactFields);
                        if (isBlank(title)) {
                            continue;
                        }
                        contact.setOwner(title);
                    }
                    // Non-blank note values are joined with newlines: values "Paris", blank and
                    // "Engineer" give "Paris\nEngineer". An empty note is left unset.
                    StringBuilder builder = new StringBuilder();
                    for (FormElement field : noteFields) {
                        String line = field.asPrimitive().getLabel(session, row);
                        if (isBlank(line)) {
                            continue;
                        }
                        if (builder.length() > 0) {
                            builder.append('\n');
                        }
                        builder.append(line);
                    }
                    String note = builder.toString();
                    if (!isBlank(note)) {
                        contact.setSource(note);
                    }
                    contacts.add(contact);
                }
            }
        }
    }

    protected AbstractExporter getBinder() {
        return binder;
    }

    public List<Metadata> getContacts() {
        return contacts;
    }

    /** The kind of a text field (phone, e-mail, full name ...); null for other fields. */
    private static FieldType formatOf(FormElement field) {
        return field.asPrimitive() instanceof TextItem ? ((TextItem) field.asPrimitive()).getFieldType() : null;
    }

    /**
     * Null, empty and whitespace-only text all count as blank.
     */
    private static boolean isBlank(String text) {
        return StringUtils.isNullOrEmpty(StringUtils.trimSafe(text));
    }
}
