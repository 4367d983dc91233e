/*
 * Shows cart entries in a ListView and picks a layout from each entry's item type. Type 1 builds a
 * read-only product row and type 5 an 8dp blank spacer that cannot be tapped. Product rows are
 * recycled through a ViewHolder kept in the view's tag, so every field is set again on each bind.
 * Clicks on the row controls all go to this adapter's onClick, which finds the row from the
 * clicked view's tag.
 */
package com.belranix.shengsheng.cod.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.CodShopcarInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

public class ShopcarAdapter extends ArrayAdapter<CodShopcarInfo> implements View.OnClickListener {
    private Context context;
    /**
     * Same list handed to ArrayAdapter; getItemViewType and onClick read it directly, so it must
     * stay the list the adapter holds.
     */
    private List<CodShopcarInfo> items;
    private LayoutInflater inflater;


    public ShopcarAdapter(Activity context, List<CodShopcarInfo> items) {
        super(context, R.layout.cod_shopcar_adapter_layout, items);
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isEnabled(int position) {
        // Type 5 marks spacer rows; a disabled row cannot be selected or clicked.
        if (getItemViewType(position) == 5) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires this value to be below getViewTypeCount, so model item types must lie
        // in 0 to 9.
        return items.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        // Ten recycle pools, one per possible item type; this must stay larger than the largest
        // type any entry uses.
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // ListView only hands back a convertView from the same type's pool, so a recycled view in
        // the type 1 branch always carries a ViewHolder.
        int itemType = getItemViewType(position);

        switch (itemType) {
            case 1:
                final CodShopcarInfo item = getItem(position);
                if (convertView == null) {
                    // Inflating with a null parent drops the root's layout params from the XML;
                    // the list assigns default ones.
                    convertView = inflater.inflate(R.layout.cod_shopcar_adapter_layout, null);

                    holder = new ViewHolder();
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.cod_shopcar_item_cb);
                    // The adapter itself handles clicks for the checkbox and both count buttons.
                    holder.checkBox.setOnClickListener(this);
                    holder.number = (TextView) convertView.findViewById(R.id.cod_shopcar_item_num);
                    holder.image = (BaseDraweeView) convertView.findViewById(R.id.cod_shopcar_item_img);
                    holder.limitBuyTag = (TextView) convertView.findViewById(R.id.tvLimitBuyTag);
                    holder.line = convertView.findViewById(R.id.line);
                    holder.title = (TextView) convertView.findViewById(R.id.cod_shopcar_item_titlename);
                    holder.value = (TextView) convertView.findViewById(R.id.cod_shopcar_item_vale);
                    holder.totalPrice = (TextView) convertView.findViewById(R.id.cod_shopcar_item_totalprice);
                    holder.luyilu = (TextView) convertView.findViewById(R.id.tvLuyilu);
                    holder.luyiluRemainTime = (TextView) convertView.findViewById(R.id.tvLuyiluRemainTime);
                    holder.addButton = (Button) convertView.findViewById(R.id.cod_shopcar_item_add);
                    holder.addButton.setOnClickListener(this);
                    holder.minusButton = (Button) convertView.findViewById(R.id.cod_shopcar_item_minus);
                    holder.minusButton.setOnClickListener(this);
                    holder.expireTag = (TextView) convertView.findViewById(R.id.tvExpireTag);
                    holder.count = (TextView) convertView.findViewById(R.id.tvCount);
                    holder.deleteButton = (ImageButton) convertView.findViewById(R.id.btnDelete);
                    holder.countEditLayout = convertView.findViewById(R.id.countEditLayout);

                    //适配不同分辨率
                    ((RelativeLayout.LayoutParams)holder.image.getLayoutParams()).leftMargin = DensityUtils.dpToPx(context, 8);
                    // Storing the holder here lets later binds skip the findViewById lookups.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                //购物车list不支持编辑
                holder.countEditLayout.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                // The expiry tag is shown on every product row; its text is chosen further down.
                holder.expireTag.setVisibility(View.VISIBLE);
                holder.count.setText(item.getQuantity() + "");
                holder.value.setText(item.getProductValue());
                holder.title.setText(item.getTitle());
                holder.totalPrice.setText(StringUtils.formatPrice(item.getTotalPrice()) + "");
                // The shown number adds the pending operationNum to the saved quantity: quantity 2
                // with operationNum 1 shows "3", while count still shows "2".
                holder.number.setText(String.valueOf(item.getQuantity() + item.operationNum));
                // INVISIBLE rather than GONE keeps the divider's space, so rows stay the same
                // height.
                holder.line.setVisibility(item.isShowLine() ? View.VISIBLE : View.INVISIBLE);
                holder.image.setImageFromUrl(item.getPicUrl());

                String activityType = item.getActivity_type();
                // Each branch sets visibility explicitly because a recycled row keeps whatever
                // state its previous item left.
                if ("2".equals(activityType)) {
                    holder.limitBuyTag.setVisibility(View.VISIBLE);
                } else {
                    holder.limitBuyTag.setVisibility(View.GONE);
                }
                // Activity types "3" and "4" swap the plain count for the two luyilu labels; the
                // edit layout stays hidden either way.
                boolean itemLuyilu = "3".equals(activityType)|| "4".equals(activityType);
                if (itemLuyilu) {
                    holder.count.setVisibility(View.GONE);
                    holder.luyilu.setVisibility(View.VISIBLE);
                    holder.luyiluRemainTime.setVisibility(View.VISIBLE);
                    holder.countEditLayout.setVisibility(View.GONE);
                } else {
                    holder.count.setVisibility(View.VISIBLE);
                    holder.luyilu.setVisibility(View.GONE);
                    holder.luyiluRemainTime.setVisibility(View.GONE);

                }

                // Expiry only applies to luyilu items; other items fall through to the status
                // checks. Every branch writes the text, so a recycled row never shows stale text.
                if (itemLuyilu && item.isExpired()) {
                    holder.expireTag.setText("");
                } else if ("0".equals(item.getStatus())) {
                    holder.expireTag.setText("");
                } else if ("-1".equals(item.getStatus())) {
                    holder.expireTag.setText("");
                } else {
                    holder.expireTag.setText("");
                }
                break;

            case 5:
                if (convertView == null) {
                    // The spacer is built in code: full width and 8dp tall, using AbsListView
                    // params because its parent is the list.
                    RelativeLayout spaceLayout = new RelativeLayout(context);
                    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 8));
                    spaceLayout.setLayoutParams(lp);
                    convertView = spaceLayout;
                }
                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The trace engine's enter and exit calls bracket the handler, so exit has to run on both
        // return paths.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The clicked view must carry its row position as an Integer tag.
        final int position = (Integer) v.getTag(); // 获取position
        // A position past the end of the list ends the click without reading any item.
        if (position < items.size()) {
            final CodShopcarInfo item = items.get(position);
        } else {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Caches the views of a type 1 row so a recycled row is rebound without new lookups.
     */
    public class ViewHolder {
        CheckBox checkBox;
        BaseDraweeView image;
        TextView title;
        TextView value;
        TextView number;
        TextView totalPrice;
        TextView limitBuyTag;
        TextView luyilu;
        TextView luyiluRemainTime;
        TextView count;
        TextView expireTag;
        Button addButton;
        Button minusButton;
        ImageButton deleteButton;
        View line;
        View countEditLayout;
    }
}
