/*
 * Defines the kinds of field values read from text data. Each constant supplies its own display,
 * filter lookup, parse, format and store logic, plus a translation key and a searchable flag.
 * parse turns source text into a typed value, format parses it and renders it again for the
 * context locale or passes it through, and store parses the text and writes the result into the
 * data element's form element. DATE writes the granularity and locale it detected back into the
 * FieldDefinition, so later values of that field are parsed the same way. ENTITY resolves text to
 * records of the linked project and uses a caller-supplied cache that maps each link primitive to
 * a value-to-id map.
 */
package app.data.field;

import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.calendar.DateStyle;
import app.calendar.PrecisionDate;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.enumeration.field.ColumnList;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.backup.transfer.ReportModel;
import app.barcode.ImageUtils;
import app.barcode.PixelGrid;
import app.core.Language;
import app.favorite.FormBase;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.maps.actions.PlaceLayer;
import app.maps.actions.PlaceProvider;
import app.picture.ReportImageElement;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.util.StringComparator;
import app.layout.filter.AbstractItemNode;
import geo.GeoPoint;
import h.b.d.io.ByteStream;
import h.b.d.io.FileTimestamps;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Formen für die Textdatenwerte
 */
public enum FieldType implements Text {
    /**
     * Kurzer Text
     */
    STRING(FieldDefinitions.text, true) {
        @Override
        public String display(Context2 context, Element data, FormElement primitive, FieldDefinition definition) {
            return primitive.asPrimitive().getLabel(context, data);
        }

        @Override
        public FormBase filterFor(EntityView table, FieldDefinition definition) {
            // Each constant returns a different part of the view as its filter element; ENTITY and
            // PARENT return none.
            return table.getItems();
        }

        // The text is written unchanged through setValueByText; the primitive must be an
        // AbstractPrimitiveView, or the cast throws ClassCastException.
        @Override
        public void store(Context2 context, Element data, FormElement primitive, String text, FieldDefinition definition, Map<AbstractPrimitiveView, Map<Object, Long>> values) {
            ((AbstractPrimitiveView) primitive).setValueByText(context, data, text);
        }

        @Override
        public String parse(Context2 context, String text, FieldDefinition definition) {
            return text;
        }

        @Override
        public String format(Context2 context, String text, FieldDefinition definition) {
            return text;
        }
    },
    
    
    /**
     * Zahl
     */
    NUMBER(FieldDefinitions.number, true) {
        @Override
        public Double parse(Context2 context, String text, FieldDefinition definition) {
            // enthält der Text einen Punkt, wird er amerikanisch gelesen
            if((text != null) && (text.contains("."))) {
                // Any dot switches to en_US rules, so "1.5" is read with US rules while "1,5" goes
                // to the context locale; text that uses a dot as a thousands separator is also
                // read with en_US rules. Null text takes the locale branch.
                return context.getNumberFormat().parseNumber("en_US", text, null);
            }
            else {
                return context.getNumberFormat().parseNumber(context.getLocale(), text, null);
            }
        }

        @Override
        public String display(Context2 context, Element data, FormElement primitive, FieldDefinition definition) {
            return primitive.asPrimitive().getLabel(context, data);
        }

        @Override
        public FormBase filterFor(EntityView table, FieldDefinition definition) {
            return table.getPresenter();
        }

        // The text is parsed and then formatted again in the context locale, with
        // definition.maxDecimalPlaces. Text that does not parse gives null, not the original text.
        @Override
        public String format(Context2 context, String text, FieldDefinition definition) {
            Double value = parse(context, text, definition);
            if(value == null) {
                return null;
            }
            return context.getNumberFormat().formatNumber(context.getLocale(), definition.maxDecimalPlaces, value, true, false, null);
        }

        // The parsed Double is stored as it is, which means null when the text does not parse.
        @Override
        public void store(Context2 context, Element data, FormElement primitive, String text, FieldDefinition definition, Map<AbstractPrimitiveView, Map<Object, Long>> values) {
            ((AbstractPrimitiveView) primitive).storeValue(context, data, parse(context, text, definition));
        }
    },
    
    
    /**
     * Datum
     */
    DATE(FieldDefinitions.date, true) {
        @Override
        public PrecisionDate parse(Context2 context, String text, FieldDefinition definition) {
            // A format stored on the definition restricts parsing to that single granularity.
            // Because a successful parse stores the format, only the first value of a field runs
            // the full search below.
            if(definition.getFormat() != null) {
                return parseWithField(context, text, definition, definition.getFormat());
            }
            
            // nach Millisekunden zuerst
            PrecisionDate date = parseWithField(context, text, definition, DateField2.MILLISECOND);
            if(date != null) {
                return date;
            }
            
            // weiter nach Sekunden
            date = parseWithField(context, text, definition, DateField2.SECOND);
            if(date != null) {
                return date;
            }
            
            // nach Minuten
            date = parseWithField(context, text, definition, DateField2.MINUTE);
            if(date != null) {
                return date;
            }
            
            // nach Stunden
            date = parseWithField(context, text, definition, DateField2.HOUR);
            if(date != null) {
                return date;
            }
            
            // nach Tagen
            date = parseWithField(context, text, definition, DateField2.DAY);
            if(date != null) {
                return date;
            }
            
            // nach Monaten
            date = parseWithField(context, text, definition, DateField2.MONTH);
            if(date != null) {
                return date;
            }
            
            // nach Jahr
            date = parseWithField(context, text, definition, DateField2.YEAR);
            if(date != null) {
                return date;
            }
            
            // If no granularity parses, the definition keeps no format, so the next value runs the
            // full search again.
            return null;
        }
        
        // A stored locale label limits parsing to that locale alone. Otherwise the context locale,
        // en_US and the language of each DateStyle locale are tried in that order, and the Excel
        // serial form is tried last.
        protected PrecisionDate parseWithField(Context2 context, String text, FieldDefinition definition, DateField2 format) {
            if(definition.getLabel() != null) {
                return parseWithLocale(context, text, definition, format, definition.getLabel());
            }
            
            // nach System-Lokalisation
            PrecisionDate date = parseWithLocale(context, text, definition, format, context.getLocale());
            if(date != null) {
                return date;
            }
            
            // nach amerikanischer Lokalisation
            date = parseWithLocale(context, text, definition, format, "en_US");
            if(date != null) {
                return date;
            }
            
            // nach den verschiedenen Datumsstilen
            for(DateStyle style : DateStyle.values()) {
                // Only the language part of each style's locale is passed, not its country.
                date = parseWithLocale(context, text, definition, format, style.getLocale().getLanguage());
                if(date != null) {
                    return date;
                }
            }
            
            // Windows Excel-Datum
            if(format == DateField2.MINUTE) {
                Double number = context.getNumberFormat().parseNumber("en_US", text, null);
                if(number != null) {
                    long value = number.longValue();
                    // The text must equal its own long value as a string and have five digits:
                    // "43831" passes, while "43831.0" fails the string comparison even though it
                    // parses to the same number.
                    if((StringUtils.equalsNullSafe(String.valueOf(value), text)) &&
                       (value >= 10000) &&
                       (value < 100000)) {
                        // Differenz zwischen 01.01.1900 (Excel) und 01.01.1970 in Millisekunden
                        date = new PrecisionDate((value - 25568) * 60 * 60 * 24 * 1000, format);
                    }
                    // Only the format is recorded on this path and the label stays unset, so later
                    // values still try every locale.
                    if(date != null) {
                        definition.setFormat(format);
                        return date;
                    }
                }
            }
            
            // nicht möglich
            return null;
        }
        
        protected PrecisionDate parseWithLocale(Context2 context, String text, FieldDefinition definition, DateField2 format, String locale) {
            // Years need integer text, so for example "12.03" is never accepted as a year.
            if((format == DateField2.YEAR) && (!StringUtils.isInteger(text))) {
                // ganze Zahl erforderlich für Jahre
                return null;
            }
            
            Date value = context.getDateFormat().parseDate(locale, format, text, false);
            if(value != null) {
                // Granularity and locale are both pinned on the definition, so every later value
                // of this field takes the early returns in parse and parseWithField.
                definition.setFormat(format);
                definition.setLabel(locale);
                return new PrecisionDate(value, format);
            }
            else {
                return null;
            }
        }

        @Override
        public String display(Context2 context, Element data, FormElement primitive, FieldDefinition definition) {
            return primitive.asPrimitive().getLabel(context, data);
        }

        @Override
        public FormBase filterFor(EntityView table, FieldDefinition definition) {
            return table.getView();
        }

        @Override
        public String format(Context2 context, String text, FieldDefinition definition) {
            PrecisionDate date = parse(context, text, definition);
            if(date == null) {
                return null;
            }
            // definition.getFormat() is set at this point, because a successful parse either used
            // the stored format or stored the one that worked.
            return AbstractDateTimeFormatter.formatDate(context.getDateFormat(), context.getLocale(), definition.getFormat(), date);
        }

        // The parsed PrecisionDate, or null for text that does not parse, is written through a
        // CalendarRecurrenceField cast.
        @Override
        public void store(Context2 context, Element data, FormElement primitive, String text, FieldDefinition definition, Map<AbstractPrimitiveView, Map<Object, Long>> values) {
            ((CalendarRecurrenceField) primitive).storeValue(context, data, parse(context, text, definition));
        }
    },
    
    
    /**
     * Aufzählung
     */
    ENUMERATION(FieldDefinitions.possibility, true) {
        @Override
        public ColumnList parse(Context2 context, String text, FieldDefinition definition) {
            // Without a linked definition the result is ColumnList.EMPTY rather than null;
            // otherwise the linked SelectionField parses the text, with false as the last
            // argument, where store passes true.
            if(definition.getLinkedDefinition() == null) {
                return ColumnList.EMPTY;
            }
            return ((SelectionField) definition.getLinkedDefinition()).parseItems(context, text, false);
        }

        @Override
        public String display(Context2 context, Element data, FormElement primitive, FieldDefinition definition) {
            return primitive.asPrimitive().getLabel(context, data);
        }

        @Override
        public FormBase filterFor(EntityView table, FieldDefinition definition) {
            return table.getBounds();
        }

        @Override
        public void store(Context2 context, Element data, FormElement primitive, String text, FieldDefinition definition, Map<AbstractPrimitiveView, Map<Object, Long>> values) {
            SelectionField option = (SelectionField) primitive;
            ColumnList items = option.parseItems(context, text, true);
            // When parseItems returns null, nothing is written and the current value stays.
            if(items != null) {
                option.storeValue(context, data, items);
            }
        }

        @Override
        public String format(Context2 context, String text, FieldDefinition definition) {
            return text;
        }
    },
    
    
    /**
     * Position
     */
    PLACE(FieldDefinitions.gpsPosition, false) {
        @Override
        public GeoPoint parse(Context2 context, String text, FieldDefinition definition) {
            // Text parsing is left entirely to PlaceProvider; format below turns a null result
            // into null.
            return PlaceProvider.parseLocation(context, text);
        }

        @Override
        public String display(Context2 context, Element data, FormElement primitive, FieldDefinition definition) {
            return primitive.asPrimitive().getLabel(context, data);
        }

        @Override
        public FormBase filterFor(EntityView table, FieldDefinition definition) {
            return table.getColors();
        }

        @Override
        public String format(Context2 context, String text, FieldDefinition definition) {
            GeoPoint value = parse(context, text, definition);
            if(value == null) {
                return null;
            }
            // The value is rendered through GeoPoint.format, not returned as the original text.
            return value.format(context);
        }

        // The parsed GeoPoint, or null, is written through a PlaceLayer cast.
        @Override
        public void store(Context2 context, Element data, FormElement primitive, String text, FieldDefinition definition, Map<AbstractPrimitiveView, Map<Object, Long>> values) {
            ((PlaceLayer) primitive).storeValue(context, data, parse(context, text, definition));
        }
    },
        
    
    /**
     *  Daten
     */
    ENTITY(ValueField.baseType, true) {
        // Used by the search paths in store; the creation path calls field.addLink directly with
        // the same arguments.
        protected void linkElements(Context2 context, ValueField field, Element parent, Element element) {
            field.addLink(context, parent, element);
        }

        // Only the first linked element is shown. Without a link field, the manager's number field
        // value is formatted with 0 where NUMBER passes maxDecimalPlaces; with a link field, that field's
        // label is shown.
        @Override
        public String display(Context2 context, Element data, FormElement primitive, FieldDefinition definition) {
            // Returns null when the primitive is not a value field or no link project is set.
            if(primitive.asValueField() == null) {
                return null;
            }

            if(definition.getLinkAbstractDefinition() == null) {
                return null;
            }

            // Verweise anzeigen
            Element element = CollectionUtils.first(primitive.asValueField().getValueSubset(context, data));
            if(element == null) {
                return null;
            }
            
            if(definition.getLinkField() == null) {
                // The number comes from the lock field of the primitive's manager. store searches
                // that same field when no link field is set, so the displayed number can be read
                // back to find the same record.
                Double value = primitive.getManager().getLockField().getValue2(context, element);
                if(value == null) {
                    return null;
                }
                return context.getNumberFormat().formatNumber(context.getLocale(), 0, value, false, false, null);
            }
            else {
                return definition.getLinkField().asPrimitive().getLabel(context, element);
            }
        }

        // No field type makes a link: FieldDefinition.createField links to the definition's
        // project itself.
        @Override
        public FormBase filterFor(EntityView table, FieldDefinition definition) {
            return null;
        }

        @Override
        public void store(Context2 context, Element data, FormElement primitive, String text, FieldDefinition definition, Map<AbstractPrimitiveView, Map<Object, Long>> values) {
            // Non-value fields and definitions without a link project are skipped without any
            // change.
            ValueField field = primitive.asValueField();
            if(field == null) {
                return;
            }

            if(definition.getLinkAbstractDefinition() == null) {
                return;
            }
            
            // Elementtyp für das Ziel
            ReportModel model = data.getModel();
            // The first VARIETY entity type of the linked project is used only to create a missing
            // record; if there is none, nothing is created.
            EntityType type = CollectionUtils.first(definition.getLinkAbstractDefinition().getEntityTypes(TourPartType.VARIETY));
            
            if(definition.getLinkField() == null) {
                // irgendeinen Datensatz mit Wert suchen
                EntityManager manager = primitive.getManager();
                // Unlike NUMBER.parse, this key is parsed with the context locale only, even when
                // the text contains a dot.
                Double value = context.getNumberFormat().parseNumber(context.getLocale(), text, null);
                if(value == null) {
                    return;
                }
                // Zero and unparseable text create no link.
                if(value.doubleValue() == 0) {
                    return;
                }
                // Records are scanned in order and the first match wins; the comparison uses
                // longValue, so the text "12" also matches a stored key of 12.7. If nothing
                // matches, no record is created on this branch.
                for(Element candidate : model.copyElementPages(definition.getLinkAbstractDefinition())) {
                    Double current = manager.getLockField().getValue2(context, candidate);
                    if((current != null) && (current.longValue() == value.longValue())) {
                        linkElements(context, field, data, candidate);
                        return;
                    }
                }
            }
            else {
                boolean found = false;
                
                // Primitives Element für die Suche
                AbstractPrimitiveView linkPrimitive = definition.getLinkField().asPrimitive();

                // Suche über zwischengespeicherte Werte
                if(values != null) {
                    // The cache for a link primitive is built once, on first use, by scanning
                    // every record of the linked project. Null values are skipped, and when two
                    // records share a value the later record's id replaces the earlier one.
                    Map<Object, Long> nsValues = values.get(linkPrimitive);
                    if(nsValues == null) {
                        nsValues = new HashMap<>();
                        values.put(linkPrimitive, nsValues);
                        for(Element candidate : model.copyElementPages(definition.getLinkAbstractDefinition())) {
                            Object value = linkPrimitive.getValue2(context, candidate);
                            if(value == null) {
                                continue;
                            }
                            nsValues.put(value, candidate.getId());
                        }
                    }
                    // The lookup key is resolveProperty of the text, so it must equal what
                    // getValue2 returned for the record to produce a hit.
                    Long nsId = nsValues.get(linkPrimitive.resolveProperty(context, definition, text));
                    if(nsId != null) {
                        // If the cached id no longer resolves to an element, found stays false and
                        // the text search runs.
                        Element target = model.getElementById(nsId);
                        if(target != null) {
                            linkElements(context, field, data, target);
                            found = true;
                        }
                    }
                }
                
                // Suche über Textfeld
                if(!found) {
                    // Vergleich nach Sprache
                    StringComparator comparator = context.getStringComparator();
                    for(Element candidate : model.copyElementPages(definition.getLinkAbstractDefinition())) {
                        String value = linkPrimitive.getLabel(context, candidate);
                        if(value == null) {
                            continue;
                        }
                        
                        if(comparator.isEqual(context.getLocale(), value, text)) {
                            linkElements(context, field, data, candidate);
                            found = true;
                            break;
                        }
                    }
                }
                
                // Datensatz erzeugen
                if((!found) && (type != null)) {
                    // The new record gets its link value from the text, so a later search for the
                    // same text finds it.
                    Element target = model.createElement(context, type);
                    linkPrimitive.setValueByText(context, target, text);
                    field.addLink(context, data, target);
                    
                    // Zur Map hinzufügen
                    if(values != null) {
                        // The new record is added to the cache so that later rows with the same
                        // text link to it instead of creating duplicates; nsValues is not null
                        // here because the cache branch above already created it.
                        Object value = linkPrimitive.resolveProperty(context, definition, text);
                        Map<Object, Long> nsValues = values.get(linkPrimitive);
                        nsValues.put(value, target.getId());
                    }
                }
            }
        }

        @Override
        public String parse(Context2 context, String text, FieldDefinition definition) {
            return text;
        }

        @Override
        public String format(Context2 context, String text, FieldDefinition definition) {
            return text;
        }
    },
    
    
    /**
     * Vorgänger
     */
    PARENT(FieldDefinitions.parent, false) {
        // Every method of this constant returns null or does nothing, so parent values are neither
        // shown, filtered, parsed nor stored.
        @Override
        public String display(Context2 context, Element data, FormElement primitive, FieldDefinition definition) {
            return null;
        }

        @Override
        public FormBase filterFor(EntityView table, FieldDefinition definition) {
            return null;
        }

        @Override
        public Object parse(Context2 context, String text, FieldDefinition definition) {
            return null;
        }

        @Override
        public String format(Context2 context, String text, FieldDefinition definition) {
            return null;
        }

        @Override
        public void store(Context2 context, Element data, FormElement primitive, String text, FieldDefinition definition, Map<AbstractPrimitiveView, Map<Object, Long>> values) {
        }
    },
    
    
    /**
     * Bilddateiname
     */
    PICTURE_FILE_PATH(Phrases.combined(FieldDefinitions.picture, FieldDefinitions.path), false) {
        @Override
        public PixelGrid parse(Context2 context, String text, FieldDefinition definition) {
            // Text must be non-null, because toLowerCase is called on it; names that ImageUtils
            // does not treat as images give null.
            if(!ImageUtils.isImageFile(text.toLowerCase())) {
                return null;
            }
            FileTimestamps access = context.getFileAccess();
            if(access == null) {
                return null;
            }
            ByteStream stream = access.openInputStream(text);
            if(stream == null) {
                return null;
            }
            try {
                // The buffer is sized from the file length cast to int, and a single read fills
                // it; count is passed to the decoder, so after a short read only the bytes
                // actually read are decoded.
                byte[] data = new byte[(int) access.length(text)];
                int count = stream.read(data);
                return context.getImageDecoder().decode(data, count, 1200, Integer.MAX_VALUE);
            }
            finally {
                // The stream is closed even when the read or the decode throws.
                stream.close();
            }
        }

        @Override
        public FormBase filterFor(EntityView table, FieldDefinition definition) {
            return table.getStore();
        }

        @Override
        public void store(Context2 context, Element data, FormElement primitive, String text, FieldDefinition definition, Map<AbstractPrimitiveView, Map<Object, Long>> values) {
            AbstractPrimitiveView view = (ReportImageElement) primitive;
            view.storeValue(context, data, parse(context, text, definition));
            // The item state is cleared for the element after the new image is stored.
            AbstractItemNode.clearItemState(data, view);
        }

        @Override
        public String display(Context2 context, Element data, FormElement primitive, FieldDefinition definition) {
            return null;
        }

        @Override
        public String format(Context2 context, String text, FieldDefinition definition) {
            // The path text is passed through unchanged, while parse loads and decodes the file
            // itself.
            return text;
        }
    },
    ;

    /**
     * Übersetzung
     */
    private final AgreementSource key;


    /**
     * Durchsuchbar?
     */
    private final boolean searchable;

    /**
     * @return durchsuchbar?
     */
    public boolean isSearchable() {
        return searchable;
    }
    

    /**
     * Konstruktor
     */
    FieldType(AgreementSource key, boolean searchable) {
        this.key = key;
        this.searchable = searchable;
    }

    @Override
    public String render(
        Language language) {
        // The display name comes from the translation key's forms for the requested language.
        return key.getForms().render(language);
    }
    
    
    /**
     * Gibt einen Anzeigewert zurück
     * @param context der Prozessrechnerkontext
     * @param data das Zieldatenelement
     * @param primitive das enthaltene primitive Element
     * @param definition die Feldbeschreibung
     * @return Anzeigetext
     */
    public abstract String display(Context2 context, Element data, FormElement primitive, FieldDefinition definition);
    
    
    /**
     * Gibt das Filterelement zurück
     * @param table die Ansicht
     * @param definition die Feldbeschreibung
     * @return Filterelement oder <code>null</code>
     */
    public abstract FormBase filterFor(EntityView table, FieldDefinition definition);



    
    /**
     * Extrahiert einen Wert
     * @param context der Prozessrechnerkontext
     * @param text der Quelltext
     * @param definition die Feldbeschreibung
     * @return der extrahierte Wert
     */
    public abstract Object parse(Context2 context, String text, FieldDefinition definition);
    
    
    /**
     * Formatiert einen Wert
     * @param context der Prozessrechnerkontext
     * @param text der Quelltext
     * @param definition die Feldbeschreibung
     * @return der formatierte Wert
     */
    public abstract String format(Context2 context, String text, FieldDefinition definition);
    
    
    /**
     * Speichert einen Wert ab
     * @param context der Prozessrechnerkontext
     * @param data das Datenelement
     * @param primitive das primitive Element der Form
     * @param text der Wert in Textform
     * @param definition die Feldbeschreibung
     * @param values zwischengespeicherte Werte mit ihren IDs je primitivem Element
     */
    public abstract void store(Context2 context, Element data, FormElement primitive, String text, FieldDefinition definition, Map<AbstractPrimitiveView, Map<Object, Long>> values);
}
