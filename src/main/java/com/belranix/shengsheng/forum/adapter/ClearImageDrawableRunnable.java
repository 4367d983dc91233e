/*
 * Clears the picture in the image view held by the ImageWebChromeClient's own holder by setting a
 * null drawable when run.
 */
package com.belranix.shengsheng.forum.adapter;

class ClearImageDrawableRunnable implements Runnable {

    final PostItemViewFactory.ImageWebChromeClient holder;

    ClearImageDrawableRunnable(PostItemViewFactory.ImageWebChromeClient holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.holder.imageView.setImageDrawable(null);
    }
}
