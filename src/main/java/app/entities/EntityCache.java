package app.entities;

import app.core.Context2;
import app.editor.rules.Project;
import app.tree.ConfigNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Caches serialized byte snapshots of projects for diff detection. */
public abstract class EntityCache {

	/** The owning manager. */
	private final EntityManager manager;

	/** Serialized snapshots, one per project. */
	private final Map<Project, byte[]> byteCache;

	/** Creates the cache. */
	public EntityCache(EntityManager provider) {
		this.manager = provider;
		this.byteCache = new HashMap<>();
	}

	/** Fills the supplied cache with a serialization of every project. */
	protected void fillCache(Map<Project, ConfigNode> cache) {
		// All nodes exist before any is written. Each pass is then written for every project
		// before the next pass starts.
		for (Project entity : getEntities()) {
			cache.put(entity, getManager().newCounter());
		}
		for (int pass = 0; pass < Project.PASS_COUNT; pass++) {
			for (Project entity : getEntities()) {
				ConfigNode bytes = cache.get(entity);
				entity.getPersister(pass).writeTo(bytes, false);
			}
		}
	}

	/** Returns the iterable of projects. */
	protected Iterable<Project> getEntities() {
		return getManager().getEntities();
	}

	/** Returns the owning manager. */
	protected EntityManager getManager() {
		return manager;
	}

	/** Whether the snapshot of the project equals the bytes of the value. */
	protected boolean isCached(Project entity, ConfigNode value) {
		// A project with no stored snapshot compares as null, so it is not cached until putCached
		// runs.
		if (!Arrays.equals(byteCache.get(entity), value.toBytes())) {
			return false;
		}
		return true;
	}

	/** Stores the bytes of the value as the snapshot of the project. */
	protected void putCached(Project entity, ConfigNode value) {
		// Replaces any earlier snapshot for the project.
		byteCache.put(entity, value.toBytes());
	}

	/** Applies the cache in the given context. */
	public abstract void apply(Context2 user);

}
