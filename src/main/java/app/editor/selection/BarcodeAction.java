/*
 * Resolves to a search dialog shown with the barcode icon and registers that dialog with the
 * context's menu and barcode handlers.
 */
package app.editor.selection;

import app.form.option.FieldType;
import app.backup.transfer.AbstractExporter;
import app.entities.EntityManager;
import app.core.Context2;
import app.text.phrase.Text;
import app.ui.labels.SearchLabel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

/**
 * Opens a search dialog with the barcode icon, its query the code scanned. It needs an active menu
 * and a barcode field filter that accepts the context.
 */
public class BarcodeAction extends RedirectStep {

	private final AbstractExporter source;

	public BarcodeAction(Step parent, AbstractExporter source) {
		super(parent);
		this.source = source;
	}

	/**
	 * Each resolution builds a new dialog and registers another footer action and barcode handler
	 * for it.
	 */
	@Override
	protected Step resolveRedirect(Context2 context) {
		SearchQueryDialog queryScreen = new SearchQueryDialog(getParent(), getSource()) {

			@Override
			public IconCode getIcon() {
				return Icon2.BARCODE;
			}
		};
		context.getMenu().add(queryScreen.createFooterAction());
		context.getBarcodes().addHandler(queryScreen.createQueryField());
		return queryScreen;
	}

	protected AbstractExporter getSource() {
		return source;
	}

	/**
	 * The source's registry, from which isEnabled builds the barcode field filter.
	 */
	protected EntityManager getStore() {
		return source.getRegistry();
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// The null check must come before isActive is called on the menu.
		if (context.getMenu() == null)
			return false;
		if (!context.getMenu().isActive())
			return false;
		if (!FieldType.BARCODE.createItemFilter(getStore()).hasMatch(context))
			return false;
		return true;
	}

	@Override
	public IconCode getIcon() {
		return Icon2.BARCODE;
	}

	@Override
	protected Text getText() {
		return SearchLabel.INSTANCE;
	}
}
