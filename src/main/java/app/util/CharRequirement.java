/*
 * Pairs a set of allowed characters with a minimum count. hasEnoughChars keeps only the text's
 * characters found in that set and checks how many were kept. For example, allowed "0123456789"
 * with a minimum of 2 keeps "12" from "a1b2", so that text passes.
 */
package app.util;

public class CharRequirement
{
	private int minCount;
	private String allowedChars;

	
	public CharRequirement(String allowedChars, int minCount)
	{
		
		this.allowedChars = allowedChars;
		this.minCount = minCount;
	}
	
	
	public static String filterChars(String allowedChars, String text)
	{
		StringBuilder sb = new StringBuilder(text.length());
		
		for (int index = 0; index < text.length(); ++index)
		{
			char c = text.charAt(index);
			
			if (allowedChars.indexOf(c) != -1)
			{
				sb.append(c);
			}
		}
		
		return sb.toString();
	}
	

	public int getMinCount()
	{
		
		return minCount;
	}


	public CharSequence getAllowedChars()
	{
		
		return allowedChars;
	}


	public boolean hasEnoughChars(String text)
	{
		String sub = filterChars(String.valueOf(getAllowedChars()), text);
		
		return sub.length() >= getMinCount();
	}
}
