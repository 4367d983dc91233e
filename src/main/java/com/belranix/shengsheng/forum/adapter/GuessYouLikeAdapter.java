/*
 * Shows recommended posts, each with the author's avatar, nickname and sex icon, a title, a
 * summary and an image, and the forum name. Views are looked up once per inflated row and cached
 * in a GuessYouLikeViewHolder. Each bind hands the sex icon and the post summary to
 * ForumViewBinder and sets the remaining fields directly from the ForumListInfo.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

/**
 * 猜你喜欢adapter
 */
public class GuessYouLikeAdapter extends CommonAdapter<ForumListInfo> {

    /**
     * Kept so that rows are inflated with the Context given to the constructor.
     */
    private Context context;

    public GuessYouLikeAdapter(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        GuessYouLikeViewHolder viewHolder;

        // Only a new row is inflated and searched for its views; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            viewHolder = new GuessYouLikeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guess_you_like, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tvContent);
            viewHolder.image = (BaseDraweeView) convertView.findViewById(R.id.img);
            viewHolder.forumName = (TextView) convertView.findViewById(R.id.tvForum);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tvTime);
            // The time view is hidden here and never made visible again, so the text set in the
            // bind step is not shown.
            viewHolder.time.setVisibility(View.GONE);
            viewHolder.avatar = (AvatarDraweeView) convertView.findViewById(R.id.avatarImg);
            viewHolder.sexImage = (ImageView) convertView.findViewById(R.id.imgSex);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.tvUserName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GuessYouLikeViewHolder) convertView.getTag();
        }

        ForumListInfo topicInfo = getItem(position);

        // ForumViewBinder chooses the icon for the author's sex type, and the next call fills the
        // title, content and image from the post.
        ForumViewBinder.setSexIcon(viewHolder.sexImage, topicInfo.getSexType());

        ForumViewBinder.bindPostSummary(topicInfo, viewHolder.title, viewHolder.content, viewHolder.image);

        // 用户头像
        viewHolder.avatar.setImageFromUrl(topicInfo.getUserAvatar());
        // 用户昵称
        viewHolder.userName.setText(topicInfo.getNickName());
        viewHolder.forumName.setText(topicInfo.getCname());
        // Receives the raw create time with no formatting, unlike the other adapters, which pass
        // times through TimeUtils.
        viewHolder.time.setText(topicInfo.getCreateTime());

        return convertView;
    }

    static class GuessYouLikeViewHolder {

        AvatarDraweeView avatar;
        TextView userName;
        ImageView sexImage;
        TextView title;
        TextView content;
        BaseDraweeView image;
        TextView forumName;
        TextView time;
    }
}
