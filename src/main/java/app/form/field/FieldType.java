/*
 * Defines the kinds of form fields and how each one is built on a form. Every constant except
 * PERSON builds its field the same way: createOperator adds a text item to the form's items, sets
 * its line count, text case, kind, policies or read-only flag, and returns it. PERSON instead adds
 * several fields to the plan through ContactFormTemplate and returns null. Each constant supplies
 * a localized noun through getName, and all but NUMERIC_CODE supply an icon. The shared defaults
 * at the end cover getTypeMap, getIcon and isApplicable, and some constants override them.
 */
package app.form.field;

import app.core.Context2;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.i18n.labels.AddressLabels;
import app.i18n.labels.DescriptionTerms;
import app.i18n.labels.EmailNoun;
import app.i18n.labels.MasculineCommentNoun;
import app.i18n.labels.NameTerms;
import app.i18n.labels.NumericCodeLabels;
import app.i18n.labels.PasswordTerm;
import app.i18n.labels.PersonNameLabels;
import app.i18n.labels.PhoneNoun;
import app.i18n.labels.TitleLabels;
import app.i18n.core.fields.labels.WebsiteLabel;
import app.report.layout.Icon2;
import app.text.phrase.Phrases;
import app.editor.rules.Project;
import app.entities.EntityView;
import app.backup.transfer.AbstractExporter;
import app.favorite.FormElement;
import app.grid.cell.AbstractFieldCalculation;
import app.field.transform.RandomPassword;
import app.form.option.CalculationTiming;
import app.form.option.TextCase;
import app.query.plan.OperatorProvider;
import app.query.plan.PlanBuilder;
import app.demo.seed.ContactFormTemplate;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Types of form fields. They define presentation and behavior of fields.
 */
public enum FieldType implements OperatorProvider {

	/**
	 * Single-line bold field whose text is formatted with the first letter upper case.
	 */
	NAME {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			// The item comes from the form's own item collection and is configured in place before
			// being returned.
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.asBold();
			stringItem.setLinesCount(1);
			stringItem.setFormat(TextCase.FIRST_UPPER);
			return stringItem;
		}

		@Override
		public Noun getName() {
			return NameTerms.INSTANCE;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.FLAG;
		}
	},
	/**
	 * Same as NAME except that no line count is set, so the item keeps whatever count addTextItem
	 * gives it.
	 */
	TITLE {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.asBold();
			stringItem.setFormat(TextCase.FIRST_UPPER);
			return stringItem;
		}

		@Override
		public Noun getName() {
			return TitleLabels.instance;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.SIGN;
		}
	},
	/**
	 * Builds a group of contact fields rather than a single item, which is why it also needs the
	 * project and the plan.
	 */
	PERSON {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			// Only a project that is not yet configured in this context has its
			// excluded-from-contacts flag cleared; a configured project keeps its current setting.
			if (!script.isConfigured(c)) {
				script.setExcludedFromContacts(false);
			}
			// Steps run in this order: title options first, then the first-name field, then the
			// uppercase field, all added to the same plan.
			ContactFormTemplate.createTitleOptions(plan);

			ContactFormTemplate.createFirstNameField(plan);
			ContactFormTemplate.createUppercaseField(plan);
			// The fields were added to the plan, so there is no single element to return; callers
			// of createOperator must accept null from this constant.
			return null;
		}

		@Override
		public Noun getName() {
			return PersonNameLabels.INSTANCE;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.USER;
		}

		@Override
		public Map<AbstractFieldCalculation, Integer> getTypeMap(Project v) {
			// LinkedHashMap keeps insertion order, so iteration yields the column-list type
			// (position 1) before the text type (position 2), matching their positions.
			final Map<AbstractFieldCalculation, Integer> result = new LinkedHashMap<>();
			result.put(v.getManager().getColumnListType(), 1);
			result.put(v.getManager().getTextType(), 2);
			return result;
		}

	},
	/**
	 * Three-line field that keeps the typed case (TextCase.NONE) and applies the form policy.
	 */
	DESCRIPTION {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.setLinesCount(3);
			stringItem.setFormat(TextCase.NONE);
			stringItem.setFormPolicy();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return DescriptionTerms.INSTANCE;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.ALIGN_JUSTIFY;
		}
	},
	/**
	 * Five-line variant of DESCRIPTION; isApplicable always returns false for it.
	 */
	COMMENT {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.setLinesCount(5);
			stringItem.setFormat(TextCase.NONE);
			stringItem.setFormPolicy();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return MasculineCommentNoun.DESCRIPTOR;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.COMMENT;
		}

		@Override
		public boolean isApplicable(Context2 c, Project script) {
			return false;
		}
	},
	/**
	 * Plain text item formatted with TextCase.ALL_DIGIT; it has no icon override, so getIcon falls
	 * back to the shared default of null, and isApplicable always returns false.
	 */
	NUMERIC_CODE {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.setFormat(TextCase.ALL_DIGIT);
			return stringItem;
		}

		@Override
		public Noun getName() {
			return NumericCodeLabels.INSTANCE;
		}

		@Override
		public boolean isApplicable(Context2 c, Project script) {
			return false;
		}
	},
	/**
	 * Password-kind item whose value is computed only on demand when empty, through a
	 * random-password step chained to its change listener.
	 */
	PASSWORD {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.withPasswordKind();
			stringItem.setFormat(TextCase.NONE);
			stringItem.setComputationPolicy(CalculationTiming.ON_DEMAND_IF_EMPTY);
			// The element registered under RandomPassword.KEY is built into the item's change
			// listener and cast, so that element must be a RandomPassword or this line throws
			// ClassCastException.
			final RandomPassword passwordGeneration = (RandomPassword) form.getItems().findElement(RandomPassword.KEY).buildInto(stringItem.getChangeListener());
			// Chaining the generator as the listener's next step lets it run when the listener
			// fires; setCounts is applied to the same chained instance afterwards.
			stringItem.getChangeListener().setNext(passwordGeneration);
			passwordGeneration.setCounts(3, 3, 2, 1);
			stringItem.setFormPolicy();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return PasswordTerm.INSTANCE;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.KEY;
		}

	},
	/**
	 * Email-kind item with case kept as typed and the form policy applied.
	 */
	EMAIL {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.setFormat(TextCase.NONE);
			stringItem.withEmailKind();
			stringItem.setFormPolicy();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return EmailNoun.noun;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.ENVELOPE;
		}
	},
	/**
	 * Phone-kind item configured like EMAIL apart from its kind.
	 */
	PHONE {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.setFormat(TextCase.NONE);
			stringItem.withPhoneKind();
			stringItem.setFormPolicy();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return PhoneNoun.INSTANCE;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.PHONE;
		}
	},
	/**
	 * Mailing-address item with three lines, case kept and the form policy applied.
	 */
	MAILING_ADDRESS {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.setFormat(TextCase.NONE);
			stringItem.withMailingAddressKind();
			stringItem.setLinesCount(3);
			stringItem.setFormPolicy();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return AddressLabels.INSTANCE;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.MAP;
		}
	},
	/**
	 * Reference-kind item with no text case and no form policy set.
	 */
	SHARED_REFERENCE {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.withReferenceKind();
			return stringItem;
		}

		@Override
		public Noun getName() {
			// A new Noun is built on every call by wrapping the reference term with
			// Phrases.shared.
			return new Noun(Phrases.shared(FieldDefinitions.reference));
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.SEARCH;
		}
	},
	/**
	 * Web-kind item configured like EMAIL apart from its kind.
	 */
	URL {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.setFormat(TextCase.NONE);
			stringItem.withWebKind();
			stringItem.setFormPolicy();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return WebsiteLabel.instance;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.OPEN;
		}
	},
	/**
	 * Document-kind item, marked read-only after the form policy is set; isApplicable always
	 * returns false.
	 */
	DOCUMENT {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script,
			PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.setFormat(TextCase.NONE);
			stringItem.withDocumentKind();
			stringItem.setFormPolicy();
			stringItem.markReadOnly();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return AbstractExporter.fallbackLabel;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.FILE_USER;
		}

		@Override
		public boolean isApplicable(Context2 c, Project script) {
			return false;
		}
	},
	/**
	 * File-kind item; its name is built on each call by combining the file and path terms with
	 * Phrases.combinedSwap.
	 */
	FILE_PATH {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.setFormat(TextCase.NONE);
			stringItem.withFileKind();
			stringItem.setFormPolicy();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return new Noun(Phrases.combinedSwap(FieldDefinitions.file, FieldDefinitions.path));
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.FILE_IMPORT;
		}
	},
	/**
	 * Barcode-kind item with no text case set; isApplicable always returns false.
	 */
	BARCODE {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script, PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.withBarcodeKind();
			stringItem.setFormPolicy();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return FieldDefinitions.barQrCode;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.BARCODE;
		}

		@Override
		public boolean isApplicable(Context2 c, Project script) {
			return false;
		}
	},
	/**
	 * IP-address-kind item with no text case set; isApplicable always returns false.
	 */
	IP_ADDRESS {
		@Override
		public FormElement createOperator(Context2 c, EntityView form, Project script,
			PlanBuilder plan) {
			final TextItem stringItem = form.getItems().addTextItem();
			stringItem.withIpAddressKind();
			stringItem.setFormPolicy();
			return stringItem;
		}

		@Override
		public Noun getName() {
			return FieldDefinitions.ipAddress;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.PULSE;
		}

		@Override
		public boolean isApplicable(Context2 c, Project script) {
			return false;
		}
	}
	/**
	 * The semicolon ends the constant list; the methods below are the defaults for constants that
	 * do not override them.
	 */
	;

	/**
	 * @return calculations of the field, each mapped to its position
	 */
	@Override
	public Map<AbstractFieldCalculation, Integer> getTypeMap(Project v) {
		// The singleton map cannot be modified and holds only the project manager's text type at
		// position 1; PERSON overrides this with a two-entry map.
		return Collections.singletonMap(v.getManager().getTextType(), 1);
	}

	@Override
	public Icon2 getIcon() {
		// Only NUMERIC_CODE lacks an override, so only that constant returns null here and callers
		// must accept a null icon.
		return null;
	}

	@Override
	public boolean isApplicable(Context2 c, Project script) {
		// COMMENT, NUMERIC_CODE, DOCUMENT, BARCODE and IP_ADDRESS override this to return false;
		// all other constants return true.
		return true;
	}
}
