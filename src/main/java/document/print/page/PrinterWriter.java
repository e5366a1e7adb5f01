package document.print.page;

import app.core.Language;
import app.io.PrinterConnection;

public abstract class PrinterWriter extends LineWriter {
	
	private final PrinterConnection printer;

	protected PrinterWriter(Language context, PrinterConnection connection) {
		super(context);
		this.printer = connection;
	}

	/**
	 * Finishing the writer closes the printer connection it was given.
	 */
	@Override
	public void finish() {
        this.getPrinter().close();
	}
	
	protected PrinterConnection getPrinter() {
		return printer;
	}
}
