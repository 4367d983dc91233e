/*
 * Turns a list of chat messages into an HTML transcript and submits it with ForumApi.reportPost
 * under the given title for targetId. Each message becomes a sender label, a colon and its
 * content: an img tag for images, and escaped text for text and contact-notification messages. A
 * failure reports a fixed no-history text instead.
 */
package com.belranix.shengsheng.imchat.history;

import android.content.Context;
import android.text.TextUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;
import com.belranix.shengsheng.imchat.core.TqContactNotificationMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.List;

final class HistoryExportCallback extends ResultCallbackAdapter<List<Message>> {
    final String peerRemark;
    final String targetId;
    final Context context;
    final String title;

    HistoryExportCallback(String peerRemark, String targetId, Context context, String title) {
        this.peerRemark = peerRemark;
        this.targetId = targetId;
        this.context = context;
        this.title = title;
    }

    @Override
    public void onResult(List<Message> data) {
        StringBuffer htmlString = new StringBuffer();
        String myName = AccountPrefs.getInstance().getNickName();
        // A null list still gets reported, with empty content.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                Message message = data.get(i);
                // Sent messages carry the user's nickname; received ones carry the peer remark or,
                // when that is empty, 对方ID： plus targetId.
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                    htmlString.append(escapeHtml(myName));
                } else {
                    htmlString.append(escapeHtml(TextUtils.isEmpty(peerRemark) ? "对方ID：" + targetId : peerRemark));
                }
                // The colon follows every label. Content types other than image, text and contact
                // notification add nothing after it, not even a line break.
                htmlString.append(":");
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof ImageMessage) {
                    // String.valueOf turns a null URI into the text null before escaping.
                    htmlString.append("<img src=\"" + escapeHtml(String.valueOf(((ImageMessage) messageContent).getRemoteUri())) + "\" width=\"100px\" height=\"50px\"/><br/>");
                } else if (messageContent instanceof TextMessage) {
                    htmlString.append(escapeHtml(((TextMessage) messageContent).getContent()) + "<br/>");
                } else if (messageContent instanceof TqContactNotificationMessage) {
                    htmlString.append(escapeHtml(((TqContactNotificationMessage) messageContent).getMessage()) + "<br/>");
                }
            }
        }
        String content = new String(htmlString);
        ForumApi.reportPost(context, targetId, title, content);

    }

    @Override
    public void onFailure(RongIMClient.ErrorCode code) {
        ForumApi.reportPost(context, targetId, title, "没有历史记录~");
    }

    // message text is untrusted and goes into an HTML document
    private static String escapeHtml(String text) {
        // Null passes through, and StringBuffer.append then writes the text null; for example, a<b
        // becomes a&lt;b.
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}
