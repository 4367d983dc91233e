/*
 * A bottom dialog where the user picks one product attribute and a quantity, and then reports both
 * to a listener. setData stores the attributes and image URL and rebuilds a flow of selectable
 * labels, preselecting the first. The minus and add buttons change the count. Confirm passes the
 * chosen attribute id and the count to the listener and then dismisses. setData touches bound
 * views, so it must run after onCreate has bound them. dismiss clears the stored data and resets
 * the count.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evterix.lib.utils.DensityUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.widget.BottomDialog;
import com.wefika.flowlayout.FlowLayout;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.ProductAttrs;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

public class GoodAttrsBottomDialog extends BottomDialog {

    @Bind(R.id.attrImg)
    BaseDraweeView attrImg;
    @Bind(R.id.tvPriceOther)
    TextView tvPriceOther;
    @Bind(R.id.selAttrTv)
    TextView selAttrTv;
    @Bind(R.id.btnClose)
    Button btnClose;
    @Bind(R.id.attrTitle)
    LinearLayout attrTitle;
    @Bind(R.id.minus_btn)
    Button minusBtn;
    @Bind(R.id.count_tv)
    TextView countTv;
    @Bind(R.id.add_btn)
    Button addBtn;
    @Bind(R.id.count_lin)
    LinearLayout countLin;
    @Bind(R.id.pop_layout)
    LinearLayout popLayout;
    @Bind(R.id.btnConfirm)
    Button btnConfirm;
    @Bind(R.id.attrBottomLin)
    LinearLayout attrBottomLin;
    private List<ProductAttrs> attrs;
    private String imageUrl;
    private Context context;
    private int padding;
    private int margin;

    TextView selectedView;
    @Bind(R.id.flowlayout_attr)
    FlowLayout flowlayout_attr;
    /** 选中的属性值ID */
    String attrId;

    private OnAttrConfirmListener listener;

    public GoodAttrsBottomDialog(Context context, OnAttrConfirmListener listener) {
        super(context);
        this.context = context;
        // Padding and margin both come from 14 dp converted to pixels.
        padding = DensityUtils.dip2px(this.context, 14);
        margin = DensityUtils.dip2px(this.context, 14);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated fields stay null until this bind call.
        ButterKnife.bind(this);
        
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_goods_attr_dialog;
    }

    @OnClick({R.id.btnConfirm, R.id.btnClose, R.id.minus_btn, R.id.add_btn})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.btnConfirm:
                if (listener != null) {
                    // countTv always holds digits. The layout starts it at 1 and each dismiss
                    // resets it to 1.
                    listener.onConfirm(attrId, Integer.valueOf(countTv.getText().toString()));
                }
                // The dialog dismisses whether or not a listener is set.
                dismiss();
                break;
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.minus_btn: {
                int num = Integer.valueOf(countTv.getText().toString());

                // The count cannot go below 1: 3 becomes 2, but 1 stays 1. That branch returns
                // early, so it calls onClickEventExit itself.
                if (num > 1) {
                    countTv.setText(String.valueOf(--num));
                } else {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            break;
            case R.id.add_btn:
                // There is no upper bound; for example, "1" becomes "2".
                countTv.setText(String.valueOf(Integer.valueOf(countTv.getText().toString()) + 1 + ""));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setData(List<ProductAttrs> attrs, String imageUrl) {
        this.attrs = attrs;
        this.imageUrl = imageUrl;
        updateView();
    }

    private void updateView() {

        attrImg.setImageFromUrl(imageUrl);
        // For a null or empty list only the image is set. The old labels and attrId are left in
        // place.
        if (this.attrs != null && this.attrs.size() > 0) {
            flowlayout_attr.removeAllViews();
            final int len = this.attrs.size();
            for (int i = 0; i < len; i++) {
                final ProductAttrs item = this.attrs.get(i);
                View itemView = View.inflate(context, R.layout.view_goods_attrs_select, null);
                // btn is added to the flow on its own, which Android allows only when it has no
                // parent, that is, when it is itemView itself.
                TextView btn = (TextView) itemView.findViewById(R.id.tvGoodsAttrSelect);
                FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                                                                         FlowLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = margin;
                lp.leftMargin = margin;
                btn.setLayoutParams(lp);
                btn.setText(item.getAttr_value());
                // Horizontal padding uses margin and vertical padding uses padding; both are 14
                // dp.
                btn.setPadding(margin, padding, margin, padding);
                btn.setOnClickListener(new GoodAttrClickListener(this, len, btn, item));
                // The first label starts out selected and fills the price, the selection text and
                // attrId. A first attribute with price 99 shows "¥99".
                if (i == 0) {
                    btn.setSelected(true);
                    selectedView = btn;
                    this.tvPriceOther.setText("¥" + item.getFinal_price());
                    selAttrTv.setText("已选择: " + item.getAttr_value());
                    attrId = item.getGoods_attr_id();
                }
                this.flowlayout_attr.addView(btn);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        attrs = null;
        imageUrl = null;
        // attrId stays null until setData runs again.
        attrId = null;
        selectedView = null;
        countTv.setText("1");
    }

    public interface OnAttrConfirmListener {
        /**
         * itemCount is parsed from countTv, which the minus button keeps at 1 or more.
         */
        void onConfirm(String attrId, int itemCount);
    }
}
