/*
 * Accepts an element only when it is not ready; a ready element is rejected before isDetached is
 * asked, and a detached one is rejected too.
 */
package app.layout.filter;

public class VisibleNodeFilter extends FilteredIterable {

	public VisibleNodeFilter(Iterable<Element> all) {
		super(all);
	}

	@Override
	protected boolean accept(Element demand) {
		if (demand.isReady()) {
			return false;
		}
		return !demand.isDetached();
	}

}
