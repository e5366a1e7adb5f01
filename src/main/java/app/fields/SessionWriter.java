/*
 * Wraps one LocaleEntry table and forwards persistence, agreement queries and rendering to it,
 * while static helpers emit field types, names and declarations through the context's writer.
 * Every write variant funnels into writeInternal, which may write alternative text and then has
 * the table build an editor from MatchOptions made of the call's flags. Reads go through getTable
 * and changes through getTableForUpdate. Both return the same field here, but editCopy overrides
 * getTableForUpdate in an anonymous subclass so that edits land on a fresh copy instead.
 */
package app.fields;

import app.core.Context2;
import app.core.Language;
import app.diagnostic.DiagnosticCollector;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Input;
import ui.layout.step.Step;

public class SessionWriter implements AgreementSource, Persister, Text {

	private final LocaleEntry table = new LocaleEntry();

	@Override
	public void readFrom(ValueReader r) {
		// Loading goes through getTableForUpdate, so a subclass that redirects updates also
		// redirects what is read.
		getTableForUpdate().readFrom(r);
	}

	@Override
	public void writeTo(ValueWriter w, boolean minimal) {
		getTableForUpdate().writeTo(w, minimal);
	}

	 public boolean isEmpty() {	
		 return getTable().isEmpty();
	 }

	 @Override
	 public LocaleEntry.Gender getGender() {
		 return getTable().getGender();
	 }

	 @Override
	 public LocaleEntry.SpecialCase getNumber() {
		 return getTable().getNumber();
	 }
	
	 @Override
	 public Text getForms() {
		 return getTable().getForms();
	 }

	@Override
	public String render(Language language) {
		return getForms().render(language);
	}

	@Override
	public Text getPluralForms() {
		return getTable().getPluralForms();
	}

    public static final void emitField(Context2 ctx, Input input) {
	 	emitType(ctx, input.getType());
	 	ctx.getWriter().setName(input.getName());
	}

	public static final void emitType(Context2 ctx, AgreementSource def) {
		ctx.getWriter().setType(def.getForms());
	}
	
    public static final void emitLocalDecl(Context2 ctx, Input input) {
	 	emitDeclaration(ctx, input, null, true);
	}
	
	public static final void emitTypedDecl(Context2 ctx, Input input) {
		emitDeclaration(ctx, input, input.getType(), false);
	}

	// Writes the input's own name if it renders to text, otherwise the forms of the given type
	private static final void emitDeclaration(Context2 ctx, Input input, AgreementSource def, boolean inUse) {
		Text name = input.getName();		
		// A name counts as absent when it is null or renders to null or empty text in the context
		// language. The writer then gets the type's forms, or null when def is null, as it always
		// is from emitLocalDecl.
		if (name == null || StringUtils.isNullOrEmpty(name.render(ctx.getLanguage()))) {
			Text uses = def == null ? null : Phrases.identity(def).getForms();
			ctx.getWriter().setName(uses);
		} else
			ctx.getWriter().writeName(name); 
		 
		DiagnosticCollector diagnostic = DiagnosticCollector.getInstance();
		// Local declarations (inUse true) call apply and typed ones call fill. Both report into
		// the same collector, whose worst detail is reported once afterwards.
		if (inUse) 
			input.apply(ctx, diagnostic);
		 else
			input.fill(ctx, diagnostic);

		diagnostic.reportWorstDetail(ctx);
	}

	public LocaleEntry getTable() {
		 return table;
	 }

	protected LocaleEntry getTableForUpdate() {
		 return table;
	 }

	public AgreementSource scopeFor(Language language) {
		// Gives null rather than the table when this language has no value, so a caller can tell
		// that the table supplies nothing for it.
		if (table.isUnset(language))
			return null;
		 else
			 return table;
	 }

	 public boolean isUnsetIn(Context2 ctx) {
		 return isUnset(ctx.getLanguage());
	 }

	 public boolean isUnset(Language language) {
		 return getTable().isUnset(language);
	 }

	public void mergeFrom(Noun f) {
		 // reset replaces the table's contents from the noun, while bindInto below copies only the
		 // given language.
		 getTableForUpdate().reset(f);
	 }

	 public void bindInto(Language language, Noun source, boolean declaration) {
		 getTableForUpdate().copyLanguage(language, source, declaration);
	 }

		public void write(Context2 ctx, Step w) {
		 // The default write uses asSubject true and checkObject true, with no handler,
		 // alternative text or fake source.
		 writeInternal(ctx, w, true, true, null, false, null, null);
	 }

	 public void writeFlag(Context2 ctx, Step w, boolean inarticulated) {
		 writeInternal(ctx, w, true, inarticulated, null, false, null, null);
	 }
	 
	 public void writeWithHandler(Context2 ctx, Step w, boolean asSubject, AgreementApplier handler) {
		 writeInternal(ctx, w, false, asSubject, handler, false, null, null);
	 }

	 public void writeFull(Context2 ctx, Step w, boolean inarticulated, AgreementApplier handler, Text alternative, AgreementSource fake) {
		writeInternal(ctx, w, true, inarticulated, handler, false, alternative, fake);
	 }

	 public void writeNamed(Context2 ctx, Step w, boolean asSubject, Text countable) {
		 writeInternal(ctx, w, true, asSubject, null, false, countable, null);
	 }
	 
	 public void writeAs(Context2 ctx, Step w, boolean asSubject, boolean alt, AgreementApplier handler, Text alternative) {
		writeInternal(ctx,  w, asSubject, alt, handler, false, alternative, null);
	 }
	 
	 public void writeDirect(Context2 ctx, Step w, boolean asSubject, boolean alt, AgreementApplier handler) {
		writeInternal(ctx,  w, asSubject, alt, handler, true, null, null);
	 }

	 public void writeNamedTo(Context2 ctx, Step w, boolean alt, AgreementApplier handler, Text alternative) {
		writeInternal(ctx, w, true, alt, handler, true, alternative, null);
	 }


	/**
	 * Edits a copy of the noun, which the caller keeps as the new name, so a shared noun (a preset's) is never changed;
	 * with plural, the plural is edited too. A noun that words itself rather than through its entries is copied by
	 * its words.
	 */
	public static LocaleEntry editCopy(Context2 ctx, Step w, Noun noun, boolean plural) {
		final LocaleEntry copy = new LocaleEntry();
		copy.reset(noun);
		if (!java.util.Objects.equals(copy.render(ctx.getLanguage()), noun.render(ctx.getLanguage())))
			copy.reset(Noun.fromProvider(noun));
		// The override sends writeInternal's buildEditor call to the copy, so this writer's own
		// table is never edited.
		SessionWriter writer = new SessionWriter() {
			@Override
			protected LocaleEntry getTableForUpdate() {
				return copy;
			}
		};
		// For plural, writeDirect passes onlyName true and asSubject false; otherwise
		// writeWithTarget uses asSubject true with onlyName false.
		if (plural)
			writer.writeDirect(ctx, w, false, false, null);
		else
			writer.writeWithTarget(ctx, w, true, null, null);
		return copy;
	}

	public void writeWithTarget(Context2 ctx, Step w, boolean alt, AgreementApplier handler, AgreementSource fake) {
		 writeInternal(ctx,  w, true, alt, handler, false, null, fake);
	 }

	// Common implementation
	protected void writeInternal(Context2 ctx, Step w, boolean asSubject, boolean checkObject, AgreementApplier handler, boolean onlyName, Text alternative, AgreementSource fake) {		
		// The fourth MatchOptions argument is false on every path through this method.
		MatchOptions options = new MatchOptions(asSubject, checkObject, handler, false, fake);
		
		// Alternative text is added to the writer before the editor is built, so it comes first in
		// the output.
		if(alternative != null)
			ctx.getWriter().addText(alternative);
		getTableForUpdate().buildEditor(ctx, w, ctx.getLanguage(), options, onlyName, false);
	 }
	
}
