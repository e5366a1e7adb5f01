/*
 * Rebuilds a project file by exporting it to a temporary text file and importing that into a new
 * file. Choosing the step clears the view and returns a final ResolveStep. Its resolveNext tries
 * each SizeLimit in order until one attempt succeeds, then returns to the grandparent step, or to
 * the parent when there is no grandparent. Each attempt opens the snapshot, exports it, imports
 * the result into a new file named after the template plus the localized New label, reassigns
 * ownership and compares entry counts before and after.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderStreamer;
import app.core.Context2;
import app.core.InvalidColorException;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import h.b.d.io.FileFormat;
import h.b.d.io.BufferedLineReader;
import h.b.d.io.Storage;
import app.format.FileBlockStore;
import h.b.d.io.FileTimestamps;
import h.b.d.io.LineReader;
import h.b.d.io.LineWriter;
import h.b.d.io.TextWriter;
import app.locale.account.User;
import app.model.tree.ProjectModel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import crypt.store.BlockDevice;
import app.sync.diff.TripleCounter;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.DebugUtil;
import app.text2.StringUtils;
import app.typeedit.TypeEditor;
import app.ui.labels.CreateLabel;
import app.ui.labels.LowStorageText;
import app.ui.labels.NewLabel;
import app.ui.labels.RepairLabel;
import ui.layout.step.CommandList;
import ui.layout.step.ResolveStep;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public class RepairOperation extends SelectStep {

    private final String snapshot;

    /**
     * containing names the snapshot that getSnapshot passes to the app folder and to
     * ProjectModel.create.
     */
    public RepairOperation(final Step parent, final String containing) {
        super(parent);
        this.snapshot = containing;
    }

    @Override
    protected void addCommands(final Context2 context, final CommandList actions) {
        actions.addIfNonZero(CreateLabel.INSTANCE, 1,
            AbstractExporter.defaultType);
    }

    @Override
    protected Step selectTarget(final Context2 context) {
        context.getView().clear();
        return new ResolveStep(getParent()) {

            @Override
            protected Step resolveNext(final Context2 context) {
                // Stops at the first limit whose attempt returns true. An InvalidColorException is
                // not caught here, so it ends the loop.
                for (final SizeLimit limit : SizeLimit.values()) {
                    if (tryOpenWith(limit)) {
                        break;
                    }
                }
                if (getParent().getParent() == null) {
                    return getParent();
                }
                return getParent().getParent();
            }

            // Uses the context captured from selectTarget, since this method takes no context
            // parameter.
            protected boolean tryOpenWith(final SizeLimit limit) {
                final Storage system = context.getFiles();
                final BlockDevice provider = system.getAppFolder().getDevice(
                    getSnapshot());
                // Block stores are synced before the snapshot is opened. If create throws
                // anything, the attempt counts as failed and the next limit is tried.
                FileBlockStore.syncAll();
                ProjectModel legacy;
                try {
                    legacy = ProjectModel.create(provider, getSnapshot(), false, limit);
                } catch (final Throwable any) {
                    return false;
                }
                legacy.processDocument(context);
                // Entry counts of the source, kept to judge the result at the end.
                final TripleCounter ruleset = legacy.countEntries();
                final FileTimestamps directory = system.getAppFolder();
                final String name = legacy.getTemplateName();
                final Long available = directory.getFreeSpace();
                // Adds a warning but carries on when free space is known and is below 102400 or
                // below three times the template's current size. For example, a size of 50000
                // needs at least 150000 free.
                if ((available != null) && ((available < (100 * 1024))
                        || (available < (directory.getSize(name) * 3L)))) {
                    context.getView()
                           .addWarning(LowStorageText.INSTANCE);
                }
                // Intermediate text file in the app folder; it is deleted once the counts have
                // been compared.
                final String identity = "temporary" + ImportTask.TYPE.getDotExtension();
                final LineWriter target = new TextWriter(
                    directory.openWrite(identity), false);
                if (!target.isOpen()) {
                    context.getView().addNotice(Phrases.withFileWriteError(identity));
                    return false;
                }
                new BinderStreamer(legacy).exportBinder(context, target);
                target.close();
                // Once its export is written and closed, the source model is passed to markFailed
                // and memory is released, before the import starts.
                legacy.markFailed();
                DebugUtil.releaseMemory();
                // The output name is the template name without its extension, a space, the New
                // label in the current language, and the GNBP extension. Any existing file with
                // that name is deleted first.
                final String output = StringUtils.stripExtension(name)
                    + " " + NewLabel.INSTANCE.render(context.getLanguage()) + FileFormat.GNBP.getDotExtension();
                directory.delete(output, false, false);
                final LineReader source = new BufferedLineReader(
                    directory.openRead(identity));
                if (!source.isOpen()) {
                    return false;
                }
                final ProjectModel text = ProjectModel.create(
                    directory.getDevice(output), output, true, null);
                new BinderStreamer(text).importBinder(context, source);
                source.close();
                text.processDocument(context);
                // An import that reports failure or yields no entities ends the repair by
                // throwing.
                if (text.isFailed()) {
                    throw new InvalidColorException();
                }
                if (CollectionUtils.isEmpty(text.getRegistry()
                    .getEntities())) {
                    throw new InvalidColorException();
                }
                // The first user in the imported store, if any, becomes owner of every non-hidden
                // project and of its form elements, entity types and type editors.
                final User user = CollectionUtils.first(
                    text.getStore().getAll());
                if (user != null) {
                    final EntityManager root = text.getRegistry();
                    for (final Project config : root.getEntities()) {
                        if (config.isHidden()) {
                            continue;
                        }
                        root.getTier().assignOwner(context, config,
                            user);
                        for (final FormElement entry : config.getFormElements()) {
                            root.getTier().assignOwner(context, entry,
                                user);
                        }
                        for (final EntityType type : config.getEntityTypes()) {
                            root.getTier().assignOwner(context, type,
                                user);
                        }
                        for (final TypeEditor editor : config.getTypeEditors()) {
                            root.getTier().assignOwner(context, editor,
                                user);
                        }
                    }
                }
                final TripleCounter counts = text.countEntries();
                // Stamps the new file as modified at the current time.
                text.getConfiguration().setModified(context.getCalendar().getNow().getTime());
                text.markFailed();
                // For example, 12 entries before and 0 after is a failure; 0 before and 0 after
                // counts as success.
                boolean success;
                // The repair failed if entries existed before but none were carried over
                if ((counts.getFirstCount() == 0) && (ruleset.getFirstCount() > 0)) {
                    success = false;
                } else {
                    success = true;
                }
                directory.delete(identity, false, false);
                if (!success) {
                    directory.delete(output, false, false);
                    // On failure the output is deleted as well, and the exception carries a write
                    // error for the output name.
                    throw new InvalidColorException(Phrases.withFileWriteError(output),
                        true, false);
                }
                // Clears the context user after a successful repair.
                context.setUser(null);
                return true;
            }

            @Override
            public Text computeCommand() {
                return RepairOperation.this.computeCommand();
            }

            @Override
            public boolean isFinal() {
                return true;
            }
        };
    }

    protected String getSnapshot() {
        return this.snapshot;
    }

    @Override
    protected IconCode getState() {
        return Icon2.REPAIR;
    }

    @Override
    protected Text computeCommand() {
        return RepairLabel.INSTANCE;
    }

    @Override
    public boolean isHead() {
        return true;
    }
}
