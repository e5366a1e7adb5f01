/*
 * Mutable record of one sample, with every field public and no checks.
 */
package app.history;

public class Sample {

	public long timestamp;
	public String text, title;
	public int count;
	
}
