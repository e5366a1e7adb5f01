/*
 * Builds the menu of ways to add a field to a project. Each row is drawn by `attach`, which adds
 * the step's button, followed by calls that add that row's label, icon or properties. The rows
 * appear in render order, and the source option is present only in advanced mode. The field-group
 * rows either go straight to a diagram action or open a local chooser step. This step, the chooser
 * and every `SubFormAction` share one marker as their key. The menu is enabled only while the
 * project permits the edit-type action.
 */
package app.form.action;

import app.editor.rules.ActionKind;
import app.editor.rules.EntityComparator;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.fields.AgreementSource;
import app.form.field.FieldType;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.ui.labels.AddLabel;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import app.core.Context2;
import app.favorite.FormElement;
import app.report.layout.DocumentBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FormFieldsAction extends WrappedStep {
	/**
	 * Shared key: this step, the local `AddField` step and `SubFormAction` all return it from
	 * `getKey`.
	 */
	protected static final Marker MARKER = Step.createMarker();
	private final Project project;

	public FormFieldsAction(Step parent, Project project) {
		super(parent);
		this.project = project;
	}

	@Override
	protected void renderBody(Context2 ctx) {
		// Each `attach` is directly followed by the call that writes that row's properties or
		// text. Reordering the lines therefore moves labels onto other buttons.
		attach(ctx, new ChildItemsAction(getParent(), getProject()));
		getManager().getBounds().applyProperties(ctx);
		attach(ctx, new NumberingAction(getParent(), getProject()));
		getManager().getPresenter().applyProperties(ctx);
		attach(ctx, new ClearSelectionAction(getParent(), getProject()));
		getManager().getItems().applyProperties(ctx);
		// The barcode subtype row uses the items options with barcode as the fixed source,
		// labelled with that type's own icon and name.
		FieldType barcode = FieldType.BARCODE;
		attach(ctx, new SubtypeAction(getParent(), getProject(), getManager().getItems(), barcode));
		ctx.getBuilder().addIcon(barcode.getIcon()).addContent(barcode.getName());
		// The source option only appears when the session configuration is in advanced mode.
		if (getManager().getSession().getConfiguration().isAdvancedMode()) {
			attach(ctx, new SelectionAction(getParent(), getProject(), getManager().getSource()));
			getManager().getSource().applyProperties(ctx);
		}
		attach(ctx, new AlignmentAction(getParent(), getProject()));
		getManager().getView().applyProperties(ctx);
		attach(ctx, new SelectionAction(getParent(), getProject(), getManager().getLinks()));
		getManager().getLinks().applyProperties(ctx);
		attach(ctx, new SelectionAction(getParent(), getProject(), getManager().getStore()));
		getManager().getStore().applyProperties(ctx);
		attach(ctx, new CheckboxAction(getParent(), getProject()));
		getManager().getColors().applyProperties(ctx);
		// Adds the single-field group row, then the multiple-field group row.
		addFieldGroup(ctx, true);
		addFieldGroup(ctx, false);
		FieldType document = FieldType.DOCUMENT;
		attach(ctx, new SubtypeAction(getParent(), getProject(), getManager().getItems(), document));
		ctx.getBuilder().addIcon(document.getIcon()).addContent(document.getName());

		// Copy and move get their own block after the field-type rows.
		ctx.getBuilder().startBlock();
		attach(ctx, new AddMembersAction(getParent(), getProject())).addText(new TextSequence(Labels.COPY, AddMembersAction.LABEL));
		attach(ctx, new ParentLinkAction(getParent(), getProject())).addText(new TextSequence(Labels.MOVE, ParentLinkAction.STYLE));
	}

	/**
	 * Returns the builder so the caller can chain the text that labels the button just added.
	 */
	protected DocumentBuilder attach(Context2 ctx, Step action) {
		ctx.getBuilder().addButtonAndText(action);
		return ctx.getBuilder();
	}

	/**
	 * Adds one group row, where `single` picks the icon and label. For example, true gives
	 * `FIELD_SINGLE` with `baseType.getForms()`, and false gives `FIELD_MULTIPLE` with the plural
	 * forms. The icon and label are added after the button in both branches.
	 */
	protected void addFieldGroup(Context2 ctx, boolean single) {
		AgreementSource baseType = ValueField.baseType;
		Icon2 icon;
		Text label;
		if (single) {
			icon = Icon2.FIELD_SINGLE;
			label = baseType.getForms();
		} else {
			icon = Icon2.FIELD_MULTIPLE;
			label = baseType.getPluralForms();
		}
		// With exactly one visible entity, the row goes straight to a diagram action with a null
		// entity. Zero, or two or more, visible entities get the chooser instead.
		if (CollectionUtils.countOf(EntityManager.filterVisible(getManager(), ctx)) == 1) {
			attach(ctx, new FileDiagramAction(getParent(), getProject(), null, single));
		} else {
			// lets the user pick which entity the new fields come from
			class AddField extends ConfirmStep {
				public AddField(Step parent) {
					super(parent);
				}

				@Override
				protected void handleSelect(Context2 ctx) {
				}

				/**
				 * Never confirms, so the chooser acts only through the buttons it renders.
				 */
				@Override
				protected boolean isConfirmed(Context2 ctx) {
					return false;
				}

				@Override
				public Object getKey() {
					return MARKER;
				}

				/**
				 * Order of choices: a "new" option with a null entity, then every other visible
				 * entity sorted by `EntityComparator`, then a "same" option that passes this
				 * project.
				 */
				@Override
				protected void renderBody(Context2 ctx) {
					ctx.getBuilder().addSummaryPlus(label);
					ctx.getBuilder().addButtonNoText(new FileDiagramAction(getParent(), getProject(), null, single)).addText(Phrases.withNewPrefix(Project.ITEM_TEXT).getForms());
					List<Project> rows=new ArrayList<>();
					CollectionUtils2.addAll(rows, EntityManager.filterVisible(getManager(), ctx));
					// Removing the current project means it is offered only through the final
					// "same" button and not twice.
					rows.remove(getProject());
					Collections.sort(rows, new EntityComparator(ctx));
					for (Project p : rows) {
						// This label shadows the outer one, taking the singular or plural
						// agreement of each listed entity.
						Text label;
						if (single) {
							label = p.getAgreement().getForms();
						} else {
							label = p.getAgreement().getPluralForms();
						}
						ctx.getBuilder().addButtonNoText(new FileDiagramAction(getParent(), getProject(), p, single)).addContent(label);
					}
					ctx.getBuilder().addButtonNoText(new FileDiagramAction(getParent(), getProject(), project, single)).addText(Phrases.same(Project.ITEM_TEXT).getForms());
				}

				@Override
				protected IconCode computeState() {
					return Icon2.ADD;
				}

				@Override
				public Text computeCommand() {
					return AddLabel.INSTANCE;
				}
			}
			attach(ctx, new AddField(getParent()));
		}
		ctx.getBuilder().addIconAlt(icon);
		ctx.getBuilder().addContent(label);
	}

	protected Project getProject() {
		return project;
	}

	protected EntityManager getManager() {
		return project.getManager();
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		// The only check is the edit-type permission, asked with a null extra argument.
		if (!getProject().canPerform(ctx, ActionKind.EDIT_TYPE, null)) {
			return false;
		}
		return true;
	}

	@Override
	public Object getKey() {
		return MARKER;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.ADD;
	}

	@Override
	protected Text getFooter(Context2 ctx) {
		return FormElement.NAME_KEY.getPluralForms();
	}

	@Override
	protected final Text computeCommand() {
		return AddLabel.INSTANCE;
	}
}
