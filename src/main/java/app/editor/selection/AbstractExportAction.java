/*
 * Exports a list of items into a zip folder named after the project title, one file per item.
 * handleSelect opens the folder and lets the export list apply its layout for the project. It then
 * names each item and hands it to the subclass's writeItem, closing each opened sink and finally
 * the store. isEnabled probes the same folder creation and closes the probe store at once. The
 * extension of each entry comes from the format passed at construction, while the suggested folder
 * name always uses the zip extension.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import h.b.d.io.ByteSink;
import h.b.d.io.CacheStore;
import h.b.d.io.FileFormat;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.ExportData;
import app.ui.labels.FileLabel;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

public abstract class AbstractExportAction
   extends ConfirmStep
   {
   private final Project    source;
   private final ExportList items;
   private final FileFormat format;

   protected AbstractExportAction(Step parent, final Project source, final ExportList filter,
      final FileFormat format)
      {
      super(parent);
      this.source = source;
      this.items = filter;
      this.format = format;
      }

   @Override
   protected void onBeforeResolve(Context2 context)
      {
      // The text entry is prefilled with the same base name that handleSelect later uses for the
      // folder, followed by the zip extension.
      context.getMenu().addLabel(FileLabel.INSTANCE);
      context.getMenu().getTextEntry().
            setText(getBaseName(context) + FileFormat.ZIP.getDotExtension());
      }

   @Override
   protected void handleSelect(final Context2 context)
      {
      CacheStore store = context.getStorage().createZipFolder(getBaseName(context));
      getItems().applyLayout(context, getSource());

      // index advances for every item, including those whose sink fails to open, so fallback
      // numbers always match the item's position in the list.
      int index = 0;
      for (Element item : getItems().getItems())
         {
         String name = getSource().nameFor(context, item);
         if (name == null)
            {
            // When the project gives no name, the item is named from the project label plus its
            // 1-based position, zero-padded with the list size passed as the width reference.
            name = Project.of(getSource()).
                  getLabel().render(context.getLanguage()) + StringUtils.zeroPadToWidth(index + 1, getItems().size());
            }
         String text = StringUtils.toUnderscored(name);
         // If the underscored name still contains characters rejected by hasNoIllegalChars, it is
         // replaced by the default style label with the same padded position, dropping the
         // project-derived name.
         if (!StringUtils.hasNoIllegalChars(text))
            {
            text = AbstractItemNode.defaultStyle.render(context.getLanguage()) + StringUtils.zeroPadToWidth(index + 1, getItems().size());
            }
         ByteSink sink = store.createOutputStream(text + getOutputSuffix().getDotExtension());
         index++;
         // A sink that did not open is skipped without writing, so that item gets no file in the
         // folder.
         if (!sink.isOpen())
            {
            continue;
            }
         writeItem(context, item, sink);
         sink.close();
         }
      store.close();
      }

   protected Project getSource()
      {
      return source;
      }

   protected ExportList getItems()
      {
      return items;
      }

   protected FileFormat getOutputSuffix()
      {
      return format;
      }

   protected String getBaseName(Context2 context)
      {
      return StringUtils.
            toUnderscored(StringUtils.capitalizeFirst(Project.of(getSource()).getTitle().render(context.getLanguage())));
      }

   @Override
   public boolean isEnabled(final Context2 context)
      {
      if (CollectionUtils.isEmpty(getItems().getItems()))
         {
         return false;
         }
      // Creating the folder here only tests whether storage provides one; a null store disables
      // the action, and any real store is closed straight away.
      CacheStore store = context.getStorage().
            createZipFolder(getBaseName(context));
      if (store == null)
         {
         return false;
         }
      store.close();
      return true;
      }

   @Override
   public IconCode computeState()
      {
      return Icon2.UPLOAD;
      }

   @Override
   public Text computeCommand()
      {
      return ExportData.instance;
      }

   /**
    * Subclasses write one item's content to the given sink; handleSelect closes the sink after
    * this returns.
    */
   protected abstract void writeItem(Context2 context, final Element item, final ByteSink sink);
   }
