/*
 * Decides which first step the activity shows for the launching intent, and sets up background
 * synchronization. getPendingAction checks the intent in a fixed order: a viewed file whose MIME
 * type ends with the GNBP extension, then a custom app URI resolved by findActionFromData, then
 * shared text or the "search" and "add" action extras, then a resynchronize request, and last an
 * import flow when no page is current. handleData turns an incoming file's MIME type into a file
 * name and hands a reopenable stream provider to the terminal. onCreate registers
 * synchronizationHandler, which builds the background-sync settings block, and starts the
 * notification service once per process.
 */
package net.privoria.linoteforandroid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import net.privoria.forandroid.BaseActivity;
import net.privoria.linoteforandroid.service.NotificationService;

import app.binder.BinderFeature;
import app.binder.ExternalStorageFilter;
import app.entities.EntityManager;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.editor.selection.PageNode;
import app.editor.selection.SearchMenu;
import app.menu.ImportFlow;
import app.model.tree.ProjectModel;
import app.editor.rules.Project;
import app.backup.transfer.AbstractExporter;
import app.sync.diff.SyncDirection;
import app.sync.tasks.AbstractSearch;
import app.sync.tasks.AccountInfo;
import app.sync.tasks.AddAccountTask;
import app.sync.tasks.AddRelationPage;
import app.sync.tasks.AddTask;
import app.sync.tasks.BasePageSorter;
import app.sync.tasks.DelegatingTask;
import app.sync.tasks.FolderIdAction;
import app.sync.tasks.ImportTask;
import app.sync.tasks.ReminderTask;
import app.sync.tasks.StoreCheckPage;
import app.core.Context2;
import app.core.Feature;
import app.locale.account.User;
import app.calendar.DateField;
import app.calendar.DateField2;
import app.fields.FieldDefinitions;
import h.b.d.io.ByteStream;
import h.b.d.io.FileFormat;
import h.b.d.io.LineReader;
import h.b.d.io.BufferedLineReader;
import h.b.d.io.StreamProvider;
import app.report.layout.BaseSettingsPage;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import ui.layout.step.Step;
import app.settings.AppSettings;
import app.text.phrase.ParenthesizedText;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import app.ui.labels.FileAccessDeniedMessage;
import app.ui.labels.InvalidFileText;
import app.ui.labels.InvalidLabel;
import app.ui.labels.SearchLabel;
import app.ui.labels.TextLabel;
import app.text2.CollectionUtils;
import app.text2.Numbers;
import app.text2.StringUtils;
import app.license.LicenseChecker;

import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Exposes the live activity through the static instance field, which the constructor sets and
 * onDestroy clears.
 */
public class LinoteActivity extends BaseActivity
{
/**
 * Sets the terminal title, the version and the launcher icon in the constructor, so they are
 * already in place when onCreate runs.
 */
public LinoteActivity()
{
  super(new ExternalStorageFilter()); // appel vers le constructeur de la classe de base, pas de la classe courante

  instance = this;
  getTerminal().setTitle(BinderFeature.bindersLabel);
  getTerminal().setVersion(BinderFeature.describeVersion());
  BaseActivity.launcherIconId = R.mipmap.ic_launcher;
}

/**
 * Returns the first step to run for the current intent. A null result means nothing is pending and
 * the current page stays in place.
 */
@Override
protected Step getPendingAction()
{
  Step action = null;

  // The returned page runs the normal store check first, then tries to open the account whose name
  // equals the MIME type.
  if("android.intent.action.VIEW".equals(getIntentAction()) && StringUtils.endsWithAny(getMimeType(), FileFormat.GNBP.getDotExtension()))
  {
    return new StoreCheckPage(null, true)
    {
      // Limits the account lookup to the first resolveNext call, so later calls return the plain
      // store-check result and the account is not opened again.
      boolean posted = false;

      @Override
      public Step resolveNext(Context2 context)
      {
        Step result = super.resolveNext(context);

        if(!posted)
        {
          posted = true;

          String mimeType = LinoteActivity.this.getMimeType();
          // Stops at the first account whose name equals the MIME type exactly. With no match, the
          // store-check result is kept.
          for(AccountInfo account : getAccounts())
          {
            if(mimeType.equals(account.getAccountName()))
            {
              result = openAccount(this, account);
              break;
            }
          }
        }

        return result;
      }
    };
  }

  // A custom app URI that resolves to a record takes precedence over the share, search, add and
  // resynchronize cases below.
  action = findActionFromData();
  if(action != null)
  {
    return action;
  }

  BasePageSorter sortPreStoreCheck = null;

  // One store-check page is the final step of every chain built below, so each task ends at the
  // same instance.
  StoreCheckPage storeCheck = new StoreCheckPage(null, true);

  // Shared plain text from ACTION_SEND with a non-empty body is handed to an AddRelationPage built
  // on the exporter that the sorter selected.
  if("android.intent.action.SEND".equals(getIntentAction()) && getMimeType() != null && "text/plain".equals(getMimeType()) && !StringUtils.isNullOrEmpty(getSharedText()))
  {
    sortPreStoreCheck = new BasePageSorter(null, true, false, true, false, true)
    {
      @Override
      protected Step decorateSorted(final Step result, final AbstractExporter sortedExporter)
      {
        return new DelegatingTask(result, sortedExporter)
        {
          @Override
          protected Step createInnerTask()
          {
            // Chain order: AddRelationPage, then ReminderTask for the sorted exporter, then the
            // shared storeCheck.
            return new AddRelationPage(new ReminderTask(storeCheck, sortedExporter), sortedExporter, LinoteActivity.this.getSharedText());
          }
        };
      }

      @Override
      protected Text getLabel()
      {
        return AddLabel.INSTANCE;
      }
    };
  }
  else if(StringUtils.equalsIgnoreCaseNullSafe(getActionExtra(), "search"))
  {
    sortPreStoreCheck = new BasePageSorter(null, true, false, false, false, true)
    {
      @Override
      protected Step decorateSorted(final Step result, final AbstractExporter sortedExporter)
      {
        return new DelegatingTask(result, sortedExporter)
        {
          @Override
          protected Step createInnerTask()
          {
            Step next = new ReminderTask(storeCheck, sortedExporter);
            return new SearchMenu(next, sortedExporter);
          }
        };
      }

      @Override
      protected void onBeforeRender(Context2 context)
      {
        BasePageSorter page = this;
        // Adds an icon-only search button whose candidates are the pages this sorter iterates,
        // then a text label, then opens a new block for the sorter's content.
        context.getDocumentBuilder().addButtonNoText(new AbstractSearch(storeCheck, true)
        {
          @Override
          protected Iterable<AccountInfo> getCandidates()
          {
            return page.pageIterable();
          }
        }).addText(TextLabel.INSTANCE);
        context.getDocumentBuilder().startBlock();
      }

      @Override
      protected Text getLabel()
      {
        return SearchLabel.INSTANCE;
      }
    };
  }
  else if(StringUtils.equalsIgnoreCaseNullSafe(getActionExtra(), "add"))
  {
    sortPreStoreCheck = new BasePageSorter(null, true, false, true, false, true)
    {
      @Override
      protected Step decorateSorted(final Step result, final AbstractExporter sortedExporter)
      {
        return new DelegatingTask(result, sortedExporter)
        {
          @Override
          protected Step createInnerTask()
          {
            return new AddTask(new ReminderTask(storeCheck, sortedExporter), sortedExporter, true);
          }
        };
      }

      @Override
      protected Text getLabel()
      {
        return AddLabel.INSTANCE;
      }
    };
  }
  else if(StringUtils.equalsIgnoreCaseNullSafe(getIntentAction(), "resynchronize"))
  {
    action = new FolderIdAction(storeCheck, getTerminal().getStorage(), true, SyncDirection.CENTRAL_TO_LOCAL);
  }

  // When a sorter was built, it becomes the action. The resynchronize branch never builds one, so
  // its action is not overwritten.
  if(sortPreStoreCheck != null)
  {
    action = sortPreStoreCheck;
  }

  // ImportFlow is the fallback only when no page is showing.
  if(action == null && getTerminal().getCurrentPage() == null)
  {
    action = new ImportFlow();
  }

  return action;
}

/**
 * Picks a file name so the terminal's file-type rules apply. A type containing "csv" gives
 * file.csv, one containing "xml" gives file.xml, and any other non-null type gets the
 * AddAccountTask extension; for example, "text/csv" becomes file.csv. A null type is reported as
 * access denied.
 */
@Override
protected void handleData(Uri data, String mimeType)
{
  final Uri handledData = data;
  String filename = null;

  if(mimeType != null)
  {
    if(mimeType.contains("csv"))
    {
      filename = "file.csv";
    }
    else if(mimeType.contains("xml"))
    {
      filename = "file.xml";
    }
    else
    {
      filename = "file" + AddAccountTask.TYPE.getDotExtension();
    }
  }

  if(filename == null)
  {
    getTerminal().showMessage(FileAccessDeniedMessage.INSTANCE);
    return;
  }

  // The provider reopens the URI on every call, so the probe stream below can be closed and
  // openFile still gets a fresh stream.
  StreamProvider provider = new StreamProvider()
  {
    @Override
    public ByteStream openStream()
    {
      return LinoteActivity.this.getTerminal().openByteStream(handledData);
    }
  };

  // Opens a first stream only to check that the URI is readable before anything is handed on.
  ByteStream stream = provider.openStream();
  if(stream == null || !stream.isOpen())
  {
    getTerminal().showMessage(FileAccessDeniedMessage.INSTANCE);
    return;
  }

  // For the import type, the first line must start with "binder ". Otherwise an invalid-file
  // message is shown, with the MIME type in parentheses, and nothing is opened. Closing the reader
  // ends the probe, and openFile later reopens the URI through the provider.
  if(ImportTask.TYPE.matchesFileName(filename))
  {
    LineReader reader = new BufferedLineReader(stream);
    if(!reader.isOpen())
    {
      stream.close();
      return;
    }
    String headerLine = reader.readLine();
    boolean gnbpFound = headerLine != null && headerLine.startsWith("binder ");
    reader.close();

    if(!gnbpFound)
    {
      Text message = InvalidFileText.INSTANCE;
      if(mimeType != null)
      {
        message = new TextSequence(message, new ParenthesizedText(new PlainText(mimeType)));
      }
      getTerminal().showMessage(message);
      return;
    }
  }
  else if(!AddAccountTask.TYPE.matchesFileName(filename))
  {
    stream.close();
  }

  getTerminal().openFile(filename, provider, null);
}

/**
 * Runs the license check each time the activity prepares.
 */
@Override
public void onPrepare()
{
  LicenseChecker licenseChecker = new LicenseChecker(this);
  licenseChecker.run();
}

/**
 * Resolves a custom URI of the form appName:id to that record's page; for example, "notes:42"
 * gives app "notes" and id 42. Only the first colon splits, so any later colons stay in the id
 * text. Returns null when a part is missing or the lookup fails, and shows an error from the app
 * lookup onward.
 */
protected Step findActionFromData()
{
  if(getCustomAppUri() == null)
  {
    return null;
  }

  int position = getCustomAppUri().indexOf(':');
  if(position < 0)
  {
    return null;
  }

  String appName = getCustomAppUri().substring(0, position);
  String idText = getCustomAppUri().substring(position + 1);

  Long targetId = Numbers.parseLong(idText);
  if(targetId == null)
  {
    return null;
  }

  // When the begin time is still 0, the session is initialised before the app is loaded through
  // the terminal.
  if(getBeginTime() == 0)
  {
    getTerminal().initSession();
  }

  boolean ok = false;
  // App names are matched case-insensitively against the folder entries, but the exporter below
  // locates the folder using appName exactly as written in the URI.
  for(String name : getTerminal().getStorage().getAppFolder().listFiles())
  {
    if(StringUtils.equalsIgnoreCaseNullSafe(name, appName))
    {
      ok = true;
      break;
    }
  }

  if(!ok) // application non trouvée
  {
    getTerminal().showError(new TextSequence(InvalidLabel.INSTANCE, AbstractExporter.defaultType));
    return null;
  }

  try
  {
    AbstractExporter exporter = ProjectModel.createNew(getTerminal().getStorage().getAppFolder().locate(appName), appName);
    exporter.processDocument(getTerminal());

    // The app must yield one user from single. When it gives null, the exporter is marked failed
    // and a user error is shown.
    User user = CollectionUtils.single(exporter.getStore().getAll());

    if(user == null) // utilisateur non trouvé
    {
      exporter.markFailed();
      getTerminal().showError(new TextSequence(InvalidLabel.INSTANCE, FieldDefinitions.user));
      return null;
    }

    getTerminal().setCurrentUser(user);
    // The lock field supplies each record's numeric id, which is read per element below. Projects
    // that were removed are skipped.
    AbstractPrimitiveView primitiveView = exporter.getRegistry().getLockField();

    Element result = null;
    for(Project project : EntityManager.filterNotRemoved(exporter.getRegistry()))
    {
      for(Element candidate : exporter.copyElementPages(project))
      {
        // Ids come back as Double and are truncated to int before being compared with the long
        // target, so 42.0 matches "notes:42". Elements with no value are skipped.
        Double candidateId = (Double)primitiveView.getValue2(getTerminal(), candidate);
        if(candidateId == null)
        {
          continue;
        }
        if(((int)candidateId.doubleValue()) == targetId)
        {
          result = candidate;
          break;
        }
      }
      if(result != null)
      {
        break;
      }
    }

    if(result == null)
    { // enregistrement non trouvé
      exporter.markFailed();
      getTerminal().showError(new TextSequence(InvalidLabel.INSTANCE, AbstractItemNode.defaultStyle));
      return null;
    }

    // Chain after the record page: ReminderTask for this exporter, then a fresh store check.
    Step next = new StoreCheckPage(null, true);
    next = new ReminderTask(next, exporter);
    return new PageNode(next, result);
  }
  catch(Throwable ignore)
  {
    getTerminal().showError(new TextSequence(InvalidLabel.INSTANCE, AbstractItemNode.defaultStyle));
  }
  return null;
}

/**
 * The listener is added before initialize runs, and the sync manager starts only after the last
 * synchronized folder has been looked up.
 */
@Override
protected void onCreate(Bundle savedInstanceState)
{
  super.onCreate(savedInstanceState);

  getTerminal().addListener(synchronizationHandler);

  getTerminal().initialize();

  // The source of the folder last synchronized with signs in now, so that a resynchronization
  // finds it linked.
  getTerminal().getStorage().findFolder(FolderIdAction.readFolderId(getTerminal().getAppSettings()));

  getTerminal().getSyncManager().start();

  // serviceBound is static, so the service is started and bound once per process, not once per
  // activity instance. A failed bind or a thrown exception leaves it false, so the next onCreate
  // tries again.
  if(!serviceBound)
  {
    try
    {
      Intent serviceIntent = new Intent(this, NotificationService.class);
      startService(serviceIntent);
      // Both callbacks are empty; the connection only holds the binding.
      ServiceConnection connection = new ServiceConnection()
      {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
        }
      };
      if(bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE))
      {
        serviceBound = true;
      }
    }
    catch(Throwable t)
    {
    }
  }
}

/**
 * Every newly constructed activity overwrites this field, so the latest one wins. It is null after
 * onDestroy.
 */
public static LinoteActivity instance;

@Override
public void onDestroy()
{
  super.onDestroy();

  instance = null;
}

@Override
protected void onNewIntent(Intent intent)
{
  super.onNewIntent(intent);

  newIntentReceived = true;
}

@Override
public void onPause()
{
  // Pauses the shared noFilter sorter before the base pause, and onResume resumes it only after
  // the base resume, mirroring the order.
  BasePageSorter.noFilter.pause();
  super.onPause();
}

@Override
public void onResume()
{
  super.onResume();

  BasePageSorter.noFilter.resume();
}

/**
 * Set when onNewIntent delivers a new intent; nothing in this class resets it.
 */
private boolean newIntentReceived;

private static boolean serviceBound;

private final ReentrantLock lock = new ReentrantLock();

/**
 * With autoCloseConfirmation true the sync runs in both directions; with false it only pulls from
 * central to local. Either way the chain ends in a fresh store check.
 */
@Override
public Step createAction(boolean autoCloseConfirmation)
{
  Step result = new StoreCheckPage(null, true);
  result = new FolderIdAction(result, getTerminal().getStorage(), true, autoCloseConfirmation ? SyncDirection.BOTH_SIDES : SyncDirection.CENTRAL_TO_LOCAL);
  return result;
}

/**
 * Registered in onCreate. It offers the background-synchronization settings only while the two-way
 * sync action is enabled for the terminal.
 */
private final Feature synchronizationHandler = new Feature()
{
  @Override
  public FeatureType getType()
  {
    // Returning null hides the feature whenever the sync action is disabled.
    Step action = createAction(true);
    if(action == null || !action.isEnabled(getTerminal()))
    {
      return null;
    }
    return FeatureType.SYNCHRONIZATION;
  }

  @Override
  public void restore(AppSettings settings)
  {
    // Reloads the two settings that buildPage reads and stores.
    settings.restoreSetting(useBackgroundAction);
    settings.restoreSetting(backgroundDelay);
  }

  @Override
  public int getOrder()
  {
    return 0;
  }

  @Override
  public void buildPage(final Context2 context, Step next)
  {
    Step action = createAction(true);
    if(action == null || !action.isEnabled(getTerminal()))
    {
      return;
    }

    // The checkbox state is stored on every change, not when the page is left.
    context.getDocumentBuilder().startBlock().addCheckbox(next, new PatternText("$2 $1", "$1 en $2", FieldDefinitions.synchronization, FieldDefinitions.background), new BooleanHandler()
    {

      @Override
      public boolean getValue()
      {
        return useBackgroundAction.getEnabled();
      }

      @Override
      public void setValue(boolean value)
      {
        useBackgroundAction.setEnabled(value);
        context.getAppSettings().storeSetting(useBackgroundAction);
      }
    });

    // The delay field and the schedule preview appear only while background sync is on.
    if(isUseBackgroundAction())
    {
      context.getDocumentBuilder().startAndAddText(new PatternText("$3 $1 after $2", "$1 en $3 après $2", FieldDefinitions.delay, BaseSettingsPage.autoCloseLabel, FieldDefinitions.background)).addBlackDetail(FieldDefinitions.minute.asText());
      context.getDocumentBuilder().addTextWithLabel(new NullableNumberHandler(0)
      {
        @Override
        public Double getValue()
        {
          // Stored delays under 10 are shown as empty, so 5 displays blank and 15 displays 15.
          Long value = backgroundDelay.getLongValue();
          if(value != null && value < 10)
          {
            value = null;
          }
          if(value == null)
          {
            return null;
          }
          return value.doubleValue();
        }

        @Override
        public void setValue(Double value)
        {
          // Entries under 10 are stored as null rather than raised to 10, so typing 5 clears the
          // delay.
          if(value != null && value < 10)
          {
            value = null;
          }
          if(value == null)
          {
            backgroundDelay.setValue(null);
          }
          else
          {
            backgroundDelay.setLongValue(value.longValue());
          }
          context.getAppSettings().storeSetting(backgroundDelay);
        }
      }, String.valueOf(60));
      // Preview example with now at 10:00, refresh minutes 5 and delay 30: the labels read 10:05,
      // 10:35 and 11:05, followed by an ellipsis.
      Date now = context.getDateFormatter().getNow();
      context.getDocumentBuilder().startBlock().addNormalText(new PatternText("if $1, $2 are at", "si $1, $2 sont à", Phrases.isPhrase(FieldDefinitions.application, new PatternText("on $1 now", "en $1 maintenant", FieldDefinitions.background)), Phrases.theOf(Phrases.nextOf(FieldDefinitions.synchronization))));
      // The same Date is reused; each addToField adds its minutes to what the previous one left
      // before it is formatted.
      context.getDateFormatter().addToField(now, DateField.MINUTE, (int)getTerminal().getRefreshMinutes());
      context.getDocumentBuilder().addPlainLabelNull(context.getDateFormatter().format(context.getLocaleName(), DateField2.MINUTE, now, true, false, null, null, null));
      context.getDateFormatter().addToField(now, DateField.MINUTE, (int)getBackgroundDelay());
      context.getDocumentBuilder().addPlainLabelNull(context.getDateFormatter().format(context.getLocaleName(), DateField2.MINUTE, now, true, false, null, null, null));
      context.getDateFormatter().addToField(now, DateField.MINUTE, (int)getBackgroundDelay());
      context.getDocumentBuilder().addPlainLabelNull(context.getDateFormatter().format(context.getLocaleName(), DateField2.MINUTE, now, true, false, null, null, null));
      context.getDocumentBuilder().addPlainLabelNull(String.valueOf('\u2026'));
    }
  }
};

}
