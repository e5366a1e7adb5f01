/*
 * Returns the word "synchronization" in the requested Language by overriding textFor from
 * LocalizedText. A protected constructor restricts creation to this package and subclasses, so
 * outside callers use the shared, stateless INSTANCE. Each listed constant maps to one fixed
 * literal, and the default supplies English.
 */
package app.ui.labels;

import app.core.Language;

public class SyncLabel extends LocalizedText {
	
	/**
	 * Single instance built when the class is initialised. It has no fields, so every use gives
	 * the same answers.
	 */
	public final static SyncLabel INSTANCE = new SyncLabel();

	/**
	 * Protected rather than public, so code outside app.ui.labels that is not a subclass cannot
	 * create another instance.
	 */
	protected SyncLabel() {}

	@Override
	public String textFor(Language language) {
		// Each case returns directly, with no fall-through. A null language throws
		// NullPointerException from the enum switch.
		switch(language) {
		case AF:
			return "sinchronisasie";
		case AM:
			return "ማስመር";
		case AR:
			return "تزامن";
		case BE:
			return "сінхранізацыя";
		case BG:
			return "синхронизация";
		case CA:
			return "sincronització";
		case CS:
			return "synchronizace";
		case DA:
			return "synkronisering";
		case DE:
			return "Synchronisation";
		case EL:
			return "συγχρονισμός";
		case ES:
			return "sincronización";
		case ET:
			return "sünkroniseerimine";
		case FA:
			return "هماهنگ سازی";
		case FI:
			return "tahdistus";
		case FR:
			return "synchronisation";
		case GA:
			return "sioncrónaithe";
		case HI:
			return "तादात्म्य";
		case HR:
			return "sinkronizacija";
		case HU:
			return "összehangolás";
		case IN:
			return "sinkronisasi";
		case IS:
			return "samstillingu";
		case IT:
			return "sincronizzazione";
		case IW:
			// Written as Unicode escapes instead of literal characters. Java turns the escapes
			// into characters at compile time, so the returned value is an ordinary string like
			// the others.
			return "\u05e1\u05b4\u05e0\u05db\u05bc\u05b0\u05e8\u05d5\u05bc\u05df";
		case JA:
			return "同期";
		case KO:
			return "동기화";
		case LT:
			return "sinchronizavimas";
		case LV:
			return "sinhronizācija";
		case MK:
			return "синхронизација";
		case MS:
			return "penyegerakan";
		case MT:
			return "sinkronizzazzjoni";
		case NL:
			return "synchronisatie";
		case NO:
			return "synkronisering";
		case PL:
			return "synchronizacja";
		case PT:
			return "sincronização";
		case RO:
			return "sincronizare";
		case RU:
			return "синхронизация";
		case SK:
			return "synchronizácia";
		case SL:
			return "sinhronizacija";
		case SQ:
			return "sinkronizim";
		case SR:
			return "синхронизација";
		case SV:
			return "synkronisering";
		case SW:
			return "usawazishaji";
		case TH:
			return "การประสาน";
		case TR:
			return "senkronizasyon";
		case UK:
			return "синхронізація";
		case VI:
			return "đồng bộ hóa";
		case ZH:
			return "同步";
		default:
			// For example, TL has no case in this switch, so it falls through to here and gets
			// "synchronization", as does any other unlisted constant.
			return "synchronization";
		}
	}

}
