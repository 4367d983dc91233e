/*
 * Drives the modules of the forum home screen: setHomeInfo supplies the home data, and each load
 * method looks up one module by id in that data and either refills it locally or sends a GET
 * request that bypasses the cache. The request callbacks receive this presenter and the module
 * object, write the result into the module, may update a page counter here, and call
 * notifyDataSetChanged on the shared adapter. Every load method does nothing until setHomeInfo has
 * supplied non-null data. The page counters persist across calls until resetPages restores their
 * starting values.
 */
package com.belranix.shengsheng.forum.helper;

import com.loopj.android.http.RequestHandle;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.adapter.ForumHomeAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.ForumHomeInfo;
import com.belranix.shengsheng.forum.model.ForumHomeModuleInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumHomePresenter {

    /**
     * Source of the module map and the cached post list; while null, every load method returns
     * without effect.
     */
    private ForumHomeInfo homeInfo;
    /**
     * Handle of the latest circle request only, kept so loadCircles can cancel one still running.
     */
    private RequestHandle pendingRequest;
    /**
     * Package-visible so the callbacks can refresh it after writing into a module.
     */
    ForumHomeAdapter adapter;
    /**
     * Index of the next cached post to show; starts at 3, so the first call shows items 3 to 5.
     */
    private int liangPostsOffset = 3;
    /**
     * Page numbers sent with the next fav, vote and guess requests; the matching callbacks
     * overwrite them with the page the server returns.
     */
    int postPage = 2;
    int votePage = 2;
    int guessPage = 1;

    public ForumHomePresenter(ForumHomeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Restores the starting page numbers; liangPostsOffset is not touched.
     */
    public void resetPages() {
        postPage = 2;
        votePage = 2;
        guessPage = 1;
    }

    public void setHomeInfo(ForumHomeInfo forumHomeInfo) {
        this.homeInfo = forumHomeInfo;
    }

    // Shows the next three posts of the cached list; wraps around once it is exhausted.
    public void loadLiangPosts(String moduleId) {
        if (this.homeInfo != null) {
            ForumHomeModuleInfo moduleInfo = (ForumHomeModuleInfo) this.homeInfo.getAllHomeMuduleMap().get(moduleId);
            ArrayList liangPosts = (ArrayList) this.homeInfo.getAllLiangPostsList();
            // Lists shorter than three posts leave the module and the adapter untouched.
            if (liangPosts != null && liangPosts.size() >= 3) {
                int size = liangPosts.size();
                // Counts posts not yet shown; zero or less means the end was reached.
                int shouldLoadSize = size - liangPostsOffset;
                ArrayList list;
                if (shouldLoadSize > 0) {
                    list = new ArrayList();
                    // Always advances the offset by three even when fewer posts remain, e.g. size
                    // 7 and offset 6 shows only item 6 and leaves the offset at 9, so the next
                    // call takes the else branch.
                    for (int i = 0; i < 3; i++) {
                        if (liangPostsOffset < size) {
                            list.add(liangPosts.get(liangPostsOffset));
                        }
                        liangPostsOffset++;
                    }
                    moduleInfo.setIsEmpty(false);
                    moduleInfo.setLiangPostsList(list);
                } else {
                    // Marks the module empty for this call and restarts from index 0, so the
                    // following call shows items 0 to 2.
                    moduleInfo.setIsEmpty(true);
                    liangPostsOffset = 0;
                }
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public void loadModuleDetail(String moduleId) {
        if (this.homeInfo != null) {
            ForumHomeModuleInfo moduleInfo = (ForumHomeModuleInfo) this.homeInfo.getAllHomeMuduleMap().get(moduleId);
            // No page parameter: the hot list is requested fresh each time and its callback
            // updates no counter.
            HashMap params = new HashMap();
            params.put("id", moduleId);
            params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
            RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.homeHotPostListUrl,
                    EnumContainer.EnumSecureModule.FORUM).setParams(params).setHttpMethod(HttpMethodEnum.GET)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(),
                    new HomeHotPostsCallback(this, moduleInfo));
        }
    }

    public void loadFavPosts(String moduleId) {
        if (this.homeInfo != null) {
            ForumHomeModuleInfo moduleInfo = (ForumHomeModuleInfo) this.homeInfo.getAllHomeMuduleMap().get(moduleId);
            HashMap params = new HashMap();
            params.put("page", postPage + "");
            params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
            RequestSender2.send(
                    new RequestBuild.Builder(ApiUrls.ForumUrls.postChoiceByAccountUrl,
                            EnumContainer.EnumSecureModule.FORUM).setParams(
                            params).setHttpMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                            .build(),
                    new HomeFavPostsCallback(this, moduleInfo));
        }
    }

    public void loadVotes(String moduleId) {
        if (this.homeInfo != null) {
            ForumHomeModuleInfo moduleInfo = (ForumHomeModuleInfo) this.homeInfo.getAllHomeMuduleMap().get(moduleId);
            HashMap params = new HashMap();
            params.put("page", votePage + "");
            params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
            RequestSender2.send(
                    new RequestBuild.Builder(ApiUrls.ForumUrls.newVotePostByAccountUrl,
                            EnumContainer.EnumSecureModule.FORUM)
                            .setParams(params)
                            .setHttpMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(),
                    new HomeVoteCallback(this, moduleInfo));
        }
    }

    public void loadCircles(String moduleId) {
        if (this.homeInfo != null) {
            // Cancels an unfinished earlier circle request before sending a new one; the other
            // loads send without cancelling anything.
            if (this.pendingRequest != null && !this.pendingRequest.isFinished()) {
                this.pendingRequest.cancel(true);
            }
            ForumHomeModuleInfo moduleInfo = (ForumHomeModuleInfo) this.homeInfo.getAllHomeMuduleMap().get(moduleId);
            HashMap params = new HashMap();
            // Unlike the fav, vote and guess loads, circles and labels use getTicketId rather than
            // getTicketIdIfType1.
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            this.pendingRequest =
                    RequestSender2.send(
                            new RequestBuild.Builder(ApiUrls.ForumUrls.homeCircleListUrl,
                                    EnumContainer.EnumSecureModule.FORUM)
                                    .setParams(params).setHttpMethod(HttpMethodEnum.GET)
                                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(),
                            new HomeCircleCallback(this, moduleInfo));
        }
    }

    public void loadGuess(String moduleId) {
        if (this.homeInfo != null) {
            ForumHomeModuleInfo moduleInfo = (ForumHomeModuleInfo) this.homeInfo.getAllHomeMuduleMap().get(moduleId);
            HashMap params = new HashMap();
            // guessPage starts at 1, unlike the other two counters, which start at 2.
            params.put("page", guessPage + "");
            params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
            RequestSender2.send(
                    new RequestBuild.Builder(ApiUrls.ForumUrls.recommendQuizPostUrl,
                            EnumContainer.EnumSecureModule.FORUM).setParams(
                            params).setHttpMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                            .build(),
                    new HomeGuessCallback(this, moduleInfo));
        }
    }

    public void loadLabels(String moduleId) {
        if (this.homeInfo != null) {
            ForumHomeModuleInfo moduleInfo = (ForumHomeModuleInfo) this.homeInfo.getAllHomeMuduleMap().get(moduleId);
            HashMap params = new HashMap();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            RequestSender2.send(
                    new RequestBuild.Builder(ApiUrls.ForumUrls.tagListUrl, EnumContainer.EnumSecureModule.FORUM)
                            .setParams(
                            params).setHttpMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                            .build(),
                    new HomeLabelCallback(this, moduleInfo));
        }
    }
}
