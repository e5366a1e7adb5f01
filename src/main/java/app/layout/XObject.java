package app.layout;

/**
 * An external object a page draws with Do, listed in its resources under a name.
 */
public abstract class XObject {
	private final PdfDocument document;
	private PdfObject object;

	protected XObject(PdfDocument document) {
		this.document = document;
	}

	/**
	 * What the object shows; pages share one XObject per source.
	 */
	public abstract Object getSource();

	/**
	 * Writes the object's dictionary and stream.
	 */
	protected abstract void writeTo(PdfObject object);

	/**
	 * Creates and registers the object the first time; later calls do nothing.
	 */
	public void write() {
		if (object == null) {
			object = document.newObject();
			document.registerObject(object);
			writeTo(object);
		}
	}

	public String getName() {
		write();
		return "/X" + object.getObjectNumber();
	}

	public String getDictionaryEntry() {
		return getName() + " " + object.getReference();
	}

	protected PdfDocument getDocument() {
		return document;
	}
}
