/*
 * Supplies the app's storage feature. It lists local, media-store and linked remote folders,
 * builds the storage settings pages, runs the system file picker, and shares files written to
 * cache-backed folders through intents. Local folders are ExternalStorageFolder instances built
 * from stored path settings, and remote sources are the folder managers the terminal returns,
 * gathered by getFolderSources. A favorite id stored in settings moves the matching folder or
 * manager to the front of the lists and menus. pickFile stores the wanted format and onFilePicked
 * consumes it, so the two must run in that order.
 */
package net.privoria.forandroid.storage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.core.Context2;
import app.core.Feature;
import app.core.InvalidColorException;
import app.diagnostic.Severity;
import app.fields.FieldDefinitions;
import h.b.d.io.ByteSink;
import h.b.d.io.ByteStream;
import h.b.d.io.CacheStore;
import h.b.d.io.FileFormat;
import h.b.d.io.FileTimestamps;
import h.b.d.io.NameFilter;
import h.b.d.io.Storage;
import h.b.d.io.StreamProvider;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.ui.menu.MenuNode;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.settings.TextSetting;
import app.text.phrase.HelpTips;
import app.text.phrase.ParenthesizedText;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.ChoosePhrase;
import app.ui.labels.ClearPreferencesLabel;
import app.ui.labels.CopyText;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.EmptyLabel;
import app.ui.labels.FavoriteLabel;
import app.ui.labels.FileAccessDeniedMessage;
import app.ui.labels.InvalidLabel;
import app.ui.labels.NoLabel;
import app.ui.labels.OpenLabel;
import app.ui.labels.RestrictedAccessText;
import app.ui.labels.ShareLabel;
import app.ui.labels.ViewLabel;
import app.format.FileBlockStore;
import app.format.FileSink;
import app.format.WritableSink;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.Files;
import app.text2.StringUtils;
import app.lib.util.ZipNamer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.privoria.forandroid.AndroidCompat;
import net.privoria.forandroid.AppFolders;
import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.MediaUrlCache;
import net.privoria.forandroid.cifs.CifsManager;
import net.privoria.forandroid.dropbox.DropboxManager;
import net.privoria.forandroid.ftp.FtpManager;
import net.privoria.forandroid.googledrive.GoogleDriveManager;
import net.privoria.forandroid.nextcloud.NextCloudManager;
import net.privoria.forandroid.onedrive.OneDriveManager;

public class StorageFolders implements Storage, Feature
{
  /**
   * Fixed once per class from AndroidCompat.nextIdValue. onFilePicked compares against it to
   * ignore results of other activity requests.
   */
  static private final int PICK_FILE_REQUEST = AndroidCompat.nextIdValue();

  private final DisplayScreen terminal;
  private final BooleanSetting useExternalStorageSetting;
  private final TextSetting externalPathSetting;
  private final TextSetting customPathSetting;
  private final BooleanSetting limitedAccessSetting;
  private final TextSetting favoriteFolderIdSetting;

  /**
   * Set by restore only when an external files directory exists and differs from the internal one.
   * It is never cleared afterwards, and it gates the external-storage flag restore and that whole
   * section of buildPage.
   */
  private boolean externalDirDiffers;
  /**
   * The format chosen in pickFile, kept until onFilePicked names the picked file from it. While it
   * is null no pick is pending, and any picker result is dropped.
   */
  private FileFormat pendingFileType;

  /**
   * A single menu node shared by all instances and returned by getMenu; it only shows the
   * permissions tip.
   */
  private final static MenuNode ROOT_ACTION = new MenuNode()
  {
    @Override
    protected void build()
    {
      addText(HelpTips.tipPermissions);
    }

  };

  /**
   * Each setting gets a fixed key so restore can read its stored value back later. The
   * synchronization feature is registered with the terminal here, together with this object.
   */
  public StorageFolders(DisplayScreen terminal)
  {
    this.terminal = terminal;
    this.useExternalStorageSetting = new BooleanSetting("useExternalStorage");
    this.externalPathSetting = new TextSetting("externalPath");
    this.customPathSetting = new TextSetting("customPath");
    this.limitedAccessSetting = new BooleanSetting("limitedAccess");
    this.favoriteFolderIdSetting = new TextSetting("favoriteFolderId");

    terminal.addFeature(syncSettingHandler);
  }

  protected Activity getActivity()
  {
    return terminal.getActivity();
  }

  protected CifsManager getCifsManager()
  {
    return getTerminal().getCifsManager();
  }

  protected DisplayScreen getTerminal()
  {
    return terminal;
  }

  @Override
  public boolean isLimitedAccess()
  {
    return limitedAccessSetting.getEnabled();
  }

  /**
   * Any non-OK result, another request code, a missing intent or uri, or no pending format returns
   * without change.
   */
  public void onFilePicked(int requestCode, int resultCode, Intent data)
  {
    if (resultCode != Activity.RESULT_OK)
      return;

    if (requestCode != PICK_FILE_REQUEST)
      return;

    if (data == null)
      return;

    Uri returnUri = data.getData();
    if (returnUri == null)
      return;

    if (pendingFileType == null)
      return;
    final Uri uri = returnUri;
    // The name is "file" followed by the pending format's dot extension, so the picked content is
    // opened with that format whatever its own name was.
    final String fileName = "file" + pendingFileType.getDotExtension();
    // Cleared before the file is opened, so a second result for the same request finds no pending
    // format and is ignored.
    pendingFileType = null;


    // Each openStream call reopens the uri through the terminal. The stream used for the check
    // below can therefore be closed while the provider is still handed on for later reads.
    StreamProvider provider = new StreamProvider()
    {
      @Override
      public ByteStream openStream()
      {
        return getTerminal().openBitmapStream(uri);
      }

    };

    // Opened once only to test access. A null stream shows the access-denied dialog and stops;
    // otherwise the stream is closed at once.
    ByteStream input = provider.openStream();
    if (input == null)
    {
      getTerminal().showErrorDialog(FileAccessDeniedMessage.INSTANCE);
      return;
    }
    input.close();

    getTerminal().openPickedFile(fileName, provider, null);
    getTerminal().layoutParamsByAlign();
  }

  @Override
  public void requestAccess(Context2 context, Step command)
  {
    // Storage read and write plus network-state and internet permissions are requested together in
    // one call to the terminal.
    String[] permissions = new String[4];
    permissions[0] = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    permissions[1] = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    permissions[2] = android.Manifest.permission.ACCESS_NETWORK_STATE;
    permissions[3] = android.Manifest.permission.INTERNET;
    getTerminal().requestPermissions(true, false, permissions);
  }

  @Override
  public void pickFile(Context2 context, FileFormat fileType)
  {
    // The picker title is the localized "choose" phrase with its first letter capitalized. A null
    // intent returns before pendingFileType is set, so no later result is accepted.
    Intent intent = AndroidCompat.createFilePickerIntent(getActivity(), StringUtils.capitalizeFirst(ChoosePhrase.INSTANCE.render(terminal.getLanguage())), null, false);
    if (intent == null)
      return;

    this.pendingFileType = fileType;
    // The format is stored before the activity starts, so onFilePicked can read it when the result
    // arrives.
    getTerminal().startActivityForResultSafely(intent, PICK_FILE_REQUEST);
  }

  /**
   * Ids are matched case-insensitively among the listed folders first.
   */
  @Override
  public CacheStore findFolder(String folderId)
  {
    for (CacheStore folder : listFolders())
      if (StringUtils.equalsIgnoreCaseNullSafe(folder.getId(), folderId))
        return folder;

    // If no folder matches but a manager has that id, the manager is started and null is still
    // returned. The folder only appears in a later listFolders call, which includes a manager only
    // once isLinked holds.
    for (AbstractFolderManager source : getFolderSources())
      if (StringUtils.equalsIgnoreCaseNullSafe(folderId, source.getId()))
      {
        source.start();
        break;
      }

    return null;
  }

  @Override
  public void flush()
  {
    // Delegates to FileBlockStore, which syncs all its open block stores at once rather than only
    // this storage's folders.
    FileBlockStore.syncAll();
  }

  @Override
  public FeatureType getType()
  {
    return FeatureType.STORAGE;
  }

  @Override
  public Long getRemoteModified(String folderPath)
  {
    // The path is treated as a URL and a connection is opened to read its Last-Modified value.
    // URLConnection reports 0 when that header is absent, and any IOException, including a
    // malformed URL, yields null.
    try
    {
      URL url = new URL(folderPath);
      URLConnection urlConnection = url.openConnection();
      urlConnection.connect();
      return urlConnection.getLastModified();
    }
    catch (IOException e)
    {
      return null;
    }     
  }

  @Override
  public CacheStore getCacheFolder()
  {
    // Backed by the terminal's cache directory and marked custom. Every file written here is
    // handed to another app for viewing when its stream closes.
    String folderPath = getTerminal().getCacheDirectory().getAbsolutePath();
    return new ExternalStorageFolder(getTerminal(), folderPath, true)
    {
      @Override
      public ByteSink createOutputStream(final String name)
      {
        return new FileSink(resolvePath(name))
        {
          @Override
          public void close()
          {
            super.close();
            // A view intent on the file is built first and passed through the terminal with the
            // open label.
            Intent viewIntent = StorageFolders.this.createShareIntent(getPath(), name, Intent.ACTION_VIEW, null, null);
            viewIntent = getTerminal().createShareIntent(viewIntent, OpenLabel.INSTANCE);
            // When the terminal gives back no view intent, the same file is offered through a send
            // chooser instead.
            if (viewIntent != null)
              getTerminal().startActivitySafely(viewIntent);
            else
            {
              Intent shareIntent = StorageFolders.this.createShareIntent(getPath(), name, Intent.ACTION_SEND, null, null);
              getTerminal().startChooserSafely(shareIntent, OpenLabel.INSTANCE);
            }
          }
        };
      }

      @Override 
      public void applySession(Context2 context)
      {
        // The row shows an eye icon and the view label, marking this folder as one that opens what
        // is written to it.
        context.getBuilder().addIcon(Icon2.EYE).addText(ViewLabel.INSTANCE);
      }

      @Override
      public boolean hasWriteAccess()
      {
        return true;  
      }

      @Override
      public boolean isRemote()
      {
        return true;
      }

    };
  }

  @Override
  public CacheStore createZipFolder(final String zipName)
  {
    String folderPath = getTerminal().getCacheDirectory().getAbsolutePath();
    // The archive is named zipName plus the zip format's dot extension and lives in the cache
    // directory. All streams created by the folder below write into this one file.
    final String zipFileName = zipName + FileFormat.ZIP.getDotExtension();
    final File zipFile = new File(StringUtils.joinPaths(folderPath, zipFileName));

    return new ExternalStorageFolder(getTerminal(), folderPath, true)
    {
      // Turns each stream's path into a zip entry name. One namer is kept per folder, so all
      // entries of this archive go through the same instance.
      final private ZipNamer namer = new ZipNamer();

      // Created lazily by the first output stream and shared by every later sink. Only one entry
      // can be open at a time, so each sink must be closed before the next one writes.
      private ZipOutputStream zipStream;

      @Override
      public void close()
      {
        // If no stream was ever opened there is no archive, and nothing is closed or shared.
        if (zipStream == null)
          return;

        try
        {
          zipStream.close();
        }
        catch (IOException e)
        {
          throw new InvalidColorException(e);
        }

        // The finished archive is shared by its absolute path through the send chooser with the
        // share label.
        Intent shareIntent = StorageFolders.this.createShareIntent(zipFile.getAbsolutePath(), zipFileName, Intent.ACTION_SEND, null, null);
        getTerminal().startChooserSafely(shareIntent, ShareLabel.INSTANCE);
      }

      @Override
      public ByteSink createOutputStream(final String filePath)
      {
        if (zipStream == null)
        {
          // Any existing file of the same name is removed first, so the archive holds only entries
          // written through this folder.
          zipFile.delete();
          try
          {
            zipStream = new ZipOutputStream(new FileOutputStream(zipFile));
          }
          catch (FileNotFoundException e)
          {
            e.printStackTrace();
            // When the file cannot be created, null is returned and zipStream stays null, so the
            // next createOutputStream call tries again.
            return null;
          }
        }

        return new WritableSink()
        {
          // The entry is opened lazily on the first write. A sink closed without writing adds no
          // entry, and its closeEntry call does nothing because ZipOutputStream has no open entry
          // then.
          boolean entryStarted;

          @Override
          public void close()
          {
            try
            {
              // Ends only the current entry; the shared stream stays open for later sinks until
              // the folder itself is closed.
              zipStream.closeEntry();
            }
            catch (IOException e)
            {
              throw new InvalidColorException(e);
            }
          }

          @Override
          public OutputStream getOutputStream()
          {
            // Exposes the shared zip stream itself, so bytes written through it go into whichever
            // entry is open at that moment.
            return zipStream;
          }

          @Override
          public boolean isOpen()
          {
            return true;
          }

          @Override
          public void write(byte[] buffer, int count)
          {
            if (!entryStarted)
            {
              // The flag is set before putNextEntry, so a failed attempt is not retried on the
              // next write.
              entryStarted = true;
              // open entry
              ZipEntry entry = new ZipEntry(namer.toEntryName(filePath));
              try
              {
                zipStream.putNextEntry(entry);
              }
              catch (IOException e)
              {
                throw new InvalidColorException(e);
              }
            }

            try
            {
              // Writes count bytes from the start of buffer; the offset is always 0. Every
              // IOException here is rethrown wrapped in an unchecked InvalidColorException.
              zipStream.write(buffer, 0, count);
              zipStream.flush();
            }
            catch (IOException e)
            {
              throw new InvalidColorException(e);
            }
          }

        };
      }

      @Override
      public void applySession(Context2 context)
      {
        // The row shows the zip format's category icon and the format itself as its label.
        context.getBuilder().addIcon(FileFormat.ZIP.getCategory()).addText(FileFormat.ZIP);
      }

      @Override
      public boolean hasWriteAccess()
      {
        return true;
      }

      @Override
      public boolean isRemote()
      {
        // Unlike the cache and mail folders, this folder reports itself as local.
        return false;
      }

    };
  }

  @Override
  public CacheStore createMailFolder(String email)
  {
    String folderPath = getTerminal().getCacheDirectory().getAbsolutePath();

    // Every mail folder uses the cache directory. With no address the row caption is the share
    // label; otherwise it is the address as plain text.
    return new MailFolder(this, getTerminal(), folderPath, true, email, email == null ? ShareLabel.INSTANCE : new PlainText(email)); 
  }

  @Override
  public void restore(AppSettings settings)
  {
    // The flag is raised only when an external files directory exists and is not the internal
    // files directory.
    File externalDir = getActivity().getExternalFilesDir(null);
    if (externalDir != null)
      if (!getActivity().getFilesDir().equals(externalDir))
        externalDirDiffers = true;

    // The external-storage flag is restored only when the option can apply, so otherwise it keeps
    // its default.
    if (externalDirDiffers)
      settings.restoreSetting(useExternalStorageSetting);

    settings.restoreSetting(externalPathSetting);
    settings.restoreSetting(customPathSetting);

    // Managers refresh after both path settings are restored and before the limited-access and
    // favorite settings.
    for (AbstractFolderManager source : getFolderSources())
      source.refresh();

    settings.restoreSetting(limitedAccessSetting);

    settings.restoreSetting(favoriteFolderIdSetting);
  }

  @Override
  public Iterable<CacheStore> listFolders()
  {
    // A fresh list is built on each call, in this order: the custom folder if its path is set,
    // then system folders, then one folder per linked manager.
    List<CacheStore> result = new ArrayList<CacheStore>();

    if (!StringUtils.isNullOrEmpty(customPathSetting.getValue()))
      result.add(createCustomFolder());

    // From API level 29 (Android 10), shared storage is reached through one MediaStore-backed
    // folder. Before that, the storage root (only when it exists) and the public Downloads
    // directory are listed as direct scoped-storage folders.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      result.add(new MediaStoreFolder(getActivity(), new MediaUrlCache(getActivity())));
    else
    {
      File rootDir = Environment.getExternalStorageDirectory();
      if (rootDir.exists())
        result.add(new ScopedStorageFolder(getTerminal(), rootDir.getAbsolutePath(), true));

      result.add(new ScopedStorageFolder(getTerminal(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), true)); 
    }

    // Only linked managers contribute a folder, and each one builds it with this storage object
    // passed in.
    for (AbstractFolderManager source : getFolderSources())
      if (source.isLinked())
        result.add(source.createFolder(this));

    // The first folder whose id equals the favorite is moved to index 0. This match is
    // case-sensitive, unlike findFolder's. For example, [custom, media, remoteA] with remoteA as
    // favorite becomes [remoteA, custom, media]; with no match, the order stays as built.
    if (!StringUtils.isNullOrEmpty(favoriteFolderIdSetting.getValue()))
    {
      CacheStore favorite = null;
      for (CacheStore folder : result)
      {
        if (StringUtils.equalsNullSafe(folder.getId(), favoriteFolderIdSetting.getValue()))
        {
          favorite = folder;
          break;
        }
      }
      if (favorite != null)
      {
        result.remove(favorite);
        result.add(0, favorite);
      }
    }

    return result;
  }

  @Override
  public int getOrder()
  {
    return 0;
  }

  @Override
  public boolean requestPermission()
  {
    // Asks only for the read permission and returns true at once; the grant arrives later through
    // the terminal.
    String[] permissions = new String[1];
    permissions[0] = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    getTerminal().requestPermissions(true, false, permissions);
    return true;
  }

  @Override
  public boolean isVisible()
  {
    return true;
  }

  @Override
  public boolean isHidden()
  {
    return false;
  }

  @Override
  public FileTimestamps openFolder(String folderPath)
  {
    // Wraps any path as a non-custom folder; the path is not checked here.
    return new ExternalStorageFolder(terminal, folderPath, false);
  }

  @Override
  public boolean checkConnections(boolean reconnect)
  {
    // With reconnect set, the first started manager makes this return false. Linked managers
    // earlier in the list have already been disposed by then. Without reconnect, every linked
    // manager is disposed and true is returned.
    for (AbstractFolderManager source : getFolderSources())
    {
      if (reconnect && source.isStarted())
        return false;

      if (source.isLinked())
        source.dispose();
    }

    return true;
  }

  @Override
  public Step createDeleteStep(Step parent, final NameFilter filter)
  {
    // Confirmation page listing files under the app's data, external files and external cache
    // directories as checkboxes. Files ending in Files.tempSuffix are preselected, confirming
    // deletes every selected path, and a non-null filter limits which files can be checked.
    return new ConfirmStep(parent)
    {
      // Holds absolute paths and lives as long as this step, so user choices survive re-renders.
      // Temp files are re-added on each render.
      private final Set<String> selected = new HashSet<>(); 
      private int count; 
      private long totalSize; 

      @Override
      protected void renderBody(Context2 context)
      {
        // Reset on every render because the collecting pass adds to both counters again.
        count = 0; 
        totalSize = 0; 

        List<String> paths = new ArrayList<>();
        // The first pass collects paths and preselects every file ending in Files.tempSuffix,
        // adding to count and totalSize. The second pass, with a null result, renders the tree.
        collectPaths(context, paths);

        // With no collected path at all, only a zero-files note is shown and the tree pass is
        // skipped.
        if (paths.isEmpty())
        {
          context.getBuilder().addNormalText(Phrases.zeroCount(FieldDefinitions.file));
          return;
        }

        // The toggle button appears only when more than one non-temp file exists. For example, 5
        // paths with 2 temp files leaves 3, so it shows; 3 paths with 2 temp files leaves 1, so it
        // does not.
        if (paths.size() - count > 1)
          context.getBuilder().addRightButton(new ChainStep(this)
          {
            @Override
            protected void perform(Context2 context)
            {
              // Inverts the selection of each non-temp path. Unselected paths the filter rejects
              // are skipped, so they never become selected, and temp paths keep their preselected
              // state.
              for (String path : paths)
              {
                if (path.endsWith(Files.tempSuffix))
                  continue;

                if (selected.contains(path))
                  selected.remove(path);
                else
                {
                  if (filter != null)
                    if (!filter.accept(path))
                      continue;

                  selected.add(path);
                }
              }
            }

          });

        // A summary row for the preselected temp files appears only when any exist, with their
        // total size from the collecting pass.
        if (count > 0)
        {
          context.getBuilder().resetToggleOn().addContent(new TextSequence(new PlainText(Files.tempSuffix), FieldDefinitions.file.plural()));
          context.getBuilder().addDetailLine(Phrases.fileSize(context, totalSize));
        }

        // The second pass passes a null list, which makes collectFiles draw the tree instead of
        // collecting. Temp files get no row of their own there.
        collectPaths(context, null);
      }

      @Override
      protected void collectCommands(Context2 context, CommandList commands)
      {
        // The delete command carries the number of selected files and is added only when that
        // number is non-zero.
        commands.addIfNonZero(DeleteLabel2.instance, selected.size(), FieldDefinitions.file);
      }

      @Override
      protected boolean hasValue(Context2 context)
      {
        return !selected.isEmpty(); 
      }

      @Override
      protected void handleSelect(Context2 context)
      {
        // Deletes exactly the paths selected at confirm time, whichever pass or toggle selected
        // them.
        for (String path : selected)
          Files.delete(new File(path));
      }

      @Override
      public IconCode getIcon()
      {
        return Icon2.DELETE;
      }

      @Override
      protected Text getLabel()
      {
        return DeleteLabel2.instance;
      }

      protected void collectPaths(Context2 context, List<String> result)
      {
        // One set is shared by all three roots, so a directory reached more than once is walked
        // only once.
        Set<String> folderPaths = new HashSet<>();
        collectFiles(context, result, AppFolders.getDataFolder(StorageFolders.this.getActivity()), folderPaths);
        collectFiles(context, result, StorageFolders.this.getActivity().getExternalFilesDir(null), folderPaths);
        collectFiles(context, result, StorageFolders.this.getActivity().getExternalCacheDir(), folderPaths);
      }

      // A recursive walk in which currentDir may also be a plain file. Missing, unreadable or
      // non-writable entries are skipped with their whole subtree. Any Throwable from one entry is
      // caught in that call, so the walk goes on with its siblings.
      protected void collectFiles(Context2 context, List<String> result, final File currentDir, Set<String> folderPaths)
      {
        if (currentDir == null)
          return;

        try
        {
          if (!currentDir.exists())
            return;

          if (!currentDir.canRead())
            return;

          if (!currentDir.canWrite())
            return;

          String currentPath = currentDir.getAbsolutePath();

          if (folderPaths.contains(currentPath))
            return;

          if (currentDir.isDirectory())
          {
            folderPaths.add(currentPath);

            // In the render pass each directory gets a summary header with its absolute path
            // before its contents.
            if (result == null)
              context.getBuilder().addSummaryPlus(new PlainText(currentPath));

            String[] names = currentDir.list();
            // list() may return null for an unreadable directory, and then the directory is shown
            // with no contents.
            if (names != null)
              for (String name : names)
              {
                if (name == null)
                  continue;

                File subDir = new File(currentDir, name);
                collectFiles(context, result, subDir, folderPaths);
              }
          }
          else if (currentDir.isFile())
          {
            // Temp files are counted, sized, listed and preselected only in the collecting pass.
            // In the render pass they return before any row is drawn.
            if (currentDir.getName().endsWith(Files.tempSuffix))
            {
              if (result == null)
                return;

              count++;
              totalSize += currentDir.length();

              result.add(currentPath);
              selected.add(currentPath);
            }

            // In the render pass, files the filter rejects get a plain skip row and the others a
            // checkbox, each followed by the file size. In the collecting pass, non-temp files
            // only add their path.
            if (result == null)
            {
              PlainText label = new PlainText("/" + currentDir.getName());

              if (filter != null && !filter.accept(currentPath))
                context.getBuilder().addLabelledSkip().addContent(label);
              else
                context.getBuilder().addCheckbox(this, label, new BooleanHandler()
                {
                  @Override
                  public boolean getValue()
                  {
                    // The check box state is read live from the selection, using the same absolute
                    // path the setter stores.
                    return selected.contains(currentDir.getAbsolutePath());
                  }

                  @Override
                  public void setValue(boolean value)
                  {
                    if (value)
                      selected.add(currentPath);
                    else
                      selected.remove(currentPath);
                  }

                });
              context.getBuilder().addDetailLine(Phrases.fileSize(context, currentDir.length()));
            }
            else
              result.add(currentPath);
          }
        }
        catch (Throwable t)
        {
          // entries that cannot be read are skipped
        }
      }

    };
  }

  @Override
  public void addFolderSteps(Context2 context, Step parent, final Runnable done)
  {
    // While any manager is started, only the marked state is reset and no folder rows are added.
    for (AbstractFolderManager source : getFolderSources())
      if (source.isStarted())
      {
        context.getBuilder().resetMarked();
        return;
      }

    context.getBuilder().startBlock();
    // Copied into a list so the favorite manager can be moved to index 0, the same way listFolders
    // orders folders.
    List<AbstractFolderManager> items = new ArrayList<>();
    CollectionUtils2.addAll(items, getFolderSources());

    if (!StringUtils.isNullOrEmpty(favoriteFolderIdSetting.getValue()))
    {
      AbstractFolderManager favorite = null;
      for (AbstractFolderManager item : items)
      {
        if (StringUtils.equalsNullSafe(item.getId(), favoriteFolderIdSetting.getValue()))
        {
          favorite = item;
          break;
        }
      }
      if (favorite != null)
      {
        items.remove(favorite);
        items.add(0, favorite);
      }
    }

    for (final AbstractFolderManager source : items)
    {
      // Managers that give no step, or a step disabled in this context, get no row.
      final Step folderStep = source.wrapAction(parent);
      if (folderStep == null)
        continue;

      if (!folderStep.isEnabled(context))
        continue;

      // Choosing a manager's row first stores it as the favorite when it has a non-empty id, so
      // later lists put it first. It then redirects to the manager's own step, whose key and
      // command label the row reuses.
      context.getBuilder().addHeaderAndAction(new RedirectStep(parent)
      {
        @Override
        public Object getKey()
        {
          return folderStep.getKey();
        }

        @Override
        protected Step resolveRedirect(Context2 context)
        {
          if (!StringUtils.isNullOrEmpty(source.getId()))
          {
            favoriteFolderIdSetting.setValue(source.getId());
            context.getSettings().storeSetting(favoriteFolderIdSetting);
          }

          return folderStep;
        }

        @Override
        protected Text getLabel()
        {
          return folderStep.getCommand();
        }
      });
    }

    // Clear-preferences action: each manager the terminal provides drops its stored sign-in,
    // credentials or settings, then done runs if given.
    context.getBuilder().startBlock().addHeaderAndAction(new ConfirmStep(parent)
    {
      @Override
      protected void handleSelect(Context2 context)
      {
        if (getGoogleDriveManager() != null)
          getGoogleDriveManager().signOut();

        if (getDropboxManager() != null)
          getDropboxManager().clearCredentials();

        if (getOneDriveManager() != null)
          getOneDriveManager().unlink();

        if (getNextCloudManager() != null)
          getNextCloudManager().clearCredentials();

        if (getFtpManager() != null)
          getFtpManager().clearSettings();

        if (done != null)
          done.run();
      }

      @Override
      public boolean isEnabled(Context2 context)
      {
        // The action is shown only when the terminal provides at least one of these four managers.
        return getDropboxManager() != null
          || getGoogleDriveManager() != null
          || getOneDriveManager() != null
          || getFtpManager() != null
        ;
      }

      @Override
      public IconCode getIcon()
      {
        return Icon2.DELETE;
      }

      @Override
      public Text getLabel()
      {
        return ClearPreferencesLabel.INSTANCE;
      }
    });

    // Favorite picker page: a "none" row first, then one row per distinct id from the listed
    // folders and then from the managers. Every row but the current favorite's gets a button that
    // stores its id; the current one gets a placeholder.
    context.getBuilder().addHeaderAndAction(new WrappedStep(parent)
    {
      @Override
      protected void renderBody(Context2 context)
      {
        // The "none" row gets a clearing button only while a favorite is set.
        if (!StringUtils.isNullOrEmpty(favoriteFolderIdSetting.getValue()))
          context.getBuilder().addButtonNoText(new ChainStep(getParent())
          {
            @Override
            protected void perform(Context2 context)
            {
              favoriteFolderIdSetting.setValue(null);
              context.getSettings().storeSetting(favoriteFolderIdSetting);
            }

          });
        else
          context.getBuilder().addButtonPlaceholder();
        context.getBuilder().addText(NoLabel.INSTANCE);

        // Ids are tracked in insertion order, so an id already shown from the folder list is not
        // repeated from the managers. Empty ids are never offered.
        Set<String> done = new LinkedHashSet<String>();
        for (final CacheStore folder : listFolders())
        {
          String id = folder.getId();
          if (!StringUtils.isNullOrEmpty(id))
          {
            if (done.contains(id))
              continue;
            done.add(id);

            if (!StringUtils.equalsNullSafe(id, favoriteFolderIdSetting.getValue()))
              context.getBuilder().addButtonNoText(new ChainStep(getParent())
              {
                @Override
                protected void perform(Context2 context)
                {
                  favoriteFolderIdSetting.setValue(id);
                  context.getSettings().storeSetting(favoriteFolderIdSetting);
                }

              });
            else
              context.getBuilder().addButtonPlaceholder();

            // Folder rows reuse each folder's own session label, while manager rows below use the
            // manager's label.
            folder.applySession(context);
          }
        }
        for (final AbstractFolderManager source : getFolderSources())
        {
          String id = source.getId();
          if (!StringUtils.isNullOrEmpty(id))
          {
            if (done.contains(id))
              continue;
            done.add(id);

            if (!StringUtils.equalsNullSafe(id, favoriteFolderIdSetting.getValue()))
              context.getBuilder().addButtonNoText(new ChainStep(getParent())
              {
                @Override
                protected void perform(Context2 context)
                {
                  favoriteFolderIdSetting.setValue(id);
                  context.getSettings().storeSetting(favoriteFolderIdSetting);
                }

              });
            else
              context.getBuilder().addButtonPlaceholder();

            context.getBuilder().addContent(source.getLabel());
          }
        }
      }

      @Override
      public IconCode getIcon()
      {
        return Icon2.STAR;
      }

      @Override
      protected Text getLabel()
      {
        return FavoriteLabel.FAVORITE;
      }
    });
  }

  @Override
  public MenuNode getMenu()
  {
    return ROOT_ACTION;
  }

  @Override
  public void buildPage(Context2 context, Step parent)
  {
    if (this.externalDirDiffers)
    {
      if (useExternalStorageSetting.getEnabled())
      {
        // With external storage on and a path entered, storage read and write permissions are
        // requested on each render of the page.
        if (!StringUtils.isNullOrEmpty(externalPathSetting.getValue()))
        {
          String[] permissions = new String[2];
          permissions[0] = android.Manifest.permission.READ_EXTERNAL_STORAGE;
          permissions[1] = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
          getTerminal().requestPermissions(false, true, permissions);
        }
      }

      context.getBuilder().startAndAddText(Phrases.combined(FieldDefinitions.application, FieldDefinitions.folder).capitalize());
      context.getBuilder().addCheckbox(parent, new TextSequence(Phrases.useDefinite(Phrases.external(FieldDefinitions.storage)), new ParenthesizedText(new PatternText("system dependent", "dépendant du système"))), new BooleanHandler()
      {
        @Override
        public boolean getValue()
        {
          return useExternalStorageSetting.getEnabled();
        }

        @Override
        public void setValue(boolean value)
        {
          useExternalStorageSetting.setEnabled(value);
          getTerminal().getAppSettings().storeSetting(useExternalStorageSetting);
        }

      });
      if (useExternalStorageSetting.getEnabled())
      {
        context.getBuilder().startAndAddText(Phrases.combined(Phrases.external(FieldDefinitions.storage), FieldDefinitions.folder).capitalize());

        // Validation runs only when a path is entered, so an empty field shows no error even
        // though validateCustomPath reports an empty path as a problem.
        if (!StringUtils.isNullOrEmpty(externalPathSetting.getValue()))
        {
          Text errorTitle = validateCustomPath();
          if (errorTitle != null)
            context.getBuilder().addErrorText(errorTitle);
        }
        context.getBuilder().addImageItem(new StringHandler()
        {
          @Override
          public String getValue()
          {
            return externalPathSetting.getValue();
          }

          @Override
          public void setValue(String value)
          {
            externalPathSetting.setValue(value);
            getTerminal().getAppSettings().storeSetting(externalPathSetting);
          }

        });

        if (useExternalStorageSetting.getEnabled())
        {
          // These two values are fixed when the page is built, so the copy action uses the paths
          // current at that render.
          final String internalPath = getActivity().getFilesDir().getPath();
          // Uses the entered path when it passes validation, otherwise the system external files
          // directory. getAppFolder makes the same choice.
          final String externalPath = !StringUtils.isNullOrEmpty(externalPathSetting.getValue()) && this.validateCustomPath() == null
            ? externalPathSetting.getValue()
            : getActivity().getExternalFilesDir(null).getPath();

          if (!StringUtils.isNullOrEmpty(externalPath))
            context.getBuilder().addOpenable(new ConfirmStep(parent)
            {
              @Override
              protected void handleSelect(Context2 context)
              {
                // Copies each plain file of the internal directory to the same name in the
                // external path; subdirectories are not copied.
                for (String name : listNames())
                  Files.copyFile(StringUtils.joinPaths(internalPath, name), StringUtils.joinPaths(externalPath, name));
              }

              protected Iterable<String> listNames()
              {
                List<String> names = new ArrayList<String>();

                for (File file : new File(internalPath).listFiles())
                  if (!file.isDirectory())
                    names.add(file.getName());

                return names;
              }

              @Override
              protected void collectCommands(Context2 context, CommandList commands)
              {
                // The copy command shows how many files would be copied and is added only when
                // that number is non-zero.
                commands.addIfNonZero(CopyText.INSTANCE, CollectionUtils.count(listNames()), FieldDefinitions.file);
              }

              @Override
              public boolean isEnabled(Context2 context)
              {
                if (!new File(internalPath).canRead())
                  return false;

                if (CollectionUtils.isEmpty(listNames()))
                  return false;

                File externalFile = new File(externalPath);
                if (!externalFile.canWrite())
                  return false;

                // Enabled only when the target is writable and has no entries, so this copy is
                // offered only into an empty folder.
                return externalFile.listFiles().length <= 0;
              }

              @Override
              public IconCode getIcon()
              {
                return Icon2.COPY;
              }

              @Override
              protected Text getLabel()
              {
                return CopyText.INSTANCE;
              }

            });
        }
      }
    }

    context.getBuilder().startAndAddText(Phrases.other(FieldDefinitions.folder).capitalize());

    // Shows an error notice when the custom folder's directory does not exist.
    if (!createCustomFolder().getDirectory().exists())
      context.getBuilder().addStatusNotice(Severity.ERROR, InvalidLabel.INSTANCE);

    context.getBuilder().addImageItem(new StringHandler()
    {
      @Override
      public String getValue()
      {
        return customPathSetting.getValue();
      }

      @Override
      public void setValue(String value)
      {
        customPathSetting.setValue(value);
        getTerminal().getAppSettings().storeSetting(customPathSetting);
      }

    });
  }

  protected Iterable<AbstractFolderManager> getFolderSources()
  {
      // Rebuilt from the terminal on each call in a fixed order. Managers the terminal does not
      // provide are left out, so the list may be empty.
      List<AbstractFolderManager> result = new ArrayList<AbstractFolderManager>();
      if (getGoogleDriveManager() != null)
        result.add(getGoogleDriveManager());
      if (getDropboxManager() != null)
        result.add(getDropboxManager());
      if (getOneDriveManager() != null)
        result.add(getOneDriveManager());
      if (getNextCloudManager() != null)
        result.add(getNextCloudManager());
      if (getCifsManager() != null)
        result.add(getCifsManager());
      if (getFtpManager() != null)
        result.add(getFtpManager());
      return result;
  }

  protected ExternalStorageFolder createCustomFolder()
  {
    return new ExternalStorageFolder(getTerminal(), customPathSetting.getValue(), true);
  }

  protected Text validateCustomPath()
  {
    // Checks the external path setting and returns null only when it is usable. Otherwise it
    // returns the first failing reason, in this order: empty, missing on disk, the folder's read
    // requirement, then its write requirement.
    String path = externalPathSetting.getValue();
    if (StringUtils.isNullOrEmpty(path))
      return EmptyLabel.INSTANCE;

    if (!new File(path).exists())
      return InvalidLabel.INSTANCE;

    ExternalStorageFolder externalFolder = new ExternalStorageFolder(getTerminal(), path, false);

    if (!externalFolder.isAvailable())
      return externalFolder.getReadRequirement();

    if (!externalFolder.hasWriteAccess())
      return externalFolder.getWriteRequirement();

    return null;
  }

  @Override
  public ExternalStorageFolder getAppFolder()
  {
    // Without external storage, the internal files directory is used. With it, a validated entered
    // path is used and marked custom; if there is none, the system external files directory is
    // used.
    boolean useExternal = useExternalStorageSetting.getEnabled();
    boolean isCustom = false;
    String path;

    if (useExternal)
    {
      if (!StringUtils.isNullOrEmpty(externalPathSetting.getValue()) && validateCustomPath() == null)
      {
        path = externalPathSetting.getValue();
        isCustom = true;
      }
      else
        path = getActivity().getExternalFilesDir(null).getPath();
    }
    else
      path = getActivity().getFilesDir().getPath();

    // The app folder syncs on each write and uses file locking, and its row reads as the
    // application folder.
    return new ExternalStorageFolder(getTerminal(), path, isCustom)
    {
      @Override
      public void applySession(Context2 context)
      {
        context.getBuilder().addText(Phrases.combined(FieldDefinitions.application, FieldDefinitions.folder).capitalize());
      }

      @Override
      public boolean isSyncOnWrite()
      {
        return true;
      }

      @Override
      public boolean isFileLocking()
      {
        return true;
      }

    };
  }

  /**
   * Builds an intent for the given action. The extension argument is used as the MIME type; when
   * it is null and a name is given, it is derived from the name's file format.
   */
  protected Intent createShareIntent(String path, String name, String action, Uri source, String extension)
  {
    Intent intent = new Intent();

    intent.setAction(action);

    if (name != null)
    {
      if (extension == null)
        extension = FileFormat.mimeTypeOf(FileFormat.fromFileName(name));
    }

    File file = new File(path);
    // The file is marked for deletion when the Java VM exits normally.
    file.deleteOnExit();

    // For send, the file's content uri goes in as a stream extra with the type. For sendto, the
    // source uri is paired with the type and the file is attached the same way. For view, the data
    // itself is the file's uri.
    if (action == Intent.ACTION_SEND)
    {
      intent.setType(extension);
      intent.putExtra(Intent.EXTRA_STREAM, AndroidCompat.getFileUri(this.getActivity(), file));
    }
    else if (action == Intent.ACTION_SENDTO)
    {
      intent.setDataAndType(source, extension);
      intent.putExtra(Intent.EXTRA_STREAM, AndroidCompat.getFileUri(this.getActivity(), file));
    }
    else if (action == Intent.ACTION_VIEW)
    {
      Uri data = AndroidCompat.getFileUri(getActivity(), file); 
      intent.setDataAndType(data, extension);
    }

    // Read permission on the uri is granted for every action, so the receiving app can open the
    // file.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    return intent;
  }

  protected DropboxManager getDropboxManager()
  {
    return getTerminal().getDropboxManager();
  }

  protected OneDriveManager getOneDriveManager()
  {
    return getTerminal().getOneDriveManager();
  }

  protected NextCloudManager getNextCloudManager()
  {
    return getTerminal().getNextCloudManager();
  }

  protected GoogleDriveManager getGoogleDriveManager()
  {
    return getTerminal().getGoogleDriveManager();
  }

  protected FtpManager getFtpManager()
  {
    return getTerminal().getFtpManager();
  }
  
  @Override
  public String pickFolder(String initialPath)
  {
    // Folder picking is not offered here; every caller gets null.
    return null;
  }
  
  /**
   * A separate feature for the synchronization page, registered in the constructor. It restores
   * the limited-access flag and shows the folder steps, a restricted-access checkbox, and
   * manager-specific settings.
   */
  private final Feature syncSettingHandler = new Feature()
  {
    @Override
    public void restore(AppSettings settings)
    {
      settings.restoreSetting(limitedAccessSetting);
    }

    @Override
    public void buildPage(Context2 context, Step parent)
    {
      // Goes through the context's storage rather than this object directly, and passes no
      // completion callback.
      context.getStorage().addFolderSteps(context, parent, null);

      context.getBuilder().startBlock();
      context.getBuilder().addCheckbox(parent, new TextSequence(Phrases.ONE_DRIVE, RestrictedAccessText.INSTANCE), new BooleanHandler()
      {
        @Override
        public boolean getValue()
        {
          // Reloads the stored flag on every read so the box reflects the saved value, even when
          // another feature changed it.
          context.getSettings().restoreSetting(limitedAccessSetting);
          return limitedAccessSetting.getEnabled();
        }

        @Override
        public void setValue(boolean value)
        {
          limitedAccessSetting.setEnabled(value);
          getTerminal().getAppSettings().storeSetting(limitedAccessSetting);
        }

      });

      // Manager-specific settings are added only for managers the terminal provides.
      if (getOneDriveManager() != null)
        getOneDriveManager().registerParentFolder(context, parent);

      if (getDropboxManager() != null)
        getDropboxManager().addShortLivedTokenSetting(context, parent);
    }

    @Override
    public FeatureType getType()
    {
      return FeatureType.SYNCHRONIZATION;
    }

    @Override
    public int getOrder()
    {
      return 0;
    }

  };
  
}
