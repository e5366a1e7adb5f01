/*
 * Builds the settings page for the Android widget: a master switch, then, while the menu is on,
 * one toggle per non-removed project that has elements, and under each expanded project one toggle
 * per enabled primitive element. Each toggle reads and writes through a BooleanHandler straight
 * into the exporter's configuration, the project or the element view, so the page keeps no state
 * beyond the exporter it was given. The master and project toggles store inverted flags (no-menu,
 * collapsed), so a checked box means the stored flag is false.
 */
package app.sync.tasks;

import app.core.Context2;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.ui.menu.MenuNode;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.BooleanHandler;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.editor.rules.Project;
import app.backup.transfer.AbstractExporter;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;

/**
 * Settings for the Android widget.
 */
public class AndroidSettings extends WrappedStep {

	/**
	 * Shared by every instance; it supplies the widget help tip as this page's menu node.
	 */
	private static MenuNode helpDescriptor = new MenuNode() {

		@Override
		protected void build() {
			addText(HelpTips.tipWidget);
		}
	};

	private final AbstractExporter settings;

	/**
	 * Create widget settings.
	 * 
	 * @param parent
	 *            the parent step
	 * @param items
	 *            selects the menu items to display in the widget
	 */
	public AndroidSettings(Step parent, AbstractExporter items) {
		super(parent);
		this.settings = items;
	}

	@Override
	protected void renderBody(final Context2 con) {
		// Checking the master switch clears the no-menu flag, and unchecking it sets the flag.
		con.getNavigator().addSetting(this, AbstractExporter.defaultType,
				new BooleanHandler() {

					@Override
					public boolean getValue() {
						return !getSettings().getConfiguration().isNoAndroidMenu();
					}

					@Override
					public void setValue(boolean aValue) {
						getSettings().getConfiguration().setNoAndroidMenu(!aValue);
					}
				});

		// With the menu off, no project or element toggles are rendered at all.
		if (getSettings().getConfiguration().isNoAndroidMenu()) {
			return;
		}

		for (final Project project : EntityManager.filterNotRemoved(getSettings().getRegistry())) {
			// A project with no elements gets no toggle, as there would be nothing to list under
			// it.
			if (CollectionUtils.isEmpty(project.getElements(con))) {
				continue;
			}
			con.getNavigator().addToggle(this, project, new BooleanHandler() {

				@Override
				public boolean getValue() {
					return !project.isCollapsed();
				}

				@Override
				public void setValue(boolean aValue) {
					project.setCollapsed(!aValue);
				}
			});
			// A collapsed project keeps its own toggle but none of its element toggles, so
			// unchecking a project hides the rows beneath it on the next render.
			if (project.isCollapsed()) {
				continue;
			}
			for (final FormElement nextNode : project.getElements(con)) {
				final AbstractPrimitiveView view = nextNode.asPrimitive();
				// Elements without a primitive view, or whose view is disabled, are skipped and
				// get no toggle.
				if (view == null || !view.isEnabled()) {
					continue;
				}
				con.getNavigator().addElementToggle(this, nextNode,
						new BooleanHandler() {

							@Override
							public boolean getValue() {
								return !view.isHidden();
							}

							@Override
							public void setValue(boolean aValue) {
								view.setVisible(aValue);
							}
						});
			}
		}
	}

	@Override
	public MenuNode getMenuNode() {
		return helpDescriptor;
	}

	/**
	 * Retrieve the associated user.
	 * 
	 * @return the user whose items are displayed.
	 */
	protected AbstractExporter getSettings() {
		return settings;
	}

	@Override
	public boolean isEnabled(Context2 con) {
		// The page is only offered while the storage reports itself visible.
		if (!con.getStorage().isVisible()) {
			return false;
		}
		return true;
	}

	@Override
	public IconCode getIcon() {
		return Icon2.ANDROID;
	}

	@Override
	protected Text getLabel() {
		return Phrases.concat(Phrases.ANDROID,
				Phrases.WIDGET);
	}
}
