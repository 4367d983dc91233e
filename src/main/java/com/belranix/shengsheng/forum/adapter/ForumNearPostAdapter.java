/*
 * Binds forum posts into list rows that show the author's avatar, name and post time, an optional
 * city, the title, the circle name, the review count and a grid of post images. The grid and each
 * image cell use one height, computed at construction from the screen width so that three columns
 * fit across a row. A top frame can carry a banner in one row only: either a same-city empty
 * notice at row 0, or a no-more-posts notice at the first item flagged as a separator.
 * separatorPosition records which row owns the banner until resetSeparator is called. Taps on a
 * row's main area go to an optional PostClickListener along with the row position.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.library.widget.CustomRelative;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.PostListImageInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;

public class ForumNearPostAdapter extends CommonAdapter<ForumListInfo> implements View.OnClickListener{

    private final double ratio = 0.68;
    private int imageHeight;

    /**
     * -1 means no row has claimed the banner yet. Once a row claims it, only that position shows a
     * banner until resetSeparator runs.
     */
    private int separatorPosition = -1;

    private Context context;

    private boolean locationAvailable;

    /**
     * Optional: taps are dropped while no listener is set.
     */
    private PostClickListener listener;

    public interface PostClickListener{
        void onPostClick(int position);
    }

    public ForumNearPostAdapter(Context context, double ratio){
        super(context);
        this.context = context;
        // Space for three image columns: screen width minus 20dp and then 40dp, divided by 3,
        // scaled by the given ratio. At 1080px width and 3x density (10dp = 30px): 1080 - 60 - 120
        // = 900, 900 / 3 = 300, 300 * 0.68 = 204px.
        imageHeight = (int) (((AppSettings.getInstance().getScreenWidth() - DensityUtils.dipToPx(context, 10) * 2- DensityUtils.dipToPx(context, 10) * 4)/3) * ratio);
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent) {
        NearPostViewHolder viewHolder = null;
        if (view == null){
            viewHolder = new NearPostViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_forum_near_post, null);
            viewHolder.topFrame = (FrameLayout) view.findViewById(R.id.frameTopView);
            viewHolder.mainItem = (CustomRelative) view.findViewById(R.id.relMainItem);
            // The listener is attached once per inflated row. The position it reports comes from
            // the tag that is refreshed on every bind.
            viewHolder.mainItem.setOnClickListener(this);
            viewHolder.avatarView = (BaseDraweeView) view.findViewById(R.id.imgUserAvatar);
            viewHolder.nickNameView = (TextView) view.findViewById(R.id.tvUserNickName);
            viewHolder.timeView = (TextView) view.findViewById(R.id.tvPostTime);
            viewHolder.locationView = (TextView) view.findViewById(R.id.tvUserLocation);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tvPostTitle);
            viewHolder.imageGrid = (GridView) view.findViewById(R.id.gridView);
            // The grid height is fixed to imageHeight only when the row is first inflated, and
            // recycled rows keep that height.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.imageGrid.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = imageHeight;
            viewHolder.circleView = (TextView) view.findViewById(R.id.tvPostFromCircle);
            viewHolder.reviewCountView = (TextView) view.findViewById(R.id.tvPostReviewCount);
            view.setTag(viewHolder);
        }else{
            viewHolder = (NearPostViewHolder) view.getTag();
        }
        ForumListInfo postInfo = getItem(position);
        //头像
        viewHolder.avatarView.setImageFromUrl(postInfo.getUserAvatar());
        //昵称
        viewHolder.nickNameView.setText(postInfo.getNickName());
        //发贴时间
        viewHolder.timeView.setText(TimeUtils.formatTime(postInfo.getExamineTime()));
        //现居地
        if (StringUtils.isNotEmpty(postInfo.getCity())){
            viewHolder.locationView.setVisibility(View.VISIBLE);
            viewHolder.locationView.setText(postInfo.getCity());
        }else{
            // GONE takes the city view out of the layout, so a recycled row shows no city left
            // over from an earlier post.
            viewHolder.locationView.setVisibility(View.GONE);
        }
        //帖子标题
        viewHolder.titleView.setText(postInfo.getTitle());
        //所属圈子
        viewHolder.circleView.setText(postInfo.getCname());
        //评论数量
        viewHolder.reviewCountView.setText(postInfo.getReviewNum());
        //图片列表
        ArrayList<PostListImageInfo> images = postInfo.getImgList();
        // A fresh grid adapter is built on each bind, so a recycled row never shows the previous
        // post's images. Posts without images collapse the grid.
        if (images != null && !images.isEmpty()){
            viewHolder.imageGrid.setVisibility(View.VISIBLE);
            PostImageGirdAdapter girdAdapter = new PostImageGirdAdapter(context);
            girdAdapter.setItems(images);
            viewHolder.imageGrid.setAdapter(girdAdapter);
        }else{
            viewHolder.imageGrid.setVisibility(View.GONE);
        }
        // Runs on every bind, so a recycled row that once held the banner has it cleared when it
        // no longer owns it.
        bindSeparator(viewHolder, position);
        // onClick passes this position tag to the listener.
        viewHolder.mainItem.setTag(position);
        return view;
    }

    private void bindSeparator(NearPostViewHolder viewHolder, int position){
        ForumListInfo postInfo = getItem(position);
        // Row 0 shows the same-city empty notice when its post's isSameCity is "0" and the banner
        // is either unclaimed or already owned by row 0.
        if (position == 0 && "0".equals(postInfo.getIsSameCity()) && (position == separatorPosition || separatorPosition == -1)){
            //显示同城暂无发贴
            separatorPosition = position;
            View sameCityContentView = createSameCityEmptyView(locationAvailable);
            viewHolder.topFrame.setVisibility(View.VISIBLE);
            // The frame may still hold a child added on an earlier bind of this recycled row, so
            // it is emptied before the new notice is added.
            viewHolder.topFrame.removeAllViews();
            viewHolder.topFrame.addView(sameCityContentView);
        }else if (postInfo.isSeparateItem() && (position == separatorPosition || separatorPosition == -1)){
            separatorPosition = position;
            //显示没有更多贴子视图
            viewHolder.topFrame.setVisibility(View.VISIBLE);
            View noMorePostView = createNoMorePostView();
            viewHolder.topFrame.removeAllViews();
            viewHolder.topFrame.addView(noMorePostView);
        }else{
            // Rows that don't own the banner have the frame emptied and hidden.
            viewHolder.topFrame.removeAllViews();
            viewHolder.topFrame.setVisibility(View.GONE);
        }
    }

    private View createSameCityEmptyView(boolean locationAvailable){
        View sameCityView = LayoutInflater.from(context).inflate(R.layout.layout_near_post_same_city_empty, null);
        TextView titleView = (TextView) sameCityView.findViewById(R.id.tvTitle);
        TextView contentView = (TextView) sameCityView.findViewById(R.id.tvContent);
        // Without a location, the title is replaced by a message asking the user to go back and
        // reopen the page, and the second line is hidden. Otherwise the layout's own texts stay.
        if (!locationAvailable){
            titleView.setText("无法获取你的位置信息，请尝试返回后重新进入本页面");
            contentView.setVisibility(View.GONE);
        }
        return sameCityView;
    }

    private View createNoMorePostView(){
        return LayoutInflater.from(context).inflate(R.layout.layout_near_post_no_more_post, null);
    }

    class PostImageViewHolder{
        BaseDraweeView picView;
        TextView picCountView;
    }

    class PostImageGirdAdapter extends CommonAdapter<PostListImageInfo>{

        public PostImageGirdAdapter(Context context) {
            super(context);
        }

        @Override
        public View getItemView(int position, View view, ViewGroup parent) {
            PostImageViewHolder viewHolder = null;
            if (view == null){
                viewHolder = new PostImageViewHolder();
                view = LayoutInflater.from(ForumNearPostAdapter.this.context).inflate(R.layout.adapter_post_list_image_gird, null);
                viewHolder.picView = (BaseDraweeView) view.findViewById(R.id.imgPostListPic);
                RelativeLayout.LayoutParams picLayoutParams = (RelativeLayout.LayoutParams) viewHolder.picView.getLayoutParams();
                picLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Each cell uses the same imageHeight as the grid, so one row of cells fills the
                // grid's height.
                picLayoutParams.height = imageHeight;
                viewHolder.picCountView = (TextView) view.findViewById(R.id.tvPictureNum);
                viewHolder.picCountView.setVisibility(View.VISIBLE);
                view.setTag(viewHolder);
            }else{
                viewHolder = (PostImageViewHolder) view.getTag();
            }
            PostListImageInfo imageInfo = getItem(position);
            viewHolder.picView.setImageFromUrl(imageInfo.getImgUrl());
            // The count badge appears only when the image carries a count. It shows the count as a
            // total, such as 共5张 for five images.
            if (StringUtils.isEmpty(imageInfo.getImgCount())){
                viewHolder.picCountView.setVisibility(View.GONE);
            }else{
                viewHolder.picCountView.setVisibility(View.VISIBLE);
                viewHolder.picCountView.setText("共" + imageInfo.getImgCount() + "张");
            }
            return view;
        }
    }

    class NearPostViewHolder{
        FrameLayout topFrame;
        CustomRelative mainItem;
        //头像
        BaseDraweeView avatarView;
        //昵称
        TextView nickNameView;
        //发贴时间
        TextView timeView;
        //现居地
        TextView locationView;
        //帖子标题
        TextView titleView;
        //图片列表
        GridView imageGrid;
        //所属圈子
        TextView circleView;
        //评论数量
        TextView reviewCountView;
    }

    public void setPostClickListener(PostClickListener listener){
        this.listener = listener;
    }

    /**
     * Call this when the list data is replaced, so that a new position can claim the banner.
     */
    public void resetSeparator(){
        this.separatorPosition = -1;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.relMainItem:
                if (listener != null) {
                    // The tag is the position set at bind time, stored as a boxed Integer.
                    int position = (int) v.getTag();
                    listener.onPostClick(position);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
