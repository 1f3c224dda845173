/*
 * Horizontal pager built on ViewGroup scrolling. onMeasure and onLayout put child i at x = i ×
 * width. The touch handlers scroll the content with the finger, and snapToScreen starts a Scroller
 * animation that computeScroll advances frame by frame. mCurScreen is the page last snapped to,
 * and onSizeChanged uses it to keep that page in view.
 */
package com.zenlanor.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, each as wide as the layout, and pages between them: a drag
 * scrolls, a release snaps to the nearest page (or the next one on a fling), and the snap
 * listener is told which page it snapped to.
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Fling threshold in pixels per second, compared with the velocity that
	 * computeCurrentVelocity(1000) gives. It is not scaled by screen density.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mCurScreen;
	private int mTouchSlop;
	private float mLastMotionX;
	private boolean mIsBeingDragged;
	private OnSnapListener mOnSnapListener;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void resetWidth2FullScreen(Activity activity) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = activity.getResources().getDisplayMetrics().widthPixels;
		setLayoutParams(lp);
	}

	public void setOnSnapListener(OnSnapListener listener) {
		mOnSnapListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only the child under the current scroll offset is visible. With width 720, child 2
			// spans 1440 to 2160 and shows when scrollX is 1440.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Realigns the current page after a resize without animation. Page 1 at a new width of
		// 1080 jumps to scrollX 1080.
		scrollTo(mCurScreen * w, 0);
	}

	public void snapToScreen(int whichScreen) {
		// Clamps to a valid page. With no children the min gives -1 and the max brings it back to
		// 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		if (delta != 0) {
			// The animation takes 2 ms per pixel, so 360 px of travel lasts 720 ms. The listener
			// is told even when delta is 0.
			mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		}
		mCurScreen = whichScreen;
		invalidate();
		if (mOnSnapListener != null) {
			mOnSnapListener.onSnap(whichScreen);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A touch that lands while a snap is still animating is taken from the children at
			// once, so the page can be caught mid-flight.
			mIsBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mIsBeingDragged = true;
				mLastMotionX = ev.getX();
			}
			break;
		default:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls toward later pages. There is no
			// bound, so a drag can pass the first or last page until release.
			scrollBy((int) (mLastMotionX - x), 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, so the previous page is shown. At
			// -900 px/s on page 0 of 3, the layout goes to page 1.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else if (getWidth() > 0) {
				// Rounds to the nearest page: with width 720 and scrollX 1000, (1000 + 360) / 720
				// = 1.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mIsBeingDragged = false;
			break;
		}
		return true;
	}
}
