/*
 * Defines the string-valued field kind: a static block builds two shared help menus, one of type
 * tips and one of markup tips listing style words and color names, and onRefresh attaches them to
 * the field's help menu. onInit registers pattern elements, each pairing a descriptor, key and
 * category with a factory that builds one transform node per page context. Items are recognised by
 * findOwnNode, which checks that a node's primitive view is owned by this instance, and the
 * selection filter reuses that check. Values are saved as strings and ordered with the context's
 * collator and locale. getOwnerPage creates a new TextItem on every call, and addTextItem and
 * createField return its result.
 */
package app.form.field;

import app.core.Context2;
import app.core.Identifier;
import app.data.field.FieldType;
import app.entities.EntityFilter;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.field.transform.ConcatenationField;
import app.field.transform.ConversionField;
import app.field.transform.DateDifference;
import app.field.transform.DayNameField;
import app.field.transform.EncodingFunction;
import app.field.transform.EntitySubtype;
import app.field.transform.EnumerationName;
import app.field.transform.FormatSource;
import app.field.transform.HtmlColorCode;
import app.field.transform.Initials;
import app.field.transform.IsoDate;
import app.field.transform.MonthNameField;
import app.field.transform.NumberField;
import app.field.transform.OpenLocationCode;
import app.field.transform.RandomPassword;
import app.field.transform.RemoveMarkups;
import app.field.transform.ReplaceText;
import app.field.transform.SpelledNumber;
import app.field.transform.Spaces;
import app.field.transform.SplitSource;
import app.field.transform.SubstringSource;
import app.field.transform.SystemVariableSource;
import app.field.transform.WebSource;
import app.field.transform.WeatherSource;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.AbstractNode;
import app.filter.core.ElementCategory;
import app.filter.core.PatternElement;
import app.filter.core.TrackedStep;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.query.plan.OperatorProvider;
import app.report.layout.FontVariant;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.PaletteColor;
import app.report.layout.TextDecoration;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.PatternText;
import app.text.phrase.PlainText;
import app.text2.CollectionUtils2;
import app.ui.labels.ExampleText;
import app.ui.labels.TextLabel;
import app.ui.menu.MenuNode;

import java.util.ArrayList;

public class TextField extends AbstractFieldCalculation<String> {

	/**
	 * Passed to the superclass constructor as this field's options.
	 */
	public static final Noun DEFAULT_OPTIONS = FieldDefinitions.text;
	/**
	 * Built once in the static block and shared by every TextField instance, because onRefresh
	 * adds this same object to each menu it fills.
	 */
	public static final MenuNode TYPE_TIPS;
	/**
	 * Non-final, yet MARKUP_TIPS takes its title from this value's plural forms when the static
	 * block runs, so assigning it later does not retitle that menu.
	 */
	public static AgreementSource markupName;
	public static final MenuNode MARKUP_TIPS;
	public static AgreementSource typeName;

	static {
		// Must be assigned before the next statement, whose MenuNode constructor argument reads
		// typeName's plural forms.
		typeName = FieldDefinitions.type;
		TYPE_TIPS = new MenuNode(typeName.getPluralForms()) {
			@Override
			protected void build() {
				addText(HelpTips.tipTypeEditor);
				addText(HelpTips.tipDocumentFields);
				addText(HelpTips.tipBinderDocumentSync);
				addText(HelpTips.tipLargeFiles);
				addText(HelpTips.tipFilePaths);
				addText(HelpTips.tipSharedReferences);
				addText(HelpTips.tipDeviceContacts);
			}
		};
		// Assigned before MARKUP_TIPS is built because that menu's title reads these plural forms.
		markupName = Phrases.combinedSwap(FieldDefinitions.style, FieldDefinitions.markup);
		MARKUP_TIPS = new MenuNode(markupName.getPluralForms()) {
			@Override
			protected void build() {
				// The first entry shows the general markup pattern with markup and text
				// placeholders, labelled as the format; the three plain pairs after it are worked
				// samples.
				addPair(new PatternText(
						"...|$1|$2|...",
						"...|$1|$2|...",
						FieldDefinitions.markup, FieldDefinitions.text),
						FieldDefinitions.format);
				addPair(new PlainText("|on yellow|text|"), ExampleText.INSTANCE);
				addPair(new PlainText("|italic white on black|text|"), ExampleText.INSTANCE);
				addPair(new PlainText("|underline|text|"), ExampleText.INSTANCE);
				addIndented(FieldDefinitions.word.getPluralForms());
				// Lists the style words inline after the indented heading, skipping any decoration
				// whose CSS value is null; font variants follow under the same rule.
				for (TextDecoration textDecoration : TextDecoration.values()) {
					String cssValue = TextDecoration.toCssValue(textDecoration);
					if (cssValue != null) {
						addInline(new PlainText(cssValue));
					}
				}
				for (FontVariant fontVariant : FontVariant.values()) {
					String cssValue = FontVariant.toCssValue(fontVariant);
					if (cssValue != null) {
						addInline(new PlainText(cssValue));
					}
				}
				// A literal "on" separates the style words from the color names, matching the
				// sample "|italic white on black|text|".
				addInline(new PlainText("on"));
				for (PaletteColor paletteColor : PaletteColor.values()) {
					String cssValue = PaletteColor.toCssName(paletteColor);
					if (cssValue != null) {
						addInline(new PlainText(cssValue));
					}
				}
			}
		};
	}

	/**
	 * Accepts only form elements that findOwnNode resolves to one of this field's items;
	 * getSelectionFilter returns this single instance.
	 */
	private final EntityFilter<TextItem> nodeCache;

	public TextField(EntityManager entityManager) {
		super(
				entityManager,
				new Identifier("string"),
				DEFAULT_OPTIONS,
				true,
				TextLabel.INSTANCE);
		// The anonymous subclass needs the entity manager as well, so the filter is built after
		// the super call.
		nodeCache = new EntityFilter<TextItem>(entityManager) {
			@Override
			public boolean test(FormElement node) {
				// Qualified with TextField.this because a bare call would resolve against the
				// anonymous filter.
				return TextField.this.findOwnNode(node) != null;
			}
		};
	}

	@Override
	protected void onInit() {
		// Each element is registered in the order written; createNode builds a new node for each
		// page context it is given.
		addElement(new PatternElement(SubstringSource.outputType, SubstringSource.key, ElementCategory.PRIMARY) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new SubstringSource(pageContext);
			}
		});
		addElement(new PatternElement(SplitSource.outputType, SplitSource.key, ElementCategory.PRIMARY) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new SplitSource(pageContext);
			}
		});
		// Unlike the others, this element is also given a "+" text.
		addElement(new PatternElement(ConcatenationField.returnType, ConcatenationField.TYPE, ElementCategory.PRIMARY, new PlainText("+")) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new ConcatenationField(pageContext);
			}
		});
		// Here "this" is the anonymous PatternElement, not the TextField, so RandomPassword and
		// Spaces receive their own element.
		addElement(new PatternElement(RandomPassword.DESCRIPTOR, RandomPassword.KEY, ElementCategory.SECONDARY) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new RandomPassword(this, pageContext);
			}
		});
		addElement(new PatternElement(Spaces.DESCRIPTOR, Spaces.KEY, ElementCategory.SECONDARY) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new Spaces(this, pageContext);
			}
		});
		addElement(new PatternElement(FormatSource.outputType, FormatSource.key, ElementCategory.PRIMARY) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new FormatSource(pageContext);
			}
		});
		addElement(new PatternElement(EntitySubtype.subtypeLabel, EntitySubtype.subtypeKey, ElementCategory.SECONDARY) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new EntitySubtype(pageContext);
			}
		});
		// Registers the owner's presenter and view calculations as conversions; see addConversion.
		addConversion(getFormOwner().getPresenter());
		addConversion(getFormOwner().getView());

		addElement(new PatternElement(IsoDate.isoDateLabel, IsoDate.isoDateKey, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new IsoDate(pageContext);
			}
		});
		addElement(new PatternElement(DayNameField.dayNameValue, DayNameField.dayNameType, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new DayNameField(pageContext);
			}
		});
		addElement(new PatternElement(MonthNameField.monthNameValue, MonthNameField.monthNameType, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new MonthNameField(pageContext);
			}
		});
		addElement(new PatternElement(SpelledNumber.DESCRIPTOR, SpelledNumber.KEY, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new SpelledNumber(pageContext);
			}
		});
		addElement(new PatternElement(Initials.initialsLabel, Initials.initialsKey, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new Initials(pageContext);
			}
		});
		addElement(new PatternElement(ConversionField.descriptor, ConversionField.key, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new ConversionField(pageContext);
			}
		});
		// secondary-conversion
		addConversion(getFormOwner().getSource());
		addElement(new PatternElement(EnumerationName.enumerationLabel, EnumerationName.enumerationKey, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new EnumerationName(pageContext);
			}
		});
		addElement(new PatternElement(DateDifference.durationLabel, DateDifference.durationKey, ElementCategory.SECONDARY) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new DateDifference(pageContext);
			}
		});
		addElement(new PatternElement(OpenLocationCode.openLocationCodeLabel, OpenLocationCode.openLocationCodeKey, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new OpenLocationCode(pageContext);
			}
		});
		addElement(new PatternElement(SystemVariableSource.descriptor, SystemVariableSource.typeKey, ElementCategory.SECONDARY_EXTERNAL) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new SystemVariableSource(pageContext);
			}
		});

		// This constructor takes two extra true flags besides the descriptor, key and category.
		addElement(new PatternElement(
				WeatherSource.descriptor,
				WeatherSource.key,
				true,
				ElementCategory.SECONDARY,
				true) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new WeatherSource(pageContext);
			}
		});

		addElement(new PatternElement(
				ReplaceText.DESCRIPTOR,
				ReplaceText.KEY,
				ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new ReplaceText(pageContext);
			}
		});

		addElement(new PatternElement(
				RemoveMarkups.DESCRIPTOR,
				RemoveMarkups.KEY,
				ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new RemoveMarkups(pageContext);
			}
		});

		addElement(new PatternElement(HtmlColorCode.htmlLabel, HtmlColorCode.htmlColorCodeKey, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new HtmlColorCode(pageContext);
			}
		});

		addElement(new PatternElement(EncodingFunction.encodingLabel, EncodingFunction.encodingKey, ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new EncodingFunction(pageContext);
			}
		});

		addElement(new PatternElement(WebSource.descriptor, WebSource.key, ElementCategory.SECONDARY_EXTERNAL) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new WebSource(pageContext);
			}
		});
	}

	@Override
	protected void onRefresh(MenuNode menuNode) {
		menuNode.addText(HelpTips.tipUseTextField);
		menuNode.addText(HelpTips.tipStyleMarkups);
		menuNode.addText(HelpTips.tipCustomMarkups);
		menuNode.addChild(TYPE_TIPS);
		menuNode.addChild(MARKUP_TIPS);
	}

	@Override
	public FieldType getFieldType() {
		return FieldType.STRING;
	}

	@Override
	public IconCode getIcon() {
		return Icon2.FIELD_TEXT;
	}

	@Override
	public void onSave(Context2 context2, TrackedStep trackedStep, Object value) {
		// Casts to String; a null value passes the cast, while any other type throws
		// ClassCastException.
		trackedStep.recordString((String) value);
	}

	@Override
	public EntityFilter<TextItem> getSelectionFilter() {
		// Returns the filter built in the constructor, not a new one.
		return nodeCache;
	}

	@Override
	public Iterable<OperatorProvider> getExtraItems() {
		// Builds a new list on each call holding every constant of app.form.field.FieldType, a
		// different enum from the imported app.data.field.FieldType, so those constants must be
		// OperatorProviders.
		ArrayList<OperatorProvider> items = new ArrayList<OperatorProvider>();
		CollectionUtils2.addAll(items, app.form.field.FieldType.values());
		return items;
	}

	/**
	 * Wraps another calculation as a conversion element: the name and key are read once at
	 * registration, and each created NumberField receives cv, which is final so the anonymous
	 * class can capture it.
	 */
	protected void addConversion(final AbstractFieldCalculation cv) {
		addElement(new PatternElement(cv.getName(), cv.getKey(), ElementCategory.SECONDARY_CONVERSION) {
			@Override
			public AbstractNode createNode(PageContext pageContext) {
				return new NumberField(pageContext, cv);
			}
		});
	}

	@Override
	public int compareValues(Context2 context2, String o1, String o2) {
		// The order comes from the context's collator and locale, so the same two strings may sort
		// differently in another context.
		return context2.getCollator().compare(context2.getLocale(), o1, o2);
	}

	/**
	 * Returns null for a null node, for a node with no primitive view, or for a view owned by
	 * another field; otherwise it casts the view to TextItem, which relies on every view owned by
	 * this field being a TextItem.
	 */
	public TextItem findOwnNode(FormElement node) {
		if (node == null) {
			return null;
		}
		AbstractPrimitiveView view = node.asPrimitive();
		if (view == null) {
			return null;
		}
		// An identity comparison, so a view owned by another TextField instance is rejected even
		// when that field is configured the same way.
		if (view.getOwner() != this) {
			return null;
		}
		return (TextItem) view;
	}

	@Override
	public TextItem getOwnerPage() {
		// Not cached: each call creates a distinct TextItem bound to this field.
		return new TextItem(this);
	}

	/** A new text field of this type, for a preset to set up before the plan names and registers it. */
	public TextItem addTextItem() {
		return getOwnerPage();
	}

	/**
	 * Same result as addTextItem, a new TextItem on each call.
	 */
	public TextItem createField() {
		return getOwnerPage();
	}

}
