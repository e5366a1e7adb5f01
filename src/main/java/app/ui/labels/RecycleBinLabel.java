/*
 * Gives the "recycle bin" label for a Language through one switch in textFor, with a shared
 * instance in INSTANCE. Each listed language returns a fixed literal. Any constant without a case,
 * and EN, returns the English text.
 */
package app.ui.labels;

import app.core.Language;

/**
 * The labels for the recycle bin
 */
public class RecycleBinLabel extends LocalizedText {
	
	/**
	 * The single instance of this class
	 */
	public static final RecycleBinLabel INSTANCE = new RecycleBinLabel();

	/**
	 * The implicit public constructor lets other code create instances besides INSTANCE. A null
	 * language throws NullPointerException at the switch.
	 */
	@Override
	public String textFor(Language language) {
		// Each case returns directly, so the first matching label decides the result and no case
		// falls through into another.
		switch (language) {
		case AF:
			return "asblik";
		case AM:
			return "Recycle Bin";
		case AR:
			return "سلة المهملات";
		case BE:
			return "кошыка";
		case BG:
			return "кошче";
		case CA:
			return "paperera de reciclatge";
		case CS:
			return "odpadkový koš";
		case DA:
			return "skraldespand";
		case DE:
			return "Papierkorb";
		case EL:
			return "κάδος ανακύκλωσης";
		case ES:
			return "papelera de reciclaje";
		case ET:
			return "Prügikast";
		case FA:
			return "سطل آشغال";
		case FI:
			return "roskakori";
		case FR:
			return "corbeille";
		case GA:
			return "Bosca Athchúrsála";
		case HI:
			return "रीसायकल बिन";
		case HR:
			return "koš za smeće";
		case HU:
			return "újrahasznosító kuka";
		case IN:
			return "tempat sampah";
		case IS:
			return "Endurvinnslutunna";
		case IT:
			return "cestino";
		case IW:
			return "סל מחזור";
		case JA:
			return "ごみ箱";
		case KO:
			return "쓰레기통";
		case LT:
			return "Šiukšlinė";
		case MK:
			return "ѓубрето";
		case MS:
			return "tong kitar semula";
		case MT:
			return "riċiklu bin";
		case NL:
			return "prullenbak";
		case NO:
			return "papirkurven";
		case PL:
			return "kosz";
		case PT:
			return "Lixeira de reciclagem";
		case RO:
			return "Coș de gunoi";
		case RU:
			return "корзина";
		case SK:
			return "odpadkový kôš";
		case SL:
			return "koš za smeti";
		case SQ:
			return "kosh plehrash";
		case SR:
			return "Рециклажна канта";
		case SV:
			return "papperskorg";
		case SW:
			return "kusaga bin";
		case TH:
			return "ถังขยะรีไซเคิล";
		case TL:
			return "Tapunan";
		case TR:
			return "Geridönüşüm Kutusu";
		case UK:
			return "кошик";
		case VI:
			return "thùng rác";
		case ZH:
			return "回收站";
		// Languages with no case of their own here, LV among them in this class, reach default and
		// fall through to the EN return, "recycle bin".
		default:
		case EN:
			return "recycle bin";
		}
	}
}
