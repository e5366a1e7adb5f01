/*
 * Duration editor step that ItemEdit adds for view-owned date fields, bound to a holder over the
 * ItemEdit's offset. Compared with DurationEditor, it only changes the icon, which is a clock.
 */
package app.editor.selection;

import app.calendar.DateField2;
import app.core.Holder;
import app.entities.EntityView;
import app.numeric.measures.DurationEditor;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import ui.layout.step.Step;

class ClockAction extends DurationEditor {
	final ItemEdit outer;

	ClockAction(ItemEdit edit, Step parent, EntityView view, Holder value,
			Text text, DateField2  adjustKey, Object marker) {
		
		super(parent, view, value, text, adjustKey, marker);
		outer=edit;
	}
	

	@Override
	public IconCode computeState() {
		return Icon2.CLOCK;
	}
}
