/*
 * Carries what an expression needs while it is being built and rendered: its owner step, an
 * optional source element, a stack of entity types with the innermost on top, and an enabled flag.
 * copy and withOwner fill a new stack, so pushes on the copy leave the original untouched.
 */
package app.filter.core;

import app.editor.rules.Project;
import app.favorite.FormElement;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;

import java.util.Stack;

public class EvalContext {
    private final QueryStep owner;
    private final FormElement source;
    private final Stack<Project> entities;
    private boolean enabled;

    public EvalContext(QueryStep owner, Project entity, FormElement source) {
        this(owner, source);
        pushEntity(entity);
    }

    public EvalContext(QueryStep owner, Project entity) {
        this(owner, entity, null);
    }

    protected EvalContext(QueryStep owner, FormElement source) {
        this.owner = owner;
        this.source = source;
        entities = new Stack<>();
    }

    /**
     * Returns this so a push can be chained onto copy(), as in copy().pushEntity(type).
     */
    public EvalContext pushEntity(Project entity) {
        this.entities.push(entity);
        return this;
    }

    public EvalContext copy() {
        return withOwner(owner);
    }

    /**
     * Copies the enabled flag and the entity entries into a new stack; only the owner is replaced.
     */
    public EvalContext withOwner(QueryStep rule) {
        EvalContext newContext = new EvalContext(rule, source);
        newContext.enabled = this.enabled;
        CollectionUtils2.addAll(newContext.entities, this.entities);
        return newContext;
    }

    /**
     * Offset 0 is the most recently pushed type; for stack [A, B, C], offset 1 gives B.
     */
    public Project entityAt(int offset) {
        return entities.get(entities.size()-1-offset);
    }

    public int depth() {
        return entities.size();
    }

    public QueryStep getOwner() {
        return owner;
    }

    public FormElement getSource() {
        return source;
    }

    /**
     * Names the type at that depth, numbering it when the type appears more than once. Example:
     * for stack [A, B, A], depth 0 picks index 2; A occurs twice and the second loop counts up to
     * index 2, giving A numbered 2. Depth 2 stops at index 0, giving A numbered 1. A type that
     * occurs only once gets its plain singular name.
     */
    public Text typeAt(int depth) {
        Project entityType = entities.get(entities.size()-1-depth);
        int counter = 0;
        int total = 0;

        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i) == entityType) {
                total++;
            }
        }

        if (total <= 1) {
            return entityType.getNames().singular();
        }

        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i) == entityType) {
                counter++;
            }
            if (i == entities.size()-1-depth) {
                break;
            }
        }

        return Phrases.numbered(entityType.getNames(), counter);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
