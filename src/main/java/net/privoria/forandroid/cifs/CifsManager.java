package net.privoria.forandroid.cifs;

import app.core.Context2;
import android.app.Activity;

import app.layout.handler.StringHandler;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;
import app.settings.TextSetting;
import h.b.d.io.CacheStore;
import app.text.phrase.HelpTips;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.FolderLabel;
import app.ui.labels.PasswordText;
import app.ui.labels.UserLabel;
import app.text2.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jcifs.CIFSContext;
import jcifs.context.SingletonContext;
import jcifs.smb.NtlmPasswordAuthenticator;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbFileOutputStream;

import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.storage.AbstractFolderManager;
import net.privoria.forandroid.storage.StorageFolders;

public final class CifsManager extends AbstractFolderManager {

  private CIFSContext authContext;
  
  private final TextSetting domainSetting = new TextSetting("cifsDomain");
  
  private final TextSetting serverSetting = new TextSetting("cifsServer");
  
  private final TextSetting folderSetting = new TextSetting("cifsFolder");

  private final TextSetting userNameSetting = new TextSetting("cifsUserName");
  
  private final TextSetting passwordSetting = new TextSetting("cifsPassword");

  private boolean settingsChanged;
  
  public CifsManager(Activity activity, DisplayScreen terminal) {
    super(activity, terminal);
  }

  /**
   * The buffer size comes from the jcifs default configuration. The loop stops at the first read
   * that returns 0 or less, and both streams are closed only when the copy finishes without error.
   */
  public static void copyStream(final InputStream inStream, final OutputStream outStream) throws IOException {
    byte[] buffer;
    int bytesRead;
    buffer = new byte[SingletonContext.getInstance().getConfig().getMaximumBufferSize()];
    bytesRead = 0;
    while ((bytesRead = inStream.read(buffer)) > 0) {
      outStream.write(buffer, 0, bytesRead);
    }
    inStream.close();
    outStream.close();
  }

  protected String getRootUrl() {
    return getFileUrl(null);
  }

  protected String getHostUrl() {
    StringBuilder builder = new StringBuilder();
    builder.append("smb://");
    if (!StringUtils.isNullOrEmpty(serverSetting.getValue())) {
      builder.append(serverSetting.getValue());
      if (!StringUtils.isNullOrEmpty(folderSetting.getValue())) {
        builder.append('/');
        builder.append(folderSetting.getValue());
      }
    }
    return builder.toString();
  }
  
  protected String getFileUrl(String fileName) {
    StringBuilder builder = new StringBuilder();
    builder.append(getHostUrl());
    builder.append('/');
    builder.append("AppFiles");
    builder.append('/');
    if(fileName != null) {
      builder.append(fileName);
    }
    return builder.toString();
  }

  /**
   * Close errors are ignored; clearing the context is what matters, since isLinked and canRead
   * test for null.
   */
  protected void disconnect()  {
    try {
      if(getCifsContext() != null) {
        getCifsContext().close();
      }
    } catch (IOException e) {
    }
    setContext(null);    
  }

  public void deleteFile(String fileName, boolean ignoreMissing) {
    try {
      new SmbFile(getFileUrl(fileName), getCifsContext()).delete();
    } catch (Exception e) {
      if(!ignoreMissing) {
        reportError(e);
      }
    }
  }
  
  protected CIFSContext getCifsContext() {
    return authContext;
  }

  /**
   * Runs the inherited start() first if the form changed any setting. Duplicate names are dropped,
   * and folders are listed along with files.
   */
  public Iterable<String> list() {
    if(settingsChanged) {
      start();
    }
    List<String> result = new ArrayList<>();
    try {
      SmbFile baseDir = new SmbFile(getRootUrl(), getCifsContext());
      for(SmbFile file : baseDir.listFiles()) {
        String fileName = file.getName();
        // result not used: folders are listed as well
        file.isFile();
        if(!result.contains(fileName)) {
          result.add(fileName);
        }
      }
    } catch (Exception e) {
      // A listing failure drops the connection and yields an empty list, not an error.
      disconnect();
      reportError(e);
      return Collections.emptyList();
    }
    return result;
  }

  /**
   * Returns null on any error, including a missing file.
   */
  public Date getLastModified(String fileName) {
    try {
      SmbFile file = new SmbFile(getFileUrl(fileName), getCifsContext());
      return new Date(file.getLastModified());
    } catch (Exception e) {
      reportError(e);
      return null;
    }
  }
  
  /**
   * Returns false without touching the network when there is no context.
   */
  public boolean canRead() {
    if(getCifsContext() == null) {
      return false;
    }
    try {
      SmbFile baseDir = new SmbFile(getRootUrl(), getCifsContext());
      return baseDir.canRead();
    } catch (Exception e) {
      disconnect();
      reportError(e);
      return false;
    }
  }
  
  /**
   * Errors are reported, not thrown, so the caller gets a partial or empty local file;
   * CifsInputStream checks for an empty one.
   */
  public void download(String fileName, File file) {
    try {
      FileOutputStream out = new FileOutputStream(file);
      SmbFile smbFile = new SmbFile(getFileUrl(fileName), getCifsContext());
      copyStream(new SmbFileInputStream(smbFile), out);
    }
    catch (Exception e) {
      reportError(e);
    }
  }

  protected void setContext(CIFSContext authed) {
    this.authContext = authed;
  }

  /**
   * The source is read from any URL java.net.URL can open, and the copy streams straight to the
   * share.
   */
  public void uploadFromUrl(String fileURL, String fileName) {
    try {
      InputStream in = new URL(fileURL).openStream();
      SmbFile smbFile = new SmbFile(getFileUrl(fileName), getCifsContext());
      copyStream(in, new SmbFileOutputStream(smbFile));
    }
    catch (Exception e) {
      reportError(e);
    }
  }

  public void upload(String fileName, File file) {
    try {
      FileInputStream in = new FileInputStream(file);
      SmbFile smbFile = new SmbFile(getFileUrl(fileName), getCifsContext());
      copyStream(in, new SmbFileOutputStream(smbFile));
    }
    catch (Exception e) {
      reportError(e);
    }
  }
  
  @Override
  public Step wrapAction(Step action) {
    // Wraps the given action in a confirmation step with a server-and-domain help text and, before
    // it resolves, fields for the five settings. Choosing it reconnects with start().
    return new ConfirmStep(action) {
      private final MenuNode menu = new MenuNode() {
        @Override
        protected void build() {
          addText(HelpTips.tipServerDomain);
        }
      };
      @Override
      public MenuNode getPipeline() {
        return menu;
      }
      @Override
      protected void onBeforeResolve(Context2 session) {
        session.getPages().addLabel(new PatternText("domain", "domaine"));
        session.getPages().addStringField(new StringHandler() {
          @Override
          public String getString() {
            return domainSetting.getValue();
          }
          @Override
          public void setValue(String value) {
            // Each setter stores its value at once and marks the connection stale for the next
            // list call.
            domainSetting.setValue(value);
            CifsManager.this.getTerminal().getSettings().storeSetting(domainSetting);
            settingsChanged = true;
          }
          @Override
          public String getValue() {
            return getString();
          }
        });
        session.getPages().addLabel(new PatternText("server", "serveur"));
        session.getPages().addStringField(new StringHandler() {
          @Override
          public String getString() {
            return serverSetting.getValue();
          }
          @Override
          public void setValue(String value) {
            serverSetting.setValue(value);
            CifsManager.this.getTerminal().getSettings().storeSetting(serverSetting);
            settingsChanged = true;
          }
          @Override
          public String getValue() {
            return getString();
          }
        });
        session.getPages().addLabel(FolderLabel.INSTANCE);
        session.getPages().addStringField(new StringHandler() {
          @Override
          public String getString() {
            return folderSetting.getValue();
          }
          @Override
          public void setValue(String value) {
            // Backslashes become slashes and a trailing "/" is cut, so "share\docs\" becomes
            // "share/docs", which fits the URL built in getHostUrl.
            if(value != null) {
              value = value.replace('\\', '/');
              value = StringUtils.removeSuffix(value, "/");
            }
            folderSetting.setValue(value);
            CifsManager.this.getTerminal().getSettings().storeSetting(folderSetting);
            settingsChanged = true;
          }
          @Override
          public String getValue() {
            return getString();
          }
        });
        session.getPages().addLabel(UserLabel.INSTANCE);
        session.getPages().addStringField(new StringHandler() {
          @Override
          public String getString() {
            return userNameSetting.getValue();
          }
          @Override
          public void setValue(String value) {
            userNameSetting.setValue(value);
            CifsManager.this.getTerminal().getSettings().storeSetting(userNameSetting);
            settingsChanged = true;
          }
          @Override
          public String getValue() {
            return getString();
          }
        });
        session.getPages().addLabel(PasswordText.INSTANCE);
        session.getPages().addPasswordField(new StringHandler() {
          @Override
          public String getString() {
            return passwordSetting.getValue();
          }
          @Override
          public void setValue(String value) {
            passwordSetting.setValue(value);
            CifsManager.this.getTerminal().getSettings().storeSetting(passwordSetting);
            settingsChanged = true;
          }
          @Override
          public String getValue() {
            return getString();
          }
        });
        session.getPages().clear();
      }
      @Override
      protected void handleSelect(Context2 session) {
        CifsManager.this.start();
      }
      @Override
      public Object getKey() {
        return Phrases.CIFS_SMB;
      }
      @Override
      protected Text computeCommand() {
        return Phrases.CIFS_SMB;
      }
    };
  }

  @Override
  public CacheStore createFolder(StorageFolders folderManager) {
    return new CifsFolder(folderManager, this);
  }

  @Override
  protected void restoreSession() {
    reset();
    try {
      if(getCifsContext() != null) {
        getCifsContext().close();
      }
      setContext(
          SingletonContext
          .getInstance()
          .withCredentials(
              new NtlmPasswordAuthenticator(
                  domainSetting.getValue(), 
                  userNameSetting.getValue(), 
                  passwordSetting.getValue()
              )
          )
      );
      if(getCifsContext() == null) {
        return;
      }
      // Creates the AppFiles folder on the first connection to a share.
      SmbFile baseDir = new SmbFile(getRootUrl(), getCifsContext());
      if(!baseDir.exists()) {
        baseDir.mkdir();
      }
      settingsChanged = false;
    }
    catch (Exception e) {
      // Any failure, such as a bad credential or an unreachable server, leaves the manager
      // unlinked.
      disconnect();
      reportError(e);
    }
  }

  @Override
  public void dispose() {
    disconnect();
  }

  @Override
  public Text getLabel() {
    return Phrases.CIFS_SMB;
  }

  @Override
  public boolean isLinked() {
    return getCifsContext() != null;
  }

  @Override
  public void refresh() {
    getTerminal().getSettings().restoreSetting(domainSetting);
    getTerminal().getSettings().restoreSetting(serverSetting);
    getTerminal().getSettings().restoreSetting(folderSetting);
    getTerminal().getSettings().restoreSetting(userNameSetting);
    getTerminal().getSettings().restoreSetting(passwordSetting);
  }

  @Override
  public String getId() {
    return "cifs";
  }
  
}
