/*
 * Holds one definition: a lifecycle state, a localized name, a calculated logo and a list of
 * chosen projects. build renders its editor, which shows the name and its translations, a logo
 * picker drawn from the visible projects' logos, a count, a checkbox per visible project that
 * edits the chosen list directly, and a delete bar that sets the state to DELETED. readFrom and
 * writeTo persist the same four pieces in the same order, and each chosen project is stored as an
 * abstract_definition child that references it by id. Hidden projects stay in the list but are
 * left out of the count, of isEmpty and, on request, of what is written.
 */
package app.editor.rules;

import java.util.Collections;
import app.text2.MappingIterable;
import app.barcode.PixelGrid;
import app.barcode.PixelLogo;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Language;
import app.diagnostic.Severity;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.entities.EntityStateProperty;
import app.entities.Refreshable;
import app.entities.Stateful;
import app.fields.FieldDefinitions;
import h.b.d.io.Storable;
import app.layout.handler.BooleanHandler;
import h.b.d.ordering.Hideable;
import app.report.layout.DocumentBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.EmptyLabel;
import app.ui.labels.LabelName;
import app.ui.labels.RequiredText;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EntityDefinition implements Storable, Stateful, Persister, Hideable, Text, Refreshable {
    private final EntityStateProperty state = new EntityStateProperty();
    private final LocalizedText options = new LocalizedText();
    private final AltPatternPainter helper = new AltPatternPainter(this);
    /**
     * Kept in the order projects were checked or read; membership uses List.contains, so it
     * follows Project's equals.
     */
    private final List<Project> abstracts = new ArrayList();

    public void build(Context2 context, Step step, EntityManager entityManager) {
        DocumentBuilder builder = context.getBuilder();
        builder.startAndAddText(LabelName.INSTANCE);
        // An empty name only adds a warning; editing carries on, and render then falls back to the
        // category noun.
        if (this.options.isEmpty()) {
            context.getBuilder().addStatusNotice(Severity.WARNING, EmptyLabel.INSTANCE);
        }
        this.options.addTranslationItems(context, step, false, false);
        // Each visible project contributes its logo as a one-element iterable, so the picker
        // offers one logo per visible project.
        this.helper.attach(context, step, new MappingIterable<Project, PixelLogo>(EntityManager.filterVisible(entityManager, context)) {
            @Override
            protected Iterable<PixelLogo> map(Project project) {
                return Collections.singleton(project.getLogo());
            }
        }, PixelLogo.ICON);
        context.getBuilder().addSummaryPlus(Phrases.countOfIterable(collectPending(context, entityManager), Project.TARGET));
        // This checks the raw list, so hidden chosen projects suppress the warning even though
        // isEmpty would report true.
        if (this.abstracts.isEmpty()) {
            context.getBuilder().addStatusNotice(Severity.WARNING, RequiredText.INSTANCE);
        }
        Iterable<Project> values = EntityManager.filterVisible(entityManager, context);
        for (final Project project : values) {
            // The handler reads and writes the chosen list itself, so a checkbox change takes
            // effect on the definition at once.
            context.getBuilder().addCheckbox(step, project, new BooleanHandler() {
                public boolean getValue() {
                    return EntityDefinition.this.abstracts.contains(project);
                }

                public void setValue(boolean value) {
                    if (value) {
                        EntityDefinition.this.abstracts.add(project);
                    } else {
                        EntityDefinition.this.abstracts.remove(project);
                    }
                }
            });
        }
        // The delete bar belongs to the parent step; confirming only switches the state to DELETED
        // and leaves the chosen list as it is.
        context.getBuilder().addBar(new ConfirmStep(step.getParent()) {
            protected void collectItems(Context2 context, CommandList commandList) {
                commandList.addComposite(DeleteLabel2.instance, FieldDefinitions.category);
            }

            protected void handleSelect(Context2 context) {
                EntityDefinition.this.state.setCurrentValue(EntityState.DELETED);
            }

            // Serializes this definition into a fresh counter node with hidden entries skipped,
            // and answers true only when that node got no children.
            protected boolean shouldFallback(Context2 context) {
                ConfigNode node = entityManager.newCounter();
                EntityDefinition.this.writeTo(node, true);
                return !node.hasChildren();
            }

            public IconCode computeState() {
                return Icon2.DELETE;
            }

            protected Text computeCommand() {
                return DeleteLabel2.instance;
            }
        });
    }

    public void reload(Context2 context) {
        context.getBuilder().addDetailLine(FieldDefinitions.category);
        context.getBuilder().addContent(getOptions());
    }

    public void reset() {
        this.helper.markCalcPending();
    }

    /**
     * Returns the visible chosen projects in the manager's visible order, not in the order they
     * were chosen, and an empty list when none match.
     */
    public Iterable<Project> collectPending(Context2 context, EntityManager entityManager) {
        ArrayList list = new ArrayList();
        for (Project project : EntityManager.filterVisible(entityManager, context)) {
            if (contains(project)) {
                list.add(project);
            }
        }
        return list;
    }

    public PixelGrid createState(Context2 context) {
        return this.helper.ensureGrid(context);
    }

    public EntityStateProperty getState() {
        return this.state;
    }

    public LocalizedText getOptions() {
        return this.options;
    }

    /**
     * True when every chosen project is hidden, including when none are chosen.
     */
    public boolean isEmpty() {
        Iterator it = this.abstracts.iterator();
        while (it.hasNext()) {
            if (!((Project) it.next()).isHidden2()) {
                return false;
            }
        }
        return true;
    }

    public void readFrom(ValueReader valueReader) {
        // Registration happens before any piece is read; state, options, logo and children are
        // then read in the same order writeTo writes them.
        valueReader.registerUnderId(this);
        this.state.loadFromStore(valueReader);
        this.options.readFrom(valueReader);
        this.helper.loadLogo(valueReader);
        for (ValueReader child : valueReader.getChildren("abstract_definition")) {
            Project project = (Project) child.getId();
            // A child whose id resolves to nothing is reported as missing and skipped, so the rest
            // still loads.
            if (project == null) {
                ErrorReporter.reportMissing();
            } else {
                this.abstracts.add(project);
            }
        }
    }

    /**
     * Hidden exactly while the state has left CREATED.
     */
    public boolean isHidden2() {
        return getState().isRemoved();
    }

    /**
     * With skipHidden set, hidden chosen projects are not written and the flag is also passed to
     * the options; the write order must match readFrom.
     */
    public void writeTo(ValueWriter valueWriter, boolean skipHidden) {
        valueWriter.storeIdOf(this);
        this.state.saveToStore(valueWriter);
        this.options.writeTo(valueWriter, skipHidden);
        this.helper.saveLogo(valueWriter);
        for (Project project : this.abstracts) {
            if (!skipHidden || !project.isHidden2()) {
                valueWriter.addChild("abstract_definition").setIdObject(project);
            }
        }
    }

    public boolean contains(Project project) {
        return this.abstracts.contains(project);
    }

    public String render(Language language) {
        if (this.options.isEmpty()) {
            return Phrases.identity(FieldDefinitions.category).toText().render(language);
        }
        return this.options.render(language);
    }
}
