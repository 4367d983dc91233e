/*
 * Lists the user's guessing entries in pages of ten from one of two endpoints chosen by the
 * guessType argument, and opens ForumReviewActivity for a tapped entry. guessType "1" selects the
 * looker list with its own empty-state art and text; any other value selects the involved list.
 * The root view is kept across onCreateView calls, and each call rebinds the list and requests the
 * current page, while onLoadMore raises the page first. Responses go to MyGuessListCallback
 * holding this fragment, which can reach the package-private empty-view and last-item helpers.
 */
package com.belranix.shengsheng.forum.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.adapter.MyGuessAdapter;
import com.belranix.shengsheng.forum.model.MyGuessInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;

public class MyGuessFragment extends XjbBaseFragment implements  AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener, ru.noties.scrollable.a_2 {

    MyGuessAdapter adapter;
    ListViewLoadMoreCreater loadMoreCreater;

    private ListView listView;
    private View emptyView;
    private TextView emptyText;
    /**
     * Page numbering starts at 1; onLoadMore raises it before each further request.
     */
    int page = 1;
    String guessType;
    private View rootView;
    /**
     * Items read by onItemClick and markLastItem; a row position indexes it directly, with no
     * header offset.
     */
    ArrayList<MyGuessInfo> guessList = new ArrayList<MyGuessInfo>();

    public static MyGuessFragment newInstance(String guessType) {
        MyGuessFragment fragment = new MyGuessFragment();
        Bundle arguments = new Bundle();
        arguments.putString("intent_my_guess_type", guessType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; getArguments must be non-null, as newInstance ensures.
        guessType = getArguments().getString("intent_my_guess_type");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the cached root, first removing it from its old parent, because a view cannot be
        // added to a second parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // inflate and config
            rootView = View.inflate(getActivity(),
                    R.layout.fragment_my_guess, null);
        }
        // Runs on every call, building a new adapter and load-more helper each time, then requests
        // the page currently stored.
        initViews();
        requestGuesses();
        return rootView;
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.listview);
        loadMoreCreater = new ListViewLoadMoreCreater(getActivity(), listView, this);
        adapter = new MyGuessAdapter(getActivity(), "type_adapter_normal");
        listView.setAdapter(adapter);

        emptyText = (TextView) rootView.findViewById(R.id.imgNoneDate);
        emptyView = rootView.findViewById(R.id.viewNoneDate);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean a(int direction) {
        // Asks the list whether it can scroll in direction. False before the view
        // is built.
        return listView != null && listView.canScrollVertically(direction);
    }

    @Override
    public void onLoadMore() {
        page++;
        requestGuesses();
    }

    private void requestGuesses() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("page", "" + page);
        params.put("limit", "10");

        // "1" picks quizLookerListByUserUrl and any other value quizInvolvedListByUserUrl;
        // guessType must not be null.
        RequestSender2.send(new RequestBuild.Builder(guessType.equals("1")? ApiUrls.ForumUrls.quizLookerListByUserUrl: ApiUrls.ForumUrls.quizInvolvedListByUserUrl, EnumContainer.EnumSecureModule.FORUM).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new MyGuessListCallback(this));
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        try {
            HashMap<String,String> eventParams = new HashMap<String, String>();
            // Logs the tap with a label chosen by whether guessType is "0", plus the entry id
            // under "uid".
            eventParams.put("pos",guessType.equals("0")?"我参与的":"我围观的");
            eventParams.put("uid",guessList.get(position).getId());
            AnalyticsUtils.trackEventWithParams(getContext(), "opt_my_guess_list_click", eventParams);

            Intent intent = new Intent(getActivity(), ForumReviewActivity.class);
            intent.putExtra("forum_review_pid", guessList.get(position).getId());
            intent.putExtra("forum_review_is_allow_to_cate", true);
            intent.putExtra("forum_reivew_activity_name", getActivity().getClass().getSimpleName());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    final void showEmptyView() {
        // Acts only when the view is GONE, so repeated calls do not rebuild the drawable; an
        // INVISIBLE view is left as is.
        if (View.GONE == emptyView.getVisibility()) {
            emptyView.setVisibility(View.VISIBLE);
            Drawable drawable = getActivity().getResources().getDrawable(guessType.equals("1") ? R.drawable.ic_my_guess_empty_look : R.drawable.ic_my_guess_empty_vs);
            // setCompoundDrawables draws with the bounds as given, so they are set from the
            // drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            emptyText.setCompoundDrawables(null, drawable, null, null);
            emptyText.setText(guessType.equals("1") ? "湿主~\r\n 你还没有参与围观" : "湿主~\r\n你还没有参与竞猜");
        }
    }

    final void hideEmptyView() {
        // Changes visibility only when the view is currently visible.
        if (emptyView.getVisibility() == View.VISIBLE)
            emptyView.setVisibility(View.GONE);
    }

    /**
     * Marks the final item as last unless some item already carries the mark, then redraws. The
     * list must not be empty, since get(-1) throws.
     */
    final void markLastItem() {
        for (MyGuessInfo info : guessList) {
            if(info.isLast()){
                return;
            }
        }
        guessList.get(guessList.size() - 1).setIsLast(true);
        adapter.notifyDataSetChanged();
    }

}
