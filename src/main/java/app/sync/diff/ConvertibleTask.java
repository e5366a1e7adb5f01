package app.sync.diff;

import app.core.Context2;
import app.text.phrase.Text;
import app.text.phrase.TextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A synchronization task that collects messages while it runs.
 */
public abstract class ConvertibleTask {

	/**
	 * Messages only accumulate; nothing clears the list, so running a task twice reports both
	 * runs.
	 */
	private final List<Text> results;
	/**
	 * Null until setConverter is called.
	 */
	private Text converter;


	/**
	 * Constructs a working description.
	 */
	protected ConvertibleTask() {
		results = new ArrayList<Text>();
	}


	/**
	 * Adds a message to the results of the task.
	 */
	protected final void addResult(Text state) {
		results.add(state);
	}


	/**
	 * Gets the messages collected by the task.
	 * 
	 * @return The messages.
	 */
	public Iterable<Text> getResults() {
		// Returns the list itself, not a copy, so messages added later are visible to existing
		// holders.
		return results;
	}


	/**
	 * Gets the description of the task.
	 * 
	 * @return The description.
	 */
	public final Text getConverter() {
		return converter;
	}


	/**
	 * Sets the description of the task.
	 * 
	 * @param converter The description.
	 */
	public final void setConverter(Text converter) {
		this.converter = converter;
	}


	/**
	 * Starts the replication task under the given context.
	 * 
	 * @param context The user account and other personal data.
	 */
	public abstract void run(Context2 context);


	/**
	 * Gets the provider of the text describing a number of tasks of this kind.
	 * 
	 * @return The shared provider.
	 */
	public abstract TextProvider getFactory();

}
