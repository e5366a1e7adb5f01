/*
 * Walks a report's elements in dependency order and queries form editors for their values. process
 * first gathers the editors that have entries. Then, for each element whose summary field belongs
 * to this project, it walks the element pages depth first through that field's value subsets and
 * calls hasValueFor on every selected editor for each element found. The running flag makes a
 * nested call return at once, and visitedIds and pending are reused for each field.
 */
package app.layout.filter;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.EditableForm;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ValidationRunner {

	private boolean running;
	private final Project context;
	private final ExportList pending = new ExportList();
	private final Set<Long> visitedIds = new HashSet<>();

	public ValidationRunner(Project context) {
		this.context = context;
	}

	public void process(Context2 c, ReportModel d) {
		if (running) {
			return;
		}
		if (!getContext().isEnabled()) {
			return;
		}
		List<EditableForm> tree = new ArrayList<>();
		for (FormElement de : getContext().getElementsFor(c)) {
			EditableForm form = de.getEditor();
			if (form == null || form.hasNoEntries()) {
				continue;
			} else {
				tree.add(form);
			}
		}
		if (tree.isEmpty())
			return;
		running = true;
		for (FormElement fe : getContext().getElementsFor(c)) {
			ValueField vf = fe.summaryNameWeight();
			if (vf != null) {
				if (vf.getContext() == getContext()) {
					for (Element e2 : d.getElementPages(getContext())) {
						visit(c, e2, vf);
					}
				} else {
					continue;
				}
			} else {
				continue;
			}
			visitedIds.clear();
			// Visits are recorded after their subsets, so reversing puts each element ahead of its
			// subset: A with subset B with subset C gives pending C, B, A, then A, B, C.
			Collections.reverse(pending);
			for (Element e : pending) {
				for (EditableForm view : tree) {
					if (!e.getSettings().isSelected(view)) {
						continue;
					}
					view.hasValueFor(c, e);
				}
			}
			pending.clear();
		}
		running = false;
	}

	protected Project getContext() {
		return context;
	}

	protected void visit(Context2 c, Element e, ValueField vf) {
		if (visitedIds.contains(e.getId())) {
			return;
		} else {
			visitedIds.add(e.getId());
		}
		for (Element e2 : vf.getValueSubset(c, e)) {
			visit(c, e2, vf);
		}
		pending.add(e);
	}

}
