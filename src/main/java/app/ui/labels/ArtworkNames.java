/*
 * Supplies the plural label for artworks in each language by indexing a fixed array with the
 * language's ordinal; LocalizedText.render swaps in any forced language before this lookup runs.
 */
package app.ui.labels;

import app.core.Language;

public class ArtworkNames extends LocalizedText {

    /**
     * One shared instance serves all callers, since the class keeps no per-object state.
     */
    public static final ArtworkNames INSTANCE = new ArtworkNames();

    /**
     * The 49 entries match Language only while its constants keep this declaration order: ordinal
     * 0 gives "kunswerke" and ordinal 10 gives "artworks". Reordering or inserting constants
     * shifts every label, an ordinal of 49 or above throws ArrayIndexOutOfBoundsException, and a
     * null language throws NullPointerException at ordinal().
     */
    @Override
    public String textFor(Language language) {
        // one entry per language, in declaration order
        return new String[] {
          "kunswerke",
          "ሥነ-ጥበብ ሥራዎች",
          "اعمال فنية",
          "мастацкія творы",
          "произведения на изкуството",
          "obres d'art",
          "umělecká díla",
          "kunstværker",
          "Kunstwerke",
          "εργα ΤΕΧΝΗΣ",
          "artworks",
          "obras de arte",
          "kunstiteos",
          "آثار هنری",
          "taideteokset",
          "œuvres d'art",
          "saothar ealaíne",
          "कलाकृतियों",
          "umjetnička djela",
          "műalkotások",
          "karya seni",
          "Listaverk",
          "opere d'arte",
          "יצירות אמנות",
          "アートワークス",
          "작품",
          "Meno kūriniai",
          "mākslas darbi",
          "Уметнички дела",
          "karya seni",
          "xogħlijiet tal-arti",
          "kunstwerken",
          "Kunstverk",
          "dzieła sztuki",
          "obras de arte",
          "opere de arta",
          "произведения искусства",
          "umelecké diela",
          "Umetniška dela",
          "vepra arti",
          "уметницка дела",
          "konstverk",
          "kazi za sanaa",
          "งานศิลปะ",
          "Mga likhang sining",
          "Sanat Eserleri",
          "художні твори",
          "tác phẩm nghệ thuật",
          "艺术品",
        }[language.ordinal()]
      ;
    }
}
