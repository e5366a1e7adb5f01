/*
 * Lets the user pick one of the calendar action modes (write, delete, delete all) and apply it to
 * the context's contact store for this attachment's entries. The mode field is shared by
 * rendering, command building, counting and target selection, so switching it through a row link
 * changes what all of them report and do. selectTarget reads the skipped flag that shouldFallback
 * records, so it relies on shouldFallback having run first. In write mode the contacts are
 * collected by the writer and stored one entry per counter step.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.ContactInfoCollector;
import app.binder.FeatureCatalog;
import app.calendar.edit.CalendarEditAction;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.metadata.Metadata;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.ContactLabel;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.DeviceLabels;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.CounterStep;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.List;

public class AttachmentAction extends SelectStep {
    private final AbstractExporter attachment;
    /**
     * Built from the same attachment in the constructor; it collects the contacts to write and
     * decides whether the action is enabled.
     */
    private final ContactInfoCollector writer;
    /**
     * Starts as WRITE; only setMode changes it, including from the row links in renderBody.
     */
    private CalendarEditAction.CalendarActionType mode;
    /**
     * Set by shouldFallback to whether the contact store is open; selectTarget changes the store
     * only when it is true.
     */
    private boolean skipped;

    public AttachmentAction(Step parent, AbstractExporter attachment) {
        super(parent);
        this.attachment = attachment;
        writer = new ContactInfoCollector(attachment);
        mode = CalendarEditAction.CalendarActionType.WRITE;
    }

    @Override
    public MenuNode getMenuNode() {
        return FeatureCatalog.dateItems;
    }

    @Override
    protected void renderBody(Context2 context) {
        // One row per mode: the current mode gets a selected mark and every other mode gets a link
        // that switches to it, and each row is labelled with its mode.
        for (final CalendarEditAction.CalendarActionType type : CalendarEditAction.CalendarActionType.values()) {
            if (type == getMode()) {
                context.layout().addSelectedMark();
            } else {
                context.layout().addLink(new ChainStep(this) {
                    @Override
                    protected void perform(Context2 context) {
                        setMode(type);
                    }
                });
            }
            context.layout().addLabel(type);
        }
        // Only write mode shows the writer's access rules, below a separator.
        if (getMode() == CalendarEditAction.CalendarActionType.WRITE) {
            context.layout().addSeparator();
            writer.applyAccessRules(context, this);
        }
    }

    @Override
    protected void fillCommands(Context2 context, CommandList result) {
        // The count depends on the mode; in write mode countItems collects contacts again, so each
        // call does a fresh collection.
        final int count = countItems(context);
        switch (getMode()) {
            case WRITE:
                result.addIfNonZero(AddLabel.INSTANCE, count, FieldDefinitions.contact);
                break;
            case DELETE:
                result.addIfNonZero(DeleteLabel2.instance, count, FieldDefinitions.contact);
                break;
            case DELETE_ALL:
                result.addIfNonZero(DeleteLabel2.instance, count, FieldDefinitions.contact);
                break;
        }
    }

    @Override
    protected boolean hasValue(Context2 context) {
        // True when the current mode would touch at least one entry, found the same way as the
        // command count.
        return countItems(context) != 0;
    }

    @Override
    protected boolean shouldFallback(Context2 context) {
        // Falls back when the store is not open, and caches that result for selectTarget.
        skipped = context.getContactStore().isOpen();
        if (!skipped) {
            return true;
        }
        return false;
    }

    @Override
    protected Step selectTarget(Context2 context) {
        // With the store closed nothing is changed and control returns to the parent.
        if (!skipped) {
            return getParent();
        }
        switch (getMode()) {
            case WRITE:
                context.layout().showProgress();
                // Contacts are collected again here rather than reusing the count, so the entries
                // written are those found at selection time.
                writer.collectContacts(context);
                final List<Metadata> entries = writer.getEntries();
                // Replace the stored entries of this attachment, one step per entry
                context.getContactStore().removeAll(getAttachmentId());
                // getTotal returns the list size and onStep reads the entry at getCount(), so the
                // counter serves as an index into entries; each entry is stored under this
                // attachment's id with its name rendered in the context language and capitalized.
                return new CounterStep(getParent()) {
                    @Override
                    protected void onStep(Context2 context) {
                        Metadata entry = entries.get(getCount());
                        context.getContactStore().add(getAttachmentId(), StringUtils.capitalizeFirst(getAttachment().getName().render(context.getLanguage())), entry);
                    }

                    @Override
                    protected int getTotal() {
                        return entries.size();
                    }

                    @Override
                    public Text computeCommand() {
                        // The progress step reuses this action's command text.
                        return AttachmentAction.this.computeCommand();
                    }
                };
            case DELETE:
                context.getContactStore().removeAll(getAttachmentId());
                break;
            case DELETE_ALL:
                // Unlike DELETE, this empties the whole store, not only this attachment's entries.
                context.getContactStore().clear();
                break;
        }
        return getParent();
    }

    protected AbstractExporter getAttachment() {
        return attachment;
    }

    protected int countItems(Context2 context) {
        // Write mode counts freshly collected contacts, delete counts this attachment's stored
        // entries, and delete all counts every stored entry.
        switch (getMode()) {
            case WRITE:
                writer.collectContacts(context);
                return writer.getEntries().size();
            case DELETE:
                return context.getContactStore().countEntries(getAttachmentId());
            case DELETE_ALL:
                return context.getContactStore().countAll();
        }
        return 0;
    }

    public CalendarEditAction.CalendarActionType getMode() {
        return mode;
    }

    protected String getAttachmentId() {
        return getAttachment().getId();
    }

    public void setMode(CalendarEditAction.CalendarActionType mode) {
        this.mode = mode;
    }

    @Override
    public boolean isEnabled(Context2 context) {
        // Disabled when the context has no contact store or the writer reports no active entry.
        if (context.getContactStore() == null) {
            return false;
        }
        if (!writer.hasActiveEntry(context)) {
            return false;
        }
        return true;
    }

    @Override
    public IconCode getIconCode() {
        return Icon2.USER;
    }

    @Override
    protected Text computeCommand() {
        return Phrases.concat(DeviceLabels.INSTANCE, ContactLabel.INSTANCE);
    }
}
