/*
 * A sort model with a localized name. It writes a sort description, checks on save that the name
 * is set and is not used by another sort group of the same table, and stores the name after the
 * model's own data. The description is a default sort label when the name is empty. Otherwise it
 * is the name followed by each column's label and option label, up to the first terminal column.
 */
package app.sort;

import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.fields.FieldDefinitions;
import app.text.phrase.LocalizedText;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.AlreadyUsedLabels;
import app.ui.labels.LabelName;
import app.ui.labels.RequiredText;
import ui.layout.step.Step;

public class SortRuleGroup extends SortModel {

    private final LocalizedText sortState = new LocalizedText();

    public SortRuleGroup(Project root) {
        super(root);
    }

    public void applySort(Context2 context2){
        // An empty state writes the default sort label and does not describe the columns.
        if (getSortState().isEmpty()){
            context2.getWriter().appendDefault(FieldDefinitions.sort);
        } else {
            context2.getWriter().append(getSortState());
            // Each column that sorts is described by its key and option, up to the first terminal one.
            for (SortRule column : getColumns(context2)){
                column.applyAfter(context2, column.findRule());
                if (column.isTerminal()) break;
            }
        }
    }

    public boolean canSort(Context2 context2){
        return true;
    }

    @Override
    public boolean isGroupable() {
        return true;
    }

    public LocalizedText getSortState() {
        return sortState;
    }

    @Override
    public void onSaveState(Context2 context2, Step step) {
        context2.getWriter().beginSection(LabelName.INSTANCE);
        DiagnosticCollector diagnostic= DiagnosticCollector.getInstance();
        // Saving reruns the restore checks into the collector from getInstance and reports the
        // worst result, inside the label section, before the translations are written.
        onRestoreState(context2,diagnostic);
        diagnostic.reportWorst(context2);
        // Translation items are built against the defaults of the session configuration that the
        // table's manager reaches.
        getSortState().addTranslationItems(context2,step,getTable().getManager().getSession().getConfiguration().getDefaults(),true);
        context2.getWriter().endSection();
    }

    @Override
    public void onRestoreState(Context2 context, DiagnosticCollector diagnostic){
        // The superclass checks run first, and the name warnings are added to the same collector.
        super.onRestoreState(context,diagnostic);
        if (getSortState().isEmpty()){
            // An empty name gives a single warning, and the duplicate search is skipped.
            diagnostic.add(Diagnostic.of(RequiredText.INSTANCE,Severity.WARNING));
        } else {
            for (SortRuleGroup matrix : getTable().getSortGroups()){
                // Names are compared in the context's language and match mode. The first other
                // group with an equal name adds one warning and stops the search, so several
                // duplicates still give one warning.
                if (matrix!=this && context.getTextMatcher().isEqual(context.getMatchMode(),matrix.getSortState().getText(context.getLanguage()),getSortState().getText(context.getLanguage()))){
                    diagnostic.add(Diagnostic.of(AlreadyUsedLabels.INSTANCE,Severity.WARNING));
                    break;
                }
            }
        }
    }

    @Override
    public void readFrom(ValueReader reader) {
        super.readFrom(reader);
        // The superclass receives the reader even when it is null, and only the name reading is
        // skipped.
        if (reader==null) return;
        if (sortState !=null) sortState.readFrom(reader);
    }

    @Override
    public void writeTo(ValueWriter writer, boolean retain) {
        super.writeTo(writer, retain);
        // The name is written after the superclass data, the same order in which readFrom reads it
        // back.
        sortState.writeTo(writer,retain);
    }

}
