/*
 * Provides a panel for picking one product option and a quantity. setAttrs stores the option list
 * and image URL. show builds one selectable chip per option in a flow layout and slides the panel
 * up; hide slides it down and resets. The first option is preselected, with its price and value
 * shown, and the minus and plus buttons change a count that exists only as countTv's text. Confirm
 * sends the selected option and that parsed count to OnAttrSelectListener, while the close button
 * or content area hides the panel. setAttrs must run before show for any chips to appear.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.wefika.flowlayout.FlowLayout;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.ProductAttrs;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.DensityUtils;

import java.util.List;

public class GoodsAttrView extends RelativeLayout implements View.OnClickListener {
    @Bind(R.id.attrImg)
    public BaseDraweeView attrImg;
    @Bind(R.id.tvPriceOther)
    TextView tvPriceOther;
    @Bind(R.id.selAttrTv)
    TextView selAttrTv;
    @Bind(R.id.btnClose)
    Button btnClose;
    @Bind(R.id.attrTitle)
    public RelativeLayout attrTitle;
    @Bind(R.id.flowlayout_attr)
    FlowLayout flowlayoutAttr;
    @Bind(R.id.minus_btn)
    Button minusBtn;
    @Bind(R.id.count_tv)
    TextView countTv;
    @Bind(R.id.add_btn)
    Button addBtn;
    @Bind(R.id.count_lin)
    RelativeLayout countLin;
    @Bind(R.id.pop_layout)
    LinearLayout popLayout;
    @Bind(R.id.scrollAttr)
    ScrollView scrollAttr;
    @Bind(R.id.btnConfirm)
    Button btnConfirm;
    @Bind(R.id.relContent)
    RelativeLayout relContent;

    /**
     * Options set by setAttrs; turned into chips only when show runs.
     */
    private List<ProductAttrs> attrs;
    private String imageUrl;
    private OnAttrSelectListener attrSelectListener;
    private LayoutInflater inflater;
    /**
     * Chip and option currently chosen; fillAttrViews sets them to the first option and reset
     * clears them.
     */
    TextView selectedTv;
    ProductAttrs selectedAttr;
    private Context context;
    /**
     * Chip paddings in pixels, converted from 6 dp and 12 dp in init.
     */
    private int verticalPadding;
    private int horizontalPadding;

    public GoodsAttrView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public GoodsAttrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public GoodsAttrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    public void setAttrSelectListener(OnAttrSelectListener listener) {
        this.attrSelectListener = listener;
    }

    private void init(Context context) {
        // Starts GONE until show is called.
        setVisibility(GONE);
        verticalPadding = DensityUtils.dip2px(context, 6);
        horizontalPadding = DensityUtils.dip2px(context, 12);
        inflater = LayoutInflater.from(context);
        // inflate with attachToRoot true returns this view, so ButterKnife fills this view's @Bind
        // fields from the inflated children.
        ButterKnife.bind(inflater.inflate(R.layout.layout_goods_attr_view, this, true));
        // countTv's layout text must parse as an integer; at one or less, minus starts disabled so
        // the count cannot drop below one.
        if (Integer.valueOf(countTv.getText().toString()) <= 1){
            minusBtn.setEnabled(false);
        }
    }

    public void show() {
        fillAttrViews();
        setVisibility(VISIBLE);
        // Moves from one full own-height below (Y delta 1.0) up to the resting position over 300
        // ms.
        TranslateAnimation slideIn = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideIn.setDuration(300);
        this.startAnimation(slideIn);
    }

    public void hide() {
        // Reverse of show, from the resting position to one own-height below; the view becomes
        // GONE only in onAnimationEnd, so it stays laid out while it slides away.
        TranslateAnimation slideIn = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        slideIn.setDuration(300);
        slideIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        this.startAnimation(slideIn);
        // The listener is told and the state is reset at once, before the slide-out finishes.
        if (attrSelectListener != null) {
            attrSelectListener.onHidden();
        }
        reset();
    }

    private void reset() {
        // Clears the selection and sets the count back to 1 with minus disabled; the chips stay in
        // the flow layout until the next show rebuilds them.
        selectedAttr = null;
        selectedTv = null;
        countTv.setText("1");
        minusBtn.setEnabled(false);
    }

    public void setAttrs(List<ProductAttrs> attrs, String imageUrl) {
        this.attrs = attrs;
        this.imageUrl = imageUrl;
    }

    private void fillAttrViews() {
        //图片
        attrImg.setImageFromUrl(imageUrl);
        // With a null or empty list nothing below runs, so chips and labels from an earlier show
        // remain.
        if (attrs != null && attrs.size() > 0) {
            // Removing the old chips first stops repeated show calls from duplicating them.
            flowlayoutAttr.removeAllViews();
            final int size = attrs.size();
            for (int i = 0; i < size; i++) {
                ProductAttrs attr = attrs.get(i);
                View view = View.inflate(context, R.layout.view_goods_attrs_select, null);
                TextView tvGoodsAttrSelect = (TextView) view.findViewById(R.id.tvGoodsAttrSelect);
                FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                        FlowLayout.LayoutParams.WRAP_CONTENT,
                        FlowLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = horizontalPadding;
                lp.leftMargin = horizontalPadding;
                tvGoodsAttrSelect.setLayoutParams(lp);
                //属性值
                tvGoodsAttrSelect.setText(attr.getAttr_value());
                tvGoodsAttrSelect.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                // Each chip gets its own listener carrying the option count, the chip and its
                // option.
                tvGoodsAttrSelect.setOnClickListener(new AttrOptionClickListener(this, size, tvGoodsAttrSelect, attr));
                //初始化第一个为默认选中
                if (i == 0) {
                    // Index 0 starts selected and drives the labels: for example, a final price of
                    // 59 shows as ¥59, and the other label shows "已选择: " followed by its value.
                    tvGoodsAttrSelect.setSelected(true);
                    selectedTv = tvGoodsAttrSelect;
                    //显示选中的价格
                    tvPriceOther.setText("¥" + attr.getFinal_price());
                    //显示选中的属性
                    selAttrTv.setText("已选择: " +attr.getAttr_value());
                    selectedAttr = attr;
                }
                flowlayoutAttr.addView(tvGoodsAttrSelect);
            }
        }
    }

    @OnClick({R.id.btnConfirm, R.id.relContent, R.id.btnClose, R.id.minus_btn, R.id.add_btn})
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.relContent:   // 隐藏规格选择框
                hide();
                break;

            case R.id.btnConfirm:
                if (attrSelectListener != null) {
                    // The count is parsed again from countTv, so it is whatever minus or plus last
                    // wrote, or 1 after a reset.
                    attrSelectListener.onConfirm(selectedAttr, Integer.valueOf(countTv.getText().toString()));
                }
                break;
            case R.id.btnClose:
                hide();
                break;
            case R.id.minus_btn:
                // Worked case: count 2 becomes 1, which is ≤ 1, so minus is disabled and the
                // method returns early.
                int k = Integer.valueOf(countTv.getText().toString());
                countTv.setText(String.valueOf((k - 1)));
                if (Integer.valueOf(countTv.getText().toString()) <= 1){
                    minusBtn.setEnabled(false);
                    // The early return skips the shared exit call at the end, so the trace exit is
                    // called here to keep enter and exit paired.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            case R.id.add_btn:
                // Any increase makes minus usable again; for example, 1 → 2 enables minus so it
                // can bring the count back to 1.
                minusBtn.setEnabled(true);
                int j = Integer.valueOf(countTv.getText().toString());
                countTv.setText(String.valueOf(String.valueOf(j + 1)));

                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    public interface OnAttrSelectListener {
        void onHidden();

        /**
         * Receives the selected option, which is null when no chip was built, and the quantity.
         */
        void onConfirm(ProductAttrs attr, int num);
    }
}
