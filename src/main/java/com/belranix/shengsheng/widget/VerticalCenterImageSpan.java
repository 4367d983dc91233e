/*
 * Text span that draws a drawable resource scaled to a fixed height and centred within a given
 * line height. getDrawable loads the drawable once, sets its width from its aspect ratio and bakes
 * a vertical offset into its bounds. draw translates the canvas to the span's position and, for
 * baseline alignment, recentres the image against the font height. loadDrawable keeps a weak
 * reference filled from getDrawable.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.belranix.shengsheng.app.XjbApplication;
import cn.evterix.lib.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class VerticalCenterImageSpan extends DynamicDrawableSpan {
	private Drawable drawable;
	private final int drawableResId;
	private WeakReference<Drawable> drawableRef;
	/**
	 * Target height in pixels; the width is derived from it when the drawable loads.
	 */
	private final int drawableSize;
	private int currentSize;
	private int currentWidth;
	private final int lineHeight;
	/**
	 * Set in getDrawable and subtracted again in draw, so the baseline path cancels the offset
	 * baked into the bounds.
	 */
	private int verticalOffset;

	public VerticalCenterImageSpan(Context context, int resourceId, int drawableSize, int verticalAlignment,
			int lineHeight) {
		super(verticalAlignment);
		this.drawableResId = resourceId;
		this.drawableSize = drawableSize;
		// Until the drawable loads, the span is assumed to be square at drawableSize.
		this.currentSize = drawableSize;
		this.currentWidth = drawableSize;
		this.lineHeight = lineHeight;
	}

	@Override
	public Drawable getDrawable() {
		// Loaded only once, and the strong field keeps it afterwards. If loading throws, drawable
		// stays null and the next call tries again.
		if (drawable == null) {
			try {
				drawable = XjbApplication.getInstance().getResources().getDrawable(drawableResId);
				this.currentSize = drawableSize;
				// Worked example: size 40 with a 60x30 intrinsic image gives 40*60/30 = 80.
				// Multiplying before dividing keeps integer precision.
				this.currentWidth = drawableSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();

				// With lineHeight 60 and size 40 the offset is 10, so the bounds run from top 10
				// to bottom 50.
				this.verticalOffset = (this.lineHeight - this.currentSize) / 2;
				drawable.setBounds(0, this.verticalOffset, this.currentWidth, this.verticalOffset + this.currentSize);
			} catch (Exception e) {
				// swallow, don't allow the system to crash for this
			}
		}
		return drawable;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		// We override the draw method to do our vertical alignment.
		Drawable b = loadDrawable();
		canvas.save();
		// The default case puts the drawable's bottom bound on the line's bottom.
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			int fheight = paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent;
			// If the line box is shorter than the font height, the image is centred in the line
			// box. Otherwise it is centred on fheight/2 below top, plus 1 dp. Example: top 0,
			// bottom 60, fheight 50, bounds 10 to 50 gives 25 - 20 - 10 + 1dp. The image then
			// spans 5 to 45 plus 1 dp, centred on 25.
			transY =bottom-top<fheight?(bottom-top)/2+top-(b.getBounds().bottom-b.getBounds().top)/2-this.verticalOffset:fheight/2+top-(b.getBounds().bottom-b.getBounds().top)/2-this.verticalOffset+DensityUtils.dpToPx(XjbApplication.getInstance(), 1);
		}
		canvas.translate(x, transY);
		b.draw(canvas);
		// Restores the canvas saved above, so the translation does not leak into later drawing.
		canvas.restore();
	}

	private Drawable loadDrawable() {
		// The reference is rebuilt only when it is missing or cleared. Because getDrawable also
		// holds the drawable strongly, it stays filled once a load succeeds.
		if (drawableRef == null || drawableRef.get() == null) {
			drawableRef = new WeakReference<Drawable>(getDrawable());
		}
		return drawableRef.get();
	}
}
