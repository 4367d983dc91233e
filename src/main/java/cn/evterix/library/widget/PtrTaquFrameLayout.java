package cn.evterix.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.ProgressWheelHeader;

/**
 * 下拉刷新view
 */
public class PtrTaquFrameLayout extends PtrFrameLayout{

	public PtrTaquFrameLayout(Context context) {
		super(context);
		this.initHeader();
	}

	public PtrTaquFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initHeader();
	}

	public PtrTaquFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initHeader();
	}
	
	/**初始化*/
	private void initHeader() {
		// Every constructor installs the same progress header, so inflated and code-built
		// instances look alike.
		ProgressWheelHeader header = new ProgressWheelHeader(this.getContext());
		this.setHeaderView(header);
		this.a(header);
		this.setEnabledNextPtrAtOnce(true);
	}
}
