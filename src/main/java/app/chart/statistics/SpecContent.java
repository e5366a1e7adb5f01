/*
 * Opens a saved statistics spec from the section's list: on redirect it builds a chart step for
 * that spec whose points come from the section's injected rows or, if there are none, from the
 * spec definition's element pages.
 */
package app.chart.statistics;

import app.core.Context2;
import app.layout.filter.Element;
import app.stats.spec.StatisticsSpec;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

class SpecContent extends RedirectStep
{
    final StatisticsSection section;
    final StatisticsSpec spec;

    SpecContent( StatisticsSection section, Step parent, StatisticsSpec spec )
    {
	super( parent );
	this.section = section;
	this.spec = spec;
    }

    @Override
    protected Step resolveRedirect( Context2 context )
    {
	return new AbstractStatisticsChart( getParent(), this.section.getContext(),
		this.spec ) {

	    @Override
	    protected Iterable<Element> getPoints()
	    {
		return SpecContent.this.section.collectRows( SpecContent.this.spec.getAbstractDefinition() );
	    }
	};
    }
}
