/*
 * Sets up the stored user and group entity types behind accounts and hands out users from them.
 * init() looks up each type and each of its fields by key in the exporter's registry. It creates
 * and owns to its type any that are missing, then applies the editing rules on every run. The
 * other methods read the userNode and groupNode fields that init() fills, so init() must run
 * first. getAll and listGroups wrap copied pages in Account and AccountEntry objects. initEntry
 * builds a hidden first account, owner of both forms, only when getAll finds no user.
 */
package app.account;

import app.backup.transfer.AbstractExporter;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Context2;
import app.core.FallbackUserProxy;
import app.core.Identifier;
import app.core.Language;
import app.core.Permission;
import app.editor.entity.EntityAction;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.favorite.FavoriteChoice;
import app.favorite.FormElement;
import app.favorite.LastModifiedPage;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.form.field.TextItem;
import app.form.option.ViolationAction;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.layout.filter.VisibleNodeFilter;
import app.locale.account.Group;
import app.locale.account.User;
import app.locale.account.UserDefaults;
import app.locale.account.UserProvider;
import app.model.tree.UserHandle;
import node.NodeHandler;
import app.rule.ItemMatchRule;
import app.rule.SingleItemRule;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text2.CollectionUtils;
import ui.layout.step.Step;
import app.ui.translation.TranslationEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Each non-final field below stays null until init() runs; it then holds the stored object found
 * under its key, or the one init() created.
 */
public final class AccountModule implements UserProvider
{
	/**
	 * Used both as the user type's key and as the id of the group form's membership field, so one
	 * constant names two things.
	 */
	private static final Identifier USER_KEY = new Identifier( "user" );

	public static final Identifier GROUP_KEY = new Identifier( "group" );

	AbstractPrimitiveView<Language> localization;

	TextItem login;

	ValueField membership;

	NodeHandler groupAccessPolicy;

	TranslationEditor name;

	private TextItem lastName;

	private TextItem firstName;

	EntityType userNode;

	private EntityType groupNode;

	public SelectionField setAccessRights;

	public NodeHandler userAccessPolicy;

	private LastModifiedPage history;

	TextItem passwordHint;

	CalendarRecurrenceField userCreation;

	private CalendarRecurrenceField groupCreation;

	/**
	 * The one SystemUser instance, returned by getCurrent() and by getById(-1).
	 */
	private final User noneEntry;

	TextItem password;

	/**
	 * Supplies element creation, page copies and, through getRegistry(), the EntityManager behind
	 * getSettings().
	 */
	private final AbstractExporter context;

	/**
	 * Label set on the group serial field only when init() has to create that field.
	 */
	public static final Noun SERIAL_LABEL = new Noun( "serial", "numéro de série", Noun.Gender.MASCULINE );

	TextItem serial;

	public AccountModule( AbstractExporter context )
	{
		this.context = context;
		this.noneEntry = new SystemUser();
	}//new

	//-----------------------------------------------------------------

	@Override public User getCurrent()
	{
		// Returns the same system user on every call, never a stored account.
		return noneEntry;
	}//getCurrent

	//-----------------------------------------------------------------

	@Override public User getById( long id )
	{
		// -1 is the id reserved for the system user; any other id becomes a new UserHandle on the
		// exporter context.
		if( id == -1 )
		{
			return noneEntry;
		}//end if

		return new UserHandle( getContext(), id );
	}//getById

	//-----------------------------------------------------------------

	public Account createEntry( Context2 context )
	{
		// Needs userNode from init(); the given context may be a proxy, as in initEntry, so
		// creation runs as that proxy's user.
		Element node = getContext().createElement( context, userNode );

		return new Account( node );
	}//createEntry

	//-----------------------------------------------------------------

	public void addActions( Context2 context, Step step )
	{
		// Each list is the one a binder page gives a project: its records, with Add.
		context.getBuilder().addOpenable( //
			getContext().wrapWithFilter( step, userNode.getEditor(), false ) ) //
				.addContent( UserDefaults.userType.toText() );

		// Same pattern as the user list above, for the group type, labelled with the group-names
		// text.
		context.getBuilder().addOpenable( //
			getContext().wrapWithFilter( step, groupNode.getEditor(), false ) ) //
				.addContent( UserDefaults.groupNames.toText() );
	}//addActions

	//-----------------------------------------------------------------

	public void initEntry( Context2 context )
	{
		// A non-empty result from getAll() ends the method; a null or empty list goes on to create
		// the account.
		if( !CollectionUtils.isNullOrEmpty( getAll() ) )
		{
			return;
		}//end if

		// Every step below runs through a proxy that puts getCurrent()'s system user in place of
		// the caller's user.
		Context2 interim = new FallbackUserProxy( context, this.getCurrent() );

		Account account = createEntry( interim );

		// The name comes from two phrases, capitalized and rendered in the caller's language, not
		// the proxy's.
		account.setName( interim, Phrases.combined( AbstractExporter.defaultType, FieldDefinitions.creator ).capitalize()
			.render( context.getLanguage() ) );

		account.setProfileData( interim, context.getLanguage() );

		// The account is marked hidden after its name and profile data are set.
		account.setHidden( interim, true );

		// The binder's creator owns the account forms' fields and types, as the plan builder's user
		// owns what it makes (RepairOperation gives the first user the same rights).
		for( EntityType type : new EntityType[] { userNode, groupNode } )
		{
			// Each form element of both types, then the type itself, gets the new account as
			// owner.
			for( FormElement field : type.getEditor().getFormElements() )
			{
				getSettings().getTier().assignOwner( interim, field, account );
			}

			getSettings().getTier().assignOwner( interim, type, account );
		}

		// Only the finished entry becomes the user of the caller's context, not of the proxy.
		context.setUser( account );
	}//initEntry

	//-----------------------------------------------------------------

	public AbstractExporter getContext()
	{
		return context;
	}//getContext

	//-----------------------------------------------------------------

	public List<Group> listGroups()
	{
		// Unlike getAll(), no visibility filter is applied here, so every copied group page
		// becomes an AccountEntry.
		List<Group> list = new ArrayList<>();

		for( Element next : getContext().copyElementPages( groupNode.getEditor() ) )
		{
			list.add( new AccountEntry( next ) );
		}//end for

		return list;
	}//listGroups

	//-----------------------------------------------------------------

	protected EntityManager getSettings()
	{
		// Every lookup and creation in init() goes through this registry.
		return context.getRegistry();
	}//getSettings

	//-----------------------------------------------------------------

	@Override public List<User> getAll()
	{
		List<User> list = new ArrayList<>();

		// Only pages that pass VisibleNodeFilter become Accounts.
		for( Element next : new VisibleNodeFilter( getContext().copyElementPages( userNode.getEditor() ) ) )
		{
			list.add( new Account( next ) );
		}//end for

		return list;
	}//getAll

	//-----------------------------------------------------------------

	public void init()
	{
		EntityManager settings = getSettings();

		// The type is first looked up as an attachment under USER_KEY; if none exists, an existing
		// project is found or a new one created, then converted, and USER_KEY is copied into its
		// settings.
		this.userNode = settings.getAttachment( USER_KEY, USER_KEY );

		if( userNode == null )
		{
			Project project = getSettings().findEntity( USER_KEY );

			if( project == null )
			{
				project = getSettings().createEntity( USER_KEY, UserDefaults.userType );
			}//end if

			this.userNode = project.asEntityType();

			userNode.getSettings().copyFrom( USER_KEY );
		}//end if

		// These three settings run on every init(), whether the type was found or just created.
		userNode.getEditor().setEnabled( true );
		userNode.getEditor().setActionRules( Project.ACTION_RULES );
		userNode.setActionListener( EntityType.EDIT_TYPE_LISTENER );

		// Each field below follows one pattern. It is looked up by id under USER_KEY and cast, and
		// if missing it is created with that same id copied into its key, a label and userNode as
		// owner. Settings after the if apply on every run.
		this.login = (TextItem)getSettings().getBinding( USER_KEY, new Identifier( "login" ) );

		if( login == null )
		{
			this.login = getSettings().getItems().createField();

			login.getKey().copyFrom( new Identifier( "login" ) );

			login.getFormatter().set( UserDefaults.loginLabel );

			login.setOwner( userNode );
		}//end if

		// Login gets the WARN list-editor policy and an edit-content rule, but, unlike password,
		// no setFormPolicy().
		login.setListEditorPolicy( ViolationAction.WARN );
		login.setKeyMap( new SingleItemRule( FavoriteChoice.EDIT_CONTENT ) );

		this.password = (TextItem)getSettings().getBinding( USER_KEY, new Identifier( "password" ) );

		if( password == null )
		{
			password = getSettings().getItems().createField();

			password.getKey().copyFrom( new Identifier( "password" ) );

			password.getFormatter().set( UserDefaults.passwordLabel );

			password.setOwner( userNode );
		}//end if

		password.setListEditorPolicy( ViolationAction.WARN );
		password.setKeyMap( new SingleItemRule( FavoriteChoice.EDIT_CONTENT ) );
		// setFormPolicy() is applied to password, passwordHint and localization, not to login.
		password.setFormPolicy();

		this.passwordHint = (TextItem)getSettings().getBinding( USER_KEY, new Identifier( "password_hint" ) );

		if( passwordHint == null )
		{
			this.passwordHint = getSettings().getItems().createField();

			passwordHint.getKey().copyFrom( new Identifier( "password_hint" ) );

			passwordHint.getFormatter().set( FieldDefinitions.hint );

			passwordHint.setOwner( userNode );
		}//end if

		passwordHint.setKeyMap( new SingleItemRule( FavoriteChoice.EDIT_CONTENT ) );
		passwordHint.setFormPolicy();

		this.localization = //
				(AbstractPrimitiveView<Language>)getSettings().getBinding( USER_KEY, new Identifier( "localization" ) );

		if( localization == null )
		{
			// Built from the registry's localization type, not createField(), which is why the
			// lookup above casts to AbstractPrimitiveView<Language>.
			this.localization = getSettings().getLocalizationType().getOwnerPage();

			localization.getKey().copyFrom( new Identifier( "localization" ) );

			localization.getFormatter().set( FieldDefinitions.language );

			localization.setOwner( userNode );
		}//end if

		localization.setListEditorPolicy( ViolationAction.WARN );
		localization.setKeyMap( new SingleItemRule( FavoriteChoice.EDIT_CONTENT ) );
		localization.setFormPolicy();

		this.userCreation = //
				(CalendarRecurrenceField)getSettings().getBinding( USER_KEY, new Identifier( "creation" ) );

		if( userCreation == null )
		{
			// The creation-date field comes from getView(); below it is refreshed and given
			// view-only rights, not edit rights.
			this.userCreation = getSettings().getView().getOwnerPage();

			userCreation.getKey().copyFrom( new Identifier( "creation" ) );

			userCreation.getFormatter().set( UserDefaults.creationDate );

			userCreation.setOwner( userNode );
		}//end if

		userCreation.refresh();
		userCreation.setKeyMap( new SingleItemRule( FavoriteChoice.VIEW_CONTENT ) );
		userCreation.setAtCreation();

		this.lastName = (TextItem)getSettings().getBinding( USER_KEY, new Identifier( "last_name" ) );

		if( lastName == null )
		{
			lastName = getSettings().getItems().createField();

			lastName.getKey().copyFrom( new Identifier( "last_name" ) );

			lastName.getFormatter().set( UserDefaults.lastNameLabel );

			// Marked as summary only when created here; a stored field keeps whatever summary
			// setting it already has.
			lastName.setSummary();

			lastName.setOwner( userNode );
		}//end if

		lastName.setKeyMap( new SingleItemRule( FavoriteChoice.EDIT_CONTENT ) );

		this.firstName = (TextItem)getSettings().getBinding( USER_KEY, new Identifier( "first_name" ) );

		if( firstName == null )
		{
			firstName = getSettings().getItems().createField();

			firstName.getKey().copyFrom( new Identifier( "first_name" ) );

			firstName.getFormatter().set( UserDefaults.firstNameLabel );

			firstName.setOwner( userNode );
		}//end if

		firstName.setKeyMap( new SingleItemRule( FavoriteChoice.EDIT_CONTENT ) );

		this.setAccessRights = (SelectionField)getSettings().getBinding( USER_KEY, new Identifier( "set_access_rights" ) );

		if( setAccessRights == null )
		{
			// A new access-rights selection starts with one item whose default text is
			// "all"/"tous"; a stored one is left as it is.
			setAccessRights = getSettings().getBounds().getOwnerPage();

			setAccessRights.getKey().copyFrom( new Identifier( "set_access_rights" ) );

			setAccessRights.getFormatter().set( UserDefaults.shareableRights );

			setAccessRights.addNewItem().setDefault( new LocalizedText( "all", "tous" ) );

			setAccessRights.setOwner( userNode );
		}//end if

		// only administrators may change access rights
		setAccessRights
				.setKeyMap( new SingleItemRule( FavoriteChoice.EDIT_CONTENT )
				{
					// This rule adds permissions only when the context's user is an admin; for any
					// other user it adds nothing.
					@Override public void apply( Permission<FavoriteChoice> actions, Context2 context,
					Element element )
					{
						if( context.getUser().isAdmin() )
						{
							super.apply( actions, context, element );
						}//end if
					}//apply
				} );

		this.userAccessPolicy = (NodeHandler)getSettings().getBinding( USER_KEY, new Identifier( "access_policy" ) );

		if( userAccessPolicy == null )
		{
			// The access-policy field gets no key map, unlike the fields above.
			userAccessPolicy = getSettings().getNodeType().getOwnerPage();

			userAccessPolicy.getKey().copyFrom( new Identifier( "access_policy" ) );

			userAccessPolicy.getFormatter().set( UserDefaults.accessPolicyLabel );

			userAccessPolicy.setOwner( userNode );
		}//end if

		this.history = (LastModifiedPage)getSettings().getBinding( USER_KEY, new Identifier( "history" ) );

		if( history == null )
		{
			// History takes no key copy or label, only its owner.
			history = getSettings().getLastModifiedPage();

			history.setOwner( userNode );
		}//end if

		// The group type is resolved the same way as the user type, under GROUP_KEY.
		this.groupNode = getSettings().getAttachment( GROUP_KEY, GROUP_KEY );

		if( groupNode == null )
		{
			Project entity = getSettings().findEntity( GROUP_KEY );

			if( entity == null )
			{
				entity = getSettings().createEntity( GROUP_KEY, UserDefaults.groupNames );
			}//end if

			this.groupNode = entity.asEntityType();

			groupNode.getSettings().copyFrom( GROUP_KEY );
		}//end if

		groupNode.getEditor().setEnabled( true );
		groupNode.getEditor().setActionRules( Project.ACTION_RULES );
		groupNode.setActionListener( EntityType.EDIT_TYPE_LISTENER );

		// The group name uses ItemMatchRule rather than SingleItemRule, and gets its WARN policy
		// only when first created.
		this.name = (TranslationEditor)getSettings().getBinding( GROUP_KEY, new Identifier( "name" ) );

		if( name == null )
		{
			name = getSettings().getSource().getOwnerPage();

			name.getKey().copyFrom( new Identifier( "name" ) );

			name.getFormatter().set( FieldDefinitions.name );

			name.setListEditorPolicy( ViolationAction.WARN );

			name.setOwner( groupNode );
		}//end if

		name.setKeyMap( new ItemMatchRule( FavoriteChoice.EDIT_CONTENT ) );

		this.serial = (TextItem)getSettings().getBinding( GROUP_KEY, new Identifier( "serial" ) );

		if( serial == null )
		{
			// The serial field gets no key map after creation.
			serial = getSettings().getItems().createField();

			serial.getKey().copyFrom( new Identifier( "serial" ) );

			serial.getFormatter().set( SERIAL_LABEL );

			serial.setOwner( groupNode );
		}//end if

		// Stored under the group key with USER_KEY as its id: the group form's field linking to the
		// users, whose inverse in the user form lists a user's groups.
		this.membership = (ValueField)getSettings().getBinding( GROUP_KEY, USER_KEY );

		if( membership == null )
		{
			// A new membership field is created on the group editor and set up against the user
			// editor, so userNode must already be resolved above.
			membership = groupNode.getEditor().createValueField();

			membership.setup( userNode.getEditor() );

			membership.getKey().copyFrom( USER_KEY );

			membership.getFormatter().set( UserDefaults.userType );

			membership.setOwner( groupNode );
		}//end if

		// Summary and edit rule go on getOwner2() of the membership field, on every run.
		membership.getOwner2().setSummary();
		membership.getOwner2().setKeyMap( new SingleItemRule( FavoriteChoice.EDIT_CONTENT ) );

		this.groupCreation = //
				(CalendarRecurrenceField)getSettings().getBinding( GROUP_KEY, new Identifier( "creation" ) );

		if( groupCreation == null )
		{
			this.groupCreation = getSettings().getView().getOwnerPage();

			groupCreation.getKey().copyFrom( new Identifier( "creation" ) );

			groupCreation.getFormatter().set( UserDefaults.creationDate );

			groupCreation.setOwner( groupNode );
		}//end if

		groupCreation.refresh();
		// Group creation date uses ItemMatchRule with view-only rights, whereas the user one uses
		// SingleItemRule.
		groupCreation.setKeyMap( new ItemMatchRule( FavoriteChoice.VIEW_CONTENT ) );
		groupCreation.setAtCreation();

		// Same lookup-or-create pattern as the user access-policy field, owned by groupNode.
		this.groupAccessPolicy = (NodeHandler)getSettings().getBinding( GROUP_KEY, new Identifier( "access_policy" ) );

		if( groupAccessPolicy == null )
		{
			this.groupAccessPolicy = getSettings().getNodeType().getOwnerPage();

			groupAccessPolicy.getKey().copyFrom( new Identifier( "access_policy" ) );

			groupAccessPolicy.getFormatter().set( UserDefaults.accessPolicyLabel );

			groupAccessPolicy.setOwner( groupNode );
		}//end if
	}//init

}//AccountModule
