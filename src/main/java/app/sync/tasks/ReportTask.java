package app.sync.tasks;

import app.backup.transfer.BinderFileNames;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.diagnostic.Severity;
import app.report.layout.StyleApplier;
import app.sync.diff.ConvertibleTask;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextProvider;
import app.ui.labels.FolderLabel;
import h.b.d.io.CacheStore;
import ui.layout.step.CounterStep;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A step that lists collected entries and processes them on selection.
 * 
 */
public abstract class ReportTask extends SelectStep {

	/**
	 * @param parent
	 *            the parent step
	 * @param truncate
	 *          <code>true</code> to list the items below each message,
	 *          <code>false</code> to show only the messages that
	 *          tell how many items have been processed.
	 */
	protected ReportTask(Step parent, CacheStore storage, boolean truncate) {
		super(parent);
		this.storage = storage;
		this.truncate = truncate;
		this.entries = new ArrayList<ConvertibleTask>();
	}

	/** The storage store to load data from. */
	private final CacheStore storage;
	
	/** Whether items are listed below their messages. */
	private final boolean truncate;
	
	/** Items to be written. */
	protected final List<ConvertibleTask> entries;

	/**
	 * Order matters here: storage is loaded before entries are collected, and entries are
	 * collected before the messages and the finish hook read them.
	 */
	@Override
	protected final void renderBody(Context2 context) {
		context.getWriter().writeTitle(FolderLabel.INSTANCE);
		context.getWriter().beginList();
		getStorage().applySession(context);
		// Cleared on every render, because renderBody can run more than once and the counts would
		// otherwise add up across renders.
		entries.clear();
		collectEntries(context);
		reportMessages(context);
		// The finish hook is used only when nothing was collected; a null hook shows nothing.
		if (isEntriesEmpty()) {
			Diagnostic hook = createFinishHook();
			if(hook!=null) {
				hook.reportDetail(context);
			}
		}
		// With the report option on, each binder file is listed with its timestamp to the minute;
		// a file without a timestamp shows only its name.
		if(context.getSettings().getDevMode().getValue()) {
			for(String xmlFile : new BinderFileNames(getStorage()).listBinderFiles()) {
				context.getWriter().beginList().addLine(new PlainText(xmlFile));
				Date date = getStorage().timestampOf(xmlFile);
				if(date != null) {
					context.getWriter().writeLine(AbstractDateTimeFormatter.formatDate(context.getDateFormatter(), context.getLocaleCode(), DateField2.MINUTE, date));
				}
			}
		}
	}

	@Override
	protected boolean isApplicable(Context2 context) {
		return !isEntriesEmpty();
	}

	/**
	 * The counter step runs one entry per step, by index getCount(), up to entries.size(), so
	 * entries must not change between rendering and stepping.
	 */
	@Override
	protected Step selectTarget(Context2 context) {
		context.getWriter().reset();
		return new CounterStep(getParent()) {

			/** Converted items. */
			private final List<Text> texts = new ArrayList<Text>();

			@Override
			protected void onStep(Context2 context) {
				ConvertibleTask task = entries.get(getCount());
				task.run(context);
				for (Text text : task.getResults()) {
					texts.add(text);
				}
				// The texts accumulate across steps, so each step shows the results of every entry
				// run so far.
				context.getWriter().startGroup();
				for (Text text : texts) {
					context.getWriter().beginList().addText(text);
				}
			}

			@Override
			protected int getTotal() {
				return entries.size();
			}

			@Override
			public Text label() {
				return ReportTask.this.label();
			}
		};
	}

	/**
	 * Reports all entry messages.
	 * 
	 * @param context
	 *            the context to work in
	 */
	protected final void reportMessages(Context2 context) {
		context.getWriter().startGroup();
		Map<TextProvider, Integer> map = new LinkedHashMap<TextProvider, Integer>();
		Map<TextProvider, StyleApplier> map2 = new LinkedHashMap<TextProvider, StyleApplier>();
		for (ConvertibleTask task : entries) {
			Integer counter = map.get(task.getFactory());
			if (counter == null) {
				counter = 0;
			}
			map.put(task.getFactory(), counter + 1);
			StyleApplier set = map2.get(task.getFactory());
			if (set == null) {
				set = new StyleApplier();
				map2.put(task.getFactory(), set);
			}
			set.addStyle(task.getConverter());
		}
		for (TextProvider factory : map.keySet()) {
			int count = map.get(factory);
			if (count == 0) {
				continue;
			}
			context.getWriter().beginBlock().writeMessage(factory.getText(count));
			// Only factories whose severity is WARNING mark their message as a warning.
			if(factory.getSeverity() == Severity.WARNING) {
				context.getWriter().markWarning();
			}
			StyleApplier set = map2.get(factory);
			if(isTruncate() && set != null && !set.isEmpty()) {
				// When the style set holds fewer items than the count, an ellipsis shows that the
				// list is not complete.
				if(set.size() < count) {
					set.addStyle(new PlainText('\u2026')); // horizontal ellipsis
				}
				context.getWriter().beginBlock();
				set.applyTo(context);
			}
		}
	}

	/**
	 * @return the storage
	 */
	protected CacheStore getStorage() {
		return storage;
	}
	
	/**
	 * Collects the entries.
	 * 
	 * @param context
	 *            the context to work in
	 */
	protected abstract void collectEntries(Context2 context);
	
	/**
	 * @return <code>true</code> if no entries are found, <code>false</code>
	 *         otherwise
	 */
	protected boolean isEntriesEmpty() {
		return entries.isEmpty();
	}

	/**
	 * @return the truncate
	 */
	protected boolean isTruncate() {
		return truncate;
	}

	/**
	 * While unconfirmed (no entries), the report offers to refresh itself.
	 */
	@Override
	protected boolean hasRefresh() {
		return true;
	}

	/**
	 * Creates the diagnostic shown when no entries are found.
	 * 
	 * @return the diagnostic, or <code>null</code>
	 */
	protected Diagnostic createFinishHook() {
		return null;
	}

}
