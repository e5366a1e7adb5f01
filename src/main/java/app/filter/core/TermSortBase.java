/*
 * Leaves the term instance to subclasses and routes validity, rendering and persistence through
 * it. A node counts as valid only once its term is complete. The header shows the key of the
 * term's next step when the term has content, and then the term pushes its own controls.
 * Persistence always runs the superclass first and the term second.
 */
package app.filter.core;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.layout.filter.Element;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

/**
 * Base node that holds a single {@link QueryStep} term, stored under the "term" child.
 */
public abstract class TermSortBase extends AbstractNode {

    protected TermSortBase( Identifier id, PageContext parent ) {
        super( id, parent );
    }

    public abstract QueryStep getSortTerm();

    @Override
    public final boolean isValid() {
        return getSortTerm().isComplete();
    }

    @Override
    protected void emitMarkers( Context2 ctx, Step writer, Element currentStat, int stateIdx ) {
        // Markers are emitted only when a subclass has supplied a term.
        if( getSortTerm() == null )
            return;

        getSortTerm().emitChild(ctx, writer, currentStat, stateIdx, null);
    }

    @Override
    protected final void emitCases( Context2 ctx, Step writer, EvalContext cctx ) {
        ctx.out().beginHeader();

        // The summary is shown only for a non-empty term, whose next step supplies the key.
        if(!getSortTerm().isEmpty())
            ctx.out().addSummary(getSortTerm().getNext().getSafeKey());

        getSortTerm().pushNext(ctx, writer, cctx, this);
    }

    @Override
    public final void readFrom( ValueReader writer ) {
        super.readFrom( writer );

        getSortTerm().readFrom( writer.getChild( "term" ) );
    }

    @Override
    public final void writeTo( ValueWriter writer, boolean isTemporary) {
        super.writeTo( writer, isTemporary );

        getSortTerm().writeTo( writer.addChild( "term" ), isTemporary);
    }
}
