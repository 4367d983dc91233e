/*
 * Supplies recommendation rows for a list view, each with an icon and a title. For a logged-in
 * user, an item with a nonzero sign count and a specific relaction value shows a day-count sign
 * text instead of its title. The context is taken from the parent in getItemView, and
 * buildSignText needs it.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class ForumHomeReCommendAdapter extends CommonAdapter<ForumHomeRecommendInfo> {

    /**
     * Set on every getItemView call; buildSignText runs only after this has happened.
     */
    private Context context;

    @Override
    public View getItemView(int pos, View convertView, ViewGroup viewGroup) {

        context = viewGroup.getContext();

        RecommendHolder holder;

        if (convertView == null) {

            holder = new RecommendHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_home_recommend, null);
            holder.iconView = (BaseDraweeView) convertView.findViewById(R.id.imgRecommendIcon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvRecommendName);

            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder) convertView.getTag();
        }

        ForumHomeRecommendInfo info = getItem(pos);

        holder.iconView.setImageFromUrl(info.getImg_url());

        // All three conditions must hold; otherwise the item's own title is shown.
        if (AccountManager.isUserAccount() && info.getSign() != 0 && "m=forum&a=sign".equals(info.getRelaction())) {
            holder.titleView.setText(buildSignText(info.getSign()));
        } else {
            holder.titleView.setText(info.getTitle());
        }

        return convertView;
    }

    private CharSequence buildSignText(Integer sign) {

        // The prefix before the number is two characters long, which is why the span starts at
        // index 2.
        String str = "已签" + sign + "天";

        SpannableString string = SpannableString.valueOf(str);

        TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.text_sign_day);

        // The span covers just the digits; for example, sign 15 styles indices 2 to 4.
        string.setSpan(span, 2, 2 + sign.toString().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }

    /**
     * Passes a null list to the base, so items have to be supplied through the base adapter.
     */
    protected ForumHomeReCommendAdapter() {
        super(null);
    }

    class RecommendHolder {

        BaseDraweeView iconView;

        TextView titleView;

    }
}
