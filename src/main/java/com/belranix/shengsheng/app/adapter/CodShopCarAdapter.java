/*
 * List adapter for the shopping cart screen that renders one CodShopcarInfo per row, choosing the
 * layout from the item's own type: bottom spacer, cart product, invalid-items notice,
 * recommendation header, or a row with up to two recommended products. getItemView tags every
 * clickable view with its row position. The shared onClick reads that tag to find the item, then
 * edits the selection map or the item's pending quantity. It then asks the ShopCartFragment to
 * update its summary and schedule a cart refresh. The selection map is the caller's own instance,
 * so the fragment and adapter see the same selections.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.ShopCartFragment;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.GoodAttrsBottomDialog;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.model.CodShopcarInfo;
import com.belranix.shengsheng.cod.model.ShopCartRecommendInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;
import java.util.List;

public class CodShopCarAdapter extends CommonAdapter<CodShopcarInfo> implements View.OnClickListener {
    /**
     * Receives the summary updates, delayed refreshes and delete confirmations that row clicks
     * trigger.
     */
    private ShopCartFragment fragment;
    /**
     * Maps product key to the quantity recorded at selection time; held by reference, so toggles
     * here change the caller's map.
     */
    private HashMap<String, Integer> selectedItems;
    /**
     * Turned on through setEditMode by both quantity buttons.
     */
    private boolean editMode = false;
    /**
     * One dialog shared by every recommended product; onClick fills it with the clicked product's
     * attributes before use.
     */
    private GoodAttrsBottomDialog mGoodAttrsBottomDialog;

    /**
     * selectedItems must be non-null, because getItemView and toggleSelect call containsKey on it.
     */
    public CodShopCarAdapter(Context context, ShopCartFragment fragment, List<CodShopcarInfo> infos, HashMap<String, Integer> selectedItems) {
        super(context);
        this.fragment = fragment;
        this.selectedItems = selectedItems;

        // Built once with a CartAddListener tied to this adapter, the context and the fragment.
        mGoodAttrsBottomDialog = new GoodAttrsBottomDialog(context, new CartAddListener(this, context, fragment));
    }

    /**
     * Reuses convertView when the list supplies one, which ListView does only for a view of the
     * same type. Item types 1 to 5 are handled; any other type returns convertView unchanged,
     * possibly null.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        int itemType = getItemViewType(position);
        final CodShopcarInfo info = getItem(position);

        switch (itemType) {
            //底部间隔
            case 5:
                // The spacer is a plain RelativeLayout 8dp high, converted to pixels for the
                // screen density, and tagged with itself because it needs no holder.
                if (view == null) {
                    view = new RelativeLayout(mContext);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 8)));
                    view.setTag(view);
                }
                break;

            //购物车商品
            case 1:
                CartItemHolder cartItemHolder;
                // Lookups and listener registration happen only when a new row is inflated;
                // recycled rows reuse the holder kept in the tag.
                if (view == null) {
                    cartItemHolder = new CartItemHolder();
                    view = View.inflate(mContext, R.layout.cod_shopcar_adapter_layout, null);

                    cartItemHolder.checkBox = (CheckBox) view.findViewById(R.id.cod_shopcar_item_cb);
                    cartItemHolder.line = view.findViewById(R.id.line);
                    cartItemHolder.checkBox.setOnClickListener(this);
                    cartItemHolder.numText = (TextView) view.findViewById(R.id.cod_shopcar_item_num);
                    cartItemHolder.image = (BaseDraweeView) view.findViewById(R.id.cod_shopcar_item_img);
                    cartItemHolder.limitTag = (TextView) view.findViewById(R.id.tvLimitBuyTag);
                    cartItemHolder.titleText = (TextView) view.findViewById(R.id.cod_shopcar_item_titlename);
                    cartItemHolder.valueText = (TextView) view.findViewById(R.id.cod_shopcar_item_vale);
                    cartItemHolder.totalPriceText = (TextView) view.findViewById(R.id.cod_shopcar_item_totalprice);
                    cartItemHolder.luyiluText = (TextView) view.findViewById(R.id.tvLuyilu);
                    cartItemHolder.luyiluTimeText = (TextView) view.findViewById(R.id.tvLuyiluRemainTime);

                    cartItemHolder.addButton = (Button) view.findViewById(R.id.cod_shopcar_item_add);
                    cartItemHolder.addButton.setOnClickListener(this);
                    cartItemHolder.minusButton = (Button) view.findViewById(R.id.cod_shopcar_item_minus);
                    cartItemHolder.minusButton.setOnClickListener(this);
                    cartItemHolder.deleteButton = (ImageButton) view.findViewById(R.id.btnDelete);
                    cartItemHolder.deleteButton.setOnClickListener(this);

                    cartItemHolder.countEditLayout = view.findViewById(R.id.countEditLayout);

                    view.setTag(cartItemHolder);
                } else {
                    cartItemHolder = (CartItemHolder) view.getTag();
                }
                // Tags are rewritten on every bind because a recycled row may now show a different
                // position, and onClick uses them to find the item.
                cartItemHolder.checkBox.setTag(position);
                cartItemHolder.addButton.setTag(position);
                cartItemHolder.minusButton.setTag(position);
                cartItemHolder.deleteButton.setTag(position);

                // The checked state comes from the shared selection map rather than the item, so
                // it stays correct when rows are recycled.
                if (selectedItems.containsKey(info.getProductKey())) {
                    cartItemHolder.checkBox.setChecked(true);
                } else {
                    cartItemHolder.checkBox.setChecked(false);
                }
                //是否显示分割线
                if (info.isShowLine()) {
                    cartItemHolder.line.setVisibility(View.VISIBLE);
                } else {
                    cartItemHolder.line.setVisibility(View.INVISIBLE);
                }

                cartItemHolder.valueText.setText(info.getProductValue());
                cartItemHolder.titleText.setText(info.getTitle());
                cartItemHolder.totalPriceText.setText(StringUtils.formatPrice(info.getTotalPrice()) + "");
                // Shows the server quantity plus the local unsaved change; e.g. quantity 3 after
                // two minus clicks (operationNum -2) shows 1.
                cartItemHolder.numText.setText(String.valueOf(info.getQuantity() + info.operationNum));
                cartItemHolder.image.setImageFromUrl(info.getPicUrl());

                // activity_type is compared as a string; only "2" shows the limit-buy tag.
                boolean isLimitBuy = "2".equals(info.getActivity_type());
                boolean isLuyilu = "3".equals(info.getActivity_type());
                boolean isLuyiluEnd = "4".equals(info.getActivity_type());

                if (isLimitBuy) {
                    cartItemHolder.limitTag.setVisibility(View.VISIBLE);
                } else {
                    cartItemHolder.limitTag.setVisibility(View.GONE);
                }

                // Types "3" and "4" both show the remaining-time text and hide the quantity
                // editor, so those items cannot have their count changed from this row.
                if (isLuyilu || isLuyiluEnd) {
                    cartItemHolder.luyiluText.setVisibility(View.VISIBLE);
                    cartItemHolder.luyiluTimeText.setVisibility(View.VISIBLE);
                    cartItemHolder.luyiluTimeText.setText(info.getInvalid_time());

                    cartItemHolder.countEditLayout.setVisibility(View.GONE);
                } else {
                    cartItemHolder.luyiluText.setVisibility(View.GONE);
                    cartItemHolder.luyiluTimeText.setVisibility(View.GONE);

                    cartItemHolder.countEditLayout.setVisibility(View.VISIBLE);
                }


                break;
            //失效商品提示
            case 2:
                SellOutHolder sellOutHolder;
                if (view == null) {
                    sellOutHolder = new SellOutHolder();
                    view = View.inflate(mContext, R.layout.layout_shopcar_sell_out, null);
                    sellOutHolder.cellOutLayout = (RelativeLayout) view.findViewById(R.id.layoutCellOut);
                    sellOutHolder.promptText = (TextView) view.findViewById(R.id.textCellOutPrompt);

                    view.setTag(sellOutHolder);
                } else {
                    sellOutHolder = (SellOutHolder) view.getTag();
                }

                // The count is joined to the prompt text; e.g. 3 gives "3件商品失效了".
                sellOutHolder.promptText.setText(info.getSellOutCount() + "件商品失效了");
                break;


            //推荐标题
            case 4:
                ViewHolderRecommendHead headRecommend;
                if (view == null) {
                    view = View.inflate(mContext, R.layout.item_shop_cart_recommend_head, null);
                    headRecommend = new ViewHolderRecommendHead(view);
                    view.setTag(headRecommend);
                } else {
                    headRecommend = (ViewHolderRecommendHead) view.getTag();
                }
                // The empty-cart area shows only when the header item says the cart is empty; the
                // rest of the header keeps its inflated state.
                headRecommend.relEmptyCart.setVisibility(info.isCartEmpty() ? View.VISIBLE : View.GONE);
                break;

            //推荐商品
            case 3:
                ViewHolderRecommend holderRecommend;
                if (view == null) {
                    view = View.inflate(mContext, R.layout.item_shop_cart_recommend, null);
                    holderRecommend = new ViewHolderRecommend(view);

                    // Listeners for both halves are attached once at inflate time; this adapter
                    // handles every click.
                    holderRecommend.imgAddCart.setOnClickListener(this);
                    holderRecommend.imgAddCart2.setOnClickListener(this);
                    holderRecommend.layoutContent1.setOnClickListener(this);
                    holderRecommend.layoutContent2.setOnClickListener(this);

                    view.setTag(holderRecommend);
                } else {
                    holderRecommend = (ViewHolderRecommend) view.getTag();
                }
                // All four clickable views carry the row position; onClick then picks the left or
                // right product by view id.
                holderRecommend.imgAddCart.setTag(position);
                holderRecommend.imgAddCart2.setTag(position);
                holderRecommend.layoutContent1.setTag(position);
                holderRecommend.layoutContent2.setTag(position);

                bindRecommend(holderRecommend, info);
                break;
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item, so each item must report one of the types the
        // switch handles.
        return getItem(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every type that getItemViewType returns; the types used are 1 to 5, so a
        // type of 10 or more would break view recycling.
        return 10;
    }

    /**
     * Fills each half independently. A missing product makes its half INVISIBLE rather than GONE,
     * so the other half keeps its width and place.
     */
    private void bindRecommend(ViewHolderRecommend holder, CodShopcarInfo info) {
        ShopCartRecommendInfo shopCartRecommendInfo = info.getInfoLeft();
        ShopCartRecommendInfo shopCartRecommendInfo2 = info.getInfoRight();

        if (shopCartRecommendInfo != null) {
            holder.layoutContent1.setVisibility(View.VISIBLE);

            holder.imgCategory.setImageFromUrl(shopCartRecommendInfo.getPic_url());
            holder.tvTitle.setText(shopCartRecommendInfo.getTitle());
            // The price is turned into text by plain concatenation, without the formatPrice used
            // for cart rows.
            holder.tvPrice.setText(shopCartRecommendInfo.getPrice() + "");
        } else {
            holder.layoutContent1.setVisibility(View.INVISIBLE);
        }

        if (shopCartRecommendInfo2 != null) {
            holder.layoutContent2.setVisibility(View.VISIBLE);

            holder.imgCategory2.setImageFromUrl(shopCartRecommendInfo2.getPic_url());
            holder.tvTitle2.setText(shopCartRecommendInfo2.getTitle());
            holder.tvPrice2.setText(shopCartRecommendInfo2.getPrice() + "");
        } else {
            holder.layoutContent2.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Holder for the recommendation header; its fields are filled by the generated ViewBinder when
     * the constructor calls ButterKnife.bind.
     */
    class ViewHolderRecommendHead {
        @Bind(R.id.tvEmptyPrompt)
        TextView tvEmptyPrompt;
        @Bind(R.id.relEmptyCart)
        RelativeLayout relEmptyCart;
        @Bind(R.id.tvRecommendTitle)
        RelativeLayout tvRecommendTitle;

        ViewHolderRecommendHead(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a two-product recommendation row, bound through its generated ViewBinder.
     */
    class ViewHolderRecommend {
        @Bind(R.id.layoutContent1)
        RelativeLayout layoutContent1;
        @Bind(R.id.imgCategory)
        BaseDraweeView imgCategory;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvBuyReason)
        TextView tvBuyReason;
        @Bind(R.id.tvPrice)
        TextView tvPrice;
        @Bind(R.id.imgAddCart)
        ImageView imgAddCart;
        @Bind(R.id.relContent)
        RelativeLayout relContent;
        @Bind(R.id.layoutContent2)
        RelativeLayout layoutContent2;
        @Bind(R.id.imgCategory2)
        BaseDraweeView imgCategory2;
        @Bind(R.id.tvTitle2)
        TextView tvTitle2;
        @Bind(R.id.tvBuyReason2)
        TextView tvBuyReason2;
        @Bind(R.id.tvPrice2)
        TextView tvPrice2;
        @Bind(R.id.imgAddCart2)
        ImageView imgAddCart2;
        @Bind(R.id.relContent2)
        RelativeLayout relContent2;
        @Bind(R.id.layout)
        LinearLayout layout;

        ViewHolderRecommend(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Plain holder for a cart product row, filled with findViewById in getItemView rather than by
     * ButterKnife.
     */
    public static class CartItemHolder {
        TextView numText;
        TextView titleText;
        TextView valueText;
        TextView totalPriceText;
        TextView limitTag;
        TextView luyiluText;
        TextView luyiluTimeText;

        CheckBox checkBox;//购物车选择按钮
        Button addButton; //添加数量按钮
        Button minusButton;   //减少数量按钮
        BaseDraweeView image;
        View line;

        View countEditLayout;    //编辑数量的layout
        ImageButton deleteButton;   //删除按钮
    }


    /**
     * Holder for the invalid-items notice row; only promptText changes per bind.
     */
    public class SellOutHolder {
        RelativeLayout cellOutLayout;
        TextView promptText;
    }

    /**
     * Shared handler for every tagged view. A position at or beyond getCount is dropped, which
     * covers a tag left over after the data shrank.
     */
    @Override
    public void onClick(View v) {
        // Each exit path, including the early return, calls onClickEventExit to pair with this
        // enter call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every view registered with this listener in getItemView gets an Integer tag, so the
        // unboxing finds one.
        int position = (Integer) v.getTag();
        if (position >= getCount()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        CodShopcarInfo info = getItem(position);

        switch (v.getId()) {
            //选择商品
            case R.id.cod_shopcar_item_cb:
                // Toggles membership in the shared selection map and redraws; see toggleSelect.
                toggleSelect(info);
                AnalyticsUtils.trackEvent(mContext, "opt_car_select");
                break;
            //减少商品数量
            case R.id.cod_shopcar_item_minus:
                Logger.debug("quantity:" + info.getQuantity() + ",operationNum:" + info.operationNum);
                // Decrements only while the shown count stays at least 1; e.g. quantity 1 with
                // operationNum 0 stays 1. The refresh and redraw below still run.
                if (info.getQuantity() + info.operationNum > 1) {
                    info.operationNum--;
                }
                fragment.refreshCartDelayed();
                setEditMode(true);
                fragment.updateCartSummary();
                notifyDataSetChanged();

                break;
            //增加商品数量
            case R.id.cod_shopcar_item_add:
                // No upper bound is checked here; e.g. quantity 2 after three clicks has
                // operationNum 3 and shows 5.
                info.operationNum++;
                fragment.updateCartSummary();
                fragment.refreshCartDelayed();
                setEditMode(true);
                notifyDataSetChanged();
                break;

            case R.id.btnDelete:
                // Deletion waits for the fragment's confirmation; nothing is removed here.
                fragment.showDeleteConfirm(info);
                break;

            case R.id.layoutContent1:
                ShopCartRecommendInfo shopCartRecommendInfo = info.getInfoLeft();
                // Opens the product detail page for the left product's id.
                ProductDetailActivity.launch(mContext, shopCartRecommendInfo.getId());
                break;

            case R.id.layoutContent2:
                ShopCartRecommendInfo shopCartRecommendInfo2 = info.getInfoRight();
                ProductDetailActivity.launch(mContext, shopCartRecommendInfo2.getId());
                break;

            case R.id.imgAddCart:
                ShopCartRecommendInfo shopCartRecommendInfo3 = info.getInfoLeft();
                // Adding is allowed only when status and is_on_sale are both 1; otherwise a toast
                // says the product is off the shelf or out of stock and the dialog stays closed.
                if (shopCartRecommendInfo3.getStatus() != 1 || shopCartRecommendInfo3.getIs_on_sale() != 1) {
                    ToastUtils.show(mContext, "此商品已下架或缺货");
                    break;
                }

                // The shared dialog is shown, then filled with this product's attribute list and
                // picture.
                mGoodAttrsBottomDialog.show();
                mGoodAttrsBottomDialog.setData(shopCartRecommendInfo3.getAttrsList(), info.getInfoLeft().getPic_url());
                break;

            case R.id.imgAddCart2:

                ShopCartRecommendInfo shopCartRecommendInfo4 = info.getInfoRight();
                // Same check and dialog flow as the left product, using the right product's data.
                if (shopCartRecommendInfo4.getStatus() != 1 || shopCartRecommendInfo4.getIs_on_sale() != 1) {
                    ToastUtils.show(mContext, "此商品已下架或缺货");
                    break;
                }

                mGoodAttrsBottomDialog.show();
                mGoodAttrsBottomDialog.setData(shopCartRecommendInfo4.getAttrsList(), info.getInfoRight().getPic_url());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    //改变商品选中状态
    private void toggleSelect(CodShopcarInfo info) {
        // Selecting stores the server quantity without operationNum; e.g. quantity 2 with
        // operationNum 1 stores 2.
        if (selectedItems.containsKey(info.getProductKey())) {
            selectedItems.remove(info.getProductKey());
        } else {
            selectedItems.put(info.getProductKey(), info.getQuantity());
        }
        // Redraws the checkboxes first, then lets the fragment update its summary.
        notifyDataSetChanged();
        fragment.updateCartSummary();
    }

    public void setEditMode(boolean show) {
        // Only records the flag; it triggers no redraw.
        this.editMode = show;
    }

}
