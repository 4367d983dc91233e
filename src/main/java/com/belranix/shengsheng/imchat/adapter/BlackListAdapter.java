/*
 * Binds a list of blacklisted friends to rows showing a name, an avatar and a remove button.
 * getView builds each row from the friends list by position. A tap on the remove button goes
 * through BlackListRemoveClickListener to the removeListener set with setOnRemoveListener, along
 * with that row's position.
 */
package com.belranix.shengsheng.imchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;

public class BlackListAdapter extends BaseAdapter {

    /**
     * Held as passed in, so later changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private ArrayList<FriendInfoEntity> friends;
    private Context context;

    public BlackListAdapter(Context context, ArrayList<FriendInfoEntity> friends) {
        this.friends = friends;
        this.context = context;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view argument is not reused.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_black_list, null);
        TextView nameView = (TextView) convertView.findViewById(R.id.tvNameLable);
        TextView blackView = (TextView) convertView.findViewById(R.id.tvRemoveFromBlack);
        BaseDraweeView avatarView = (BaseDraweeView) convertView.findViewById(R.id.imgHead);
        View bottomLine = convertView.findViewById(R.id.bottomLine);
        FriendInfoEntity friendInfoEntity = friends.get(i);
        nameView.setText(friendInfoEntity.getAccount_name());
        avatarView.setImageFromUrl(friendInfoEntity.getAvatar());
        // Each row gets its own listener that remembers this row's position.
        blackView.setOnClickListener(new BlackListRemoveClickListener(this, i));
        updateDividerVisibility(bottomLine, i);
        return convertView;
    }

    /**
     * Hides the divider on the last row; otherwise shows it only when the next row has the same
     * view type. BaseAdapter's default gives every row one type, so every row but the last shows
     * it: with 3 friends, rows 0 and 1 show it and row 2 does not.
     */
    private void updateDividerVisibility(View dividerView, int position) {
        if (position != getCount() - 1) {
            int dataType = getItemViewType(position);
            int nextDataType = getItemViewType(position + 1);
            if (dataType != nextDataType) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Read by BlackListRemoveClickListener; while it is null, remove taps do nothing.
     */
    OnRemoveClickListener removeListener;

    public interface OnRemoveClickListener {
        void onRemoveClick(int i, View view);
    }

    public void setOnRemoveListener(OnRemoveClickListener listener) {
        this.removeListener = listener;
    }
}
