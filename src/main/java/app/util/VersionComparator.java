package app.util;

public class VersionComparator
{
	/**
	 * Compares two version strings. 
	 * 
	 * Use this instead of String.compareTo() for a non-lexicographical 
	 * comparison that will work for version strings. e.g. "1.10" &gt; "1.9".
	 *
	 * @param v1 a string of ordinal numbers separated by decimal points. 
	 * @param v2 a string of ordinal numbers separated by decimal points.
	 * @return The result is a negative integer if str1 is _numerically_ less than str2. 
	 *         The result is a positive integer if str1 is _numerically_ greater than str2. 
	 *         The result is zero if the strings are _numerically_ equal.
	 */
	public static final int compareVersions(StringComparator comparator, String localeKey, String v1, String v2) 
	{
		// Reference check only; equal strings held in different objects still reach 0 through the
		// loop.
		if (v1 == v2)
		{
			return 0;
		}
		
	    if (v1 == null)
	    {
	    	return -1;
	    }
	    
	    if (v2 == null)
	    {
	    	return 1;
	    }
	    
	    int len1 = v1.length();
	    int len2 = v2.length();
	    
	    // Empty sorts below any non-empty version, just as null sorted below everything.
	    if (len1 == 0)
	    {
	    	return -1;
	    }
	    
	    if (len2 == 0)
	    {
	    	return 1;
	    }

        int p1 = 0;  // Position in string 1.
        int p2 = 0;  // Position in string 2.

        // Main loop. Compares the non-digit prefixes, then the numbers
        // that follow them, part by part.
        while(true)
        {
        	// A prefix is null, never empty, when no non-digit characters were read before a digit
        	// or the end.
        	String prefix1 = null, prefix2 = null;

            for (; p1 < len1; ++p1)
            {
                char c1 = v1.charAt(p1);
                
                if (Character.isDigit(c1))
                {
                	break;
                }
                
                if (prefix1 == null)
                {
                	prefix1 = "";
                }
                
                prefix1 += c1;
            }
            
            for (; p2 < len2; ++p2)
            {
                char c2 = v2.charAt(p2);
                
                if (Character.isDigit(c2))
                {
                	break;
                }
                
                if (prefix2 == null)
                {
                	prefix2 = "";
                }
                
                prefix2 += c2;
            }

            // Only one side has a prefix: the side sitting at a digit or at its end sorts first.
            if (prefix1 == null)
            {
            	if (prefix2 != null)
            	{
            		// Weird compare
            		return -1;
            	}
            }
            else
            {
            	if (prefix2 == null)
            	{
            		// Weird compare
            		return 1;
            	}
            }

            // Ordering of prefixes, including a null pair, is left to the comparator; localeKey is
            // passed on unchanged.
            int prefixCompare = comparator.compareSegments(localeKey, prefix1, prefix2);
            
            if (prefixCompare != 0)
            {
            	return prefixCompare;
            }            
            
            Long n1 = null, n2 = null;

            // Parse the number.
            for (; p1 < len1; ++p1)
            {
                char c = v1.charAt(p1);
                
                if (! Character.isDigit(c))
                {
                	break;
                }
                
                if (n1 == null)
                {
                	n1 = 0L;
                }
                
                // Digits accumulate in base 10, e.g. "10" gives 1*10+0 = 10, so "1.10" sorts after
                // "1.9" once the "." prefixes compare equal.
                n1 = n1 * 10L + (c - '0');
            }

            // Parse the number.
            for (; p2 < len2; ++p2)
            {
                char c = v2.charAt(p2);
                
                if (! Character.isDigit(c))
                {
                	break;
                }
                
                if (n2 == null)
                {
                	n2 = 0L;
                }
                
                n2 = n2 * 10L + (c - '0');
            }

            // A null number means that string has ended, because the prefix loop stops only at a
            // digit or the end.
            if (n1 == null)
            {
                if (n2 == null)
                {
                	// Both n1 and n2 were not found
                	if (prefix1 == null && prefix2 == null)
                	{
                        // Both strings are exhausted, so total length is the last tie-break; e.g.
                        // "1.0" against "1.00" gives -1.
                        if (len1 < len2)
                        {
                        	return -1;
                        }
                        
                        if (len1 > len2)
                        {
                        	return 1;
                        }
                        
                        // Both strings are at the end
                        return 0;
                	}
                	
                	// Start over on another part
                	continue;
                }
                else
                {
                	// Arbitrarily, we assume the number is greater than other prefixes
                	return -1;
                }
            }
            else
            {
                if (n2 == null)
                {
                	// Mirror of the case above: v2 ended while v1 still has digits, so v1 sorts
                	// after.
                	return 1;
                }
            }

            // Equal numbers go round again to compare the next prefix.
            if (n1 < n2)
            {
            	return -1;
            }
            
            if (n1 > n2)
            {
            	return 1;
            }
        }
 	}
}
