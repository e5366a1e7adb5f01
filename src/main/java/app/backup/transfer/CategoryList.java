package app.backup.transfer;

import app.core.Context2;
import app.editor.rules.EntityDefinition;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.report.layout.DocumentBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import h.b.d.ordering.OrderedView;
import h.b.d.ordering.SwappableList;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Persisted list of categories with the controls to edit them.
 */
public class CategoryList implements Persister {
	private final AbstractExporter store;
	/**
	 * Holds all categories, hidden ones included, in file order. This is also the order that
	 * reordering edits.
	 */
	private final List<EntityDefinition> categories;
	
	/**
	 * Creates a new instance.
	 * @param s The store.
	 */
	public CategoryList(AbstractExporter s) {
		store = s;
		categories = new ArrayList<EntityDefinition>();
	}
	
	/**
	 * Creates a page that opens on view and edits into {@code category}, 
	 * with back referencing {@code s}.
	 * @param s The step back.
	 * @param category The category, possibly previously added or not.
	 * @param entities The store to verify category usage.
	 * @return The page, never <code>null</code>.
	 */
	public Step pageFor(Step s, EntityDefinition category, final EntityManager entities) {
		return new WrappedStep(s) {
			@Override
			protected void renderBody(Context2 context) {
				category.build(context, this, entities);
			}
			@Override
			protected Text getLabel() {
				return FieldDefinitions.category;
			}
			@Override
			public Object getKey() {
				return category;
			}
		};
	}
	
	/**
	 * Lists the visible categories for editing.
	 * @param context The context.
	 * @param s The step back.
	 * @param entities The store to verify category usage.
	 */
	public void draw(final Context2 context, final Step s, final EntityManager entities) {
		final DocumentBuilder b = context.getDocument();
		// Reordering is offered only with at least two visible categories. accept() keeps hidden
		// ones out of it.
		if (CollectionUtils.count(getVisibleCategories()) >= 2) {
			final Noun entry = FieldDefinitions.category;
			final OrderedView<EntityDefinition> oi = new OrderedView<EntityDefinition>(new SwappableList<EntityDefinition>(categories), entry) {
				@Override
				public boolean accept(EntityDefinition item) {
					return !item.isHidden2();
				}

				@Override
				protected void applyToItem(Context2 context, EntityDefinition data) {
					context.getDocument().addContent(data);
				}
			};
			b.startBlock().addHeaderCloseable(
				oi.wrapWithoutKey(s)).addDefault(
				Phrases.countOfIterable(getVisibleCategories(), entry));
		}
		else {
			b.addSummaryPlus(Phrases.countOfIterable(getVisibleCategories(), FieldDefinitions.category));
		}
		for (final EntityDefinition def : getVisibleCategories()) {
			b.addOpenableButton(
					pageFor(s, def, entities)).addSummaryFull(
					def.createState(context));
			if (def.getOptions().isEmpty()) {
				b.addContent(def);
			}
			else {
				b.addBlackText(def);
			}
			final int pending = CollectionUtils.count(def.collectPending(context, entities));
			b.addDetailLine(
					Phrases.countOf(
							pending, Project.categoryLabel));
			// The warning shows when a category has no pending items or no options.
			if (pending == 0 || def.getOptions().isEmpty()) {
				b.addWarningIcon();
			}
		}
		b.addRightLink(new RedirectStep(s) {
			
			@Override
			public IconCode getIcon() {
				return Icon2.ADD;
			}
			
			@Override
			protected Step resolveRedirect(Context2 context) {
				// The new category is added before its page opens, so it stays in the list even if
				// editing is abandoned.
				final EntityDefinition created = new EntityDefinition();
				categories.add(created); 
				return pageFor(s, created, entities);
			}
		});
	}

	/**
	 * @return categories as they are found in file.
	 */
	public Iterable<EntityDefinition> getCategories() {
		return categories;
	}

	/**
	 * @return categories that should appear in UI.
	 */
	public Iterable<EntityDefinition> getVisibleCategories() {
		final List<EntityDefinition> result = new ArrayList<EntityDefinition>();
		for (final EntityDefinition eline : categories) {
			if (eline.isHidden2()) {
				continue;
			}
			result.add(eline);
		}
		return result;
	}
	
	/**
	 * Indicates if any visible category contains {@code p}.
	 * @param p The project.
	 * @return <code>true</code> if there is a definition.
	 */
	public boolean containsEntity(Project p) {
		for (final EntityDefinition eline : getVisibleCategories()) {
			if (eline.contains(p)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Indicates if there is no visible category or all of them are empty.
	 * @return <code>true</code> if nothing to use defined.
	 */
	public boolean isEmpty() {
		if (CollectionUtils.isEmpty(getVisibleCategories())) {
			return true;
		}
		for (final EntityDefinition d : getVisibleCategories()) {
			if (d.isEmpty() == false) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void readFrom(ValueReader r) {
		// Appends to the categories already held and does not clear first.
		for (final ConfigNode child : r.getChildren("category")) {
			final EntityDefinition eline = new EntityDefinition();
			eline.readFrom(child);
			categories.add(eline);
		}
	}

	@Override
	public void writeTo(ValueWriter root, boolean forText) {
		for (final EntityDefinition eline : categories) {
			// Hidden categories are left out of text output only. Full writes keep them.
			if (forText && eline.isHidden2()) {
				continue;
			}
			eline.writeTo(root.addChild("category"), forText);
		}
	}
	
}
