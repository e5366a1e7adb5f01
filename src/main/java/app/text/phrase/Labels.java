/*
 * Shared constant texts used as labels across the application, each a LocalizedText built from an
 * English wording and its French counterpart. Small words meant for joining phrases sit beside
 * verbs and nouns for commands and settings.
 */
package app.text.phrase;

public class Labels {
	public static final LocalizedText SYSTEM_COMMAND = new LocalizedText("system command", "commande système");

	/**
	 * OR and AND suit JoinedText's last separator: with OR, parts a, b, c render as "a, b or c".
	 */
	public static final LocalizedText OR = new LocalizedText("or", "ou");
	public static final LocalizedText AND = new LocalizedText("and", "et");
	
	/**
	 * Opposite actions are declared side by side (add and delete, import and export), so a
	 * matching pair is easy to find.
	 */
	public static final LocalizedText ADD = new LocalizedText("add", "ajouter");
	public static final LocalizedText DELETE = new LocalizedText("delete", "supprimer");
	
	public static final LocalizedText SEARCH = new LocalizedText("search", "rechercher");
	public static final LocalizedText COPY = new LocalizedText("copy", "copier");
	public static final LocalizedText CHOOSE = new LocalizedText("choose", "choisir");
	public static final LocalizedText CONFIRM = new LocalizedText("confirm", "confirmer");
	
	public static final LocalizedText EMPTY = new LocalizedText("empty", "vide");
	
	/**
	 * NO and NOT share the French wording "non", so French output cannot tell them apart.
	 */
	public static final LocalizedText YES = new LocalizedText("yes", "oui");
	public static final LocalizedText NO = new LocalizedText("no", "non");
	
	/**
	 * In a TextSequence with PlainText numbers, FROM, 1, TO, 5 renders as "from 1 to 5", with
	 * single spaces between the items.
	 */
	public static final LocalizedText FROM = new LocalizedText("from", "de");
	public static final LocalizedText TO = new LocalizedText("to", "à");
	
	public static final LocalizedText IMPORT = new LocalizedText("import", "importer");
	public static final LocalizedText EXPORT = new LocalizedText("export", "exporter");
	
	public static final LocalizedText REIMPORT = new LocalizedText("reimport", "réimporter");
	public static final LocalizedText SYNCHRONIZE = new LocalizedText("synchronize", "synchroniser");

	public static final LocalizedText SAME = new LocalizedText("same", "même");

	/**
	 * TRUE, FALSE and UNKNOWN cover three outcomes, so a value that is neither true nor false
	 * still has a label.
	 */
	public static final LocalizedText TRUE = new LocalizedText("true", "vrai");
	public static final LocalizedText FALSE = new LocalizedText("false", "faux");
	public static final LocalizedText UNKNOWN = new LocalizedText("unknown", "inconnu");

	/**
	 * With TextSequence, IF, x, THEN, y renders as "if x then y". NOT sits here with the condition
	 * words, apart from NO.
	 */
	public static final LocalizedText IF = new LocalizedText("if", "si");
	public static final LocalizedText THEN = new LocalizedText("then", "alors");
	public static final LocalizedText ELSE = new LocalizedText("else", "sinon");
	public static final LocalizedText NOT = new LocalizedText("not", "non");

	public static final LocalizedText BY = new LocalizedText("by", "par");

	/**
	 * REPLACE followed by BY in a TextSequence reads "replace x by y".
	 */
	public static final LocalizedText REPLACE = new LocalizedText("replace", "remplacer");

	public static final LocalizedText INSTALL = new LocalizedText("install", "installer");

	public static final LocalizedText MODIFY = new LocalizedText("modify", "modifier");
	public static final LocalizedText VIEW = new LocalizedText("view", "voir");
	public static final LocalizedText FILTER = new LocalizedText("filter", "filtrer");

	public static final LocalizedText MOVE = new LocalizedText("move", "déplacer");

	public static final LocalizedText USE = new LocalizedText("use", "utiliser");

	public static final LocalizedText WAIT = new LocalizedText("wait", "attendre");
	public static final LocalizedText FIX = new LocalizedText("fix", "réparer");

	public static final LocalizedText DRAW = new LocalizedText("draw", "dessiner");
	public static final LocalizedText LINK = new LocalizedText("link", "lier");

	public static final LocalizedText LIMIT = new LocalizedText("limit", "limiter");
	public static final LocalizedText INVERT = new LocalizedText("invert", "inverser");
	public static final LocalizedText CONVERT = new LocalizedText("convert", "convertir");
	public static final LocalizedText SHOW = new LocalizedText("show", "montrer");
	public static final LocalizedText SWAP = new LocalizedText("swap", "échanger");
	public static final LocalizedText OPEN = new LocalizedText("open", "ouvrir");
	/**
	 * VISIBLE and PING, further down, keep the same wording in both languages.
	 */
	public static final LocalizedText VISIBLE = new LocalizedText("visible", "visible");
	public static final LocalizedText HIDDEN = new LocalizedText("hidden", "caché");
	public static final LocalizedText IS = new LocalizedText("is", "est");

	public static final LocalizedText AUTOMATIC_ENTRY = new LocalizedText("automatic entry", "saisie automatique");
	public static final LocalizedText REMOVE = new LocalizedText("remove", "retirer");

	public static final LocalizedText VISIBILITY = new LocalizedText("visibility", "visibilité");

	public static final LocalizedText PING = new LocalizedText("ping", "ping");

	public static final LocalizedText ALPHABETICAL_ORDER = new LocalizedText("alphabetical order",
			"ordre alphabétique");

	public static final LocalizedText HIGHLIGHTING = new LocalizedText("highlighting", "surlignage");

	public static final LocalizedText EMBEDDED_CONTENT = new LocalizedText("embedded content", "contenu incorporé");

	public static final LocalizedText PARENTHESES = new LocalizedText("parentheses", "parenthèses");

	/**
	 * Kept as one two-word constant so the phrase's word order stays correct in each language
	 * instead of being assembled from BY.
	 */
	public static final LocalizedText BY_DEFAULT = new LocalizedText("by default", "par défaut");

	public static final LocalizedText ALL_SKIPPED = new LocalizedText("all skipped", "tous ignorés");

	public static final LocalizedText TIME_ZONE = new LocalizedText("time zone", "fuseau horaire");

	/**
	 * The French wording is feminine, so in French it agrees only with feminine nouns.
	 */
	public static final LocalizedText STORED = new LocalizedText("stored", "stockée");
}
