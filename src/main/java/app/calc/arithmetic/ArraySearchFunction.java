/*
 * Searches a list of numbers in one of two directions. With the flag off, the evaluated term is a
 * position and the item stored there is recorded. With the flag on, the position of the last item
 * not above the term is recorded. emitCases draws the term input, the mode toggle, one editable
 * row per item and an add row, and the row handlers rewrite the list in place. Nothing is recorded
 * for an empty list, a missing term or a term outside the searchable range.
 */
package app.calc.arithmetic;

import app.filter.core.AbstractNode;
import ui.layout.step.ChainStep;
import app.core.Context2;
import app.calc.number.DoubleNode;
import app.filter.core.EvalContext;
import app.fields.FieldDefinitions;
import app.text.phrase.HelpTips;
import app.core.Identifier;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.layout.handler.NullableNumberHandler;
import app.favorite.PageContext;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.diagnostic.Severity;
import ui.layout.step.Step;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.filter.core.TrackedStep;
import app.tree.ValueReader;
import app.tree.ValueWriter;

import app.ui.labels.AddLabel;
import app.ui.labels.RequiredText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ArraySearchFunction extends AbstractNode {

	public static final Text description = new LocalizedText("array search", "recherche dans tableau");

	public static final Identifier name = new Identifier("array_search");

	private final DoubleNode termArgument = new DoubleNode(getRange(), true);

	/**
	 * Positions in this list are the indexes the search uses, so the list is re-sorted after every
	 * edit.
	 */
	private final List<Double> items = new ArrayList<Double>();

	/**
	 * Stored as "mode". False reads the term as an index, and true searches for the term's index.
	 */
	private boolean ascending;

	public ArraySearchFunction(PageContext owner) {
		super(name, owner);
	}
	
	@Override
	protected final Text getHeaderKey() {
		return HelpTips.tipArrayIndex;
	}

	@Override
	public boolean isValid() {
		if (this.termArgument.isComplete()) {
			return !items.isEmpty();
		}
		return false;
	}

	/**
	 * A null gets here when a row or the add row is cleared, or when a stored item has no value,
	 * and this pass is what removes it.
	 */
	protected void removeNullsAndSort() {
		for (Iterator<Double> iterator = this.items.iterator(); iterator.hasNext(); ) {
			Double item = iterator.next();
			if (item == null) {
				iterator.remove();
			}
		}
		Collections.sort(items);
	}

	@Override
	public void emitChildren(Context2 context, QueryStep parent, int index, EvalContext iterationContext, boolean hidden) {
		context.getBuilder().addContent(description);
		this.termArgument.emitTo(context, parent, index + 1, iterationContext, hidden);
	}

	@Override
	protected void emitCases(Context2 context, Step progress, EvalContext iterationContext) {
		this.removeNullsAndSort();
		this.termArgument.addValue(context, progress, iterationContext, Labels.SEARCH);
		context.getBuilder().startBlock();
		// Each mode option is either marked as current or drawn as a button that switches the
		// flag.
		if (!ascending) {
			context.getBuilder().resetMarked();
		} else {
			context.getBuilder().addButtonNoText(new ChainStep(progress) {

				@Override
				protected void perform(Context2 context) {
					ascending = false;
				}

			});
		}
		context.getBuilder().addContent(new TextSequence(FieldDefinitions.value, Phrases.fromThe(FieldDefinitions.index)));
		if (ascending) {
			context.getBuilder().resetMarked();
		} else {
			context.getBuilder().addButtonNoText(new ChainStep(progress) {

				@Override
				protected void perform(Context2 context) {
					ascending = true;
				}

			});
		}
		context.getBuilder().addContent(new TextSequence(FieldDefinitions.index, Phrases.fromThe(FieldDefinitions.value)));
		for (int index = 0; index < items.size(); index++) {
			// The loop counter changes on each pass, so the row handler captures this fixed copy
			// instead.
			final int position = index;
			context.getBuilder().startAndAddText(new PatternText("$1 for $2 $3", "$1 pour $2 $3", FieldDefinitions.value, FieldDefinitions.index, new PlainText(index)));
			context.getBuilder().addTextBlock(new NullableNumberHandler(2) {
				
				@Override
				public Double getValue() {
					return items.get(position);
				}

				@Override
				public void setValue(Double value) {
					// Clearing a row removes that item once the list is re-sorted, and a new value
					// may move the item to another position.
					items.set(position, value);
					removeNullsAndSort();
				}

			});
		}
		context.getBuilder().startAndAddText(AddLabel.INSTANCE);
		if (items.isEmpty()) {
			context.getBuilder().addStatusNotice(Severity.ERROR, RequiredText.INSTANCE);
		}
		// The add row always shows empty. An entered value is appended and sorted in, and an empty
		// entry is dropped again by the sort.
		context.getBuilder().addTextBlock(new NullableNumberHandler(2) {
			
			@Override
			public Double getValue() {
				return null;
			}

			@Override
			public void setValue(Double value) {
				items.add(value);
				removeNullsAndSort();
			}

		});

	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext iterationContext) {
		PlanNode node = new PlanNode(description);
		this.termArgument.attach(context, node, iterationContext);
		return node;
	}

	@Override
	public void readFrom(ValueReader config) {
		super.readFrom(config);
		this.termArgument.readFrom(config.getChild("term"));
		for (ValueReader item : config.getChildren("item")) {
			this.items.add(item.getDouble("value"));
		}
		this.ascending = config.getFlag("mode");
	}

	@Override
	public void writeTo(ValueWriter config, boolean hidden) {
		super.writeTo(config, hidden);
		this.termArgument.writeTo(config.addChild("term"), hidden);
		// Sorting here drops nulls, which the loop below could not unbox into double.
		this.removeNullsAndSort();
		for (double item : items) {
			ValueWriter child = config.addChild("item");
			child.setDouble("value", item);
		}
		config.setBoolean("mode", ascending);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep tracker) {
		if (items.isEmpty()) {
			// short circuit
			return;
		}
		this.termArgument.resetAndApply(context, scope);
		Double term = this.termArgument.fetchValue();
		if (term == null) {
			// short circuit
			return;
		}
		Double index = null;
		int offset = 0;
		// The loops unbox each item, and this walk assumes the ascending order left by
		// removeNullsAndSort. It finds the last item not above the term. With items 10, 20, 30,
		// term 25 matches 20 ≤ 25 < 30 and gives 1, and term 20 also gives 1. Term 35 passes every
		// item and gives 2. Term 5 is below the first item and records nothing.
		if (this.ascending) {
			Double lastItem = null;
			for (double item : this.items) {
				if (lastItem == null && term < item) {
					return;
				}
				if (lastItem != null && lastItem <= term && term < item) {
					index = Double.valueOf(offset - 1);
					break;
				}
				lastItem = item;
				offset++;
			}
			if (index == null) {
				index = Double.valueOf(this.items.size() -1);
			}
		} else {
			// Index mode uses the whole-number part of the term, so term 1.7 picks the item at
			// position 1. A term at or past the list size picks the last item, and a negative term
			// records nothing.
			if (term < 0) {
				// short circuit
				return;
			}
			for (double item : this.items) {
				if (offset <= term && term < (offset + 1) ) {
					index = item;
					break;
				}
				offset++;
			}
			if (index == null) {
				index = this.items.get(this.items.size() - 1);
			}
		}
		try {
			tracker.recordDouble(context, index);
		} catch (Throwable ignored) {
			
		}
	}

	@Override
	public Text getOutputKey() {
		return description;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

}
