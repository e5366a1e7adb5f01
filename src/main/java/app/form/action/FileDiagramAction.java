/*
 * Links the current form to another form, to itself, or to a form created on the fly, and draws a
 * small diagram of the resulting one-or-many relation. The constructor decides which session
 * writers exist: newNodes only when no target is given, copyNodes when the link points back to the
 * form or the form already has elements referring to the target, and mergeNodes only for a self
 * link. onBeforeResolve binds and renders those writers, then the diagram and a single/multiple
 * checkbox. applyChanges resolves or creates the target and calls copyNode with the copy flag,
 * multiplicity and policy.
 */
package app.form.action;

import app.core.Context2;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.fields.AgreementSource;
import app.fields.CheckRule;
import app.fields.CompositeAgreement;
import app.fields.ErrorRule;
import app.fields.FieldDefinitions;
import app.fields.SessionWriter;
import app.form.field.TextItem;
import app.form.option.SelectionMode;
import app.form.option.ViolationAction;
import app.layout.handler.BooleanHandler;
import app.query.plan.PlanBuilder;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.Icon2;
import app.report.layout.PaletteColor;
import app.text.phrase.Phrases;
import app.text.phrase.PatternText;
import app.ui.labels.AddLabel;
import ui.layout.step.CommandList;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * Step that links the form to another form or to a new one, with a diagram of the resulting relation.
 */
public class FileDiagramAction extends SubFormAction {

    protected final SessionWriter newNodes;
    protected final SessionWriter copyNodes;
    protected final SessionWriter mergeNodes;
    /**
     * Target form; null means a new form is created from the name entered into newNodes.
     */
    private final Project linkedForm;
    /**
     * Decides which side of a self link binds to parent and which to child, and shapes the right
     * half of the diagram.
     */
    protected boolean asCopy;

    /** Whether the link holds a single or multiple elements. */
    protected SelectionMode multiplicity;

    /**
     * Set to IGNORE in the constructor and not changed in this class; passed on to copyNode.
     */
    private ViolationAction policy;
    private Project resolved;
    /**
     * Guards the binding of the self-link writers so repeated calls to onBeforeResolve bind them
     * only once.
     */
    private boolean initialized;
    private ValueField result;

    protected FileDiagramAction(Step parent, Project form, Project target, boolean copy) {
        super(parent, form);
        // Must be assigned before needsNodes and isSelfReferential are called below, since both
        // read it.
        linkedForm = target;
        if (target == null)
            newNodes = new SessionWriter();
        else
            newNodes = null;
        // A target equal to the form makes needsNodes true through isSelfReferential, so both
        // copyNodes and mergeNodes are created; a null target gets neither.
        if (needsNodes()) {
            copyNodes = new SessionWriter();
            if (target != null && !isSelfReferential() && getChildCount() == 0)
                copyNodes.mergeFrom(Project.of(target));
        } else
            copyNodes = null;
        if (isSelfReferential())
            mergeNodes = new SessionWriter();
        else
            mergeNodes = null;
        asCopy = copy;
        multiplicity = SelectionMode.MULTIPLE;
        policy = ViolationAction.IGNORE;
    }

    /**
     * Counts the elements of {@code element} that refer to {@code choice}.
     */
    public static final int countChildrenOf(Project element, Project choice) {
        // Compares by reference and skips elements removed from the form and those whose reference
        // is null or belongs to another form. With three elements, one removed, one with no
        // reference and one referring to choice, the count is 1.
        int result = 0;
        for (FormElement field : element.getFormElements()) {
            if (field.isRemovedFromForm())
                continue;
            final ValueField ref = field.summaryNameWeight();
            if (ref == null)
                continue;
            if (ref.getContext() != choice)
                continue;
            result++;
        }
        return result;
    }

    @Override
    protected void onBeforeResolve(Context2 session) {
        if (!initialized) {
            initialized = true;
            if (isSelfReferential()) {
                // In a self link the two writers bind to the child and parent fields in opposite
                // roles; isCopy decides which writer takes which and also sets the last bindInto
                // argument.
                if (!isCopy()) {
                    copyNodes.bindInto(session.getLanguage(), FieldDefinitions.child, false);
                    if (mergeNodes != null)
                        mergeNodes.bindInto(session.getLanguage(), FieldDefinitions.parent, false);
                } else {
                    copyNodes.bindInto(session.getLanguage(), FieldDefinitions.parent, true);
                    if (mergeNodes != null)
                        mergeNodes.bindInto(session.getLanguage(), FieldDefinitions.child, true);
                }
            }
        }
        // Warns when the form already has elements referring to the target.
        if (getChildCount() > 0) {
            session.getBuilder().addWarning(Phrases.favorite(Project.PROJECT_LABEL).build());
        } else if (isSelfReferential()) {
        }
        session.getBuilder().startBlock();
        if (getLinkedForm() == null) {
            // For a new form, every active form of the manager is listed as a candidate for the
            // new-form writer's rule.
            final ErrorRule candidates = new ErrorRule(newNodes) {
                @Override
                protected Iterable<AgreementSource> getCandidates(Context2 session) {
                    Iterable<Project> forms = EntityManager.filterActive(FileDiagramAction.this.getManager());
                    List<AgreementSource> result = new ArrayList<>();
                    for (Project element : forms) {
                        result.add(element);
                    }
                    return result;
                }
            };
            newNodes.writeAs(session, this, false, false, candidates, Phrases.withNewPrefix(Project.PROJECT_LABEL).build());
        } else if (copyNodes != null) {
            // An existing target uses the copy writer, checked against the current form; error
            // severity is passed only when needsNodes holds.
            final CheckRule candidates = createCheckRule(copyNodes, getForm(), needsNodes() ? Severity.ERROR : null);
            copyNodes.writeFull(session, this, isCopy(), candidates, Phrases.withNewPrefix(FormElement.NAME_KEY).build(), getLinkedForm());
        }
        if (mergeNodes != null) {
            session.getBuilder().startBlock();
            // The linked-element writer of a self link is checked against the target and is
            // written as single when multiplicity is SINGLE.
            final CheckRule candidates = createCheckRule(mergeNodes, getLinkedForm(), null);
            mergeNodes.writeFull(session, this, multiplicity == SelectionMode.SINGLE, candidates, Phrases.withNewPrefix(Phrases.linked(FormElement.NAME_KEY)).build(), getForm());
        }
        // Draws on an 80 by 60 canvas: file icons at x 10 for the source side and file-plus icons
        // at x 70 for the other side, one icon at y 37 for a single side or two at y 20 and 55 for
        // a multiple side.
        session.getBuilder().startBlock().startDrawing(80, 60);
        if (multiplicity == SelectionMode.SINGLE) {
            session.getBuilder().addSizedText(Icon2.FILE.getCode(), 10, 37, FontVariant.SYMBOL, HeadingLevel.NORMAL, 1.5, PaletteColor.BLACK);
        } else {
            session.getBuilder().addSizedText(Icon2.FILE.getCode(), 10, 20, FontVariant.SYMBOL, HeadingLevel.NORMAL, 1.5, PaletteColor.BLACK);
            session.getBuilder().addSizedText(Icon2.FILE.getCode(), 10, 55, FontVariant.SYMBOL, HeadingLevel.NORMAL, 1.5, PaletteColor.BLACK);
        }
        if (isCopy()) {
            session.getBuilder().addSizedText(Icon2.FILE_PLUS.getCode(), 70, 37, FontVariant.SYMBOL, HeadingLevel.NORMAL, 1.5, PaletteColor.BLACK);
        } else {
            session.getBuilder().addSizedText(Icon2.FILE_PLUS.getCode(), 70, 20, FontVariant.SYMBOL, HeadingLevel.NORMAL, 1.5, PaletteColor.BLACK);
            session.getBuilder().addSizedText(Icon2.FILE_PLUS.getCode(), 70, 55, FontVariant.SYMBOL, HeadingLevel.NORMAL, 1.5, PaletteColor.BLACK);
        }
        final PaletteColor color = PaletteColor.GREY;
        // Connectors run from x 20 to x 60: copy with single is one straight line, copy with
        // multiple converges two lines on (60, 30), non-copy with single fans out from (20, 30),
        // and non-copy with multiple draws two straight and two crossing lines.
        if (isCopy()) {
            if (multiplicity == SelectionMode.SINGLE) {
                session.getBuilder().addLineSegment(20, 30, 60, 30, 2, color, true, 0.0f);
            } else {
                session.getBuilder().addLineSegment(20, 15, 60, 30, 2, color, true, 0.0f);
                session.getBuilder().addLineSegment(20, 48, 60, 30, 2, color, true, 0.0f);
            }
        } else {
            if (multiplicity == SelectionMode.SINGLE) {
                session.getBuilder().addLineSegment(20, 30, 60, 15, 2, color, true, 0.0f);
                session.getBuilder().addLineSegment(20, 30, 60, 48, 2, color, true, 0.0f);
            } else {
                session.getBuilder().addLineSegment(20, 15, 60, 15, 2, color, true, 0.0f);
                session.getBuilder().addLineSegment(20, 48, 60, 48, 2, color, true, 0.0f);
                session.getBuilder().addLineSegment(20, 15, 60, 48, 2, color, true, 0.0f);
                session.getBuilder().addLineSegment(20, 48, 60, 15, 2, color, true, 0.0f);
            }
        }
        // The label fills its pattern with the source node under an indefinite article and the
        // target node under onlyOne; ticking the box sets SINGLE and clearing it sets MULTIPLE.
        session.getBuilder().addCheckbox(this, new PatternText("$1 has $2", "$1 a $2", Phrases.indefiniteArticle(buildSourceNode()), Phrases.onlyOne(buildTargetNode())), new BooleanHandler() {
            @Override
            public boolean getValue() {
                return multiplicity == SelectionMode.SINGLE;
            }

            @Override
            public void setValue(boolean value) {
                if (value)
                    multiplicity = SelectionMode.SINGLE;
                else
                    multiplicity = SelectionMode.MULTIPLE;
            }
        });
    }

    @Override
    protected final void collectItems(Context2 session, CommandList items) {
        if (getLinkedForm() == null) {
            // The counts are fixed: one form and one more entry only when a new form is made, plus
            // two entries in every case.
            items.addIfNonZero(AddLabel.INSTANCE, 1L, Project.PROJECT_LABEL);
        }
        if (isNew()) {
            items.addIfNonZero(AddLabel.INSTANCE, 1L, TextItem.pathFilter);
        }
        items.addIfNonZero(AddLabel.INSTANCE, 2L, ValueField.defaultSet);
    }

    @Override
    protected boolean isConfirmed(Context2 context) {
        // Confirmation is allowed whatever the writers hold.
        return true;
    }

    @Override
    protected void applyChanges(Context2 session, PlanBuilder builder) {
        if (getLinkedForm() == null) {
            // A new target form is created from the name typed into newNodes before it is linked.
            resolved = builder.initPlanFromName(newNodes.getTable());
            if (isNew())
                builder.getNameOperator();
        }
        else
            resolved = getLinkedForm();
        // The plan must point at this form before copyNode is called, so copyNode works on this
        // form's plan.
        builder.setPlan(getForm());
        result = builder.copyNode(resolved, isCopy(), multiplicity == SelectionMode.SINGLE, policy);
        // With both writers, both tables become filter keys; with only copyNodes, its table
        // becomes the format key; with neither, the result stays as copyNode returned it.
        if (copyNodes != null)
            if (mergeNodes != null)
                result.setFilterKeys(copyNodes.getTable(), mergeNodes.getTable());
            else
                result.setFormatKey(copyNodes.getTable());
    }

    protected Project getLinkedForm() {
        return linkedForm;
    }

    @Override
    protected boolean isBlocking() {
        return true;
    }

    protected AgreementSource buildSourceNode() {
        final AgreementSource inner;
        // A new form is described by the newNodes table over the base type; a copy writer wraps
        // that description in its own table.
        if (getLinkedForm() == null)
            inner = new CompositeAgreement(newNodes.getTable(), ValueField.baseType);
        else
            inner = getLinkedForm().getAgreementSource();
        if (copyNodes != null)
            return new CompositeAgreement(copyNodes.getTable(), inner);
        else
            return inner;
    }

    protected AgreementSource buildTargetNode() {
        AgreementSource inner = getForm().getAgreementSource();
        if (mergeNodes != null)
            return new CompositeAgreement(mergeNodes.getTable(), inner);
        else
            return inner;
    }

    protected int getChildCount() {
        // A new form has no existing references yet, so the count is 0 and no copy writer is
        // created for it.
        if (getLinkedForm() == null)
            return 0;
        return countChildrenOf(getForm(), getLinkedForm());
    }

    protected boolean needsNodes() {
        return isSelfReferential() || getChildCount() > 0;
    }

    protected boolean isSelfReferential() {
        if (getLinkedForm() == null)
            return false;
        else
            return getLinkedForm() == getForm();
    }

    protected boolean isCopy() {
        return asCopy;
    }

    protected boolean isNew() {
        return getLinkedForm() == null;
    }
}
