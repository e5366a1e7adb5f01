/*
 * Query node that tests whether the root entity of the scope frame, or the values of a chosen
 * field on it, is the same entity as one picked from the evaluation path. It can also follow a
 * recursive field through a DependencyCollector. The editor in emitCases offers three choices in
 * order: the linking field, the path position stored as index, and the recursive field. The field
 * choice narrows which positions are offered. An index of 0 means no position is chosen, which
 * makes the node invalid, and choosing a field resets it to 0.
 */
package app.query.operators;

import app.core.Context2;
import app.core.Identifier;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.DependencyCollector;
import app.layout.filter.Element;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.NoLabel;
import app.ui.labels.RequiredText;
import app.ui.labels.SearchLabel;
import app.ui.menu.MenuNode;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class SameEntityOperator 
extends AbstractNode
{
	public final static Text sameEntityType = Phrases.equal(Phrases.current(AbstractItemNode.defaultStyle));
	public final static Identifier sameEntityName = new Identifier("same_entity");
	
	/**
	 * Position in the evaluation path of the entity to compare against. 0 means unset, since
	 * position 0 is the root being tested and only positions from 1 up are offered.
	 */
	private int index;
	/**
	 * Optional field on the root whose values are compared; when it is null the root itself is
	 * compared.
	 */
	private ValueField field;
	/**
	 * Optional field followed through entitySet so that indirect matches are accepted; null turns
	 * this off.
	 */
	private ValueField recursive;
	private final DependencyCollector entitySet;
	
	public SameEntityOperator(PageContext owner)
	{
		super(sameEntityName, owner);
		
		entitySet = new DependencyCollector();
	}

	@Override
	protected Text getHeaderKey()
	{
		return HelpTips.tipSameForm;
	}
	
	@Override
	public Text getOutputKey()
	{
		return sameEntityType;
	}

	@Override
	public boolean isValid()
	{
		if (index == 0)
			return false;
		
		// Without a field the root itself is compared, so only a chosen index is required. A field
		// removed from its form makes the node invalid.
		if (field == null)
			return true;
		
		return !field.isRemovedFromForm();
	}
		
	protected boolean reachesRecursive(Context2 app, Element value, Element entity)
	{
		if (recursive == null)
			return false;

		// Asks the collector whether entity can be reached from value alone by following the
		// recursive field.
		return entitySet.reaches(app, recursive, Collections.singleton(value), entity);
	}
	
	public void setIndex(int value)
	{
		this.index = value;
	}
	
	public void setRecursive(ValueField value)
	{
		this.recursive = value;
	}
	
	public void setField(ValueField value)
	{
		this.field = value;
	}
	
	@Override
	public void emitChildren(Context2 app, 
		QueryStep queryStep, int index, EvalContext path, boolean addSpace)
	{
		app.getBuilder().addContent(Labels.SAME);
		app.getBuilder().addBlackTextNoBreak(path.entityAt(this.index));
	}
	
	@Override
	public boolean anyNeedsUpdate()
	{
		return false;
	}

	
	@Override
	protected void emitCases(Context2 context, Step step, EvalContext entityPath)
	{
    	Project fieldOwnerTree = entityPath.entityAt(0);
    	// Entities at positions 1 and up are the only ones a linking field may point to; position
    	// 0 is the form whose fields are listed.
    	Set<Project> possibleLinks = new HashSet<>();
    	for (int i = 1; i < entityPath.depth(); i++)
    		possibleLinks.add(entityPath.entityAt(i));
		
    	context.getBuilder().addSummaryPlus(Phrases.tested(AbstractItemNode.defaultStyle).getForms());

		if (field == null)
			context.getBuilder().resetMarked();
		else
			context.getBuilder().addButtonNoText
			(
				new ChainStep(step)
				{
					@Override
					protected void perform(Context2 app)
					{
						field = null;
						index = 0;
					}
				}
			);
		
		context.getBuilder().addText(Phrases.current(AbstractItemNode.defaultStyle).toText());
		
		for (FormElement formItem : fieldOwnerTree.getFormElements(context))
		{
			ValueField possibleField = formItem.summaryNameWeight();
			if (possibleField == null)
				continue;
	    	
	    	// Fields owned by the path's source are not offered, and neither are fields whose
	    	// context is not one of the outer path entities.
	    	if (possibleField.getOwner2() == entityPath.getSource())
	    		continue;
	    	
	    	if (!possibleLinks.contains(possibleField.getContext()))
	    		continue;
	    	
    		if (field == possibleField)
				context.getBuilder().resetMarked();
			else
				context.getBuilder().addButtonNoText
				(
					new ChainStep(step)
					{
						@Override
						protected void perform(Context2 app)
						{
							field = possibleField;
							index = 0;
						}
					}
				);
    	
			context.getBuilder().addContent(possibleField);
		}
		
		// Only path positions holding this scope are offered below: the chosen field's context, or
		// the root form when no field is chosen.
		Project firstScope = (field != null) ? field.getContext() : fieldOwnerTree;
		
		context.getBuilder().addSummaryPlus(Phrases.to(AbstractItemNode.defaultStyle, SearchLabel.INSTANCE));

		// An unset index is flagged as a required choice.
		if (index == 0)
			context.getBuilder().addStatusNotice(Severity.ERROR, RequiredText.INSTANCE);
		
    	boolean firstFound = false;
    	for (int i = 1; i < entityPath.depth(); i++)
    	{
    		Project item = entityPath.entityAt(i);
    		
    		if (item != firstScope)
    			continue;
    		
			if (i == getIndex())
			{
				context.getBuilder().markAndAddBold(entityPath.typeAt(i));
			}
			else
			{
				// Copying i into a local gives the anonymous step an effectively final value to
				// capture. The local hides the index field inside the step, which therefore stores
				// it through setIndex.
				int index = i;
				context.getBuilder().addButtonWithText
				(
					new ChainStep(step)
					{
						@Override
						protected void perform(Context2 app)
						{
							setIndex(index);
						}
					}, 
					entityPath.typeAt(i)
				);
			}
			
			firstFound = true;
		} 
		
		// When no path position matches the scope, a zero-count notice is shown in place of the
		// choices.
		if (!firstFound) 
			context.getBuilder().resetStateNoFlag().addText(Phrases.zeroCount(AbstractItemNode.defaultStyle));
						
		context.getBuilder().addSummaryPlus(new TextSequence(DependencyCollector.RECURSION_MESSAGE)); 

		boolean foundRecursive = false;
		for (FormElement item : firstScope.getFormElements(context))
		{
			ValueField possibleField = item.summaryNameWeight();
			if (possibleField == null)
				continue;
	    	
	    	if (!possibleField.sharesContext())
	    		continue;
	    	
	    	// The option that clears recursion is added once, before the first eligible field, so
	    	// it appears only if some field shares context.
	    	if (!foundRecursive)
	    	{
	    		if (recursive == null)
	    			context.getBuilder().resetMarked();
	    		else
	    			context.getBuilder().addButtonNoText
	    			(
						new ChainStep(step)
						{
							@Override
							protected void perform(Context2 app)
							{
								recursive = null;
							}
						}
					);
    			
    			context.getBuilder().addText(NoLabel.INSTANCE);
    			foundRecursive = true;
	    	}
	
    		if (recursive == possibleField)
				context.getBuilder().resetMarked();
			else
				context.getBuilder().addButtonNoText
				(
					new ChainStep(step)
					{
						@Override
						protected void perform(Context2 app)
						{
							recursive = possibleField;
						}
					}
				);
    	
			context.getBuilder().addContent(possibleField);
		}
	}


	
	protected PlanNode createContext(Context2 app, EvalContext path)
	{
		return new PlanNode(sameEntityType);
	}
	
	@Override
	protected void addDescriptors(MenuNode menu)
	{
		menu.addText(HelpTips.tipTestLinkedForms);
	}
	
	public void readFrom(ValueReader reader)
	{
		super.readFrom(reader);
		
		this.index = reader.getInt("index");
		
		ValueReader fieldRef = reader.getChild("field");
		if (fieldRef != null)
			this.field = (ValueField)fieldRef.getId();

		ValueReader recursiveRef = reader.getChild("recursive");
		if (recursiveRef != null)
			this.recursive = (ValueField)recursiveRef.getId();
	}
	
	@Override
	public void writeTo(ValueWriter writer, boolean update)
	{
		super.writeTo(writer, update);
		
		writer.setInteger("index", this.index);
		
		// On update, fields removed from their form are left out of storage; when update is false
		// they are written regardless.
		if (field != null && (!update || field.isRemovedFromForm() == false))
			writer.addChild("field").setIdObject(this.field);

		if (recursive != null && (!update || recursive.isRemovedFromForm() == false))
			writer.addChild("recursive").setIdObject(this.recursive);
	}
	
	protected int getIndex()
	{
		return index;
	}
		
	public void applyCondition(Context2 app, ScopeFrame event, TrackedStep current)
	{
		// The comparison target is the entity at the chosen index, and its id is what candidates
		// are matched against.
		Element value = event.getEntityAt(index);
		long id = value.getId();
		
		if (this.field != null)
		{
			// Each value of the field on the root can match directly by id or indirectly through
			// the recursive field. The first hit records true, and if none hits, false is
			// recorded.
			for (Element selection : this.field.getValueSubset(app, event.getEntityAt(0)))
			{
				if (selection.getId() == id)
				{
					current.recordBoolean(app, true);
					return;
				}
				
				if (reachesRecursive(app, selection, value))
				{
					current.recordBoolean(app, true);
					return;
				}
			}
			
			current.recordBoolean(app, false);
			return;
		}
		
		// Without a field the root entity itself is compared, then tried through recursion. For
		// example, a root with id 7 and an index entity with id 7 record true without consulting
		// recursion.
		Element item = event.getEntityAt(0); 
		boolean result = (item.getId() == id);
		if (!result && reachesRecursive(app, item, value))
			result = true;
		
		current.recordBoolean(app, result);
	}
}
