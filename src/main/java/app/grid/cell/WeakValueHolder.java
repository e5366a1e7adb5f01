/*
 * A Holder that reads and writes a value through an owning primitive view, for one context and
 * element. It holds all three only through weak references, so it does not keep them reachable. If
 * any of them has been collected, getValue returns null and setValue does nothing; otherwise the
 * calls go to the owner's getValue2 and storeValue.
 */
package app.grid.cell;

import app.core.Context2;
import app.core.Holder;
import app.layout.filter.Element;

import java.lang.ref.WeakReference;

public final class WeakValueHolder<T> implements Holder<T> {
	private final WeakReference<AbstractPrimitiveView<T>> ownerRef;
	private final WeakReference<Context2> contextRef;
	private final WeakReference<Element> stateRef;
	
	public WeakValueHolder(AbstractPrimitiveView<T> owner, Context2 ctx, Element state) {
		ownerRef = new WeakReference<AbstractPrimitiveView<T>>(owner);
		contextRef = new WeakReference<Context2>(ctx);
		stateRef = new WeakReference<Element>(state);
	}
	
	@Override
	public T getValue() {
		// Each referent is fetched once into a local strong reference, so it cannot be cleared
		// between the null check and its use.
		AbstractPrimitiveView<T> owner = ownerRef.get();
		if (owner == null) return null;
		
		Context2 ctx = contextRef.get();
		if (ctx == null) return null;
		
		Element state = stateRef.get();
		if (state == null) return null;		
		
		return owner.getValue2(ctx, state);
	}
	
	@Override
	public void setValue(T val) {
		AbstractPrimitiveView<T> owner = ownerRef.get();
		if (owner == null) return;
		
		Context2 ctx = contextRef.get();
		if (ctx == null) return;
		
		Element state = stateRef.get();
		if (state == null) return;
		
		owner.storeValue(ctx, state, val);
	}
}
