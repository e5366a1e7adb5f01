/*
 * Query node that passes when an enumeration field, reached through the node's pattern, holds a
 * particular item identified by a stored id. findSelection resolves the pattern to a
 * SelectionField only when its primitive definition matches this node's range bounds. The editor
 * lists that field's items for picking, and getExpectedType reports what is still missing. During
 * evaluation the pattern writes into a reusable ObjectNode, and its list of columns is searched
 * for the item id.
 */
package app.query.operators;

import app.calc.number.ObjectNode;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.filter.core.EvalContext;
import app.filter.core.GroupPattern;
import app.filter.core.ListingOptions;
import app.filter.core.PlanNode;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.grid.cell.AbstractPrimitiveView;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.EnumerationFieldType;
import app.enumeration.field.SelectionField;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class SameEnumerationOperator 
extends GroupPattern
{
	public final static Text sameEnumerationType = Phrases.equal(Phrases.combined(Phrases.current(AbstractItemNode.defaultStyle), EnumerationFieldType.SORT_KEY));
	
	private static final Text enumerationItemType = Phrases.negated(FormElement.withKey(EnumerationFieldType.SORT_KEY));
	private static final Text enumerationType = Phrases.negated(EnumerationFieldType.SORT_KEY);
	
	public final static Identifier sameEnumerationName = new Identifier("same_enumeration");

	/**
	 * Id of the chosen enumeration item; 0 means no item is chosen.
	 */
	private long itemId;
	/**
	 * Reusable sink the pattern writes into; it is cleared before every evaluation so values from
	 * another frame do not carry over.
	 */
	private final ObjectNode enumerationMatcher;
	
	public SameEnumerationOperator(PageContext owner)
	{
		super(sameEnumerationName, owner, new ListingOptions(ValueKind.PRIMITIVE, owner.getRoot().getBounds(), true, true));

		enumerationMatcher = new ObjectNode(this.getRange(), true);
	}
	
	@Override
	protected Text getHeaderKey()
	{
		return HelpTips.tipFieldHasCase;
	}
	

	@Override
	public Text getExpectedType()
	{
		// A requirement from the base class comes first. After that a missing selection field is
		// reported, then a missing item, in that order. Null means the node is fully specified.
		Text result = super.getExpectedType();

		if (result != null)
			return result;
		
		if (findSelection() == null)
			return enumerationItemType;
		
		if (itemId == 0)
			return enumerationType;
		
		return null;
	}
	
	@Override
	public boolean anyNeedsUpdate()
	{
		return false;
	}
	
	@Override
	public Text getOutputKey()
	{
		return sameEnumerationType;
	}
		
	@Override
	protected void emitBody(Context2 app, EvalContext path, boolean addSpace)
	{
		SelectionField selection = findSelection();
		// Nothing is drawn until both a selection field and a chosen item exist.
		if (selection == null)
			return;
		
		if (this.getItemId() == 0)
			return;
		
		app.getBuilder().addBlackTextNoBreak(getPattern());
		app.getBuilder().addStyledText(Labels.IS);
		app.getBuilder().addBlackTextNoBreak(selection.findVisibleItemById(itemId));
	}

	@Override
	public Text getFallbackKey()
	{
		SelectionField selection = findSelection();
		// Without a resolvable field the generic output key is used. Otherwise the fallback reads
		// as the pattern, then "=", then the item looked up by id.
		if (selection == null)
			return getOutputKey();
		
		return new TextSequence(getPattern(), new PlainText('='), selection.findItemById(this.getItemId()));
	}
	
	@Override
	protected void emitHeader(Context2 app, Step step, EvalContext path)
	{
		this.emitPattern(app, step, getPattern(),  path, path.entityAt(0),  true);
	}
		
	@Override
	protected void emitPrefix(Context2 context, Step step, EvalContext path)
	{
		// The base prefix is emitted first, and the item list follows only when the pattern
		// resolves to a selection field.
		super.emitPrefix(context, step, path);
		
		SelectionField selection = findSelection();
		if (selection == null)
			return;
		
		context.getBuilder().addSummaryPlus(EnumerationFieldType.SORT_KEY.toText());
		
		for (Column currentItem : selection.newItemsView(context).items())
		{
			// The currently chosen item is shown bold and marked; every other item becomes a
			// button that stores its id.
			if (currentItem.getId() == this.getItemId())
			{
				context.getBuilder().markAndAddBold(currentItem);
				continue;
			}

			context.getBuilder().addButtonWithText
			(
				new ChainStep(step)
				{
					@Override
					protected void perform(Context2 app)
					{
						setItemId(currentItem.getId());
					}
				},
				currentItem
			);
		}
	}

	
	@Override
	protected PlanNode createContext(Context2 app, EvalContext path)
	{
		PlanNode me = new PlanNode(getPattern());
		
		return me;
	}
	
	protected SelectionField findSelection()
	{
		// Each check returns null for a pattern that does not end in a usable selection: an empty
		// pattern, no form element, a hidden field, or a field of another primitive type. The cast
		// is reached only after the primitive definition equals this node's range bounds.
		if (this.getPattern().size() == 0)
			return null;
		
		FormElement element = this.getPattern().getFormElement();
		
		if (element == null)
			return null;
		
		AbstractPrimitiveView field = element.filterHidden();
		
		if (field == null)
			return null;
		
		if (field.getPrimitiveDefinition() != this.getRange().getBounds())
			return null;
		
		return (SelectionField)field;
	}

	@Override
	protected void addDescriptors(MenuNode menu)
	{
		addCommonFlags(menu);
		menu.addText(HelpTips.tipLogicalChoices);
	}
	
	protected long getItemId()
	{
		return itemId;
	}
	
	@Override
	public void readFrom(ValueReader reader)
	{
		super.readFrom(reader);
		
		// Because 0 is the unset id, a 0 read from item_id is what triggers the fallback below.
		this.itemId = reader.getLongValue("item_id");
		
		if (this.itemId == 0)
		{
			// fall back to the "id" key
			this.itemId = reader.getLongValue("id");
		}
	}
	
	public void setItemId(long value)
	{
		itemId = value;
	}
	
	@Override
	public void writeTo(ValueWriter writer, boolean update)
	{
		super.writeTo(writer, update);
		
		// Only item_id is written; the id key is used only by the fallback in readFrom.
		writer.setLong("item_id", this.itemId);
	}
	
	public void applyCondition(Context2 app, ScopeFrame event, TrackedStep current)
	{
		enumerationMatcher.clear();
		getPattern().process(app, event, enumerationMatcher);

		ColumnList values = enumerationMatcher.fetchValue();
		// No values records false rather than leaving the result unset, so this node always
		// records an outcome.
		if (values == null)
		{
			current.recordBoolean(app, false);
			return;
		}
		
		// For example, values with ids 3 and 5 and an itemId of 5 pass this check and record true,
		// while an itemId of 4 records false.
		if (!values.containsId(getItemId()))
		{
			current.recordBoolean(app, false);
			return;
		}
		
		current.recordBoolean(app, true);
	}

}
