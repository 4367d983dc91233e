/*
 * Supplies list rows for recommended apps, each with an image, title, description and download
 * button, and handles those button taps itself. Rows are recycled through a holder stored in the
 * view's tag. The adapter is the single click listener for every button: it finds the app from the
 * button's tag and opens its download address with a view intent.
 */
package com.belranix.shengsheng.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.mine.model.MoreAppInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class MoreAppAdapter extends CommonAdapter<MoreAppInfo> implements View.OnClickListener {

    /**
     * Used both to inflate rows and to start the download activity.
     */
    private Context context;

    public MoreAppAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        AppViewHolder appViewHolder;
        // New rows are inflated and wired once; recycled rows reuse the holder kept in their tag.
        if (convertView == null) {
            appViewHolder = new AppViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_more_app, null);
            appViewHolder.image = ((BaseDraweeView) convertView.findViewById(R.id.imageAppView));
            appViewHolder.titleView = (TextView) convertView.findViewById(R.id.tvAppTitle);
            appViewHolder.contentView = (TextView) convertView.findViewById(R.id.tvAppContent);
            appViewHolder.downloadButton = (Button) convertView.findViewById(R.id.btnDown);
            appViewHolder.downloadButton.setOnClickListener(this);
            convertView.setTag(appViewHolder);
        } else {
            appViewHolder = (AppViewHolder) convertView.getTag();
        }

        MoreAppInfo appInfo = getItem(position);
        if (appInfo != null) {
            String image = appInfo.getImageUrl();
            appViewHolder.image.setImageFromUrl(image);
            appViewHolder.titleView.setText(appInfo.getTitle());
            appViewHolder.contentView.setText(appInfo.getContent());
            // The button carries its app, so the shared onClick can tell which row was tapped.
            appViewHolder.downloadButton.setTag(appInfo);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for tracing; exit comes after the catch, so
        // it runs whether or not an exception was caught.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            MoreAppInfo appInfo = (MoreAppInfo) v.getTag();
            // Tracked before the null check, so the event counts even when the button carries no
            // app.
            AnalyticsUtils.trackEvent(context, "opt_setting_recommend_app_download");
            if (appInfo != null) {
                Uri uri = Uri.parse(appInfo.getDownloadUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures such as a null address or no activity able to handle the intent are printed
            // and swallowed, so they do not propagate out of the click.
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    static class AppViewHolder {
        BaseDraweeView image;
        TextView titleView;
        TextView contentView;
        Button downloadButton;
    }
}
