package app.fields;

import app.core.Context2;

// Used to "import" a raw `String` to the agreement world.
public class StringAgreement extends Noun{
  
	public StringAgreement (final Context2 ctx, String source) {
		// Only the singular form is set, under the context's current language.
		setSingular (ctx.getLanguage(), source);
	}
}
