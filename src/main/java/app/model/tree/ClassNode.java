/*
 * Loads and saves a project model's class-level index: a metadata node at id holding two
 * addresses, a list of native entries, and an index of definition records, each tied to a Project
 * built from its stored config. load must run before use; it reads the addresses first, then
 * matches registry entries to stored natives, then rebuilds the projects. apply works the other
 * way, allocating missing addresses before natives and definitions are written. The nodes map
 * pairs each project with its record and is shared by lookup, loadMembers and persist.
 */
package app.model.tree;

import app.core.Coded;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Identifier;
import app.tree.ConfigNode;
import app.fields.Noun;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.entities.EntityCache;
import app.entities.LazyValue;
import app.editor.rules.Project;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassNode extends EntityCache {
	private final ProjectModel store;
	private final long id;
	private final Map<Project, LinkedRecord> nodes;
	private long nativesAddress;
	private long abstractDefinitionsAddress;
	private boolean dirty;

	public ClassNode(ProjectModel store, long id) {
		super(store.getRegistry());

		this.store = store;
		this.id = id;
		this.nodes = new HashMap<>();
		// Starts dirty so that a node that was never loaded writes its natives on the first apply.
		this.dirty = true;
	}

	public void load() {
		loadAddresses();
		linkNatives();

		loadMembers();
	}

	protected void loadMembers() {
		Map<Long, ConfigNode> indexed;
		indexed = new LinkedHashMap<>();

		RecordCursor cursor = getStore().getDataStore()
			.openCursor(
			getAbstractDefinitionsAddress());

		// Each definition's config is collected keyed by record id, and the LinkedHashMap keeps
		// cursor order so later passes visit definitions in stored order.
		cursor.open();
		while (!cursor.isAtEnd()) {
			long recordId = cursor.getId();
			LinkedRecord record = new LinkedRecord(getStore(), recordId);

			ConfigNode cfg;
			cfg = getStore().readMetadata(record.getDataAddress());

			indexed.put(recordId, cfg);
		}
		cursor.close();

		Map<Long, Project> live = new HashMap<>();

		for (long recordId : indexed.keySet()) {
			ConfigNode cfg = indexed.get(recordId);

			Identifier key = Identifier.readIdentifier(cfg);
			Noun noun = Noun.load(cfg);

			Project project = getStore().getRegistry().createProject(key, noun);
			live.put(recordId, project);
			putCached(project, cfg);

			LinkedRecord record = new LinkedRecord(
				getStore(), recordId);

			nodes.put(project, record);
		}

		// Views are loaded only after every project exists, one level at a time across all
		// projects, so level 0 of each project is filled before any level 1.
		for (int level = 0; level < Project.VIEW_COUNT; level++) {
			for (long recordId : indexed.keySet()) {
				ConfigNode cfg = indexed.get(recordId);

				Project project = live.get(recordId);
				project.getView(level).loadFrom(cfg);
			}
		}
	}

	protected long getAbstractDefinitionsAddress() {
		return abstractDefinitionsAddress;
	}

	/**
	 * Returns null for a project with no record yet; persist later gives such a project a record.
	 */
	public LazyValue lookup(Project project) {
		return nodes.get(project);
	}

	protected long getId() {
		return id;
	}

	protected ProjectModel getStore() {
		return store;
	}

	@Override
	public void apply(Context2 context) {
		// Addresses are allocated first because saveNatives and persist write to the addresses it
		// fills in.
		saveAddresses();
		saveNatives();

		persist(context);
	}

	protected long getNativesAddress() {
		return nativesAddress;
	}

	protected void loadAddresses() {
		ConfigNode cfg;
		cfg = getStore().readMetadata(getId());

		this.nativesAddress =
			cfg.getLong(
			"nativesAddress");

		abstractDefinitionsAddress =
			cfg.getLong(
			"abstractDefinitionsAddress");
	}

	protected void linkNatives() {
		ConfigNode container;

		{
			container = getStore()
				.readMetadata(getNativesAddress());
		}

		// Registry entries are keyed by identifier, and a duplicate key throws
		// IllegalArgumentException. Each stored native that matches an entry removes it from
		// pairs, so the entries left over have no stored native. Stored natives with no matching
		// entry are skipped.
		Map<Identifier, Coded> pairs = new HashMap<>();

		for (Coded entry : getStore().getRegistry().getEntries()) {
			Identifier key = entry.getKey();

			if (pairs.containsKey(key)) {
				throw new IllegalArgumentException();
			}

			pairs.put(key, entry);
		}

		for (ConfigNode nativeNode : container.getChildren("native")) {
			Identifier key = Identifier.readIdentifier(nativeNode);

			Coded entry = pairs.remove(key);
			if (entry == null) {
				continue;
			}

			nativeNode.registerUnderId(entry);
		}

		// Entries without a stored native must be written again
		this.dirty = !pairs.isEmpty();
	}

	protected void persist(Context2 context) {
		// The definition index is rewritten while editing or when an entity has no record yet
		boolean rewrite = getManager().isBusy();

		if (!rewrite) {
			for (Project project : getEntities()) {

				LinkedRecord record = nodes.get(project);
				if (record == null) {
					rewrite = true;
					break;
				}
			}
		}

		if (rewrite) {
			RecordWriter writer;
			writer = getStore().getDataStore()
				.openWriter(
				getAbstractDefinitionsAddress());

			writer.open();

			// Ids are written in getEntities order. An entity without a record gets a newly
			// allocated one, and its header is created before its id is written.
			for (Project project : getEntities()) {

				LinkedRecord record = nodes.get(project);
				if (record == null) {
					long recordId;
					recordId = getStore().getDataStore()
						.allocateId();

					record = new LinkedRecord(
						getStore(), recordId);
					record.create(context);

					nodes.put(project, record);
				}

				long recordId = record.getRecordId();
				writer.writeId(recordId);
			}

			writer.close();

			getManager().setBusy(false);
		}

		// Only configs that differ from the cached copy are written, each to the data address of
		// its project's record.
		Map<Project, ConfigNode> cache = new HashMap<>();
		fillCache(cache);

		for (Project project : getEntities()) {
			ConfigNode cfg = cache.get(project);

			if (isCached(project, cfg)) {
				continue;
			}

			LinkedRecord record = nodes.get(project);

			// A failed write is reported and passed on to the caller; the config is then not cached,
			// so a later apply writes it again.
			try {
				getStore().writeMetadata(cfg, record.getDataAddress());
			}
			catch (Throwable ex) {
				ErrorReporter.report();
				throw ex;
			}

			putCached(project, cfg);
		}
	}

	protected void saveAddresses() {
		boolean changed = false;

		// Zero marks an address that was never allocated. Metadata is rewritten only if this call
		// allocated at least one address: a new node writes both, and a loaded node writes
		// nothing.
		if (nativesAddress == 0) {
			nativesAddress = getStore().getDataStore()
				.allocateId();
			changed = true;
		}

		if (abstractDefinitionsAddress == 0) {
			abstractDefinitionsAddress = getStore().getDataStore()
				.allocateId();
			changed = true;
		}

		if (!changed) {
			return;
		}

		ConfigNode cfg = getStore().getRegistry().createNode();

		cfg.setLong("nativesAddress", nativesAddress);

		cfg.setLong("abstractDefinitionsAddress",
			abstractDefinitionsAddress);

		getStore().writeMetadata(
			cfg, getId());
	}

	protected void saveNatives() {
		if (!dirty) {
			return;
		}

		dirty = false;

		ConfigNode container;
		container = getStore().getRegistry().createNode();

		// Every registry entry is written as a native child with its key and id, including entries
		// that were already stored.
		for (Coded entry : getStore().getRegistry().getEntries()) {
			ConfigNode nativeNode;
			nativeNode = container.addChild("native");

			entry
				.getKey()
				.writeTo(nativeNode);

			nativeNode.storeIdOf(entry);
		}

		getStore().writeMetadata(
			container, getNativesAddress());

		getStore()
			.getRegistry()
			.getThrottle()
			.reserveIdsBelow(2000);
	}
}
