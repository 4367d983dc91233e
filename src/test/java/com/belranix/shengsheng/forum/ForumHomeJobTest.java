/*
 * Opens the app's first screen and checks the forum home list built from the server's module
 * answer. The first test answers an ad module and a hot-post module, stores the screen width,
 * checks the ad's measured size, finds the hot post and opens its detail page. The second checks
 * that a punch module without a data list still lets the modules after it show.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.evterix.lib.utils.DensityUtils;

/**
 * The forum tab, the app's first screen, shows the home modules the server sends (an ad
 * among them), and a hot post opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void forumTabShowsServerModulesAndOpensAHotPost() throws Exception {
        // Two modules: type 10 carries one ad image of 750 by 300, and type 4 the hot posts, each
        // with a review count.
        server.answer(BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":10,\"id\":\"m10\",\"data_list\":[{\"img_url\":\"http://img.example/ad.jpg\","
                        + "\"describe\":\"新人专享\",\"width\":750,\"height\":300}]},"
                        + "{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\",\"change\":\"0\","
                        + "\"data_list\":[{\"post_uuid\":\"p1\",\"title\":\"今天吃什么\",\"review_count\":\"5\",\"cid\":\"3\"},"
                        + "{\"post_uuid\":\"p2\",\"title\":\"周末去哪\",\"review_count\":\"2\",\"cid\":\"3\"}]}]}");
        // the screen width, as the splash screen keeps it
        AppSettings.getInstance().setScreenWidth(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels);
        View list = openMain().findViewById(R.id.listViewForumHome);
        assertNotNull("the forum tab is not the first screen", list);

        // the 750x300 ad shows at the content width (screen less 16dp), at its own aspect ratio
        View ad = ((View) waitForText(list, "新人专享").getParent()).findViewById(R.id.img);
        // The content width is the stored screen width less 16dp; a 480px screen at density 1
        // gives 464.
        int width = AppSettings.getInstance().getScreenWidth() - DensityUtils.dp2px(ad.getContext(), 16);
        assertEquals(width, ad.getWidth());
        // The expected height uses integer division: 300*464/750 = 139200/750 = 185.
        assertEquals(300 * width / 750, ad.getHeight());
        waitForText(list, "热门话题");
        TextView post = waitForText(list, "今天吃什么");
        // review_count 5 shows as 新增5条讨论.
        assertNotNull(waitForText(list, "新增5条讨论"));

        // The post row is the title's parent; clicking it opens ForumReviewActivity.
        ForumReviewActivity review = clickAndOpen((View) post.getParent(), ForumReviewActivity.class);
        // The detail page learns which post to show from the forum_review_pid extra.
        assertEquals("p1", review.getIntent().getStringExtra("forum_review_pid"));
    }

    @Test
    public void forumTabShowsItsModulesBesideAPunchModuleWithNoCards() throws Exception {
        // The type 7 module has no data_list at all, and the list must still build it and the
        // module after it.
        server.answer(BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":7,\"id\":\"m7\",\"module_name\":\"一起打卡\",\"change\":\"0\"},"
                        + "{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\",\"change\":\"0\","
                        + "\"data_list\":[{\"post_uuid\":\"p1\",\"title\":\"今天吃什么\",\"review_count\":\"5\",\"cid\":\"3\"}]}]}");
        View list = openMain().findViewById(R.id.listViewForumHome);
        waitForText(list, "一起打卡");
        // Seeing the hot post proves the card-less module did not stop the modules after it.
        waitForText(list, "今天吃什么");
    }
}
