/*
 * Drives the category tab end to end under Robolectric. setUp registers a single category and a
 * one-goods search answer, then turns discovery off before any launch. The test opens the tab and
 * clicks the category row. It then checks both the goods the next screen shows and the category_id
 * the search request carried.
 */
package com.belranix.shengsheng.cod;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.cod.MallTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.constants.ApiUrls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The category tab (shown where discovery is off): the server's categories, and a category's
 * goods list.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {
    @Rule
    public final StandIn mall = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The row routes by this relaction link: its id=77 is the value the test later expects to
        // find as category_id on the search request.
        mall.answer(ApiUrls.ShopUrls.categoryPortalUrl, "{\"data\":[{\"title\":\"Scarves\",\"description\":\"silk and wool\","
                + "\"relaction\":\"m=shop&a=list&id=77&tl=Scarves&p=\"}]}");
        mall.answer(ApiUrls.ShopUrls.searchUrl, "{\"data\":[{\"id\":\"88\",\"title\":\"Silk scarf\",\"price\":\"12\",\"org_price\":\"20\",\"volume\":5}]}");
        AppSettings.getInstance().setShowDiscovery(false);
    }

    @Test
    public void categoryTabListsTheCategoriesAndOpensOne() throws Exception {
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabFind));
        View root = root(nav);
        // The category list is filled only after the answer arrives, so the test polls for the
        // bound title before it touches the list.
        assertTrue(waitFor(() -> findText(root, "Scarves") != null));

        ListView list = (ListView) nav.findViewById(R.id.listView);
        View row = findText(root, "Scarves");
        // performItemClick and getPositionForView need the list's direct child rather than the
        // nested text view, so the loop climbs parents until it reaches the one whose parent is
        // the list.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        CategoryListActivity goods = next(CategoryListActivity.class);

        assertTrue(waitFor(() -> findText(root(goods), "Silk scarf") != null));
        // The first recorded search request is the one the click caused; its category_id comes
        // from the id=77 in the clicked category's link.
        assertEquals("77", mall.requests(ApiUrls.ShopUrls.searchUrl).get(0).params.get("category_id"));
    }
}
