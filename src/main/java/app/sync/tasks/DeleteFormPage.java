/*
 * Resolves a delete menu over a Storage. It adds a DeleteFormStep for the current timestamps store
 * and one ReportTask for each other cache folder, labelling each with its binder file count. The
 * field index for the current store is built lazily once and shared, through getFieldData, with
 * DeleteFormStep, DeleteFormFieldsAction and FieldListSource. resolveNext returns the editor to
 * jump straight into only when the current store has files and no other folder with an id is
 * listed; otherwise it returns null.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.backup.transfer.BinderIndex;
import app.binder.FeatureCatalog;
import app.core.Context2;
import app.core.ErrorReporter;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sync.diff.DeleteTask;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtil;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.DeleteLabel2;
import app.ui.menu.MenuNode;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;
import h.b.d.io.Storage;
import ui.layout.step.Marker;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class DeleteFormPage extends ResolveStep {
    public final Marker emptyChild = Step.createMarker();
    private final Storage context;
    /**
     * Cached field index, built by the first call to getFieldData.
     */
    private BinderIndex pageData;

    public DeleteFormPage(final Step parent, final Storage context) {
        super(parent);
        this.context = context;
    }

    @Override
    public MenuNode getExitCommand() {
        return getContext().getMenu();
    }

    @Override
    public MenuNode getPipeline() {
        return FeatureCatalog.shortcutItems;
    }

    @Override
    protected Step resolveNext(final Context2 context) {
        // Paired with addFolderSteps below, which runs before the abort check, so this access is
        // undone on every path.
        getContext().requestAccess(context, this);
        final FileTimestamps current = getContext().getTimestamps();

        final int currentCount = CollectionUtils.size(new BinderFileNames(current).listBinderFiles());

        Step next = null;

        // A store with no binder files gets no step; the screen content is cleared instead.
        if (currentCount > 0) {
            final Step editor = createDeleteEntriesStep(current);

            context.getScreen().addStep(editor);
            next = editor;

            current.applySession(context);
        } else {
            context.getScreen().clearContent();
            current.applySession(context);
        }
        // The label counts the files; for example, 3 files give a count of 3 of the default type.
        context.getScreen().setLabel(Phrases.countOf(currentCount, AbstractExporter.defaultType));

        for (final CacheStore cache : getContext().listFolders()) {
            // Folders whose id matches the current store's id, ignoring case, are skipped, as are
            // folders without an id.
            if (StringUtils.equalsIgnoreCaseNullSafe(cache.getId(), current.getId())) {
                continue;
            }
            if (cache.getId() == null) {
                continue;
            }

            final int cacheCount = CollectionUtils.size(new BinderFileNames(cache).listBinderFiles());

            if (cacheCount > 0) {
                context.getScreen().addStep(createFieldDeleter(cache));

                cache.applySession(context);
            } else {
                context.getScreen().clearContent();
                cache.applySession(context);
            }
            context.getScreen().setLabel(Phrases.countOf(cacheCount, AbstractExporter.defaultType));

            // any further cache means there is no single step to go to
            next = null;
        }

        getContext().addFolderSteps(context, this, null);

        // A hidden storage yields no next step, even after all its steps have been added.
        if (getContext().isHidden()) {
            return null;
        }

        return next;
    }

    protected Step createFieldDeleter(final CacheStore cache) {
        // The anonymous task keeps its file list, index and ticked paths across renders, and loads
        // filenames and binderData only on the first collectEntries.
        return new ReportTask(getParent(), cache, false) {
            private Set<String> filenames;
            private BinderIndex binderData;
            // Paths the user has ticked; each render builds its delete tasks from this set.
            private final Set<String> values = new HashSet<>();

            @Override
            protected void collectEntries(final Context2 context) {
                context.getScreen().setHeader(AbstractExporter.defaultType.asText());

                if (filenames == null) {
                    filenames = new HashSet<>();

                    for (final String path : new BinderFileNames(cache).listBinderFiles()) {
                        filenames.add(path);
                    }
                }
                if (this.binderData == null) {
                    this.binderData = new BinderIndex(context, cache);
                }

                // files of the cache that no active entry refers to
                final Set<String> orphaned = new LinkedHashSet<>();

                // The set starts as all files and loses each path an active entry refers to. For
                // example, files a, b and c with entries for a and x leave b and c, while x is
                // skipped below because it has no file.
                CollectionUtil.addAll(orphaned, filenames);

                for (final AccountInfo field : this.binderData.getActiveEntries()) {
                    final String path = field.getRemoteId();

                    if (!filenames.contains(path)) {
                        continue;
                    }

                    orphaned.remove(path);

                    context.getScreen().addToggle(this, field.getDisplayName(), new BooleanHandler() {
                        @Override
                        public boolean getValue() {
                            return values.contains(path);
                        }

                        @Override
                        public void setValue(final boolean b) {
                            if (b) {
                                values.add(path);
                            } else {
                                values.remove(path);
                            }
                        }
                    });
                    // Each matched entry shows a toggle with its display name, followed by its
                    // path as a label.
                    context.getScreen().addLabel(path);

                    // Delete tasks are rebuilt from the ticks on each pass.
                    if (values.contains(path)) {
                        entries.add(new DeleteTask(cache, path));
                    }
                }
                // Orphaned files are listed by their raw path only.
                for (final String path : orphaned) {
                    context.getScreen().addToggle(this, new PlainText(path), new BooleanHandler() {
                        @Override
                        public boolean getValue() {
                            return values.contains(path);
                        }

                        @Override
                        public void setValue(final boolean b) {
                            if (b) {
                                values.add(path);
                            } else {
                                values.remove(path);
                            }
                        }
                    });

                    if (values.contains(path)) {
                        entries.add(new DeleteTask(cache, path));
                    }
                }
            }

            @Override
            public IconCode computeState() {
                return Icon2.DELETE;
            }

            @Override
            public Text computeCommand() {
                return DeleteLabel2.instance;
            }
        };
    }

    protected Step createDeleteEntriesStep(final FileTimestamps stats) {
        return new DeleteFormStep(this, getParent(), stats);
    }

    /**
     * The first caller's context builds the index; later callers get the same instance, holding
     * the data as it was when it was built.
     */
    protected BinderIndex getFieldData(final Context2 context) {
        if (pageData == null) {
            pageData = new BinderIndex(context, getContext().getTimestamps(), null);
        }

        return pageData;
    }

    protected Storage getContext() {
        return context;
    }

    @Override
    public boolean isEnabled(final Context2 context) {
        // Disabled while ErrorReporter.enabled is cleared.
        return ErrorReporter.enabled;
    }

    @Override
    protected IconCode computeState() {
        return Icon2.DELETE;
    }

    @Override
    protected Text computeCommand() {
        return DeleteLabel2.instance;
    }
}
