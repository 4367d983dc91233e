/*
 * Exercises the mall tab's portal modules and the goods detail screen reached from them. setUp
 * answers the portal list with one type 4 module of three goods. It also answers the goods info
 * and the price and size list for goods 88, which openSilkScarf needs to reach the detail screen.
 * Individual tests replace the portal answer, or add coupon, promotion, review and forum answers,
 * before launching. Several tests call layout before searching, because rows and popup parts below
 * the first screen are found only after a measured layout pass.
 */
package com.belranix.shengsheng.cod;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.cod.MallTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mall tab: its modules come from the portal list, and a goods tile opens that goods.
 */
@RunWith(RobolectricTestRunner.class)
public class MallHomeJobsTest {
    @Rule
    public final StandIn mall = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The third goods costs 30, which the first test expects to see as a price with the yuan
        // sign.
        mall.answer(ApiUrls.ShopUrls.portalModuleListAltUrl, "{\"data\":[{\"title_bar\":{\"title\":\"Hot this week\"},\"type\":4,\"element_list\":["
                + "{\"id\":\"88\",\"title\":\"Silk scarf\",\"price\":\"12\"},"
                + "{\"id\":\"90\",\"title\":\"Tea cup\",\"price\":\"8\"},"
                + "{\"id\":\"91\",\"title\":\"Wool hat\",\"price\":\"30\"}]}]}");
        // The intro is the text the detail test waits for; goods id 88 is sent as goods_id.
        mall.answer(ApiUrls.ShopUrls.infoByGoodsIdUrl, "{\"data\":{\"id\":\"88\",\"title\":\"Silk scarf\",\"status\":\"1\",\"is_on_sale\":\"1\","
                + "\"volume\":\"12\",\"intro\":\"Soft and light\"}}");
        // Two sizes under the same attr_name: picking XL must send its goods_attr_id 882, not L's
        // 881.
        mall.answer(ApiUrls.ShopUrls.priceAndAttrListUrl, "{\"data\":{\"id\":\"88\",\"price\":10,\"org_price\":20,\"attr_list\":["
                + "{\"attr_id\":\"1\",\"attr_name\":\"size\",\"goods_attr_id\":\"881\",\"attr_value\":\"L\",\"final_price\":12,\"attr_price\":2},"
                + "{\"attr_id\":\"1\",\"attr_name\":\"size\",\"goods_attr_id\":\"882\",\"attr_value\":\"XL\",\"final_price\":13,\"attr_price\":3}]}}");
    }

    /** The mall tab's "Silk scarf" tile, tapped: its goods detail. */
    private static ProductDetailActivity openSilkScarf() throws Exception {
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabCod));
        assertTrue(waitFor(() -> findText(root(nav), "Silk scarf") != null));
        // The tile, not the title text, holds the click listener, so the tap goes to the nearest
        // clickable ancestor.
        tap(clickableParent(findText(root(nav), "Silk scarf")));
        return next(ProductDetailActivity.class);
    }

    /**
     * Returns the view itself when it already has a listener. Otherwise it walks up parent by
     * parent until one has a listener.
     */
    private static View clickableParent(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void mallTabShowsThePortalModules() throws Exception {
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabCod));

        View root = root(nav);
        // The module's title bar text is awaited first, because the whole module binds only after
        // the portal answer arrives.
        assertTrue(waitFor(() -> findText(root, "Hot this week") != null));
        assertTrue(findText(root, "Silk scarf") != null);
        // prices are shown with the yuan sign
        assertTrue(findText(root, "¥30") != null);
        // Confirms the tab really asked the portal URL rather than showing cached content.
        assertTrue(!mall.requests(ApiUrls.ShopUrls.portalModuleListAltUrl).isEmpty());
    }

    @Test
    public void promotionAndBannerModulesShowOnTheMallTab() throws Exception {
        // Three module types in one answer: a 16 with its own 750 by 300 size, a 5 row of three
        // titles and a 15 of four titles. The test waits for the last title of the 5 row, then
        // lays out so the 15 row below it binds.
        mall.answer(ApiUrls.ShopUrls.portalModuleListAltUrl, "{\"data\":["
                + "{\"type\":16,\"width\":750,\"height\":300,\"element_list\":[{\"pic_url\":\"b1.jpg\",\"relaction\":\"m=topic&a=sexlist\"}]},"
                + "{\"type\":5,\"element_list\":[{\"title\":\"Flash sale\"},{\"title\":\"Half price\"},{\"title\":\"New in\"}]},"
                + "{\"type\":15,\"element_list\":[{\"title\":\"Deal one\"},{\"title\":\"Deal two\"},{\"title\":\"Deal three\"},{\"title\":\"Deal four\"}]}]}");
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabCod));

        assertTrue(waitFor(() -> findText(root(nav), "New in") != null));
        // the rows below the first screen bind when the list is laid out at a phone's size
        layout(nav);
        assertTrue(findText(root(nav), "Deal four") != null);
    }

    @Test
    public void promotionRowShowsItsFourBlocksInsideTheRow() throws Exception {
        mall.answer(ApiUrls.ShopUrls.portalModuleListAltUrl, "{\"data\":[{\"type\":15,\"element_list\":["
                + "{\"title\":\"Deal one\"},{\"title\":\"Deal two\"},{\"title\":\"Deal three\"},{\"title\":\"Deal four\"}]}]}");
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabCod));
        // Only this one promotion module is answered here, so the row found by id next is that
        // module's row.
        assertTrue(waitFor(() -> findText(root(nav), "Deal four") != null));
        layout(nav);

        ViewGroup row = (ViewGroup) nav.findViewById(R.id.rellayoutPromotion);
        // The row's own rectangle starts at 0,0, so block bounds mapped into the row's coordinates
        // can be compared with it directly.
        Rect inRow = new Rect(0, 0, row.getWidth(), row.getHeight());
        java.util.List<Rect> seen = new java.util.ArrayList<>();
        for (int id : new int[]{R.id.viewPromotionOne, R.id.viewPromotionTwo, R.id.viewPromotionthree, R.id.viewPromotionfour}) {
            View block = row.findViewById(id);
            Rect bounds = new Rect(0, 0, block.getWidth(), block.getHeight());
            // Maps the block's rectangle from its own coordinates into the row's, adding the
            // offsets of every view in between.
            row.offsetDescendantRectToMyCoords(block, bounds);
            // each block lies inside the row, beside the others rather than over them
            assertTrue(bounds + " in " + inRow, !bounds.isEmpty() && inRow.contains(bounds));
            for (Rect other : seen) {
                // Rect.intersects is true only when two rectangles share area, so blocks that
                // merely touch at an edge still pass.
                assertFalse(bounds + " over " + other, Rect.intersects(bounds, other));
            }
            seen.add(bounds);
        }
    }

    @Test
    public void guideComponentAndCustomModulesShowTheirTiles() throws Exception {
        // One module each of types 2, 7 and 14. The 7 row's two parts have equal width_scale, and
        // the 14 box of 640 by 320 holds two 320 by 320 halves. The test checks the last tile of
        // each module.
        mall.answer(ApiUrls.ShopUrls.portalModuleListAltUrl, "{\"data\":["
                + "{\"type\":2,\"element_list\":[{\"title\":\"Lip guide\",\"pic_url\":\"g1.jpg\"},{\"title\":\"Eye guide\",\"pic_url\":\"g2.jpg\"}]},"
                + "{\"type\":7,\"element_list\":[{\"width\":750,\"height\":300,\"subelement_list\":["
                + "{\"title\":\"Left deal\",\"width_scale\":1,\"pic_url\":\"c1.jpg\"},{\"title\":\"Right deal\",\"width_scale\":1,\"pic_url\":\"c2.jpg\"}]}]},"
                + "{\"type\":14,\"element_list\":[{\"width\":640,\"height\":320,\"split\":1,\"subelement_list\":["
                + "{\"width\":320,\"height\":320,\"title\":\"Left box\",\"pic_url\":\"d1.jpg\"},{\"width\":320,\"height\":320,\"title\":\"Right box\",\"pic_url\":\"d2.jpg\"}]}]}]}");
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabCod));
        layout(nav);

        // Waits once per title, since a later module may bind after an earlier one.
        for (String title : new String[]{"Eye guide", "Right deal", "Right box"}) {
            assertTrue(title, waitFor(() -> findText(root(nav), title) != null));
            // the tile the title sits in shows its picture
            ViewGroup tile = (ViewGroup) clickableParent(findText(root(nav), title));
            // The tile passes only if its first child is a SimpleDraweeView that has been given a
            // controller, as setImageURI or setController assigns.
            assertTrue(title, tile.getChildAt(0) instanceof SimpleDraweeView && ((SimpleDraweeView) tile.getChildAt(0)).getController() != null);
        }
    }

    @Test
    public void goodsTileOpensTheGoodsDetail() throws Exception {
        ProductDetailActivity detail = openSilkScarf();

        assertTrue(waitFor(() -> findText(root(detail), "Soft and light") != null));
        // goods_id 88 is the id of the tapped tile's element in the portal answer.
        assertEquals("88", mall.requests(ApiUrls.ShopUrls.infoByGoodsIdUrl).get(0).params.get("goods_id"));
    }

    @Test
    public void goodsDetailShowsItsCouponTags() throws Exception {
        // Both coupons have status 0. The tags are searched only inside the coupon layout, so
        // matching text elsewhere on the page cannot satisfy the check.
        mall.answer(ApiUrls.ShopUrls.goodsCouponListUrl, "{\"data\":[{\"tag\":\"5 off 50\",\"status\":0,\"end_time\":\"1500000000\"},"
                + "{\"tag\":\"Free ship\",\"status\":0}]}");
        ProductDetailActivity detail = openSilkScarf();

        assertTrue(waitFor(() -> findText(detail.findViewById(R.id.coupon_lilayout), "5 off 50") != null));
        // a coupon without an end time is listed too
        assertTrue(findText(detail.findViewById(R.id.coupon_lilayout), "Free ship") != null);
    }

    @Test
    public void goodsDetailAddsTheChosenSizeToTheCart() throws Exception {
        // The promotion state answer that the cart button waits for: is_activity 0 with an empty
        // list.
        mall.answer(ApiUrls.ShopUrls.goodsPromotionListV2Url, "{\"data\":{\"is_activity\":\"0\",\"activity_type\":\"1\",\"list\":[]}}");
        ProductDetailActivity detail = openSilkScarf();

        // the cart button works once the goods, its sizes and its promotion state are known
        assertTrue(waitFor(() -> detail.findViewById(R.id.btnAddShopcar).isEnabled()));
        tap(detail.findViewById(R.id.btnAddShopcar));
        // The size popup must be laid out before the coordinate taps below, or its views would
        // have no size to aim at.
        layout(detail);
        // a finger on a size, on + and on 确定 reaches each of them, not a view lying over them
        tapAt(findText(root(detail), "XL"));
        // A single tap on + must leave the request carrying quantity 2.
        tapAt(detail.findViewById(R.id.add_btn));
        tapAt(detail.findViewById(R.id.btnConfirm));

        // Waits on the literal path, then reads the same request through the URL constant.
        assertTrue(waitFor(() -> !mall.requests("/Cart/addItem").isEmpty()));
        java.util.Map<String, String> sent = mall.requests(ApiUrls.ShopUrls.addItemUrl).get(0).params;
        // 882 is XL's goods_attr_id from setUp's size list, so this proves the tapped size was the
        // one sent.
        assertEquals("882", sent.get("goods_attr_id"));
        assertEquals("2", sent.get("quantity"));
    }

    @Test
    public void goodsDetailShowsReviewsAndOpensAllOfThem() throws Exception {
        // The summary holds the one review shown on the detail page and the score shown with its
        // label. The full list answer adds a second review that only the review screen shows.
        mall.answer(ApiUrls.ShopUrls.reviewSummaryUrl, "{\"data\":{\"total\":2,\"score\":\"4.5\",\"comment\":["
                + "{\"member_name\":\"Amy\",\"content\":\"Very soft\",\"create_time\":\"1500000000\",\"star_rang\":\"5\",\"goods_attr\":\"size:L\"}]}}");
        mall.answer(ApiUrls.ShopUrls.reviewListUrl, "{\"data\":["
                + "{\"member_name\":\"Amy\",\"content\":\"Very soft\",\"create_time\":\"1500000000\",\"star_rang\":\"5\",\"goods_attr\":\"size:L\"},"
                + "{\"member_name\":\"Bo\",\"content\":\"A bit thin\",\"create_time\":\"1500000000\",\"star_rang\":\"3\",\"goods_attr\":\"size:XL\"}]}");
        mall.answer(ApiUrls.ShopUrls.gradeUrl, "{\"data\":{\"all\":\"2\",\"has_pics\":\"0\",\"positive\":\"1\",\"moderate\":\"1\",\"negative\":\"0\",\"score\":\"4.5\"}}");
        ProductDetailActivity detail = openSilkScarf();

        assertTrue(waitFor(() -> findText(root(detail), "Very soft") != null));
        assertTrue(findText(root(detail), "综合评分: 4.5") != null);
        tap(detail.findViewById(R.id.relReview));
        CodReviewActivity reviews = next(CodReviewActivity.class);

        // The second review is not in the summary, so finding it proves the review screen loaded
        // its own list.
        assertTrue(waitFor(() -> findText(root(reviews), "A bit thin") != null));
        assertEquals("88", mall.requests(ApiUrls.ShopUrls.reviewListUrl).get(0).params.get("goods_id"));
    }

    @Test
    public void goodsDetailShowsExpertSharesAndOpensAllOfThem() throws Exception {
        // Overrides setUp's info answer to add forum_post_article_count 2. The test then waits for
        // the expert section to become visible before tapping its more link.
        mall.answer(ApiUrls.ShopUrls.infoByGoodsIdUrl, "{\"data\":{\"id\":\"88\",\"title\":\"Silk scarf\",\"status\":\"1\",\"is_on_sale\":\"1\","
                + "\"volume\":\"12\",\"intro\":\"Soft and light\",\"forum_post_article_count\":2}}");
        mall.answer(ApiUrls.ForumUrls.postByGoodsIdUrl, "{\"data\":[{\"title\":\"How I wear it\",\"nickname\":\"Cat\",\"from\":\"forum\",\"relaction\":\"m=forum&a=detail&id=1\"}]}");
        mall.answer(ApiUrls.ForumUrls.postByGoodsIdListUrl, "{\"data\":[{\"id\":\"1\",\"title\":\"How I wear it\",\"nickname\":\"Cat\",\"from\":\"forum\",\"review_count\":\"3\",\"type\":1},"
                + "{\"id\":\"2\",\"title\":\"Scarf knots\",\"nickname\":\"Dan\",\"from\":\"forum\",\"review_count\":\"1\",\"type\":1}]}");
        ProductDetailActivity detail = openSilkScarf();

        assertTrue(waitFor(() -> detail.findViewById(R.id.relExpertEvaluation).getVisibility() == View.VISIBLE));
        tap(detail.findViewById(R.id.tvMoreExpertEvaluation));
        ProductExperienceActivity shares = next(ProductExperienceActivity.class);

        assertTrue(waitFor(() -> findText(root(shares), "Scarf knots") != null));
        // The share list is asked for with the same goods id 88 as the detail it was opened from.
        assertEquals("88", mall.requests(ApiUrls.ForumUrls.postByGoodsIdListUrl).get(0).params.get("goods_id"));
    }
}
