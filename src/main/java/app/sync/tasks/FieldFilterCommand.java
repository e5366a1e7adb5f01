/*
 * Lists the binder file names found in the given fields and lets the user include or exclude each
 * one, storing the choice in the shared BasePageSorter.sortSettings through the context's store. A
 * right-hand button flips every name's exclusion in one go, and one toggle per name shows and sets
 * its inclusion.
 */
package app.sync.tasks;

import app.core.Context2;
import h.b.d.io.CacheStore;
import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.BooleanHandler;
import app.ui.labels.FilterLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.text.phrase.Text;

public class FieldFilterCommand extends WrappedStep {
public FieldFilterCommand(Step parent, CacheStore fields) {
	super(parent);
	this.fields = fields;
}
@Override
protected void renderBody(Context2 context) {
	context.getBuilder().addSummaryPlus(AbstractExporter.defaultType.getLayout());
	context.getBuilder().addRightButton(new ChainStep(this) {
		@Override
		protected void perform(Context2 _context) {
			for (String name : new BinderFileNames(getFields())
					.listBinderFiles()) {
				// Each name is flipped on its own, so a mix of included and excluded names stays
				// mixed, only inverted.
				BasePageSorter.sortSettings.setExcluded(_context.getStore(), name,
						!BasePageSorter.sortSettings.isExcluded(name));
				}
			}});
	for (final String name : new BinderFileNames(getFields())
			.listBinderFiles()) {
		context.getBuilder().addToggleItem(this, new BooleanHandler() {
			@Override
			public boolean getValue() {
				return !BasePageSorter.sortSettings.isExcluded(name);
			}
			@Override
			public void setValue(boolean value) {
				// The toggle shows inclusion, so its value is negated before being stored as
				// exclusion.
				BasePageSorter.sortSettings.setExcluded(context.getStore(), name, !value);
			}})
		.addPlainLabelNull(name);
		}
	}
protected CacheStore getFields() {
	return fields;
}
private final CacheStore fields;
@Override
public IconCode getIcon() {
	return Icon2.FILTER;
}
@Override
protected Text computeCommand() {
	return FilterLabel.INSTANCE;
}
} // end FieldFilterCommand
