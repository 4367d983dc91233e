/*
 * loadHistory asks the IM client for 20 messages before oldestMessageId. HistoryCallback prepends
 * each page to messages, moves oldestMessageId to the first message of the reversed page and calls
 * loadHistory again. An empty page triggers deliverImageList, which scans the collected messages
 * in list order and passes the image messages to the ImageListCallback as PostImageInfo entries.
 * The messages list and oldestMessageId are shared state that HistoryCallback writes between
 * requests.
 */
package com.belranix.shengsheng.imchat.history;

import cn.evterix.lib.utils.Logger;

import com.belranix.shengsheng.forum.model.PostImageInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages backwards through a conversation's history and hands the images it contains to the callback.
 */
public class ChatHistoryLoader {

    private final RongIMClient client = RongIMClient.getInstance();
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Starting point for the next request; HistoryCallback rewrites it after each page.
     */
    int oldestMessageId;
    List<Message> messages = new ArrayList<>();
    ImageListCallback imageListCallback;

    public ChatHistoryLoader(Conversation.ConversationType conversationType, String targetId, ImageListCallback imageListCallback, int oldestMessageId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.imageListCallback = imageListCallback;
        this.oldestMessageId = oldestMessageId;
    }


    public void loadHistory() {
        Logger.log("getHistoryMessages");
        // Each request fetches at most 20 messages, and HistoryCallback keeps the paging going.
        client.getHistoryMessages(conversationType, targetId, oldestMessageId, 20, new HistoryCallback(this));
    }


    final void deliverImageList() {
        Logger.log("setMessageImageList");
        int count = messages.size();
        ArrayList<PostImageInfo> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Message message = messages.get(i);
            // Null entries are skipped and non-image messages add nothing, so a history without
            // images yields an empty list.
            if (message == null) {
                continue;
            }
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                // sent images are read from the local file, received ones from the server
                String url =
                        message.getMessageDirection() == Message.MessageDirection.SEND ? imageMessage.getLocalUri().getPath() : imageMessage.getRemoteUri().toString();
                PostImageInfo img = new PostImageInfo();
                img.setImageUrl(url);
                images.add(img);
            }
        }

        // With no callback, the collected images are dropped.
        if (imageListCallback != null) {
            imageListCallback.onImagesReady(images);
        }
    }


    public interface ImageListCallback {
        void onImagesReady(ArrayList<PostImageInfo> imageUrls);
    }

}
