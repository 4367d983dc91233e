/*
 * Base for post-list adapters that hands row building to a PostItemViewFactory. The constructor
 * creates the factory with the adapter's own item list and attaches its click, long-click and
 * touch listeners, so each row interaction is handled by the factory. Later calls to setItems pass
 * the new list to the factory as well, keeping both on the same data. The page lifecycle methods
 * do nothing here; subclasses override the ones they need.
 */
package com.belranix.shengsheng.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.InformInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;

import java.util.List;

/**
 * 帖子列表的Adapter的基类
 */
public abstract class BasePostAdapter extends CommonAdapter<PostModuleInfos> {

    protected PostItemViewFactory loader;
    protected Activity activity;
    protected String keyword;
    protected String fid;
    protected String listType = "1";

    /**
     * The context must be an Activity; the cast throws ClassCastException otherwise.
     */
    public BasePostAdapter(Context context, String fid, String listType) {
        super(context);

        this.fid = fid;
        activity = (Activity) context;
        // The factory gets the base's current item list, the forum id and the list type.
        loader = new PostItemViewFactory(activity, this, getItems(), fid, listType);
        loader.setClickListener(loader.new ItemClickListener());
        loader.setLongClickListener(loader.new ItemLongClickListener());
        loader.setTouchListener(loader.new ReplyTouchListener());
    }

    @Override
    public void setItems(List<PostModuleInfos> items) {
        // The factory only sees the new list because of the forwarding below.
        super.setItems(items);
        // loader is null until the constructor has assigned it, so an earlier call only updates
        // the base list.
        if (loader != null) {
            loader.setItems(items);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getFid() {
        return fid;
    }

    public PostItemViewFactory getLoader() {
        return loader;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * The lifecycle hooks below are empty; subclasses override the ones they need.
     */
    public void onPageResume() {
    }

    public void onPagePause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPageDestroy() {
    }


    public interface OnPostEventListener {

    }

    public interface OnInformListener {
        void onInform(InformInfo info);
    }

    public interface OnRewardClickListener {
        void onClickReward(View v);
    }
}
