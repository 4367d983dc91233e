/*
 * Renders one promoted post in the forum list: a title with two leading icon spans, a stamp image
 * loaded from a URL, and the ad images either as one full-width banner or in a grid. bindItem
 * takes the item from the list adapter, binds it, then tags the outer layout with the position so
 * the shared click listener can tell which row was tapped.
 */
package com.belranix.shengsheng.forum.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.forum.adapter.ForumListAdapter;
import com.belranix.shengsheng.forum.adapter.PostImageGirdAdapter;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.widget.VerticalCenterImageSpan;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 论坛列表帖子广告项
 */
public class ForumListAdView extends RelativeLayout {
	private Context context;
	// 最外层布局
	private LinearLayout adLayout;
	// 广告标题
	private TextView titleText;
	// 盖章部分
	private BaseDraweeView stamperImage;
	// 广告图像
	private GridView imageGrid;
	private BaseDraweeView bigImage;
	// 广告大图尺寸
	private int imageSize;

	public ForumListAdView(Context context) {
		// The shorter constructors chain to the three-argument one, which inflates the layout into
		// this view and looks up its children.
		this(context, null, 0);
	}

	public ForumListAdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ForumListAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.view_forum_list_ad, this, true);
		this.context = context;
		adLayout = (LinearLayout) findViewById(R.id.linearAd);
		titleText = (TextView) findViewById(R.id.tvTitle);
		stamperImage = (BaseDraweeView) findViewById(R.id.imgStamper);
		imageGrid = (GridView) findViewById(R.id.gridView);
		bigImage = (BaseDraweeView) findViewById(R.id.imgBig);
		// Width of one cell when three images share the row with four 8 dp gaps, also used as the
		// single banner's height; at 3x density on a 1080 px screen, (1080 - 24*4) / 3 = 328 px.
		imageSize = (AppSettings.getInstance().getScreenWidth() - DensityUtils.dipToPx(context, 8) * 4) / 3;
	}

	public void bindItem(View.OnClickListener listener, int position, ForumListAdapter adapter) {
		// The position indexes the list adapter and is also stored as an Integer tag on adLayout.
		ForumListInfo adInfo = adapter.getItem(position);
		bindAd(listener, adInfo);
		// 绑定位置，供点击时获取位置
		adLayout.setTag(position);
	}

	/**
	 * 对View进行数据绑定
	 * 
	 * @param listener
	 *            用于监听点击事件
	 * @param adInfo
	 *            帖子数据
	 */
	private void bindAd(OnClickListener listener, ForumListInfo adInfo) {
		// The listener sits on the outer layout, so a tap anywhere on the card reaches it.
		adLayout.setOnClickListener(listener);
		// 盖章
		stamperImage.setImageFromUrl(adInfo.getStamper());
		// 标题
		titleText.setText(buildTitle(adInfo.getTitle()));
		// 广告图片
		ArrayList<PostImageInfo> adList = adInfo.getImgAdList();
		// 有广告图片信息
		if (adList != null && !adList.isEmpty()) {
			// 一张图片显示单张大图
			if (adList.size() == 1) {
				bigImage.setVisibility(View.VISIBLE);
				imageGrid.setVisibility(View.GONE);
				PostImageInfo adImage = adList.get(0);
				// Casting to LinearLayout.LayoutParams requires bigImage's parent to be a
				// LinearLayout.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bigImage.getLayoutParams();
				layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
				layoutParams.height = imageSize;
				bigImage.setLayoutParams(layoutParams);
				bigImage.setImageFromUrl(adImage.getImageUrl());
			} else { // 多张图片显示九宫格
				bigImage.setVisibility(View.GONE);
				imageGrid.setVisibility(View.VISIBLE);
				// A new grid adapter is made on every bind, so a reused row never keeps the
				// previous ad's images.
				PostImageGirdAdapter girdAdapter = new PostImageGirdAdapter(context);
				girdAdapter.setItems(adList);
				imageGrid.setAdapter(girdAdapter);
			}
		} else {// 无广告图片信息
			// With no images both the grid and the big image are hidden.
			bigImage.setVisibility(View.GONE);
			imageGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * 为标题添加图标
	 * @param title
	 * @return
	 */
	private SpannableString buildTitle(String title) {
		// Two spaces are prepended so the promotion icon can cover character 0 and the stamp icon
		// character 1, each with an exclusive range; the title text itself starts at index 2.
		SpannableString sp = new SpannableString("  " + title);
		VerticalCenterImageSpan promotionSpan = new VerticalCenterImageSpan(context,
				R.drawable.ic_forum_list_promotion, DensityUtils.dipToPx(context, 15), 1,
				DensityUtils.dipToPx(context, 15));
		VerticalCenterImageSpan stamperSpan = new VerticalCenterImageSpan(context,
				R.drawable.ic_empty_stamper, DensityUtils.dipToPx(context, 10), 1,
				DensityUtils.dipToPx(context, 10));
		sp.setSpan(promotionSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(stamperSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
}
