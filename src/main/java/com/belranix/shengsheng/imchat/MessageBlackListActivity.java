/*
 * Lists the signed-in user's blacklisted accounts and lets the user remove entries. onCreate
 * builds the ListView with a placeholder empty view, then loadBlackList posts the ticket to the
 * blacklist endpoint and BlacklistLoadCallback receives the response. Row removals from the
 * adapter go to BlacklistItemRemoveListener. removeFromBlackList posts the ticket and target uuid
 * and hands the row position to BlacklistRemoveCallback. Both requests are skipped when no ticket
 * is stored and never read from cache.
 */
package com.belranix.shengsheng.imchat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.imchat.adapter.BlackListAdapter;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageBlackListActivity extends BaseActivity {
    private ListView blackListView;
    BlackListAdapter blackListAdapter;
    /**
     * Created in onCreate before initViews, because the adapter is built from this list.
     */
    ArrayList<FriendInfoEntity> blackList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_blacklist);
        setupTopBar();
        // Must come before initViews, or the adapter would be constructed with a null list.
        blackList = new ArrayList<>();
        initViews();
        loadBlackList();
        AnalyticsUtils.trackEvent(this, "pv_message_blacklist");
    }

    private void setupTopBar() {
        showTopLeftButton();
        setModuleTitle("黑名单");
    }

    private void initViews() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.llNothingLayout);
        ((ImageView) findViewById(R.id.imgNothingShow)).setImageResource(R.drawable.ic_no_blacker);
        TextView tv = (TextView) findViewById(R.id.tvNothingText);
        tv.setText("您暂时还没有黑名单哦~");

        blackListView = (ListView) findViewById(R.id.listViewBlackList);
        blackListAdapter = new BlackListAdapter(this, blackList);
        blackListAdapter.setOnRemoveListener(new BlacklistItemRemoveListener(this));
        blackListView.setAdapter(blackListAdapter);
        // The no-blacklist placeholder shows whenever the adapter has no rows.
        blackListView.setEmptyView(layout);
    }

    @Override
    protected void onClickReal(View v) {

    }

    /**
     * position is not sent to the server; it is passed only to the callback, and the request
     * carries only the ticket and uuid.
     */
    final void removeFromBlackList(String uuid, final int position) {
        if (StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId()))
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("uuid", uuid);

        RequestBuild build = new RequestBuild.Builder(ApiUrls.ImUrls.removeBlackListUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setParams(map)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(build, new BlacklistRemoveCallback(this, position));
    }

    /**
     * Sends a single request with no paging parameters, so the whole blacklist is expected in one
     * response.
     */
    private void loadBlackList(){
        if (StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId()))
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());

        RequestBuild build = new RequestBuild.Builder(ApiUrls.ImUrls.blackListUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setParams(map)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(build, new BlacklistLoadCallback(this));
    }

}
