package app.editor.entity;

import app.core.ErrorReporter;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.fields.FieldDefinitions;
import app.layout.handler.BooleanHandler;
import app.text2.CollectionUtils;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.RequiredText;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Selection of the varieties of an editor.
 *
 */
public final class EntityDefinitionSelection implements Persister {
	private final Project editor;

	/**
	 * The set of selected varieties. This set can be modified directly from a UI.
	 */
	private final Set<EntityType> selectedDefinitions;

	/**
	 * Public constructor.
	 *
	 * @param editor the editor that owns that list.
	 */
	public EntityDefinitionSelection(final Project editor) {
		this.editor = editor;
		this.selectedDefinitions = new LinkedHashSet<>();
	}

	/**
	 * Returns {@code true} if the given type is not selected in the list,
	 * {@code false} otherwise.
	 *
	 * @param tt the candidate.
	 * @return a boolean.
	 */
	public boolean isUnselected(final EntityType tt) {
		return !this.selectedDefinitions.contains(tt);
	}

	/**
	 * Selects the given type.
	 *
	 * @param tt the type to consider.
	 */
	public void select(final EntityType tt) {
		this.selectedDefinitions.add(tt);
	}

	/**
	 * Populates the section {@code destination} with the varieties of the editor.
	 *
	 * @param destination the destination section.
	 * @param context     the context of evaluation.
	 */
	public final void applyChange(final ui.layout.step.Step destination,
			final app.core.Context2 context) {
		// Nothing is rendered when the editor has no varieties.
		if (!isEnabled())
			return;

		context.getScreen().setTitle(FieldDefinitions.variety.getPluralForms());

		final DiagnosticCollector result = DiagnosticCollector.getInstance();
		// Checked before the rows are bound, so the summary reflects the state at build time.
		checkLimit(context, result);
		result.reportWorstDetail(context);

		for (final EntityType variety : getEditorInstance()
				.getEntityTypesFor(context)) {
			// Unticking adds the variety to the set; ticking removes it.
			context.getScreen().bindEntry(destination, variety, new BooleanHandler() {
				@Override
				public boolean getValue() {
					return !EntityDefinitionSelection.this.selectedDefinitions.contains(variety);
				}

				@Override
				public void setValue(final boolean value) {
					if (value)
						EntityDefinitionSelection.this.selectedDefinitions.remove(variety);
					else
						EntityDefinitionSelection.this.selectedDefinitions.add(variety);
				}
			});
		}
		context.getScreen().finishSection();
	}

	/** Returns {@code true} if this list should be rendered to the UI. */
	public boolean isEnabled() {
		if (!getEditorInstance().hasVarieties())
			return false;
		return true;
	}

	/** Clears the selection. */
	public void clearSelection() {
		this.selectedDefinitions.clear();
	}

	public void checkLimit(final app.core.Context2 context, final DiagnosticCollector result) {
		// Error once the set holds at least as many entries as there are editable varieties; for
		// example, 3 of 3 gives an error.
		if (this.selectedDefinitions.size() >= CollectionUtils
				.size(getEditorInstance().getEntityTypesFor(context)))
			result.add(Diagnostic.of(RequiredText.INSTANCE, Severity.ERROR));
	}

	protected Project getEditorInstance() {
		return this.editor;
	}

	/** Returns {@code true} if this selection is empty. */
	public boolean hasNoSelection() {
		if (!this.selectedDefinitions.isEmpty())
			return false;
		return true;
	}

	@Override
	public void readFrom(final ValueReader source) {
		// A null source leaves the set unchanged; otherwise entries are added without clearing it.
		if (source == null)
			return;

		for (final ValueReader definitionSource : source.getChildren("entity_definition")) {
			final EntityType target = (EntityType) definitionSource.getId();
			if (target == null) {
				ErrorReporter.report();
				continue;
			}
			this.selectedDefinitions.add(target);
		}
	}

	@Override
	public void writeTo(final ValueWriter destination, final boolean document) {
		for (final EntityType variety : this.selectedDefinitions) {
			// Document output skips types hidden by isHidden2.
			if (document && variety.isHidden2())
				continue;
			destination.addChild("entity_definition").setIdObject(variety);
		}
	}
}
