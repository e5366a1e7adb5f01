/*
 * Holds the immutable settings that AgreementElement builds and passes to the table's editor
 * builder, which reads them back through the getters.
 */
package app.fields;

public class MatchOptions {
	
	private final boolean checkSubject;
	private final boolean checkObject;
	private final AgreementApplier applier;
	private final boolean allowCase;
	private final AgreementSource source;

	public MatchOptions (
			final boolean checkSubject, 
			final boolean checkObject, 
			final AgreementApplier applier,
			final boolean allowCase,
			final AgreementSource source
			){

		this.checkSubject = checkSubject;
		this.checkObject = checkObject;
		this.applier = applier;
		this.allowCase = allowCase;
		this.source = source;
	}
	
	/**
	 * Only the source getter is public, while the flag and applier getters can be read only inside
	 * this package.
	 */
	public AgreementSource getSource() {
		return source;
	}
	
	boolean isCheckObject() {
		return checkObject;
	}

	boolean isAllowCase() {
		return allowCase;
	}

	AgreementApplier getApplier() {
		return applier;
	}


	boolean isCheckSubject() {
		return checkSubject;
	}
}
