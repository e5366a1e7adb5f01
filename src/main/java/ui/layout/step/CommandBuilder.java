/*
 * Gathers breadcrumb texts, each tagged with whichever step setCurrent last named, then dedupe
 * prunes them in the context's language.
 */
package ui.layout.step;

import app.core.Context2;
import app.text.phrase.Text;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommandBuilder {
	private Step current;
	private final ArrayList<Entry> entries;
	
	public CommandBuilder() {
		this.entries = new ArrayList<>();
	}
	
	public void addEntry(Text command) {
		if (command == null) {
			return;
		}
		
		Entry entry = new Entry();
		entry.command = command;
		// Null when no current step is set.
		entry.step = this.current;
		entries.add(entry);
	}
	
	/**
	 * Drops entries that render empty, and any entry equal to the last kept one after capitalizing
	 * the first letter: "file" then "File" drops the second, while repeats with another entry
	 * between them stay. Kept Text objects are not changed.
	 */
	public void dedupe(Context2 ctx) {
		String last = null;
		
		Iterator<Entry> it = entries.iterator();
		while (it.hasNext()) {
			String value = it.next().command.render(ctx.getLanguage());
			
			if (StringUtils.isNullOrEmpty(value)) {
				it.remove();
				continue;
			}
			
			value = StringUtils.capitalizeFirst(value);
			if (last != null && value.equals(last)) {
				it.remove();
				continue;
			}
			
			last = value;
		}
	}
	
	public static class Entry {
		private Text command;
		private Step step;
		
		public Step getStep() {
			return step;
		}
		
		public Text getCommand() {
			return command;
		}
	}

	/**
	 * The live internal list, not a copy.
	 */
	public List<Entry> getEntries() {
		return entries;
	}

	public void setCurrent(Step step) {
		this.current = step;
	}
}
