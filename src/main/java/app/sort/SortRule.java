/*
 * Serves as the base for a sort column. Subclasses register their options in their constructors,
 * extract each element's value, and supply the label used in sort descriptions. findRule picks the
 * option to use: a forced option wins over the first applicable registered one. Terminal rules end
 * the column list, and a rule tied to a form item hides once that item is removed from its form.
 */
package app.sort;

import app.core.Coded;
import app.core.Context2;
import app.core.Identifier;
import h.b.d.ordering.Hideable;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.text.phrase.Text;

import java.util.ArrayList;
import java.util.List;

public abstract class SortRule implements Coded, Hideable {

    private final List<SortOption> rules=new ArrayList<>();

    /**
     * When set, findRule returns this option without checking applicability, but only if at least
     * one option is registered.
     */
    private SortOption forcedRule;

    protected SortRule(){}

    protected final void addRule(SortOption rule){
        rules.add(rule);
    }

    /**
     * applyBefore prepends the rule's label and applyAfter appends it; both then add the option's
     * label as a detail when the option gives one.
     */
    public final void applyBefore(Context2 context, SortOption option){
        context.getWriter().prepend(getSortKey());
        if (option ==null) return;
        Text text =option.createSortKey(context,this);
        if (text ==null) return;
        context.getWriter().appendDetail(text);
    }
    public final void applyAfter(Context2 context, SortOption option){
        context.getWriter().append(getSortKey());
        if (option ==null) return;
        Text text =option.createSortKey(context,this);
        if (text ==null) return;
        context.getWriter().appendDetail(text);
    }

    @Override
    public abstract Identifier getKey();

    public abstract Object getValue(Context2 context, Element element);

    public final SortOption findRule(){
        // With no registered options, even a forced option is ignored and the result is null.
        if (rules.isEmpty()) return null;
        if (forcedRule ==null) {
            for (SortOption rule : rules) {
                if (rule.isApplicable(this)) {
                    return rule;
                }
            }
            return null;
        } else return forcedRule;
    }

    public abstract Text getSortKey();

    public final Iterable<SortOption> getRules(){
        return rules;
    }

    public boolean isTerminal(){
        return false;
    }

    public boolean isCustom(){ return false; }

    public FormElement getItem(){
        return null;
    }

    // hidden while the sorted item is in its empty state
    @Override
    public final boolean isHidden2() {
        // A rule without an item is never hidden; one with an item hides only while the item is
        // removed from the form.
        FormElement item=getItem();
        if (item ==null) return false;
        if (item.isRemovedFromForm()) return true;
        return false;
    }

    public final void setForcedRule(SortOption forcedRule) {
        this.forcedRule = forcedRule;
    }
}
