/*
 * Assembles a help-menu tree for binders out of static MenuNode objects. Each is an anonymous
 * subclass whose build() appends localized tip texts and child nodes in a fixed order.
 * addGeneralItems and addSyncItems fill a node supplied by the caller with top-level tips and most
 * of these sections, while BinderFeature's root attaches cloudItems itself. Several nodes have
 * more than one parent: importItems hangs under both searchItems and the sync list, and
 * ValueField.stateSet under webItems and tourItems. Sibling nodes of this class are referenced
 * only inside build(), never in the constructor arguments.
 */
package app.binder;

import app.backup.transfer.AbstractExporter;
import app.calendar.edit.CalendarEditAction;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.favorite.EditableForm;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.form.action.FieldEditorTask;
import app.form.action.ParentLinkAction;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.grid.cell.AbstractFieldCalculation;
import app.query.plan.ScenarioKind;
import app.report.labels.BaseCalendarView;
import app.sort.column.ColumnItem;
import app.sync.tasks.AbstractImportAction;
import app.typeedit.TypeEditor;
import app.ui.labels.DisplayLabel;
import app.ui.menu.MenuNode;
import app.welcome.WelcomeContent;
import app.text3.HelpContent;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.NumberedText;
import app.text.phrase.PatternText;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.QuotedText;

import java.util.ArrayList;
import java.util.List;

public class FeatureCatalog {
	/**
	 * Holds seven tips and no children. addSyncItems attaches it with addSeparatedChild rather
	 * than addChild.
	 */
	public final static MenuNode commonItems=new MenuNode(DisplayLabel.INSTANCE) {
		@Override
		protected void build() {
			addText(HelpTips.tipFavoriteBinder);
			addText(HelpTips.tipBinderCategories);
			addText(HelpTips.tipFormsListGroups);
			addText(HelpTips.tipEmptyHidden);
			addText(HelpTips.tipFormPartGroups);
			addText(HelpTips.tipAlwaysHidden);
			addText(HelpTips.tipVisibleVarieties);
		}
	};
	
	/**
	 * The dependent forms and cascade delete tips are repeated in importItems, so a wording change
	 * to either HelpTips entry shows up in both sections.
	 */
	public final static MenuNode organizationItems=new MenuNode(new LocalizedText("organization","organisation")) {
		@Override
		protected void build() {
			addText(HelpTips.tipFillAndLink);
			addLabelled(HelpTips.tipAddressChain);
			addNoWrap(HelpTips.tipDependentForms);
			addText(HelpTips.tipCascadeDelete);
			addText(HelpTips.tipPossibilityField);
			addText(HelpTips.tipVarietiesState);
		}
	};
	
	/**
	 * Holds a single tip, with a title composed from AbstractExporter.defaultType and
	 * FieldDefinitions.size instead of a fixed label.
	 */
	public final static MenuNode primaryItems=new MenuNode(Phrases.combined(AbstractExporter.defaultType,FieldDefinitions.size).asText()) {
		@Override
		protected void build() {
			addText(HelpTips.tipClearHistory);
		}
	};
	
	public final static MenuNode deviceItems=new MenuNode(FieldDefinitions.performance) {
		@Override
		protected void build() {
			addText(HelpTips.tipHugeListsSort);
			addText(HelpTips.tipStoredCalculation);
		}
	};
	
	public final static MenuNode sharingItems=new MenuNode(FieldDefinitions.share) {
		@Override
		protected void build() {
			addText(HelpTips.tipImportCsvXml);
			// After the CSV/XML tip, AbstractImportAction inserts its common tips and then its
			// extra tips into this node, and the labelled customers/invoices tip comes last.
			// Moving these calls reorders the section.
			AbstractImportAction.addCommonTips(this);
			AbstractImportAction.addExtraTips(this);
			addLabelled(HelpTips.tipImportCustomersInvoices);
		}
	};
	
	public final static MenuNode networkItems=new MenuNode(FieldDefinitions.networkField) {
		@Override
		protected void build() {
			addText(HelpTips.tipExportFormats);
			addText(HelpTips.tipFileTypeLimits);
			addText(HelpTips.tipWordDocRequirement);
			addChild(BaseCalendarView.calendarItems);
			addChild(CalendarEditAction.SETTINGS);
		}
	};
	
	/**
	 * Uses the same FieldDefinitions.share title as sharingItems. addSyncItems does not attach it;
	 * it is added as the last child of dateItems.
	 */
	public final static MenuNode versionItems=new MenuNode(FieldDefinitions.share) {
		@Override
		protected void build() {
			addText(HelpTips.tipContactsReadOnly);
			addText(HelpTips.tipContactImportRequirement);
		}
	};
	
	public final static MenuNode dateItems=new MenuNode(Phrases.combined(FieldDefinitions.device, FieldDefinitions.contact).toText()) {
		@Override
		protected void build() {
			addText(HelpTips.tipExportContacts);
			addText(HelpTips.tipTextFieldOptions);
			addText(HelpTips.tipContactsUnmodified);
			addChild(versionItems);
		}
	};
	
	/**
	 * Eight numbered steps for syncing two devices through the cloud. A adds and syncs, then
	 * waits. B syncs, modifies all and syncs, then waits. Finally A syncs again. The step numbers
	 * are literals, so inserting a step means renumbering every later one.
	 */
	public final static MenuNode deviceMessages=new MenuNode(HelpTips.tipSyncTwoDevices) {
		@Override
		protected void build() {
			// Each NumberedText takes its step number, an English pattern, a French pattern and
			// the phrase that replaces $1 in both.
			addText(new NumberedText(1,"$1 on the device A","$1 sur l'appareil A",Phrases.addIndefinite(AbstractExporter.defaultType)));
			addText(new NumberedText(2,"$1 on the device A","$1 sur l'appareil A",Labels.SYNCHRONIZE));
			addText(new NumberedText(3,"$1 for the cloud update","$1 la mise à jour du cloud",Labels.WAIT));
			addText(new NumberedText(4,"$1 on the device B","$1 sur l'appareil B",Labels.SYNCHRONIZE));
			addText(new NumberedText(5,"$1 on the device B","$1 sur l'appareil B",Phrases.modifyAll(AbstractExporter.defaultType)));
			addText(new NumberedText(6,"$1 on the device B","$1 sur l'appareil B",Labels.SYNCHRONIZE));
			addText(new NumberedText(7,"$1 for the cloud update","$1 la mise à jour du cloud",Labels.WAIT));
			addText(new NumberedText(8,"$1 on the device A","$1 sur l'appareil A",Labels.SYNCHRONIZE));
		}
	};

	
	public final static MenuNode installItems=new MenuNode(HelpTips.tipSyncDeviceComputer) {
		@Override
		protected void build() {
			// Nine numbered steps for syncing a device with a computer. The two addKeyed entries
			// after step 1 each pair a cloud provider phrase with its download address and carry
			// no number, so numbering resumes at 2 after them.
			addText(new NumberedText(1,"if there is no cloud folder in $1, $2 the cloud application","s'il n'y a pas de dossier cloud dans $1, $2 l'application cloud",Phrases.definiteArticle(Phrases.combined(FieldDefinitions.computer, FieldDefinitions.fileExplorer)), Labels.INSTALL));
			addKeyed(Phrases.DROPBOX, "https://www.dropbox.com/install");
			addKeyed(Phrases.GOOGLE_DRIVE, "https://www.google.com/drive/download/");
			addText(new NumberedText(2,"$1 on the device","$1 sur l'appareil",Phrases.addIndefinite(AbstractExporter.defaultType)));
			addText(new NumberedText(3,"$1 on the device","$1 sur l'appareil",Labels.SYNCHRONIZE));
			addText(new NumberedText(4,"$1 for the cloud update","$1 la mise à jour du cloud",Labels.WAIT));
			addText(new NumberedText(5,"go with the $1 in $2 cloud subfolder","aller avec $1 dans le sous-dossier cloud $2",Phrases.definiteArticle(FieldDefinitions.fileExplorer),new QuotedText(new PlainText("Acme"))));
			// $1.bat is filled with bindersLabel, giving Binders.bat from the English text and
			// Classeurs.bat from the French one.
			addText(new NumberedText(6,"launch $1","lancer $1",new QuotedText(new PatternText("$1.bat","$1.bat",BinderFeature.bindersLabel))));
			addText(new NumberedText(7,"$1 on $2","$1 sur $2",Phrases.modifyAll(AbstractExporter.defaultType),Phrases.definiteArticle(FieldDefinitions.computer)));
			addText(new NumberedText(8,"$1 for the cloud update","$1 la mise à jour du cloud",Labels.WAIT));
			addText(new NumberedText(9,"$1 on the device","$1 sur l'appareil",Labels.SYNCHRONIZE));
		}
	};
	
	public final static MenuNode shortcutItems=new MenuNode(Phrases.combinedSwap(AbstractExporter.defaultType,FieldDefinitions.choice).asText()) {
		@Override
		protected void build() {
			addText(HelpTips.tipSyncNoDelete);
			addText(HelpTips.tipDeleteBinderBothFolders);
		}
	};
	
	/**
	 * BinderFeature's root node attaches this section, not addSyncItems. Its three children come
	 * after the tips: the shortcut tips, then the computer install steps, then the two-device
	 * steps.
	 */
	public final static MenuNode cloudItems=new MenuNode(FieldDefinitions.optionField) {
		@Override
		protected void build() {
			addText(HelpTips.tipBackupCopies);
			addText(HelpTips.tipSyncFolders);
			addText(HelpTips.tipSyncNewestVersion);
			addText(HelpTips.tipCloudProviders);
			addNoWrap(HelpTips.tipCloudSubFolder);
			addText(HelpTips.tipBinderExtension);
			addText(HelpTips.tipRenameDuplicate);
			addText(HelpTips.tipCloudFilesApp);
			addChild(shortcutItems);
			addChild(installItems);
			addChild(deviceMessages);
		}
	};
	
	public final static MenuNode webItems=new MenuNode(HelpTips.tipRelationalDb) {
		@Override
		protected void build() {
			addText(HelpTips.tipUnlikeRelational);
			addText(HelpTips.tipMultipleLinks);
			addText(HelpTips.tipDesignTool);
			addText(HelpTips.tipPowerfulFeatures);
			addChild(ValueField.stateSet);
		}
	};
	
	/**
	 * The activity name and the example command lines are PlainText and read the same in both
	 * languages, while the explanatory lines are English/French PatternText pairs.
	 */
	public final static MenuNode intentItems=new MenuNode(new PatternText("Android Intent", "Intent Android")) {
		@Override
		protected void build() {
			addText(HelpTips.tipAndroidIntent);
			addText(new PlainText("net.privoria.linoteforandroid.CommandActivity"));
			addText(HelpTips.tipCsvFormat);
			addText(new PatternText("for Tasker, configure Extra with $1", "pour Tasker, configurez Extra avec $1", new PlainText("line:key=value key=\"value 2\" ...")));
			addNoWrap(new PatternText("to read the nearest form from a given location", "pour lire la fiche la proche à partir d'une position donnée"));
			// Example export request: key=value pairs choose a binder, a form type and a sort
			// field. sortDirection near, with a latitude and longitude, picks the closest form.
			addText(new PlainText("\"command\"=\"exportForm\", \"binder\"=\"world atlas\", \"formType\"=\"country\", \"sortField\"=\"capital coordinates\", \"sortDirection\"=\"near\", \"sortLatitude\"=\"48.878431\", \"sortLongitude\"=\"2.364428\""));
			addNoWrap(new PatternText("to add a form", "pour ajouter une fiche"));
			addText(new PlainText("\"command\"=\"importForm\", \"binder\"=\"world atlas\", \"formType\"=\"continent\", \"name\"=\"atlantis\""));
		}
	};
	
	public final static MenuNode commandLineItems=new MenuNode(new PatternText("command line", "ligne de commande")) {
		@Override
		protected void build() {
			addText(new PatternText("you can export $1 to XML file using a command line","vous pouvez exporter $1 en utilisant une ligne de commande",Phrases.indefiniteArticle(AbstractExporter.defaultType)));
			// The Java escapes yield the displayed text --folder="C:\" with a single backslash
			// before the closing quote.
			addText(new PlainText("--command=\"exportBinderXML\" --binder=\"world atlas\" --folder=\"C:\\\""));
		}
	};
	
	/**
	 * Adds no tips of its own and only groups the intent and command-line sections as two
	 * children.
	 */
	public final static MenuNode externalAccessItems=new MenuNode(new PatternText("external access", "accès externe")) {
		@Override
		protected void build() {
			addChild(intentItems);
			addChild(commandLineItems);
		}
	};
	
	public final static MenuNode exportItems=new MenuNode(FieldDefinitions.validation) {
		@Override
		protected void build() {
			addText(HelpTips.tipValidationHelp);
			addLabelled(HelpTips.tipNumberMaxValidation);
			addText(HelpTips.tipValidationRules);
		}
	};
	
	/**
	 * addSyncItems attaches it at the top level, and searchItems also adds it as its last child.
	 */
	public final static MenuNode importItems=new MenuNode(FieldDefinitions.dependency) {
		@Override
		protected void build() {
			addText(HelpTips.tipDependentForms);
			addText(HelpTips.tipCascadeDelete);
			addText(HelpTips.tipDependentHidden);
		}
	};
	
	public final static MenuNode searchItems=new MenuNode(FieldDefinitions.choice) {
		@Override
		protected void build() {
			addText(HelpTips.tipRecycleBin);
			addText(HelpTips.tipEmptyRecycleBin);
			addChild(importItems);
		}
	};
	
	/**
	 * tourItems and helpItems are declared below this field. They are read only when build() runs,
	 * so if build() were called during this constructor they would still be null.
	 */
	public final static MenuNode featureItems=new MenuNode(Project.featureTitle.toText()) {
		@Override
		protected void build() {
			addText(HelpTips.tipFormTypeDefinition);
			addChild(tourItems);
			addChild(ColumnItem.DEFAULT_SORT_TYPE);
			addChild(helpItems);
			addChild(TourPartType.VARIETY.getEditor());
			addChild(TourPartType.PART.getEditor());
			addChild(TypeEditor.READ_ONLY_TYPE);
		}
	};
	
	public final static MenuNode tourItems=new MenuNode(FormElement.NAME_KEY.toText()) {
		// Created once per tourItems node with a null argument. All eight calculations below read
		// from it, and each one's lazy editor receives it.
		private final EntityManager manager=new EntityManager(null);
		@Override
		protected void build() {
			addText(HelpTips.tipFormTypeFields);
			addText(HelpTips.tipFieldValueOrLinks);
			addText(HelpTips.tipMultiplePictures);
			// The eight calculations are collected in a fixed order, and each one adds a single
			// child through getLazyEdit(manager). The list order is therefore the child order.
			List<AbstractFieldCalculation> items=new ArrayList<AbstractFieldCalculation>();
			items.add(manager.getBounds());
			items.add(manager.getPresenter());
			items.add(manager.getItems());
			items.add(manager.getSource());
			items.add(manager.getView());
			items.add(manager.getLinks());
			items.add(manager.getStore());
			items.add(manager.getColors());
			for (AbstractFieldCalculation calculation : items) {
				addChild(calculation.getLazyEdit(manager));
			}
			addChild(ValueField.stateSet);
			addChild(EditableForm.policyDependency);
			addChild(FieldEditorTask.DEFAULT_DEFINITION);
			addChild(ParentLinkAction.CONFIG);
			// Runs after every child has been added, handing this node to
			// ScenarioKind.TOUR_FIELDS.
			ScenarioKind.TOUR_FIELDS.registerTitle(this);
		}
	};
	
	public final static MenuNode helpItems=new MenuNode(FieldDefinitions.editor) {
		@Override
		protected void build() {
			addText(HelpTips.tipLinkedFormsPage);
			addText(HelpTips.tipListSizeLimit);
			addText(HelpTips.tipEmbeddedOption);
		}
	};
	
	/**
	 * Appends seven tip lines to the given menu and no children. BinderFeature's root calls this
	 * before addSyncItems, so these lines come first.
	 */
	public final static void addGeneralItems(MenuNode menu) {
		menu.addText(HelpTips.tipOrganize);
		menu.addText(WelcomeContent.primaryLabel);
		menu.addText(WelcomeContent.secondaryLabel);
		menu.addText(HelpTips.tipSupport);
		menu.addNoWrap(HelpTips.tipBackup);
		menu.addText(HelpTips.tipAndroidUninstall);
		menu.addText(HelpTips.tipDesktopApp);
	}
	
	/**
	 * Appends five overview lines and then thirteen section children in order. commonItems and
	 * sharingItems go in through addSeparatedChild and the rest through addChild. featureItems
	 * brings tourItems and helpItems in beneath it.
	 */
	public final static void addSyncItems(MenuNode menu) {
		menu.addText(HelpTips.tipBinderDatabase);
		menu.addText(HelpTips.tipManyBinders);
		menu.addText(HelpContent.defaultAction);
		menu.addText(HelpContent.secondaryAction);
		menu.addText(HelpTips.tipManyFormTypes);
		menu.addChild(featureItems);
		menu.addChild(organizationItems);
		menu.addChild(webItems);
		menu.addSeparatedChild(commonItems);
		menu.addChild(exportItems);
		menu.addChild(importItems);
		menu.addChild(searchItems);
		menu.addChild(primaryItems);
		menu.addChild(deviceItems);
		menu.addSeparatedChild(sharingItems);
		menu.addChild(networkItems);
		menu.addChild(dateItems);
		menu.addChild(externalAccessItems);
	}
}
