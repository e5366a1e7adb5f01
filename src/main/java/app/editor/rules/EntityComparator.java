/*
 * Orders projects by their text in the context's language, using the context's collator and sort
 * key, and puts projects that have no text in that language after all others.
 */
package app.editor.rules;

import app.core.Context2;
import app.core.Language;

import java.util.Comparator;

public class EntityComparator implements Comparator<Project> {
    private final Context2 source;
    private final Language key;
    private final String sortKey;

    public EntityComparator(Context2 context) {
        this.source = context;
        this.key = context.getLanguage();
        this.sortKey = context.getSortKey();
    }

    public int compare(Project first, Project second) {
        // Projects without a text in the language go last
        if (first.getMetadata().getTexts().isUnset(this.key)) {
            // Two projects without text compare equal, so a stable sort keeps their input order.
            return second.getMetadata().getTexts().isUnset(this.key) ? 0 : 1;
        }
        if (second.getMetadata().getTexts().isUnset(this.key)) {
            return -1;
        }
        // Language and sort key are captured at construction, while the collator is fetched from
        // the context on each comparison.
        return this.source.getCollator().compareWith(this.sortKey, first.render(this.key), second.render(this.key));
    }
}
