/*
 * Generates a plan with one field for each combination of kind, weighable flag and TextAlignment,
 * named "field N" or "champ N" in creation order. Each created field is also added to a per-kind
 * list. When an engine exists, one item is created, added to the favorites, and filled with a
 * sample value through every field in those lists. Kinds 0, 2 and 4 appear only unweighable, and
 * kinds 1 and 3 appear both ways, so the plan ends up with seven fields per alignment value.
 */
package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.enumeration.field.SelectionField;
import app.fields.FieldDefinitions;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calc.number.GaugeElement;
import app.report.layout.TextAlignment;
import app.form.option.Scope2;
import app.form.option.TextCase;
import app.form.field.TextItem;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.core.Context2;
import app.fields.Noun;
import app.report.layout.NamedColor;
import app.text.phrase.TextSequence;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;

import java.util.ArrayList;

/**
 * A plan with fields of each kind and alignment, and one item filled with sample values.
 */

public class FieldTypesSample extends PlanBuilder {

    public FieldTypesSample ( Context2 context, EntityManager database ) {
        super( context, database );
    }

    @Override
    protected void initialize() {
        Project fTypes = buildPlanFromName(Phrases.combined(new Noun("various", "divers", Noun.Gender.MASCULINE), FieldDefinitions.item));
        setPlan(fTypes);

        var selections = new ArrayList<SelectionField>();
        var texts = new ArrayList<TextItem>();
        var bigTexts = new ArrayList<TextItem>();
        var numbers     = new ArrayList<GaugeElement>();
        var dates   = new ArrayList<CalendarRecurrenceField>();

        // counter numbers the fields and picks their colors. color flips after each colored field,
        // so background and foreground coloring alternate.
        var color = false;
        var counter = 1;

        // Kinds are 0 multi-select selection, 1 short text, 2 two-line text, 3 number and 4
        // minute-precision date.
        for (var kind = 0;  kind < 5;  kind++) {
            for (var weighable: new boolean[]{ false, true }) {
                // The weighable variant only exists for text and number fields.
                if (weighable && (kind == 0 || kind == 2 || kind == 4)) {
                    continue;
                }

                for (var alignment: TextAlignment.values()) {
                    var name = new Noun (
                            "field " + counter,
                            "field " + counter,
                            "champ " + counter,
                            "champ " + counter,
                            Noun.Gender.MASCULINE
                    );

                    AbstractPrimitiveView field;
                    switch (kind) {

                        case 0:
                            // Pre-incrementing option adds exactly three choices, numbered 1, 2
                            // and 3.
                            var selection = (SelectionField) createSelection(name).setMultiSelect().finish();
                            field = selection;
                            var option = 0;
                            while (option < 3) {
                                addText(selection, new TextSequence(FieldDefinitions.item, new PlainText(++option)));
                            }

                            field.setScope(Scope2.SUMMARY);
                            selections.add(selection);
                            break;

                        case 1:
                            var text = textField(name, TextCase.NONE);
                            field = text;
                            texts.add(text);
                            // Width and maximum length of 8 leave room for the 6-character
                            // "abcdef" stored later.
                            text.setDisplayWidth(8);
                            text.setMaxLength(8);

                            break;

                        case 2:
                            // Two lines with wrapping suit the seeded value "abcdef\nghijkl",
                            // which spans two lines.
                            field = textField(name, TextCase.NONE).setLineCount(2);
                            field.enableWrap();
                            bigTexts.add((TextItem) field);

                            break;

                        case 3:
                            var number = numberField(name, 0);
                            numbers.add(number);
                            // The 1000 maximum leaves the seeded 123.4 in range.
                            number.setMaximumValue(1000.0);
                            field = number;

                            break;

                        case 4:
                            field = createDate(name).setPrecision(DateField2.MINUTE);
                            dates.add((CalendarRecurrenceField) field);

                            break;

                        default:
                            field = null;
                            break;
                    }

                    if (field != null) {
                        field.setWeighable(weighable);
                        field.setAlignment(alignment);
                        // Selections get no color and do not flip the color flag, so the
                        // alternation counts only kinds 1 to 4.
                        if (kind != 0) {
                            // The color index cycles through NamedColor values using counter
                            // modulo the number of colors.
                            field.setColor(NamedColor.values()[counter % NamedColor.values().length]);
                            field.setColorAsBackground(color);
                            color = ! color;
                        }

                        // counter advances only when a field was created, so field numbers have no
                        // gaps.
                        counter += 1;
                    }
                }
            }
        }

        if (getEngine() == null) return;

        releaseCache();

        // Initial values:

        var initials = getEngine().createElement(getContext(), fTypes.getKey());
        // The seeded item's id is added to the engine's favorites.
        getEngine().getFavorites().add(initials.getId());

        for (var initial: new Element[]{ initials }) {
            for (var list: selections) {
                // Every selection gets option id 1 in the seeded item.
                list.selectItemById(getContext(), initial, 1L);
            }

            for (var text: texts) {
                text.storeValue(getContext(), initial, "abcdef");
            }

            for (var moreText: bigTexts) {
                moreText.storeValue(getContext(), initial, "abcdef\nghijkl");
            }

            for (var number: numbers) {
                number.storeValue(getContext(), initial, 123.4);
            }

            for (var calendar: dates) {
                // Each date field receives the current time at millisecond precision.
                calendar.storeValue(getContext(), initial, new PrecisionDate(getContext().getClock().now(), DateField2.MILLISECOND));
            }
        }
    }
}
