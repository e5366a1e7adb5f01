/*
 * Its accept test passes an element only when isReady returns false.
 */
package app.layout.filter;

public class UnfixedNodeFilter extends FilteredIterable {

	public UnfixedNodeFilter(Iterable<Element> all) {
		super(all);
	}

	@Override
	protected boolean accept(Element element) {
		return !element.isReady();
	}

}
