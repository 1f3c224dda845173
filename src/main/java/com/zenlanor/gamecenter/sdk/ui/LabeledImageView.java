/*
 * After the image is drawn, paints the content description on top, centred, in white bold text.
 * The paint is set up once in the constructor and reused on every onDraw.
 */
package com.zenlanor.gamecenter.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that writes its content description over its image, so that an icon button (the
 * screen header's return icon) shows its word.
 */
public class LabeledImageView extends ImageView {

	private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabeledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLabelPaint.setColor(Color.WHITE);
		mLabelPaint.setTextAlign(Paint.Align.CENTER);
		mLabelPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Multiplying by scaledDensity makes the 13 follow the user's font scale, the way sp units
		// do.
		mLabelPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence label = getContentDescription();
		if (label != null) {
			// Centres the text's ascent-to-descent box vertically; ascent is negative. For a 48 px
			// view with ascent -12 and descent 3, the baseline is (48 + 12 - 3) / 2 = 28.5.
			float baseline = (getHeight() - mLabelPaint.ascent() - mLabelPaint.descent()) / 2;
			canvas.drawText(label.toString(), getWidth() / 2f, baseline, mLabelPaint);
		}
	}
}
