package app.core.session;

import crypt.store.BlockDevice;
import h.b.d.io.FileTimestamps;

import java.util.Date;

/**
 * The user's working session: when it started, the storage account the binder files live in, the
 * store of the open binder and the state of the licence and trial.
 */
public interface Session {

	/** The time the session started; records made in it carry this time. */
	Date getDate();

	/** The storage account, or null when none is set up. */
	Account getAccount();

	default boolean hasAccount() { return getAccount() != null; }

	/** The store of the open binder. */
	Store getStore();

	License getLicense();

	Trial getTrial();

	interface Account extends FileTimestamps {
		/** Whether the files live on a server rather than on the device. */
		boolean isRemote();

		/** The account's name for the file fileName, as the user knows it. */
		default String resolveName(String fileName) { return displayPath(fileName); }

		/** Opens the binder file fileName. */
		default BlockDevice resolve(String fileName) { return openStore(fileName); }
	}

	interface Store extends FileTimestamps {
		boolean isOpen();

		/** Whether a copy of the binder is kept on the device. */
		boolean isCached();
	}

	interface License {
		boolean isValid();
	}

	interface Trial {
		boolean isExpired();
	}
}
