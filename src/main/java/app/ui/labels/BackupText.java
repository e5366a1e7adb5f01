/*
 * Maps each Language constant to a fixed label for the backup action, with the English text for
 * any constant lacking its own case. Callers share INSTANCE; textFor reads no fields, so one
 * object answers every call.
 */
package app.ui.labels;

import app.core.Language;

public class BackupText extends app.ui.labels.LocalizedText {

	/**
	 * Built once at class load and shared by all callers.
	 */
	public static final BackupText INSTANCE = new BackupText();

	/**
	 * Protected, so outside this package only subclasses can call it; other callers use INSTANCE.
	 */
	protected BackupText() {
	}

	@Override
	public String textFor(final Language language) {
		// A null language makes this switch throw NullPointerException, so callers must pass a
		// real constant.
		switch (language) {
			case AF:
				return "ondersteuning";
			case AM:
				return "ምትኬ";
			case AR:
				return "دعم";
			case BE:
				return "падтрымліваць";
			case BG:
				return "резервно копие";
			case CA:
				return "recolzar";
			case CS:
				return "záloha";
			case DA:
				return "sikkerhedskopiere";
			case DE:
				return "sichern";
			case EL:
				return "αντιγράφων ασφαλείας";
			case ES:
				return "apoyo";
			case ET:
				return "toetama";
			case FA:
				return "پشتیبان گیری";
			case FI:
				return "varmuuskopioida";
			case FR:
				return "sauvegarder";
			case GA:
				return "ar ais go dtí";
			case HI:
				return "बैक अप";
			case HR:
				return "podržati";
			case HU:
				return "biztonsági mentés";
			case IN:
				return "mundur";
			case IS:
				return "aftur upp";
			case IT:
				return "eseguire il backup";
			case IW:
				return "לגבות";
			case JA:
				return "バックアップ";
			case KO:
				return "백업";
			case LT:
				return "paremti";
			case LV:
				return "atbalstīt";
			case MK:
				return "се врати";
			case MS:
				return "sandaran";
			case NL:
				return "een back-up";
			case NO:
				return "sikkerhetskopiere";
			case PL:
				return "utworzyć kopię zapasową";
			case PT:
				return "cópia de segurança";
			case RO:
				return "susține";
			case RU:
				return "резервный";
			case SK:
				return "zálohovanie";
			case SL:
				return "rezerva";
			case SQ:
				return "mbështetur";
			case SR:
				return "подржати";
			case SV:
				return "backa upp";
			case SW:
				return "kuunga";
			case TH:
				return "สำรอง";
			case TL:
				return "i-back up";
			case TR:
				return "Yedekleme";
			case UK:
				return "підтримувати";
			case VI:
				return "sao lưu";
			case ZH:
				return "备份";
			// Any constant without a case above, including one added to Language later, gets the
			// English text here.
			default:
				return "back up";
		}
	}

}
