/*
 * Seeds a report showcase. A second plan holds two text fields, A and B. The examples plan gets
 * one text field per item display mode, plus, for some modes, a link field back to the second
 * plan. After releaseCache, and only when an engine exists, it sets a help tip, writes two records
 * in the second plan and one in the examples plan, and then links that record to both second-plan
 * records through every link field.
 */
package app.demo.seed;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.form.option.ItemDisplay;
import app.form.option.TextCase;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.StringUtils;
import app.ui.labels.ValueLabel;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends PlanBuilder {

	public ReportActivity(Context2 context, EntityManager manager) {
		super(context, manager);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initialize() {
		// Both plans are built up front, and setPlan then decides which one receives the fields
		// that follow.
		final Project projectExamples = buildPlanFromName(Phrases.combinedSwap(FieldDefinitions.example, AbstractItemNode.defaultStyle));
		final Project projectExamples2 = buildPlanFromName(Phrases.linked(AbstractItemNode.defaultStyle));

		setPlan(projectExamples2);
		final AbstractPrimitiveView f1 = createTextItem(new Noun("A", "A", Gender.MASCULINE), TextCase.FIRST_UPPER);
		final AbstractPrimitiveView f2 = createTextItem(new Noun("B", "B", Gender.MASCULINE), TextCase.FIRST_UPPER);

		setPlan(projectExamples);
		final List<FormElement> elements = new ArrayList<>();
		final List<ValueField> fieldLinks = new ArrayList<>();

		for (final ItemDisplay expanded : ItemDisplay.values()) {
			final Text key = expanded;
			final int expandedItemCount;
			// Number of text fields per display mode: GRID gets none, LIST_ITEM gets two, and
			// every other mode gets one.
			switch (expanded) {
				case GRID:
					expandedItemCount = 0;
					break;

				case LIST_ITEM:
					expandedItemCount = 2;
					break;
				default:
					expandedItemCount = 1;
					break;
			}
			for (int i = 0; i < expandedItemCount; i++) {
				final Text text;
				// When a mode has two fields, each label is the mode text followed by the number 1
				// or 2, so LIST_ITEM yields two numbered labels; single fields use the mode text
				// alone.
				if (expandedItemCount > 1) {
					text = new TextSequence(expanded, new PlainText(i + 1));
				} else {
					text = key;
				}
				final FormElement fn;
				// The anonymous AgreementSource gives a masculine label whose forms are this
				// iteration's text, with null number and null plural forms.
				fn = createTextItem(new Noun(new AgreementSource() {
					@Override
					public Gender getGender() {
						return Gender.MASCULINE;
					}

					@Override
					public Text getForms() {
						return text;
					}

					@Override
					public SpecialCase getNumber() {
						return null;
					}

					@Override
					public Text getPluralForms() {
						return null;
					}
				}), TextCase.FIRST_UPPER);

				fn.setExpanded(expanded);
				if (i >= 2) {
					fn.setAllSeparated();
				}

				final boolean dup;
				switch (expanded) {
					case VISIBLE_FILLED:
					case VISIBLE_EMPTY:
						dup = i == 1;
						break;
					default:
						dup = false;
				}
				// Only fields added to elements get a value in the sample record below.
				if (!dup) {
					elements.add(fn);
				}
			}
			// Only these four modes get a link field: a single reference to the second plan,
			// labelled with the mode prefixed to the linked phrase. Its owner is created, hidden
			// from the report and collapsed.
			switch (expanded) {
				case EXPANDED:
				case VISIBLE_EMPTY:
				case LIST_ITEM:
				case GRID:
					final ValueField links = copyNodeSingle(projectExamples2);
					links.enableLinks().setAllSeparated();
					links.setFormatKey(new Noun(Phrases.prefixed(expanded, Phrases.linked(AbstractItemNode.defaultStyle))));
					links.setExpanded(expanded);
					links.getOwner2().createElementOf();
					links.getOwner2().setReportHidden();
					links.getOwner2().setCollapsed();
					fieldLinks.add(links);
					break;
				default:
					break;
			}
		}
		releaseCache();

		if (getEngine() == null) {
			return;
		}
		getEngine().getConfiguration().setHelpTip(getResultType(), HelpTips.tipComparePdf);

		// Each second-plan record gets the capitalized value label, a thin space, then A or B with
		// its 1-based index: record 0 gets A1 and B1, record 1 gets A2 and B2.
		final Element[] exampleSheet2 = new Element[2];
		for (int i = 0; i < 2; i++) {
			final AbstractItemNode exampleSheet = getEngine().createElement(getContext(), projectExamples2.getKey());
			f1.storeValue(getContext(), exampleSheet, StringUtils.capitalizeFirst(ValueLabel.instance.render(getResultType())) + "\u2009A"
					+ (i + 1));
			f2.storeValue(getContext(), exampleSheet, StringUtils.capitalizeFirst(ValueLabel.instance.render(getResultType())) + "\u2009B"
					+ (i + 1));
			exampleSheet2[i] = exampleSheet;
		}

		final Element[] exampleSheet1 = new Element[1];
		// counter keeps increasing across all fields in list order, so the first field gets suffix
		// 1, the second 2, and so on.
		int counter = 0;
		for (int i = 0; i < 1; i++) {
			final AbstractItemNode exampleSheet = getEngine().createElement(getContext(), projectExamples.getKey());
			// The double cast through List<?> is unchecked. An element that is not an
			// AbstractPrimitiveView fails only here, with a ClassCastException.
			for (final AbstractPrimitiveView<?> f : (List<AbstractPrimitiveView<?>>) (List<?>) elements) {
				f.setValueByText(getContext(), exampleSheet,
						StringUtils.capitalizeFirst(ValueLabel.instance.render(getResultType())) + "\u2009" + StringUtils.zeroPad(++counter, 1));
			}
			exampleSheet1[i] = exampleSheet;
		}
		// Every link field links the single examples record to both second-plan records, giving
		// two links per field.
		for (final ValueField f : fieldLinks) {
			for (int i = 0; i < 2; i++) {
				f.addLink(getContext(), exampleSheet1[0], exampleSheet2[i]);
			}
		}
	}
}
