/*
 * Splits a text field's values at a chosen separator into distinct keys, builds a new table with
 * one row per key, and replaces the field with a link to that table. Each key may also carry the
 * labels of views the user selects, joined by a marker character. Each row then stores the token
 * in a primary column and each label in a clone of its view. onBeforeResolve rebuilds the keys and
 * shows the choices: selectable views, the separator unless in single mode, and an example key.
 * selectTarget builds the table, fills rows, links pages to them and marks the selected views
 * deleted. In single mode each page links only its first matching key.
 */
package app.form.action;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.form.field.TextItem;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.ConvertText;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.ExampleText;
import app.fields.FieldDefinitions;
import app.entities.EntityState;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SplitFieldTool extends SelectStep {

	private AbstractPrimitiveView primaryTable;
	private ValueField resultTable;
	private Project rootRef;

	private final AbstractExporter source;
	private final Project root;
	private final TextItem spec;
	private final List<AbstractPrimitiveView> selected;
	/**
	 * Insertion order keeps keys in first-seen order. Each value stays null until selectTarget
	 * creates the key's row.
	 */
	private final Map<String, Element> valueMap;
	private char separator;
	/**
	 * Maps each selected view to its clone in the new table.
	 */
	private final Map<AbstractPrimitiveView, AbstractPrimitiveView> tables;
	private final boolean singleMode;

	protected SplitFieldTool(Step parent, AbstractExporter source, Project root, TextItem spec, boolean single) {
		super(parent);
		this.source = source;
		this.root = root;
		this.spec = spec;
		selected = new ArrayList<>();
		valueMap = new LinkedHashMap<>();
		separator = ',';
		tables = new HashMap<>();
		singleMode = single;
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		// Rebuilt on every resolve, since the separator and the selection both change the keys.
		valueMap.clear();
		for (var item : getSource().copyElementPages(getRoot())) {
			for (var value : splitValues(context, item)) {
				valueMap.put(value, null);
			}
		}
		context.getBuilder().addLine(Phrases.withPrefixed(FieldDefinitions.value).build());
		context.getBuilder().newList().addText(getSpec());
		var selectables = collectSelectable(context);
		for (var cell : selectables) {

			context.getBuilder().addBooleanOption(this, cell, new BooleanHandler() {

				@Override
				public boolean getValue() {
					return selected.contains(cell);
				}

				@Override
				public void setValue(boolean newValue) {
					if (newValue) {
						selected.add(cell);
					} else {
						selected.remove(cell);
					}
				}
			});
		}
		if (!isSingle()) {
			context.getBuilder().addLine(FieldDefinitions.separator);
			// The current separator is shown as a plain option, while each other one is a step
			// that sets it.
			for (var next : new char[] { ',', ';', '|', ' ', '\t' }) {
				var texted = Phrases.charToPhrase(next);
				if (next == separator) {
					context.getBuilder().addOption(texted);
				} else {
					context.getBuilder().addStep(new ChainStep(this) {

						@Override
						protected void perform(Context2 ctx) {
							separator = next;
						}
					}, texted);
				}
			}
		}
		// The first key is split at the marker to show the token followed by its labels.
		if (!valueMap.isEmpty()) {
			context.getBuilder().addSection(ExampleText.INSTANCE);
			context.getBuilder().newParagraph();
			for (var next : splitByMarker(valueMap.keySet().iterator().next())) {
				context.getBuilder().addLabel(next);
			}
		}

	}

	@Override
	protected void collectItems(Context2 context, CommandList commands) {
		// The spec and each selected view are removed and added again, one project is added, and
		// one row is added per distinct key.
		commands.addIfNonZero(DeleteLabel2.instance, selected.size() + 1, FormElement.NAME_KEY);
		commands.addIfNonZero(AddLabel.INSTANCE, selected.size() + 1, FormElement.NAME_KEY);
		commands.addIfNonZero(AddLabel.INSTANCE, 1, Project.defaultSource);
		commands.addIfNonZero(AddLabel.INSTANCE, valueMap.size(), AbstractItemNode.defaultStyle);
	}

	@Override
	protected boolean isConfirmed(Context2 context) {
		// Fewer than two distinct keys leave nothing worth splitting.
		return valueMap.size() > 1;
	}

	@Override
	protected Step selectTarget(Context2 context) {
		// Create caption table
		var plan = new PlanBuilder(context, getRoot().getManager()) {

			@Override
			protected void initialize() {
				rootRef = buildPlanFromName(getSpec().getFormatter().getFormatKey());
				// The primary column receives the first part of each key.
				primaryTable = getNameOperator().create();
				primaryTable.markSelected();
				for (var item : selected) {
					FormElement copied = cloneNode(item, false);
					var nextItem = copied.getView();
					nextItem.markSelected();
					tables.put(item, nextItem);
				}

				setPlan(getRoot());
				// Single mode uses the ignoring copy, and the other mode the single copy.
				if (isSingle()) {
					resultTable = copyNodeIgnore(rootRef);
				} else {
					resultTable = copyNodeSingle(rootRef);

				}
				if (!getSpec().isReadOnly()) {
					resultTable.setAllSummary().clear();
				}
				// The spec is replaced in the project by the result link.
				removeNode(getRoot(), getSpec(), resultTable);
			}
		};
		// The loops below need rootRef, primaryTable, tables and resultTable, which only
		// initialize sets.
		plan.reset();

		// Store values in caption table
		for (var next : valueMap.keySet()) {
			Element element = getSource().createElement(context, rootRef.getDefaultFilter());
			valueMap.put(next, element);
			int i = 0;
			// With one selected view, a key of token, marker and label creates one row with the
			// token in the primary column and the label in that view's clone. Trailing empty parts
			// are dropped by String.split, so their columns stay unset.
			for (var value : splitByMarker(next)) {

				if (i == 0) {
					primaryTable.setValueByText(context, element, value);
				} else {
					var item = selected.get(i - 1);
					var nextItem = tables.get(item);
					nextItem.setValueByText(context, element, value);
				}
				i++;
			}
		}

		// Populate caption table from reference table
		for (var element : getSource().copyElementPages(getRoot())) {
			for (var value : splitValues(context, element)) {
				// Keys missing from the map are skipped.
				var link = valueMap.get(value);
				if (link == null) {
					continue;
				}
				resultTable.addLink(context, element, link);
				// In single mode only the page's first key that has a row gets linked.
				if (isSingle()) {
					break;
				}
			}
		}

		// Mark selected fields in reference table as deleted
		if(!selected.isEmpty()) {
			var hidePlan = new PlanBuilder(context, getManager()) {
	
				@Override
				protected void initialize() {
					setPlan(getRoot());
					for (var element : selected) {
						element.getState().applyValue(getContext(), EntityState.DELETED);
					}
				}
			};
			hidePlan.reset();
		}
		return new EditAction(getParent().getParent(), getRoot(), true, true, resultTable);
	}

	protected AbstractExporter getSource() {
		return source;
	}

	/**
	 * With no selected views, "x,,y" and a comma give x and y, and the empty token is skipped.
	 * With one selected view labelled L, x becomes x, the marker, then L. Pattern.quote keeps
	 * separators such as the bar literal. Any error thrown during the split is swallowed, and the
	 * tokens gathered so far are returned.
	 */
	protected Iterable<String> splitValues(Context2 context, Element element) {
		String value = spec.getValue2(context, element);
		if (StringUtils.isNullOrEmpty(value)) {
			return Collections.emptyList();
		}
		var values = new ArrayList<String>();
		try {
			for (var token : value.split(Pattern.quote(String.valueOf(separator)))) {
				if (StringUtils.isNullOrEmpty(token)) {
					continue;
				}
				// Optional removal of surrounding quotes
				var withoutQuote = StringUtils.trimQuotes(token);
				if (StringUtils.isNullOrEmpty(withoutQuote)) {
					continue;
				}
				for (var item : selected) {
					// The marker is appended even when the label is empty, so every key has one
					// part per selected view before String.split trims.
					withoutQuote = withoutQuote + '\u241c';
					var label = item.getLabel(context, element);
					if (!StringUtils.isNullOrEmpty(label)) {
						withoutQuote += label;
					}
				}
				values.add(withoutQuote);
			}
		} catch (Throwable nextError) {
		}
		return values;
	}

	protected final EntityManager getManager() {
		return getSource().getRegistry();
	}

	protected Iterable<AbstractPrimitiveView> collectSelectable(Context2 context) {
		List<AbstractPrimitiveView> valueList = new ArrayList<>();
		// The spec itself, elements without a view and views that are not selectable are left out.
		for (FormElement element : getRoot().listElements(context)) {
			if (element == getSpec())
				continue;
			var item = element.getView();
			if (item == null || !item.isSelectable()) {
				continue;
			}
			valueList.add(item);
		}
		return valueList;
	}

	protected String[] splitByMarker(String next) {
		// The marker is not a regex metacharacter, so it splits literally.
		return next.split(String.valueOf('\u241c'));
	}

	protected Project getRoot() {
		return root;
	}

	protected TextItem getSpec() {
		return spec;
	}



	@Override
	public final IconCode getIcon() {
		return Icon2.WRENCH;
	}

	protected ValueField getResult() {
		return resultTable;
	}

	protected boolean isSingle() {
		return singleMode;
	}

	@Override
	protected final Text computeCommand() {
		return ConvertText.instance;
	}

}
