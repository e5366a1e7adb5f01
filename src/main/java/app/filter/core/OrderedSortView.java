/*
 * Finds the element that precedes the element on top of the evaluation frame in some ordering and
 * runs the node's pattern against it, or runs the initial term when there is no predecessor. The
 * policy selector picks the ordering. Creation and modification policies order every element page
 * of the data source by timestamp. The other policy uses the data source's sort model with an
 * optional overriding field and direction, limits the ordering to elements that share the same
 * linked elements, and skips predecessors that fail the secondary filter. Each ordering is cached
 * as a map from element ID to predecessor ID, and every setting change nulls the map so that the
 * next applyCondition rebuilds it.
 */
package app.filter.core;

import app.backup.transfer.ReportModel;
import app.core.Coded;
import app.core.Context2;
import app.core.Identifier;
import app.core.Language;
import h.b.d.selection.CompletionCallback;
import h.b.d.selection.EnumSelector;
import app.editor.rules.Project;
import app.entities.Timestamped;
import app.enumeration.sort.ValueField;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.form.option.CalculationTiming;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sort.PageComparator;
import app.sort.PropertySortRule;
import app.sort.SortModel;
import app.sort.SortOption;
import app.sort.SortRule;
import app.sort.column.ColumnItem;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.bool.BooleanOperator;
import app.ui.labels.Other;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderedSortView extends PathNode {

    /**
     * Policies for picking the predecessor: CREATION and MODIFICATION order by timestamp, and
     * OTHER uses the sort model. The key is what the policy selector stores.
     */
    public enum SortMode implements Coded, Text {
        CREATION(new Identifier( "creation" ), Phrases.previous(Phrases.created(AbstractItemNode.defaultStyle)).toText()),
        MODIFICATION(new Identifier("modification"), Phrases.previous(Phrases.modified( AbstractItemNode.defaultStyle) ).toText()),
        OTHER(new Identifier("none"), Other.instance);

        private final Identifier key;
        private final Text label;

        SortMode(Identifier key, Text label) {
            this.key = key;
            this.label = label;
        }

        @Override
        public Identifier getKey() {
            return key;
        }

        @Override
        public String render(Language language) {
            return label.render( language );
        }

    }

    public static final Text SORT_KEY = new TextSequence(FormElement.NAME_KEY,
            Phrases.fromThe(Phrases.previous(AbstractItemNode.defaultStyle)));

    public static final Identifier PREVIOUS_PATH_KEY = new Identifier( "previouspath" );

    /**
     * Explicitly chosen sort field. When null, the data source's own sort model is used unchanged.
     */
    private AbstractPrimitiveView<?> orderField;
    /**
     * Explicit direction for orderField. When null, resolveDirection falls back to the field's
     * summary model.
     */
    private SortOption selectedOrder;

    // --- Previous Value Detection ---

    private final EnumSelector<SortMode> policy = new EnumSelector<>(SortMode.class, new Identifier( "policy" ), SortMode.OTHER );
    /**
     * Candidate fields the user has unchecked. They are skipped when intersecting linked elements,
     * and the set is written out in insertion order.
     */
    private final Set<ValueField> excludedFields = new LinkedHashSet<>();
    /**
     * Secondary condition that a predecessor must meet. It only applies to the sort-model policy.
     */
    private final BooleanOperator filter;
    /**
     * Term processed whenever no predecessor can be found.
     */
    private final QueryStep initial;
    /**
     * Set while rebuildChain sorts, so that sort-time evaluation does not re-enter applyCondition.
     */
    private boolean rebuilding = false;

    /**
     * Model revision the cached map was built from. A newer model revision invalidates the map.
     */
    private long sourceVersion;
    /**
     * Element ID to predecessor ID. Null means stale and forces a rebuild; the first element of an
     * ordering has no entry.
     */
    private Map<Long,Long> previousIdMap;

    /**
     * Pivot the cached map was built for. 0 and null mean the map covers the whole data source
     * rather than one intersected group.
     */
    private long pivotId;
    private ValueField pivotField;

    public OrderedSortView(PageContext ctx) {
        super(PREVIOUS_PATH_KEY, ctx);
        this.filter = new BooleanOperator(getRange(), false);
        this.initial = new QueryStep(getContext());
    }

    public QueryStep getInitial() {
        return initial;
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipPreviousFormField;
    }

    public AbstractPrimitiveView getOrderField() {
        // Returns null as well when the stored field has since been removed from the form, so
        // callers treat it as unset.
        FormElement field = orderField;
        if (field == null)
            return null;
        if (field.isRemovedFromForm())
            return null;

        return orderField;
    }

    /**
     * Resolves the active sort direction, falling back to the field's computed model if no explicit direction has been set.
     */
    protected SortOption resolveDirection() {
        if (selectedOrder != null)
            return selectedOrder;

        // Only reached with orderField set: every caller checks getOrderField() first or compares
        // against a non-null field.
        return orderField.createSummaryModel();
    }

    /**
     * Returns the value fields that are valid comparison anchors for the given data source.
     */
    protected Iterable<ValueField> collectCandidates(Project ds) {
        List<ValueField> result = new ArrayList<>();
        Iterator<FormElement> iterator = new FavoriteIterable( ds.getFormElements() ) {
            @Override
            protected boolean matches( FormElement field ) {
                if( field.isRemovedFromForm() )
                    return false;

                ValueField valueField = field.getValueField();
                if( valueField == null )
                    return false;

                // Keeps fields whose own value is single-valued, that lack the owner flag, and
                // whose getOwner2 side is not single-valued. Each such field links an element to
                // one pivot that may be linked back to many elements.
                if( !valueField.isSingleValued() )
                    return false;

                if( valueField.hasOwnerFlag() )
                    return false;

                return !valueField.getOwner2().isSingleValued();
            }
        }.iterator();

        while( iterator.hasNext() )
            result.add( iterator.next().getValueField() );

        return result;
    }

    /**
     * Extracts the timestamp for a given element based on the active policy.
     */
    protected long timestampOf(Context2 ctx, Element item) {
        Timestamped rule;
        // Returns epoch milliseconds. A missing rule or date yields 0, so those elements sort
        // first, and the OTHER policy returns 0 for every element.
        switch( policy.getCurrentValue() ) {
            case CREATION:
                rule = item.getRules();
                break;
            case MODIFICATION:
                rule = item.getRuleSet(ctx);
                break;
            default:
                return 0;
        }

        if( rule == null )
            return 0;

        Date date = rule.getDate();
        return date == null ? 0 : date.getTime();
    }

    protected boolean isTimeBased() {
        switch (policy.getCurrentValue()) {
            case CREATION:
            case MODIFICATION:
                return true;
        }

        return false;
    }

    /**
     * Sorts the given elements with a PageComparator, then maps each element's ID to its predecessor's ID.
     */
    protected void rebuildChain(Context2 ctx, Project ds, ExportList elements) {
        previousIdMap = new HashMap<>(elements.size());
        // With zero or one element the map stays empty, so every lookup finds no predecessor.
        if( elements.size() <= 1 )
            return;

        try {
            rebuilding = true; // prevent re-entrant applyCondition during rebuild

            // Fresh sort model configured from the data source
            SortModel model = new SortModel(ds);
            // The data source's sort model is copied into a fresh model, so the direction override
            // below does not change the data source's own ordering.
            ds.getSortModel().copyTo(ctx, model);

            PageComparator comparator = new PageComparator(ds, model);

            // Bring the chain model into agreement with orderField/selectedOrder
            if( getOrderField() != null ) {
                comparator.prepare(ctx);
                Iterator<SortRule> iter = model.getColumns(ctx).iterator();
                // Position of orderField's rule among the model's columns. If no rule matches, the
                // index equals the column count.
                int orderRuleIndex = 0;
                while( iter.hasNext() ) {
                    SortRule r = iter.next();
                    if( r.getItem() == orderField )
                        break;

                    orderRuleIndex++;
                }

                SortOption targetOption = resolveDirection();
                if( targetOption != null ) {
                    // Index of the target direction within orderField's options. It is applied
                    // only when the exact option instance is found.
                    int optionIndex = 0;
                    for( SortOption opt : orderField.getSortOptions() ) {
                        if( opt == targetOption ) {
                            model.sortByColumnItem(ctx, orderRuleIndex, optionIndex);
                            break;
                        }
                        optionIndex++;
                    }
                }
            }

            comparator.sortList(ctx, elements);
        } finally {
            rebuilding = false;
        }

        // Build O(1) lookup: element ID → previous element's ID.
        Element prev = null;
        // Example: a sorted list A, B, C gives B→A and C→B, and A gets no entry.
        for( Element item : elements ) {
            if( prev != null )
                previousIdMap.put( item.getId(), prev.getId() );
            prev = item;
        }
    }

    // --- Form callbacks ---

    public void setOrderField(AbstractPrimitiveView orderField) {
        // Does not clear previousIdMap. The sort menu's links clear it themselves.
        this.orderField = orderField;

    }

    @Override
    protected void emitBody(Context2 ctx, EvalContext cctx, boolean isPrimary) {
        ctx.out().addTitle( Phrases.previous(AbstractItemNode.defaultStyle).toText() );
        super.emitBody(ctx, cctx, isPrimary);

        // The sort field is shown only for the sort-model policy, because time-based policies
        // ignore it.
        if( !isTimeBased() ) {
            AbstractPrimitiveView field = getOrderField();
            if( field != null ) {
                ctx.out().addLabel(FieldDefinitions.sort).appendField( field );
            }
        }

        if( !getInitial().isEmpty() ) {
            ctx.out().addLabel( Labels.OR);
            getInitial().emitTo( ctx, null, 0, cctx, isPrimary);
        }
    }

    protected void renderInitial(final Context2 ctx, final Step writer, final EvalContext cctx) {
        // The initial-value slot is offered only once the node's pattern has content.
        if( !getPattern().isEmpty() ) {
            getInitial().addValue(ctx, writer, cctx, Phrases.initial(FieldDefinitions.value).toText() );
        }
    }

    @Override
    protected void emitSetup(final Context2 ctx, final Step writer, final EvalContext cctx) {
        cctx.setEnabled( true );

        policy.populateChoices( ctx, writer, null, null, null, new CompletionCallback() {
            @Override public void onComplete() {
                // Changing the policy invalidates the cached chain, because the ordering changes.
                previousIdMap = null;
            }
        });
        ctx.out().newLine();

        if( isTimeBased() ) {
            // Time-based policies (creation/modification) have no field exclusion or sort controls.
        } else {
            // Exclusion toggles: display a checkbox per field, remember based on checked state
            ctx.out().addPopup(new WrappedStep(writer) {
                @Override
                protected void renderBody(Context2 ctx) {
                    // Candidates come from the first entity of the evaluation context, which must
                    // be the data source.
                    for(ValueField f : collectCandidates(cctx.entityAt(0))) {
                        ctx.out().addCheckbox(this, f, new BooleanHandler() {
                            @Override
                            public boolean getValue() {
                                // A checked box means the field is included, that is, not
                                // excluded.
                                return excludedFields.contains(f) == false;
                            }

                            @Override
                            public void setValue(boolean value) {
                                if( value )
                                    excludedFields.remove(f);
                                else
                                    excludedFields.add(f);
                            }
                        });
                    }
                }

                @Override
                public boolean isEnabled(Context2 ctx) {
                    // The popup is disabled when the data source has no candidate fields.
                    return CollectionUtils.isEmpty(collectCandidates(cctx.entityAt(0))) == false;
                }

                @Override
                protected Text computeCommand() {
                    return FieldDefinitions.filter;
                }

                @Override
                public IconCode computeState() {
                    return Icon2.FILTER;
                }

                @Override
                public MenuNode getPipeline() {
                    return MenuNode.withTitle(HelpTips.tipChooseList);
                }
            });

            // Exclusion indicator: show the included fields
            boolean anyVisible = false;
            // Lists the included fields after a single FROM label. If all of them are excluded,
            // the filter label is shown instead.
            for(ValueField f : collectCandidates(cctx.entityAt(0))) {
                if( excludedFields.contains(f) )
                    continue;

                if( anyVisible == false ) {
                    ctx.out().withIcon(Icon2.FILTER).addText(Labels.FROM);
                    anyVisible = true;
                }
                ctx.out().addField(f);
            }
            if( anyVisible == false ) {
                ctx.out().withIcon(Icon2.FILTER).addText(FieldDefinitions.filter);
            }

            // Secondary condition
            getFilter().pushHeader(ctx, writer, cctx.copy().pushEntity(cctx.entityAt(0)));

            // Sort menu
            Text sortText = Phrases.combined(Project.LABEL, FieldDefinitions.sort).toText();

            ctx.out().addMenu(new WrappedStep(writer) {
                @Override
                protected void renderBody(Context2 ctx) {
                    if( getOrderField() == null ) {
                        ctx.out().beginPlain();
                    } else {
                        ctx.out().beginLink( new ChainStep( writer ) {
                            @Override
                            protected void perform( Context2 ctx ) {
                                // The link that clears the sort field also drops the cache, so the
                                // chain is rebuilt from the plain sort model.
                                orderField = null;
                                previousIdMap = null;
                            }
                        } );
                    }
                    ctx.out().addText( sortText );

                    Project ds = cctx.entityAt(0);

                    // Summary-model options are listed first, then the remaining options.
                    applyOrdering(ctx, writer, ds, true);
                    applyOrdering(ctx, writer, ds, false);

                    // Column choice is offered only while no explicit sort field is set.
                    if (getOrderField() == null)
                        ctx.out().newLine().addMenu(new ColumnItem(this, ds, true) {
                            @Override
                            protected Text computeCommand() {
                                return Project.LABEL.toText();
                            }
                        });
                }

                @Override
                protected Text computeCommand() {
                    return FieldDefinitions.sort;
                }

                @Override
                public IconCode computeState() {
                    return Icon2.SORT;
                }
            });


            if( getOrderField() != null ) {
                new PropertySortRule(orderField).applyAfter(ctx, resolveDirection());
            }
        }
        renderInitial(ctx, writer, cctx);
    }

    @Override
    protected void emitPrefix(Context2 ctx, Step writer, EvalContext cctx) {
        cctx.setEnabled( true );
        super.emitPrefix( ctx, writer, cctx );
    }

    @Override
    protected Text getExpectedType() {
        // A type reported by the superclass takes priority over the incomplete-term checks below.
        Text common = super.getExpectedType();
        if(common != null)
            return common;

        if (!isTimeBased()) {
            if (!getFilter().isEmpty()) {
                if (!getFilter().isComplete()) {
                    // A filter that has been started but is incomplete is reported first. The
                    // filter only matters for the sort-model policy.
                    return StepChain.NOT_PRIMARY;

                }
            }
        }

        if(!getInitial().isEmpty())
        {
            if( !getInitial().isComplete())
                return StepChain.PRIMARY_ROLE;

        }
        return null;
    }

    @Override
    public void clear()
    {
        super.clear();

        // Drops the follow-on steps of both owned terms after the base state is cleared.
        getFilter().setNext(null);
        getInitial().setNext(null);
    }

    @Override
    protected PlanNode createContext( Context2 ctx, EvalContext cctx ) {
        return new PlanNode( getPattern() );
    }

    @Override
    protected void addDescriptors( MenuNode menu ) {
        menu.addText(HelpTips.tipStoredRecommendedAvoid);
        menu.addText( HelpTips.tipSortOrderPrevious );
        GroupPattern.addCommonFlags(menu);
    }

    @Override
    public void readFrom(ValueReader reader) {
        super.readFrom(reader);

        orderField = (AbstractPrimitiveView) reader.getObject("order_field");

        // Read excluded fields
        for( ValueReader excludedNode : reader.getChildren("excluded_field") ) {
            // Entries with a null ID are skipped rather than stored.
            ValueField excludedField = (ValueField) excludedNode.getId();
            if( excludedField != null )
                excludedFields.add( excludedField );
        }

        // The direction is resolved by matching its key against orderField's options. If no option
        // matches, selectedOrder keeps its current value.
        if (orderField != null) {
            Identifier selectedOrderId = new Identifier();
            selectedOrderId.readString("order_field_sort_direction", reader);
            if (selectedOrderId.isBlank() == false) {
                Iterator<SortOption> opIter = orderField.getSortOptions().iterator();
                while (opIter.hasNext()) {
                    SortOption op = opIter.next();
                    if( op.getKey().equals(selectedOrderId)) {
                        selectedOrder = op;
                        break;
                    }
                }
            }
        }

        ValueReader filterNode = reader.getChild("filter");
        filter.readFrom(filterNode);

        // The policy is loaded after the filter, and then the initial term is read from its own
        // child node.
        policy.loadFromStore(reader);
        ValueReader initialNode = reader.getChild( "initial");
        initial.readFrom( initialNode );
    }

    @Override
    public void writeTo( ValueWriter writer, boolean isTemporary) {
        super.writeTo(writer, isTemporary);

        // Store excluded fields; hidden fields are skipped when isTemporary is set
        for( ValueField excludedField : excludedFields ) {
            // Temporary writes leave out hidden fields.
            if(isTemporary && excludedField.isHidden2())
                continue;

            ValueWriter excludedNode = writer.addChild("excluded_field");
            excludedNode.setIdObject(excludedField);
        }

        if( orderField != null ) {
            // The field is always written for a permanent save. A temporary save writes it only
            // while it is still on the form.
            if(isTemporary
                    == false || orderField.isRemovedFromForm() == false)
                writer.setObject("order_field", orderField);

        }

        // The direction key is written even when orderField is null.
        if(selectedOrder != null)
        {
            selectedOrder.getKey().writeString("order_field_sort_direction", writer);
        }

        ValueWriter filterNode = writer.addChild("filter");
        filter.writeTo(filterNode, isTemporary);

        policy.saveToStore(writer);
        initial.writeTo( writer.addChild( "initial"), isTemporary);
    }

    @Override
    public CalculationTiming getSubNode() {
        // Calling this getter switches the policy to CREATION as a side effect.
        policy.setCurrentValue( SortMode.CREATION );
        return null;
    }

    // --- Chain primitives ---

    protected boolean passesFilter(Context2 ctx, ScopeFrame fcx, Element candidate) {
        // An empty or incomplete filter lets every candidate pass.
        if( getFilter().isEmpty() )
            return true;

        if( !getFilter().isComplete() )
            return true;

        boolean matched;
        try {
            // The candidate is pushed so the filter evaluates against it. The finally block pops
            // it even if evaluation throws.
            fcx.pushEntity( candidate );
            getFilter().resetAndApply(ctx, fcx );
            matched = getFilter().getValueOrFalse();
        } finally {
            fcx.popEntity();
        }

        if( matched )
            return true;

        return false;
    }

    @Override
    public void applyCondition( Context2 ctx, ScopeFrame fcx, TrackedStep wrapper) {
        // Creation/modification policies: timestamp-based chain
        if(isTimeBased())
        {
            // Time-based chain over all element pages of the candidate's data source. It ignores
            // pivots and the filter.
            Element candidate = fcx.peekEntity();
            ReportModel model = candidate.getModel();
            Project ds = AbstractItemNode.dataSourceOf(candidate);

            // Edits to the model raise its revision, which forces a rebuild here.
            if(sourceVersion < model.getRevision())
                previousIdMap = null;

            if (previousIdMap == null) {
                ExportList elements = new ExportList();
                CollectionUtils2.addAll(elements, model.getElementPages(ds));
                // Orders by timestamp, oldest first. Ties keep whatever order sortSafely gives
                // them.
                elements.sortSafely( new Comparator<>(){
                    public int compare(Element o1, Element o2) {
                        long ts1 = timestampOf(ctx, o1);
                        long ts2 = timestampOf(ctx, o2);

                        if (ts1 < ts2)
                            return -1;

                        if (ts1 > ts2)
                            return 1;

                        return 0;
                    }
                });

                // Build O(1) lookup: element ID → previous element's ID.
                previousIdMap = new HashMap<>(elements.size());

                Element prev = null;
                for (Element item : elements) {
                    if (prev != null)
                        previousIdMap.put(item.getId(), prev.getId());

                    prev = item;
                }
                sourceVersion = model.getRevision();
            }

            // The first element of the timestamp order has no predecessor. This branch then
            // returns without processing the initial term.
            Long prevId = previousIdMap.get(candidate.getId());
            if( prevId == null)
                return;

            Element next = model.getElementById(prevId);
            visitNode(ctx, fcx, wrapper, next);
            return;
        }

        // At a top-level frame, the shared empty frame is marked inverted and nothing is visited.
        ScopeFrame parentContext = fcx.getParent();
        if( parentContext == ScopeFrame.EMPTY_FRAME) {
            ScopeFrame.EMPTY_FRAME.setInverted( true );

            return;
        }

        // Calls made while rebuildChain is sorting return here.
        if( rebuilding )
            return;

        Element candidate = fcx.peekEntity();
        ReportModel model = candidate.getModel();
        Project ds = AbstractItemNode.dataSourceOf(candidate);

        // In reverse mode the candidate has no value for the sort field. Instead of walking back
        // through the chain, the last qualifying element of the whole ordered list is taken.
        boolean reverse = getOrderField() != null && !orderField.hasValue(candidate);

        // Intersect the elements linked through each candidate field to the "pivot" element.

        ExportList combinedList = null;
        Element pivot = null;
        ValueField pivotProp = null;

        for( ValueField candidateField : collectCandidates(ds) ) {
            if( excludedFields.contains(candidateField) )
                continue; // user unchecked this candidate — treat it as unconstrained

            if( !candidate.getSettings().isSelected(candidateField) )
                continue; // field does not apply to this element

            // The pivot is the first element the field links the candidate to. Without one, the
            // method returns without visiting anything, not even the initial term.
            pivot = CollectionUtils.first(candidateField.getValueSubset(ctx, candidate));
            if( pivot == null )
                return; // no linked element, so nothing has a previous

            // Elements that link back to the pivot through the field's getOwner2 side.
            Iterable<Element> list = candidateField.getOwner2().getValueSubset(ctx, pivot);

            if( combinedList == null ) {
                combinedList = new ExportList();
                CollectionUtils2.addAll(combinedList, list);
            } else {
                // Keeps only the elements also present in the earlier lists. Example: field A
                // gives {c, x, y} and field B gives {c, y, z}, so the intersection is {c, y}.
                ExportList combined = new ExportList();
                for( Element element : list )
                    if( combinedList.contains(element) )
                        combined.add(element);
                combinedList = combined;
            }
            // If only the candidate itself remains, nothing can precede it, so the method stops.
            if( combinedList.size() <= 1 )
                return; // no other element shares the links

            // Only the last processed field and its pivot are kept as the cache key.
            pivotProp = candidateField;
        }

        // If collection has been invalidated meanwhile, rebuild the data
        long revision = model.getRevision();
        boolean sorted = false;
        if( sourceVersion < revision)
            previousIdMap = null;

        // No field constrained the candidate, so the chain covers the whole data source. A map
        // cached for a pivot is dropped.
        if (combinedList == null) {
            if(pivotId != 0 || pivotField != null)
                previousIdMap = null; // pivot changed

            if( previousIdMap == null ) {
                sourceVersion = revision;
                pivotId = 0;
                pivotField = null;
                combinedList = buildOrderedList( ctx, model, ds); // =============== heavy operation ===============
                sorted = true;
            }
        } else {
            // The map is rebuilt whenever the intersected group is anchored at a different pivot
            // or field than the cached one.
            if(pivotId != pivot.getId() || pivotField != pivotProp)
                previousIdMap = null; // pivot changed

            if( previousIdMap == null ) {
                sourceVersion = revision;

                pivotId = pivot.getId();
                pivotField = pivotProp;
                rebuildChain( ctx, ds, combinedList); // =============== heavy operation ===============
                sorted = true;
            }
        }

        Element next = null;

        if( reverse) {
            ExportList ordered = combinedList;
            // Reverse mode needs the ordered list itself, not just the map. The whole source is
            // rebuilt, or a group that was not sorted in this call is sorted now.
            if( ordered == null )
                ordered = buildOrderedList( ctx, model, ds);
            else if( !sorted )
                rebuildChain( ctx, ds, ordered);

            // take the last element of the list that passes the filter
            Iterator<Element> iterator = ordered.descendingIterator();
            // Scans from the end, skipping the candidate and any element that fails the filter. If
            // nothing qualifies, next stays null and the initial term runs.
            while( iterator.hasNext() ) {
                Element item = iterator.next();

                // skip the element itself
                if( item == candidate)
                    continue;

                if( !passesFilter( ctx, fcx, item ) )
                    continue;

                next = item;
                break;
            }

        } else {

            // walk back through predecessors until one passes the filter
            while( true ) {
                // Example: with chain C→B→A, candidate C and B failing the filter, A is checked
                // next. Reaching the chain's start runs the initial term.
                Long prevId = previousIdMap.get(candidate.getId());
                if( prevId == null)
                {
                    visitInitial(ctx, fcx, wrapper );
                    return;
                }

                // Assumes the cached ID still resolves in the model, which the revision check
                // above is meant to ensure.
                candidate = model.getElementById(prevId);

                if( !passesFilter( ctx, fcx, candidate ) )
                    continue;

                next = candidate;
                break;
            }
        }

        // A null next makes visitNode fall back to the initial term.
        visitNode( ctx, fcx, wrapper, next );
    }

    @Override
    public Text getFallbackKey() {
        return getPattern();
    }

    // --- Iteration helpers ---

    protected void applyOrdering(Context2 ctx, Step widget, Project ds, boolean summaryOnly) {
        // Renders one entry per option of each visible field that has a primitive view. summaryOnly
        // true keeps only the summary-model option; false keeps the rest.
        for(FormElement field : ds.getFormElements(ctx)) {
            // Fields without a primitive view cannot be sorted and are skipped.
            AbstractPrimitiveView auxField = field.getPrimitive();
            if( auxField == null )
                continue;

            SortRule auxRule = new PropertySortRule(field);
            for(SortOption order : field.getElements()) {
                // summaryOnly true skips every option except the field's summary model, and false
                // skips only the summary model.
                if(summaryOnly ? order != auxField.createSummaryModel() : order == auxField.createSummaryModel())
                    continue;

                // The active field and direction are shown as plain text, not as a link.
                if( field == orderField && order == resolveDirection() ) {
                    ctx.out().beginPlain();
                    auxRule.applyAfter(ctx, order );
                    continue;
                }

                // Choosing an option sets both the field and the direction and drops the cache, so
                // the next evaluation re-sorts.
                ctx.out().beginLink( new ChainStep(widget) {
                    @Override protected void perform( Context2 ctx ) {
                        orderField = auxField;
                        selectedOrder = order;
                        previousIdMap = null;
                    }
                } );
                auxRule.applyBefore(ctx, order );
            }
        }
    }

    protected ExportList buildOrderedList(Context2 ctx, ReportModel model, Project ds) {
        // Sorts all element pages of the source and replaces previousIdMap as a side effect of
        // rebuildChain.
        ExportList items = new ExportList();
        CollectionUtils2.addAll(items, model.getElementPages(ds));
        rebuildChain( ctx, ds, items);
        return items;
    }

    protected void visitNode( Context2 ctx, ScopeFrame fcx, TrackedStep wrapper, Element next) {
        // No predecessor: the initial term runs instead.
        if( next == null) {
            visitInitial(ctx, fcx, wrapper );
            return;
        }

        fcx.pushEntity( next );

        // A positive caller index means the frame entity at that offset, counted after next has
        // been pushed, is pushed again on top, so the pattern sees it above next.
        int offset = getCallerIndex();
        boolean pushSeed = offset > 0;

        if( pushSeed )
            fcx.pushEntity(fcx.getEntityAt(offset));

        // Entities are popped in reverse order of pushing, leaving the frame as it was found.
        getPattern().process( ctx, fcx, wrapper );

        if( pushSeed )
            fcx.popEntity();

        fcx.popEntity();
    }

    protected void visitInitial(Context2 ctx, ScopeFrame fcx, TrackedStep wrapper) {
        // An invalid initial term is skipped silently.
        if( !initial.isValid() )
            return;

        initial.process(ctx, fcx, wrapper );
    }

    @Override
    public Text getOutputKey() {
        return SORT_KEY;
    }

    public BooleanOperator getFilter() {
        return filter;
    }

}
