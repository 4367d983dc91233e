/*
 * Pull-to-refresh frame layout that installs a progress-wheel header and registers it as a UI
 * handler in every constructor. Callers can switch between that header and a blank header that is
 * created on demand, end a refresh with or without the header's completion display, or show the
 * header's refreshing state directly.
 */
package cn.evterix.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.ProgressWheelHeader;

/**
 * 下拉刷新view
 */
public class PtrTaquFrameLayout extends PtrFrameLayout{

	/**
	 * Created once and kept, so it can be restored after a switch to the blank header.
	 */
	private ProgressWheelHeader header;
	/**
	 * Stays null until the blank style is first chosen.
	 */
	private EmptyHeader emptyHeader;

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
		header = new ProgressWheelHeader(this.getContext());
		this.setHeaderView(header);
		this.addPtrUIHandler(header);
		this.setEnabledNextPtrAtOnce(true);
	}

	/**
	 * 结束刷新。success 为 false（如网络失败）时头部不显示完成状态，直接复位。
	 */
	public void refreshComplete(boolean success) {
		// The reset applies only while the wheel header is showing, and it happens before the
		// layout's own completion runs.
		if (!success && getHeaderView() == header) {
			header.onUIReset(this);
		}
		refreshComplete();
	}

	/** true 时使用带进度圈的默认头部，false 时使用空白头部 */
	public void setUseDefaultStyle(boolean useDefault) {
		if (useDefault) {
			if (getHeaderView() != header) {
				setHeaderView(header);
				// The header is registered as a UI handler again on each switch back.
				addPtrUIHandler(header);
			}
		} else if (getHeaderView() != emptyHeader) {
			if (emptyHeader == null) {
				emptyHeader = new EmptyHeader(getContext());
			}
			// The wheel header remains registered as a UI handler after this switch.
			setHeaderView(emptyHeader);
		}
	}

	/** true 时让头部显示刷新中（不触发 PtrHandler），false 时结束刷新 */
	public void setRefreshing(boolean refreshing) {
		if (refreshing) {
			// This acts on the wheel header even while the blank header is showing.
			header.onUIRefreshBegin(this);
		} else {
			refreshComplete();
		}
	}
}
