/*
 * Shows a list of product coupons in a dialog anchored to the bottom of the screen. It is built
 * and shown only through showCouponDialog. onCreate inflates the layout, sets the window to full
 * screen width and two thirds of the screen height, and creates the adapter from the coupons held
 * at that moment. setCoupons stores a new list and passes it to the adapter if one exists. If
 * onCreate has not run yet, the stored list is used when the adapter is created. The close icon
 * and the adapter's dismiss callback both close the dialog.
 */
package com.belranix.shengsheng.cod;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.cod.adapter.CouponListAdapter;
import com.belranix.shengsheng.cod.model.ProductCouponInfo;

import java.util.List;

public class CouponListDialog extends Dialog implements View.OnClickListener, CouponListAdapter.LoginDismissListener {
    private ListView listView;
    private CouponListAdapter adapter;
    private Context context;
    private List<ProductCouponInfo> coupons;

    public void setCoupons(List<ProductCouponInfo> coupons) {
        this.coupons = coupons;
        if(adapter!=null) {
            adapter.updateCoupons(this.coupons);
        }
    }

    /**
     * The adapter exists only after onCreate. show runs onCreate, so a dialog returned by
     * showCouponDialog already has an adapter.
     */
    public void setCouponSelectedListener(CouponListAdapter.ReceiveListener couponSelectedListener) {
        this.adapter.setReceiveListener(couponSelectedListener);
    }

    private CouponListDialog(Context context, List<ProductCouponInfo> coupons) {
        super(context, R.style.Coupon_Dialog);
        this.context = context;
        this.coupons=coupons;
    }

    public static CouponListDialog showCouponDialog(Context context, List<ProductCouponInfo> coupons) {
        CouponListDialog dialog=new CouponListDialog(context, coupons);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_list);
        // Example: on a 1920-pixel-high screen the height is 2/3 × 1920 = 1280 after the int cast.
        configureWindow(this).height=(int)(2.0 / 3.0 * AppSettings.getInstance().getScreenHeight());
        listView=(ListView)findViewById(R.id.coupon_list_lv);
        // The adapter calls onDismiss, which closes this dialog.
        adapter=new CouponListAdapter(context, coupons, R.layout.item_product_detail_coupon_list);
        adapter.setLoginDismissListener(this);
        listView.setAdapter(adapter);
        findViewById(R.id.close_coupon_img).setOnClickListener(this);
    }

    /**
     * Applies the bottom slide animation, full screen width and bottom gravity to the dialog's
     * window. It returns those same params, whose height onCreate then sets.
     */
    public WindowManager.LayoutParams configureWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = AppSettings.getInstance().getScreenWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
        return layoutParams;
    }



    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the click handling.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.close_coupon_img:
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDismiss() {
        dismiss();
    }
}
