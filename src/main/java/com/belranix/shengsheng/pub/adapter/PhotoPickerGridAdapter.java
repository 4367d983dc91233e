/*
 * Binds PhotoInfo items into a grid of square picture cells, each with an optional check mark, and
 * sends a tap on a cell to the hosting activity. getView inflates a cell once, sizes its picture
 * to itemSize and stores a holder as the cell's tag. Every bind then puts the current item on the
 * check image's tag. onClick reads the holder from the tapped cell and the item from that tag, so
 * these two tags are the only link between binding and clicking.
 */
package com.belranix.shengsheng.pub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.evterix.lib.utils.DensityUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.mine.PhotoGridSingleActivity;
import com.belranix.shengsheng.pub.PhotoGridActivity;
import com.belranix.shengsheng.pub.model.PhotoInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

/**
 * Photo picker grid: square cells sized so four columns fit the screen width. Clicks go to the
 * hosting activity, which must be a PhotoGridSingleActivity or a PhotoGridActivity.
 */
public class PhotoPickerGridAdapter extends ArrayAdapter<PhotoInfo> implements View.OnClickListener {
	/**
	 * Kept so onClick can cast it to the hosting activity.
	 */
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Cell side in pixels, fixed at construction from the screen width; used both for the layout
	 * params and for the requested picture size.
	 */
	private int itemSize;
	/**
	 * When true, getView hides the check mark and leaves its selected state untouched.
	 */
	private boolean hideCheckBox;

	/**
	 * Four cells and five 5dp gaps share the screen width. At 1080px and 3x density, (1080 - 5*15)
	 * / 4 = 251px per cell, with integer division dropping the remainder.
	 */
	public PhotoPickerGridAdapter(Context context, List<PhotoInfo> objects) {
		// getView is overridden and never calls super, so this layout id is not what renders the
		// cells.
		super(context, R.layout.photo_grid_adapter, objects);

		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		//计算每个格子的大小：总宽度 - 间隙大小 = 每个格子大小
		this.itemSize = (AppSettings.getInstance().getScreenWidth() - (5* DensityUtils.dip2px(context,5)))/4;
	}

	/**
	 * No redraw is requested here, so the change shows only on cells bound after the call.
	 */
	public void setHideCheckBox(boolean hideCheckBox){
		this.hideCheckBox = hideCheckBox;
	}

	/**
	 * Cached child views of one cell, kept as the cell's tag so a recycled cell skips
	 * findViewById.
	 */
	static class PhotoGridViewHolder {
		BaseDraweeView photoImage;
		ImageView checkImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoInfo item = getItem(position);
		View layoutView = null;
		PhotoGridViewHolder viewHolder = null;

		// A null convertView means there is nothing to reuse, so a new cell is inflated and its
		// holder built; otherwise the holder is read back from the tag.
		if (convertView == null) {
			layoutView = inflater.inflate(R.layout.photo_grid_adapter, null);
			viewHolder = new PhotoGridViewHolder();

			// The picture is made a square of itemSize by editing its existing params in place;
			// the casts need its parent in the layout to be a RelativeLayout.
			viewHolder.photoImage = (BaseDraweeView) layoutView.findViewById(R.id.photo_img);
			((RelativeLayout.LayoutParams)viewHolder.photoImage.getLayoutParams()).width = itemSize;
			((RelativeLayout.LayoutParams)viewHolder.photoImage.getLayoutParams()).height = itemSize;

			viewHolder.checkImage = (ImageView) layoutView.findViewById(R.id.photo_check_img);

			// The listener is attached only when a view is inflated. Recycled views keep it, and
			// onClick finds the holder through the tag set just below.
			layoutView.setOnClickListener(this);
			
			layoutView.setTag(viewHolder);
		} else {
			layoutView = convertView;
			viewHolder = (PhotoGridViewHolder) layoutView.getTag();
		}
		
		// The item is re-tagged on every bind, so onClick always reads the item now shown rather
		// than the one the view was created for.
		viewHolder.checkImage.setTag(item);
		// Requests the picture at itemSize by itemSize, the same size the cell was given.
		viewHolder.photoImage.setImageFromFileResized(item.getPicPath(), itemSize, itemSize);
		// Both branches set visibility, so a recycled view never keeps the previous item's state.
		if(hideCheckBox){
			viewHolder.checkImage.setVisibility(View.GONE);
		}else{
			viewHolder.checkImage.setVisibility(View.VISIBLE);
			// The selected state follows item.isChecked() and is set again on every bind.
			viewHolder.checkImage.setSelected(item.isChecked());
		}

		return layoutView;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		try {
			// The tapped view is the cell root, whose tag is the holder set at inflation.
			PhotoGridViewHolder viewHolder = (PhotoGridViewHolder) view.getTag();
			PhotoInfo info = (PhotoInfo) viewHolder.checkImage.getTag();

			// Any context that is not a PhotoGridSingleActivity is cast to PhotoGridActivity. A
			// failed cast lands in the catch and the click is dropped.
			if(context instanceof PhotoGridSingleActivity){
				((PhotoGridSingleActivity)context).selectPhoto(viewHolder.checkImage, info);
			}else{
				((PhotoGridActivity)context).togglePhotoSelection(viewHolder.checkImage, info);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the catch, so the enter and exit trace calls stay paired even when the
		// handler throws.
		NBSEventTraceEngine.onClickEventExit();
	}
}
