/*
 * Lists the form elements of every active project, grouped by the component that owns them, in
 * three passes: all elements, elements that are always calculated, and elements whose refresh
 * reports an error. renderBody first fills one ordered map per pass, keyed by owning component,
 * with null for elements that have none. It then emits one wrapped step per non-empty group, each
 * opening an edit action for every element under a section per project. The step is enabled only
 * when the exporter neither skips processing nor has its configuration disabled, and some active
 * project has elements.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormBase;
import app.favorite.FormElement;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.form.action.EditAction;
import app.form.option.CalculationTiming;
import app.enumeration.sort.ValueField;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.CalculationsLabel;
import app.ui.labels.ErrorLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PermissionAction extends WrappedStep {

	/**
	 * Pairs an element with the project it was found in; addUnique compares both by identity.
	 */
	static class FolderEntry {
		protected Project folder;
		protected FormElement entry;

		public FolderEntry(Project folder, FormElement outcome) {
			this.folder = folder;
			this.entry = outcome;
		}

		public Project getFolder() {
			return folder;
		}

		public FormElement getEntry() {
			return entry;
		}
	}

	private final AbstractExporter host;

	public PermissionAction(Step grand, AbstractExporter p) {
		super(grand);
		host = p;
	}

	protected EntityManager getRegistry() {
		return host.getRegistry();
	}

	@Override
	protected void renderBody(Context2 context) {
		// LinkedHashMap accepts the null key used for unowned elements; emission order still comes
		// from getComponents, with the null group last.
		Map<FormBase, List<FolderEntry>> permissionsBySlot = new LinkedHashMap<>();
		Map<FormBase, List<FolderEntry>> calculationsBySlot = new LinkedHashMap<>();
		Map<FormBase, List<FolderEntry>> errorsBySlot = new LinkedHashMap<>();
		for (Project folder : EntityManager.filterActive(getRegistry())) {
			for (FormElement entry : folder.getElementsFor(context)) {
				FormBase slot = entry.asPrimitive() != null ? entry.asPrimitive().getOwner() : null; // can be null
				// A permissions list and an errors list are created for every slot seen, even if
				// the errors list stays empty. A calculations list is created only when an entry
				// qualifies, so an empty calculations map means no calculated element at all.
				List<FolderEntry> permissions = permissionsBySlot.get(slot);
				if (permissions == null) {
					permissions = new ArrayList<>();
					permissionsBySlot.put(slot, permissions);
				}
				addUnique(permissions, folder, entry);

				List<FolderEntry> errors = errorsBySlot.get(slot);
				if (errors == null) {
					errors = new ArrayList<>();
					errorsBySlot.put(slot, errors);
				}
				// A fresh collector per element, so one element's errors never mark another.
				DiagnosticCollector spot = new DiagnosticCollector();
				entry.refresh(context, spot);
				if (spot.worstSeverity() == Severity.ERROR)
					addUnique(errors, folder, entry);

				// && binds tighter than ||: the entry qualifies if its primitive always computes
				// and has entries, or if its value field is always calculated.
				if (entry.asPrimitive() != null && entry.asPrimitive().getComputationPolicy() == CalculationTiming.ALWAYS && !entry.asPrimitive().hasNoEntries() || entry.getValueField() != null && entry.getValueField().isAlwaysCalculated()) {
					List<FolderEntry> calculations = calculationsBySlot.get(slot);
					if (calculations == null) {
						calculations = new ArrayList<>();
						calculationsBySlot.put(slot, calculations);
					}
					addUnique(calculations, folder, entry);
				}
			}
		}

		// idx runs across all three passes so every emitted step gets a distinct key. With two
		// components, the permission groups take keys 0, 1 and 2 (unowned), calculations 3 to 5
		// and errors 6 to 8; keys are used up even by groups that emit nothing.
		int idx = 0;
		for (FormBase slot : getRegistry().getComponents()) {
			emitGroup(permissionsBySlot, context, slot, null, idx);
			++idx;
		}
		emitGroup(permissionsBySlot, context, null, null, idx++);

		context.getBuilder().startSection(CalculationsLabel.INSTANCE);
		for (FormBase slot : getRegistry().getComponents())
			emitGroup(calculationsBySlot, context, slot, CalculationsLabel.INSTANCE, idx++);
		emitGroup(calculationsBySlot, context, null, CalculationsLabel.INSTANCE, idx++);
		
		// The read-only checkbox appears only when at least one calculated element exists.
		if (!calculationsBySlot.isEmpty()) {
			context.getBuilder().addCheckbox(this, Labels.ALL_SKIPPED, new BooleanHandler() {

				@Override
				public boolean getValue() {
					return getHost().isReadOnly();
				}

				@Override
				public void setValue(boolean value) {
					getHost().setReadOnly(value);
				}

			});
		}
		context.getBuilder().startSection(ErrorLabel.INSTANCE);
		for (FormBase slot : getHost().getRegistry().getComponents())
			emitGroup(errorsBySlot, context, slot, ErrorLabel.INSTANCE, idx++);
		emitGroup(errorsBySlot, context, null, ErrorLabel.INSTANCE, idx++);
		
		context.getBuilder().endSection();
		getHost().getMarkupFormatter().emit(context, this);
		context.getBuilder().endSection();
		getHost().getConfiguration().addTo(context, this);
	}

	/**
	 * Linear scan by identity that keeps the same element from the same project only once, so
	 * filling a list of n entries costs up to n squared comparisons.
	 */
	protected void addUnique(List<FolderEntry> permissions, Project folder, FormElement entry) {
		for (FolderEntry item : permissions)
			if (item.getFolder() == folder && item.getEntry() == entry)
				return;
		permissions.add(new FolderEntry(folder, entry));
	}

	protected void emitGroup(Map<FormBase, List<FolderEntry>> permissionsBySlot, Context2 context, FormBase slot, Text header, final int index) {
		List<FolderEntry> permissions = permissionsBySlot.get(slot);
		if (permissions == null)
			return;
		// A slot whose list is empty, such as one whose elements all refreshed without error,
		// emits nothing.
		if (permissions.isEmpty())
			return;
		long size = permissions.size();
		AgreementSource type;
		IconCode icon;
		// Unowned elements use the multiple-field icon and the base value type.
		if (slot == null) {
			icon = Icon2.FIELD_MULTIPLE;
			type = ValueField.baseType;
		}
		else {
			icon = slot.getRenderer();
			type = slot.getValueType(); 
		}
		emitItems(context, icon, size, permissions, type, header, index);
	}

	/**
	 * size and permissions are captured when the group is emitted; the nested step's command and
	 * body show them as they were then.
	 */
	protected void emitItems(Context2 context, IconCode icon, final long size, final List<FolderEntry> permissions, final AgreementSource type, final Text header, final int index) {
		if (permissions == null) {
			context.getBuilder().addEmpty();
		}
		else {
			context.getBuilder().addStep(new WrappedStep(this) {
				@Override
				protected Text computeCommand() {
					return Phrases.countOf(size, FormElement.withKey(type));
				}

				@Override
				public Object getKey() {
					return index;
				}

				@Override
				protected Text getFooter(Context2 context) {
					return header;
				}

				@Override
				protected void renderBody(Context2 context) {
					Project lastFolder = null;
					for (FolderEntry permission : permissions) {
						// a new section starts whenever the folder changes
						if (permission.getFolder() != lastFolder) {
							context.getBuilder().startSection(permission.getFolder());
						}
						context.getBuilder().addAction(new EditAction(this, permission.getFolder(), true, false, permission.getEntry())).withEntry(permission.getEntry());
						lastFolder = permission.getFolder();
					}
				}
			});
		}
		context.getBuilder().setIcon(icon);
		context.getBuilder().setLabel(Phrases.countOf(size, type));
	}

	public @Override boolean isEnabled(Context2 context) {
		if (getHost().shouldSkipProcessing(context))
			return false;
		if (getHost().getConfiguration().isDisabled())
			return false;
		for (Project folder2 : EntityManager.filterActive(getRegistry())) {
			// Returns at the first active project that has any element.
			if (!CollectionUtils.isEmpty(folder2.getElementsFor(context)))
				return true;
		}
		return false;
	}

	protected AbstractExporter getHost() {
		return host;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.FIELD;
	}

	@Override
	protected Text computeCommand() {
		return Phrases.combined(FormElement.NAME_KEY, FieldDefinitions.type).toText();
	}

}
