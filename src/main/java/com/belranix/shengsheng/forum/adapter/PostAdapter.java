/*
 * Draws the rows of a post detail list, where each PostModuleInfos item is one row and its module
 * type is both the switch key and the view type. Text, GIF, audio, video, jump and divider rows
 * are inflated and bound here, using holder tags or findViewById lookups. The remaining rows are
 * built by the base class's loader. Click listeners built on each bind call back into showGif,
 * playAudio, startVideo and showConfirmDialog. At most one AudioPlayerController is kept in
 * audioPlayer alongside playingPosition; stopAudio clears both, and the page pause and destroy
 * hooks pause or stop it.
 */
package com.belranix.shengsheng.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.PlayVideoTengXunActivity;
import com.belranix.shengsheng.forum.PlayWebViewVideoActivity;
import com.belranix.shengsheng.forum.helper.AudioPlayerController;
import com.belranix.shengsheng.forum.model.PostAudioInfo;
import com.belranix.shengsheng.forum.model.PostGifInfo;
import com.belranix.shengsheng.forum.model.PostJumpPostInfo;
import com.belranix.shengsheng.forum.model.PostJumpProductInfo;
import com.belranix.shengsheng.forum.model.PostJumpUrlInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.forum.model.PostTitleInfo;
import com.belranix.shengsheng.forum.model.PostVideoInfo;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

/**
 * 帖子详情（正文模块 + 点评）的Adapter。正文模块（标题、段落、GIF、语音、视频、跳转、引用、分隔线）
 * 在这里绘制；图片、点评、标题栏、推荐、商品、广告、标签、悬赏和空点评交给 PostItemViewFactory。
 */
public class PostAdapter extends BasePostAdapter {

    /**
     * The row factory of the base class, under the name the click listeners use.
     */
    PostItemViewFactory itemFactory;
    /**
     * 正在播放的语音所在的位置，-1表示没有播放
     */
    int playingPosition = -1;
    /**
     * Controller for the audio row now playing, or null. playAudio replaces it with a new one,
     * onPagePause pauses it, and stopAudio resets, releases and clears it.
     */
    AudioPlayerController audioPlayer;

    /**
     * fid and listType go to the base class; getItemView later hands listType to the reward and
     * review rows.
     */
    public PostAdapter(Context context, String fid, String listType) {
        super(context, fid, listType);
        itemFactory = loader;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the module type as the view type means a convertView handed back by the list
        // always comes from a row of the same module, which keeps the holder casts below valid.
        return getItem(position).getModuleType();
    }

    /**
     * Module types stay below 30, so each one can be its own view type.
     */
    @Override
    public int getViewTypeCount() {
        return 30;
    }

    /**
     * Rows for text, GIF, audio, video, jump and divider modules are built by this class. The rest
     * are built by loader, which gets the position and, for reward and review rows, listType.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        PostModuleInfos info = getItem(position);
        switch (info.getModuleType()) {
            case PostModuleInfos.POST_MODULE_TYPE_TITLE:
                return getTitleView(position, convertView, parent);
            case PostModuleInfos.POST_MODULE_TYPE_PARAGRAPH:
                // Paragraph and reference rows share one layout and differ only in which string is
                // read. A missing info gives null, which the TextView shows as empty.
                return getTextView(info.getPostParagraphInfo() == null ? null : info.getPostParagraphInfo().getContent(), convertView, parent);
            case PostModuleInfos.POST_MODULE_TYPE_REFERENCE:
                return getTextView(info.getPostReferenceInfo() == null ? null : info.getPostReferenceInfo().getDescription(), convertView, parent);
            case PostModuleInfos.POST_MODULE_TYPE_IMAGE:
                return loader.getImageView(convertView, position);
            case PostModuleInfos.POST_MODULE_TYPE_GIF:
                return getGifView(position, convertView, parent);
            case PostModuleInfos.POST_MODULE_TYPE_AUDIO:
                return getAudioView(position, convertView, parent);
            case PostModuleInfos.POST_MODULE_TYPE_VIDEO_VIEW:
            // Both video modules share one layout; getVideoView picks the click action from the
            // module type.
            case PostModuleInfos.POST_MODULE_TYPE_WEBVIEW_VIDEO:
                return getVideoView(position, convertView, parent);
            case PostModuleInfos.POST_MODULE_TYPE_URL:
            // The three jump modules share one layout with a section for each; getJumpView shows
            // the matching one.
            case PostModuleInfos.POST_MODULE_TYPE_POST:
            case PostModuleInfos.POST_MODULE_TYPE_PRODUCT:
                return getJumpView(position, convertView, parent);
            case PostModuleInfos.POST_MODULE_TYPE_LINE:
                // The divider has nothing to bind, so a recycled view is returned as it is.
                return convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.adapter_post_line, parent, false);
            case PostModuleInfos.POST_MODULE_TYPE_REWARD:
            // Both reward layouts go through the same loader method.
            case PostModuleInfos.POST_MODULE_TYPE_REWARD_GIRD:
                return loader.getRewardView(convertView, position, listType);
            case PostModuleInfos.POST_MODULE_TYPE_TITLE_BAR:
                return loader.getTitleBarView(convertView, position);
            case PostModuleInfos.POST_MODULE_TYPE_REVIEW:
                return loader.getReviewView(convertView, position, listType);
            case PostModuleInfos.POST_MODULE_TYPE_RECOMMEND:
                return loader.getRecommendView(position, convertView);
            case PostModuleInfos.POST_MUDULE_TYPE_GOODS:
                return loader.getGoodsView(position, convertView);
            case PostModuleInfos.POST_MODULE_TYPE_REVIEW_AD:
                return loader.getAdView(convertView, position);
            case PostModuleInfos.POST_MUDULE_TYPE_LABEL:
                return loader.getLabelView(position, convertView);
            case PostModuleInfos.POST_MUDULE_TYPE_EMPTY_REVIEW:
                return loader.getEmptyView(position, convertView);
            default:
                // A module this list does not know takes no room.
                return convertView != null ? convertView : new View(mContext);
        }
    }

    /**
     * Sets the title and then lets PostTitleInfo style the TextView by its type. With a null info,
     * the view is returned without binding.
     */
    private View getTitleView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_post_title, parent, false);
        }
        TextView titleText = (TextView) convertView.findViewById(R.id.tvPostModuleTitle);
        PostTitleInfo titleInfo = getItem(position).getPostTitleInfo();
        if (titleInfo != null) {
            titleText.setText(titleInfo.getTitle());
            titleInfo.setTitleTextByType(titleText);
        }
        return convertView;
    }

    /**
     * The caller extracts the string, so this works for any module that is plain text in the
     * paragraph layout.
     */
    private View getTextView(String text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_post_paragraph, parent, false);
        }
        TextView contentText = (TextView) convertView.findViewById(R.id.tvPostModuleContent);
        contentText.setText(text);
        return convertView;
    }

    private View getGifView(int position, View convertView, ViewGroup parent) {
        PostGifHolder holder;
        // The holder is made once per inflated view and kept as its tag, so later binds skip the
        // findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_post_gif, parent, false);
            holder = new PostGifHolder();
            holder.gifImage = (BaseDraweeView) convertView.findViewById(R.id.imgPostGif);
            holder.playImage = (ImageView) convertView.findViewById(R.id.imgPostGifPlay);
            holder.descText = (TextView) convertView.findViewById(R.id.tvPostGifDesc);
            convertView.setTag(holder);
        } else {
            holder = (PostGifHolder) convertView.getTag();
        }
        PostGifInfo gifInfo = getItem(position).getPostGifInfo();
        if (gifInfo != null) {
            // Each bind puts the cover and play icon back, because showGif may have hidden the
            // icon and loaded the animation into this recycled view.
            holder.gifImage.setImageFromUrl(gifInfo.getCoverImgUrl());
            holder.playImage.setVisibility(View.VISIBLE);
            holder.descText.setText(gifInfo.getDescription());
            // An empty description hides its line rather than leaving a blank gap.
            holder.descText.setVisibility(StringUtils.isEmpty(gifInfo.getDescription()) ? View.GONE : View.VISIBLE);
            // The listener holds this bind's info and holder, so a tap animates the item the row
            // was last bound to.
            holder.playImage.setOnClickListener(new PostGifClickListener(this, gifInfo, holder));
            // The cover opens the image pager at this position, like a picture of the post.
            holder.gifImage.setTag(position);
            holder.gifImage.setOnClickListener(new PostImageItemClickListener(this));
        }
        return convertView;
    }

    private View getAudioView(int position, View convertView, ViewGroup parent) {
        PostAudioHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_post_audio, parent, false);
            holder = new PostAudioHolder();
            holder.playButton = convertView.findViewById(R.id.btnPostAudioPlay);
            holder.seekBar = (SeekBar) convertView.findViewById(R.id.seekBarPostAudio);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvPostAudioTime);
            holder.descText = (TextView) convertView.findViewById(R.id.tvPostAudioDesc);
            convertView.setTag(holder);
        } else {
            holder = (PostAudioHolder) convertView.getTag();
        }
        PostAudioInfo audioInfo = getItem(position).getPostAudioInfo();
        // The player only moves the seek bar whose tag is its own position.
        holder.seekBar.setTag(position);
        if (audioInfo != null) {
            holder.descText.setText(audioInfo.getDescription());
            // Only rows that are not playing are reset to a stopped look. The playing row keeps
            // the progress, time and button state that the player writes.
            if (playingPosition != position) {
                holder.seekBar.setProgress(0);
                holder.seekBar.setEnabled(false);
                holder.playButton.setSelected(false);
                holder.playButton.setBackgroundResource(R.drawable.btn_play_audio_p);
                // A stopped row shows the full duration as formatted by TimeUtils.formatSeconds.
                holder.timeText.setText(TimeUtils.formatSeconds(audioInfo.getDuration()));
            }
            // A new listener on each bind carries the current position, info and holder, so a tap
            // acts on this bind's row.
            holder.playButton.setOnClickListener(new PostAudioClickListener(this, position, audioInfo, holder));
        }
        return convertView;
    }

    private View getVideoView(int position, View convertView, ViewGroup parent) {
        // Video rows look their views up on every bind instead of using a holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_post_video, parent, false);
        }
        BaseDraweeView coverImage = (BaseDraweeView) convertView.findViewById(R.id.imgPostVideoCover);
        TextView descText = (TextView) convertView.findViewById(R.id.tvPostVideoDesc);
        PostModuleInfos info = getItem(position);
        PostVideoInfo videoInfo = info.getPostVideoInfo();
        if (videoInfo != null) {
            coverImage.setImageFromUrl(videoInfo.getCoverImgUrl());
            descText.setText(videoInfo.getDescription());
            descText.setVisibility(StringUtils.isEmpty(videoInfo.getDescription()) ? View.GONE : View.VISIBLE);
            // Module 11 plays in the app's player, module 12 in a web page.
            if (info.getModuleType() == PostModuleInfos.POST_MODULE_TYPE_VIDEO_VIEW) {
                convertView.setOnClickListener(new PostVideoPositionClickListener(this, position, videoInfo));
            } else {
                convertView.setOnClickListener(new PostVideoClickListener(this, videoInfo));
            }
        }
        return convertView;
    }

    /**
     * Shows one of the three sections of the jump layout according to the module type and stores
     * the module's info as that section's tag.
     */
    private View getJumpView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_post_jump, parent, false);
        }
        View jumpUrlLayout = convertView.findViewById(R.id.linearJumpUrl);
        View jumpPostLayout = convertView.findViewById(R.id.relativeJumpPost);
        View jumpProductLayout = convertView.findViewById(R.id.relativeJumpProduct);
        // All sections are hidden first so a recycled row shows only the current one. If the
        // matching info is null, the row stays empty.
        jumpUrlLayout.setVisibility(View.GONE);
        jumpPostLayout.setVisibility(View.GONE);
        jumpProductLayout.setVisibility(View.GONE);
        PostModuleInfos info = getItem(position);
        // The factory's click listener opens the relaction of the info carried as the tag.
        if (info.getModuleType() == PostModuleInfos.POST_MODULE_TYPE_URL && info.getJumpUrlInfo() != null) {
            PostJumpUrlInfo urlInfo = info.getJumpUrlInfo();
            bindJump(jumpUrlLayout, urlInfo.getImgUrl(), urlInfo.getTitle(), urlInfo.getDescription(),
                    R.id.imgJumpUrl, R.id.tvJumpUrlTitle, R.id.tvJumpUrlDesc);
            jumpUrlLayout.setTag(urlInfo);
        } else if (info.getModuleType() == PostModuleInfos.POST_MODULE_TYPE_POST && info.getJumpPostInfo() != null) {
            PostJumpPostInfo postInfo = info.getJumpPostInfo();
            // Post jumps also fill in the category name and review count below this call.
            bindJump(jumpPostLayout, postInfo.getImgUrl(), postInfo.getTitle(), postInfo.getDescription(),
                    R.id.imgJumpPost, R.id.tvJumpPostTitle, R.id.tvJumpPostDesc);
            ((TextView) jumpPostLayout.findViewById(R.id.tvJumpPostCategory)).setText(postInfo.getCategory_name());
            ((TextView) jumpPostLayout.findViewById(R.id.tvJumpPostReviewCount)).setText(postInfo.getReview_count());
            jumpPostLayout.setTag(postInfo);
        } else if (info.getModuleType() == PostModuleInfos.POST_MODULE_TYPE_PRODUCT && info.getJumpProductInfo() != null) {
            PostJumpProductInfo productInfo = info.getJumpProductInfo();
            bindJump(jumpProductLayout, productInfo.getImgUrl(), productInfo.getTitle(), productInfo.getDescription(),
                    R.id.imgJumpProduct, R.id.tvJumpProductTitle, R.id.tvJumpProductDesc);
            ((TextView) jumpProductLayout.findViewById(R.id.tvJumpProductPrice)).setText(productInfo.getPrice());
            jumpProductLayout.setTag(productInfo);
        }
        return convertView;
    }

    /**
     * Fills one section from the view ids given. The three sections share this code because only
     * their view ids differ.
     */
    private void bindJump(View layout, String imgUrl, String title, String desc, int imageId, int titleId, int descId) {
        layout.setVisibility(View.VISIBLE);
        ((BaseDraweeView) layout.findViewById(imageId)).setImageFromUrl(imgUrl);
        ((TextView) layout.findViewById(titleId)).setText(title);
        ((TextView) layout.findViewById(descId)).setText(desc);
        // Every section gets the same listener from loader, which tells them apart by the tag set
        // after this call.
        layout.setOnClickListener(loader.getClickListener());
    }

    /**
     * 播放GIF：把封面换成动图本身
     */
    final void showGif(PostGifInfo info, PostGifHolder holder) {
        // The play icon is hidden and the same view loads getGifUrl in place of the cover. The
        // next bind of the row restores the cover.
        holder.playImage.setVisibility(View.GONE);
        holder.gifImage.setImageFromUrl(info.getGifUrl());
    }

    /**
     * Each call builds a fresh controller tied to the tapped row's holder and position, then
     * prepares it with the audio URL.
     */
    final void playAudio(int position, PostAudioInfo info, PostAudioHolder holder) {
        audioPlayer = new AudioPlayerController(holder, position);
        audioPlayer.prepare(info.getAudioUrl());
    }

    final void stopAudio() {
        // With no player there is nothing to release, but playingPosition is still reset to -1, so
        // the next bind resets every audio row.
        if (audioPlayer != null) {
            audioPlayer.resetPlayer();
            audioPlayer.release();
            audioPlayer = null;
        }
        playingPosition = -1;
    }

    /**
     * 在App内的播放器中播放（模块11）
     */
    final void startVideo(int position, PostVideoInfo info) {
        // Audio is stopped first so it does not keep playing behind the video screen.
        stopAudio();
        Intent intent = new Intent(activity, PlayVideoTengXunActivity.class);
        // The info travels as an Intent extra, which needs PostVideoInfo to be Parcelable or
        // Serializable.
        intent.putExtra("intent_video_info", info);
        activity.startActivity(intent);
    }

    /**
     * 在网页中播放（模块12）
     */
    final void startVideo(PostVideoInfo info) {
        stopAudio();
        Intent intent = new Intent(activity, PlayWebViewVideoActivity.class);
        // Differs from the other overload only in the target activity and the extra key; no
        // position is needed.
        intent.putExtra("intent_webview_info", info);
        activity.startActivity(intent);
    }

    /**
     * Builds a two-button CustomDialog whose button texts and listeners all come from the caller.
     */
    final void showConfirmDialog(Activity context, String title, String message, String negativeText,
                                 DialogInterface.OnClickListener negativeListener, String positiveText,
                                 DialogInterface.OnClickListener positiveListener) {
        // A finishing activity gets no dialog, since showing a window on it can fail.
        if (context.isFinishing()) {
            return;
        }
        new CustomDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener).create().show();
    }

    @Override
    public void onPagePause() {
        // Only pauses: the controller and playingPosition stay, so the row still counts as playing
        // when the page returns.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onPageDestroy() {
        // On destroy, the player is reset and released, not just paused.
        stopAudio();
    }

    /**
     * Views of one audio row, kept as its tag. The public fields are reachable from
     * AudioPlayerController, which is in another package and receives the holder.
     */
    public static class PostAudioHolder {
        public View playButton;
        public SeekBar seekBar;
        public TextView timeText;
        TextView descText;
    }

    /**
     * Views of one GIF row, kept as its tag and handed to showGif through the play listener.
     */
    public static class PostGifHolder {
        BaseDraweeView gifImage;
        ImageView playImage;
        TextView descText;
    }
}
