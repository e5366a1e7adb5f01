package app.backup.transfer;

import app.account.AccountModule;
import crypt.store.CryptVolume;
import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.layout.filter.Element;
import ui.layout.step.Input;

/**
 * Model of one report-backed transfer step, exposing its store, element pages, reports, layout
 * notes, file index and settings; it also has an enabled switch.
 */
public interface ReportModel extends Input, Toggleable {
   Long getLinkedId(Element element);

   long nextSequence(Context2 context);

   Element createElement(Context2 context, EntityType type);

   boolean isReadOnly();

   AccountModule getStore();

   /** The record volume of the binder's file. */
   CryptVolume getDataStore();

   Iterable<Element> getElementPages(Project project);

   FavoriteSet getPendingIds();

   /** The binder's registry of projects, fields and field types. */
   EntityManager getRegistry();

   /** The ids of the records the user starred. */
   FavoriteSet getFavorites();

   boolean shouldSkipProcessing(Context2 context);

   Element getElementById(long id);

   boolean isInProgress();
   void setInProgress(boolean inProgress);
   void processDocument(Context2 context);
   Iterable<Element> copyElementPages(Project project);

   EntityView getEntityView();

   WatermarkSettings getWatermarkSettings();

   void reset(Context2 context);

   FileIndex getFileIndex();

   ReportList getReports();

   ItemFieldBinder getConfiguration();

   String getId();

   /** The binder's title line (its author), or null. */
   String getTitle();

   Progress computeLicenseStatus(Context2 context, boolean flag);

   boolean hasNoPages(Context2 context, boolean raw);

   /** Whether no project with targets has pages (raw: all pages, else the visible ones). */
   default boolean isEmptyFor(Context2 context, boolean raw) {
      return hasNoPages(context, raw);
   }

   /** Whether editing is refused: processing is skipped or the licence check reached ERROR. */
   boolean isLocked(Context2 context, boolean forced);

   Iterable<Element> getFilteredPages(Project project, Context2 context);

   NoteList getLayout();

   long getRevision();

   Iterable<Element> getPagesFor(Project project);
}
