/*
 * Base for forum posting screens: a title bar whose title names the chosen category, and a
 * drop-down menu for switching that category. currentCategory must be set before initViews runs,
 * because initViews reads its name, image and introduction at once. initViews fills the menu list
 * from the category list held in the shared XjbModel, then asks the server for a new list.
 * selectedCateId holds the user's pick and is read by the adapter and by the checkmark on the
 * current-category row. showCateMenu and hideCateMenu slide the menu in and out over 250 ms while
 * swapping the top buttons, and showPostResult turns a post response into toasts.
 */
package com.belranix.shengsheng.forum;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumCreateCateAdapter;
import com.belranix.shengsheng.forum.model.ForumAccountLevelUpInfo;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 圈子发帖
 */
public abstract class ForumBaseCreateActivity extends BaseActivity {
    protected TextView titleTextView;
    protected final String moduleId = "3";//圈子的id
    protected Button topRightButton;
    protected Button topLeftButton;
    protected FrameLayout changeCateMenuFrame;
    LinearLayout contentLayout;//分类列表的容器
    protected XjbModel model = XjbModel.getInstance();
    protected ForumCategoryInfo currentCategory;//当前选中的模块
    /**
     * An empty string means nothing has been picked yet. The field is compared with equals in
     * selectCategory, showCateMenu and onImageClick, so it must never be null.
     */
    protected String selectedCateId = "";//当前点击的模块
    private RelativeLayout myCategoryLayout;
    private BaseDraweeView categoryImage;
    private TextView categoryTitleTextView;
    private TextView categoryContentTextView;
    private ImageView selectImage;
    ListView categoryListView;
    ForumCreateCateAdapter cateAdapter;
    View backgroundView;
    /**
     * Backs the menu adapter. The adapter receives this same instance, so entries added here
     * appear after the next notifyDataSetChanged.
     */
    ArrayList<ForumCategoryInfo> categoryList = new ArrayList<>();
    TextView emptyTextView;

    protected void initViews() {
        showTopLeftButton();
        showTopRightButtonText("提交");
        topRightButton = (Button) findViewById(R.id.top_right_button);
        topLeftButton = (Button) findViewById(R.id.top_left_button);
        titleTextView = (TextView) findViewById(R.id.module_title_text_view);
        // A null currentCategory would throw here.
        titleTextView.setText(currentCategory.getName());
        titleTextView.setOnClickListener(this);
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_forum_create_title_arrow_down, 0);//显示一个箭头
        changeCateMenuFrame = (FrameLayout) findViewById(R.id.frameChangeCateMenu);
        // With attachToRoot true, inflate returns the parent frame itself, so the following
        // lookups search changeCateMenuFrame.
        View view = LayoutInflater.from(ForumBaseCreateActivity.this).inflate(R.layout.menu_forum_create_change_cate, changeCateMenuFrame, true);
        contentLayout = (LinearLayout) view.findViewById(R.id.linearContent);
        contentLayout.setOnClickListener(new CreateActivityClickListener(this));
        view.requestFocus();
        backgroundView = view.findViewById(R.id.backgroud_view);
        backgroundView.setOnClickListener(this);
        myCategoryLayout = (RelativeLayout) view.findViewById(R.id.relMyCategoty);
        myCategoryLayout.setOnClickListener(this);
        categoryImage = (BaseDraweeView) view.findViewById(R.id.imageCategory);
        categoryImage.setImageFromUrl(currentCategory.getImage());
        categoryContentTextView = (TextView) view.findViewById(R.id.tvForumCategoryContent);
        categoryTitleTextView = (TextView) view.findViewById(R.id.tvForumCategoryTitle);
        categoryTitleTextView.setText(currentCategory.getName());
        categoryContentTextView.setText(currentCategory.getIntroduction());
        selectImage = (ImageView) view.findViewById(R.id.imgCateSelect);
        // At start the pick is the current category, so its checkmark begins visible.
        selectImage.setVisibility(View.VISIBLE);
        categoryListView = (ListView) view.findViewById(R.id.listViewCategory);
        categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
        emptyTextView = (TextView) view.findViewById(R.id.tvEmpty);
        cateAdapter = new ForumCreateCateAdapter(this);
        cateAdapter.setSelectedId(selectedCateId);
        categoryListView.setAdapter(cateAdapter);
        // The cached list is copied in only when it is non-empty. Otherwise the list view is
        // hidden and the empty text is shown in its place.
        if(!model.getForumCateList().isEmpty()){
            categoryList.addAll(model.getForumCateList());
        } else{//列表为空的情况
            categoryListView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }

        onSmileyClick();
    }

    /**
     * 加载本地数据
     */
    private void onSmileyClick() {
        // The adapter gets the categoryList field itself, not a copy, so later changes to that
        // list reach the adapter.
        cateAdapter.setItems(categoryList);
        cateAdapter.notifyDataSetChanged();
        // Passing false selects NEVER_READ_CACHE, so this first load always goes to the network.
        loadCategories(false);
    }
    protected void checkLogin() {
        // The tip dialog appears only while the guide preference is false. Before it shows, the
        // keyboard is set to start hidden and the window to resize around it.
        if (!AppPreferences.isNewUserForumGuide()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            SendContentTipDialog sendContentTipDialog = new SendContentTipDialog(this);
            sendContentTipDialog.show();
        }
    }

    /***
     * 加载分类的列表
     *
     * @param isRefresh
     */
    private void loadCategories(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // isRefresh true reads the cache first and then the network, and false skips the cache.
        // The response goes to CircleCategoryCallback, which holds this activity.
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.homeCircleListUrl, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(isRefresh ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setCacheTime(10).setParams(params).build();
        RequestSender2.send(build, new CircleCategoryCallback(this));
    }

    /**
     * 获取可以进行发帖的分类
     *  @param hotCategory 热门
     * @param allCategory 所有的
     */
    ArrayList<ForumCategoryInfo> filterPostableCategories(ArrayList<ForumCategoryInfo> hotCategory, ArrayList<ForumCategoryInfo> allCategory) {
        // This local list shadows the categoryList field, and the field is left untouched.
        ArrayList<ForumCategoryInfo> categoryList = new ArrayList<>();
        if (hotCategory != null && !hotCategory.isEmpty()) {// 加入热门
            for (int i = 0; i < hotCategory.size(); i++) {
                ForumCategoryInfo category = hotCategory.get(i);
                // Only categories whose flag is exactly "1" are kept, hot ones first, in their original order.
                // A null or empty input gives an empty list, never null.
                if ("1".equals(category.getIsCouldPost())) {//表示是否可以发帖
                    categoryList.add(category);
                }
            }
        }
        if (allCategory != null && !allCategory.isEmpty()) {// 加入全部中其余可发帖的
            for (int i = 0; i < allCategory.size(); i++) {
                ForumCategoryInfo category = allCategory.get(i);
                // Matching by id keeps a hot category that also appears in the full list from
                // being added twice. Example: hot [A:1], all [A:1, B:0, C:1] gives [A, C].
                if ("1".equals(category.getIsCouldPost()) && !containsCategoryId(categoryList, category.getId())) {
                    categoryList.add(category);
                }
            }
        }
        return categoryList;
    }

    /**
     * A linear scan, where two null ids count as equal. Called once per category, it makes
     * filtering quadratic in the list size.
     */
    private static boolean containsCategoryId(ArrayList<ForumCategoryInfo> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            String otherId = list.get(i).getId();
            if (id == null ? otherId == null : id.equals(otherId)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 显示发帖结果
     */
    protected void showPostResult(ResponseModel response) {
        // The cast assumes the response object is a ForumAccountLevelUpInfo, and a null result
        // would throw on the next line.
        ForumAccountLevelUpInfo forumPostInfo = (ForumAccountLevelUpInfo) response.getResponseObject();
        if (StringUtils.isNotEmpty(forumPostInfo.getExperienceInfo())) {
            // The server's alert message is preferred, with fixed success text as the fallback.
            // The experience info goes along as a second line.
            makeToast(StringUtils.isNotEmpty(response.getAlertMsg()) ? response.getAlertMsg() : "发帖成功！", forumPostInfo.getExperienceInfo(), true);
        } else {
            String msg = StringUtils.isNotEmpty(response.getAlertMsg()) ? response.getAlertMsg() : "发帖成功！";
            makeToast(msg);
        }

        if (StringUtils.isNotEmpty(forumPostInfo.getUpdateTip())) { //等级升级
            // The title uses the level stored in AccountPrefs at this moment. For example, level 5
            // gives "升到了5级".
            String levelMsgTitle = "升到了"+AccountPrefs.getInstance().getAccountLevel()+"级";
            String levelMsg = forumPostInfo.getUpdateTip();
            Handler handler = new Handler();
            // The Handler is bound to the calling thread's looper. The level toast runs 2100 ms
            // later, so it does not show at the same moment as the post toast.
            handler.postDelayed(new ToastRunnable(this,levelMsgTitle,levelMsg),2100);
        }
    }

    /**
     * 选中的分类
     */
    protected void selectCategory(ForumCategoryInfo forumCategoryInfo) {
        // Keeps the adapter highlight and the title in step with the pick.
        selectedCateId = forumCategoryInfo.getId();
        cateAdapter.setSelectedId(selectedCateId);
        cateAdapter.notifyDataSetChanged();
        titleTextView.setText(forumCategoryInfo.getName());
        // The top row's checkmark shows only while the pick equals the current category's id, and
        // that id must not be null.
        boolean chooiceCurrent = currentCategory.getId().equals(selectedCateId);
        selectImage.setVisibility(chooiceCurrent ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击更多分类
     */
    protected void showCateMenu() {
        // When the current category is still picked and also appears in the list, the top
        // checkmark is hidden so the tick shows only once. Example: the current id is 7, the pick
        // is 7 and the list contains 7, so the top checkmark is hidden.
        if (selectedCateId.equals(currentCategory.getId())) {
            selectImage.setVisibility(onImageClick() ? View.GONE : View.VISIBLE);
        }
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_forum_create_title_arrow_up, 0);//显示一个箭头
        hiddenTopLeftButton();
        hiddenTopRightButton();
        changeCateMenuFrame.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);
        AlphaAnimation backGroundAlphaAmimation = new AlphaAnimation(0, 1);
        backGroundAlphaAmimation.setDuration(250);
        backgroundView.startAnimation(backGroundAlphaAmimation);
        // The slide runs from minus one full own-height to zero, so the menu drops in from above
        // while the background fades in.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(250);
        contentLayout.startAnimation(translateAnimation);
    }

    /**
     * 判断当前身份在分类列表中是都存在
     *
     * @return true -- 存在
     */
    private boolean onImageClick() {
        // Returns true as soon as any entry's id equals selectedCateId. An empty list gives false.
        boolean isExistCurrent = false;
        for (int i = 0; i < categoryList.size(); i++) {
            ForumCategoryInfo forumCategoryInfo = categoryList.get(i);
            if (selectedCateId.equals(forumCategoryInfo.getId())) {
                isExistCurrent = true;
                break;
            }
        }
        return isExistCurrent;
    }

    /**
     * 隐藏菜单
     */
    protected void hideCateMenu() {
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_forum_create_title_arrow_down, 0);//显示一个箭头
        showTopLeftButton();
        showTopRightButtonText("提交");
        // The slide runs from zero up to minus one own-height. This method only starts the
        // animations and restores the title bar buttons. The menu views keep their visibility
        // here, and work at the end of the animation is passed to HideMenuAnimationListener.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(250);
        translateAnimation.setAnimationListener(new HideMenuAnimationListener(this));
        contentLayout.startAnimation(translateAnimation);
        AlphaAnimation backGroundAlphaAmimation = new AlphaAnimation(1, 0);
        backGroundAlphaAmimation.setDuration(250);
        backgroundView.startAnimation(backGroundAlphaAmimation);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A landscape change is rewritten as portrait before it reaches the superclass. The
        // portrait branch does nothing, and every configuration is still passed on.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(newConfig);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait
        }
        super.onConfigurationChanged(newConfig);
    }

}
