/*
 * Seeds a demo store with continents and countries. initialize builds a continent plan and a
 * country plan and creates their fields, with the optional ones depending on the mode. It ties
 * each country to one continent through continentLink and sets up sum joins from the country area
 * and population fields to continent-level measures. It then registers two default sort groups on
 * the country plan and, when an engine exists, calls addAllCountries. That method creates the
 * seven continents first and records each one in continentsByCode, then creates every country
 * through addCountry or addCountryRecord, which look up the continent node by code to link it.
 */
package app.demo.seed;

import app.calc.number.GaugeElement;
import app.core.Context2;
import app.core.Language;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.form.option.TextCase;
import geo.GeoPoint;
import app.i18n.labels.AreaNames;
import app.i18n.labels.CapitalCoordinatesLabels;
import app.i18n.labels.CapitalTerms;
import app.i18n.labels.ContinentTerms;
import app.i18n.labels.CountryLabels;
import app.i18n.labels.LanguageNames;
import app.i18n.labels.MasculineCodeNoun;
import app.i18n.labels.PopulationTerms;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.maps.actions.PlaceLayer;
import app.query.plan.PlanBuilder;
import app.enumeration.sort.ValueField;
import app.sort.SortRuleGroup;
import app.text.phrase.LocalizedText;
import app.text2.StringUtils;
import app.ui.labels.ExampleText;
import app.ui.labels.LargestText;
import app.ui.labels.SmallestLabels;
import app.units.Unit;
import app.units.UnitType;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds two linked plans, continents in continentPlan and countries in countryPlan, and fills both with
 * fixed data. In lightweight mode only the two name fields and the continent link are created.
 * Every other field below then stays null, so each write to one is guarded by a null check.
 */
public class CountryLayer extends PlanBuilder {

	/**
	 * Country plan. continentPlan below is the continent plan that every country links into.
	 */
	private Project countryPlan;
	/**
	 * Name field of the country plan. It is created in both modes, so addCountryRecord writes it
	 * without a null check, and subclasses reach it through getCountryNameColumn.
	 */
	private TextItem countryNameColumn;
	/**
	 * Two-letter code field of the country plan, shown in upper case. It is null in lightweight
	 * mode.
	 */
	private TextItem countryCodeColumn;
	/**
	 * Per-country area in km². A sum join built in initialize feeds it, through continentLink,
	 * into areaMeasure of the linked continent.
	 */
	private GaugeElement areaColumn;
	private GaugeElement populationColumn;
	private TextItem capitalColumn;
	/**
	 * Capital position stored as a GeoPoint. It is written only when both latitude and longitude
	 * passed to addCountryRecord are nonzero.
	 */
	private PlaceLayer coordinates;
	/**
	 * Holds the text that ExampleText renders for a country's flag language, not the Language
	 * value itself. Countries added through addCountry never get a value here.
	 */
	private TextItem languageColumn;
	private Project continentPlan;
	private TextItem continentNameColumn;
	/**
	 * Upper-case code field of the continent plan. When it is null in lightweight mode,
	 * addContinent stores only the name.
	 */
	private TextItem codeColumn;
	/**
	 * Link between the two plans, created in both modes. addCountryRecord calls link with the
	 * continent node first and the country node second.
	 */
	private ValueField continentLink;
	/**
	 * Continent-level area, set read-only. addContinent never writes it; its values come from the
	 * sum join set up with areaColumn in initialize.
	 */
	private GaugeElement areaMeasure;
	private GaugeElement populationMeasure;
	/**
	 * Continent nodes keyed by their two-letter code, filled by addContinent and read by
	 * addCountryRecord. Country codes never enter this map, so country AF and continent AF do not
	 * collide. A repeated continent code would replace the earlier node, as HashMap.put does, and
	 * later countries would link to the newer one.
	 */
	private final Map<String, Element> continentsByCode = new HashMap<>();
	/**
	 * Fixed at construction. initialize reads it through isLightweight before creating each
	 * optional field.
	 */
	private final boolean lightweight;

	/**
	 * Only stores the mode. No plan, field or node exists until initialize runs, so every getter
	 * below returns null before then.
	 */
	public CountryLayer(Context2 context, EntityManager entityManager, boolean lightweight) {
		super(context, entityManager);
		this.lightweight = lightweight;
	}

	/**
	 * Creates one continent node and registers it for linking. Both names are lower-cased with
	 * String.toLowerCase, which uses the default locale and throws on null, so neither name may be
	 * null here. For example, addContinent("NA", "north america", "amérique du nord") stores code
	 * NA and the rendered name, then maps NA to the new node.
	 */
	private void addContinent(String code, String english, String french) {
		AbstractItemNode node = getEngine().createElement(getContext(), continentPlan.getKey());
		if (codeColumn != null) {
			codeColumn.storeValue(getContext(), node, code);
		}
		continentNameColumn.storeValue(getContext(), node, (new LocalizedText(english.toLowerCase(), french.toLowerCase())).render(getResultType()));
		// This must run before any country names this continent code, because addCountryRecord
		// finds the continent only through this map.
		continentsByCode.put(code, node);
	}

	/**
	 * Shorthand for a country with no flag language, so its languageColumn value is never written.
	 */
	private void addCountry(String code, String english, String french, String capitalEnglish, String capitalFrench, String continentCode,
			String population, String area, double latitude, double longitude) {
		addCountryRecord(code, null, english, french, capitalEnglish, capitalFrench, continentCode, population, area,
				latitude, longitude);
	}

	/**
	 * Creates one country record and writes every field that exists in the current mode. A null
	 * population, area or capital means unknown, and the field is left unset. The string "0" is a
	 * real value and is stored as 0.0, as for HM. A null flagLanguage likewise leaves languageColumn
	 * unset.
	 */
	private void addCountryRecord(String code, Language flagLanguage, String english, String french, String capitalEnglish, String capitalFrench,
			String continentCode, String population, String area, double latitude, double longitude) {
		// Names and capitals are stored in lower case. Capitals are shown through the FIRST_UPPER
		// format set on capitalColumn in initialize.
		LocalizedText labels = new LocalizedText(StringUtils.toLowerSafe(english), StringUtils.toLowerSafe(french));
		// Capital arguments arrive null for many entries, such as Anguilla, and for Israel only
		// the French capital is null. The capitals are not checked for null, so the rendered text
		// is still written below whenever capitalColumn exists.
		LocalizedText capitals = new LocalizedText(StringUtils.toLowerSafe(capitalEnglish), StringUtils.toLowerSafe(capitalFrench));
		// Every call creates a new node in the country plan. Nothing here checks whether the same
		// code or name was added before.
		AbstractItemNode node = getEngine().createElement(getContext(), countryPlan.getKey());
		if (countryCodeColumn != null) {
			// The two-letter country code goes into countryCodeColumn, the upper-case identifier field
			// of the country plan.
			countryCodeColumn.storeValue(getContext(), node, code);
		}
		countryNameColumn.storeValue(getContext(), node, labels.render(getResultType()));
		// Double.valueOf parses the text, so "30419928" becomes 3.0419928E7, and a non-numeric
		// string would throw NumberFormatException and stop the seeding. initialize sets the
		// column range to 0 through 10000000000, and the largest population in the data,
		// 1343239923 for China, lies inside it.
		if (populationColumn != null && population != null) {
			populationColumn.storeValue(getContext(), node, Double.valueOf(population));
		}
		// Area is parsed the same way. The largest value in the data, 17098242 for the Russian
		// Federation, is below the 100000000 maximum set on areaColumn.
		if (areaColumn != null && area != null) {
			areaColumn.storeValue(getContext(), node, Double.valueOf(area));
		}
		// This call has no null guard because continentLink is created in both modes.
		// continentsByCode.get returns null for any code that addContinent never registered, which
		// is why continents have to be added first.
		continentLink.link(getContext(), continentsByCode.get(continentCode), node);
		if (capitalColumn != null) {
			capitalColumn.storeValue(getContext(), node, capitals.render(getResultType()));
		}
		// 0,0 marks an unknown capital position
		if (coordinates != null && latitude != 0 && longitude != 0) {
			// Antarctica, passed 0.0 and 0.0, gets no point. Because the test joins the two checks
			// with &&, a position with only one coordinate equal to zero is also left unset.
			// Ecuador, at -0.21666667 and -78.5, is stored.
			coordinates.storeValue(getContext(), node, new GeoPoint(latitude, longitude));
		}
		if (languageColumn != null && flagLanguage != null) {
			// The stored text depends only on the language, so countries sharing a flag language
			// get the same value. Kenya and Tanzania both pass SW, for example.
			languageColumn.storeValue(getContext(), node, ExampleText.INSTANCE.render(flagLanguage));
		}
	}

	/**
	 * Inserts the fixed data set, seven continents and then the countries. initialize calls it
	 * only when an engine is present. Calling it a second time would create a second copy of every
	 * continent and country and rebind each code in continentsByCode to the new continent node.
	 */
	protected void addAllCountries() {
		// Continents come first because every country call below resolves its continent code
		// argument through continentsByCode.
		addContinent("AS", "asia", "asie");
		addContinent("EU", "europe", "europe");
		addContinent("AF", "africa", "afrique");
		addContinent("AN", "antarctica", "antarctique");
		addContinent("NA", "north america", "amérique du nord");
		addContinent("SA", "south america", "amérique du sud");
		addContinent("OC", "oceania", "océanie");
		// A full record traced through addCountryRecord: code AF and flag language AF; names
		// lower-cased to afghanistan and capital to kabul; a link to the continent registered as
		// AS; population 3.0419928E7 and area 652230.0; and a point at 34.51666667, 69.183333,
		// since neither coordinate is zero.
		addCountryRecord("AF", Language.AF, "Afghanistan", "Afghanistan", "Kabul", "Kaboul", "AS", "30419928", "652230", 34.51666667, 69.183333);
		// Aland Islands has a null area and null capitals. Area stays unset, while code, name,
		// population 28007.0, the link to EU and the point are written. The capital field still
		// receives the text built from two nulls.
		addCountry("AX", "Aland Islands", "Åland, Îles", null, null, "EU", "28007", null, 60.116667, 19.900000);
		addCountryRecord("AL", Language.SQ, "Albania", "Albanie", "Tirana", "Tirana", "EU", "3002859", "28748", 41.31666667, 19.816667);
		addCountryRecord("DZ", Language.AR, "Algeria", "Algérie", "Algiers", "Alger", "AF", "35406303", "2381741", 36.750000, 3.050000);
		addCountry("AS", "American Samoa", "Samoa Américaines", null, null, "OC", "68061", "199", -14.26666667, -170.70);
		addCountry("AD", "Andorra", "Andorre", "Andorra la Vella", "Andorre-la-Vieille", "EU", "85082", "468", 42.50000, 1.516667);
		addCountry("AO", "Angola", "Angola", "Luanda", "Luanda", "AF", "18056072", "1246700", -8.833333333, 13.216667);
		addCountry("AI", "Anguilla", "Anguilla", null, null, "NA", "15423", "91", 18.21666667, -63.050000);
		// Antarctica has a null population and 0,0 coordinates. Among the numeric and position
		// fields only the area, 1.4E7, is stored, and the record links to the continent registered
		// as AN.
		addCountry("AQ", "Antarctica", "Antarctique", null, null, "AN", null, "14000000", 0.000000, 0.000000);
		addCountry("AG", "Antigua and Barbuda", "Antigua-et-Barbuda", "St. John's", "Saint John's", "NA", "89018", null, 17.11666667, -61.850000);
		addCountry("AR", "Argentina", "Argentine", "Buenos Aires", "Buenos Aires", "SA", "42192494", "2780400", -35.58333333, -58.666667);
		addCountryRecord("AM", Language.AM, "Armenia", "Arménie", "Yerevan", "Erevan", "AS", "2970495", "29743", 40.16666667, 44.500000);
		addCountry("AW", "Aruba", "Aruba", null, null, "NA", "107635", "180", 12.51666667, -70.033333);
		addCountry("AU", "Australia", "Australie", "Canberra", "Canberra", "OC", "22015576", "7741220", -35.26666667, 149.133333);
		addCountry("AT", "Austria", "Autriche", "Vienna", "Vienne", "EU", "8219743", "83871", 78.2, 16.366667);
		addCountry("AZ", "Azerbaijan", "Azerbaïdjan", "Baku", "Bakou", "AS", "9493600", "86600", 40.38333333, 49.866667);
		addCountry("BS", "Bahamas", "Bahamas", "Nassau", "Nassau", "NA", "316182", "13880", 25.08333333, -77.350000);
		addCountry("BH", "Bahrain", "Bahreïn", "Manama", "Manama", "AS", "1248348", "760", 26.233333333, 50.566667);
		addCountry("BD", "Bangladesh", "Bangladesh", "Dhaka", "Dacca", "AS", "161083804", "143998", 23.71666667, 90.400000);
		addCountry("BB", "Barbados", "Barbade", "Bridgetown", "Bridgetown", "NA", "287733", "430", 13.100000, -59.616667);
		addCountry("BY", "Belarus", "Bélarus", "Minsk", "Minsk", "EU", "9542883", "207600", 53.900000, 27.566667);
		addCountryRecord("BE", Language.BE, "Belgium", "Belgique", "Brussels", "Bruxelles", "EU", "10438353", "30528", 50.83333333, 4.333333);
		addCountry("BZ", "Belize", "Belize", "Belmopan", "Belmopan", "NA", "327719", "22966", 17.250000, -88.766667);
		addCountry("BJ", "Benin", "Bénin", "Porto-Novo", "Porto-Novo, Cotonou", "AF", "9598787", "112622", 6.483333333, 2.616667);
		addCountry("BM", "Bermuda", "Bermudes", null, null, "NA", "69080", "54", 32.28333333, -64.783333);
		addCountry("BT", "Bhutan", "Bhoutan", "Thimphu", "Thimphou", "AS", "716896", "38394", 27.46666667, 89.633333);
		addCountry("BO", "Bolivia, Plurinational State of", "Bolivie, L'État Plurinational de", "La Paz", "La Paz", "SA", "10290003", "1098581", -16.500000, -58.150000);
		// Both numbers are null and both coordinates are zero, so this record gets only its code,
		// name, continent link and the capital text built from nulls.
		addCountry("BQ", "Bonaire, Sint Eustatius and Saba", "Bonaire, Saint-Eustache et Saba", null, null, "NA", null, null, 0.000000, 0.000000);
		addCountry("BA", "Bosnia and Herzegovina", "Bosnie-Herzégovine", "Sarajevo", "Sarajevo", "EU", "4622292", "51197", 43.86666667, 18.416667);
		addCountry("BW", "Botswana", "Botswana", "Gaborone", "Gaborone", "AF", "2098018", "581730", -24.633333333, 25.900000);
		addCountry("BV", "Bouvet Island", "Bouvet, Île", null, null, "AN", null, "49", 0.000000, 0.000000);
		addCountryRecord("BR", Language.PT, "Brazil", "Brésil", "Brasilia", "Brasilia", "SA", "205716890", "8514877", -15.78333333, -47.916667);
		addCountry("IO", "British Indian Ocean Territory", "Océan Indien, Territoire Britannique de L'", null, null, "AS", "4000", "54400", -7.300000, 72.400000);
		addCountry("BN", "Brunei Darussalam", "Brunéi Darussalam", "Bandar Seri Begawan", "Bandar Seri Begawan", "AS", "408786", "5765", 4.883333333, 114.93333);
		addCountryRecord("BG", Language.BG, "Bulgaria", "Bulgarie", "Sofia", "Sofia", "EU", "7037935", "110879", 42.68333333, 23.316667);
		addCountry("BF", "Burkina Faso", "Burkina Faso", "Ouagadougou", "Ouagadougou", "AF", "17275115", "274200", 12.36666667, -1.516667);
		addCountry("BI", "Burundi", "Burundi", "Bujumbura", "Bujumbura", "AF", "10557259", "27830", -3.36666667, 29.350000);
		addCountry("KH", "Cambodia", "Cambodge", "Phnom Penh", "Phnom Penh", "AS", "14952665", "181035", 11.550000, 104.916667);
		addCountry("CM", "Cameroon", "Cameroun", "Yaoundé", "Yaoundé", "AF", "20129878", "475440", 3.866666667, 11.516667);
		addCountry("CA", "Canada", "Canada", "Ottawa", "Ottawa", "NA", "34300083", "9984670", 45.41666667, -75.700000);
		addCountry("CV", "Cape Verde", "Cap-Vert", "Praia", "Praia", "AF", "523568", "4033", 14.9166667, -23.516667);
		addCountry("KY", "Cayman Islands", "Caïmanes, Îles", null, null, "NA", "52560", "264", 19.300000, -81.3383333);
		addCountry("CF", "Central African Republic", "Centrafricaine, République", "Bangui", "Bangui", "AF", "5057208", "622984", 4.36666667, 18.583333);
		addCountry("TD", "Chad", "Tchad", "N'Djamena", "N'Djamena", "AF", "10975648", null, 12.100000, 15.033333);
		addCountry("CL", "Chile", "Chili", "Santiago", "Santiago", "SA", "17067369", "756102", -33.450000, -70.666667);
		addCountryRecord("CN", Language.ZH, "China", "Chine", "Beijing", "Beijing", "AS", "1343239923", "9596961", 39.9166667, 116.383);
		addCountry("CX", "Christmas Island", "Christmas, Île", null, null, "AS", "1496", "135", -10.4166667, 15.716667);
		addCountry("CC", "Cocos (Keeling) Islands", "Cocos (Keeling), Îles", null, null, "AS", "596", "14", -12.16666667, 96.833333);
		addCountry("CO", "Colombia", "Colombie", "Santa Fe de Bogotá", "Bogota", "SA", "45239079", "1138910", 4.600000, -74.083333);
		// Comoros passes SW. Kenya, Tanzania and Uganda pass it as well, because a flag language
		// need not be unique across countries.
		addCountryRecord("KM", Language.SW, "Comoros", "Comores", "Moroni", "Moroni", "AF", "737284", "2235", -11.700000, 43.233333);
		addCountry("CG", "Congo", "Congo", "Brazzaville", "Brazzaville", "AF", "4125916", "342000", 0.000000, 0.000000);
		addCountry("CD", "Congo, The Democratic Republic of the", "Congo, La République Démocratique du", "Kinshasa", "Kinshasa", "AF", "73599190", "2344858", -4.31666667, 15.300000);
		addCountry("CK", "Cook Islands", "Cook, Îles", null, null, "OC", "10777", "236", -21.200000, -159.766667);
		addCountry("CR", "Costa Rica", "Costa Rica", "San José", "San José", "NA", "4636348", "51100", 9.93333333, -84.083333);
		addCountry("CI", "Cote d'Ivoire", "Côte d'ivoire", "Yamoussoukro", "Yamoussoukro", "AF", "21952093", "322463", 6.816666667, -5.266667);
		addCountryRecord("HR", Language.HR, "Croatia", "Croatie", "Zagreb", "Zagreb", "EU", "4480043", "56594", 45.800000, 16.000000);
		addCountry("CU", "Cuba", "Cuba", "Havana", "La Havane", "NA", "11075244", "110860", 23.116666667, -82.350000);
		addCountry("CW", "Curacao", "Curaçao", null, null, "NA", "142180", "444", 12.100000, -68.916667);
		addCountry("CY", "Cyprus", "Chypre", "Nicosia", "Nicosie", "AS", "1138071", "9251", 35.166667, 33.366667);
		addCountryRecord("CZ", Language.CS, "Czech Republic", "Tchéque, République", "Prague", "Prague", "EU", "10177300", "78867", 50.0833333, 14.466667);
		addCountryRecord("DK", Language.DA, "Denmark", "Danemark", "Copenhagen", "Copenhague", "EU", "5543453", "43094", 55.6666667, 12.583333);
		addCountry("DJ", "Djibouti", "Djibouti", "Djibouti", "Djibouti", "AF", "774389", "23200", 11.58333333, 43.150000);
		addCountry("DM", "Dominica", "Dominique", "Roseau", "Roseau", "NA", "73126", "751", 15.300000, -61.400000);
		addCountry("DO", "Dominican Republic", "Dominicaine, République", "Santo Domingo", "Saint-Domingue", "NA", "10088598", "48670", 18.46666667, -69.900000);
		addCountry("EC", "Ecuador", "Équateur", "Quito", "Quito", "SA", "15223680", "283561", -0.21666667, -78.500000);
		addCountry("EG", "Egypt", "Égypte", "Cairo", "Le Caire", "AF", "83688164", "1001450", 30.050000, 31.250000);
		addCountry("SV", "El Salvador", "El Salvador", "San Salvador", "San Salvador", "NA", "6090646", "21041", 13.700000, -89.200000);
		addCountry("GQ", "Equatorial Guinea", "Guinée équatoriale", "Malabo", "Malabo", "AF", "685991", "28051", 3.750000, 8.783333);
		addCountry("ER", "Eritrea", "Érythrée", "Asmara", "Asmara", "AF", "6086495", "117600", 15.3333333, 38.93333);
		addCountryRecord("EE", Language.ET, "Estonia", "Estonie", "Tallinn", "Tallin", "EU", "1274709", "45228", 59.4333333, 24.716667);
		addCountry("ET", "Ethiopia", "Éthiopie", "Addis Ababa", "Addis-Abeba", "AF", "93815992", "1104300", 9.03333333, 38.700000);
		addCountry("FK", "Falkland Islands (Malvinas)", "Falkland (Malvinas), Îles", null, null, "SA", "3140", "12173", -51.700000, -57.850000);
		addCountry("FO", "Faroe Islands", "Féroé, Îles", null, null, "EU", "49483", "1393", 65.000000, -6.766667);
		addCountry("FJ", "Fiji", "Fidji", "Suva", "Suva", "OC", "890057", "18274", -18.13333333, 178.416667);
		addCountryRecord("FI", Language.FI, "Finland", "Finlande", "Helsinki", "Helsinki", "EU", "5262930", "338145", 60.1666667, 24.933333);
		addCountryRecord("FR", Language.FR, "France", "France", "Paris", "Paris", "EU", "65630692", "643801", 48.86666667, 2.333333);
		addCountry("GF", "French Guiana", "Guyane française", null, null, "SA", "217000", null, 0.000000, 0.000000);
		addCountry("PF", "French Polynesia", "Polynésie Française", null, null, "OC", "274512", "4167", -17.5333333, -149.566667);
		addCountry("TF", "French Southern Territories", "Terres Australes Françaises", null, null, "AN", null, null, -49.650000, 70.216667);
		addCountry("GA", "Gabon", "Gabon", "Libreville", "Libreville", "AF", "1608321", "267667", 0.383333333, 9.450000);
		addCountry("GM", "Gambia", "Gambie", "Banjul", "Banjul", "AF", "1840454", "11295", 0.000000, 0.000000);
		addCountry("GE", "Georgia", "Géorgie", "T'bilisi", "Tbilissi", "AS", "4570934", "69700", 41.6833333, 44.8333333);
		addCountryRecord("DE", Language.DE, "Germany", "Allemagne", "Berlin", "Berlin", "EU", "81305856", "357022", 52.51666667, 13.400000);
		addCountry("GH", "Ghana", "Ghana", "Accra", "Accra", "AF", "25241998", "238533", 5.550000, -0.216667);
		addCountry("GI", "Gibraltar", "Gibraltar", null, null, "EU", "29034", null, 36.1333333, -5.350000);
		addCountryRecord("GR", Language.EL, "Greece", "Grèce", "Athens", "Athènes", "EU", "10767827", "131957", 37.98333333, 23.733333);
		addCountry("GL", "Greenland", "Groenland", null, null, "NA", "57695", "2166086", 64.18333333, -51.750000);
		addCountry("GD", "Grenada", "Grenade", "St George's", "Saint-Georges", "NA", "109011", "344", 12.050000, -61.750000);
		addCountry("GP", "Guadeloupe", "Guadeloupe", null, null, "NA", "405500", null, 0.000000, 0.000000);
		addCountry("GU", "Guam", "Guam", null, null, "OC", "183286", "544", 13.4666667, 144.733333);
		addCountry("GT", "Guatemala", "Guatemala", "Guatemala City", "Guatemala", "NA", "14099032", "108889", 14.6166667, -90.516667);
		addCountry("GG", "Guernsey", "Guernesey", null, null, "EU", "64775", "78", 49.450000, -2.53333);
		addCountry("GN", "Guinea", "Guinée", "Conakry", "Conakry", "AF", "10884958", "245857", 9.500000, -13.700000);
		addCountry("GW", "Guinea-Bissau", "Guinée-Bissau", "Bissau", "Bissau", "AF", "1628603", "36125", 11.850000, -15.583333);
		addCountry("GY", "Guyana", "Guyana", "Georgetown", "Georgetown", "SA", "741908", "214969", 6.8, -58.150000);
		addCountry("HT", "Haiti", "Haïti", "Port-au-Prince", "Port-au-Prince", "NA", "9801664", "27750", 18.5333333, -72.333333);
		// The coordinates are 0,0, so this record gets no point even though its population "0" is
		// stored.
		addCountry("HM", "Heard Island and McDonald Islands", "Heard, Île et McDonald, Îles", null, null, "OC", "0", "412", 0.000000, 0.000000);
		addCountry("VA", "Holy See (Vatican City State)", "Saint-Siège (État de La Cité du Vatican)", "Vatican City State", "État de la Cité du Vatican", "EU", "836", null, 0.000000, 0.000000);
		addCountry("HN", "Honduras", "Honduras", "Tegucigalpa", "Tegucigalpa", "NA", "8296693", "112090", 14.100000, -87.216667);
		addCountry("HK", "Hong Kong", "Hong-Kong", null, null, "AS", "7153519", "1104", 0.000000, 0.000000);
		addCountryRecord("HU", Language.HU, "Hungary", "Hongrie", "Budapest", "Budapest", "EU", "9958453", "93028", 47.500000, 19.083333);
		addCountryRecord("IS", Language.IS, "Iceland", "Islande", "Reykjavik", "Reykjavik", "EU", "313183", "103000", 64.150000, -21.950000);
		addCountryRecord("IN", Language.HI, "India", "Inde", "New Delhi", "New Delhi", "AS", "1205073612", "3287263", 28.600000, 77.200000);
		addCountryRecord("ID", Language.IN, "Indonesia", "Indonésie", "Jakarta", "Jakarta", "AS", "248216193", "1904569", -6.1666667, 106.816667);
		addCountryRecord("IR", Language.FA, "Iran, Islamic Republic of", "Iran, République Islamique d'", "Tehran", "Téhéran", "AS", "78868711", "1648195", 35.700000, 51.416667);
		addCountry("IQ", "Iraq", "Iraq", "Baghdad", "Bagdad", "AS", "31129225", "438317", 33.33333, 44.400000);
		addCountryRecord("IE", Language.GA, "Ireland", "Irlande", "Dublin", "Dublin", "EU", "4722028", "70273", 53.3166667, -6.2333333);
		addCountry("IM", "Isle of Man", "Île de Man", null, null, "EU", "85421", "572", 54.150000, -4.483333);
		// The English capital is Jerusalem and the French one is null. Both still go through
		// toLowerSafe and end up in one LocalizedText.
		addCountryRecord("IL", Language.IW, "Israel", "Israël", "Jerusalem", null, "AS", "7590758", "20770", 31.7666667, 35.233333);
		addCountryRecord("IT", Language.IT, "Italy", "Italie", "Rome", "Rome", "EU", "61261254", "301340", 41.900000, 12.483333);
		addCountry("JM", "Jamaica", "Jamaïque", "Kingston", "Kingston", "NA", "2889187", "10991", 18.1155, -77.276);
		addCountryRecord("JP", Language.JA, "Japan", "Japon", "Tokyo", "Tokyo", "AS", "127368088", "377915", 35.683333, 139.75);
		addCountry("JE", "Jersey", "Jersey", null, null, "EU", "94949", "116", 49.1833333, -2.100000);
		addCountry("JO", "Jordan", "Jordanie", "Amman", "Amman", "AS", "6508887", "89342", 31.950000, 35.933333);
		addCountry("KZ", "Kazakhstan", "Kazakhstan", "Astana", "Astana", "AS", "17522010", "2724900", 51.1666667, 71.416667);
		addCountryRecord("KE", Language.SW, "Kenya", "Kenya", "Nairobi", "Nairobi", "AF", "43013341", "580367", -1.2833333, 36.816667);
		addCountry("KI", "Kiribati", "Kiribati", "Bairiki", "Bairiki", "OC", "101998", "811", -0.8833333, 169.53333);
		addCountryRecord("KP", Language.KO, "Korea, Democratic People's Republic of", "Corée, La République populaire démocratique de", "Pyongyang", "Pyongyang", "AS", "24589122", "120538",
				0.000000, 0.000000);
		addCountry("KR", "Korea, Republic of", "Corée, République de", "Seoul", "Séoul", "AS", "48860500", "99720", 0.000000, 0.000000);
		addCountry("KW", "Kuwait", "Koweït", "Kuwait City", "Koweït", "AS", "2646314", "17818", 29.3666667, 47.966667);
		addCountry("KG", "Kyrgyzstan", "Kirghizistan", "Bishkek", "Bichkek", "AS", "5496737", "199951", 42.8666667, 74.600000);
		addCountry("LA", "Lao People's Democratic Republic", "Lao, République démocratique populaire", "Vientiane", "Vientiane", "AS", "6586266", "236800", 17.966667, 102.600000);
		addCountryRecord("LV", Language.LV, "Latvia", "Lettonie", "Riga", "Riga", "EU", "2191580", "64589", 56.950000, 24.100000);
		addCountry("LB", "Lebanon", "Liban", "Beirut", "Beyrouth", "AS", "4140289", "10400", 0.000000, 0.000000);
		addCountry("LS", "Lesotho", "Lesotho", "Maseru", "Maseru", "AF", "1930493", "30355", -29.31666667, 27.483333);
		addCountry("LR", "Liberia", "Libéria", "Monrovia", "Monrovia", "AF", "3887886", "111369", 6.300000, -10.800000);
		addCountryRecord("LY", Language.AR, "Libyan Arab Jamahiriya", "Libyenne, Jamahiriya Arabe", "Tripoli", "Tripoli", "AF", "6733620", "1759540", 32.883333, 13.166667);
		addCountry("LI", "Liechtenstein", "Liechtenstein", "Vaduz", "Vaduz", "EU", "36713", "160", 47.133330, 9.51667);
		addCountryRecord("LT", Language.LT, "Lithuania", "Lituanie", "Vilnius", "Vilnius", "EU", "3525761", "65300", 54.683333, 25.316667);
		addCountry("LU", "Luxembourg", "Luxembourg", "Luxembourg", "Luxembourg", "EU", "509074", "2586", 49.600000, 6.116667);
		addCountry("MO", "Macao", "Macao", null, null, "AS", "578025", null, 0.000000, 0.000000);
		addCountryRecord("MK", Language.MK, "Macedonia, The Former Yugoslav Republic of", "Macédoine, L'Ex-République yougoslave de", "Skopje", "Skopje", "EU", "2082370", "25713", 42.000000,
				21.433333);
		addCountry("MG", "Madagascar", "Madagascar", "Antananarivo", "Antananarivo", "AF", "22585517", "587041", -18.9166667, 47.516667);
		addCountry("MW", "Malawi", "Malawi", "Lilongwe", "Lilongwe", "AF", "16323044", "118484", -13.966667, 33.783333);
		addCountryRecord("MY", Language.MS, "Malaysia", "Malaisie", "Kuala Lumpur", "Kuala Lumpur", "AS", "29179952", "329847", 3.1666667, 101.700000);
		addCountry("MV", "Maldives", "Maldives", "Male'", "Malé", "AS", "394451", "298", 4.1666667, 73.500000);
		addCountry("ML", "Mali", "Mali", "Bamako", "Bamako", "AF", "14533511", "1240192", 12.650000, -8.000000);
		addCountryRecord("MT", Language.MT, "Malta", "Malte", "Valletta", "La Valette", "EU", "409836", "316", 35.88333333, 14.500000);
		addCountry("MH", "Marshall Islands", "Marshall, Îles", "Majuro", "Dalap-Uliga-Darrit", "OC", "68480", "181", 7.100000, 171.38333);
		addCountry("MQ", "Martinique", "Martinique", null, null, "NA", "397730", null, 0.000000, 0.000000);
		addCountry("MR", "Mauritania", "Mauritanie", "Nouakchott", "Nouakchott", "AF", "3359185", "1030700", 18.0666667, -15.966667);
		addCountry("MU", "Mauritius", "Maurice", "Port Louis", "Port-Louis", "AF", "1313095", "2040", -20.150000, 57.483333);
		addCountry("YT", "Mayotte", "Mayotte", null, null, "AF", "231139", null, 0.000000, 0.000000);
		addCountry("MX", "Mexico", "Mexique", "Mexico City", "Mexico", "NA", "114975406", "1964375", 19.433333, -99.133333);
		addCountry("FM", "Micronesia, Federated States of", "Micronésie, États fédérés de", "Palikir", "Palikir", "OC", "106487", "702", 0.000000, 0.000000);
		addCountry("MD", "Moldova, Republic of", "Moldova, République de", "Chisinau", "Chisinau", "EU", "3656843", "33851", 47.000000, 28.850000);
		addCountry("MC", "Monaco", "Monaco", "Monaco", "Monaco", "EU", "30510", "2", 43.73333, 7.416667);
		addCountry("MN", "Mongolia", "Mongolie", "Ulaanbaatar", "Oulan-Bator", "AS", "3179997", "1564116", 47.91666667, 106.916667);
		addCountry("ME", "Montenegro", "Monténégro", "Podgorica", "Podgorica", "EU", "657394", "13812", 42.433333, 19.266667);
		addCountry("MS", "Montserrat", "Montserrat", null, null, "NA", "5164", "102", 16.7, -62.216667);
		addCountryRecord("MA", Language.AR, "Morocco", "Maroc", "Rabat", "Rabat", "AF", "32309239", "446550", 34.0166667, -8.816667);
		addCountry("MZ", "Mozambique", "Mozambique", "Maputo", "Maputo", "AF", "23515934", "799380", -25.950000, 32.583333);
		addCountry("MM", "Myanmar", "Myanmar", "Nay Pyi Taw", "Nay Pyi Taw", "AS", "54584650", "676578", 16.8, 96.150000);
		addCountry("NA", "Namibia", "Namibie", "Windhoek", "Windhoek", "AF", "2165828", "824292", -22.5666667, 17.08333);
		addCountry("NR", "Nauru", "Nauru", "Yaren", "Yaren", "OC", "9378", "21", -0.5477, 166.920867);
		addCountryRecord("NP", Language.HI, "Nepal", "Népal", "Kathmandu", "Katmandou", "AS", "29890686", "147181", 27.7166667, 85.316667);
		addCountryRecord("NL", Language.NL, "Netherlands", "Pays-Bas", "Amsterdam", "Amsterdam, La Haye", "EU", "16730632", "41543", 52.350000, 4.916667);
		addCountry("NC", "New Caledonia", "Nouvelle-Calédonie", null, null, "OC", "260166", "18575", -22.2666667, 166.450000);
		addCountry("NZ", "New Zealand", "Nouvelle-Zélande", "Wellington", "Wellington", "OC", "4327944", "267710", -41.300000, 174.783333);
		addCountry("NI", "Nicaragua", "Nicaragua", "Managua", "Managua", "NA", "5727707", "130370", 12.133333, -86.250000);
		addCountry("NE", "Niger", "Niger", "Niamey", "Niamey", "AF", "17078839", null, 13.5166667, 2.116667);
		addCountry("NG", "Nigeria", "Nigéria", "Abuja", "Abuja", "AF", "170123740", "923768", 9.083333, 7.533333);
		addCountry("NU", "Niue", "Niué", null, null, "OC", "1269", "260", -19.0166667, -169.916667);
		addCountry("NF", "Norfolk Island", "Norfolk, Île", null, null, "OC", "2182", "36", -29.050000, 167.9666667);
		addCountry("MP", "Northern Mariana Islands", "Mariannes du Nord, Îles", null, null, "OC", "44582", "464", 15.200000, 145.75);
		addCountryRecord("NO", Language.NO, "Norway", "Norvège", "Oslo", "Oslo", "EU", "4707270", "323802", 59.916666, 10.750000);
		addCountry("PS", "Occupied Palestinian Territory", "Palestinien Occupé", null, null, "AS", "4199083", "5860", 0.000000, 0.000000);
		addCountry("OM", "Oman", "Oman", "Muscat", "Mascate", "AS", "3090150", "309500", 23.6166667, 58.583333);
		addCountry("PK", "Pakistan", "Pakistan", "Islamabad", "Islamabad", "AS", "190291129", "796095", 33.68333, 73.050000);
		addCountry("PW", "Palau", "Palaos", "Koror", "Koror", "OC", "21032", "459", 7.483333, 134.63333);
		addCountry("PA", "Panama", "Panama", "Panama City", "Panama", "NA", "3510045", "75420", 8.9666667, -79.53333);
		addCountry("PG", "Papua New Guinea", "Papouasie-Nouvelle-Guinée", "Port Moresby", "Port Moresby", "OC", "6310129", "462840", -9.450000, 147.183333);
		addCountry("PY", "Paraguay", "Paraguay", "Asunción", "Asunción", "SA", "6541591", "406752", -25.266667, -57.666667);
		addCountry("PE", "Peru", "Pérou", "Lima", "Lima", "SA", "29549517", "1285216", -12.050000, -77.050000);
		addCountryRecord("PH", Language.TL, "Philippines", "Philippines", "Manila", "Manille", "AS", "103775002", "300000", 14.6, 120.966667);
		addCountry("PN", "Pitcairn", "Pitcairn", null, null, "OC", "48", "47", -25.066667, -130.083333);
		addCountryRecord("PL", Language.PL, "Poland", "Pologne", "Warsaw", "Varsovie", "EU", "38415284", "312685", 52.250000, 21.000000);
		addCountryRecord("PT", Language.PT, "Portugal", "Portugal", "Lisbon", "Lisbonne", "EU", "10781459", "92090", 38.7166667, -9.13333);
		addCountry("PR", "Puerto Rico", "Porto Rico", null, null, "NA", "3998905", "13790", 18.466667, -66.116667);
		addCountry("QA", "Qatar", "Qatar", "Doha", "Doha", "AS", "1951591", "11586", 24.283333, 51.533333);
		addCountry("RE", "Reunion", "Réunion", null, null, "AF", "827000", null, 0.000000, 0.000000);
		addCountryRecord("RO", Language.RO, "Romania", "Roumanie", "Bucharest", "Bucarest", "EU", "21848504", "238391", 44.43333, 26.100000);
		addCountryRecord("RU", Language.RU, "Russian Federation", "Russie, Fédération de", "Moscow", "Moscou", "EU", "138082178", "17098242", 55.750000, 37.600000);
		addCountry("RW", "Rwanda", "Rwanda", "Kigali", "Kigali", "AF", "11689696", "26338", -1.950000, 30.050000);
		addCountry("BL", "Saint Barthelemy", "Saint-Barthélemy", null, null, "NA", "7332", null, 17.8833333, -62.850000);
		addCountry("SH", "Saint Helena, Ascension and Tristan da Cunha", "Sainte-Hélène, Ascension et Tristan da Cunha", null, null, "AF", "7728", null, -15.9333333, -5.716667);
		addCountry("KN", "Saint Kitts and Nevis", "Saint-Kitts-et-Nevis", "Basseterre", "Basseterre", "NA", "50726", "261", 17.300000, -62.716667);
		addCountry("LC", "Saint Lucia", "Sainte-Lucie", "Castries", "Castries", "NA", "162178", "616", 14.000000, -61.000000);
		addCountry("MF", "Saint Martin (French part)", "Saint-Martin (partie Française)", null, null, "NA", "30959", null, 18.07310, -63.08220);
		addCountry("PM", "Saint Pierre and Miquelon", "Saint-Pierre-et-Miquelon", null, null, "NA", "5831", "242", 46.7666667, -56.183333);
		addCountry("VC", "Saint Vincent and The Grenadines", "Saint-Vincent-et-les Grenadines", "Kingstown", "Kingstown", "NA", "103537", "389", 13.133333, -61.216667);
		addCountry("WS", "Samoa", "Samoa", "Apia", "Apia", "OC", "194320", "2831", -13.81666667, -171.76667);
		addCountry("SM", "San Marino", "Saint-Marin", "San Marino", "Saint-Marin", "EU", "32140", "61", 43.933333, 12.416667);
		addCountry("ST", "Sao Tome and Principe", "Sao Tomé-et-Principe", "Sao Tome", "Sao Tomé", "AF", "183176", "964", 0.333333, 6.733333);
		addCountryRecord("SA", Language.AR, "Saudi Arabia", "Arabie Saoudite", "Riyadh", "Riyad", "AS", "26534504", "2149690", 24.650000, 46.700000);
		addCountry("SN", "Senegal", "Sénégal", "Dakar", "Dakar", "AF", "12969606", "196722", 14.733333, 17.63333);
		addCountryRecord("RS", Language.SR, "Serbia", "Serbie", "Belgrade", "Belgrade", "EU", "7276604", "77474", 44.83333, 20.500000);
		addCountry("SC", "Seychelles", "Seychelles", "Victoria", "Victoria", "AF", "90024", "455", -4.6166667, 55.450000);
		addCountry("SL", "Sierra Leone", "Sierra Leone", "Freetown", "Freetown", "AF", "5485998", "71740", 8.4833333, -13.23333);
		addCountry("SG", "Singapore", "Singapour", "Singapore", "Singapour", "AS", "5353494", "697", 1.283333, 103.850000);
		addCountry("SX", "Sint Maarten (Dutch part)", "Saint-Martin (partie Néerlandaise)", null, null, "NA", "37429", "34", 18.0166667, -63.033333);
		addCountryRecord("SK", Language.SK, "Slovakia", "Slovaquie", "Bratislava", "Bratislava", "EU", "5483088", "49035", 48.150000, 17.116667);
		addCountryRecord("SI", Language.SL, "Slovenia", "Slovénie", "Ljubljana", "Ljubljana", "EU", "1996617", "20273", 46.050000, 14.516667);
		addCountry("SB", "Solomon Islands", "Salomon, Îles", "Honiara", "Honiara", "OC", "584578", "28896", -9.43333, 159.950000);
		addCountry("SO", "Somalia", "Somalie", "Mogadishu", "Mogadiscio", "AF", "10085638", "637657", 2.0666667, 45.3333);
		addCountry("ZA", "South Africa", "Afrique du Sud", "Pretoria", "Pretoria, Le Cap", "AF", "48810427", "1219090", -25.700000, 28.216667);
		addCountry("GS", "South Georgia and the South Sandwich Islands", "Géorgie Du Sud et Les Îles Sandwich du Sud", null, null, "AN", null, null, -54.28333, -36.500000);
		addCountry("SS", "South Sudan", "Soudan du Sud", null, null, "AF", "10625176", null, 4.850000, 31.616667);
		addCountryRecord("ES", Language.ES, "Spain", "Espagne", "Madrid", "Madrid", "EU", "47042984", "505370", 40.400000, -3.683333);
		addCountry("LK", "Sri Lanka", "Sri Lanka", "Colombo", "Colombo", "AS", "21481334", "65610", 6.9166667, 79.833333);
		addCountry("SD", "Sudan", "Soudan", "Khartoum", "Khartoum", "AF", "34206710", "1861484", 15.600000, 32.533333);
		addCountry("SR", "Suriname", "Suriname", "Paramaribo", "Paramaribo", "SA", "560157", "163820", 5.83333333, -55.166667);
		addCountry("SJ", "Svalbard and Jan Mayen", "Svalbard et Île Jan Mayen", null, null, "EU", "2067", "62045", 78.2166667, 15.63333);
		addCountry("SZ", "Swaziland", "Swaziland", "Mbabane", "Mbabane", "AF", "1386914", "17364", -26.3166667, 31.13333);
		addCountryRecord("SE", Language.SV, "Sweden", "Suède", "Stockholm", "Stockholm", "EU", "9103788", "450295", 59.333333, 18.050000);
		addCountry("CH", "Switzerland", "Suisse", "Berne", "Berne", "EU", "7655628", "41277", 46.9166667, 7.466667);
		addCountry("SY", "Syrian Arab Republic", "Syrienne, République arabe", "Damascus", "Damas", "AS", "22530746", "185180", 33.500000, 36.300000);
		addCountry("TW", "Taiwan, Province of China", "Taïwan, Province de Chine", null, null, "AS", "23113901", "35980", 25.033333, 121.546667);
		addCountry("TJ", "Tajikistan", "Tadjikistan", "Dushanbe", "Douchanbé", "AS", "7768385", "143100", 38.550000, 68.7666667);
		addCountryRecord("TZ", Language.SW, "Tanzania, United Republic of", "Tanzanie, République-Unie de", "Dodoma", "Dodoma", "AF", "43601796", "947300", -6.800000, 39.283333);
		addCountryRecord("TH", Language.TH, "Thailand", "Thaïlande", "Bangkok", "Bangkok", "AS", "67091089", "513120", 13.750000, 100.516667);
		addCountry("TL", "Timor-Leste", "Timor-Leste", "Dili", "Dili", "AS", "1201255", "14874", -8.5833333, 125.600000);
		addCountry("TG", "Togo", "Togo", "Lomé", "Lomé", "AF", "6961049", "56785", 6.11666667, 1.216667);
		addCountry("TK", "Tokelau", "Tokelau", null, null, "OC", "1368", "12", -9.16667, -171.833333);
		addCountry("TO", "Tonga", "Tonga", "Nuku'alofa", "Nuku'alofa", "OC", "106146", "747", -21.133333, -175.200000);
		addCountry("TT", "Trinidad and Tobago", "Trinité-et-Tobago", "Port of Spain", "Port of Spain", "NA", "1226383", "5128", 10.650000, -61.516667);
		addCountryRecord("TN", Language.AR, "Tunisia", "Tunisie", "Tunis", "Tunis", "AF", "10732900", "163610", 36.800000, 10.183333);
		addCountryRecord("TR", Language.TR, "Turkey", "Turquie", "Ankara", "Ankara", "AS", "79749461", "783562", 39.933333, 32.866667);
		addCountry("TM", "Turkmenistan", "Turkménistan", "Ashgabat", "Ashgabat", "AS", "5054828", "488100", 37.950000, 58.3833333);
		addCountry("TC", "Turks and Caicos Islands", "Turks et Caïques, Îles", null, null, "NA", "46335", "948", 21.466667, -71.16666);
		addCountry("TV", "Tuvalu", "Tuvalu", "Fongafale", "Fongafale", "OC", "10619", "26", -8.5166667, 179.216667);
		addCountryRecord("UG", Language.SW, "Uganda", "Ouganda", "Kampala", "Kampala", "AF", "35873253", "241038", 0.31666667, 32.550000);
		addCountryRecord("UA", Language.UK, "Ukraine", "Ukraine", "Kiev", "Kyiv", "EU", "44854065", "603550", 50.433333, 30.516667);
		addCountry("AE", "United Arab Emirates", "Émirats arabes unis", "Abu Dhabi", "Abou Dhabi", "AS", "5314317", "83600", 24.466667, 54.3666667);
		// The United Kingdom and the United States both pass Language.EN, so their language fields
		// hold the same rendered text.
		addCountryRecord("GB", Language.EN, "United Kingdom", "Royaume-Uni", "London", "Londres", "EU", "63047162", "243610", 51.500000, -0.083333);
		addCountryRecord("US", Language.EN, "United States", "États-Unis", "Washington, D.C.", "Washington, D.C.", "NA", "313847465", "9826675", 38.883333, -77.000000);
		addCountry("UM", "United States Minor Outlying Islands", "Îles Mineures Éloignées des États-Unis", null, null, "OC", "316", null, 38.883330, -77.000000);
		addCountry("UY", "Uruguay", "Uruguay", "Montevideo", "Montevideo", "SA", "3316328", "176215", -34.850000, -56.166667);
		addCountry("UZ", "Uzbekistan", "Ouzbékistan", "Tashkent", "Tachkent", "AS", "28394180", "447400", 41.316667, 69.250000);
		addCountry("VU", "Vanuatu", "Vanuatu", "Port Vila", "Port-Vila", "OC", "227574", "12189", -17.733333, 168.316667);
		addCountry("VE", "Venezuela, Bolivarian Republic of", "Venezuela, République bolivarienne du", "Caracas", "Caracas", "SA", "28047938", "912050", 10.4833333, -66.866667);
		addCountryRecord("VN", Language.VI, "Viet Nam", "Viet Nam", "Hanoi", "Hanoï", "AS", "91519289", "331210", 21.0333333, 105.850000);
		addCountry("VG", "Virgin Islands, British", "Îles Vierges britanniques", null, null, "NA", "31148", "151", 0.000000, 0.000000);
		addCountry("VI", "Virgin Islands, U.S.", "Îles Vierges des États-Unis", null, null, "NA", "109574", "1910", 18.350000, -64.933333);
		addCountry("WF", "Wallis and Futuna", "Wallis et Futuna", null, null, "OC", "15453", "142", -13.950000, 171.933333);
		addCountry("EH", "Western Sahara", "Sahara Occidental", null, null, "AF", "522928", "266000", 27.153611, -13.203333);
		addCountry("YE", "Yemen", "Yémen", "Sana'a", "Sanaa", "AS", "24771809", "527968", 15.350000, 44.200000);
		addCountry("ZM", "Zambia", "Zambie", "Lusaka", "Lusaka", "AF", "14309466", "752618", -15.4166667, 28.283333);
		addCountry("ZW", "Zimbabwe", "Zimbabwe", "Harare", "Harare", "AF", "12619600", "390757", 17.81666667, 31.033333);
	}

	/**
	 * Subclasses can use this after initialize to add their own fields or rows to the country
	 * plan. It is null before initialize.
	 */
	protected Project getCountryPlan() {
		return countryPlan;
	}

	/**
	 * Returns the country name field. It exists in both modes once initialize has run.
	 */
	protected TextItem getCountryNameColumn() {
		return countryNameColumn;
	}

	/**
	 * Subclasses can check this before touching any optional field, because those fields stay null
	 * in lightweight mode.
	 */
	protected boolean isLightweight() {
		return lightweight;
	}

	/**
	 * Builds both plans and their fields in a fixed order, then adds default sorts and, if an
	 * engine exists, the data. Continent fields, including areaMeasure and populationMeasure, come
	 * first, then continentLink, then the country fields. Each country area and population join
	 * refers to both the continent measure and continentLink, so those must already exist.
	 */
	@Override
	protected void initialize() {
		// Both plans are created before any field so that continentLink below can be made against
		// countryPlan.
		continentPlan = initPlanFromName(ContinentTerms.INSTANCE);
		countryPlan = initPlanFromName(CountryLabels.grammar);
		// The field creation calls that follow work on continentPlan until setPlan(countryPlan)
		// below.
		setPlan(continentPlan);
		// Continent name field, required, unique and bold. It is created in both modes, which is
		// why addContinent writes it without a null check.
		continentNameColumn = (TextItem) createDefault(FieldType.NAME).asRequired().asUnique();
		continentNameColumn.asBold();
		// Each optional field has its own isLightweight guard. In lightweight mode codeColumn
		// stays null, and addContinent checks for that.
		if (!isLightweight()) {
			codeColumn = (TextItem) createFromFactory(getFactory().textFields(), MasculineCodeNoun.DESCRIPTOR)
					.asIdentifier();
			codeColumn.setFormat(TextCase.ALL_UPPER);
		}
		if (!isLightweight()) {
			// Continent area: a read-only summary detail with no decimals, limited to 0 through
			// 100000000. Its values come from the join created together with areaColumn.
			areaMeasure = (GaugeElement) createFromFactory(getFactory().numberFields(), AreaNames.INSTANCE);
			areaMeasure.asDetail();
			areaMeasure.setReadOnly();
			areaMeasure.setSummary();
			areaMeasure.setPrecision(0);
			areaMeasure.setMinimumValue(0.00);
			areaMeasure.withMaximumValue(100000000);
			areaMeasure.setAllSeparated();
			// The unit comes from the field's measure definition and is typed as area with the km²
			// symbol. areaColumn repeats the same steps.
			Unit unit = areaMeasure.getMeasureDefinition().newUnit();
			unit.setType(UnitType.AREA);
			unit.setSymbol("km²");
		}
		if (!isLightweight()) {
			// Continent population, read-only with range 0 through 10000000000 and a QUANTITY
			// unit. It must exist before the country population join, which reads its change
			// listener.
			populationMeasure = (GaugeElement) createFromFactory(getFactory().numberFields(), PopulationTerms.INSTANCE);
			populationMeasure.setMinimumValue(0.00);
			populationMeasure.withMaximumValue(10000000000.0);
			populationMeasure.asDetail();
			populationMeasure.setReadOnly();
			populationMeasure.setSummary();
			setProjectionKey(populationMeasure, new LocalizedText("pop.", "pop."));
			populationMeasure.getMeasureDefinition().newUnit().setType(UnitType.QUANTITY);
		}
		// continentPlan is current again when continentLink is made, and countryPlan is passed in,
		// so the link is created from the continent side.
		setPlan(continentPlan);
		// Created in both modes, because every country record is linked to a continent.
		continentLink = copyNodeSingleDelete(countryPlan).enableLinks();
		// From here on, field creation works on countryPlan.
		setPlan(countryPlan);
		// Country names are required and unique. Unlike the code field, this one also exists in
		// lightweight mode.
		countryNameColumn = (TextItem) createDefault(FieldType.NAME).asRequired().asUnique();
		countryNameColumn.asBold();
		if (!isLightweight()) {
			// Country code field, marked as the identifier and shown in upper case. The data
			// passes two-letter codes such as FR.
			countryCodeColumn = (TextItem) createFromFactory(getFactory().textFields(), MasculineCodeNoun.DESCRIPTOR)
					.asIdentifier();
			countryCodeColumn.setFormat(TextCase.ALL_UPPER);
		}
		if (!isLightweight()) {
			// Area per country with the same precision, limits and unit as areaMeasure. Unlike
			// areaMeasure it is not set read-only, since addCountryRecord writes to it. The join
			// below reads areaMeasure, which is safe because both fields are created only outside
			// lightweight mode, so they exist together.
			areaColumn = (GaugeElement) createFromFactory(getFactory().numberFields(), AreaNames.INSTANCE);
			areaColumn.asDetail();
			areaColumn.setSummary();
			areaColumn.setPrecision(0);
			areaColumn.setMinimumValue(0.00);
			areaColumn.withMaximumValue(100000000);
			areaColumn.setAllSeparated();
			Unit unit = areaColumn.getMeasureDefinition().newUnit();
			unit.setType(UnitType.AREA);
			unit.setSymbol("km²");
			// continent area is derived from its countries through the link
			createJoin(createSum(areaMeasure.getChangeListener()).newTerm(), continentLink, areaColumn);
		}
		if (!isLightweight()) {
			// Population per country with no decimals and the same 0 through 10000000000 range as
			// the continent measure. addCountryRecord writes to it, so it is not read-only.
			populationColumn = (GaugeElement) createFromFactory(getFactory().numberFields(), PopulationTerms.INSTANCE);
			populationColumn.asDetail();
			populationColumn.setSummary();
			populationColumn.setPrecision(0);
			populationColumn.setMinimumValue(0.00);
			populationColumn.withMaximumValue(10000000000.0);
			setProjectionKey(populationColumn, new LocalizedText("pop.", "pop."));
			populationColumn.getMeasureDefinition().newUnit().setType(UnitType.QUANTITY);
			// Same join as for area. continentLink connects the sum on populationMeasure to
			// populationColumn, and populationMeasure is non-null here because it is created under
			// the same mode check.
			createJoin(createSum(populationMeasure.getChangeListener()).newTerm(), continentLink, populationColumn);
		}
		if (!isLightweight()) {
			// Capital field, a detail with a cap. projection key. It is null in lightweight mode,
			// and addCountryRecord checks for that before writing.
			capitalColumn = (TextItem) createFromFactory(getFactory().textFields(), CapitalTerms.INSTANCE);
			capitalColumn.asDetail().setFormPolicy();
			capitalColumn.setFormat(TextCase.FIRST_UPPER);
			setProjectionKey(capitalColumn, new LocalizedText("cap.", "cap."));
		}
		if (!isLightweight()) {
			// Place field for capital coordinates. addCountryRecord writes one GeoPoint per
			// country when both coordinates are nonzero.
			coordinates = (PlaceLayer) createPlaceLayer(CapitalCoordinatesLabels.descriptor).setFormPolicy();
		}
		if (!isLightweight()) {
			// Language field with TextCase.NONE, so the rendered language text keeps its own case.
			// It is attached to countryPlan together with the owner returned by
			// continentLink.getOwner2().
			languageColumn = (TextItem) createTextItem(LanguageNames.INSTANCE, TextCase.NONE).setFormPolicy();
			countryPlan.attachField(getContext(), continentLink.getOwner2(), languageColumn);
		}

		// default sort rules of the country table
		SortRuleGroup order = countryPlan.newSortGroup();
		// Two sort groups are added to countryPlan. Their state is set from getResultType() with
		// LargestText here and SmallestLabels below, and the two sortByColumnItem calls differ
		// only in their last argument, 1 here and 0 below.
		order.getSortState().setFrom(getResultType(), LargestText.INSTANCE);
		order.sortByColumnItem(getContext(), 2, 1);
		// A second group is created here, not a second rule inside the first group.
		order = countryPlan.newSortGroup();
		order.getSortState().setFrom(getResultType(), SmallestLabels.INSTANCE);
		order.sortByColumnItem(getContext(), 2, 0);
		// releaseCache runs before the engine check, so it runs even when no data is added.
		releaseCache();
		// Without an engine, addContinent and addCountryRecord would throw on
		// getEngine().createElement, so the plans and fields are built but left empty.
		if (getEngine() == null) {
			return;
		}
		// Data goes in last, after every field, link and join exists, so each write and link in
		// addCountryRecord has its target.
		addAllCountries();
	}

}
