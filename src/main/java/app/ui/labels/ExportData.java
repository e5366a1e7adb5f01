/*
 * Supplies the localized text for an "export data" label through a stateless switch from Language
 * to a literal string, using English when a language has no case. Callers read the shared static
 * instance and call textFor. Nothing is cached or mutated, so the result depends only on the
 * argument.
 */
package app.ui.labels;

import app.core.Language;

public class ExportData extends LocalizedText
{
    /**
     * Built when the class is initialised. Because no constructor is declared, Java adds a public
     * no-argument one, so other code can still create separate instances besides this one.
     */
    public static final ExportData instance = new ExportData();

	@Override
	public String textFor( Language language ) {
		// A null argument makes this enum switch throw NullPointerException, so a caller must
		// always pick a Language. Each case returns immediately, so there is no fall-through
		// between languages.
		switch( language ) {
		case AF: return "uitvoer data";
        case AM: return "ወደ ውጪ የተላከ ውሂብ";
        case AR: return "تصدير البيانات";
        case BE: return "экспарт дадзеных";
        case BG: return "експортиране на данните";
        case CA: return "les dades d'exportació";
        case CS: return "export dat";
        case DA: return "eksport af data";
        case DE: return "Daten exportieren";
        case EL: return "στοιχεία για τις εξαγωγές";
        case ES: return "exportar datos";
        case ET: return "ekspordi andmeid";
        case FA: return "صادرات داده ها";
        case FI: return "viedä tietoja";
        case FR: return "exporter des données";
        case GA: return "sonraí onnmhairithe";
        case HI: return "निर्यात जानकारी";
        case HR: return "izvoz podataka";
        case HU: return "export adatok";
        case IN: return "Data ekspor";
        case IS: return "útflutningur gagna";
        case IT: return "esportazione di dati";
        case IW: return "נתוני היצוא";
        case JA: return "データのエクスポート";
        case KO: return "데이터 내보내기";
        case LT: return "eksporto duomenys";
        case LV: return "eksporta dati";
        case MK: return "извоз на податоци";
        case MS: return "data eksport";
        case MT: return "data ta 'esportazzjoni";
        case NL: return "exporteer gegevens";
        case NO: return "eksport av data";
        case PL: return "eksport danych";
        case PT: return "exportar dados";
        case RO: return "export de date";
        case RU: return "экспорт данных";
        case SK: return "export dát";
        case SL: return "izvoz podatkov";
        case SQ: return "dhënat e eksportit";
        case SR: return "извоз података";
        case SV: return "exportera data";
        case SW: return "data ya kuuza nje";
        case TH: return "ข้อมูลการส่งออก";
        case TL: return "export ng data";
        case TR: return "Verileri Aktar";
        case UK: return "експорт даних";
        case VI: return "xuất dữ liệu";
        case ZH: return "导出数据";
        // Catches every constant not matched above, so the method always returns a non-null
        // string, here the English wording.
        default: return "export data";
		}
	}

}
