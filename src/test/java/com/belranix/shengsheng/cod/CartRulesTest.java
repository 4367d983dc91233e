/*
 * Feeds hand-built cart JSON straight to ShopCartResponseParser, with no server or screen, and
 * reads the ShopCartModel it stores in the ResponseModel. The five goods in the main test cover
 * each field the parser splits on: status, is_expired, is_activity and activity_type. Row lists
 * are compared as lists of item types, so row order is part of what is checked.
 * ShopCartFragment.sItemCount is static, so each test reads it right after its own parse.
 */
package com.belranix.shengsheng.cod;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.cod.MallTestSupport.*;
import static org.junit.Assert.*;

import com.belranix.shengsheng.app.navigation.ShopCartFragment;
import com.belranix.shengsheng.cod.model.CodShopcarInfo;
import com.belranix.shengsheng.cod.model.ShopCartModel;
import com.belranix.shengsheng.cod.parse.ShopCartResponseParser;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the cart answer is split into the rows the cart shows: goods on sale first (plain and
 * limited-time ones, then the shake-prize group under its own header), a "n goods are invalid"
 * summary, the invalid goods apart, and the count on the cart badge.
 */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    /**
     * Builds one cart entry. Every entry costs 10 plus 2 for its attribute per piece, so a row's
     * total is 12 times its quantity; for example, goods 1 with quantity 2 gives 24.
     */
    private static String item(String goodsId, String attrId, String status, String expired, String isActivity,
                               String activityType, int quantity) {
        return "{\"goods_id\":\"" + goodsId + "\",\"goods_attr_id\":\"" + attrId + "\",\"status\":\"" + status
                + "\",\"is_expired\":\"" + expired + "\",\"is_activity\":\"" + isActivity + "\",\"activity_type\":\""
                + activityType + "\",\"quantity\":" + quantity + ",\"title\":\"g" + goodsId
                + "\",\"price\":10,\"attr_price\":2,\"attr_name\":\"size\",\"attr_value\":\"L\",\"expire_time\":\"0\"}";
    }

    /**
     * Reduces rows to their item types. In the selling list, 1 is a goods row, 5 the shake-prize
     * header and 2 the invalid summary, as the expected order below shows.
     */
    private static List<Integer> types(List<CodShopcarInfo> rows) {
        List<Integer> types = new ArrayList<>();
        for (CodShopcarInfo row : rows) {
            types.add(row.getItemType());
        }
        return types;
    }

    @Test
    public void cartIsSplitIntoSellingAndInvalidGroups() throws Exception {
        ResponseModel response = new ResponseModel();
        response.setResponseContent("{\"response_status\":\"success\",\"msg\":\"\",\"info\":{\"data\":["
                + item("1", "11", "1", "0", "0", "", 2) + ","      // plain, on sale
                + item("2", "21", "1", "0", "1", "2", 1) + ","     // limited-time buy, on sale
                + item("3", "31", "1", "0", "1", "3", 1) + ","     // shake prize, on sale
                + item("4", "41", "0", "0", "0", "", 5) + ","      // off sale
                + item("5", "51", "1", "1", "1", "4", 1) + "]}}"); // shake prize, expired

        // The parser stores its result in the response instead of returning it.
        ShopCartResponseParser.parseShopCart(response);
        ShopCartModel cart = (ShopCartModel) response.getResponseObject();

        // on sale: plain and limited, the shake-prize header and item, then the invalid summary
        List<CodShopcarInfo> selling = cart.getSellinglist();
        // Five rows come from three goods on sale: the plain and limited rows, the header, the
        // shake-prize row, and the summary last.
        assertEquals(java.util.Arrays.asList(1, 1, 5, 1, 2), types(selling));
        // Product keys take the form pid=<goods_id>;goods_attr_id=<attr_id>;.
        assertEquals("pid=1;goods_attr_id=11;", selling.get(0).getProductKey());
        assertEquals("pid=3;goods_attr_id=31;", selling.get(3).getProductKey());
        // the summary counts every row of the invalid group, its header included
        assertEquals(3, selling.get(4).getSellOutCount());
        // the last row of each group hides its divider
        assertTrue(selling.get(0).isShowLine());
        assertFalse(selling.get(1).isShowLine());
        assertFalse(selling.get(3).isShowLine());

        List<CodShopcarInfo> invalid = cart.getSellOutlist();
        // The off-sale goods come first, then the shake-prize header and the expired prize; an
        // expired entry is invalid even though its status is 1.
        assertEquals(java.util.Arrays.asList(1, 5, 1), types(invalid));
        assertEquals("pid=4;goods_attr_id=41;", invalid.get(0).getProductKey());

        // Three goods on sale and two invalid ones; headers and the summary are not counted.
        assertEquals(3, cart.getSellingAllCount());
        assertEquals(2, cart.getSellingOutCount());
        // Only the goods on sale can be selected, each keyed by product key to its quantity. Those
        // quantities, 2, 1 and 1, also sum to the badge count of 4 checked below, and the five
        // pieces of the off-sale goods are left out.
        assertEquals(3, cart.getSelectMap().size());
        assertEquals(Integer.valueOf(2), cart.getSelectMap().get("pid=1;goods_attr_id=11;"));
        // the badge counts the pieces of the goods on sale only
        assertEquals(4, ShopCartFragment.sItemCount);
        // a row's price is one piece (goods plus attribute) times its quantity
        assertEquals(24.0, selling.get(0).getTotalPrice(), 0.001);
    }

    @Test
    public void emptyCartHasNoRows() throws Exception {
        ResponseModel response = new ResponseModel();
        // An empty data array still yields a model with two empty lists. The badge must read 0
        // afterwards whichever test ran first, so the parser sets it even when there are no goods.
        response.setResponseContent("{\"response_status\":\"success\",\"msg\":\"\",\"info\":{\"data\":[]}}");

        ShopCartResponseParser.parseShopCart(response);
        ShopCartModel cart = (ShopCartModel) response.getResponseObject();

        assertTrue(cart.getSellinglist().isEmpty());
        assertTrue(cart.getSellOutlist().isEmpty());
        assertEquals(0, ShopCartFragment.sItemCount);
    }
}
