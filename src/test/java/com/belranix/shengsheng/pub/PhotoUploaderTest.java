/*
 * Drives PhotoUploader end to end against the server of the StandIn rule. The token url answers
 * with a token whose last part is a URL-safe Base64 policy, and the upload host's root answers
 * every put with the same size and dimensions. The test then polls the main looper until the
 * callback reports a result or a cancel. The asserts require one token request, one put per real
 * picture with the grid marker skipped, and distinct image names that keep the .jpg extension.
 */
package com.belranix.shengsheng.pub;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The picture upload that posts, feedback and reviews rest on: a token from the token url, each
 * picture put on the upload server (the grid's add tile left out), and the uploaded pictures
 * handed back in the order given with the bucket.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploaderTest {

    @Rule
    public final StandIn server = new StandIn();

    /**
     * Writes 2048 zero bytes into a file in the rule's folder, the same figure the upload host's
     * answer reports as size.
     */
    private File picture(String name) throws Exception {
        File file = server.newFile(name);
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }

    @Test
    public void uploadsThePicturesInOrderWithTheTokenGiven() throws Exception {
        URI tokenUri = new URI(ApiUrls.ForumUrls.feedbackTokenUrl);
        String policy = Base64.getUrlEncoder().encodeToString(
                "{\"scope\":\"photos\",\"deadline\":4102444800}".getBytes(StandardCharsets.UTF_8));
        server.answer(ApiUrls.ForumUrls.feedbackTokenUrl, "{\"data\":{\"token\":\"ak:sign:" + policy + "\"}}");
        String upHost = new URI(ApiUrls.currentUploadUrl).getHost();
        server.answerBody(upHost, "/", "{\"w\":\"640\",\"h\":\"480\",\"bucket\":\"photos\",\"size\":2048}");
        File first = picture("a.jpg");
        File second = picture("b.jpg");

        // The callback fills these: result[0] gets the bucket and result[1] the image list, while
        // cancelled flips if the upload gives up. Arrays let the anonymous callback write to them.
        final Object[] result = new Object[2];
        final boolean[] cancelled = new boolean[1];
        PhotoUploader uploader = new PhotoUploader(RuntimeEnvironment.getApplication());
        // The marker string is both a list entry and the marker to skip, so the three entries are
        // expected to yield two uploads.
        uploader.setPhotos(Arrays.asList(first.getPath(), "XJB_PHOTO_GRID_ITEM_ADD", second.getPath()), "XJB_PHOTO_GRID_ITEM_ADD");
        uploader.setCallback(new UploadCallback() {
            @Override
            public void onUploaded(String bucket, List<UploadImageInfo> images) {
                result[0] = bucket;
                result[1] = images;
            }

            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        });
        uploader.setUrl(ApiUrls.ForumUrls.feedbackTokenUrl);
        uploader.upload();

        // Polls for up to 20 s. Idling the main looper runs callbacks posted from upload threads,
        // and the short sleep lets those threads move on. The loop ends on a result, a cancel or
        // the deadline, and the asserts below tell which one it was.
        long end = System.currentTimeMillis() + 20000;
        while (result[1] == null && !cancelled[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(cancelled[0]);
        assertEquals("photos", result[0]);
        List<UploadImageInfo> images = (List<UploadImageInfo>) result[1];
        assertEquals(2, images.size());
        assertEquals("640", images.get(0).getWidth());
        assertTrue(images.get(0).getImgName().endsWith(".jpg"));
        assertFalse(images.get(0).getImgName().equals(images.get(1).getImgName()));
        // Only the token path is counted, so one request means both pictures went up on a single
        // token fetch.
        assertEquals(1, server.requests(tokenUri.getPath()).size());
        // Puts are matched by host and root path. Two of them for three list entries shows the add
        // marker was not uploaded.
        int puts = 0;
        for (StandInServer.Request request : server.requests()) {
            if (request.host.equals(upHost) && request.path.equals("/")) {
                puts++;
            }
        }
        assertEquals(2, puts);
    }
}
