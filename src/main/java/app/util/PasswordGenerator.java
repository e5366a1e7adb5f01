/*
 * Builds random passwords from a list of character requirements filled by addRequirements, and
 * checks existing passwords against the same list. generate first draws each requirement's minimum
 * count from its own characters, then pads from all their characters together up to the summed
 * minimum. It then reverses and shuffles the result so the required groups do not stay in order.
 * Drawing and shuffling share one SecureRandom.
 */
package app.util;

import app.core.InvalidColorException;
import app.text2.StringUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This class provides helper method to generate random password.
 */
public class PasswordGenerator
{
	private Random random = new SecureRandom();
	private List<CharRequirement> requirements = new ArrayList<CharRequirement>();
	
	
	protected void appendRandomChars(CharSequence allowedChars, int count, Appendable sb)
	{
		for(int pos = 0; pos < count; ++pos)
		{
			try
			{
				sb.append(allowedChars.charAt(random.nextInt(allowedChars.length())));
			}
			catch(IOException error)
			{
				// This must NOT happen
				throw new InvalidColorException();
			}
		}
	}
	
	
	public String generate()
	{
		int totalLength = getTotalMinCount();
		StringBuilder validChars = new StringBuilder();
		StringBuffer password = new StringBuffer();
		
		// Add all the required chars
		for(CharRequirement req : requirements)
		{
			appendRandomChars(req.getAllowedChars(), req.getMinCount(), password);
			validChars.append(req.getAllowedChars());
		}
		
		// Add as many chars as required
		appendRandomChars(validChars, totalLength - password.length(), password);
		
		// Reverse for additional random effect
		password.reverse();
		
		// Shuffle all the characters
		shuffle(password);
		
		return password.toString();
	}
	
	
	public int getTotalMinCount()
	{
		int result = 0;
		
		for(CharRequirement req : requirements)
		{
			result += req.getMinCount();
		}
		
		return result;
	}
	
	
	/**
	 * Rejects a null or empty password first, then checks its length against the summed minimum
	 * and each requirement's count on its own. Characters are counted per set, so a character
	 * found in two sets counts toward both.
	 */
	public boolean meetsRequirements(String password)
	{
		if(StringUtils.isNullOrEmpty(password))
		{
			return false;
		}
		
		if(password.length() < getTotalMinCount())
		{
			return false;
		}
		
		for(CharRequirement req : requirements)
		{
			if(!req.hasEnoughChars(password))
			{
				return false;
			}
		}
		
		return true;
	}
	

	/**
	 * Swaps each position in turn with a random position anywhere in the buffer.
	 */
	protected void shuffle(StringBuffer sb)
	{
		for(int pos1 = 0; pos1 < sb.length(); ++pos1)
		{
			int pos2 = random.nextInt(sb.length());
			char c = sb.charAt(pos2);
			
			sb.setCharAt(pos2, sb.charAt(pos1));
			sb.setCharAt(pos1, c);
		}
	}
	
	
	public void addRequirements(int upperCount,
			int lowerCount,
			int digitCount,
			int alphaNumCount,
			String alphaNumChars)
	{
		// When all four counts are zero, each becomes one, which asks for one character from each
		// of the four sets.
		if(upperCount == 0 && lowerCount == 0 && digitCount == 0 && alphaNumCount == 0)
		{
			upperCount = lowerCount = digitCount = alphaNumCount = 1;
		}
		
		// Each call appends four more requirements, so calling it twice adds the counts from both
		// calls to getTotalMinCount.
		requirements.add(new CharRequirement("0123456789", digitCount));
		requirements.add(new CharRequirement(alphaNumChars, alphaNumCount));
		requirements.add(new CharRequirement("ABCDEFGHIJKLMNOPQRSTUVWXYZ", upperCount));
		requirements.add(new CharRequirement("abcdefghijklmnopqrstuvwxyz", lowerCount));
	}
}
