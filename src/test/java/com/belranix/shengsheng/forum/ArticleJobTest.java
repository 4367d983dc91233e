package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2.29: an article in the discovery feed opens with its title, author and body modules.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void feedArticleOpensWithItsBody() throws Exception {
        answerFeed(server, "{\"id\":\"a1\",\"template\":1,\"type\":4,\"title\":\"春季穿搭指南\",\"type_tab\":\"精选\"}");
        server.answer(BBS_HOST, "/v4/Find/getArticleInfoById",
                "{\"data\":{\"id\":\"a1\",\"title\":\"春季穿搭指南\",\"nickname\":\"编辑部\",\"review_count\":4,"
                        + "\"content\":[{\"type\":2,\"description\":\"浅色风衣配白色球鞋\"}]}}");
        ArticleActivity article = openFeedItem("春季穿搭指南", ArticleActivity.class);

        View content = article.findViewById(android.R.id.content);
        waitForText(content, "浅色风衣配白色球鞋");
        waitForText(content, "编辑部");
        assertEquals("a1", server.requests("/v4/Find/getArticleInfoById").get(0).params.get("id"));
    }
}
