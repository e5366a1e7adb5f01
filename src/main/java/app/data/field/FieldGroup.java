package app.data.field;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.layout.handler.BooleanHandler;
import app.query.plan.PlanBuilder;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import h.b.d.io.FileFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Liste von Definitionen für den Export in einer Datei
 */
public class FieldGroup {
    /**
     * Datenkontext
     */
    private EntityManager context;

    
    /**
     * Typ der Datei mit den verknüpften Daten
     */
    private FileFormat fileType;
    
    
    /**
     * benutzerdefinierter Typ der Datei
     */
    private String specific;
    
    
    /**
     * Abschnitte in der Datei
     */
    private final List<FieldSet> definitions = new ArrayList<>();
    
    
    /**
     * Liste von Namen auf die Abschnitte
     */
    private Map<String, FieldSet> byName = new HashMap<>();
    
    
    /**
     * Fügt eine neue Definition hinzu
     * @return die Definition
     */
    public FieldSet addDefinition() {
        // New sets are not registered by name, so definitionNamed finds them only after register.
        FieldSet result = new FieldSet(this);
        definitions.add(result);
        return result;
    }

    
    /**
     * Zeigt die Eingabeschritte an
     * @param context der Prozessrechnerkontext
     * @param parent der übergeordnete Block
     * @param ansi ANSI-Option für CSV-Dateien anbieten?
     */
    public void export(Context2 context, Step parent, boolean ansi) {
        // Typoption für CSV-Dateien zusätzlich anbieten
        if(ansi && getFileType() == FileFormat.CSV) {
            // The checkbox appears only when it is requested and the file type is CSV. The flag is
            // stored as the word ANSI inside specific, next to any other words.
            context.getOutput().addCheckBox(parent, Phrases.ANSI_EXCEL, new BooleanHandler() {
                @Override
                public boolean getValue() {
                    if(StringUtils.isNullOrEmpty(getSpecific())) {
                        return false;
                    }
                    // This is a substring test, so ANSI inside a longer word also reads as
                    // checked.
                    return getSpecific().contains("ANSI");
                }

                @Override
                public void setValue(boolean value) {
                    String specific = getSpecific();
                    if(specific == null) {
                        specific = "";
                    }
                    // Turning the flag on appends ANSI with a space, so "UTF8" becomes "UTF8
                    // ANSI". Turning it off removes every occurrence but keeps the spaces, so
                    // "UTF8 ANSI" becomes "UTF8 ".
                    if(value) {
                        if(!specific.contains("ANSI")) {
                            if(!specific.isEmpty()) {
                                specific += " ";
                            }
                            specific += "ANSI";
                        }
                    }
                    else {
                        specific = specific.replace("ANSI", "");
                    }
                    setSpecific(specific);
                }
            });
        }
        
        // Objektdefinitionen normalisieren
        for(FieldSet set : definitions) {
            // Types are normalized before any set is rendered, in both the single and the
            // sectioned layout.
            for(FieldDefinition field : set.getFields()) {
                field.normalizeTypes(context);
            }
        }
        
        // ein Objekttyp oder mehrere?
        if(definitions.size() == 1) {
        	// ein Objekttyp, dann normal anzeigen
            definitions.get(0).applyTo(context, parent);
        }
        else {
            // mehrere Objekttypen, dann in Abschnitten anzeigen
            context.getOutput().addHeading(Phrases.countOfList(definitions, Project.TITLE));
            // hasFields becomes true on the first iteration, so the warning appears only when
            // definitions is empty.
            boolean hasFields = false;

            for(FieldSet set : definitions) {
                context.getOutput().addSection(new WrappedStep(parent) {
                    @Override
                    protected void renderBody(Context2 context) {
                        set.applyTo(context, this);
                    }
                    
                    @Override
                    public Object getKey() {
                        return set;
                    }
                    
                    @Override
                    public Text getTitle() {
                        return Project.TITLE.getForms();
                    }
                });
                // commit runs once per set right after its section is added, and only in the
                // sectioned layout. A single set is applied directly without commit.
                set.commit(context);
                hasFields = true;
            }

            // Warnung bei keinen Abschnitten
            if(!hasFields) {
                context.getOutput().addWarning(Phrases.zeroCount(Project.TITLE));
            }
        }
    }
    
    
    /**
     * Führt den Plan aus
     * @param context der Prozessrechnerkontext
     */
    public void execute(Context2 context) {
        // The sources of all sets are bound before any target field is created. After that, reset
        // is called on the builder.
        new PlanBuilder(context, getContext()) {
            @Override
            protected void initialize() {
                // benötigte Quelldaten hinzufügen
                for(FieldSet set : definitions) {
                    set.bindSource(context, this);
                }
                
                // Daten des Ziels hinzufügen
                for(FieldSet source : definitions) {
                    setPlan(source.getTarget());
                    // index counts only fields that are not ignored. wasUnlinked is read before
                    // createField, so only fields linked by this call are collapsed, starting with
                    // the sixth counted field (index 5).
                    int index = 0;
                    
                    // alle Felder hinzufügen
                    for(FieldDefinition field : source.getFields()) {
                        // noch keine Verknüpfung vorhanden?
                        boolean wasUnlinked = (field.getLinkedDefinition() == null);
                        
                        // Feld erzeugen
                        field.createField(context, this);
                    
                        // ignorierte Felder werden nicht gezählt
                        if(field.isIgnored()) {
                            continue;
                        }
                        
                        // neu verknüpfte Felder ab dem sechsten Feld einklappen
                        if(wasUnlinked && (field.getLinkedDefinition() != null) && (index >= 5)) {
                            field.getLinkedDefinition().collapse();
                        }
                        index++;
                    }
                }
                
                // Feldgruppe beim ersten Ziel hinterlegen
                if(!definitions.isEmpty()) {
                    // Only the first set's target receives this group, and a group already set
                    // there is never replaced.
                    Project firstTarget = definitions.get(0).getTarget();
                    
                    // Ziel vorhanden und noch keine Feldgruppe gesetzt
                    if((firstTarget != null) && (firstTarget.getFieldGroup() == null)) {
                        firstTarget.setFieldGroup(FieldGroup.this);
                    }
                }
            }
        }.reset();
    }

    
    /**
     * Gibt die Definition nach Namen zurück
     * @param name der Name der Definition
     * @return die Definition
     */
    public FieldSet definitionNamed(String name) {
        // Returns null for unknown names and for sets that were never registered.
        return byName.get(name);
    }
    
    
    /**
     * Gibt die Definition für ein bestimmtes Ziel zurück
     * @param target das Ziel
     * @return die Definition
     */
    public FieldSet definitionFor(Project target) {
        // Targets are compared by identity. The first match is returned, or null if none matches.
        for(FieldSet set : definitions) {
            if(set.getTarget() == target) {
                return set;
            }
        }
        return null;
    }
    
    
    /**
     * @return Abschnitte in der Datei
     */
    public Iterable<FieldSet> getDefinitions() {
        return definitions;
    }
    
    
    /**
     * @return Typ der Datei mit den verknüpften Daten
     */
    public FileFormat getFileType() {
        return fileType;
    }
    
    
    /**
     * @return Datenkontext
     */
    protected EntityManager getContext() {
        return context;
    }
    
    
    /**
     * @return benutzerdefinierter Typ der Datei
     */
    public String getSpecific() {
        return specific;
    }
    
    
    /**
     * @return ohne Daten?
     */
    public boolean isEmpty() {
        return definitions.isEmpty();
    }
    

    /**
     * Prüft, ob die Feldgruppe korrekt ist
     * @param context der Prozessrechnerkontext
     * @return korrekt?
     */
    public boolean allValid(Context2 context) {
        // Stops at the first invalid set.
        for(FieldSet definition : definitions) {
            if(!definition.checkValid(context)) {
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * Liest die Elemente ein
     * @param reader der Parser
     */
    public void load(ValueReader reader) {
        // An unknown file_type name makes FileFormat.valueOf throw IllegalArgumentException.
        // Loading appends to the existing definitions without clearing them.
        String fileTypeName = reader.getString("file_type");
        if(fileTypeName != null) {
            fileType = FileFormat.valueOf(fileTypeName);
        }
        specific = reader.getString("specific");
        
        // alle Elemente lesen
        for(ValueReader field : reader.getChildren("abstract_definition")) {
            FieldSet set = new FieldSet(this);
            definitions.add(set);
            set.readFrom(field);
            register(set, set.getSourceName());
        }
    }
    
    
    /**
     * Speichert die Elemente ab
     * @param writer der Dateizuschreiber
     * @param model Modell in der Datei?
     */
    public void save(ValueWriter writer, boolean model) {
        // file_type is left out when null, and load then leaves fileType unchanged.
        if(fileType != null) { 
            writer.setString("file_type", fileType.name());
        }
        writer.setString("specific", specific);
        
        // alle Abschnitte speichern
        for(FieldSet set : definitions) {
            set.writeTo(writer.addChild("abstract_definition"), model);
        }
    }
    
    
    /**
     * Registriert einen Abschnitt mit einem Namen
     * @param set der Abschnitt
     * @param name der Name
     */
    public void register(FieldSet set, String name) {
        // A duplicate name replaces the earlier mapping. The earlier set keeps the name but is no
        // longer found by it.
        set.setSourceName(name);
        byName.put(name, set);
    }
    
    
    /**
     * Setzt den Typ der Datei mit den verknüpften Daten
     * @param fileType Typ der Datei mit den verknüpften Daten
     */
    public void setFileType(FileFormat fileType) {
        this.fileType = fileType;
    }
    
    
    /**
     * Setzt den Datenkontext
     * @param context der Datenkontext
     */
    public void setContext(EntityManager context) {
        this.context = context;
    }
    
    
    /**
     * Setzt den benutzerdefinierten Typ der Datei
     * @param specific benutzerdefinierter Typ der Datei
     */
    public void setSpecific(String specific) {
        this.specific = specific;
    }
}
