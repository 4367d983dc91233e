/*
 * Guide screen where the user picks interest tags before choosing forum circles. loadTags builds
 * the tag list from a string array chosen by the account's sex type, and renderTags lays the tags
 * out in centered rows of three. Both "跳过" and "下一步" open ForumSelectCircleActivity with the
 * comma-joined ids of the selected tags. A second back press within 800 ms, or an
 * EventFinishActivity naming this class from the EventBus registered in onCreate and unregistered
 * in onDestroy, closes the screen.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.event.EventFinishActivity;
import com.belranix.shengsheng.forum.model.ForumGuideTagInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.DensityUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ForumNewCircleGuideActivity extends BaseActivity {
    private LinearLayout tagContainer;
    private TextView skipText;
    private Button nextButton;
    private ArrayList<ForumGuideTagInfo> tags = new ArrayList<ForumGuideTagInfo>();
    /**
     * Time of the last back press that did not close the screen, used for the 800 ms double-press
     * check.
     */
    private long lastBackPressTime;
    private int horizontalMargin;
    private int verticalMargin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHeadView();
        setContentView(R.layout.activity_new_circle_guide);
        EventBus.getDefault().register(this);
        setSwipeEnable(false);
        loadTags();
        initViews();
    }

    private void loadTags() {
        // Margins are converted from dp once here and reused for every tag in renderTags.
        horizontalMargin = DensityUtils.dpToPx(this, 5);
        verticalMargin = DensityUtils.dpToPx(this, 7);
        String[] guideTags;
        // Sex type "1" selects the boy tag array; any other value selects the girl array.
        if (AccountPrefs.getInstance().getSexType().equals("1")) {
            guideTags = getResources().getStringArray(R.array.guide_labels_boy);
        } else {
            guideTags = getResources().getStringArray(R.array.guide_labels_girl);
        }
        for (int i = 0; i < guideTags.length; i++) {
            try {
                // Each entry is "name,id,flag", and a flag of "1" marks the tag as important.
                String[] tagInfo = guideTags[i].split(",");
                ForumGuideTagInfo tag = new ForumGuideTagInfo();
                tag.setName(tagInfo[0]);
                tag.setId(tagInfo[1]);
                tag.setImportant(tagInfo[2].equals("1"));
                tags.add(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        tagContainer = (LinearLayout) findViewById(R.id.llContainer);
        skipText = (TextView) findViewById(R.id.tvScape);
        nextButton = (Button) findViewById(R.id.btnNextStep);
        // Disabled until updateNextButton finds a selected tag.
        nextButton.setEnabled(false);
        skipText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        renderTags();
    }

    /**
     * 渲染标签
     */
    private void renderTags() {
        tagContainer.removeAllViews();
        LinearLayout lineLayout = createRowLayout();// 每行有3个
        for (int i = 0; i < tags.size(); i++) {
            View tagView = View.inflate(this, R.layout.item_guide_tag, null);
            TextView titleText = (TextView) tagView.findViewById(R.id.tvTitle);
            ForumGuideTagInfo tagInfo = tags.get(i);
            if (tagInfo.isImportant()) {
                titleText.setBackgroundResource(R.drawable.ic_tag_important_us);
            } else {
                titleText.setBackgroundResource(R.drawable.ic_tag_unimportant_us);
            }
            titleText.setText(tagInfo.getName());
            // Each tag's click is handled by ForumTagClickListener, which gets this activity and
            // the tag's info.
            titleText.setOnClickListener(new ForumTagClickListener(this, tagInfo));
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lps.leftMargin = horizontalMargin;
            lps.rightMargin = horizontalMargin;
            lps.topMargin = verticalMargin;
            lps.bottomMargin = verticalMargin;
            titleText.setLayoutParams(lps);
            lineLayout.addView(tagView);
            // A row is flushed when it holds three tags or the last tag is placed; for example, 7
            // tags give rows of 3, 3 and 1.
            if (lineLayout.getChildCount() == 3 || i == tags.size() - 1) {
                tagContainer.addView(lineLayout);
                lineLayout = createRowLayout();// 每行有3个
            }
        }
    }

    /**
     * 创建横向 水平布局
     */
    private LinearLayout createRowLayout() {
        LinearLayout lineLayout = new LinearLayout(this);
        lineLayout.setGravity(Gravity.CENTER);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        return lineLayout;
    }

    /**
     * 控制"下一步"按钮状态
     */
    final void updateNextButton() {
        nextButton.setEnabled(false);
        for (int i = 0; i < tags.size(); i++) {
            ForumGuideTagInfo tag = tags.get(i);
            if (tag.isSelected()) {// 有一个选中了就可以继续了
                nextButton.setEnabled(true);
                break;
            }
        }
    }

    @Override
    protected void onClickReal(View v) {
        Intent intent = new Intent(this, ForumSelectCircleActivity.class);
        switch (v.getId()) {
            // Skipping also passes the selected ids, which is an empty string when nothing is
            // selected.
            case R.id.tvScape:// 跳过
                AnalyticsUtils.trackEvent(this, "opt_circle_guide_skip");
                startSelectCircle(intent);
                break;
            case R.id.btnNextStep:// 下一步
                AnalyticsUtils.trackEvent(this, "opt_circle_guide_next_step");
                startSelectCircle(intent);
                break;
            default:
                break;
        }
    }

    private void startSelectCircle(Intent intent) {
        intent.putExtra("intent_selected_id", getSelectedTagIds());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                long delta = currentTime - lastBackPressTime;
                // A first press, or one more than 800 ms after the last, only records the time; a
                // second press within 800 ms marks the guide as done and closes the screen.
                if (delta > 800L) {
                    lastBackPressTime = currentTime;
                } else {
                    AnalyticsUtils.trackEvent(this, "opt_circle_guide_back_press");
                    AppPreferences.setForumCircleGuide(true);
                    finish();
                }
                break;
            default:
                // The back key is always consumed here; other keys go to the default handling.
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * 获取当前已选中的id集合,用","隔开
     */
    private String getSelectedTagIds() {
        StringBuffer idBuffer = new StringBuffer();
        for (int i = 0; i < tags.size(); i++) {
            ForumGuideTagInfo tagInfo = tags.get(i);
            if (tagInfo.isSelected()) {
                // A comma goes before every id except the first, e.g. selected ids 3 and 8 give
                // "3,8".
                if (idBuffer.length() > 0) {
                    idBuffer.append(",");
                }
                idBuffer.append(tagInfo.getId());
            }
        }
        return idBuffer.toString();
    }

    // 监听器
    public void onEventMainThread(EventFinishActivity event) {
        String activityClassName = event.getActivityClassName();
        // Finishes only when the event names this class, so events meant for other activities are
        // ignored.
        if (activityClassName.equals(ForumNewCircleGuideActivity.class.getName())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
