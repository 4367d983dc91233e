/*
 * Runs a transparent, top-layered animation surface for cheer items. A request from addCheerItem
 * goes to a compute HandlerThread, which appends CheerItem objects to the shared mCheerList. A
 * draw HandlerThread clears the surface, draws every item, and queues the next frame while the
 * list is non-empty. A handler on the constructing thread polls every 10 ms until the first item
 * exists, then starts the frame loop. Both threads are created on the first surfaceCreated. pause
 * only empties the handler queues, while destroy ends everything and leaves the view unusable.
 */
package com.belranix.shengsheng.widget.cheerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;

import com.pili.pldroid.player.a.a_2;

import java.util.ArrayList;

public class CheerView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String THREAD_NAME = "draw_thread";
    private static final String THREAD_COMPUTE = "compute_thread";
    public static final int TYPE_SMALL_CHEER = 1;
    public static final int TYPE_BIG_CHEER = 2;

    public static final int MAX_COUNT = 100;

    private Paint mTestPaint;
    private int mRootHeight = 0;
    private int mRootWidth = 0;
    boolean isSurfaceAvailable = false;
    private boolean mIsShowCheerItem = true;
    private SurfaceHolder mHolder;
    private HandlerThread mAnimateComputeThread;
    private HandlerThread mDrawThread;
    DrawHandler mDrawHandler;
    /**
     * Bound to the looper of the thread that constructs the view, and used only for the polling
     * runnable below.
     */
    Handler mSynDrawHandler = new Handler();
    private int mWidthMeasureSpec;
    private boolean mIsFirstMeasure = true;
    /**
     * Polls every 10 ms until the compute thread has put at least one item into mCheerList, then
     * asks the draw thread for a frame; once the surface is gone neither branch reposts, so
     * polling simply stops.
     */
    private Runnable mSycDrawRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSurfaceAvailable) {
                if (mCheerList.size() == 0) {
                    mSynDrawHandler.postDelayed(this, 10);
                } else {
                    mDrawHandler.update();
                }
            }

        }
    };

    /**
     * Shared with CheerItem objects through getBitmapCache; destroy recycles every bitmap left in
     * it and drops the cache.
     */
    private LruCache<Integer, Bitmap> mBitmapCache;
    private ArrayList<BaseAnimatorHolder> mAnimatorCache;
    /**
     * Written by the compute thread and by animation end listeners, and read by the draw thread,
     * which copies it before iterating.
     */
    ArrayList<CheerItem> mCheerList;
    private MotionAreaInfo mSmallMotionAreaInfo;
    private MotionAreaInfo mBigMotionAreaInfo;
    private FpsHelper mFpsHelper;

    public CheerView(Context context) {
        this(context, null, 0);
    }

    public CheerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCheerList = new ArrayList<>();
        mHolder = this.getHolder();
        mHolder.addCallback(this);

        // A transparent format plus top Z order lets the animation float over the views below,
        // with only the drawn items visible.
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        this.setZOrderOnTop(true);
        mBitmapCache = new LruCache<>(1024 * 1024 * 4);
        mAnimatorCache = new ArrayList<>();
    }

    public ArrayList<CheerItem> getCheerList(){
        return mCheerList;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect rect = new Rect();
        this.getWindowVisibleDisplayFrame(rect);
        Pair<Integer, Integer> pair =  a_2.a(getContext());
        // The root size is captured once, on the first measure where both stored values are still
        // zero, and kept from then on.
        if(mRootWidth == 0 && mRootHeight == 0){
            mRootWidth = this.getRootView().getWidth();
            mRootHeight = this.getRootView().getHeight();
        }
        int targetHeight = 0;
        // Compares first with second of the pair from a_2.a; when first is larger the target is
        // the smaller root dimension, otherwise the larger.
        boolean isPortrait = pair.first > pair.second;
        if(isPortrait) {
            targetHeight = mRootWidth > mRootHeight ? mRootHeight : mRootWidth;
        } else {
            targetHeight = mRootWidth < mRootHeight ? mRootHeight : mRootWidth;
        }
        // keep the previous height while the visible frame is shrunk by more than a quarter (e.g. soft keyboard)
        if(targetHeight - (rect.bottom - rect.top) > targetHeight / 4) {
            // Example: a target of 1920 and a visible frame of 1200 give 720 > 480, so the last
            // normal width spec is reused with an exact height of 1920 and the view keeps its
            // size.
            super.onMeasure(mWidthMeasureSpec, MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
        } else {
            // Remembered so the shrunk-frame branch can reuse the last normal width.
            mWidthMeasureSpec = widthMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.log("CheerView", "oldh:" + oldh + " h:" + h);
        // Motion areas are built only from the first size; later size changes leave them as they
        // were.
        if(mIsFirstMeasure) {
            mIsFirstMeasure = false;
            mSmallMotionAreaInfo = new MotionAreaInfo();
            mBigMotionAreaInfo = new MotionAreaInfo();
            // Example with w=1080: both halves are 540, and items start at x = 540 + 270 = 810,
            // the middle of the right half.
            float smallWidth = w / 2.0f;
            float bigWidth = w - smallWidth;
            // The start line lies 59 dp above the bottom edge.
            int baseHeight = h - DensityUtils.dip2px(getContext(), 59);

            mSmallMotionAreaInfo.setStartX(smallWidth + bigWidth / 2.0f);
            mSmallMotionAreaInfo.setStartY(baseHeight);

            mBigMotionAreaInfo.setStartX(smallWidth + bigWidth / 2.0f);
            mBigMotionAreaInfo.setStartY(baseHeight);

            // With bigWidth 540, small items get widths 77 to 540 and heights from 1/2 to 3/5 of
            // baseHeight; big items get widths 90 to 540 and heights from 4/5 to 9/10.
            mSmallMotionAreaInfo.setMinWidth(Math.round(bigWidth / 7.0f));
            mSmallMotionAreaInfo.setMaxWidth(Math.round(bigWidth));
            mSmallMotionAreaInfo.setMinHeight(Math.round(baseHeight * 1.0f / 2));
            mSmallMotionAreaInfo.setMaxHeigth(Math.round(baseHeight * 3.0f / 5));

            mBigMotionAreaInfo.setMinWidth(Math.round(bigWidth / 6.0f));
            mBigMotionAreaInfo.setMaxWidth(Math.round(bigWidth));
            mBigMotionAreaInfo.setMinHeight(Math.round(baseHeight * 4.0f / 5));
            mBigMotionAreaInfo.setMaxHeigth(Math.round(baseHeight * 9.0f / 10));
        }

    }

    public void addCheerItem(int type) {
        addCheerItem(type, 1);
    }

    public void addCheerItem(int type, int count) {
        // Call only after surfaceCreated, which creates both handlers. If the list is still empty,
        // the first frame waits for the poller; otherwise a frame is requested at once.
        mAnimateComputeHandler.addItem(type, count);
        if(mCheerList.size() == 0) {
            mSynDrawHandler.postDelayed(mSycDrawRunnable, 10);
        } else {
            mDrawHandler.update();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceAvailable = true;
        // Threads are made only once; a later surfaceCreated after surfaceDestroyed reuses them
        // and just requests a frame.
        if(mDrawThread == null) {
            mAnimateComputeThread = new HandlerThread(THREAD_COMPUTE);
            mAnimateComputeThread.start();
            mAnimateComputeHandler = new AnimateComputeThread(mAnimateComputeThread.getLooper());
            mDrawThread = new HandlerThread(THREAD_NAME);
            mDrawThread.start();
            mDrawHandler = new DrawHandler(mDrawThread.getLooper());
        } else {
            mDrawHandler.update();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceAvailable = false;
        pause();
    }

    public void resume(){
        if(mDrawHandler != null) {
            mDrawHandler.update();
        }
    }

    /**
     * Only clears the queued messages of both handlers; the threads keep running, so resume or a
     * new surface can restart drawing.
     */
    public void pause() {
        if(mDrawHandler != null) {
            mDrawHandler.quit();
        }
        if(mAnimateComputeHandler != null) {
            mAnimateComputeHandler.quit();
        }
    }

    public void destroy() {
        // The poller is cancelled first so it cannot reach the draw handler after it is nulled.
        // After this call the list and caches are null, and the view cannot be used again.
        mSynDrawHandler.removeCallbacks(mSycDrawRunnable);
        if(mAnimateComputeHandler != null) {
            mAnimateComputeHandler.quit();
            mAnimateComputeHandler = null;
        }
        if(mAnimateComputeThread != null) {
            mAnimateComputeThread.quit();
            mAnimateComputeThread = null;
        }
        if(mDrawHandler != null) {
            mDrawHandler.quit();
            mDrawHandler = null;
        }
        if(mDrawThread != null) {
            mDrawThread.quit();
            mDrawThread = null;
        }
        mAnimatorCache.clear();
        mAnimatorCache = null;
        // Recycles the bitmaps still held by the cache so their pixel memory is released before
        // the cache is dropped.
        for (Bitmap bitmap : mBitmapCache.snapshot().values()) {
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        }
        mBitmapCache = null;
        for(CheerItem item : mCheerList) {
            item.clear();
        }
        mCheerList.clear();
        mCheerList = null;
    }

    public LruCache<Integer, Bitmap> getBitmapCache() {
        return mBitmapCache;
    }

    public ArrayList<BaseAnimatorHolder> getAnimatorCache() {
        return mAnimatorCache;
    }

    public MotionAreaInfo getSmallMotionAreaInfo() {
        return mSmallMotionAreaInfo;
    }

    public MotionAreaInfo getBigMotionAreaInfo() {
        return mBigMotionAreaInfo;
    }

    private AnimateComputeThread mAnimateComputeHandler;

    /**
     * Runs on the compute thread and is the one place that creates and appends CheerItem objects.
     */
    private class AnimateComputeThread extends Handler {
        private static final int ADD_ITEM = 1;
        private static final int QUIT = 2;
        public AnimateComputeThread(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_ITEM:
                    addCheerItem(msg.arg1, msg.arg2);
                    break;
                case QUIT:
                    // QUIT drops pending ADD_ITEM messages but leaves the looper running.
                    removeCallbacksAndMessages(null);
                    break;
            }
        }

        private synchronized void addCheerItem(int type, int length) {
            // The list is checked for null again inside the loop because destroy can null it from
            // the UI thread while this runs.
            if(mCheerList != null && mCheerList.size() < MAX_COUNT) {
                for (int i = 0; i < length; i++) {
                    if(mCheerList != null)
                        mCheerList.add(new CheerItem(CheerView.this, type));
                }
            }
        }

        public void quit() {
            sendEmptyMessage(QUIT);
        }

        public void addItem(int type, int length) {
            // Any ADD_ITEM still queued is dropped, so rapid calls keep only the last one:
            // addItem(1, 3) followed by addItem(2, 1) before processing adds a single type-2 item.
            removeMessages(ADD_ITEM);
            sendMessage(mAnimateComputeHandler.obtainMessage(ADD_ITEM, type, length));
        }
    }

    /**
     * Runs on the draw thread. Each UPDATE draws one frame and queues the next while items remain,
     * which forms the frame loop.
     */
    class DrawHandler extends Handler {

        private static final int UPDATE = 1;
        private static final int QUIT = 2;

        public DrawHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    if (isSurfaceAvailable) {
                        // UPDATE messages that arrive after the surface is gone are ignored.
                        draw();
                    }
                    break;
                case QUIT:
                    removeCallbacksAndMessages(null);
                    break;
            }
        }

        private synchronized void draw() {
            Canvas canvas = null;
            try {
                canvas = mHolder.lockCanvas();
                if (canvas != null) {
                    // Clears the previous frame to full transparency so moved or finished items
                    // leave no trails.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    internalDraw(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // After surfaceDestroyed the canvas is still released but no next frame is queued.
                if (canvas != null) {
                    try {
                        mHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isSurfaceAvailable) {
                    // When the list empties the loop stops; addCheerItem or resume starts it
                    // again.
                    if (mCheerList != null && mCheerList.size() != 0)
                        sendEmptyMessage(UPDATE);
                }
            }
        }

        private void internalDraw(Canvas canvas) {
            if(mIsShowCheerItem) {
                // Iterates a shallow copy, so items that the compute thread adds or that end
                // listeners remove do not change the list being looped over.
                ArrayList<CheerItem> cloneList = (ArrayList<CheerItem>) mCheerList.clone();
                for (CheerItem item : cloneList) {
                    if (item != null)
                        item.draw(canvas);
                }
            }
        }

        public void quit() {
            sendEmptyMessage(QUIT);
        }

        public void update() {
            // Removing a pending UPDATE first keeps at most one queued, so repeated calls do not
            // pile up frames.
            removeMessages(UPDATE);
            sendEmptyMessage(UPDATE);
        }
    }
}
