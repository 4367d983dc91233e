/*
 * Checks the growth centre's task list opened from the "my" tab. The server's beginner and daily
 * tasks become list rows, and beginner tasks past the third fold into one row that holds the rest.
 * The number of tasks with complete_status 0 is stored as the count of rewards waiting. The task
 * helper builds each entry from an id and a status; the tests then count adapter rows and read
 * AppPreferences.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.mine.model.TaskActivity;
import com.belranix.shengsheng.mine.model.TaskInfo;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The growth centre's task list from the "my" tab: beginner tasks (the first three
 * shown, the rest folded), daily tasks, and the count of rewards waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthTasksJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        loggedIn("t-1");
    }

    /**
     * Builds one task entry in which only id, title and complete_status vary. For example, task(4,
     * 0) gives id 4, a title ending in 4, and status 0.
     */
    private static String task(int id, int status) {
        return "{\"id\":\"" + id + "\",\"title\":\"任务" + id + "\",\"complete_status\":" + status
                + ",\"day_count\":1,\"finish_day_count\":0,\"experience\":10,\"tqcoin\":5,\"type\":1,\"relaction\":\"\"}";
    }

    @Test
    public void listsTheTasksAndCountsTheRewardsWaiting() throws Exception {
        answerData(server, "bbs.cn.appservice.example", "/v4/GrowthCenter/taskList", "{\"new\":["
                + task(1, 0) + "," + task(2, 1) + "," + task(3, 2) + "," + task(4, 0) + "],"
                + "\"daily\":[" + task(5, 0) + "],\"tqcoin_shop\":{\"relaction\":\"m=forum&a=shop\"}}");
        NavigationActivity nav = openMyTab();
        TaskActivity tasks = clickAndOpen(nav.findViewById(R.id.lilayoutTask), TaskActivity.class);
        ListView list = (ListView) tasks.findViewById(R.id.listview);

        // the header, then: title, 3 tasks, the folded row, title, 1 daily task
        waitUntil("the task list", () -> list.getAdapter().getCount() == 1 + 7);
        // Index 1 + 4 comes after the header, the title and three tasks, so it is the folded row;
        // its first hidden task is task 4.
        TaskInfo folded = (TaskInfo) list.getAdapter().getItem(1 + 4);
        assertEquals(TaskInfo.MORE_VIEW, folded.getViewType());
        assertEquals("4", folded.getMoreTask().get(0).getId());
        assertEquals("日常任务", ((TaskInfo) list.getAdapter().getItem(1 + 5)).getTitle());
        // tasks 1, 4 and 5 are not done yet
        assertEquals(3, AppPreferences.getRedeemNum());
    }

    @Test
    public void listsTheTasksWhenNoShopIsGiven() throws Exception {
        // With no beginner tasks there is no beginner title row. A missing tqcoin_shop must not
        // stop the list from loading.
        answerData(server, "bbs.cn.appservice.example", "/v4/GrowthCenter/taskList", "{\"new\":[],\"daily\":[" + task(5, 0) + "]}");
        NavigationActivity nav = openMyTab();
        TaskActivity tasks = clickAndOpen(nav.findViewById(R.id.lilayoutTask), TaskActivity.class);
        ListView list = (ListView) tasks.findViewById(R.id.listview);

        // the header, then: title, 1 daily task
        waitUntil("the task list", () -> list.getAdapter().getCount() == 1 + 2);
        // Only daily task 5 has complete_status 0 here, so the count is 1.
        assertEquals(1, AppPreferences.getRedeemNum());
    }
}
