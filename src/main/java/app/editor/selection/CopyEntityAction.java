/*
 * Copies a source entity and sends the user to the copies. The constructor builds an item
 * collector whose only item is the source. That collector renders its report before the step
 * resolves, adds its counts to the command list, and creates the copies when a target is selected.
 * Once the ADD_ENTITY action is permitted, the copies go to the listener if there is one.
 * Otherwise several copies open in a paged list, and a single copy opens on its own page.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.commands.Action;
import app.commands.ProDecorators;
import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.CopyText;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.Collections;

/**
 * Creates new entities by copying the source entity and opens the result.
 */
public class CopyEntityAction extends SelectStep {
	private final Element source;
	private final Element target;
	private final ValueField section;
	private final Attachable listener;
	/**
	 * Collector over the source entity alone, using the source's data source.
	 */
	private final AbstractItemCollector handler;

	
	public CopyEntityAction(final Step parent, final Element source, final Element target, final ValueField section, final Attachable listener) {
		super(parent);
		this.source = source;
		this.target = target;
		this.section = section;
		this.listener = listener;
		this.handler = new AbstractItemCollector(getMap(), AbstractItemNode.dataSourceOf(source)) {
			@Override
			public Iterable<Element> computeItems() {
				return Collections.singleton(source);
			}
		};
	}
	
	@Override
	protected void onBeforeResolve(Context2 ctx) {
		handler.renderReport(ctx, this, listener);
	}
	
	@Override
	protected void collectItems(Context2 ctx, CommandList parent) {
		handler.addCountsTo(ctx, parent);
	}
	
	@Override
	protected Step selectTarget(Context2 ctx) {
		// If the ADD_ENTITY action is not permitted, the step resolves to null and no copies are
		// made.
		if (!ProDecorators.tryPerform(ctx, this, Action.ADD_ENTITY))
			return null;
		final ExportList copies = handler.createCopies(ctx);
		// When no copies were created, control goes back to the parent.
		if (copies.isEmpty())
			return getParent();
		// With a listener, only the first copy is attached and no screen opens, even when several
		// copies were created.
		if (listener != null) {
			listener.attach(copies.getFirst());
			return getParent();
		}
		// Result screens are attached to the grandparent, one level above this step's parent.
		final Step parent = getParent().getParent();
		// Two or more copies open a paged list of exactly those copies in view mode, titled with
		// their count under the new-item prefix; one copy opens directly on its page with the
		// target and section passed along.
		if (copies.size() > 1)
			return new PagedListScreen(parent, getMap(), AbstractItemNode.dataSourceOf(getSource()), MenuMode.VIEW) {
				@Override
				protected Iterable<Element> fetchItems(Context2 ctx) {
					return copies;
				}
				
				@Override
				protected Text computeCommand() {
					return Phrases.countOfList(copies, Phrases.withNewPrefix(AbstractItemNode.defaultStyle));
				}
			};
		else
			return new PageNode(parent, copies.getFirst(), getTarget(), getSection());
	}

	protected ReportModel getMap() {
		return source.getModel();
	}
	
	protected Element getSource() {
		return source;
	}
	
	protected Element getTarget() {
		return target;
	}

	protected ValueField getSection() {
		return section;
	}
	
	@Override
	public boolean isEnabled(final Context2 ctx) {
		// Disabled when the model skips processing, or when the section is hidden or top-level; a
		// null section does not disable the action.
		if (getMap().shouldSkipProcessing(ctx))
			return false;
		if (getSection() != null) {
			if (getSection().isHiddenSection())
				return false;
			if (getSection().isTopLevel())
				return false;
		}
		return true;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.COPY;
	}
	
	@Override
	public Text computeCommand() {
		return CopyText.INSTANCE;
	}
	
}
