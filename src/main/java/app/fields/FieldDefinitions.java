/*
 * Holds a fixed vocabulary of shared LocaleEntry constants, built once when the class is
 * initialized. Two constructor shapes appear: three arguments give one English form, one French
 * form and the gender, while five spell out English singular, English plural, French singular and
 * French plural before the gender. No initializer reads another field of this class, so
 * declaration order carries no dependency between entries. Callers read the fields directly, and
 * nothing here looks an entry up by its text.
 */
package app.fields;

/**
 * Predefined words with their English and French forms and the French grammatical gender.
 */
public class FieldDefinitions {

    /**
     * Three-argument form: English word, French word, gender. No plural is spelled here, so any
     * plural for such entries has to come from LocaleEntry itself. Here both languages share the
     * spelling configuration.
     */
    public final static LocaleEntry configuration = new LocaleEntry("configuration", "configuration", LocaleEntry.Gender.FEMININE);
    /**
     * English and French forms differ freely; the gender follows the French word aide, since
     * English nouns carry no grammatical gender.
     */
    public final static LocaleEntry help = new LocaleEntry("help", "aide", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry version = new LocaleEntry("version", "version", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry creation = new LocaleEntry("creation", "création", LocaleEntry.Gender.FEMININE);
    /**
     * Gender is given per entry, not derived from the word: créateur is marked MASCULINE, while
     * creation just above is FEMININE.
     */
    public final static LocaleEntry creator = new LocaleEntry("creator", "créateur", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry language = new LocaleEntry("language", "langue", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry user = new LocaleEntry("user", "utilisateur", LocaleEntry.Gender.MASCULINE);
    /**
     * The spelling index is identical in both languages, yet a gender is still passed, as it is
     * for every entry here.
     */
    public final static LocaleEntry index = new LocaleEntry("index", "index", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry folder = new LocaleEntry("folder", "dossier", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry file = new LocaleEntry("file", "fichier", LocaleEntry.Gender.MASCULINE);
    /**
     * Five-argument form, in order: English singular, English plural, French singular, French
     * plural, gender. It covers plurals that are irregular or invariable; choix stays choix in the
     * plural.
     */
    public final static LocaleEntry choice = new LocaleEntry("choice", "choices", "choix", "choix", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry part = new LocaleEntry("part", "partie", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry text = new LocaleEntry("text", "texte", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry filter = new LocaleEntry("filter", "filtre", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry page = new LocaleEntry("page", "page", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry type = new LocaleEntry("type", "type", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry content = new LocaleEntry("content", "contenu", LocaleEntry.Gender.MASCULINE);
    /**
     * English data fills both the singular and the plural slot, while French distinguishes donnée
     * and données; the plural slots are filled independently for each language.
     */
    public final static LocaleEntry data = new LocaleEntry("data", "data", "donnée", "données", LocaleEntry.Gender.FEMININE);
    /**
     * Regular plurals on both sides, categories and catégories, are still written out explicitly
     * rather than left to the three-argument form.
     */
    public final static LocaleEntry category = new LocaleEntry("category", "categories", "catégorie", "catégories", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry change = new LocaleEntry("change", "modification", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry share = new LocaleEntry("share", "partage", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry value = new LocaleEntry("value", "valeur", LocaleEntry.Gender.FEMININE);
    /**
     * English summaries replaces y with ies, and French résumés keeps its accent in the plural;
     * both are given in full.
     */
    public final static LocaleEntry summary = new LocaleEntry("summary", "summaries", "résumé", "résumés", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry size = new LocaleEntry("size", "taille", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry group = new LocaleEntry("group", "groupe", LocaleEntry.Gender.MASCULINE);
    /**
     * The time units from year to millisecond all use the five-argument form, so each carries its
     * own plural in both languages.
     */
    public final static LocaleEntry year = new LocaleEntry("year", "years", "année", "années", LocaleEntry.Gender.FEMININE);
    /**
     * mois is invariable in French: the singular and plural slots hold the same string, which
     * appending s to the singular would not produce.
     */
    public final static LocaleEntry month = new LocaleEntry("month", "months", "mois", "mois", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry day = new LocaleEntry("day", "days", "jour", "jours", LocaleEntry.Gender.MASCULINE);
    /**
     * hour is FEMININE because heure is; the English side carries no gender.
     */
    public final static LocaleEntry hour = new LocaleEntry("hour", "hours", "heure", "heures", LocaleEntry.Gender.FEMININE);
    /**
     * English and French forms coincide in both numbers; only the gender, FEMININE, adds
     * information beyond the English word.
     */
    public final static LocaleEntry minute = new LocaleEntry("minute", "minutes", "minute", "minutes", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry second = new LocaleEntry("second", "seconds", "seconde", "secondes", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry millisecond = new LocaleEntry("millisecond", "milliseconds", "milliseconde", "millisecondes", LocaleEntry.Gender.FEMININE);
    /**
     * date and time follow the time units in the three-argument form, so neither spells out a
     * plural.
     */
    public final static LocaleEntry date = new LocaleEntry("date", "date", LocaleEntry.Gender.FEMININE);
    /**
     * time reuses the French word heure, the same string as the singular of hour above, so in
     * French the two entries read alike while remaining distinct objects.
     */
    public final static LocaleEntry time = new LocaleEntry("time", "heure", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry quantity = new LocaleEntry("quantity", "quantities", "quantité", "quantités", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry amount = new LocaleEntry("amount", "montant", LocaleEntry.Gender.MASCULINE);
    /**
     * Short everyday labels from here on mostly use the three-argument form; up to total, the
     * five-argument form returns only at location, event and total.
     */
    public final static LocaleEntry name = new LocaleEntry("name", "nom", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry code = new LocaleEntry("code", "code", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry description = new LocaleEntry("description", "description", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry contact = new LocaleEntry("contact", "contact", LocaleEntry.Gender.MASCULINE);
    /**
     * A French form may be several words: nom de famille is one string, and its gender, MASCULINE,
     * is that of the head noun nom.
     */
    public final static LocaleEntry lastName = new LocaleEntry("last name", "nom de famille", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry firstName = new LocaleEntry("first name", "prénom", LocaleEntry.Gender.MASCULINE);
    /**
     * width, length and height are all FEMININE, matching largeur, longueur and hauteur.
     */
    public final static LocaleEntry width = new LocaleEntry("width", "largeur", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry length = new LocaleEntry("length", "longueur", LocaleEntry.Gender.FEMININE);
    /**
     * The only entry here given a SpecialCase, H_ASPIRE, by chaining setSpecial onto the new
     * entry; because the result is assigned to a LocaleEntry field, setSpecial must return a
     * LocaleEntry.
     */
    public final static LocaleEntry height = new LocaleEntry("height", "hauteur", LocaleEntry.Gender.FEMININE).setSpecial(LocaleEntry.SpecialCase.H_ASPIRE);
    /**
     * lieu pluralizes irregularly to lieux and location regularly to locations, so both plurals
     * are given explicitly.
     */
    public final static LocaleEntry location = new LocaleEntry("location", "locations", "lieu", "lieux", LocaleEntry.Gender.MASCULINE);
    /**
     * number maps to nombre with no plural given, unlike quantity above, which uses the
     * five-argument form.
     */
    public final static LocaleEntry number = new LocaleEntry("number", "nombre", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry event = new LocaleEntry("event", "events", "évènement", "évènements", LocaleEntry.Gender.MASCULINE);
    /**
     * French total becomes totaux in the plural while English total just adds s; the two plural
     * rules differ, and both plurals are written out.
     */
    public final static LocaleEntry total = new LocaleEntry("total", "totals", "total", "totaux", LocaleEntry.Gender.MASCULINE);
    /**
     * begin and end translate to début and fin but differ in gender, MASCULINE against FEMININE,
     * so one entry's gender says nothing about its paired word.
     */
    public final static LocaleEntry begin = new LocaleEntry("begin", "début", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry end = new LocaleEntry("end", "fin", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry duration = new LocaleEntry("duration", "durée", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry state = new LocaleEntry("state", "état", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry title = new LocaleEntry("title", "titre", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry product = new LocaleEntry("product", "produit", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry identification = new LocaleEntry("identification", "identification", LocaleEntry.Gender.FEMININE);
    /**
     * prix is invariable like choix and mois: the French singular and plural strings are equal.
     */
    public final static LocaleEntry price = new LocaleEntry("price", "prices", "prix", "prix", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry login = new LocaleEntry("login", "identifiant", LocaleEntry.Gender.MASCULINE);
    /**
     * In mots de passe only the first word takes the plural mark, a plural that no suffix on the
     * whole string could produce, so the five-argument form supplies it whole.
     */
    public final static LocaleEntry password = new LocaleEntry("password", "passwords", "mot de passe", "mots de passe", LocaleEntry.Gender.MASCULINE);
    /**
     * Acronyms keep their upper case: both languages use URL, and the entry is FEMININE for
     * French.
     */
    public final static LocaleEntry url = new LocaleEntry("URL", "URL", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry child = new LocaleEntry("child", "children", "enfant", "enfants", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry parent = new LocaleEntry("parent", "parents", "parent", "parents", LocaleEntry.Gender.MASCULINE);
    /**
     * Multiword phrases in both languages: access policies changes only the last word, droits
     * d'accès only the first, and each is written out in full. The apostrophe is an ordinary
     * character inside the Java string literal.
     */
    public final static LocaleEntry accessPolicy = new LocaleEntry("access policy", "access policies", "droit d'accès", "droits d'accès", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry textSize = new LocaleEntry("text size", "text sizes", "taille de texte", "tailles de texte", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry picture = new LocaleEntry("picture", "image", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry measureUnit = new LocaleEntry("measure unit", "measure units", "unité de mesure", "unités de mesure", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry symbol = new LocaleEntry("symbol", "symbole", LocaleEntry.Gender.MASCULINE);
    /**
     * form maps to fiche rather than to a look-alike French word; the English and French strings
     * of an entry need not resemble each other.
     */
    public final static LocaleEntry form = new LocaleEntry("form", "fiche", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry color = new LocaleEntry("color", "couleur", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry information = new LocaleEntry("information", "information", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry warning = new LocaleEntry("warning", "avertissement", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry error = new LocaleEntry("error", "erreur", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry translation = new LocaleEntry("translation", "traduction", LocaleEntry.Gender.FEMININE);
    /**
     * decimal is a noun here, décimale, FEMININE, with its regular plurals given in full.
     */
    public final static LocaleEntry decimal = new LocaleEntry("decimal", "decimals", "décimale", "décimales", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry term = new LocaleEntry("term", "terme", LocaleEntry.Gender.MASCULINE);
    /**
     * calcul is MASCULINE even though English calculation ends in -tion like the FEMININE
     * translation and validation entries.
     */
    public final static LocaleEntry calculation = new LocaleEntry("calculation", "calcul", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry priority = new LocaleEntry("priority", "priorité", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry comment = new LocaleEntry("comment", "commentaire", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry position = new LocaleEntry("position", "position", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry precision = new LocaleEntry("precision", "précision", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry format = new LocaleEntry("format", "format", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry extension = new LocaleEntry("extension", "extension", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry message = new LocaleEntry("message", "message", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry email = new LocaleEntry("email", "courriel", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry example = new LocaleEntry("example", "exemple", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry rule = new LocaleEntry("rule", "règle", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry validation = new LocaleEntry("validation", "validation", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry operation = new LocaleEntry("operation", "opération", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry address = new LocaleEntry("address", "adresses", "adresse", "adresses", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry binder = new LocaleEntry("binder", "classeur", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry list = new LocaleEntry("list", "liste", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry memory = new LocaleEntry("memory", "mémoire", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry gauge = new LocaleEntry("gauge", "jauge", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry distance = new LocaleEntry("distance", "distance", LocaleEntry.Gender.FEMININE);
    /**
     * minimum and maximum keep the same spelling and MASCULINE gender in both languages, with no
     * plurals given.
     */
    public final static LocaleEntry minimum = new LocaleEntry("minimum", "minimum", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry maximum = new LocaleEntry("maximum", "maximum", LocaleEntry.Gender.MASCULINE);
    /**
     * update maps to the multiword mise à jour, FEMININE after the noun mise; no plural is spelled
     * out.
     */
    public final static LocaleEntry update = new LocaleEntry("update", "mise à jour", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry copy = new LocaleEntry("copy", "copie", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry collection = new LocaleEntry("collection", "collection", LocaleEntry.Gender.FEMININE);
    /**
     * postStamp keeps two English words, post stamp, while French uses the single word timbre.
     */
    public final static LocaleEntry postStamp = new LocaleEntry("post stamp", "timbre", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry book = new LocaleEntry("book", "livre", LocaleEntry.Gender.MASCULINE);
    /**
     * coin and currency further down both map to monnaie, so their French forms coincide while the
     * fields stay distinct.
     */
    public final static LocaleEntry coin = new LocaleEntry("coin", "monnaie", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry reference = new LocaleEntry("reference", "référence", LocaleEntry.Gender.FEMININE);
    /**
     * releaseDate spells out all four forms, while birthday and deathday just below give only
     * singular French phrases, date de naissance and date de décès.
     */
    public final static LocaleEntry releaseDate = new LocaleEntry("release date", "release dates", "date de sortie", "dates de sortie", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry birthday = new LocaleEntry("birthday", "date de naissance", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry deathday = new LocaleEntry("deathday", "date de décès", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry license = new LocaleEntry("license", "licence", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry sliderBar = new LocaleEntry("slider bar", "glissière", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry application = new LocaleEntry("application", "application", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry latitude = new LocaleEntry("latitude", "latitude", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry longitude = new LocaleEntry("longitude", "longitude", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry map = new LocaleEntry("map", "carte", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry setting = new LocaleEntry("setting", "paramètre", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry device = new LocaleEntry("device", "appareil", LocaleEntry.Gender.MASCULINE);
    /**
     * The colour names from green to black are all MASCULINE, the gender French gives colour
     * nouns; orange is spelled the same in both languages.
     */
    public final static LocaleEntry green = new LocaleEntry("green", "vert", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry orange = new LocaleEntry("orange", "orange", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry blue = new LocaleEntry("blue", "bleu", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry red = new LocaleEntry("red", "rouge", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry grey = new LocaleEntry("grey", "gris", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry white = new LocaleEntry("white", "blanc", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry black = new LocaleEntry("black", "noir", LocaleEntry.Gender.MASCULINE);
    /**
     * The hyphen is part of the single French form arrière-plan.
     */
    public final static LocaleEntry background = new LocaleEntry("background", "arrière-plan", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry path = new LocaleEntry("path", "chemin", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry function = new LocaleEntry("function", "fonction", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry deletion = new LocaleEntry("deletion", "suppression", LocaleEntry.Gender.FEMININE);
    /**
     * Named importField because import is a reserved word in Java and cannot be a field name; the
     * strings themselves are still import.
     */
    public final static LocaleEntry importField = new LocaleEntry("import", "import", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry export = new LocaleEntry("export", "export", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry synchronization = new LocaleEntry("synchronization", "synchronisation", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry shortcut = new LocaleEntry("shortcut", "raccourci", LocaleEntry.Gender.MASCULINE);
    /**
     * Acronym plus noun: the English plural turns position into positions after GPS, and the
     * French plural turns position into positions before GPS, which stays unchanged.
     */
    public final static LocaleEntry gpsPosition = new LocaleEntry("GPS position", "GPS positions", "position GPS", "positions GPS", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry comma = new LocaleEntry("comma", "virgule", LocaleEntry.Gender.FEMININE);
    /**
     * Both halves of point-virgule take the plural mark, points-virgules, while English adds s
     * only at the end of semi-colons.
     */
    public final static LocaleEntry semiColon = new LocaleEntry("semi-colon", "semi-colons", "point-virgule", "points-virgules", LocaleEntry.Gender.MASCULINE);
    /**
     * line and row further down share the French word ligne, so their French spellings alone
     * cannot tell them apart.
     */
    public final static LocaleEntry line = new LocaleEntry("line", "ligne", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry tab = new LocaleEntry("tab", "tabulation", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry question = new LocaleEntry("question", "question", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry database = new LocaleEntry("database", "databases", "base de données", "bases de données", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry condition = new LocaleEntry("condition", "condition", LocaleEntry.Gender.FEMININE);
    /**
     * net total becomes total net in French, with the adjective after the noun; only singulars are
     * given.
     */
    public final static LocaleEntry netTotal = new LocaleEntry("net total", "total net", LocaleEntry.Gender.MASCULINE);
    /**
     * frais de livraison is the same in singular and plural, and is MASCULINE after frais.
     */
    public final static LocaleEntry deliveryCharge = new LocaleEntry("delivery charge", "delivery charges", "frais de livraison", "frais de livraison", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry percentage = new LocaleEntry("percentage", "pourcentage", LocaleEntry.Gender.MASCULINE);
    /**
     * shipping and delivery further down both use livraison; this entry uses the three-argument
     * form, while delivery uses the five-argument one with livraisons.
     */
    public final static LocaleEntry shipping = new LocaleEntry("shipping", "livraison", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry payment = new LocaleEntry("payment", "paiement", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry shop = new LocaleEntry("shop", "boutique", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry profit = new LocaleEntry("profit", "bénéfice", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry topic = new LocaleEntry("topic", "sujet", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry lock = new LocaleEntry("lock", "verrouillage", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry possibility = new LocaleEntry("possibility", "possibilities", "possibilité", "possibilités", LocaleEntry.Gender.FEMININE);
    /**
     * Web stays capitalized in both languages, and French puts it after the noun: site Web, sites
     * Web.
     */
    public final static LocaleEntry webSite = new LocaleEntry("Web site", "Web sites", "site Web", "sites Web", LocaleEntry.Gender.MASCULINE);
    /**
     * webAddress and ipAddress below follow the same pattern: the qualifier stays after adresse,
     * and only the head noun is pluralized.
     */
    public final static LocaleEntry webAddress = new LocaleEntry("Web address", "Web addresses", "adresse Web", "adresses Web", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry delivery = new LocaleEntry("delivery", "deliveries", "livraison", "livraisons", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry permission = new LocaleEntry("permission", "autorisation", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry period = new LocaleEntry("period", "période", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry comparison = new LocaleEntry("comparison", "comparaison", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry conversion = new LocaleEntry("conversion", "conversion", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry space = new LocaleEntry("space", "espace", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry concatenation = new LocaleEntry("concatenation", "concaténation", LocaleEntry.Gender.FEMININE);
    /**
     * Shares ligne with line above, with the same FEMININE gender.
     */
    public final static LocaleEntry row = new LocaleEntry("row", "ligne", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry column = new LocaleEntry("column", "colonne", LocaleEntry.Gender.FEMININE);
    /**
     * The slash is part of the text; in French the qualifier follows code barres, and only the
     * first word, code, takes the plural s.
     */
    public final static LocaleEntry barQrCode = new LocaleEntry("bar/QR code", "bar/QR codes", "code barres/QR", "codes barres/QR", LocaleEntry.Gender.MASCULINE);
    /**
     * SMS is written four times, identical in both numbers and both languages, so its plural is
     * just the acronym itself.
     */
    public final static LocaleEntry sms = new LocaleEntry("SMS", "SMS", "SMS", "SMS", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry statistic = new LocaleEntry("statistic", "statistique", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry field = new LocaleEntry("field", "champ", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry week = new LocaleEntry("week", "semaine", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry cost = new LocaleEntry("cost", "coût", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry discount = new LocaleEntry("discount", "remise", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry sort = new LocaleEntry("sort", "tri", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry counter = new LocaleEntry("counter", "compteur", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry alternative = new LocaleEntry("alternative", "alternative", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry status = new LocaleEntry("status", "situation", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry phone = new LocaleEntry("phone", "téléphone", LocaleEntry.Gender.MASCULINE);
    /**
     * sale and purchase are a FEMININE and MASCULINE pair, vente and achat.
     */
    public final static LocaleEntry sale = new LocaleEntry("sale", "vente", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry purchase = new LocaleEntry("purchase", "achat", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry style = new LocaleEntry("style", "style", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry separator = new LocaleEntry("separator", "séparateur", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry tree = new LocaleEntry("tree", "arbre", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry video = new LocaleEntry("video", "vidéo", LocaleEntry.Gender.FEMININE);
    /**
     * currency reuses monnaie, the same French string as coin.
     */
    public final static LocaleEntry currency = new LocaleEntry("currency", "monnaie", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry landscape = new LocaleEntry("landscape", "paysage", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry portrait = new LocaleEntry("portrait", "portrait", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry link = new LocaleEntry("link", "lien", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry calendar = new LocaleEntry("calendar", "calendrier", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry result = new LocaleEntry("result", "résultat", LocaleEntry.Gender.MASCULINE);
    /**
     * gauche here and droite further down are both FEMININE, while top, haut, is MASCULINE.
     */
    public final static LocaleEntry left = new LocaleEntry("left", "gauche", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry top = new LocaleEntry("top", "haut", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry quote = new LocaleEntry("quote", "relevé", LocaleEntry.Gender.MASCULINE);
    /**
     * Only the head noun application gains an s in both plurals; de bureau stays unchanged in
     * applications de bureau.
     */
    public final static LocaleEntry desktopApplication = new LocaleEntry("desktop application", "desktop applications", "application de bureau", "applications de bureau", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry supplier = new LocaleEntry("supplier", "fournisseur", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry supply = new LocaleEntry("supply", "supplies", "fourniture", "fournitures", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry round = new LocaleEntry("round", "arrondi", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry mode = new LocaleEntry("mode", "mode", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry table = new LocaleEntry("table", "tableau", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry character = new LocaleEntry("character", "caractère", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry consumption = new LocaleEntry("consumption", "consommation", LocaleEntry.Gender.FEMININE);
    /**
     * Named caseField because case is a reserved word in Java; French cas is invariable in both
     * numbers.
     */
    public final static LocaleEntry caseField = new LocaleEntry("case", "cases", "cas", "cas", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry hint = new LocaleEntry("hint", "indice", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry editor = new LocaleEntry("editor", "éditeur", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry drawing = new LocaleEntry("drawing", "dessin", LocaleEntry.Gender.MASCULINE);
    /**
     * explorateur de fichier keeps fichier singular, and with no plural given it is the only
     * French spelling supplied.
     */
    public final static LocaleEntry fileExplorer = new LocaleEntry("file explorer", "explorateur de fichier", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry computer = new LocaleEntry("computer", "ordinateur", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry storage = new LocaleEntry("storage", "stockage", LocaleEntry.Gender.MASCULINE);
    /**
     * The plural changes only the head noun in both languages: check boxes and cases à cocher.
     */
    public final static LocaleEntry checkBox = new LocaleEntry("check box", "check boxes", "case à cocher", "cases à cocher", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry singular = new LocaleEntry("singular", "singulier", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry plural = new LocaleEntry("plural", "pluriel", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry task = new LocaleEntry("task", "tâche", LocaleEntry.Gender.FEMININE);
    /**
     * favori takes an s in the plural, favoris, and English favorite does too; all four forms are
     * written out.
     */
    public final static LocaleEntry favorite = new LocaleEntry("favorite", "favorites", "favori", "favoris", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry performance = new LocaleEntry("performance", "performance", LocaleEntry.Gender.FEMININE);
    /**
     * IP stays before address in English and after adresse in French, with only the noun
     * pluralized.
     */
    public final static LocaleEntry ipAddress = new LocaleEntry("IP address", "IP addresses", "adresse IP", "adresses IP", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry key = new LocaleEntry("key", "clé", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry notification = new LocaleEntry("notification", "notification", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry word = new LocaleEntry("word", "mot", LocaleEntry.Gender.MASCULINE);
    /**
     * dependency changes y to ies in English, so its plural is spelled out, as with category and
     * study.
     */
    public final static LocaleEntry dependency = new LocaleEntry("dependency", "dependencies", "dépendance", "dépendances", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry markup = new LocaleEntry("markup", "balise", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry delay = new LocaleEntry("delay", "délai", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry cleaning = new LocaleEntry("cleaning", "nettoyage", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry replacement = new LocaleEntry("replacement", "remplacement", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry bookmark = new LocaleEntry("bookmark", "signet", LocaleEntry.Gender.MASCULINE);
    /**
     * document is identical in both languages and MASCULINE.
     */
    public final static LocaleEntry document = new LocaleEntry("document", "document", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry use = new LocaleEntry("use", "utilisation", LocaleEntry.Gender.FEMININE);
    /**
     * The French phrase contains an elided article, caractère d'échappement, and its plural
     * changes only caractère.
     */
    public final static LocaleEntry escapeCharacter = new LocaleEntry("escape character", "escape characters", "caractère d'échappement", "caractères d'échappement", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry recurrence = new LocaleEntry("recurrence", "récurrence", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry advice = new LocaleEntry("advice", "conseil", LocaleEntry.Gender.MASCULINE);
    /**
     * sum, average and the four operations after them are all FEMININE in French.
     */
    public final static LocaleEntry sum = new LocaleEntry("sum", "somme", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry average = new LocaleEntry("average", "moyenne", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry addition = new LocaleEntry("addition", "addition", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry subtraction = new LocaleEntry("subtraction", "soustraction", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry multiplication = new LocaleEntry("multiplication", "multiplication", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry division = new LocaleEntry("division", "division", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry right = new LocaleEntry("right", "droite", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry variety = new LocaleEntry("variety", "varieties", "variété", "variétés", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry profile = new LocaleEntry("profile", "profiles", "profil", "profils", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry registration = new LocaleEntry("registration", "enregistrement", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry watermark = new LocaleEntry("watermark", "filigrane", LocaleEntry.Gender.MASCULINE);
    /**
     * pied de page is one French string for the single English word footer, MASCULINE after pied.
     */
    public final static LocaleEntry footer = new LocaleEntry("footer", "pied de page", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry item = new LocaleEntry("item", "élément", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry digit = new LocaleEntry("digit", "chiffre", LocaleEntry.Gender.MASCULINE);
    /**
     * median follows sum and average as FEMININE: médiane.
     */
    public final static LocaleEntry median = new LocaleEntry("median", "médiane", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry grid = new LocaleEntry("grid", "grille", LocaleEntry.Gender.FEMININE);
    /**
     * credit and debit are a MASCULINE pair, crédit and débit, differing from the English only by
     * accents.
     */
    public final static LocaleEntry credit = new LocaleEntry("credit", "crédit", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry debit = new LocaleEntry("debit", "débit", LocaleEntry.Gender.MASCULINE);
    /**
     * réseau, like the later matériau, would take x in the plural, but no plural is given for this
     * entry.
     */
    public final static LocaleEntry networkField = new LocaleEntry("network", "réseau", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry optionField = new LocaleEntry("option", "option", LocaleEntry.Gender.FEMININE);
    /**
     * The hyphenated English adjective short-lived is rendered by the French phrase jeton de
     * courte durée, MASCULINE after jeton.
     */
    public final static LocaleEntry shortLivedToken = new LocaleEntry("short-lived token", "jeton de courte durée", LocaleEntry.Gender.MASCULINE);
    /**
     * matériau takes x in the plural, matériaux, an irregular ending given explicitly.
     */
    public final static LocaleEntry materials = new LocaleEntry("material", "materials", "matériau", "matériaux", LocaleEntry.Gender.MASCULINE);
    /**
     * sous-total keeps its hyphen; no plural is given.
     */
    public final static LocaleEntry subtotal = new LocaleEntry("subtotal", "sous-total", LocaleEntry.Gender.MASCULINE);
    public final static LocaleEntry organization = new LocaleEntry("organization", "organisation", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry expiry = new LocaleEntry("expiry", "expiration", LocaleEntry.Gender.FEMININE);
    /**
     * study becomes studies and étude becomes études, both spelled out.
     */
    public final static LocaleEntry study = new LocaleEntry("study", "studies", "étude", "études", LocaleEntry.Gender.FEMININE);
    public final static LocaleEntry association = new LocaleEntry("association", "association", LocaleEntry.Gender.FEMININE);
    /**
     * Last entry, with surnom MASCULINE. Since no initializer reads another field, new entries can
     * be added at any position.
     */
    public final static LocaleEntry nickname = new LocaleEntry("nickname", "surnom", LocaleEntry.Gender.MASCULINE);

}
