/*
 * Holds one validation rule for a project: a condition, a message text, a severity defaulting to
 * WARNING, and an entity state. apply() renders the edit page when EDIT_TYPE is granted.
 * renderMessages() renders the rule as IF condition THEN severity and quoted text. readFrom and
 * writeTo persist the four parts in one fixed order. Read-only status is cached until apply() or
 * reset().
 */
package app.typeedit;

import app.core.Context2;
import app.core.Identifier;
import app.core.Permission;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityStateProperty;
import app.entities.Refreshable;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.filter.core.EvalContext;
import app.layout.filter.Element;
import h.b.d.ordering.Hideable;
import app.rule.RuleBase;
import app.rule.RuleContext;
import h.b.d.selection.EnumSelector;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.QuotedText;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.bool.BooleanOperator;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;

public class TypeEditor
implements RuleContext<TypeEditAction>, Refreshable, Persister, Hideable
{
	/**
	 * Noun phrase used for this editor's labels, the permission text, the error message and the
	 * delete item.
	 */
	public static final AgreementSource DEFAULT_MESSAGE = Phrases.combinedSwap( FieldDefinitions.validation, FieldDefinitions.rule );

	private final Project group;

	/**
	 * Grants EDIT_TYPE for every context and element; whether the right holds is decided by the
	 * manager tier in canEdit.
	 */
	public static final RuleBase<TypeEditAction> EDIT_HANDLER = new RuleBase<>()
	{
		@Override public void apply( Permission<TypeEditAction> actions, Context2 context, Element element )
		{
			actions.add( TypeEditAction.EDIT_TYPE );
		}//apply
	};//EDIT_HANDLER

	//-----------------------------------------------------------------

	private final EntityStateProperty state;

	//-----------------------------------------------------------------

	private Boolean cachedEditable;

	/**
	 * Severity choice stored under the message_type key, defaulting to WARNING.
	 */
	private final EnumSelector<Severity> messages;

	//-----------------------------------------------------------------

	private final Permission<TypeEditAction> actions = new Permission<>( TypeEditAction.class );

	//-----------------------------------------------------------------

	private final LocalizedText items;

	//-----------------------------------------------------------------

	private final BooleanOperator fields;

	//-----------------------------------------------------------------

	public final static MenuNode READ_ONLY_TYPE = new MenuNode( DEFAULT_MESSAGE.getPluralForms() )
	{
		// A menu headed by the plural phrase that shows only the validation-rules tip.
		@Override protected void build()
		{
			addText( HelpTips.tipValidationRules );
		}//build
	};//READ_ONLY_TYPE

	//-----------------------------------------------------------------

	public TypeEditor( Project group )
	{
		this.group = group;
		this.state = new EntityStateProperty();
		// getContext() reads group, so group must be assigned on the line above before this
		// operator is built.
		this.fields = new BooleanOperator( getContext() );
		this.items = new LocalizedText();
		this.messages = new EnumSelector<>( Severity.class, new Identifier( "message_type" ), Severity.WARNING );
	}//new

	//-----------------------------------------------------------------

	@Override public RuleBase<TypeEditAction> getRule()
	{
		return EDIT_HANDLER;
	}//getRule

	//-----------------------------------------------------------------

	public void apply( Context2 context, Step step )
	{
		// Clearing the cache makes isReadOnly() recompute after any change made on this page.
		this.cachedEditable = null;

		// Without the right, only an error is added and none of the form is rendered.
		if( !canEdit( context, TypeEditAction.EDIT_TYPE, null ) )
		{
			context.getBuilder().addError( Phrases.noRightToModify( DEFAULT_MESSAGE ) );
			return;
		}//end if

		// Lets the page bring back an entry whose state was deleted.
		getState().restoreDeleted( context, step, getGroup() );

		final EvalContext settings = getSettingsHolder();

		getItems().applyTo( context, step, settings, DEFAULT_MESSAGE.getForms() );

		context.getBuilder().addSummaryPlus( FieldDefinitions.message );

		getSettings().addTranslationItems( //
			context, step, getContext().getSession().getConfiguration().getDefaults(), false );

		context.getBuilder().addSummaryPlus( Phrases.combined( //
			FieldDefinitions.message, FieldDefinitions.type ).capitalize() );

		// All filter arguments are null, so the selector offers its choices without narrowing.
		messages.populateChoices( context, step, null, null, null, null );

		// The delete bar's next step is the parent of the editing step.
		context.getBuilder().addBar( new DeleteEntryAction( step, step.getParent(), this ) );
	}//apply

	//-----------------------------------------------------------------

	public void renderMessages( Context2 context )
	{
		// An empty condition renders only IF and whatever the condition writes; THEN, severity and
		// text follow only when it is non-empty, and the quoted text only when it has content.
		context.getBuilder().addContent( Labels.IF );

		getItems().renderTo( context, getSettingsHolder() );

		if( !getItems().isEmpty() )
		{
			context.getBuilder().addStyledText( Labels.THEN );

			context.getBuilder().addBlackTextNoBreak( getMessages() );

			if( !getSettings().isEmpty() )
			{
				context.getBuilder().addBlackText( new QuotedText( getSettings() ) );
			}//end if
		}//end if
	}//renderMessages

	//-----------------------------------------------------------------

	public void reportDiagnostics( Context2 context, DiagnosticCollector collector )
	{
		getItems().reportTo( context, collector );
	}//reportDiagnostics

	//-----------------------------------------------------------------

	@Override public void reload( Context2 context )
	{
		// Reloading just renders the messages again.
		renderMessages( context );
	}//reload

	//-----------------------------------------------------------------

	public void reset()
	{
		this.cachedEditable = null;
	}//reset

	//-----------------------------------------------------------------

	protected Project getGroup()
	{
		return group;
	}//getGroup

	//-----------------------------------------------------------------

	public BooleanOperator getItems()
	{
		return fields;
	}//getItems

	//-----------------------------------------------------------------

	@Override
	public EntityStateProperty getState()
	{
		return state;
	}//getState

	//-----------------------------------------------------------------

	public EvalContext getSettingsHolder()
	{
		// A new EvalContext is built on each call from the condition and the project.
		return new EvalContext( getItems(), getGroup() );
	}//getSettingsHolder

	//-----------------------------------------------------------------

	public LocalizedText getSettings()
	{
		return items;
	}//getSettings

	//-----------------------------------------------------------------

	@Override public Permission<TypeEditAction> getPermission()
	{
		// Clears and returns the same shared instance, so a result held from an earlier call is
		// emptied by the next one.
		actions.clear();

		return actions;
	}//getPermission

	//-----------------------------------------------------------------

	@Override public void readFrom( ValueReader reader )
	{
		// Reads in the same order writeTo writes: state, condition, text, severity; both methods
		// must change together.
		reader.registerUnderId( this );

		state.loadFromStore( reader );
		fields.readFrom( reader );
		items.readFrom( reader );
		messages.loadFromStore( reader );
	}//readFrom

	//-----------------------------------------------------------------

	@Override public boolean isHidden2()
	{
		if( getState().isRemoved() )
		{
			return true;
		}//end if

		return false;
	}//isHidden2

	//-----------------------------------------------------------------

	@Override public void writeTo( ValueWriter writer, boolean full )
	{
		// The id is stored before the parts, matching registerUnderId at the start of readFrom.
		writer.storeIdOf( this );

		state.saveToStore( writer );
		fields.writeTo( writer, full );
		items.writeTo( writer, full );
		messages.saveToStore( writer );
	}//writeTo

	//-----------------------------------------------------------------

	public Severity getMessages()
	{
		return messages.getCurrentValue();
	}//getMessages

	//-----------------------------------------------------------------

	public EntityManager getContext()
	{
		return this.group.getManager();
	}//getContext

	//-----------------------------------------------------------------

	public boolean canEdit( Context2 context, TypeEditAction action, Element element )
	{
		// Delegates to the manager tier, which uses this object as the rule context.
		return getContext().getTier().contains( context, this, action, element );
	}//canEdit

	//-----------------------------------------------------------------

	public boolean isReadOnly()
	{
		// A read-only session wins and leaves the cache untouched.
		if( getContext().getSession().isReadOnly() )
		{
			return true;
		}//end if

		if( this.cachedEditable == null )
		{
			// cachedEditable stores the read-only result: true when the condition is empty or does
			// not allow editing; it stays until apply() or reset() clears it.
			this.cachedEditable = getItems().isEmpty() || !getItems().allowsEdit();
		}//end if

		return this.cachedEditable;
	}//isReadOnly

	//-----------------------------------------------------------------

}//TypeEditor
