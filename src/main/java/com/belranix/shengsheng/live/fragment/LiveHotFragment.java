/*
 * Shows the hot live-host list with pull-to-refresh and load-more, 10 hosts per page, plus a
 * recharge reminder icon and dialog. The first load may be answered from the request cache as well
 * as the network, while reset and load-more always go to the network. Separate listener classes in
 * this package handle responses and clicks, reaching the fragment through its package-visible
 * fields and static helpers. requestRechargeState is static, so other callers can ask for the
 * recharge state and get the answer through Callback.
 */
package com.belranix.shengsheng.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.activity.LiveBoardActivity;
import com.belranix.shengsheng.live.adapter.LiveHotAdapter;
import com.belranix.shengsheng.live.model.AnchorInfo;
import com.belranix.shengsheng.pub.WebViewActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ListViewLoadMore4LiveCreater;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveHotFragment extends XjbBaseFragment
        implements View.OnClickListener, ListViewLoadMore4LiveCreater.LiveLoadMoreListener {
    private static final String TAG = LiveHotFragment.class.getSimpleName();
    private ListView listView;
    /**
     * Static, so every instance shares the value. updateRemindVisibility reads it on each resume.
     */
    public static boolean rechargeRemindEnabled = false;
    private TextView agreementText;
    private Button emptyBackButton;
    private ImageView rechargeRemindIcon;
    Context context;
    CustomDialog rechargeDialog;
    List<AnchorInfo> hotAnchors = new ArrayList<>();
    PtrTaquFrameLayout refreshLayout;
    View emptyLayout;
    private LiveBoardActivity boardActivity;
    ListViewLoadMore4LiveCreater loadMoreHelper;
    LiveHotAdapter adapter;
    int page = 1;
    boolean hasMore = false;

    // Give the listener classes access to the private helpers below.
    static ArrayList<AnchorInfo> removeDuplicates(LiveHotFragment fragment, ArrayList<AnchorInfo> list) {
        return fragment.filterDuplicates(list);
    }

    static void loadHotList(LiveHotFragment fragment, ReadCacheEnum readCache) {
        fragment.requestHotList(readCache);
    }

    static void setLoadingVisible(LiveHotFragment fragment, boolean show) {
        fragment.showLoading(show);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        boardActivity = (LiveBoardActivity) context;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_live_hot, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateRemindVisibility();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		emptyLayout = view.findViewById(R.id.empty_page_layout);
		rechargeRemindIcon = (ImageView) view.findViewById(R.id.iv_live_recharge_remind_small);
		rechargeRemindIcon.setOnClickListener(this);
        // The agreement link lives in the activity's layout, not the fragment's, so this needs the
        // boardActivity set in onAttach.
        agreementText = (TextView) boardActivity.findViewById(R.id.tvAgeement);
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        agreementText.setOnClickListener(this);
		emptyBackButton = (Button) view.findViewById(R.id.empty_back_btn);
		emptyBackButton.setOnClickListener(this);
		refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.fragment_ptr_home_ptr_frame);
		refreshLayout.setEnabled(true);
		setupRefresh();
		listView = (ListView) view.findViewById(R.id.tv_live_list);
		adapter = new LiveHotAdapter(context, hotAnchors, R.layout.item_live_hot_layout);
		listView.setOnItemClickListener(new LiveHotItemClickListener(this));
		loadMoreHelper = new ListViewLoadMore4LiveCreater(context, listView, this);
		listView.setAdapter(adapter);

        // Two requests start together: the first list page, which may come from cache, and the
        // recharge state check.
        requestHotList(ReadCacheEnum.READ_CACHE_AND_NET);
        requestRechargeState(new LiveHotFirstInpourListener(this));
	}

    /**
     * Builds a request for the current page. readCache decides whether a cached answer may be
     * used, and LiveHotResponseHandler receives the result.
     */
    private void requestHotList(ReadCacheEnum readCache) {
        HashMap<String, String> params = new HashMap<>();
        // Guests are sent without a ticket id, and the list loads either way.
        if (AccountManager.isUserAccount()) {
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        }
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(10));
        RequestBuild build = new RequestBuild.Builder(ApiUrls.RoomUrls.hostListUrl, EnumContainer.EnumSecureModule.LIVE)
                .setParams(params)
                .setMethod(HttpMethodEnum.GET)
                .setReadCache(readCache)
                .setCacheTime(20)
                .build();
        RequestSender2.send(build, new LiveHotResponseHandler(this));
    }

    /**
     * Uses the same backwards, in-place removal as the followed list: any host whose uuid is
     * already in hotAnchors is dropped, and an empty hotAnchors returns list unchanged.
     */
    private ArrayList<AnchorInfo> filterDuplicates(ArrayList<AnchorInfo> list) {
        if (list == null) {
            return null;
        }

        if (hotAnchors.isEmpty()) {
            return list;
        }

        for (int i = list.size() - 1; i >= 0; --i) {
            AnchorInfo a = list.get(i);

            for (AnchorInfo b : hotAnchors) {
                if (a.getHost_uuid().equals(b.getHost_uuid())) {
                    list.remove(i);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Guests get false at once with no request. Accounts send a non-cached request to the
     * qualification URL, and FirstInpourResponseHandler passes its result to callback. The null
     * check covers only the guest path.
     */
    public static void requestRechargeState(final Callback callback) {
        if (!AccountManager.isUserAccount()) {
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            RequestBuild build = new RequestBuild.Builder(ApiUrls.RoomUrls.qualificationUrl, EnumContainer.EnumSecureModule.LIVE)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .setMethod(HttpMethodEnum.GET)
                    .setParams(params)
                    .build();

            RequestSender2.send(build, new FirstInpourResponseHandler(callback));
        }
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        // Reset restarts from page 1 and skips the cache, so the list reflects the server.
        page = 1;
        requestHotList(ReadCacheEnum.NEVER_READ_CACHE);
    }

	private void showLoading(boolean show) {
		if (boardActivity != null) {
			boardActivity.showLoadingBar(show);
		}
	}

	final void hideLoading() {
		if (boardActivity != null) {
			boardActivity.hideLoadingBar();
		}
	}

	public void setupRefresh() {
		refreshLayout.setPtrHandler(new LiveHotRefreshHandler(this));
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		switch (v.getId()) {
			case R.id.empty_back_btn:
				Intent intent = new Intent(context, NavigationActivity.class);
				// Opens the main navigation screen with its tab extra set to bbs_tab.
				intent.putExtra("intent_param_tab_select", "bbs_tab");
				startActivity(intent);
				break;
            case R.id.tvAgeement:
                openWebView(ApiUrls.RoomUrls.customerAgreementUrl, "用户服务协议");
                break;
			case R.id.iv_live_recharge_remind_small:
				showRechargeDialog();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

    final void updateRemindVisibility() {
        // The icon appears only when the reminder flag is on and a user account is logged in.
        // INVISIBLE keeps its layout space.
        if (rechargeRemindEnabled && AccountManager.isUserAccount()) {
            rechargeRemindIcon.setVisibility(View.VISIBLE);
        } else {
            rechargeRemindIcon.setVisibility(View.INVISIBLE);
        }
    }

    final void showRechargeDialog() {
        // Tapping always hides the icon first. Guests then go to login instead of seeing the
        // dialog.
        rechargeRemindIcon.setVisibility(View.INVISIBLE);

        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(getActivity());
        } else {
            // Built on first use and reused after that, so its listeners are attached only once.
            if (rechargeDialog == null) {
                rechargeDialog = new CustomDialog(getContext(), R.style.CustomTheme_Dialog);
                rechargeDialog.setCanceledOnTouchOutside(false);
                rechargeDialog.setContentView(R.layout.dialog_live_recharge_mind);
                rechargeDialog.setOnDismissListener(new LiveHotDismissListener(this));
                rechargeDialog.findViewById(R.id.iv_live_recharge_remind_close).setOnClickListener(new LiveHotDialogCancelListener(this));
                rechargeDialog.findViewById(R.id.iv_live_recharge_remind_recharge).setOnClickListener(new LiveHotTradeClickListener(this));
            }

            rechargeDialog.show();
        }
    }

    private void openWebView(String url, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("webview_url", url);
        // The web page is opened without a ticket id.
        intent.putExtra("webview_need_tickid", false);
        intent.putExtra("webview_top_title", title);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        requestHotList(ReadCacheEnum.NEVER_READ_CACHE);
    }

    /**
     * Receives the result of requestRechargeState. Guests always get false.
     */
    public interface Callback {
        void onResult(boolean enable);
    }
}
