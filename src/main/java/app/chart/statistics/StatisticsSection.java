/*
 * Entry step of the statistics section: lists the saved, complete statistics specs as chart links,
 * limited to one definition when one is given. It always offers an add action that starts a new
 * StatisticsNode, and goes straight into such a node when nothing is listed. Subclasses may inject
 * rows through getRowSource; every node and chart built here reads rows through it, falling back
 * to the definition's element pages when it returns null.
 */
package app.chart.statistics;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.stats.spec.StatisticsSpec;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.StatisticsText;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

public class StatisticsSection extends ResolveStep
{
    private final ReportModel context;
    private final Project definition;

    public StatisticsSection( Step parent, ReportModel ctx, Project definition )
    {
	super( parent );
	this.context = ctx;
	this.definition = definition;
    }

    public StatisticsSection( Step parent, ReportModel ctx )
    {
	this( parent, ctx, null );
    }

    @Override
    protected Step resolveNext( Context2 context )
    {
	// Set when at least one spec was listed; decides between showing the report writer content
	// here and moving on to a new node.
	boolean charts = false;
	for( StatisticsSpec spec : getContext().getReports().getReports() ) {
	    if( getDefinition() == null || spec.getAbstractDefinition() == getDefinition() )
		if( spec.isComplete() ) {
		    charts = true;
		    context.getPage().addLink( new SpecContent( this, getParent(),
			    spec ), spec );
		}
	}

	context.getPage().addAction( new StatisticsNode( getParent(), getContext(), getDefinition() ) {

	    @Override
	    protected Iterable<Element> getRowSource()
	    {
		return StatisticsSection.this.getRowSource();
	    }

	    @Override
	    public IconCode computeState()
	    {
		return Icon2.ADD;
	    }

	    @Override
	    protected Text computeCommand()
	    {
		return AddLabel.INSTANCE;
	    }
	} );
	if( !charts )
	    return new StatisticsNode( getParent(), getContext(), getDefinition() ) {

		@Override
		protected Iterable<Element> getRowSource()
		{
		    return StatisticsSection.this.getRowSource();
		}
	    };
	context.getPage().addContent( getContext().getReports().wrapWriter( context,
		this ) );
	return null;
    }

    protected final Iterable<Element> collectRows( Project abstractDefinition )
    {
	final Iterable<Element> rowSource = getRowSource();
	if( rowSource != null )
	    return rowSource;
	return getContext().getElementPages( abstractDefinition );
    }

    protected EntityView getEntityView()
    {
	return this.context.getEntityView();
    }

    @Override
    public boolean isEnabled( Context2 context )
    {
	// Disabled while the report context is locked, when no definitions exist for the entity view,
	// or when a throwaway node finds no candidate series with data for the given definition.
	if( getContext().isLocked( context, false ) )
	    return false;
	/* Are there any providers of statistics to select. */
	if( getDefinition() == null && CollectionUtils.isEmpty( EntityManager.getDefinitions( getEntityView() ) ) )
	    return false;
	if( !new StatisticsNode( getParent(), getContext(), getDefinition() ) {

	    @Override
	    protected Iterable<Element> getRowSource()
	    {
		return StatisticsSection.this.getRowSource();
	    }

	}.isEnabled( context ) )
	    return false;
	return true;
    }

    /**
     * Override to inject specific rows.
     */
    protected Iterable<Element> getRowSource()
    {
	// Null means no injected rows, so collectRows and the nodes use the definition's element
	// pages.
	return null;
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

    protected Project getDefinition()
    {
	return this.definition;
    }

    protected ReportModel getContext()
    {
	return this.context;
    }
}
