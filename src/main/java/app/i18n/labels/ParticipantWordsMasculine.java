/*
 * Provides the data from which Noun.fromProvider builds one masculine noun: the gender, a Text of
 * singular forms and a Text of plural forms, each choosing a string by Language. The static
 * instance field holds the resulting Noun and is created once during class initialization. All
 * getters return constants or static fields, so the object passed to fromProvider carries no state
 * of its own.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun "participant", masculine grammatical gender.
 * Singular and plural forms are indexed by {@link Language} ordinal.
 */
public class ParticipantWordsMasculine implements AgreementSource {
	/**
	 * Placed before instance because static fields are initialized in declaration order. Any read
	 * of getForms inside fromProvider therefore sees this Text and not null.
	 */
	private static final Text singularTerms = new Text() {
		@Override
		public String render(Language language) {
			// Each call creates the whole array and selects by ordinal; for example, ordinal 1
			// returns the second string. An ordinal at or beyond the array length throws
			// ArrayIndexOutOfBoundsException, and a null language throws NullPointerException
			// before indexing.
			return (new String[] {
				"deelnemer",
				"ተሳታፊ",
				"مشارك",
				"удзельнік",
				"участник",
				"participant",
				"účastník",
				"deltager",
				"Teilnehmer",
				"συμμέτοχος",
				"participant",
				"partícipe",
				"osaleja",
				"شرکت کننده",
				"osallistuja",
				"participant",
				"rannpháirtí",
				"प्रतिभागी",
				"sudionik",
				"résztvevő",
				"peserta",
				"þátttakandi",
				"partecipante",
				"\u05de\u05b4\u05e9\u05c1\u05ea\u05b7\u05ea\u05b5\u05e3",
				"参加者",
				"참가자",
				"dalyvis",
				"dalībnieks",
				"учесник",
				"peserta",
				"parteċipant",
				"deelnemer",
				"deltager",
				"uczestnik",
				"participante",
				"participant",
				"Участник",
				"účastník",
				"udeleženec",
				"pjesëmarrës",
				"учесник",
				"deltagare",
				"mshiriki",
				"ผู้เข้าร่วม",
				"kalahok",
				"katılımcı",
				"учасник",
				"người tham gia",
				"参与者",
			})[language.ordinal()];
		}
	};
	/**
	 * Shares the ordinal indexing of singularTerms, so the same Language reads the same position
	 * here.
	 */
	private static final Text pluralTerms = new Text() {
		@Override
		public String render(Language language) {
			return (new String[] {
				"deelnemers",
				"ተሳታፊዎች",
				"مشاركون",
				"удзельнікі",
				"участници",
				"participants",
				"účastníci",
				"deltagere",
				"Teilnehmer",
				"συμμετέχοντες",
				"participants",
				"Participantes",
				"osalejad",
				"\u0634\u0631\u0643\u062a \u0643\u0646\u0646\u062f\u06af\u0627\u0646",
				"osallistujat",
				"participants",
				"rannpháirtch",
				"प्रतिभागियों",
				"sudionici",
				"résztvevők",
				"peserta",
				"þátttakendur",
				"partecipanti",
				"משתתפים",
				"参加者",
				"참가자들",
				"Dalyviai",
				"dalībnieki",
				"учесници",
				"peserta",
				"parteċipanti",
				"deelnemers",
				"deltakere",
				"Uczestnicy",
				"participantes",
				"participanți",
				"участники",
				"účastníci",
				"udeleženci",
				"pjesëmarrës",
				"учесници",
				"deltagare",
				"washiriki",
				"ผู้เข้าร่วม",
				"mga kalahok",
				"katılımcılar",
				"учасники",
				"những người tham gia",
				"参与者",
			})[language.ordinal()];
		}
	};

	/**
	 * Fixed for every language; gender does not vary with the Language argument used by the Text
	 * objects.
	 */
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
	 * Null here means this provider gives no Noun.SpecialCase.
	 */
	@Override
	public Noun.SpecialCase getNumber() {
		return null;
	}

	public static final Noun instance = Noun.fromProvider(new ParticipantWordsMasculine());
}
