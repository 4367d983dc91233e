/*
 * Loads image files into bitmaps scaled down to save memory, corrects their orientation from EXIF
 * data, stamps a watermark, and encodes the result to JPEG bytes whose quality drops as the first
 * encoding grows larger. compressImageToBytes drives the main path: decodeForDisplay samples and
 * narrows the image, rotateBitmapByExif turns it, addWatermark draws onto a copy, and the result
 * is re-encoded. Intermediate bitmaps are recycled as soon as a replacement exists, so a caller
 * must not reuse a bitmap it passed in once a new one comes back. Other helpers scan a file into
 * the media store, detach view backgrounds, test file extensions and wrap an image path in HTML.
 */
package cn.evterix.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.belranix.shengsheng.R;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片处理工具类。主要包含Bitmap的创建，压缩等功能
 */
public class BitmapUtils {
    /**
     * Byte limits checked against the first encoding: above 512000 the image is redone at quality
     * 60, above 256000 at 70, and above 153600 at 80.
     */
    private static final int MAX_BYTE_LENGTH = 512000;
    private static final int MAX_BYTE_MIDDLE_LENGTH = 256000;
    private static final int MAX_BYTE_SAMLLER_LENGTH = 153600;
    /**
     * Widest bitmap decodeForDisplay returns; wider images are shrunk to exactly this width.
     */
    public static final int MAX_LENGTH = 1000;
    /**
     * Images narrower than this many pixels get no watermark.
     */
    private static final int SCORE_WATERMARK_WIDTH = 320;

    /**
     * 获取最适合的decode。
     * @param targetSize 宽、高限制
     * @param filePath  需要decode的图像路径
     * @return bitmap
     */
    public static Bitmap decodeSampledBitmap(int targetSize, String filePath) {
        // The same limit is used for width and height, so the file is sampled against a square
        // bound.
        return decodeSampledFile(filePath, targetSize, targetSize);
    }

    /**
     * 读取图像并压缩，加水印
     */
    public static byte[] compressImageToBytes(Context context, String filePath) {
        return compressImageToBytes(context, filePath, true);
    }

    /**
     * 读取图像并压缩，可选是否加水印
     */
    public static byte[] compressImageToBytes(Context context, String filePath, boolean flag) {
        // Stays null if decoding fails or any step throws, so callers get null rather than an
        // empty array.
        byte[] ret = null;
        try {
            Bitmap bmp = decodeForDisplay(filePath);
            // Passing true lets the unrotated bitmap be recycled once a rotated copy exists.
            bmp = rotateBitmapByExif(filePath, bmp,true);
            if (flag) bmp = addWatermark(context, bmp);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bmp != null) {
                // Encodes once at 90 to measure the size, then clears the buffer and encodes from
                // scratch at a lower quality if a threshold is crossed; for example a 300000-byte
                // first pass is over 256000 but not over 512000, so it is redone at 70.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                if (baos.toByteArray().length > MAX_BYTE_LENGTH) {
                    baos.reset();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                } else if (baos.toByteArray().length > MAX_BYTE_MIDDLE_LENGTH) {
                    baos.reset();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                } else if (baos.toByteArray().length > MAX_BYTE_SAMLLER_LENGTH) {
                    baos.reset();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                }
                // The bitmap is recycled here, so only the encoded bytes survive this method.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                Logger.error("baos.toByteArray=" + baos.toByteArray().length);

                ret = baos.toByteArray();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 增加水印，图片太小时返回原图
     */
    private static Bitmap addWatermark(Context context, Bitmap bmp) {
        if (bmp != null) {
            try {
                int oWidth = bmp.getWidth();
                int oHeight = bmp.getHeight();
                Bitmap watermarkBitmap = (Bitmap) NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.watermark);
                // The watermark is 35.5% of the photo width and its height keeps the watermark's
                // own aspect ratio; a 1000-pixel-wide photo gives a mark 355 pixels wide.
                int phoneBmpW = (int) (oWidth * 0.355);
                int phoneBmpH =(int)(oWidth*0.355*watermarkBitmap.getHeight()/watermarkBitmap.getWidth());
                // Stamps only when the photo is at least 320 pixels wide and taller than 1.5 times
                // the mark's height; otherwise the input bitmap is returned unchanged.
                if(oWidth>=SCORE_WATERMARK_WIDTH && !(phoneBmpH*1.5>=oHeight)){
                    // The copy uses RGB_565, so any alpha in the source is dropped, and the source
                    // is recycled once it has been drawn onto the copy.
                    Bitmap ret = Bitmap.createBitmap(oWidth,oHeight,Bitmap.Config.RGB_565);
                    Canvas cw = new Canvas(ret);
                    cw.drawBitmap(bmp, 0,0, null);
                    if(bmp!=null && !bmp.isRecycled()){
                        bmp.recycle();
                        bmp = null;
                    }
                    Bitmap tempBitmap = watermarkBitmap;
                    // extractThumbnail may hand back the same bitmap, so the decoded resource is
                    // recycled only when a distinct bitmap came back.
                    tempBitmap = ThumbnailUtils.extractThumbnail(tempBitmap, phoneBmpW, phoneBmpH);
                    if(tempBitmap!=watermarkBitmap  && watermarkBitmap!=null && !watermarkBitmap.isRecycled()){
                        watermarkBitmap.recycle();
                        watermarkBitmap = null;
                    }
                    // Places the mark flush with the bottom-right corner of the photo.
                    cw.drawBitmap(tempBitmap, ret.getWidth() - phoneBmpW, ret.getHeight() - phoneBmpH, null);
                    cw.save(Canvas.ALL_SAVE_FLAG);
                    cw.restore();

                    if(tempBitmap!=null && !tempBitmap.isRecycled()){
                        tempBitmap.recycle();
                        tempBitmap = null;
                    }

                    // The stamped copy replaces the source that was recycled above.
                    bmp = ret;
                }

            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return bmp;
    }

    /**
     * 计算sampleSize，按宽高上限向上取整；为奇数且缩放后宽度仍大于1080时再加一
     */
    private static int computeSampleSize(BitmapFactory.Options options,
                                         int maxWidth, int maxHeight) {
        int height = options.outHeight;
        int width = options.outWidth;

        int sampleSize = 1;
        if(height>maxHeight || width>maxWidth){
            // Example: 4000x3000 against 1500x1500 gives ceil(2.67)=3 and ceil(2)=2, so 3; since 3
            // is odd and 4000/2=2000 is above 1080, it becomes 4.
            int sizeNeedY = (int) Math.ceil(height * 1f / maxHeight);
            int sizeNeedX = (int) Math.ceil(width * 1f / maxWidth);
            sampleSize = sizeNeedY > sizeNeedX ? sizeNeedY : sizeNeedX;
        }

        // Dividing by sampleSize - 1 cannot hit zero here, because an odd sample size other than 1
        // is at least 3.
        if (sampleSize != 1 && sampleSize % 2 != 0) {
            if (width / (sampleSize - 1) > 1080) {
                sampleSize += 1;
            }
        }

        return sampleSize;
    }

    /**
     * Rounds each ratio and keeps the smaller one, so the decoded image can stay larger than the
     * bounds; for example 3000x1000 against 1000x1000 rounds to 1 and 3 and gives 1.
     */
    private static int computeRoundedSampleSize(BitmapFactory.Options options,
                                         int maxWidth, int maxHeight) {
        int height = options.outHeight;
        int width = options.outWidth;

        int sampleSize = 1;
        if(height>maxHeight || width>maxWidth){
            int sizeNeedY = Math.round(height * 1f / maxHeight);
            int sizeNeedX = Math.round(width * 1f / maxWidth);
            sampleSize = sizeNeedY < sizeNeedX ? sizeNeedY : sizeNeedX;
        }

        return sampleSize;
    }

    public static Bitmap decodeSampledFile(String filePath, int reqWidth,
                                     int reqHeight){
        Bitmap ret = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds-only decode fills outWidth and outHeight without allocating pixels, and
            // it must run before the sample size is computed from them.
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);

            // Calculate inSampleSize
            options.inSampleSize = computeRoundedSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // Null when the file cannot be decoded or an exception was caught.
            ret = NBSBitmapFactoryInstrumentation.decodeFile(filePath,options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**刷新多媒体*/
    public static void scanMediaFile(Context context, String path){
        try {
            // The broadcast asks the media scanner to index the file at path so it appears in
            // media listings.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // 下面这个是file的URI 你也可以选择其他的URI
            Uri contentUri = Uri.fromFile(new File(path));
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void recycleViewTree(View view) {
        if (view instanceof ImageView) {
        }
        // A bitmap background is detached from the view and its drawable callback cleared, so the
        // drawable no longer refers back to the view.
        if(view.getBackground() != null && view.getBackground() instanceof BitmapDrawable) {
            BitmapDrawable bmpDraw = (BitmapDrawable) view.getBackground();
            Bitmap bmpimg = bmpDraw.getBitmap();
            view.setBackgroundResource(0);
            bmpDraw.setCallback(null);
        }
        // Every child is visited before the children are removed, so the whole subtree is handled
        // depth first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleViewTree(((ViewGroup) view).getChildAt(i));
            }
            try{
                // AdapterView is skipped because its removeAllViews throws
                // UnsupportedOperationException.
                if (!(view instanceof AdapterView)) {
                    ((ViewGroup) view).removeAllViews();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /** 读取图片exif信息中的旋转角度 */
    public static int readExifRotation(String filePath) {
        try {
            // Maps the EXIF orientation tag to clockwise degrees; any other value, including the
            // NORMAL default, returns 0, and a file that cannot be read also returns 0.
            ExifInterface exif = new ExifInterface(filePath);

            // We only recognize a subset of orientation tag values
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;

        }
    }
    /** Rotate the bitmap by the given degree */
    private static Bitmap rotateBitmap(int degree, Bitmap bitmap, boolean isForReleased)
            throws Exception {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Logger.debug("degree=" + degree);
        // Requests garbage collection before the rotated copy is allocated.
        System.gc();
        System.runFinalization();
        System.gc();
        // The matrix and filtering produce a new bitmap whose width and height are swapped for 90
        // and 270 degrees.
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap
                .getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled only when the caller asked for it and a distinct bitmap came back.
        if (isForReleased && bitmap != rotateBitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return rotateBitmap;
    }
    public static Bitmap rotateBitmapByExif(String filePath, Bitmap orignalBitmap,boolean isForReleased) {
        Bitmap bitmap = null;
        try {
            // Null input returns null; if the rotation throws, the unrotated input is returned.
            if(orignalBitmap == null){
                return null;
            }
            bitmap = orignalBitmap;
            int angle = readExifRotation(filePath);
            if (angle != 0) {
                bitmap = rotateBitmap(angle, bitmap, isForReleased);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static boolean isImageFile(String filePath) {
        // Matches by suffix on the lower-cased file name, so "photo.JPG" passes; no dot is
        // required before the suffix.
        String[] imgFileType = {"jpg", "png", "gif", "jpeg"};
        File imgFile = new File(filePath);
        boolean result = false;
        for (String aImgFileType : imgFileType) {
            if (imgFile.getName().toLowerCase().endsWith(aImgFileType)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Builds an HTML fragment made of a link to a fixed stylesheet followed by an img tag pointing
     * at imgPath.
     */
    public static String wrapImageHtml(String imgPath) {
        return "<link type=\"text/css\" rel=\"stylesheet\" " +
                "href=\"http://css.shopcdn.example/app/intro/goods-detail.min.css\"/>" + "<img src=\"" + imgPath
                + "\"/>";
    }

    /**
     * 获取最适合的decode。
     * @param filePath  需要decode的图像路径
     * @return bitmap
     */
    public static Bitmap decodeForDisplay(String filePath){
        Bitmap ret = null;
        try {
            final BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, o);

            // Samples against 1500-pixel bounds and decodes as RGB_565, two bytes per pixel
            // instead of four for ARGB_8888.
            o.inSampleSize = computeSampleSize(o, 1500, 1500);
            o.inJustDecodeBounds = false;
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeFile(filePath, o);

            // Height that keeps the aspect ratio at MAX_LENGTH width; a 2000x1500 bitmap gives
            // 1500*1000/2000 = 750.
            int newHeight = (int) (bmp.getHeight() * MAX_LENGTH / bmp.getWidth() * 1f);
            if (bmp.getWidth() > MAX_LENGTH) {
                // extractThumbnail scales and centre-crops to exactly MAX_LENGTH by newHeight, and
                // the source is recycled only if a different bitmap came back.
                ret = ThumbnailUtils.extractThumbnail(bmp, MAX_LENGTH, newHeight);
                if(bmp!=null && !bmp.isRecycled() && ret!=bmp){
                    bmp.recycle();
                    bmp = null;
                }
            }else{
                ret = bmp;
            }
        } catch (Exception e) {
            // Any failure, including a file that decodes to null, leaves the result null.
            e.printStackTrace();
        }
        return ret;
    }
}
