/*
 * Renders the settings page of an exporter's binder and the sub-pages reached from it. A
 * configured password gates everything: until the entered text matches it exactly, only the
 * password field and, after a wrong entry, an error are shown. Past the gate the page shows the
 * configuration summary, the projects the user may edit, and, when processing is not skipped and
 * at least one such project exists, pages for folders, permissions, security, undo, shortcuts and
 * watermark settings. Most branches ask the exporter's shouldSkipProcessing again, and beforeStep
 * runs the exporter's initialize and finishProcessing before a step only when that call is false.
 * A menu with an optional PDF agenda and undo rights always ends the page.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.backup.transfer.GraphLayout;
import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.ActionKind;
import app.editor.rules.Project;
import app.editor.tools.AddOperation;
import app.editor.tools.ElementEditOperation;
import app.entities.EntityManager;
import app.report.labels.AgendaView;
import app.fields.FieldDefinitions;
import h.b.d.io.FileFormat;
import app.layout.handler.StringHandler;
import app.locale.account.UserDefaults;
import h.b.d.ordering.OrderedView;
import h.b.d.ordering.SortSpec;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.PaletteColor;
import app.rights.undo.PasswordAction;
import app.rights.undo.UndoRightsAction;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.InvalidLabel;
import app.ui.labels.OrganizeDataLabel;
import app.ui.labels.PasswordText;
import app.ui.labels.RequiredText;
import app.ui.labels.SecurityLabel;
import app.ui.labels.SettingsLabel;
import app.ui.labels.UnlockText;
import ui.layout.step.ChainStep;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

public class SettingsAction extends WrappedStep {

    /**
     * Passed to the menu list at the end of the page.
     */
    public static final Marker lockSignal = Step.createMarker();
    /**
     * Passed to the sorted project list shown when there are two or more projects.
     */
    public static final Marker unlockSignal = Step.createMarker();
    private final AbstractExporter exporter;
    /**
     * The password as entered, held only by this step. It is compared with the configured one
     * exactly, letter case included.
     */
    private String password;
    /**
     * Makes refreshChangedItems run only on the first render of this step instance.
     */
    private boolean initialized;

    public SettingsAction(Step parent, AbstractExporter exporter) {
        super(parent);
        this.exporter = exporter;
    }

    /**
     * Keeps accessible projects that are listed, not in the exporter's filters and not archived,
     * in registry order.
     */
    public static Iterable<Project> listProjects(AbstractExporter exporter, Context2 context) {
        final List<Project> result = new ArrayList<>();
        for (Project project : EntityManager.filterAccessible(exporter.getRegistry(), context)) {
            if (!project.isListed()) {
                continue;
            }
            if (exporter.getFilters().containsEntity(project)) {
                continue;
            }
            if (project.isArchived()) {
                continue;
            }
            result.add(project);
        }
        return result;
    }

    @Override
    protected void beforeStep(Context2 context) {
        // When processing is skipped nothing is prepared; otherwise initialize runs before
        // finishProcessing.
        if (getExporter().shouldSkipProcessing(context)) {
            return;
        }
        getExporter().initialize();
        getExporter().finishProcessing(context);
    }

    @Override
    protected void renderBody(Context2 context) {
        // A configured password has to be entered before the settings are shown
        if (!StringUtils.isNullOrEmpty(getExporter().getConfiguration().getPassword())
                && !StringUtils.equalsNullSafe(password, getExporter().getConfiguration().getPassword())) {
            context.layout().addHeading(PasswordText.INSTANCE);
            // The error shows only once something has been typed, so a null or empty entry shows
            // just the heading and the field.
            if (!StringUtils.isNullOrEmpty(password) && !StringUtils.equalsNullSafe(password, getExporter().getConfiguration().getPassword())) {
                context.layout().addMessage(Severity.ERROR, InvalidLabel.INSTANCE);
            }
            // The field reads and writes the password field directly; getValue returns the same
            // text as getText.
            context.layout().addTextField(new StringHandler() {
                @Override
                public String getText() {
                    return password;
                }

                @Override
                public void setValue(String value) {
                    password = value;
                }

                @Override
                public String getValue() {
                    return getText();
                }
            });
            // Nothing else renders until the entered password matches.
            return;
        }
        getExporter().getConfiguration().renderSummary(context, this);
        // The unlock button appears only when processing is skipped and the configuration is
        // locked; pressing it clears the lock.
        if (getExporter().shouldSkipProcessing(context)) {
            if (getExporter().getConfiguration().isLocked()) {
                context.layout().addSeparator().addButton(new ChainStep(this) {
                    @Override
                    protected void perform(Context2 context) {
                        getExporter().getConfiguration().setLocked(false);
                    }

                    @Override
                    public IconCode getIconCode() {
                        return Icon2.UNLOCK;
                    }

                    @Override
                    protected Text computeCommand() {
                        return UnlockText.INSTANCE;
                    }
                });
            }
        }
        if (!initialized) {
            initialized = true;
            getEntityManager().refreshChangedItems();
        }
        final List<Project> projects = new ArrayList<>();
        // Only projects that are not removed and that the user may edit by type are shown.
        for (Project project : EntityManager.filterNotRemoved(getEntityManager())) {
            if (!project.isAllowed(context, ActionKind.EDIT_TYPE, null)) {
                continue;
            }
            projects.add(project);
        }
        // The graph appears only with two or more projects, and gets no task factory when
        // processing is skipped, so no edit task is created from it.
        if (projects.size() > 1) {
            context.layout().addSeparator();
            GraphLayout.buildGraph(context, true, getEntityManager(), null, null, getExporter().shouldSkipProcessing(context) ? null : new TaskFactory() {
                @Override
                public Step createTask(Project project) {
                    return new ElementEditOperation(SettingsAction.this, project, true);
                }
            });
        }
        if (getExporter().shouldSkipProcessing(context)) {
            // With processing skipped, each project is rendered indented under a count title
            // without an edit entry.
            context.layout().addTitle(Phrases.countOfList(projects, Project.DESCRIPTOR));
            for (Project project : projects) {
                context.layout().indent();
                project.render(context);
            }
        } else {
            // With fewer than two projects only a count title is shown, plus an error when there
            // are none; with two or more, a sorted list with an add operation is shown.
            if (projects.size() < 2) {
                context.layout().addTitle(Phrases.countOfList(projects, Project.DESCRIPTOR));
                if (projects.isEmpty()) {
                    context.layout().addMessage(Severity.ERROR, RequiredText.INSTANCE);
                }
            } else {
                final OrderedView<Project> view = new OrderedView<Project>(getEntityManager().queryEntities(context), Project.DESCRIPTOR) {
                    @Override
                    protected void applyToItem(Context2 context, Project project) {
                        context.layout().addContent(project);
                    }
                };
                context.layout().addSeparator().addList(new ListStep(this, unlockSignal) {
                    @Override
                    protected void collectChildren(Step parent, Context2 context) {
                        addChild(view.wrap(parent, new SortSpec<Project>(Labels.ALPHABETICAL_ORDER, Icon2.SORT_ALPHA) {
                            @Override
                            public int compare(Project o1, Project o2) {
                                // Names are compared in the context language through the context
                                // collator and locale, so the order follows the user's locale
                                // rather than raw string order.
                                final String name1 = o1.getDisplayName(context.getLanguage());
                                final String name2 = o2.getDisplayName(context.getLanguage());
                                return context.getCollator().compare(context.getLocale(), name1, name2);
                            }
                        }));
                        addChild(new AddOperation(parent, getEntityManager()));
                    }

                    @Override
                    protected Text getHeader(Context2 context) {
                        return Project.DESCRIPTOR.getLabel();
                    }
                }).withCaption(Phrases.countOfList(projects, Project.DESCRIPTOR));
            }
            for (Project project : projects) {
                if (!getExporter().shouldSkipProcessing(context)) {
                    // Each project gets an edit entry with its model shown, followed by its
                    // rendering.
                    context.layout().addEntry(new ElementEditOperation(this, project, true) {
                        @Override
                        protected boolean isModelHidden() {
                            return false;
                        }
                    });
                } else {
                    context.layout().indent();
                }
                project.render(context);
            }
            // An add operation is offered as footer action whenever processing is not skipped,
            // even with no projects.
            context.layout().addFooterAction(new AddOperation(this, getEntityManager()));
        }
        // Every following page and control depends on this flag.
        final boolean processed = !getExporter().shouldSkipProcessing(context) && !projects.isEmpty();
        if (processed) {
            context.layout().addSection();
            context.layout().addPage(new FolderPageAction(this, getExporter()));
            // A spacer follows the folder page when no listed project remains and the exporter's
            // filters are not empty.
            if (CollectionUtils.isEmpty(listProjects(getExporter(), context)) && !getExporter().getFilters().isEmpty()) {
                context.layout().addSpacer();
            }
            context.layout().addPage(new PermissionAction(this, getExporter()));
        }
        if (processed) {
            // Security page: security settings, administrator names and store actions when
            // administrators exist, the account password masked, and the configured password shown
            // next to the project name editor.
            context.layout().addPage(new WrappedStep(this) {
                @Override
                protected void renderBody(Context2 context) {
                    getExporter().getConfiguration().renderSecurity(context, this);
                    if (getExporter().getConfiguration().hasAdministrators()) {
                        context.layout().addTitle(UserDefaults.adminNames);
                        getExporter().getStore().addActions(context, this);
                    }
                    context.layout().addTitle(FieldDefinitions.password.getLabel());
                    context.layout().addRow(new PasswordAction(this, context.getAccount()));
                    context.layout().addLabel(AbstractExporter.defaultType).withValue(StringUtils.mask(context.getAccount().getPassword()));
                    context.layout().addRow(new ProjectNameEditPage(this, getExporter().getConfiguration()));
                    context.layout().addLabel(SettingsLabel.instance).withValue(getExporter().getConfiguration().getPassword());
                }

                @Override
                public IconCode getIconCode() {
                    return Icon2.KEY;
                }

                @Override
                protected Text computeCommand() {
                    return SecurityLabel.INSTANCE;
                }
            });
            context.layout().addPage(getEntityManager().createUndoable(this));
        }
        // The shortcuts page needs a non-empty exporter name on top of the processed condition.
        if (processed && !getExporter().getName().isEmpty()) {
            context.layout().addPage(new WrappedStep(this) {
                @Override
                protected void renderBody(Context2 context) {
                    getExporter().getConfiguration().renderShortcuts(context, this);
                    context.layout().addSeparator().addPage(new AndroidSettings(this, getExporter()));
                    context.layout().addPage(new ChainStep(this) {
                        @Override
                        protected void perform(Context2 context) {
                            // Position of this binder among all binder files, as a fraction
                            int position = 0;
                            int count = 0;
                            // Binder file names are read from the app folder, and the position is
                            // that of the last name equal to this exporter's id.
                            for (String value : new BinderFileNames(context.getStorage().getAppFolder()).listBinderFiles()) {
                                if (getExporter().getId().equals(value)) {
                                    position = count;
                                }
                                count++;
                            }
                            // For binder files [a, b, c] and id b: position = 1 and count = 3, giving
                            // about 0.33. If the id is not found, position stays 0.
                            context.getShortcuts().create(getExporter(), getExporter().getId(), (float) position / (float) count);
                        }

                        @Override
                        public boolean isEnabled(Context2 context) {
                            // Shortcut creation needs a shortcut service that is supported and at
                            // least one project that is not removed.
                            if (context.getShortcuts() == null) {
                                return false;
                            }
                            if (!context.getShortcuts().isSupported()) {
                                return false;
                            }
                            return !CollectionUtils.isEmpty(EntityManager.filterNotRemoved(getEntityManager()));
                        }

                        @Override
                        public IconCode getIconCode() {
                            return Icon2.OPEN;
                        }

                        @Override
                        protected Text computeCommand() {
                            return new TextSequence(AddLabel.INSTANCE, FieldDefinitions.shortcut);
                        }
                    });
                }

                @Override
                public IconCode getIconCode() {
                    return FileFormat.GNBP.getCategory();
                }

                @Override
                protected Text computeCommand() {
                    return Phrases.combined(AbstractExporter.defaultType, FieldDefinitions.list).capitalize();
                }
            });
        }
        if (processed) {
            getExporter().getWatermarkSettings().addControls(context, this);
        }
        // With the data organizing feature off and no editable project, a note is shown below a
        // divider.
        if (!context.getFeatures().dataOrganizing().isEnabled() && projects.isEmpty()) {
            context.layout().addDivider();
            context.layout().indent().addNote(OrganizeDataLabel.INSTANCE);
        }
        context.layout().addMenu(new ListStep(this, lockSignal) {
            @Override
            protected void collectChildren(Step parent, Context2 context) {
                // The PDF agenda entry appears only when the PDF reports feature is enabled; the
                // undo rights entry is always added.
                if (context.getFeatures().pdfReports().isEnabled()) {
                    addChild(new AgendaView(parent, context.getStorage(), FileFormat.PDF, getExporter()));
                }
                addChild(new UndoRightsAction(parent, getEntityManager()));
            }
        });
    }

    protected AbstractExporter getExporter() {
        return exporter;
    }

    protected EntityManager getEntityManager() {
        // Projects are read from the exporter's registry.
        return exporter.getRegistry();
    }

    @Override
    public boolean isEnabled(Context2 context) {
        // Enabled while processing is not skipped, and also while the configuration is locked,
        // which keeps the unlock button reachable.
        return !getExporter().shouldSkipProcessing(context) || getExporter().getConfiguration().isLocked();
    }

    @Override
    public Diagnostic createHint(Context2 context) {
        final DiagnosticCollector logger = DiagnosticCollector.getInstance();
        // The exporter reports its findings into the collector, and the worst severity picks the
        // hint: an error instance, a warning instance, or null when neither occurs.
        getExporter().fill(context, logger);
        if (logger.worstSeverity() == Severity.ERROR) {
            return Diagnostic.errorInstance;
        }
        if (logger.worstSeverity() == Severity.WARNING) {
            return Diagnostic.warningInstance;
        }
        return null;
    }

    @Override
    public Object getKey() {
        // The exporter's configuration object serves as this step's key.
        return getExporter().getConfiguration();
    }

    @Override
    protected Text getHeader(Context2 context) {
        return SettingsLabel.instance;
    }

    @Override
    protected IconCode getIconCode() {
        return Icon2.SETTINGS;
    }

    @Override
    public Text computeCommand() {
        return SettingsLabel.instance;
    }

    @Override
    protected boolean needsRefresh() {
        return true;
    }

    @Override
    protected PaletteColor getThemeColor() {
        // Fully qualified because this class has the same simple name as the class holding the
        // color.
        return app.menu.SettingsAction.color;
    }
}
