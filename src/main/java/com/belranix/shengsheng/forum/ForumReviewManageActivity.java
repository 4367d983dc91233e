/*
 * Admin screen for one post, passed in as a ForumPostContentInfo extra. From here the post can be
 * toggled for essence, recommend, top and ball, moved to another circle, or deleted. Each button
 * opens a confirmation dialog that carries its own listener class. The ForumManager presenter
 * reports completed actions back through onAction, and applyOperation then flips the local flag
 * and relabels the button. Moving uses a sliding category panel. The panel is filled first from
 * the list cached in XjbModel and then refreshed by a request to the server.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumCreateCateAdapter;
import com.belranix.shengsheng.forum.helper.ForumManager;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 管理帖子 管理员操作
 */
public class ForumReviewManageActivity extends BaseActivity implements AdapterView.OnItemClickListener, ForumManager.ActionCallback {

    private TextView bestText;          // 精华
    private TextView recommendText;     /* 推荐 */
    private TextView topText;           /* 置顶 */
    private TextView ballText;          // 擦边球
    private TextView moveText;          /* 移动分类 */
    private TextView deleteText;           /* 删除  */
    private Button confirmButton;
    private Button cancelButton;
    RelativeLayout menuMoveCategory;
    View backgroundView;
    private ListView categoryListView;
    ForumCreateCateAdapter categoryAdapter;
    /**
     * Starts as the post's current category. selectCategory replaces it, and the cancel button
     * clears it to "".
     */
    String categoryId;
    /**
     * Null until a category row is tapped.
     */
    private String categoryName;

    ForumPostContentInfo postInfo;
    ForumManager presenter;
    String postId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_review_manage);

        showTopLeftButton();
        setModuleTitle("管理帖子");

        // The extra must be present, because getId is called on it straight away.
        postInfo = (ForumPostContentInfo) getIntent().getSerializableExtra("Intent_forum_post_info");
        postId = postInfo.getId();
        categoryId = postInfo.getCid();
        initViews();
        // Must follow initViews, which creates categoryAdapter.
        setupCategoryList();
    }

    private void setupCategoryList() {
        // The cached list is shown at once if it is non-empty, and the list is fetched from the
        // server in either case.
        ArrayList<ForumCategoryInfo> list = XjbModel.getInstance().getAllCircleList();
        if(list != null && !list.isEmpty()) {
            categoryAdapter.setItems(list);
            categoryAdapter.notifyDataSetChanged();
        }
        fetchCircleList();
    }

    private void initViews() {
        presenter = new ForumManager(this);
        // This activity registers as the presenter's ActionCallback, so results arrive in
        // onAction.
        presenter.setListener(this);

        bestText = (TextView) findViewById(R.id.tvBest);
        recommendText = (TextView) findViewById(R.id.tvRecommend);
        topText = (TextView) findViewById(R.id.tvTop);
        ballText = (TextView) findViewById(R.id.tvBall);
        moveText = (TextView) findViewById(R.id.tvMove);
        deleteText = (TextView) findViewById(R.id.tvDelete);
        bestText.setOnClickListener(this);
        recommendText.setOnClickListener(this);
        topText.setOnClickListener(this);
        ballText.setOnClickListener(this);
        moveText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        backgroundView = findViewById(R.id.backgroud_view);
        menuMoveCategory = (RelativeLayout) findViewById(R.id.relMenuMoveCategory);
        categoryListView = (ListView) findViewById(R.id.listViewCategory);
        categoryListView.setOnItemClickListener(this);
        categoryAdapter = new ForumCreateCateAdapter(this);
        categoryAdapter.setShowGender(true);
        // Highlights the post's current category in the panel.
        categoryAdapter.setSelectedId(categoryId);
        categoryListView.setAdapter(categoryAdapter);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        // Sets each toggle's label from the post's flags as received.
        updateBestText();
        updateRecommendText();
        updateTopText();
        updateBallText();
    }

    private void updateBestText() {
        // Each label shows its cancel form while the flag is set; for example, isBest true shows
        // "取消精华".
        bestText.setText(postInfo.isBest() ? "取消精华" : "精华");
    }

    private void updateRecommendText() {
        recommendText.setText(postInfo.isRecommend() ? "取消推荐" : "推荐");
    }

    private void updateTopText() {
        topText.setText(postInfo.isTop() ? "取消置顶" : "置顶");
    }

    private void updateBallText() {
        ballText.setText(postInfo.isBall() ? "取消擦边球" : "擦边球");
    }

    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.tvBest:
                confirmOperation("bestPost");
                break;

            case R.id.tvRecommend:
                confirmOperation("recommendPost");
                break;

            case R.id.tvTop:
                confirmOperation("topPost");
                break;

            case R.id.tvBall:
                confirmOperation("ballPost");
                break;

            case R.id.tvMove:
                ArrayList<ForumCategoryInfo> list = XjbModel.getInstance().getAllCircleList();
                // The toast appears when no circle list is cached yet, but the panel opens in
                // either case.
                if(list == null || list.isEmpty()) {
                    makeToast("请骚后，正在加载圈子列表...");
                }
                showMoveMenu();
                break;

            case R.id.tvDelete:
                confirmOperation("delePost");
                break;

            case R.id.btnConfirm:
                // The panel's confirm button starts the move confirmation for the category picked
                // last.
                confirmOperation("movePost");
                break;

            case R.id.btnCancel:
                // Clears the pending choice before the panel slides away.
                categoryId = "";
                hideMoveMenu();
                break;
        }
    }

    /**
     * 二次确认
     *
     * @param operationMethod 执行操作的方法
     */
    private void confirmOperation(String operationMethod) {
        // The wording follows the current flag; for example, if isTop is true, the dialog asks to
        // cancel top. A method name not listed here shows no dialog.
        if ("bestPost".equals(operationMethod)) {
            showConfirmDialog("您确定要将该帖子" + (postInfo.isBest() ? "取消" : "设置") + "精华吗？", new ReviewManageDeleteListener(this));
        } else if ("topPost".equals(operationMethod)) {
            showConfirmDialog("您确定要将该帖子" + (postInfo.isTop() ? "取消" : "设置") + "置顶吗？", new ReviewManageApproveListener(this));
        } else if ("recommendPost".equals(operationMethod)) {
            showConfirmDialog("您确定要将该帖子" + (postInfo.isRecommend() ? "取消" : "设置") + "推荐吗？", new ReviewManageRejectListener(this));
        } else if ("ballPost".equals(operationMethod)) {
            showConfirmDialog("您确定要将该帖子" + (postInfo.isBall() ? "取消" : "设置") + "擦边球吗？", new ReviewManageBlockListener(this));
        } else if ("movePost".equals(operationMethod)) {
            // Names the post's current circle and categoryName as set by selectCategory.
            showConfirmDialog("您确定要将该帖子从\"" + postInfo.getCname() + "\"移动到\"" + categoryName + "\"吗？", new ReviewManageRefreshListener(this));
        } else if ("delePost".equals(operationMethod)) {
            showConfirmDialog("您确定要将该帖子删除吗?", new ReviewManageSelectListener(this));
        }
    }

    protected CustomDialog showConfirmDialog(String title, final DialogInterface.OnClickListener confirmListener) {
        // The caller's listener goes on the negative button, labelled 确认, and
        // ReviewManageCancelListener goes on the positive button, labelled 取消. The dialog is
        // returned after it is shown.
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setTitle(title)
                .setNegativeButton("确认", confirmListener)
                .setPositiveButton("取消", new ReviewManageCancelListener(this))
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Each call inverts the flag rather than setting it, then refreshes that button's label. For
     * example, a post that is top becomes untop and its button reads "置顶" again.
     */
    private void applyOperation(String operationMethod) {
        if ("bestPost".equals(operationMethod)) {
            postInfo.setBest(!postInfo.isBest());
            updateBestText();
        } else if ("topPost".equals(operationMethod)) {
            postInfo.setTop(!postInfo.isTop());
            updateTopText();
        } else if ("recommendPost".equals(operationMethod)) {
            postInfo.setRecommend(!postInfo.isRecommend());
            updateRecommendText();
        } else if ("ballPost".equals(operationMethod)) {
            postInfo.setBall(!postInfo.isBall());
            updateBallText();
        } else if ("movePost".equals(operationMethod)) {
        } else if ("delePost".equals(operationMethod)) {

        }
    }

    /**
     * Sends the account ticket and hands the response to CircleListLoadCallback.
     */
    private void fetchCircleList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.allCircleListUrl, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params)
                .build();
        RequestSender2.send(build, new CircleListLoadCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Back with the move menu open starts the hide animation and skips the default back
        // handling.
        if (menuMoveCategory.getVisibility() == View.VISIBLE) {
            hideMoveMenu();
            return;
        }
        super.onBackPressed();
    }

    private void showMoveMenu() {
        // Made visible before animating. The panel slides up from one full height of itself below
        // its place while the background fades in, both over 250 ms.
        menuMoveCategory.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(250);
        backgroundView.startAnimation(fadeInAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(250);
        menuMoveCategory.startAnimation(translateAnimation);
    }

    final void hideMoveMenu() {
        // Slides the panel down by its own height and fades the background out over 250 ms. This
        // method sets no visibility; the slide carries a MenuHideAnimationListener instead.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(250);
        translateAnimation.setAnimationListener(new MenuHideAnimationListener(this));
        menuMoveCategory.startAnimation(translateAnimation);
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(250);
        backgroundView.startAnimation(fadeOutAnimation);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Positions at or beyond the adapter count, and null items, are ignored.
        if (position < categoryAdapter.getCount()) {
            ForumCategoryInfo category = categoryAdapter.getItem(position);
            if (category != null) {
                selectCategory(category);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    private void selectCategory(ForumCategoryInfo category) {
        // Records the choice and redraws the list so that the new row shows as selected.
        categoryId = category.getId();
        categoryName = category.getName();
        categoryAdapter.setSelectedId(categoryId);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAction(String method) {
        // The method name received is one of the strings used in confirmOperation, and
        // applyOperation updates the local state to match it.
        applyOperation(method);
    }
}
