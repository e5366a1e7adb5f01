/*
 * Abstract bulk-edit step over a list of elements that subclasses supply through getItemList. On
 * its first render it copies that list into a selection set and counts the locked and unlocked
 * members. It then builds a checkbox list that edits the selection, entity-type re-marking actions
 * for unlocked items, one ItemEdit group per editable field, and lock and unlock actions.
 * Selection and lock changes call invalidateCounts so that the next render recounts, while the
 * selection set itself persists. ItemEdit and its child steps call back into this tool for
 * filtered item sets.
 */
package app.editor.selection;

import document.print.page.PageScale;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.core.Context2;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.FilteredIterable;
import app.layout.filter.ListRenderer;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text2.CollectionUtils;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.LabelLock;
import app.ui.labels.LocalizedText;
import app.ui.labels.ModifyLabel;
import app.ui.labels.UnlockText;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

abstract public class SelectionTool extends WrappedStep {
	/**
	 * Elements currently chosen for editing. It is filled from getItemList on the first render and
	 * kept afterwards, so null means no render has happened yet.
	 */
	private Set<Element> selected;

	/**
	 * Number of selected elements that report themselves locked; it is null after invalidateCounts
	 * until renderBody recounts.
	 */
	private Integer matchCount;

	/**
	 * Number of selected elements that are not locked; it is recomputed together with matchCount.
	 */
	private Integer otherCount;

	private final Project host;

	public SelectionTool(Step children, Project project) {
		super(children);
		host = project;
	}

	@Override
	protected void renderBody(Context2 context) {
		// At first, every listed element is selected.
		if (selected == null) {
			selected = new HashSet<Element>();

			for (Element item : getItemList()) {
				selected.add(item);
			}
		}
		// Example: five selected elements with two locked give matchCount 2 and otherCount 3.
		if (matchCount == null) {
			matchCount = 0;
			otherCount = 0;

			for (Element item : selected) {
				if (item.isLocked(context)) {
					matchCount++;
				} else {
					otherCount++;
				}
			}
		}

		if (matchCount > 0) {
			context.getBuilder().addNote(
					Phrases.countOf(matchCount, Phrases.identity(app.layout.filter.AbstractItemNode.defaultStyle)));
		}

		final PagedListScreen screen = new PagedListScreen(this, getEnvironment()
				.getSession(), getHost(),MenuMode.CHOOSE_WITH_FILTER) {

			@Override
			protected Step createFooterAction() {
				// The footer action inverts the selection over the screen's items: a listed
				// element that was selected is removed, and one that was not is added.
				return new ChainStep(this) {

					@Override
					protected void renderBody(Context2 context) {
						for (Element item : items) {
							if (selected.contains(item)) {
								selected.remove(item);
							} else {
								selected.add(item);
							}
							// Counts are cleared after each toggle so that the lock tallies are
							// recomputed on the next render.
							invalidateCounts();
						}
					}
				};
			}

			@Override
			protected Iterable<Element> fetchItems(Context2 context) {
				return getItemList();
			}

			@Override
			protected ListRenderer createLoader(Project project) {
				return new ListRenderer(getHost(), true) {

					@Override
					protected void renderItem(Context2 context, Step parent, Element item,
							ExportList list, Element summary, ValueField name, int index) {

						// Each row's checkbox reads and writes that element's membership in
						// selected directly.
						context.getBuilder().addCheckbox(parent, new BooleanHandler() {
							@Override
							public boolean getValue() {
								return selected.contains(item);
							}

							@Override
							public void setValue(boolean val) {
								if (val) {
									selected.add(item);
								} else {
									selected.remove(item);
								}
								invalidateCounts();

							}
						});

					}
				};
			}

			@Override
			protected Text getFooter(Context2 context) {
				return ModifyLabel.INSTANCE;
			}

			@Override
			public IconCode computeState() {
				return Icon2.FILTER;
			}

			@Override
			protected Text computeCommand() {
				return Phrases.countOfIterable(selected, app.layout.filter.AbstractItemNode.defaultStyle);
			}

		};

		context.getBuilder().addView(screen);

		// With nothing selected, only the empty note is shown, and no re-mark, edit or lock steps
		// are added.
		if (selected.isEmpty()) {
			context.getBuilder().addEmptyNote(Phrases.zeroCount(app.layout.filter.AbstractItemNode.defaultStyle));
			return;
		}

		context.getBuilder().endSection();

		// Re-marking is offered only when some selected element is unlocked and the host is
		// available.
		if (otherCount > 0 && getHost().isAvailable()) {

			// add mark type nodes
			context.getBuilder().addGroup(new WrappedStep(this) {
				@Override
				protected void renderBody(Context2 context) {

					// the mark shared by all unlocked items, or null if they differ
					EntityType lastCommonGroupMark = null;
					{
						EntityType last = null;
						boolean mixed = false;
						// Example: marks A, A, B set mixed, so no type is blanked, while marks A,
						// A leave A as the common mark.
						for (Element item : getUnlockedItems(context)) {
							if (last == null)
								last =  item.getSettings();
							else if (last !=  item.getSettings()) {
								mixed = true;
								break;
							}
						}

						if (!mixed)
							lastCommonGroupMark = last;
					}
					// Every type is listed. The common mark gets a blank, because applying it
					// would change nothing, and each other type gets a re-mark action.
					for (final EntityType type : getHost().collectTypes(context)) {

						
						if (type == lastCommonGroupMark) {
							context.getBuilder().addBlank();
						} else {

							context.getBuilder().addAction(
									new SelectionAction(getParent(),
											getHost()) {

										@Override
										public void onFilterChecked(Context2 context,
												boolean set) {
											// Checking this action sets the filter builder's
											// entity type to this type.
											context.getBuilder().getFilterBuilder()
													.setEntityType(type);
										}

										@Override
										protected Iterable<Element> getItems(
												Context2 context) {
											return new FilteredIterable(
													getUnlockedItems(context)) {

												@Override
												protected boolean accept(
														Element item) {
													// Only unlocked items not already of that type are
													// re-marked.
													return item.getSettings() != type;
												}
											};
										}

										@Override
										protected void processItem(
												Context2 context,
												Element item) {
											item.attachListener(context, type);
										}

										@Override
										public Object getKey() {
											// Keying the action by type keeps each entity type's
											// action distinct.
											return type;
										}

										@Override
										protected Text computeCommand() {											
										return 	TourPartType.VARIETY.getSource().getText();
										}
									});
						}

						context.getBuilder().addEntityType(type);
					}

				}

				@Override
				protected Text computeCommand() {
					return TourPartType.VARIETY.getSource().getText();
				}

			});

			context.getBuilder().addTitle(TourPartType.VARIETY.getSource().getText());
			context.getBuilder().endSection();

		}

		// One ItemEdit group per editable field, with the field passed as both source and edited
		// node, followed by the field's summary.
		for (FormElement field : collectEditable(context)) {
			context.getBuilder().addGroup(new ItemEdit(this, this, getHost(), field, field));
			context.getBuilder()
					.addSummaryItem(field.getTextRenderer(context), PageScale.SUMMARY)
					.addContent(field);
		}
		context.getBuilder().endGroup();

		// Locks the unlocked selected elements. It is disabled when the session configuration is
		// disabled or when the counts show no unlocked element.
		context.getBuilder().addActionStep(
				new SelectionAction(this, getHost()) {

					@Override
					protected Iterable<Element> getItems(Context2 context) {
						return getUnlockedItems(context);
					}

					@Override
					protected LocalizedText getTarget() {
						return app.ui.labels.LabelLock.INSTANCE;
					}

					@Override
					public boolean isEnabled(Context2 context) {
						if (getEnvironment().getSession()
								.getConfiguration().isDisabled()) {
							return false;
						}

						// Relies on the counts computed earlier in this render.
						return otherCount > 0;
					}

					@Override
					protected void processItem(Context2 context,
							Element item) {
						app.layout.filter.AbstractItemNode.getSummary(item).lockEntity(context, item);
						invalidateCounts();
					}

					@Override
					public IconCode computeState() {
						return Icon2.LOCK;
					}

					@Override
					protected Text computeCommand() {
						return LabelLock.INSTANCE;
					}

				});

		context.getBuilder()
				.addActionStep(
						new SelectionAction(this, getHost()) {

							@Override
							protected Iterable<Element> getItems(Context2 context) {
								// Unlock is applied over the whole selection, not only the locked
								// elements; it is enabled only when at least one selected element
								// is locked.
								return getSelected();
							}

							@Override
							protected LocalizedText getTarget() {
								return app.ui.labels.UnlockText.INSTANCE;
							}

							@Override
							public boolean isEnabled(Context2 context) {

								if (getEnvironment().getSession()
										.getConfiguration().isDisabled()) {
									return false;
								}

								return matchCount > 0;
							}

							@Override
							protected void processItem(Context2 context,
									Element item) {
								app.layout.filter.AbstractItemNode.getSummary(item).unlockEntity(context, item);
								invalidateCounts();
							}

							@Override
							public IconCode computeState() {
								return Icon2.UNLOCK;
							}

							@Override
							protected Text computeCommand() {
								return UnlockText.INSTANCE;
							}

						});

	}

	protected Project getHost() {
		return host;
	}

	/**
	 * Builds the fields offered for bulk editing. For each mark that matches the item list, it
	 * keeps fields that are editable and either primitive or backed by a visible summary field, in
	 * the order of the mark's editor. A field shared by several marks appears once, at its first
	 * position.
	 */
	protected Iterable<FormElement> collectEditable(Context2 context) {

		List<FormElement> collect = new ArrayList<FormElement>();
		for (EntityType type : getItemList().matchingMarks(context)) {		
			Set<FormElement> availableSources = new HashSet<FormElement>();

				for (FormElement field : type.getMatchingEntities(context)) {
				if ((field.isEditable()) && ((field.asPrimitive() != null) || (field.summaryNameWeight() != null &&  !field.summaryNameWeight().isHidden()))) {
					availableSources.add(field);
				}
			}

			// Walking the editor's entries, not the set, fixes the display order.
			for (FormElement field : type.getEditor().getEditorFor(context)
					.getEntries()) {

				if (availableSources.contains(field) && !collect.contains(field))
					collect.add(field);
			}
		}

		return collect;
	}

	protected EntityManager getEnvironment() {
		return host.getManager();
	}

	protected Iterable<Element> getSelected() {
		return selected;
	}

	protected abstract ExportList getItemList();

	/**
	 * Selected elements for which isLocked is false in the given context.
	 */
	protected Iterable<Element> getUnlockedItems(final Context2 context) {
		return new FilteredIterable(selected) {

			@Override
			protected boolean accept(Element nt) {
				return !nt.isLocked(context);
			}
		};
	}

	/**
	 * A null node falls back to the unlocked items. Otherwise it returns the selected elements for
	 * which node.isClosedToChanges is false.
	 */
	protected Iterable<Element> getItemsExcluding(final Context2 context,
			final FormElement node) {

		if (node == null)
			return getUnlockedItems(context);

		return new FilteredIterable(selected) {

			@Override
			protected boolean accept(Element nt) {
				return !node.isClosedToChanges(context, nt);
			}
		};
	}

	/**
	 * Makes renderBody recount the locked and unlocked elements; the selection itself is kept.
	 */
	protected void invalidateCounts() {
		matchCount = null;
		otherCount = null;
	}

	/**
	 * The tool is offered only with a host, edit permission, at least two listed elements, at
	 * least one editable field and a non-empty source.
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		if (getHost() == null)
			return false;

		
		if (!app.commands.ProDecorators.isAllowed(context, app.commands.Action.EDIT_ENTITY)) {
			return false;
		}
		if (getItemList().size() <= 1) {
			return false;
		}

		if (CollectionUtils.isEmpty(collectEditable(context))) {
			return false;
		}

		if (getItemList().getSource().isEmptyFor(context, false))
			return false;

		return true;
	}

	@Override
	protected Text getFooter(Context2 context) {
		// Without a host there is no footer text.
		if (getHost() == null)
			return null;

		return getHost().getTemplate().getText();
	}

	@Override
	public IconCode computeState() {
		return Icon2.BRUSH;
	}

	@Override
	protected Text computeCommand() {
		return ModifyLabel.INSTANCE;
	}
}
