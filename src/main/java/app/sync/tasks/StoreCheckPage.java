/*
 * Builds the main page. It first shows notices for a pending update, a required package that is
 * missing, licence problems and a storage folder that cannot be read or written. It then defers to
 * the inherited page logic and finally adds the menu. A missing package ends the page right after
 * its notice, so none of the later sections or menu items appear. If the inherited logic yields a
 * step it is returned, and a head page stops there too. Otherwise the page adds setup, folder,
 * settings and a list step built from the static menu, then returns null to stay here.
 */
package app.sync.tasks;

import app.binder.FeatureCatalog;
import app.backup.transfer.AbstractExporter;
import app.binder.BinderFeature;
import app.calendar.DateField2;
import app.commands.ProDecorators;
import app.core.Context2;
import app.diagnostic.Severity;
import app.menu.DevCommands;
import app.menu.MenuRoot;
import app.menu.SettingsAction;
import app.menu.SiteLinkItem;
import app.menu.TrialManager;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sync.diff.SyncDirection;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.AppUpdateMessage;
import app.ui.labels.BackLabel;
import app.ui.labels.DeviceRestrictedMessage;
import app.ui.labels.ErrorLabel;
import app.ui.labels.FolderDeniedText;
import app.ui.labels.FolderLabel;
import app.ui.labels.FolderNotWritableText;
import app.ui.labels.InvalidLabel;
import app.ui.labels.LicenseLabel;
import app.ui.labels.PressButtonMenuLabel;
import app.ui.labels.RequiredText;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.StoreStep;
import ui.layout.step.WrappedStep;

public class StoreCheckPage extends BasePageSorter {

    /**
     * Shared by all instances. When built, it adds the general catalog items, the exporter's
     * shared step and the cloud items.
     */
    public final static MenuNode MENU = new MenuNode() {

        @Override
        protected void build() {
            FeatureCatalog.addGeneralItems(this);
            addChild(AbstractExporter.sharedStep);
            addChild(FeatureCatalog.cloudItems);
        }

    };

    /**
     * Static marker handed to the list step added to the menu.
     */
    public static final Marker marker = Step.createMarker();

    /**
     * Each page has its own trial manager, which is appended to the list body, and its own dev
     * commands, which are passed to the menu root.
     */
    private final TrialManager trialManager = new TrialManager();
    private final DevCommands devCommands = new DevCommands();


    public StoreCheckPage(Step parent, boolean popUp) {
        super(parent, false, false, false, popUp, false);
    }

    @Override
    public Step resolveNext(Context2 context) {

        // When the update setting is present, sandboxed storage gets a store step labelled with
        // the device-restricted message; otherwise the page offers a site link labelled with the
        // update message.
        if (context.getSettings().isSet("licenceNeedUpdate")) {

            if (context.getStorage().isSandboxed()) {
                context.getUi().addAction(new StoreStep(this, "com.example.noteapp") {
                    @Override
                    protected Text getLabel() {
                        return DeviceRestrictedMessage.INSTANCE;
                    }
                });
            } else {

                context.getUi().addAction(new SiteLinkItem(this, context) {

                    @Override
                    protected Text getLabel() {
                        return AppUpdateMessage.instance;
                    }

                });

            }

            context.getUi().endRow();

        }

        // The package check runs only when the context has a checker.
        if (context.getPackageChecker() != null) {
            if (context.getPackageChecker().isMissing("com.example.noteapp", context)) {
                // The row shows the binders label, then the licence installation date and the
                // current time, both to the minute in the context locale.
                context.getUi().beginRow().addLabel(BinderFeature.bindersLabel).addSpace().addText(new PlainText(context.getDateFormatter().format(context.getLocale(), DateField2.MINUTE, context.getLicense().getInstallation().getDate(), false, false, null, null, null))).addSpace().addText(new PlainText(context.getDateFormatter().format(context.getLocale(), DateField2.MINUTE, context.getDateFormatter().getNow(), false, false, null, null, null)));
                // The action opens a page that explains the requirement and offers a Back button.
                // Its chain step does nothing in perform and leads back to this page, the wrapped
                // step's parent.
                context.getUi().addAction(new WrappedStep(this) {

                    @Override
                    protected Text getLabel() {
                        return Phrases.GOOGLE_PLAY_STORE;
                    }

                    @Override
                    protected void renderBody(Context2 context) {

                        context.getUi().addLine(new PlainText("the Play Store app is required to run properly"));
                        context.getUi().addLine(new PlainText("please install it on your device"));

                        context.getUi().addButton(new ChainStep(getParent()) {

                            @Override
                            protected IconCode getIcon() {
                                return Icon2.BACK;
                            }

                            @Override
                            protected Text getLabel() {
                                return BackLabel.INSTANCE;
                            }

                            @Override
                            protected void perform(Context2 context) {
                            }

                        });

                    }

                    @Override
                    public Object getKey() {
                        return Phrases.GOOGLE_PLAY_STORE;
                    }

                }).addSpace().addRedText(ErrorLabel.INSTANCE).endRow();
                // Returning null right after building the body skips the licence, folder and menu
                // sections.
                createBody();
                return null;
            }
        }

        // Licence messages appear only when a registration code exists. Without pro status the
        // page asks to unlock or get pro access; otherwise a set validity flag shows the invalid
        // message with a pro feature button.
        if (context.getLicense().getRegistration().getCode() != null) {

            if (!context.getLicense().getProStatus().isSet()) {
                context.getUi().addTitle(LicenseLabel.INSTANCE);
                context.getUi().addMessage(Severity.ERROR, RequiredText.INSTANCE);
                context.getUi().addButton(ProDecorators.wrapUnlock(this));
                context.getUi().addButton(ProDecorators.wrapProAccess(this));
            } else if (context.getLicense().getValidity().isSet()) {
                context.getUi().addTitle(LicenseLabel.INSTANCE);
                context.getUi().addMessage(Severity.ERROR, InvalidLabel.INSTANCE);
                context.getUi().addButton(ProDecorators.wrapProFeature(this));
            }

        }

        // Folder checks apply only outside a sandbox. An unreadable folder gets a notice, and a
        // readable but unwritable one gets a warning, each with the folder path in a paragraph.
        if (!context.getStorage().isSandboxed()) {

            if (!context.getStorage().getFolder().canRead()) {

                context.getUi().beginSection(FolderLabel.INSTANCE);
                context.getUi().beginParagraph();
                context.getStorage().getFolder().appendPath(context);
                context.getUi().addNotice(FolderDeniedText.INSTANCE);
                context.getUi().endSection();

            } else if (!context.getStorage().getFolder().canWrite()) {

                context.getUi().beginSection(FolderLabel.INSTANCE);
                context.getUi().beginParagraph();
                context.getStorage().getFolder().appendPath(context);
                context.getUi().addWarning(FolderNotWritableText.INSTANCE);
                context.getUi().endSection();

            }

        }

        // The inherited logic runs after these notices, so they appear above its content. A head
        // page stops here, and a returned step is followed.
        Step step = super.resolveNext(context);
        if (isHead(context)) {
            return null;
        }
        if (step != null) {
            return step;
        }

        if (!context.getLicense().getMenuHint().isSet()) {
            // The hint shows only while the menu hint flag is unset and the source is empty.
            if (CollectionUtils.isEmpty(getSource())) {

                // Point the user to the menu button
                context.getUi().addGap();

                String message = StringUtils.capitalizeFirst(PressButtonMenuLabel.instance.render(context.getLanguage()));

                // The label text is split at '>' and the menu icon is drawn in its place. Example:
                // "Press > to start" shows "Press", the icon, then "to start".
                int arrowIndex = message.indexOf('>');

                context.getUi().beginParagraph().addWord(message.substring(0, arrowIndex).trim()).addIcon(Icon2.MORE).addWord(message.substring(arrowIndex + 1).trim());
            }
        }

        // These menu items are added on every path that reaches this point.
        context.getUi().addMenuItem(new SetupAction(this, getSource()));
        context.getUi().addMenuItem(new FolderIdAction(this, context.getStorage(), false, SyncDirection.BOTH_SIDES));
        context.getUi().addMenuItem(new SettingsAction(this));

        context.getUi().addMenuItem(new ListStep(this, marker) {

            @Override
            protected void renderBody(Context2 context) {
                super.renderBody(context);
                trialManager.appendTo(context, this);
            }

            @Override
            protected MenuNode getMenu() {
                return MENU;
            }

            // Children are collected for the given step. The search looks through the entries of
            // the inherited pageSet, and the save target is added only when the source has
            // entries.
            @Override
            protected void collectChildren(Step step, Context2 context) {
                addChild(new AbstractSearch(step) {

                    @Override
                    protected Iterable<AccountInfo> getCandidates() {
                        return StoreCheckPage.this.pageSet.getEntries();
                    }

                });
                addSeparator();
                addChild(new SetupAction(step, StoreCheckPage.this.getSource()));
                addChild(new DownloadTask(step));
                addChild(new ApplyChangesAction(step, context.getStorage()));
                addChild(new FolderIdAction(step, context.getStorage(), false, SyncDirection.BOTH_SIDES));
                if (!CollectionUtils.isEmpty(StoreCheckPage.this.getSource())) {
                    addChild(new SaveTarget(step));
                }
                addChild(new DeleteFormPage(step, context.getStorage()));
                addEmpty();

                addChild(new SettingsAction(step));
                addEmpty();

                addChild(new MenuRoot(step, devCommands));
            }

        });

        return null;
    }

    /**
     * The root step for a source is a CacheCompactor over that source.
     */
    @Override
    protected Step createRootStep(Step parent, AbstractExporter source) {
        return new CacheCompactor(parent, source);
    }

}
