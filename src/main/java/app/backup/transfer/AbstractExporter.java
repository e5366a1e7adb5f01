/*
 * Base of a binder model whose storage side comes from subclasses: pages per project, lookup by
 * id, the target writer, the data store, closing and deletion. Loading goes through
 * processDocumentMode. It decides locked or unlocked mode, initializes the store and writes
 * through finishProcessing. It also sets the failed, aborted and finished flags that
 * shouldSkipProcessing and isLocked read to block later writes. A day-count licence check feeds
 * export, locking and the menu. buildMenu renders the binder's screen: description, favorites,
 * project lists, category groups and a toolbar list holding the export entries. Two derived
 * caches, the page checks of hasNoPages and the projects already sorted, live until reset clears
 * them and bumps the revision.
 */
package app.backup.transfer;

import app.binder.FeatureCatalog;
import app.commands.Action;
import app.commands.ProDecorators;
import app.account.AccountModule;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.VisibleNodeFilter;
import app.editor.selection.BarcodeAction;
import app.editor.selection.EntityLinkAction;
import app.editor.selection.MenuMode;
import app.editor.selection.PageNode;
import app.editor.selection.PagedListScreen;
import app.editor.selection.SearchMenu;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.entities.EntityState;
import app.entities.LazyValue;
import app.entities.EntityCache;
import app.model.tree.ContainerNode;
import crypt.store.CryptVolume;
import app.export.GpxExport;
import app.export.IcsExport;
import app.export.ModelExporter;
import app.export.VcfExport;
import app.export.XmiSchemaExporter;
import app.report.labels.AgendaView;
import app.favorite.FormElement;
import app.calendar.edit.CalendarEditAction;
import app.enumeration.sort.ValueField;
import app.grid.cell.AbstractPrimitiveView;
import app.editor.entity.EntityType;
import app.editor.rules.EntityDefinition;
import app.editor.rules.Project;
import app.sort.RuleSorter;
import app.stats.spec.StatisticsSpec;
import app.chart.statistics.StatisticsSection;
import app.sync.diff.TripleCounter;
import app.sync.tasks.ApplyChangesAction;
import app.sync.tasks.AttachmentAction;
import app.sync.tasks.CacheCompactor;
import app.sync.tasks.CountedSelectionPage;
import app.sync.tasks.DataExportAction;
import app.sync.tasks.ExportBinderTask;
import app.sync.tasks.FileStatusAction;
import app.sync.tasks.ImportBinderTask;
import app.sync.tasks.InformationTask;
import app.sync.tasks.CopyTask;
import app.base.backup.transfer.tasks.ReloadAction;
import app.sync.tasks.SettingsAction;
import app.sync.tasks.SqliteSchemaExport;
import app.sync.tasks.TimelineLoader;
import app.sync.tasks.ZipUploadPage;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.FallbackUserProxy;
import app.core.Holder;
import app.core.InvalidColorException;
import app.core.Language;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.barcode.PixelGrid;
import h.b.d.io.FileFormat;
import app.ui.menu.MenuNode;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.labels.AlreadyUsedLabels;
import app.ui.labels.CalendarLabel;
import app.ui.labels.ContactLabel;
import app.ui.labels.EmptyLabel;
import app.ui.labels.GpsPositionText;
import app.ui.labels.LowMemoryLabel;
import app.ui.labels.SaveErrorText;
import app.ui.labels.ViewAllLabels;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.ThemeListener;
import ui.layout.step.ChainStep;
import ui.layout.step.Input;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.UploadStep;
import ui.layout.step.WrappedStep;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shared state and the ReportModel, Input, Text and ThemeListener behaviour are built here on the
 * abstract hooks below, so a subclass only supplies storage and lookup.
 */
public abstract class AbstractExporter implements ReportModel, Input, Text, ThemeListener {

    /**
     * The binder noun labels the shared menu node and is the fallback name in getDisplayName,
     * render and the reload label of the save-error entry.
     */
    public static final Noun defaultType = FieldDefinitions.binder;
    public static final Noun fallbackLabel = FieldDefinitions.document;

    /**
     * One static node shared by every instance; build fills it with the sync items from
     * FeatureCatalog, and the toolbar list in buildMenu returns it as its menu node.
     */
    public static final MenuNode sharedStep = new MenuNode(defaultType.getLabel()) {

        @Override
        protected void build() {
            FeatureCatalog.addSyncItems(this);
        }
    };

    /**
     * True while createElement sets up a node and while setEnabled(true) is on; the setEnabled doc
     * says values stored in that window stay out of the history.
     */
    private boolean inProgress;
    private boolean readOnly;
    /**
     * Set by abort and read by isStopped; once true, shouldSkipProcessing is true, so
     * finishProcessing no longer applies the target writer.
     */
    private boolean aborted;
    /**
     * Set by markFailed when processDocumentMode throws; it blocks further writes and makes
     * clearItemFlags return at once.
     */
    private boolean failed;

    /**
     * Cached answers of hasNoPages: this one for the visible-page mode, the next for raw mode.
     * Null means not yet computed, and reset sets both back to null.
     */
    private Boolean cachedResult;
    private Boolean cachedResultForced;
    protected String title;
    /**
     * Set only by markFinished at the end of processDocumentMode, and nothing in this class clears
     * it, so shouldSkipProcessing stays true from then on.
     */
    private boolean finished;
    private boolean passThrough;

    /**
     * Marker with which the toolbar list in buildMenu is created.
     */
    public final Marker root = Step.createMarker();

    private final ItemFieldBinder configuration = new ItemFieldBinder(this);
    private final AccountModule store = new AccountModule(this);
    private final EntityManager registry = new EntityManager(this);

    /**
     * Filled by addReservedNames and read by apply, which warns when the rendered binder name
     * matches one of them.
     */
    private final List<String> reservedNames = new ArrayList<String>();
    /**
     * Filled by addExtraKeys and handed out as is by getExtraKeys.
     */
    private final List<LocalizedText> extraKeys = new ArrayList<LocalizedText>();
    private final FileIndex fileIndex = new FileIndex();
    private final ReportList reportList = new ReportList(this);
    private final NoteList layout = new NoteList(this);
    private final CategoryList filters = new CategoryList(this);
    private final FavoriteSet pendingIds = new FavoriteSet(this);

    private final MarkupFormatter markupFormatter = new MarkupFormatter(this);
    private final WatermarkSettings styleSheet = new WatermarkSettings(this);

    /**
     * Counter behind nextSequence. It starts at 3 and is pre-incremented, so the first call
     * returns 4 and each later call one more.
     */
    private long sequence = 3;
    /**
     * Incremented by each reset and reported by getRevision, so a caller can tell that the cached
     * state was dropped.
     */
    private long revision;
    /**
     * Projects sorted by sortOnce since the last reset.
     */
    private final Set<Project> visited = new HashSet<Project>();

    protected AbstractExporter() {
    }

    private final void markFinished() {
        finished = true;
    }

    /**
     * True as soon as one report spec of the report list has any statistic; an empty report list
     * gives false. buildMenu shows the statistics toolbar action only when this holds and a
     * project is visible.
     */
    public boolean hasMarkedItems() {
        for (StatisticsSpec spec : getReportList().getReports()) {
            if (spec.hasAnyStatistic())
                return true;
        }

        return false;
    }

    /**
     * Unlike nextSequence this does not advance the counter; createElement stores its value as the
     * new node's position.
     */
    public long nextSequenceNumber() {
        return 0;
    }

    /**
     * The context argument is not used; values rise by one per call from the shared counter.
     */
    @Override
    public long nextSequence(Context2 context) {
        return ++sequence;
    }

    /**
     * Applied by finishProcessing after the entities are flushed, unless processing is skipped.
     */
    public abstract EntityCache getTargetWriter();

    /** The record volume of the binder's file. */
    public abstract CryptVolume getDataStore();

    /** Loads the projects' record lists once the definitions are read. */
    public abstract void onFinish();

    /** Writes the binder's metadata node. */
    public abstract void initialize();

    /**
     * Backs getElementById, which buildMenu uses to resolve favorite ids. A null answer there
     * removes the id from the favorites.
     */
    public abstract ContainerNode findById(long id);

    /**
     * Backs getLinkedId, which returns this answer unchanged.
     */
    public abstract Long getCentralId(Element node);

    @Override
    public Long getLinkedId(Element element) {
        return getCentralId(element);
    }

    @Override
    public Element getElementById(long id) {
        return findById(id);
    }

    /** Moves the sequence past a timestamp seen elsewhere. */
    public abstract void onTimestamp(long timestamp);

    public abstract String getTemplateName();

    /** The last sequence number handed out, or null before the counter is loaded. */
    public abstract Long getLimit();

    /**
     * Source of every page iteration here. getElementPages returns it as is, and copyElementPages
     * and getFilteredPages wrap it in a VisibleNodeFilter. The show-all list of wrapWithFilter and
     * the raw page check use it directly.
     */
    public abstract Iterable<Element> getPagesFor(Project p);

    /**
     * Construction only. createElement wraps it with the access grant, created state, position,
     * initialization and publish, while createElementDirect returns it without any of those steps.
     */
    protected abstract AbstractItemNode createElementImpl(Context2 context, EntityType type);

    /** Shuts the binder down and deletes its file. */
    public abstract void shutdownAndDelete(boolean useTrash);

    public String getSubtitle() {
        return null;
    }

    public Long getRemoteId() {
        return null;
    }

    public abstract void close();

    public boolean isFailed() {
        return failed;
    }

    /**
     * Renders the description and title at the top of the menu. A description with more than one
     * line goes into a group step holding the whole text, followed by its first line as plain
     * text. A single line is added directly. A description unset for the context's language adds
     * nothing. The header title is set only when the title is non-empty, and a separator always
     * follows.
     */
    public void applyOutputSettings(Context2 context, Step step) {
        LocalizedText description = getConfiguration().getDescription();

        if (!description.isUnset(context.getLanguage())) {
            String text = description.getText(context.getLanguage());

            if (StringUtils.countLines(text) > 1) {
                // Example: a three-line description yields one group that renders all three lines
                // when opened, then the first line alone as plain text in the menu itself.
                context.getSteps().addGroup(new WrappedStep(step) {

                    @Override
                    protected void renderBody(Context2 inner) {
                        inner.getSteps().addText(description);
                    }
                });

                context.getSteps().addPlainText(StringUtils.firstLine(text));
            } else {
                context.getSteps().addText(description);
            }
        }

        if (!StringUtils.isNullOrEmpty(getTitle())) {
            context.getSteps().getHeader().setText(getTitle());
        }

        context.getSteps().addSeparator();
    }

    /**
     * Stopped means aborted or custom handling. The base hasCustomHandling returns false, so here
     * it equals isAborted. Being stopped blocks clearItemFlags and processing, and buildMenu shows
     * the save-error entry.
     */
    public boolean isStopped() {
        if (isAborted())
            return true;

        if (hasCustomHandling())
            return true;

        return false;
    }

    public boolean isAborted() {
        return aborted;
    }

    /**
     * Returns true when no project that has targets has any pages. Projects without targets are
     * ignored, so a registry without such projects returns true. With raw set, all pages are
     * checked, otherwise only the visible ones.
     */
    protected boolean findsNoPages(Context2 context, boolean raw) {
        for (Project p : EntityManager.filterVisible(getRegistry(), context)) {
            if (CollectionUtils.isEmpty(p.getTargets(context))) {
                continue;
            }

            if (raw) {
                if (!CollectionUtils.isEmpty(getPagesFor(p))) {
                    return false;
                }
            } else {
                if (!CollectionUtils.isEmpty(copyElementPages(p))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The binder's own report after a write; ProjectModel shows its file's size there (the
     * information page calls it). Here it is the duplicate position check.
     */
    public void onAfterWrite(Context2 context) {
        checkPositions(context);
    }

    // Debug check: reports element positions that occur more than once.
    private void checkPositions(Context2 context) {
        // Runs only when the error reporter is enabled; otherwise the loaded positions are left
        // alone.
        if (!ErrorReporter.enabled)
            return;

        AbstractPrimitiveView positions = getRegistry().getLockField();
        Set<Long> seen = new HashSet<Long>();

        for (Project p : EntityManager.filterVisible(getRegistry(), context)) {
            for (Element element : copyElementPages(p)) {
                // Positions are read as Double and compared by their long value, so 2.3 and 2.8
                // both count as 2. Every further element whose value was seen before reports once
                // more; three equal positions give two reports.
                Double position = (Double) positions.readValue(context, element);

                if (position == null) {
                    continue;
                }

                long d = position.longValue();

                if (seen.contains(d)) {
                    ErrorReporter.report();
                } else {
                    seen.add(d);
                }

                // Each checked position is released from memory (as DeduplicateAction does); the
                // stored position stays.
                positions.clearValue(element);
            }
        }
    }

    /**
     * A project is skipped from the default menu view when it is not listed, is contained in the
     * category filters, or is hidden. buildMenu shows skippable projects only in the show-all view
     * and offers the view-all entry when at least one exists.
     */
    protected boolean isSkippable(Project p) {
        if (!p.isListed()) {
            return true;
        }

        if (getFilters().containsEntity(p)) {
            return true;
        }

        if (p.isHidden()) {
            return true;
        }

        return false;
    }

    public boolean isPassThrough(Context2 context) {
        return passThrough;
    }

    /**
     * Two-pass release of cached form values. For each bound form element, a value not accessed
     * since the last pass is reset, and an accessed one only has its accessed flag cleared. So a
     * value survives the first pass after its last access and is reset on the next pass without
     * access. Nothing happens once the binder failed or is stopped.
     */
    protected final void clearItemFlags() {
        if (isFailed() || isStopped()) {
            return;
        }

        // Only form elements that the registry reports as bound are visited; values of other form
        // elements keep their state.
        Set<FormElement> activeForms = new HashSet<FormElement>();
        getRegistry().collectBindings(activeForms);

        for (Project p : getRegistry().getProjects()) {
            for (FormElement f : p.getFormElements()) {
                if (activeForms.contains(f)) {
                    for (Element element : getElementPages(p)) {
                        final LazyValue state = element.findView(f);

                        // A page with no cached value for this form element has nothing to
                        // release.
                        if (state == null) {
                            continue;
                        }

                        if (!state.isAccessed()) {
                            state.reset();
                        } else {
                            state.setAccessed(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Export is refused when the configuration is locked or the unforced licence check is at
     * ERROR; WARNING and INFORMATION levels still allow it.
     */
    public final boolean canExport(Context2 c2) {
        if (getConfiguration().isLocked()) {
            return false;
        }

        return computeLicenseStatus(c2, false).getLevel() != Severity.ERROR;
    }

    /**
     * processDocumentMode aborts a locked load when this is false.
     */
    public boolean hasItems() {
        return !CollectionUtils.isEmpty(getRegistry().getProjects());
    }

    /**
     * One timestamp is drawn from the registry session and written to every page of every project,
     * so all pages share that value after the call.
     */
    public void applyTimestamp(Context2 context) {
        final long timestamp = getRegistry().getSession().nextSequence(context);

        for (Project p : getRegistry().getProjects()) {
            for (Element element : getElementPages(p)) {
                element.setTimestamp(timestamp, null);
            }
        }
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * The in-progress window covers the access grant, the created state, the position and the
     * node's own initialization, and it closes before publish. The grant records the context's
     * current user and clock time.
     */
    @Override
    public final AbstractItemNode createElement(Context2 context, EntityType type) {
        AbstractItemNode node = createElementImpl(context, type);
        setInProgress(true);
        node.getAccessGrant().setUser(context.getCurrentUser());
        node.getAccessGrant().setDate(context.getClock().getTime());
        getRegistry().setState(context, node, EntityState.CREATED);
        // The new node's position is nextSequenceNumber(), which is 0 unless a subclass overrides it.
        getRegistry().getLockField().storeValue(context, node, (double) nextSequenceNumber());
        node.initialize(context);
        setInProgress(false);
        node.publish();
        return node;
    }

    public void markFailed() {
        failed = true;
    }

    /**
     * Skips every setup step of createElement: no grant, state, position, initialization or
     * publish.
     */
    public final AbstractItemNode createElementDirect(Context2 context, EntityType type) {
        return createElementImpl(context, type);
    }

    public void processDocument(Context2 context) {
        processDocumentMode(context, false);
    }

    @Override
    public AccountModule getStore() {
        return store;
    }

    /**
     * Loads the document. Without the EDIT_BINDER permission the load is forced into locked mode.
     * Locked mode needs at least one project and only flushes entities. Unlocked mode writes
     * through finishProcessing under a fallback user proxy and then initializes the store entry.
     * Any throwable marks the binder failed and is rethrown. At the end the binder is marked
     * finished when locked or when the unforced licence check is at ERROR.
     */
    protected final void processDocumentMode(Context2 context, boolean locked) {
        if (!ProDecorators.isAllowed(context, Action.EDIT_BINDER)) {
            locked = true;
        }

        // beginUpdate pairs with endUpdate once the store and entities are ready; setHidden then
        // copies the settings-hidden flag into the registry.
        getConfiguration().beginUpdate(context);

        try {
            if (locked) {
                // A locked load of an empty registry is aborted and reported. The thrown exception
                // is caught below, which marks the binder failed before it propagates.
                if (!hasItems()) {
                    abort();
                    ErrorReporter.report();
                    throw new InvalidColorException();
                }
            }

            getStore().init();
            getConfiguration().refresh();

            if (!locked) {
                // finishProcessing runs before initEntry and flushes entities first. It skips the
                // target writer if the binder is already finished, failed or stopped, or if the
                // configuration is locked.
                finishProcessing(new FallbackUserProxy(context, getStore().getCurrent()));
                getStore().initEntry(context);
            } else {
                getRegistry().flushEntities();
            }
            getConfiguration().endUpdate(context);
            getRegistry().setHidden(getConfiguration().isSettingsHidden());
        } catch (final Throwable e) {
            markFailed();
            throw e;
        }

        // Finished makes later finishProcessing calls skip the target writer and makes isLocked
        // return true.
        if (locked) {
            markFinished();
        } else if (computeLicenseStatus(context, false).getLevel() == Severity.ERROR) {
            markFinished();
        }
    }

    /**
     * Each project is sorted at most once until reset clears the visited set.
     */
    public void sortOnce(Context2 context, Project p) {
        // Example: two calls with the same project between resets sort it once; after reset the
        // next call sorts it again.
        if (visited.contains(p))
            return;

        visited.add(p);
        new RuleSorter().sort(context, this, p);
    }

    public void processDocumentLocked(Context2 context) {
        processDocumentMode(context, true);
    }

    @Override
    public final Iterable<Element> getElementPages(Project p) {
        return getPagesFor(p);
    }

    /**
     * getFavorites and getPendingIds return the same set, so ids added through one are seen
     * through the other.
     */
    @Override
    public FavoriteSet getFavorites() {
        return pendingIds;
    }

    @Override
    public FavoriteSet getPendingIds() {
        return pendingIds;
    }

    /**
     * Flushing happens even when the write that follows is skipped.
     */
    public final void finishProcessing(Context2 context) {
        getRegistry().flushEntities();

        if (shouldSkipProcessing(context)) {
            return;
        }

        getTargetWriter().apply(context);
    }

    /**
     * Shared write gate: finishProcessing, isLocked, the apply-changes entry and the binder export
     * in buildMenu all consult it.
     */
    @Override
    public final boolean shouldSkipProcessing(Context2 c2) {
        if (finished)
            return true;

        if (isFailed())
            return true;

        if (isStopped())
            return true;

        if (getConfiguration().isLocked()) {
            return true;
        }

        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void abort() {
        aborted = true;
    }

    public String getTitle() {
        return title;
    }

    public void setReadOnly(boolean v) {
        readOnly = v;
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * With showAll, the list takes every record of the screen's source instead of the default
     * fetch.
     */
    public Step wrapWithFilter(Step s, final Project project, final boolean showAll) {
        // A list screen in MODIFY mode; only the item source and the leading link action differ
        // from the default.
        return new PagedListScreen(s, this, project, MenuMode.MODIFY) {

            @Override
            protected Iterable<Element> fetchItems(Context2 context) {
                if (!showAll) {
                    return super.fetchItems(context);
                }

                return getPagesFor(project);
            }

            @Override
            protected Step createLeadingAction() {
                return new EntityLinkAction(this, AbstractExporter.this, project) {

                    @Override
                    protected Step findAlternateAction(Context2 context) {
                        // For a single-link project the first collected element becomes the target
                        // directly. With nothing collected there is no alternate action, and a
                        // deleted first element falls back to the default one.
                        if (project.isSingleLink()) {
                            Element first = CollectionUtils.firstOrNull(getCollected());

                            if (first == null)
                                return null;

                            if (first.isDeleted())
                                return super.findAlternateAction(context);

                            addTarget(first);
                            return toStep();
                        }

                        return super.findAlternateAction(context);
                    }
                };
            }
        };
    }

    /**
     * Every event runs one pass of the two-pass release in clearItemFlags.
     */
    @Override
    public final void onEvent(Context2 context) {
        clearItemFlags();
    }

    @Override
    public WatermarkSettings getWatermarkSettings() {
        return styleSheet;
    }

    @Override
    public void reset(Context2 context) {
        // Bumps the revision and drops the state tied to it: the sorted projects and both cached
        // checks. The duplicate position check is onAfterWrite's, which a binder (ProjectModel)
        // replaces: run here it cleared every record's serial number.
        revision++;
        visited.clear();
        this.cachedResult = null;
        this.cachedResultForced = null;
    }

    public CategoryList getFilters() {
        return filters;
    }

    @Override
    public void fill(Context2 context, DiagnosticCollector collector) {
        apply(context, collector);

        if (CollectionUtils.isEmpty(EntityManager.filterNotRemoved(getRegistry()))) {
            collector.add(Diagnostic.of(Phrases.zeroCount(Project.TYPE_NAME), Severity.ERROR));
        }

        for (Project p : EntityManager.filterNotRemoved(getRegistry())) {
            p.validate(context, collector);
        }
    }

    @Override
    public FileIndex getFileIndex() {
        return fileIndex;
    }

    @Override
    public void setInProgress(boolean v) {
        inProgress = v;
    }

    /**
     * The enabled switch marks the same window as setInProgress: values stored while it is on
     * (an order value, see EntityManager.setLongValue) do not enter the history.
     */
    @Override
    public void setEnabled(boolean v) {
        // Delegates to setInProgress, so both switches share one flag and whichever is called last
        // wins.
        setInProgress(v);
    }

    protected Step createCacheCompactor(Step step) {
        return new CacheCompactor(step, this);
    }

    @Override
    public ReportList getReports() {
        return getReportList();
    }

    public ReportList getReportList() {
        return reportList;
    }

    @Override
    public ItemFieldBinder getConfiguration() {
        return configuration;
    }

    @Override
    public AgreementSource getType() {
        return defaultType;
    }

    public final void addExtraKeys(Iterable<LocalizedText> iterable) {
        CollectionUtils2.addAll(extraKeys, iterable);
    }

    @Override
    public final Progress computeLicenseStatus(Context2 c2, boolean p) {
        if (p) {
            if (c2.getFeatures().skipForcedLicenseCheck().isSet()) {
                return Progress.DEFAULT;
            }
        } else if (c2.getFeatures().skipLicenseCheck().isSet()) {
            return Progress.DEFAULT;
        }

        if (getConfiguration().getLicense() == null) {
            return Progress.DEFAULT;
        }

        long days = c2.getFeatures().useTrialDays().isSet() ? getConfiguration().getTrialDays() : getConfiguration()
                .getDayCount();

        final boolean information = c2.getFeatures().extendedGracePeriod().isSet();

        long maxDays = 14;
        long threshold = 0;
        long buffer;

        // With the extended grace period the error starts after 14 days, otherwise after 7.
        if (information) {
            buffer = 0;
            threshold = 7;
        } else {
            // Example in normal mode: 10 days gives buffer min(7, 4) = 4 and ERROR, since 10 ≥ 0 +
            // 7; 5 days gives buffer 7 and WARNING. In extended mode, 10 days gives WARNING with
            // buffer 0, and 14 days gives ERROR.
            buffer = Math.min(7, Math.max(0, 14 - days));
            maxDays = 7;
        }

        if (days >= threshold + 7) {
            return new Progress(Severity.ERROR, days, maxDays, buffer);
        }

        if (days >= 5) {
            return new Progress(Severity.WARNING, days, maxDays, buffer);
        }

        if (days >= 3) {
            return new Progress(Severity.INFORMATION, days, maxDays, buffer);
        }

        return Progress.DEFAULT;
    }

    /**
     * Each mode keeps its own cached answer. Both stay until reset clears them, so page
     * changes are not seen here before that.
     */
    @Override
    public boolean hasNoPages(Context2 context, boolean raw) {
        // Example: if a page is added after a first answer of true, later calls keep returning
        // true until reset, and the raw and visible answers are cached apart.
        if (raw) {
            if (cachedResultForced == null) {
                this.cachedResultForced = this.findsNoPages(context, raw);
            }

            return this.cachedResultForced;
        }

        if (cachedResult == null) {
            this.cachedResult = this.findsNoPages(context, raw);
        }

        return this.cachedResult;
    }

    /**
     * Editing is refused while processing is skipped or once the licence check (forced or not)
     * reaches ERROR.
     */
    @Override
    public boolean isLocked(Context2 c2, boolean forced) {
        if (shouldSkipProcessing(c2)) {
            return true;
        }

        return computeLicenseStatus(c2, forced).getLevel() == Severity.ERROR;
    }

    public boolean isLocked(Context2 c2) {
        return isLocked(c2, false);
    }

    @Override
    public final Iterable<Element> getFilteredPages(final Project p, final Context2 context) {
        return new VisibleNodeFilter(getPagesFor(p)) {

            @Override
            protected boolean accept(Element element) {
                if (!super.accept(element)) {
                    return false;
                }

                boolean matches = false;

                for (ValueField condition : p.getConditions()) {
                    if (condition.accepts(context, element)) {
                        matches = true;
                    } else {
                        return true;
                    }
                }

                return !matches;
            }
        };
    }

    /**
     * Reserved names accumulate across calls, duplicates included; apply warns once per matching
     * entry.
     */
    public final void addReservedNames(Iterable<String> iterable) {
        CollectionUtils2.addAll(reservedNames, iterable);
    }

    /**
     * The configured name in the context's language wins; a missing or empty name falls back to
     * the translated binder noun.
     */
    public final String getDisplayName(Context2 context) {
        if (getName() != null) {
            final String name = getName().getText(context.getLanguage());

            if (!StringUtils.isNullOrEmpty(name)) {
                return name;
            }
        }

        return defaultType.translate(context.getLanguage());
    }

    @Override
    public NoteList getLayout() {
        return getNoteList();
    }

    public NoteList getNoteList() {
        return layout;
    }

    public MarkupFormatter getMarkupFormatter() {
        return markupFormatter;
    }

    /**
     * Same fallback as getDisplayName but through the binder noun's identity forms. apply compares
     * this rendered name with the reserved names.
     */
    @Override
    public String render(Language language) {
        final String text = getName().getText(language);

        if (StringUtils.isNullOrEmpty(text)) {
            return Phrases.identity(defaultType).getForms().render(language);
        }

        return text;
    }

    @Override
    public long getRevision() {
        return revision;
    }

    @Override
    public EntityView getEntityView() {
        return getRegistry();
    }

    public final EntityManager getRegistry() {
        return registry;
    }

    /**
     * Adds one list entry for the project through wrapWithFilter; showAll true makes that list
     * show every page of the project rather than the default fetch.
     */
    protected void addProjectStep(Context2 context, Step step, final Project p, final boolean showAll) {
        context.getSteps().addItem(wrapWithFilter(step, p, showAll));
        context.getSteps().setIcon(p.getIcon(context));
        // The list step has no command of its own (its page is titled by its count): the entry reads as the project.
        context.getSteps().setTitle(p);
        context.getSteps().setKey(p.getId());
    }

    /**
     * Counts non-internal projects, their visible pages and, per page, the filled values of bound,
     * non-computed form elements. Example: one project with two pages and three bound form
     * elements, two of them filled on each page, gives 1, 2 and 4. A hasValue call that throws
     * counts as no value.
     */
    public TripleCounter countEntries() {
        TripleCounter summary = new TripleCounter();
        Set<FormElement> activeForms = new HashSet<FormElement>();
        getRegistry().collectBindings(activeForms);

        for (Project p : getRegistry().getProjects()) {
            if (p.isInternal()) {
                continue;
            }

            summary.incrementFirstCount();

            for (Element element : copyElementPages(p)) {
                summary.incrementSecondCount();

                for (FormElement f : p.getFormElements()) {
                    if (f.isComputed()) {
                        continue;
                    }

                    if (!activeForms.contains(f)) {
                        continue;
                    }

                    try {
                        if (f.hasValue(element)) {
                            summary.incrementThirdCount();
                        }
                    } catch (Throwable t) {
                    }
                }
            }
        }

        return summary;
    }

    /**
     * Visible pages only; used by the non-raw page check, the position check, countEntries and the
     * menu data it feeds.
     */
    @Override
    public final Iterable<Element> copyElementPages(final Project project) {
        return new VisibleNodeFilter(getPagesFor(project));
    }

    @Override
    public LocalizedText getName() {
        return getConfiguration().getNameText();
    }

    /**
     * The showAll holder selects the view. True lists every project, skippable ones included, with
     * all their elements. False or null hides skippable projects and adds one group per filter
     * definition.
     */
    public void buildMenu(final Context2 context, final WrappedStep step,
            final Holder<Boolean> showAll) {
        // The step list is reset first, so each call rebuilds the whole screen.
        context.getSteps().reset();
        final PixelGrid grid = getConfiguration().getIcon();

        if (grid != null) {
            context.getSteps().setIcon(grid);
        }

        // The title is added when there is no icon or when the name is non-empty, so only an icon
        // with an empty name leaves the title out.
        if (grid == null || !getName().isEmpty()) {
            context.getSteps().addTitle(this);
        }

        // Under low memory the cached form values get one release pass and memory is freed. If the
        // flag is still set afterwards, a warning and a reload link are shown.
        if (context.getFeatures().lowMemory().isSet()) {
            this.clearItemFlags();
            context.getFeatures().freeMemory();

            if (context.getFeatures().lowMemory().isSet()) {
                context.getSteps().addWarning(LowMemoryLabel.INSTANCE);
                context.getSteps().addLink(new ReloadAction(step.getParent(), this));
            }
        }

        if (computeLicenseStatus(context, false).getLevel() == Severity.ERROR) {
            context.getSteps().addLink(new FileStatusAction(step, this));
        }

        // A stopped binder shows a save-error separator and a reload entry labelled with the
        // binder noun.
        if (isStopped()) {
            context.getSteps().addSeparator().setLabel(SaveErrorText.INSTANCE);
            context.getSteps().addLink(new ReloadAction(step, this) {

                @Override
                protected Text getLabel() {
                    return Phrases.fixIndefinite(AbstractExporter.defaultType);
                }
            });
        }

        applyOutputSettings(context, step);
        boolean favoritesShown = false;

        // Favorite ids whose element is missing, or whose lookup or rendering throws, are removed
        // from the set. Detached or deleted elements are skipped but keep their ids. One separator
        // goes before the first shown favorite and one after the last.
        for (final long id : getFavorites().getIds()) {
            try {
                final Element favorite = getElementById(id);

                if (favorite == null) {
                    getFavorites().remove(id);
                    continue;
                }

                if (!favorite.isDetached() && !favorite.isDeleted()) {
                    if (!favoritesShown) {
                        context.getSteps().addSeparator();
                    }

                    favoritesShown = true;
                    context.getSteps().addItem(new PageNode(step, favorite));
                    AbstractItemNode.appendSummary(context, favorite);
                    favoritesShown = true;
                }
            } catch (Throwable e1) {
                getFavorites().remove(id);
                continue;
            }
        }

        if (favoritesShown) {
            context.getSteps().addSeparator();
        }

        // Computed once here and captured by the toolbar list below, so its entries follow the
        // visibility found at build time.
        final boolean hasVisible = !CollectionUtils.isEmpty(EntityManager.filterVisible(getRegistry(), context));

        // A null holder counts as false, so the default view is shown.
        if (showAll != null && showAll.getValue()) {
            for (Project p : EntityManager.filterVisible(getRegistry(), context)) {
                addProjectStep(context, step, p, true);
            }
        } else {
            for (Project p : EntityManager.filterVisible(getRegistry(), context)) {
                if (isSkippable(p)) {
                    continue;
                }

                addProjectStep(context, step, p, false);
            }

            // Projects contained in the filters were skipped in the loop above. Here each visible
            // category gets one group with the visible projects it contains, keyed and labelled by
            // the category, and a category without such projects adds no group.
            for (final EntityDefinition definition : getFilters().getVisibleCategories()) {
                final List<Project> matches = new ArrayList<Project>();

                for (Project p : EntityManager.filterVisible(getRegistry(), context)) {
                    if (!definition.contains(p)) {
                        continue;
                    }

                    matches.add(p);
                }

                if (matches.isEmpty()) {
                    continue;
                }

                context.getSteps().addGroup(new WrappedStep(step) {

                    @Override
                    public Object getKey() {
                        return definition;
                    }

                    @Override
                    protected void renderBody(Context2 inner) {
                        for (Project p : matches) {
                            AbstractExporter.this.addProjectStep(inner, this, p, false);
                        }
                    }

                    @Override
                    protected Text getLabel() {
                        return definition;
                    }
                }).setIcon(definition.createState(context)).setKey(definition);
            }
        }

        // With no visible project the screen shows the zero-count text and a settings link, and
        // the search and barcode actions are left out.
        if (!hasVisible) {
            context.getSteps().addEmptyText(Phrases.zeroCount(AbstractItemNode.defaultStyle));
            context.getSteps().addSeparator().setAction(new SettingsAction(step, this));
        }

        if (hasVisible) {
            context.getSteps().addToolbarAction(new SearchMenu(step, this));
            context.getSteps().addToolbarAction(new BarcodeAction(step, this));
        }

        if (hasVisible && hasMarkedItems()) {
            context.getSteps().addToolbarAction(new StatisticsSection(step, this));
        }

        if (!getConfiguration().isSettingsHidden()) {
            context.getSteps().addToolbarAction(new SettingsAction(step, this));
        }

        context.getSteps().addToolbarAction(new ListStep(step, root) {

            @Override
            protected MenuNode getMenuNode() {
                return sharedStep;
            }

            @Override
            protected void collectChildren(final Step owner, final Context2 current) {

                if (hasVisible) {
                    addChild(new SearchMenu(owner, AbstractExporter.this));

                    // A null holder adds no toggle. False adds the view-all entry only when some
                    // visible project is skippable, and true adds an entry setting it back to
                    // false. Both entries share the icon and label and differ only in the value
                    // they set.
                    if (showAll != null) {
                        if (!showAll.getValue()) {
                            boolean containsHidden = false;

                            for (Project p : EntityManager.filterVisible(AbstractExporter.this.getRegistry(), current)) {
                                if (AbstractExporter.this.isSkippable(p)) {
                                    containsHidden = true;
                                    break;
                                }
                            }


                            if (containsHidden) {
                                addChild(new ChainStep(owner) {

                                    @Override
                                    protected void perform(Context2 inner) {
                                        showAll.setValue(Boolean.TRUE);
                                    }

                                    @Override
                                    protected IconCode getIcon() {
                                        return Icon2.FOLDER_OPEN;
                                    }

                                    @Override
                                    protected Text getLabel() {
                                        return ViewAllLabels.INSTANCE;
                                    }
                                });
                            }
                        } else {
                            addChild(new ChainStep(owner) {

                                @Override
                                protected void perform(Context2 inner) {
                                    showAll.setValue(Boolean.FALSE);
                                }

                                @Override
                                protected IconCode getIcon() {
                                    return Icon2.FOLDER_OPEN;
                                }

                                @Override
                                protected Text getLabel() {
                                    return ViewAllLabels.INSTANCE;
                                }
                            });
                        }
                    }
                }

                addSeparator();
                addChild(new CopyTask(owner, AbstractExporter.this));

                // Applying changes needs a visible project and open processing; a finished,
                // failed, stopped or locked binder does not offer it.
                if (hasVisible && !AbstractExporter.this.shouldSkipProcessing(current)) {
                    addChild(new ApplyChangesAction(owner.getParent(), current.getStorage(), AbstractExporter.this));
                }

                // The base createExtraAction returns null; a subclass can supply its own entry
                // here.
                addChild(AbstractExporter.this.createExtraAction(owner));

                if (hasVisible) {
                    addChild(AbstractExporter.this.createCacheCompactor(owner));
                }

                addChild(new TimelineLoader(owner, AbstractExporter.this));
                addChild(new ReloadAction(owner, AbstractExporter.this));
                addChild(new CountedSelectionPage(owner, AbstractExporter.this));

                addSeparator();
                addChild(new UploadStep(owner) {

                    @Override
                    protected MenuNode getMenuNode() {
                        return FeatureCatalog.sharingItems;
                    }

                    @Override
                    protected void performAction(final Context2 exportContext) {
                        if (!AbstractExporter.this.shouldSkipProcessing(exportContext)) {
                            exportContext.getSteps().addExport(new ImportBinderTask(owner, exportContext.getStorage(), AbstractExporter.this));
                            FileFormat.GNBP.attachTo(exportContext);
                        }

                        if (exportContext.getFeatures().advancedExport().isSet()) {
                            exportContext.getSteps().addExport(new ExportBinderTask(owner, exportContext.getStorage(), AbstractExporter.this));
                            FileFormat.GNBT.attachTo(exportContext);
                        }

                        exportContext.getSteps().addExport(new AgendaView(owner, exportContext.getStorage(), FileFormat.PDF, AbstractExporter.this));
                        FileFormat.PDF.attachTo(exportContext);

                        exportContext.getSteps().addExport(new AgendaView(owner, exportContext.getStorage(), FileFormat.WORDML, AbstractExporter.this));
                        FileFormat.WORDML.attachTo(exportContext);
                        exportContext.getSteps().addHint(new PlainText("WordML"));
                        // This data export is paired with the CSV format attached next, and the
                        // hint after the ZIP upload names CSV and JPG as its contents.
                        exportContext.getSteps().addExport(new DataExportAction(owner, AbstractExporter.this, true));


                        FileFormat.CSV.attachTo(exportContext);
                        exportContext.getSteps().addExport(new ZipUploadPage(owner, AbstractExporter.this));
                        FileFormat.ZIP.attachTo(exportContext);
                        exportContext.getSteps().addHint(FileFormat.CSV).addHint(FileFormat.JPG);

                        exportContext.getSteps().addExport(new IcsExport(owner, exportContext.getStorage(), AbstractExporter.this));
                        FileFormat.ICS.attachTo(exportContext);
                        exportContext.getSteps().addHint(CalendarLabel.INSTANCE);

                        exportContext.getSteps().addExport(new VcfExport(owner, exportContext.getStorage(), AbstractExporter.this));
                        FileFormat.VCF.attachTo(exportContext);
                        exportContext.getSteps().addHint(ContactLabel.INSTANCE);
                        exportContext.getSteps().addExport(new GpxExport(owner, exportContext.getStorage(), AbstractExporter.this));
                        FileFormat.GPX.attachTo(exportContext);
                        exportContext.getSteps().addHint(GpsPositionText.INSTANCE);


                        exportContext.getSteps().addExport(new ModelExporter(owner, exportContext.getStorage(), FileFormat.XML, AbstractExporter.this));
                        FileFormat.XML.attachTo(exportContext);

                        exportContext.getSteps().addExport(new ModelExporter(owner, exportContext.getStorage(), FileFormat.JSON, AbstractExporter.this));
                        FileFormat.JSON.attachTo(exportContext);
                        exportContext.getSteps().addExport(new XmiSchemaExporter(owner, exportContext.getStorage(), AbstractExporter.this.getRegistry()));
                        FileFormat.XMI.attachTo(exportContext);
                        exportContext.getSteps().addExport(new SqliteSchemaExport(owner, exportContext.getStorage(), AbstractExporter.this));
                        FileFormat.SQLITE.attachTo(exportContext);

                        exportContext.getSteps().addSeparator();
                        exportContext.getSteps().addExtra(
                                new CalendarEditAction(owner, AbstractExporter.this));
                        exportContext.getSteps()
                                .addExtra(new AttachmentAction(owner, AbstractExporter.this));
                    }

                    @Override
                    public boolean isEnabled(Context2 inner) {
                        if (inner.getFeatures().advancedExport().isSet()) {
                            return true;
                        }

                        return !AbstractExporter.this.hasNoPages(inner, false);
                    }
                });

                if (hasVisible) {
                    addChild(new StatisticsSection(owner, AbstractExporter.this));
                }

                addEmpty();
                addChild(new SettingsAction(owner, AbstractExporter.this));
                addEmpty();

                if (hasVisible) {
                    addChild(new InformationTask(owner, AbstractExporter.this));
                }

                // Added for every binder, unlike the toolbar link above, which appears only at
                // licence ERROR.
                addChild(new FileStatusAction(step, AbstractExporter.this));
            }
        });
    }

    public final Iterable<LocalizedText> getExtraKeys() {
        return extraKeys;
    }

    protected final Iterable<String> getReservedNames() {
        return reservedNames;
    }

    @Override
    public void apply(Context2 context, DiagnosticCollector collector) {
        if (getConfiguration().getNameText().isEmpty()) {
            collector.add(Diagnostic.of(EmptyLabel.INSTANCE, Severity.WARNING));
        } else {
            final String name = render(context.getLanguage());

            for (final String alias : getReservedNames()) {
                if (StringUtils.equalsIgnoreCaseNullSafe(alias, name)) {
                    collector.add(Diagnostic.of(AlreadyUsedLabels.INSTANCE, Severity.WARNING));
                }
            }
        }
    }

    protected Step createExtraAction(Step step) {
        return null;
    }

    /**
     * When true, isStopped is true as well, which blocks writes and shows the save-error entry in
     * buildMenu.
     */
    public boolean hasCustomHandling() {
        return false;
    }

    public void onOpen(Context2 context) {
    }

    public boolean isExternal() {
        return false;
    }

    public void reload() {
    }

    public void onSequenceChanged(long seq) {
    }

}
