/*
 * Step that swaps its anchor with the accepted item just before it, hidden when the anchor is
 * already first.
 */
package h.b.d.ordering.move;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import h.b.d.ordering.OrderedCollection;
import app.text.phrase.Text;
import app.ui.labels.MoveUpLabel;

public class MoveUp<T> extends ChainStep {
	private final OrderedCollection<T> collection;
	private final T anchor;

	public MoveUp(Step parent, OrderedCollection<T> collection, T anchor) {
		super(parent);
		this.collection = collection;
		this.anchor = anchor;
	}

	@Override
	protected void perform(Context2 ctx) {
		// prev is the last accepted item seen before the anchor. For example, accepted items A,B,X
		// with anchor X give swap(B,X), leaving A,X,B.
		T prev = null;
		for (T item : getCollection().items()) {
			if (!getCollection().accept(item)) {
				continue;
			}
			if (item == getAnchor()) {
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
		return Icon2.UP;
	}

	@Override
	protected Text computeCommand() {
		return MoveUpLabel.MOVE_UP;
	}

	@Override
	public boolean isHidden() {
		// Only the first accepted item is checked; an empty collection also hides the step.
		for (T item : getCollection().items()) {
			if (!getCollection().accept(item)) {
				continue;
			}
			return item == getAnchor();
		}
		return true;
	}
}
