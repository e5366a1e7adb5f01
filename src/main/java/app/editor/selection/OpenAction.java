/*
 * Finds every element whose reference field of the given category holds key, across all binder
 * files in the store, and lists each match as a step under a heading. The current binder is
 * searched directly. Each other binder is opened and, only if a password check passes, searched
 * through a user proxy; markFailed runs on it in finally. resultCode counts the rendered matches:
 * exactly one returns that match's step, zero shows an error, and any other count returns null.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.core.Context2;
import app.core.FallbackUserProxy;
import h.b.d.io.FileTimestamps;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.locale.account.User;
import app.model.tree.ProjectModel;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.OpenLabel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class OpenAction extends ResolveStep {

    private final String key;
    private final String filterType;

    /**
     * First step created across all binders; it is returned only when exactly one match was found.
     */
    private Step firstResult;
    private final FileTimestamps store;
    private final AbstractExporter source;
    /**
     * Count of rendered matches, added to by addItems; it is not reset between calls.
     */
    private int resultCode;

    public OpenAction(Step parent, AbstractExporter source, FileTimestamps store, String key, String filterType) {
        super(parent);
        this.source = source;
        this.store = store;
        this.key = key;
        this.filterType = filterType;
    }

    @Override
    protected Step resolveNext(Context2 context) {
        BinderFileNames names = new BinderFileNames(getStore());
        for (String binderId : names.listBinderFiles()) {
            if (StringUtils.equalsIgnoreCaseNullSafe(binderId, this.source.getId())) {
                addItems(context, this.source);
            } else {
                ProjectModel otherBinder;
                try {
                    // Any throwable thrown while opening a binder skips that binder.
                    otherBinder = ProjectModel.createNew(getStore().find(binderId), binderId);
                } catch (Throwable t) {
                    otherBinder = null;
                }
                if (otherBinder == null) {
                    continue;
                }
                try {
                    FallbackUserProxy userProxy = new FallbackUserProxy(context, otherBinder.getStore().getCurrent());
                    {
                        otherBinder.processDocument(userProxy);
                    }
                    // Access is granted only when single returns a user and that user either has
                    // no password or has a password whose UTF-8 bytes equal the current user's.
                    // MessageDigest.isEqual takes the same time wherever the bytes differ.
                    User singleUser = CollectionUtils.single(otherBinder.getStore().getAll());
                    boolean hasAccess = false;
                    if (singleUser != null) {
                        if (StringUtils.isNullOrEmpty(singleUser.getPassword())) {
                            hasAccess = true;
                        } else {
                            String currentPassword = context.getCurrentUser().getPassword();
                            hasAccess = currentPassword != null
                                    && MessageDigest.isEqual(currentPassword.getBytes(StandardCharsets.UTF_8),
                                            singleUser.getPassword().getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    if (hasAccess) {
                        addItems(userProxy, otherBinder);
                    }
                } finally {
                    // Runs whether access was granted or not, and also when processing throws.
                    otherBinder.markFailed();
                }
            }
        }
        // Counts other than 0 and 1 fall through to return null, after the matches have been
        // rendered.
        switch (resultCode) {
            case 1:
                return firstResult;
            case 0:
                context.getScreen().showError(Phrases.zeroCount(AbstractItemNode.defaultStyle));
        }
        return null;
    }

    protected FileTimestamps getStore() {
        return store;
    }

    protected void addItems(Context2 context, AbstractExporter source) {
        // Skips the whole registry when no reference item matches in this context.
        if (!FieldType.REFERENCE.createItemFilter(source.getRegistry()).hasMatch(context)) {
            return;
        }
        for (Project rules : EntityManager.filterAccessible(source.getRegistry(), context)) {
            ExportList list = null;

            for (TextItem counterpart : FieldType.REFERENCE.createItemFilter(source.getRegistry()).getEntities(context, rules)) {
                // Only reference fields whose category equals filterType, ignoring case, are
                // searched.
                if (!StringUtils.equalsIgnoreCaseNullSafe(filterType, counterpart.getReferenceCategory())) {
                    continue;
                }
                for (Element item : source.copyElementPages(rules)) {
                    String targetId = counterpart.getReferenceValue(context, item);
                    // In other binders the reference is cleared on the item after its value has
                    // been read.
                    if (source != this.source) {
                        counterpart.clearReference(item);
                    }
                    if (targetId == null) {
                        continue;
                    }
                    if (StringUtils.isNullOrEmpty(targetId)) {
                        continue;
                    }
                    // Null and empty ids are skipped before the case-insensitive comparison with
                    // key.
                    if (!StringUtils.equalsIgnoreCaseNullSafe(targetId, key)) {
                        continue;
                    }
                    // The list is created on the first match, so projects without matches stay
                    // null and are skipped. Items already in the list, reached through another
                    // reference field, are not added twice.
                    if (list == null) {
                        list = new ExportList();
                    } else if (list.contains(item)) {
                        continue;
                    }
                    list.add(item);
                }
            }
            if (list == null) {
                continue;
            }
            list.applyLayout(context, rules);
            boolean headingAdded = false;
            for (Element target : list) {
                Step step;
                // Items from the current binder open as a PageNode; items from other binders open
                // through an ItemLookup by binder id and item id.
                if (source == this.source) {
                    step = new PageNode(getParent(), target);
                } else {
                    step = new ItemLookup(getParent(), source.getId(), target.getId());
                }
                if (firstResult == null) {
                    firstResult = step;
                }
                // The binder's name is added as a heading once per project that has matches.
                if (!headingAdded) {
                    context.getScreen().addHeading(source.getName());
                    headingAdded = true;
                }
                context.getScreen().addStep(step);
                AbstractItemNode.renderAll(context, target);
                resultCode++;
            }
        }
    }

    @Override
    public IconCode computeState() {
        return Icon2.OPEN;
    }

    @Override
    protected Text computeCommand() {
        return OpenLabel.INSTANCE;
    }
}
