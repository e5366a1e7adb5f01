/*
 * Guides the user through building a statistics chart: choose an entity definition, a primary
 * series and optionally a secondary one, then hand a new StatisticsSpec to a chart step in
 * selectTarget. onBeforeResolve drives this on each pass, auto-picking the first usable definition
 * and first candidate, rendering the chosen series and setting the complete flag that isConfirmed
 * reports. collectCandidates gathers series from form elements and linked sub-entities, and
 * getCandidates keeps those with data in some row. Rows come from getRowSource, which subclasses
 * override, or else the definition's element pages.
 */
package app.chart.statistics;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.stats.spec.EntitySeries;
import app.stats.spec.Series;
import app.stats.spec.StatisticsSpec;
import app.stats.spec.VarietySeries;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.DataGroupLabel;
import app.ui.labels.EmptyLabel;
import app.ui.labels.StatisticsText;
import ui.layout.step.ChainStep;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class StatisticsNode extends SelectStep
{
    private final ReportModel context;
    /**
     * Cached getCandidates result for the node's own definition; it is filled once and never
     * reset, even by setDefinition.
     */
    protected List<Series> candidates;
    protected Project definition;

    /* Primary series. */
    protected Series selected;

    /* Secondary series. */
    protected Series fallback;
    /* Candidates are presented. */
    protected boolean multiple;
    /* Redirect to spec. */
    private boolean complete;

    protected StatisticsNode( Step parent, ReportModel c, Project definition )
    {
	super( parent );
	this.context = c;
	this.definition = definition;

    }

    /**
     * Blocks until a definition and a primary series are chosen; the secondary is never required
     * here.
     */
    @Override
    protected boolean isBlocking()
    {
	if( getDefinition() == null )
	    return true;
	if( getSelected() == null )
	    return true;
	return false;
    }

    /**
     * Appends series found at this level and in linked sub-entities. path holds the links followed
     * so far and is restored by push and pop around each recursion. From an empty path, recursion
     * reaches sizes 1 and 2; at size 2 series are still collected but no further link is followed.
     */
    protected void collectCandidates( final Context2 context, final Project definition, final Stack<ValueField> path, final List<Series> sources )
    {
	Stack<ValueField> current;
	// Series get a snapshot because path keeps changing; all series from one call share the same
	// copy, which the grouping by path identity in onBeforeResolve relies on. At the top level the
	// path is null.
	if( !path.isEmpty() ) {
	    current = new Stack<ValueField>();
	    current.addAll( path );
	} else {
	    current = null;
	}

	/* Field providing data on this level. */
	for( final FormElement statType : definition.getFormElements( context ) ) {
	    final AbstractPrimitiveView field = statType.getPrimitiveView();
	    if( field != null ) {
		final Series cellEditor = field.createSeries( current );
		if( cellEditor != null )
		    sources.add( cellEditor );
	    }

	    final ValueField header = statType.getValueField();
	    if( header != null && header.isStatisticsSource() )
		sources.add( new EntitySeries( current, header ) );
	}

	/* Sub entity series. */
	if( path.size() >= 2 )
	    /* Stop going deep. */
	    return;

	for( final FormElement statType : definition.getFormElements( context ) ) {
	    final ValueField header = statType.getValueField();
	    if( header == null || !header.isStatisticsSource() )
		continue;
	    /* Recursion guard. */
	    boolean recursive = false;
	    // Skips a link already on the path, or whose inverse is, so a relation and its back
	    // reference cannot loop.
	    for( final ValueField p : path )
		if( p == header || p == header.getInverse() ) {
		    recursive = true;
		    break;
		}
	    if( recursive )
		continue;
	    path.push( header );
	    collectCandidates( context, header.getContext(), path, sources );
	    path.pop();
	}
    }

    @Override
    protected IconCode computeState()
    {
	return Icon2.STATISTICS;
    }

    @Override
    protected Text computeCommand()
    {
	return StatisticsText.INSTANCE;
    }

    /* Supplied by subclasses. */
    protected Iterable<Element> getRowSource()
    {
	// throw null raises a NullPointerException, so getRows needs an override here; the nodes
	// StatisticsSection creates provide one.
	throw null;
    }

    /**
     * Keeps candidates with a non-empty value in some row, ordered by the first row showing data:
     * with A, B, C, where row 1 has data only for B and row 2 for A and C, the result is B, A, C.
     * Only the own definition is cached and read through getRows; others use their element pages.
     */
    protected Iterable<Series> getCandidates( final Context2 context, final Project cons )
    {
	if( cons == this.getDefinition() && this.candidates != null )
	    return this.candidates;
	final List<Series> candidates = new ArrayList<Series>();
	if( cons.hasVarieties() )
	    candidates.add( new VarietySeries( cons ) );
	collectCandidates( context, cons, new Stack<ValueField>(), candidates );
	final List<Series> result = new ArrayList<Series>();
	for( final Element row : cons == this.getDefinition() ? getRows()
		: getContext()
			.getElementPages(
				cons ) ) {
	    if( candidates.isEmpty() )
		/* All have records. */
		break;
	    /* Remove from candidates if data exists in row. */
	    for( final Iterator<Series> iterator = candidates.iterator(); iterator
		    .hasNext(); ) {
		final Series candidate = iterator.next();
		if( !CollectionUtils.isEmpty( candidate.getValues( context,
			row ) ) ) {
		    result.add( candidate );
		    iterator.remove();
		}
	    }
	}
	if( this.candidates == null && cons == this.getDefinition() ) {
	    this.candidates = result;
	}
	return result;
    }

    protected ReportModel getContext()
    {
	return this.context;
    }

    protected Project getDefinition()
    {
	return this.definition;
    }

    protected Iterable<Element> getRows()
    {
	final Iterable<Element> records = getRowSource();
	if( records != null )
	    return records;
	return getContext().getElementPages( getDefinition() );
    }

    /**
     * Without a definition, enabled if the entity view has any definition; with one, only if some
     * candidate has data.
     */
    @Override
    public boolean isEnabled( final Context2 context )
    {
	if( this.definition == null ) {
	    if( CollectionUtils.isEmpty( EntityManager.getDefinitions( this.getKeySet() ) ) )
		return false;
	} else if( CollectionUtils.isEmpty( getCandidates( context, this.definition ) ) )
	    /* There are no supported entries. */
	    return false;
	return true;
    }

    protected Series getSelected()
    {
	return this.selected;
    }

    protected EntityView getKeySet()
    {
	return this.context.getEntityView();
    }

    /**
     * Each stage still needing input renders its choices and returns early, so later stages and
     * the complete flag run only once definition and primary are set.
     */
    @Override
    protected void onBeforeResolve( final Context2 context )
    {
	/* Select definition. */
	if( this.definition == null )
	    this.definition = CollectionUtils.first( getUsableDefinitions( context ) );

	/* Select primary series. */
	if( this.getDefinition() != null && this.getSelected() == null )
	    setSelected( CollectionUtils.first( getCandidates( context, this.definition ) ) );

	final Text title = StatisticsSpec.buildFilter( this.getDefinition(),
		this.getSelected(), this.getFallback() );
	if( title != null )
	    context.getPage().getHeader().append(
		    title );

	if( this.getDefinition() == null ) {
	    /* No definition selected. */
	    boolean detected = false;
	    for( final Project cons : getUsableDefinitions( context ) ) {
		context.getPage().addLink( new ChainStep( this ) {

		    @Override
		    protected void perform( final Context2 context )
		    {
			StatisticsNode.this.setDefinition( cons );
		    }
		}, cons.getTitle() );
		detected = true;
	    }
	    if( !detected )
		context.getPage().addNote(
			Phrases.zeroCount( Phrases.available(
				Project.LABEL ) ) );
	    return;
	}

	if( this.getSelected() == null ) {
	    context.getPage().getHeader().append(
		    this.getDefinition() );
	    context.getPage().addHeading(
		    DataGroupLabel.INSTANCE );
	    /* Select primary series. */
	    boolean loaded = false;
	    Iterable<ValueField> ref = null;
	    for( final Series candidate : getCandidates( context, this.getDefinition() ) ) {
		// Paths are compared by identity, so a subheading starts whenever the path object changes
		// between consecutive candidates.
		if( candidate.getPath() != null )
		    if( candidate.getPath() != ref ) {
			context.getPage().addSubheading(
				ValueField.describePath( candidate.getPath() ) );
			ref = candidate.getPath();
		    }
		context.getPage().addStep( new ChainStep( this ) {

		    @Override
		    protected void perform( final Context2 context )
		    {
			StatisticsNode.this.setSelected( candidate );
		    }
		} );
		candidate.applyAxis(
			context );
		loaded = true;
	    }
	    if( !loaded )
		context.getPage().addNote(
			EmptyLabel.INSTANCE );
	    return;
	}

	getSelected().render( context, this );

	if( !getSelected().isValid() ) {
	    this.complete = false;
	    return;
	}

	// Secondary choice needs at least two candidates: first an add action sets multiple, then
	// later passes list the other candidates, marking the current fallback instead of linking it.
	if( CollectionUtils.size( getCandidates( context, this.getDefinition() ) ) > 1 )
	    if( !this.multiple ) {
		context.getPage().addAction(
			new ChainStep( this ) {

			    @Override
			    protected void perform( final Context2 context )
			    {
				StatisticsNode.this.multiple = true;
			    }

			    @Override
			    public IconCode computeState()
			    {
				return Icon2.ADD;
			    }
			} );
	    } else {
		/* Select secondary. */
		context.getPage().addHeading(
			DataGroupLabel.INSTANCE );
		Iterable<ValueField> ref = null;
		for( final Series candidate : getCandidates( context, this.getDefinition() ) ) {
		    if( candidate == this.getSelected() )
			continue;
		    if( candidate.getPath() != null )
			if( candidate.getPath() != ref ) {
			    context.getPage().addSubheading(
				    ValueField.describePath(
					    candidate.getPath() ) );
			    ref = candidate.getPath();
			}
		    if( this.getFallback() == candidate )
			context.getPage().addCurrent();
		    else
			context.getPage().addStep( new ChainStep( this ) {

			    @Override
			    protected void perform( final Context2 context )
			    {
				StatisticsNode.this.setFallback( candidate );
			    }
			} );
		    candidate.applyAxis(
			    context );
		}
		context.getPage().endList();
	    }

	// Without a secondary the node is complete; otherwise completeness follows the secondary's
	// validity after it renders.
	if( this.getFallback() == null ) {
	    this.complete = true;
	    return;
	}

	getFallback().render( context, this );

	this.complete = getFallback().isValid();
    }

    protected Series getFallback()
    {
	return this.fallback;
    }

    /**
     * Reports the flag from the most recent onBeforeResolve pass.
     */
    @Override
    protected boolean isConfirmed( final Context2 context )
    {
	return this.complete;
    }

    protected void setDefinition( final Project definition )
    {
	this.definition = definition;
    }

    protected void setSelected( final Series primary )
    {
	this.selected = primary;
    }

    protected void setFallback( final Series secondary )
    {
	this.fallback = secondary;
    }

    protected Step wrapSpec( final StatisticsSpec spec )
    {
	return new AbstractStatisticsChart( getParent(),
		this.getContext(), spec ) {

	    @Override
	    protected Iterable<Element> getPoints()
	    {
		return StatisticsNode.this.getRows();
	    }
	};
    }

    /**
     * A lone series goes into the spec's secondary slot with primary null, which
     * StatisticsSpec.isComplete accepts; it rejects a spec with no secondary. With two series,
     * selected is primary and fallback secondary.
     */
    @Override
    protected Step selectTarget( final Context2 context )
    {
	return wrapSpec( this.getFallback() == null ? new StatisticsSpec(
		this.getDefinition(), null, this.getSelected() )
		: new StatisticsSpec(
			this.getDefinition(), this.getSelected(),
			this.getFallback() ) );
    }

    /**
     * Definitions with at least one candidate that has data; candidates are rebuilt on each call
     * for every definition except the node's own.
     */
    protected Iterable<Project> getUsableDefinitions( final Context2 context )
    {
	final List<Project> result = new ArrayList<Project>();
	final EntityView keySet = this.getKeySet();
	for( final Project component : EntityManager.getDefinitions( keySet ) ) {
	    if( CollectionUtils.isEmpty( getCandidates( context,
		    component ) ) )
		continue;
	    result.add( component );
	}
	return result;
    }
}
