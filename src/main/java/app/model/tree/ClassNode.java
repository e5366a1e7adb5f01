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

/**
 * Entity cache backed by two records whose addresses sit in the metadata at id: the natives record
 * and a definitions index with one linked record per project.
 */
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
		this.dirty = true;
	}

	/**
	 * Addresses must be loaded first, because both later steps read records at those addresses.
	 */
	public void load() {
		loadAddresses();
		linkNatives();

		loadMembers();
	}

	protected void loadMembers() {
		Map<Long, ConfigNode> indexed;
		// A linked map keeps the stored index order, so projects are created and loaded in that
		// order.
		indexed = new LinkedHashMap<>();

		RecordCursor del = getStore().getDataStore()
			.openCursor(
			getAbstractDefinitionsAddress());

		del.open();
		while (!del.isAtEnd()) {
			long rid = del.getId();
			LinkedRecord rcd = new LinkedRecord(getStore(), rid);

			ConfigNode cfg;
			cfg = getStore().readMetadata(rcd.getDataAddress());

			indexed.put(rid, cfg);
		}
		del.close();

		Map<Long, Project> live = new HashMap<>();

		for (long rid : indexed.keySet()) {
			ConfigNode cfg = indexed.get(rid);

			Identifier ii = Identifier.readIdentifier(cfg);
			Noun nn = Noun.load(cfg);

			Project tt = getStore().getRegistry().createProject(ii, nn);
			live.put(rid, tt);
			putCached(tt, cfg);

			LinkedRecord rcd = new LinkedRecord(
				getStore(), rid);

			nodes.put(tt, rcd);
		}

		// Views load level by level across all projects, so every project exists and level 0 is
		// done for all before any level 1 view is read.
		for (int ln = 0; ln < Project.VIEW_COUNT; ln++) {
			for (long rid : indexed.keySet()) {
				ConfigNode cfg = indexed.get(rid);

				Project tt = live.get(rid);
				tt.getView(ln).loadFrom(cfg);
			}
		}
	}

	protected long getAbstractDefinitionsAddress() {
		return abstractDefinitionsAddress;
	}

	public LazyValue lookup(Project tt) {
		return nodes.get(tt);
	}

	protected long getId() {
		return id;
	}

	protected ProjectModel getStore() {
		return store;
	}

	/**
	 * Addresses are saved first so the natives and the index have records to write to.
	 */
	@Override
	public void apply(Context2 cc) {
		saveAddresses();
		saveNatives();

		persist(cc);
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

		Map<Identifier, Coded> pairs = new HashMap<>();

		// Two serializer entries with the same key throw IllegalArgumentException.
		for (Coded et : getStore().getRegistry().getEntries()) {
			Identifier ii = et.getKey();

			if (pairs.containsKey(ii)) {
				throw new IllegalArgumentException();
			}

			pairs.put(ii, et);
		}

		for (ConfigNode cn : container.getChildren("native")) {
			Identifier ii = Identifier.readIdentifier(cn);

			// Matched entries are removed, so only entries with no stored native remain; stored
			// natives with no entry are skipped.
			Coded et = pairs.remove(ii);
			if (et == null) {
				continue;
			}

			cn.registerUnderId(et);
		}

		// Entries without a stored native must be written again
		this.dirty = !pairs.isEmpty();
	}

	protected void persist(Context2 cc) {
		// The definition index is rewritten while editing or when an entity has no record yet
		boolean wr = getManager().isBusy();

		if (!wr) {
			for (Project tt : getEntities()) {

				LinkedRecord rr = nodes.get(tt);
				if (rr == null) {
					wr = true;
					break;
				}
			}
		}

		if (wr) {
			RecordWriter dat;
			dat = getStore().getDataStore()
				.openWriter(
				getAbstractDefinitionsAddress());

			dat.open();

			// Projects without a record get one here; the index is rewritten in getEntities order.
			for (Project tt : getEntities()) {

				LinkedRecord rr = nodes.get(tt);
				if (rr == null) {
					long rid;
					rid = getStore().getDataStore()
						.allocateId();

					rr = new LinkedRecord(
						getStore(), rid);
					rr.create(cc);

					nodes.put(tt, rr);
				}

				long rid = rr.getRecordId();
				dat.writeId(rid);
			}

			dat.close();

			getManager().setBusy(false);
		}

		Map<Project, ConfigNode> cache = new HashMap<>();
		fillCache(cache);

		for (Project tt : getEntities()) {
			ConfigNode cfg = cache.get(tt);

			if (isCached(tt, cfg)) {
				continue;
			}

			LinkedRecord rr = nodes.get(tt);

			// A failed write is only reported; the config is still passed to putCached afterwards.
			try {
				getStore().writeMetadata(cfg, rr.getDataAddress());
			}
			catch (Throwable ex) {
				ErrorReporter.report();
			}

			putCached(tt, cfg);
		}
	}

	protected void saveAddresses() {
		boolean changed = false;

		// Zero means not yet allocated. The metadata is written only when at least one address was
		// newly allocated.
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

		// dirty is cleared before writing, so a failing write is not repeated by a later apply.
		dirty = false;

		ConfigNode container;
		container = getStore().getRegistry().createNode();

		for (Coded et : getStore().getRegistry().getEntries()) {
			ConfigNode cfd;
			cfd = container.addChild("native");

			et
				.getKey()
				.writeTo(cfd);

			cfd.storeIdOf(et);
		}

		getStore().writeMetadata(
			container, getNativesAddress());

		getStore()
			.getRegistry()
			.getThrottle()
			.pause(2000);
	}
}
