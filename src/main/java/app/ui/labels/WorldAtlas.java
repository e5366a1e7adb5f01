/*
 * Returns the words world atlas in a language by indexing a fixed array with the Language
 * constant's ordinal, so the array order must match the enum's declaration order.
 */
package app.ui.labels;

import app.core.Language;

public class WorldAtlas extends LocalizedText {
    public static final WorldAtlas INSTANCE = new WorldAtlas();

    @Override
    public String textFor(Language language) {
        String[] labels = {"Wêreldatlas", "የዓለም አትላስ", "أطلس العالم", "Сусветны атлас", "Световен атлас", "Atles Mundial", "Světový atlas", "verdens atlas", "Weltatlas", "παγκόσμιος άτλας", "world atlas", "Atlas mundial", "Maailma atlas", "اطلس جهانی", "Maailman atlas", "Atlas mondial", "Atlas Domhanda", "विश्व एटलस", "Svjetski atlas", "világ atlasz", "Atlas Dunia", "Heims Atlas", "Atlante mondiale", "אטלס עולמי", "ワールドアトラス", "세계 아틀라스", "Pasaulio atlasas", "Pasaule atlants", "Светски атлас", "Atlas Dunia", "Atlas Dinji", "Wereldatlas", "World Atlas", "Światowy atlas", "Atlas mundial", "Atlas mondial", "Мировой Атлас", "svetový atlas", "World Atlas", "Atlasi Botëror", "Свет Атлас", "världsatlas", "Atlas za Ulimwenguni", "Atlas World", "World Atlas", "Dünya Atlası", "Світовий атлас", "Atlas thế giới", "世界地图集"};
        // With 49 entries, ordinals 0 to 48 work, for example ordinal 0 gives Wêreldatlas; a
        // higher ordinal throws ArrayIndexOutOfBoundsException and null throws
        // NullPointerException.
        return labels[language.ordinal()];
    }
}
