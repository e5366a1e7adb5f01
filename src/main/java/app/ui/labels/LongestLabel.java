/*
 * Gives the word "longest" in the requested language by overriding textFor from LocalizedText. A
 * switch over Language picks a fixed literal, and English is the fallback. The class keeps no
 * state, so the shared INSTANCE serves every caller.
 */
package app.ui.labels;

import app.core.Language;

public class LongestLabel extends LocalizedText {
	
	/**
	 * Built once when the class is initialised. The implicit public constructor means other
	 * instances can also exist.
	 */
	public static final LongestLabel INSTANCE = new LongestLabel();

	@Override
	public String textFor(Language language) {
		// Each case returns immediately, so the order of the cases does not matter. A null
		// language raises NullPointerException from the switch itself.
		switch(language) {
		case AF: return "langste";
		case AM: return "ረጅሙ"; 
		case AR: return "أطول";
		case BE: return "самы доўгі";
		case BG: return "най-дългата";
		case CA: return "més llarg";
		case CS: return "nejdelší";
		case DA: return "længste";
		case DE: return "am längsten";
		case EL: return "μεγαλύτερη";
		case ES: return "más largo";
		case ET: return "pikim";
		case FA: return "طولانی ترین";
		case FI: return "pisin";
		case FR: return "plus long";
		case GA: return "is faide";
		case HI: return "सबसे लंबे समय तक";
		case HR: return "najduži";
		case HU: return "leghosszabb";
		case IN: return "terpanjang";
		case IS: return "lengsta";
		case IT: return "più lunga";
		case IW: return "הארוך ביותר";
		case JA: return "最長";
		case KO: return "긴";
		case LT: return "ilgiausias";
		case LV: return "garākā";
		case MK: return "најдолгиот";
		case MS: return "paling lama";
		case MT: return "itwal";
		case NL: return "langste";
		case NO: return "lengste";
		case PL: return "najdłuższy";
		case PT: return "mais longo";
		case RO: return "cea mai lungă";
		case RU: return "самый длинный";
		case SK: return "najdlhší";
		case SL: return "najdaljša";
		case SQ: return "gjatë";
		case SR: return "најдужи";
		case SV: return "längsta";
		case SW: return "muda mrefu zaidi";
		case TH: return "ยาวที่สุด";
		case TL: return "pinakamahabang";
		case TR: return "En uzun";
		case UK: return "найдовший";
		case VI: return "dài nhất";
		case ZH: return "最长";
		// Reached by any constant not listed above, which then receives English.
		default: return "longest";
		}
	}

}
