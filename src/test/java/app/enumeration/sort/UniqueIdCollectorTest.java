package app.enumeration.sort;

import static org.junit.Assert.assertEquals;

import app.layout.filter.Element;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import org.junit.Test;

/** The collector keeps the first record of each id, in the order they come. */
public class UniqueIdCollectorTest {

	/** A record answering only its id, equal only to itself. */
	private static Element record(long id) {
		return (Element) Proxy.newProxyInstance(Element.class.getClassLoader(), new Class<?>[] { Element.class },
			(proxy, method, args) -> {
				switch (method.getName()) {
				case "getId": return id;
				case "equals": return proxy == args[0];
				case "hashCode": return System.identityHashCode(proxy);
				default: return "record " + id;
				}
			});
	}

	@Test
	public void anIdAlreadyCollectedIsNotAddedAgainAfterTheListWasRead() {
		UniqueIdCollector collector = new UniqueIdCollector();
		Element first = record(1), second = record(2);
		collector.recordEntity(null, first);
		collector.recordEntity(null, second);
		collector.getCollected();
		collector.recordEntity(null, record(1));
		collector.recordEntity(null, record(2));
		assertEquals(Arrays.asList(first, second), collector.getCollected());
	}
}
