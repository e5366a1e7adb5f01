/*
 * Moves a field from a section linked to this form into the form itself, one choice at a time:
 * first a section, then a field in it, then confirmation. The choices persist in fields across
 * renders, and a list with exactly one entry is picked automatically. On confirmation, a plan
 * clones the field into the form and removes the original. Existing values are then copied page by
 * page, and the step opens an edit action on the new field. The step is enabled only when at least
 * one qualifying section exists.
 */
package app.form.action;

import app.text.phrase.HelpTips;
import app.backup.transfer.AbstractExporter;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.fields.Noun;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.ui.labels.AddLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import app.core.Context2;

import app.ui.labels.DeleteLabel2;
import app.ui.labels.ModifyLabel;

import java.util.ArrayList;
import java.util.List;

public class ParentLinkAction extends SelectStep {
	public static final Text STYLE = Phrases.fromA(ValueField.baseType);
	private ValueField section;
	private FormElement selectedField;
	private FormElement sourceField;
	/**
	 * Page count, filled on first render and reported by `collectItems` as the number of modified
	 * items.
	 */
	private Integer pageCount;
	public static final MenuNode CONFIG = new MenuNode(STYLE) {
		@Override
		protected void build() {
			addText(HelpTips.tipMoveField);
		}
	};

	@Override
	protected MenuNode getMenu() {
		return CONFIG;
	}

	private final Project form;

	public ParentLinkAction(Step parent, Project form) {
		super(parent);
		this.form = form;
	}

	@Override
	protected void renderBody(Context2 ctx) {
		// Counted once and kept, so later renders don't walk the exporter's pages again.
		if (pageCount == null) {
			pageCount = CollectionUtils.countOf(getExporter().copyElementPages(getForm()));
		}
		// `singleOrNull` picks the only section. With zero or several sections it returns null,
		// and one button per section is listed below.
		if (getSection() == null) {
			setSection(CollectionUtils.singleOrNull(collectSections(ctx)));
		}
		if (getSection() == null) {
			ctx.getBuilder().addSummaryPlus(ValueField.baseType.getForms());
			// Each button sets its section; the next render then moves on to picking a field.
			for (final ValueField section : collectSections(ctx)) {
				ctx.getBuilder().addButtonWithText(new ChainStep(this) {

					@Override
					protected void perform(Context2 ctx) {
						setSection(section);
					}
				}, section);
			}
		} else {

			ctx.getBuilder().startAndAddText(ValueField.baseType.getForms());
			ctx.getBuilder().resetStateNoFlag().addBlackText(getSection());
			// Same automatic pick for the field: it is chosen only when the section has exactly
			// one selectable element.
			if (getSelectedField() == null) {
				setSelectedField(CollectionUtils.singleOrNull(collectSelectable(ctx, getSection())));
			}
			ctx.getBuilder().addSummaryPlus(FormElement.NAME_KEY);
			if (getSelectedField() == null) {
				for (final FormElement element : collectSelectable(ctx, getSection())) {
					ctx.getBuilder().addButtonWithText(new ChainStep(this) {
						@Override
						protected void perform(Context2 ctx) {
							setSelectedField(element);
						}
					}, element);
				}
			} else {
				ctx.getBuilder().resetStateNoFlag().addBlackText(getSelectedField());
				ctx.getBuilder().startBlock();
			}
		}
	}

	@Override
	protected void collectItems(Context2 ctx, CommandList results) {
		// Summary of the move: one field deleted, one field added and `pageCount` items modified.
		results.addIfNonZero(DeleteLabel2.instance, 1, FormElement.NAME_KEY);
		results.addIfNonZero(AddLabel.INSTANCE, 1, FormElement.NAME_KEY);
		results.addIfNonZero(ModifyLabel.INSTANCE, pageCount, AbstractItemNode.defaultStyle);
	}

	@Override
	protected boolean isConfirmed(Context2 ctx) {
		// Confirmation needs both a section and a field.
		if (getSection() == null) {
			return false;
		}
		if (getSelectedField() == null) {
			return false;
		}
		return true;
	}

	@Override
	protected Step selectTarget(Context2 ctx) {
		// The original field's view and section are captured before the plan runs, because the
		// plan removes that field from its section.
		AbstractPrimitiveView selectedView = getSelectedField().filterHidden();
		ValueField selectedSection = getSelectedField().summaryNameWeight();
		// copy the selected field into this form and remove it from the section
		new PlanBuilder(ctx, getManager()) {
			@Override
			protected void initialize() {
				setPlan(getForm());
				FormElement copy = cloneNode(getSelectedField(), false);
				// A failed clone leaves `sourceField` null, so nothing is removed and the step
				// returns to its parent below.
				if (copy == null) {
					return;
				}
				setSourceField(copy);
				Noun formatKey = new Noun();
				// The new field's format key combines the section's text followed by the field's
				// text.
				formatKey.mergeFrom(new TextSequence(getSection(), getSelectedField()));
				copy.setFormatKey(formatKey);
				removeNode(getSection().getContext(), getSelectedField(), null);
			}
		}.reset();
		if (getSourceField() == null) {
			return getParent();
		}
		AbstractPrimitiveView sourceView = getSourceField().filterHidden();
		ValueField sourceSection = getSourceField().summaryNameWeight();
		// carry the existing values over to the moved field
		for (Element pg : getExporter().copyElementPages(getForm())) {
			ExportList values = new ExportList();
			CollectionUtils2.addAll(values, getSection().getSubsetValues(pg));
			for (Element value : values) {
				if (sourceView != null) {
					Object sourceValue = selectedView.getValue2(ctx, value);
					if (sourceValue != null) {
						sourceView.storeValue(ctx, pg, sourceValue);
						break;
					}
				} else {
					if (sourceSection != null) {
						ExportList links = new ExportList();
						CollectionUtils2.addAll(links, selectedSection.getSubsetValues(value));
						for (Element link : links) {
							sourceSection.addLink(ctx, pg, link);
						}
					}
				}
			}
		}
		return new EditAction(getParent(), getForm(), true, true, getSourceField());
	}

	protected AbstractExporter getExporter() {
		return getManager().getSession();
	}

	protected ValueField getSection() {
		return section;
	}

	/**
	 * Keeps the sections of this form's elements that belong to another context and have at least
	 * one selectable element. Elements with no section, or whose section is in this form, are
	 * skipped.
	 */
	protected Iterable<ValueField> collectSections(Context2 ctx) {
		List<ValueField> result = new ArrayList<>();
		for (FormElement element : getForm().getElements(ctx)) {
			ValueField summary = element.summaryNameWeight();
			if (summary == null || summary.getContext() == getForm()) {
				continue;
			}
			if (CollectionUtils.isEmpty(collectSelectable(ctx, summary))) {
				continue;
			}
			result.add(summary);
		}
		return result;
	}

	protected EntityManager getManager() {
		return form.getManager();
	}

	protected FormElement getSelectedField() {
		return selectedField;
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		// Recomputed on each call from the form's current elements.
		return !CollectionUtils.isEmpty(collectSections(ctx));
	}

	protected Project getForm() {
		return form;
	}

	protected FormElement getSourceField() {
		return sourceField;
	}

	/**
	 * In a non-root section only elements without a view qualify, while a root section admits
	 * every element. The section itself and its owner are always excluded.
	 */
	protected static Iterable<FormElement> collectSelectable(Context2 ctx, ValueField section) {
		List<FormElement> result = new ArrayList<>();
		for (FormElement element : section.getContext().getElements(ctx)) {
			if (!section.isRoot() && element.filterHidden() != null) {
				continue;
			}
			if (element == section.getOwner2() || element == section) {
				continue;
			}
			result.add(element);
		}
		return result;
	}

	protected void setSection(ValueField section) {
		this.section = section;
	}

	protected void setSelectedField(FormElement selectedField) {
		this.selectedField = selectedField;
	}

	protected void setSourceField(FormElement sourceField) {
		this.sourceField = sourceField;
	}

	@Override
	protected Text getFooter(Context2 ctx) {
		return FormElement.NAME_KEY.getPluralForms();
	}

	@Override
	public IconCode computeState() {
		return Icon2.ADD;
	}

	@Override
	protected Text computeCommand() {
		return Labels.MOVE;
	}
}
