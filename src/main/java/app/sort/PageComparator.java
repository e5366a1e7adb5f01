/*
 * Orders pages by the columns of a sort model and can chain to a parent comparator for nested
 * sorts. prepare must run before compare: it stores the context, keeps the model's columns up to
 * the first terminal one, and builds one comparator per column, or null where no option applies.
 * compare walks the columns in order and returns the first non-zero result. While it runs, it
 * pushes the pair being compared onto a stack, and a page already on any stack up the chain is
 * ordered by id instead of by the rules. Sets of pages are compared through their lowest-id
 * members.
 */
package app.sort;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.layout.filter.Element;
import app.layout.filter.ExportList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

public final class PageComparator implements ComparatorChain, Comparator<Element>{

    private final List<SortRule> rules;

    /**
     * Parallel to rules: entry i compares the values of rules.get(i), or is null when that column
     * is skipped.
     */
    private ValueComparator[] comparators;

    /**
     * Holds the pages under comparison right now, pushed in pairs by compare and popped in pairs
     * after the rules run.
     */
    private final Stack<Element> visiting;

    private final SortModel pages;

    private final Project root;

    private Context2 context;

    /**
     * The enclosing comparator when this one sorts nested values, or null at the top of the chain.
     */
    private final ComparatorChain parent;



    @Override
    public ComparatorChain forRoot(Project root){
        // The root is matched by identity, then the search walks up the chain; null is returned
        // when no comparator belongs to that project.
        if (getRoot()==root) return this;
        if (getParent()!=null) return getParent().forRoot(root);
        return null;
    }

    @Override
    public boolean containsPage(Element page){
        // A page found on this stack or any ancestor's stack means a nested comparison has reached
        // it again. compare then falls back to ids, which stops the recursion.
        if (visiting.contains(page)) return true;
        if (getParent()!=null) return getParent().containsPage(page);
        return false;
    }

    @Override
    public int compareValues(Context2 context, Iterable<Element> o1, Iterable<Element> o2) {
        // Each set is reduced to its lowest-id element: for ids {7,3} against {5}, the pages with
        // ids 3 and 5 are compared by the rules.
        Element min1=null;
        for (Element one : o1){
            if (min1==null || one.getId()<min1.getId()){
                min1=one;
            }
        }
        Element min2=null;
        for (Element two : o2){
            if (min2==null || two.getId()<min2.getId()){
                min2=two;
            }
        }
        // An empty set sorts after a non-empty one, and two empty sets are equal.
        if (min1==null){
            if (min2==null){
                return 0;
            }
            else return 1;
        } else if (min2==null) return -1;
        else if (min1.getId()==min2.getId()){
            return 0;
        }
        else return compare(min1,min2);
    }

    @Override
    public int compare(Element one, Element two) {

        // Equal ids mean the same page, so no rule needs to run.
        if (one.getId()==two.getId()) return 0;
        if (containsPage(one) || containsPage(two)){
            if (one.getId()<two.getId()) return -1;
            else return 1;
        }

        visiting.push(one);
        visiting.push(two);

        int result=compareByRules(one,two);

        visiting.pop();
        visiting.pop();

        return result;

    }

    protected int compareByRules(Element one, Element two){

        for (int i=0;i<comparators.length;i++){
            ValueComparator comparator= comparators[i];
            if (comparator==null) continue;
            // Values are fetched again on every call, not cached, so each column's getValue runs
            // twice for each pair.
            Object oValue=rules.get(i).getValue(getContext(),one);
            Object tValue=rules.get(i).getValue(getContext(),two);
            if (oValue!=tValue){// identical values, both null included, are skipped
                // A null value sorts after any non-null value, so the comparator never receives
                // null.
                if (oValue ==null){
                    return 1;
                } else if (tValue ==null){
                    return -1;
                }
                int result=comparator.compareValues(getContext(),oValue,tValue);
                if (result!=0) return result;
            }
        }
        return 0;
    }

    public void prepare(Context2 context){

        this.context=context;
        // The columns are rebuilt from the model on each prepare, so a change to the model takes
        // effect on the next sort.
        rules.clear();
        for (SortRule rule : getPages().getColumns(getContext())) {
            rules.add(rule);
            // A terminal column is kept, but it ends the list, so later columns never take part.
            if (rule.isTerminal()) break;
        }
        comparators=new ValueComparator[rules.size()];
        int i=0;
        for (SortRule rule : rules){
            SortOption option =rule.findRule();
            // The chain passes itself as parent, so a nested comparator built by an option can
            // reach this one through forRoot and containsPage.
            comparators[i++]= (option!=null && option.isApplicable(rule)) ? option.createComparator(rule,context,this) : null;
        }
    }

    @Override
    public int getDepth() {
        // Counts ancestors: a comparator without a parent is 0, and its child is 1.
        return parent==null ? 0 : parent.getDepth()+1;
    }

    public Project getRoot() {
        return root;
    }

    protected ComparatorChain getParent() {
        return parent;
    }

    protected Context2 getContext() {
        return context;
    }

    public SortModel getPages() {
        return pages;
    }

    public void sortList(Context2 context, ExportList pages){
        // Lists of zero or one page are left as they are, and prepare is not called for them.
        if (pages.size()<=1) return;
        prepare(context);
        pages.sort(this);
    }

    protected PageComparator(Project root, SortModel model, ComparatorChain parent){
        this.root=root;
        this.pages=model;
        this.parent=parent;
        this.rules=new ArrayList<>();
        this.visiting =new Stack<>();
    }

    public PageComparator(Project root, SortModel model){
        this(root, model,null);
    }

    public PageComparator(Project root){
        this(root,root.getSortModel());
    }

    /**
     * A nested comparator for a value field takes the field's context as its project root and the
     * field's sort order as its model.
     */
    public PageComparator(ValueField expansion, ComparatorChain parent){
        this(expansion.getContext(),expansion.getSortOrder(),parent);
    }
}
