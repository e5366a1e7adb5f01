/*
 * Keeps a form's pattern elements in a list and in a map keyed by element type. Both are filled
 * lazily, on the first lookup or iteration, by initElements, which runs the subclass hooks and
 * adds the built-in elements. The form also builds and caches menus. One offers a node descriptor
 * for each usable element; a view menu and an edit menu are titled with the value type's forms and
 * filled by subclasses through onRefresh.
 */
package app.favorite;

import app.core.Coded;
import app.core.Context2;
import app.core.Identifier;
import app.core.InvalidColorException;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.ui.menu.MenuNode;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.TextSequence;
import app.report.layout.IconCode;
import app.calc.number.Operation;
import app.filter.core.AbstractNode;
import app.filter.core.ConditionalNode;
import app.filter.core.ElementCategory;
import app.filter.core.EntityFilter;
import app.filter.core.OrderedSortView;
import app.filter.core.PathNode;
import app.filter.core.PatternElement;
import app.filter.core.ResultQuery;
import app.filter.core.TrackedStep;
import app.filter.core.TryStep;
import app.entities.EntityManager;
import app.data.field.FieldType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FormBase implements Coded {

	private final EntityManager root;

	private final boolean enabled;

	private final Identifier attributes;

	/**
	 * Maps each element's type to the element; addElement keeps it in step with elements and
	 * rejects a duplicate type.
	 */
	private final Map<Identifier, PatternElement> byKey;

	/**
	 * Null until the first findElement or allElements call; reading it directly before then gives
	 * null.
	 */
	protected List<PatternElement> elements;
	
	private MenuNode lazyView;

	private MenuNode lazyEdit;

	/**
	 * Set by buildDependency on its first successful build and returned by every later call.
	 */
	private MenuNode cachedEditors;

	protected FormBase(EntityManager root, boolean enabled) {
		this.root = root;
		this.enabled = enabled;
		attributes = new Identifier();
		byKey = new HashMap<Identifier, PatternElement>();
	}

	private void ensureLoaded() {
		// The list is assigned before initElements runs, so the findElement call inside addElement
		// sees a loaded form and does not start initialization again.
		if (this.elements == null) {
			this.elements = new ArrayList<PatternElement>();
			initElements();
		}
	}

	@Override
	public final Identifier getKey() {
		return attributes;
	}

	public final PatternElement findElement(Identifier key) {
		ensureLoaded();
		return byKey.get(key);
	}

	public final Iterable<PatternElement> allElements() {
		ensureLoaded();
		return elements;
	}
	
	/**
	 * Once built, the menu is returned whatever functional is passed; a null result is not cached,
	 * so a form with no usable element rebuilds on each call.
	 */
	public MenuNode buildDependency(Identifier functional) {
		if (cachedEditors != null)
			return cachedEditors;
		List<PatternElement> intern = new ArrayList<PatternElement>();
		// Context used only to create the nodes: visible, not flat, with no parent and no kind,
		// and owned by this form.
		PageContext node = new PageContext() {

			@Override
			public boolean isVisible() {
				return true;
			}

			@Override
			public PageMarker getParent() {
				return null;
			}

			@Override
			public FormBase getOwner() {
				return FormBase.this;
			}

			@Override
			public ValueKind getKind() {
				return null;
			}

			@Override
			public EntityManager getRoot() {
				return root;
			}

			@Override
			public boolean isFlat() {
				return false;
			}

		};
		Map<PatternElement, MenuNode> names = new HashMap<PatternElement, MenuNode>();
		for (PatternElement e : allElements()) {
			// Repeatable elements and the element whose type equals functional are left out; by
			// the equals contract a null functional matches no type.
			if (e.isRepeatable() || e.getType().equals(functional))
				continue;
			AbstractNode underlay = e.createNode(node);
			// An element that makes no node, shown by a null result, gets no menu entry.
			if (underlay == null)
				continue;
			MenuNode menu = underlay.createDescriptor();
			intern.add(e);
			names.put(e, menu);
		}
		if (intern.isEmpty())
			return null;
		// Children are added in element order, as collected in intern.
		cachedEditors = new MenuNode(
			Phrases.available(FieldDefinitions.function).asTitle()) {
			@Override
			protected void build() {
				for (PatternElement variable : intern)
					addChild(names.get(variable));
			}
		};
		return cachedEditors;
	}

	public final EntityManager getRootKey() {
		return root;
	}

	public MenuNode getLazyView(EntityManager manager) {
		if (lazyView == null)
			lazyView = new MenuNode(getValueType().getForms()) {
				@Override
				protected void build() {
					FormBase.this.onRefresh(this);
				}
			};
		return lazyView;
	}

	public MenuNode getLazyEdit(EntityManager manager) {
		if (lazyEdit == null)
			lazyEdit = new MenuNode(getValueType().getForms()) {
				@Override
				protected void build() {
					// The editors menu goes first, ahead of whatever onRefresh adds.
					if (cachedEditors == null)
						cachedEditors = buildDependency(null);
					addChild(cachedEditors);
					FormBase.this.onRefresh(this);
				}
			};
		return lazyEdit;
	}

	protected void onRefresh(MenuNode body) {
	}

	public abstract IconCode getRenderer();

	public abstract AgreementSource getValueType();

	protected PatternElement addElement(
		final PatternElement el) {
		// A second element with the same type key throws InvalidColorException, so subclass hooks
		// must not reuse the keys of the built-in elements.
		if (findElement(el.getType()) != null)
			throw new InvalidColorException();
		elements.add(el);
		byKey.put(el.getType(), el);
		return el;
	}

	public boolean isEnabled() {
		return enabled;
	}

	protected final void initElements() {
		// Order: preInit; then the path, sort and filter elements, only for an enabled form; then
		// onLoad and onInit; then the conditional and try elements, which every form gets.
		preInit();
		if (this.isEnabled()) {
			addElement(new PatternElement(PathNode.pathKey,
				PathNode.pathName,
				ElementCategory.PRIMARY) {
				@Override
				public AbstractNode createNode(PageContext context) {
					return new PathNode(context);
				}
			});
			addElement(new PatternElement(OrderedSortView.SORT_KEY,
				OrderedSortView.PREVIOUS_PATH_KEY,
				ElementCategory.SECONDARY) {
				@Override
				public AbstractNode createNode(PageContext context) {
					return new OrderedSortView(context);
				}

			});
			addElement(new PatternElement(EntityFilter.DEFAULT_FILTER,
				EntityFilter.ALL_ENTITIES,
				ElementCategory.SECONDARY) {
				@Override
				public AbstractNode createNode(PageContext context) {
					return new EntityFilter(context);
				}
			});
		}

		onLoad();
		onInit();
		addElement(new PatternElement(ConditionalNode.conditionalOutput,
			ConditionalNode.conditionalKey,
			ElementCategory.PRIMARY,
			new TextSequence(Labels.IF, new PlainText("t"), Labels.THEN,
				new PlainText("x"),
				Labels.ELSE, new PlainText("y"))) {
			@Override
			public AbstractNode createNode(PageContext context) {
				return new ConditionalNode(context);
			}
		});
		addElement(new PatternElement(TryStep.tryTerm.getForms(),
			TryStep.TRY_NAME,
			ElementCategory.PRIMARY,
			new TextSequence(new PlainText("x"), Labels.ELSE,
				new PlainText("y"))) {
			@Override
			public AbstractNode createNode(PageContext context) {
				return new TryStep(context);
			}
		});
	}

	protected void preInit() {
	}

	protected void onInit() {
	}

	protected void onLoad() {
	}

	public ResultQuery findLink(Operation operation) {
		return null;
	}

	public abstract FormElement getOwnerPage();

	public FieldType getFieldType() {
		return null;
	}

	public void onSave(Context2 context, TrackedStep steps, Object bigEntry) {
	}

}
