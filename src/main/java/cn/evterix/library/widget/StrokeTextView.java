/*
 * TextView that draws every laid-out line of its text a second time with its own stroke paint
 * before the normal drawing, which gives the text a 1dp white outline. The stroke paint copies the
 * text size, typeface, flags and alpha only once, in the constructor, so later changes to the text
 * paint do not reach the outline.
 */
package cn.evterix.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;

public class StrokeTextView extends TextView{
	/**
	 * Outline paint; its stroke style, color and width are set independently of the view's own
	 * paint.
	 */
	private TextPaint strokePaint = new TextPaint();
	
	public StrokeTextView(Context context) {
		this(context, null);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setColor(Color.WHITE);
		// A width of 1dp converted to pixels. Half of the stroke lies outside the glyph edges, and
		// that half stays visible after the fill is drawn over it.
		this.strokePaint.setStrokeWidth(DensityUtils.dip2px(context, 1));
		TextPaint textPaint = this.getPaint();
		this.strokePaint.setTextSize(textPaint.getTextSize());
		this.strokePaint.setTypeface(textPaint.getTypeface());
		this.strokePaint.setFlags(textPaint.getFlags());
		this.strokePaint.setAlpha(textPaint.getAlpha());
	}
	
    @Override
	protected void onDraw(Canvas canvas) {
    	// The white outline is drawn first so the normal text paints over its inner half; it follows
    	// the laid-out lines of the text.
    	Layout layout = this.getLayout();
    	if (layout != null) {
    		CharSequence text = layout.getText();
    		// Maps layout coordinates to view coordinates. A view baseline of 40 and a line-0
    		// baseline of 30 give 10, which is added to each line's baseline.
    		float top = this.getBaseline() - layout.getLineBaseline(0);
    		// The compound left padding includes any left drawable, so the outline starts where
    		// the text starts.
    		float left = this.getCompoundPaddingLeft();
    		for (int i = 0; i < layout.getLineCount(); i++) {
    			// getLineVisibleEnd leaves out trailing whitespace, and getLineLeft applies the
    			// line's alignment.
    			canvas.drawText(text, layout.getLineStart(i), layout.getLineVisibleEnd(i),
    					left + layout.getLineLeft(i), top + layout.getLineBaseline(i), this.strokePaint);
    		}
    	}
    	super.onDraw(canvas);
	}
}
