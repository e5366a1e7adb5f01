/*
 * A horizontal scroll view that snaps to fixed-width pages. The touch listener records the
 * starting page and point of a gesture. On release or cancel it rounds the current fractional
 * page, nudged half a page in the direction of a horizontal swipe, and scrolls there through
 * goToPage, setPage and scrollToX, which then calls onPageChanged. pageAtTouch is -1 while no
 * gesture is tracked; adding or removing views and programmatic scrolls reset it.
 */
package net.privoria.forandroid.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import net.privoria.forandroid.AndroidCompat;

@SuppressLint("ViewConstructor")
public class PagedScrollView extends HorizontalScrollView implements View.OnTouchListener {
	
	/**
	 * Page position when the current gesture began, or -1 when no gesture is being tracked.
	 */
	private float pageAtTouch;
	private float touchStartX;
	private float touchStartY;
	private final int pageWidth;
	private boolean animationDisabled;
	private final ThemeScheme colorScheme;

	@SuppressLint("ClickableViewAccessibility")
	public PagedScrollView(Context context, int pageWidth, ThemeScheme colorScheme) {
		super(context);
		this.pageWidth = pageWidth;
		this.colorScheme = colorScheme;

		setSmoothScrollingEnabled(false);
		setHorizontalScrollBarEnabled(false);
		AndroidCompat.disableOverScroll(this);

		resetTouch();
		this.setOnTouchListener(this);
	}

	/**
	 * Refuses pages outside 0 to getPagesCount() - 1 and returns false for them.
	 */
	protected final boolean goToPage(int page) {
		if (page < 0) {
			return false;
		}
		if (page > this.getPagesCount() - 1) {
			return false;
		}

		setPage(page);

		return true;
	}

	@Override
	public final void addView(View child) {
		resetTouch();
		super.addView(child);
	}

	public final int pageForPosition(int positionX) {
		// Index of the last page ending at or before the viewport's right edge: with pages of 100,
		// a width of 300 and positionX 150, the result is (int)(450 / 100) - 1 = 3.
		return ((int) (((float) positionX + this.getWidth()) / this.getPageWidth())) - 1;
	}

	protected final void resetTouch() {
		pageAtTouch = -1.0f;
	}
	
	protected final void scrollToX(int x, boolean animated) {
			if (x < 0) {
				x = 0;
			}
			// An unchanged position returns early, so onPageChanged fires only on real moves; it
			// receives the pixel offset, not a page index.
			if (x == this.getScrollX()) {
				return;
			}

			if (animated && !animationDisabled) {
				smoothScrollTo(x, 0);
			} else {
				scrollTo(x, 0);
			}

			onPageChanged(x);
	}
	
	public final void scrollToClamped(int x, boolean animated) {
		resetTouch();
		if (getChildAt(0).getWidth() > getWidth()) {
			// With 5 pages of 100 and a view width of 300, x is capped at 200 so the last page
			// ends at the right edge; nothing scrolls unless the child is wider than the view.
			scrollToX(Math.min(x, this.getPagesCount() * this.getPageWidth() - this.getWidth()), animated);
		}
	}
	
	protected final float getCurrentPage() {
		return ((float) this.getScrollX()) / this.getPageWidth();
	}
	
	protected final int getPageWidth() {
		return pageWidth;
	}
	
	protected final int getPagesCount() {
		// Integer division drops a trailing partial page: a child 950 wide with pages of 100 gives
		// 9.
		return (int) Math.floor(getChildAt(0).getWidth() / this.getPageWidth());
	}
	
	public final int getRightPage() {
		return this.pageForPosition(this.getScrollX());
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snap to the nearest page, pushed half a page in the direction of a horizontal swipe.
			boolean horizontalSwipe;
			float targetPage = getCurrentPage();
			if (pageAtTouch != -1.0f) {
				// A swipe counts as horizontal when half the horizontal distance still exceeds the
				// vertical one: dx 60 and dy 20 give 30 > 20.
				horizontalSwipe = ((Math.abs(event.getX() - touchStartX) / 2.0f) > Math.abs(event.getY() - touchStartY));
				if (horizontalSwipe) {
					// Starting on page 2 and released at 1.7, the target becomes 1.2 and rounds to
					// 1; without the nudge it would round back to 2.
					if (targetPage < pageAtTouch) {
						targetPage -= 0.5f;
					} else if (targetPage > pageAtTouch) {
						targetPage += 0.5f;
					}
				}
				pageAtTouch = -1.0f;
			}

			// goToPage returns false out of range, and the result is reported as whether the touch
			// was consumed.
			return goToPage(Math.round(targetPage));
			
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Only the first down or move of a gesture records the start page and point.
			if (pageAtTouch == -1.0f) {
				resetTouch();
				pageAtTouch = getCurrentPage();
				touchStartX = event.getX();
				touchStartY = event.getY();
				
			}
			break;
		}

		// Returning false leaves the scrolling itself to HorizontalScrollView.
		return false;
	}
	
	@Override
	public final void removeAllViews() {
		resetTouch();
		super.removeAllViews();
	}
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	protected final void setPage(int page) {
		resetTouch();

		int targetPage = page;
		// With no pages, the requested page is used without clamping.
		if (this.getPagesCount() > 0) {
			targetPage = Math.min(page, this.getPagesCount() - 1);
		}

		this.scrollToX(targetPage * this.getPageWidth(), true);
	}
	
	public void setUseAnimation(boolean value) {
		animationDisabled = !value;
	}
	
	protected void onPageChanged(int position) {
		// do nothing
	}
}
