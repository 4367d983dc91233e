/*
 * Lets the user crop one image and writes the crop as JPEG to a given URI. start passes the save
 * and source URIs in a bundle. onCreate hides the header, decodes the source file and hands the
 * bitmap to a ClipImageLayout. The crop button cuts the bitmap, writes it through the content
 * resolver, recycles both bitmaps and returns RESULT_OK with the save URI. Cancel, or a failed
 * write, returns RESULT_CANCELED.
 */
package com.belranix.shengsheng.pub.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evterix.lib.utils.BitmapUtils;
import cn.evterix.library.widget.clipView.ClipImageLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;

import java.io.Closeable;
import java.io.OutputStream;

public class PictureCropActivity extends BaseActivity {
    private Uri sourceUri;
    private Uri saveUri;

    private ClipImageLayout clipLayout;
    private TextView cancelButton;
    private TextView cropButton;
    private Bitmap sourceBitmap;
    private Bitmap croppedBitmap;

    /**
     * The caller's requestCode is passed straight through; both picker screens pass 69 and start
     * this on their launcher.
     */
    public static void start(Activity launcher, Uri saveUri, Uri oldPath, int requestCode) {
        Intent intent = new Intent(launcher, PictureCropActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_save_uri", saveUri);
        bundle.putParcelable("bundle_source_uri", oldPath);
        intent.putExtras(bundle);
        launcher.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_picture_crop);
        getHeadView().setVisibility(View.GONE);

        readIntent();
        initViews();
    }

    private void readIntent() {
        if (getIntent() != null) {
            saveUri = getIntent().getParcelableExtra("bundle_save_uri");
            sourceUri = getIntent().getParcelableExtra("bundle_source_uri");
        }
    }

    private void initViews() {
        sourceBitmap = BitmapUtils.decodeForDisplay(sourceUri.getPath());
        cancelButton = (TextView) findViewById(R.id.tvCancel);
        cancelButton.setOnClickListener(this);
        cropButton = (TextView) findViewById(R.id.tvCrop);
        cropButton.setOnClickListener(this);

        clipLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        clipLayout.setClipImage(sourceBitmap);
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                cancel();
                break;
            case R.id.tvCrop:
                cropAndSave();
                break;
        }
    }

    private void cropAndSave() {
        // Images no larger than 1000 px on either side are clipped at their own size, so 800x600
        // gives clipToSize(800, 600); a 1200x900 image uses clip() instead.
        if (sourceBitmap.getWidth() <= 1000 && sourceBitmap.getHeight() <= 1000) {
            croppedBitmap = clipLayout.clipToSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        } else {
            croppedBitmap = clipLayout.clip();
        }

        // With no save URI, nothing is written and no result is set, so the caller gets the
        // default RESULT_CANCELED.
        if (saveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = this.getContentResolver().openOutputStream(saveUri);
                if (outputStream != null) {
                    // Always written as JPEG at quality 90, whatever the source format was.
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cancel();
                return;
            } finally {
                closeQuietly(outputStream);
            }
            // Recycled only after the write, because compress still reads croppedBitmap.
            croppedBitmap.recycle();
            sourceBitmap.recycle();

            Intent intent = new Intent();

            Bundle extra = new Bundle();

            // Sends the save URI back so the caller knows where the crop was written.
            extra.putParcelable("bundle_save_uri", saveUri);
            intent.putExtras(extra);
            this.setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void cancel() {
        this.setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Errors from close are logged and swallowed, so a failing close does not undo a crop that was
     * already written.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
