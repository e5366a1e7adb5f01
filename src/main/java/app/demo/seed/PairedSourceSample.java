/*
 * Declares a project with two entity types, A and B. A text field is created without being given
 * to either type, while each type gets one field of its own: a picture for A and a GPS position
 * for B. When an engine exists, one entity of each type is created and the text field is filled
 * differently on each.
 */
package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.editor.entity.TourPartType;
import app.form.option.TextCase;
import app.entities.EntityManager;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;

/**
 * Two entity types sharing a text field, each with a field of its own.
 */
public class PairedSourceSample extends PlanBuilder {

    public PairedSourceSample(Context2 context, EntityManager database) {
        super(context, database);
    }

    @Override
    protected void initialize() {
        addProject(new Noun(Phrases.combined(new Noun("various", "divers", Noun.Gender.MASCULINE), FieldDefinitions.item)));

        // Both type names prefix a plain letter to the same TourPartType.VARIETY source phrase.
        var aType = addEntityType(new Noun(Phrases.prefixed(new PlainText("A"), TourPartType.VARIETY.getSource())));
        var bType = addEntityType(new Noun(Phrases.prefixed(new PlainText("B"), TourPartType.VARIETY.getSource())));

        // commonText is not passed to addOwnField, and the code stores a value in it on both an A
        // and a B entity.
        var commonText = textField(new Noun("common text", "common texts", "texte commun", "textes communs", Noun.Gender.MASCULINE), TextCase.NONE);
        aType.addOwnField(pictureOnly(new Noun("A only picture", "A only pictures", "image seulement pour A", "images seulement pour A", Noun.Gender.MASCULINE)));
        bType.addOwnField(gpsOnly(new Noun("B only GPS position", "B only GPS positions", "position GPS seulement pour B", "position GPS seulement pour B", Noun.Gender.MASCULINE)));

        releaseCache();

        if (getEngine() == null) return;

        // Here createElement receives the entity types themselves, not a plan key as in the other
        // samples.
        var a = getEngine().createElement(getContext(), aType);
        commonText.storeValue(getContext(), a, "aaaaa");
        var b = getEngine().createElement(getContext(), bType);
        commonText.storeValue(getContext(), b, "bbbbb");
    }
}
