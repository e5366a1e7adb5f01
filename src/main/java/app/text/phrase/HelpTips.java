/*
 * Holds a flat catalogue of bilingual help and description phrases as public static final
 * LocalizedText constants, each built from an English literal followed by its French counterpart.
 * There are no methods and no instance state, so callers read a constant directly, and any choice
 * between the two languages happens in LocalizedText or in its users. The constants fall into
 * loose groups: general product tips, import, export and synchronization advice, form and field
 * configuration hints, and one-line descriptions of calculation terms such as date differences,
 * numeric operations, text helpers and logical tests. LocalizedText instances are not compile-time
 * constants, so touching any field initializes the class and constructs every phrase in
 * declaration order.
 */
package app.text.phrase;

/**
 * Serves only as a namespace. It declares no constructor, so Java supplies the implicit public
 * one, but an instance adds nothing because every member is static. When adding an entry, put the
 * English string first and the French one second, matching the order every existing constructor
 * call already uses.
 */
public class HelpTips {
	
	/**
	 * The shortest entry is a single noun per language. Short labels like this sit among full
	 * sentences, so a field name alone does not tell whether its text is a complete sentence or a
	 * word meant to sit inside other text. Check the literal before reusing a constant in a new
	 * place.
	 */
	public static final LocalizedText tipBinder = new LocalizedText("binder", "classeur");
	/**
	 * Both texts are lowercase sentences with no closing punctuation, which is the style most
	 * entries here follow. Capital letters and full stops are not supplied by these literals.
	 */
	public static final LocalizedText tipPassword = new LocalizedText(
			"don't forget your password",
			"n'oubliez pas votre mot de passe");
	/**
	 * States the same idea as tipKeyFieldSearch further down, which explains it from the lookup
	 * side: key fields find existing forms to update. If the behaviour of key fields changes,
	 * revisit both texts so the two hints still agree.
	 */
	public static final LocalizedText tipKeyFields = new LocalizedText(
			"some fields can be used as key to update or add forms",
			"des champs peuvent être utilisés comme clés pour mettre à jour ou ajouter des fiches");
	public static final LocalizedText tipDateFormat = new LocalizedText(
			"the date format is configurable in the application settings",
			"le format de date est configurable dans les paramètres de l'application");
	public static final LocalizedText tipFormsAvailable = new LocalizedText(
			"you can configure which forms are available",
			"vous pouvez configurer quelles fiches sont disponibles");
	/**
	 * This entry and the two after it read as one set about filling fields from a file. The date
	 * comes from the file's last modification date, the text from its parent folder, and the
	 * picture from the file itself. A new field kind filled the same way would want a matching
	 * entry beside them.
	 */
	public static final LocalizedText tipDateField = new LocalizedText(
			"the date field is filled by the file last modification date",
			"le champ date est rempli par la date de dernière modification du fichier");
	public static final LocalizedText tipTextField = new LocalizedText(
			"the text field is filled by the parent folder of the file",
			"le champ texte est rempli par le dossier parent du fichier");
	public static final LocalizedText tipPictureField = new LocalizedText(
			"the picture field is filled by the picture of the file",
			"le champ image est rempli par l'image du fichier");
	public static final LocalizedText tipChooseList = new LocalizedText(
			"you can choose which list to use",
			"vous pouvez choisir quelle liste utiliser");
	/**
	 * Goes with tipImportExistingType and tipCalculatedReimport below. Together they say that a
	 * plain XML export cannot be reimported, that an export made with the reimport option can, and
	 * that calculated values are skipped on reimport.
	 */
	public static final LocalizedText tipXmlReimport = new LocalizedText(
			"a exported XML file can't be reimported",
			"un fichier XML exporté ne peut pas être réimporté");
	/**
	 * The option name ANSI appears unchanged in both languages while the rest of the sentence is
	 * translated. The same holds for other option and format names in this class, such as CSV,
	 * XML, PDF and GPX.
	 */
	public static final LocalizedText tipAnsi = new LocalizedText(
			"if you see wrong characters, you can choose ANSI",
			"si vous voyez des mauvais caractères, vous pouvez choisir ANSI");
	public static final LocalizedText tipPermissions = new LocalizedText(
			"the application permissions may be changed from the device settings",
			"les autorisations de l'application sont modifiables dans les paramètres de l'appareil");
	/**
	 * This entry and the next describe two merge rules. Fields merge when their names match, and
	 * forms merge when their unique field values match. Keep them worded in parallel so users can
	 * tell the field-level rule from the form-level one.
	 */
	public static final LocalizedText tipMergeFields = new LocalizedText(
			"fields with the same name are merged",
			"les champs avec les mêmes nom sont fusionnés");
	public static final LocalizedText tipMergeForms = new LocalizedText(
			"forms with same unique fields values are merged",
			"les fiches avec les mêmes valeurs de champs uniques sont fusionnées");
	/**
	 * Describes looking up a linked form from a column value. The next entry is a fragment ("it
	 * can be the value of a chosen field…") whose subject is the column value from this sentence,
	 * so the two only make sense shown together.
	 */
	public static final LocalizedText tipLinkedFormLookup = new LocalizedText(
			"you can configure how a linked form is found from a column value",
			"vous pouvez configurer comment une fiche liée est trouvée à partir d'une valeur de colonne");
	public static final LocalizedText tipLinkedFormValue = new LocalizedText(
			"it can be the value of a chosen field of the linked form",
			"ce peut être la valeur d'un champ choisi de la fiche liée");
	/**
	 * Limits the identification code to forms that already exist. This ties it to the key-field
	 * entries above, which likewise match incoming data against existing forms.
	 */
	public static final LocalizedText tipIdentificationCode = new LocalizedText(
			"the identification code works only with existing forms",
			"le code d'identification ne fonctionne qu'avec des fiches existantes");
	public static final LocalizedText tipFavoriteBinder = new LocalizedText(
			"a favorite binder is displayed first",
			"un classeur favori est affiché en premier");
	public static final LocalizedText tipBinderCategories = new LocalizedText(
			"binders can be grouped in categories",
			"les classeurs peuvent être regroupés en catégories");
	public static final LocalizedText tipOrganize = new LocalizedText(
			"this application helps you to organize and share your data",
			"cette application vous aide à organiser et partager vos données");
	/**
	 * Braces wrap four segments in each language, and the segments line up one for one: no
	 * account, no subscription, no ads, no required connection. The braces are part of the stored
	 * literal, so keep the same number of braced pieces on both sides when editing.
	 */
	public static final LocalizedText tipNoAccount = new LocalizedText(
			"{No account}, {no subscription}, {no ads}, {no required connection}",
			"{Sans compte}, {ni abonnement}, {ni pub}, {pas de connexion requise}");
	/**
	 * Holds one braced segment per language, but it sits in a different position: at the very
	 * start in English and after the article "la" in French. Braced text need not fall at the same
	 * word offset in both languages.
	 */
	public static final LocalizedText tipPrivacy = new LocalizedText(
			"{Your data privacy} is respected with encryption and passwords",
			"la {confidentialité de vos données} est respectée avec cryptage et mots des passe");
	/**
	 * The French text uses the abbreviation "7j/7" instead of translating "7-days-a-week" word for
	 * word. The number 7 is the same on both sides, so a change to the support schedule means
	 * editing both literals.
	 */
	public static final LocalizedText tipSupport = new LocalizedText(
			"support is available 7-days-a-week",
			"le support est disponible 7j/7");
	/**
	 * This entry and the next set up the basic model: each binder is its own database, and a user
	 * may create as many binders as needed. Many later tips assume this one-binder-one-database
	 * idea.
	 */
	public static final LocalizedText tipBinderDatabase = new LocalizedText(
			"each binder is a database",
			"chaque classeur est une base de données");
	public static final LocalizedText tipManyBinders = new LocalizedText(
			"you can create as many binders as you need",
			"vous pouvez créer autant de classeurs que nécessaire");
	public static final LocalizedText tipExamples = new LocalizedText(
			"look at examples and how they work",
			"regardez les exemples et comment ils fonctionnent");
	public static final LocalizedText tipContactUs = new LocalizedText(
			"if you don't find a simple solution, contact us",
			"si vous ne trouvez pas de solution simple, contactez-nous");
	/**
	 * Pairs with tipAndroidUninstall and tipBackupCopies below. Binders on an Android device are
	 * removed with the application, which is the concrete risk that makes regular backups worth
	 * stating.
	 */
	public static final LocalizedText tipBackup = new LocalizedText(
			"backup your binders regularly",
			"sauvegardez régulièrement vos classeurs");
	public static final LocalizedText tipAndroidUninstall = new LocalizedText(
			"Android device binders are deleted if the application is uninstalled",
			"les classeurs de l'appareil Android sont supprimés si l'application est désinstallée");
	public static final LocalizedText tipDesktopApp = new LocalizedText(
			"the desktop application is available on the Web site",
			"l'application de bureau est disponible sur le site Web");
	public static final LocalizedText tipFieldTypes = new LocalizedText(
			"configure the fields type to create and fill",
			"configurez le type des champs à créer et remplir");
	/**
	 * Restates the key-field idea with an explicit purpose: finding existing forms to update. An
	 * import therefore updates a matching form instead of adding a duplicate, as tipMergeForms
	 * also describes for unique fields.
	 */
	public static final LocalizedText tipKeyFieldSearch = new LocalizedText(
			"key fields are used to find existing forms to update",
			"les champs clés sont utilisés pour trouver les fiches à mettre à jour");
	/**
	 * Describes an ordered procedure. First export with the reimport option, then import using the
	 * same columns. Both languages keep that order, and swapping the steps would make the
	 * instruction unworkable, since the import depends on columns the export produced.
	 */
	public static final LocalizedText tipImportExistingType = new LocalizedText(
			"to import forms of an existing type, export with the reimport option first and import with the same columns",
			"pour importer des fiches d'un type existant, exportez avec l'option de réimport d'abord et importez avec les mêmes colonnes");
	public static final LocalizedText tipNetwork = new LocalizedText(
			"ensure that the network is available",
			"assurez-vous que le réseau est disponible");
	/**
	 * The figure of 5 seconds appears in both literals. Nothing in this class links it to any real
	 * delay, so if the required wait changes elsewhere, both strings must be edited by hand.
	 */
	public static final LocalizedText tipWaitBeforeUpdate = new LocalizedText(
			"wait at least 5 seconds before updating",
			"attendez au moins 5 secondes avant de mettre à jour");
	public static final LocalizedText tipLinksSummary = new LocalizedText(
			"with Links, the field is displayed in the linked forms summary too",
			"avec Liens, le champ est aussi affiché dans le résumé des fiches liées");
	/**
	 * The sentence has no subject. It reads as a continuation of some other text naming what can
	 * be restored, and the French is a fragment in the same way, so the two languages stay
	 * grammatically parallel.
	 */
	public static final LocalizedText tipRestoreSettings = new LocalizedText(
			"can be restored in the binder settings",
			"peut être restauré dans les paramètres du classeur");
	/**
	 * This entry and the next list what a reimport leaves out: fields linking many forms, and
	 * calculated values. They belong with the XML reimport entries above.
	 */
	public static final LocalizedText tipIgnoredManyLinks = new LocalizedText(
			"fields with many linked forms are ignored",
			"les champs avec plusieurs fiches liées sont ignorés");
	public static final LocalizedText tipCalculatedReimport = new LocalizedText(
			"calculated values are ignored for reimport",
			"les valeurs calculées sont ignorées pour le réimport");
	/**
	 * This entry and the next few list visibility options for a field: hidden when empty, grouped
	 * into a form part, always hidden, or visible only for some form varieties. They describe
	 * separate settings, not one combined rule.
	 */
	public static final LocalizedText tipEmptyHidden = new LocalizedText(
			"an empty field can be configured to be hidden",
			"un champ vide peut être configuré pour être caché");
	public static final LocalizedText tipFormPartGroups = new LocalizedText(
			"fields can be grouped with a form part",
			"des champs peuvent être regroupés en partie de fiche");
	public static final LocalizedText tipAlwaysHidden = new LocalizedText(
			"a field can be always hidden",
			"un champ peut être toujours caché");
	public static final LocalizedText tipVisibleVarieties = new LocalizedText(
			"a field can be visible only for some form varieties",
			"un champ peut n'être visible que pour certaines variétés de fiche");
	public static final LocalizedText tipFillAndLink = new LocalizedText(
			"each form can be filled and linked to others",
			"chaque fiche peut être remplie et liée à d'autres");
	/**
	 * A worked example of chained links: address to city to country. Each step is a single linked
	 * form, which tipLastFieldPath later relies on when it speaks of a path of fields.
	 */
	public static final LocalizedText tipAddressChain = new LocalizedText(
			"an address is linked to a city which is linked to a country",
			"une adresse est liée à une ville qui est liée à un pays");
	/**
	 * This entry and the next use one invoice example. Invoice lines depend on an invoice, and
	 * deleting the invoice deletes its lines. Keep the example consistent across both entries if
	 * either is reworded.
	 */
	public static final LocalizedText tipDependentForms = new LocalizedText(
			"some forms can depend on others, like an invoice line depends on an invoice",
			"des fiches peuvent dépendre d'autres, comme une ligne de facture dépend d'une facture");
	public static final LocalizedText tipCascadeDelete = new LocalizedText(
			"if an invoice is deleted, its lines are deleted too",
			"si une facture est supprimée, ses lignes aussi");
	/**
	 * Contrasts with the next entry. A possibility field holds a state that changes (unpaid to
	 * paid), while form varieties hold a state fixed for the form's life (type of invoice). The
	 * parenthesised examples are translated along with the rest of the sentence.
	 */
	public static final LocalizedText tipPossibilityField = new LocalizedText(
			"a possibility field suits for a changing state (unpaid/paid)",
			"un champ possibilité convient pour un état changeant (non payé/payé)");
	public static final LocalizedText tipVarietiesState = new LocalizedText(
			"form varieties suit for a changeless state (type of invoice)",
			"les variétés de fiche conviennent pour un état constant (type de facture)");
	/**
	 * Clear history rebuilds the database to shrink the binder. tipEmptyRecycleBin and
	 * tipAesEncryption further down depend on this same action: emptying the recycle bin and
	 * enabling encryption on an existing binder.
	 */
	public static final LocalizedText tipClearHistory = new LocalizedText(
			"Clear history allows to reduce the binder size (the database is rebuilt)",
			"Effacer l'historique permet de réduire la taille du classeur (la base de données est reconstruite)");
	public static final LocalizedText tipHugeListsSort = new LocalizedText(
			"huge forms lists are displayed faster with the No sort option in the form type settings",
			"les listes de fiches énormes sont affichées rapidement avec l'option Pas de tri dans les paramètres du type de fiche");
	public static final LocalizedText tipStoredCalculation = new LocalizedText(
			"use the Calculated and stored option to skip useless calculations",
			"utilisez l'option Calculée et stockée pour éviter des calculs inutiles");
	/**
	 * This entry and the next describe importing from CSV or XML, then a two-step order for
	 * related files. Customers are imported first with the customer code as key, then invoices
	 * refer to that code as a linked form. The linked form can only be found once the customers
	 * exist.
	 */
	public static final LocalizedText tipImportCsvXml = new LocalizedText(
			"your data can be imported from CSV or XML files",
			"vos données peuvent être importées à partir de fichiers CSV ou XML");
	public static final LocalizedText tipImportCustomersInvoices = new LocalizedText(
			"to import customers and invoices files, import the customers first with the customer code as key and then the invoices with the customer code as linked form",
			"pour importer des fichiers clients et factures, importez en premier avec le code client comme clé puis les factures avec le code client comme fiche liée");
	/**
	 * The list of formats is identical in both languages because format names are not translated.
	 * Adding or removing a format means editing the list in both literals.
	 */
	public static final LocalizedText tipExportFormats = new LocalizedText(
			"your data can be exported in many file types: PDF, WordML, CSV, XML ,JSON, ...",
			"vos données peuvent être exportées dans plusieurs types de fichiers: PDF, WordML, CSV, XML ,JSON, ...");
	public static final LocalizedText tipFileTypeLimits = new LocalizedText(
			"each file type has own limitations, like asian languages support for PDF",
			"chaque type de fichier a ses propres limitations, comme les langages asiatiques pour PDF");
	public static final LocalizedText tipColumnWidth = new LocalizedText(
			"if a column is not wide enough, you can hide, reduce other columns or use the Second line option",
			"si une colonne n'est pas assez large, vous pouvez cacher, réduire les autres colonnes ou utiliser l'option Seconde ligne");
	public static final LocalizedText tipWordDocRequirement = new LocalizedText(
			"WordML DOC files require Microsoft Word",
			"les fichiers WordML nécessitent Microsoft Word");
	public static final LocalizedText tipNumberFieldWidth = new LocalizedText(
			"a number field with a configured maximum has a reduced width",
			"un champ nombre avec un maximum configuré a une largeur réduite");
	/**
	 * This entry and the next are fragments ("between two devices", "between a device and a
	 * computer") with no verb. They only make sense next to some other text that names what
	 * happens between the two ends.
	 */
	public static final LocalizedText tipSyncTwoDevices = new LocalizedText(
			"between two devices",
			"entre deux appareils");
	public static final LocalizedText tipSyncDeviceComputer = new LocalizedText(
			"between a device and a computer",
			"entre un appareil et un ordinateur");
	public static final LocalizedText tipBackupCopies = new LocalizedText(
			"it is important to keep backup copies",
			"il est important de conserver des copies de sauvegarde");
	/**
	 * This entry and the next three state the synchronization rules. Binders sync between two
	 * folders, only the newest version of each binder is kept, and synchronization never deletes a
	 * binder. The later tipDeleteBinderBothFolders follows from the last rule: deleting in one
	 * folder alone is not propagated.
	 */
	public static final LocalizedText tipSyncFolders = new LocalizedText(
			"binders are synchronized between two folders",
			"les classeurs sont synchronisés entre deux dossiers");
	public static final LocalizedText tipSyncNewestVersion = new LocalizedText(
			"only the newest version of each binder is kept",
			"seule la version la plus récente de chaque classeur est conservée");
	public static final LocalizedText tipSyncNoDelete = new LocalizedText(
			"synchronization never deletes binders, to protect user data",
			"la synchronisation ne supprime jamais de classeurs, pour protéger les données utilisateur");
	/**
	 * The sub folder name appears identically in both languages because it is a fixed folder name
	 * rather than prose.
	 */
	public static final LocalizedText tipCloudSubFolder = new LocalizedText(
			"a Privoria sub folder is automatically created in cloud folders",
			"un sous-dossier Privoria est créé automatiquement dans les dossiers Cloud");
	/**
	 * The file extension is the same literal in both languages.
	 */
	public static final LocalizedText tipBinderExtension = new LocalizedText(
			"binder files have .gnbp extension",
			"les fichiers des classeurs ont l'extension .gnbp");
	/**
	 * Belongs to the synchronization group above. A renamed binder file produces a duplicate
	 * during synchronization, and since synchronization never deletes, the old copy remains
	 * alongside the new one.
	 */
	public static final LocalizedText tipRenameDuplicate = new LocalizedText(
			"renaming a binder file creates a duplicate during synchronization",
			"renommer un fichier de classeur créé un doublon pendant la synchronisation");
	public static final LocalizedText tipCloudFilesApp = new LocalizedText(
			"you can check cloud files with the dedicated application",
			"vous pouvez vérifier les fichiers cloud avec l'application dédiée");
	/**
	 * A bare noun phrase in both languages, used as a label or heading rather than a sentence. The
	 * entries that follow explain how binders differ from relational databases.
	 */
	public static final LocalizedText tipRelationalDb = new LocalizedText(
			"relational databases",
			"base de données relationnelles");
	public static final LocalizedText tipUnlikeRelational = new LocalizedText(
			"unlike a relational database, you don't have here to manage keys and joins",
			"contrairement à une base de données relationnelle, vous n'avez pas ici à gérer de clefs ni de jointures");
	public static final LocalizedText tipMultipleLinks = new LocalizedText(
			"you can organize your data naturally with multiple links between forms",
			"vous pouvez organiser vos données naturellement avec des liens multiples entre fiches");
	public static final LocalizedText tipDesignTool = new LocalizedText(
			"it's a design tool which works with real data",
			"c'est un outil de conception qui fonctionne avec des données réelles");
	public static final LocalizedText tipPowerfulFeatures = new LocalizedText(
			"you can use powerful features as cascade deletion, table inheritance, validation rules, constraints and calculated fields",
			"vous pouvez utiliser des fonctionnalités puissantes comme la suppression en cascade, l'héritage de table, les règles de validation, les contraintes et les champs calculés");
	/**
	 * This entry and the next describe a link between two form types. Each type gets a linked-form
	 * field, and each of those two fields is set to link one form or many. That pairing is why
	 * link cardinality is configured on both sides.
	 */
	public static final LocalizedText tipTwoLinkedTypes = new LocalizedText(
			"two linked form types have both linked form fields",
			"deux types de fiche liés ont chacun des champs fiche liée");
	public static final LocalizedText tipLinkCardinality = new LocalizedText(
			"these two field are configured to link only one or many forms",
			"ces deux champs sont configurés pour lier une seule ou plusieurs fiches");
	public static final LocalizedText tipFormsFilter = new LocalizedText(
			"the forms filter allows to set the available forms",
			"le filtre de fiches permet de définir les fiches disponibles");
	public static final LocalizedText tipAndroidIntent = new LocalizedText(
			"you can add or read form data using an Android Intent",
			"vous pouvez ajouter ou lire les données d'une fiche en utilisant une Intent Android");
	/**
	 * Field values follow the CSV column format. tipCsvSeparators further down details that
	 * format: comma, semicolon or tab as separator, with optional quotes.
	 */
	public static final LocalizedText tipCsvFormat = new LocalizedText(
			"the field values follow the CSV columns format",
			"les valeurs de champs suivent le format des colonnes CSV");
	public static final LocalizedText tipValidationHelp = new LocalizedText(
			"validation helps you to manage missing or incoherent data",
			"la validation vous aide à gérer les données manquantes ou incohérentes");
	/**
	 * A conditional clause with no main clause ("if a number field value is greater than the
	 * defined maximum"). It is a worked example of a validation case and follows
	 * tipValidationHelp.
	 */
	public static final LocalizedText tipNumberMaxValidation = new LocalizedText(
			"if a number field value is greater than the defined maximum",
			"si la valeur d'un champ nombre est plus grande que le maximum défini");
	public static final LocalizedText tipValidationRules = new LocalizedText(
			"validation rules allow to calculate if a form is valid or not",
			"les règles de validation permettent de calculer si une fiche est valide ou non");
	public static final LocalizedText tipDependentHidden = new LocalizedText(
			"the dependent forms are hidden in the binder main page but you can show them with the View all option",
			"les fiches dépendantes sont cachées dans la page principale du classeur mais vous pouvez les montrer avec l'option Voir tout");
	/**
	 * Only forms the user deleted are described as restorable from the recycle bin. The later
	 * tipEmptyRecycleBin ties emptying it to Clear history, which rebuilds the database.
	 */
	public static final LocalizedText tipRecycleBin = new LocalizedText(
			"user deleted forms can be restored from the Search Recycle bin page",
			"les fiches supprimées par l'utilisateur peuvent être restaurées à partir de la page Chercher Corbeille");
	public static final LocalizedText tipManyFormTypes = new LocalizedText(
			"a binder can have many form types",
			"un classeur peut avoir plusieurs types de fiche");
	public static final LocalizedText tipLinkedFormsPage = new LocalizedText(
			"a linked forms list can be displayed in its own page",
			"une liste de fiches liées peut être affichée dans sa propre page");
	public static final LocalizedText tipEmbeddedOption = new LocalizedText(
			"forms or some fields only can be directly entered in a list with the Embedded option",
			"les fiches ou seulement certains champs peuvent être directement saisis dans une liste avec l'option Intégré");
	public static final LocalizedText tipFormTypeDefinition = new LocalizedText(
			"forms are defined by their form type which you can modify according to your needs",
			"les fiches sont définies par leur type de fiche que vous pouvez modifier selon vos besoins");
	/**
	 * This entry and the next are a pair: the first states that forms of one type can be told
	 * apart, the second gives the example of a person type with man and woman varieties.
	 */
	public static final LocalizedText tipDistinguishForms = new LocalizedText(
			"you can distinguish some forms with the same type",
			"vous pouvez distinguer des fiches du même type");
	public static final LocalizedText tipPersonType = new LocalizedText(
			"a person form type with man and woman form varieties",
			"un type de fiche personne avec des variétés homme et femme");
	public static final LocalizedText tipFormTypeFields = new LocalizedText(
			"a form type can have as many fields as necessary",
			"un type de fiche peut avoir autant de champs que nécessaire");
	public static final LocalizedText tipFieldValueOrLinks = new LocalizedText(
			"a field can have a type of value or linked forms",
			"un champ peut avoir un type de valeur ou des fiches liées");
	/**
	 * Gives a workaround built from other features rather than a single option. Add a linked-forms
	 * field pointing to a new dependent form type, and give that type a picture field. Each linked
	 * form then carries one picture, so one parent form can hold many.
	 */
	public static final LocalizedText tipMultiplePictures = new LocalizedText(
			"to add many pictures to a form, add a linked forms field to a new dependent form type with a picture field",
			"pour ajouter plusieurs images à une fiche, ajoutez un champ fiches liées vers un nouveau type de fiche dépendant avec un champ image");
	public static final LocalizedText tipUnlimitedForms = new LocalizedText(
			"you can add as many forms as you want",
			"vous pouvez ajouter autant de fiches que vous le voulez");
	public static final LocalizedText tipAutoSave = new LocalizedText(
			"your changes are automatically saved",
			"vos modifications sont automatiquement sauvegardées");
	/**
	 * Lists three accepted separators plus quoting. For example, the row a;"b;c";d splits into
	 * three values if quotes group the middle one, which is the usual CSV meaning of quotes.
	 */
	public static final LocalizedText tipCsvSeparators = new LocalizedText(
			"the values can be separated by a comma, a semicolon or a tab, and use quotes",
			"les valeurs peuvent être séparées par une virgule, un point-virgule ou une tabulation, et utiliser des guillemets");
	public static final LocalizedText tipSizes = new LocalizedText(
			"the both storage and display sizes can be configured",
			"les tailles de stockage et d'affichage sont configurables");
	public static final LocalizedText tipLargeFiles = new LocalizedText(
			"large files can be in a cloud storage and accessed from Web addresses",
			"les fichiers très lourds peuvent être dans un stockage cloud et accedés par des adresses Web");
	public static final LocalizedText tipUseTextField = new LocalizedText(
			"use a text field if no other field suits",
			"utilisez un champ texte si aucun autre champ ne convient");
	/**
	 * Not a word-for-word translation. English uses dollar and French uses euro, while the subunit
	 * and the ratio of 100 stay the same, so 1 dollar or 1 euro equals 100 cents. Changing the
	 * example currency means editing each language separately.
	 */
	public static final LocalizedText tipCurrencyExample = new LocalizedText(
			"dollar, cent, 100",
			"euro, cent, 100");
	public static final LocalizedText tipMoveField = new LocalizedText(
			"a field can be moved from a linked form type",
			"un champ peut être déplacé à partir d'un type de fiche lié");
	public static final LocalizedText tipFieldConversion = new LocalizedText(
			"some fields can be converted to another field type",
			"certains champs peuvent être convertis en un autre type de champ");
	public static final LocalizedText tipIrreversibleConversions = new LocalizedText(
			"some conversions are not reversible",
			"certaines conversions ne sont pas réversibles");
	/**
	 * Pairs with tipCalendarApp. Forms with a date can be exported to a calendar, and the next
	 * entry advises switching calendar applications if one misbehaves; the names in its
	 * parentheses appear unchanged in both languages.
	 */
	public static final LocalizedText tipCalendarExport = new LocalizedText(
			"all forms with a date can be exported to a dedicated calendar",
			"toutes les fiches avec une date peuvent être exportées dans un calendrier dédié");
	public static final LocalizedText tipCalendarApp = new LocalizedText(
			"if the calendar application has issues (Xperia), use another one (Google)",
			"si l'application calendrier a des problèmes (Xperia), utilisez-en une autre (Google)");
	/**
	 * Repeats the advice of tipStoredCalculation, and tipStoredRecommendedAvoid later adds the
	 * reason, avoiding needless calculations. Three entries carry nearly the same message, so
	 * rewording the option name means finding each of them.
	 */
	public static final LocalizedText tipStoredRecommended = new LocalizedText(
			"the Calculated and stored option is recommended",
			"l'option Calculée et stockée est recommandée");
	/**
	 * This entry and the next tie a number field's display to its configured range. A minimum and
	 * maximum together enable a slider bar, while a maximum alone narrows the field width, as
	 * tipNumberFieldWidth also says.
	 */
	public static final LocalizedText tipSliderBar = new LocalizedText(
			"number fields with configured minimum and maximum values can display a slider bar",
			"les champs nombre avec des valeurs minimum et maximum configurées peuvent afficher une glissière");
	public static final LocalizedText tipFieldWidthMax = new LocalizedText(
			"the field width depends on the configured maximum value",
			"la largeur du champ dépend de la valeur maximum configurée");
	public static final LocalizedText tipHiddenIntermediate = new LocalizedText(
			"hidden fields can be used for intermediary results",
			"des champs cachés peuvent être utilisés pour des résultats intermédiaires");
	/**
	 * Describes how a term with many values is reduced: they are added together. For example, a
	 * term reaching linked forms holding 3, 5 and 2 yields 10. tipOperationsParenthesis next
	 * explains grouping with an Operations function.
	 */
	public static final LocalizedText tipSummedValues = new LocalizedText(
			"if a term has many values, they are summed",
			"si un terme a plusieurs valeurs, elles sont additionnées");
	public static final LocalizedText tipOperationsParenthesis = new LocalizedText(
			"use an Operations function for parenthesis",
			"utilisez une fonction Opérations pour des parenthèses");
	public static final LocalizedText tipGpxExport = new LocalizedText(
			"a binder can be exported to a GPX file",
			"un classeur peut être exporté vers un fichier GPX");
	public static final LocalizedText tipTypeEditor = new LocalizedText(
			"the Type editor options allow to open external applications",
			"les options d'éditeur Type permettent d'ouvrir des applications externes");
	public static final LocalizedText tipFilePaths = new LocalizedText(
			"file paths are restricted by Android security rules",
			"les chemins de fichiers sont restreints par les règles de sécurité d'Android");
	/**
	 * Shared references connect forms across binders by an equal value. This is the only entry
	 * here that describes navigation between different binders, unlike the links inside one binder
	 * described elsewhere.
	 */
	public static final LocalizedText tipSharedReferences = new LocalizedText(
			"shared references allow to navigate between forms of many binders with the same value",
			"les références partagées permettent de naviguer entre les fiches de plusieurs classeurs avec la même valeur");
	public static final LocalizedText tipComparePdf = new LocalizedText(
			"export the PDF file to compare the available configurations",
			"exportez le fichier PDF pour comparer les différentes configurations");
	/**
	 * Describes the purpose of a comparison: deciding which of two forms comes first.
	 * tipCustomOrder, tipSortOrderPrevious and tipNamedSortOrders are the other ordering entries,
	 * and tipSortOrderPrevious notes that the order decides which form counts as previous.
	 */
	public static final LocalizedText tipCompareForms = new LocalizedText(
			"to compare two forms and determine which one is the first",
			"pour comparer deux fiches et déterminer laquelle est la première");
	public static final LocalizedText tipCustomOrder = new LocalizedText(
			"custom order allows user to manually change forms order",
			"Ordre personnalisé permet à l'utilisateur de changer manuellement l'ordre des fiches");
	/**
	 * States a rule for calculations: an empty field causes the calculation to be skipped rather
	 * than to yield a value. tipFirstAvailableTerm and tipNumberElse further down describe a way
	 * to supply a fallback when a field may be empty.
	 */
	public static final LocalizedText tipCalcIgnoredEmpty = new LocalizedText(
			"the calculation is ignored if a field is empty",
			"le calcul est ignoré si le champ est vide");
	public static final LocalizedText tipFormsListFilter = new LocalizedText(
			"the forms list can be filtered and sorted",
			"la liste des fiches peut être filtrée et triée");
	public static final LocalizedText tipSortOrderPrevious = new LocalizedText(
			"the sort order is important to determine which form is the previous one",
			"l'ordre de tri est important pour déterminer quelle fiche est la précédente");
	public static final LocalizedText tipSearchFiltering = new LocalizedText(
			"used for searching, filtering and exporting to calendar",
			"utilisé pour la recherche, le filtrage et l'export vers le calendrier");
	/**
	 * From here the entries mostly read as short descriptions of calculation terms. This entry and
	 * tipSingleValue and tipAtLeastOneValue state argument counts of exactly two, exactly one, and
	 * one or more.
	 */
	public static final LocalizedText tipTwoValues = new LocalizedText(
			"requires two values",
			"requiert deux valeurs");
	public static final LocalizedText tipSingleValue = new LocalizedText(
			"requires a single value",
			"requiert une seule valeur");
	/**
	 * This entry, tipDurationDays and tipDaylightSaving describe time handling together. Precision
	 * goes down to milliseconds, the longest duration unit is days, and a day may last 23 or 25
	 * hours, so a duration of one day need not equal 24 hours.
	 */
	public static final LocalizedText tipPrecision = new LocalizedText(
			"the precision can be up to milliseconds",
			"la précision peut aller jusqu'à la milliseconde");
	public static final LocalizedText tipAlwaysPositive = new LocalizedText(
			"the value is always positive",
			"la valeur est toujours positive");
	public static final LocalizedText tipDefaultValue = new LocalizedText(
			"can be used as a default value for a field",
			"peut être utilisé comme une valeur par défaut pour un champ");
	public static final LocalizedText tipAtLeastOneValue = new LocalizedText(
			"requires at least one value",
			"requiert au moins une valeur");
	/**
	 * This entry and the next distinguish return types: a number with decimals and an integer. For
	 * example, a division-style term describes a result like 2.5, while a count such as
	 * tipCaseCount describes a whole number like 3.
	 */
	public static final LocalizedText tipReturnsDecimal = new LocalizedText(
			"returns a number with decimals",
			"retourne un nombre à virgule");
	public static final LocalizedText tipReturnsInteger = new LocalizedText(
			"returns an integer number",
			"retourne un nombre entier");
	public static final LocalizedText tipDurationDays = new LocalizedText(
			"highest durations are at most in days",
			"les durées les plus longues sont au plus en jours");
	public static final LocalizedText tipLanguageDependent = new LocalizedText(
			"the displayed value depends on the user language",
			"la valeur affichée dépend de la langue de l'utilisateur");
	/**
	 * Describes a value chosen among one or many cases. tipLogicalChoices later explains that a
	 * field with many choices needs logical functions to test each choice separately.
	 */
	public static final LocalizedText tipChoiceCases = new LocalizedText(
			"the value is a choice of one or many cases",
			"la valeur est un choix d'un ou plusieurs cas");
	/**
	 * A path value is the value of the last field reached by following links from the current
	 * form. With the address chain from tipAddressChain, a path address, city, country ends on the
	 * country field. tipLastFieldOfType and tipPreviousFormField start the same kind of path from
	 * forms of a type and from the previous form.
	 */
	public static final LocalizedText tipLastFieldPath = new LocalizedText(
			"the value of the last field of the path from the current form",
			"la valeur du dernier champ du chemin à partir de la fiche courante");
	/**
	 * Begins the predicate descriptions, each phrased "true if …". Callers reading these texts can
	 * expect a true or false result from the matching terms.
	 */
	public static final LocalizedText tipDateBefore = new LocalizedText(
			"true if the first date is before the second date",
			"vrai si la première date est avant la seconde date");
	public static final LocalizedText tipComparisonTrue = new LocalizedText(
			"true if the comparison is true",
			"vrai si la comparaison est vraie");
	public static final LocalizedText tipTermsMatch = new LocalizedText(
			"true if the terms match",
			"vrai si les termes correspondent");
	public static final LocalizedText tipDateChosenDays = new LocalizedText(
			"true if the date is one of the chosen days",
			"vrai si la date est l'un des jours choisis");
	public static final LocalizedText tipFieldEmpty = new LocalizedText(
			"true if the field is empty",
			"vrai si le champ est vide");
	/**
	 * This entry and the next two describe logical and, or and not. With terms true and false,
	 * tipAllTermsTrue gives false and tipAnyTermTrue gives true. A single false term gives true
	 * under tipTermFalse.
	 */
	public static final LocalizedText tipAllTermsTrue = new LocalizedText(
			"true if all terms are true",
			"vrai si tous les termes sont vrais");
	public static final LocalizedText tipAnyTermTrue = new LocalizedText(
			"true if at least one term is true",
			"vrai si au moins un terme est vrai");
	public static final LocalizedText tipTermFalse = new LocalizedText(
			"true if the term is false",
			"vrai si le terme est faux");
	public static final LocalizedText tipSameForm = new LocalizedText(
			"true if a tested form is the same that the current one",
			"vrai si une fiche testée est la même que la fiche courante");
	public static final LocalizedText tipFieldHasCase = new LocalizedText(
			"true if the field has the chosen case",
			"vrai si le champ a le cas choisi");
	public static final LocalizedText tipFormHasVariety = new LocalizedText(
			"true if the form has the chosen variety",
			"vrai si la fiche a la variété choisie");
	/**
	 * Lists four required character classes, in the same order in both languages: digit, sign,
	 * uppercase letter, lowercase letter. For example, the text "Ab1!" meets all four, while
	 * "ab1!" lacks an uppercase letter.
	 */
	public static final LocalizedText tipStrongPassword = new LocalizedText(
			"true if the value is a strong password (at least one digit, one sign, one uppercase letter, one lowercase letter)",
			"vrai si la valeur est un mot de passe fort (au moins un chiffre, un signe, une lettre en majuscule, une lettre en minuscule)");
	public static final LocalizedText tipBinderModifiedDate = new LocalizedText(
			"the binder last modification date",
			"la date de dernière modification du classeur");
	/**
	 * This entry and the next describe date arithmetic: a date plus or minus a duration.
	 * tipDurationBetween further down gives the reverse, the duration between two dates.
	 */
	public static final LocalizedText tipDatePlusDuration = new LocalizedText(
			"the date plus the duration",
			"la date plus la durée");
	public static final LocalizedText tipDateMinusDuration = new LocalizedText(
			"the date minus the duration",
			"la date moins la durée");
	public static final LocalizedText tipFormCreatedDate = new LocalizedText(
			"the form creation date",
			"la date de création de la fiche");
	public static final LocalizedText tipFormModifiedDate = new LocalizedText(
			"the form last modification date",
			"la date de dernière modification de la fiche");
	public static final LocalizedText tipDateFromTerms = new LocalizedText(
			"the date calculated from the terms",
			"la date calculée à partir des termes");
	public static final LocalizedText tipCurrentDate = new LocalizedText(
			"the current date",
			"la date courante");
	/**
	 * Starts the family of differences between two dates, continued in the years, months, days,
	 * hours and minutes entries further down. Each names the unit of its result, so a new unit
	 * would follow the same pattern.
	 */
	public static final LocalizedText tipSecondsBetween = new LocalizedText(
			"the number of seconds between the dates",
			"la nombre de secondes entre les dates");
	public static final LocalizedText tipCaseConstant = new LocalizedText(
			"the case with the chosen constant value",
			"le cas avec la valeur constante choisie");
	public static final LocalizedText tipAbsoluteValue = new LocalizedText(
			"the absolute value of the term",
			"la valeur absolue du terme");
	public static final LocalizedText tipOperationsValue = new LocalizedText(
			"the calculated value of the operations",
			"la valeur calculée des opérations");
	public static final LocalizedText tipSine = new LocalizedText(
			"the sine of the term",
			"le sinus du terme");
	public static final LocalizedText tipCosine = new LocalizedText(
			"the cosine of the term",
			"le cosinus du terme");
	public static final LocalizedText tipDateNumericValue = new LocalizedText(
			"the numeric value from the date",
			"la valeur numérique à partir de la date");
	public static final LocalizedText tipDurationDaysCount = new LocalizedText(
			"the number of days of the duration",
			"le nombre de jours de la durée");
	public static final LocalizedText tipYearsBetween = new LocalizedText(
			"the number of years between the dates",
			"le nombre d'années entre les dates");
	public static final LocalizedText tipMonthsBetween = new LocalizedText(
			"the number of months between the dates",
			"le nombre de mois entre les dates");
	public static final LocalizedText tipDaysBetween = new LocalizedText(
			"the number of days between the dates",
			"le nombre de jours entre les dates");
	public static final LocalizedText tipHoursBetween = new LocalizedText(
			"the number of hours between the dates",
			"le nombre d'heures entre les dates");
	public static final LocalizedText tipMinutesBetween = new LocalizedText(
			"the number of minutes between the dates",
			"le nombre de minutes entre les dates");
	/**
	 * The result unit is stated as meters in both languages. tipLatitude and tipLongitude below
	 * describe reading the two coordinates of a single position.
	 */
	public static final LocalizedText tipGpsDistance = new LocalizedText(
			"the distance in meters between the GPS positions",
			"la distance en mètres entre les positions GPS");
	public static final LocalizedText tipCaseCount = new LocalizedText(
			"the number of cases of the field",
			"le nombre de cas du champ");
	public static final LocalizedText tipCaseFieldConstant = new LocalizedText(
			"the constant value of the case of the field",
			"la valeur constante du cas du champ");
	/**
	 * The two languages word this differently. English names Euler's number e raised to the given
	 * power, while French says "the exponential of the number"; both describe the same value, for
	 * example e to the power 1 is about 2.718.
	 */
	public static final LocalizedText tipExponential = new LocalizedText(
			"the Euler's number e raised to the power of the number",
			"l'exponentielle du nombre");
	public static final LocalizedText tipDurationHours = new LocalizedText(
			"the number of hours of the duration",
			"le nombre d'heures de la durée");
	public static final LocalizedText tipFormIdentCode = new LocalizedText(
			"the form identification code",
			"le code d'identification de la fiche");
	public static final LocalizedText tipInverse = new LocalizedText(
			"the inverse value of the number",
			"la valeur inverse du nombre");
	public static final LocalizedText tipLogarithm = new LocalizedText(
			"the logarithm of the number",
			"le logarithme du nombre");
	public static final LocalizedText tipOpposite = new LocalizedText(
			"the opposite value of the number",
			"la valeur opposée du nombre");
	/**
	 * This entry and the next describe percentage adjustments. With 200 and 10 percent, plus gives
	 * 220 and minus gives 180. tipPercentBetween describes the percentage relating two numbers.
	 */
	public static final LocalizedText tipPlusPercent = new LocalizedText(
			"the number plus the percentage",
			"le nombre plus le pourcentage");
	public static final LocalizedText tipMinusPercent = new LocalizedText(
			"the number minus the percentage",
			"le nombre moins le pourcentage");
	public static final LocalizedText tipPercentBetween = new LocalizedText(
			"the percentage between the numbers",
			"le pourcentage entre les nombres");
	public static final LocalizedText tipPi = new LocalizedText(
			"the Pi constant",
			"la constante Pi");
	public static final LocalizedText tipLatitude = new LocalizedText(
			"the latitude of the GPS position",
			"la latitude de la position GPS");
	public static final LocalizedText tipLongitude = new LocalizedText(
			"the longitude of the GPS position",
			"la longitude de la position GPS");
	public static final LocalizedText tipPower = new LocalizedText(
			"the power of the number",
			"la puissance du nombre");
	public static final LocalizedText tipRandom = new LocalizedText(
			"a random number",
			"un nombre aléatoire");
	public static final LocalizedText tipRounded = new LocalizedText(
			"the rounded number",
			"le nombre arrondi");
	public static final LocalizedText tipSquareRoot = new LocalizedText(
			"the square root of the number",
			"la racine carrée du nombre");
	/**
	 * This entry and the next describe text length and the position of one text inside another.
	 * tipIgnoreCase, which follows, says uppercase letters are ignored, so searching for "ab" in
	 * "xAB" would match.
	 */
	public static final LocalizedText tipTextLength = new LocalizedText(
			"the length of the text",
			"la longueur du texte");
	public static final LocalizedText tipTextPosition = new LocalizedText(
			"the position of the second text in the first text",
			"la position du second texte dans le premier texte");
	public static final LocalizedText tipIgnoreCase = new LocalizedText(
			"uppercase letters are ignored",
			"les majuscules sont ignorées");
	public static final LocalizedText tipNumberFromText = new LocalizedText(
			"the number from the text",
			"le nombre à partir du texte");
	public static final LocalizedText tipNumber = new LocalizedText(
			"the number",
			"le nombre");
	public static final LocalizedText tipCurrentGps = new LocalizedText(
			"the current GPS position",
			"la position GPS courante");
	public static final LocalizedText tipGatheredTexts = new LocalizedText(
			"the gathered texts",
			"les textes rassemblés");
	public static final LocalizedText tipTextFromNumber = new LocalizedText(
			"the text from the number",
			"le texte à partir du nombre");
	public static final LocalizedText tipTextFromDate = new LocalizedText(
			"the text from the date",
			"le texte à partir de la date");
	public static final LocalizedText tipTextFromMultilingual = new LocalizedText(
			"the text from the multilingual text",
			"le texte à partir du texte multilingue");
	/**
	 * Together with tipMonthOfDate further down, describes extracting a part of a date.
	 * tipIsoTextDate and tipTextFromDate describe turning a date into text instead.
	 */
	public static final LocalizedText tipDayOfDate = new LocalizedText(
			"the day of the date",
			"le jour de la date");
	public static final LocalizedText tipDurationBetween = new LocalizedText(
			"the duration between the dates",
			"la durée entre les dates");
	public static final LocalizedText tipCaseName = new LocalizedText(
			"the case name of the field",
			"le nom du cas du champ");
	public static final LocalizedText tipIsoTextDate = new LocalizedText(
			"the ISO text from the date",
			"le texte ISO de la date");
	public static final LocalizedText tipRandomPassword = new LocalizedText(
			"a randomly generated password",
			"un mot de passe généré aléatoirement");
	public static final LocalizedText tipSpelledNumber = new LocalizedText(
			"the spelled number text",
			"le texte du nombre épelé");
	public static final LocalizedText tipSystemVariable = new LocalizedText(
			"the value of the system variable",
			"la valeur de la variable système");
	/**
	 * Pairs with tipFirstCharacter. The bounds begin=0 and end=1 select exactly the first
	 * character, so begin counts from 0 and end stops before the given position. For "abc",
	 * begin=1 and end=3 would give "bc". In French the parameter names are translated but the
	 * numbers stay.
	 */
	public static final LocalizedText tipTextPart = new LocalizedText(
			"the part of the text",
			"la partie du texte");
	public static final LocalizedText tipFirstCharacter = new LocalizedText(
			"the first character if begin=0 and end=1",
			"le premier caractère si début=0 et fin=1");
	public static final LocalizedText tipText = new LocalizedText(
			"the text",
			"le texte");
	public static final LocalizedText tipLastFieldOfType = new LocalizedText(
			"the value of the last field of the path from forms of a type",
			"la valeur du dernier champ du chemin à partir des fiches d'un type");
	public static final LocalizedText tipConditionalTerm = new LocalizedText(
			"a specific term if a condition is true or false",
			"un terme spécifique si une condition est vraie ou fausse");
	public static final LocalizedText tipConstantValue = new LocalizedText(
			"the configured constant value",
			"la valeur constante configurée");
	public static final LocalizedText tipPreviousFormField = new LocalizedText(
			"the value of the last field of the path from the previous form",
			"la valeur du dernier champ du chemin à partir de la fiche précédente");
	/**
	 * Describes a fallback chain: the first term is used, and if it gives nothing the second is
	 * tried, and so on. tipNumberElse below is a concrete case: an empty number field falls back
	 * to the constant 1.
	 */
	public static final LocalizedText tipFirstAvailableTerm = new LocalizedText(
			"the first term else the second term and so on",
			"le premier terme sinon le second terme et ainsi de suite");
	/**
	 * This entry, the next two, tipMedian and tipTotal describe aggregates over terms. For terms
	 * 2, 4 and 9: minimum 2, maximum 9, average 5, median 4, total 15.
	 */
	public static final LocalizedText tipMinimum = new LocalizedText(
			"the minimum of terms",
			"le minimum des termes");
	public static final LocalizedText tipMaximum = new LocalizedText(
			"the maximum of terms",
			"le maximum des termes");
	public static final LocalizedText tipAverage = new LocalizedText(
			"the average of terms",
			"la moyenne des termes");
	/**
	 * This entry and the next give sizing figures for pictures: a default width of 600 pixels and
	 * about 1 Mb for ten pictures, so roughly 0.1 Mb each. Both figures are repeated in the French
	 * text and must change together.
	 */
	public static final LocalizedText tipPictureWidth = new LocalizedText(
			"default picture width is 600 pixels",
			"la largeur de photo par défaut est de 600 pixels");
	public static final LocalizedText tipPictureSize = new LocalizedText(
			"ten pictures take about 1Mb",
			"dix images prennent près de 1Mo");
	public static final LocalizedText tipDefaultDate = new LocalizedText(
			"the default date is now",
			"la date par défaut est maintenant");
	/**
	 * The figures 6 and 11 are written in both literals and must change together if the precision
	 * changes.
	 */
	public static final LocalizedText tipMaxPrecision = new LocalizedText(
			"the maximum precision is 6 decimals (=11 cm)",
			"la précision maximum est de 6 décimales (=11 cm)");
	/**
	 * Ties encryption to binders that are new or whose history was cleared, so an existing binder
	 * would go through Clear history (tipClearHistory) before it can use this encryption.
	 */
	public static final LocalizedText tipAesEncryption = new LocalizedText(
			"new or cleared history binders can use AES encryption",
			"les nouveaux classeurs ou avec l'historique effacé peuvent utiliser le chiffrage AES");
	public static final LocalizedText tipCaseConstantFunction = new LocalizedText(
			"use the Case constant value function to read the case configured number",
			"utilisez la fonction Valeur constante de cas pour lire le nombre configuré du cas");
	public static final LocalizedText tipListStatistics = new LocalizedText(
			"list statistics are not available if the form type has the No order option",
			"les statistiques de liste ne sont pas disponibles si le type de fiche a l'option Pas de tri");
	/**
	 * Describes the remainder of Euclidean division, which is never negative. For example, 7
	 * divided by 3 leaves 1, and -7 divided by 3 leaves 2 because -7 = 3 × (-3) + 2.
	 */
	public static final LocalizedText tipRemainder = new LocalizedText(
			"the remainder of the Euclidean division",
			"le reste de la division Euclidienne");
	public static final LocalizedText tipCloudProviders = new LocalizedText(
			"some Cloud providers require to create binders on Android first to be visible",
			"des fournisseurs Cloud nécessitent de créer d'abord les classeurs sur Android pour être visibles");
	public static final LocalizedText tipTotal = new LocalizedText(
			"the total of terms",
			"le total des termes");
	/**
	 * Vertical bars delimit the markup inside the literal. The segment naming the style is
	 * identical in both languages, and only the displayed text between the later bars is
	 * translated. tipCustomMarkups and tipTextWithoutMarkups describe defining short markup names
	 * and stripping markup.
	 */
	public static final LocalizedText tipStyleMarkups = new LocalizedText(
			"Style markups allow to add colors in text like ...|bold on yellow|important text|...",
			"les balises de style permettent d'ajouter des couleurs dans le texte comme ...|bold on yellow|texte important|...");
	public static final LocalizedText tipCustomMarkups = new LocalizedText(
			"you can add custom markups with short names in the binder configuration",
			"vous pouvez ajouter des balises personnalisées avec des noms courts dans la configuration du classeur");
	public static final LocalizedText tipFormsListGroups = new LocalizedText(
			"forms lists can be grouped in categories",
			"les listes de fiches peuvent être regroupées en catégories");
	public static final LocalizedText tipNotifications = new LocalizedText(
			"Android notifications are scheduled when the application is in background",
			"les notifications Android sont programmées quand l'application est en arrière-plan");
	public static final LocalizedText tipCompositeKey = new LocalizedText(
			"check many fields to manage a composite key unicity",
			"cochez plusieurs champs pour gérer une unicité de clé composite");
	public static final LocalizedText tipCloudAccess = new LocalizedText(
			"limited access to Cloud folder may prevent file import",
			"l'accès limité à un dossier Cloud peut empêcher l'import de fichier");
	public static final LocalizedText tipBinderOverview = new LocalizedText(
			"this binder overview displays a map with forms volumetry and links complexity",
			"cette vue d'ensemble d'un classeur affiche une carte avec la volumétrie et la complexité des liens des fiches");
	public static final LocalizedText tipEmptyRecycleBin = new LocalizedText(
			"the recycle bin can be emptied using Clear history in the binder menu",
			"la corbeille peut être vidée en utilisant Effacer l'historique dans le menu du classeur");
	/**
	 * Explains the dots of the binder overview described just above. Each dot is a group of forms
	 * of one type together with nearby linked forms, not a single form.
	 */
	public static final LocalizedText tipOverviewDots = new LocalizedText(
			"each dot is a set of forms grouped by type and their nearby linked forms",
			"chaque point est un ensemble de fiches groupées par type et leur fiches liées proches");
	/**
	 * This entry and the next two describe conditional terms as templates with angle-bracket
	 * placeholders. In the longest form: if A is true the first term is used, if A is false and B
	 * true the second, and if both are false the third. Placeholder wording is translated inside
	 * the brackets.
	 */
	public static final LocalizedText tipIfThen = new LocalizedText(
			"if <condition A> then <term if A is true>",
			"si <condition A> alors <terme si A est vrai>");
	public static final LocalizedText tipIfThenElse = new LocalizedText(
			"if <condition A> then <term if A is true> else <term if A is false>",
			"si <condition A> alors <terme si A est vrai> sinon <terme si A est faux>");
	public static final LocalizedText tipIfElseIf = new LocalizedText(
			"if <condition A> then <term if A is true> else if <condition B> then <term if B is true> else <term if A and B are false>",
			"si <condition A> alors <terme si A est vrai> sinon si <condition B> alors <terme si B est vrai> sinon <terme si A et B sont faux>");
	public static final LocalizedText tipNumberElse = new LocalizedText(
			"<Number field maybe empty> else <Constant value 1>",
			"<champ Nombre peut-être vide> sinon <Valeur constante 1>");
	public static final LocalizedText tipDaylightSaving = new LocalizedText(
			"with daylight saving time, a day may last 23h or 25h",
			"avec l'heure d'été, un jour peut durer 23h ou 25h");
	/**
	 * A field holding several choices cannot be tested as one value. Each choice is checked with
	 * the logical functions, for example by combining single-case tests (tipFieldHasCase) with
	 * "all" or "any".
	 */
	public static final LocalizedText tipLogicalChoices = new LocalizedText(
			"if the field has many choices, use logical functions to check each of them",
			"si le champ a plusieurs choix, utilisez les fonctions logiques pour tester chacune d'elles");
	public static final LocalizedText tipDeviceContacts = new LocalizedText(
			"device contact fields allow to choose and open contacts but Android security blocks data access",
			"les champs contact de l'appareil permettent de choisir et d'ouvrir des contacts mais la sécurité d'Android bloque l'accès aux données");
	/**
	 * Describes the usual server settings: an empty domain and a server given as a name or IP
	 * address.
	 */
	public static final LocalizedText tipServerDomain = new LocalizedText(
			"usually the domain is empty and the server is a name or an IP address",
			"généralement le domaine est vide et le serveur est un nom ou une adresse IP");
	public static final LocalizedText tipTextWithoutMarkups = new LocalizedText(
			"the text without any style markups",
			"le texte sans aucune balise de style");
	public static final LocalizedText tipTextReplacements = new LocalizedText(
			"the text with the replacements",
			"le texte avec les remplacements");
	/**
	 * Counts text made only of spaces as empty, so "   " is treated like "". This matters for
	 * tipFieldEmpty and tipCalcIgnoredEmpty, which both depend on what empty means.
	 */
	public static final LocalizedText tipEmptyText = new LocalizedText(
			"an empty text or with spaces",
			"un texte vide ou avec des espaces");
	public static final LocalizedText tipTestLinkedForms = new LocalizedText(
			"choose a field to test some linked forms of the current form",
			"choisissez un champ pour tester des fiches liées de la fiche courante");
	public static final LocalizedText tipWidget = new LocalizedText(
			"You can choose the form types and fields to access from the Android widget",
			"Vous pouvez configurer les types de fiches et champs à accéder à partir du widget Android");
	public static final LocalizedText tipListSizeLimit = new LocalizedText(
			"huge forms lists are size limited to avoid long displaying and very long scrolling",
			"les listes de fiches énormes sont limitées en taille pour éviter un long affichage et un très long défilement");
	/**
	 * This entry and the next describe Document fields: chosen files are copied into the binders
	 * folder, and binders and their documents synchronize together, so documents follow the
	 * synchronization rules listed above.
	 */
	public static final LocalizedText tipDocumentFields = new LocalizedText(
			"with Document fields, you can choose files to copy and open in the binders folder",
			"avec les champs Document, vous pouvez choisir des fichiers à copier et ouvrir dans le dossier des classeurs");
	public static final LocalizedText tipBinderDocumentSync = new LocalizedText(
			"binders and documents are synchronized together",
			"les classeurs et les documents sont synchronisés ensemble");
	public static final LocalizedText tipTermHasResult = new LocalizedText(
			"true if the term gets some result",
			"vrai si le terme donne un résultat");
	public static final LocalizedText tipStoredRecommendedAvoid = new LocalizedText(
			"the Calculated and stored option is recommended to avoid needless calculations",
			"l'option Calculée et stockée est recommandée pour éviter des calculs inutiles");
	public static final LocalizedText tipDeleteBinderBothFolders = new LocalizedText(
			"you have to delete the binder in both local and cloud folders",
			"vous devez supprimer le classeur à la fois dans les dossiers local et Cloud");
	/**
	 * Starts the contacts group. Forms export to dedicated device contacts built from Text fields
	 * with the listed options. Existing device contacts are never modified, only contacts the user
	 * chose are read, and import needs both the Device contact and Full name options.
	 */
	public static final LocalizedText tipExportContacts = new LocalizedText(
			"forms can be exported to dedicated contacts of the device",
			"les fiches peuvent être exportées vers des contacts dédiés de l'appareil");
	public static final LocalizedText tipTextFieldOptions = new LocalizedText(
			"Text fields with the Full name, Address, Email, Phone, SMS options are used",
			"les champs Texte avec les options Nom complet, Adresse, Email, Téléphone, SMS sont utilisés");
	public static final LocalizedText tipContactsUnmodified = new LocalizedText(
			"the device existing contacts are never modified",
			"les contacts existant de l'appareil ne sont jamais modifiés");
	public static final LocalizedText tipContactsReadOnly = new LocalizedText(
			"the application only reads the user chosen device contacts",
			"l'application ne lit que les contacts de l'appareil choisis par l'utilisateur");
	public static final LocalizedText tipContactImportRequirement = new LocalizedText(
			"both Text fields with the Device contact and the Full name option are required to import",
			"deux champs Texte avec l'option Contact de l'appareil et Nom complet sont requis pour importer");
	public static final LocalizedText tipPeriodSeconds = new LocalizedText(
			"the total number of seconds of the form period",
			"le nombre total de secondes de la période de la fiche");
	public static final LocalizedText tipVarietyName = new LocalizedText(
			"the name of the form variety",
			"le nom de la variété de la fiche");
	public static final LocalizedText tipNamedSortOrders = new LocalizedText(
			"you can configure some named sort orders to choose on forms lists menu",
			"vous pouvez configurer des ordres de tri nommés à choisir dans le menu de listes de fiches");
	public static final LocalizedText tipMonthOfDate = new LocalizedText(
			"the month of the date",
			"le mois de la date");
	public static final LocalizedText tipFormattedText = new LocalizedText(
			"the formatted text",
			"le texte formaté");
	public static final LocalizedText tipContainedTexts = new LocalizedText(
			"the number of contained texts",
			"le nombre de textes contenus");
	/**
	 * The path examples are identical in both languages because they are syntax. With JSON such as
	 * {"a":{"b":5}}, path a.b gives 5; [0].a reads field a of the first array element; a[0].b
	 * reads field b of the first element of array a.
	 */
	public static final LocalizedText tipJsonPath = new LocalizedText(
			"the value of the parsed JSON path (examples: a.b, [0].a, a[0].b) from the URL",
			"la valeur du chemin du JSON parsé (exemples: a.b, [0].a, a[0].b) à partir de l'URL");
	public static final LocalizedText tipStoredOffline = new LocalizedText(
			"the field can be configured to store the calculated value to avoid online updates",
			"le champ peut être configuré pour stocker la valeur calculée pour éviter des mises à jour en ligne");
	public static final LocalizedText tipBackgroundPicture = new LocalizedText(
			"the background picture may be a .jpg or .png file",
			"l'image de fond peut être un fichier .jpg ou .png");
	public static final LocalizedText tipBarcodeType = new LocalizedText(
			"the generated barcode type from the text",
			"le type de code-barres généré à partir du texte");
	public static final LocalizedText tipExportProfileUsed = new LocalizedText(
			"true if the chosen export profile is used for export",
			"vrai si the profil d'export choisi est utilisé pour exporter");
	public static final LocalizedText tipColorFromText = new LocalizedText(
			"the color from the text with a HTML color code",
			"la couleur à partir du texte avec un code couleur HTML");
	public static final LocalizedText tipHtmlColorCode = new LocalizedText(
			"the HTML color code from the color",
			"le code couleut HTML à partir de la couleur");
	/**
	 * Items are counted from 0. With "x;y;z" split on ";", index 1 gives "y" and index 0 gives
	 * "x".
	 */
	public static final LocalizedText tipSeparatedItem = new LocalizedText(
			"the item from the separated text with index beginning to 0",
			"l'élément à partir du texte séparé avec l'index commençant à 0");
	public static final LocalizedText tipUtf8Text = new LocalizedText(
			"the text encoded with UTF-8",
			"le texte encodé avec UTF-8");
	public static final LocalizedText tipArrayIndex = new LocalizedText(
			"the array value or the index of the term",
			"la valeur ou l'index de tableau du terme");
	public static final LocalizedText tipStoredResults = new LocalizedText(
			"calculations may be avoided with stored results",
			"des calculs peuvent être évités avec des résultats stockés");
	public static final LocalizedText tipVarietyIcon = new LocalizedText(
			"the icon of the form variety",
			"l'icône de la variété de fiche");
	/**
	 * In Java source the double backslash becomes a single backslash in the string, so the user
	 * sees \40, four characters in total. The same applies to \n in tipSplitLines below, which is
	 * a backslash and n, not a line break.
	 */
	public static final LocalizedText tipEscapeSpaces = new LocalizedText(
			"replace spaces with the Escape characters option and enter \\40 as text to replace",
			"remplacez les espaces avec l'option Caractères d'échappement et entrez \\40 comme texte à remplacer");
	/**
	 * This entry and the next both depend on a sensor being present on the device; without one the
	 * text gives no value to expect.
	 */
	public static final LocalizedText tipTemperature = new LocalizedText(
			"the ambient temperature if the device has a sensor",
			"la température ambiante si l'appareil a un capteur");
	public static final LocalizedText tipHumidity = new LocalizedText(
			"the ambient humidity if the device has a sensor",
			"l'humidité ambiante si l'appareil a un capteur");
	public static final LocalizedText tipFormLocked = new LocalizedText(
			"true if the form is locked",
			"vrai si la fiche est verrouillée");
	public static final LocalizedText tipPossibilityCaseIcon = new LocalizedText(
			"the icon of the possibility field case",
			"l'icône du cas du champ possibilité");
	public static final LocalizedText tipMedian = new LocalizedText(
			"the median of terms",
			"la médiane des termes");
	public static final LocalizedText tipSplitLines = new LocalizedText(
			"split lines with the Escape character option and enter \\n as separator",
			"séparez les lignes avec l'option Caractère d'échappement et entrez \\n comme séparateur");
	public static final LocalizedText tipInitials = new LocalizedText(
			"the initials from the given name",
			"les initiales à partir du nom donné");
	/**
	 * The result depends on the device locale, so the same address text may give different postal
	 * codes on devices set to different locales.
	 */
	public static final LocalizedText tipPostalCode = new LocalizedText(
			"the postal code from the address text depending on the device locale",
			"le code postal à partir du texte de l'adresse selon la locale de l'appareil");

}
