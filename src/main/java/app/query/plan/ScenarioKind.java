/*
 * Lists the sample scenarios a user can open, each with a title text, an icon and a tour flag.
 * Each constant overrides createActivity to return the PlanBuilder that seeds that scenario's
 * plans and sample records. Most constants construct a named builder class, while NOTES and
 * COMPUTER_TROUBLESHOOTING define their schema inline with an anonymous PlanBuilder.
 * COMPUTER_TROUBLESHOOTING and CONTACTS return null when there is no context or an environment
 * feature check fails, so callers of createActivity must handle null. Constants that pass true as
 * the third argument are tours; the rest default to false.
 */
package app.query.plan;

import app.backup.transfer.AbstractExporter;
import app.calendar.recurrence.ReminderPreset;
import app.core.Context2;
import app.demo.seed.AccountSeeder;
import app.demo.seed.AccountSetupSample;
import app.demo.seed.ActivityScheduleSetup;
import app.demo.seed.ArtworksActivity;
import app.demo.seed.BookSample;
import app.demo.seed.BranchTreeSetup;
import app.demo.seed.CountryLayer;
import app.demo.seed.DailySeriesSample;
import app.demo.seed.DefaultFieldsSeeder;
import app.demo.seed.DemoFormScreen;
import app.demo.seed.DistanceSeeder;
import app.demo.seed.DosageSeeder;
import app.demo.seed.FamilySeeder;
import app.demo.seed.FieldTypesSample;
import app.demo.seed.FormPartsActivity;
import app.demo.seed.ContactFormPage;
import app.demo.seed.ContactFormTemplate;
import app.demo.seed.GainFormTemplate;
import app.demo.seed.LeadPipelineSetup;
import app.demo.seed.MarathonScenario;
import app.demo.seed.MusicCreditsScenario;
import app.demo.seed.PackingChecklist;
import app.demo.seed.PairedSourceSample;
import app.demo.seed.ProductCatalogSeeder;
import app.demo.seed.QuantityScenario;
import app.demo.seed.ReportActivity;
import app.demo.seed.ReportCardPage;
import app.demo.seed.ServingScenario;
import app.demo.seed.StorefrontSeeder;
import app.demo.seed.StorefrontSeeder2;
import app.demo.seed.TaskSeeder;
import app.demo.seed.ToolsSeeder;
import app.demo.seed.WordFormTemplate;
import app.demo.seed.YearSeeder;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.form.field.TextItem;
import app.grid.cell.AbstractPrimitiveView;
import app.form.field.FieldType;
import app.form.option.TextCase;
import app.i18n.labels.NoteWord;
import app.i18n.labels.TitleLabels;
import h.b.d.io.FileFormat;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.QuotedText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.ArtworkNames;
import app.ui.labels.BankAccountText;
import app.ui.labels.BookLabel;
import app.ui.labels.ContactLabel;
import app.ui.labels.CrmRelationsLabel;
import app.ui.labels.DictionaryLabels;
import app.ui.labels.EquityFundsLabel;
import app.ui.labels.FamilyTreeLabels;
import app.ui.labels.FilmsText;
import app.ui.labels.FuelConsumptionLabel;
import app.ui.labels.InventoryLabel;
import app.ui.labels.LabelPasswords;
import app.ui.labels.MedicinesLabel;
import app.ui.labels.MeetingLabel;
import app.ui.labels.PackingChecklistLabel;
import app.ui.labels.PayrollLabel;
import app.ui.labels.PostStampText;
import app.ui.labels.PriceComparisonText;
import app.ui.labels.RaceResultsText;
import app.ui.labels.RecipeLabel;
import app.ui.labels.RecordingsLabel;
import app.ui.labels.SchoolLabel;
import app.ui.labels.ShippingNames;
import app.ui.labels.ShopFactoryText;
import app.ui.labels.ShopText;
import app.ui.labels.TaskLabels;
import app.ui.labels.TroubleshootText;
import app.ui.labels.WorldAtlas;
import app.ui.menu.MenuNode;

public enum ScenarioKind {

	/**
	 * CountryLayer receives an extra false argument, while the other named builders take only
	 * context and manager.
	 */
	ATLAS(WorldAtlas.INSTANCE, Icon2.GLOBE) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new CountryLayer(context, manager, false);
		}
	},

	/**
	 * Like most constants below, this one only constructs the named builder with the given context
	 * and manager; note that SMALL_SHOP maps to StorefrontSeeder2 and BIG_SHOP to
	 * StorefrontSeeder.
	 */
	SMALL_SHOP(ShopText.INSTANCE, Icon2.SHOP) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new StorefrontSeeder2(context, manager);
		}
	},

	BIG_SHOP(ShopFactoryText.instance, Icon2.FACTORY) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new StorefrontSeeder(context, manager);
		}
	},

	/**
	 * The title is the plural form of the note word, while the plan inside is named from the note
	 * word itself.
	 */
	NOTES(NoteWord.INSTANCE.getPluralForms(), Icon2.NOTE) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			// This inline builder defines a single notes plan with a title and a body text and
			// writes no sample records.
			return new PlanBuilder(context, manager) {
				@Override
				protected void initialize() {
					initPlanFromName(NoteWord.INSTANCE);
					// The cast assumes the NAME node is a TextItem, and titles are
					// forced to upper case. The body text field below is optional, shows ten lines
					// and accepts markup.
					final TextItem title = (TextItem) buildNode(FieldType.NAME, TitleLabels.instance);
					title.setFormat(TextCase.ALL_UPPER);
					((TextItem) createTextItem(FieldDefinitions.text, TextCase.NONE).setLinesCount(10).setOptional()).setMarkup(true);
				}
			};
		}
	},

	TASKS(TaskLabels.INSTANCE, Icon2.TASKS) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new TaskSeeder(context, manager);
		}
	},

	CUSTOMER_MANAGEMENT(CrmRelationsLabel.INSTANCE, Icon2.ADDRESS_BOOK) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new LeadPipelineSetup(context, manager);
		}
	},

	FUEL_CONSUMPTION(FuelConsumptionLabel.INSTANCE, Icon2.CAR) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new DistanceSeeder(context, manager);
		}
	},

	RACES(RaceResultsText.INSTANCE, Icon2.TROPHY) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new MarathonScenario(context, manager);
		}
	},

	BAGGAGES(PackingChecklistLabel.INSTANCE, Icon2.SUITCASE) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new PackingChecklist(context, manager);
		}
	},

	INVENTORY(InventoryLabel.INSTANCE, Icon2.CHAIR) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new ToolsSeeder(context, manager);
		}
	},

	BANK(BankAccountText.INSTANCE, Icon2.MONEY) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new AccountSetupSample(context, manager);
		}
	},

	PRICES(PriceComparisonText.INSTANCE, Icon2.BAG) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new QuantityScenario(context, manager);
		}
	},

	FUNDS_MANAGEMENT(EquityFundsLabel.INSTANCE, Icon2.CHART) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new GainFormTemplate(context, manager);
		}
	},

	MEDICINES(MedicinesLabel.INSTANCE, Icon2.DOCTOR) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new DosageSeeder(context, manager);
		}
	},

	GENEALOGY(FamilyTreeLabels.INSTANCE, Icon2.USERS) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new FamilySeeder(context, manager);
		}
	},

	WORKS(PayrollLabel.INSTANCE, Icon2.PAYROLL) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new ActivityScheduleSetup(context, manager);
		}
	},

	COMPUTER_TROUBLESHOOTING(TroubleshootText.INSTANCE, Icon2.LAPTOP) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			// Returns null, with no builder, when there is no context or the environment reports
			// the feature as unavailable; the null check must come first because the second test
			// calls into context.
			if (context == null) {
				return null;
			}
			if (!context.getEnvironment().getFeatures().isAvailable()) {
				return null;
			}
			return new PlanBuilder(context, manager) {
				@Override
				protected void initialize() {
					// The intervention plan is current here, so the time, description, cause, set
					// and nature fields below all belong to it.
					final Project exampleProject = initPlanFromName(new Noun("intervention", "intervention", Gender.FEMININE));

					// A reminder time and a description are the two default fields, added before
					// the custom ones.
					createDefault(ReminderPreset.TIME);
					createDefault(FieldType.DESCRIPTION);

					// cause and set are optional free text with no case change.
					createTextItem(new Noun("cause", "cause", Gender.FEMININE), TextCase.NONE).setOptional();
					createTextItem(new Noun("set", "appareil", Gender.MASCULINE), TextCase.NONE).setOptional();
					// nature is a choice among nine localized values, the last being other, and is
					// marked with asDetail.
					createFunction(new Noun("nature", "nature", Gender.FEMININE), new LocalizedText("network", "réseau"),
						new LocalizedText("server", "serveur"), new LocalizedText("cleaning", "nettoyage"),
						new LocalizedText("reinstall", "réinstallation"), new LocalizedText("backup", "sauvegarde"),
						new LocalizedText("recover", "récupération"), new LocalizedText("migration", "migration"),
						new LocalizedText("camera", "caméra"), new LocalizedText("other", "autre")).asDetail();

					// Making the location plan current moves later fields to it: it gets an
					// important name and a reference to the intervention plan added through
					// copyNodeSingleDelete.
					initPlanFromName(FieldDefinitions.location);
					createDefault(FieldType.NAME).setImportant();

					copyNodeSingleDelete(exampleProject);
				}
			};
		}
	},

	PASSWORDS(LabelPasswords.INSTANCE, Icon2.KEY) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new AccountSeeder(context, manager);
		}
	},

	DICTIONARY(DictionaryLabels.INSTANCE, Icon2.BOOK) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new WordFormTemplate(context, manager);
		}
	},

	BOOK_COLLECTION(BookLabel.INSTANCE, Icon2.BOOKS) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new BookSample(context, manager);
		}
	},

	POSTSTAMP_COLLECTION(PostStampText.INSTANCE, Icon2.ENVELOPE) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new ProductCatalogSeeder(context, manager);
		}
	},

	RECORDING_COLLECTION(RecordingsLabel.INSTANCE, Icon2.MUSIC) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new MusicCreditsScenario(context, manager);
		}
	},

	RECIPE_COLLECTION(RecipeLabel.instance, Icon2.SPOON) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new ServingScenario(context, manager);
		}
	},

	MOVIE_COLLECTION(FilmsText.INSTANCE, Icon2.MOVIE) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new YearSeeder(context, manager);
		}
	},

	ARTWORKS(ArtworkNames.INSTANCE, Icon2.PAINT) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new ArtworksActivity(context, manager);
		}
	},

	/**
	 * Shares the ADDRESS_BOOK icon with CUSTOMER_MANAGEMENT.
	 */
	CONTACTS(ContactLabel.INSTANCE, Icon2.ADDRESS_BOOK) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			// Same guard as COMPUTER_TROUBLESHOOTING: no context or an unavailable feature yields
			// null instead of a ContactFormTemplate.
			if (context == null) {
				return null;
			}
			if (!context.getEnvironment().getFeatures().isAvailable()) {
				return null;
			}
			return new ContactFormTemplate(context, manager);
		}
	},

	SHIPPING(ShippingNames.INSTANCE, Icon2.TRUCK) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new ContactFormPage(context, manager);
		}
	},

	MEETINGS(MeetingLabel.INSTANCE, Icon2.WATCH) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new DefaultFieldsSeeder(context, manager);
		}
	},

	SCHOOL(SchoolLabel.instance, Icon2.BUILDING) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new ReportCardPage(context, manager);
		}
	},

	/**
	 * From here on every constant passes true and so counts as a tour; tour titles come from field
	 * definitions, part types or a file format rather than from ui label singletons.
	 */
	TOUR_FIELDS(FormElement.NAME_KEY.getPluralForms(), Icon2.FIELD, true) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new DemoFormScreen(context, manager);
		}
	},

	TOUR_STYLES(FieldDefinitions.style.getPluralForms(), Icon2.PALETTE, true) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new FieldTypesSample(context, manager);
		}
	},

	/**
	 * The variety and part tours take their titles from the plural forms of the TourPartType
	 * source labels.
	 */
	TOUR_VARIETIES(TourPartType.VARIETY.getSource().getPluralForms(), Icon2.TAG, true) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new PairedSourceSample(context, manager);
		}
	},

	TOUR_FORM_PARTS(TourPartType.PART.getSource().getPluralForms(), Icon2.FILE, true) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new FormPartsActivity(context, manager);
		}
	},

	TOUR_STATISTICS(FieldDefinitions.statistic.getPluralForms(), Icon2.STATISTICS, true) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new DailySeriesSample(context, manager);
		}
	},

	/**
	 * Unlike the other tours, the tree title uses the singular forms through getForms.
	 */
	TOUR_TREE(FieldDefinitions.tree.getForms(), Icon2.SITEMAP, true) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new BranchTreeSetup(context, manager);
		}
	},

	/**
	 * The title is the PDF file format value itself, used as a Text.
	 */
	TOUR_REPORT(FileFormat.PDF, Icon2.FILE_PDF, true) {
		@Override
		public PlanBuilder createActivity(Context2 context, EntityManager manager) {
			return new ReportActivity(context, manager);
		}
	};

	/**
	 * Combines the example definition with the exporter's default type through
	 * Phrases.combinedSwap; the same default type also prefixes each menu title in registerTitle.
	 */
	public static final AgreementSource DEFAULT_SETTINGS = Phrases.combinedSwap(FieldDefinitions.example,
			AbstractExporter.defaultType);

	/**
	 * title, icon and tour are set once by the constructors and never change.
	 */
	private final Text title;
	private final IconCode icon;
	private final boolean tour;

	/**
	 * Each constant supplies its own builder; every call returns a new builder, or null in the two
	 * guarded cases.
	 */
	public abstract PlanBuilder createActivity(Context2 context, EntityManager manager);

	/**
	 * Adds one menu entry whose label is the exporter default type followed by the quoted title,
	 * paired with the example definition.
	 */
	public void registerTitle(MenuNode menu) {
		menu.addPair(new TextSequence(AbstractExporter.defaultType, new QuotedText(title)), FieldDefinitions.example);
	}

	/**
	 * getIcon is not final, unlike getTitle and isTour, but no constant here overrides it.
	 */
	public IconCode getIcon() {
		return icon;
	}

	public final Text getTitle() {
		return title;
	}

	public final boolean isTour() {
		return tour;
	}

	/**
	 * The tour flag stored here is exactly what isTour reports.
	 */
	private ScenarioKind(Text title, IconCode icon, boolean isTour) {
		this.title = title;
		this.icon = icon;
		this.tour = isTour;
	}

	/**
	 * Used by every non-tour constant, it delegates with tour set to false.
	 */
	private ScenarioKind(Text title, IconCode icon) {
		this(title, icon, false);
	}

}
