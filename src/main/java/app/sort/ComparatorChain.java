/*
 * Links comparators into a parent chain, so a nested one can find an ancestor by project root,
 * check whether a page is already being compared, and report its depth.
 */
package app.sort;

import app.editor.rules.Project;
import app.layout.filter.Element;

public interface ComparatorChain extends ValueComparator<Iterable<Element>>{

    ComparatorChain forRoot(Project root);

    boolean containsPage(Element page);

    int getDepth();
}
