/*
 * Holds a list of note texts and a reverse-chronological flag for an exporter, saved as "text"
 * children and a flag. add and setReverseChronological tell the owner to reinitialize; readFrom,
 * removeBlank and changes made through the returned list do not.
 */
package app.backup.transfer;

import app.core.Context2;
import app.layout.handler.StringHandler;
import app.text2.StringUtils;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoteList implements Persister {
   private boolean reverseChronological;
   private final AbstractExporter owner;
   private final List<String> texts;

   public NoteList(AbstractExporter owner) {
      this.owner = owner;
      this.texts = new ArrayList();
   }

   public void add(String text) {
      // Null or empty text is ignored. Any entry equal ignoring case is removed and the new text
      // appended, so the latest spelling moves to the end: ["Foo","bar"] plus "FOO" gives
      // ["bar","FOO"].
      if(!StringUtils.isNullOrEmpty(text)) {
         Iterator iterator = this.texts.iterator();

         while(iterator.hasNext()) {
            String existing = (String)iterator.next();
            if(StringUtils.equalsIgnoreCaseNullSafe(existing, text)) {
               iterator.remove();
            }
         }

         this.texts.add(text);
         this.notifyChanged();
      }
   }

   public void render(Context2 context, StringHandler handler) {
      // Only registers the handler with the renderer; the texts are not read here.
      context.getRenderer().registerHandler(handler);
   }

   protected AbstractExporter getOwner() {
      return this.owner;
   }

   /**
    * Both getters return the live list, so changes made through them bypass notifyChanged.
    */
   public Iterable<String> getTexts() {
      return this.texts;
   }

   public List<String> getTextList() {
      return this.texts;
   }

   public boolean hasTexts() {
      return !this.texts.isEmpty();
   }

   public boolean isReverseChronological() {
      return this.reverseChronological;
   }

   public void removeBlank() {
      Iterator iterator = this.texts.iterator();

      while(iterator.hasNext()) {
         String text = (String)iterator.next();
         if(StringUtils.isNullOrEmpty(text)) {
            iterator.remove();
         }
      }

   }

   protected void notifyChanged() {
      this.getOwner().initialize();
   }

   public void setReverseChronological(boolean reverseChronological) {
      this.reverseChronological = reverseChronological;
      this.notifyChanged();
   }

   @Override
   public void readFrom(ValueReader reader) {
      // Appends to the existing texts without clearing them or removing duplicates.
      Iterator iterator = reader.getChildren("text").iterator();

      while(iterator.hasNext()) {
         ConfigNode node = (ConfigNode)iterator.next();
         this.texts.add(node.getString("value"));
      }

      this.reverseChronological = reader.getFlag("reverse_chronological");
   }

   @Override
   public void writeTo(ValueWriter writer, boolean complete) {
      Iterator iterator = this.texts.iterator();

      while(iterator.hasNext()) {
         String text = (String)iterator.next();
         writer.addChild("text").setString("value", text);
      }

      // The flag is written only when true, so a false flag leaves the key absent.
      if(this.reverseChronological) {
         writer.setBoolean("reverse_chronological", this.reverseChronological);
      }

   }
}
