package app.backup.transfer;

import app.barcode.PixelGrid;
import app.calendar.DateMath;
import app.core.Context2;
import app.core.Language;
import app.core.License;
import app.fields.FieldDefinitions;
import app.layout.handler.BooleanHandler;
import app.locale.account.User;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

import java.util.Calendar;
import java.util.Date;

/**
 * Settings of a binder, kept in the binder's metadata under a "configuration" node: name,
 * description, cover, flags, password, and the dates and day count the trial grading reads.
 * (Formerly written as BinderConfiguration against a table framework the program does not have.)
 */
public class ItemFieldBinder implements Persister {
    /**
     * The child of the metadata node holding the values; changing it makes readFrom miss the
     * stored configuration.
     */
    private static final String CONFIGURATION_KEY = "configuration";
    protected Context2 session;
    Date creationDate;
    Date lastUseDate;
    int useDaysCount;
    Date lastRebuildDate;
    final LocalizedText name = new LocalizedText();
    final LocalizedText description = new LocalizedText();
    boolean favorite;
    boolean translating;
    boolean tracking;
    boolean sharing;
    PixelGrid cover;
    boolean configurationHidden;
    boolean locked;
    String configurationPassword;
    boolean advancedMode;
    boolean noAndroidMenu;
    int version;
    int revision;
    // set while an update runs: changes are written once, by endUpdate
    private boolean updating;
    private boolean changed;
    private final AbstractExporter binder;

    public ItemFieldBinder(AbstractExporter binder) {
        this.binder = binder;
    }

    public boolean isSharingEnabled() {
        return sharing;
    }

    public boolean isTrackingEnabled() {
        return tracking;
    }

    public boolean isTranslatingEnabled() {
        return translating;
    }

    /** Rights are managed per user when user accesses are on. */
    public boolean isRightsEnabled() {
        return isSharingEnabled();
    }

    public boolean hasAdministrators() {
        return isSharingEnabled();
    }

    /** Changes tracking: the records' value history. */
    public boolean isEnabled() {
        return isTrackingEnabled();
    }

    public void setEnabled(boolean enabled) {
        tracking = enabled;
        changed();
    }

    /** The binder and its projects are left out of the Android menu (widget and shortcuts). */
    public boolean isNoAndroidMenu() {
        return noAndroidMenu;
    }

    public void setNoAndroidMenu(boolean noAndroidMenu) {
        this.noAndroidMenu = noAndroidMenu;
        changed();
    }

    /** Text fields in several languages: every language's cell is edited. */
    public boolean isLazyEdit() {
        return isTranslatingEnabled();
    }

    /** Translation items may convert between languages only when texts are kept in several. */
    public boolean getDefaults() {
        return isTranslatingEnabled();
    }

    public boolean getDefault() {
        return getDefaults();
    }

    /** New projects get a translated name field when texts are kept in several languages. */
    public boolean isLegacy() {
        return isTranslatingEnabled();
    }

    public boolean isAdvancedMode() {
        return advancedMode;
    }

    /** A locked binder is read only. */
    public boolean isReadOnly() {
        return isLocked();
    }

    public boolean isReadOnlyMode() {
        return isLocked();
    }

    public boolean isDisabled() {
        return isLocked();
    }

    public boolean isRestricted() {
        return isLocked();
    }

    /** Favourite binders come first in the binder list. */
    public boolean isSyncSupported() {
        return isFavorite();
    }

    public boolean isSettingsHidden() {
        return isConfigurationHidden();
    }

    /**
     * Starts an update with the context it runs in: changes are kept until endUpdate writes them.
     */
    public void beginUpdate(Context2 context) {
        setSession(context);
        updating = true;
    }

    /**
     * On the first opening the creation date is set and changes tracking starts on (the other
     * flags start unset); then today is counted as a day of use.
     */
    public void refresh() {
        if (creationDate == null) {
            creationDate = now();
            tracking = true;
            changed();
        }
        updateUseDaysCount();
    }

    public void endUpdate(Context2 context) {
        setSession(context);
        updating = false;
        if (changed) {
            changed = false;
            getBinder().initialize();
        }
    }

    /**
     * The configuration of a binder that came from elsewhere: favourite, last use and last
     * rebuild are dropped; the creation date and the days of use stay, and the next refresh
     * counts the days again from the creation date.
     */
    public void reset() {
        favorite = false;
        lastUseDate = null;
        lastRebuildDate = null;
        changed();
    }

    /** The licence of the context the binder was opened in; null before it is opened. */
    public License getLicense() {
        if (getSession() == null) {
            return null;
        }
        return getSession().getLicense();
    }

    /** Calendar days since the binder was created, the day of creation counting as the first. */
    public long getTrialDays() {
        if (creationDate == null) {
            return 0L;
        }
        Integer days = DateMath.daysBetween(creationDate, now());
        return Math.max(0, days.intValue()) + 1L;
    }

    /** The days on which the binder was used. */
    public long getDayCount() {
        return getUseDaysCount();
    }

    void setSession(Context2 session) {
        this.session = session;
    }

    public void setPassword(String password) {
        setConfigurationPassword(password);
    }

    public void setConfigurationPassword(String password) {
        configurationPassword = password;
        changed();
    }

    public void setLastRebuildDate(long time) {
        lastRebuildDate = new Date(time);
        changed();
    }

    public void setModified(long time) {
        setLastRebuildDate(time);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        changed();
    }

    public void setVersion(int version) {
        this.version = version;
        changed();
    }

    public void setRevision(int revision) {
        this.revision = revision;
        changed();
    }

    public void setTitle(Language language, Text title) {
        name.setFrom(language, title);
        changed();
    }

    public void setSequence(Language language, Text title) {
        setTitle(language, title);
    }

    public void setText(User user, Text title) {
        setTitle(user.getLanguage(), title);
    }

    /** The name entered when the binder is set up; an empty one leaves the name as it is. */
    public void configure(Language language, LocalizedText label) {
        if (label == null || label.isEmpty()) {
            return;
        }
        setTitle(language, label);
    }

    public void setHelpTip(Language language, Text tip) {
        description.setFrom(language, tip);
        changed();
    }

    /** Name and description, editable unless the binder is locked. */
    public void renderSummary(Context2 context, Step step) {
        context.getBuilder().addField(FieldDefinitions.name);
        if (isLocked()) {
            context.getBuilder().addLabel(name);
        } else {
            name.addTranslationItems(context, step, false, false);
        }
        context.getBuilder().addField(FieldDefinitions.description);
        if (isLocked()) {
            context.getBuilder().addLabel(description);
        } else {
            description.addTranslationItems(context, step, false, false);
        }
    }

    /** The locking toggles of the security page. */
    public void renderSecurity(Context2 context, Step step) {
        context.getBuilder().addToggle(step, Phrases.locked(FieldDefinitions.binder).toText(), new BooleanHandler() {
            @Override
            public boolean getValue() {
                return ItemFieldBinder.this.isLocked();
            }

            @Override
            public void setValue(boolean checked) {
                ItemFieldBinder.this.setLocked(checked);
            }
        });
        context.getBuilder().addToggle(step, Phrases.hidden(FieldDefinitions.configuration).toText(), new BooleanHandler() {
            @Override
            public boolean getValue() {
                return ItemFieldBinder.this.isConfigurationHidden();
            }

            @Override
            public void setValue(boolean checked) {
                configurationHidden = checked;
                changed();
            }
        });
    }

    public void renderShortcuts(Context2 context, Step step) {
        context.getBuilder().addToggle(step, FieldDefinitions.favorite, new BooleanHandler() {
            @Override
            public boolean getValue() {
                return ItemFieldBinder.this.isFavorite();
            }

            @Override
            public void setValue(boolean checked) {
                favorite = checked;
                changed();
            }
        });
    }

    /** The user accesses toggle of the rights page. */
    public void addTo(Context2 context, Step step) {
        context.getBuilder().addToggle(step, new LocalizedText("user accesses", "acc\u00e8s des utilisateurs"), new BooleanHandler() {
            @Override
            public boolean getValue() {
                return ItemFieldBinder.this.isSharingEnabled();
            }

            @Override
            public void setValue(boolean checked) {
                sharing = checked;
                changed();
            }
        });
    }

    public void addBefore(Context2 context, Step step) {
        context.getBuilder().addToggle(step, new LocalizedText("text fields in several languages", "champs texte en plusieurs langues"), new BooleanHandler() {
            @Override
            public boolean getValue() {
                return ItemFieldBinder.this.isTranslatingEnabled();
            }

            @Override
            public void setValue(boolean checked) {
                translating = checked;
                changed();
            }
        });
        context.getBuilder().addToggle(step, new LocalizedText("changes tracking", "suivi des modifications"), new BooleanHandler() {
            @Override
            public boolean getValue() {
                return ItemFieldBinder.this.isTrackingEnabled();
            }

            @Override
            public void setValue(boolean checked) {
                ItemFieldBinder.this.setEnabled(checked);
            }
        });
    }

    public void addAfter(Context2 context, Step step) {
        context.getBuilder().addToggle(step, new LocalizedText("advanced mode", "mode avanc\u00e9"), new BooleanHandler() {
            @Override
            public boolean getValue() {
                return ItemFieldBinder.this.isAdvancedMode();
            }

            @Override
            public void setValue(boolean checked) {
                advancedMode = checked;
                changed();
            }
        });
    }

    public AbstractExporter getBinder() {
        return binder;
    }

    public String getConfigurationPassword() {
        return configurationPassword;
    }

    public String getPassword() {
        return getConfigurationPassword();
    }

    public PixelGrid getCover() {
        return cover;
    }

    public PixelGrid getIcon() {
        return getCover();
    }

    public PixelGrid getStorage() {
        return getCover();
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getCreatedDate() {
        return getCreationDate();
    }

    public LocalizedText getDescription() {
        return description;
    }

    public LocalizedText getDisplayLabel() {
        return getDescription();
    }

    /**
     * Returns 0 when no rebuild date has been stored.
     */
    public long getLastRebuildDate() {
        Date date = lastRebuildDate;
        if (date == null) {
            return 0L;
        }
        return date.getTime();
    }

    public long getLastRebuildMillis() {
        return getLastRebuildDate();
    }

    /**
     * The date the binder's records were last rebuilt, else its creation date: copies of one
     * binder share it until one of them is rebuilt.
     */
    public Date getModified() {
        if (lastRebuildDate == null) {
            return creationDate;
        }
        return lastRebuildDate;
    }

    public int getVersion() {
        return version;
    }

    public int getRevision() {
        return revision;
    }

    public LocalizedText getName() {
        return name;
    }

    public LocalizedText getNameText() {
        return getName();
    }

    public LocalizedText getTitle() {
        return getName();
    }

    protected Context2 getSession() {
        return session;
    }

    public int getUseDaysCount() {
        return useDaysCount;
    }

    /**
     * Counts today as a day of use if it was not counted yet and returns the day count.
     */
    public long updateUseDaysCount() {
        Date now = now();
        Date lastUse = lastUseDate;
        if (lastUse == null) {
            // On first use the count starts at the whole days since creation plus one: if
            // daysBetween gives 3, the count becomes 4.
            Integer between = DateMath.daysBetween(getCreationDate(), now);
            int days = (between == null ? 0 : Math.max(0, between.intValue())) + 1;
            lastUseDate = now;
            useDaysCount = Math.max(useDaysCount, days);
            changed();
            return useDaysCount;
        }
        long count = getUseDaysCount();
        // Days are compared by calendar day, not by elapsed hours, so two uses on the same
        // calendar day count once.
        if (sameDay(lastUse, now)) {
            return count;
        }
        lastUseDate = now;
        // Only one day is added however many days passed since the last use. For example, a count
        // of 5 with a last use three days ago becomes 6.
        long updated = count + 1L;
        useDaysCount = (int) updated;
        changed();
        return updated;
    }

    public boolean isConfigurationHidden() {
        return configurationHidden;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public void readFrom(ValueReader reader) {
        ConfigNode node = reader.getChild(CONFIGURATION_KEY);
        if (node == null) {
            return;
        }
        creationDate = node.getDate("creationDate");
        lastUseDate = node.getDate("lastUseDate");
        useDaysCount = node.getInt("useDaysCount");
        lastRebuildDate = node.getDate("lastRebuildDate");
        name.readFrom(node.getChild("name"));
        description.readFrom(node.getChild("description"));
        favorite = node.getFlag("favorite");
        translating = node.getFlag("translating");
        tracking = node.getFlag("tracking");
        sharing = node.getFlag("sharing");
        configurationHidden = node.getFlag("configurationHidden");
        locked = node.getFlag("locked");
        advancedMode = node.getFlag("advancedMode");
        noAndroidMenu = node.getFlag("noAndroidMenu");
        configurationPassword = node.getString("password");
        version = node.getInt("version");
        revision = node.getInt("revision");
        ConfigNode coverNode = node.getChild("cover");
        cover = coverNode == null ? null : PixelGrid.fromNode(coverNode);
    }

    @Override
    public void writeTo(ValueWriter writer, boolean minimal) {
        ConfigNode node = writer.addChild(CONFIGURATION_KEY);
        node.setDate("creationDate", creationDate);
        node.setDate("lastUseDate", lastUseDate);
        node.setInteger("useDaysCount", useDaysCount);
        node.setDate("lastRebuildDate", lastRebuildDate);
        name.writeTo(node.addChild("name"), minimal);
        description.writeTo(node.addChild("description"), minimal);
        node.setBoolean("favorite", favorite);
        node.setBoolean("translating", translating);
        node.setBoolean("tracking", tracking);
        node.setBoolean("sharing", sharing);
        node.setBoolean("configurationHidden", configurationHidden);
        node.setBoolean("locked", locked);
        node.setBoolean("advancedMode", advancedMode);
        node.setBoolean("noAndroidMenu", noAndroidMenu);
        node.setString("password", configurationPassword);
        node.setInteger("version", version);
        node.setInteger("revision", revision);
        if (cover != null) {
            PixelGrid.saveTo(node.addChild("cover"), cover, cover.hasAlpha());
        }
    }

    /** Writes the binder's metadata, or leaves it to endUpdate while an update runs. */
    private void changed() {
        if (updating) {
            changed = true;
            return;
        }
        getBinder().initialize();
    }

    private Date now() {
        if (getSession() != null) {
            return getSession().getClock().now();
        }
        return new Date();
    }

    private static boolean sameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
