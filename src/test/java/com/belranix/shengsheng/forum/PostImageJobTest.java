package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 6.5: a picture in a post opens full screen; a long press offers to save it, and the save
 * copies the picture the app fetched into the pictures folder.
 */
@RunWith(RobolectricTestRunner.class)
public class PostImageJobTest {
    private static final String IMAGE = "http://forumimg01.cdn.example/p/flower.png";
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\","
                        + "\"data_list\":[{\"post_uuid\":\"p7\",\"title\":\"路边的花\",\"review_count\":\"1\",\"cid\":\"3\"}]}]}");
        answer(data, BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p7\",\"title\":\"路边的花\",\"cid\":\"3\",\"nickname\":\"阿花\",\"template\":\"3\","
                        + "\"content\":[{\"type\":3,\"img_url\":\"" + IMAGE + "\",\"width\":100,\"height\":80}"
                        + "]}}");
        File png = new File(data, "forumimg01.cdn.example/p/flower.png");
        png.getParentFile().mkdirs();
        Files.write(png.toPath(), PNG);
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        // a phone with its shared storage mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void postPictureOpensFullScreenAndSaves() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        TextView post = waitForText(nav.findViewById(R.id.listViewForumHome), "路边的花");
        ForumReviewActivity review = ForumTestSupport.clickAndOpen(nav, (View) post.getParent(), ForumReviewActivity.class);
        final ForumReviewActivity shown = review;
        waitUntil("the picture in the post", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.findViewById(R.id.imgForumDetail) != null && !server.requests("/p/flower.png").isEmpty();
            }
        });

        // Fresco's pooled memory is native code the host cannot load, so the fetched picture never
        // reaches its disk cache here; it is put there as the pipeline would have on a phone.
        putInImageCache(IMAGE, PNG);
        final ForumImagePagerActivity pager = ForumTestSupport.clickAndOpen(review,
                review.findViewById(R.id.imgForumDetail), ForumImagePagerActivity.class);
        com.belranix.shengsheng.forum.fragment.ImageFragment page = (com.belranix.shengsheng.forum.fragment.ImageFragment)
                pager.getSupportFragmentManager().getFragments().get(0);
        assertEquals(IMAGE, page.getImageUrl());
        pager.findViewById(R.id.image_large).performLongClick();
        idle();
        View popup = null;
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.btn_pup_download) != null && root.isShown()) {
                popup = root;
            }
        }
        assertTrue("no save offer", popup != null);
        TextView address = (TextView) popup.findViewById(R.id.tvPopDownloadAddress);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String saved = address.getText().toString().replace("保持图片到：", "");
        assertTrue(saved, saved.startsWith(pictures.getPath()));

        popup.findViewById(R.id.btn_pup_download).performClick();
        waitUntil("the save message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "图片保存成功！".equals(ForumTestSupport.latestToastText());
            }
        });
        assertTrue(Arrays.equals(PNG, Files.readAllBytes(new File(saved).toPath())));

        pager.finish();
        review.finish();
        nav.finish();
        idle();
    }

    private static void putInImageCache(String url, final byte[] bytes) throws java.io.IOException {
        com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().insert(
                com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance()
                        .getEncodedCacheKey(com.facebook.imagepipeline.request.ImageRequest.fromUri(url)),
                new com.facebook.cache.common.WriterCallback() {
                    @Override
                    public void write(java.io.OutputStream os) throws java.io.IOException {
                        os.write(bytes);
                    }
                });
    }
}
