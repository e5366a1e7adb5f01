package app.core;

import java.util.Date;

/**
 * The state of the user's licence as the platform's store reports it.
 */
public interface License {

	/** The paid licence. */
	State getStatus();

	/** The paid features beyond the licence. */
	State getFeatures();

	State getTrial();

	Flag getProStatus();

	Flag getValidity();

	/** Set once the user has seen the licence hint of the menu. */
	Flag getMenuHint();

	Grant getPdfExport();

	Grant getWatermark();

	Installation getInstallation();

	Registration getRegistration();

	interface State {
		boolean isActive();
	}

	interface Flag {
		boolean isSet();
	}

	interface Grant {
		boolean isAllowed();
	}

	interface Installation {
		Date getDate();
	}

	interface Registration {
		/** The registration code, or null when the copy is not registered. */
		String getCode();
	}
}
