/*
 * Shows one shopper's post (avatar, nickname, title and a scrollable body with emoji rendered) and
 * an optional recommended product card. Taps on the avatar or the card lead to other screens. The
 * caller hands in the data through setData, and onActivityCreated is the only place that copies it
 * into the views. onCreateView inflates the layout once and reuses the same root on later calls,
 * so the child-view fields stay valid for the fragment's life. Either data object may be null: a
 * null content leaves the header as inflated, and a null recommendation hides the card.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.BeautyShoppersContentInfo;
import com.belranix.shengsheng.forum.model.BeautyShoppersRecommendInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class BeautyShopperInfoFragment extends XjbBaseFragment implements View.OnClickListener {
    //**********************变量*******************//

    //fragment的rootview
    private View rootView;
    //引导人信息
    private TextView nickNameView, titleView, contentView;
    private AvatarDraweeView avatarView;
    //推荐的商品
    private RelativeLayout orderLayout;
    private TextView productTitleView, productPriceView;
    private BaseDraweeView productImageView;
    //美购数据
    private BeautyShoppersContentInfo contentInfo;
    private BeautyShoppersRecommendInfo recommendInfo;

    /**
     * Takes no arguments, so nothing is put in the arguments Bundle. All data comes through
     * setData.
     */
    public static BeautyShopperInfoFragment newInstance() {
        return new BeautyShopperInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null root means the view was built on an earlier call. It is detached from its old
        // parent so the framework can attach it again, because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated with a null parent, so the layout root is not given params from any
            // container here.
            this.rootView = inflater.inflate(R.layout.fragment_beauty_shopper_info, null);
            //引导人信息
            avatarView = (AvatarDraweeView) rootView.findViewById(R.id.civAvatar);
            avatarView.setOnClickListener(this);
            nickNameView = (TextView) rootView.findViewById(R.id.tvNickName);
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            contentView = (TextView) rootView.findViewById(R.id.tvContent);
            //内容支持上下滚动
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

            //推荐商品
            orderLayout = (RelativeLayout) rootView.findViewById(R.id.relOrder);
            // The card's width is derived from its layout height at a 240:71 ratio. For example, a
            // height of 142 px gives 142*240/71 = 480 px, with integer division truncating. This
            // relies on the XML giving the card a fixed height.
            RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) orderLayout.getLayoutParams();
            lay.width = lay.height * 240 / 71;      //设定了高 长宽比为240/71
            orderLayout.setOnClickListener(this);
            productImageView = (BaseDraweeView) rootView.findViewById(R.id.imgProduct);
            productTitleView = (TextView) rootView.findViewById(R.id.tvProductTitle);
            productPriceView = (TextView) rootView.findViewById(R.id.tvProductPrice);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rewrites the views from whatever setData last stored. With no content data, the header
        // keeps its inflated state.
        if (contentInfo != null) {
            avatarView.setImageFromUrl(contentInfo.getAvatar());
            titleView.setText(contentInfo.getTitle());
            nickNameView.setText(contentInfo.getAccountName());
            contentView.setText(SpannableTextBuilder.buildEmotionText(contentInfo.getBody(), contentView));
        }
        if (recommendInfo != null) {
            orderLayout.setVisibility(View.VISIBLE);
            productImageView.setImageFromUrl(recommendInfo.getPicUrl());
            productTitleView.setText(recommendInfo.getTitle());
            // The price is shown as a yuan sign followed by the raw value from getPrice, with no
            // number formatting.
            productPriceView.setText("¥" + recommendInfo.getPrice());
        } else {
            orderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only keeps the references and never touches the views. It takes effect on screen only if
     * called before onActivityCreated runs.
     */
    public void setData(BeautyShoppersContentInfo contentInfo, BeautyShoppersRecommendInfo recommendInfo) {
        this.contentInfo = contentInfo;
        this.recommendInfo = recommendInfo;
    }

    /**
     * 查看个人中心
     */
    private void openPersonalCenter() {
        // Without content data there is no account id to pass, so the avatar tap does nothing.
        if (contentInfo != null) {
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("intent_personal_center_account_id", contentInfo.getAccountId());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The tracing engine's enter and exit calls bracket the handler body; every branch reaches
        // the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.civAvatar:
                openPersonalCenter();
                break;
            case R.id.relOrder:
                // With no recommendation the card tap does nothing. Otherwise it opens product
                // detail with the product id, category id and referral code, then records an
                // analytics event.
                if (recommendInfo != null) {
                    ProductDetailActivity.launchWithReferral(getActivity(), recommendInfo.getId(), recommendInfo.getCid(), recommendInfo.getReferralCode());
                    //埋点
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pid", recommendInfo.getId());   //商品id
                    if (contentInfo != null) {
                        map.put("nickname", contentInfo.getAccountName());           //美购人昵称
                    }
                    // The event carries the product id and, when known, the shopper nickname.
                    AnalyticsUtils.trackEventWithParams(getActivity(), "opt_beauty_detail_go_goods_detail", map);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
