/*
 * Holds one project's list of RecordHandle children, each at its own allocated address. The list
 * is stored at the node's address as pairs of entity-type key and child id. load rebuilds the
 * children from that record, while getOrAddChild appends a child and rewrites the full list
 * through save. getAllContents flattens every child's entries into one Element sequence.
 */
package app.model.tree;

import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.layout.filter.Element;
import app.text2.MappingIterable;
import app.io.RecordCursor;
import app.io.RecordWriter;
import h.b.d.io.Throttle;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final List<RecordHandle> children;
    private final long address;
    private final Project target;
    private final ProjectModel owner;

    TreeNode(ProjectModel model, long address, Project project) {
        this.owner = model;
        this.address = address;
        this.target = project;
        this.children = new ArrayList<RecordHandle>();
    }

    protected RecordHandle getOrAddChild(EntityType cache) {
        // Children are matched by identity of the entity type. A new handle gets a fresh address
        // and is saved at once, so a later load sees it.
        RecordHandle child = findChild(cache);
        if (child == null) {
            long address = getOwner().getDataStore().allocateAddress();
            child = new RecordHandle(getOwner(), address, cache);
            children.add(child);
            save();
        }
        return child;
    }

    Project getTarget() {
        return target;
    }

    long getAddress() {
        return address;
    }

    ProjectModel getOwner() {
        return owner;
    }

    protected RecordHandle findChild(EntityType cache) {
        for (RecordHandle current : getChildren()) {
            if (current.getCache() == cache) {
                return current;
            }
        }
        return null;
    }

    Iterable<RecordHandle> getChildren() {
        return children;
    }

    Iterable<Element> getAllContents() {
        return new MappingIterable<RecordHandle, Element>(getChildren()) {
            @Override
            protected Iterable<Element> map(RecordHandle child) {
                return child.entries();
            }
        };
    }

    protected Throttle getKeyMapper() {
        return getOwner().getRegistry().getThrottle();
    }

    /**
     * Initializes tree children from the database
     */
    void load() {
        RecordCursor cursor = this.getOwner().getDataStore().openCursor(getAddress());
        cursor.begin();
        // Records are read back in the order save wrote them, so the children keep their order.
        while (!cursor.isAtEnd()) {
            EntityType cache = (EntityType) cursor.read(this.getKeyMapper());
            long address = cursor.currentId();
            RecordHandle child = new RecordHandle(this.getOwner(), address, cache);
            children.add(child);
            child.clearRecord();
        }
        cursor.close();
    }

    protected void save() {
        // Rewrites the whole list each time; the put-then-write pairing must match what load reads
        // back.
        RecordWriter writer = this.getOwner().getDataStore().openWriter(getAddress());
        writer.begin();
        for (RecordHandle current : children) {
            writer.put(getKeyMapper(), current.getCache());
            writer.write(current.getId());
        }
        writer.commit();
        writer.close();
    }
}
