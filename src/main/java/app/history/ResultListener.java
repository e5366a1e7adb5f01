/*
 * Callback that receives the samples delivered for a key.
 */
package app.history;

public interface ResultListener {

	public void onResult(String key, Iterable<Sample> samples);
	
}
