/*
 * Offers the step that creates a new project. Before resolving, it passes a check rule and its own
 * SessionWriter to writeDirect; the rule's candidates are the schema tables of the active
 * projects. On selection it builds a plan named after writer.getTable() and opens the edit page
 * for that plan. selectTarget therefore reads the same writer that onBeforeResolve handed to
 * writeDirect.
 */
package app.editor.tools;

import app.core.Context2;
import app.diagnostic.Severity;
import app.fields.AgreementSource;
import app.fields.CheckRule;
import app.fields.SessionWriter;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import app.entities.EntityManager;
import app.form.field.TextItem;
import app.form.option.TextCase;
import app.query.plan.PlanBuilder;
import app.editor.rules.Project;

import java.util.ArrayList;
import java.util.List;

public class AddOperation extends SelectStep {

	private final EntityManager manager;
	/**
	 * Created once per step and shared by onBeforeResolve and the plan built in selectTarget.
	 */
	private final SessionWriter writer;

	public AddOperation(Step parent, EntityManager manager) {
		super(parent);
		this.manager = manager;
		this.writer = new SessionWriter();
	}

	@Override
	protected void onBeforeResolve(Context2 session) {
		// Both severities of the rule are WARNING.
		CheckRule rule = new CheckRule(writer) {

			@Override
			protected Severity primarySeverity(Context2 session) {
				return Severity.WARNING;
			}

			@Override
			protected Severity secondarySeverity(Context2 session) {
				return Severity.WARNING;
			}

			@Override
			protected Iterable<AgreementSource> getCandidates(Context2 session) {
				List<AgreementSource> list = new ArrayList<>();
				// Each active project in the manager contributes its schema table as a candidate,
				// in the order filterActive returns them.
				for (Project project : EntityManager.filterActive(getModel())) {
					list.add(project.getSchema().getTable());
				}
				return list;
			}
		};

		// The builder is finished only after the rule has been written, so the rule's output
		// belongs to the section being closed.
		writer.writeDirect(session, this, false, false, rule);
		session.getBuilder().finish();
	}

	@Override
	protected final void addCommands(Context2 session, CommandList commands) {
		AddLabel label = AddLabel.INSTANCE;
		// The command list always announces one project to be added.
		commands.addIfNonZero(label, 1L, Project.LABEL);
		if (isWithMember()) {
			// The path filter line appears only while isWithMember is true, matching the text
			// field created in selectTarget.
			commands.addIfNonZero(label, 1L, TextItem.pathFilter);
		}
	}

	/**
	 * Overridable switch; it must agree between addCommands and selectTarget, since both test it
	 * to decide on the path filter field.
	 */
	protected boolean isWithMember() {	
		return true;
	}

	@Override
	protected Step selectTarget(Context2 session) {
		PlanBuilder builder = new PlanBuilder(session, getModel()) {
			@Override
			protected void initialize() {
				initPlanFromName(writer.getTable());
				if (isWithMember()) {
					createTextField(TextItem.pathFilter, TextCase.NONE);				
				}
			}
		};

		builder.reset();

		Project element = builder.getPlan();
		// With flag true and no anchor index, the edit page neither refreshes changed items on its
		// first render nor uses the settings header; it shows the project itself as header.
		return new ElementEditOperation(getParent(), element, true);
	}

	protected EntityManager getModel() {
		return manager;
	}

	@Override
	public boolean isEnabled(Context2 session) {
		// The step is disabled whenever the manager's session says processing should be skipped
		// for this context.
		return !getModel().getSession().shouldSkipProcessing(session);
	}

	@Override
	protected Text getHeader(Context2 session) {
		return Project.LABEL.asTitle();
	}

	@Override
	public IconCode getIcon() {
		return Icon2.ADD;
	}

	@Override
	public Text getLabel() {
		return AddLabel.INSTANCE;
	}
	
	
}
