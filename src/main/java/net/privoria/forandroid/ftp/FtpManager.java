/*
 * Keeps the FTP connection settings as persisted settings, lets the user edit them in a confirm
 * dialog, and turns them into a live Apache Commons Net connection. Every dialog edit and
 * clearSettings saves at once and sets configChanged; a restoreSession that completes clears it,
 * and listNames checks it to drop the client so the next restoreSession builds one for the chosen
 * protocol. restoreSession connects, logs in and moves into the working folder, after which the
 * file methods act on that folder through getClient. Apart from isAvailable, the file methods
 * catch exceptions instead of throwing, mostly reporting them through reportError.
 */
package net.privoria.forandroid.ftp;

import android.app.Activity;

import app.core.Context2;
import h.b.d.io.CacheStore;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.StringHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.settings.BooleanSetting;
import app.settings.LongSetting;
import app.settings.TextSetting;
import app.text2.StringUtils;
import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.storage.AbstractFolderManager;
import net.privoria.forandroid.storage.StorageFolders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

public class FtpManager extends AbstractFolderManager
{
  private final TextSetting host = new TextSetting("ftpHost");
  private final LongSetting port = new LongSetting("ftpPort");
  private final TextSetting userName = new TextSetting("ftpUserName");
  private final TextSetting password = new TextSetting("ftpPassword");
  private final TextSetting rootFolder = new TextSetting("ftpRootFolder");
  private final TextSetting protocol = new TextSetting("ftpProtocol");
  /**
   * Passed to FTPSClient as its implicit flag, so true starts TLS as soon as the socket connects
   * rather than through an AUTH command; the dialog offers it only when an FTPS protocol is
   * chosen.
   */
  private final BooleanSetting secure = new BooleanSetting("ftpImplicit");
  
  /**
   * Null until createClient runs, and set back to null by listNames after a settings change so
   * that restoreSession builds a new one.
   */
  private FTPClient client;
  /**
   * Shared between the dialog handlers, clearSettings, restoreSession and listNames.
   */
  private boolean configChanged;
  
  /**
   * Parses the 14-digit yyyyMMddHHmmss text returned by getModificationTime. The text is read
   * as UTC, the zone in which servers report it.
   */
  private final static SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
  static
  {
    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
  }
  
  public FtpManager(Activity activity, DisplayScreen terminal)
  {
    super(activity, terminal);
  }
  
  /**
   * Matching is case-insensitive, so a stored "tls" also gives an FTPSClient with protocol "TLS";
   * an empty or null protocol gives a plain FTPClient.
   */
  protected void createClient()
  {
    String protocol = this.protocol.getValue();
    if(StringUtils.isNullOrEmpty(protocol))
    {
      this.client = new FTPClient();
    }
    else if(StringUtils.equalsIgnoreCaseNullSafe(protocol, "TLS"))
    {
      this.client = new FTPSClient("TLS", this.secure.getEnabled());
    }
    else if(StringUtils.equalsIgnoreCaseNullSafe(protocol, "SSL"))
    {
      this.client = new FTPSClient("SSL", this.secure.getEnabled());
    }
    // The hostname of the FTPS server is checked with the platform's default HTTPS hostname
    // verifier.
    if(this.client instanceof FTPSClient)
    {
      ((FTPSClient)this.client).setTrustManager(null);
      ((FTPSClient)this.client).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }
  }
  
  /**
   * Each setting is nulled and saved on its own; the open connection is left as it is, and the
   * flag makes the next listNames rebuild it.
   */
  public void clearSettings()
  {
    this.host.setValue(null);
    getTerminal().getSettings().save(this.host);
    this.port.setValue(null);
    getTerminal().getSettings().save(this.port);
    this.userName.setValue(null);
    getTerminal().getSettings().save(this.userName);
    this.password.setValue(null);
    getTerminal().getSettings().save(this.password);
    this.rootFolder.setValue(null);
    getTerminal().getSettings().save(this.rootFolder);
    this.protocol.setValue(null);
    getTerminal().getSettings().save(this.protocol);
    this.secure.setValue(null);
    getTerminal().getSettings().save(this.secure);
    this.configChanged = true;
  }
  
  @Override
  public Text getLabel()
  {
    return Phrases.FTP;
  }
  
  /**
   * Reports whether the control socket is connected; restoreSession disconnects after a refused
   * greeting or login, so that case reads false.
   */
  @Override
  public boolean isLinked()
  {
    if(getClient() == null)
    {
      return false;
    }
    return getClient().isConnected();
  }
  
  /**
   * Settings dialog around action. Each field saves its value immediately and sets configChanged,
   * and confirming calls start.
   */
  @Override
  public Step wrapAction(final Step action)
  {
    return new ConfirmStep(action)
    {
      @Override
      protected Text getTitle()
      {
        return Phrases.FTP;
      }
      
      @Override
      protected void renderBody(Context2 context)
      {
        context.getPanel().addSubtitle(new PlainText("host"));
        context.getPanel().addTextField(new StringHandler()
        {
          @Override
          public String getText()
          {
            return host.getValue();
          }
          
          @Override
          public void setValue(String value)
          {
            host.setValue(value);
            getTerminal().getSettings().save(host);
            configChanged = true;
          }
          
          @Override
          public String getValue()
          {
            return getText();
          }
        });
        
        context.getPanel().addSubtitle(new PlainText("port"));
        // The default of 21 goes into the setting only in memory; it is saved only once the field
        // is edited.
        if(port.getValue() == null)
        {
          port.setLongValue(21L);
        }
        context.getPanel().addNumberField(new NullableNumberHandler(0)
        {
          @Override
          public Double getValue()
          {
            return (double)port.getLongOrZero();
          }
          
          @Override
          public void setValue(Double value)
          {
            if(value == null)
            {
              port.setLongValue(null);
            }
            else
            {
              // The number field yields a Double and the fraction is dropped, so 2121.7 is stored
              // as 2121.
              port.setLongValue(value.longValue());
            }
            getTerminal().getSettings().save(port);
            configChanged = true;
          }
        });
        
        context.getPanel().addSubtitle(new PlainText("login"));
        context.getPanel().addTextField(new StringHandler()
        {
          @Override
          public String getText()
          {
            return userName.getValue();
          }
          
          @Override
          public void setValue(String value)
          {
            userName.setValue(value);
            getTerminal().getSettings().save(userName);
            configChanged = true;
          }
          
          @Override
          public String getValue()
          {
            return getText();
          }
        });
        
        context.getPanel().addSubtitle(new PlainText("password"));
        context.getPanel().addTextField(new StringHandler()
        {
          @Override
          public String getText()
          {
            return password.getValue();
          }
          
          @Override
          public void setValue(String value)
          {
            password.setValue(value);
            getTerminal().getSettings().save(password);
            configChanged = true;
          }
          
          @Override
          public String getValue()
          {
            return getText();
          }
        });
        
        context.getPanel().addSubtitle(new PlainText("root folder"));
        context.getPanel().addTextField(new StringHandler()
        {
          @Override
          public String getText()
          {
            return rootFolder.getValue();
          }
          
          @Override
          public void setValue(String value)
          {
            rootFolder.setValue(value);
            getTerminal().getSettings().save(rootFolder);
            configChanged = true;
          }
          
          @Override
          public String getValue()
          {
            return getText();
          }
        });
        
        // Snapshot taken when the panel is drawn; the three options compare against it, so the
        // checked mark shows the value at render time even after an option action writes a new
        // one.
        final String protocol = FtpManager.this.protocol.getValue();
        
        context.getPanel().addSubtitle(new PlainText("protocol"));
        
        // The current choice gets a check mark and each other choice becomes an action that writes
        // its value, saves it and sets configChanged.
        if(StringUtils.isNullOrEmpty(protocol))
        {
          context.getPanel().addCheckedMark();
        }
        else
        {
          context.getPanel().addAction(new ChainStep(this)
          {
            @Override
            protected void perform(Context2 context)
            {
              FtpManager.this.protocol.setValue(null);
              FtpManager.this.getTerminal().getSettings().save(FtpManager.this.protocol);
              FtpManager.this.configChanged = true;
            }
          });
        }
        context.getPanel().addOptionLabel(new PlainText("FTP"));
        
        if(StringUtils.equalsIgnoreCaseNullSafe(protocol, "TLS"))
        {
          context.getPanel().addCheckedMark();
        }
        else
        {
          context.getPanel().addAction(new ChainStep(this)
          {
            @Override
            protected void perform(Context2 context)
            {
              FtpManager.this.protocol.setValue("TLS");
              FtpManager.this.getTerminal().getSettings().save(FtpManager.this.protocol);
              FtpManager.this.configChanged = true;
            }
          });
        }
        context.getPanel().addOptionLabel(new PlainText("FTPS TLS"));
        
        if(StringUtils.equalsIgnoreCaseNullSafe(protocol, "SSL"))
        {
          context.getPanel().addCheckedMark();
        }
        else
        {
          context.getPanel().addAction(new ChainStep(this)
          {
            @Override
            protected void perform(Context2 context)
            {
              FtpManager.this.protocol.setValue("SSL");
              FtpManager.this.getTerminal().getSettings().save(FtpManager.this.protocol);
              FtpManager.this.configChanged = true;
            }
          });
        }
        context.getPanel().addOptionLabel(new PlainText("FTPS SSL"));
        
        // Reads the live setting, so the implicit switch shows only while TLS or SSL is chosen.
        if(!StringUtils.isNullOrEmpty(FtpManager.this.protocol.getValue()))
        {
          context.getPanel().addSwitch(this, new PlainText("implicit"), new BooleanHandler()
          {
            @Override
            public boolean getValue()
            {
              return FtpManager.this.secure.getEnabled();
            }
            
            @Override
            public void setValue(boolean value)
            {
              FtpManager.this.secure.setEnabled(value);
              FtpManager.this.getTerminal().getSettings().save(FtpManager.this.secure);
              FtpManager.this.configChanged = true;
            }
          });
        }
        
        context.getPanel().endSection();
      }
      
      @Override
      protected void handleSelect(Context2 context)
      {
        FtpManager.this.start();
      }
      
      @Override
      public Object getKey()
      {
        return Phrases.FTP;
      }
    };
  }
  
  @Override
  public String getId()
  {
    return "ftp";
  }
  
  @Override
  public CacheStore createFolder(StorageFolders folderManager)
  {
    return new FtpFolder(folderManager, this);
  }
  
  /**
   * Reconnects from the stored settings. The order is: close any open connection, connect, log in,
   * set the transfer mode, then enter the root folder and the Privoria folder. configChanged is
   * cleared only when every step finishes; any exception is reported and leaves it set.
   */
  @Override
  protected void restoreSession()
  {
    reset();
    
    try
    {
      // A client is built only when none exists, so protocol changes take effect only after
      // listNames has nulled it.
      if(getClient() == null)
      {
        createClient();
      }
      
      // check if already connected to close it first
      if(getClient().isConnected())
      {
        getClient().logout();
        getClient().disconnect();
      }
      
      // The port setting is a long and is narrowed to int for connect, so 21 stays 21.
      getClient().connect(this.host.getValue(), (int)this.port.getLongOrZero());
      
      // Reply code of the server greeting received on connect.
      int reply = getClient().getReplyCode();
      
      // Login is attempted only after a positive greeting, because of short-circuit evaluation.
      if(FTPReply.isPositiveCompletion(reply)
        && getClient().login(this.userName.getValue(), this.password.getValue()))
      {
        
        // Ask subsequent data transfers to be carried out in binary format,
        // rather than in ASCII format
        getClient().setFileType(FTP.BINARY_FILE_TYPE);
        
        // Ask subsequent data transfers to be carried out using passive mode,
        // rather than using active mode.
        getClient().enterLocalPassiveMode();
      }
      else
      {
        // A refused greeting or login is reported with the server's reply.
        reportError(new IOException(StringUtils.trimText(getClient().getReplyString())));
        getClient().disconnect();
      }
      // A connection that dropped or was refused during the handshake stops here, before any directory change,
      // and configChanged stays set.
      if(!getClient().isConnected())
      {
        return;
      }
      // With no root folder the session stays in the directory the server gives after login.
      if(!StringUtils.isNullOrEmpty(this.rootFolder.getValue()))
      {
        if(!changeDirectory(this.rootFolder.getValue()))
        {
          // A missing root folder is reported with the server's reply, and no folder is used.
          reportError(new IOException(StringUtils.trimText(getClient().getReplyString())));
          getClient().disconnect();
          return;
        }
      }
      
      // create the Privoria folder if it is missing, then enter it
      boolean found = false;
      // Directories in the current folder are searched case-insensitively, so an existing
      // "privoria" counts as found and no new folder is made.
      for(FTPFile f : getClient().listDirectories())
      {
        if(StringUtils.equalsIgnoreCaseNullSafe(f.getName(), "Privoria"))
        {
          found = true;
          break;
        }
      }
      if(!found)
      {
        makeDirectory("Privoria");
      }
      changeDirectory("Privoria");
      
      this.configChanged = false;
    }
    catch(Exception e)
    {
      // Exceptions from any step are reported and leave configChanged unchanged.
      reportError(e);
    }
  }
  
  @Override
  public void dispose()
  {
    // Nothing to close when no client was built or the socket is already down.
    if(getClient() == null || !getClient().isConnected())
    {
      return;
    }
    
    // clean up
    Thread thread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          getClient().logout();
          getClient().disconnect();
        }
        catch(IOException e)
        {
          e.printStackTrace();
        }
      }
    });
    
    thread.start();
    
    try
    {
      thread.join();
    }
    catch(InterruptedException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Loads each stored value into its setting object; the dialog and restoreSession read these
   * objects, so the values must be loaded before either uses them.
   */
  @Override
  public void refresh()
  {
    getTerminal().getSettings().load(this.host);
    getTerminal().getSettings().load(this.port);
    getTerminal().getSettings().load(this.userName);
    getTerminal().getSettings().load(this.password);
    getTerminal().getSettings().load(this.rootFolder);
    getTerminal().getSettings().load(this.protocol);
    getTerminal().getSettings().load(this.secure);
  }
  
  protected FTPClient getClient()
  {
    return this.client;
  }
  
  /**
   * After a settings change, the client is dropped so start builds a new one for the chosen
   * protocol. Names come in server order with duplicates removed. On failure the error is reported
   * and an empty list is returned.
   */
  public Iterable<String> listNames()
  {
    if(this.configChanged)
    {
      this.client = null;
      start();
    }
    
    List<String> result = new ArrayList<String>();
    
    try
    {
      // The listing is of the current working directory, which after restoreSession is the
      // Privoria folder.
      FTPFile[] files = getClient().listFiles(".");
      for(int i = 0; i < files.length; i++)
      {
        String name = files[i].getName();
        files[i].isFile();
        // Duplicate names are kept once in first-seen order, so a listing of a, b, a gives a, b.
        if(!result.contains(name))
        {
          result.add(name);
        }
      }
      return result;
    }
    catch(Exception e)
    {
      this.reportError(e);
      return Collections.emptyList();
    }
  }
  
  /**
   * Expects the 14-digit text described at formatter; a null reply is returned as null without a
   * report, and text that fails to parse is reported and also gives null.
   */
  public Date getModifiedDate(String id)
  {
    try
    {
      String date = getClient().getModificationTime(id);
      if(date == null)
      {
        return null;
      }
      return formatter.parse(date);
    }
    catch(Exception e)
    {
      this.reportError(e);
      return null;
    }
  }
  
  public boolean isAvailable()
  {
    return getClient().isAvailable();
  }
  
  /**
   * The boolean result of the server delete is not checked, so only exceptions count as failures;
   * ignore suppresses their report.
   */
  public void deleteFile(String id, boolean ignore)
  {
    try
    {
      getClient().deleteFile(id);
    }
    catch(Exception e)
    {
      if(!ignore)
      {
        reportError(e);
      }
    }
  }
  
  /**
   * Used by restoreSession to create the Privoria folder; a server that refuses the directory does
   * not raise an exception here.
   */
  public void makeDirectory(String dir_path)
  {
    try
    {
      getClient().makeDirectory(dir_path);
    }
    catch(Exception e)
    {
      reportError(e);
    }
  }
  
  /**
   * Writes the remote file into destination, replacing its contents; errors are reported, and
   * callers such as FtpInputStream only see whatever bytes reached the file.
   */
  public void download(String id, File destination)
  {
    try
    {
      FileOutputStream outputStream = new FileOutputStream(destination);
      getClient().retrieveFile(id, outputStream);
      outputStream.close();
    }
    catch(Exception e)
    {
      reportError(e);
    }
  }
  
  /**
   * Returns false both when the server refuses the change and when an exception is reported, so
   * callers cannot tell the two apart.
   */
  public boolean changeDirectory(String dir_path)
  {
    try
    {
      return getClient().changeWorkingDirectory(dir_path);
    }
    catch(Exception e)
    {
      reportError(e);
    }
    return false;
  }
  
  /**
   * Shared prefix for the temp files made by FtpInputStream and FtpOutputStream.
   */
  static String tempPrefix = "ftp";
  
  /**
   * Streams the URL's content straight to the server under id without a local temp file.
   */
  public void uploadFromUrl(String url, String id)
  {
    try
    {
      InputStream inputStream = new URL(url).openStream();
      getClient().storeFile(id, inputStream);
      inputStream.close();
    }
    catch(Exception e)
    {
      reportError(e);
    }
  }
  
  /**
   * Stores under id in the current working directory, which is the Privoria folder after
   * restoreSession.
   */
  public void upload(String id, File file)
  {
    try
    {
      InputStream inputStream = new FileInputStream(file);
      getClient().storeFile(id, inputStream);
      inputStream.close();
    }
    catch(Exception e)
    {
      reportError(e);
    }
  }
}
