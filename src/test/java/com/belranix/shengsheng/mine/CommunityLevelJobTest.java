/*
 * Checks the community-level screen reached from the level count on the "my" tab. It loads the
 * profile, shows the level with its medal, the nickname and the experience progress, and opens the
 * mute tip when the warning is tapped. setUp logs in with ticket t-1. The profile answer is
 * registered before the tab opens, so the screen's request finds it.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.forum.MyForumActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The community level, from the level count of the "my" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityLevelJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        loggedIn("t-1");
    }

    @Test
    public void showsTheLevelItsProgressAndTheMuteTip() throws Exception {
        answerData(server, I_HOST, "/v5/Info/getProfile", "{\"nickname\":\"小明同学\",\"account_level\":\"6\",\"medal_name\":\"老司机\","
                + "\"account_actor\":\"0\",\"sex_type\":\"1\",\"experience\":\"130\",\"min_level_score\":\"100\",\"max_level_score\":\"200\","
                + "\"black_msg\":\"因违规禁言3天\",\"is_black\":\"1\",\"nextlevel\":{\"level_num\":\"7\",\"level_desc\":\"可发图\"}}");
        NavigationActivity nav = openMyTab();
        MyForumActivity level = clickAndOpen(nav.findViewById(R.id.lilayoutUserLevel), MyForumActivity.class);

        waitUntil("the level", () -> "LV6 老司机".equals(((TextView) level.findViewById(R.id.tvAccountLevelMedal)).getText().toString()));
        assertEquals("小明同学", ((TextView) level.findViewById(R.id.tvAccountNickname)).getText().toString());
        // Experience 130 in a level span from 100 to 200 gives 30. Both the offset 130 − 100 and
        // the share of the 100-point span come to 30, so this data does not tell those two
        // readings apart.
        assertEquals(30, ((ProgressBar) level.findViewById(R.id.progressBar)).getProgress());
        // Exactly one help link is expected among all the texts under the screen's root.
        assertEquals(1, Collections.frequency(texts(root(level)), "怎么玩"));

        tap(level.findViewById(R.id.tvAccountWarning));
        assertEquals("因违规禁言3天", ((TextView) shownInWindows(R.id.tvIsBlackTip)).getText().toString());
    }
}
