/*
 * Produces the hint sentence telling users to use fields to fill and link forms, in the requested
 * Language. Callers go through the shared INSTANCE and call textFor, which switches on the
 * language and returns one string literal. Nothing is cached or stored, so the result depends only
 * on the argument. Strings come back verbatim, with no trimming or case change, so any punctuation
 * or capitalisation a caller needs must be applied by that caller.
 */
package app.ui.labels;

import app.core.Language;

public class UseFieldsHint extends LocalizedText {
	
	public static final UseFieldsHint INSTANCE = new UseFieldsHint();
	
	/**
	 * Protected, so apart from subclasses and classes in this package, callers must use INSTANCE.
	 */
	protected UseFieldsHint() {}
	
	@Override
	public String textFor(Language language)
	{
		// A null language throws NullPointerException here. Every case returns at once, so no
		// language reaches another's text or the default by falling through.
		switch (language)
		{
		case BG:
			return "Използвайте полета за попълване и свързване на формуляри";
		case HR:
			return "Koristite polja za ispunjavanje i povezivanje obrazaca";
		case CS:
			return "Použijte pole pro vyplnění a propojení formulářů";
		case DA:
			return "Brug felter til at udfylde og link formularer";
		case NL:
			return "Gebruik velden om formulieren in te vullen en te koppelen";
		case ET:
			return "Kasutage väljad, et täita ja link vormid";
		case FI:
			return "Käytä kenttiä täyttämään ja linkki lomakkeita";
		case FR:
			return "Utilisez des champs pour remplir et relier des fiches";
		case DE:
			return "Verwenden Sie Felder, um Formulare zu füllen und zu verknüpfen";
		case EL:
			return "Χρησιμοποιήστε πεδία για να γεμίσετε και να συνδέσετε τις φόρμες";
		case HU:
			return "Használja a mezőket az űrlapok kitöltéséhez és összekapcsolásához";
		case IS:
			return "Notaðu reiti til að fylla og tengja eyðublöð";
		case GA:
			return "Bain úsáid as páirceanna chun foirmeacha a líonadh agus a nascadh";
		case IT:
			return "Utilizzare i campi per riempire e collegare moduli";
		case LV:
			return "Izmantojiet laukus, lai aizpildītu un savienotu veidlapas";
		case LT:
			return "Naudokite laukus užpildyti ir susieti formas";
		case MT:
			return "Użu oqsma biex timla u formoli rabta";
		case NO:
			return "Bruk felt for å fylle og lenke skjemaer";
		case PL:
			return "Użyj pól do wypełnienia i łącza";
		case PT:
			return "Use campos para preencher e vincular formulários";
		case RO:
			// The escapes become their characters at compile time, so this string is the same as
			// if those letters were typed literally.
			return "Utiliza\u021bi c\u00e2mpurile pentru a completa \u0219i a link-ul Formulare";
		case SK:
			return "Použite polia na vyplnenie a prepojenie formulárov";
		case SL:
			return "Uporabite polja za polnjenje in povezavo obrazcev";
		case ES:
			// Returned verbatim, including the final full stop. SW also ends with one, while the
			// default and most other cases do not, so callers joining this hint with other text
			// get differing punctuation per language.
			return "Utilice campos para llenar y enlazar formularios.";
		case SV:
			return "Använd fält för att fylla och länka formulär";
		case TR:
			return "Formları doldurmak ve bağlamak için alanları kullanın";
		case VI:
			return "Sử dụng các trường để điền và liên kết biểu mẫu";
		case IW:
			return "השתמש בשדות כדי למלא וצורות קישור";
		case MK:
			return "Користете полиња за да ги пополните и врската";
		case SQ:
			return "Përdorni fushat për të mbushur dhe lidhur format";
		case SR:
			return "Користите поља за попуњавање и повезивање образаца";
		case UK:
			return "Використовуйте поля для заповнення та форми посилання";
		case RU:
			return "Используйте поля для заполнения и ссылки формы";

		case CA:
			return "Utilitzeu els camps per omplir i relacionar els formularis";

		case AM:
			return "ቅጾችን ለመሙላት እና ለማገናኘት መስኮችን ይጠቀሙ";
		case AR:
			return "استخدام الحقول لملء ونماذج الارتباط";
		case BE:
			return "Выкарыстанне палёў для запаўнення і спасылкі формаў";
		case HI:
			// Built entirely from Unicode escapes, which the compiler converts, so at runtime it
			// is an ordinary string like the others.
			return "\u092b\u0949\u0930\u094d\u092e \u092d\u0930\u0928\u0947 \u0914\u0930 \u0932\u093f\u0902\u0915 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u092b\u093c\u0940\u0932\u094d\u0921 \u0915\u093e \u0909\u092a\u092f\u094b\u0917 \u0915\u0930\u0947\u0902";
		case IN:
			return "Gunakan bidang untuk mengisi dan menautkan formulir";
		case JA:
			return "フィールドを使用してフォームを入力してリンクします";
		case KO:
			return "필드를 사용하여 양식을 작성하고 링크하십시오";
		case AF:
			return "Gebruik velde om vorms te vul en te skakel";
		case FA:
			return "از فیلدهای برای پر کردن و پیوند فرم استفاده کنید";
		case MS:
			return "Gunakan medan untuk mengisi dan menghubungkan borang";
		case SW:
			return "Tumia mashamba kujaza na kuunganisha fomu.";
		case ZH:
			return "使用字段填充和链接表单";
		case TL:
			return "Gumamit ng mga patlang upang punan at i-link ang mga form";
		case TH:
			return "ใช้ฟิลด์เพื่อกรอกและลิงค์แบบฟอร์ม";

		// Any constant with no case above gets this lower-case English sentence, with no trailing
		// full stop.
		default:
			return "use fields to fill and link forms";

		}

	}

}
