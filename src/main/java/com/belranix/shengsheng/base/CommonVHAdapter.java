/*
 * List adapter using the convertView-and-tag reuse pattern. A row is inflated from the stored
 * layout id only when no recycled view is offered, initViewHolder builds its holder, and the
 * holder is kept as the view's tag. Every bind passes that holder to setViewData.
 */
package com.belranix.shengsheng.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonVHAdapter<T> extends CommonAdapter<T> {
    private int mLayoutId;

    public CommonVHAdapter(Context context, List<T> mDataList, int layoutId) {
        super(context, mDataList);
        mLayoutId = layoutId;
    }

    @Override
    public View getItemView(int position, View convertView, final ViewGroup parent) {
        CommonViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, mLayoutId, null);
            vh = initViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            // Relies on each recycled view carrying the holder tag set above; a view without it
            // fails this cast.
            vh = (CommonViewHolder) convertView.getTag();
        }
        setViewData(vh, position, convertView, parent);
        return convertView;
    }

    public abstract void setViewData(CommonViewHolder vh, int positon, View data, final ViewGroup parent);

    public abstract CommonViewHolder initViewHolder(View v);

    public static class CommonViewHolder {
    }


}
