/*
 * Pictures stands in for the MediaStore picture index: each test writes paths into its static
 * array and registers it under MediaStore.AUTHORITY before the screen starts. Each test then lets
 * the screen load, lays out the grid so its cells exist, and taps a check or cell. Finally it
 * reads the result the screen set, or the activity it started. Two tests recreate the screen to
 * check that its pictures and crop choice survive. Because paths is static and shared, each test
 * sets it before building the provider.
 */
package com.belranix.shengsheng.pub;

import static com.belranix.shengsheng.app.AppTestSupport.layout;
import static com.belranix.shengsheng.app.AppTestSupport.start;
import static com.belranix.shengsheng.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.GridView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.mine.PhotoGridSingleActivity;
import com.belranix.shengsheng.pub.imageselector.ImagePreviewActivity;
import com.belranix.shengsheng.pub.imageselector.ImageSelectorActivity;
import com.belranix.shengsheng.pub.imageselector.PictureCropActivity;
import com.belranix.shengsheng.pub.imageselector.model.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The selector lists the device's pictures (newest first, from MediaStore), a check
 * picks one, and "继续" hands the chosen paths back to the screen that opened it; the avatar's
 * photo grid hands back the photo tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {

    /**
     * A fresh folder for each test, removed afterwards, so test files never mix.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's picture index, holding the files the test writes. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so a test can set rows before Robolectric builds the provider; it starts empty,
         * so a query before any test sets it gives no rows.
         */
        static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            // Returning true reports the provider ready for queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection and order are ignored: rows come back in array order, which is
            // why tests list the newest file first.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                // Each path becomes one row carrying its full path and its file name; MatrixCursor
                // drops values for columns not in the projection.
                cursor.newRow().add(MediaStore.Images.Media.DATA, path).add(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives no uri, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickingAPictureReturnsItsPath() throws Exception {
        File camera = folder.newFolder("DCIM");
        File newest = new File(camera, "b.jpg");
        File older = new File(camera, "a.jpg");
        // The files exist but are empty; only their paths and order matter.
        newest.createNewFile();
        older.createNewFile();
        Pictures.paths = new String[]{newest.getAbsolutePath(), older.getAbsolutePath()};
        // Registered under the media authority, so MediaStore queries made by the screen reach
        // Pictures.
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);

        // Up to 9 picks, none chosen yet and no crop, so continuing hands back paths instead of
        // opening a crop.
        Intent intent = new Intent().putExtra("extra_max_select_num", 9)
                .putExtra("extra_selected_list", new ArrayList<String>())
                .putExtra("extra_is_crop", false);
        ImageSelectorActivity activity = Robolectric.buildActivity(ImageSelectorActivity.class,
                intent.setClassName("com.belranix.shengsheng", ImageSelectorActivity.class.getName())).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyFolderList);
        // The pictures arrive after setup, so the test idles the main looper every 10 ms for up to
        // 10 s until three cells appear.
        long end = System.currentTimeMillis() + 10000;
        while (grid.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the camera cell, then the pictures
        assertEquals(3, grid.getAdapter().getItemCount());
        // Measuring and laying out the grid makes the RecyclerView create its cell views; before
        // that getChildAt gives nothing to tap.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);

        // Cell 0 is the camera cell, so cell 1 is the first picture, b.jpg, the newest.
        grid.getChildAt(1).findViewById(R.id.imgPictureCheck).performClick();
        Button next = (Button) activity.findViewById(R.id.top_right_button);
        assertTrue(next.isEnabled());
        // The button counts the chosen pictures, here one.
        assertEquals("继续(1)", next.getText().toString());

        next.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Only the checked picture's path is returned, as a one-item list.
        assertEquals(Arrays.asList(newest.getAbsolutePath()),
                shadow.getResultIntent().getStringArrayListExtra("result_output"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedPreviewKeepsItsPictures() {
        // A plain Activity opens the preview, so its shadow captures the intent the preview is
        // built from.
        Activity selector = Robolectric.setupActivity(Activity.class);
        ImagePreviewActivity.start(selector, selector, Arrays.asList(new LocalMedia("/a.jpg"), new LocalMedia("/b.jpg")),
                new ArrayList<LocalMedia>(), 9, 1, false);
        // recreate() rebuilds the preview from saved state; the pager must still hold both
        // pictures.
        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().recreate();
        assertEquals(2, ((ViewPager) preview.get().findViewById(R.id.preview_pager)).getAdapter().getCount());
    }

    @Test
    public void aRecreatedCropSelectorStillOpensTheCrop() throws Exception {
        File photo = folder.newFile("d.jpg");
        // One photo, so the grid has two cells: camera plus the photo.
        Pictures.paths = new String[]{photo.getAbsolutePath()};
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
        Activity caller = Robolectric.setupActivity(Activity.class);
        ImageSelectorActivity.start(caller, 1, new ArrayList<String>(), true);
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().recreate().get();
        RecyclerView grid = (RecyclerView) selector.findViewById(R.id.recyFolderList);
        waitUntil("the photo", () -> grid.getAdapter().getItemCount() == 2);
        layout(selector);

        grid.getChildAt(1).findViewById(R.id.imgPictureCheck).performClick();
        selector.findViewById(R.id.top_right_button).performClick();
        // With crop asked for, continuing opens the crop screen instead of returning paths.
        assertEquals(PictureCropActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarGridReturnsTheTappedPhoto() throws Exception {
        // This file is never created; the grid's single entry comes from the provider row alone.
        String photo = new File(folder.getRoot(), "c.jpg").getAbsolutePath();
        Pictures.paths = new String[]{photo};
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
        // Marks external storage as mounted before the photo grid starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // as the profile's avatar row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGridSingleActivity.class)
                .putExtra("intent_select_photo_limit", 1).putStringArrayListExtra("intent_photo_path_list", new ArrayList<String>());
        PhotoGridSingleActivity activity = start(PhotoGridSingleActivity.class, intent);
        GridView grid = (GridView) activity.findViewById(R.id.photo_grid);
        // No camera cell here: one photo gives a count of 1.
        waitUntil("the photos", () -> grid.getAdapter().getCount() == 1);
        layout(activity);

        // With a limit of 1, one tap finishes the pick, and the path comes back under the same key
        // the list went in by.
        grid.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(photo), shadowOf(activity).getResultIntent().getStringArrayListExtra("intent_photo_path_list"));
    }
}
