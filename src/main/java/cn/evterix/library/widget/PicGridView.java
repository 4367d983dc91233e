/*
 * ViewGroup that lays out adapter-supplied child views in a grid of rows and columns. setAdapter
 * adds or removes children to match the adapter's count and requests layout. onMeasure has the
 * adapter compute item sizes from the width and paddings, derives the height from the row count,
 * sizes each child, and then positions and binds every child through layoutChildren; onLayout does
 * nothing. Clicks and long clicks on children are forwarded to the optional listeners along with
 * the child's index.
 */
package cn.evterix.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 九宫格图
 */
public class PicGridView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener{
	/**
	 * Null until the first non-empty adapter is set; while it is null, measuring yields zero
	 * height.
	 */
	private Adapter adapter;
	/**
	 * Copied from the adapter on each measure; layoutChildren reads these values, so it must run
	 * after they are set.
	 */
	private float itemWidth;
	private float itemHeight;
	
	public PicGridView(Context context) {
		super(context);
	}
	
	public PicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PicGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}
	
	/**
	 * 布局children
	 */
	private void layoutChildren() {
		// The loop uses adapter.getCount(), not getChildCount(), so at least that many children
		// must exist. Listeners are reattached and views rebound on every measure.
		final int count = adapter.getCount();
		for(int i=0; i<count; ++i) {
			View child = this.getChildAt(i);
			child.setOnClickListener(this);
			child.setOnLongClickListener(this);
			adapter.bindView(child, i);
			int[] position = getGridPosition(i);
			// With item width 100, spacing 10 and left padding 16, column 2 starts at
			// (100+10)*2+16 = 236. Rows follow the same rule using the top padding.
			int left = (int)((itemWidth + adapter.getSpacing())*position[1] + getPaddingLeft());
			int top = (int)((itemHeight + adapter.getSpacing())*position[0] + getPaddingTop());
			int right = (int)(left + itemWidth);
			int bottom = (int)(top + itemHeight);
			child.layout(left, top, right, bottom);
		}
	}

	/**
	 * 设置adapter
	 */
	public void setAdapter(Adapter adapter) {
		// A null or empty adapter is ignored, so the current adapter and children are kept.
		if(adapter==null || adapter.getCount()==0) {
			return;
		}
		if(this.adapter==null) {
			if(adapter.getCount()==1) {
				//1张图片
				View child = adapter.createView();
				this.addView(child);
			}
			else {
				for(int i=0; i<adapter.getCount(); ++i) {
					View child = adapter.createView();
					this.addView(child);
				}
			}
		}
		else {
			// When the adapter is replaced, existing children are reused and only the difference
			// in count is added or removed, so the new adapter's bindView receives views created
			// by the old adapter.
			int count1 = this.adapter.getCount();
			int count2 = adapter.getCount();
			if(count1>count2) {
				//移除一部分
				this.removeViews(count2-1, count1-count2);
			}
			else if(count1<count2) {
				for(int i=0; i<count2-count1; ++i) {
					View child = adapter.createView();
					this.addView(child);
				}
			}
		}
		// Stored only after the children are adjusted, because the branch above compares against
		// the previous adapter's count.
		this.adapter = adapter;
		// The measure pass that follows does the binding and positioning.
		this.requestLayout();
	}
	
	/**
	 * 获取adapter
	 */
	public Adapter getAdapter() {
		return this.adapter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the size in the width spec is used; its mode is ignored.
		int width = MeasureSpec.getSize(widthMeasureSpec); 
		// With zero width or no adapter, the height is 0 and children are neither measured nor
		// positioned.
		if(width==0 || this.adapter==null) {
			this.setMeasuredDimension(width, 0);
		}
		else {
			// This runs before the item sizes are read, so those getters return values computed
			// for this width.
			this.adapter.computeSize(width, getPaddingLeft(), getPaddingRight());
			this.itemWidth = this.adapter.getItemWidth();
			this.itemHeight = this.adapter.getItemHeight();
			int widthMeasure = width;
			// Rows times item height plus spacing between rows only: 3 rows of 100 with spacing 10
			// gives 320. Top and bottom padding are then added.
			int heightMeasure = (int)(this.itemHeight * this.adapter.getRowCount() + this.adapter.getSpacing() * (this.adapter.getRowCount()-1)) + getPaddingTop() + getPaddingBottom();
			this.setMeasuredDimension(widthMeasure, heightMeasure);
			//测量children
			int count = this.getChildCount();
			for(int i=0; i<count; ++i) {
				View child = this.getChildAt(i);
				// The item size is written into each child's layout params, so measureChild
				// resolves every child to exactly that size.
				child.getLayoutParams().width = (int)itemWidth;
				child.getLayoutParams().height = (int)itemHeight;
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
			}
			//布置layout
			layoutChildren();
		}
	}
	
	/**
	 *  获取指定位置的坐标
	 * @param position
	 * @return {行, 列}
	 */
	private int[] getGridPosition(int position) {
		// Rows are scanned, then columns, for columnCount*row + col == position. With 3 columns,
		// position 5 gives row 1, column 2. A position beyond rows*columns leaves {0, 0}.
		int[] result = new int[2];
		for(int i=0; i<adapter.getRowCount(); ++i) {
			for(int j=0; j<adapter.getColumnCount(); ++j) {
				if(adapter.getColumnCount()*i + j == position) {
					result[0] = i;
					result[1] = j;
					break;
				}
			}
		}
		return result;
	}

	private OnImageClickListener onImageClickListener;
	public OnImageClickListener getOnImageClickListener() {
		return onImageClickListener;
	}

	public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
		this.onImageClickListener = onImageClickListener;
	}

	private OnImageLongClickListener onImageLongClickListener;
	public OnImageLongClickListener getOnImageLongClickListener() {
		return onImageLongClickListener;
	}

	public void setOnImageLongClickListener(
			OnImageLongClickListener onImageLongClickListener) {
		this.onImageLongClickListener = onImageLongClickListener;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The position reported is the child's index in this group, which matches the index used
		// for binding.
		int position = indexOfChild(v);
		if(onImageClickListener != null) {
			onImageClickListener.onItemClick(this, v, position);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public boolean onLongClick(View v) {
		int position = indexOfChild(v);
		if(onImageLongClickListener != null) {
			onImageLongClickListener.onItemLongClick(this, v, position);
		}
		// Returns true even when no listener is set, so the long press is always consumed and no
		// click follows it.
		return true;
	}
	
	/**
	 * Supplies the views and the grid geometry. computeSize is called before the item sizes are
	 * read, and each item gets its own cell only while getCount does not exceed rows times
	 * columns.
	 */
	public static interface Adapter {
		
		/***
		 * 返回view数量
		 */
		public int getCount();
		
		/***
		 * 创建view对象
		 */
		public View createView();
		
		/**
		 * 绑定view
		 * @param view	
		 * @param position view位置
		 */
		public void bindView(View view, int position);
		
		/***
		 * 返回列数
		 */
		public int getColumnCount();
		
		/***
		 * 返回行数
		 */
		public int getRowCount();
		
		/**
		 * item宽度
		 */
		public float getItemWidth();
		
		/**
		 * item高度
		 */
		public float getItemHeight();
		
		/**
		 * 获取item之间的间距
		 */
		public int getSpacing();
		
		/**
		 * 计算宽高
		 * @param totalWidth
		 */
		public void computeSize(int totalWidth, int paddingLeft, int paddingRight);
		
	}
	
	/**
	 * Receives the grid, the tapped child and that child's index.
	 */
	public interface OnImageClickListener {
		public void onItemClick(PicGridView picGridView, View view, int position);
	}
	
	public interface OnImageLongClickListener {
		public void onItemLongClick(PicGridView picGridView, View view, int position);
	}

}
