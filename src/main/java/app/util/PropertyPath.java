/*
 * Parses a dotted property path such as items[2].name into segments, each holding a name, an
 * index, or both. The path is split on dots outside double quotes, and each part is unquoted. Each
 * Segment adds itself to the owning path's list when constructed, so parse only creates segments,
 * and getSegments returns them in path order.
 */
package app.util;

import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * [Name][.List[Index]][.Name]
 */
public final class PropertyPath
{
	private final List<Segment> segments = new ArrayList<>();

	
	public static PropertyPath parse(String path)
	{
		List<String> paths;
		
		// No path at all
		if(StringUtils.isNullOrEmpty(path))
		{
			return null;
		}
		
		// Split the path portions
		{
			paths = new ArrayList<String>();
			int pos, last = 0;
			boolean quoted = false;
			
			for(pos = 0; pos < path.length(); ++pos)
			{
				// A double quote toggles quoting, so a dot inside "b.c" does not split that part.
				if(path.charAt(pos) == '\"')
				{
					// Quoted strings cannot be split
					quoted = !quoted;
				}
				else if(path.charAt(pos) == '.' && !quoted)
				{
					// Add the current segment
					paths.add(StringUtils.unquote(path.substring(last, pos)));
					last = pos + 1;
				}
			}
			
			// The text after the last dot is always added, so a trailing dot, as in "a.", leaves
			// an empty last part that becomes a segment with an empty name.
			String segment = path.substring(last);
			
			if(!segment.equals("."))
			{
				paths.add(StringUtils.unquote(segment));
			}
		}
		
		// Empty path
		if(paths.isEmpty())
		{
			return null;
		}
		
		// Add all the segment items
		PropertyPath result = new PropertyPath();

		for(String segment : paths)
		{
			segment = segment.trim();
			
			if(segment.endsWith("]"))
			{
				int pos = segment.indexOf('[');
				
				if(pos == 0)
				{
					try
					{
						// A part such as [3] gives a segment with no name and index 3.
						result.new Segment(null, Integer.parseInt(segment.substring(pos+1, segment.length() - 1)));
					}
					catch(NumberFormatException error) {}
				}
				else if(pos > 0)
				{
					try
					{
						// A part such as list[3] gives name list and index 3. A non-numeric index
						// such as list[x] throws NumberFormatException, and that part is silently
						// left out. A part ending in ] with no [ is also left out.
						result.new Segment(segment.substring(0, pos), Integer.parseInt(segment.substring(pos+1, segment.length() - 1)));
					}
					catch(NumberFormatException error) {}
				}
			}
			else
			{
				result.new Segment(segment, null);
			}
		}
		
		return result;
	}
	

	public Iterable<Segment> getSegments()
	{
		return segments;
	}
	
	
	public class Segment
	{
		private final String name;
		private final Integer index;

		
		public Segment(String name, Integer index)
		{
			this.name = name;
			this.index = index;
			
			// Because the segment registers itself here, every constructed Segment joins the list
			// in construction order.
			segments.add(this);
		}


		public Integer getIndex()
		{
			return index;
		}


		public String getName()
		{
			return name;
		}
	}
}
