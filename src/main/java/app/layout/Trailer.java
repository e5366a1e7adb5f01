package app.layout;

/**
 * The trailer dictionary and the startxref pointer that end the file.
 */
public class Trailer {
	private int size;
	private int root;
	private int info;
	private int startXref;

	public void setSize(int size) {
		this.size = size;
	}

	public void setRoot(int root) {
		this.root = root;
	}

	public void setInfo(int info) {
		this.info = info;
	}

	public void setStartXref(int startXref) {
		this.startXref = startXref;
	}

	/**
	 * Size counts object 0 too.
	 */
	public String format() {
		return "trailer\n<<\n/Size " + (size + 1) + "\n/Root " + root + " 0 R\n"
			+ (info > 0 ? "/Info " + info + " 0 R\n" : "") + ">>\nstartxref\n" + startXref + "\n%%EOF\n";
	}
}
