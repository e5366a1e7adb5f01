/*
 * Holds a saved vertical offset and an optional anchor view for restoring a container's scroll.
 * Without an anchor, restoreScroll returns to a positive saved offset. With one, it scrolls to the
 * offset BaseSettingsPage.clampOffset derives from the anchor and the view heights, then drops the
 * anchor so it applies only once.
 */
package net.privoria.forandroid.ui;

import android.view.View;
import android.view.ViewGroup;

import app.report.layout.BaseSettingsPage;

public class ScrollAnchor {
	
	private View anchorView;
	private int previousY;
	
	public void reset() {
		this.previousY = 0;
	}
	
	public void restoreScroll(ViewGroup view) {
   	 if (view == null) {
   		 return;
   	 }
   	 
    	 if (anchorView == null) {
    		 if (previousY > 0) {
    			 view.scrollTo(0, previousY);
    		 }
    		 return;
    	 }
    	 
    	 // An anchor whose bottom already lies within the view's height is left in place, and the
    	 // anchor is kept.
    	 if (anchorView.getBottom() < view.getHeight()) {
    		 return;
    	 }
    	 if (view.getChildCount() == 0) {
    		 return;
    	 }
    	 view.setVerticalScrollBarEnabled(false);

    	 view.scrollTo(0, (int) BaseSettingsPage.clampOffset(previousY, view.getHeight(), view.getChildAt(0).getHeight(), anchorView.getTop(), anchorView.getHeight()));
    	 anchorView = null;
	}
	
	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}
	
	public void setPreviousY(int scrollY) {
		this.previousY = scrollY;
	}
}
