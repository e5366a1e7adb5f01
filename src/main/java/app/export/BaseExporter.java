/*
 * Builds the step that exports a document to a file: it gathers candidate folders, restores or
 * picks a current folder, derives a default file name and renders a page for changing folder, name
 * and timestamp option. prepareFolders must run before the folder list or file name is used, and
 * both renderContent and createStep call it first. createStep returns a two-stage ResolveStep
 * chain whose final stage adds the format extension, checks the optional export action and hands
 * off to the subclass's createExportRecords. A folder chosen through applyFolder also saves its
 * index and id, which a later instance reads back in prepareFolders.
 */
package app.export;

import app.core.Context2;
import app.metadata.Metadata;
import app.core.DocumentInfo;
import app.diagnostic.Severity;
import h.b.d.io.CacheStore;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.ui.menu.MenuNode;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.settings.LongSetting;
import app.settings.TextSetting;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextEntry;
import app.ui.labels.DateLabel;
import app.ui.labels.EmptyLabel;
import app.ui.labels.ExportLabel;
import app.ui.labels.FileLabel;
import app.ui.labels.FolderLabel;
import app.ui.labels.RequiredText;
import app.ui.labels.SettingsLabel;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.main.base.ui.steps.BaseStep;
import ui.layout.step.ChainStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.commands.Action;
import app.commands.ProDecorators;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseExporter extends BaseStep {
  /**
   * Stays null until a folder is applied; while null the page shows a required error and the
   * export step is disabled.
   */
  private CacheStore currentFolder;
  /**
   * Once true, prepareFolders skips restoring the saved folder selection; being protected, a
   * subclass can clear it to force a new restore.
   */
  protected boolean initialized;  
  private final TextSetting defaultFolderIdSetting;
  private final LongSetting defaultFolderIndexSetting;
  private final BooleanSetting useTimestampSetting;
  /**
   * Null means prepareFolders will derive a default name; the timestamp checkbox sets it back to
   * null to force that.
   */
  private String fileName;
  private final Storage folderHandler;
  /**
   * Built lazily by prepareFolders, so it is null before the first call; saved folder indexes
   * refer to positions in this list.
   */
  private List<CacheStore> folders;
  /**
   * Only folders made from getExtraFolders get an entry, so the cache folder and the first mail
   * folder look up null here.
   */
  private Map<CacheStore, Text> folderSources;
  /**
   * Null means loadSettings has not run yet; it is computed at most once per instance and gates
   * the settings button.
   */
  private Boolean canExport;
  private final FileFormat folderType;
  private final DocumentInfo metadata;

  public BaseExporter(final Step parent, final Storage folderHandler) {
    this(parent, folderHandler, null);
  }
  
  /**
   * A null fileType means file names get no extension and the final step skips the extension
   * check.
   */
  public BaseExporter(final Step parent, final Storage folderHandler, FileFormat fileType) {
    super(parent);
    this.folderHandler = folderHandler;
    folderType = fileType;
    metadata = new DocumentInfo();
    defaultFolderIndexSetting = new LongSetting("defaultFolderIndex");
    defaultFolderIdSetting = new TextSetting("defaultFolderId");
    useTimestampSetting = new BooleanSetting("useTimestamp");
    // The metadata date is the moment the exporter is built, not the moment the file is written.
    getMetadata().setDate(new Date());
    getMetadata().setCreator("Exemplar");
  }

  @Override
  public MenuNode getPipeline() {
    // While no folder is chosen, the handler's own menu is offered instead of none.
    if (getCurrentFolder() == null) {
      return getFolderHandler().getMenu();
    }
    return null;
  }
  
  @Override
  protected final void renderContent(final Context2 context) {
    // The folder list, current folder and default name must exist before anything below reads
    // them.
    prepareFolders(context);
    if (CollectionUtils.hasElements(getFolders())) {
      folderHandler.requestAccess(context, this);
      context.getPage().addHeading(FolderLabel.INSTANCE);
      if (getCurrentFolder() == null) {
        context.getPage().addMessage(Severity.ERROR, RequiredText.INSTANCE);
      }
      boolean foldersFound = false;
      // This loop walks getFolderList (the app folder plus the handler's listed folders), not the
      // prepared folders list.
      for (final CacheStore folder : getFolderList()) {
        if (!folder.isAvailable()) {
          context.getPage().startDisabledItem();
          folder.render(context);
          context.getPage().addStatus(Severity.WARNING, folder.getReadRequirement());
        } else {
          // Matching is by id ignoring case, so a listed folder with the same id as the current
          // one is shown as selected.
          if (getCurrentFolder() == null || !StringUtils.equalsIgnoreCaseNullSafe(folder.getId(), getCurrentFolder().getId())) {
            context.getPage().startLinkItem(new ChainStep(this) {
              @Override
              protected void perform(Context2 context) {
                // Clicking passes the settings, so the choice is also stored for later instances.
                applyFolder(context.getSettings(), folder);
              }
            });
          } else {
            context.getPage().startSelectedItem();
          }
          foldersFound = true;
          folder.render(context);
        }
      }
      // end for all found folders
      if (!foldersFound) {
        context.getPage().addMessage(Severity.ERROR, EmptyLabel.INSTANCE);
      }
      folderHandler.addFolderSteps(context, this, null);
    }
    // end if there are any folders
    context.getPage().addHeading(FileLabel.INSTANCE);
    if (!isFileNameSet()) {
      context.getPage().markInvalid();
    }
    // end if filename set
    context.getPage().addTextField(new StringHandler() {
      @Override
      public String getText() {
        return getFileName();
      }
      @Override
      public void setValue(String value) {
        // Typed input is stored in underscored form, so the field then shows the normalised name.
        setFileName(StringUtils.toUnderscored(value));
      }
      @Override
      public String getValue() {
        return getText();
      }
    });
    context.getPage().addCheckbox(this, DateLabel.INSTANCE, new BooleanHandler() {
      @Override
      public boolean getValue() {
        return useTimestampSetting.getEnabled();
      }
      @Override
      public void setValue(boolean value) {
        useTimestampSetting.setEnabled(value);
        context.getSettings().storeSetting(useTimestampSetting);
        // Clearing the name makes the next prepareFolders rebuild the default with or without a
        // timestamp; this also drops any name the user typed.
        setFileName(null);
      }
    });    
    // The second list appears only with more than one prepared folder, and here the current folder
    // is matched by identity rather than by id.
    if (CollectionUtils.count(getFolders()) > 1) {
      context.getPage().addSeparator();
      for (final CacheStore folder : folders) {
        if (!folder.isAvailable()) {
          context.getPage().startDisabledItem();
          folder.render(context);
          context.getPage().addDetail(folder.getReadRequirement());
        } else {
          if (folder == getCurrentFolder()) {
            context.getPage().startSelectedItem();
            folder.render(context);
            context.getPage().addSource(folderSources.get(folder));
          } else {          
            context.getPage().startLinkItem(new ChainStep(this) {
              @Override
              protected void perform(Context2 context) {
                applyFolder(context.getSettings(), folder);
              }
            });   
            folder.render(context);
            context.getPage().addSource(folderSources.get(folder));
          }
        }
      }
    }
    // Run once; the stored Boolean is non-null afterwards, so unboxing it in isEnabled below is
    // covered.
    if (canExport == null) {
      canExport = loadSettings(context);
    }
    WrappedStep wrapped = new WrappedStep(this) {
      @Override
      protected void perform(Context2 context) {
        // The settings page content comes from the subclass hook, with this wrapped step as its
        // parent.
        initSettings(context, this);
      }
      
      @Override
      protected MenuNode getPipeline() {
        return getDefaultFilter();
      }
      
      @Override
      public boolean isEnabled(Context2 context) {
        return canExport;
      }
      
      @Override
      protected Text computeCommand() {
        return SettingsLabel.instance;
      }
      
      @Override
      protected boolean needsRefresh() {
        return true;
      }

      @Override
      protected Text getHeader(Context2 context) {
        return ExportLabel.instance;
      }

      @Override
      public IconCode computeState() {
        return Icon2.SETTINGS;
      }
      
    };
    // The separator is linked to the settings step before the hook runs, so subclass content from
    // onExportStart sits between separator and button.
    context.getPage().addSeparator().setTarget(wrapped);
    onExportStart(context, this);
    context.getPage().addStepButton(wrapped);
    context.getPage().addSeparator();
  }

  /**
   * Hook for subclasses to add page content before the settings button; it does nothing by
   * default.
   */
  protected void onExportStart(Context2 context, Step parent) {}
  
  @Override
  protected final Step createStep(final Context2 context) {
    // The same preparation as renderContent, so the step is valid even if the page was never
    // rendered.
    prepareFolders(context);
    if (canExport == null) {
      canExport = loadSettings(context);
    }
    ResolveStep step = new ResolveStep(getParent()) {
      @Override
      protected Step resolveNext(final Context2 context) {
        // The outer step clears the page and defers the real work to the inner, final step.
        context.getPage().reset();
        return new ResolveStep(getParent()) {
          @Override
          protected Step resolveNext(final Context2 context) {
            // For example with a format set, a name "report" that does not match the format gets
            // getDotExtension() appended, while a matching name is left unchanged.
            if (getFolderType() != null && !getFolderType().matchesFileName(getFileName())) {
              setFileName(getFileName() + getFolderType().getDotExtension());
            }
            Action action = getExportType();
            if (action != null) {
              // If the export action cannot be performed, null is returned and no records are
              // written.
              if (!ProDecorators.tryPerform(context, this, action)) {
                return null;
              }
            }
            return createExportRecords(context);
          }
          
          @Override
          public boolean isFinal() {
            return true;
          }

          @Override
          public Text computeCommand() {
            return BaseExporter.this.computeCommand();
          }
          
        };
      }
      
      @Override
      public boolean isEnabled(Context2 context) {
        // Export needs both a folder and a non-empty name; illegal characters only hide the step
        // via isHidden.
        if (getCurrentFolder() == null) {
          return false;
        }
        return !StringUtils.isNullOrEmpty(getFileName());
      }
      
      @Override
      public Text computeCommand() {
        return BaseExporter.this.computeCommand();
      }
      
      @Override
      public boolean isHidden() {
        return !isFileNameSet();
      }
     
      
    };
    return step;
  }
  
  /**
   * Supplies the base name for the default file name; a null or empty result after underscoring
   * leaves no default set.
   */
  protected abstract String buildFileName(Context2 context);

  /**
   * Null skips the action check in the final step.
   */
  protected Action getExportType() {
    return null;
  }

  protected final void writeFileNameTitle(Context2 context) {
    String filename = getFileName();
    context.getPage().addText(Phrases.withFileWriteError(filename));
  }

  /**
   * Builds the folder list once, restores the selection once, then derives the file name on each
   * call.
   */
  protected final void prepareFolders(final Context2 context) {
    if (folders == null) {
      folders = new ArrayList<CacheStore>();
      folderSources = new HashMap<CacheStore, Text>();
      // With the cache folder first, every saved index shifts when hasDefaultFolder changes.
      if (hasDefaultFolder()) {
        CacheStore rootFolder = getFolderHandler().getCacheFolder();
        if (rootFolder != null) {
          folders.add(rootFolder);
        }
      }
      // The mail folder made with a null key always comes next; the extra folders follow, keyed by
      // their entries.
      CacheStore folder = getFolderHandler().createMailFolder(null);
      if (folder != null) {
        folders.add(folder);
      }
      for (TextEntry pair : getExtraFolders(context)) {
        folder = getFolderHandler().createMailFolder(pair.getKey());
        if (folder != null) {
          folders.add(folder);
          folderSources.put(folder, pair.getText());
        }
      }
    }
    // Restoring tries, in order, the limited-access app folder, the saved index, the saved id and
    // then the first available folder; each later step runs only while nothing is chosen yet.
    if (!initialized) {
      initialized = true;
      final AppSettings appSettings = context.getSettings();
      appSettings.restoreSetting(defaultFolderIndexSetting);
      appSettings.restoreSetting(defaultFolderIdSetting);
      boolean appMode = context.getStorage().isLimitedAccess();
      if (appMode && !folderHandler.isHidden()) {
        // A null settings argument selects the folder without storing it again.
        applyFolder(null, folderHandler.getAppFolder());
      }
      if (getCurrentFolder() == null) {
        Long folderIndex = defaultFolderIndexSetting.getLongValue();
        if (folderIndex != null) {
          int index = 0;
          // For example, a saved index of 2 selects the third prepared folder whether or not it is
          // available; an index past the end, or -1, selects nothing.
          for (CacheStore folder : getFolders()) {
            if (index == folderIndex) {
              applyFolder(null, folder);
            }
            // end if this is the folder
            index++;
          }
          // next folder
        }
        // end if an index was saved
      }
      // end if no currentFolder set yet
      if (getCurrentFolder() == null) {
        String folderId = defaultFolderIdSetting.getValue();
        if (folderId != null) {
          // Searched over getFolderList, case-insensitive, taking the first match.
          for (CacheStore folder : getFolderList()) {
            if (StringUtils.equalsIgnoreCaseNullSafe(folder.getId(), folderId)) {
              applyFolder(null, folder);
              break;
            }
          }
          // next folder
        }
        // end if an id was saved
      }
      // end if no currentFolder set yet
      if (getCurrentFolder() == null) {
        // Still nothing: find the first one that's available
        for (CacheStore folder : getFolders()) {
          if (folder.isAvailable()) {
            applyFolder(null, folder);
            break;
          }
        }
        // next folder
      }
      // end if no currentFolder set yet      
    }

    // Restored on every call, unlike the folder settings.
    context.getSettings().restoreSetting(useTimestampSetting);
    boolean limitedAccess = context.getStorage().isLimitedAccess();
    if (limitedAccess && !folderHandler.isHidden()) {
      // In limited access every call overwrites the name with the built name plus extension,
      // without a timestamp.
      setFileName(StringUtils.toUnderscored(buildFileName(context)) + (getFolderType() == null ? "" : getFolderType().getDotExtension()));
    }
    if (getFileName() == null) {
      DocumentInfo metadata = getMetadata();
      String baseName = buildFileName(context);
      if (baseName != null) {
        metadata.setTitle(StringUtils.capitalizeFirst(baseName));
      }
      String defaultName = StringUtils.toUnderscored(baseName);
      if (!StringUtils.isNullOrEmpty(defaultName)) {
        defaultName = StringUtils.capitalizeFirst(defaultName);
        // The name becomes the capitalised underscored base, then '_' and the timestamp formatted
        // to the second with spaces turned into underscores, then the extension if a format is
        // set.
        if (useTimestampSetting.getEnabled()) {
          defaultName += '_' + StringUtils.toUnderscored(AbstractDateTimeFormatter.formatDate(context.getDateSettings(), context.getLocale(), DateField2.SECOND, context.getNow())).replace(' ', '_');
        }
        if (getFolderType() == null) {
          setFileName(defaultName);
        } else {
          setFileName(defaultName + getFolderType().getDotExtension());   
        }
      }
    }
  }
  
  @Override
  public boolean isEnabled(Context2 context) {
    // Only a folder handler is needed; folder and name are checked by the created step.
    return getFolderHandler() != null;
  }
  
  /**
   * Sets the folder without storing it, overwrites the file name and discards the step returned by
   * createExportRecords.
   */
  public void setFolder(final Context2 context, CacheStore folder) {
    currentFolder = folder;
    setFileName(StringUtils.toUnderscored(buildFileName(context)) + (getFolderType() == null ? "" : getFolderType().getDotExtension()));
    createExportRecords(context);
  }
  
  protected Iterable<CacheStore> getFolderList() {
    List<CacheStore> list = new ArrayList<CacheStore>();    
    // The app folder comes first unless the handler is hidden.
    if (!folderHandler.isHidden()) {
      CacheStore folder = folderHandler.getAppFolder();
      list.add(folder);
    }
    Iterable<CacheStore> folders = getFolderHandler().listFolders();
    CollectionUtils2.addAll(list, folders);
    return list;
  }

  protected DocumentInfo getMetadata() {
    return metadata;
  }
  
  protected final String getFileName() {
    return fileName;
  }

  protected FileFormat getFolderType() {
    return folderType;
  }

  protected CacheStore getCurrentFolder() {
    return currentFolder;
  }
  
  protected Storage getFolderHandler() {
    return folderHandler;
  }

  @Override
  public final IconCode computeState() {
    return Icon2.UPLOAD;
  }
  
  /**
   * Each entry's key creates a mail folder, and its text is shown as that folder's source.
   */
  protected Iterable<TextEntry> getExtraFolders(final Context2 context) {
    return Collections.emptyList();
  }
  
  protected Iterable<CacheStore> getFolders() {
    return folders;
  }
  
  /**
   * Requires a non-empty name with no illegal characters; it controls the invalid marker and
   * whether the export step is hidden.
   */
  protected boolean isFileNameSet() {
    if (StringUtils.isNullOrEmpty(getFileName()))  {
      return false;
    }
    if (!StringUtils.hasNoIllegalChars(getFileName())) {
      return false;
    }
    return true;
  }
  
  @Override
  protected boolean requiresFileName(final Context2 context) {
    if (getCurrentFolder() == null) {
      return false;
    }
    return !StringUtils.isNullOrEmpty(getFileName());
  }
  
  @Override
  protected Text computeCommand() {
    return ExportLabel.instance;
  }
 
  /**
   * Called from the settings step with that step as parent; empty by default.
   */
  protected void initSettings(final Context2 context, Step parent) {
  }

  protected boolean hasDefaultFolder() {
    return true;
  }

  protected MenuNode getDefaultFilter() {
    return null;
  }

  /**
   * A folder counts only if it also has write access.
   */
  protected boolean isCurrentFolderSet() {
    if (getCurrentFolder() == null) {
      return false;
    }
    return getCurrentFolder().hasWriteAccess();
  }

  /**
   * Called from the final export step, whose result becomes the next step, and from setFolder,
   * which ignores it.
   */
  protected abstract Step createExportRecords(final Context2 context);

  /**
   * The step that follows a written export: the page the export was started from.
   */
  protected Step createStep() {
    return getParent();
  }

  protected final void setFileName(String string) {
    this.fileName = string;
  }

  /**
   * The result is kept in canExport; returning false disables the settings button.
   */
  protected boolean loadSettings(Context2 context) {
    return false;
  }

  /**
   * A null settings argument only selects the folder; otherwise its index and id are stored too.
   */
  protected void applyFolder(final AppSettings appSettings, final CacheStore folder) {
    currentFolder = folder;
    if (appSettings != null) {
      Long folderIndex = null;
      if (folder != null) {
        // A folder outside the prepared list gives -1, which restore never matches, so the saved
        // id is used instead.
        folderIndex = (long)folders.indexOf(folder);
      }
      defaultFolderIndexSetting.setLongValue(folderIndex);
      appSettings.storeSetting(defaultFolderIndexSetting);
      String folderId = null;
      if (folder != null && folder.getId() != null) {
        folderId = folder.getId();
      }
      defaultFolderIdSetting.setValue(folderId);
      appSettings.storeSetting(defaultFolderIdSetting);
    }
    // end if appSettings isn't null
  }
  

}
