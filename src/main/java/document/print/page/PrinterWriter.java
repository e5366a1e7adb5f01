/*
 * LineWriter subclass that holds a printer connection and closes it when finish is called.
 */
package document.print.page;

import app.core.Language;

public abstract class PrinterWriter extends LineWriter {
	
	private final h.b.d.io.LineWriter printer;

	protected PrinterWriter(Language context, h.b.d.io.LineWriter connection) {
		super(context);
		this.printer = connection;
	}

	@Override
	public void finish() {
        this.getPrinter().close();
	}
	
	protected h.b.d.io.LineWriter getPrinter() {
		return printer;
	}
}
