/*
 * Writes each contact the collector gathers from the binder as a vCard 3.0 into a file named after
 * the binder; the export is enabled only while the collector reports an active entry. initSettings
 * applies the collector's access rules, then createExportRecords opens the file, collects, writes
 * every card through writeCard and closes it.
 */
package app.export;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.ContactInfoCollector;
import app.commands.Action;
import app.core.Context2;
import h.b.d.io.Storage;
import app.metadata.Metadata;
import h.b.d.io.FileFormat;
import h.b.d.io.LineWriter;
import ui.layout.step.Step;

import java.text.SimpleDateFormat;

/**
 * Writes the binder's contacts as vCards (3.0): the same entries the contact store receives, with
 * the name, phone numbers, e-mail addresses, postal addresses, note and date.
 */
public class VcfExport extends BaseExporter {

	private final AbstractExporter binder;
	private final ContactInfoCollector contacts;

	public VcfExport(Step parent, Storage target, AbstractExporter binder) {
		super(parent, target, FileFormat.VCF);
		this.binder = binder;
		this.contacts = new ContactInfoCollector(binder);
	}

	@Override
	public boolean isEnabled(Context2 context) {
		return super.isEnabled(context) && contacts.hasActiveEntry(context);
	}

	@Override
	protected boolean loadSettings(Context2 context) {
		return true;
	}

	@Override
	protected void initSettings(Context2 context, Step parent) {
		contacts.applyAccessRules(context, parent);
	}

	@Override
	protected Action getExportType() {
		return Action.EXPORT_FILE;
	}

	@Override
	protected String buildFileName(Context2 context) {
		return binder.getName().render(context.getLanguage());
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		LineWriter out = IcsExport.openWriter(getCurrentFolder().openFile(getFileName()));
		// When the file cannot be opened, only the file-name title is written and null is
		// returned, so no contacts are collected.
		if (!out.isOpen()) {
			writeFileNameTitle(context);
			return null;
		}
		// Fills the entries that getEntries reads below, so it must run first.
		contacts.collectContacts(context);
		for (Metadata contact : contacts.getEntries()) {
			writeCard(out, contact);
		}
		out.close();
		return createStep();
	}

	static void writeCard(LineWriter out, Metadata contact) {
		out.writeLine("BEGIN:VCARD");
		out.writeLine("VERSION:3.0");
		String name = IcsExport.escape(contact.getOwner());
		IcsExport.writeProperty(out, "FN", name);
		// The semicolons are added after escaping so they stay separators: the name is the first N
		// component and the other four are empty, so "Ann" gives "Ann;;;;".
		IcsExport.writeProperty(out, "N", name + ";;;;");
		for (String phone : contact.getKeywords()) {
			IcsExport.writeProperty(out, "TEL", IcsExport.escape(phone));
		}
		for (String mail : contact.getLabels()) {
			IcsExport.writeProperty(out, "EMAIL;TYPE=INTERNET", IcsExport.escape(mail));
		}
		for (String address : contact.getAliases()) {
			// The whole address goes into the street, the third of ADR's seven components.
			IcsExport.writeProperty(out, "ADR", ";;" + IcsExport.escape(address) + ";;;;");
		}
		if (contact.getSource() != null && !contact.getSource().isEmpty()) {
			IcsExport.writeProperty(out, "NOTE", IcsExport.escape(contact.getSource()));
		}
		if (contact.getCreated() != null) {
			// The created date becomes BDAY as year-month-day with zero-padded month and day.
			IcsExport.writeProperty(out, "BDAY", new SimpleDateFormat("yyyy-MM-dd").format(contact.getCreated()));
		}
		out.writeLine("END:VCARD");
	}
}
