package app.backup.transfer;

import app.layout.filter.Element;
import app.text2.CollectionUtils2;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Persister with set of favorite {@link Element} identifiers.
 */
public class FavoriteSet implements Persister {
	private final AbstractExporter store;
	private final Set<Long> ids;
	
	/**
	 * Creates a new instance.
	 * @param n The store.
	 */
	public FavoriteSet(AbstractExporter n) {
		store = n;
		// Keeps insertion order and ignores duplicate ids.
		ids = new LinkedHashSet<Long>();
	}
	
	/**
	 * Adds ID of an element.
	 * @param id The id.
	 */
	public void add(long id) {
		ids.add(id);
		getStore().initialize();
	}

	/**
	 * Returns the store.
	 * @return The store.
	 */
	protected AbstractExporter getStore() {
		return store;
	}
	
	/**
	 * @return the identifiers of favorite elements.
	 */
	public Iterable<Long> getIds() {
		// Returns a separate list, so callers can change favorites while iterating it.
		final List<Long> result = new ArrayList<Long>();
		CollectionUtils2.copyInto(result, ids);
		return result;
	}
	
	/**
	 * Indicates if {@code id} is marked favorite.
	 * @param id The id.
	 * @return <code>true</code> if so.
	 */
	public boolean contains(long id) {
		return ids.contains(id);
	}
	
	/**
	 * Removes {@code id} from favorites.
	 * @param id The entity id.
	 */
	public void remove(long id) {
		ids.remove(id);
		getStore().initialize();
	}
	
	@Override
	public void readFrom(ValueReader r) {
		for (final ConfigNode child : r.getChildren("favorite")) {
			final Long id = child.getLong("entity_id");
			ids.add(id);
		}
	}

	@Override
	public void writeTo(ValueWriter root, boolean forText) {
		for (final Long id : ids) {
			// Ids whose element no longer exists are not written. Text output also drops ready
			// elements.
			final Element p = getStore().getElementById(id);
			if (p == null) {
				continue;
			}
			if (forText && p.isReady()) {
				continue;
			}
			final ConfigNode child = root.addChild("favorite");
			child.setLong("entity_id", p.getId());
		}
	}
	
}
