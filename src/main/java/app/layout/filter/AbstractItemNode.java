/*
 * Base class for a record node: its fields (FormElement items) come from a project, and its layout
 * settings come from an attached EntityType, or from the base one when there is no attachment.
 * Static helpers wrap the project's item list in filtered iterables, such as visible, active,
 * writable, open or linked items. Those iterables feed plain-text rendering, search-word
 * collection, e-mail collection and the on-screen form built by applyTo. applyTo validates the
 * record, draws each container through renderGroup, and passes every other item to applyRule.
 * Instance state caches computed field values and the validation severity per model revision, the
 * newest stamp and the entity state. It also holds a status code that refreshCache derives lazily
 * and that setTimestamp pushes to referencing records through collection fields.
 */
package app.layout.filter;

import app.core.CachedIterator;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Language;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.fields.AgreementSource;
import app.fields.CompositeAgreement;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import h.b.d.io.StringLineWriter;
import app.ui.menu.MenuNode;
import document.print.page.ForwardingRenderer;
import document.print.page.LineWriter;
import document.print.page.ReceiptRenderer;
import document.print.page.Separator;
import document.print.page.TextLineWriter;
import app.util.StringComparator;
import app.util.WordCollector;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.text.phrase.ColonText;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.text.phrase.TextEntry;
import app.text.phrase.TextSequence;
import app.ui.labels.DeleteIfIncomplete;
import app.ui.labels.DeletedLabel;
import app.ui.labels.EmptyLabel;
import app.ui.labels.IdCodeLabel;
import app.ui.labels.LockedLabel;
import app.backup.transfer.ReportModel;
import app.editor.entity.EntityType;
import app.editor.selection.PartPropertiesAction;
import app.favorite.FavoriteChoice;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.core.Permission;
import app.favorite.RowKind;
import app.enumeration.sort.ValueField;
import app.form.option.FieldType;
import app.grid.cell.AbstractPrimitiveView;
import app.editor.rules.MissingRule;
import app.editor.rules.Project;
import app.filter.core.ScopeFrame;
import app.filter.core.ValueSlot;
import app.entities.AccessGrant;
import app.entities.EntityManager;
import app.entities.EntityPredicate;
import app.entities.EntityState;
import app.entities.EntityView;
import app.entities.LazyValue;
import app.entities.Timestamped;
import app.text2.CollectionUtil;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.form.option.CalculationTiming;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public abstract class AbstractItemNode implements Element {

	/**
	 * Shared by every node: matches resets it whenever it is called without a stack, and
	 * renderGroup passes it to drawCell, so a nested call with a null stack clears whatever an
	 * outer render had pushed.
	 */
	private static final ElementStack scopeStack = ElementStack.create();
	/**
	 * Validators are reused from this pool; check takes the next one and rewinds the pool only
	 * when the title stack is empty, so checks nested inside a validation get their own validator
	 * instead of overwriting the outer one's results.
	 */
	private final static CachedIterator<Validator> resolverPool = new CachedIterator<Validator>() {

		@Override
		protected Validator create() {
			return new Validator();
		}
	};
	/**
	 * Marks a cachedValues slot as not yet computed, so that a cached null can still be told
	 * apart; resolveValue compares slots with it by identity.
	 */
	private static final Object unsetMarker = Boolean.TRUE;

	/**
	 * Keeps project items that these settings select, that are not hidden and that are not
	 * internal; FavoriteIterable applies the test through matches.
	 */
	public static Iterable<FormElement> getVisibleItems(final Element element, Context2 context) {
		return new FavoriteIterable(dataSourceOf(element).listItems(context)) {

			@Override
			protected boolean matches(FormElement entity) {
				if (!element.getSettings().isSelected(entity)) {
					return false;
				}
				if (entity.isHidden()) {
					return false;
				}
				return !entity.isInternal();
			}
		};
	}

	/**
	 * Collects e-mail entries from this element's own fields, then one level deeper from every
	 * element that its collection fields reference. Addresses are compared case-insensitively and
	 * the first occurrence wins, so an address found on the element itself keeps its plain label.
	 * The same address on a referenced element is not added again.
	 */
	public static Iterable<TextEntry> collectRecipients(Context2 context, final Element element) {
		final List<TextEntry> emails = new ArrayList<TextEntry>();
		collectEmails(emails, context, element, null);
		for (FormElement item : element.getSettings().getMatchingEntities(context)) {
			ValueField user = item.getCollection();
			if (user == null) {
				continue;
			}
			// Fields without values are skipped before getValues is asked for them.
			if (user.hasValues()) {
				for (final Element agreement : user.getValues(context, element)) {
					collectEmails(emails, context, agreement, user);
				}
			}
		}
		return emails;
	}

	/**
	 * Goes through getSettings, so an attached container's project is used; getStateReader instead
	 * always uses the base container's project.
	 */
	public static EntityManager getSummary(Element entity) {
		return entity.getSettings().getProject().getEntityManager();
	}

	/**
	 * Keeps selected items that are active and not disabled.
	 */
	public static Iterable<FormElement> getActiveItems(final Element element, Context2 context) {
		return new FavoriteIterable(dataSourceOf(element).listItems(context)) {

			@Override
			protected boolean matches(FormElement entity) {
				if (!element.getSettings().isSelected(entity)) {
					return false;
				}
				if (!entity.isActive()) {
					return false;
				}
				return !entity.isDisabled();
			}
		};
	}

	/**
	 * Keeps selected items that are not read-only; unlike the visible filter, hidden and internal
	 * items stay in.
	 */
	public static Iterable<FormElement> getWritableItems(final Element element, Context2 context) {
		return new FavoriteIterable(dataSourceOf(element).listItems(context)) {

			@Override
			protected boolean matches(FormElement entity) {
				if (!element.getSettings().isSelected(entity)) {
					return false;
				}
				return !entity.isReadOnly();
			}
		};
	}

	/**
	 * With no excluded field this is the same as getAllItems. Otherwise the item that owns the
	 * excluded field (getOwner2) is dropped, which keeps a back-reference from being rendered
	 * again inside the record it points to.
	 */
	public static Iterable<FormElement> getItemsExcluding(Context2 context, final Element element, final ValueField exclude) {
		if (exclude == null) {
			return getAllItems(element, context);
		}
		return new FavoriteIterable(dataSourceOf(element).listAllItems(context)) {

			@Override
			protected boolean matches(FormElement entity) {
				if (!element.getSettings().isSelected(entity)) {
					return false;
				}
				return exclude.getOwner2() != entity;
			}
		};
	}

	/**
	 * Starts from listAllItems rather than listItems, and filters only by selection.
	 */
	public static Iterable<FormElement> getAllItems(final Element element, Context2 context) {
		return new FavoriteIterable(dataSourceOf(element).listAllItems(context)) {

			@Override
			protected boolean matches(FormElement entity) {
				if (!element.getSettings().isSelected(entity)) {
					return false;
				}
				return true;
			}
		};
	}

	/**
	 * Keeps selected items that are neither closed nor completed.
	 */
	public static Iterable<FormElement> getOpenItems(Element element, Context2 context) {
		return new FavoriteIterable(dataSourceOf(element).listItems(context)) {

			@Override
			protected boolean matches(FormElement item) {
				if (!element.getSettings().isSelected(item)) {
					return false;
				}
				if (item.isClosed()) {
					return false;
				}
				return !item.isCompleted();
			}
		};
	}

	/**
	 * Uses the settings' own matching entities directly, without going through the project list or
	 * any extra filter.
	 */
	public static Iterable<FormElement> getItems(Element element, Context2 context) {
		return element.getSettings().getMatchingEntities(context);
	}

	/**
	 * True when no linked item is accessible for this element, including when there are no linked
	 * items at all.
	 */
	public static boolean isIndependent(Context2 context, Element element) {
		Iterable<FormElement> linkedItems = getLinkedItems(element, context);
		for (FormElement item : linkedItems) {
			if (item.isAccessible(context, element)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Depth-first search for a word. Primitive fields are formatted and matched with the context's
	 * comparator in the context's locale; a collection field is followed only into its first
	 * value. The source is pushed on entry and popped on every return path, so the caller's stack
	 * is the same afterwards. Only the outermost call sees an empty stack, so top-level-only items
	 * are searched just on the first source.
	 */
	public static final boolean hasReferenceTo(final Context2 context, Element source, final String word, final Stack<Element> visited) {
		final StringComparator comparator = context.getComparator();
		final boolean top = visited.isEmpty();
		visited.push(source);
		for (final FormElement itemCondition : getAllItems(source, context)) {
			if (itemCondition.isExcludedFromSearch()) {
				continue;
			}
			if (!top && itemCondition.isTopLevelOnly()) {
				continue;
			}
			final AbstractPrimitiveView baseValue = itemCondition.getPrimitive();
			if (baseValue != null) {
				final String value = baseValue.formatValue(context, source);
				if (value != null && comparator.hasMatch(context.getLocaleCode(), value, word)) {
					visited.pop();
					return true;
				}
			} else {
				final ValueField collectionRule = itemCondition.getCollection();
				if (collectionRule == null) {
					continue;
				}
				if (!collectionRule.hasValues()) {
					continue;
				}
				final Element firstValue = CollectionUtils.firstOf(collectionRule.getValues(context, source));
				if (firstValue == null) {
					continue;
				}
				// Skips an element already on the path, which stops reference cycles from
				// recursing forever.
				if (visited.contains(firstValue)) {
					continue;
				}
				if (hasReferenceTo(context, firstValue, word, visited)) {
					visited.pop();
					return true;
				}
			}
		}
		visited.pop();
		return false;
	}

	/**
	 * A record counts as hidden when its settings are marked removed or its state is DELETED or
	 * CLEANED; isSatisfied treats such a record as satisfied.
	 */
	private final boolean isHidden() {
		if (getSettings().getState().isRemoved()) {
			return true;
		}
		final EntityState state = getState();
		return state != null && (state == EntityState.DELETED || state == EntityState.CLEANED);
	}

	/**
	 * Builds the word list for a record. For each active item that the predicate does not match,
	 * the label is added unless hidden. Values are added only when the item is accessible;
	 * isAlwaysListed lets the label appear even without access. Referenced elements are walked one
	 * level here, and appendChildren goes deeper. A Throwable from one item is reported and the
	 * loop moves on to the next item.
	 */
	public static Iterable<String> collectDisplayStrings(Element source, final Context2 context, final EntityPredicate predicate) {
		WordCollector collector = new WordCollector();
		for (final FormElement function : getActiveItems(source, context)) {
			// A predicate that returns true removes the item, which is the opposite of a keep
			// filter.
			if (predicate != null && predicate.test(function)) {
				continue;
			}
			try {
				if (!source.getSettings().isSelected(function)) {
					continue;
				}
				final boolean accessible = function.isAccessible(context, source);
				if (function.isAlwaysListed() || accessible) {
					if (function.isWordBreak()) {
						collector.flushWord();
					}
					if (!function.isLabelHidden()) {
						collector.addWord(StringUtils.normalize(new ColonText(function).render(context.getLanguage())));
					}
					if (!accessible) {
						continue;
					}
					final AbstractPrimitiveView value = function.getPrimitive();
					if (value != null) {
						collector.addWord(value.getLabel(context, source));
					}
					final ValueField collectionRule = function.getCollection();
					if (collectionRule == null) {
						continue;
					}
					// Fresh cycle guards for each item, shared across all the elements that this
					// item references.
					final Stack<FormElement> visitedRuleSets = new Stack<FormElement>();
					final Stack<Element> visitedAgreements = new Stack<Element>();
					for (final Element entity : collectionRule.getVisibleValues(context, source)) {
						if (function.isWordBreak()) {
							collector.flushWord();
						}
						for (final FormElement entityRule : getActiveItems(entity, context)) {
							// Skips the field that points back from the referenced element to the
							// one being described.
							if (entityRule == collectionRule.getOwner2()) {
								continue;
							}
							if (!entity.getSettings().isSelected(entityRule)) {
								continue;
							}
							if (!entityRule.isAccessible(context, entity)) {
								continue;
							}
							if (entityRule.isExcludedFromWords()) {
								continue;
							}
							final AbstractPrimitiveView entityValue = entityRule.getPrimitive();
							if (entityValue != null) {
								collector.addWord(entityValue.getLabel(context, entity));
							}
							final ValueField entityCollectionRule = entityRule.getCollection();
							if (entityCollectionRule == null) {
								continue;
							}
							appendChildren(context, collector, entity, entityCollectionRule, visitedRuleSets, visitedAgreements, 0);
						}
					}
				}
			} catch (final Throwable iae) {
				ErrorReporter.report();
			}
		}
		return collector.getWords();
	}

	/**
	 * Recursive part of the word collection. It stops past depth 10, so at most eleven nested
	 * levels are walked (depths 0 to 10). It also stops on a top-level-only rule, on a parent
	 * already on the path, or on a rule whose owner is already on the rule stack. A non-recursive
	 * rule may appear only once on the stack. A counted rule adds a single word, its number of
	 * values; three referenced elements add "3". Values at this level use formatValue rather than
	 * getLabel.
	 */
	protected static void appendChildren(Context2 context, WordCollector collector, Element parent, ValueField collectionRule, Stack<FormElement> visitedRuleSets, Stack<Element> visitedAgreements, int depth) {
		if (depth > 10) {
			return;
		}
		if (collectionRule.isTopLevelOnly()) {
			return;
		}
		if (visitedAgreements.contains(parent)) {
			return;
		}
		if (visitedRuleSets.contains(collectionRule.getOwner())) {
			return;
		}
		if (!collectionRule.isRecursive()) {
			if (visitedRuleSets.contains(collectionRule)) {
				return;
			}
		}
		// Both stacks are pushed here and popped at the end, so they are balanced again when the
		// method returns to its caller.
		visitedRuleSets.push(collectionRule);
		visitedAgreements.push(parent);
		if (collectionRule.isCounted()) {
			collector.addWord(String.valueOf(CollectionUtils.count(collectionRule.getValues(context, parent))));
		} else {
			for (final Element entity : collectionRule.getValues(context, parent)) {
				if (collectionRule.isWordBreak()) {
					collector.flushWord();
				}
				for (final FormElement entityRule : getAllItems(entity, context)) {
					if (entityRule.isExcludedFromWords()) {
						continue;
					}
					if (entityRule == collectionRule.getOwner2()) {
						continue;
					}
					if (!entity.getSettings().isSelected(entityRule)) {
						continue;
					}
					if (!entityRule.isAccessible(context, entity)) {
						continue;
					}
					final AbstractPrimitiveView value = entityRule.getPrimitive();
					if (value != null) {
						collector.addWord(value.formatValue(context, entity));
					}
					final ValueField entityCollectionRule = entityRule.getCollection();
					if (entityCollectionRule == null) {
						continue;
					}
					appendChildren(context, collector, entity, entityCollectionRule, visitedRuleSets, visitedAgreements, depth + 1);
				}
			}
		}
		visitedAgreements.pop();
		visitedRuleSets.pop();
	}

	/** Shows the record's first line as a heading. */
	public static void renderTitle(final Context2 context, final Element entity) {
		// renderToString returns null when rendering throws, and the heading is then skipped; an
		// empty string is still added as a heading.
		final String title = renderToString(entity, context, true, null);
		if (title != null) {
			context.getBuilder().addHeading(title);
		}
	}

	/** Shows the record's values as a detail line under the item that opens it. */
	public static void appendSummary(final Context2 context, final Element entity) {
		// Unlike renderTitle, this also skips an empty result.
		final String text = renderToString(entity, context, false, null);
		if (!StringUtils.isNullOrEmpty(text)) {
			context.getBuilder().addDetailText(text);
		}
	}

	/**
	 * Renders every selected item; passing a null exclusion makes renderExcluding use getAllItems.
	 */
	public static void renderAll(final Context2 context, final Element entity) {
		renderExcluding(context, entity, null);
	}

	/**
	 * Writes straight to the context writer with space separators. missing is true, so the
	 * record's name appears when nothing renders at the top level, and ignoreErrors is true, so no
	 * error or warning icon is added.
	 */
	public static void renderExcluding(Context2 context, final Element entity, final ValueField exclude) {
		if (entity == null) {
			return;
		}
		final Iterable<FormElement> matchingEntities = getItemsExcluding(context, entity, exclude);
		entity.matches(context, context.getWriter(), null, 0, matchingEntities, Separator.SPACE, null, true, true, null);
	}

	/**
	 * Renders into a string buffer through a TextLineWriter. With firstLineOnly, a wrapper drops
	 * every fragment after the first newline request: emitNewlines only sets the flag and never
	 * writes the break itself. A non-null exclude removes the items it matches. Any Throwable is
	 * reported and null is returned.
	 */
	public static String renderToString(final Element element, final Context2 context, final boolean firstLineOnly, final EntityPredicate exclude) {
		try {
			final StringLineWriter result = new StringLineWriter();
			final LineWriter writer = new TextLineWriter(context.getLanguage(), result);
			final Iterable<FormElement> matchingEntities = getAllItems(element, context);
			LineWriter currentWriter = writer;
			if (firstLineOnly) {
				currentWriter = new ForwardingRenderer(writer) {

					private boolean suppressed;

					@Override
					protected void writeFragment(String text, HeadingLevel headingLevel, FontVariant fontVariant, PaletteColor foregroundColor, PaletteColor backgroundColor, boolean highlighted, TextDecoration textDecoration, TextAlignment textAlignment, boolean indentStart, Object link, Integer baseline, boolean isLastLine) {
						if (suppressed) {
							return;
						}
						super.writeFragment(text, headingLevel, fontVariant, foregroundColor, backgroundColor, highlighted, textDecoration, textAlignment, indentStart, link, baseline, isLastLine);
					}

					@Override
					protected void emitNewlines(boolean writeBreak2) {
						suppressed = true;
					}
				};
			}
			element.matches(context, currentWriter, null, 0, exclude != null ? new FavoriteIterable(matchingEntities) {

				@Override
				protected boolean matches(FormElement entity) {
					return !exclude.test(entity);
				}
			} : matchingEntities, Separator.SPACE, null, true, true, null);
			currentWriter.finish();
			return result.toString();
		} catch (final Throwable iae) {
			ErrorReporter.report();
			return null;
		}
	}

	/**
	 * Tolerates a null entity or rule and does nothing when findView returns null; otherwise it
	 * resets the existing view.
	 */
	public static void clearItemState(Element entity, FormElement rule) {
		if (entity == null) {
			return;
		}
		if (rule == null) {
			return;
		}
		final LazyValue elementState = entity.findView(rule);
		if (elementState == null) {
			return;
		}
		elementState.reset();
	}

	/**
	 * Considers only primitive fields whose default estimation is EMAIL and whose label is
	 * non-empty. Duplicates are found by scanning the list case-insensitively, so the work grows
	 * with the square of the number of addresses. When a collection field is given, the entry's
	 * label combines that field with the value.
	 */
	protected static void collectEmails(List<TextEntry> emails, Context2 context, Element element, ValueField user) {
		for (FormElement item : element.getSettings().getMatchingEntities(context)) {
			AbstractPrimitiveView value = item.getPrimitive();
			if (value == null) {
				continue;
			}
			if (value.getDefaultEstimation() != FieldType.EMAIL) {
				continue;
			}
			String email = value.getLabel(context, element);
			if (StringUtils.isNullOrEmpty(email)) {
				continue;
			}
			boolean contained = false;
			for (TextEntry textEntry : emails) {
				if (StringUtils.equalsIgnoreCaseNullSafe(email, textEntry.getKey())) {
					contained = true;
					break;
				}
			}
			if (!contained) {
				Text label = user != null ? new TextSequence(user, value) : value;
				emails.add(new TextEntry(label, email));
			}
		}
	}

	/**
	 * Uses getSettings().getProject(), which follows an attached container; getDataSource always
	 * uses the base container.
	 */
	public static Project dataSourceOf(Element entity) {
		return entity.getSettings().getProject();
	}

	/**
	 * With no parent and no holder, this keeps selected items that are not suppressed.
	 */
	public static Iterable<FormElement> getLinkedItems(Element element, Context2 context) {
		return getFilteredItems(element, context, null, null, null);
	}

	/**
	 * Given a parent field, items whose own collection field is owned by that parent and has
	 * values are dropped, so the link back to the calling record is not shown a second time. An
	 * item with a diagnostic in the holder passes even when it is suppressed or a back-reference.
	 */
	public static Iterable<FormElement> getFilteredItems(final Element element, Context2 context, final ValueField parent, final Element filter, final Validator holder) {
		return new FavoriteIterable(dataSourceOf(element).listItems(context)) {

			@Override
			protected boolean matches(FormElement item) {
				if (!element.getSettings().isSelected(item)) {
					return false;
				}
				// items with a diagnostic are always kept
				if (holder != null && holder.getNodeResult(item) != null) {
					return true;
				}
				if (item.isSuppressed()) {
					return false;
				}
				if (parent != null) {
					ValueField value = item.getCollection();
					if (value != null) {
						if (value.getOwner2() == parent) {
							if (value.hasValues()) {
								return false;
							}
						}
					}
				}
				return true;
			}
		};
	}

	@Override
	final public boolean applyRule(Context2 context, Step step, FormElement item, Element filter, ValueField parent, Diagnostic conditionResult, int index, Attachable attachable, boolean checking) {
		if (item.isSuppressed()) {
			return false;
		}
		boolean readAllowed = item.hasPermission(context, FavoriteChoice.VIEW_CONTENT, this);
		if (!readAllowed) {
			return false;
		}
		boolean assigned = item.hasPermission(context, FavoriteChoice.EDIT_CONTENT, this);
		if (assigned && item.isLocked(context, this)) {
			assigned = false;
		}
		final AbstractPrimitiveView value = item.getPrimitive();
		if (assigned && value != null) {
			assigned = item.isAlwaysEditable() || value.isEditable();
		}
		final ValueField parentValue = item.getCollection();
		if (assigned && parentValue != null) {
			assigned = item.isAlwaysEditable();
		}
		boolean accessible = item.isAccessible(context, this);
		if (!assigned && !accessible) {
			return false;
		}
		if (item.requiresAccess()) {
			// An item that requires access is dropped when it is not accessible, even if it is
			// editable.
			boolean lastRuleSkippable = !accessible || !item.isAccessible(context, this);
			if (lastRuleSkippable) {
				return false;
			}
		}
		boolean active = item.isApplicable(context, this);
		if (!active) {
			return false;
		}
		// An inaccessible item passes 0. An accessible collection item passes its count, for
		// example 4 for four linked records. An accessible primitive field passes 1.
		long number = !accessible ? 0 : parentValue != null ? item.getCount(context, this) : 1;
		// In checking mode the writer's block structure is left alone.
		if (!checking) {
			// The first applied item (index 0) never opens a block, so a block start only
			// separates an item from earlier ones.
			if (item.startsBlock() && index > 0) {
				context.getWriter().beginBlock();
			} else {
				context.getWriter().endBlock();
			}
		}
		item.renderHelp(context, step, this, filter, parent, number, conditionResult, assigned, attachable, checking);
		return true;
	}

	/**
	 * Raw byte set by setFlag and returned unchanged by getKind.
	 */
	private byte flags;
	private int depth;
	/**
	 * Settings used when no attachment exists; its project is also the data source for items,
	 * containers and the state reader.
	 */
	private final EntityType baseContainer;

	/**
	 * Attached settings; null means the base container applies.
	 */
	protected EntityType container;
	/**
	 * Set by the first getSettings call so the attachment is looked up only once, even when that
	 * lookup returns null.
	 */
	protected boolean containerResolved;

	/**
	 * Result of getRuleSet kept until refreshState clears it.
	 */
	private Timestamped latestSnapshot = null;

	/**
	 * Created from the model's store in the constructor; its stamp is the starting point when
	 * getRuleSet looks for the newest one.
	 */
	private final AccessGrant lookupCache;
	private EntityState state;
	/**
	 * Calculated values indexed by the value view's position in the project; slots holding
	 * unsetMarker have not been computed yet.
	 */
	private Object[] cachedValues;
	/**
	 * Model revision at which cachedValues was last cleared.
	 */
	private long cacheStamp;
	/**
	 * Last validation severity; null means the validator found no errors or warnings.
	 */
	private Severity validationResult;
	private final ReportModel context;
	// status: 0 ready, 1 pending, 2 detached, 3 or more still to be computed
	private long timestamp;
	/**
	 * Model revision of the last validation; starting at -1 makes the first check validate
	 * whenever the revision is zero or more.
	 */
	private long lastRefresh;

	/**
	 * timestamp starts at 3, so the first isReady or isDetached call computes the status.
	 */
	protected AbstractItemNode(final EntityType world, ReportModel provider) {
		super();
		baseContainer = world;
		this.context = provider;
		// getModel reads the field set on the previous line, so this order is required.
		this.lookupCache = new AccessGrant(getModel().getStore());
		timestamp = 3;
		lastRefresh = -1L;
	}

	protected final EntityManager getStateReader() {
		return getDataSource().getEntityManager();
	}

	@Override
	public Severity check(final Context2 context, final ElementStack title) {
		final long timestampEntity = getModel().getRevision();
		if (this.lastRefresh < timestampEntity) {
			this.lastRefresh = timestampEntity;
			final Validator resolver = resolverPool.nextItem();
			resolver.validate(context, this, title);
			if (resolver.hasErrors()) {
				validationResult = Severity.ERROR;
			} else if (resolver.hasWarnings()) {
				validationResult = Severity.WARNING;
			} else {
				validationResult = null;
			}
			// Rewinds only in the outermost call, when the title stack is empty, so validators
			// still in use further up are not handed out again.
			if (title.isEmpty()) {
				resolverPool.rewind();
			}
		}
		return validationResult;
	}

	@Override
	final public <T> T resolveValue(final Context2 context, final AbstractPrimitiveView<T> valueHolder, final ScopeFrame scope) {
		if (getModel().isReadOnly()) {
			return null;
		}
		if (valueHolder.getChangeListener().isEmpty()) {
			return null;
		}
		// Clearing happens before any lookup, so a value cached under an older revision is never
		// returned.
		if (cachedValues != null) {
			final long timestampEntity = getModel().getRevision();
			if (cacheStamp < timestampEntity) {
				cacheStamp = timestampEntity;
				Arrays.fill(cachedValues, unsetMarker);
			}
		}
		final Integer i = getDataSource().indexOf(valueHolder);
		if (cachedValues == null) {
			cachedValues = new Object[i + 1];
			Arrays.fill(cachedValues, unsetMarker);
		} else if (i < cachedValues.length) {
			Object resolvedValue = cachedValues[i];
			if (resolvedValue != unsetMarker) {
				return (T) resolvedValue;
			}
		} else if (i >= cachedValues.length) {
			Object[] newState = new Object[i + 1];
			for (int k = 0; k < cachedValues.length; k++) {
				newState[k] = cachedValues[k];
			}
			Arrays.fill(newState, cachedValues.length, newState.length, unsetMarker);
			cachedValues = newState;
		}
		// A view with no entries caches null without running the project tracker.
		if (valueHolder.hasNoEntries()) {
			cachedValues[i] = null;
			return null;
		} else {
			final Project manager = dataSourceOf(this);
			// The tracker processes the model before the scope runs.
			manager.getTracker().process(context, getModel());
		}
		// The frame is chained to the caller's scope and released in finally, even when evaluation
		// throws.
		final ScopeFrame newScope = ScopeFrame.acquire();
		try {
			newScope.setParentAndSource(scope, valueHolder);
			newScope.pushEntity(this);
			if (newScope.isRecursive()) {
				return null;
			}
			final ValueSlot valueRule = valueHolder.getChangeListener();
			valueRule.resetAndApply(context, newScope);
			final Object value = valueRule.getStored();
			boolean inverted = scope != null && scope.isInverted();
			if (!inverted) {
				cachedValues[i] = value;
			}
			return (T) value;
		} catch (final Throwable iae) {
			ErrorReporter.report();
		} finally {
			ScopeFrame.release(newScope);
		}
		return null;
	}

	@Override
	public boolean collectLinks(final Context2 context, final ReceiptRenderer renderer, final Stack<Element> parents, boolean finished, final ValueField parent, final Iterable<FormElement> items) {
		if (parents != null) {
			if (parents.contains(this)) {
				return false;
			}
			parents.push(this);
		}
		final int level = parents != null ? parents.size() : 0;
		for (final FormElement function : items) {
			final ValueField collectionRule = function.getCollection();
			if (collectionRule != null) {
				if (collectionRule.isRecursive()) {
					if (level > 1) {
						if (!collectionRule.hasValues()) {
							continue;
						}
					}
				}
			}
			if (parent != null) {
				// Skips the field that owns the parent's back-reference, so the path does not lead
				// straight back to the record it came from.
				if (parent.getOwner2() == function) {
					continue;
				}
			}
			if (!getSettings().isSelected(function)) {
				continue;
			}
			// A break is added only when something was already written, so the output never starts
			// with an empty line.
			if (finished && function.needsBreakBefore()) {
				renderer.breakLine();
			}
			final boolean accessible = function.isAccessible(context, this);
			if (accessible) {
				if (function.getIndent() > 0) {
					final String insetText = StringUtils.spaces(function.getIndent());
					renderer.writeRaw(insetText, HeadingLevel.NORMAL, renderer.getColor(), null, false, null, true, FontVariant.NORMAL, TextDecoration.NORMAL, null, null, null, null);
				}
				final String text = function.getLabel().render(context.getLanguage());
				if (text != null) {
					renderer.writeRaw(text, function.getHeadingLevel(), renderer.getColor(), null, false, null, false, FontVariant.NORMAL, TextDecoration.NORMAL, null, null, null, null);
					finished = true;
				}
			}
			finished = function.appendSegments(context, renderer, this, true, false, true, false, null, parents, finished, false);
		}
		if (parents != null) {
			parents.pop();
		}
		return finished;
	}

	@Override
	public boolean isLocked(final Context2 context) {
		return getStateReader().isLocked(context, this);
	}

	@Override
	public int getLevel() {
		return depth;
	}

	@Override
	public final void setTimestamp(final long value, final ValueField caller) {
		if (timestamp != value) {
			setTimestamp(value);
			for (final FormElement function : getDataSource().getItems()) {
				if (function.isDeleted()) {
					continue;
				}
				final ValueField collectionRule = function.getCollection();
				if (collectionRule == null) {
					continue;
				}
				if (collectionRule.getOwner2() == caller) {
					continue;
				}
				if (!collectionRule.propagatesTimestamp()) {
					continue;
				}
				propagateTo(collectionRule, value);
			}
		}
	}

	/**
	 * Stores the value without propagating it.
	 */
	public final void setTimestamp(long timestamp2) {
		timestamp = timestamp2;
	}

	@Override
	public Timestamped getRuleSet(final Context2 context) {
		if (latestSnapshot != null) {
			return latestSnapshot;
		}
		Timestamped newest = getAccessGrant();
		for (final FormElement function : getLinkedItems(this, context)) {
			final LazyValue elementState = findView(function);
			if (elementState == null) {
				continue;
			}
			final Timestamped elementStateRuleSet = elementState.getStamp();
			if (elementStateRuleSet == null) {
				continue;
			}
			if (elementStateRuleSet.getDate() == null) {
				continue;
			}
			if (elementStateRuleSet.getDate().after(newest.getDate())) {
				newest = elementStateRuleSet;
			}
		}
		latestSnapshot = newest;
		return newest;
	}

	@Override
	final public void refreshState(final Context2 context) {
		getModel().reset(context);
		latestSnapshot = null;
	}

	@Override
	public boolean isReady() {
		refreshCache();
		return timestamp == 0;
	}

	@Override
	public void attachListener(final Context2 context, EntityType container) {
		if (container == this.baseContainer) {
			container = null;
		}
		getStateReader().setAttachment(context, this, container);
		this.container = container;
		refreshState(context);
	}

	/**
	 * Renders one container's items. Without a holder, or for a container that is not an embedded
	 * part, they go into a table with column widths, a range and a properties action. For an
	 * embedded part with a holder, a collapsed group gets a step that sets the holder's filter to
	 * this container, and an expanded group gets a deferred step that clears it. The header is
	 * written only on the first qualifying item, so a group with no qualifying items writes
	 * nothing.
	 */
	protected void renderGroup(Context2 context, Step step, final Element filter, final ValueField parent, final Set<FormElement> lookup, final Validator resolver, final EntityType container, Attachable attachable, final FilterHolder holder) {
		final boolean toggledGroup = holder != null && container.isEmbeddedPart();
		final boolean expandedGroup = holder != null && container.isEmbeddedPart() && holder.getFilter() == container;
		// The range is null when the container's name scope is unset in this context, and
		// renderRange is also null when the summary name is hidden.
		final EntityType visibleRange = container.getNameScope().isUnsetIn(context) ? null : container;
		final EntityType renderRange = container.isSummaryHiddenName() ? null : visibleRange;

		DiagnosticCollector diagnosticCollector = DiagnosticCollector.getInstance();
		boolean beginTable = false;
		boolean contentRendered = false;
		int index = 0;

		for (final FormElement item : container.getMatchingEntities(context)) {
			if (!getSettings().isSelected(item)) {
				continue;
			}
			// Only items in lookup are drawn; applyTo passes every item of the project here.
			if (!lookup.contains(item)) {
				continue;
			}
			if (item.isSuppressed()) {
				continue;
			}
			// Drops a field with values that points back at the parent, as getFilteredItems does.
			if (parent != null) {
				ValueField userRule = item.getCollection();
				if (userRule != null) {
					if (userRule.hasValues()) {
						if (userRule.getOwner2() == parent) {
							continue;
						}
					}
				}
			}
			if (!beginTable) {
				if (!toggledGroup) {
					context.getWriter().endBlock();
					context.getWriter().beginTable();
					context.getWriter().setColumnWidths(container.getColumnWidths(context));
					context.getWriter().setTableRange(renderRange);
					context.getWriter().addAction(new PartPropertiesAction(step, this, filter, parent, container, lookup));
				} else {
					context.getWriter().endBlock();
					if (!expandedGroup) {
						context.getWriter().addStep(new ChainStep(step) {

							@Override
							protected void perform(Context2 context) {
								holder.setFilter(container);
							}
						});
					} else {
						context.getWriter().addDeferredStep(new ChainStep(step) {

							@Override
							protected void perform(Context2 context) {
								holder.setFilter(null);
							}
						});
					}
					context.getWriter().endColumns(container.getColumnWidths(context));
					context.getWriter().setRange(renderRange);
				}
				beginTable = true;
			}
			final Diagnostic diagnosticResult = resolver.getNodeResult(item);
			// An expanded group renders through applyRule with the writer's suppressed flag set
			// around each call; index counts these calls for block starts.
			if (expandedGroup) {
				context.getWriter().setSuppressed(true);
				applyRule(context, step, item, filter, parent, diagnosticResult, index, attachable, false);
				context.getWriter().setSuppressed(false);
				index++;
			} else {
				diagnosticCollector.add(diagnosticResult);
				if (!container.isHidden(item)) {
					// A line separator is used only once a cell has rendered, so the first cell
					// never has a line above it.
					final Separator separator = contentRendered && item.needsLineBefore() ? Separator.LINE : Separator.SPACE;
					contentRendered |= item.drawCell(context, context.getWriter(), this, scopeStack, 1, separator, null, false, true, RowKind.NONE);
				}
			}
		}
		// Diagnostics are collected only in the non-expanded branch, and the worst one is reported
		// once for the whole group.
		if (!expandedGroup) {
			diagnosticCollector.reportWorst(context);
		}
	}

	@Override
	public void setFlag(byte flags) {
		this.flags = flags;
	}

	@Override
	public EntityState getState() {
		if (state == null) {
			state = getStateReader().getState(this);
		}
		return state;
	}

	/**
	 * Each referencing record receives the value with this rule as the caller, so its own
	 * propagation skips this rule's field.
	 */
	protected void propagateTo(final ValueField rule, final long value) {
		for (final Element entity : rule.getReferencingElements(this)) {
			entity.setTimestamp(value, rule);
		}
	}

	@Override
	public void setLevel(int level) {
		this.depth = level;
	}

	/**
	 * Computes the status only while it is 3 or more. Satisfied gives 0; otherwise archived gives
	 * 2, else 1. A Throwable is reported and leaves 1. isSatisfied sets 1 before evaluating, so a
	 * referencing record that asks for this one's status during the computation sees 1 instead of
	 * recursing.
	 */
	protected final void refreshCache() {
		if (timestamp >= 3) {
			try {
				final boolean satisfied = isSatisfied();
				if (satisfied) {
					timestamp = 0;
				} else {
					final boolean archived = isArchived();
					if (archived) {
						timestamp = 2;
					} else {
						timestamp = 1;
					}
				}
			} catch (final Throwable iae) {
				ErrorReporter.report();
				timestamp = 1;
			}
		}
	}

	/**
	 * True when the state is ARCHIVED. It is also true when some selected, non-deleted collection
	 * field that propagates archiving has, among its referencing records that are not ready, only
	 * detached ones and at least one of them. Example: references A ready and B detached give
	 * true; adding C pending and not detached gives false for that field.
	 */
	protected final boolean isArchived() {
		final EntityState bulkState = getState();
		if (bulkState == EntityState.ARCHIVED) {
			return true;
		}
		for (final FormElement rule : getDataSource().getItems()) {
			if (rule.isDeleted()) {
				continue;
			}
			ValueField forwardRule = rule.getCollection();
			if (forwardRule == null) {
				continue;
			}
			if (!forwardRule.propagatesArchive()) {
				continue;
			}
			if (!getSettings().isSelected(forwardRule)) {
				continue;
			}
			boolean active = false;
			boolean detached = false;
			for (final Element element : forwardRule.getReferencingElements(this)) {
				if (element.isReady()) {
					continue;
				}
				if (!element.isDetached()) {
					active = true;
					break;
				}
				detached = true;
			}
			if (detached && !active) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True for a missing base container or missing settings, both reported, and for a hidden
	 * record. With ONE_MISSING, the first visible entity that is not allowed makes it true. With
	 * ALL_MISSING, the first allowed one makes it false, and three visible entities with none
	 * allowed give missingCount 3 equal to total 3, so true. Any other rule gives false.
	 */
	protected final boolean isSatisfied() {
		if (this.baseContainer == null) {
			ErrorReporter.report();
			return true;
		}
		if (getSettings() == null) {
			ErrorReporter.report();
			return true;
		}
		if (isHidden()) {
			return true;
		}
		timestamp = 1;
		final MissingRule missingRule = getDataSource().getMissingRule();
		if (getSettings().hasVisibleEntities()) {
			int missingCount = 0;
			int total = 0;
			for (final FormElement rule : getSettings().getVisibleEntities()) {
				if (!rule.isAllowed(this)) {
					if (missingRule == MissingRule.ONE_MISSING) {
						return true;
					}
					missingCount++;
				} else if (missingRule == MissingRule.ALL_MISSING) {
					return false;
				}
				total++;
			}
			if (missingRule == MissingRule.ONE_MISSING) {
				if (missingCount > 0) {
					return true;
				}
			} else if (missingRule == MissingRule.ALL_MISSING) {
				if (missingCount == total) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	final public boolean matches(final Context2 context, final LineWriter writer, ElementStack stack, final int level, final Iterable<FormElement> items, Separator separator, final ValueLabelRenderer filter, final boolean missing, final boolean ignoreErrors, final FormElement currentItem) {
		if (stack == null) {
			stack = scopeStack;
			stack.reset();
		}
		if (level == 0 && filter != null) {
			filter.startRow();
		}
		boolean rendered = false;
		for (final FormElement item : items) {
			if (level > 0 && item.isTopLevelOnly()) {
				continue;
			}
			if (!getSettings().isSelected(item)) {
				continue;
			}
			if (rendered) {
				separator = item.needsLineBefore() ? Separator.LINE : separator;
			}
			final boolean result = item.drawCell(context, writer, this, stack, level + 1, separator, filter, false, false, item == currentItem ? RowKind.ITEM : RowKind.NONE);
			if (result) {
				separator = Separator.SPACE;
				rendered = true;
			}
			separator = item.needsLineAfter() ? Separator.LINE : separator;
		}
		// The record's name stands in only at the top level when nothing rendered, so an empty
		// record still shows something.
		if (missing) {
			if (!rendered) {
				if (level == 0) {
					writer.appendPlainLabel(getSettings().createNameElement().getText(), context.getDefaultColor());
				}
			}
		}
		// Error and warning icons go only to the context's own writer, at levels 0 and 1, and only
		// when errors are not ignored.
		if (writer == context.getWriter()) {
			if (!ignoreErrors && level <= 1) {
				final Severity severity = check(context, stack);
				if (severity == Severity.ERROR) {
					context.getWriter().addErrorIcon();
				} else if (severity == Severity.WARNING) {
					context.getWriter().addWarningIcon();
				}
			}
		}
		return rendered;
	}

	@Override
	public void setState(final Context2 context, EntityState state) {
		getStateReader().setState(context, this, state);
		this.state = state;
		setTimestamp(getModel().nextSequence(context), null);
	}

	@Override
	public boolean isDetached() {
		refreshCache();
		return timestamp == 2;
	}

	/**
	 * Always the base container's project, even when other settings are attached.
	 */
	public final Project getDataSource() {
		return baseContainer.getProject();
	}

	@Override
	public final boolean applyTo(Context2 context, Step step, final Element parent, final ValueField caller, Attachable source, final FilterHolder filter, final boolean printMode) {
		if (!printMode) {
			if (isReady()) {
				Text empty;
				if (getSettings().getState().isRemoved()) {
					empty = DeletedLabel.instance;
				} else if (getSettings().getProject().isClosed()) {
					empty = DeletedLabel.instance;
				} else {
					if (!CollectionUtils.isEmpty(getSettings().getProject().getOwners(context))) {
						empty = DeleteIfIncomplete.instance;
					} else {
						empty = DeletedLabel.instance;
					}
				}
				context.getWriter().setLabel(empty);
			}
			if (!getModel().getConfiguration().isEnabled()) {
				final boolean locked = getSummary(this).isLocked(context, this);
				if (locked) {
					context.getWriter().setLockedLabel(LockedLabel.INSTANCE);
				}
			}
		}
		final ElementStack stackEntry = ElementStack.create();
		stackEntry.push(caller);
		final Validator diagnosticResolver = new Validator();
		diagnosticResolver.validate(context, this, stackEntry);
		if (!printMode) {
			Diagnostic rootResult = diagnosticResolver.getRootResult();
			if (rootResult != null) {
				rootResult.report(context);
			}
		}
		final Set<FormElement> relatedItems = new HashSet<FormElement>();
		CollectionUtil.addAll(relatedItems, getDataSource().getItems());
		// Keeps the project's container order, which decides where containers left over at the end
		// are drawn.
		Set<EntityType> originalContainers = new LinkedHashSet<EntityType>();
		CollectionUtil.addAll(originalContainers, getDataSource().getContainers(context));
		Set<FormElement> parentRules = new HashSet<FormElement>();
		for (final EntityType iterator : originalContainers) {
			for (final FormElement rule2 : iterator.getMatchingEntities(context)) {
				parentRules.add(rule2);
			}
		}
		int appliedCount = 0;
		int groupCount = 0;
		// The caller is the parent for back-reference filtering, and the diagnostics keep items
		// that have a problem.
		final Iterable<FormElement> assignments = getFilteredItems(this, context, caller, parent, diagnosticResolver);
		for (final FormElement rule : assignments) {
			if (!relatedItems.contains(rule)) {
				continue;
			}
			// An item that belongs to a container draws every remaining container that selects it,
			// then removes that container, so each container is drawn once, at the position of its
			// first visible item.
			if (parentRules.contains(rule)) {
				final Iterator<EntityType> containerIterator = originalContainers.iterator();
				while (containerIterator.hasNext()) {
					final EntityType containerType = containerIterator.next();
					if (!containerType.isSelected(rule)) {
						continue;
					}
					renderGroup(context, step, parent, caller, relatedItems, diagnosticResolver, containerType, source, filter);
					groupCount++;
					containerIterator.remove();
				}
			} else if (applyRule(context, step, rule, parent, caller, diagnosticResolver.getNodeResult(rule), appliedCount, source, false)) {
				appliedCount++;
			}
		}
		// Containers not reached through any visible item are still drawn after the loose items.
		for (EntityType container : originalContainers) {
			renderGroup(context, step, parent, caller, relatedItems, diagnosticResolver, container, source, filter);
			groupCount++;
		}
		// With neither items nor groups drawn, an empty marker is set and false is returned.
		if (appliedCount == 0 && groupCount == 0) {
			context.getWriter().setEmptyMarker(EmptyLabel.INSTANCE);
			return false;
		}
		return true;
	}

	@Override
	public AgreementSource getStyle(final ValueField parent) {
		Project source = getDataSource();
		boolean tensable = !source.isPluralOnly();
		if (parent == null) {
			if (tensable) {
				return new CompositeAgreement(source.getGenderSource(), defaultStyle);
			}
			return new CompositeAgreement(getSettings().getNameScope(), source.getGenderSource(), defaultStyle);
		}
		CompositeAgreement result;
		if (tensable) {
			result = new CompositeAgreement(source.getGenderSource(), parent.getAgreementSource(), defaultStyle);
		} else {
			result = new CompositeAgreement(getSettings().getNameScope(), source.getGenderSource(), parent.getAgreementSource(), defaultStyle);
		}
		return result;
	}

	@Override
	public String toString() {
		return getSettings().render(Language.EN);
	}

	@Override
	public byte getKind() {
		return flags;
	}

	@Override
	public final ReportModel getModel() {
		return context;
	}

	@Override
	public final EntityType getSettings() {
		if (!containerResolved) {
			containerResolved = true;
			this.container = getStateReader().getFirstAttachment(this);
		}
		if (container != null) {
			return container;
		}
		return baseContainer;
	}

	public AccessGrant getAccessGrant() {
		return this.lookupCache;
	}

	@Override
	public abstract LazyValue findView(final FormElement rule);

	/** Stores the values the fields compute once, when the record is made (AT_CREATION). */
	public void initialize(final Context2 context) {
		for (final FormElement item : getDataSource().getItems()) {
			final AbstractPrimitiveView<?> view = item.getPrimitive();
			if (view != null && view.getComputationPolicyIfAny() == CalculationTiming.AT_CREATION) {
				view.computeValue(context, this, null);
			}
		}
	}

	/** Writes the new record to its store, where the binder finds it. */
	public void publish() {
		onAttach();
	}

	/**
	 * Empty hook that publish calls; subclasses can override it.
	 */
	public void onAttach() {

	}

	/**
	 * Declared final and empty, so subclasses cannot add behaviour to it.
	 */
	final public void onDetach(final Context2 context) {
	}

	@Override
	public abstract LazyValue createView(final Context2 context, final FormElement rule);

	/**
	 * Shared noun: getStyle puts it last in every agreement chain, and the menu below is built on
	 * it.
	 */
	public final static Noun defaultStyle = FieldDefinitions.form;
	/**
	 * Menu node whose build adds the unlimited-forms tip and the auto-save tip, in that order.
	 */
	public final static MenuNode excludedTypes = new MenuNode(defaultStyle) {

		@Override
		protected void build() {
			addText(HelpTips.tipUnlimitedForms);
			addText(HelpTips.tipAutoSave);
		}
	};
	public final static Text defaultFlags = IdCodeLabel.INSTANCE;
}
