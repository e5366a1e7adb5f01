/*
 * Computes diagnostics for one element and its nested subsets. validate clears and refills
 * nodeResults, keyed by form node with null holding the type-editor result, and elementResults,
 * keyed by summary field. The query methods read those maps, so they reflect only the latest
 * validate call. The static check and runChain combine severities over a list of elements.
 */
package app.layout.filter;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.core.ErrorReporter;
import app.diagnostic.Diagnostic;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.filter.core.ScopeFrame;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.typeedit.TypeEditor;
import app.ui.labels.AlreadyUsedLabels;
import app.ui.labels.InvalidLabel;
import app.ui.labels.RequiredText;

import java.util.HashMap;
import java.util.Map;

public final class Validator {

	private Map<FormElement, Diagnostic> nodeResults = new HashMap<>();
	private Map<ValueField, Severity> elementResults = new HashMap<>();

	public Validator() {
		super();
	}

	public static Severity check(Context2 context, Iterable<Element> elements) {
		Severity result = runChain(context, elements, ElementStack.create());
		if (result == Severity.ERROR) {
			context.getErrorReporter().reportErrors();
		} else if (result == Severity.WARNING) {
			context.getErrorReporter().reportWarnings();
		}
		return result;
	}

	protected static Severity runChain(Context2 context, Iterable<Element> elements, ElementStack stack) {
		// Stays null unless some element reports a warning or error; the first ERROR ends the
		// loop, and a warning is kept only if nothing came before, so null, WARNING, ERROR gives
		// ERROR.
		Severity result = null;
		for (Element element : elements) {
			Severity elementResult = element.check(context, stack);
			if (elementResult == Severity.ERROR) {
				result = elementResult;
				break;
			} else if (elementResult == Severity.WARNING && result == null) {
				result = elementResult;
			}
		}
		return result;
	}

	protected void recordResult(FormElement element, Text text, Severity severity) {
		// An ERROR already recorded for the node is never replaced, so a later warning cannot hide
		// it, while an earlier warning can be replaced.
		Diagnostic existing = nodeResults.get(element);
		if (existing != null && existing.getSeverity() == Severity.ERROR)
			return;
		nodeResults.put(element, Diagnostic.of(text, severity));
	}

	protected void recordDefault(FormElement fe) {
		Severity severity = fe.isDeleteMode() ? Severity.ERROR : Severity.WARNING;
		recordResult(fe, RequiredText.INSTANCE, severity);
	}

	public void validate(Context2 context, Element element, ElementStack stack) {
		nodeResults.clear();
		elementResults.clear();
		if (element.isDetached()) {
			return;
		}
		boolean isReady = element.isReady();
		Project project = AbstractItemNode.dataSourceOf(element);
		AbstractExporter exporter = project.getManager().getSession();
		for (FormElement fe : project.getFormElements()) {
			if (!element.getSettings().isSelected(fe))
				continue;
			if (shouldSkip(fe, isReady)) {
				continue;
			}
			// Non-unique nodes with no value get the required diagnostic and skip the format
			// check; unique nodes always reach it.
			if (!fe.hasUnicity()) {
				if (!fe.hasValueFor(context, element)) {
					recordDefault(fe);
					continue;
				}
			}
			Diagnostic response = fe.getDefaultFormat(context, element, stack);
			if (response != null) {
				nodeResults.put(fe, response);
			}
		}
		if (project.hasHeaderRow()) {
			exporter.sortOnce(context, project);
			// A non-zero kind is a one-based row index: kind 3 checks the elements of row 2 and
			// warns on each that already has a value.
			int index = element.getKind();
			if (index != 0) {
				index--;
				for (FormElement fe : project.getRowElements(index)) {
					if (!fe.hasValueFor(context, element)) {
						continue;
					}
					recordResult(fe, AlreadyUsedLabels.INSTANCE, Severity.WARNING);
				}
			}
		}
		for (TypeEditor node : project.getTypeEditors()) {
			if (node.isReadOnly()) {
				continue;
			}
			ScopeFrame frame = ScopeFrame.acquire();
			try {
				node.getItems().resetAndApply(context, frame.pushEntity(element));
			} finally {
				ScopeFrame.release(frame);
			}
			// The first writable editor whose items are satisfied records a root diagnostic with
			// its own text, or with the invalid label when that text is empty, and ends the loop.
			if (node.getItems().isSatisfied()) {
				LocalizedText settings = node.getSettings();
				if (settings.isEmpty()) {
					recordResult(null, InvalidLabel.INSTANCE, node.getMessages());
				} else {
					recordResult(null, settings, node.getMessages());
				}
				break;
			}
		}
		// Each nested level pushes one field before running the subset chain, so a stack deeper
		// than 100 reports an overflow and skips the nested checks.
		if (stack.size() > 100) {
			ErrorReporter.reportOverflow();
			return;
		}
		for (FormElement element2 : project.getFormElements()) {
			if (!element.getSettings().isSelected(element2))
				continue;
			if (shouldSkip(element2, isReady))
				continue;
			ValueField vf = element2.summaryNameWeight();
			if (vf == null || !vf.hasOwnerFlag())
				continue;
			// Push and pop bracket runChain so the checks inside see the enclosing fields; only
			// non-null severities are stored.
			stack.push(vf);
			Severity severity = runChain(context, vf.getSubsetValues(element), stack);
			if (severity != null)
				elementResults.put(vf, severity);
			stack.pop();
		}
	}

	public Severity getElementResult(ValueField vf) {
		return elementResults.get(vf);
	}

	public Diagnostic getRootResult() {
		return nodeResults.get(null);
	}

	public Diagnostic getNodeResult(FormElement element) {
		return nodeResults.get(element);
	}

	public boolean hasErrors() {
		for (Diagnostic dr : nodeResults.values()) {
			if (dr.getSeverity() == Severity.ERROR)
				return true;
		}
		for (Severity sev : elementResults.values()) {
			if (sev == Severity.ERROR)
				return true;
		}
		return false;
	}

	public boolean hasWarnings() {
		for (Diagnostic dr : nodeResults.values()) {
			if (dr.getSeverity() == Severity.WARNING)
				return true;
		}
		for (Severity sev : elementResults.values()) {
			if (sev == Severity.WARNING)
				return true;
		}
		return false;
	}

	public boolean hasMultipleIssues() {
		if (nodeResults.isEmpty() && elementResults.isEmpty())
			return false;
		int count = 0;
		// The root entry under the null key is not counted, so a root result plus one node gives
		// one and, without subset results, false.
		for (Map.Entry<FormElement, Diagnostic> entry : nodeResults.entrySet()) {
			if (entry.getKey() == null)
				continue;
			count++;
		}
		if (count >= 2)
			return true;
		if (!elementResults.isEmpty())
			return true;
		return false;
	}

	protected boolean shouldSkip(FormElement node, boolean standalone) {
		// Delete-mode nodes are checked only for ready elements, and always-calculated summary
		// fields are never checked.
		if (node.isDeleteMode() && !standalone) {
			return true;
		}
		if (node.summaryNameWeight() != null && node.summaryNameWeight().isAlwaysCalculated()) {
			return true;
		}
		return false;
	}

}
