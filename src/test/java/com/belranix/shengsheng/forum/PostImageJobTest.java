/*
 * Checks that a picture in a post opens full screen and can be saved. Setup puts the post in the
 * home feed and answers its detail with one image block. It writes the PNG bytes under the
 * server's data folder at the image's host and path, and marks shared storage as mounted. The test
 * opens the post, waits for the image request, and seeds Fresco's disk cache. It then opens the
 * pager, long-presses to get the save popup, and compares the saved file's bytes with PNG.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

/**
 * A picture in a post opens full screen; a long press offers to save it, and the save
 * copies the picture the app fetched into the pictures folder.
 */
@RunWith(RobolectricTestRunner.class)
public class PostImageJobTest {
    private static final String IMAGE = "http://forumimg01.cdn.example/p/flower.png";
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        answerHotPost(server, "p7", "路边的花", "1", "3");
        server.answer(BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p7\",\"title\":\"路边的花\",\"cid\":\"3\",\"nickname\":\"阿花\",\"template\":\"3\","
                        + "\"content\":[{\"type\":3,\"img_url\":\"" + IMAGE + "\",\"width\":100,\"height\":80}"
                        + "]}}");
        // The folders below server.data match the host and path of IMAGE, whose request the test
        // later waits for.
        File png = new File(server.data, "forumimg01.cdn.example/p/flower.png");
        png.getParentFile().mkdirs();
        Files.write(png.toPath(), PNG);
        // a phone with its shared storage mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void postPictureOpensFullScreenAndSaves() throws Exception {
        ForumReviewActivity review = openPost("路边的花");
        // Both the image view and a recorded fetch of the image are awaited, so the post body has
        // asked for its picture.
        waitUntil("the picture in the post", () -> review.findViewById(R.id.imgForumDetail) != null && !server.requests("/p/flower.png").isEmpty());

        // Fresco's pooled memory is native code the host cannot load, so the fetched picture never
        // reaches its disk cache here; it is put there as the pipeline would have on a phone.
        putInImageCache(IMAGE, PNG);
        // Clicking the picture in the post opens the full-screen pager for it.
        ForumImagePagerActivity pager = clickAndOpen(review.findViewById(R.id.imgForumDetail), ForumImagePagerActivity.class);
        com.belranix.shengsheng.forum.fragment.ImageFragment page = (com.belranix.shengsheng.forum.fragment.ImageFragment)
                pager.getSupportFragmentManager().getFragments().get(0);
        // The pager's first fragment is the page for the clicked picture, so its URL must be
        // IMAGE.
        assertEquals(IMAGE, page.getImageUrl());
        // A long press on the large image brings up the save popup, and idling lets it show.
        pager.findViewById(R.id.image_large).performLongClick();
        idle();
        // shownInWindows searches every open window, since the popup is a window of its own
        // outside the pager's view tree.
        View download = shownInWindows(R.id.btn_pup_download);
        assertTrue("no save offer", download != null);
        TextView address = (TextView) download.getRootView().findViewById(R.id.tvPopDownloadAddress);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The address label reads 保持图片到： followed by a path. Removing that prefix leaves the
        // target path, which must lie inside the public pictures folder.
        String saved = address.getText().toString().replace("保持图片到：", "");
        assertTrue(saved, saved.startsWith(pictures.getPath()));

        download.performClick();
        waitUntil("the save message", () -> "图片保存成功！".equals(latestToast()));
        // The saved file must hold exactly the bytes put in the cache.
        assertTrue(Arrays.equals(PNG, Files.readAllBytes(new File(saved).toPath())));

        // Both activities are finished and the looper idled, so nothing is left running when the
        // test ends.
        pager.finish();
        review.finish();
        idle();
    }

    /**
     * Writes bytes into Fresco's main disk cache under the encoded cache key that
     * DefaultCacheKeyFactory gives a request for url. A later lookup for the same URL computes the
     * same key and finds these bytes.
     */
    private static void putInImageCache(String url, final byte[] bytes) throws java.io.IOException {
        com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().insert(
                com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance()
                        .getEncodedCacheKey(com.facebook.imagepipeline.request.ImageRequest.fromUri(url)),
                new com.facebook.cache.common.WriterCallback() {
                    @Override
                    public void write(java.io.OutputStream os) throws java.io.IOException {
                        // The whole array is written in one call to the cache's stream.
                        os.write(bytes);
                    }
                });
    }
}
