/*
 * Seeds a packing checklist with three plans: categories, baggage and objects, each with a name
 * field. Objects also carry a quantity, a link to a baggage, an optional copyNodeMultiple
 * reference to categories and an important checked column. After releaseCache, and only when an
 * engine exists, it creates three categories, three baggages and four objects and links each
 * object to one baggage and one category. Sample labels are LocalizedText pairs rendered for the
 * current result type.
 */
package app.demo.seed;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.field.ColumnPreset;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.grid.cell.AbstractPrimitiveView;
import app.form.field.FieldType;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.i18n.labels.BaggageWords;
import app.i18n.labels.CategoryWord;
import app.i18n.labels.MasculineObjectNoun;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.report.layout.NamedColor;
import app.text.phrase.LocalizedText;
import app.enumeration.field.Column;

public class PackingChecklist extends PlanBuilder {

	public PackingChecklist(Context2 context, EntityManager manager) {
		super(context, manager);
	}

	@Override
	protected void initialize() {
		final Project projectCategory = initPlanFromName(CategoryWord.INSTANCE);
		// The name views are kept so the sample records below can have their names written through
		// setValueByText.
		final AbstractPrimitiveView<?> fCategory = (AbstractPrimitiveView<?>) createDefault(FieldType.NAME);

		final Project projectBagage = initPlanFromName(BaggageWords.instance);
		final AbstractPrimitiveView<?> fBagage = (AbstractPrimitiveView<?>) createDefault(FieldType.NAME);

		final Project projectObject = initPlanFromName(MasculineObjectNoun.DESCRIPTOR);
		final AbstractPrimitiveView<?> fObject = (AbstractPrimitiveView<?>) createDefault(FieldType.NAME);
		final GaugeElement fQuantity = (GaugeElement) createDefault(UnitType.QUANTITY);
		// A constant of 1.0 is registered on the quantity field's change listener; only the first
		// sample object later stores an explicit 5.0.
		addDoubleConstant(fQuantity.getChangeListener(), 1.0);

		// Both references go into the object plan, which is current at this point, and they are
		// the fields used later to link objects to baggage and categories.
		final ValueField fieldIn = copyNodeIgnore(projectBagage).enableLinks();
		final ValueField fieldCategory = (ValueField) copyNodeMultiple(projectCategory).setOptional();

		final SelectionField fieldPackChecked = (SelectionField) buildNode(ColumnPreset.CHECKED,
				new Noun("verified", "vérifié", Gender.MASCULINE)).setImportant();
		for (Column item : fieldPackChecked.getVisibleItems()) item.setBackgroundFill(NamedColor.GREEN);

		releaseCache();

		// Without an engine only the schema exists and no sample records are created.
		if (getEngine() == null) {
			return;
		}

		// Category indices used below: 0 is clothes, 1 papers, 2 electronics; the label array is
		// rebuilt on every pass, but only entry i is read.
		final Element[] exampleCategory = new Element[3];
		for (int i = 0; i < 3; i++) {
			final LocalizedText[] gCategory = { new LocalizedText("clothes", "vêtements"),
					new LocalizedText("papers", "papiers"),
					new LocalizedText("electronics", "électronique") };
			final AbstractItemNode exampleSheet = getEngine().createElement(getContext(), projectCategory.getKey());
			fCategory.setValueByText(getContext(), exampleSheet, gCategory[i].render(getResultType()));
			exampleCategory[i] = exampleSheet;
		}
		// Baggage indices used below: 0 is coat, 1 wallet, 2 suitcase.
		final Element[] exampleBagage = new Element[3];
		for (int i = 0; i < 3; i++) {
			final LocalizedText[] gBagage = { new LocalizedText("coat", "manteau"),
					new LocalizedText("wallet", "porte-feuille"),
					new LocalizedText("suitcase", "valise") };
			final AbstractItemNode exampleSheet = getEngine().createElement(getContext(), projectBagage.getKey());
			fBagage.setValueByText(getContext(), exampleSheet, gBagage[i].render(getResultType()));
			exampleBagage[i] = exampleSheet;
		}

		final Element[] exampleObject = new Element[4];
		for (int i = 0; i < 4; i++) {
			final LocalizedText[] gObject = { new LocalizedText("shirts", "chemises"),
					new LocalizedText("trousers", "pantalons"), new LocalizedText("phone", "téléphone"),
					new LocalizedText("identity card", "carte d'identité") };
			final AbstractItemNode exampleSheet = getEngine().createElement(getContext(), projectObject.getKey());
			fObject.setValueByText(getContext(), exampleSheet, gObject[i].render(getResultType()));
			if (i == 0) {
				fQuantity.storeValue(getContext(), exampleSheet, 5.0);
			}
			// Resulting mapping: shirts (quantity 5) and trousers go in the suitcase as clothes,
			// the phone in the coat as electronics, and the identity card in the wallet as papers.
			switch (i) {
				case 0:
					fieldIn.addLink(getContext(), exampleSheet, exampleBagage[2]);
					fieldCategory.addLink(getContext(), exampleSheet, exampleCategory[0]);
					break;
				case 1:
					fieldIn.addLink(getContext(), exampleSheet, exampleBagage[2]);
					fieldCategory.addLink(getContext(), exampleSheet, exampleCategory[0]);
					break;
				case 2:
					fieldIn.addLink(getContext(), exampleSheet, exampleBagage[0]);
					fieldCategory.addLink(getContext(), exampleSheet, exampleCategory[2]);
					break;
				case 3:
					fieldIn.addLink(getContext(), exampleSheet, exampleBagage[1]);
					fieldCategory.addLink(getContext(), exampleSheet, exampleCategory[1]);
					break;
			}
			exampleObject[i] = exampleSheet;
		}
	}
}
