/*
 * Compares local data with a cache store and lists the resulting synchronization tasks. It adds
 * extra tasks for downloading desktop application files and for clearing the pending flag.
 * collectEntries restores three boolean preferences, runs a SyncComparer in the current direction,
 * then builds the page. The page holds a file count or previous file details, the latest change
 * date, one command per direction, a merge checkbox and an options panel whose checkboxes write
 * their settings straight back to preferences. The last synchronization date lives in a static
 * preference shared by every instance.
 */
package app.sync.tasks;

import app.text.phrase.PlainText;
import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.backup.transfer.FileIndex;
import app.backup.transfer.ReportModel;
import app.binder.BinderFeature;
import app.binder.FeatureCatalog;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.core.Context2;
import app.core.Language;
import app.diagnostic.Diagnostic;
import app.diagnostic.Severity;
import app.fields.FieldDefinitions;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.settings.BooleanSetting;
import app.settings.DateSetting;
import app.sync.diff.ConvertibleTask;
import app.sync.diff.SyncComparer;
import app.sync.diff.SyncDirection;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextProvider;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.ui.labels.ChangeDateLabel;
import app.ui.labels.CloseLabel;
import app.ui.labels.FileLabel;
import app.ui.labels.MergeLabel;
import app.ui.labels.NoUpdateText;
import app.ui.labels.SyncLabel2;
import app.ui.labels.UpdateLabel;
import app.ui.menu.MenuNode;
import java.util.Date;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class SynchronizeTask
    extends ReportTask
{
  public SynchronizeTask(
      Step parent,
      FileTimestamps timestamps,
      CacheStore store,
      ReportModel model,
      boolean deleteOrphans)
  {
    // The parent is told whether a report model was supplied: the flag is true when model is null.
    super(parent, store, model == null);

    this.timestamps = timestamps;
    this.cacheStore = store;
    this.report = model;

    this.deleteOrphans = deleteOrphans;
    // Each new task starts comparing in both directions; a direction picked later lives only in
    // this instance and is not saved to preferences.
    mode = SyncDirection.BOTH_SIDES;

    mergeOption =
        new BooleanSetting(
            "merge");

    skipDesktopOption =
        new BooleanSetting(
            "skipDesktopApplication");

    skipDocumentsOption =
        new BooleanSetting(
            "skipDocuments");
  }

  @Override
  protected MenuNode getMenu() {
    return menu;
  }

  @Override
  protected Step selectTarget(final Context2 ctx) {
    // A null or empty store id is not written to preferences.
    if (!StringUtils.isNullOrEmpty(getCacheStore().getId())) {
      FolderIdAction.writeFolderId(
          ctx.getPreferences(),
          getCacheStore().getId());
    }

    if (getReport() == null) {
      // Only runs without a report record the date here; runs tied to a report record it only when
      // the entry list turns out empty.
      storeLastSynchronizationDate(ctx);
    }

    return super.selectTarget(ctx);
  }

  @Override
  protected void collectEntries(final Context2 ctx) {
    if (getCacheStore().isAvailable()) {
      // Restored on every call so values stored by the checkboxes below are picked up when entries
      // are collected again.
      ctx.getPreferences().restoreSetting(mergeOption);
      ctx.getPreferences().restoreSetting(skipDesktopOption);
      ctx.getPreferences().restoreSetting(skipDocumentsOption);

      SyncComparer comparer = new SyncComparer(
          getTimestamps(),
          getCacheStore(),
          getReport() != null ?
              getReport().getId() : null);

      comparer.compare(
          ctx,
          getMode(),
          mergeOption.getEnabled(),
          skipDocumentsOption.getEnabled());

      CollectionUtils2.addAll(
          entries,
          comparer.getItems());

      final boolean changed = comparer.isChanged();

      // Offered only when data can flow away from local and the store is remote, where a desktop
      // application reaches it.
      // The same value gates the checkbox in the options.
      final boolean showDesktopOption =
          getMode() != SyncDirection.CENTRAL_TO_LOCAL &&
              getCacheStore().isRemote();

      if (showDesktopOption &&
          !skipDesktopOption.getEnabled())
      {
        // The download is added as an entry, which also makes the entry list non-empty for the
        // checks further down.
        entries.add(
            new ConvertibleTask() {
              @Override
              public void run(final Context2 ctx) {
                // The jar is fetched without the listed-file check and without a language folder,
                // so it is refreshed whenever the remote date is unknown or newer than the local
                // copy. The script and PDF have localized names and are left alone once listed.
                fetchFile(false, "Binders.jar", null);
                fetchFile(true, StringUtils.capitalizeFirst(
                    BinderFeature.bindersLabel.render(ctx.getLanguage())) + ".bat", ctx.getLanguage());

                fetchFile(
                    true, StringUtils.capitalizeFirst(
                        FieldDefinitions.synchronization.render(ctx.getLanguage())) + ".pdf",
                    ctx.getLanguage());
              }

              @Override
              public TextProvider getFactory() {
                return provider;
              }

              private final TextProvider provider =
                  new TextProvider() {
                    @Override
                    public Text getText(int quantity) {
                      return new TextSequence(
                          UpdateLabel.INSTANCE,
                          FieldDefinitions.desktopApplication);
                    }

                    @Override
                    public Severity getSeverity() {
                      return null;
                    }
                  };

              protected void fetchFile(
                  boolean checkListed,
                  String fileName,
                  Language lang)
              {
                // A file already present under that name is kept
                if (checkListed) {
                  boolean found = false;
                  for (String name : getCacheStore().getFileNames())
                  {
                    if (StringUtils.equalsIgnoreCaseNullSafe(name, fileName))
                    {
                      found = true;
                      break;
                    }
                  }

                  if (found) {
                    return;
                  }
                }

                String path = "https://software.example/";
                // Only localized files get a language folder: French maps to fr and any other
                // language to en, so a French PDF resolves to the base address, then fr/, then its
                // name.
                if (lang != null) {
                  if (lang == Language.FR) {
                    path += "fr";
                  } else {
                    path += "en";
                  }

                  path += "/";
                }

                String url = path + fileName;

                // Skip the download when the local copy is not older
                Long remoteDate = ctx.getSyncState().getRemoteDate(url);
                if (remoteDate != null) {
                  Date localDate = getCacheStore().getFileDate(fileName);
                  if (localDate != null && localDate.getTime() >= remoteDate) {
                    return;
                  }
                }

                // The existing file is deleted before the download writes it again.
                getCacheStore().delete(fileName, false, true);
                getCacheStore().download(url, fileName);
              }
            });
      }

      if (getReport() == null) {
        // Without a report the page shows how many binder files the store holds.
        int fileCount = CollectionUtils.count(new BinderFileNames(
            getCacheStore()).listBinderFiles());

        ctx.getPage().addInfo(Phrases.countOf(fileCount,
            AbstractExporter.defaultType));
      }

      if (comparer.getLatestDate() != null) {
        ctx.getPage().addCaption(ChangeDateLabel.instance);

        ctx.getPage().addSpace().addText(new PlainText(
            AbstractDateTimeFormatter.formatDate(
                ctx.getClock(),
                ctx.getLocale(),
                DateField2.MINUTE,
                comparer.getLatestDate())));
      }

      ctx.getPage().newLine();

      // The active direction is shown as the current item, and each other direction as a command
      // that switches the mode of this task.
      for (final SyncDirection direction : SyncDirection.values()) {
        if (getMode() == direction) {
          ctx.getPage().addCurrent()
              .withLabel(direction);
        } else {
          ctx.getPage().addCommand(new ChainStep(this) {
            @Override
            protected void perform(Context2 ctx) {
              setMode(direction);
            }
          }).withLabel(direction);
        }
      }

      if (report != null) {
        final FileIndex fileIndex =
            report.getFileIndex();

        // The file id remembered for this store, if any, is shown with its date to the second.
        String id = getCacheStore().getId();
        String previousFileId = fileIndex.getFileId(id);
        if (!StringUtils.isNullOrEmpty(previousFileId)) {
          ctx.getPage().addHeading(FileLabel.INSTANCE);
          ctx.getPage().addSpace();
          ctx.getPage().addText(new PlainText(previousFileId));

          ctx.getPage().addDetail(AbstractDateTimeFormatter.formatDate(
              ctx.getClock(),
              ctx.getLocale(),
              DateField2.SECOND,
              fileIndex.getFileDate(id)));
        }
      }

      // The merge checkbox appears only when the comparer found changes; toggling it stores the
      // setting at once.
      if (changed) {
        ctx.getPage().newLine()
            .addCheckbox(
                this,
                MergeLabel.INSTANCE,
                new BooleanHandler() {
                  @Override
                  public boolean getValue() {
                    return mergeOption.getEnabled();
                  }

                  @Override
                  public void setValue(boolean value) {
                    mergeOption.setEnabled(
                        value);

                    ctx.getPreferences().storeSetting(mergeOption);
                  }
                });
      }

      ctx.getPage().newLine();

      // An empty list here counts as already synchronized, so the date is stored even though no
      // task ran.
      if (isEntriesEmpty()) {
        storeLastSynchronizationDate(ctx);
      }

      // The pending-flag entry is appended only when other entries exist and orphan deletion was
      // requested, so it always sits after them in the list.
      if (!isEntriesEmpty() && deleteOrphans) {
        entries.add(
            new ConvertibleTask() {
              @Override
              public void run(Context2 ctx) {
                ctx.getSyncState().setPending(false);
              }

              @Override
              public TextProvider getFactory() {
                return EMPTY_PROVIDER;
              }
            });
      }

      ctx.getPage().addOptions(
          new FieldFilterCommand(
              this,
              getCacheStore()) {
            @Override
            protected void perform(Context2 ctx) {
              super.perform(ctx);

              ctx.getPage().newLine();

              // The checkbox is inverted: checked means documents are included, which stores
              // skipDocuments as false.
              ctx.getPage().addCheckbox(
                  this,
                  FieldDefinitions.document.getForms(),
                  new BooleanHandler() {
                    @Override
                    public boolean getValue() {
                      return !skipDocumentsOption.getEnabled();
                    }

                    @Override
                    public void setValue(boolean value) {
                      skipDocumentsOption.setEnabled(
                          !value);

                      ctx.getPreferences().storeSetting(
                          skipDocumentsOption);
                    }
                  });

              // Uses the same flag that gates the download entry, so the checkbox is hidden
              // whenever that entry cannot be offered.
              if (showDesktopOption) {
                ctx.getPage().addCheckbox(
                    this,
                    FieldDefinitions.desktopApplication,
                    new BooleanHandler() {
                      @Override
                      public boolean getValue() {
                        return !skipDesktopOption.getEnabled();
                      }

                      @Override
                      public void setValue(boolean value) {
                        skipDesktopOption.setEnabled(
                            !value);

                        ctx.getPreferences().storeSetting(
                            skipDesktopOption);
                      }
                    });
              }
            }
          });
    } else {
      // An unavailable store adds its read requirement as an error and collects no entries.
      ctx.getPage().addError(getCacheStore().getReadRequirement());
    }
  }

  @Override
  protected Diagnostic createFinishHook() {
    // Information-level diagnostic using the no-update text.
    return Diagnostic.of(NoUpdateText.INSTANCE, Severity.INFORMATION);
  }

  protected CacheStore getCacheStore() {
    return cacheStore;
  }

  protected ReportModel getReport() {
    return report;
  }

  protected FileTimestamps getTimestamps() {
    return timestamps;
  }

  protected SyncDirection getMode() {
    return mode;
  }

  @Override
  protected IconCode computeState() {
    return Icon2.SYNCHRONIZE;
  }

  protected void storeLastSynchronizationDate(Context2 ctx) {
    // The setting is static, so whichever instance calls last sets the stored date.
    LAST_SYNC_KEY
        .setDate(
            ctx
                .getClock()
                .getNow());

    ctx.getPreferences().storeSetting(
        LAST_SYNC_KEY);
  }

  protected void setMode(final SyncDirection mode) {
    this.mode = mode;
  }

  @Override
  @SuppressWarnings("MethodDoesntCallSuperMethod")
  public Text computeCommand() {
    return SyncLabel2.INSTANCE;
  }

  private final ReportModel report;
  private final boolean deleteOrphans;

  private final CacheStore cacheStore;
  private final FileTimestamps timestamps;

  private final BooleanSetting mergeOption;
  private final BooleanSetting skipDesktopOption;
  private final BooleanSetting skipDocumentsOption;

  private SyncDirection mode;

  /**
   * Shared by all instances and read back by getLastSynchronizationDate.
   */
  private static final DateSetting LAST_SYNC_KEY =
      new DateSetting(
          "lastSynchronizationDate");

  private static final MenuNode menu = new MenuNode()
  {
    @Override
    protected void build() {
      addText(HelpTips.tipNetwork);
      addNote(HelpTips.tipWaitBeforeUpdate);
      addChild(FeatureCatalog.cloudItems);
    }
  };

  /**
   * Returns the same close label for every quantity, with no severity.
   */
  private static final TextProvider EMPTY_PROVIDER =
      new TextProvider() {
        @Override
        public Text getText(int quantity) {
          return CloseLabel.instance;
        }

        @Override
        public Severity getSeverity() {
          return null;
        }
      };

  public static Date getLastSynchronizationDate(
      Context2 ctx)
  {
    // Restores from preferences before reading, so the value reflects the last stored date and not
    // only calls made in this process.
    ctx.getPreferences()
        .restoreSetting(
            LAST_SYNC_KEY);

    return LAST_SYNC_KEY.getDate();
  }
}
