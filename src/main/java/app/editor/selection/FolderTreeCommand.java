/*
 * Resolves to the next step using a Pruner supplied by a subclass, building children under the
 * grandparent step. After analysis, one edge type opens its child directly; otherwise a button
 * with icon and forms text is added for each edge type and null is returned, so the choices are
 * shown in place. When there are no edges, a zero-count phrase is added for each neighbour field.
 * isEnabled requires both neighbour fields and element pages for the field's context.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.layout.filter.Element;
import app.layout.filter.Pruner;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.BrowseText;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import java.util.List;

public abstract class FolderTreeCommand extends ResolveStep {

	private final ValueField field;

	protected FolderTreeCommand(Step parent, ValueField field) {
		super(parent);
		this.field = field;
	}

	@Override
	protected final Step resolveNext(Context2 ctx) {
		// Children are attached to the grandparent, so the chosen step replaces this step's parent
		// level.
		Step grandparent = getParent().getParent();
		Pruner provider = resolveProvider(ctx);
		// analyze must run before collectEdgesOf, which is read twice below.
		provider.analyze(ctx);
		Project type = CollectionUtils.singleOrNull(provider.collectEdgesOf(ctx));
		// A single edge type is opened directly, with no choice shown.
		if (type != null) {
			return buildChild(grandparent, provider, type);
		}
		boolean found = false;
		Iterable<Project> types = provider.collectEdgesOf(ctx);
		for (Project edge : types) {
			ctx.getBuilder().addButtonNoText(buildChild(grandparent, provider, edge));
			ctx.getBuilder().addSummaryFull(edge.renderIcon(ctx));
			ctx.getBuilder().addText(provider.styleFor(edge).getForms());
			found = true;
		}
		if (!found) {
			Iterable<ValueField> fields = Pruner.collectNeighbours(ctx, getField());
			for (ValueField neighbour : fields) {
				ctx.getBuilder().addIfNotNull(Phrases.zeroCount(neighbour));
			}
		}
		// Returning null keeps the rendered buttons or zero counts on screen instead of moving on.
		return null;
	}

	/**
	 * The type is derived from the field's context each time, not stored.
	 */
	protected final Project getType() {
		return this.field.getContext();
	}

	protected abstract Step buildChild(Step parent, Pruner provider, Project type);

	protected abstract Pruner resolveProvider(Context2 ctx);

	protected ValueField getField() {
		return field;
	}

	@Override
	public final boolean isEnabled(Context2 ctx) {
		// Disabled when the field has no neighbours or its value source has no element pages for
		// the field's context.
		Iterable<ValueField> fields = Pruner.collectNeighbours(ctx, getField());
		if (CollectionUtils.isEmptyCollection(fields)) {
			return false;
		}
		Iterable<Element> targets = getField().getValueSource().getElementPages(getField().getContext());
		if (CollectionUtils.hasNoItems(targets)) {
			return false;
		}
		return true;
	}

	@Override
	public final IconCode computeState() {
		return Icon2.FOLDER_TREE;
	}

	@Override
	protected final Text computeCommand() {
		return BrowseText.INSTANCE;
	}

}
