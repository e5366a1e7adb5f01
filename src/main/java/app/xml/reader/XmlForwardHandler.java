/*
 * SAX handler that replays an XML stream onto a Document sink, folding text-only elements into
 * attributes. Each element waits on a stack, and its start is sent only when a child, the child's
 * end or its own end needs it. An element without attributes whose content is only text becomes an
 * attribute of its parent: <a><b>hi</b></a> gives startElement a, attribute b=hi, endElement. Text
 * in elements with attributes, or beside child elements, is dropped.
 */
package app.xml.reader;

import h.b.d.io.Document;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlForwardHandler extends DefaultHandler {
	/**
	 * SAX may reuse the Attributes object after startElement returns, so names and values are
	 * copied; the sink later receives them in HashMap iteration order, not document order.
	 */
	private class PendingElement {
		PendingElement(String name, Attributes attributes) {
			this.name = name;
			this.attributes = new HashMap<String, String>();
			for (int i = 0; i < attributes.getLength(); ++i) {
				String attribName = attributes.getQName(i);
				String attribValue = attributes.getValue(i);
				this.attributes.put(attribName, attribValue);
			}
		}

		/**
		 * Set once the start has been sent, so repeated flushes emit it only once.
		 */
		boolean emitted;
		String name;
		Map<String, String> attributes;
	}

	private final Stack<PendingElement> elements;
	private final Document sink;
	/**
	 * Null means text is being discarded, the sentinel means an attribute-less element has no text
	 * yet, and any other value is collected text.
	 */
	private String pendingText;

	public XmlForwardHandler(Document sink) {
		this.sink = sink;
		elements = new Stack<PendingElement>();
	}

	protected void emitStart(PendingElement pe) {
		if (pe.emitted) {
			return;
		}
		sink.startElement(pe.name);
		for (String attribName : pe.attributes.keySet()) {
			String attribValue = pe.attributes.get(attribName);
			sink.attribute(attribName, attribValue);
		}
		pe.emitted = true;
	}

	protected void flushPending() {
		if (elements.isEmpty()) {
			return;
		}

		// The parent's start must reach the sink before any child content or attribute.
		emitStart(elements.peek());
	}

	public boolean parse(InputStream is) {
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setEntityResolver(this);
			xr.setContentHandler(this);
			// Any parse, configuration or I/O error yields false; sink calls already made are not
			// undone.
			xr.parse(new InputSource(is));
		}
		catch (SAXException | ParserConfigurationException | IOException e) {
			return false;
		}
		return true;
	}

	// External entities and DTDs are never loaded; they resolve to empty input.
	@Override
	public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
		return new InputSource(new StringReader(""));
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		String newSubstring = new String(ch, start, length);
		String prevText = pendingText;
		// "valuable" is a sentinel compared by identity: the element may still carry text
		if (prevText == "valuable") {
			pendingText = newSubstring;
		}
		else {
			// SAX may split text across several calls, so chunks are joined; while pendingText is
			// null they are dropped.
			if (prevText != null) {
				pendingText += newSubstring;
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		PendingElement pe = elements.pop();
		// Flushes the parent, since the popped element's text must land on the parent's open start
		// tag.
		flushPending();
		String text = pendingText;
		// An attribute-less element with no text, such as <b/>, becomes an empty attribute b="".
		if (text == "valuable") {
			text = "";
		}
		
		if (text != null) {
			sink.attribute(qName, text);
		}
		else {
			// Otherwise the element had attributes or children: its start is sent if still
			// pending, then closed.
			emitStart(pe);
			sink.endElement();
		}
		pendingText = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Clearing pendingText drops any text the parent collected before this child.
		pendingText = null;
		flushPending();
		elements.push(new PendingElement(qName, atts));
		if (atts.getLength() == 0) {
			pendingText = "valuable";
		}
	}
}
