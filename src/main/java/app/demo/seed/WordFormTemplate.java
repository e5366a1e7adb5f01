/*
 * Seeds a glossary. initialize creates a word plan and a source plan, gives word an activated
 * name, an uppercase abbreviation and a description, and links each word to a source. It then
 * gives source a title and a URL.
 */
package app.demo.seed;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.form.field.FieldType;
import app.form.option.TextCase;
import app.i18n.labels.DefinitionNames;
import app.i18n.labels.ReferenceNoun;
import app.query.plan.PlanBuilder;

/**
 * List of words.
 */
public class WordFormTemplate extends PlanBuilder {

    /**
     * Public label nouns, each pairing English and French forms with a grammatical gender.
     */
    public static final Noun            WORD         = new Noun("word", "mot", Gender.MASCULINE);

    public static final Noun            ABBREVIATION = new Noun("abbreviation", "abréviation", Gender.FEMININE);

    public static final Noun            EXPLANATION  = new Noun("explanation", "explication", Gender.FEMININE);

    public WordFormTemplate(Context2 context, EntityManager entityManager) {
        super(context, entityManager);
    }
    
    @Override
    protected void initialize() {
        Project word = initPlanFromName(DefinitionNames.INSTANCE);
        Project source = initPlanFromName(ReferenceNoun.instance);
        setPlan(word);
        buildNode(FieldType.NAME, WORD).activate();
        createTextItem(ABBREVIATION, TextCase.ALL_UPPER);
        buildNode(FieldType.DESCRIPTION, EXPLANATION);
        // The link to source is added while word is current, before source has any fields of its
        // own.
        copyNodeSingleDelete(source);
        setPlan(source);
        createDefault(FieldType.TITLE);
        createDefault(FieldType.URL);
    }
}
