package app.sync;

import app.barcode.PixelGrid;
import app.core.Context2;

/** This interface is used for classes which run tasks. */

public interface Task {

	/**
	 * Returns true if this task can be enabled.
	 * @return true if this task can be enabled, or false otherwise
	 */
	
	public boolean isEnabled();
	
	/**
	 * Runs the task.
	 * @param context the current context
	 * @param grid the grid for the output
	 */
	
	public void run(Context2 context, PixelGrid grid);
	
	public void update(Context2 context, String message, boolean interrupt);
	public PixelGrid getOutput();
	public boolean isCancelled();

	/** Returns the title of this task.
	 * @return the title of this task
	 */
	
	public String getTitle();

}
