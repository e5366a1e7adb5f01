/*
 * Base for the conversion tools that work on a document and a project: it holds both, reaches the
 * entity manager through the document's registry, and fixes the icon and command text. Before
 * resolving, it offers one boolean option through ValueField.applyBestMatch, whose handler reads
 * and writes the suppressed flag inverted.
 */
package app.form.action;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.ConvertText;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public abstract class BaseTool extends SelectStep {

	/**
	 * Stored inverted: the option shows true while this is false, and subclasses read it through
	 * isSuppressed.
	 */
	protected boolean suppressed;
	protected final AbstractExporter document;
	protected final Project root;

	protected BaseTool(Step parent, AbstractExporter document, Project root) {
		super(parent);
		this.document = document;
		this.root = root;
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		// getValue and setValue both negate, so ticking the option clears suppressed.
		ValueField.applyBestMatch(this, context, new BooleanHandler() {

			@Override
			public boolean getValue() {
				return !suppressed;
			}

			@Override
			public void setValue(boolean newValue) {
				suppressed = !newValue;
			}
		});
	}

	protected AbstractExporter getDocument() {
		return document;
	}

	protected final EntityManager getEntityManager() {
		return getDocument().getRegistry();
	}

	protected Project getRoot() {
		return root;
	}

	protected boolean isSuppressed() {
		return suppressed;
	}

	@Override
	public final IconCode getIcon() {
		return Icon2.WRENCH;
	}

	@Override
	protected final Text computeCommand() {
		return ConvertText.instance;
	}
}
