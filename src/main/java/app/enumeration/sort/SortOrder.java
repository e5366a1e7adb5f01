/*
 * Offers four sort orders for element collections. NORMAL and FIRST both use the shared
 * buildComparator, although NORMAL produces a comparator only for root items. HIGH_COUNT and
 * LOW_COUNT apply only to non-root items and compare collection sizes. buildComparator builds a
 * parent-chain comparator when the item's summary field shares its context and holds a single
 * value, so that each element's value is its parent. Otherwise it takes the chain's comparator for
 * the summary's context or builds a PageComparator.
 */
package app.enumeration.sort;

import app.core.Context2;
import app.core.Identifier;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.sort.ComparatorChain;
import app.sort.PageComparator;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.ValueComparator;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.FirstLabel;
import app.ui.labels.Least;
import app.ui.labels.MostLabel;
import app.ui.labels.NoLabel;

import java.util.Collections;
import java.util.Stack;

/**
 * Predefined sort orders for collections of elements.
 */
public enum SortOrder implements SortOption<Iterable<Element>>{
    NORMAL {

        @Override
        public Identifier getKey() {
            return label;
        }

        private final Identifier label=new Identifier("normal");


        @Override
        public ValueComparator<Iterable<Element>> createComparator(
                final SortRule rule,
                Context2 context,
                ComparatorChain chain) {

            // Non-root items get no comparator under NORMAL, and createSortKey below gives them
            // NoLabel.
            if (!rule.getItem().isRoot()) return null;
            return buildComparator(rule,context,chain);

        }
        @Override
        public boolean isApplicable(
                final SortRule rule) {

            return true;
        }

        @Override
        public Text createSortKey(final Context2 context,SortRule rule) {
            // Root items get no sort label.
            return rule.getItem().isRoot() ? null : NoLabel.INSTANCE;
        }

    },
    FIRST {

        @Override
        public Identifier getKey() {
            return label;
        }

        private final Identifier label=new Identifier("first");


        @Override
        public ValueComparator<Iterable<Element>> createComparator(
                final SortRule rule,
                Context2 context,
                ComparatorChain chain) {

            return buildComparator(rule,context,chain);
        }


        @Override
        public Text createSortKey(Context2 context,SortRule rule) {
            return FirstLabel.instance;
        }

        @Override
        public boolean isApplicable(
                final SortRule rule) {

            return true;
        }
    },
    HIGH_COUNT {

        @Override
        public Identifier getKey() {
            return label;
        }

        private final Identifier label=new Identifier("high_count");


        @Override
        public boolean isApplicable(
                final SortRule rule) {
            final FormElement item=rule.getItem();
            return !item.isRoot();
        }


        @Override
        public ValueComparator<Iterable<Element>> createComparator(
                final SortRule rule,
                Context2 context,
                ComparatorChain chain) {

            return new ValueComparator<Iterable<Element>>() {
                @Override
                public int compareValues(
                        Context2 context,
                        final Iterable<Element> v1,
                        final Iterable<Element> v2) {

                    // The arguments are swapped so larger collections sort first; LOW_COUNT passes
                    // them in order so smaller ones sort first.
                    return CollectionUtils.compareSizes(v2,v1);
                }
            };
        }


        @Override
        public Text createSortKey(Context2 context,SortRule rule) {
            return MostLabel.INSTANCE;
        }
    },
    LOW_COUNT {

        @Override
        public Identifier getKey() {
            return label;
        }

        private final Identifier label=new Identifier("low_count");

        @Override
        public boolean isApplicable(
                final SortRule rule) {
            final FormElement item=rule.getItem();
            return !item.isRoot();
        }


        @Override
        public ValueComparator<Iterable<Element>> createComparator(
                final SortRule rule,
                Context2 context,
                ComparatorChain chain
        ) {

            return new ValueComparator<Iterable<Element>>() {
                @Override
                public int compareValues(final Context2 context, final Iterable<Element> v1, final Iterable<Element> v2) {
                    return CollectionUtils.compareSizes(v1,v2);
                }
            };
        }


        @Override
        public Text createSortKey(Context2 context,SortRule rule) {
            return Least.instance;
        }
    };
    /**
     * No constant overrides this, so none of the orders is reversed.
     */
    @Override
    public boolean isReversed(
            final SortRule rule) {
        return false;
    }

    protected ValueComparator<Iterable<Element>> buildComparator(SortRule rule, final Context2 context, final ComparatorChain chain) {
        final FormElement relation= rule.getItem();
        if (relation==null) return null;
        final ValueField summary= relation.summaryNameWeight();
        // The hierarchical case: because the summary field lies in the same context and is
        // single-valued, the first value of an element is treated as that element's parent.
        if (summary!=null && summary.sharesContext() && summary.isSingleValued()) {
            return new ComparatorChain() {
                // These scratch stacks are shared by every compareElements call, which clears them
                // before use, so two comparisons must not run on this comparator at once.
                private final Stack<Element> pathA=new Stack<Element>();
                private final Stack<Element> pathB=new Stack<Element>();
                @Override
                public ComparatorChain forRoot(final Project project) {
                    // Returns itself only for the summary's own project, and null for any other.
                    if (project == summary.getContext()) return this;
                    return null;
                }

                @Override
                public boolean containsPage(Element page) {
                    return false;
                }

                @Override
                public int getDepth() {
                    return 0;
                }

                @Override
                public int compareValues(
                        final Context2 context,
                        final Iterable<Element> v1,
                        final Iterable<Element> v2
                ) {
                    // Only the first element of each collection is compared.
                    return compareElements(context, CollectionUtils.first(v1), CollectionUtils.first(v2));
                }

                // Walks up both parent chains and compares at the nearest common ancestor.
                protected int compareElements(final Context2 context, final Element v1, final Element v2) {
                    // A null element sorts before a non-null one.
                    if (v1==v2) return 0;
                    if (v1==null) return -1;
                    if (v2==null) return 1;
                    // Elements with the same parent tie; this also covers two elements that both
                    // lack a parent.
                    if (CollectionUtils.first(summary.getValueSubset(context, v1))==CollectionUtils.first(summary.getValueSubset(context, v2))) return 0;
                    pathA.clear();
                    Element ancestorA=v1;
                    // Records v1's ancestor chain and stops when it reaches null or repeats an
                    // element. If v2 is an ancestor of v1, v1 sorts after v2, so ancestors come
                    // before descendants.
                    while (ancestorA!=null && !pathA.contains(ancestorA)) {
                        pathA.add(ancestorA);
                        ancestorA=CollectionUtils.first(summary.getValueSubset(context,ancestorA));
                        if (ancestorA==v2) {
                            return 1;
                        }
                    }
                    pathB.clear();
                    Element ancestorB=v2;
                    // The same walk for v2; if v1 is one of v2's ancestors, v1 sorts first.
                    while (ancestorB!=null) {
                        if (pathB.contains(ancestorB)) {
                            break;
                        }
                        pathB.add(ancestorB);
                        ancestorB=CollectionUtils.first(summary.getValueSubset(context,ancestorB));
                        if (ancestorB==v1) return -1;
                    }

                    // Looks for the nearest shared ancestor. For example, with pathA=[a,p,r] and
                    // pathB=[b,r], index 0 finds nothing; index 1 finds r at pathA index 2, so
                    // indexA=2 and indexB=1. The children of r on each side are p and b, and those
                    // two are compared.
                    for (int i=0;i<pathA.size() && i<pathB.size();i++) {
                        final Element entryA=pathA.get(i);
                        final Element entryB=pathB.get(i);
                        int indexA=pathA.indexOf(entryB,i);
                        int indexB=pathB.indexOf(entryA,i);
                        if (indexA!=-1 || indexB!=-1) {
                            if (indexB!=-1) {
                                indexA=i;
                            } else if (indexA!=-1) {
                                indexB=i;
                            }

                            // A shared ancestor at the start of a path is the element itself, so
                            // the ancestor sorts first, matching the earlier walks.
                            if (indexB==0) return 1;
                            if (indexA==0) return -1;

                            final Element belowA=pathA.get(indexA-1);
                            final Element belowB=pathB.get(indexB-1);
                            // Both elements sit directly under the shared ancestor, so they are
                            // siblings and tie.
                            if (belowA==v1 && belowB==v2) return 0;

                            // The two children of the shared ancestor are ordered by the chain's
                            // comparator for the summary context; if there is none, the search
                            // moves on.
                            final ValueComparator<Iterable<Element>> comparator= chain.forRoot(summary.getContext());
                            if (comparator!=null) {
                                return comparator.compareValues(context, Collections.singleton(belowA), Collections.singleton(belowB));
                            }
                        }
                    }

                    // Fallback by depth: the element with the longer chain sorts first. For
                    // example, path sizes 2 and 3 give diff=-1, so the method returns 1.
                    final int diff=pathA.size()-pathB.size();
                    if (diff==0) return 0;
                    else if (diff<0) return 1;
                    else return -1;
                }
            };
        } else {
            if (summary==null) return null;
            // An existing comparator for the summary context is reused.
            final ComparatorChain pc= chain.forRoot(summary.getContext());
            if (pc!=null) {
                return pc;
            }


            // Past a chain depth of 5 no comparator is built, which bounds how deeply
            // PageComparators nest.
            if (chain.getDepth()>5) return null;
            final PageComparator cmp=new PageComparator(summary,chain);
            // The PageComparator is prepared with the context before it is returned.
            cmp.prepare(context);
            return cmp;
        }
    }
}
