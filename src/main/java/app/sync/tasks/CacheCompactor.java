package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import ui.layout.step.Step;

/**
 * The first step of an open binder: the user is chosen (and the password asked), then the binder's
 * main page follows.
 */
public class CacheCompactor extends DelegatingTask {

	public CacheCompactor(Step parent, AbstractExporter binder) {
		super(parent, binder);
	}

}
