/*
 * Seeds a demo shop schema and, when an engine exists, sample records. Nine plans are created
 * first, then each is filled in turn after setPlan. The plans are linked through value and
 * reference fields, and each field's getOwner2 counterpart lives on the other plan. Formulas are
 * then wired so line totals, order subtotal, tax and total, unit prices and sold quantities come
 * from other fields. Fields are reordered with placeAfter and placeFirst, and releaseCache runs
 * before any record is made. Records are created parents first, so every setLink points at an
 * element that already exists.
 */
package app.demo.seed;

import app.core.Context2;
import app.demo.BigObjectPicture;
import app.query.plan.PlanBuilder;
import app.demo.SmallObjectPicture;
import app.demo.StorefrontPicture;
import app.enumeration.field.Column;
import app.enumeration.field.SelectionField;
import app.grid.cell.AbstractPrimitiveView;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.form.option.ExpressionMode;
import app.form.option.GaugeStyle;
import app.form.option.TextCase;
import app.picture.ReportImageElement;
import app.enumeration.sort.ValueField;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.calc.arithmetic.SumOperation;
import app.calc.arithmetic.DecreaseOperation;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.typeedit.TypeEditor;
import app.query.operators.BooleanGroupOperator;
import app.filter.core.ValueSlot;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.i18n.labels.AddressLabels;
import app.i18n.labels.CityTranslations;
import app.i18n.labels.CountryLabels;
import app.i18n.labels.UnitPriceTerms;
import app.i18n.labels.ServiceLabels;
import app.i18n.labels.InvoiceLineLabels;
import app.i18n.labels.SessionTerm;
import app.i18n.labels.InvoiceTerm;
import app.i18n.labels.ShopNoun;
import app.i18n.labels.PictureNames;
import app.i18n.labels.PostcodeLabels;
import app.i18n.labels.PriceWords;
import app.i18n.labels.StreetWords;
import app.i18n.labels.ProductTerms;
import app.i18n.labels.TaxAmountLabels;
import app.i18n.labels.TaxRateLabels;
import app.i18n.labels.TotalTerms;
import app.i18n.core.fields.labels.ShipperLabel;
import app.editor.rules.MissingRule;
import app.editor.rules.Project;
import app.layout.filter.AbstractItemNode;
import app.sort.SortModel;
import app.entities.EntityManager;
import app.report.layout.NamedColor;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.LocalizedText;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.calendar.DateMath;

import java.util.Date;

public class StorefrontSeeder2 extends PlanBuilder {

  /**
   * Noun for the payment date field, built from the payment and date definitions. The unpaid
   * filter reuses it in its pattern text through its indefinite article.
   */
  private static final Noun paidNoun = new Noun(Phrases.combinedSwap(FieldDefinitions.payment, FieldDefinitions.date));

  public StorefrontSeeder2(Context2 context, EntityManager repository) {
    super(context, repository);
  }

  @Override
  protected void initialize() {
    // All nine plans exist before any field is added, so a plan can reference another whose fields
    // come later. For example, the shop lists invoices before the invoice plan has fields.
    Project shopProject = initPlanFromName(ShopNoun.INSTANCE);
    Project productProject = initPlanFromName(ProductTerms.instance);
    Project shipperProject = initPlanFromName(ShipperLabel.instance);
    Project invoiceProject = initPlanFromName(InvoiceTerm.INSTANCE);
    Project lineProject = initPlanFromName(InvoiceLineLabels.INSTANCE);
    Project countryProject = initPlanFromName(CountryLabels.grammar);
    Project cityProject = initPlanFromName(CityTranslations.INSTANCE);
    Project serviceProject = initPlanFromName(ServiceLabels.type);
    Project sessionProject = initPlanFromName(SessionTerm.INSTANCE);

    setPlan(shopProject);
    FieldType nameType = FieldType.NAME;
    TextItem shopName = (TextItem) createDefault(nameType).setSummary();
    shopName.setNameHidden();
    ReportImageElement shopImage = createImageElement(new Noun("storefront", "devanture", Noun.Gender.FEMININE));
    shopImage.showInList().setNameHidden().setHidden();
    shopImage.setSizePolicyHalf();
    // Value field on the shop that lists its invoices. Its getOwner2 field sits on the invoice
    // plan, and each sample order is linked to its shop through it.
    ValueField shopInvoices = createValueField(invoiceProject);
    shopInvoices.setFormMode();
    shopInvoices.getOwner2().setVisibleAlways();
    shopInvoices.getOwner2().setHidden().setListItem().setReportSeparated();
    ((TextItem) createField(FieldType.DESCRIPTION, AddressLabels.INSTANCE)).setWarnPolicy().setNameHidden().setReportSeparated().setAllSeparated();
    UnitType currency = UnitType.CURRENCY;
    Noun deliveryCharge = FieldDefinitions.deliveryCharge;
    GaugeElement shopDeliveryCharge = (GaugeElement) createField(currency, new Noun(Phrases.current(deliveryCharge))).showInList();
    shopDeliveryCharge.setAllSeparated();
    shopDeliveryCharge.setHidden();

    UnitType percentage = UnitType.PERCENTAGE;
    Noun taxRateNoun = TaxRateLabels.INSTANCE;
    GaugeElement shopTaxRate = (GaugeElement) createField(percentage, taxRateNoun).setSetupFlag().showInList();
    shopTaxRate.setHidden();
    // The shop's tax rate gets a constant 0.0 expression. Sample shops store 20.0, which
    // orderTaxRate reads through its join further down.
    addDoubleConstant(shopTaxRate.getChangeListener(), 0.0);

    setPlan(productProject);
    Noun pictureNoun = PictureNames.INSTANCE;
    ReportImageElement productImage = createImageElement(pictureNoun);
    TextItem productName = (TextItem) createDefault(nameType).setDefaultFormat().setSetupFlag();
    productImage.setSizePolicyHalf();
    productImage.setNameHidden();
    AbstractPrimitiveView productPrice = (GaugeElement) createField(currency, PriceWords.INSTANCE).setSetupFlag().showInList();
    UnitType quantity = UnitType.QUANTITY;
    // Sold quantity is later given a formula that sums the quantities of the lines referencing the
    // product.
    GaugeElement soldQuantity = (GaugeElement) createField(quantity, new Noun(Phrases.sold(FieldDefinitions.quantity))).showInList();
    soldQuantity.withGaugeStyle(GaugeStyle.RANGE);

    setPlan(lineProject);
    lineProject.setEmbedded();
    SortModel lineSort = lineProject.getSortModel();
    lineSort.sortByColumnItem(getContext(), 0, 0);
    ValueField lineProduct = createReferenceField(productProject);
    GaugeElement lineUnitPrice = (GaugeElement) createField(currency, UnitPriceTerms.DESCRIPTOR).showInList();
    GaugeElement lineQuantity = (GaugeElement) createDefault(quantity);
    lineQuantity.setAllSeparated();
    // Quantity is limited to 1 through 20, with a constant 1.0 on its change listener. Sample
    // lines use quantities 1 to 10, inside that range.
    lineQuantity.setMinimumValue(1.0);
    lineQuantity.setMaximumValue(20.0);
    ExpressionMode expressionMode = ExpressionMode.NORMAL;
    lineQuantity.withSliderStyle(expressionMode);
    setProjectionKey(lineQuantity, new PlainText("x"));
    addDoubleConstant(lineQuantity.getChangeListener(), 1.0);
    Noun totalNoun = TotalTerms.INSTANCE;
    GaugeElement lineTotal = (GaugeElement) createField(currency, totalNoun);
    lineTotal.setReadOnly();
    lineTotal.setMaximumValue(999.0);
    setProjectionKey(lineTotal, new PlainText("="));
    // Example of the formula below: a unit price of 19.0 and a quantity of 6 give a line total of
    // 114.0, under the 999.0 maximum.
    lineTotal.enableFormula();
    // line total = unit price * quantity
    SumOperation lineTotalFormula = createSum(lineTotal.getChangeListener());
    createJoin(lineTotalFormula.newTerm(), lineUnitPrice);
    createJoin(lineTotalFormula.newMultiplicationTerm(), lineQuantity);

    setPlan(invoiceProject);
    ReminderPreset dayNow = ReminderPreset.DAY_NOW;
    AbstractPrimitiveView orderDate = (CalendarRecurrenceField) createDefault(dayNow).setSetupFlag();
    ReportImageElement orderImage = createImageElement(pictureNoun);
    orderImage.enableFormula();
    orderImage.setLocked();
    orderImage.setListItem().setNameHidden().setHidden();
    // The invoice picture is a locked formula that follows the shop picture through the
    // invoice-to-shop link, so each invoice shows its shop's storefront image.
    createJoin(orderImage.getChangeListener(), shopInvoices.getOwner2(), shopImage);
    // Lists the invoice's lines. In the sample data, each line's getOwner2 field links it to one
    // order.
    ValueField orderLines = (ValueField) createValueField(lineProject).showInList();
    orderLines.getOwner2().setDefaultFormat();
    orderLines.setNameHidden();
    GaugeElement orderDiscount = (GaugeElement) createField(percentage, FieldDefinitions.discount).showInList().setHidden();
    orderDiscount.setMaximumValue(50.0);
    GaugeElement orderDeliveryCharge = (GaugeElement) createField(currency, deliveryCharge).showInList();
    orderDeliveryCharge.setMaximumValue(200.0);
    orderDeliveryCharge.setAtCreation();
    // Delivery charge reads the shop's delivery charge through the same invoice-to-shop link.
    // Sample shops store 5.0, and the order field is capped at 200.0.
    createJoin(orderDeliveryCharge.getChangeListener(), shopInvoices.getOwner2(), shopDeliveryCharge);
    GaugeElement orderSubtotal = (GaugeElement) createField(currency, FieldDefinitions.subtotal).showInList();
    orderSubtotal.enableFormula();
    GaugeElement orderTaxRate = (GaugeElement) createField(percentage, taxRateNoun).setSetupFlag().showInList().setHidden();
    orderTaxRate.setMaximumValue(50.0);
    orderTaxRate.setAtCreation();
    ValueSlot taxRateExpression = orderTaxRate.getChangeListener();
    // The order tax rate reads the shop's tax rate through the invoice-to-shop link. It is 20.0 in
    // the sample data and capped at 50.0.
    createJoin(taxRateExpression, shopInvoices.getOwner2(), shopTaxRate);
    GaugeElement orderTax = (GaugeElement) createField(currency, TaxAmountLabels.INSTANCE).showInList();
    orderTax.enableFormula();
    // Sessions attached to the invoice act as options, and their prices are added into the
    // subtotal.
    ValueField orderOptions = createValueField(sessionProject);
    GaugeElement orderTotal = (GaugeElement) createField(currency, totalNoun).setSummary();
    orderTotal.setReadOnly();
    orderTotal.setAllSeparated();
    Noun state = FieldDefinitions.state;
    SelectionField orderStatus = (SelectionField) createChoiceField(state).withSliderPolicy(expressionMode).setSetupFlag().setSummary();
    orderStatus.getDisplayOptions().setInline();
    // Four status options are added in this order: ordered, prepared, shipped and cancelled, each
    // with a background color. Sample orders pick ids by index % 4 + 1.
    Column ordered = addOption(orderStatus, new LocalizedText("ordered", "command\u00e9"));
    NamedColor orange = NamedColor.ORANGE;
    ordered.setBackgroundFill(orange);
    addOption(orderStatus, new LocalizedText("prepared", "pr\u00e9par\u00e9")).setBackgroundFill(orange);
    Column shipped = addOption(orderStatus, new LocalizedText("shipped", "envoy\u00e9"));
    NamedColor green = NamedColor.GREEN;
    shipped.setBackgroundFill(green);
    addOption(orderStatus, new LocalizedText("cancelled", "annul\u00e9")).setBackgroundFill(NamedColor.RED);
    ReminderPreset day = ReminderPreset.DAY;
    ((CalendarRecurrenceField) createField(day, new Noun(Phrases.combinedSwap(FieldDefinitions.shipping, FieldDefinitions.date))).setWarnPolicy()).setHidden();
    // Paid is a two-state choice whose first choice is filled green.
    SelectionField paid = (SelectionField) createChoiceField(new Noun("paid", "pay\u00e9", Noun.Gender.MASCULINE)).setTwoState()
        .setSummary();
    paid.getDisplayOptions().setInline();
    paid.getFirstChoice().setBackgroundFill(green);
    CalendarRecurrenceField paymentDate = (CalendarRecurrenceField) createField(day, paidNoun).setWarnPolicy();
    paymentDate.setHidden();
    TypeEditor payable = createTypeEditor();
    setSchemaKey(payable, new LocalizedText("payable", "payable"));
    // The payable filter is an AND of two tests: status has enumeration id 3, and paid has id 1.
    BooleanGroupOperator payableGroup = createAndJoin(payable.getItems());
    createSameEnumeration(payableGroup.addItem(), 3L, orderStatus);
    createSameEnumeration(createAndJoin(payableGroup.addItem()).addItem(), 1L, paid);
    TypeEditor unpaid = createTypeEditor();
    setSchemaKey(unpaid, new PatternText("with $1 but not payed", "avec $1 mais non pay\u00e9", Phrases.indefiniteArticle(paidNoun)));
    // The unpaid filter is an AND of two tests. A negated empty test on the payment date holds
    // when that date is filled, and a second test checks that paid has id 1.
    BooleanGroupOperator unpaidGroup = createAndJoin(unpaid.getItems());
    createEmptyFilter(createNot(createAndJoin(unpaidGroup.addItem()).addItem()).getSortTerm(), paymentDate);
    createSameEnumeration(createAndJoin(unpaidGroup.addItem()).addItem(), 1L, paid);

    setPlan(shipperProject);
    // Customer fields come from ContactFormTemplate helpers called with this builder, so they are
    // added to the shipper plan selected just above.
    SelectionField customerTitle = ContactFormTemplate.createTitleOptions(this);
    AbstractPrimitiveView lastName = ContactFormTemplate.createUppercaseField(this);
    TextItem firstName = ContactFormTemplate.createFirstNameField(this);
    firstName.setWidth(15);
    firstName.setMandatory();
    TextCase noCase = TextCase.NONE;
    AbstractPrimitiveView street = (TextItem) createTextField(StreetWords.INSTANCE, noCase).showInList().setReportSeparated().setAllSeparated();
    // Each customer lists its orders. In the sample data, orders link to customers by i % 5.
    ValueField customerOrders = addValueField(invoiceProject);
    customerOrders.getOwner2().setSetupFlag().setDefaultFormat();
    customerOrders.getOwner2().setListItem().setReportSeparated();
    SortModel customerSort = shipperProject.getSortModel();
    customerSort.sortByColumnItem(getContext(), 1, 0);

    setPlan(cityProject);
    TextItem cityName = (TextItem) createDefault(nameType);
    AbstractPrimitiveView postcode = (TextItem) createTextField(PostcodeLabels.instance, noCase).showInList();
    AbstractPrimitiveView stateName = (TextItem) createTextField(state, TextCase.ALL_UPPER).setWarnPolicy();
    // Each city lists its customers, and that counterpart field is shown in lists.
    ValueField cityCustomers = addValueField(shipperProject);
    cityCustomers.getOwner2().showInList().setAllSeparated();

    setPlan(countryProject);
    TextItem countryName = (TextItem) createDefault(nameType);
    // Each country lists its cities. The counterpart field is later placed after the state field
    // on the city plan.
    ValueField countryCities = createValueField(cityProject);

    setPlan(serviceProject);
    TextItem serviceName = (TextItem) createDefault(nameType);
    AbstractPrimitiveView servicePrice = (GaugeElement) createDefault(currency).showInList();
    // Each service lists its sessions, and sessions take their price from the service they link
    // to.
    ValueField serviceSessions = createValueField(sessionProject);

    setPlan(sessionProject);
    sessionProject.setEmbedded();
    AbstractPrimitiveView sessionDate = (CalendarRecurrenceField) createDefault(dayNow);
    GaugeElement sessionPrice = (GaugeElement) createDefault(currency);
    sessionPrice.setMaximumValue(50.0);
    sessionPrice.setReadOnly();
    sessionPrice.setMandatory();
    sessionProject.setMissingRule(MissingRule.ONE_MISSING);
    sessionPrice.enableFormula();
    sessionPrice.setAtCreation();
    // Session price is read from the linked service's price through the session-to-service link,
    // for example 4.99 for customization. It is read-only, mandatory and capped at 50.0.
    createJoin(sessionPrice.getChangeListener(), serviceSessions.getOwner2(), servicePrice);

    // subtotal = (line totals + options + delivery charge) minus the discount percentage
    DecreaseOperation subtotalFormula = createDecrease(orderSubtotal.getChangeListener());
    SumOperation subtotalSum = createSum(subtotalFormula.getValue());
    // With the sample data, order 0 has lines totalling 9.0*1 + 19.0*6 = 123.0. Adding the 4.99
    // session and the 5.0 delivery charge gives 132.99 before the discount percentage is taken
    // off.
    createJoin(subtotalSum.newTerm(), orderLines, lineTotal);
    createJoin(subtotalSum.newAdditionTerm(), orderOptions, sessionPrice);
    createJoin(subtotalSum.newAdditionTerm(), orderDeliveryCharge);
    createJoin(subtotalFormula.getPercentage(), orderDiscount);
    // tax = subtotal * tax rate / 100
    SumOperation taxFormula = createSum(orderTax.getChangeListener());
    createJoin(taxFormula.newTerm(), orderSubtotal);
    createJoin(taxFormula.newMultiplicationTerm(), orderTaxRate);
    // Example: a subtotal of 200.0 with a rate of 20.0 gives 200.0 * 20.0 / 100.0 = 40.0.
    addDoubleConstant(taxFormula.newDivisionTerm(), 100.0);
    orderTotal.enableFormula();
    // Total adds tax to subtotal, so 200.0 and 40.0 give 240.0.
    SumOperation totalFormula = createSum(orderTotal.getChangeListener());
    createJoin(totalFormula.newTerm(), orderSubtotal);
    createJoin(totalFormula.newAdditionTerm(), orderTax);
    lineUnitPrice.enableFormula();
    lineUnitPrice.setAtCreation();
    // Unit price is taken from the linked product's price, set at creation.
    createJoin(lineUnitPrice.getChangeListener(), lineProduct, productPrice);
    soldQuantity.enableFormula();
    createJoin(createSum(soldQuantity.getChangeListener()).newTerm(), lineProduct.getOwner2(), lineQuantity);

    // Reordering runs only after all fields exist, because each call places a field relative to
    // another, including counterpart fields created from other plans.
    shopProject.placeAfter(getContext(), shopImage, shopInvoices);
    invoiceProject.placeAfter(getContext(), orderImage, shopInvoices.getOwner2());
    invoiceProject.placeAfter(getContext(), shopInvoices.getOwner2(), customerOrders.getOwner2());
    invoiceProject.placeAfter(getContext(), customerOrders.getOwner2(), orderLines);
    invoiceProject.placeAfter(getContext(), orderLines, orderOptions);
    shipperProject.placeAfter(getContext(), street, cityCustomers.getOwner2());
    cityProject.placeAfter(getContext(), stateName, countryCities.getOwner2());
    cityProject.getSortModel().sortByColumnItem(getContext(), 3, 0);
    sessionProject.placeFirst(getContext(), orderOptions.getOwner2());
    sessionProject.placeAfter(getContext(), serviceSessions.getOwner2(), sessionPrice);
    // Releases the builder's cache before any sample element is created.
    releaseCache();
    // Sample records are only created when a store is available
    if (getEngine() == null) {
      return;
    }
    long now = getContext().getClock().now().getTime();
    long twentyDays = DateMath.daysToMillis(20L);
    // Base instant for sample dates: the clock's MONTH-field value for the moment twenty days
    // before now.
    long monthStart = getContext().getClock().millisOf(new Date(now - twentyDays), DateField2.MONTH);
    AbstractItemNode[] shops = new AbstractItemNode[1];
    for (int i = 0; i < 1; i++) {
      AbstractItemNode shop = getEngine().createElement(getContext(), shopProject.getKey());
      shopName.storeValue(getContext(), shop, (Phrases.identity(ShopNoun.INSTANCE).toText()).render(getResultType()));
      shopImage.loadPixelRows(getContext(), shop, 150, 112, StorefrontPicture.DATA);
      // The new shop's id is added to the engine's pending ids.
      getEngine().getPendingIds().add(shop.getId());
      shopDeliveryCharge.storeValue(getContext(), shop, 5.0);
      shopTaxRate.storeValue(getContext(), shop, 20.0);
      shops[i] = shop;
    }
    AbstractItemNode[] countries = new AbstractItemNode[1];
    for (int i = 0; i < 1; i++) {
      AbstractItemNode country = getEngine().createElement(getContext(), countryProject.getKey());
      countryName.storeValue(getContext(), country, (new LocalizedText("United States", "Etats-Unis")).render(getResultType()));
      countries[i] = country;
    }
    AbstractItemNode[] cities = new AbstractItemNode[5];
    for (int i = 0; i < 5; i++) {
      String[] names = {"Polk City", "Centennial", "Mediapolis", "Rolling Meadows", "New Brunswick"};
      String[] postcodes = {"08901", "48843", "29210", "33317", "35806"};
      String[] states = {"New Jersey", "Michigan", "South Carolina", "Florida", "Alabama"};
      AbstractItemNode city = getEngine().createElement(getContext(), cityProject.getKey());
      cityName.storeValue(getContext(), city, names[i]);
      postcode.storeValue(getContext(), city, postcodes[i]);
      stateName.storeValue(getContext(), city, states[i]);
      // Every city links to the single country, since i % 1 is always 0.
      countryCities.getOwner2().setLink(getContext(), city, countries[i % 1]);
      cities[i] = city;
    }
    AbstractItemNode[] customers = new AbstractItemNode[5];
    for (int i = 0; i < 5; i++) {
      String[] firstNames = {"john", "alice", "bruno", "carla", "david"};
      String[] lastNames = {"doe", "martin", "keller", "weiss", "moreau"};
      String[] streets = {"101 Sample Street", "202 Example Lane", "303 Placeholder Road", "404 Demo Street",
          "505 Test Avenue"};
      AbstractItemNode customer = getEngine().createElement(getContext(), shipperProject.getKey());
      // Title ids are picked per customer from 1, 2, 3, 1, 1.
      customerTitle.selectItemById(getContext(), customer, (new int[]{1, 2, 3, 1, 1})[i]);
      firstName.storeValue(getContext(), customer, firstNames[i]);
      lastName.storeValue(getContext(), customer, lastNames[i]);
      street.storeValue(getContext(), customer, streets[i]);
      cityCustomers.getOwner2().setLink(getContext(), customer, cities[i % 5]);
      customers[i] = customer;
    }
    AbstractItemNode[] products = new AbstractItemNode[2];
    for (int i = 0; i < 2; i++) {
      LocalizedText[] names = {new LocalizedText("small object", "petit objet"),
          new LocalizedText("big object", "gros objet")};
      double[] prices = {9.0, 19.0};
      AbstractItemNode product = getEngine().createElement(getContext(), productProject.getKey());
      productName.storeValue(getContext(), product, names[i].render(getResultType()));
      // Even indexes get the 220x220 small-object picture, and odd ones get the 160x160 big-object
      // picture.
      int variant = i % 2;
      if (variant != 0) {
        if (variant == 1) {
          productImage.loadPixelRows(getContext(), product, 160, 160, BigObjectPicture.DATA);
        }
      } else {
        productImage.loadPixelRows(getContext(), product, 220, 220, SmallObjectPicture.DATA);
      }
      productPrice.storeValue(getContext(), product, prices[i]);
      products[i] = product;
    }
    AbstractItemNode[] orders = new AbstractItemNode[5];
    for (int i = 0; i < 5; i++) {
      AbstractItemNode order = getEngine().createElement(getContext(), invoiceProject.getKey());
      // Order dates fall 1, 3, 5, 7 and 9 days after the base instant, at day precision.
      PrecisionDate date = new PrecisionDate(monthStart + DateMath.daysToMillis(i * 2 + 1), DateField2.DAY);
      orderDate.storeValue(getContext(), order, date);
      long index = i;
      // Over the five orders, status ids cycle 1, 2, 3, 4, 1 and paid ids cycle 1, 2, 1, 2, 1.
      orderStatus.selectItemById(getContext(), order, index % 4L + 1L);
      paid.selectItemById(getContext(), order, index % 2L + 1L);
      shopInvoices.getOwner2().setLink(getContext(), order, shops[i % 1]);
      customerOrders.getOwner2().setLink(getContext(), order, customers[i % 5]);
      orders[i] = order;
    }
    AbstractItemNode[] lines = new AbstractItemNode[10];
    for (int i = 0; i < 10; i++) {
      AbstractItemNode line = getEngine().createElement(getContext(), lineProject.getKey());
      lineProduct.setLink(getContext(), line, products[i % 2]);
      lineQuantity.storeValue(getContext(), line, i + 1.0);
      orderLines.getOwner2().setLink(getContext(), line, orders[i % 5]);
      lines[i] = line;
    }
    AbstractItemNode[] services = new AbstractItemNode[2];
    for (int i = 0; i < 2; i++) {
      LocalizedText[] names = {new LocalizedText("customization", "personnalisation"),
          new LocalizedText("gift packaging", "emballage cadeau")};
      AbstractItemNode service = getEngine().createElement(getContext(), serviceProject.getKey());
      serviceName.storeValue(getContext(), service, names[i].render(getResultType()));
      // Customization is priced 4.99 and gift packaging 1.99.
      servicePrice.storeValue(getContext(), service, (new double[]{4.99, 1.99})[i]);
      services[i] = service;
    }
    for (int i = 0; i < 1; i++) {
      AbstractItemNode session = getEngine().createElement(getContext(), sessionProject.getKey());
      PrecisionDate date = new PrecisionDate(monthStart + DateMath.daysToMillis(i * 2 + 1), DateField2.DAY);
      sessionDate.storeValue(getContext(), session, date);
      // The one session links to the first service and the first order, making it an option of
      // order 0.
      serviceSessions.getOwner2().setLink(getContext(), session, services[0]);
      orderOptions.getOwner2().setLink(getContext(), session, orders[0]);
      services[i] = session;
    }
  }

}
