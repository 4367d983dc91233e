/*
 * A pull-to-refresh header for PtrFrameLayout that draws nothing and ignores every UI callback. It
 * only takes up the space its layout parameters give it, which lets a refresh run with no visible
 * indicator.
 */
package cn.evterix.library.widget;

import android.content.Context;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 不显示任何内容的下拉刷新头，只占据布局参数给定的高度
 */
public class EmptyHeader extends View implements PtrUIHandler {

    /**
     * Only the code constructor is declared, so this header can be created in code but not
     * inflated from XML.
     */
    public EmptyHeader(Context context) {
        super(context);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }
}
