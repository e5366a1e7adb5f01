/*
 * Supplies the "merge" label for a Language via one switch in textFor, with a shared instance in
 * INSTANCE. Each listed language returns a fixed literal. Every unlisted constant, and EN, returns
 * the English word, so a non-null argument never gets null.
 */
package app.ui.labels;

import app.core.Language;

/**
 * The labels for "Merge"
 */
public class MergeLabel extends LocalizedText {
	
	/**
	 * The single instance of this class
	 */
	public static final MergeLabel INSTANCE = new MergeLabel();

	/**
	 * A null language throws NullPointerException when the switch reads it. No constructor is
	 * declared, so more instances than INSTANCE can still be made.
	 */
	@Override
	public String textFor(Language language) {
		switch (language) {
		case AF:
			return "saam te smelt";
		case AM:
			return "\u1201\u1208\u1271\u1295 \u12f5\u122d\u1305\u1276\u127d \u1270\u12cb\u1210\u12f0";
		case AR:
			return "دمج";
		case BE:
			return "злівацца";
		case BG:
			return "сливам";
		case CA:
			return "fondre";
		case CS:
			return "spojit";
		case DA:
			return "fusionere";
		case DE:
			return "zusammenführen";
		case EL:
			return "συγχώνευση";
		case ES:
			return "unir";
		case ET:
			return "ühendada";
		case FA:
			return "ادغام";
		case FI:
			return "yhdistää";
		case FR:
			return "fusionner";
		case GA:
			return "chumasadh";
		case HI:
			return "विलय";
		case HR:
			return "sjediniti";
		case HU:
			return "összeolvad";
		case IN:
			return "menggabungkan";
		case IS:
			return "sameinast";
		case IT:
			return "fondersi";
		case IW:
			return "למזג";
		case JA:
			return "マージ";
		case KO:
			return "병합";
		case LT:
			return "susijungti";
		case LV:
			return "apvienot";
		case MK:
			return "се спојат";
		case MS:
			return "bergabung";
		case MT:
			return "jingħaqdu";
		case NL:
			return "samensmelten";
		case NO:
			return "slå sammen";
		case PL:
			return "łączyć";
		case PT:
			return "fundir";
		case RO:
			return "Îmbină";
		case RU:
			return "сливаться";
		case SK:
			return "zlúčiť";
		case SL:
			return "združiti";
		case SQ:
			return "shkrihet";
		case SR:
			return "спојити";
		case SV:
			return "sammanfoga";
		case SW:
			return "kuunganisha";
		case TH:
			return "ผสาน";
		case TL:
			return "pagsamahin";
		case TR:
			return "Birleştir";
		case UK:
			return "зливатися";
		case VI:
			return "hợp nhất";
		case ZH:
			return "合并";
		// Shares the EN return, so any Language constant without its own case above gets "merge".
		default:
		case EN:
			return "merge";
		}
	}
}
