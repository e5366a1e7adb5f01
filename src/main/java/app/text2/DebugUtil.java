/*
 * Requests JVM garbage collection through collect only while the public gcEnabled flag is true;
 * every other method here just calls collect.
 */
package app.text2;

public class DebugUtil {
	static public boolean gcEnabled = false;
	
	final static public void collect() {
		if (gcEnabled) {
			Runtime.getRuntime().gc();
		}
	}

	// Other names callers give collect.
	static public void trace() { collect(); }
	static public void dumpStack() { collect(); }
	static public void cleanUp() { collect(); }
	static public void releaseMemory() { collect(); }
}
