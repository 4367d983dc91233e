/*
 * Static helpers for chat messages. They parse a message's extra JSON string and read its type or
 * its "data" part. They also tell whether a content object is one of a fixed set of SDK
 * customer-service, command, receipt, notification and rich-content classes, and they start an
 * export of the latest private messages with a peer.
 */
package com.belranix.shengsheng.imchat.history;

import android.content.Context;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatusMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CSChangeModeMessage;
import io.rong.message.CSChangeModeResponseMessage;
import io.rong.message.CSEvaluateMessage;
import io.rong.message.CSHandShakeMessage;
import io.rong.message.CSHandShakeResponseMessage;
import io.rong.message.CSSuspendMessage;
import io.rong.message.CSTerminateMessage;
import io.rong.message.CSUpdateMessage;
import io.rong.message.CommandMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.HandshakeMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.PublicServiceCommandMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SuspendMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息工具类.
 */
public class ChatMessageUtils {


    /**
     * Returns -1 only when the string is empty or does not parse. A parsed object without a
     * numeric "type" gives 0 from optInt: {"type":3} gives 3 and {} gives 0.
     */
    public static int getMessageType(String json) {
        if (StringUtils.isNotEmpty(json)) {
            JSONObject jsonObject = parseJsonObject(json);
            if (jsonObject != null) {
                return jsonObject.optInt("type");
            }
        }
        return -1;
    }


    /**
     * Returns null when StringUtils.isJson rejects the string or when parsing throws
     * JSONException, which is printed and swallowed.
     */
    public static JSONObject parseJsonObject(String extra) {
        try {
            if (StringUtils.isJson(extra)) {
                return NBSJSONObjectInstrumentation.init(extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null when the string does not parse or has no "data" key holding an object.
     */
    public static JSONObject getJsonData(String json) {
        JSONObject jsonObject = parseJsonObject(json);
        return jsonObject != null ? jsonObject.optJSONObject("data") : null;
    }

    /**
     * A null content gives false, since instanceof never matches null. Plain text and image
     * messages are not in the set, so they also give false.
     */
    public static boolean isCustomerServiceMessage(MessageContent messageContent) {
        return messageContent instanceof CSUpdateMessage ||
                messageContent instanceof CSHandShakeMessage ||
                messageContent instanceof CSHandShakeResponseMessage ||
                messageContent instanceof CSChangeModeMessage ||
                messageContent instanceof CSChangeModeResponseMessage ||
                messageContent instanceof CSSuspendMessage ||
                messageContent instanceof CSTerminateMessage ||
                messageContent instanceof CSEvaluateMessage ||
                messageContent instanceof TypingStatusMessage ||
                messageContent instanceof CommandMessage ||
                messageContent instanceof ReadReceiptMessage ||
                messageContent instanceof SuspendMessage ||
                messageContent instanceof DiscussionNotificationMessage ||
                messageContent instanceof HandshakeMessage ||
                messageContent instanceof ProfileNotificationMessage ||
                messageContent instanceof PublicServiceMultiRichContentMessage ||
                messageContent instanceof RichContentMessage ||
                messageContent instanceof PublicServiceCommandMessage ||
                messageContent instanceof PublicServiceRichContentMessage;
    }

    /**
     * 导出最新的历史记录
     *
     * @param context    Context对象
     * @param targetId   聊天对象ID
     * @param peerRemark 聊天对象备注
     * @param title      反馈标题
     */
    public static void exportRecentMessages(Context context, String targetId, String peerRemark, String title) {
        // Requests the 10 latest messages of the private conversation with targetId.
        // HistoryExportCallback turns them into HTML and reports them under the title, or sends a
        // fixed no-history text on failure.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 10, new HistoryExportCallback(peerRemark, targetId, context, title));
    }


}
