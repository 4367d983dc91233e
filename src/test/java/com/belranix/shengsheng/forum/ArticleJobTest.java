/*
 * Opens discovery-feed items against a StandIn server and checks the screens they lead to.
 * answerFeed serves a one-item feed whose type decides the screen: 4 opens an ArticleActivity, 5 a
 * MagazineActivity. Each test then answers that screen's detail request, opens the item by its
 * title, and checks the shown text, the ids sent, or the screen a tap starts next.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An article in the discovery feed opens with its title, author and body modules; a
 * picture magazine's page shows its text, whose link opens what it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void feedArticleOpensWithItsBody() throws Exception {
        answerFeed(server, "{\"id\":\"a1\",\"template\":1,\"type\":4,\"title\":\"春季穿搭指南\",\"type_tab\":\"精选\"}");
        // goods_id is present so the article shows its add-to-cart button; the single content
        // module is type 2 with only a description.
        server.answer(BBS_HOST, "/v4/Find/getArticleInfoById",
                "{\"data\":{\"id\":\"a1\",\"title\":\"春季穿搭指南\",\"nickname\":\"编辑部\",\"goods_id\":\"g1\",\"review_count\":4,"
                        + "\"content\":[{\"type\":2,\"description\":\"浅色风衣配白色球鞋\"}]}}");
        ArticleActivity article = openFeedItem("春季穿搭指南", ArticleActivity.class);

        View content = article.findViewById(android.R.id.content);
        waitForText(content, "浅色风衣配白色球鞋");
        waitForText(content, "编辑部");
        assertNotNull("the add-to-cart button of an article with goods shows its word", findText(content, "加入购物车"));
        // The detail request must carry the feed item's own id, a1.
        assertEquals("a1", server.requests("/v4/Find/getArticleInfoById").get(0).params.get("id"));
    }

    @Test
    public void aFingerOnTheCommentEntryOfAnArticleWithoutCommentsOpensThemSayingThereAreNone() throws Exception {
        answerFeed(server, "{\"id\":\"a1\",\"template\":1,\"type\":4,\"title\":\"春季穿搭指南\",\"type_tab\":\"精选\"}");
        server.answer(BBS_HOST, "/v4/Find/getArticleInfoById",
                "{\"data\":{\"id\":\"a1\",\"title\":\"春季穿搭指南\",\"nickname\":\"编辑部\",\"review_count\":0}}");
        // An empty review list with a count of "0" is what the comment screen turns into its
        // no-comments line.
        server.answer(BBS_HOST, "/v4/Review/getReviewsWithReply", "{\"data\":{\"reviews_count\":\"0\",\"review_list\":[]}}");
        ArticleActivity article = openFeedItem("春季穿搭指南", ArticleActivity.class);
        waitForText(root(article), "编辑部");

        // Laid out first so the reply count has real bounds for tapAt to hit.
        layout(article);
        tapAt(article.findViewById(R.id.tvReplyCount));
        BeautyShopperReviewActivity comments = startNext(BeautyShopperReviewActivity.class);
        waitForText(root(comments), "文章暂无评论");
    }

    @Test
    public void magazinePageShowsItsTextAndLink() throws Exception {
        answerFeed(server, "{\"id\":\"m1\",\"template\":1,\"type\":5,\"title\":\"夏日画报\",\"type_tab\":\"精选\"}");
        // The description wraps the link words in <url> tags and relaction points at article a2;
        // the page is expected to show the words without the tags.
        server.answer(BBS_HOST, "/v4/Find/getMagazineInfoById", "{\"data\":{\"id\":\"m1\",\"title\":\"夏日画报\",\"content\":["
                + "{\"type\":2,\"img_url\":\"p.png\",\"width\":100,\"height\":50,\"description\":\"海边穿<url>这件风衣</url>\","
                + "\"relaction\":[{\"url\":\"m=article&a=detail&id=a2\"}]}]}}");
        MagazineActivity magazine = openFeedItem("夏日画报", MagazineActivity.class);

        VerticalViewPager pages = (VerticalViewPager) magazine.findViewById(R.id.verticalviewpager);
        // A one-element array lets the lambda hand the found view out, since a captured local must
        // stay effectively final.
        TextView[] page = new TextView[1];
        // Each retry lays out, jumps to the last page and searches again, until the text page has
        // been built.
        waitUntil("the text page", () -> {
            layout(magazine);
            // the reader scrolls down to the last page, the text's own
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            return (page[0] = findTextContaining(pages, "海边穿这件风衣")) != null;
        });
        Spanned text = (Spanned) page[0].getText();
        // The first clickable span in the text is the link made from the tagged words; clicking it
        // must start an ArticleActivity whose intent_magazine_id extra is a2.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(page[0]);
        assertEquals("a2", startNext(ArticleActivity.class).getIntent().getStringExtra("intent_magazine_id"));
    }
}
