/*
 * Shows one post GIF, loaded by URL from the PostGifInfo handed to newInstance, and wires a tap on
 * the image to the activity-closing click handler.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.forum.model.PostGifInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

/**
 * Full-screen page for one GIF of a post. A tap closes the activity, like ImageFragment.
 */
public class GifFragment extends XjbBaseFragment {
    private PostGifInfo gifInfo;

    public static GifFragment newInstance(PostGifInfo gifInfo) {
        GifFragment fragment = new GifFragment();
        // The info is kept only in this field, not in an arguments bundle; when it is null the
        // view loads nothing, but the tap still works.
        fragment.gifInfo = gifInfo;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forum_gif, container, false);
        BaseDraweeView gifView = (BaseDraweeView) rootView.findViewById(R.id.imgGifLarge);
        if (gifInfo != null) {
            gifView.setImageFromUrl(gifInfo.getGifUrl());
        }
        gifView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Guarded because getActivity returns null when the fragment is not attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
