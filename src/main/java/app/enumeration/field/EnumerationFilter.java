/*
 * Filters elements by the ids of the enumeration columns they hold. Every element passes while no
 * id is selected. Otherwise the element's ColumnList must contain one selected id, or every
 * selected id when matchAll is set. createEditor draws a checkbox per item, optionally inside a
 * collapsible step followed by a summary of the chosen items. The checkbox handlers edit
 * selectedIds directly and call stack.onChanged, and readFrom and save persist the ids as "case"
 * children together with the "all" flag.
 */
package app.enumeration.field;

import app.core.Context2;
import app.filter.FilledEmptyFilter;
import app.filter.Refreshable;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.text.phrase.PlainText;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.FullSelectionText;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.LinkedHashSet;
import java.util.Set;

public class EnumerationFilter extends FilledEmptyFilter {
    private boolean matchAll;
    private final SelectionField enumeration;
    /**
     * The LinkedHashSet rejects duplicate ids and keeps them in insertion order, which is also the
     * order save writes them in.
     */
    private final Set<Long> selectedIds;

    public EnumerationFilter(final SelectionField base) {
        enumeration = base;
        selectedIds=new LinkedHashSet<>();
    }

    @Override
    public boolean matchesValue(
        final Context2 context,
        final Element cluster) {
        // No selection means no condition, so every element matches, including one whose value is
        // null.
        if (selectedIds.isEmpty()) return true;
        ColumnList list= getField().getValue2(context,cluster);
        if (list==null) return false;
        // exp is the number of selected ids that must be found. For example, with {3,7} selected
        // and matchAll set, exp=2: a list holding columns 7 and 3 returns true, while a list
        // holding only 7 returns false.
        int exp=matchAll ? selectedIds.size() : 1;
        int found=0;
        for (final Column value : list) {
            if (selectedIds.contains(value.getId())) {
                found++;
                if (found==exp) return true;
            }
        }
        return false;
    }

    @Override
    public void createEditor(
            final Context2 context,
            final Step element,
            final Refreshable stack) {

        // For collapsible fields the checkboxes are drawn inside a WrappedStep keyed by the field,
        // so they appear through renderBody. Otherwise they are drawn inline into the given step.
        if (getField().isCollapsible()) {
            context.getOutput().addStep(new WrappedStep(element) {
                @Override
                protected void renderBody(final Context2 context) {
                    renderItems(context,this,stack);
                }
                @Override
                public Object getKey() {
                    return EnumerationFilter.this.getField();
                }
            });
            // hasNoCondition is true only while the selection is empty, so this summary is drawn only
            // when at least one id is selected.
            if (!hasNoCondition()) {
                int count=0;
                // Selected items are drawn as summaries in the field's sorted order. The loop
                // stops once the count exceeds ten.
                for (final Column item: enumeration.getSortedItems(context)) {
                    final Long id = item.getId();

                    if (selectedIds.contains(id)) {
                        item.drawAsSummary(context, true);
                        count++;
                    }

                    if (count>10) break;
                }
                if (count==10) {
                    context.getOutput().addText(new PlainText(String.valueOf('\u2026')));
                }
            }
        } else {
            renderItems(context, element, stack);
        }

    }

    @Override
    protected void clearState() {
        selectedIds.clear();
    }

    @Override
    protected boolean hasNoCondition() {
        if (selectedIds.isEmpty()) return true;
        return false;
    }



    protected void renderItems(
            final Context2 context,
            final Step element, final Refreshable stack) {

        // The match-all checkbox is offered only when the field can hold several values and more
        // than one id is selected; with a single id, "any" and "all" give the same result.
        if (enumeration.hasMultipleValues(context) && selectedIds.size()>1) {
            context.getOutput().addLabeledCheckbox(
                    element,
                    FullSelectionText.INSTANCE,
                    new BooleanHandler() {
                        @Override
                        public boolean getValue() {
                            return matchAll;
                        }
                        @Override
                        public void setValue(boolean v) {
                            matchAll=v;
                        }
                    }
            );
            context.getOutput().newLine();
        }

        for (final Column item: enumeration.getSortedItems(context)) {
            // The id is captured per item, so each checkbox handler reads and toggles only its own
            // id.
            final Long id = item.getId();

            context.getOutput().addCheckbox(
                    element,
                    new BooleanHandler() {
                        @Override
                        public boolean getValue() {
                            return selectedIds.contains(id);
                        }

                        @Override
                        public void setValue(boolean v) {
                            if (v) selectedIds.add(id);
                            else selectedIds.remove(id);
                            // Fires after every toggle so the owner can react to the changed
                            // selection.
                            stack.onChanged();
                        }

                    }
            );
            // Selected items use drawAsSummary and unselected ones use draw.
            if (selectedIds.contains(id)) {
                item.drawAsSummary(context, false);
            } else {
                item.draw(context, false);
            }

        }
    }

    @Override
    public void refresh(Context2 context) {}
    @Override
    public void applyState(final Context2 context, final Element cluster) {}

    @Override
    public void readFrom(final ValueReader reader) {
        super.readFrom(reader);
        // Ids read here are added to whatever ids the set already holds.
        for (ValueReader sub : reader.getChildren("case")) {
            selectedIds.add(sub.getLong("id"));
        }

        matchAll=reader.getFlag("all");
    }

    @Override
    public void save(final ValueWriter writer, final boolean weak) {
        super.save(writer,weak);
        for (final Long id : selectedIds) {
            // On a weak save, ids whose item is hidden are skipped. findItemById is dereferenced
            // without a null check, so every selected id must resolve to an item here.
            if (weak && enumeration.findItemById(id).isHidden2()) continue;
            writer.addChild("case").setLong("id",id);
        }
        // The "all" attribute is written only when matchAll is true.
        if (matchAll) {
            writer.setBoolean("all", Boolean.TRUE);
        }
    }


    @Override
    public boolean supportsExclusion() {
        return true;
    }

    @Override
    public SelectionField getField() {
        return enumeration;
    }

}
