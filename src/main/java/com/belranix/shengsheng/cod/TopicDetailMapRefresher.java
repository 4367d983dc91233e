/*
 * Runnable that replaces the contents of TopicDetailActivity.checkedIds with the map from
 * dataLoader.getExtContentMap(). Clearing first drops any keys that are absent from the new map.
 */
package com.belranix.shengsheng.cod;

class TopicDetailMapRefresher implements Runnable {
    private final TopicDetailActivity activity;

    TopicDetailMapRefresher(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkedIds.clear();
        activity.checkedIds.putAll(activity.dataLoader.getExtContentMap());
    }

}
