/*
 * Tests the page of posts under one tag. setUp answers a home tag module, the tag's banner, two
 * posts under it and the other tags, then signs a user in. The first test opens the page from the
 * home tag and checks the posts, footer tags, title, request parameters and banner indicator, then
 * that a post row starts its detail page. The second starts the page with the same extras and
 * checks that a post marked gender_type 2 stays closed to the signed-in man and then to a guest.
 * row climbs from a matched text to the clickable row body.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * A tag on the forum home opens the posts under that tag, with the tag's banner and,
 * under the last post, other tags to go on to; a post opens its detail. Then the rule for posts
 * kept to one sex.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumLabelListJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Module type 9 lists tags; g5, named 减肥, is the one tapped.
        server.answer(BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":9,\"id\":\"m9\",\"module_name\":\"热门标签\","
                        + "\"data_list\":[{\"id\":\"g5\",\"tag_name\":\"减肥\"}]}]}");
        server.answer(BBS_HOST, "/v4/tag/getTagAdList",
                "{\"data\":[{\"id\":\"b1\",\"title\":\"夏日瘦身\",\"img_url\":\"b1.jpg\",\"relaction\":\"m=forum&a=home\"}]}");
        // p4 carries gender_type 2, the post the second test treats as kept to women; p3 has no
        // gender_type.
        server.answer(BBS_HOST, "/v4/tag/getPostByTag",
                "{\"data\":[{\"id\":\"p3\",\"title\":\"一个月瘦十斤\",\"cid\":\"3\",\"category_name\":\"美食圈\","
                        + "\"nickname\":\"小红\",\"review_num\":\"6\",\"examine_time\":\"1500000000\"},"
                        + "{\"id\":\"p4\",\"title\":\"姐妹们的瘦身秘密\",\"cid\":\"5\",\"category_name\":\"闺蜜圈\","
                        + "\"nickname\":\"小兰\",\"gender_type\":\"2\",\"examine_time\":\"1500000000\"}]}");
        // getTagList supplies the other tags shown in the footer.
        server.answer(BBS_HOST, "/v4/tag/getTagList", "{\"data\":[{\"id\":\"g6\",\"tag_name\":\"健身\"}]}");
        // The signed-in account counts as a man for the second test's first check.
        loggedIn("t-1");
    }

    @Test
    public void aHomeTagListsItsPostsAndOtherTags() throws Exception {
        NavigationActivity nav = openMain();
        TextView tag = waitForText(nav.findViewById(R.id.listViewForumHome), "减肥");

        // Tapping the home tag opens ForumLabelListActivity with that tag's name and id.
        ForumLabelListActivity label = clickAndOpen(tag, ForumLabelListActivity.class);
        View root = label.getWindow().getDecorView();

        waitForText(root, "一个月瘦十斤");
        // other tags to go on to, in the footer under the last post
        waitForText(label.tagFlowLayout, "健身");
        // The tag's name becomes the page title.
        assertEquals("减肥", ((TextView) label.findViewById(R.id.module_title_text_view)).getText().toString());
        Map<String, String> sent = server.requests("/v4/tag/getPostByTag").get(0).params;
        assertEquals("g5", sent.get("tag_id"));
        // Posts are asked for starting with page 1.
        assertEquals("1", sent.get("page"));
        assertEquals("g5", server.requests("/v4/tag/getTagAdList").get(0).params.get("tag_id"));
        // The indicator reads 1/1 once the one-item banner has loaded and shows its first item.
        waitUntil("the banner's indicator", () -> "1/1".equals(((TextView) label.findViewById(R.id.tvIndicator)).getText().toString()));

        // The click goes to the relMainItem body, the part of the row that takes clicks.
        row(label, "一个月瘦十斤").performClick();
        idle();
        // getNextStartedActivity gives the intent the row click started.
        Intent detail = shadowOf(label).getNextStartedActivity();
        assertEquals(ForumReviewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page receives the post through the same forum_review_pid extra the home page
        // uses.
        assertEquals("p3", detail.getStringExtra("forum_review_pid"));
    }

    @Test
    public void aPostKeptToWomenIsClosedToMenAndGuests() throws Exception {
        // as a tag on the forum home opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumLabelListActivity.class);
        // These extras carry the title and tag id under the keys the page reads, spelled as they
        // stand.
        intent.putExtra("itent_title_name_forumlabellistactivity", "减肥");
        intent.putExtra("itent_tag_id_forumlabellistactivity", "g5");
        ForumLabelListActivity label = start(ForumLabelListActivity.class, intent);

        // 小明 is a man
        row(label, "姐妹们的瘦身秘密").performClick();
        idle();
        // No activity started, so the post stays closed to this user.
        assertNull(shadowOf(label).getNextStartedActivity());
        Dialog told = ShadowDialog.getLatestDialog();
        assertEquals("不要偷看嘛，妹子们的私密讨论yo", ((TextView) told.findViewById(R.id.title)).getText().toString());
        told.dismiss();

        // With account type 0 the user counts as a guest, so the second click gets the login
        // dialog instead.
        AccountPrefs.getInstance().setAccountType(0);
        row(label, "姐妹们的瘦身秘密").performClick();
        idle();
        assertNull(shadowOf(label).getNextStartedActivity());
        Dialog login = ShadowDialog.getLatestDialog();
        // The message view holds the prompt and positiveButton holds the login action.
        assertEquals("请先登录 再来看这个神奇曼妙的帖子吧",
                ((TextView) login.findViewById(R.id.message)).getText().toString());
        assertEquals("快速登录", ((TextView) login.findViewById(R.id.positiveButton)).getText().toString());
    }

    /** The tappable body of the post row showing this text. */
    private static View row(ForumLabelListActivity label, String text) throws Exception {
        View row = waitForText(label.findViewById(R.id.listviewPost), text);
        // The climb throws if no ancestor has the relMainItem id.
        while (row.getId() != R.id.relMainItem) {
            row = (View) row.getParent();
        }
        return row;
    }
}
