/*
 * Builds a sample storefront schema of linked plans and, when an engine is attached, fills it with
 * demo records. initialize first creates every plan. It then makes each plan current in turn with
 * setPlan and adds that plan's fields, and cross-plan links made by copyNodeSingleDelete,
 * createReference and createOwnerLink tie the plans together. Computed fields are wired after
 * that, once every field they read exists, followed by layout links and sort orders. Sample
 * records are then created in dependency order, so each link points at a record built by an
 * earlier loop.
 */
package app.demo.seed;

import app.calc.arithmetic.DecreaseOperation;
import app.calc.arithmetic.SumOperation;
import app.calc.number.GaugeElement;
import app.calc.number.Operation;
import app.calc.number.UnitType;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.PrecisionDate;
import app.calendar.attribute.DateArithmeticAttribute;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.core.Context2;
import app.editor.rules.MissingRule;
import app.editor.rules.Project;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.CompositeNode;
import app.filter.core.StepChain;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.form.option.ExpressionMode;
import app.form.option.GaugeStyle;
import app.form.option.TextCase;
import app.form.option.VisibilityState;
import app.grid.cell.AbstractPrimitiveView;
import app.i18n.labels.AddressLabels;
import app.i18n.labels.BeginWords;
import app.i18n.labels.CityTranslations;
import app.i18n.labels.ConsumptionCategory;
import app.i18n.labels.CountryLabels;
import app.i18n.labels.EndLabels;
import app.i18n.labels.InvoiceLineLabels;
import app.i18n.labels.InvoiceTerm;
import app.i18n.labels.MonthlySalesNoun;
import app.i18n.labels.OrderLineLabels;
import app.i18n.labels.OrderNoun;
import app.i18n.labels.PictureNames;
import app.i18n.labels.PostcodeLabels;
import app.i18n.labels.PriceWords;
import app.i18n.labels.ProductTerms;
import app.i18n.labels.ProductionTerm;
import app.i18n.labels.ServiceLabels;
import app.i18n.labels.SessionTerm;
import app.i18n.labels.ShopNoun;
import app.i18n.labels.StreetWords;
import app.i18n.labels.SupplierTerms;
import app.i18n.labels.SupplyWord;
import app.i18n.labels.TaxAmountLabels;
import app.i18n.labels.TaxRateLabels;
import app.i18n.labels.TotalTerms;
import app.i18n.labels.UnitPriceTerms;
import app.i18n.core.fields.labels.ShipperLabel;
import app.query.plan.PlanBuilder;
import app.demo.BigObjectPicture;
import app.demo.SmallObjectPicture;
import app.demo.StorefrontPicture;
import app.report.layout.NamedColor;
import app.picture.ReportImageElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.typeedit.TypeEditor;
import app.ui.bool.Comparison;
import app.query.operators.ComparisonFilter;

import java.util.Date;

/**
 * The helpers called in initialize (setPlan, buildNode, createDefault, createJoin, getEngine and
 * the rest) are not declared here, so they come from PlanBuilder. Apart from one shared label, all
 * state lives in locals of initialize.
 */
public class StorefrontSeeder extends PlanBuilder {

	/**
	 * One label is used both as the payment date field's name and inside the history editor's
	 * pattern text, so both show the same noun; being static, every seeder instance shares this
	 * Noun object.
	 */
	private static final Noun paymentDateLabel = new Noun(Phrases.combinedSwap(FieldDefinitions.payment, FieldDefinitions.date));

	/**
	 * Only hands the context and entity manager to PlanBuilder; the constructor body itself adds
	 * no plans or fields.
	 */
	public StorefrontSeeder(Context2 salesContext, EntityManager storageManager) {
		super(salesContext, storageManager);
	}

	/**
	 * Builds the whole schema, then the optional sample data. Every plan is created up front
	 * because early plans reference later ones, such as the shop's invoice link to invoicePlan
	 * before invoicePlan has any fields of its own.
	 */
	@Override
	protected void initialize() {
		Project shopPlan = initPlanFromName(ShopNoun.INSTANCE);
		Project productPlan = initPlanFromName(ProductTerms.instance);
		Project productionPlan = initPlanFromName(ProductionTerm.INSTANCE);
		Project supplyPlan = initPlanFromName(SupplyWord.INSTANCE);
		Project consumptionPlan = initPlanFromName(ConsumptionCategory.INSTANCE);
		Project supplierPlan = initPlanFromName(SupplierTerms.INSTANCE);
		Project orderPlan = initPlanFromName(OrderNoun.instance);
		Project orderLinePlan = initPlanFromName(OrderLineLabels.instance);
		Project shipperPlan = initPlanFromName(ShipperLabel.instance);
		Project invoicePlan = initPlanFromName(InvoiceTerm.INSTANCE);
		Project invoiceLinePlan = initPlanFromName(InvoiceLineLabels.INSTANCE);
		Project countryPlan = initPlanFromName(CountryLabels.grammar);
		Project cityPlan = initPlanFromName(CityTranslations.INSTANCE);
		Project servicePlan = initPlanFromName(ServiceLabels.type);
		Project sessionPlan = initPlanFromName(SessionTerm.INSTANCE);
		Project monthlySalesPlan = initPlanFromName(MonthlySalesNoun.noun);

		// Shop plan: a name, a picture, and the per-shop shipping and tax values that the invoice
		// joins further down read through the shop link.
		this.setPlan(shopPlan);
		TextItem shopTitle = (TextItem) createDefault(FieldType.NAME).setHighlighted();
		shopTitle.setWide();
		ReportImageElement topPicture = createReportImageElement(new Noun("storefront", "devanture", Noun.Gender.FEMININE));
		topPicture.showInList().setWide().setCompact();
		topPicture.setPrimary();
		// The shop-to-invoice link; its invoice-side inverse is reused by the picture, shipping
		// and tax joins and by the sample invoices.
		ValueField shopInvoices = copyNodeSingleDelete(invoicePlan);
		shopInvoices.setCascadeDelete();
		shopInvoices.getInverse().setCollapsed();
		shopInvoices.getInverse().setCompact().setNewLine().setFullWidth();

		TextItem shopAddress = (TextItem) buildNode(FieldType.DESCRIPTION, AddressLabels.INSTANCE);
		shopAddress.setSecondary().setWide().setFullWidth().setEmphasized();
		GaugeElement shopShipping = (GaugeElement) buildNode(UnitType.CURRENCY, new Noun(Phrases.current(FieldDefinitions.shipping))).showInList();
		shopShipping.setEmphasized(); shopShipping.setCompact();
		GaugeElement taxGauge = (GaugeElement) buildNode(UnitType.PERCENTAGE, TaxRateLabels.INSTANCE).setRequired().showInList();
		taxGauge.setCompact();
		// The required tax rate gets a constant 0 attached to its change listener, the same
		// pattern used for the other starting values below.
		addDoubleConstant(taxGauge.getChangeListener(), 0d);

		// Product plan, shown on the home screen; the stock, sold and profit gauges here are
		// filled by formulas in the second half of the method.
		this.setPlan(productPlan);
		productPlan.setShownOnHome(true);
		ReportImageElement productImage = createReportImageElement(PictureNames.INSTANCE);
		TextItem productName = (TextItem) createDefault(FieldType.NAME).setIndexed().setRequired();
		productImage.setPrimary();
		productImage.setWide();
		GaugeElement productPrice = (GaugeElement) buildNode(UnitType.CURRENCY, PriceWords.INSTANCE).setRequired().showInList();
		GaugeElement currentQuantity = (GaugeElement) buildNode(UnitType.QUANTITY, new Noun(Phrases.available(FieldDefinitions.storage))).showInList();
		GaugeElement storageGauge = (GaugeElement) buildNode(UnitType.QUANTITY, new Noun(Phrases.minimum(FieldDefinitions.storage))).showInList();
		storageGauge.withGaugeStyle(GaugeStyle.RANGE);
		GaugeElement revenueGauge = (GaugeElement) buildNode(UnitType.CURRENCY, FieldDefinitions.profit).showInList();
		// A null minimum is passed because profit is computed below as sales minus production
		// cost, which can come out negative.
		revenueGauge.setMinimumValue(null);
		revenueGauge.withGaugeStyle(GaugeStyle.RANGE);
		// Links each product to its production runs; the inverse of this link is how the line
		// price, stock and profit formulas get from a run back to its product.
		ValueField productStockCounts = (ValueField) copyNodeSingleDelete(productionPlan).showInList();

		this.setPlan(productionPlan);
		// Production plan: the planned day, unit cost, target quantity and the materials consumed
		// by each run.
		CalendarRecurrenceField plannedDate = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY).setLocked().setHighlighted();
		GaugeElement unitCost = (GaugeElement) buildNode(UnitType.CURRENCY, new Noun(Phrases.unit(FieldDefinitions.cost))).showInList();
		GaugeElement targetQty = (GaugeElement) createDefault(UnitType.QUANTITY).showInList();
		// setProjectionKey gives the quantity a key text; the invoice line quantity gets the same
		// key further down.
		setProjectionKey(targetQty, new PlainText("x"));
		ValueField productionConsumptions = copyNodeSingleDelete(consumptionPlan);
		productionConsumptions.setInverseLabel(new Noun(Phrases.combinedSwap(FieldDefinitions.materials, FieldDefinitions.use)));
		GaugeElement materialsCost = (GaugeElement) buildNode(UnitType.CURRENCY, new Noun(Phrases.combinedOf(FieldDefinitions.materials, FieldDefinitions.cost))).showInList();
		GaugeElement totalCost = (GaugeElement) buildNode(UnitType.CURRENCY, new Noun(Phrases.total(FieldDefinitions.cost))).showInList();
		setProjectionKey(totalCost, TotalTerms.INSTANCE);
		totalCost.setReadOnly();
		// Total cost uses terms added in order: unit cost, times target quantity, plus materials
		// cost. For example, unit cost 2, quantity 150 and materials 10 give 2 × 150 + 10 = 310.
		SumOperation totalCostCalc = createSum(totalCost.getChangeListener());
		createJoin(totalCostCalc.newTerm(), unitCost);
		createJoin(totalCostCalc.newMultiplicationTerm(), targetQty);
		createJoin(totalCostCalc.newAdditionTerm(), materialsCost);

		// Consumption plan: how much of a supply one production run used; the unit cost and cost
		// are derived in the formula section.
		this.setPlan(consumptionPlan);
		GaugeElement consumedQty = (GaugeElement) createDefault(UnitType.QUANTITY);
		GaugeElement consumptionUnitCost = (GaugeElement) buildNode(UnitType.CURRENCY, new Noun(Phrases.unit(FieldDefinitions.cost))).showInList();
		GaugeElement consumptionCost = (GaugeElement) buildNode(UnitType.CURRENCY, FieldDefinitions.cost).showInList();

		// Supply plan: stock starts from a required initial quantity with a constant 0 attached,
		// and the available stock and unit price are computed later from order lines and
		// consumptions.
		this.setPlan(supplyPlan);
		TextItem supplyName = (TextItem) createDefault(FieldType.NAME);
		GaugeElement initialStock = (GaugeElement) buildNode(UnitType.QUANTITY, new Noun(Phrases.initial(FieldDefinitions.storage))).setRequired().showInList();
		addDoubleConstant(initialStock.getChangeListener(), 0d);
		GaugeElement availableStock = (GaugeElement) buildNode(UnitType.QUANTITY, new Noun(Phrases.available(FieldDefinitions.storage))).setHighlighted();
		GaugeElement unitPriceGauge = (GaugeElement) buildNode(UnitType.CURRENCY, new Noun(Phrases.unit(FieldDefinitions.cost))).showInList();
		ValueField supplyOrderLines = copyNodeSingleDelete(orderLinePlan);
		ValueField supplyConsumptions = copyNodeSingleDelete(consumptionPlan);

		// Each supplier owns its orders; the sample order is attached through this link's inverse.
		this.setPlan(supplierPlan);
		TextItem supplierName = (TextItem) createDefault(FieldType.NAME);
		ValueField supplierOrders = copyNodeSingleDelete(orderPlan);

		this.setPlan(orderPlan);
		// Order date uses the DAY_NOW preset; the sample order still stores an explicit day.
		CalendarRecurrenceField orderDate = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY_NOW).setRequired();
		ValueField orderLineSelect = (ValueField) copyNodeSingleDelete(orderLinePlan).setRequired().showInList();

		this.setPlan(orderLinePlan);
		// Order lines are marked dependent and hold a required quantity and unit price, which the
		// supply stock and unit price formulas read.
		orderLinePlan.setDependent();
		GaugeElement amountField = (GaugeElement) createDefault(UnitType.QUANTITY).setRequired();
		GaugeElement priceField = (GaugeElement) buildNode(UnitType.CURRENCY, UnitPriceTerms.DESCRIPTOR).setRequired().showInList();

		this.setPlan(invoiceLinePlan);
		invoiceLinePlan.setDependent();
		// The invoice lines, shipper, city and consumption plans each call sortByColumnItem with
		// their own arguments.
		invoiceLinePlan.getSortModel().sortByColumnItem(getContext(), 0, 0);
		// Each invoice line references a production run, not a product directly, but is labelled
		// with the product noun. Deleting the line side cascades through the inverse.
		ValueField stockCountLink = (ValueField) createReference(productionPlan).setIndexed();
		stockCountLink.getInverse().setCascadeDelete().showInList();
		stockCountLink.setEmphasized();
		stockCountLink.setLabel(ProductTerms.instance);
		GaugeElement linePrice = (GaugeElement) buildNode(UnitType.CURRENCY, UnitPriceTerms.DESCRIPTOR).showInList();
		GaugeElement lineQty = (GaugeElement) createDefault(UnitType.QUANTITY);
		// Line quantity is limited to 1 through 20, shown as a slider, and starts from the
		// constant 1 attached just below.
		lineQty.setEmphasized(); lineQty.setMinimumValue(1d); lineQty.setMaximumValue(20d);
		lineQty.withSliderStyle(ExpressionMode.NORMAL);
		setProjectionKey(lineQty, new PlainText("x"));
		addDoubleConstant(lineQty.getChangeListener(), 1d);
		GaugeElement lineTotal = (GaugeElement) buildNode(UnitType.CURRENCY, TotalTerms.INSTANCE);
		lineTotal.setImportant(); lineTotal.setMaximumValue(999d); setProjectionKey(lineTotal, new PlainText("="));
		lineTotal.setReadOnly();
		// Line total is price times quantity; for example, a line at 19 with quantity 6 gives 114,
		// within the 999 maximum set above.
		SumOperation totalSum = createSum(lineTotal.getChangeListener());
		createJoin(totalSum.newTerm(), linePrice);
		createJoin(totalSum.newMultiplicationTerm(), lineQty);

		this.setPlan(invoicePlan);
		// Invoice plan: date, picture, lines, discount, shipping, tax, sessions, totals, a
		// four-state status and a paid flag.
		CalendarRecurrenceField invoiceDate = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY_NOW).setRequired();
		ReportImageElement bottomPicture = createReportImageElement(PictureNames.INSTANCE);
		bottomPicture.setReadOnly(); bottomPicture.setThumbnail();
		bottomPicture.setNewLine().setWide().setCompact();
		// The invoice picture is read from the shop picture through the shop link, so each invoice
		// shows its shop's image as a thumbnail.
		createJoin(bottomPicture.getChangeListener(), shopInvoices.getInverse(), topPicture);
		ValueField invoiceLineSelect = (ValueField) copyNodeSingleDelete(invoiceLinePlan).showInList();
		invoiceLineSelect.getInverse().setIndexed();
		invoiceLineSelect.setWide();
		GaugeElement discountField = (GaugeElement) buildNode(UnitType.PERCENTAGE, FieldDefinitions.discount).showInList().setCompact();
		discountField.setMaximumValue(50d);
		GaugeElement invoiceShipping = (GaugeElement) buildNode(UnitType.CURRENCY, FieldDefinitions.shipping).showInList();
		invoiceShipping.setMaximumValue(200d); invoiceShipping.setAtCreation();
		// Shipping is taken from the shop's shipping value through the shop link, applied at
		// creation, and capped at 200.
		createJoin(invoiceShipping.getChangeListener(), shopInvoices.getInverse(), shopShipping);
		GaugeElement netTotal = (GaugeElement) buildNode(UnitType.CURRENCY, FieldDefinitions.netTotal).showInList();
		netTotal.setReadOnly();
		GaugeElement invoiceTaxRate = (GaugeElement) buildNode(UnitType.PERCENTAGE, TaxRateLabels.INSTANCE).setRequired().showInList().setCompact();
		invoiceTaxRate.setMaximumValue(50d); invoiceTaxRate.setAtCreation();
		// The tax rate is taken from the shop's tax rate the same way, applied at creation, and
		// capped at 50.
		createJoin(invoiceTaxRate.getChangeListener(), shopInvoices.getInverse(), taxGauge);
		GaugeElement taxAmount = (GaugeElement) buildNode(UnitType.CURRENCY, TaxAmountLabels.INSTANCE).showInList();
		taxAmount.setReadOnly();
		ValueField invoiceSessions = copyNodeSingleDelete(sessionPlan);
		GaugeElement invoiceTotal = (GaugeElement) buildNode(UnitType.CURRENCY, TotalTerms.INSTANCE).setHighlighted();
		invoiceTotal.setImportant().setEmphasized();
		Noun statusNoun = FieldDefinitions.state;
		// The four status options are added in order and coloured orange, orange, green and red;
		// the sample invoices select them by id.
		SelectionField statusSelect = (SelectionField) createSelection(statusNoun).withSliderPolicy(ExpressionMode.NORMAL).setRequired().setHighlighted();
		statusSelect.setBackgroundRound(true);
		addOption(statusSelect, new LocalizedText("ordered", "commandé")).setBackgroundFill(NamedColor.ORANGE);
		addOption(statusSelect, new LocalizedText("prepared", "préparé")).setBackgroundFill(NamedColor.ORANGE);
		addOption(statusSelect, new LocalizedText("shipped", "envoyé")).setBackgroundFill(NamedColor.GREEN);
		addOption(statusSelect, new LocalizedText("cancelled", "annulé")).setBackgroundFill(NamedColor.RED);
		CalendarRecurrenceField deliveryDate = (CalendarRecurrenceField) buildNode(ReminderPreset.DAY, new Noun(Phrases.combinedSwap(FieldDefinitions.delivery, FieldDefinitions.date)))
			.setSecondary(); deliveryDate.setCompact();

		// Two-state paid flag; only its first choice is given a colour.
		SelectionField paidSelect = (SelectionField) createSelection(new Noun("paid", "payé", Noun.Gender.MASCULINE))
			.setTwoState().setHighlighted();
		paidSelect.setBackgroundRound(true);
		paidSelect.getFirstChoice().setBackgroundFill(NamedColor.GREEN);
		CalendarRecurrenceField paymentDate = (CalendarRecurrenceField) buildNode(ReminderPreset.DAY, paymentDateLabel).setSecondary();
		paymentDate.setCompact();
		// The "payable" editor keeps invoices whose status is id 3 and whose paid flag is not id
		// 1; the NOT wraps only the second condition.
		TypeEditor mainChoice = createTypeEditor();
		setSchemaKey(mainChoice, new LocalizedText("payable", "payable"));
		CompositeNode mainBlock = createAndJoin(mainChoice.getItems());
		createSameEnumeration(mainBlock.addItem(), 3L, statusSelect);
		createSameEnumeration(createNot(mainBlock.addItem()).getSortTerm(), 1L, paidSelect);
		TypeEditor historyChoice = createTypeEditor();
		// The label embeds the same noun used for paymentDate, so the editor text and the field
		// name agree.
		setSchemaKey(historyChoice, new PatternText("with $1 but not payed", "avec $1 mais non payé", Phrases.indefiniteArticle(paymentDateLabel)));
		// The history editor keeps invoices that have a payment date, because createEmptyFilter is
		// wrapped in createNot, and whose paid flag is not id 1.
		CompositeNode historyBlock = createAndJoin(historyChoice.getItems());
		createEmptyFilter(createNot(historyBlock.addItem()).getSortTerm(), paymentDate);
		createSameEnumeration(createNot(historyBlock.addItem()).getSortTerm(), 1L, paidSelect);

		this.setPlan(shipperPlan);
		// Title, last name and first name come from ContactFormTemplate, which receives this
		// builder while the shipper plan is current.
		SelectionField shipperTitle = ContactFormTemplate.createTitleOptions(this);
		AbstractPrimitiveView shipperLastName = ContactFormTemplate.createUppercaseField(this);
		TextItem shipperFirstName = ContactFormTemplate.createFirstNameField(this);
		shipperFirstName.setDisplayWidth(15);
		shipperFirstName.setLocked();
		AbstractPrimitiveView shipperStreet = (TextItem) createTextItem(StreetWords.INSTANCE, TextCase.NONE).showInList().setFullWidth().setEmphasized();
		// Each invoice must name a shipper: the invoice-side inverse is required and indexed.
		ValueField shipperInvoices = createOwnerLink(invoicePlan);
		shipperInvoices.getInverse().setRequired().setIndexed();
		shipperInvoices.getInverse().setNewLine().setFullWidth();
		shipperPlan.getSortModel().sortByColumnItem(getContext(), 1, 0);

		this.setPlan(cityPlan);
		TextItem cityName = (TextItem) createDefault(FieldType.NAME);
		AbstractPrimitiveView postcode = (TextItem) createTextItem(PostcodeLabels.instance, TextCase.NONE).showInList();
		// The state name reuses statusNoun, the invoice status label, and stores its text in upper
		// case.
		AbstractPrimitiveView stateName = (TextItem) createTextItem(statusNoun, TextCase.ALL_UPPER).setSecondary();
		// A city owns its shippers; the inverse on the shipper side is listed and emphasised.
		ValueField cityShippers = createOwnerLink(shipperPlan);
		cityShippers.getInverse().showInList().setEmphasized();

		this.setPlan(countryPlan);
		TextItem countryField = (TextItem) createDefault(FieldType.NAME);
		// A country owns its cities; the city side of this link is later set to the single sample
		// country.
		ValueField countryCities = copyNodeSingleDelete(cityPlan);

		this.setPlan(servicePlan);
		TextItem serviceName = (TextItem) createDefault(FieldType.NAME);
		AbstractPrimitiveView servicePrice = (GaugeElement) createDefault(UnitType.CURRENCY).showInList();
		// Services own sessions, and a session's price is copied from its service in the formula
		// section.
		ValueField serviceSessions = copyNodeSingleDelete(sessionPlan);

		this.setPlan(sessionPlan);
		// Sessions are dependent, locked and capped at 50, with the ONE_MISSING rule set on the
		// plan.
		sessionPlan.setDependent();
		AbstractPrimitiveView sessionDate = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY_NOW);
		GaugeElement sessionPrice = (GaugeElement) createDefault(UnitType.CURRENCY);
		sessionPrice.setMaximumValue(50d);
		sessionPrice.setImportant().setLocked();
		sessionPlan.setMissingRule(MissingRule.ONE_MISSING);

		this.setPlan(monthlySalesPlan);
		// Monthly sales plan: one row per product and month. Start and end have month precision
		// with the calendar hidden, and the plan registers them as its start and end fields.
		ValueField monthlyProduct = createReference(productPlan);
		CalendarRecurrenceField startDate = (CalendarRecurrenceField) createDateField(BeginWords.INSTANCE).setIndexed();
		startDate.setPrecision(DateField2.MONTH);
		startDate.setCalendarPolicy(VisibilityState.HIDDEN);
		CalendarRecurrenceField endDateField = (CalendarRecurrenceField) createDateField(EndLabels.descriptor).showInList();
		endDateField.setPrecision(DateField2.MONTH);
		endDateField.setCalendarPolicy(VisibilityState.HIDDEN);

		monthlySalesPlan.setStartField(startDate);
		monthlySalesPlan.setEndField(endDateField);
		// This owner link becomes a filtered link further down, so its values are chosen by a date
		// test rather than stored links.
		ValueField monthlyInvoiceLines = createOwnerLink(invoiceLinePlan);
		GaugeElement monthlyQuantity = (GaugeElement) createDefault(UnitType.QUANTITY);

		// Formulas, set once every plan exists
		sessionPrice.setReadOnly();
		// A session's price is copied from its service's price through the service link, once at
		// creation, and is read-only afterwards.
		sessionPrice.setAtCreation();
		createJoin(sessionPrice.getChangeListener(), serviceSessions.getInverse(), servicePrice);
		DecreaseOperation discountCalc = createDecrease(netTotal.getChangeListener());
		SumOperation linesSum = createSum(discountCalc.getValue());
		createJoin(linesSum.newTerm(), invoiceLineSelect, lineTotal);
		createJoin(linesSum.newAdditionTerm(), invoiceSessions, sessionPrice);
		createJoin(linesSum.newAdditionTerm(), invoiceShipping);
		createJoin(discountCalc.getPercentage(), discountField);
		// Tax amount is net × rate ÷ 100, so 115.2 at 20 gives 23.04. The grand total below adds
		// it back, giving 138.24.
		SumOperation taxCalc = createSum(taxAmount.getChangeListener());
		createJoin(taxCalc.newTerm(), netTotal);
		createJoin(taxCalc.newMultiplicationTerm(), invoiceTaxRate);
		addDoubleConstant(taxCalc.newDivisionTerm(), 100d);
		invoiceTotal.setReadOnly();
		SumOperation grandTotal = createSum(invoiceTotal.getChangeListener());
		createJoin(grandTotal.newTerm(), netTotal);
		createJoin(grandTotal.newAdditionTerm(), taxAmount);
		linePrice.setReadOnly();
		linePrice.setAtCreation();
		// Line price is read once at creation from the product's price. The path goes from the
		// line to its production run, then through the run's inverse link to the product.
		createJoin(linePrice.getChangeListener(), stockCountLink, productStockCounts.getInverse(), productPrice);
		currentQuantity.setReadOnly();
		// Current stock is the larger of (target quantity of the product's runs minus quantities
		// sold on their invoice lines) and 0. For example, 150 − 25 = 125, while 160 sold would
		// show 0, not −10.
		CompositeNode stockBound = createMaximum(currentQuantity.getChangeListener());
		SumOperation stockCalc = createSum(stockBound.addItem());
		createJoin(stockCalc.newTerm(), productStockCounts, targetQty);
		createJoin(stockCalc.newSubtractionTerm(), productStockCounts, stockCountLink.getInverse(), lineQty);
		addDoubleConstant(stockBound.addItem(), 0d);
		storageGauge.setReadOnly();
		// This gauge sums the quantities sold on invoice lines across all of the product's runs.
		createJoin(createSum(storageGauge.getChangeListener()).newTerm(), productStockCounts, stockCountLink.getInverse(), lineQty);
		revenueGauge.setReadOnly();
		// Profit is all line totals of the product's runs minus those runs' total costs.
		SumOperation revenueCalc = createSum(revenueGauge.getChangeListener());
		createJoin(revenueCalc.newTerm(), productStockCounts, stockCountLink.getInverse(), lineTotal);
		createJoin(revenueCalc.newSubtractionTerm(), productStockCounts, totalCost);
		availableStock.setReadOnly();
		// Available stock is initial stock plus ordered quantities minus consumed quantities.
		SumOperation supplyStock = createSum(availableStock.getChangeListener());
		createJoin(supplyStock.newTerm(), initialStock);
		createJoin(supplyStock.newAdditionTerm(), supplyOrderLines, amountField);
		createJoin(supplyStock.newSubtractionTerm(), supplyConsumptions, consumedQty);
		unitPriceGauge.setReadOnly();
		// Only the first order line reached through supplyOrderLines is read, so a supply item with
		// several order lines takes one price instead of combining them.
		createJoin(unitPriceGauge.getChangeListener(), supplyOrderLines, priceField).getPattern().get(0).getSubFilter().setLimit(1, false);
		materialsCost.setReadOnly();
		// A run's materials cost is the sum of the costs of its consumptions.
		createJoin(createSum(materialsCost.getChangeListener()).newTerm(), productionConsumptions, consumptionCost);
		consumptionUnitCost.setReadOnly();
		consumptionUnitCost.setAtCreation();
		// A consumption's unit cost is copied once at creation from its supply's unit price.
		createJoin(consumptionUnitCost.getChangeListener(), supplyConsumptions.getInverse(), unitPriceGauge);
		consumptionCost.setReadOnly();
		// Consumption cost is quantity × unit cost; for example, 150 cartons at 0.49 give 73.5.
		SumOperation costCalc = createSum(consumptionCost.getChangeListener());
		createJoin(costCalc.newTerm(), consumedQty);
		createJoin(costCalc.newMultiplicationTerm(), consumptionUnitCost);
		endDateField.setReadOnly();
		// End date is start date plus one month, so with month precision each row spans one month.
		DateArithmeticAttribute dateCalc = createDateArithmetic(endDateField.getChangeListener(), Operation.ADDITION);
		createJoin(dateCalc.getDateValue(), startDate);
		addDoubleConstant(dateCalc.getMonthsValue(), 1d);
		// The link's values are defined between beginFilter and endFilter. The chain walks from
		// the row's product to its runs and then to the invoice lines of those runs, keeping a
		// line only if start ≤ invoice date < end.
		monthlyInvoiceLines.beginFilter();
		StepChain stepChain = monthlyInvoiceLines.getCondition().newChain();
		stepChain.addStep(monthlyProduct);
		stepChain.addStep(productStockCounts);
		CompositeNode amountStep = createAndJoin(stepChain.addStep(stockCountLink.getInverse()).getValueFilter());
		// The start bound is inclusive and the end bound exclusive, so an invoice dated exactly on
		// the next month's start counts only in that next month.
		ComparisonFilter comp1 = createComparison(amountStep.addItem(), Comparison.LESS_OR_EQUAL);
		createJoin(comp1.getLeft(), startDate).setCallerIndex(3);
		createJoin(comp1.getRight(), invoiceLineSelect.getInverse(), invoiceDate);
		ComparisonFilter comp2 = createComparison(amountStep.addItem(), Comparison.LESS);
		createJoin(comp2.getLeft(), invoiceLineSelect.getInverse(), invoiceDate);
		createJoin(comp2.getRight(), endDateField).setCallerIndex(3);
		monthlyInvoiceLines.endFilter();
		monthlyQuantity.setReadOnly();
		// Monthly quantity sums the quantities of the filtered lines.
		createJoin(createSum(monthlyQuantity.getChangeListener()).newTerm(), monthlyInvoiceLines, lineQty);

		// These linkTo, pin and sort calls use fields from several plans, so they come after every
		// field is created; releaseCache runs last.
		shopPlan.linkTo(getContext(), topPicture, shopInvoices);
		invoicePlan.linkTo(getContext(), bottomPicture, shopInvoices.getInverse());
		invoicePlan.linkTo(getContext(), shopInvoices.getInverse(), shipperInvoices.getInverse());
		invoicePlan.linkTo(getContext(), shipperInvoices.getInverse(), invoiceLineSelect);
		invoicePlan.linkTo(getContext(), invoiceLineSelect, invoiceSessions);
		shipperPlan.linkTo(getContext(), shipperStreet, cityShippers.getInverse());
		invoiceLinePlan.linkTo(getContext(), invoiceLineSelect.getInverse(), stockCountLink);
		cityPlan.linkTo(getContext(), stateName, countryCities.getInverse());
		cityPlan.getSortModel().sortByColumnItem(getContext(), 3, 0);
		productionPlan.linkTo(getContext(), plannedDate, productStockCounts.getInverse());
		productionPlan.linkTo(getContext(), targetQty, productionConsumptions);
		consumptionPlan.getSortModel().sortByColumnItem(getContext(), 4, 0);
		sessionPlan.pin(getContext(), invoiceSessions.getInverse());
		sessionPlan.linkTo(getContext(), serviceSessions.getInverse(), sessionPrice);
		orderLinePlan.pin(getContext(), orderLineSelect.getInverse());
		monthlySalesPlan.linkTo(getContext(), monthlyProduct, monthlyQuantity);
		releaseCache();

		// Sample records are only created when an engine is attached
		if (getEngine() == null) return;
		long now = getContext().getClock().now().getTime();
		long twentyDaysAgo = DateMath.daysToMillis(20L);
		long twentyDaysAgoStart = getContext().getClock().millisOf(new Date(now - twentyDaysAgo), DateField2.MONTH);

		// One shop, named from the rendered shop noun, with a 150×112 picture, marked as a
		// favourite, shipping 5 and tax rate 20.
		Element[] shops = new Element[1];
		for (int i = 0; i < 1; i++) {
			Element shop = getEngine().createElement(getContext(), shopPlan.getKey());
			shopTitle.storeValue(getContext(), shop, (Phrases.another(ShopNoun.INSTANCE).getForms()).render(getResultType()));
			topPicture.loadPixelRows(getContext(), shop, 150, 112, StorefrontPicture.DATA);
			getEngine().getFavorites().add(shop.getId());
			shopShipping.storeValue(getContext(), shop, 5d);
			taxGauge.storeValue(getContext(), shop, 20d);
			shops[i] = shop;
		}

		// A single supplier, named from the rendered supplier noun.
		Element[] suppliers = new Element[1];
		for (int i = 0; i < 1; i++) {
			AbstractItemNode supplier = getEngine().createElement(getContext(), supplierPlan.getKey());
			supplierName.storeValue(getContext(), supplier, (Phrases.another(SupplierTerms.INSTANCE).getForms()).render(getResultType()));
			suppliers[i] = supplier;
		}

		// One order on day 1, so i × 2 + 1 = 1, linked to the single supplier.
		Element[] orders = new Element[1];
		for (int i = 0; i < 1; i++) {
			AbstractItemNode order = getEngine().createElement(getContext(), orderPlan.getKey());
			PrecisionDate orderDay = new PrecisionDate(twentyDaysAgoStart + DateMath.daysToMillis(i * 2 + 1), DateField2.DAY);
			orderDate.storeValue(getContext(), order, orderDay);
			supplierOrders.getInverse().setLink(getContext(), order, suppliers[0]);
			orders[i] = order;
		}

		// Two lines on the single order: 300 at 0.49 and 10 at 2.99.
		Element[] orderLines = new Element[2];
		for (int i = 0; i < 2; i++) {
			double[] quantities = new double[] { 300, 10 };
			double[] unitCosts = new double[] { 0.49, 2.99 };
			AbstractItemNode orderLine = getEngine().createElement(getContext(), orderLinePlan.getKey());
			orderLineSelect.getInverse().setLink(getContext(), orderLine, orders[0]);
			amountField.storeValue(getContext(), orderLine, quantities[i]);
			priceField.storeValue(getContext(), orderLine, unitCosts[i]);
			orderLines[i] = orderLine;
		}

		// Supply i takes order line i, so carton reads 300 at 0.49 and tape reads 10 at 2.99.
		Element[] supplies = new Element[2];
		for (int i = 0; i < 2; i++) {
			LocalizedText[] supplyNames = new LocalizedText[]{
				new LocalizedText("carton", "carton"),
				new LocalizedText("tape", "ruban")};
			AbstractItemNode supply = getEngine().createElement(getContext(), supplyPlan.getKey());
			supplyName.storeValue(getContext(), supply, supplyNames[i].render(getResultType()));
			supplyOrderLines.setLink(getContext(), supply, orderLines[i]);
			supplies[i] = supply;
		}

		Element[] countries = new Element[1];
		for (int i = 0; i < 1; i++) {
			AbstractItemNode country = getEngine().createElement(getContext(), countryPlan.getKey());
			countryField.storeValue(getContext(), country, (new LocalizedText("United States", "Etats-Unis")).render(getResultType()));
			countries[i] = country;
		}

		// Five cities matched to names, postcodes and states by index. i % 1 is always 0, so all
		// of them belong to the single country.
		Element[] cities = new Element[5];
		for (int i = 0; i < 5; i++) {
			String[] cityNames = new String[] { "Polk City", "Centennial", "Mediapolis", "Rolling Meadows", "New Brunswick" };
			String[] cityPostcodes = new String[] { "08901", "48843", "29210", "33317", "35806" };
			String[] cityStates = new String[] {"New Jersey", "Michigan", "South Carolina", "Florida", "Alabama" };

			AbstractItemNode city = getEngine().createElement(getContext(), cityPlan.getKey());
			cityName.storeValue(getContext(), city, cityNames[i]);
			postcode.storeValue(getContext(), city, cityPostcodes[i]);
			stateName.storeValue(getContext(), city, cityStates[i]);
			countryCities.getInverse().setLink(getContext(), city, countries[i % 1]);
			cities[i] = city;
		}

		// Five shippers, each placed in city i, since i % 5 equals i here, with title ids 1, 2, 3,
		// 1, 1.
		Element[] shippers = new Element[5];
		for (int i = 0; i < 5; i++) {
			String[] firstNames = new String[] { "john", "henrietta", "shirley", "rayford", "harold" };
			String[] lastNames = new String[] { "doe", "range", "guinn", "speck", "alton" };
			String[] streets = new String[] { "2089 Diamond Street", "3632 Ethels Lane", "3168 School House Road", "4158 Rose Street", "2452 Junkins Avenue" };
			int[] titleIds = new int[] { 1, 2, 3, 1, 1 };

			AbstractItemNode shipper = getEngine().createElement(getContext(), shipperPlan.getKey());
			shipperTitle.selectItemById(getContext(), shipper, titleIds[i]);
			shipperFirstName.storeValue(getContext(), shipper, firstNames[i]);
			shipperLastName.storeValue(getContext(), shipper, lastNames[i]);
			shipperStreet.storeValue(getContext(), shipper, streets[i]);
			cityShippers.getInverse().setLink(getContext(), shipper, cities[i % 5]);
			shippers[i] = shipper;
		}

		// Two production runs on day 10, with target quantities 150 and 100.
		Element[] stockCounts = new Element[2];
		for (int i = 0; i < 2; i++) {
			double[] initialQty = new double[] { 150, 100 };
			AbstractItemNode stockCount = getEngine().createElement(getContext(), productionPlan.getKey());
			PrecisionDate stockCountDate = new PrecisionDate(twentyDaysAgoStart + DateMath.daysToMillis(10L), DateField2.DAY);
			plannedDate.storeValue(getContext(), stockCount, stockCountDate);
			targetQty.storeValue(getContext(), stockCount, initialQty[i]);
			stockCounts[i] = stockCount;
		}

		// i % 2 picks the supply and i / 2 picks the run. Run 0 uses 150 carton and 2 tape, and
		// run 1 uses 100 carton and 3 tape. With initial stock at 0, carton has 300 − 250 = 50
		// available and tape has 10 − 5 = 5.
		Element[] consumptions = new Element[4];
		for (int i = 0; i < 4; i++) {
			double[] quantities = new double[] { 150, 2, 100, 3};
			AbstractItemNode consumption = getEngine().createElement(getContext(), consumptionPlan.getKey());
			consumedQty.storeValue(getContext(), consumption, quantities[i]);
			supplyConsumptions.getInverse().setLink(getContext(), consumption, supplies[i % 2]);
			productionConsumptions.getInverse().setLink(getContext(), consumption, stockCounts[i / 2]);
			consumptions[i] = consumption;
		}

		// Small object at 9 goes to run 0 and big object at 19 to run 1; i % 2 picks the 220×220
		// or 160×160 picture.
		Element[] products = new Element[2];
		for (int i = 0; i < 2; i++) {
			LocalizedText[] productNames = new LocalizedText[]{
				new LocalizedText("small object", "petit objet"),
				new LocalizedText("big object", "gros objet")};
			double[] prices = new double[]{9d, 19d};
			AbstractItemNode product = getEngine().createElement(getContext(), productPlan.getKey());
			productName.storeValue(getContext(), product, productNames[i].render(getResultType()));
			switch (i % 2) {
				case 0:
					productImage.loadPixelRows(getContext(), product, 220, 220, SmallObjectPicture.DATA);
					break;
				case 1:
					productImage.loadPixelRows(getContext(), product, 160, 160, BigObjectPicture.DATA);
			}
			productPrice.storeValue(getContext(), product, prices[i]);
			productStockCounts.setLink(getContext(), product, stockCounts[i % 2]);
			products[i] = product;
		}

		// Five invoices on days 1, 3, 5, 7 and 9, with status ids 1, 2, 3, 4, 1 and paid ids 1, 2,
		// 1, 2, 1. All belong to the one shop, and invoice i goes to shipper i.
		Element[] invoices = new Element[5];
		for (int i = 0; i < 5; i++) {
			AbstractItemNode invoice = getEngine().createElement(getContext(), invoicePlan.getKey());
			PrecisionDate invoiceDay = new PrecisionDate(twentyDaysAgoStart + DateMath.daysToMillis(i * 2 + 1), DateField2.DAY);
			invoiceDate.storeValue(getContext(), invoice, invoiceDay);
			statusSelect.selectItemById(getContext(), invoice, 1L + (i % 4));
			paidSelect.selectItemById(getContext(), invoice, 1L + (i % 2));
			shopInvoices.getInverse().setLink(getContext(), invoice, shops[i % 1]);
			shipperInvoices.getInverse().setLink(getContext(), invoice, shippers[i % 5]);
			invoices[i] = invoice;
		}

		Element[] invoiceLines = new Element[10];
		for (int i = 0; i < 10; i++) {
			AbstractItemNode invoiceLine = getEngine().createElement(getContext(), invoiceLinePlan.getKey());
			stockCountLink.setLink(getContext(), invoiceLine, stockCounts[i % 2]);
			lineQty.storeValue(getContext(), invoiceLine, i + 1d);
			invoiceLineSelect.getInverse().setLink(getContext(), invoiceLine, invoices[i % 5]);
			invoiceLines[i] = invoiceLine;
		}

		// Two services, priced 4.99 and 1.99.
		Element[] services = new Element[2];
		for (int i = 0; i < 2; i++) {
			LocalizedText[] serviceNames = new LocalizedText[]{
					new LocalizedText("customization", "personnalisation"),
					new LocalizedText("gift packaging", "emballage cadeau")};
			double[] servicePrices = new double[]{4.99, 1.99};
			AbstractItemNode service = getEngine().createElement(getContext(), servicePlan.getKey());
			serviceName.storeValue(getContext(), service, serviceNames[i].render(getResultType()));
			servicePrice.storeValue(getContext(), service, servicePrices[i]);
			services[i] = service;
		}

		// One session on day 1, linked to the first service and the first invoice.
		for (int i = 0; i < 1; i++) {
			AbstractItemNode session = getEngine().createElement(getContext(), sessionPlan.getKey());
			PrecisionDate sessionDay = new PrecisionDate(twentyDaysAgoStart + DateMath.daysToMillis(i * 2 + 1), DateField2.DAY);
			sessionDate.storeValue(getContext(), session, sessionDay);
			serviceSessions.getInverse().setLink(getContext(), session, services[0]);
			invoiceSessions.getInverse().setLink(getContext(), session, invoices[0]);
			services[i] = session;
		}

		// Two monthly rows, both starting at the month start, one per product. All invoices fall
		// on days 1 to 9 of that month, so the rows sum to 25 and 30.
		Element[] monthlySales = new Element[2];
		for (int i = 0; i < 2; i++) {
			AbstractItemNode monthlySale = getEngine().createElement(getContext(), monthlySalesPlan.getKey());
			PrecisionDate monthStart = new PrecisionDate(twentyDaysAgoStart, DateField2.DAY);
			startDate.storeValue(getContext(), monthlySale, monthStart);
			monthlyProduct.setLink(getContext(), monthlySale, products[i]);
			monthlySales[i] = monthlySale;
		}
	}
}
