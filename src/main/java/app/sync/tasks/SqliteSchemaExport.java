/*
 * Exports each accessible project of the source's registry into a SQLite database. Each project
 * gets one table with an integer id, typed value columns and foreign keys for direct links; each
 * join link then gets its own two-column join table. Translated names for all projects and
 * elements are computed first, because tables refer to other tables and columns by those names.
 * Table creation recurses into directly linked projects, so a referenced table's statement and
 * rows are written before the table that points at it. The visited set stops repeats and cycles.
 * The work runs only when the step returned by createExportRecords resolves.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.barcode.PixelGrid;
import app.calendar.DateStyle;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.core.FileCache;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.sort.ValueField;
import app.export.BaseExporter;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.layout.filter.Element;
import app.entities.LazyValue;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.ui.labels.ExportLabel;
import geo.GeoPoint;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqliteSchemaExport extends BaseExporter {

    private final AbstractExporter source;
    /**
     * Filled by createSchema before any table is built. The two maps give the translated table and
     * column names that are later quoted into SQL.
     */
    private final List<Project> entries;
    private final Map<Project, String> entryNames;
    private final Map<FormElement, String> columnNames;
    /**
     * Shared by every createTableFor call. visited marks projects whose table is built;
     * directLinks holds links written as a foreign-key column; joinLinks holds links that need a
     * join table. joinLinks keeps insertion order, so join tables come out in the order they were
     * found.
     */
    private final Set<Project> visited;
    private final Set<ValueField> directLinks;
    private final Set<ValueField> joinLinks;
    /**
     * Set from the context's database at the start of createSchema. It receives table statements
     * and rows, and is flushed at the end.
     */
    private FileCache writer;

    public SqliteSchemaExport(Step parent, Storage folder, AbstractExporter source) {
        super(parent, folder, FileFormat.SQLITE);
        this.source = source;
        this.entries = new ArrayList<>();
        this.entryNames = new HashMap<>();
        this.columnNames = new HashMap<>();
        this.visited = new HashSet<>();
        this.directLinks = new HashSet<>();
        this.joinLinks = new LinkedHashSet<>();
    }

    protected AbstractExporter getSource() {
        return source;
    }

    private void createSchema(Context2 context) {

        // The writer is set up in the current folder under the built file name before any
        // statement is handed to it.
        writer = context.getDatabase();
        writer.init(getCurrentFolder(), getFileName());

        CollectionUtils2.addAll(entries, EntityManager.filterAccessible(getSource().getRegistry(), context));
        for (Project project : entries) {
            String tableName = project.translate(context.getLanguage());
            entryNames.put(project, tableName);
            // Column names cover every form element and also the getOwner2 end of each link, so
            // the join table code can look up names for both sides.
            for (FormElement element : project.getAllFormElements()) {
                String columnName = element.translate(context.getLanguage());
                columnNames.put(element, columnName);
                if (element.summaryNameWeight() != null) {
                    columnName = element.summaryNameWeight().getOwner2().translate(context.getLanguage());
                    columnNames.put(element.summaryNameWeight().getOwner2(), columnName);
                }
            }
        }

        // All names must exist before this loop, because a table's foreign keys look up the name
        // of the table they reference.
        for (Project project : entries) {
            createTableFor(context, project, visited, directLinks, joinLinks);
        }

        // Join tables are written after all project tables, so both tables they reference have
        // already been created.
        for (ValueField linkField : joinLinks) {

            StringBuilder constraints = new StringBuilder();
            String column1 = StringUtils.quote(columnNames.get(linkField.getOwner2()));
            String column2 = StringUtils.quote(columnNames.get(linkField));
            // The pair of ids forms the primary key, so a given pair of linked elements can appear
            // only once. Each column references the id column of the table named for that side's
            // getContext().
            constraints.append("," + "PRIMARY KEY (" + StringUtils.quote(columnNames.get(linkField.getOwner2())) + "," + StringUtils.quote(columnNames.get(linkField)) + ")");
            constraints.append("," + "FOREIGN KEY (" + StringUtils.quote(columnNames.get(linkField.getOwner2())) + ") REFERENCES " + StringUtils.quote(entryNames.get(linkField.getOwner2().getContext())) + "(id)");
            constraints.append("," + "FOREIGN KEY (" + StringUtils.quote(columnNames.get(linkField)) + ") REFERENCES " + StringUtils.quote(entryNames.get(linkField.getContext())) + "(id)");

            // Example: with owner side column A and link side column B, the table is the quoted
            // "A_B", with INTEGER columns A and B.
            String name = StringUtils.quote(columnNames.get(linkField.getOwner2()) + "_" + columnNames.get(linkField));
            StringBuilder command = new StringBuilder();
            command.append("CREATE TABLE ").append(name).append(" (").append(column1 + " INTEGER," + column2 + " INTEGER").append(constraints.toString()).append(")");
            writer.putValue(name, command.toString());

            Object[] values = new Object[2];
            // Rows come from the elements of the owner side's getContext() project. Each linked
            // element adds one row of (element id, linked id), so an element with no links adds no
            // row.
            for (Element element : getSource().copyElementPages(linkField.getOwner2().getContext())) {

                for (int i = 0; i < values.length; i++) {
                    values[i] = null;
                }

                // One join row per linked element
                for (Element linkElement : linkField.getValueSubset(context, element)) {
                    values[0] = idOf(context, element);
                    values[1] = idOf(context, linkElement);
                    writer.report(values);
                }

            }

        }

        writer.flush();
    }

    /**
     * Uses the registry's lock field value when the element has one, truncated to a long, and the
     * element's own id otherwise. Example: a lock value of 42.0 gives 42; no lock value gives
     * element.getId().
     */
    private long idOf(Context2 context, Element element) {
        Double externalId = getSource().getRegistry().getLockField().getValue(context, element);
        long id;

        if (externalId == null) {
            id = element.getId();
        } else {
            id = externalId.longValue();
        }

        return id;
    }

    /**
     * Builds one project's table and writes its rows. The relation pass must run first, because
     * the column pass only emits a link column for links already in directLinks.
     */
    private void createTableFor(Context2 context, Project project, Set<Project> visited, Set<ValueField> directLinks, Set<ValueField> joinLinks) {

        // Returning early on a seen project stops cycles between linked projects. It also keeps
        // the outer loop in createSchema from writing a table twice after recursion has already
        // built it.
        if (visited.contains(project)) {
            return;
        }

        // That's our anti-recursion safety!
        visited.add(project);

        // Build relations
        for (FormElement formElement : project.getAllFormElements()) {

            // Elements without a link are left to the column pass.
            ValueField linkField = formElement.summaryNameWeight();

            if (linkField == null) {
                continue;
            }

            // A direct link is implemented as a foreign key within the main table
            // A join link is implemented in a specially crafted join table
            if (linkField.isWrittenAsColumn()) {
                // Create related table (go recursive)
                createTableFor(context, linkField.getContext(), visited, directLinks, joinLinks);
                // Added after the recursive call, so the referenced table is complete before this
                // link is recorded as a direct link.
                directLinks.add(linkField);
            } else if (!linkField.getOwner2().isWrittenAsColumn()) {
                // Only when isWrittenAsColumn() is false on both the link and its getOwner2(); otherwise
                // the link gets no join table.
                joinLinks.add(linkField);
            }

        }

        // Create table's structure
        StringBuilder fields = new StringBuilder();
        StringBuilder constraints = new StringBuilder();
        int fieldsCount = 0;

        // Every table starts with the id column, counted here so the row array has a slot for it.
        fields.append("id INTEGER PRIMARY KEY");
        fieldsCount++;

        // This pass fixes the column order. The row pass below must follow the same elements,
        // skips and branches in the same order, or values land in the wrong columns. Elements
        // whose view owner matches none of the listed types get no column and no slot.
        for (FormElement formElement : project.getAllFormElements()) {

            // Elements with isWrittenAsColumn() false get no column, and the row loop skips them the
            // same way.
            if (formElement.getPrimitive() == null) {
                continue;
            }

            // Value columns are chosen by comparing the view's owner with the registry's type
            // instances by identity, in a fixed order of checks.
            if (formElement.filterHidden() != null) {

                // Real value => REAL
                if (formElement.filterHidden().getOwner() == getSource().getRegistry().getRealType()) {
                    fields.append(',');
                    fields.append(StringUtils.quote(columnNames.get(formElement)));
                    fields.append(' ');
                    fields.append("REAL");
                    fieldsCount++;
                }
                // Text => TEXT
                else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getTextType()) {
                    fields.append(',');
                    fields.append(StringUtils.quote(columnNames.get(formElement)));
                    fields.append(' ');
                    fields.append("TEXT");
                    fieldsCount++;
                }
                // Label => TEXT
                else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getLabelType()) {
                    fields.append(',');
                    fields.append(StringUtils.quote(columnNames.get(formElement)));
                    fields.append(' ');
                    fields.append("TEXT");
                    fieldsCount++;
                }
                // Image => BLOB
                else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getImageType()) {
                    fields.append(',');
                    fields.append(StringUtils.quote(columnNames.get(formElement)));
                    fields.append(' ');
                    fields.append("BLOB");
                    fieldsCount++;
                }
                // Columns => TEXT
                else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getColumnListType()) {
                    fields.append(',');
                    fields.append(StringUtils.quote(columnNames.get(formElement)));
                    fields.append(' ');
                    fields.append("TEXT");
                    fieldsCount++;
                }
                // Date => TEXT (ISO)
                else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getDateType()) {
                    fields.append(',');
                    fields.append(StringUtils.quote(columnNames.get(formElement)));
                    fields.append(' ');
                    fields.append("TEXT");
                    fieldsCount++;
                }
                // Number => REAL
                else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getNumberType()) {
                    fields.append(',');
                    fields.append(StringUtils.quote(columnNames.get(formElement)));
                    fields.append(' ');
                    fields.append("REAL");
                    fieldsCount++;
                }
                // Geolocation => REAL, REAL
                else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getLocationType()) {
                    // A location takes two columns and two slots. They are named after the element
                    // plus the translated latitude and longitude suffixes. Example: one text
                    // element and one location give id, text and two location columns, so
                    // fieldsCount is 4.
                    fields.append(',');
                    fields.append(StringUtils.quote(columnNames.get(formElement) + "_" + FieldDefinitions.latitude.translate(context.getLanguage())));
                    fields.append(' ');
                    fields.append("REAL");
                    fieldsCount++;
                    fields.append(',');
                    fields.append(StringUtils.quote(columnNames.get(formElement) + "_" + FieldDefinitions.longitude.translate(context.getLanguage())));
                    fields.append(' ');
                    fields.append("REAL");
                    fieldsCount++;
                }

            } else if (formElement.summaryNameWeight() != null && directLinks.contains(formElement.summaryNameWeight())) {
                // A link gets an INTEGER column only if the relation pass put it in directLinks.
                // Join links and other links get no column here.
                fields.append(',');
                fields.append(StringUtils.quote(columnNames.get(formElement)));
                fields.append(' ');
                fields.append("INTEGER");
                fieldsCount++;

                constraints.append(",");
                constraints.append("FOREIGN KEY (" + StringUtils.quote(columnNames.get(formElement)) + ") REFERENCES " + StringUtils.quote(entryNames.get(formElement.summaryNameWeight().getContext())) + "(id)");

            }

        }

        // The statement is handed to the writer before this table's rows, keyed by the quoted
        // table name.
        String tableName = StringUtils.quote(entryNames.get(project));
        StringBuilder command = new StringBuilder();
        command.append("CREATE TABLE ").append(tableName).append(" (").append(fields.toString()).append(constraints.toString()).append(")");
        writer.putValue(tableName, command.toString());

        // Dump table's data
        Object[] values = new Object[fieldsCount];
        // The values array is reused for every element, so it is cleared first. A slot left unset
        // because a value is null is written as null rather than carrying the previous row's
        // value.
        for (Element element : getSource().copyElementPages(project)) {

            for (int i = 0; i < values.length; i++) {
                values[i] = null;
            }

            // Slot 0 is the id. p then walks slots 1 onward in the same order the columns were
            // added.
            values[0] = idOf(context, element);
            int p = 1;

            for (FormElement formElement : project.getAllFormElements()) {

                if (formElement.getPrimitive() == null) {
                    continue;
                }

                if (formElement.filterHidden() != null) {

                    // Real value => REAL
                    if (formElement.filterHidden().getOwner() == getSource().getRegistry().getRealType()) {
                        values[p++] = getSource().getRegistry().getRealType().nodeOf(formElement).getValue(context, element);
                    }
                    // Text => TEXT
                    else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getTextType()) {
                        values[p++] = getSource().getRegistry().getTextType().findOwnNode(formElement).getValue(context, element);
                    }
                    // Label => TEXT
                    else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getLabelType()) {
                        // Labels are rendered in the context language. A null label or rendering
                        // leaves the slot null, but p still advances so later values stay aligned.
                        LocalizedText text = getSource().getRegistry().getLabelType().editorOf(formElement).getValue(context, element);
                        if (text != null) {
                            String s = text.render(context.getLanguage());
                            if (s != null) {
                                values[p] = s;
                            }
                        }
                        p++;
                    }
                    // Image => BLOB
                    else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getImageType()) {
                        // Images are encoded by the context's codec to fill the BLOB column; a
                        // missing image leaves null.
                        PixelGrid image = getSource().getRegistry().getImageType().pictureOf(formElement).getValue(context, element);
                        if (image != null) {
                            values[p] = context.getImageCodec().encode(image, false, false);
                        }
                        p++;
                    }
                    // Columns => TEXT
                    else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getColumnListType()) {
                        // Column names are joined with commas, skipping null or empty renderings.
                        // Example: renderings "A", "" and "B" give "A,B"; a list whose renderings
                        // are all empty leaves the slot null.
                        ColumnList columns = getSource().getRegistry().getColumnListType().asEnumeration(formElement).getValue(context, element);
                        if (columns != null) {
                            StringBuilder joined = new StringBuilder();
                            for (Column col : columns) {
                                String colname = col.render(context.getLanguage());
                                if (!StringUtils.isNullOrEmpty(colname)) {
                                    if (joined.length() > 0)
                                        joined.append(',');
                                    joined.append(colname);
                                }
                            }
                            if (joined.length() > 0) {
                                values[p] = joined.toString();
                            }
                        }
                        p++;
                    }
                    // Date => TEXT (ISO)
                    else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getDateType()) {
                        // Dates are formatted with the ISO style's language at the date's own
                        // precision.
                        PrecisionDate date = getSource().getRegistry().getDateType().getDateNode(formElement).getValue(context, element);
                        if (date != null) {
                            values[p] = context.getDateFormatter().format(DateStyle.ISO.getLocale().getLanguage(), date.getPrecision(), date, false, false, null, null, null);
                        }
                        p++;
                    }
                    // Number => REAL
                    else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getNumberType()) {
                        Double number = getSource().getRegistry().getNumberType().nodeOf(formElement).getValue(context, element);
                        if (number != null) {
                            values[p] = number;
                        }
                        p++;
                    }
                    // Geolocation => REAL, REAL
                    else if (formElement.filterHidden().getOwner() == getSource().getRegistry().getLocationType()) {
                        // Latitude and longitude fill two consecutive slots. Both are left null
                        // when no point is set.
                        GeoPoint point = getSource().getRegistry().getLocationType().placeOf(formElement).getValue(context, element);
                        if (point != null) {
                            values[p] = point.getLatitude();
                        }
                        p++;
                        if (point != null) {
                            values[p] = point.getLongitude();
                        }
                        p++;
                    }

                } else if (formElement.summaryNameWeight() != null && directLinks.contains(formElement.summaryNameWeight())) {

                    // Only the first linked element is stored, as its id from idOf. No link leaves
                    // the slot null.
                    Element value = CollectionUtils.first(formElement.summaryNameWeight().getValueSubset(context, element));
                    if (value != null) {
                        values[p] = idOf(context, value);
                    }
                    p++;

                }

                // After each form element with a view is handled, its loaded value on this element
                // is reset, when one exists.
                LazyValue loaded = element.findView(formElement);
                if (loaded != null) {
                    loaded.reset();
                }

            }

            // Dump values
            writer.report(values);

        }

    }

    /**
     * Available only when the context offers a database writer, the same object createSchema uses.
     */
    @Override
    public boolean isEnabled(Context2 context) {
        return context.getDatabase() != null;
    }

    @Override
    protected String buildFileName(Context2 context) {
        String result;

        // A named source uses its rendered name, with an empty rendering turned into null. An
        // unnamed source falls back to the translated default type.
        if (getSource().getName() != null) {

            result = getSource().getName().render(context.getLanguage());
            if (StringUtils.isNullOrEmpty(result)) {
                result = null;
            }

        } else {

            result = AbstractExporter.defaultType.translate(context.getLanguage());

        }

        return result;
    }

    @Override
    protected Text getLabel() {
        return ExportLabel.instance;
    }

    /**
     * Shows the busy indicator at once, then returns a final step. Resolving that step runs
     * createSchema and then moves to the parent captured here.
     */
    @Override
    protected Step createExportRecords(Context2 context) {

        // Busy is shown before the step is built; the export itself runs when the step resolves,
        // then returns to the page the export was started from.
        context.getUi().showBusy();

        Step parent = getParent();
        return new ResolveStep(parent) {
            @Override
            protected Step resolveNext(Context2 context) {
                createSchema(context);
                return getParent();
            }

            @Override
            public Text getLabel() {
                return SqliteSchemaExport.this.getLabel();
            }

            @Override
            public boolean isFinal() {
                return true;
            }

        };
    }

}
