/*
 * Shows a ranking of forum guess users for one of two rank kinds: `rankType` 2 picks the win-rate
 * backgrounds and URL, and any other value picks the bonus ones. `onCreateView` builds the view
 * tree once and keeps it in `rootView`, then starts the first `loadRankList`. Later page loads
 * come from load-more, the reset button and the pull-to-refresh handler. `loadRankList` sends the
 * current `page` to `ForumGuessRankRequestCallback`, and `showTopThree` fills the three podium
 * slots. Each rank number is bound by a task posted 200 ms later, and `animateRankCount` can roll
 * a number up to its value. Podium views carry their `ForumGuessRankInfo` as a tag, so `onClick`
 * can open that user's personal center.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.library.widget.EmptyHeader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.ForumGuessRankActivity;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.adapter.ForumGuessRankAdapter;
import com.belranix.shengsheng.forum.model.ForumGuessRankInfo;
import com.belranix.shengsheng.forum.model.ForumGuessRankListInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumGuessRankFragment extends XjbBaseFragment implements BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener
{
    /**
     * Read back from the arguments in `onCreate`. Only the value 2 is tested: 2 means win rate,
     * and every other value falls to the bonus branch.
     */
    private int rankType;
    private View rootView;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View viewBackground;
    private RelativeLayout firstRankLayout;
    private TextView firstRankText;
    private AvatarDraweeView firstAvatar;
    private TextView firstName;
    private RelativeLayout secondRankLayout;
    private TextView secondRankText;
    private AvatarDraweeView secondAvatar;
    private TextView secondName;
    private RelativeLayout thirdRankLayout;
    private TextView thirdRankText;
    private AvatarDraweeView thirdAvatar;
    private TextView thirdName;
    ForumGuessRankAdapter adapter;
    /**
     * The same list object is handed to `ForumGuessRankAdapter` when it is built.
     */
    ArrayList<ForumGuessRankInfo> rankList = new ArrayList<>();
    /**
     * Sent as the "page" parameter on every request. Nothing in this class changes it, so each
     * load asks for whatever value it holds at that moment.
     */
    int page = 1;
    private PtrFrameLayout ptrFrameLayout;

    /**
     * The rank type goes into the argument bundle rather than a field, so the framework can
     * restore it when it recreates the fragment. `onCreate` reads it back.
     */
    public static ForumGuessRankFragment newInstance(int rankType)
    {
        Bundle arguments = new Bundle();
        arguments.putInt("rankType", rankType);
        ForumGuessRankFragment fragment = new ForumGuessRankFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // `getArguments()` is non-null only when the fragment was created through `newInstance`,
        // or was given arguments some other way.
        rankType = getArguments().getInt("rankType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Reusing the cached view keeps its loaded state. It must first be detached from its old
        // parent, because adding a view that already has a parent throws `IllegalStateException`.
        if (rootView != null)
        {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
            {
                parent.removeView(rootView);
            }
        } else
        {
            rootView = onCreateBaseView(inflater, container, R.layout.fragment_forum_guess_rank);
            viewBackground = rootView.findViewById(R.id.viewBackground);
            firstRankLayout = (RelativeLayout) rootView.findViewById(R.id.relFirstRank);
            secondRankLayout = (RelativeLayout) rootView.findViewById(R.id.relSecondRank);
            thirdRankLayout = (RelativeLayout) rootView.findViewById(R.id.relThreeRank);
            // This must run before any data arrives, because the slot backgrounds depend only on
            // the rank type.
            if (rankType == 2)
            {
                firstRankLayout.setBackgroundResource(R.drawable.bg_guess_win_rate_rank_first);
                secondRankLayout.setBackgroundResource(R.drawable.bg_guess_win_rate_rank_second);
                thirdRankLayout.setBackgroundResource(R.drawable.bg_guess_win_rate_rank_three);
            } else
            {
                firstRankLayout.setBackgroundResource(R.drawable.bg_guess_bonus_rank_first);
                secondRankLayout.setBackgroundResource(R.drawable.bg_guess_bonus_rank_second);
                thirdRankLayout.setBackgroundResource(R.drawable.bg_guess_bonus_rank_three);
            }
            firstRankText = (TextView) rootView.findViewById(R.id.tvFirstRank);
            secondRankText = (TextView) rootView.findViewById(R.id.tvSecondRank);
            thirdRankText = (TextView) rootView.findViewById(R.id.tvThreeRank);
            firstAvatar = (AvatarDraweeView) rootView.findViewById(R.id.imgFirstAvatar);
            secondAvatar = (AvatarDraweeView) rootView.findViewById(R.id.imgSecondAvatar);
            thirdAvatar = (AvatarDraweeView) rootView.findViewById(R.id.imgThreeAvatar);
            // Avatars and names all share this listener. `onClick` tells them apart by tag, not by
            // view id.
            firstAvatar.setOnClickListener(this);
            secondAvatar.setOnClickListener(this);
            thirdAvatar.setOnClickListener(this);
            firstName = (TextView) rootView.findViewById(R.id.tvFirstName);
            secondName = (TextView) rootView.findViewById(R.id.tvSecondName);
            thirdName = (TextView) rootView.findViewById(R.id.tvThreeName);
            firstName.setOnClickListener(this);
            secondName.setOnClickListener(this);
            thirdName.setOnClickListener(this);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new ForumGuessRankAdapter(getActivity(), recyclerView, this, rankList, rankType);
            recyclerView.setAdapter(adapter);

            ptrFrameLayout = (PtrFrameLayout) rootView.findViewById(R.id.ptrFrameLayout);
            EmptyHeader header = new EmptyHeader(getActivity());
            // The pull header is full width and 300 in height, converted to pixels by
            // `DensityUtils.dpToPx` for the current screen.
            PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getActivity(), 300));
            header.setLayoutParams(lp);
            ptrFrameLayout.setHeaderView(header);
            // The header is both shown as the header view and registered as a UI handler, so it
            // receives the pull-state callbacks.
            ptrFrameLayout.addPtrUIHandler(header);
            ptrFrameLayout.setPtrHandler(new ForumGuessRankRefreshHandler(this));

            // The first load happens only when the view is first built. The reuse branch above
            // does not reload.
            loadRankList();

        }

        return rootView;
    }

    private void loadRankList()
    {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        urlParams.put("page", page + "");
        // Each request asks for 20 rows per page.
        urlParams.put("limit", "20");
        String url;
        if (rankType == 2)
        {
            url = ApiUrls.ForumUrls.quizWinRankUrl;
        } else
        {
            url = ApiUrls.ForumUrls.quizBonusRankUrl;
        }
        // Rankings are requested with `NEVER_READ_CACHE`, and the reply goes to a callback that
        // holds this fragment.
        RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                        .setReadCacheEnum(ReadCacheEnum.NEVER_READ_CACHE)
                        .setParams(urlParams)
                        .build()
                , new ForumGuessRankRequestCallback(this)
        );
    }

    /**
     * Fills up to three slots in order from the top-three list. A null or empty list changes
     * nothing. With two entries, only the first two blocks run (size 2 > 0 and > 1, but not > 2),
     * so the third slot keeps whatever it showed before.
     */
    void showTopThree(ForumGuessRankListInfo info)
    {
        ArrayList<ForumGuessRankInfo> topThreeList = info.getmTopThreeRankList();
        if (topThreeList != null && !topThreeList.isEmpty())
        {
            int size = topThreeList.size();
            if (size > 0)
            {
                ForumGuessRankInfo rankInfo = topThreeList.get(0);
                firstAvatar.setVisibility(View.VISIBLE);
                firstAvatar.setImageFromUrl(rankInfo.getAvatar());
                firstName.setText(rankInfo.getNickname());
                showRankWithDelay(firstRankText, rankType, rankInfo);
                // The tag is what makes this name and avatar clickable in `onClick`.
                firstName.setTag(rankInfo);
                firstAvatar.setTag(rankInfo);
            }
            if (size > 1)
            {
                ForumGuessRankInfo rankInfo = topThreeList.get(1);
                secondName.setText(rankInfo.getNickname());
                secondAvatar.setVisibility(View.VISIBLE);
                secondAvatar.setImageFromUrl(rankInfo.getAvatar());
                showRankWithDelay(secondRankText, rankType, rankInfo);
                secondAvatar.setTag(rankInfo);
                secondName.setTag(rankInfo);
            }
            if (size > 2)
            {
                ForumGuessRankInfo rankInfo = topThreeList.get(2);
                thirdName.setText(rankInfo.getNickname());
                thirdAvatar.setVisibility(View.VISIBLE);
                thirdAvatar.setImageFromUrl(rankInfo.getAvatar());
                showRankWithDelay(thirdRankText, rankType, rankInfo);
                thirdAvatar.setTag(rankInfo);
                thirdName.setTag(rankInfo);
            }
        }
    }

    /**
     * `new Handler()` binds to the calling thread's looper, so this must be called on a looper
     * thread. The bind task runs 200 ms later on that thread.
     */
    private void showRankWithDelay(final TextView rankView, final int rankType, ForumGuessRankInfo rankInfo)
    {
        final Handler handler = new Handler();
        handler.postDelayed(new ForumGuessRankBindTask(this, rankType, rankView, rankInfo), 200);

    }


    /**
     * 数字从 0 滚动到目标值的动画
     */
    public void animateRankCount(final TextView collect, final int hasPayedNum, boolean isNeedPercent)
    {
        // Runs from 0 to `hasPayedNum` over 1500 ms, easing in and out.
        // `ForumGuessRankAnimListener` gets each value together with the target view and the
        // percent flag.
        try
        {
            com.nineoldandroids.animation.ValueAnimator valueAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{0, hasPayedNum});
            valueAnimator.setDuration(1500L);
            valueAnimator.addUpdateListener(new ForumGuessRankAnimListener(this, isNeedPercent, collect)
            );
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Compares this fragment with the host's current fragment. Call it only while attached to a
     * `ForumGuessRankActivity`: the cast in `getHostActivity` throws `ClassCastException` for any
     * other host, and a detached fragment gets a null activity.
     */
    final boolean isActiveFragment()
    {
        return equals(getHostActivity().getCurrentFragment());
    }

    final ForumGuessRankActivity getHostActivity()
    {
        return (ForumGuessRankActivity) getActivity();
    }

    @Override
    public void onLoadMore()
    {
        loadRankList();
    }

    @Override
    protected void onClickedResetButton(View v)
    {
        // The error layout is hidden before the retry, so the reload starts from a clean screen.
        super.onClickedResetButton(v);
        hideErrorLayout();
        loadRankList();
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        // Only views tagged by `showTopThree` navigate. Tapping an avatar or name before data
        // arrives does nothing beyond the base class handling.
        Object tag = v.getTag();
        if (tag instanceof ForumGuessRankInfo)
        {

            ForumGuessRankInfo rankInfo = (ForumGuessRankInfo) tag;
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            // The personal center is opened with the tapped user's account id.
            intent.putExtra("intent_personal_center_account_id", rankInfo.getAccountId());
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
