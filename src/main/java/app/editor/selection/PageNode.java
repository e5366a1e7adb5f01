/*
 * Shows one page element with its actions and, when a page list has more than one entry, previous
 * and next steps plus a position number. moveTo is the only place that switches pages: it may lock
 * the page being left, records the rule-set time of the page opened and logs the access. The first
 * render clears the page and calls moveTo with it, so the opening logic also runs for the initial
 * page. It also holds an attached owner element and an entity-type filter for the Attachable and
 * FilterHolder roles.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.core.ErrorReporter;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.entities.Timestamped;
import app.enumeration.sort.ValueField;
import app.favorite.FavoriteChoice;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.FilterHolder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sync.tasks.BasePageSorter;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import app.barcode.PixelGrid;
import java.util.LinkedHashMap;
import java.util.Map;
import ui.layout.step.ChainStep;
import ui.layout.step.ListStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class PageNode extends WrappedStep implements Attachable, FilterHolder {
	/**
	 * Set by the first renderBody, so the initial open through moveTo happens once.
	 */
	private boolean started;
	/**
	 * Rule-set time of the page when it was opened; moveTo compares it with the current rule-set
	 * time when leaving the page.
	 */
	private Long lastModified;
	private EntityType access;

	private final Element parentItem;
	private final ValueField contentFilter;
	private final ExportList pageList;
	private Element page;
	private final int offset;
	private Element owner;

	public PageNode(final Step parent, final Element page, final Element parentItem, final ValueField contentFilter) {
		this(parent, page, parentItem, contentFilter, null, 0);
	}

	public PageNode(final Step parent, final Element page, final ExportList pageList) {
		this(parent, page, null, null, pageList, 0);
	}

	public PageNode(final Step parent, final Element page) {
		this(parent, page, null, null, null, 0);
	}

	/**
	 * parentItem, contentFilter and pageList may each be null. offset only shifts the displayed
	 * position number.
	 */
	public PageNode(final Step parent, final Element page, final Element parentItem, final ValueField contentFilter, final ExportList pageList, final int offset) {
		super(parent);
		this.parentItem = parentItem;
		this.contentFilter = contentFilter;
		this.pageList = pageList;
		this.offset = offset;
		this.page = page;
	}

	/**
	 * Adds at most one "add" step, and only when the page is not locked. Items qualify when they
	 * are editable, visible, editable in content mode and not the field's own owner. With no
	 * entityType, items already selected by one of the page's entity types are skipped. With entityType,
	 * only items it selects are kept.
	 */
	@SuppressWarnings("unused")
	public static void addReferences(final Context2 ctx, final ListStep list, final Element page, final EntityType entityType, final ValueField field, final Element parent) {
		// List Actions
		if (!page.isLocked(ctx)) {
			final Map<FormElement, Step> fields = new LinkedHashMap<>();
			for (final FormElement item : AbstractItemNode.getItems(page, ctx)) {
				if (!item.isEditable()) {
					continue;
				}
				if (item.isFieldHidden()) {
					continue;
				}
				if (!item.isEditorSometimes()) {
					continue;
				}
				if (!item.allowsMode(ctx, FavoriteChoice.EDIT_CONTENT, page)) {
					continue;
				}
				if (field != null && item == field.getOwner2()) {
					continue;
				}
				if (entityType == null) {
					// skip items that one of the page's entity types already selects
					boolean anyFound = false;
					for (final EntityType filter : page.getSettings().getProject().getEntityTypesFor(ctx)) {
						if (filter.isSelected(item)) {
							anyFound = true;
							break;
						}
					}
					if (anyFound) {
						continue;
					}
				} else {
					if (!entityType.isSelected(item)) {
						continue;
					}
				}

				// if not part of the item value-set...
				if (!item.isAllowed(page)) {
					// see if we could have it added
					final Step step = item.createDecorator(ctx, list.getParent(), page);
					if (step == null) {
						continue;
					}
					fields.put(item, step);
				}
			}

			if (!fields.isEmpty()) {
				// fields is ordered by item, so the label names the first qualifying item and
				// resolveNext ends on that item's step.
				final FormElement item = app.text2.CollectionUtils.first(fields.keySet());
				final Step childStep = app.text2.CollectionUtils.first(fields.values());

				list.addChild(new ResolveStep(list.getParent()) {
					@Override
					public IconCode computeState() {
						return Icon2.ADD;
					}

					@Override
					protected Text computeCommand() {
						if (item != null) {
							return new TextSequence(AddLabel.INSTANCE, item);
						} else {
							return AddLabel.INSTANCE;
						}
					}

					@Override
					protected Step resolveNext(final Context2 ctx) {
						// Every collected decorator step is output with its item, so each one
						// stays reachable and not just the first.
						for (final FormElement item : fields.keySet()) {
							final Step childStep = fields.get(item);
							ctx.output().addStep(childStep);
							ctx.output().addEntry(item);
						}
						return childStep;
					}
				});
			}
		}
	}

	@Override
	protected void beforeStep(final Context2 ctx) {
		// Passing null runs only the closing checks and clears lastModified; the page field keeps
		// its value.
		moveTo(ctx, null);
	}

	@Override
	protected void renderBody(final Context2 ctx) {
		if (getPage() == null) {
			return;
		}
		// When applyTo returns false, pending output is cleared and replaced by the trailer,
		// unless the model skips processing.
		if (!getPage().applyTo(ctx, this, getParentItem(), getParentField(), this, this, isReadOnly())) {
			if (!getModel().shouldSkipProcessing(ctx)) {
				ctx.output().clearPending();
				ctx.output().addNode(getSettings().createTrailer(this));
			}
		}

		Element backup = null, indexBackup = null;
		// Neighbours are looked up by the page's index in the list; a page not found in it gets no
		// number, and both steps stay hidden.
		if (getPages() != null && getPages().size() > 1) {
			int index = getPages().indexOf(getPage());
			if (index >= 0) {
				if (index == 0) {
					if (getPages().size() != 1) {
						indexBackup = getPages().get(1);
					}
				} else {
					backup = getPages().get(index - 1);
					if (getPages().size() != index + 1) {
						indexBackup = getPages().get(index + 1);
					}
				}
			}

			if (index >= 0) {
				// The shown position is shifted by offset and wraps around: index 2, offset 3 and
				// four pages give (2 + 3) % 4 = 1.
				ctx.output().addPageNumber(Icon2.FILE, (index + offset) % getPages().size(), getPages().size(), false);
			}

			// Final copies are needed for capture by the anonymous steps; a missing neighbour
			// hides its step.
			final Element backupCopy = backup;
			ctx.output().addDeferred(new ChainStep(this) {
				@Override
				protected void perform(final Context2 ctx) {
					if (backupCopy != null) {
						moveTo(ctx, backupCopy);
					}
				}

				@Override
				protected IconCode computeState() {
					return Icon2.PREVIOUS;
				}

				@Override
				public boolean isHidden() {
					return backupCopy == null;
				}
			});

			final Element indexBackupCopy = indexBackup;
			ctx.output().addDeferred(new ChainStep(this) {
				@Override
				protected void perform(final Context2 ctx) {
					if (indexBackupCopy != null) {
						moveTo(ctx, indexBackupCopy);
					}
				}

				@Override
				protected IconCode computeState() {
					return Icon2.NEXT;
				}

				@Override
				public boolean isHidden() {
					return indexBackupCopy == null;
				}
			});
		}

		ctx.output().addAction(new PenItemAction(this, getPage()));
		ctx.output().addAction(new CopyEntityAction(this, getPage(), getParentItem(), getParentField(), null));
		ctx.output().addAction(new EraserAction(this, getPage()));
		ctx.output().addAction(new DeleteAction2(this, getParent(), getParentItem(), getParentField(), getPage()));
		ctx.output().addAction(new SearchPipeline(this, getPage(), getParentItem(), getParentField(), getPages()));

		if (!started) {
			started = true;
			// The page is nulled first because moveTo returns at once when the target equals the
			// current page.
			final Element p = getPage();
			this.page = null;
			moveTo(ctx, p);
		}
	}

	@Override
	protected Text getFooter(Context2 ctx) {
		return (getParentField() != null && getParentItem() != null) ? getParentField().renderFooter(ctx, null) : null;
	}

	@Override
	public Object getPlaceholderValue() {
		return owner == null ? null : owner.getId();
	}

	protected Project getSettings() {
		return AbstractItemNode.dataSourceOf(getPage());
	}

	protected ReportModel getModel() {
		return page.getModel();
	}

	@Override
	protected Text getHeader(Context2 ctx) {
		return getPage().getSettings().getTypeName().asText();
	}

	protected final Element getPage() {
		return page;
	}

	@Override
	protected PixelGrid getOverlay(Context2 ctx) {
		return getPage().getSettings().getLogo(ctx);
	}

	@Override
	protected Text computeCommand() {
		if (getPage() == null) {
			return AbstractItemNode.defaultStyle;
		}
		return getPage().getStyle(getParentField()).asText();
	}

	protected ExportList getPages() {
		return pageList;
	}

	protected Element getParentItem() {
		return parentItem;
	}

	protected ValueField getParentField() {
		return contentFilter;
	}

	protected boolean isReadOnly() {
		return getSettings().isClosedToChanges();
	}

	protected final void moveTo(final Context2 ctx, final Element newPage) {
		if (newPage == getPage()) {
			return;
		}

		// Close
		if (getPage() != null) {
			final Timestamped ruleSet = getPage().getRuleSet(ctx);
			// A missing rule set or date counts as time 0, which can never pass the check below.
			final long lockTime = ruleSet != null && ruleSet.getDate() != null ? ruleSet.getDate().getTime() : 0;
			final Long lastUpdate = lastModified;
			// Example: opened at time 1000, rule set now dated 1500, settings closed to changes
			// and page unlocked, so the page is locked as it is left.
			if (lastUpdate != null && lockTime > lastUpdate && getSettings().isClosedToChanges() && !getPage().isLocked(ctx)) {
				AbstractItemNode.getSummary(getPage()).lockEntity(ctx, getPage());
			}
		}

		// Open
		if (newPage != null) {
			final Timestamped ruleSet = newPage.getRuleSet(ctx);
			// A new page without a rule-set date leaves lastModified as it was.
			if (ruleSet != null && ruleSet.getDate() != null) {
				lastModified = ruleSet.getDate().getTime();
			}
		} else {
			lastModified = null;
		}

		// A null target only closes the page and does not replace it.
		if (newPage == null) {
			return;
		}

		page = newPage;

		BasePageSorter.noFilter.recordAccess(newPage);
	}

	@Override
	public void attach(final Element parent) {
		this.owner = parent;
	}

	@Override
	public EntityType getFilter() {
		return access;
	}

	@Override
	public void setFilter(final EntityType filter) {
		this.access = filter;
	}

	@Override
	public Element getCurrent() {
		return owner;
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		// In debug mode the depth counts this step and each ancestor, so a chain of five or more
		// steps disables it.
		if (ErrorReporter.debugMode) {
			int depth = 0;
			Step current = this;
			while (current != null) {
				depth++;
				current = current.getParent();
			}
			if (depth > 4) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Object getKey() {
		return page.getId();
	}
}
