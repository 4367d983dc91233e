/*
 * Forwards actions on a talk post to TalkContentListModel. Deletion reports back to the listener
 * through TalkActionCallback. Votes use a LogResponseHandler instead, so a vote never reaches the
 * listener.
 */
package com.belranix.shengsheng.forum.presenter;

import com.belranix.shengsheng.http.LogResponseHandler;

public class TalkPresenter {

    /**
     * Left package-private so TalkActionCallback can report results through it.
     */
    TalkResultListener listener;
    private TalkContentListModel model;

    public TalkPresenter(TalkResultListener listener, TalkContentListModel model) {
        this.listener = listener;
        this.model = model;
    }

    /**
     * 删除帖子
     */
    public void deleteTalk(String talkId) {
        model.deleteTalk(talkId, new TalkActionCallback(this, talkId));
    }


    /**
     * 提交帖子的 wet 操作
     */
    public void voteTalk(String talkId, String wetType) {
        model.voteTalk(talkId, wetType, new LogResponseHandler());
    }

    public interface TalkResultListener {
        void onResult(String talkId, String message, boolean isSuccess);
    }

}
