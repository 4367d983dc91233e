/*
 * Blurs a decoded image in place as an image-pipeline postprocessor. The bitmap's pixels are
 * copied into an int array, then each of three rounds runs a horizontal box blur into a scratch
 * array and a vertical box blur back again. The result is written back into the same bitmap. The
 * cache key carries the radius, so images blurred with different radii are cached separately.
 */
package com.belranix.shengsheng.widget.fresco.postprocessor;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

import cn.evterix.lib.utils.DensityUtils;

/**
 * 高斯模糊 approximated by three box-blur passes over the decoded bitmap, in place. The radius is
 * 8dp of the context's screen, at least 1 pixel.
 */
public class BlurPostprocessor extends BasePostprocessor {

    private static final int PASSES = 3;
    private final int radius;

    public BlurPostprocessor(Context context) {
        // For example, on a screen where 8dp is 16px, the radius is 16 and each pass averages a
        // 33-pixel window; the floor of 1 keeps the window at least 3 wide.
        radius = Math.max(1, DensityUtils.dip2px(context, 8));
    }

    @Override
    public String getName() {
        return "BlurPostprocessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey("blur_r" + radius);
    }

    @Override
    public void process(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The two passes ping-pong between these buffers, so after each round the blurred result
        // is back in pixels, which is what gets written to the bitmap.
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, tmp, w, h, true);
            boxBlur(tmp, pixels, w, h, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * One running-sum pass along rows (horizontal) or columns, from src into dst.
     */
    private void boxBlur(int[] src, int[] dst, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            // The window starts centred on pixel 0, with positions before the edge clamped to the
            // first pixel, so edges are padded by repeating the border pixel.
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = src[index(line, clamp(i, length), w, horizontal)];
                // Alpha uses an unsigned shift so a fully opaque pixel adds 255 rather than a
                // negative number; each sum stays at most window*255.
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            int window = radius * 2 + 1;
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel average, which stays within 0..255, so
                // the four shifted channels never overlap.
                dst[index(line, i, w, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // The window slides one step: the pixel radius before i leaves and the pixel
                // radius+1 after i enters. For radius 2 at i=0, position -2 (clamped to 0) leaves
                // and position 3 enters, centring the sum on pixel 1.
                int out = src[index(line, clamp(i - radius, length), w, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
