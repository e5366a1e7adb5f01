/*
 * Step that lifts its anchor above every accepted item before it by repeated swaps. It is disabled
 * when a single move up would do, and hidden when the anchor is already first.
 */
package h.b.d.ordering.move;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import h.b.d.ordering.OrderedCollection;
import app.text.phrase.Text;
import app.ui.labels.FirstLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the anchor to the top among the accepted items.
 * 
 * @param <T>
 *            type of model object
 */
public class MoveTop<T> extends ChainStep {
	private final OrderedCollection<T> collection;
	private final T anchor;

	public MoveTop(Step parent, OrderedCollection<T> collection, T anchor) {
		super(parent);
		this.collection = collection;
		this.anchor = anchor;
	}

	@Override
	protected void perform(Context2 c) {
		// above collects the accepted items that precede the anchor, nearest first, so swapping
		// the anchor with each in turn walks it to the top. For example, with A,B,X and anchor X,
		// above is B,A: swapping with B gives A,X,B, and swapping with A gives X,A,B.
		final List<T> above = new ArrayList<T>();
		for (T item : getCollection().items()) {
			if (item == getAnchor()) {
				break;
			}
			if (!getCollection().accept(item)) {
				continue;

			}
			above.add(0, item);
		}
		for (T item : above) {
			getCollection().swap(getAnchor(), item);
		}
	}

	protected T getAnchor() {
		return anchor;
	}

	protected OrderedCollection<T> getCollection() {
		return collection;
	}

	@Override
	public boolean isEnabled(Context2 c) {
		// Returns false when the anchor is among the first two accepted items; after two items the
		// loop stops and allows the move.
		int i = 0;
		for (T item : getCollection().items()) {
			if (!getCollection().accept(item)) {
				continue;
			}
			if (i >= 2) {
				break;
			}
			if (item == getAnchor()) {
				return false;
			}
			i++;
		}
		return true;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.TOP;
	}

	@Override
	protected Text computeCommand() {
		return FirstLabel.instance;
	}

	@Override
	public boolean isHidden() {
		// Only the first accepted item is checked; with no accepted item the step is hidden.
		for (T item : getCollection().items()) {
			if (!getCollection().accept(item)) {
				continue;
			}
			return item == getAnchor();
		}
		return true;
	}
}
