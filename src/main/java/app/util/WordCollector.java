package app.util;

import java.util.ArrayList;

/**
 * Ensemble de mots sans condition
 */
public class WordCollector
{
	private final ArrayList<String> words = new ArrayList<String>();
	private final StringBuilder current = new StringBuilder();


	public void flushWord()
	{
		if (current.length() > 0)
		{
			words.add(current.toString());
			current.setLength(0);
		}	
	}


	/**
	 * Parts are joined with single spaces into the pending word; null is ignored, and nothing is
	 * stored until flushWord.
	 */
	public void addWord(String part)
	{
		if(part == null)
		{
			return;
		}
		
		// Add a space if any word is here
		if (current.length() > 0)
		{
			current.append(' ');
		}
		
		current.append(part);
	}


	/**
	 * Returns all the words that have been found, including the last one. Do not modify the returned value.
	 * @return A collection of all the words added
	 */
	public Iterable<String> getWords()
	{
		// Flushing first includes the pending word; a second call adds nothing, since the buffer
		// is then empty.
		flushWord();
		return words;
	}
}
