package app.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The values of a PDF array, such as a page's MediaBox or the Kids of the page tree.
 */
public class Repository {
	private final List<String> values = new ArrayList<>();

	public void addReference(String reference) {
		values.add(reference);
	}

	public void setValues(String[] values) {
		this.values.clear();
		this.values.addAll(Arrays.asList(values));
	}

	public String toPdfArray() {
		return "[" + String.join(" ", values) + "]";
	}
}
