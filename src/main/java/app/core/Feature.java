package app.core;

import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.settings.AppSettings;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.CalendarLabel;
import app.ui.labels.DisplayLabel;
import app.ui.labels.LabelStorage;
import app.ui.labels.SecurityLabel;
import app.ui.labels.SyncLabel;
import ui.layout.step.Step;

/**
 * A part of the application that brings its own settings: they are restored from the store when
 * the feature is added, and shown on the settings page of its type, in the order getOrder gives.
 */
public interface Feature {

	FeatureType getType();

	void restore(AppSettings settings);

	/** Adds the feature's settings to the page of step. */
	void buildPage(Context2 context, Step step);

	default void attach(Context2 context, Step step) { buildPage(context, step); }

	/** Features of one type are shown by rising order. */
	default int getOrder() { return 0; }

	/** The settings pages. BASIC features go on the main settings page. */
	enum FeatureType {
		BASIC("general", "général", Icon2.SETTINGS),
		SECURITY(SecurityLabel.INSTANCE, Icon2.LOCK),
		FORMAT("formats", "formats", Icon2.SLIDERS),
		SYNCHRONIZATION(SyncLabel.INSTANCE, Icon2.SYNCHRONIZE),
		EDITOR("editor", "éditeur", Icon2.PENCIL),
		CALENDAR(CalendarLabel.INSTANCE, Icon2.CALENDAR),
		STORAGE(LabelStorage.INSTANCE, Icon2.FOLDER),
		PDF("PDF", "PDF", Icon2.FILE_PDF),
		DISPLAY(DisplayLabel.INSTANCE, Icon2.SCREEN);

		private final Text label;
		private final IconCode iconCode;

		FeatureType(String english, String french, IconCode iconCode) {
			this(new LocalizedText(english, french), iconCode);
		}

		/** A type whose name is one of the labels in every language. */
		FeatureType(Text label, IconCode iconCode) {
			this.label = label;
			this.iconCode = iconCode;
		}

		public Text getLabel() {
			return label;
		}

		public IconCode getIconCode() {
			return iconCode;
		}
	}
}
