/*
 * Returns the label for a slider control in the requested Language, falling back to English for
 * constants the switch leaves out. The shared INSTANCE is stateless.
 */
package app.ui.labels;

import app.core.Language;

public class SliderText extends app.ui.labels.LocalizedText {

	public static final SliderText INSTANCE = new SliderText();

	/**
	 * Protected, so outside this package only subclasses can create instances.
	 */
	protected SliderText() {
	}

	@Override
	public String textFor(final Language language) {
		// A null language throws NullPointerException here rather than reaching the default.
		switch (language) {
			case AF:
				return "schuifbalk";
			case AM:
				return "ተንሸራታች አሞሌ";
			case AR:
				return "شريط التمرير";
			case BE:
				return "паўзунок";
			case BG:
				return "плъзгач";
			case CA:
				return "botó de desplaçament";
			case CS:
				return "posuvník";
			case DA:
				return "skyderen";
			case DE:
				return "Schieberegler";
			case EL:
				return "ράβδο κύλισης";
			case ES:
				return "barra deslizante";
			case ET:
				return "liugurriba";
			case FA:
				return "نوار لغزنده";
			case FI:
				return "liukusäädintä";
			case FR:
				return "glissière";
			case GA:
				return "barra sleamhnán";
			case HI:
				return "स्लाइडर बार";
			case HR:
				return "klizač";
			case HU:
				return "csúszka";
			// IN has no case in this switch, nor does TL further down, so both get the English
			// default.
			case IS:
				return "renna bar";
			case IT:
				return "barra di scorrimento";
			case IW:
				return "מחוון";
			case JA:
				return "スライダーバー";
			case KO:
				return "슬라이더 막대";
			case LT:
				return "slankiklį";
			case LV:
				return "slīdnis josla";
			case MK:
				return "лизгачот бар";
			// MS has no return of its own and falls through to the MT case, so both produce the
			// same string; SQ and SW return that string too.
			case MS:
			case MT:
				return "bar slider";
			case NL:
				return "schuifbalk";
			case NO:
				return "glidebryteren";
			case PL:
				return "suwak";
			case PT:
				return "barra deslizante";
			case RO:
				return "Bara cu glisor";
			case RU:
				return "ползунок";
			case SK:
				return "posuvník";
			case SL:
				return "drsnik bar";
			case SQ:
				return "bar slider";
			case SR:
				return "клизач";
			case SV:
				return "reglaget";
			case SW:
				return "bar slider";
			case TH:
				return "แถบเลื่อน";
			case TR:
				return "kaydırma çubuğu";
			case UK:
				return "повзунок";
			case VI:
				return "thanh trượt";
			case ZH:
				return "滑杆";
			default:
				return "slider bar";
		}
	}
}
