/*
 * Step that swaps its anchor with the next accepted item and hides itself when the anchor is
 * already last.
 */
package h.b.d.ordering.move;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import h.b.d.ordering.OrderedCollection;
import app.text.phrase.Text;
import app.ui.labels.MoveDownText;

/**
 * Moves the anchor one place down among the accepted items.
 *
 * @param <T>
 *            type of model object
 */
public class MoveDown<T> extends ChainStep {
	private final OrderedCollection<T> collection;
	private final T anchor;

	public MoveDown(Step parent, OrderedCollection<T> collection, T anchor) {
		super(parent);
		this.collection = collection;
		this.anchor = anchor;
	}

	@Override
	protected void perform(Context2 c) {
		// prev trails one accepted item behind; when prev is the anchor, the current item is its
		// lower neighbour. For example, accepted items A,X,B with anchor X give swap(X,B), leaving
		// A,B,X.
		T prev = null;
		for (T item : getCollection().items()) {
			if (!getCollection().accept(item)) {
				continue;
			}
			if (prev == getAnchor()) {
				getCollection().swap(prev, item);
				break;
			}
			prev = item;
		}
	}

	protected T getAnchor() {
		return anchor;
	}

	protected OrderedCollection<T> getCollection() {
		return collection;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.DOWN;
	}

	@Override
	protected Text computeCommand() {
		return MoveDownText.INSTANCE;
	}

	@Override
	public boolean isHidden() {
		// The step is also hidden when no item is accepted.
		T last = null;
		for (T item : getCollection().items()) {
			if (!getCollection().accept(item)) {
				continue;
			}
			last = item;
		}
		if (last == null) {
			return true;
		}
		return last == getAnchor();
	}
}
