/*
 * Returns the word for largest by indexing a literal array with the Language ordinal. The array
 * order must therefore follow the enum's declaration order.
 */
package app.ui.labels;

import app.core.Language;

public class LargestText extends LocalizedText {
  public static final LargestText INSTANCE = new LargestText();

  @Override
  public String textFor(Language language) {
    // Indexed by the language's ordinal.
    String strings[] = new String[]{"grootste","ትልቁ","أكبر","найбуйнейшы","най -големият","més gran","největší","Største","größten","μεγαλύτερος","largest","más grande","suurim","بزرگترین","suurin","le plus grand","is mó","विशालतम","najveći","legnagyobb","terbesar","Stærsta","maggiore","הגדול ביותר","最大","가장 큰","Didžiausias","lielākais","најголем","terbesar","l-akbar","het grootste","største","Największa","Maior","cel mai mare","крупнейший","najväčší","največji","më i madh","највећи","största","kubwa","ใหญ่ที่สุด","pinakamalaking","en büyük","найбільший","lớn nhất","最大"};
    // The array has 49 entries, so an ordinal of 49 or more throws ArrayIndexOutOfBoundsException.
    // A null language throws NullPointerException.
    return strings[language.ordinal()];
  }
}
