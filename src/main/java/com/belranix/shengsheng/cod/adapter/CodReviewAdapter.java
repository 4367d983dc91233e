/*
 * Renders a list of product reviews, one row per CodReviewInfo, showing rating, time, author,
 * goods attribute, text, up to four thumbnails and an optional reply line. getView inflates a row
 * or reuses one through CodReviewViewHolder, then hands the picture grid to bindPictures and the
 * reply line to bindReplyUser. The adapter itself listens for clicks on the four thumbnails. Each
 * thumbnail carries the review's full PostImageInfo list as its tag, and onClick turns the tapped
 * view's id into an index and opens ImageShowActivity at that image.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.CodReviewInfo;
import com.belranix.shengsheng.forum.ImageShowActivity;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CodReviewAdapter extends ArrayAdapter<CodReviewInfo> implements View.OnClickListener {
	/**
	 * Used in onClick both for the analytics event and as the context that starts
	 * ImageShowActivity.
	 */
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * The list goes to ArrayAdapter, which backs getCount and getItem. getView below inflates the
	 * same layout itself rather than calling super.
	 */
	public CodReviewAdapter(Context context, List<CodReviewInfo> objects) {
		super(context, R.layout.item_cod_review, objects);
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		CodReviewViewHolder holder;
		// Only freshly inflated rows look up their child views and attach click listeners.
		// Recycled rows reuse the holder stored in the tag, so the lookups run once per row view,
		// not once per bind.
		if(null == convertView) {
			// With a null parent, the layout_ attributes on the item layout's root element are not
			// applied to the inflated view.
			view = inflater.inflate(R.layout.item_cod_review, null);
			holder = new CodReviewViewHolder();
			holder.imageContainer = (LinearLayout) view.findViewById(R.id.linImage);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingbarReview);
			holder.timeText = (TextView) view.findViewById(R.id.textReviewTime);
			holder.userNameText = (TextView) view.findViewById(R.id.textReviewUserName);

			holder.attrText = (TextView) view.findViewById(R.id.textGoodsAttrName);
			holder.contentText = (TextView) view.findViewById(R.id.textReviewContent);
			holder.picture1 = (BaseDraweeView) view.findViewById(R.id.img1);
			holder.picture2 = (BaseDraweeView) view.findViewById(R.id.img2);
			holder.picture3 = (BaseDraweeView) view.findViewById(R.id.img3);
			holder.picture4 = (BaseDraweeView) view.findViewById(R.id.img4);
			holder.picture4Container = (RelativeLayout) view.findViewById(R.id.relImg4);
			holder.picNumText = (TextView) view.findViewById(R.id.tvPicNum);
			holder.replyTouchText = (TextView) view.findViewById(R.id.textTouchReview);
			
			// All four thumbnails share this adapter as their listener, and onClick tells them
			// apart by view id.
			holder.picture1.setOnClickListener(this);
			holder.picture2.setOnClickListener(this);
			holder.picture3.setOnClickListener(this);
			holder.picture4.setOnClickListener(this);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CodReviewViewHolder) view.getTag();
		}
		CodReviewInfo orderData = getItem(position);
		
		// 图片列表
		List<String> picturesList = orderData.getPic_list();
		// A null or empty picture list hides the whole image row with GONE, so it takes no space.
		if(null != picturesList && picturesList.size() > 0) {
			holder.imageContainer.setVisibility(View.VISIBLE);
			bindPictures(picturesList, holder, orderData.getImgInfoList());
		} else {
			holder.imageContainer.setVisibility(View.GONE);
		}
		holder.attrText.setVisibility(View.VISIBLE);
		// star_rang arrives as a string and must hold a whole number. parseInt throws
		// NumberFormatException here, outside any try, for null, empty or decimal text such as
		// "4.5".
		holder.ratingBar.setRating(Integer.parseInt(orderData.getStar_rang()));
		holder.timeText.setText(orderData.getCreate_time());
		holder.userNameText.setText(orderData.getMember_name());
		holder.attrText.setText(orderData.getGoods_attr());
		holder.contentText.setText(orderData.getContent());

		// 回复内容
		bindReplyUser(holder.replyTouchText, orderData.getReply_user(), orderData.getReply_content());
		return view;
	}

	/**
	 * Bind reply user name and content.
	 * @param replyText TextView.
	 * @param name Name in String.
	 * @param content Reply content.
	 */
	private void bindReplyUser(TextView replyText, String name, String content) {
		// The reply line is shown only when both the name and the content are non-empty. Otherwise
		// it is hidden, so a recycled row does not keep an earlier review's reply.
		if (StringUtils.isNotEmpty(content) && StringUtils.isNotEmpty(name)) {
			replyText.setVisibility(View.VISIBLE);
			// Name and content are joined with no separator, and only the name's span is bold. For
			// example, name "Shop" and content "Thanks" give "ShopThanks" with characters 0 to 3
			// in bold.
			SpannableString spanStr = new SpannableString(name + content);
			spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			replyText.setText(spanStr);
		} else {
			replyText.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定图片的显示控件
	 * @param picturesList	商品图片url
	 * @param holder		列表项的控件
	 * @param imgInfoList 	点击图片时传给大图页面的图片信息
	 */
	private void bindPictures(List<String> picturesList, CodReviewViewHolder holder, ArrayList<PostImageInfo> imgInfoList){
		// Every branch sets the visibility of all four thumbnails and of the fourth's container,
		// so a recycled row from a review with more pictures does not keep showing them. Unused
		// slots become INVISIBLE rather than GONE, so the shown ones keep their space in the row.
		if(picturesList.size() == 1) {
			holder.picture1.setVisibility(View.VISIBLE);
			holder.picture2.setVisibility(View.INVISIBLE);
			holder.picture3.setVisibility(View.INVISIBLE);
			holder.picture4Container.setVisibility(View.INVISIBLE);
			holder.picture4.setVisibility(View.INVISIBLE);
			
			// Every visible thumbnail is tagged with the same full image info list, not just its
			// own entry. onClick pairs that list with an index taken from the view id.
			holder.picture1.setTag(imgInfoList);
			holder.picture1.setImageFromUrl(picturesList.get(0));
		} else if(picturesList.size() == 2) {
			holder.picture1.setVisibility(View.VISIBLE);
			holder.picture2.setVisibility(View.VISIBLE);
			holder.picture3.setVisibility(View.INVISIBLE);
			holder.picture4Container.setVisibility(View.INVISIBLE);
			holder.picture4.setVisibility(View.INVISIBLE);

			holder.picture1.setTag(imgInfoList);
			holder.picture2.setTag(imgInfoList);
			holder.picture1.setImageFromUrl(picturesList.get(0));
			holder.picture2.setImageFromUrl(picturesList.get(1));
		} else if(picturesList.size() == 3) {
			holder.picture1.setVisibility(View.VISIBLE);
			holder.picture2.setVisibility(View.VISIBLE);
			holder.picture3.setVisibility(View.VISIBLE);
			holder.picture4Container.setVisibility(View.INVISIBLE);
			holder.picture4.setVisibility(View.INVISIBLE);
			
			holder.picture1.setTag(imgInfoList);
			holder.picture2.setTag(imgInfoList);
			holder.picture3.setTag(imgInfoList);
			holder.picture1.setImageFromUrl(picturesList.get(0));
			holder.picture2.setImageFromUrl(picturesList.get(1));
			holder.picture3.setImageFromUrl(picturesList.get(2));
		} else if(picturesList.size() == 4) {
			holder.picture1.setVisibility(View.VISIBLE);
			holder.picture2.setVisibility(View.VISIBLE);
			holder.picture3.setVisibility(View.VISIBLE);
			holder.picture4Container.setVisibility(View.VISIBLE);
			holder.picture4.setVisibility(View.VISIBLE);
			// Exactly four pictures need no counter, so the total label is hidden.
			holder.picNumText.setVisibility(View.GONE);

			holder.picture1.setTag(imgInfoList);
			holder.picture2.setTag(imgInfoList);
			holder.picture3.setTag(imgInfoList);
			holder.picture4.setTag(imgInfoList);
			holder.picture1.setImageFromUrl(picturesList.get(0));
			holder.picture2.setImageFromUrl(picturesList.get(1));
			holder.picture3.setImageFromUrl(picturesList.get(2));
			holder.picture4.setImageFromUrl(picturesList.get(3));
		} else if(picturesList.size() > 4) {
			holder.picture1.setVisibility(View.VISIBLE);
			holder.picture2.setVisibility(View.VISIBLE);
			holder.picture3.setVisibility(View.VISIBLE);
			holder.picture4Container.setVisibility(View.VISIBLE);
			holder.picture4.setVisibility(View.VISIBLE);
			holder.picNumText.setVisibility(View.VISIBLE);

			holder.picture1.setTag(imgInfoList);
			holder.picture2.setTag(imgInfoList);
			holder.picture3.setTag(imgInfoList);
			holder.picture4.setTag(imgInfoList);
			holder.picture1.setImageFromUrl(picturesList.get(0));
			holder.picture2.setImageFromUrl(picturesList.get(1));
			holder.picture3.setImageFromUrl(picturesList.get(2));
			holder.picture4.setImageFromUrl(picturesList.get(3));
			holder.picNumText.setText(new StringBuilder().append("共").append(picturesList.size()).append("张").toString());
		}	
	}
	
	@Override
	public void onClick(View view) {
		// The trace engine calls bracket the handler. The exit call sits after the try/catch, so
		// it also runs when an exception is caught.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Any exception thrown inside, such as one from the tag cast or from startActivity, is
		// printed and swallowed, so a failed tap has no visible effect.
		try {
			int position = 0;
			// Maps the tapped thumbnail to its index in the image list. An id other than the four
			// leaves the index at 0.
			switch (view.getId()) {
			case R.id.img1:
				position = 0;
				break;
			case R.id.img2:
				position = 1;
				break;
			case R.id.img3:
				position = 2;
				break;
			case R.id.img4:
				position = 3;
				break;
			}
			AnalyticsUtils.trackEvent(context, "opt_goods_review_pic");
			@SuppressWarnings("unchecked")
			ArrayList<PostImageInfo> postImgsList = (ArrayList<PostImageInfo>) view.getTag();
			Intent intent = new Intent(context, ImageShowActivity.class);
			intent.putExtra("forum_grid_image_position", position);
			// The ArrayList is passed through the Serializable overload of putExtra, so its
			// elements must be serializable when the intent is delivered.
			intent.putExtra("intent_forum_image_list", postImgsList);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Caches a row's child views so that getView can bind data without repeated findViewById
	 * calls. It is stored as the row view's tag.
	 */
	class CodReviewViewHolder {
		LinearLayout imageContainer;
		BaseDraweeView picture1;
		BaseDraweeView picture2;
		BaseDraweeView picture3;
		BaseDraweeView picture4;
		RelativeLayout picture4Container;
		TextView picNumText;
		TextView replyTouchText;
		RatingBar ratingBar;
		TextView timeText;
		TextView userNameText;
		TextView attrText;
		TextView contentText;
	}
}
