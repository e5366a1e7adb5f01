/*
 * Maps a Language constant to the phrase "deleted if incomplete", with one hard-coded string per
 * listed language and English as the fallback. Callers use the shared static instance and call
 * textFor. textFor is a pure lookup that keeps no state, so repeated calls with the same constant
 * return equal strings.
 */
package app.ui.labels;

import app.core.Language;

public class DeleteIfIncomplete extends LocalizedText
{
    /**
     * Created once when the class is initialised, so every caller reading this field shares the
     * same object.
     */
    public static final DeleteIfIncomplete instance = new DeleteIfIncomplete();

    /**
     * Protected rather than public, so outside this package only subclasses can make more
     * instances. The body is empty because the class has no fields to set up.
     */
    protected DeleteIfIncomplete() {}

	@Override
	public String textFor( Language language ) {
		// A switch on an enum throws NullPointerException when language is null, so callers must
		// pass a real constant.
		switch( language ) {
		case AF: return "verwyder word as onvolledig";
        case AM: return "ተሰርዟል ያልተሟላ ከሆነ";
        case AR: return "حذف إذا غير مكتملة";
        case BE: return "выдалены, калі няпоўная";
        case BG: return "заличава ако непълна";
        case CA: return "esborrada si estan incomplets";
        case CS: return "vymazány neúplné";
        case DA: return "slettes, hvis ufuldstændig";
        case DE: return "gelöscht, wenn unvollständig";
        case EL: return "διαγράφεται αν ελλιπής";
        case ES: return "borrada si están incompletos";
        case ET: return "kustutada, kui puudulik";
        case FA: return "حذف اگر ناقص";
        case FI: return "poistetaan, jos epätäydellinen";
        case FR: return "supprimé si incomplet";
        case GA: return "scriosadh má neamhiomlán";
        case HI: return "नष्ट कर दिया है, तो अधूरा";
        case HR: return "brišu ako su nepotpuni";
        case HU: return "törölni, ha hiányos";
        case IN: return "dihapus jika tidak lengkap";
        case IS: return "eytt ef ófullnægjandi";
        case IT: return "cancellato se incompleti";
        case IW: return "נמחק אם לא שלם";
        case JA: return "不完全な場合は、削除";
        case KO: return "삭제 완료되지 않은 경우";
        case LT: return "ištrinta, jei nebaigtas";
        case LV: return "dzēsts vai nepilnīga";
        case MK: return "избришат доколку нецелосни";
        case MS: return "dipadam jika tidak lengkap";
        case MT: return "imħassra jekk mhux kompluta";
        case NL: return "geschrapt Onvolledige";
        case NO: return "slettet ved ufullstendig";
        case PL: return "usunięte, jeśli niekompletna";
        case PT: return "excluída se incompleta";
        case RO: return "eliminat dacă incomplet";
        case RU: return "удален, если неполна";
        case SK: return "vymazané neúplné";
        case SL: return "izbrisani, če nepopolno";
        case SQ: return "fshihen në qoftë se jo të plotë";
        case SR: return "обрисана ако непотпуна";
        case SV: return "raderas om ofullständig";
        case SW: return "kufutwa ikiwa haijakamilika";
        case TH: return "ลบถ้าไม่สมบูรณ์";
        case TL: return "matatanggal kung hindi kumpleto";
        case TR: return "Silinen tamamlanmamış ise";
        case UK: return "вилучений, якщо неповна";
        case VI: return "xóa nếu không đầy đủ";
        case ZH: return "如果删除不完整";
        // Every Language constant not listed above lands here and gets the English text, so the
        // method never returns null.
        default: return "deleted if incomplete";
		}
	}

}
