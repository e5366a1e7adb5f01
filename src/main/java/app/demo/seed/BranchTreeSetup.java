/*
 * Defines one branch plan whose relation points back to the same plan, giving elements parents and
 * children, and, when an engine is present, seeds a three-level tree. buildLevel creates five
 * children per call and recurses with level + 1 until the level exceeds 2. That makes 5 + 25 + 125
 * = 155 elements, created depth first. The nodeCounter field is shared across the recursion and
 * numbers the names in creation order. Each leaf total adds its own quantity to the leaf totals
 * reached through the relation.
 */
package app.demo.seed;

import app.calc.arithmetic.SumOperation;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.form.option.TextCase;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.TextSequence;
import app.text2.StringUtils;

/**
 * A simple demo of a {@link app.layout.filter.AbstractItemNode} referencing itself
 *
 */
public class BranchTreeSetup
        extends PlanBuilder {
    /**
     * object type
     */
    public static final Noun BRANCH = new Noun("branch", "branches", "branche", "branches", Noun.Gender.FEMININE);
    public static final Noun LEAF = new Noun("leaf", "leaves", "feuille", "feuilles", Noun.Gender.FEMININE);
    /**
     * The counter goes up once per created element and is never reset in this class, so a second
     * initialize would continue numbering from the last value.
     */
    private int nodeCounter;

    /**
     * Create an instance of the builder
     *
     * @param context the context
     * @param engine  the data engine
     */
    public BranchTreeSetup(Context2 context, EntityManager engine) {
        // A null engine is allowed: initialize then defines the plan and fields but builds no
        // tree.
        super(context, engine);
    }

    /**
     * Add items recursively
     *
     * @param parent the parent, or {@code null} if root, that is no parent
     * @param plan   the plan
     */
    private void buildLevel(Element parent, Project plan, TextItem codeField, TextItem nameField, GaugeElement quantity, ValueField relation, int level) {
        // if maximum depth is reached, stop
        if (level > 2) {
            // Levels 0, 1 and 2 are filled; the call at level 3 returns at once, which ends the
            // recursion.
            return;
        }

        for (int columnIndex = 0; columnIndex < 5; columnIndex++) {
            AbstractItemNode child = getEngine().createElement(getContext(), plan.getKey());
            // Root elements are passed a null parent and get no link.
            if (parent != null) {
                relation.addLink(getContext(), parent, child);
            }

            String codeValue = null;
            switch (level) {
                case 0 -> {
                    codeValue = switch (columnIndex) {
                        case 0 -> "I";
                        case 1 -> "II";
                        case 2 -> "III";
                        case 3 -> "IV";
                        case 4 -> "V";
                        default -> null;
                    };
                }
                case 1 -> {
                    codeValue = switch (columnIndex) {
                        case 0 -> "a";
                        case 1 -> "b";
                        case 2 -> "c";
                        case 3 -> "d";
                        case 4 -> "e";
                        default -> null;
                    };
                }
                default -> {
                    codeValue = String.valueOf(columnIndex + 1);
                }
            }

            if (codeValue != null) {
                codeField.storeValue(getContext(), child, codeValue);
            }

            // The counter is pre-incremented, so the first element gets 1, which zeroPad formats
            // with width 3. The number is then rendered after the branch noun forms in the
            // builder's result type.
            String nameNumber = StringUtils.zeroPad(++nodeCounter, 3);
            nameField.storeValue(getContext(), child, (new TextSequence(BRANCH.getForms(), new PlainText(nameNumber))).render(getResultType()));

            // Recursing before the next sibling gives depth-first numbering: the first root is
            // 001, its first child 002 and that child's first child 003.
            buildLevel(child, plan, codeField, nameField, quantity, relation, level + 1);
        }
    }

    /**
     * initialize
     */
    @Override
    protected void initialize() {

        /* create the node */
        Project plan = initPlanFromName(BRANCH);
        setPlan(plan);

        // code
        TextItem codeField = (TextItem) createTextItem(FieldDefinitions.code, TextCase.NONE).build();

        // name
        TextItem nameField = (TextItem) createField(FieldType.NAME).asSummary();

        // relation
        ValueField relation = copyNodeSingleDelete(plan);
        // The child and parent keys name the two sides of the relation that links the plan to
        // itself.
        relation.setFilterKeys(FieldDefinitions.child, FieldDefinitions.parent);
        relation.getOwner2().build();

        // quantity
        GaugeElement quantity = (GaugeElement) buildField(UnitType.QUANTITY,
                new Noun(Phrases.ofDes(LEAF, FieldDefinitions.number)))
                .configure();
        GaugeElement leafTotal = (GaugeElement) buildField(UnitType.QUANTITY,
                new Noun(Phrases.ofDes(LEAF, FieldDefinitions.total)))
                .configure();

        // sum
        quantity.setReadOnly();
        // Quantity is read-only and joined to the relation, so its value comes from the relation
        // rather than from input.
        createJoin(quantity.getChangeListener(), relation);

        leafTotal.setReadOnly();
        SumOperation sum = createSum(leafTotal.getChangeListener());
        createJoin(sum.newTerm(), quantity);
        // Leaf total equals own quantity plus the leaf totals reached through the relation;
        // because those totals are built the same way, the sum accumulates across levels.
        createJoin(sum.newAdditionTerm(), relation, leafTotal);

        // settings
        plan.getSortModel().sortByColumnItem(getContext(), 8, 0);
        plan.getSortModel().sortByColumnItem(getContext(), 1, 0);

        // data
        if (getEngine() == null) {
            return;
        }
        // releaseCache is reached only when an engine exists, just before the seed.
        releaseCache();

        // The tree starts at level 0 with no parent.
        buildLevel(null, plan, codeField, nameField, quantity, relation, 0);
    }
}
