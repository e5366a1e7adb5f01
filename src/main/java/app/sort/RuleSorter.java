/*
 * Groups exporter pages level by level. For each sort level of a project, it builds rules from
 * that level's items, sorts a copy of the pages with them, and flags adjacent pages that compare
 * equal. Flags start at 0, and a tie at level i sets both pages' flags to i+1. compare walks the
 * columns the same way PageComparator does, with nulls last, but it has no parent chain. A set of
 * handled items skips any level that contains an item which alone made up an earlier level.
 */
package app.sort;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.text2.CollectionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RuleSorter implements Comparator<Element> {

    private final List<SortRule> rules=new ArrayList<>();

    /**
     * Holds the items that alone made up an earlier level. A later level that contains any of them
     * is skipped.
     */
    private final Set<FormElement> handledItems =new HashSet<>();

    private ValueComparator[] comparators;

    private Context2 context;

    public RuleSorter(){}

    @Override
    public int compare(Element one, Element two) {
        for (int i=0;i<comparators.length;i++){
            ValueComparator comparator= comparators[i];
            if (comparator==null) continue;
            Object oValue=rules.get(i).getValue(getContext(),one);
            Object tValue=rules.get(i).getValue(getContext(),two);
            if (oValue!=tValue){// identical values, both null included, are skipped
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

    public void sort(Context2 context, AbstractExporter exporter, Project root) {

        handledItems.clear();

        // Without sort levels, nothing is copied and no flags are reset.
        if (root.getSortLevelCount()==0) return;

        ExportList pages=new ExportList();
        CollectionUtils.addAll(pages,exporter.copyElementPages(root));

        for (Element page : pages){
            // Flags are reset first, so a page that never ties keeps 0.
            page.setFlag((byte)0);
        }

        this.context=context;

        // Levels run in order, and each one re-sorts the whole copy and rewrites the flags of tied
        // pages.
        for (byte i=0;i<root.getSortLevelCount();i++){
            sortLevel(pages,root,i);
        }

    }

    protected void sortLevel(ExportList pages, Project root, byte i) {
        rules.clear();
        for (FormElement item :root.getSortItems(i)){
            // Items with a summary field sort by the id of their first choice, and the rest sort
            // by their property value.
            if (item.summaryNameWeight() !=null){
                rules.add(new FieldSortRule(item.summaryNameWeight()));
            } else {
                rules.add(new PropertySortRule(item));
            }
        }
        if (rules.isEmpty()) return;
        for (SortRule rule : rules){
            // One handled item skips the whole level, not just its own rule, and this happens
            // before any sorting or flagging.
            if (handledItems.contains(rule.getItem())) return;
        }
        // Only single-item levels are recorded, so a level with several items never blocks a later
        // one.
        if (rules.size()==1){
            FormElement item=rules.get(0).getItem();
            if (item!=null) handledItems.add(item);
        }
        this.comparators=new ValueComparator[rules.size()];
        int k=0;
        for (SortRule rule : rules){
            SortOption option =rule.findRule();
            // Unlike PageComparator.prepare, this does not check isApplicable and passes no parent
            // chain.
            comparators[k++]= (option!=null) ? option.createComparator(rule,context,null) : null;
        }
        pages.sort(this);
        Element last=null;
        for (Element page : pages){
            // Only adjacent pairs in which at least one page has kind 0 are checked for ties.
            if (last!=null && (last.getKind()==0 || page.getKind()==0)){
                // A tie marks both pages with the level plus one and overwrites any earlier
                // level's flag; at level 0, tied pages get flag 1.
                if (compare(page,last)==0){
                    last.setFlag((byte)(i+1));
                    page.setFlag((byte)(i+1));
                }
            }
            last=page;
        }
    }

    protected Context2 getContext() {
        return context;
    }
}
