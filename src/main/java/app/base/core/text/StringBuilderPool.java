package app.base.core.text;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Lends each thread empty StringBuilders and takes them back, so that often-run text code does not
 * allocate a builder each time. Borrows nest: each borrow is matched by one release, in reverse
 * order.
 */
public final class StringBuilderPool {

	private static final ThreadLocal<Deque<StringBuilder>> FREE = ThreadLocal.withInitial(ArrayDeque::new);
	private static final ThreadLocal<Deque<StringBuilder>> LENT = ThreadLocal.withInitial(ArrayDeque::new);

	private StringBuilderPool() {
	}

	/** An empty builder, the caller's until its releaseBuilder. */
	public static StringBuilder borrowBuilder() {
		StringBuilder builder = FREE.get().poll();
		if (builder == null) {
			builder = new StringBuilder();
		}
		builder.setLength(0);
		LENT.get().push(builder);
		return builder;
	}

	/** Takes back the builder of the latest borrow. */
	public static void releaseBuilder() {
		FREE.get().push(LENT.get().pop());
	}
}
