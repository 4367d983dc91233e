/*
 * Checks PagedLoader against one canned page of two items. load fills the shared list, onReload
 * asks for page 2 and appends, and onRefresh asks for page 1 and replaces the items. ItemsModel
 * owns the same list the Rows adapter shows, so the list the loader writes is also the list the
 * view counts. RecyclerLoadMoreHelper is the loader's listener and adds a footer row to the
 * adapter's count. Each Item gets doExtra after parsing, which puts the image host before its
 * picture path.
 */
package com.belranix.shengsheng.loader;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HostConfig;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.loader.helper.RecyclerLoadMoreHelper;
import com.belranix.shengsheng.loader.model.ListModel;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The paging rules the talk lists rest on: a page's info.data fills the shared list (each item
 * finished with the image host of info.extra), the next page appends and asks for page 2, a
 * refresh starts again at page 1 and replaces the items; the footer row follows the items.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedLoaderTest {

    @Rule
    public final StandIn server = new StandIn();

    /** One listed thing; its picture path becomes a URL on the image host. */
    public static class Item extends HostConfig {
        public String title;
        public String pic;

        @Override
        public void doExtra() {
            // Runs once for each parsed item after the extra block has set the image host, so a
            // path such as /1.jpg gets the host put before it.
            pic = getImgHost() + pic;
        }
    }

    static class ItemsModel extends ListModel<List<Item>, Item> {
        ItemsModel(List<Item> items) {
            super(items);
        }

        @Override
        public boolean hasNext(ResponseModel response) {
            // A page counts as full, with more to follow, only when it holds exactly two items;
            // the canned page always does, so every answer here says a next page exists.
            return map(response).size() == 2;
        }

        @Override
        public List<Item> map(ResponseModel response) {
            return (List<Item>) response.getResponseObject();
        }
    }

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The same list ItemsModel is built with, so loader changes show up directly in
         * getItemCount.
         */
        final List<Item> items;

        Rows(List<Item> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are blank views; the test reads only counts, never bound content.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void pagesAppendAndRefreshStartsOver() throws Exception {
        String url = ApiUrls.ForumUrls.talkContentListUrl;
        // Requests are recorded by path, so the URL's path is the key used with server.requests.
        URI uri = new URI(url);
        server.answer(url, ("{\"data\":[{\"title\":\"a\",\"pic\":\"/1.jpg\"},{\"title\":\"b\",\"pic\":\"/2.jpg\"}],"
                + "\"extra\":{\"img_host\":\"http://img.example\"}}"));

        Application app = RuntimeEnvironment.getApplication();
        final List<Item> items = new ArrayList<>();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new Rows(items));
        RecyclerLoadMoreHelper footer = new RecyclerLoadMoreHelper(list);

        HashMap<String, String> params = new HashMap<>();
        params.put("talk_id", "5");
        PagedLoader loader = new PagedLoader(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new ItemsModel(items));
        loader.setListener(footer);

        loader.load();
        waitUntil("the first page", () -> items.size() == 2);
        assertEquals("http://img.example/1.jpg", items.get(0).pic);
        // Two items plus the footer row give a count of 3.
        assertEquals(3, footer.getAdapter().getItemCount());

        loader.onReload();
        waitUntil("the second page", () -> items.size() == 4);
        // Request index 1 is the second call; after a full first page it asks for page 2.
        assertEquals("2", server.requests(uri.getPath()).get(1).params.get("page"));

        loader.onRefresh();
        // Refresh starts over, so the list is back to 2 items rather than 6, and the third request
        // asks for page 1.
        waitUntil("the first page again", () -> server.requests(uri.getPath()).size() == 3 && items.size() == 2);
        assertEquals("1", server.requests(uri.getPath()).get(2).params.get("page"));
        // Items keep the page's order after the replace: b is second.
        assertEquals("b", items.get(1).title);
    }
}
