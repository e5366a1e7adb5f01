/*
 * Looks up the "inventory" text by indexing a 49-entry array with the language's ordinal, so entry
 * order must follow the Language declaration order.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "inventory" label.
 */
public class InventoryLabel extends LocalizedText {

    public static final InventoryLabel INSTANCE = new InventoryLabel();

    /**
     * Builds the array on every call and returns one element: ordinal 10 gives "inventory".
     * Ordinals past 48 throw ArrayIndexOutOfBoundsException, and a null language throws
     * NullPointerException.
     */
    @Override
    public String textFor(Language language) {
        // Indexed by the language's ordinal.
        return (new String[]{"voorraad", "ክምችት", "جرد", "інвента",
                "складова наличност", "inventari", "inventář", "beholdning", "Inventar",
                "καταγραφή εμπορευμάτων", "inventory", "inventario", "inventuur", "فهرست",
                "varasto", "inventaire", "fardal", "भंडार", "inventar", "leltár",
                "inventaris", "birgða", "inventario", "\u05de\u05b0\u05dc\u05b7\u05d0\u05d9", "在庫", "목록",
                "inventorius", "inventārs", "инвентар", "inventori", "inventarju",
                "inventaris", "inventar", "spis", "inventário", "inventar",
                "инвентарь", "inventár", "zalog", "inventar", "инвентар", "lager",
                "hesabu", "รายการสิ่งของ", "imbentaryo", "envanter", "інвентаризація",
                "hàng tồn kho", "存货"})[language.ordinal()];
    }
}
