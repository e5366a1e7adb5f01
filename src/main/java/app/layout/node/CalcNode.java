/*
 * Layout node for a PixelGrid whose size is computed from the page scale; it starts breakable and
 * apply sends it to visitCalc.
 */
package app.layout.node;

import app.barcode.PixelGrid;
import app.report.layout.BaseSettingsPage;
import app.report.layout.SpaceBreakMode;
import app.report.layout.TreeNode;
import document.print.page.PageScale;

public class CalcNode extends TreeNode {

	private final PixelGrid source;
	private final PageScale pageScale;

	public CalcNode(PixelGrid source, PageScale pageScale) {
		this.source = source;
		this.pageScale = pageScale;
		setState(SpaceBreakMode.BREAKABLE);
	}

	@Override
	public void apply(BaseSettingsPage boundary) {
		boundary.visitCalc(this);
	}

	public PixelGrid getSource() {
		return source;
	}

	/**
	 * Every case starts from importantSize, the scaled font size: with importantSize 20, HALF
	 * gives 10, DOUBLE 40, TRIPLE 60, and any other unlisted scale 20.
	 */
	public int calculate(BaseSettingsPage v) {
		int importantSize = v.scaledSize(v.getFontSize());
		int importantSize2 = importantSize * 2;
		switch (pageScale) {
		case HALF_SUMMARY:
			return importantSize / 2;
		case DOUBLE_SUMMARY:
			return importantSize2;
		case TRIPLE_SUMMARY:
			return importantSize * 3;
		// The portrait cases use factor times importantSize2 over the grid width: importantSize 20
		// and width 80 give 20*1*40/80 = 10.
		case SUMMARY_PORTRAIT:
			return (int) (importantSize * 1.0F * importantSize2 / source
					.getWidth());
		case SUMMARY_PORTRAIT_DOUBLE:
			return (int) (importantSize * 2.0F * importantSize2 / source
					.getWidth());
		case SUMMARY_PORTRAIT_TRIPLE:
			return (int) (importantSize * 3.0F * importantSize2 / source
					.getWidth());
		// The factor preferredHeight*0.9/width is capped at 10: height 50, width 100 and preferred
		// height 200 give 50*1.8 = 90, then capped at scaledSize(100).
		case FULL:
			return Math.min((int) (source.getHeight() * Math.min(10, v
					.getPreferredHeight() * 0.9F / source.getWidth())), v
					.scaledSize(100));
		default:
			return importantSize;

		}
	}
}
