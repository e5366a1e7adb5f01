/*
 * Exports items as plain-text files: the shared zip export gives each file the TXT extension.
 * writeItem writes each display string from AbstractItemNode.collectDisplayStrings as its own
 * line.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import h.b.d.io.ByteSink;
import h.b.d.io.FileFormat;
import h.b.d.io.LineWriter;
import h.b.d.io.TextWriter;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import ui.layout.step.Step;

public class TextExportAction
   extends AbstractExportAction
   {

   public TextExportAction(Step parent, final Project source, final ExportList filter)
      {
      super(parent, source, filter, FileFormat.TXT);
      }

   @Override
   protected void writeItem(final Context2 context, final Element item, final ByteSink sink)
      {
      LineWriter writer = new TextWriter(sink, false);

      for (String text : AbstractItemNode.collectDisplayStrings(item, context, null))
         {
         writer.writeLine(text);
         }
      // The writer is closed before writeItem returns, ahead of the caller closing the sink.
      writer.close();
      }
   }
