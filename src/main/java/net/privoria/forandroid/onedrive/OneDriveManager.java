/*
 * Links the app to a OneDrive account with MSAL and works on files in a single working folder
 * through the Graph client. restoreSession creates the single-account app and acquires a token
 * silently, falling back to interactive sign-in. On success, initializeFolder builds the client,
 * creates the "Examplesoft" folder under the parent folder if it is absent, and stores that
 * folder's id. Each Graph call goes through SyncThread.runAndWait, so callers block until it
 * finishes, and errors are reported rather than thrown. The manager is also the client's
 * authentication provider, adding the current bearer token to every request.
 */
package net.privoria.forandroid.onedrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.JsonPrimitive;
import com.microsoft.graph.authentication.IAuthenticationProvider;
import com.microsoft.graph.concurrency.ChunkedUploadProvider;
import com.microsoft.graph.concurrency.IProgressCallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.core.DefaultClientConfig;
import com.microsoft.graph.core.IClientConfig;
import com.microsoft.graph.http.IHttpRequest;
import com.microsoft.graph.models.extensions.BaseItem;
import com.microsoft.graph.models.extensions.DriveItem;
import com.microsoft.graph.models.extensions.DriveItemUploadableProperties;
import com.microsoft.graph.models.extensions.Folder;
import com.microsoft.graph.models.extensions.IGraphServiceClient;
import com.microsoft.graph.models.extensions.UploadSession;
import com.microsoft.graph.options.QueryOption;
import com.microsoft.graph.requests.extensions.GraphServiceClient;
import com.microsoft.graph.requests.extensions.IDriveItemCollectionPage;
import com.microsoft.graph.requests.extensions.IDriveItemCollectionRequest;
import com.microsoft.graph.requests.extensions.IDriveItemCollectionRequestBuilder;
import com.microsoft.graph.requests.extensions.IDriveItemRequestBuilder;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import app.calendar.DateMath;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.layout.handler.StringHandler;
import app.settings.TextSetting;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.Files;
import app.text2.StringUtils;
import h.b.d.io.CacheStore;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.storage.AbstractFolderManager;
import net.privoria.forandroid.storage.StorageFolders;
import net.privoria.forandroid.ui.ResourceIdHolder;

public class OneDriveManager extends AbstractFolderManager implements IAuthenticationProvider {
  /**
   * Id of the working folder, persisted in settings; getWorkingFolder addresses items by this id,
   * not by path.
   */
  private final TextSetting workingFolderId = new TextSetting("oneDriveWorkingFolderId");
  /**
   * Path below the drive root that holds the working folder; null or empty means the root itself.
   */
  private final TextSetting parentFolder = new TextSetting("oneDriveParentFolder");
  /** The Graph service root; unset, the client's own (the real service). */
  private final TextSetting serviceRoot = new TextSetting("oneDriveServiceRoot");

  /**
   * Null whenever no sign-in is active; isLinked checks it together with graphClient and ready.
   */
  private ISingleAccountPublicClientApplication authApp;
  private IAuthenticationResult authResult;
  private IGraphServiceClient graphClient;
  /**
   * True only after the working-folder lookup in initializeFolder finished without error.
   */
  private boolean ready;

  public OneDriveManager(Activity activity, DisplayScreen terminal) {
    super(activity, terminal);
  }

  /**
   * Callback for interactive sign-in; on success it takes the same path as silent token
   * acquisition.
   */
  private AuthenticationCallback createAuthCallback() {
    return new AuthenticationCallback() {
      @Override
      public void onError(MsalException exception) {
        reportError(exception);
        clearAuthentication();
      }

      @Override
      public void onCancel() {
        /* User canceled the authentication */
        clearAuthentication();
        authApp = null;
      }

      @Override
      public void onSuccess(IAuthenticationResult authenticationResult) {
        authResult = authenticationResult;
        initializeFolder();
      }
    };
  }

  private void initializeFolder() {
    reset();
    // The client is built once and reused by later sign-ins until unlink clears it.
    if(graphClient == null) {
      IClientConfig oneDriveConfig = DefaultClientConfig.createWithAuthenticationProvider(this);
      graphClient = GraphServiceClient.builder()
          .authenticationProvider(oneDriveConfig.getAuthenticationProvider())
          .buildClient();
      // The service root is read only when the client is first built, so a changed setting applies
      // once unlink has cleared the client.
      getTerminal().getSettings().restoreSetting(serviceRoot);
      if(!StringUtils.isNullOrEmpty(serviceRoot.getValue())) {
        graphClient.setServiceRoot(serviceRoot.getValue());
      }
    }

    SyncThread.runAndWait(new SyncRunnable() {
      @Override
      public void run() {
        // create working directory if does not already exist
        try {
          DriveItem driveItem = new DriveItem();
          driveItem.name = "Examplesoft";
          driveItem.folder = new Folder();
          // With conflict behavior "fail" the create request fails when the folder already exists,
          // instead of creating a renamed copy; the catch below absorbs that.
          driveItem.additionalDataManager().put( "@microsoft.graph.conflictBehavior", new JsonPrimitive("fail") );

          getParentFolder()
          .children()
          .buildRequest()
          .post(driveItem);
        } catch (Throwable e) {
          // expected behavior when working directory already exists
        }
      }
    });

    // Cleared before the lookup so isLinked stays false until the lookup succeeds.
    ready = false;
    final AtomicReference<String> folderId = new AtomicReference<String>();
    SyncThread.runAndWait(new SyncRunnable() {
      @Override
      public void run() {
        try {
          List<QueryOption> options = new ArrayList<>();
          options.add(new QueryOption("$filter", "name eq 'Examplesoft'"));
          IDriveItemCollectionRequest request = getParentFolder().children().buildRequest(options);

          // Walks every result page. Each page's first item overwrites folderId, so if page 1 held
          // A and page 2 held B, folderId ends as B.
          do {
            IDriveItemCollectionPage items = request.get();
            for(DriveItem item : items.getCurrentPage()) {
              folderId.set(item.id);
              break; // shall only be one
            }
            IDriveItemCollectionRequestBuilder builder = items.getNextPage();
            request = builder == null ? null : builder.buildRequest();
          }while(request != null);
          // Set even when no match was found; workingFolderId then keeps its previously stored
          // value.
          ready = true;
        } catch (Throwable throwable) {
          reportError(throwable);
          clearAuthentication();
        }
      }
    });
    // Read only after runAndWait has returned, when the task has finished writing it.
    String value = folderId.get();
    if(value != null) {
      workingFolderId.setValue(value);
      getTerminal().getSettings().storeSetting(workingFolderId);
    }
    getTerminal().refreshScreen();
  }

  /**
   * Looks the item up by name first, so the delete uses its id; an unknown name does nothing. An
   * exception thrown by the delete still releases the waiting caller through SyncThread's finally
   * block.
   */
  void deleteItem(String fileName, boolean quiet) {
    final DriveItem item = findItemByName(fileName);
    if(item == null) {
      return;
    }
    SyncThread.runAndWait(new SyncRunnable() {
      @Override
      public void run() {
        getGraphClient().me().drive().items(item.id).buildRequest().delete();
      }
    });
  }

  /**
   * Returns the item with the exact name in the working folder, or null when none matches or the
   * query fails. Like the folder lookup, the first item of the last non-empty page wins.
   */
  DriveItem findItemByName(final String name) {
    final AtomicReference<DriveItem> item = new AtomicReference<>();
    SyncThread.runAndWait(new SyncRunnable() {
      @Override
      public void run() {
        try {
          List<QueryOption> options = new ArrayList<>();
          // single quotes are doubled inside OData string literals
          String escapedName = name == null ? null : name.replace("'", "''");
          // For example, a name of it's becomes the filter name eq 'it''s'. A null name is
          // concatenated as the text null.
          options.add(new QueryOption("$filter", "name eq '" + escapedName + "'"));
          IDriveItemCollectionRequest request = getWorkingFolder().children().buildRequest(options);

          do {
            IDriveItemCollectionPage items = request.get();
            for(DriveItem found : items.getCurrentPage()) {
              item.set(found);
              break; // shall only be one
            }
            IDriveItemCollectionRequestBuilder builder = items.getNextPage();
            request = builder == null ? null : builder.buildRequest();
          }while(request != null);
        } catch (Throwable throwable) {
          reportError(throwable);
        }
      }
    });
    return item.get();
  }

  /**
   * Returns an empty list when no client exists yet. Names are de-duplicated while walking all
   * pages, and on an error the names gathered so far are returned.
   */
  public List<String> listFileNames() {
    if(getGraphClient() == null) {
      return Collections.emptyList();
    }
    final List<String> items = new ArrayList<>();

    SyncThread.runAndWait(new SyncRunnable() {
      @Override
      public void run() {
        try {
          IDriveItemCollectionRequest request = getWorkingFolder().children().buildRequest();

          do {
            IDriveItemCollectionPage page = request.get();
            for(DriveItem item : page.getCurrentPage()) {
              String name = item.name;
              if(!items.contains(name)) {
                items.add(name);
              }
            }
            IDriveItemCollectionRequestBuilder builder = page.getNextPage();
            request = builder == null ? null : builder.buildRequest();
          }while(request != null);
        } catch (Exception e) {
          reportError(e);
        }
      }
    });

    return items;
  }

  IGraphServiceClient getGraphClient() {
    return graphClient;
  }

  public Date getLastModified(String fileName) {
    try {
      BaseItem item = findItemByName(fileName);
      if(item == null) {
        return null;
      }
      // The result then goes through DateMath.truncateToSecond. A missing item or any exception,
      // including an item without a modification time, yields null.
      Date date = new Date(item.lastModifiedDateTime.getTimeInMillis());
      return DateMath.truncateToSecond(date);
    }
    catch(Exception e) {
      reportError(e);
      return null;
    }
  }

  /**
   * A parent path is resolved relative to the drive root, so "Docs/Sync" names root/Docs/Sync.
   */
  public IDriveItemRequestBuilder getParentFolder() {
    if(!StringUtils.isNullOrEmpty(parentFolder.getValue())) {
      return getGraphClient().me().drive().root().itemWithPath(parentFolder.getValue());
    }
    else {
      return getGraphClient().me().drive().root();
    }
  }

  /**
   * Returns null when the download fails. Errors are reported,
   * not thrown.
   */
  File downloadToFile(String fileURL) {
    File file = null;
    try {
      URL url = new URL(fileURL);
      InputStream inputStream = url.openStream();
      DataInputStream dataInputStream = new DataInputStream(inputStream);

      file = Files.createTempFile("onedrive");
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      byte[] b = new byte[1024];
      int i;
      // Copies in 1024-byte blocks until read signals end of stream.
      while((i = dataInputStream.read(b)) > 0) {
        fileOutputStream.write(b, 0, i);
      }
      dataInputStream.close();
      fileOutputStream.close();
    }
    catch(Exception e) {
      reportError(e);
      // A partly written file is deleted so the null return is the only outcome of a failure.
      if(file != null) {
        file.delete();
        file = null;
      }
    }
    return file;
  }

  String getWorkingFolderId() {
    return workingFolderId.getValue();
  }

  /**
   * Needs graphClient built by initializeFolder; before that, this call throws a
   * NullPointerException.
   */
  public IDriveItemRequestBuilder getWorkingFolder() {
    return getGraphClient().me().drive().items(getWorkingFolderId());
  }

  /**
   * Makes a live listing request on each call: success means true, and any exception, including a
   * missing client, means false.
   */
  public boolean isFolderAccessible() {
    final AtomicBoolean atomicBoolean = new AtomicBoolean();
    SyncThread.runAndWait(new SyncRunnable() {
      @Override
      public void run() {
        try {
          getWorkingFolder().children().buildRequest().get();
          atomicBoolean.set(true);
        }
        catch(Exception e) {
          atomicBoolean.set(false);
        }
      }
    });
    return atomicBoolean.get();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  /**
   * Asks for a token for the current scope against the common authority. The error code
   * no_current_account means no one has signed in yet, so it falls back to interactive sign-in
   * with the same scope.
   */
  protected void acquireTokenSilently() {
    authApp.acquireTokenSilentAsync(new String[]{getScope()}, "https://login.microsoftonline.com/common", new SilentAuthenticationCallback(){
      @Override
      public void onError(MsalException exception) {
        if("no_current_account".equals(exception.getErrorCode())) {
          authApp.signIn(getActivity(), null, new String[]{getScope()}, createAuthCallback());
        }
        else {
          /* Failed to acquireToken */
          reportError(exception);
          clearAuthentication();
        }
      }
      @Override
      public void onSuccess(IAuthenticationResult authenticationResult) {
        authResult = authenticationResult;
        initializeFolder();
      }
    });
  }

  /**
   * Deletes MSAL's HTTP cache directory and clears its two credential SharedPreferences files
   * synchronously with commit, then signs out if an app instance exists.
   */
  protected void clearAuthCache() {
    // clean application cache
    Files.delete(new File(StringUtils.joinPaths(getTerminal().getActivity().getCacheDir().getAbsolutePath(), "com.microsoft.identity.http-cache")));

    //clean SharedPreferences
    getActivity().getSharedPreferences("com.microsoft.identity.client.account_credential_cache", Context.MODE_PRIVATE).edit().clear().commit();
    getActivity().getSharedPreferences("com.microsoft.identity.client.single_account_credential_cache", Context.MODE_PRIVATE).edit().clear().commit();

    if (authApp == null) return;
    try {
      authApp.signOut();
    } catch (final MsalException msalException) {
      msalException.printStackTrace();
    } catch (final InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * Clears the stored working folder and the parent folder and drops the app and client, so the
   * next sign-in builds a fresh client and looks the folder up again.
   */
  public void unlink() {
    clearAuthCache();
    // reset settings
    workingFolderId.setValue(null);
    parentFolder.setValue(null);
    getTerminal().getSettings().storeSetting(workingFolderId);
    authApp = null;
    graphClient = null;
  }

  /**
   * Dropping authApp alone makes isLinked false; the screen is refreshed to show that.
   */
  protected void clearAuthentication() {
    authApp = null;
    reset();
    getTerminal().refreshScreen();
  }

  /**
   * Uses SyncRunnable(true), so the thread's end does not release the caller. runAndWait returns
   * only when the callback's success or failure method, or the catch block, calls release.
   */
  void uploadFile(final File file, final String fileName) {
    SyncThread.runAndWait(new SyncRunnable(true) {
      @Override
      public void run() {
        try {
          IProgressCallback<DriveItem> callback = new IProgressCallback<DriveItem>() {
            @Override
            public void success(final DriveItem result) {
              release();
            }

            @Override
            public void failure(final ClientException ex) {
              reportError(ex);
              release();
            }

            @Override
            public void progress(final long current, final long max) {
              // nothing to do here
            }
          };
          UploadSession session = getWorkingFolder().itemWithPath(fileName)
              .createUploadSession(new DriveItemUploadableProperties())
              .buildRequest()
              .post();
          InputStream fileContents = new FileInputStream(file);
          // For a freshly opened file this is its size, so the whole file is sent as one slice; a
          // 3 MB file goes up in one 3 MB chunk.
          int maxSliceSize = fileContents.available();
          ChunkedUploadProvider<DriveItem> uploadProvider =
              new ChunkedUploadProvider<>(session, getGraphClient(), fileContents, maxSliceSize, DriveItem.class);
          uploadProvider.upload(callback);
        } catch(Exception e) {
          reportError(e);
          // the callback was not reached, so the waiting caller must be released here
          release();
        }
      }
    });
  }

  /**
   * Downloads the URL to a temporary file, uploads it under fileName, then deletes the copy. A
   * failed download was already reported, so it returns without uploading.
   */
  public void uploadFromUrl(final String fileURL, final String fileName) {
    File file = downloadToFile(fileURL);
    if(file == null) {
      return;
    }
    uploadFile(file, fileName);
    file.delete();
  }

  /**
   * Wraps an action in a step that starts linking; it is enabled only on KitKat or later and only
   * while not linked.
   */
  @Override
  public Step wrapAction(Step action) {
    return new ChainStep(action) {

      @Override
      protected void perform(Context2 session) {
        start();
      }

      @Override
      public boolean isEnabled(Context2 session) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
          return false;
        }
        return !isLinked();
      }

      @Override
      public Text computeCommand() {
        return Phrases.ONE_DRIVE;
      }

      @Override
      public boolean isFinal() {
        return true;
      }

    };
  }

  /**
   * If no token result exists yet, the resulting exception is reported and the request is sent
   * without an Authorization header.
   */
  @Override
  public void authenticateRequest(IHttpRequest request) {
    try {
      request.addHeader("Authorization", "Bearer " + authResult.getAccessToken());
    } catch(Exception throwable) {
      reportError(throwable);
    }
  }

  @Override
  public CacheStore createFolder(StorageFolders folderManager) {
    return new OneDriveStorage(folderManager, this);
  }

  /**
   * Settings are reloaded first so the working-folder id and parent folder are current before the
   * asynchronous sign-in reaches initializeFolder.
   */
  @Override
  protected void restoreSession() {
    refresh();
    authApp = null;
    PublicClientApplication.createSingleAccountPublicClientApplication(getContext(), ResourceIdHolder.msalConfig, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
      @Override
      public void onCreated(ISingleAccountPublicClientApplication application) {
        authApp = application;
        acquireTokenSilently();
      }

      @Override
      public void onError(MsalException exception) {
        reportError(exception);
        clearAuthentication();
      }
    });
  }

  @Override
  public void dispose() {
    if(authApp == null) {
      return;
    }
    authApp = null;
  }

  @Override
  public Text getLabel() {
    return Phrases.ONE_DRIVE;
  }

  @Override
  public boolean isLinked() {
    if(authApp == null) {
      return false;
    }
    if(graphClient == null) {
      return false;
    }
    if(!ready) {
      return false;
    }
    return true;
  }

  @Override
  public void refresh() {
    getTerminal().getSettings().restoreSetting(workingFolderId);
    getTerminal().getSettings().restoreSetting(parentFolder);
  }

  @Override
  public String getId() {
    return "onedrive";
  }

  protected String getScope() {
    // With the restricted access setting, Files.ReadWrite (the user's own files) is requested.
    // Otherwise Files.ReadWrite.All.
    if(getTerminal().getStorage().isLimitedAccess()) {
      return "Files.ReadWrite";
    }
    else {
      return "Files.ReadWrite.All";
    }
  }

  /**
   * Binds the layout's string field to the parent-folder setting. Setting a value unlinks first,
   * which clears the working-folder id chosen under the old parent, then stores the new parent.
   */
  public void registerParentFolder(final Context2 session, Step parent) {
    session.getLayout().setLabel(new PatternText("$1 parent $2", "$1 $2 parent", Phrases.ONE_DRIVE, FieldDefinitions.folder));
    session.getLayout().setStringHandler(new StringHandler() {

      @Override
      public String getStringValue() {
        return parentFolder.getValue();
      }

      @Override
      public void setValue(String value) {
        unlink();
        parentFolder.setValue(value);
        session.getSettings().storeSetting(parentFolder);
      }

      @Override
      public String getValue() {
        return getStringValue();
      }
    });
  }

}
