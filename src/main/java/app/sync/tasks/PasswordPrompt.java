/*
 * Asks for the account password before moving on to the follow step, checking the typed value
 * against the User's stored password. The typed text is held in badge. dirty turns on with the
 * first edit or submit, so errors appear only after the user has acted. A user whose stored
 * password is empty passes without a match, and a successful pass sets the context user before
 * continuing.
 */
package app.sync.tasks;

import app.text.phrase.PlainText;
import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.diagnostic.Severity;
import app.fields.FieldDefinitions;
import app.layout.handler.StringHandler;
import app.locale.account.User;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.InvalidLabel;
import app.ui.labels.OpenLabel;
import app.ui.labels.PasswordText;
import app.ui.labels.RequiredText;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public class PasswordPrompt extends SelectStep {

    /**
     * Password typed so far; null before any input.
     */
    private String badge;

    private boolean dirty;

    private final AbstractExporter archive;

    protected AbstractExporter getArchive() {
        return this.archive;
    }

    protected User getCredentials() {
        return this.credentials;
    }

    private final User credentials;

    private final Step follow;

    public PasswordPrompt(final Step parent, final AbstractExporter archive, final User user,
            final Step follow) {
        super(parent);
        this.archive = archive;
        this.credentials = user;
        this.follow = follow;
    }

    @Override
    protected void beforeStep(final Context2 context) {
        // Calls markFailed on the exporter before the step is shown.
        getArchive().markFailed();
    }

    @Override
    protected void renderBody(final Context2 context) {
        // Draws nothing while the exporter reports isFailed.
        if (getArchive().isFailed()) {
            return;
        }
        getArchive().applyOutputSettings(context, this);
        User user = CollectionUtils.single(getArchive().getStore().getAll());
        // The user row is shown only when single() on the store's users yields null.
        if (user == null) {
            context.getView().addLabel(FieldDefinitions.user);
            context.getView().beginValue().addUser(this.credentials);
        }
        context.getView().addLabel(PasswordText.INSTANCE);
        // Empty input reports that a password is required. A non-empty value that differs from the
        // stored one is reported as invalid.
        if (this.dirty) {
            if (StringUtils.isNullOrEmpty(this.badge)) {
                context.getView().addIssue(Severity.ERROR,
                    RequiredText.INSTANCE);
            } else if (!StringUtils.equalsNullSafe(getCredentials().getPassword(),
                this.badge)) {
                context.getView().addIssue(Severity.ERROR,
                    InvalidLabel.INSTANCE);
            }
        }
        context.getView().addPasswordInput(new StringHandler() {

            @Override
            public String getString() {
                return PasswordPrompt.this.badge;
            }

            @Override
            public void setValue(final String value) {
                PasswordPrompt.this.badge = value;
                // Any edit marks the prompt dirty, so validation messages appear on the next
                // render.
                PasswordPrompt.this.dirty = true;
            }

            @Override
            public String getValue() {
                return getString();
            }
        });
        // The stored hint is offered only after something has been typed.
        if (!StringUtils.isNullOrEmpty(this.badge)
                && (this.credentials.getPasswordHint() != null)) {
            context.getView().beginHint();
            context.getView().beginValue().addSubtitle(
                new PlainText(this.credentials.getPasswordHint()));
        }
        context.getView().endSection();
    }

    @Override
    protected void onAfterResolve(final Context2 context) {
        ReminderTask.addBackButton(context, this);
    }

    @Override
    protected boolean hasValue(final Context2 context) {
        // Allows submitting when the typed value equals the stored password or the account has no
        // password.
        if (StringUtils.equalsNullSafe(getCredentials().getPassword(),
            this.badge)) {
            return true;
        }
        if (StringUtils.isNullOrEmpty(getCredentials().getPassword())) {
            return true;
        }
        return false;
    }

    @Override
    protected Step selectTarget(final Context2 context) {
        // Also set here, so submitting without ever typing still shows the required-password error
        // when the prompt is drawn again.
        this.dirty = true;
        final boolean commit = StringUtils.isNullOrEmpty(
            getCredentials().getPassword());
        final boolean reset = !StringUtils.equalsNullSafe(
            getCredentials().getPassword(), this.badge);
        // Stay on the prompt while a set password does not match
        if (reset && !commit) {
            return this;
        }
        // On success the context user becomes these credentials before control passes to follow.
        context.setUser(getCredentials());
        return this.follow;
    }

    @Override
    protected Text getHeader(final Context2 context) {
        return getArchive();
    }

    @Override
    protected Text computeCommand() {
        return OpenLabel.INSTANCE;
    }

    @Override
    public boolean isFrozen() {
        return true;
    }

    @Override
    protected boolean isHead() {
        return true;
    }
}
