/*
 * Comparator for the sort action in OrderedView, carrying the label and direction icon that action
 * shows.
 */
package h.b.d.ordering;

import app.report.layout.IconCode;
import app.text.phrase.Text;

import java.util.Comparator;

public abstract class SortSpec<T> implements Comparator<T> {
	private final Text kind;
	private final IconCode direction;

	protected SortSpec(Text kind, IconCode direction) {
		this.kind = kind;
		this.direction = direction;
	}

	public IconCode getDirection() {
		return direction;
	}

	public Text getKind() {
		return kind;
	}
}
