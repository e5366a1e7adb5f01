/*
 * Describes one masculine noun to Noun.fromProvider through a fixed gender and two Text objects,
 * one for singular and one for plural, each resolving a Language to a string by array position.
 * The static instance field is the Noun produced from a fresh provider when the class initializes.
 * The getters expose only static data, so the provider object holds no per-instance state.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun "tool", masculine grammatical gender.
 * Singular and plural forms are indexed by {@link Language} ordinal.
 */
public class ToolWordsMasculine implements AgreementSource {
	/**
	 * Declared ahead of instance so it is initialized first under Java's top-to-bottom static
	 * initialization. If fromProvider queries getForms, it gets this Text instead of null.
	 */
	private static final Text singularTerms = new Text() {
		@Override
		public String render(Language language) {
			// Recreates the array on each call and returns the entry at the ordinal, so ordinal 0
			// maps to the first string. Too large an ordinal throws
			// ArrayIndexOutOfBoundsException, and a null language throws NullPointerException.
			return (new String[] {
				"werktuig",
				"መሣሪያ",
				"أداة",
				"прылада",
				"инструмент",
				"eina",
				"nástroj",
				"værktøj",
				"Werkzeug",
				"εργαλείο",
				"tool",
				"herramienta",
				"tööriist",
				"ابزار",
				"työkalu",
				"outil",
				"úsáid",
				"औजार",
				"alat",
				"eszköz",
				"alat",
				"Verkfæri",
				"attrezzo",
				"\u05db\u05bc\u05b0\u05dc\u05b4\u05d9",
				"道具",
				"도구",
				"įrankis",
				"instruments",
				"алатка",
				"alat",
				"għodda",
				"hulpmiddel",
				"verktøy",
				"narzędzie",
				"ferramenta",
				"instrument",
				"инструмент",
				"nástroj",
				"orodje",
				"mjet",
				"оруђе",
				"verktyg",
				"chombo",
				"เครื่องมือ",
				"tool",
				"alet",
				"інструмент",
				"dụng cụ",
				"工具",
			})[language.ordinal()];
		}
	};
	/**
	 * Same ordinal indexing as singularTerms, so one Language picks matching positions in both
	 * arrays.
	 */
	private static final Text pluralTerms = new Text() {
		@Override
		public String render(Language language) {
			return (new String[] {
				"gereedskap",
				"መሣሪያዎች",
				"أدوات",
				"інструменты",
				"инструменти",
				"eines",
				"nástroje",
				"Værktøjer",
				"Werkzeuge",
				"εργαλεία",
				"tools",
				"herramientas",
				"tööriistad",
				"ابزار",
				"työkalut",
				"outils",
				"uirlisí",
				"औजार",
				"alati",
				"szerszámok",
				"peralatan",
				"Verkfæri",
				"utensili",
				"כלים",
				"ツール",
				"도구",
				"įrankiai",
				"instrumenti",
				"алатки",
				"alat",
				"għodda",
				"hulpmiddelen",
				"verktøy",
				"narzędzia",
				"ferramentas",
				"instrumente",
				"инструменты",
				"náradie",
				"orodja",
				"mjete",
				"алате",
				"verktyg",
				"zana",
				"เครื่องมือ",
				"Mga tool",
				"aletler",
				"інструменти",
				"công cụ",
				"工具",
			})[language.ordinal()];
		}
	};

	@Override
	public Noun.Gender getGender() {
		return Noun.Gender.MASCULINE;
	}

	@Override
	public Text getForms() {
		return singularTerms;
	}

	@Override
	public Text getPluralForms() {
		return pluralTerms;
	}

	/**
	 * Returns null; no Noun.SpecialCase is provided.
	 */
	@Override
	public Noun.SpecialCase getNumber() {
		return null;
	}

	public static final Noun instance = Noun.fromProvider(new ToolWordsMasculine());
}
