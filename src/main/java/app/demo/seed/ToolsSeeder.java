/*
 * Builds an inventory schema. Brands, held in the project labelled by MasculineAccountLabel,
 * relate to items. Items relate to stock entries. Storage locations form a hierarchy through a
 * child link to their own plan, and they relate to stock entries through row and through a
 * filtered column. An item's quantity is computed as the sum of its stock entries' quantities, and
 * each of those defaults to 1. After releaseCache, and only when an engine exists, the seeder
 * creates 3 brands, 11 locations, 6 items and one stock entry per item, and then links them.
 */
package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.editor.entity.TourPartType;
import app.filter.core.ValueSlot;
import app.grid.cell.AbstractPrimitiveView;
import app.enumeration.field.ColumnPreset;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.form.option.TextCase;
import app.query.operators.SameEntityOperator;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.i18n.labels.ToolWordsMasculine;
import app.i18n.labels.MasculineAccountLabel;
import app.i18n.labels.NoteWord;
import app.i18n.labels.StorageWords;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.layout.filter.Element;
import app.entities.EntityManager;
import app.editor.rules.Project;

public class ToolsSeeder extends PlanBuilder {
    public ToolsSeeder(Context2 context2, EntityManager entities) {
        super(context2, entities);
    }

    @Override
    protected void initialize() {
        Project masculine_account_label = addProject(MasculineAccountLabel.INSTANCE);
        Project items = addProject(ToolWordsMasculine.instance);
        Noun stock_label = new Noun("stock", "stock", Noun.Gender.MASCULINE);
        Project stock = addProject(stock_label);
        Project storage = addProject(StorageWords.instance);

        setPlan(masculine_account_label);
        AbstractPrimitiveView brand = (TextItem) addText(FieldType.NAME).makeListed();
        // At the end, brand 0 is linked to item 0 and brand 1 to items 1 to 4. Brand 2 and item 5
        // get no link.
        ValueField brand_items = addRelation(items);

        setPlan(items);
        // items
        SelectionField item_type = (SelectionField) addChoice(FieldDefinitions.type).makeListed().makeOptional();
        // The options are added in this order. The seed loop below selects id 1 for items 0 to 4
        // and id 2 for item 5.
        addOption(item_type, new LocalizedText("tool", "outil"));
        addOption(item_type, new LocalizedText("part", "pièce"));
        TextItem name = (TextItem) addText(FieldType.NAME).makeListed();
        TextItem note = (TextItem) addCasedText(FieldDefinitions.reference, TextCase.NONE).makeOptional();

        // This noun is reused when the storage plan adds the same part entity type.
        Noun section = FieldDefinitions.part;
        addEntityType(section).setPartType(TourPartType.PART);
        TextItem description = (TextItem) addText(FieldType.DESCRIPTION);
        TextItem info = (TextItem) addNamedField(FieldType.DESCRIPTION, NoteWord.INSTANCE);
        AbstractPrimitiveView item_quantity = (GaugeElement) addNumber(UnitType.QUANTITY);
        SelectionField to_order = (SelectionField) addNamedField(ColumnPreset.CHECKED, new Noun("to order", "à commander", Noun.Gender.MASCULINE));
        ValueField item_stock = addRelation(stock);

        setPlan(stock);
        // stock
        SelectionField to_fix = (SelectionField) addNamedField(ColumnPreset.CHECKED, new Noun("to fix", "à réparer", Noun.Gender.MASCULINE));
        GaugeElement quantity = (GaugeElement) addNumber(UnitType.QUANTITY).makeOptional();
        // The constant 1.0 becomes the formula of quantity's change listener, so a stock entry
        // without a stored quantity counts as 1.
        ValueSlot quantity_default = quantity.getChangeListener();
        // This boxed value is reused below as the position of the first shelf and of the first
        // drawer.
        Double one = 1.0;
        addDoubleConstant(quantity_default, 1.0);
        GaugeElement cost = (GaugeElement) addNumber(UnitType.CURRENCY).makeOptional();
        item_quantity.enableFormula();
        // The item's quantity sums quantity over the stock entries reached through item_stock.
        // With the defaults, items 0 to 4 each total 1 and item 5 totals 100.
        createJoin(createSum(item_quantity.getChangeListener()).newTerm(), item_stock, quantity);

        // storage
        setPlan(storage);
        TextItem location_name = (TextItem) addText(FieldType.NAME).makeListed();
        addEntityType(section).setPartType(TourPartType.PART);
        AbstractPrimitiveView indexOfRow = (GaugeElement) addDecimal(FieldDefinitions.position, 0).makeSecondary().makeOptional();
        // The child link targets storage itself. Renamed and made hierarchical, it becomes the
        // sub-location tree, and its reverse end is hidden.
        ValueField storage_link = addChildLink(storage);
        Noun sub_storage = new Noun("sub storage", "sous-rangement", Noun.Gender.MASCULINE);
        // This alias lets the stock loop store the quantity through the AbstractPrimitiveView
        // type.
        AbstractPrimitiveView stock_quantity = quantity;
        ValueField subStorage = storage_link.setNames(sub_storage, new Noun("location", "emplacement", Noun.Gender.MASCULINE));
        subStorage.makeHierarchical();
        subStorage.getOpposite().makeHidden();

        // demo
        storage.getSortModel().sortByColumnItem(getContext(), 0,0);
        storage.getSortModel().sortByColumnItem(getContext(), 2,0);

        // row and column are created while storage is selected, so both run from storage to stock.
        ValueField row = addRelation(stock);
        ValueField column = addRelation(stock);
        column.setLabel(new Noun(Phrases.all(stock_label)));
        // The column's filter is built from row's reverse end, with recursion over the reverse end
        // of subStorage, and it takes effect through applyFilter.
        SameEntityOperator element = createSameEntity(column.getFilter().getRootSlot(), 1);
        element.setField(row.getOpposite());
        element.setRecursive(subStorage.getOpposite());
        column.applyFilter();

        stock.showLink(getContext(), row.getOpposite());
        stock.showLink(getContext(), item_stock.getOpposite());

        releaseCache();
        // Without an engine, only the schema above is defined.
        if (getEngine() == null) return;

        // brands
        Element brandElements[] = new Element[3];

        for (int i = 0; i < 3; i++) {
            // The array is rebuilt on every pass, and its length must match the loop bound of 3.
            String brandNames[] = {"makita", "facom", "legrand"};
            Element element2 = getEngine().createElement(getContext(), masculine_account_label.getKey());
            brand.storeValue(getContext(), element2, brandNames[i]);
            brandElements[i] = element2;
        }

        // storage locations
        Element storageElements[] = new Element[11];
        // The names array holds 11 entries, matching the loop bound. An entry's index is the index
        // the linking code below uses.
        for (int i = 0; i < 11; i++) {
            LocalizedText storageNames[] = {
                    new LocalizedText("garage", "garage"),
                    new LocalizedText("rack", "étagère"),
                    new LocalizedText("top shelf", "planche du haut"),
                    new LocalizedText("middle shelf", "planche du milieu"),
                    new LocalizedText("bottom shelf", "planche du bas"),
                    new LocalizedText("chest of drawers", "commode"),
                    new LocalizedText("top drawer", "tiroir du haut"),
                    new LocalizedText("middle drawer", "tiroir du milieu"),
                    new LocalizedText("bottom drawer", "tiroir du bas"),
                    new LocalizedText("small cabinet", "petite armoire"),
                    new LocalizedText("big cabinet", "grande armoire")
            };

            Element element2 = getEngine().createElement(getContext(), storage.getKey());
            location_name.storeValue(getContext(), element2, storageNames[i].render(getResultType()));
            storageElements[i] = element2;
        }

        // Garage (0) is the root. Rack (1) holds shelves 2, 3 and 4 at positions 1, 2 and 3. The
        // chest (5) holds drawers 6, 7 and 8 at positions 1, 2 and 3. Both cabinets (9 and 10) sit
        // directly under the garage.
        subStorage.link(getContext(), storageElements[0], storageElements[1]);
        subStorage.link(getContext(), storageElements[1], storageElements[2]);
        indexOfRow.storeValue(getContext(), storageElements[2], one);
        subStorage.link(getContext(), storageElements[1], storageElements[3]);
        indexOfRow.storeValue(getContext(), storageElements[3], 2.0d);
        subStorage.link(getContext(), storageElements[1], storageElements[4]);
        indexOfRow.storeValue(getContext(), storageElements[4], 3.0d);

        subStorage.link(getContext(), storageElements[0], storageElements[5]);
        subStorage.link(getContext(), storageElements[5], storageElements[6]);
        indexOfRow.storeValue(getContext(), storageElements[6], one);
        subStorage.link(getContext(), storageElements[5], storageElements[7]);
        indexOfRow.storeValue(getContext(), storageElements[7], 2.0d);
        subStorage.link(getContext(), storageElements[5], storageElements[8]);
        indexOfRow.storeValue(getContext(), storageElements[8], 3.0d);

        subStorage.link(getContext(), storageElements[0], storageElements[9]);
        subStorage.link(getContext(), storageElements[0], storageElements[10]);

        // items
        Element itemElements[] = new Element[6];

        for (int i = 0; i < 6; i++) {
            LocalizedText itemNames[]= {
                    new LocalizedText("drill", "perceuse"),
                    new LocalizedText("saw", "scie"),
                    new LocalizedText("hammer", "marteau"),
                    new LocalizedText("screwdriver", "tournevis"),
                    new LocalizedText("clamp", "pince"),
                    new LocalizedText("wood screw", "vis à bois")
            };
            Element element2 = getEngine().createElement(getContext(), items.getKey());
            name.storeValue(getContext(), element2, itemNames[i].render(getResultType()));

            // Items 0 to 4 get option id 1. The wood screw (item 5) gets id 2.
            if (i < 5) {
                item_type.selectItemById(getContext(), element2, 1L);
            } else {
                item_type.selectItemById(getContext(), element2, 2L);
            }

            itemElements[i] = element2;
        }

        // stock
        Element stockElements[] = new Element[6];
        for (int i = 0; i < 6; i++) {
            Element element2 = getEngine().createElement(getContext(), stock.getKey());
            // Only the wood-screw stock entry stores an explicit quantity. The others fall back to
            // the default of 1.
            if (i == 5)
                stock_quantity.storeValue(getContext(), element2, 100.0d);

            // The reverse end of item_stock ties stock entry i to item i, one to one.
            item_stock.getOpposite().link(getContext(), element2, itemElements[i]);
            stockElements[i] = element2;
        }

        brand_items.link(getContext(), brandElements[0], itemElements[0]);
        brand_items.link(getContext(), brandElements[1], itemElements[1]);
        brand_items.link(getContext(), brandElements[1], itemElements[2]);
        brand_items.link(getContext(), brandElements[1], itemElements[3]);
        brand_items.link(getContext(), brandElements[1], itemElements[4]);

        // Stock entries 0 and 1 go on the top shelf, entry 2 on the middle shelf, and entries 3
        // and 4 on the bottom shelf. Entry 5 is given no location.
        row.link(getContext(), storageElements[2], stockElements[0]);
        row.link(getContext(), storageElements[2], stockElements[1]);

        row.link(getContext(), storageElements[3], stockElements[2]);

        row.link(getContext(), storageElements[4], stockElements[3]);
        row.link(getContext(), storageElements[4], stockElements[4]);
    }
}
