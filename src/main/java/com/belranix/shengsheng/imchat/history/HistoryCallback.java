/*
 * Handles results for ChatHistoryLoader's paging. Each non-empty page is reversed, prepended to
 * the loader's messages and followed by another request, while an empty or null page ends the
 * paging by delivering the images.
 */
package com.belranix.shengsheng.imchat.history;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.Collections;
import java.util.List;

class HistoryCallback extends ResultCallbackAdapter<List<Message>> {

    final ChatHistoryLoader loader;

    HistoryCallback(ChatHistoryLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(List<Message> data) {
        if (data != null && !data.isEmpty()) {
            Collections.reverse(data);
            loader.messages.addAll(0, data);

            // keep loading older pages until no more messages come back
            Message message = data.get(0);
            if (message != null) {
                loader.oldestMessageId = message.getMessageId();
                loader.loadHistory();
            }
        } else {
            loader.deliverImageList();
        }
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode code) {
        if (loader.imageListCallback != null) {
            loader.imageListCallback.onImagesReady(null);
        }
    }
}
