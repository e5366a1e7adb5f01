/*
 * Shows an agreement editor for the table held by the session writer. The constructor flags are
 * packed into a MatchOptions, which is handed to the editor builder. Form actions are added only
 * when that options object allows case. The step's command text joins the declaration's type with
 * the field-name phrase.
 */
package app.fields;

import app.core.Context2;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import ui.layout.step.Input;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

// Step that spawns a table agreement editor
public class AgreementElement extends WrappedStep {
	
	
	// input fields --------------------------------------------------------------

	private final SessionWriter context;
	// input whose type names the command; also applies the chosen agreement
	private final Input declaration;
	private final boolean required;
	private final boolean optional;
	private final AgreementSource source;
	

	// construction ------------------------------------------------------------

	public AgreementElement(
			final Step previous,
			final SessionWriter context, 
			final Input declaration,
			final boolean required, 
			final boolean optional,
			final AgreementSource source
	) {

		super(previous);
		
		this.context = context;
		this.declaration = declaration;
		this.required = required;
		this.optional = optional;
		this.source = source;
	}
	
	// ------------------------------------------------------------------------------------
	
	@Override
	protected void renderBody(final Context2 ctx) {

		// The positional arguments map required to checkObject, the declaration to the applier,
		// and optional to allowCase, while subject checking is always on.
		final var spec = new MatchOptions (true, required, declaration, optional, source);		
		context.getTableForUpdate ()
			.buildEditor (ctx, this, ctx.getLanguage(), spec, false, true);
		
		// This tests the optional flag under its MatchOptions name, so form actions appear only
		// for optional agreements.
		if (spec.isAllowCase())
			context.getTableForUpdate ()
				.addFormActions(ctx, this, spec);
	}

	
	/**
	 * The key is the shared session writer, not this step, so steps built over the same writer
	 * have equal keys.
	 */
	@Override
	public Object getKey() { return context; }


	// - rendering -------------------------------------------------------

	@Override
	protected Text computeCommand (){
		
		// The combined phrase is reduced to its forms, which become the command label.
		return Phrases.combined (
				declaration.getType(),
				FieldDefinitions.name
		).getForms();
	}
}
