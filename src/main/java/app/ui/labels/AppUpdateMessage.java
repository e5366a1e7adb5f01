/*
 * Maps each Language constant to a fixed sentence saying the app must be updated, with an English
 * fallback. One shared instance is exposed through a static field, and callers get text by passing
 * a language to textFor, which keeps no state between calls.
 */
package app.ui.labels;

import app.core.Language;

public class AppUpdateMessage extends LocalizedText {
	/**
	 * Created once when the class is initialised; since textFor reads no fields, this one object
	 * can be shared by any number of callers.
	 */
	public static final AppUpdateMessage instance = new AppUpdateMessage();
	/**
	 * Protected rather than private, so subclasses and classes in this package can still construct
	 * their own objects.
	 */
	protected AppUpdateMessage() { /* Empty */ }
	
	@Override
	public String textFor(Language language) {
		// Switching on an enum throws NullPointerException for a null language, so callers must
		// pass a non-null value.
		switch (language) {
			case FR: return "L'application doit être mise à jour";
			case ES: return "La aplicación debe ser actualizada";
			case PT: return "O aplicativo deve ser atualizado";
			case IT: return "L'app deve essere aggiornata";
			case DE: return "Die App muss aktualisiert werden";
			case RU: return "Приложение должно быть обновлено";
			case BG: return "Приложението трябва да бъде актуализирано";
			case RO: return "Aplicația trebuie actualizată";
			case NL: return "de app moet worden bijgewerkt";
			case NO: return "Appen må oppdateres";
			case SQ: return "Aplikacioni duhet të përditësohet";
			case MK: return "Апликацијата мора да се ажурира";
			case UK: return "Додаток повинен бути оновлений";
			case DA: return "Appen skal opdateres";
			case FI: return "Sovellus on päivitettävä";
			case SV: return "Appen måste uppdateras";
			case HU: return "Az alkalmazást frissíteni kell";
			case BE: return "Дадатак павінна быць абноўлена";
			case LT: return "Programa turi būti atnaujinta";
			case LV: return "Lietojumprogramma ir jāatjaunina";
			case CA: return "L'aplicació s'ha d'actualitzar";
			case MT: return "L-app għandu jiġi aġġornat";
			case CS: return "Aplikace musí být aktualizována";
			case AM: return "መተግበሪያው መዘመን አለበት";
			case ET: return "Rakendust tuleb uuendada";
			case GA: return "Ní mór an feidhmchlár a nuashonrú";
			case HR: return "Aplikacija se mora ažurirati";
			case TL: return "Dapat na ma-update ang app";
			case SR: return "Апликација се мора ажурирати";
			case EL: return "Η εφαρμογή πρέπει να ενημερωθεί";
			case TR: return "Uygulamanın güncellenmesi gerekir";
			case HI: return "ऐप को अपडेट किया जाना चाहिए";
			case IW: return "יש לעדכן את האפליקציה";
			case AR: return "يجب تحديث التطبيق";
			case FA: return "برنامه باید به روز شود";
			case IN: return "Aplikasi harus diperbarui";
			case ZH: return "该应用程序必须更新";
			case JA: return "アプリを更新する必要があります";
			case KO: return "앱을 업데이트해야합니다";
			case MS: return "Aplikasi mesti dikemas kini";
			case SL: return "Aplikacijo je treba posodobiti";
			case TH: return "แอปจะต้องอัปเดต";
			case PL: return "Aplikacja musi zostać zaktualizowana";
			case SK: return "Aplikácia musí byť aktualizovaná";
			case SW: return "Programu lazima iwe updated.";
			case VI: return "Ứng dụng phải được cập nhật";
			case IS: return "Forritið verður að uppfæra";
			case AF: return "Die program moet opgedateer word";
			// Any constant that has no case above lands here and gets the English sentence, so a
			// non-null argument never yields null.
			default: return "the app must be updated";
		}
	}
}
