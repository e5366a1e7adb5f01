package app.text2;

public class DebugUtil {
	static public boolean gcEnabled = false;
	
	/**
	 * Only calls gc when gcEnabled is set. Runtime.gc is only a request.
	 */
	final static public void collect() {
		if (gcEnabled) {
			Runtime.getRuntime().gc();
		}
	}
}
