/*
 * Routes taps from the chat's multi-function menu bar to actions on the chat activity, gating each
 * by messaging permissions, conversation type and the friend flags held on the activity. Sending
 * text picks one of four paths from isFriend, hasFriendRequest, canSayHello and neverSayHello:
 * normal message, stranger message, friend request, or a refusal toast. Image, order, product and
 * human-service taps also record an analytics event whose parameter map carries a type code for
 * the button.
 */
package com.belranix.shengsheng.imchat;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.cod.OnlineServiceSelectProductList;
import com.belranix.shengsheng.forum.view.ForumGiftDialog;
import com.belranix.shengsheng.mine.MineOrdersListActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;

class ChatMenuListener implements com.belranix.shengsheng.widget.ChatMultMenuBar.OperationListener {

    final ChatMessageActivity activity;
    /**
     * Shared by every tap; each tracked action overwrites the type entry before its event is sent.
     */
    HashMap<String, String> analyticsParams;

    ChatMenuListener(ChatMessageActivity activity) {
        this.activity = activity;
        this.analyticsParams = new HashMap<>();
    }

    @Override
    public void onSendClick(EditText editText) {
        String text = editText.getText().toString();
        // The field is cleared before any check, so blank or refused text is discarded too.
        editText.setText("");
        if (!TextUtils.isEmpty(text)) {
            // Only private, public-service and customer-service conversations send anything; any
            // other conversation type drops the text.
            if (ChatMessageActivity.conversationType == Conversation.ConversationType.PRIVATE) {
                // When isLetterLess reports true, a permission toast replaces any send in private
                // chats.
                if (!PermissionSettings.getInstance().isLetterLess()) {
                    if (activity.isFriend) {
                        activity.sendTextMessage(text);
                    } else if (activity.hasFriendRequest) {
                        activity.sendStrangerMessage(text, "", false);
                    } else if (activity.canSayHello) {
                        activity.sendFriendRequest(text);
                    } else {
                        if (activity.neverSayHello) {
                            activity.sendFriendRequest(text);
                        } else {
                            activity.makeToast(activity.getResources().getString(R.string.im_notice_say_hello_already));
                        }
                    }
                } else {
                    activity.makeToast(activity.getResources().getString(R.string.permission_letter_less));
                }
            } else if (ChatMessageActivity.conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE
                    || ChatMessageActivity.conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
                // Service conversations skip all friend and permission checks.
                activity.sendTextMessage(text);
            }
        }
    }

    @Override
    public void onCameraClick() {
        // Camera and album share one gate: isLetterLess blocks with a toast, and in private chats
        // a missing image permission shows the level dialog instead.
        if (PermissionSettings.getInstance().isLetterLess()) {
            activity.makeToast(activity.getResources().getString(R.string.permission_letter_less));
        } else if (!PermissionSettings.getInstance().isLetterImg() && ChatMessageActivity.conversationType == Conversation.ConversationType.PRIVATE) {
            DialogHelper.showLevelDialog(activity.activity, "等级还不够哦，私信不能发图啦~");
        } else {
            activity.openCamera();
            // Type 1 marks camera and type 2 album; the event name differs for customer-service
            // chats.
            analyticsParams.put("type", "1");
            if (activity.isCustomServiceChat()) {
                AnalyticsUtils.trackEventWithParams(activity.activity, "opt_message_service_chat_add_item_click", analyticsParams);
            } else {
                AnalyticsUtils.trackEventWithParams(activity.activity, "opt_message_chat_add_item_click", analyticsParams);
            }
        }
    }

    @Override
    public void onAlbumClick() {
        if (PermissionSettings.getInstance().isLetterLess()) {
            activity.makeToast(activity.getResources().getString(R.string.permission_letter_less));
        } else if (!PermissionSettings.getInstance().isLetterImg() && ChatMessageActivity.conversationType == Conversation.ConversationType.PRIVATE) {
            DialogHelper.showLevelDialog(activity.activity, "等级还不够哦，私信不能发图啦~");
        } else {
            activity.openImageSelector();
            analyticsParams.put("type", "2");
            if (activity.isCustomServiceChat()) {
                AnalyticsUtils.trackEventWithParams(activity.activity, "opt_message_service_chat_add_item_click", analyticsParams);
            } else {
                AnalyticsUtils.trackEventWithParams(activity.activity, "opt_message_chat_add_item_click", analyticsParams);
            }
        }

    }

    @Override
    public void onEditTouch() {
        // Selecting the adapter count, one past the last index, scrolls the list to its bottom
        // when the input field is touched.
        activity.listView.setSelection(activity.listView.getAdapter().getCount());
    }

    @Override
    public void onDingdanClick() {
        Intent intent = new Intent(activity.activity, MineOrdersListActivity.class);
        intent.putExtra("intent_send_order_detail", true);
        // Request codes 7 here and 6 in onProductClick keep the two activity results apart.
        activity.startActivityForResult(intent, 7);
        // Order, product and human-service taps are tracked only in customer-service chats, with
        // types 4, 3 and 5.
        if (activity.isCustomServiceChat()) {
            analyticsParams.put("type", "4");
            AnalyticsUtils.trackEventWithParams(activity.activity, "opt_message_service_chat_add_item_click", analyticsParams);
        }
    }

    @Override
    public void onProductClick() {
        Intent intent = new Intent(activity.activity, OnlineServiceSelectProductList.class);
        activity.startActivityForResult(intent, 6);
        if (activity.isCustomServiceChat()) {
            analyticsParams.put("type", "3");
            AnalyticsUtils.trackEventWithParams(activity.activity, "opt_message_service_chat_add_item_click", analyticsParams);
        }
    }

    @Override
    public void onRenGongClick() {
        activity.switchToHumanService();
        if (activity.isCustomServiceChat()) {
            analyticsParams.put("type", "5");
            AnalyticsUtils.trackEventWithParams(activity.activity, "opt_message_service_chat_add_item_click", analyticsParams);
        }
    }

    @Override
    public void onProblemSelected(int position, String content) {
        // A preset problem text is sent directly, without the permission and friend checks of
        // onSendClick.
        activity.sendTextMessage(content);
    }

    @Override
    public void onGiftClick() {
        // Gifts first need the app-wide gift switch; then friendship, a pending request or the
        // say-hello permission opens the gift dialog, and anything else shows the level dialog.
        if (AppSettings.getInstance().isGiveGiftEnable()) {
            if (activity.isFriend || activity.hasFriendRequest || PermissionSettings.getInstance().isSayHello()) {
                activity.chatToolbar.hidePanels();
                ForumGiftDialog dialog = new ForumGiftDialog(activity, ChatMessageActivity.chatingId, 3);
                // The activity itself is the listener, so gift results return to it; coin gifts
                // are turned off for this dialog.
                dialog.setListener(activity);
                dialog.setSendFromList(true);
                dialog.setShowCoinGifts(false);
                dialog.show();
            } else {
                DialogHelper.showLevelDialog(activity, "等级还不够哦，不能私信啦~");
            }

        } else {
            DialogHelper.showLevelDialog(activity, "等级还不够哦，不能送礼啦~");
        }
    }
}
