/*
 * Translates the word "picture" for a Language argument by overriding textFor from LocalizedText.
 * Construction is limited by a protected constructor, so outside code reaches the text through the
 * shared INSTANCE. The switch returns one fixed literal per listed constant and English otherwise.
 */
package app.ui.labels;

import app.core.Language;

public class PictureLabel extends LocalizedText {
	
	/**
	 * The one instance created by the class itself. It is stateless, so sharing it means no caller
	 * can affect another.
	 */
	public final static PictureLabel INSTANCE = new PictureLabel();

	/**
	 * Being protected, this constructor lets only classes in app.ui.labels and subclasses create
	 * objects, so other packages must use INSTANCE.
	 */
	protected PictureLabel() {}

	@Override
	public String textFor(Language language) {
		// Every case returns its own literal, so nothing falls through. A null argument throws
		// NullPointerException at the switch.
		switch(language) {
		case AF:
			return "prent";
		case AM:
			return "ሥዕል";
		case AR:
			return "صورة";
		case BE:
			return "карціна";
		case BG:
			return "снимка";
		case CA:
			return "imatge";
		case CS:
			return "obrázek";
		case DA:
			return "billede";
		case DE:
			return "Bild";
		case EL:
			return "εικόνα";
		case ES:
			return "imagen";
		case ET:
			return "pilt";
		case FA:
			return "تصویر";
		case FI:
			return "kuva";
		case FR:
			return "image";
		case GA:
			return "pictiúr";
		case HI:
			return "चित्र";
		case HR:
			return "slika";
		case HU:
			return "kép";
		case IN:
			return "gambar";
		case IS:
			return "mynd";
		case IT:
			return "immagine";
		case IW:
			return "תמונה";
		case JA:
			return "画像";
		case KO:
			return "그림";
		case LT:
			return "nuotrauka";
		case LV:
			return "bilde";
		case MK:
			return "слика";
		case MT:
			return "stampa";
		case NL:
			return "afbeelding";
		case NO:
			return "bilde";
		case PL:
			return "obrazek";
		case PT:
			return "cenário";
		case RO:
			return "imagine";
		case RU:
			return "картина";
		case SK:
			return "obrázok";
		case SL:
			return "slika";
		case SQ:
			return "Foto";
		case SR:
			return "слика";
		case SV:
			return "bild";
		case SW:
			return "picha";
		case TH:
			return "ภาพ";
		case TL: // Filipino
			return "larawan";
		case TR:
			return "resim";
		case UK:
			return "картина";
		case VI:
			return "hình ảnh";
		case ZH:
			return "图片";
		// For example, MS has no case in this switch, so it lands here and gets "picture".
		default:
			return "picture";
		}
	}

}
