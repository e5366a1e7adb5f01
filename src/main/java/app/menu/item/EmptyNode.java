/*
 * A placeholder node with no colours or row style that reports empty and does nothing when
 * visited.
 */
package app.menu.item;

import app.report.layout.NodeVisitor;

public class EmptyNode extends SelectableNode
{
	public EmptyNode()
	{
		super(null, null, null, false);
	}

	@Override
	public boolean isEmpty()
	{
		return true;
	}

	@Override
	protected void dispatch(NodeVisitor visitor)
	{
	}
}
