/*
 * Adapter for the full list of circles (forum categories). Each row shows the circle's name,
 * introduction, optional image and a hot or new tag icon, plus a follow/cancel button. That button
 * is hidden when the entry requests it, or when the circle is limited to a gender that does not
 * match the account's. The button stores its row position in its tag. The adapter itself handles
 * the click and passes the position to an OnOperateListener, which decides what follow or unfollow
 * means.
 */
package com.belranix.shengsheng.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import cn.evterix.lib.utils.StringUtils;

/**
 * 全部圈子列表适配器
 */
public class ForumAllCircleAdapter extends CommonAdapter<ForumCategoryInfo> implements View.OnClickListener {

    private LayoutInflater inflater;
    private Activity activity;

    public ForumAllCircleAdapter(Context context) {
        super(context);
        // The context must be an Activity; the cast throws ClassCastException otherwise.
        this.activity = (Activity) context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ForumCategoryInfo info = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.forum_topic_cate_adpter_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.forum_category_title);
            holder.content = (TextView) convertView.findViewById(R.id.forum_category_content);
            holder.image = (BaseDraweeView) convertView.findViewById(R.id.imagePreview);
            holder.line = convertView.findViewById(R.id.imgForumCategoryLine);
            holder.operate = (TextView) convertView.findViewById(R.id.tvOperateCategory);
            // One listener serves every row; the row is identified by the position tag set during
            // binding.
            holder.operate.setOnClickListener(this);
            holder.activeness = (TextView) convertView.findViewById(R.id.tvForumTopicCateActiveness);
            // The activeness view is hidden when the row is created, although its text is still
            // set on each bind.
            holder.activeness.setVisibility(View.GONE);
            holder.tag = (ImageView) convertView.findViewById(R.id.imgTag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(info.getName());
        holder.activeness.setText(info.getActiveness() + "°C");
        holder.content.setText(info.getIntroduction());
        // An empty image URL hides the preview. A non-empty one shows it again, which matters for
        // recycled rows.
        if (StringUtils.isEmpty(info.getImage())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageFromUrl(info.getImage());
        }

        // The button is hidden if the entry says so, or if the circle has a gender type accepted
        // by isType1OrType2 and the account's sex type is null or different. For example, a circle
        // of type "2" seen by an account of type "1" gets no button.
        if (info.isAddDeleteCircleBtnGone()
                || (ForumTextHelper.isType1OrType2(info.getGenderType())
                && (AccountPrefs.getInstance().getSexType() == null || !AccountPrefs.getInstance().getSexType().equals(info.getGenderType())))) {
            holder.operate.setVisibility(View.GONE);
        } else {
            holder.operate.setVisibility(View.VISIBLE);
            // A followed circle shows the cancel state, and any other circle shows the follow
            // state.
            if (info.isAttention()) {
                setFollowState(holder.operate, false);
            } else {
                setFollowState(holder.operate, true);
            }
        }
        // The position tag is set on every bind because recycled buttons would otherwise report an
        // old row.
        holder.operate.setTag(position);
        // Tags "1" and "3" both show the hot icon and "2" shows the new icon; any other value
        // hides the icon.
        if ("1".equals(info.getTag())) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setImageResource(R.drawable.ic_tag_hot);
        } else if ("2".equals(info.getTag())){
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setImageResource(R.drawable.ic_tag_new);
        } else if ("3".equals(info.getTag())){
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setImageResource(R.drawable.ic_tag_hot);
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
        BaseDraweeView image;
        View line;
        TextView operate;
        TextView activeness;
        ImageView tag;
    }

    //设置按钮状态
    private void setFollowState(TextView operate, boolean isFollow) {
        if (isFollow) {
            operate.setBackgroundResource(R.drawable.btn_follow);
            operate.setText("关注");
        } else {
            operate.setBackgroundResource(R.drawable.btn_unfollow);
            operate.setText("取消");
        }
    }

    public interface OnOperateListener {
        void onOperate(int position);
    }

    /**
     * While no listener is set, taps on the button are traced but have no other effect.
     */
    private OnOperateListener operateListener;

    public void setOperateListener(OnOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvOperateCategory:
                Object obj = v.getTag();
                // Only an Integer tag, as set during binding, is treated as a row position.
                if (obj instanceof Integer) {
                    int position = (int) obj;
                    if (operateListener != null) {
                        operateListener.onOperate(position);
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
