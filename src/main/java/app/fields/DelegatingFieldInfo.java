/*
 * Answers each agreement query it overrides by forwarding it, through getDelegate, to a wrapped
 * AgreementSource and returning that result unchanged.
 */
package app.fields;

import app.text.phrase.Text;

public final class DelegatingFieldInfo implements AgreementSource {

    private final AgreementSource aDelegate;

    /**
     * Stored unchecked; a null delegate fails with a NullPointerException only at the first
     * forwarded call.
     */
    public DelegatingFieldInfo(AgreementSource pDelegate) {
        this.aDelegate = pDelegate;
    }

    public AgreementSource getDelegate() {
        return this.aDelegate;
    }

    @Override
    public LocaleEntry.Gender getGender() {
        return this.getDelegate().getGender();
    }

    @Override
    public Text getForms() {
        return this.getDelegate().getForms();
    }

    @Override
    public Text getPluralForms() {
        return this.getDelegate().getPluralForms();
    }

    @Override
    public LocaleEntry.SpecialCase getNumber() {
        return this.getDelegate().getNumber();
    }
}
