/*
 * Represents one animated cheer icon owned by a CheerView, which shares its context, item list,
 * animator cache and bitmap cache. The constructor picks a random bitmap for the type (type 1 is
 * small, anything else big), derives a random rectangle to rise through from the view's
 * motion-area info, and picks a random wave ratio and side. It then starts an animator holder,
 * reused from the cache when one of the same type is free. While running, the holder writes x, y,
 * scale and alpha into this object, and draw paints the bitmap from those values.
 */
package com.belranix.shengsheng.widget.cheerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.util.LruCache;

import cn.evterix.lib.utils.RandomUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.belranix.shengsheng.R;

import java.util.ArrayList;

public class CheerItem {

    private TypedArray iconIds;
    private Paint mPaint;
    private Path path;
    private Paint mPathPaint;
    /**
     * Position of the bitmap's centre in view coordinates. draw subtracts half the bitmap size to
     * get the top-left corner.
     */
    float x;
    float y;
    float scale = 1.0f;
    private final float mHalfWidth;
    private final float width;
    private final float mWaveRatio;
    private float mCenterX;
    private int mLeft2Right = 1;
    private final RectF mMoveArea;
    private ArrayList<CheerItem> mCheerList;
    private int mType = 0;
    private Context mContext;
    private float mPivotX;
    private float mPivotY;
    int alpha = 255;
    private final Matrix mMatrix;
    private Bitmap mBitmap;
    private RectF bounds;
    private int mBmpCenterX;
    private int mBmpCenterY;
    float degrees;
    /**
     * Shared across every item of the view, keyed by getBitmapKey so items of the same type and
     * icon index decode it only once.
     */
    private final LruCache<Integer, Bitmap> mBitmapCache;
    private ArrayList<BaseAnimatorHolder> mAnimatorCache;

    public CheerItem(CheerView cheerView, int type) {
        mType = type;
        mContext = cheerView.getContext();
        mAnimatorCache = cheerView.getAnimatorCache();
        mBitmapCache = cheerView.getBitmapCache();
        mCheerList = cheerView.getCheerList();
        if (isSmallType()) {
            iconIds = mContext.getResources().obtainTypedArray(R.array.cheer_small_icons);
        } else {
            iconIds = mContext.getResources().obtainTypedArray(R.array.cheer_big_icons);
        }
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setTextSize(48);
        mMatrix = new Matrix();
        // Must run after iconIds and mContext are set, since createBitmap reads both; the size,
        // bounds and pivot below come from this bitmap.
        mBitmap = createBitmap();
        int width = mBitmap.getWidth();
        int heigth = mBitmap.getHeight();
        mBmpCenterX = width / 2;
        mBmpCenterY = heigth / 2;
        bounds = new RectF(0, 0, width, heigth);
        mPivotX = bounds.centerX();
        mPivotY = bounds.centerY();
        MotionAreaInfo motionAreaInfo = null;
        if (isSmallType()) {
            motionAreaInfo = cheerView.getSmallMotionAreaInfo();
        } else {
            motionAreaInfo = cheerView.getBigMotionAreaInfo();
        }
        // Picks the side the sine wave swings to first, 1 or -1, from the parity of the current
        // millisecond.
        mLeft2Right = (System.currentTimeMillis() % 2 == 0 ? 1 : -1);
        float startX = motionAreaInfo.getStartX();
        float startY = motionAreaInfo.getStartY();
        int w = RandomUtils.nextInt(motionAreaInfo.getMinWidth(), motionAreaInfo.getMaxWidth());
        int h = RandomUtils.nextInt(motionAreaInfo.getMinHeight(), motionAreaInfo.getMaxHeigth());
        // Example: startX 500, startY 1000, w 200 and h 800 give left 400, top 200, right 600,
        // bottom 1000, so the icon rises from the start point. w / 2 is integer division, so an
        // odd width such as 201 loses one pixel.
        mMoveArea = new RectF(startX - (w / 2), startY - h, startX + (w / 2), startY);
        this.width = mMoveArea.width();
        mHalfWidth = this.width / 2;
        mCenterX = mMoveArea.centerX();
        // Converts the random integer into a fraction, e.g. 27 becomes 0.27, which sets how many
        // half waves fit along the climb in UpdateListener.getX.
        mWaveRatio = RandomUtils.nextInt(20, 35) / 100f;
        // Starting here needs every field above already set, because setTarget reads the move
        // area, width, half width, centre, ratio and direction.
        startAnimation();
    }

    public void clear() {
        mContext = null;
    }

    Bitmap createBitmap() {
        int length = iconIds.length();
        // On a cache miss the drawable at this index is decoded and stored; later items of the
        // same type and index reuse it.
        int index = RandomUtils.nextInt(0, length);
        int key = getBitmapKey(mType, index);
        Bitmap bitmap = mBitmapCache.get(key);
        if (bitmap == null) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), iconIds.getResourceId(index, 0));
            mBitmapCache.put(key, bitmap);
        }
        return bitmap;
    }

    private int getBitmapKey(int type, int index) {
        // Type 1 with index 3 gives key 13; keys stay distinct only while an icon array holds
        // fewer than ten entries.
        return type * 10 + index;
    }

    private BaseAnimatorHolder getAnimatorHolder(int type) {
        if (mAnimatorCache != null) {
            // Removing inside the for-each is allowed only because the method returns at once,
            // before the iterator advances again.
            for (BaseAnimatorHolder item : mAnimatorCache) {
                if (item.getType() == type) {
                    mAnimatorCache.remove(item);
                    return item;
                }
            }
        }
        return null;
    }

    public void startAnimation() {
        BaseAnimatorHolder animatorHolder = getAnimatorHolder(mType);
        if (animatorHolder == null) {
            if (isSmallType()) {
                animatorHolder = new SmallCheerAnimatorHolder(mType);
            } else {
                animatorHolder = new BigCheerAnimatorHolder(mType);
            }
        }
        // Binds the holder to this item before starting, so the move range and listeners point
        // here and not at the holder's previous item.
        animatorHolder.setTarget(this);
        animatorHolder.startAnimation();
    }

    private boolean isSmallType() {
        return mType == 1;
    }

    private float[] splitX(float y, RectF area, boolean zLeft2Right) {
        float halfWidth = area.width();
        float centerX = area.centerX() - area.left;
        float width = y += centerX;
        float[] result = new float[(int) (width / halfWidth + 2)];
        int i = 0;
        for (float item : result) {
            if (i == 0) {
                result[i] = centerX;
            } else {
                if (width / halfWidth > 1) {
                    result[i] = zLeft2Right ? area.right : area.left;
                    zLeft2Right = !zLeft2Right;
                    width -= halfWidth;
                } else {
                    item = width % halfWidth;
                    result[i] = zLeft2Right ? item + area.left : area.right - item;
                    zLeft2Right = !zLeft2Right;
                }
            }
            i++;
        }
        return result;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getWaveRatio() {
        return mWaveRatio;
    }

    public RectF getMoveArea() {
        return mMoveArea;
    }

    public int getLeft2Right() {
        return mLeft2Right;
    }

    public float getHalfWidth() {
        return mHalfWidth;
    }

    public float getWidth() {
        return width;
    }

    public ArrayList<CheerItem> getList() {
        return mCheerList;
    }

    public ArrayList<BaseAnimatorHolder> getAnimatorCache() {
        return mAnimatorCache;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getDegrees() {
        return degrees;
    }

    public int getAlpha() {
        return 0;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setDegrees(float degrees) {
        this.degrees = degrees;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void draw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so such items are skipped.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            // Scales about the bitmap centre, then rotates by degrees, then translates so the
            // bitmap centre lands on (x, y).
            mMatrix.setScale(scale, scale, mPivotX, mPivotY); // scale
            mMatrix.postRotate(degrees);
            mMatrix.postTranslate(x - mBmpCenterX, y - mBmpCenterY);
            // Applies the value written by the alpha animator, fading from 255 to 0 in the last
            // two seconds of a big cheer.
            mPaint.setAlpha(alpha);
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
    }

    private void drawPath(Canvas canvas) {
        if (path == null) {
            path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        canvas.drawPath(path, mPaint);
    }
}
