/*
 * Runnable for the article screen whose run method does nothing.
 */
package com.belranix.shengsheng.forum;

class NoOpArticleRunnable implements Runnable {

    final ArticleActivity activity;

    NoOpArticleRunnable(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
