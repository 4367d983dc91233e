/*
 * Searches for the trimmed typed text, or for the activity's hint keyword when the box is empty;
 * the grid opens with code "0" and the keyword goes into history.
 */
package com.belranix.shengsheng.pub;

import cn.evterix.lib.utils.StringUtils;

class SearchRunnable implements Runnable {

    final XjbSearchActivity activity;

    SearchRunnable(XjbSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String keyword = activity.keywordInput.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            keyword = activity.hintKeyword;
        }
        activity.openSearchGrid(keyword, "0");
        activity.addHistory(keyword);
    }
}
