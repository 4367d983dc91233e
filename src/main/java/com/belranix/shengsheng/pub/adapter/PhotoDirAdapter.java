/*
 * Binds PhotoDirInfo entries to rows of the photo_list_adapter layout, reusing recycled rows
 * through a view holder stored as the row's tag. Each row shows the directory name and then one of
 * two forms: a fixed add icon with the count hidden, or the picture count with a cover decoded
 * from the first picture path.
 */
package com.belranix.shengsheng.pub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.model.PhotoDirInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

public class PhotoDirAdapter extends ArrayAdapter<PhotoDirInfo> {
	/**
	 * Obtained once in the constructor from the context's layout inflater service, and used for
	 * every new row.
	 */
	private LayoutInflater inflater = null;

	public PhotoDirAdapter(Context context, List<PhotoDirInfo> objects) {
		super(context, R.layout.photo_list_adapter, objects);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Caches the three child views of a row, so a recycled row skips the findViewById lookups.
	 */
	static class PhotoDirViewHolder {
		BaseDraweeView coverImage;
		TextView nameText;
		TextView countText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoDirInfo item = getItem(position);
		View layoutView = null;
		PhotoDirViewHolder viewHolder = null;

		if (convertView == null) {
			// A row is inflated only when the list has none to recycle; its holder goes into the
			// view tag, which the else branch reads back.
			layoutView = inflater.inflate(R.layout.photo_list_adapter, null);
			viewHolder = new PhotoDirViewHolder();

			viewHolder.coverImage = (BaseDraweeView) layoutView.findViewById(R.id.pic_dir_img);
			viewHolder.nameText = (TextView) layoutView.findViewById(R.id.pic_dir_name);
			viewHolder.countText = (TextView) layoutView.findViewById(R.id.pic_dir_count);

			layoutView.setTag(viewHolder);
		} else {
			layoutView = convertView;
			viewHolder = (PhotoDirViewHolder) layoutView.getTag();
		}

		viewHolder.nameText.setText(item.getDirName());
		// Both branches set the count's visibility and the image, so a recycled row never keeps
		// the look of the entry it showed before.
		if (item.isUserOtherPicSoft()) {
			viewHolder.countText.setVisibility(View.GONE);
			viewHolder.coverImage.setImageFromResource(R.drawable.icon_album_add);
		} else {
			viewHolder.countText.setVisibility(View.VISIBLE);
			viewHolder.countText.setText(String.format("(%d)", item.getPicCount()));
			// The cover is decoded at the image view's layout width and height rather than at full
			// size; for example, a 100 by 100 view loads the first picture at 100 by 100.
			viewHolder.coverImage.setImageFromFileResized(item.getFirstPicPath(), viewHolder.coverImage.getLayoutParams().width, viewHolder.coverImage.getLayoutParams().height);
		}

		return layoutView;
	}
}
