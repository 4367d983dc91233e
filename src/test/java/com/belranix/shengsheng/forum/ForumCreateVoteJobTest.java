package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.14: from a circle page's "+" menu a signed-in user writes a vote post whose options are
 * sent with it; two identical options are refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCreateVoteJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        String circle = "{\"id\":\"3\",\"category_name\":\"美食圈\",\"user_could_post\":\"1\"}";
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":1,\"id\":\"m1\",\"module_name\":\"我的圈子\",\"data_list\":[" + circle + "]}]}");
        answer(data, BBS_HOST, "/v5/Circle/getCircleInfo",
                "{\"data\":{\"cate_info\":" + circle + ",\"tab_list\":[{\"type\":\"1\",\"tab_name\":\"最新\"}]}}");
        answer(data, BBS_HOST, "/v4/Post/getPostByType", "{\"data\":{\"cate_info\":" + circle + ",\"data_list\":[]}}");
        answer(data, BBS_HOST, "/v4/Post/addVotePost", "{\"data\":{\"id\":\"p101\"}}");
        answer(data, BBS_HOST, "/v4/Circle/circleTip", "{\"data\":[{\"cid\":\"3\",\"tip\":\"晒出你的美食\"}]}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
        com.belranix.shengsheng.app.PermissionSettings.getInstance().setPostVote(true);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private ForumCreateVoteActivity openCreateVote() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        View home = nav.findViewById(R.id.listViewForumHome);
        View circleName = waitForText(home, "美食圈");
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(circleName, 0, 0);
        idle();
        final ForumListActivity circle = Robolectric.buildActivity(ForumListActivity.class,
                shadowOf(nav).getNextStartedActivity()).setup().get();
        waitUntil("the circle's post menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View menu = circle.findViewById(R.id.btnCreateVotePost);
                return menu != null && ((View) menu.getParent()).getVisibility() == View.VISIBLE
                        && !server.requests("/v5/Circle/getCircleInfo").isEmpty();
            }
        });
        return ForumTestSupport.clickAndOpen(circle, circle.findViewById(R.id.btnCreateVotePost), ForumCreateVoteActivity.class);
    }

    private static void fillVote(ForumCreateVoteActivity vote, String title, String first, String second) {
        ((EditText) vote.findViewById(R.id.vote_title_et)).setText(title);
        ViewGroup options = (ViewGroup) vote.findViewById(R.id.linearVote);
        ((EditText) options.getChildAt(0).findViewById(R.id.edtVoteDescription)).setText(first);
        ((EditText) options.getChildAt(1).findViewById(R.id.edtVoteDescription)).setText(second);
        idle();
    }

    @Test
    public void voteWithItsOptionsIsSentToTheCircle() throws Exception {
        ForumCreateVoteActivity vote = openCreateVote();
        fillVote(vote, "周末吃什么", "火锅", "烧烤");
        vote.findViewById(R.id.top_right_button).performClick();
        waitUntil("the vote request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Post/addVotePost").isEmpty();
            }
        });
        StandInServer.Request sent = server.requests("/v4/Post/addVotePost").get(0);
        assertEquals("周末吃什么", sent.params.get("title"));
        assertEquals("3", sent.params.get("cid"));
        assertEquals("[{\"name\":\"火锅\"},{\"name\":\"烧烤\"}]", sent.params.get("vote_json"));
    }

    @Test
    public void identicalOptionsAreRefusedWithoutARequest() throws Exception {
        ForumCreateVoteActivity vote = openCreateVote();
        fillVote(vote, "周末吃什么", "火锅", "火锅 ");
        vote.findViewById(R.id.top_right_button).performClick();
        Thread.sleep(300);
        idle();
        assertTrue(server.requests("/v4/Post/addVotePost").isEmpty());
        assertEquals("请不要添加相同的投票项~", ShadowToast.getTextOfLatestToast());
    }
}
