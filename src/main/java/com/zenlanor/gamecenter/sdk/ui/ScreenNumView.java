/*
 * Row of dot images that shows the current page. initScreen rebuilds one ImageView per page, and
 * setCurrentNum repaints every dot. Because each image setter calls setCurrentNum, the images can
 * be set before or after initScreen and still take effect.
 */
package com.zenlanor.gamecenter.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Page indicator: one dot per page, the current page's dot drawn with the current-pointer image.
 */
public class ScreenNumView extends LinearLayout {

	private int mDefaultPointerImage;
	private int mCurrentPointerImage;
	private int mCurrentNum;

	public ScreenNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initScreen(int pages, int current) {
		removeAllViews();
		// 4 dp on each side, converted to pixels and truncated. At density 1.5 that is 6 px, so
		// neighbouring dots sit 12 px apart.
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pages; i++) {
			ImageView pointer = new ImageView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			addView(pointer, lp);
		}
		setCurrentNum(current);
	}

	public void setDefaultPointerImage(int resId) {
		mDefaultPointerImage = resId;
		setCurrentNum(mCurrentNum);
	}

	public void setCurrentPointerImage(int resId) {
		mCurrentPointerImage = resId;
		setCurrentNum(mCurrentNum);
	}

	public void setCurrentNum(int num) {
		mCurrentNum = num;
		// A num outside 0 to pages - 1 marks no dot as current.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == num ? mCurrentPointerImage : mDefaultPointerImage);
		}
	}
}
