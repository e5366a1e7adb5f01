package app.backup.transfer;

import app.calendar.DateMath;
import app.core.Context2;
import app.core.Feature;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.settings.AppSettings;
import app.settings.TextSetting;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * History of recently used entities and texts, kept as a short list for
 * each binder. The changes are written out and read from settings to keep
 * recent searches between sessions.
 */
public final class SearchHistory implements Feature {
	/**
	 * Keyed by binder id. An entry counts only while its creation and rebuild stamps still match
	 * the binder's configuration.
	 */
	protected final Map<String, BinderState> binders = new HashMap<String, BinderState>();
	private Thread worker;
	private final TextSetting stateKey = new TextSetting("bindersSearches");
	/**
	 * Every change sets this and the worker clears it before saving, so several changes within one
	 * sleep interval lead to a single save.
	 */
	private final java.util.concurrent.atomic.AtomicBoolean dirty = new java.util.concurrent.atomic.AtomicBoolean();
	private final Semaphore lock = new Semaphore(1, true);
	private AppSettings settings;
	
	/**
	 * Adds {@code p} to recently used entities.
	 * @param p The element.
	 */
	public void recordAccess(Element p) {
		if (p == null) {
			return;
		}
		// Fetching the state also empties it when the binder was recreated or rebuilt since it was
		// recorded.
		final BinderState state = getOrCreateState(p.getModel());
		acquireLock();
		// A repeated id is moved to the front rather than stored twice.
		final int i = state.entityIds.indexOf(p.getId());
		if (i >= 0) {
			state.entityIds.remove(i);
		}
		else {
			// Trimming runs only for a new id and stops at 10, then the front insert follows. For
			// example, 10 entries stay 10 and become 11 after the add.
			while (state.entityIds.size() > 10) {
				state.entityIds.remove(state.entityIds.size() - 1);
			}
		}
		state.entityIds.add(0, p.getId());
		scheduleSave();
	}
	
	/**
	 * Adds {@code s} to recently used text set.
	 * @param binder The binder.
	 * @param s The text.
	 */
	public void rememberText(ReportModel binder, String s) {
		// Null and empty texts are never recorded.
		if (StringUtils.isNullOrEmpty(s)) {
			return;
		}
		final BinderState state = getOrCreateState(binder);
		acquireLock();
		final int i = state.texts.indexOf(s);
		if (i >= 0) {
			state.texts.remove(i);
		}
		else {
			while (state.texts.size() > 10) {
				state.texts.remove(state.texts.size() - 1);
			}
		}
		state.texts.add(0, s);
		scheduleSave();
	}

	/**
	 * Returns the state for {@code binder}, creating one if necessary. The
	 * state is cleared when the binder was recreated or rebuilt.
	 * @param binder The binder.
	 * @return The state.
	 */
	protected BinderState getOrCreateState(ReportModel binder) {
		BinderState state = binders.get(binder.getId());
		if (state == null) {
			state = new BinderState();
			binders.put(binder.getId(), state);
		}
		boolean changed = false;
		// If either stamp differs, the stored ids may belong to another build. The stamps are
		// updated and both lists are dropped.
		if (state.creation != binder.getConfiguration().getCreationDate().getTime()) {
			state.creation = binder.getConfiguration().getCreationDate().getTime();
			changed = true;
		}
		if (state.rebuild != binder.getConfiguration().getLastRebuildMillis()) {
			state.rebuild = binder.getConfiguration().getLastRebuildMillis();
			changed = true;
		}
		if (changed) {
			state.clear();
		}
		return state;
	}
	
	/**
	 * Returns the state for {@code binder} if it exists and is still
	 * applicable.
	 * @param binder The binder.
	 * @return <code>null</code> if not found or state is stale.
	 */
	protected BinderState findState(ReportModel binder) {
		// Unlike getOrCreateState, this never creates or clears anything. A stale state reads as
		// absent.
		final BinderState state = binders.get(binder.getId());
		if (state == null) {
			return null;
		}
		if (state.creation != binder.getConfiguration().getCreationDate().getTime()) {
			return null;
		}
		if (state.rebuild != binder.getConfiguration().getLastRebuildMillis()) {
			return null;
		}
		return state;
	}
	
	/**
	 * Returns the list of elements recently selected for {@code binder}.
	 * @param binder The binder.
	 * @return The list, possibly empty but never <code>null</code>.
	 */
	public ExportList getRecentEntities(ReportModel binder) {
		final BinderState state = findState(binder);
		if (state == null) {
			return ExportList.EMPTY;
		}
		ExportList result = null;
		for (final long id : state.entityIds) {
			try {
				final Element p = binder.getElementById(id);
				// Missing, detached and ready elements are skipped, but their ids stay in the
				// history.
				if (p == null || p.isDetached() || p.isReady()) {
					continue;
				}
				// The list is allocated only once an element qualifies. Otherwise the shared EMPTY
				// is returned.
				if (result == null) {
					result = new ExportList();
				}
				result.addItem(p);
			} catch (Throwable t) {
				/* pass */
			}
		}
		return result == null ? ExportList.EMPTY : result;
	}
	
	/**
	 * Returns the list of texts passed into {@link #rememberText(ReportModel, String)} for
	 * {@code binder}. The texts are in the order of most recent to oldest.
	 * @param binder The binder.
	 * @return The texts.
	 */
	public Iterable<String> getRecentTexts(ReportModel binder) {
		final BinderState state = findState(binder);
		if (state == null) {
			return Collections.emptyList();
		}
		// Callers get a separate list, so later changes to the history do not show through it.
		final List<String> result = new ArrayList<String>();
		CollectionUtils2.copyInto(result, state.texts);
		return result;
	}
	
	/**
	 * Indicates if there is at least one recent text in record for
	 * {@code binder}.
	 * @param binder The binder.
	 * @return <code>true</code> if at least one recent text.
	 */
	public boolean hasRecentTexts(ReportModel binder) {
		return !CollectionUtils.isEmpty(getRecentTexts(binder));
	}
	
	/**
	 * Shuts down background thread.
	 * @see #resume()
	 */
	public void pause() {
		final Thread t = worker;
		if (t == null) {
			return;
		}
		// The interrupt ends the worker's sleep, which makes its run loop return.
		t.interrupt();
		worker = null;
	}
	
	/**
	 * Acquires lock.
	 */
	protected void acquireLock() {
		// Before load() there are no settings, so nothing is locked or saved.
		if (settings == null) {
			return;
		}
		try {
			lock.acquire();
		} catch (InterruptedException e) {
			/* pass */
		}
	}

	@Override
	public void buildPage(Context2 context, Step s) {
		/* pass */
	}

	@Override
	public void restore(AppSettings s) {
		settings = s;
		s.restoreSetting(stateKey);
		if (StringUtils.isNullOrEmpty(stateKey.getValue())) {
			return;
		}
		final ConfigNode root = new ConfigNode(null);
		root.parseString(stateKey.getValue());
		// The node and key names must match those written by save().
		for (final ValueReader binderNode : root.getChildren("binder")) {
			final BinderState state = new BinderState();
			final String binderId = binderNode.getString("binderId");
			binders.put(binderId, state);
			state.creation = binderNode.getLongValue("creation");
			state.rebuild = binderNode.getLongValue("rebuild");
			for (final ValueReader entityNode : binderNode.getChildren("entity")) {
				state.entityIds.add(entityNode.getLongValue("entityId"));
			}
			for (final ValueReader textNode : binderNode.getChildren("texts")) {
				state.texts.add(textNode.getString("value"));
			}
		}
	}
	
	/**
	 * Removes {@code p} from recently selected entities for {@code binder}.
	 * @param binder The binder.
	 * @param p The element.
	 */
	public void forgetEntity(ReportModel binder, Element p) {
		final BinderState state = findState(binder);
		if (state == null) {
			return;
		}
		acquireLock();
		state.entityIds.remove(p.getId());
		scheduleSave();
	}

	/**
	 * Removes {@code text} from search history.
	 * @param binder The binder.
	 * @param text The text.
	 */
	public void forgetText(ReportModel binder, String text) {
		final BinderState state = findState(binder);
		if (state == null) {
			return;
		}
		acquireLock();
		state.texts.remove(text);
		scheduleSave();
	}

	/**
	 * Updates key for binder history if it exists.
	 * @param binder The binder.
	 * @param newId The id.
	 */
	public void rename(ReportModel binder, String newId) {
		final BinderState state = binders.get(binder.getId());
		if (state == null) {
			return;
		}
		// Remove comes before put, so a newId equal to the old id keeps its state. The stamps
		// carry over unchanged.
		acquireLock();
		binders.remove(binder.getId());
		binders.put(newId, state);
		scheduleSave();
	}

	/**
	 * Starts background worker thread. The thread will be
	 * started automatically, the first time it is actually needed.
	 */
	public void resume() {
		final Thread t = worker;
		if (t != null) {
			t.interrupt();
			worker = null;
		}
		worker = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Polls every 2 seconds and saves only when something changed since the last pass.
				while (true) {
					try {
						Thread.sleep(DateMath.secondsToMillis(2));
					} catch (InterruptedException e) {
						return;
					}
					// The flag is cleared before saving, so a change made during a save is picked
					// up on the next pass.
					if (!dirty.getAndSet(false)) {
						continue;
					}
					// Any failure in save is swallowed so the loop keeps running.
					try {
						lock.acquire();
						save();
					} catch (Throwable e) {
						/* pass */
					}
					lock.release();
				}
			}
		});
		worker.start();
	}
	
	/**
	 * Marks the state as changed so the background worker saves it.
	 */
	protected void scheduleSave() {
		// Without settings, changes stay in memory only.
		if (settings == null) {
			return;
		}
		// The worker is started on the first change that needs saving.
		if (worker == null) {
			resume();
		}
		dirty.set(true);
		lock.release();
	}
	
	/**
	 * Saves current state in settings.
	 */
	protected void save() {
		// The whole history is rewritten each time as one text setting.
		final ConfigNode root = new ConfigNode(null);
		for (final String s : binders.keySet()) {
			final BinderState state = binders.get(s);
			final ConfigNode bNode = root.addChild("binder");
			bNode.setString("binderId", s);
			bNode.setLong("creation", state.creation);
			bNode.setLong("rebuild", state.rebuild);
			for (final long id : state.entityIds) {
				final ConfigNode eNode = bNode.addChild("entity");
				eNode.setLong("entityId", id);
			}
			for (final String text : state.texts) {
				final ConfigNode tNode = bNode.addChild("texts");
				tNode.setString("value", text);
			}
		}
		stateKey.setValue(root.format());
		settings.storeSetting(stateKey);
	}

	@Override
	public int getOrder() {
		return 0;
	}
	
	/**
	 * Recent entities and texts of one binder, with the creation and
	 * rebuild stamps they belong to.
	 */
	static class BinderState {
		final List<Long> entityIds = new ArrayList<Long>(10);
		final List<String> texts = new ArrayList<String>(10);
		long creation, rebuild;
		
		/**
		 * Removes stored data.
		 */
		void clear() {
			entityIds.clear();
			texts.clear();
		}
		
	}

	@Override
	public FeatureType getType() {
		return null;
	}
	
}
