/*
 * Edit page of one project. Before each showing it prepares the project for rendering and closes
 * processing on the manager's session. On render it may refresh the manager's changed items once,
 * then attaches the project with its flag, link and anchor index. The flag also picks the header,
 * and the step is disabled for a hidden model or without the EDIT_TYPE right.
 */
package app.editor.tools;

import app.core.Context2;
import app.barcode.PixelGrid;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.text.phrase.Text;
import app.ui.labels.SettingsLabel;
import app.ui.labels.UseFieldsHint;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.editor.rules.ActionKind;
import app.editor.rules.Project;
import app.text2.CollectionUtils;

public class ElementEditOperation extends WrappedStep {
	private final Project element;
	/**
	 * Set on the first render that refreshes, so a page instance refreshes changed items at most
	 * once.
	 */
	private boolean initialized;
	/**
	 * False turns on the one-time refresh and the settings header; true shows the project as its
	 * own header.
	 */
	private final boolean flag;

	private final ValueField link;
	/**
	 * When non-null, the one-time refresh happens whatever the flag is.
	 */
	private final Integer anchorIndex;

	public ElementEditOperation(Step parent, Project element, boolean flag, ValueField link, Integer anchorIndex) {
		super(parent);
		this.element = element;
		this.flag = flag;
		this.link = link;
		this.anchorIndex = anchorIndex;
	}

	@Override
	protected void beforeStep(Context2 session) {
		getElement().prepareRender(session);
		// What this page and its sub-pages changed is written to the binder at each showing, as
		// the binder's settings page does (SettingsAction.beforeStep) and DeleteOperation.
		getModel().getSession().finishProcessing(session);
	}
	
	@Override
	protected void renderBody(Context2 session) {
		// refresh model before
		if (anchorIndex != null) {
			if (!initialized) {
				initialized = true;
				getModel().refreshChangedItems();
			}
		} else if (!flag) {
			if (!initialized) {
				initialized = true;
				getModel().refreshChangedItems();
			}
		}
		// Attach runs on every render, after the optional refresh, so the project sees refreshed
		// items.
		getElement().attach(session, this, getFlag(), getLink(), getAnchorIndex());

		// The tip is shown only outside developer mode and when the project has fields.
		if (!session.getSettings().getDevMode().getValue() && CollectionUtils.hasItems(getElement().getFormElements())) {
			session.getBuilder().beginSection();
			session.getBuilder().getHelpTips().addTip(UseFieldsHint.INSTANCE);
		}

	}
	
	protected Project getElement() {
		return element;
	}

	protected Integer getAnchorIndex() {
		return anchorIndex;
	}

	protected EntityManager getModel() {
		return element.getManager();
	}

	protected ValueField getLink() {
		return link;
	}

	protected boolean getFlag() {
		return flag;
	}

	protected boolean isModelHidden() {
		return getModel().isHidden();
	}

	
	@Override
	public boolean isEnabled(Context2 session) {
		// Hidden models are checked first, so the rights check runs only for visible models.
		if (isModelHidden()) {
			return false;
		}
		if (!getElement().allows(session, ActionKind.EDIT_TYPE, null)) {
			return false;
		}
		return true;
	}

	@Override
	public Object getKey() {
		return getElement();
	}

	@Override
	protected Text getHeader(Context2 session) {
		if (!flag) {
			return SettingsLabel.instance;
		}
		return getElement();
	}

	@Override
	public PixelGrid getOverlay(Context2 session) {
		return getElement().renderIcon(session);
	}

	@Override
	protected Text getLabel() {
		return Project.LABEL.asText();
	}

	/**
	 * Short form with no link and no anchor index; the refresh then depends on the flag alone.
	 */
	public ElementEditOperation(Step parent, Project element, boolean flag) {
		this(parent, element, flag, null, null);
	}

	@Override
	protected boolean isHead() {
		return true;
	}
}
