/*
 * Renders a user field and, only when the saved user value contains "@", a password field below
 * it. Each field is backed by a TextSetting that is reloaded from AppSettings before rendering and
 * written back through storeSetting on every edit. Nothing is rendered while the pro-required flag
 * is set.
 */
package app.menu;

import app.core.Context2;
import app.layout.handler.StringHandler;
import app.settings.AppSettings;
import app.settings.TextSetting;
import app.text2.StringUtils;
import app.ui.labels.PasswordText;
import app.ui.labels.UserLabel;
import ui.layout.step.Step;

public class CredentialPrompt{

	private final AppSettings settings;
	private final TextSetting userField;
	private final TextSetting passwordField;

	public CredentialPrompt(AppSettings settings) {
		this.settings = settings;
		this.userField = new TextSetting("user");
		this.passwordField = new TextSetting("password");
	}

	public void addCredentialFields(final Context2 ctx, Step current) {

		if (this.settings.getProRequired().get()) {
			return;
		}

		// Restoring both settings first lets the fields and the "@" test below work from the
		// persisted values rather than the empty TextSettings built in the constructor.
		this.settings.restoreSetting(this.userField);
		this.settings.restoreSetting(this.passwordField);

		ctx.getUi().startAndAddText(UserLabel.INSTANCE);
		ctx.getUi().addImageItem(new StringHandler(){

			@Override
			public String getValue() {
				return CredentialPrompt.this.userField.getValue();
			}

			@Override
			public void setValue(String value) {
				CredentialPrompt.this.userField.setValue(value);
				// Each edit is persisted at once. The "@" test below runs only when
				// addCredentialFields is called, so a newly typed address brings up the password
				// field on the next call.
				CredentialPrompt.this.settings.storeSetting(CredentialPrompt.this.userField);
			}
			
		});

		// the password is only asked for once the user looks like an e-mail address
		if(StringUtils.isNullOrEmpty(this.userField.getValue())||!this.userField.getValue().contains("@")) {
			return;
		}

		ctx.getUi().startAndAddText(PasswordText.INSTANCE);
		ctx.getUi().addImageItem(new StringHandler(){

			@Override
			public String getValue() {
				return CredentialPrompt.this.passwordField.getValue();
			}

			@Override
			public void setValue(String value) {
				CredentialPrompt.this.passwordField.setValue(value);
				CredentialPrompt.this.settings.storeSetting(CredentialPrompt.this.passwordField);
			}
			
		});

	}

}
