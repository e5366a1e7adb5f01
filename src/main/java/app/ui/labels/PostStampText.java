/*
 * Returns the post stamps label by position rather than by name: the method builds an array of 49
 * translations and returns the element at the language's ordinal.
 */
package app.ui.labels;

import app.core.Language;

public class PostStampText extends LocalizedText {
  /**
   * Shared instance for callers to reuse.
   */
  public static final PostStampText INSTANCE = new PostStampText();

  /**
   * Array order must match the declaration order of Language exactly; ordinal 0 gets the first
   * entry. There is no fallback: an ordinal of 49 or more throws ArrayIndexOutOfBoundsException,
   * and null throws NullPointerException.
   */
  @Override
  public String textFor(Language language) {
    // @formatter:off
		String[] strings = { 
				"Plaas seëls" ,

				"ድህረ ክፍያዎች",

				"بعد الطوابع",

				"размясціць маркі",

				"Post Manty",

				"Post segells",

				"Poz známky",

				"Poststempler",

				"Postmarken",

				"ταχυδρομικά γραμματόσημα",

				"post stamps",

				"estampillas",

				"postmargid",

				"تمبر پست",

				"postimerkit",

				"Post timbres" ,

				"Stampaí Post",

				"डाक टिकट",

				"marka",

				"posztbélyegek",

				"prangko pos",

				"Sendu frímerki",

				"Pubblica francobolli",

				"חותמות פוסט",

				"ポストスタンプ",

				"우표 우표",

				"Pašto antspaudai",

				"pasta zīmogi",

				"После марки",

				"Setem Post",

				"Post timbri",

				"Postzegels",

				"Poststempler",

				"Znaczki pocztowe",

				"postar selos",

				"Post timbre",

				"Post Mamps",

				"poštové známky",

				"Post znamke",

				"pulla postimi",

				"Пост мараке",

				"poststämplar",

				"Chapisha mihuri",

				"โพสต์แสตมป์",

				"Mag -post ng mga selyo",

				"Posta Sonrası",

				"штамп",

				"Tem bài",

				"邮票"
				};
		
		// one entry per language, indexed by the language's ordinal
		return strings[language.ordinal()];		
		
		// @formatter:on                    
	}

}
