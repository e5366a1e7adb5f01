/*
 * Writes the fixed header line, followed by a comment line of non-ASCII bytes, to a binary stream;
 * getVersion reports 16 or 15 from the flag.
 */
package app.layout;

import java.io.DataOutputStream;

public class PdfHeader {
	private final boolean version;
	
	public PdfHeader(boolean version) {
	   this.version = version;
	}
	
	public int getVersion() {
		if (version) {
			return 16;
		} 
		return 15;
	}
	
	public void writeHeader(DataOutputStream out) {
	   // Any write failure is swallowed.
	   try {
		byte buf[] = "%PDF-1.4\n".getBytes();
		
		for (int i = 0; i < buf.length; i++) {
	   		out.write(buf[i]);
	    }
		out.write('%');
		out.write(0xf2);
	    out.write(0xf3);
		out.write(0xf4);
		out.write(0xf5);
		out.write(0xf6);
		out.write('\n');
	   } catch (Exception e) {
	   }
	}
}
