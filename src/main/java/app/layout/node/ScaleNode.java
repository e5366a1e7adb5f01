/*
 * Fixed layout node holding a color, a scale factor, a width, an indent and a height; it starts
 * breakable and apply sends it to visitScale.
 */
package app.layout.node;

import app.report.layout.BaseSettingsPage;
import app.report.layout.Color2;
import app.report.layout.SpaceBreakMode;
import app.report.layout.TreeNode;

public class ScaleNode extends TreeNode {

	private final Color2 content;
	private final double scale;
	private final int width;
	private final int indent;
	private final int height;

	public ScaleNode(Color2 content, double scale, int width, int indent,
			int height) {
		this.content = content;
		this.scale = scale;
		this.width = width;
		this.indent = indent;
		this.height = height;
		setState(SpaceBreakMode.BREAKABLE);
	}

	@Override
	public void apply(BaseSettingsPage boundary) {
		boundary.visitScale(this);
	}

	/**
	 * The visitor argument is not used; the stored content is returned as given.
	 */
	public Color2 getContent(BaseSettingsPage v) {
		return content;
	}

	/**
	 * Every instance reports level 5, whatever it was built with.
	 */
	public int getLevel() {
		return 5;
	}

	public int getIndent() {
		return indent;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public double getScale() {
		return scale;
	}
}
