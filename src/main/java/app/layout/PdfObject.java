/*
 * Represents one numbered PDF object: a dictionary held in a content buffer plus an optional
 * stream body. The body can be gathered in a temporary file through writeToTemp. Or it can be
 * written early to a shared random access file through writeBytes, copyStream or
 * writeStreamWithLength, which record its offset and length. writeObject later prints the object,
 * deflating the body when compression is on, copying it from whichever source was used, and
 * deleting the temp file.
 */
package app.layout;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class PdfObject {
	/**
	 * tempFile and tempWriter are created on the first writeToTemp and removed by deleteTemp.
	 */
	private File tempFile;
	private FileWriter tempWriter;
	private final Position position = new Position();
	private int generation = 0;
	private boolean open = false;
	/**
	 * Body length: characters written to the temp file, or bytes at offset in the random access
	 * file.
	 */
	private int length;
	private long offset;
	private boolean compressed;
	private boolean streamWritten;
	private final ContentBuffer content;
	private final ObjectMarkers markers = new ObjectMarkers();
	
	public PdfObject() {
    	markers.setStart("obj", true);
    	markers.setEnd("endobj", true);
    	content = new ContentBuffer();
	}

	public void appendContent(String content) {
		this.content.append(content);
	}

	public void writeToTemp(String content) {
		if (tempFile == null) {
			tempFile = PdfWriter.createTempFile();
			try {
				tempWriter = new FileWriter(tempFile, true);
			} catch (Throwable t) {
				PdfWriter.logError(t);
			}
		}
		try {
			tempWriter.write(content);
			// length counts characters, not encoded bytes; FileWriter uses the platform default
			// charset.
			length += content.length();
		} catch (IOException e) {
			PdfWriter.logError(e);
		}
	}

	public void deleteTemp() {
		if (tempWriter != null) {
			try {
				tempWriter.close();
			} catch (IOException e) {
				PdfWriter.logError(e);
			}
		}
		if (tempFile != null) {
			tempFile.delete();
			tempFile = null;
		}
	}

	public int getGeneration() {
		return generation;
	}

	public int getY() {
		return position.getY();
	}

	public boolean isOpen() {
   	    return open;
    }

	public String getReference() {
        return position.toCoordString() + " R";
	}

	public int getObjectNumber() {
		return position.getX();
	}

	public int getLength() {
		return length;
	}

	protected boolean isCompressed() {
    	return compressed;
    }

	protected boolean isStreamWritten() {
		return streamWritten;
	}

	public void setGeneration(int generation) {
      this.generation = generation;
    }

	public void writeStreamWithLength(RandomAccessFile out, String dict, String contentText) {    
        byte buf[] = new byte[0];
        try {     	  
          buf = contentText.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
           PdfWriter.logError(e);
      	}
        // /Length is the UTF-8 byte count, so 'é' counts as 2.
        appendDict(dict + "/Length " + buf.length + "\n");
        writeBytes(out, buf);
	}
	
	public void appendDict(String content) {
		this.content.appendDict(content);
	}

    public void setY(int y) {
        position.setY(y);
    }

    public void setStreamWritten(boolean written) {
    	streamWritten = written;
    }

    public void setOpen(boolean flag) {
	    open = flag;
    }

    public void setX(int x) {
	    position.setX(x);
    }
	
	public void copyStream(RandomAccessFile raf, InputStream stream) {
		int i;
		byte buf[] = new byte[1024];
		try {
           // The offset is taken before copying so writeObject can seek back to it; length
           // accumulates across calls, and the input stream is closed at the end.
           offset = raf.getFilePointer();     
       	   while ((i = stream.read(buf, 0, 1024)) > 0) {
      	      length += i;
      	      raf.write(buf, 0, i);
           }
           stream.close();
       	} catch (IOException e) {
       		PdfWriter.logError(e);
       	}
    }

	public void writeBytes(RandomAccessFile raf, byte[] buf) {
        try {
        	offset = raf.getFilePointer();
        	length = buf.length;
        	raf.write(buf);
        } catch (IOException e) {
        	PdfWriter.logError(e);
        }
	}
    
    /**
     * Prints 'number y', then, for an object with dictionary content, the dictionary and the
     * stream body, unless the body is empty or marked as already written.
     */
    public void writeObject(PrintWriter out, DataOutputStream dout, RandomAccessFile raf) throws IOException {
    	out.print(position.toCoordString());
		out.print(" ");
		if (content.hasContent()) {
		   out.print("obj\n");
	       byte buf[] = new byte[1024];
	       ByteArrayOutputStream bout = null;
	       // With compression on, the whole body is deflated first so its compressed size can go
	       // into /Length before the dictionary is printed.
	       if (length > 0 && isCompressed()) {
              int i;
		      bout = new ByteArrayOutputStream();
		      DeflaterOutputStream deflaterOut = new DeflaterOutputStream(bout, new Deflater());
		      if (tempFile != null) {
		    	  DataInputStream din = new DataInputStream(new FileInputStream(tempFile));
			      while ((i = din.read(buf)) != -1) {
			           deflaterOut.write(buf, 0, i);
			      }
			      din.close();
		      } else if (raf != null) {
		    	  raf.seek(offset);
		    	  int count = length;
		    	  // Reads in 1024-byte chunks until length bytes are used: for length 2500 the
		    	  // reads are 1024, 1024 and 452, and count ends at -572.
		    	  while ((i = raf.read(buf, 0, Math.min(count, 1024))) != -1) {
		    		 deflaterOut.write(buf, 0, i);
		    		 count -= 1024;
		    		 if (count <= 0) {
		    			 break;
		    		 }
		    	  }
		      }
		      deflaterOut.close();
		      String suffix = "/Length " + bout.size() + '\n';
		      content.appendDict("/Filter /FlateDecode\n" + suffix);
		   }
		   content.write(out, dout);
	       if (length > 0 && !isStreamWritten()) {
        	  out.print("stream\n");
        	  try {
                int i;
        	 	
        	 	// The temp writer is closed first so all of its buffered text is in the file
        	 	// before it is read back.
        	 	if (tempWriter != null) {
        			tempWriter.close();
        		}
        	 	// out is flushed before raw bytes go to dout, keeping the printed text ahead of
        	 	// the body when both feed the same output.
        	 	out.flush();
        	 	if (bout != null) {
                   bout.writeTo(dout);
        	    } else if (tempFile != null) {
        	       DataInputStream din = new DataInputStream(new FileInputStream(tempFile));
        		   while ((i = din.read(buf)) != -1) {
        			  dout.write(buf, 0, i);
        		   }
        		   din.close();
        	    } else if (raf != null) {
        	    	raf.seek(offset);
      		    	int count = length;
      		    	while ((i = raf.read(buf, 0, Math.min(count, 1024))) != -1) {
      		    		dout.write(buf, 0, i);
      		    		count -= 1024;
      		    		if (count <= 0) {
      		    		    break;
      		    		}
      		    	}
      		    }
        	 	dout.flush();
        	  } catch (FileNotFoundException e) {
        	 	  PdfWriter.logError(e);
        	  }
			  deleteTemp();
		      out.print("\nendstream\n");
		   }
		   out.print("endobj\n");
		   return;
		}
		// Objects with no dictionary content are written through the markers set in the
		// constructor.
		markers.write(out, dout);
		deleteTemp();
   }
}
