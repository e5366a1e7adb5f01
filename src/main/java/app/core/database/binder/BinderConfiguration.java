/*
 * Keeps a binder's settings as a single record in a system table, and looks up each field of that
 * table by key, creating it only when absent. setUp must run first: it resolves the table and
 * every field reference. createConfigurationRecord then loads the existing record or, for a
 * signed-in user, creates one. Getters and setters read and write with the session given to
 * setSession, while the editor and toggle callbacks use the caller's session. Yes/no settings are
 * choice fields where option id 2 means yes and turning a flag off writes null; the locked flag is
 * cached in lockedCache between reads.
 */
package app.core.database.binder;

import app.core.database.access.PermissionProvider;
import app.core.database.entity.Entity;
import app.core.Permission;
import app.core.database.field.choice.ChoiceField;
import app.core.database.field.choice.ChoiceOption;
import app.core.database.field.date.DateField;
import app.core.database.field.image.ImageField;
import app.core.database.field.number.NumberField;
import app.core.database.field.property.DisplayMode;
import app.core.database.field.property.UniquenessPolicy;
import app.core.database.field.string.StringField;
import app.core.database.field.text.FieldText;
import app.core.database.field.text.TextField;
import app.core.database.field.text.TextFieldTexts;
import app.core.database.record.DataRecord;
import app.core.database.record.DataRow;
import app.core.database.schema.Schema;
import app.core.database.table.Table;
import app.core.framework.Accumulator;
import app.core.framework.DelegatedSession;
import app.core.Identifier;
import app.core.framework.Output;
import app.core.framework.Session;
import app.core.framework.completion.Suggestions;
import app.core.framework.completion.SuggestionsBuilder;
import app.core.framework.i18n.LocalizedText;
import app.core.framework.i18n.Terms;
import app.core.framework.media.Image;
import app.core.framework.text.Choices;
import app.core.framework.text.Decoration;
import app.text.phrase.Phrases;
import app.core.framework.text.Text;
import app.core.framework.text.assets.CommonDecorations;
import app.core.framework.text.assets.Markers;
import app.core.framework.time.Clock;
import app.calendar.DateMath;
import app.core.framework.time.Precision;
import app.core.framework.time.Timestamp;
import app.core.framework.ui.ActionKind;
import app.core.framework.ui.StandardActionKind;
import app.core.framework.ui.action.ActionGroup;
import app.core.framework.ui.action.MenuAction;
import app.core.framework.ui.action.Submenu;
import app.core.framework.ui.toggle.ToggleModel;
import app.locale.account.User;
import app.core.util.CollectionUtil;
import app.core.util.Strings;

import java.util.Date;
import java.util.Iterator;

/**
 * Settings of a binder, kept in a single record of a dedicated configuration table.
 */
public class BinderConfiguration {
    /**
     * Key of the configuration table; it is also passed as the first argument of every findField
     * lookup in this class.
     */
    private static final Identifier CONFIGURATION_KEY = new Identifier("binder_configuration");
    /**
     * Null until createConfigurationRecord finds or creates the row; apart from that method, only
     * isLocked and setNoAndroidMenu check it for null before use.
     */
    protected DataRecord record;
    /**
     * Set through setSession and used by the getters and setters; setUp also reads it to decide
     * whether to set up a cover field.
     */
    protected Session session;
    Table table;
    DateField creationDateField;
    DateField lastUseDateField;
    NumberField useDaysCountField;
    DateField lastRebuildDateField;
    TextField nameField;
    TextField descriptionField;
    ChoiceField favoriteField;
    TextField categoryField;
    ChoiceField translatingField;
    ChoiceField trackingField;
    ChoiceField sharingField;
    /**
     * Stays null when setUp ran without a session or on an environment without image support;
     * createConfigurationRecord, addCoverEditor and getCover each check for that.
     */
    ImageField coverField;
    ChoiceField configurationHiddenField;
    ChoiceField lockedField;
    StringField configurationPasswordField;
    ChoiceField lockingHiddenField;
    // cached value of the locked flag; null until read
    Boolean lockedCache;
    ChoiceField noAndroidMenuField;
    private final Binder binder;

    /**
     * Only stores the binder; no field reference is usable until setUp has run.
     */
    public BinderConfiguration(Binder binder) {
        this.binder = binder;
    }

    /**
     * Sharing, tracking and translating count as enabled only when option 2 of their flag field is
     * selected in the record.
     */
    public boolean isSharingEnabled() {
        return sharingField.isOptionSelected(getSession(), getRecord(), 2L);
    }

    public boolean isTrackingEnabled() {
        return trackingField.isOptionSelected(getSession(), getRecord(), 2L);
    }

    public boolean isTranslatingEnabled() {
        return translatingField.isOptionSelected(getSession(), getRecord(), 2L);
    }

    /**
     * Finds the configuration table and its fields, creating those that are missing.
     */
    public void setUp() {
        // Reuses the table found by key; otherwise it builds one labelled with the binder label
        // and gives it the same key, so that later setUp calls find it.
        Schema schema = getSchema();
        table = schema.findTable(CONFIGURATION_KEY, CONFIGURATION_KEY);
        if (table == null) {
            table = getSchema().createTable(CONFIGURATION_KEY, Binder.LABEL).build();
            table.identity().setKey(CONFIGURATION_KEY);
        }
        // Marked as system on every call, whether the table was found or just created.
        table.getEntity().setSystem(true);

        // Each field follows the same pattern: look it up by key, and only when it is absent
        // create it, key it, label it and attach it to the table. Labels, precisions and similar
        // settings therefore apply only to newly created fields, while permission providers are
        // set again on every call.
        nameField = (TextField) getSchema().findField(CONFIGURATION_KEY, new Identifier("name"));
        if (nameField == null) {
            nameField = getSchema().textFields().create();
            nameField.identity().setKey(new Identifier("name"));
            nameField.label().set(new LocalizedText(Phrases.attributeOf(Binder.LABEL, Terms.NAME)));
            nameField.setTable(table);
            nameField.setUniquenessPolicy(UniquenessPolicy.WARN);
        }
        // The provider adds VIEW_CONTENT whatever the session or row; EDIT_CONTENT on this field
        // is granted per user in createConfigurationRecord.
        nameField.setPermissionProvider(new PermissionProvider<Permission>() {
            @Override
            public void collect(Accumulator<Permission> permissions, Session requestSession, DataRow row) {
                permissions.add(Permission.VIEW_CONTENT);
            }
        });

        descriptionField = (TextField) getSchema().findField(CONFIGURATION_KEY, new Identifier("description"));
        if (descriptionField == null) {
            descriptionField = getSchema().textFields().create();
            descriptionField.identity().setKey(new Identifier("description"));
            descriptionField.label().set(Terms.DESCRIPTION);
            descriptionField.setTable(table);
        }
        descriptionField.setPermissionProvider(new PermissionProvider<Permission>() {
            @Override
            public void collect(Accumulator<Permission> permissions, Session requestSession, DataRow row) {
                permissions.add(Permission.VIEW_CONTENT);
            }
        });

        // One display mode shared by every flag field created below.
        DisplayMode displayMode = DisplayMode.FORM;
        favoriteField = createFlagField(new Identifier("favorite"), Terms.FAVORITE, displayMode);

        categoryField = (TextField) getSchema().findField(CONFIGURATION_KEY, new Identifier("category"));
        if (categoryField == null) {
            categoryField = getSchema().textFields().create();
            categoryField.identity().setKey(new Identifier("category"));
            categoryField.label().set(Terms.CATEGORY);
            categoryField.setTable(table);
        }
        // Unlike name and description, the category provider also adds EDIT_CONTENT for every
        // request.
        categoryField.setPermissionProvider(new PermissionProvider<Permission>() {
            @Override
            public void collect(Accumulator<Permission> permissions, Session requestSession, DataRow row) {
                permissions.add(Permission.VIEW_CONTENT);
                permissions.add(Permission.EDIT_CONTENT);
            }
        });

        // The cover field is looked up or created only when a session is already set and its
        // environment supports images, so calling setUp before setSession leaves coverField null.
        if (getSession() != null && getSession().getEnvironment().getCapabilities().isImageSupported()) {
            coverField = (ImageField) getSchema().findField(CONFIGURATION_KEY, new Identifier("cover"));
            if (coverField == null) {
                coverField = getSchema().imageFields().create();
                coverField.identity().setKey(new Identifier("cover"));
                coverField.label().set(Terms.COVER);
                coverField.enableCropping();
                coverField.setTable(table);
            }
            coverField.setPermissionProvider(new PermissionProvider<Permission>() {
                @Override
                public void collect(Accumulator<Permission> permissions, Session requestSession, DataRow row) {
                    permissions.add(Permission.VIEW_CONTENT);
                    permissions.add(Permission.EDIT_CONTENT);
                }
            });
        }

        // Stored to the millisecond but displayed by day, and read-only; it is written when
        // createConfigurationRecord creates the record, and updateUseDaysCount counts days from
        // it.
        creationDateField = (DateField) getSchema().findField(CONFIGURATION_KEY, new Identifier("creation_date"));
        if (creationDateField == null) {
            creationDateField = getSchema().dateFields().create();
            creationDateField.identity().setKey(new Identifier("creation_date"));
            creationDateField.label().set(new LocalizedText("creation date", "creation dates", "date de cr\u00e9ation",
                    "dates de cr\u00e9ation", LocalizedText.Gender.FEMININE));
            creationDateField.setDisplayPrecision(Precision.DAY);
            creationDateField.setStoragePrecision(Precision.MILLISECOND);
            creationDateField.setReadOnly();
            creationDateField.setTable(table);
        }

        lastUseDateField = (DateField) getSchema().findField(CONFIGURATION_KEY, new Identifier("last_use_date"));
        if (lastUseDateField == null) {
            lastUseDateField = getSchema().dateFields().create();
            lastUseDateField.identity().setKey(new Identifier("last_use_date"));
            lastUseDateField.label().set(new LocalizedText("last use date", "last use dates",
                    "date de derni\u00e8re utilisation", "dates de derni\u00e8re utilisation",
                    LocalizedText.Gender.FEMININE));
            // Day precision matches the day-by-day comparison made in updateUseDaysCount.
            lastUseDateField.setPrecision(Precision.DAY);
            lastUseDateField.setHidden();
            lastUseDateField.setTable(table);
        }

        // A whole-number count with zero decimals, held as a double; getUseDaysCount truncates it
        // back to an int.
        useDaysCountField = (NumberField) getSchema().findField(CONFIGURATION_KEY, new Identifier("use_days_count"));
        if (useDaysCountField == null) {
            useDaysCountField = getSchema().numberFields().create();
            useDaysCountField.identity().setKey(new Identifier("use_days_count"));
            useDaysCountField.label().set(new LocalizedText("use days count", "use days counts",
                    "nombre de jours d'utilisation", "nombres de jours d'utilisation",
                    LocalizedText.Gender.MASCULINE));
            useDaysCountField.setDecimals(0);
            useDaysCountField.setHidden();
            useDaysCountField.setTable(table);
        }

        // These flags go through createFlagField, which finds or creates a no/yes field and
        // attaches a view-only permission provider.
        translatingField = createFlagField(new Identifier("translating"),
                new LocalizedText("text fields in several languages", "champs texte en plusieurs langues",
                        LocalizedText.Gender.FEMININE), displayMode);
        trackingField = createFlagField(new Identifier("tracking"),
                new LocalizedText("changes tracking", "suivi des modifications", LocalizedText.Gender.MASCULINE),
                displayMode);
        sharingField = createFlagField(new Identifier("sharing"),
                new LocalizedText("user accesses", "acc\u00e8s des utilisateurs", LocalizedText.Gender.MASCULINE),
                displayMode);
        configurationHiddenField = createFlagField(new Identifier("configurationhidden"),
                new LocalizedText(Phrases.hiddenOf(Terms.CONFIGURATION)), displayMode);
        lockedField = createFlagField(new Identifier("locked"), new LocalizedText(Phrases.lockedOf(Binder.LABEL)),
                displayMode);
        lockingHiddenField = createFlagField(new Identifier("lockinghidden"),
                new LocalizedText(Phrases.hiddenOf(Terms.LOCKING)), displayMode);

        // Hidden string field; a non-blank value makes isConfigurationProtected return true.
        configurationPasswordField = (StringField) getSchema().findField(CONFIGURATION_KEY,
                new Identifier("configuration_password"));
        if (configurationPasswordField == null) {
            configurationPasswordField = getSchema().stringFields().create();
            configurationPasswordField.identity().setKey(new Identifier("configuration_password"));
            configurationPasswordField.label().set(new LocalizedText(Terms.PASSWORD));
            configurationPasswordField.setHidden();
            configurationPasswordField.setTable(table);
        }

        // Kept to the millisecond; getLastRebuildDate turns it back into epoch milliseconds, or 0
        // when unset.
        lastRebuildDateField = (DateField) getSchema().findField(CONFIGURATION_KEY, new Identifier("last_rebuild_date"));
        if (lastRebuildDateField == null) {
            lastRebuildDateField = getSchema().dateFields().create();
            lastRebuildDateField.identity().setKey(new Identifier("last_rebuild_date"));
            lastRebuildDateField.label().set(new LocalizedText("last rebuild date", "last rebuild dates",
                    "date de derni\u00e8re reconstruction", "dates de derni\u00e8re reconstruction",
                    LocalizedText.Gender.FEMININE));
            lastRebuildDateField.setPrecision(Precision.MILLISECOND);
            lastRebuildDateField.setHidden();
            lastRebuildDateField.setTable(table);
        }

        noAndroidMenuField = createFlagField(new Identifier("no_android_menu"),
                new LocalizedText("no Android menu", "pas de menu Android", LocalizedText.Gender.MASCULINE),
                displayMode);
    }

    /**
     * Loads the configuration record, creating it when missing and a user is signed in.
     */
    public void createConfigurationRecord(Session currentSession) {
        // Requires setUp first, since table is read here. The first row of the table's entity, if
        // there is one, becomes the configuration record, and any further rows are ignored.
        Entity entity = table.getEntity();
        Iterator<DataRow> iterator = getBinder().getRecords(entity).iterator();
        if (iterator.hasNext()) {
            record = (DataRecord) iterator.next();
        }
        // A missing record is created only when a user is signed in; otherwise record stays null
        // and the accessors receive null.
        User user = currentSession.getUser();
        if (getRecord() == null && user != null) {
            // Grants and record creation run through a session that delegates to the current one
            // but uses the binder's system account.
            DelegatedSession systemSession = new DelegatedSession(currentSession,
                    getBinder().getSecurity().getSystemAccount());
            // The creating user gets EDIT_CONTENT on the text, flag, cover and password fields and
            // only VIEW_CONTENT on the creation date; the last-use, day-count and rebuild fields
            // get no grant.
            Permission edit = Permission.EDIT_CONTENT;
            nameField.grant(systemSession, user, edit);
            descriptionField.grant(systemSession, user, edit);
            favoriteField.grant(systemSession, user, edit);
            categoryField.grant(systemSession, user, edit);
            if (coverField != null) {
                coverField.grant(systemSession, user, edit);
            }
            creationDateField.grant(systemSession, user, Permission.VIEW_CONTENT);
            translatingField.grant(systemSession, user, edit);
            trackingField.grant(systemSession, user, edit);
            sharingField.grant(systemSession, user, edit);
            configurationHiddenField.grant(systemSession, user, edit);
            lockedField.grant(systemSession, user, edit);
            lockingHiddenField.grant(systemSession, user, edit);
            configurationPasswordField.grant(systemSession, user, edit);
            noAndroidMenuField.grant(systemSession, user, edit);
            DataRecord created = getBinder().createRecord(systemSession, table);
            // Uses the session clock's current time at millisecond precision, matching the field's
            // storage precision.
            Timestamp now = new Timestamp(currentSession.getClock().now(), Precision.MILLISECOND);
            creationDateField.setValue(systemSession, created, now);
            // record is assigned before the tracking write because that write takes its row from
            // getRecord().
            record = created;
            // A new record starts with the option at index 1 of the tracking field's option list
            // selected.
            trackingField.selectOption(systemSession, getRecord(),
                    ((ChoiceOption) trackingField.getOptions().get(1)).getId());
        }
    }

    public void resetUseDaysCount() {
        // Written as 0.0 because the count field holds doubles.
        useDaysCountField.setValue(getSession(), getRecord(), 0.0);
    }

    public void setConfigurationPassword(String password) {
        configurationPasswordField.setValue(getSession(), getRecord(), password);
    }

    public void renderDescription(Output output, Decoration decoration) {
        getDescription().render(output, decoration);
    }

    /**
     * Stored at millisecond precision, so getLastRebuildDate returns the same millisecond value.
     */
    public void setLastRebuildDate(long time) {
        lastRebuildDateField.setValue(getSession(), getRecord(), new Timestamp(time, Precision.MILLISECOND));
    }

    /**
     * Selecting option 2 locks and clearing the value unlocks. Either way lockedCache ends up
     * null, so the next isLocked call reads the field again.
     */
    public void setLocked(boolean locked) {
        if (locked) {
            lockedField.selectOption(getSession(), getRecord(), 2L);
        } else {
            lockedCache = Boolean.FALSE;
            lockedField.setValue(getSession(), getRecord(), null);
        }
        lockedCache = null;
    }

    public void renderName(Output output, Decoration decoration) {
        getName().render(output, decoration);
    }

    /**
     * Does nothing before a record exists; the session used here is the same field that getSession
     * returns.
     */
    public void setNoAndroidMenu(boolean noAndroidMenu) {
        if (getRecord() == null) {
            return;
        }
        if (noAndroidMenu) {
            noAndroidMenuField.selectOption(session, getRecord(), 2L);
        } else {
            noAndroidMenuField.setValue(session, getRecord(), null);
        }
    }

    /**
     * Package-private; must be called before any getter or setter here, and before setUp if a
     * cover field is wanted.
     */
    void setSession(Session session) {
        this.session = session;
    }

    /**
     * The write runs with the binder in batch-update mode, which is switched off right after it.
     */
    public void setUseDaysCount(int count) {
        getBinder().setBatchUpdate(true);
        useDaysCountField.setValue(getSession(), getRecord(), (double) count);
        getBinder().setBatchUpdate(false);
    }

    /**
     * No editor is added when there is no cover field.
     */
    public void addCoverEditor(Session currentSession, ActionGroup group) {
        if (coverField == null) {
            return;
        }
        getRecord().addEditor(currentSession, group, coverField, null, null, null, 0, null, false);
    }

    public void addDescriptionEditor(Session currentSession, ActionGroup group) {
        getRecord().addEditor(currentSession, group, descriptionField, null, null, null, 0, null, false);
    }

    /**
     * Favorite and category actions appear only for a binder that is not read-only for this
     * session and whose schema has members.
     */
    public void addFavoriteAndCategoryActions(Session currentSession, ActionGroup group) {
        if (!getBinder().isReadOnly(currentSession) && !CollectionUtil.isEmpty(Schema.getMembers(getSchema()))) {
            // The favorite toggle reads through isFavorite and writes with the caller's session:
            // option 2 when checked, null when unchecked.
            currentSession.getUi().compact().addToggle(group, Markers.FAVORITE, new ToggleModel() {
                @Override
                public boolean isChecked() {
                    return BinderConfiguration.this.isFavorite();
                }

                @Override
                public void setChecked(boolean checked) {
                    if (checked) {
                        BinderConfiguration configuration = BinderConfiguration.this;
                        configuration.favoriteField.selectOption(currentSession, configuration.getRecord(), 2L);
                    } else {
                        BinderConfiguration configuration = BinderConfiguration.this;
                        configuration.favoriteField.setValue(currentSession, configuration.getRecord(), null);
                    }
                }
            });
            getRecord().addEditor(currentSession, group, categoryField, null, null, null, 2, null, false);
            // submenu offering the binder's existing categories
            currentSession.getUi().addMenu(new Submenu(group) {
                @Override
                protected void perform(Session menuSession) {
                    // Lists the binder's categories as they are when the submenu is performed;
                    // picking one writes a copy of that category text into the category field.
                    for (Text category : BinderConfiguration.this.getBinder().getCategories()) {
                        menuSession.getUi().addMenuItem(new MenuAction(this) {
                            @Override
                            protected void perform(Session itemSession) {
                                BinderConfiguration configuration = BinderConfiguration.this;
                                configuration.categoryField.setValue(itemSession, configuration.getRecord(),
                                        new Text(category));
                            }
                        }, category);
                    }
                }

                @Override
                public boolean isAvailable(Session menuSession) {
                    // Offered only while this binder's own category is empty and the binder has at
                    // least one category to choose from.
                    if (!BinderConfiguration.this.getCategory().isEmpty()) {
                        return false;
                    }
                    return !CollectionUtil.isEmpty(BinderConfiguration.this.getBinder().getCategories());
                }

                @Override
                public Object getLabel() {
                    return Terms.CATEGORY;
                }

                @Override
                public ActionKind getKind() {
                    return StandardActionKind.ADD;
                }

                @Override
                protected Decoration getDecoration() {
                    return CommonDecorations.ADD;
                }
            });
        }
    }

    public void addNameEditor(Session currentSession, ActionGroup group) {
        // Suggestions are gathered from the binder and passed to the name editor when it is added.
        SuggestionsBuilder builder = SuggestionsBuilder.create();
        getBinder().collectNameSuggestions(currentSession, builder);
        Suggestions suggestions = builder.build();
        getRecord().addEditor(currentSession, group, nameField, null, null, suggestions, 0, null, false);
    }

    public void addTranslatingToggle(Session currentSession, ActionGroup group) {
        // Same checked/unchecked pattern as the favorite toggle, bound to translatingField.
        currentSession.getUi().addToggle(group, TextFieldTexts.TRANSLATING.text(), new ToggleModel() {
            @Override
            public boolean isChecked() {
                return BinderConfiguration.this.isTranslatingEnabled();
            }

            @Override
            public void setChecked(boolean checked) {
                if (checked) {
                    BinderConfiguration configuration = BinderConfiguration.this;
                    configuration.translatingField.selectOption(currentSession, configuration.getRecord(), 2L);
                } else {
                    BinderConfiguration configuration = BinderConfiguration.this;
                    configuration.translatingField.setValue(currentSession, configuration.getRecord(), null);
                }
            }
        });
    }

    /**
     * Finds or creates a no/yes choice field in the configuration table; option 2 is "yes".
     */
    protected ChoiceField createFlagField(Identifier key, LocalizedText label, DisplayMode displayMode) {
        // A field that is found keeps its stored label, options and display mode; only a new field
        // gets the label and mode passed here. The permission provider is replaced on every call.
        ChoiceField field = (ChoiceField) getSchema().findField(CONFIGURATION_KEY, key);
        if (field == null) {
            field = getSchema().choiceFields().create();
            field.identity().setKey(key);
            field.label().set(label);
            // The field's current option is labelled no and added, and then the current option is
            // labelled yes.
            ChoiceOption option = field.currentOption();
            option.setLabel(Choices.NO);
            field.addOption(option);
            field.currentOption().setLabel(Choices.YES);
            field.setDisplayMode(displayMode);
            field.setTable(table);
        }
        field.setPermissionProvider(new PermissionProvider<Permission>() {
            @Override
            public void collect(Accumulator<Permission> permissions, Session requestSession, DataRow row) {
                permissions.add(Permission.VIEW_CONTENT);
            }
        });
        return field;
    }

    public void addLockingToggles(Session currentSession, ActionGroup group) {
        // The locked toggle goes into the group's subgroup and goes through isLocked and
        // setLocked, so lockedCache is cleared whenever the flag changes.
        currentSession.getUi().addToggle(group.getSubgroup(), Phrases.lockedOf(Binder.LABEL).toText(),
                new ToggleModel() {
                    @Override
                    public boolean isChecked() {
                        return BinderConfiguration.this.isLocked();
                    }

                    @Override
                    public void setChecked(boolean checked) {
                        BinderConfiguration.this.setLocked(checked);
                    }
                });
        currentSession.getUi().addToggle(group, Phrases.hiddenOf(Terms.CONFIGURATION).toText(), new ToggleModel() {
            @Override
            public boolean isChecked() {
                return BinderConfiguration.this.isConfigurationHidden();
            }

            @Override
            public void setChecked(boolean checked) {
                if (checked) {
                    BinderConfiguration configuration = BinderConfiguration.this;
                    configuration.configurationHiddenField.selectOption(currentSession, configuration.getRecord(), 2L);
                } else {
                    BinderConfiguration configuration = BinderConfiguration.this;
                    configuration.configurationHiddenField.setValue(currentSession, configuration.getRecord(), null);
                }
                // Besides the record, the schema is also told the new hidden state.
                BinderConfiguration.this.getSchema().setConfigurationHidden(checked);
            }
        });
        currentSession.getUi().addToggle(group, Phrases.hiddenOf(Terms.LOCKING).toText(), new ToggleModel() {
            @Override
            public boolean isChecked() {
                return BinderConfiguration.this.isLockingHidden();
            }

            @Override
            public void setChecked(boolean checked) {
                if (checked) {
                    BinderConfiguration configuration = BinderConfiguration.this;
                    configuration.lockingHiddenField.selectOption(currentSession, configuration.getRecord(), 2L);
                } else {
                    BinderConfiguration configuration = BinderConfiguration.this;
                    configuration.lockingHiddenField.setValue(currentSession, configuration.getRecord(), null);
                }
            }
        });
    }

    public Binder getBinder() {
        return binder;
    }

    public Text getCategory() {
        // Wraps the raw value in a FieldText bound to this session, record and field.
        return new FieldText(categoryField.getValue(getSession(), getRecord()), getSession(), getRecord(),
                categoryField);
    }

    /**
     * Returns the raw stored string; isConfigurationProtected treats a blank value as no password.
     */
    public String getConfigurationPassword() {
        return configurationPasswordField.getValue(getSession(), getRecord());
    }

    public Image getCover() {
        ImageField field = coverField;
        if (field == null) {
            return null;
        }
        return (Image) field.getValue(getSession(), getRecord());
    }

    public Date getCreationDate() {
        return creationDateField.getValue(getSession(), getRecord());
    }

    public Text getDescription() {
        return new FieldText(descriptionField.getValue(getSession(), getRecord()), getSession(), getRecord(),
                descriptionField);
    }

    public DataRecord getRecord() {
        return record;
    }

    /**
     * Returns the epoch milliseconds of the last rebuild, or 0 when the field is unset.
     */
    public long getLastRebuildDate() {
        Date date = lastRebuildDateField.getValue(getSession(), getRecord());
        if (date == null) {
            return 0L;
        }
        return date.getTime();
    }

    protected Schema getSchema() {
        return binder.getSchema();
    }

    public Text getName() {
        return new FieldText(nameField.getValue(getSession(), getRecord()), getSession(), getRecord(), nameField);
    }

    protected Session getSession() {
        return session;
    }

    /**
     * A missing value counts as 0, and the stored double is truncated, so 4.0 gives 4.
     */
    public int getUseDaysCount() {
        Double count = useDaysCountField.getValue(getSession(), getRecord());
        if (count == null) {
            return 0;
        }
        return (int) count.doubleValue();
    }

    /**
     * Counts today as a day of use if it was not counted yet and returns the day count.
     */
    public long updateUseDaysCount() {
        // Returns 0 when either field is still unset, for example before setUp.
        if (lastUseDateField == null) {
            return 0L;
        }
        if (this.useDaysCountField == null) {
            return 0L;
        }
        // On the first call for a record, every day from creation to today is counted inclusively:
        // if daysBetween gives 3 for a record created three days ago, the count becomes 4. This
        // relies on the creation date being set.
        Date now = getSession().getClock().now();
        Date lastUse = lastUseDateField.getValue(getSession(), getRecord());
        if (lastUse == null) {
            double days = DateMath.daysBetween(getCreationDate(), now).intValue() + 1.0;
            getBinder().setBatchUpdate(true);
            lastUseDateField.setValue(getSession(), getRecord(), new Timestamp(now, Precision.DAY));
            this.useDaysCountField.setValue(getSession(), getRecord(), days);
            getBinder().setBatchUpdate(false);
            return (long) days;
        }
        long count = getUseDaysCount();
        Clock clock = getSession().getClock();
        Precision day = Precision.DAY;
        // Days are compared by the clock's day unit index rather than by elapsed hours, so a use
        // late one evening and another early the next morning count as two days.
        long lastUseDay = clock.unitIndex(lastUse, day);
        if (getSession().getClock().unitIndex(now, day) == lastUseDay) {
            return count;
        }
        // A new day adds exactly one, whatever the gap: a count of 4 last used three days ago
        // becomes 5, not 7. Both writes happen in batch-update mode.
        getBinder().setBatchUpdate(true);
        lastUseDateField.setValue(getSession(), getRecord(), new Timestamp(now, day));
        NumberField countField = this.useDaysCountField;
        Session currentSession = getSession();
        DataRecord currentRecord = getRecord();
        long updated = count + 1L;
        countField.setValue(currentSession, currentRecord, (double) updated);
        getBinder().setBatchUpdate(false);
        return updated;
    }

    public boolean isConfigurationHidden() {
        return configurationHiddenField.isOptionSelected(getSession(), getRecord(), 2L);
    }

    /**
     * The configuration is protected when a non-blank password is set or when it is hidden.
     */
    public boolean isConfigurationProtected() {
        if (!Strings.isBlank(getConfigurationPassword())) {
            return true;
        }
        if (isConfigurationHidden()) {
            return true;
        }
        return false;
    }

    public boolean isFavorite() {
        return favoriteField.isOptionSelected(getSession(), getRecord(), 2L);
    }

    /**
     * Caches the flag after the first read made with a record. With no record it returns false
     * without caching, so a later call with a record still reads the field.
     */
    public boolean isLocked() {
        Boolean locked = this.lockedCache;
        if (locked == null) {
            if (getRecord() == null) {
                return false;
            }
            return this.lockedCache = lockedField.isOptionSelected(getSession(), getRecord(), 2L);
        }
        return locked;
    }

    public boolean isLockingHidden() {
        return lockingHiddenField.isOptionSelected(getSession(), getRecord(), 2L);
    }

    public boolean isNoAndroidMenu() {
        return noAndroidMenuField.isOptionSelected(getSession(), getRecord(), 2L);
    }
}
