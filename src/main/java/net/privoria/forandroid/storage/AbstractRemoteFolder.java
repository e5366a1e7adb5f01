/*
 * Keeps the folder manager for a remote folder and sets the navigation title to the subclass's
 * label whenever a session is applied.
 */
package net.privoria.forandroid.storage;

import app.core.Context2;
import app.text.phrase.Text;
import app.format.StreamCopier;

public abstract class AbstractRemoteFolder extends StreamCopier {

	protected AbstractRemoteFolder(StorageFolders manager) {
		this.manager = manager;
	}
	
	protected abstract Text getLabel();

	@Override
	public final void applySession(Context2 session) {
		session.getNavigation().setTitle(getLabel());
	}

	private final StorageFolders manager;

}
