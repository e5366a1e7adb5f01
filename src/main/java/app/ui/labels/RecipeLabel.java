/*
 * Gives the word for recipes in each Language by indexing a fixed array with the constant's
 * ordinal, rather than by a switch. Nothing maps names to positions, so the array's order must
 * match the declaration order of Language entry for entry. The shared instance is the way to reach
 * it.
 */
package app.ui.labels;

import app.core.Language;

public class RecipeLabel extends LocalizedText {

    /**
     * Single shared instance, created when the class is initialized.
     */
    public static final RecipeLabel instance = new RecipeLabel();

    @Override
    public String textFor(final Language language) {
        // Holds 49 entries, one per position. The trailing comments name the constant each slot is
        // meant for, but only the position counts. The array is built anew on every call.
        final String[] texts = new String[]{
                "resepte",                             //AF
                "የምግብ አዘገጃጀት መመሪያዎች",                //AM
                "وصفات",                               //AR
                "рэцэпты",                             //BE
                "рецепти",                             //BG
                "receptes",                            //CA
                "recepty",                             //CS
                "Opskrifter",                          //DA
                "Rezepte",                             //DE
                "συνταγές",                            //EL
                "recipes",                             //EN
                "recetas",                             //ES
                "retseptid",                           //ET
                "دستور پخت",                             //FA
                "reseptit",                            //FI
                "recettes",                            //FR
                "oidis",                               //GA
                "व्यंजनों",                               //HI
                "Recepti",                             //HR
                "recept",                              //HU
                "resep",                               //IN
                "Uppskriftir",                         //IS
                "ricette",                             //IT
                "מתכונים",                               //IW
                "レシピ",                                 //JA
                "레시피",                                 //KO
                "receptai",                            //LT
                "receptes",                            //LV
                "рецепти",                             //MK
                "resipi",                              //MS
                "riċetti",                             //MT
                "recepten",                            //NL
                "Oppskrifter",                         //NO
                "przepisy",                            //PL
                "receitas",                            //PT
                "Rețete",                              //RO
                "рецепты",                             //RU
                "recepty",                             //SK
                "recepti",                             //SL
                "receta",                              //SQ
                "Рецепти",                              //SR
                "recept",                              //SV
                "Mapishi",                             //SW
                "สูตรอาหาร",                            //TH
                "Mga Recipe",                          //TL
                "tarifler",                            //TR
                "рецепти",                             //UK
                "công thức nấu ăn",                    //VI
                "食谱",                                  //ZH
        };
        // Looks up by position, so if AF is declared first, ordinal 0 gives "resepte". An ordinal
        // of 49 or more throws ArrayIndexOutOfBoundsException, and a null language throws
        // NullPointerException. Inserting a constant ahead of others in Language shifts every
        // later lookup by one slot, so any change to Language's order needs the same change here.
        return texts[language.ordinal()];
    }
}
