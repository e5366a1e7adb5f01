/*
 * Runs a two-phase flow on top of a Storage provider and a FileFormat: first pick a folder, then
 * name a file. While no folder is chosen, renderBody lists the provider's folders as selectable
 * steps and getPipeline exposes the provider's menu. Picking a folder stores it through
 * setCurrent, and the next render shows that folder and hands the file part to finish. buildStep
 * yields the confirming step, which needs both a folder and a name, adds the format's extension to
 * the name, runs the optional verifier and moves on to nextStep. Subclasses decide which folders
 * qualify and what is drawn for rejected ones.
 */
package app.sync.tasks;

import app.text.phrase.PlainText;
import app.commands.Action;
import app.commands.ProDecorators;
import app.core.Context2;
import app.fields.FieldDefinitions;
import h.b.d.io.CacheStore;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.ui.labels.EmptyLabel;
import app.ui.labels.FileLabel;
import app.ui.labels.FolderLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

public abstract class ArchiveTask extends WrappedStep {

    /**
     * Folder picked by the user. Null means renderBody is still listing folders and the confirm
     * step stays disabled.
     */
    private CacheStore current;

    private final Storage provider;

    private final FileFormat extension;

    /**
     * File name set by subclasses through setName. The final step of buildStep may rewrite it so
     * that it carries the extension.
     */
    private String name;

    protected final String getExtension() {
        return this.extension.getDotExtension();
    }

    protected final String getName() {
        return this.name;
    }

    protected CacheStore getCurrent() {
        return this.current;
    }

    protected final Storage getProvider() {
        return this.provider;
    }

    public ArchiveTask(final Step parent, final Storage provider, final FileFormat format) {
        super(parent);
        this.provider = provider;
        this.extension = format;
    }

    @Override
    protected final void renderBody(final Context2 context) {
        context.getView().addLabel(Phrases.combinedSwap(FieldDefinitions.file,
            FieldDefinitions.extension).toText());
        context.getView().beginValue().addText(new PlainText(getExtension()));
        // Folder-listing phase. Access is requested first; then the app folder (skipped when the
        // provider is hidden) and the listed folders are drawn, in that order.
        if (getCurrent() == null) {
            getProvider().requestAccess(context, this);
            context.getView().addSectionTitle(FolderLabel.INSTANCE);
            boolean empty = true;
            final List<CacheStore> names = new ArrayList<>();
            if (!getProvider().isHidden()) {
                names.add(getProvider().getAppFolder());
            }
            CollectionUtils2.addAll(names, getProvider().listFolders());
            for (final CacheStore system : names) {
                // Rejected folders are still drawn, but disabled and passed to process so the
                // subclass can add its own content. Only accepted folders get a selectable step
                // and clear the empty flag.
                if (!accepts(system)) {
                    context.getView().markDisabled();
                    system.render(context);
                    process(context, system);
                } else {
                    empty = false;
                    context.getView().addStep(new ChainStep(this) {

                        @Override
                        protected void perform(final Context2 context) {
                            // Stores the chosen folder, so the next render takes the second
                            // branch.
                            ArchiveTask.this.setCurrent(system);
                        }
                    });
                    system.render(context);
                }
            }
            // The notice appears when no folder was accepted, even if rejected ones were drawn.
            if (empty) {
                context.getView().addNotice(EmptyLabel.INSTANCE);
            }
            getProvider().addFolderSteps(context, this, null);
        } else {
            // Folder chosen: it is shown as a value and the file part is left to the subclass's
            // finish.
            context.getView().addLabel(FolderLabel.INSTANCE);
            context.getView().beginValue();
            getCurrent().render(context);
            context.getView().addLabel(FileLabel.INSTANCE);
            finish(context);
        }
    }

    @Override
    protected MenuNode getPipeline() {
        // The provider's menu is offered only while a folder is being chosen; after that no
        // pipeline is returned.
        if (getCurrent() == null) {
            return getProvider().getMenu();
        }
        return null;
    }

    protected final Step buildStep() {
        return new ResolveStep(getParent()) {

            @Override
            protected Step resolveNext(final Context2 context) {
                // Clears the view before returning the final step, so that step resolves onto an
                // empty view.
                context.getView().clear();
                return new ResolveStep(getParent()) {

                    @Override
                    protected Step resolveNext(final Context2 context) {
                        // Only the name is lowercased, not the extension. For example, name
                        // "backup" with extension ".x" becomes "backup.x", while "Backup.X" is
                        // left as it is.
                        if (!ArchiveTask.this.getName().toLowerCase().endsWith(ArchiveTask.this.getExtension())) {
                            setName(ArchiveTask.this.getName() + ArchiveTask.this.getExtension());
                        }
                        // Without a verifier the flow goes straight to nextStep. With one, a
                        // failed tryPerform returns null and nextStep is not reached.
                        final Action verifier = ArchiveTask.this.getVerifier();
                        if (verifier == null) {
                            return ArchiveTask.this.nextStep(context);
                        }
                        if (!ProDecorators.tryPerform(context, this, verifier)) {
                            return null;
                        }
                        return ArchiveTask.this.nextStep(context);
                    }

                    @Override
                    public Text computeCommand() {
                        return ArchiveTask.this.getOperationType();
                    }

                    @Override
                    public boolean isFinal() {
                        return true;
                    }
                };
            }

            @Override
            public boolean isEnabled(final Context2 context) {
                // Needs both a chosen folder and a non-empty name.
                if (ArchiveTask.this.getCurrent() == null) {
                    return false;
                }
                if (StringUtils.isNullOrEmpty(ArchiveTask.this.getName())) {
                    return false;
                }
                return true;
            }

            @Override
            public Text computeCommand() {
                return ArchiveTask.this.getOperationType();
            }
        };
    }

    protected final void setName(final String name) {
        this.name = name;
    }

    protected void setCurrent(final CacheStore current) {
        this.current = current;
    }

    protected abstract boolean accepts(CacheStore system);

    protected abstract void finish(Context2 context);

    protected abstract void process(Context2 context, CacheStore system);

    protected abstract Action getVerifier();

    protected abstract Text getOperationType();

    protected abstract Step nextStep(Context2 context);

}
