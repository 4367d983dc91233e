/*
 * Renders a chat conversation's message list as list rows, with one row kind per message type and
 * direction. getItemViewType inspects each message's content class, its direction and the "type"
 * field of the JSON in its extra or body, and returns one of the codes 0 to 11. getItemView
 * dispatches on that code to a builder that inflates or recycles the row with a holder, fills it,
 * and then calls the shared bindAvatar, bindTimeLabel and bindSendStatus helpers. Data objects
 * parsed from the JSON are stored as view tags, and the single onClick handler reads those tags
 * back to open orders, products, links, image previews or a hidden developer dialog.
 * setConversation should be called before any image is tapped, because the preview receives the
 * stored conversation type and target id.
 */
package com.belranix.shengsheng.imchat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.CodOrdersDetailActivity;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.forum.ImageShowActivity;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.imchat.core.TaquPersistCountMessageContent;
import com.belranix.shengsheng.imchat.core.TqContactNotificationMessage;
import com.belranix.shengsheng.imchat.history.ChatMessageUtils;
import com.belranix.shengsheng.imchat.model.IMContentInfo;
import com.belranix.shengsheng.imchat.model.IMGiftInfo;
import com.belranix.shengsheng.imchat.model.IMOrderInfo;
import com.belranix.shengsheng.imchat.model.IMProductInfo;
import com.belranix.shengsheng.imchat.model.IMPublicMessageInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.CrashHandler;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the list adapter and as the shared click listener. Row builders register this
 * adapter on product, order, public-account, link text, image and tip views, and encode the click
 * target in the view's tag.
 */
public class ImMessageAdapter extends CommonAdapter implements View.OnClickListener {

    private static final String TAG = ImMessageAdapter.class.getSimpleName() + " ";
    /**
     * Backing list held by reference, not copied. Items the caller adds or removes change getCount
     * and every position lookup, and positions index straight into it.
     */
    private List<Message> messages;
    /**
     * Converted from 170 and 220 dp to pixels for the current screen density at construction.
     */
    private final int thumbMinWidth;
    private final int thumbMaxWidth;
    /**
     * Sender id compared in bindAvatar; messages from it get the bundled secretary drawable
     * instead of a downloaded portrait.
     */
    private String secretaryId;
    /**
     * Customer service sender id read from AppConfig. In bindAvatar such senders show their
     * portrait when one is set, otherwise the bundled service drawable.
     */
    private String serviceId;
    /**
     * Height in pixels given to public-account card images, computed once in the constructor.
     */
    private int publicImageHeight;
    /**
     * Tap counter and time of the previous tap on a tip view, used by showDeveloperDialog to
     * detect a burst of rapid taps.
     */
    private int tapCount = 0;
    private long lastClickTime;
    /**
     * Created on the first qualifying burst and reused afterwards.
     */
    private CustomDialog developerDialog;
    Activity activity;
    /**
     * Optional. When it is null, failed messages still show the error icon, but the icon gets no
     * click handler.
     */
    OnMessageActionListener itemListener;
    /**
     * Set by setConversation and handed to ImageShowActivity when an image is opened; null until
     * then.
     */
    private String targetId;
    private Conversation.ConversationType conversationType;

    public ImMessageAdapter(Activity mActivity, List<Message> messages) {
        super(mActivity);
        this.activity = mActivity;
        this.messages = messages;
        secretaryId = "taqu_sysms";
        serviceId = AppConfig.getCustomerServiceId();
        thumbMinWidth = DensityUtils.dipToPx(mActivity, 170);
        thumbMaxWidth = DensityUtils.dipToPx(mActivity, 220);
        // Example: a 1080 px wide screen at density 3 turns 8 dp into 24 px, so the width is 1080
        // - 96 = 984 px. The height is then 984 * 180 / 288 = 615 px, which keeps a 288:180 ratio,
        // with integer division rounding down.
        int screenWidth = AppSettings.getInstance().getScreenWidth();
        int targetImageWidth = screenWidth - DensityUtils.dipToPx(mActivity, 8) * 4;
        int targetImageHeight = targetImageWidth * 180 / 288;
        this.publicImageHeight = targetImageHeight;

    }

    /**
     * Records which conversation the list shows; only the image preview reads these values.
     */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public void setItemListener(OnMessageActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * One row per message in the shared list.
     */
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Chooses the builder from getItemViewType. The builders cast a recycled convertView's tag to
     * their own holder class, so they rely on the list handing back only views that were built for
     * the same code.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View itemView = convertView;
        switch (type) {
            case 0: {
                itemView = buildTextFromMe(itemView, position);
            }
            break;
            case 1: {
                itemView = buildTextFromOther(itemView, position);
            }
            break;
            case 2: {
                itemView = buildImageFromMe(itemView, position);
            }
            break;
            case 3: {
                itemView = buildImageFromOther(itemView, position);
            }
            break;
            case 4: {
                itemView = buildUnidentified(itemView, position);
            }
            break;
            case 5: {
                itemView = buildProductFromMe(itemView, position);
            }
            break;
            case 6: {
                itemView = buildProductFromOther(itemView, position);
            }
            break;
            case 7: {
                itemView = buildOrderFromMe(itemView, position);
            }
            break;
            case 8: {
                itemView = buildOrderFromOther(itemView, position);
            }
            break;
            case 9: {
                itemView = buildPublicNumber(itemView, position);
            }
            break;
            case 10: {
                itemView = buildOwnGiftView(itemView, position);
            }
            break;
            case 11: {
                itemView = buildOtherGiftView(itemView, position);
            }
            break;

            // Code 12 produces an empty placeholder view with no holder.
            case 12: {
                itemView = new View(activity);
            }
            break;
        }
        return itemView;
    }

    /**
     * Received image row. It prefers the thumbnail uri and falls back to the remote uri; when both
     * are null, no load is requested. The position is stored as the image's tag so
     * openImagePreview can locate the tapped message.
     */
    private View buildImageFromOther(View convertView, int position) {
        View view = null;
        ImageFromOtherViewHolder holder;
        // Inflated once per recycled view. After that, the holder stored as the tag supplies the
        // child views without new lookups.
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_imagemessage_from_other, null);
            holder = new ImageFromOtherViewHolder();
            holder.avatarView = (AvatarDraweeView) view.findViewById(R.id.imgHead);
            holder.imageView = (BaseDraweeView) view.findViewById(R.id.imgPic);
            holder.progressText = (TextView) view.findViewById(R.id.tvSendPercent);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressSending);
            bindHolderViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ImageFromOtherViewHolder) view.getTag();
        }
        Message message = messages.get(position);
        // getItemViewType returns this code only for ImageMessage content, so the cast holds for
        // rows routed here.
        ImageMessage imageMessage = (ImageMessage) message.getContent();
        String senderID = message.getSenderUserId();
        // Reset on every bind because a recycled row may have shown a tip before.
        holder.tipsView.setVisibility(View.GONE);
        Uri remoteUri = imageMessage.getRemoteUri();
        Uri thumbUri = imageMessage.getThumUri();
        if (thumbUri != null) {
            loadImage(holder.imageView, thumbUri.toString());
        } else if (remoteUri != null) {
            loadImage(holder.imageView, remoteUri.toString());
        }

        bindAvatar(senderID, imageMessage, holder.avatarView);

        // The adapter position, read back as an Integer by openImagePreview.
        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(this);
        bindTimeLabel(position, message, holder);
        bindSendStatus(position, message, holder);
        return view;
    }


    /**
     * Sent image row, with no avatar binding. It loads the thumbnail first, then the local file
     * uri, then the remote uri; loadImage decides from the uri scheme whether to fetch over HTTP
     * or read a file.
     */
    private View buildImageFromMe(View convertView, int position) {
        View view = null;
        ImageFromMeViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_imagemessage_from_me, null);
            holder = new ImageFromMeViewHolder();
            holder.avatarView = (AvatarDraweeView) view.findViewById(R.id.imgHead);
            holder.imageView = (BaseDraweeView) view.findViewById(R.id.imgPic);
            holder.progressText = (TextView) view.findViewById(R.id.tvSendPercent);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressSending);
            bindHolderViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ImageFromMeViewHolder) view.getTag();
        }
        Message message = messages.get(position);
        ImageMessage imageMessage = (ImageMessage) message.getContent();

        holder.tipsView.setVisibility(View.GONE);
        Uri thumbUri = imageMessage.getThumUri();
        Uri localUri = imageMessage.getLocalUri();
        Uri remoteUri = imageMessage.getRemoteUri();
        if (thumbUri != null) {
            loadImage(holder.imageView, thumbUri.toString());
        } else if (localUri != null) {
            loadImage(holder.imageView, localUri.toString());
        } else if (remoteUri != null) {
            loadImage(holder.imageView, remoteUri.toString());
        }

        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(this);
        bindTimeLabel(position, message, holder);
        bindSendStatus(position, message, holder);
        return view;

    }

    /**
     * Received text-like row. Plain text and information notices show their text with emotion
     * spans. Contact notifications also show a fixed tip chosen by the notification's operation.
     * Persisted-count messages carry JSON in their extra; type 1 shows data.content and makes the
     * text open data.relaction when that link is non-empty.
     */
    private View buildTextFromOther(View convertView, int position) {
        View view = null;
        TextFromOtherViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_textmessage_from_other, null);
            holder = new TextFromOtherViewHolder();
            holder.avatarView = (AvatarDraweeView) view.findViewById(R.id.imgHead);
            holder.contentView = (TextView) view.findViewById(R.id.tvContent);
            bindHolderViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TextFromOtherViewHolder) view.getTag();
        }
        Message message = messages.get(position);
        MessageContent messageContent = message.getContent();
        String senderID = message.getSenderUserId();
        holder.tipsView.setVisibility(View.GONE);
        // Cleared first so that a recycled row which used to open a link stops doing so; the
        // persisted-count branch sets it again when needed.
        holder.contentView.setOnClickListener(null);
        if (messageContent instanceof TextMessage) {
            String content = ((TextMessage) messageContent).getContent();
            holder.contentView.setText(SpannableTextBuilder.buildEmotionText(content, holder.contentView));
        } else if (messageContent instanceof InformationNotificationMessage) {
            String content = ((InformationNotificationMessage) messageContent).getMessage();
            holder.contentView.setText(SpannableTextBuilder.buildEmotionText(content, holder.contentView));
        } else if (messageContent instanceof TqContactNotificationMessage) {
            // Made visible for every contact notification; the tip text is replaced only for the
            // four operations below.
            holder.tipsView.setVisibility(View.VISIBLE);
            TqContactNotificationMessage notificationMessage = (TqContactNotificationMessage) messageContent;
            String msg = notificationMessage.getMessage();
            holder.contentView.setText(SpannableTextBuilder.buildEmotionText(msg, holder.contentView));
            //对方跟你是陌生人，每天只能发送一条消息和送一次礼物。若对方进行回复将成为好友。若遇到不良信息或骚扰请举报哦~
            if ("Request".equals(notificationMessage.getOperation())) {
                holder.tipsView.setText("对方跟你是陌生人，每天只能发送一条消息和送一次礼物。若对方进行回复将成为好友。若遇到不良信息或骚扰请举报哦~");
            }
            // AcceptResponse: the two are now friends. The next two operations tell the reader
            // that the other side ended the friendship or blocked them.
            if ("AcceptResponse".equals(notificationMessage.getOperation())) {
                holder.tipsView.setText("你们已经成为好友啦！请尽情畅聊吧~");
            }
            if ("TQ_OPERATION_RELEASE_FRIENDSHIP".equals(notificationMessage.getOperation())) {
                holder.tipsView.setText("对方已解除和你的好友关系。");
            }
            if ("TQ_OPERATION_BLACK_FRIEND".equals(notificationMessage.getOperation())) {
                holder.tipsView.setText("对方已将你拉黑。");
            }
        } else if (messageContent instanceof TaquPersistCountMessageContent) {
            String extra = ((TaquPersistCountMessageContent) messageContent).getExtra();
            // Parsed only when StringUtils reports a non-empty JSON string, and only type 1 fills
            // the row.
            if (StringUtils.isNotEmpty(extra) && StringUtils.isJson(extra)) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(extra);
                    int type = jsonObject.optInt("type");
                    if (type == 1) {
                        //纯文本消息
                        JSONObject object = jsonObject.optJSONObject("data");
                        // The info object carries the link to onClick through the text view's tag.
                        // Example: {"type":1,"data":{"content":"hi","relaction":"x"}} shows hi and
                        // makes it tappable, while an empty relaction leaves it inert.
                        IMContentInfo contentInfo = new IMContentInfo();
                        String content = object.optString("content");
                        contentInfo.setContent(content);
                        holder.contentView.setText(SpannableTextBuilder.buildEmotionText(content, holder.contentView));
                        String url = object.optString("relaction");
                        contentInfo.setRelaction(url);
                        if (StringUtils.isNotEmpty(url)) {
                            holder.contentView.setOnClickListener(this);
                            holder.contentView.setTag(contentInfo);
                        } else {
                            holder.contentView.setOnClickListener(null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        bindAvatar(senderID, messageContent, holder.avatarView);
        bindTimeLabel(position, message, holder);
        bindSendStatus(position, message, holder);
        return view;
    }

    /**
     * Picks the avatar by sender. The customer service id shows its portrait or a bundled
     * fallback, and the secretary id always shows a bundled drawable. Anyone else gets the
     * portrait from the content's user info plus a click that opens that user's profile. Service
     * and secretary avatars are never clickable, because the listener is cleared first. An
     * ordinary sender with no user info or portrait leaves the view as it was.
     */
    private void bindAvatar(String senderID, MessageContent messageContent, AvatarDraweeView imageView) {
        imageView.setOnClickListener(null);
        UserInfo userInfo = messageContent.getUserInfo();
        if (senderID.equals(serviceId)) {
            if (userInfo != null && userInfo.getPortraitUri() != null && !StringUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                imageView.setImageURI(userInfo.getPortraitUri());
            } else {
                imageView.setImageFromResource(R.drawable.ic_msg_kefu);
            }
        } else if (senderID.equals(secretaryId)) {
            imageView.setImageFromResource(R.drawable.ic_msg_mishu);
        } else {
            if (userInfo != null && userInfo.getPortraitUri() != null) {
                // The portrait url goes through stripUrl240 and then toUrl240 before loading, and
                // the same url is passed to the profile listener.
                String avatarUrl = ImageUrlUtils.toUrl240(ImageUrlUtils.stripUrl240(userInfo.getPortraitUri().toString()));
                imageView.setImageFromUrl(avatarUrl);
                imageView.setOnClickListener(new PersonalCenterClickListener(avatarUrl, userInfo.getName(), userInfo.getUserId()));
            }

        }
    }

    /**
     * Sent text row, with no avatar binding. For contact notifications, only AcceptResponse and
     * Request make the tip visible. The friendship-ended and blocked operations only change the
     * tip's text, which is worded from the sender's side.
     */
    private View buildTextFromMe(View convertView, int position) {
        View view = null;
        TextFromMeViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_textmessage_from_me, null);
            holder = new TextFromMeViewHolder();
            holder.avatarView = (AvatarDraweeView) view.findViewById(R.id.imgHead);
            holder.contentView = (TextView) view.findViewById(R.id.tvContent);
            bindHolderViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TextFromMeViewHolder) view.getTag();
        }
        Message message = messages.get(position);
        MessageContent messageContent = message.getContent();

        holder.tipsView.setVisibility(View.GONE);
        if (messageContent instanceof TextMessage) {
            String content = ((TextMessage) messageContent).getContent();
            holder.contentView.setText(SpannableTextBuilder.buildEmotionText(content, holder.contentView));
        } else if (messageContent instanceof TqContactNotificationMessage) {
            TqContactNotificationMessage notificationMessage = (TqContactNotificationMessage) messageContent;
            String msg = notificationMessage.getMessage();
            holder.contentView.setText(SpannableTextBuilder.buildEmotionText(msg, holder.contentView));
            if ("AcceptResponse".equals(notificationMessage.getOperation())) {
                holder.tipsView.setVisibility(View.VISIBLE);
                holder.tipsView.setText("你们已经成为好友啦！请尽情畅聊吧~");
            }
            if ("Request".equals(notificationMessage.getOperation())) {
                holder.tipsView.setVisibility(View.VISIBLE);
                holder.tipsView.setText("对方跟你是陌生人，每天只能发送一条消息和送一次礼物。若对方进行回复将成为好友。若遇到不良信息或骚扰请举报哦~");
            }
            if ("TQ_OPERATION_RELEASE_FRIENDSHIP".equals(notificationMessage.getOperation())) {
                holder.tipsView.setText("已解除对方和你的好友关系。");
            }
            if ("TQ_OPERATION_BLACK_FRIEND".equals(notificationMessage.getOperation())) {
                holder.tipsView.setText("已将对方拉黑。");
            }
        }
        bindTimeLabel(position, message, holder);
        bindSendStatus(position, message, holder);
        return view;
    }

    /**
     * Fallback row for content the adapter cannot render. It shows a notice that this version
     * cannot display the message, and rapid taps on that notice go to showDeveloperDialog.
     */
    private View buildUnidentified(View convertView, int position) {
        View view = null;
        MessageViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_unidentified, null);
            holder = new MessageViewHolder();
            bindHolderViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MessageViewHolder) view.getTag();
        }
        Message message = messages.get(position);
        holder.tipsView.setVisibility(View.VISIBLE);
        holder.tipsView.setText("当前版本不支持查看此消息");
        holder.tipsView.setOnClickListener(this);
        bindTimeLabel(position, message, holder);
        bindSendStatus(position, message, holder);
        return view;
    }


    /**
     * Used by the text, image, product, order and unsupported rows, so a failed send shows the
     * error icon there.
     */
    private void bindSendStatus(final int position, final Message message, MessageViewHolder holder) {
        bindSendStatus(position, message, holder, false);
    }

    /**
     * Resets the error icon and any image progress views, then applies the message's send status.
     * FAILED shows the error icon unless hideErrorView is set, and attaches a MessageClickListener
     * built from this adapter, the message and the position when an item listener exists. SENDING
     * shows the progress views of image rows. When the extra has the form progress:NN, their text
     * becomes NN%, so progress:45 shows 45%. Any other status leaves everything hidden.
     */
    private void bindSendStatus(final int position, final Message message, MessageViewHolder holder, boolean hideErrorView) {
        MessageContent messageContent = message.getContent();
        int messageId = message.getMessageId();
        holder.sendErrorView.setVisibility(View.GONE);
        if (holder instanceof ImageFromMeViewHolder) {
            ((ImageFromMeViewHolder) holder).progressBar.setVisibility(View.GONE);
            ((ImageFromMeViewHolder) holder).progressText.setVisibility(View.GONE);
        }
        if (holder instanceof ImageFromOtherViewHolder) {
            ((ImageFromOtherViewHolder) holder).progressBar.setVisibility(View.GONE);
            ((ImageFromOtherViewHolder) holder).progressText.setVisibility(View.GONE);
        }

        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if (hideErrorView) {
                holder.sendErrorView.setVisibility(View.GONE);
            } else {
                holder.sendErrorView.setVisibility(View.VISIBLE);
                if (itemListener != null) {
                    holder.sendErrorView.setOnClickListener(new MessageClickListener(this, message, position));
                }
            }
        } else if (message.getSentStatus() == Message.SentStatus.SENDING) {
            holder.sendErrorView.setVisibility(View.GONE);
            String progress = message.getExtra();
            if (holder instanceof ImageFromMeViewHolder) {
                ((ImageFromMeViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((ImageFromMeViewHolder) holder).progressText.setVisibility(View.VISIBLE);
                if (progress != null && progress.contains("progress:")) {
                    progress = progress.replaceAll("progress:", "");
                    ((ImageFromMeViewHolder) holder).progressText.setText(progress + "%");
                }
            }

            if (holder instanceof ImageFromOtherViewHolder) {
                ((ImageFromOtherViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((ImageFromOtherViewHolder) holder).progressText.setVisibility(View.VISIBLE);
                if (progress != null && progress.contains("progress:")) {
                    progress = progress.replaceAll("progress:", "");
                    ((ImageFromOtherViewHolder) holder).progressText.setText(progress + "%");
                }
            }

        }
    }

    /**
     * Shows a time header on the first row and on any row at least one minute after the row above
     * it. Incoming messages use their received time, and all others their sent time. Example: a
     * previous message at 10:00:00 and this one at 10:00:59 give 59000 ms, so the label stays
     * hidden; at 10:01:00 the gap is 60000 ms and the label appears. A message earlier than the
     * row above gives a negative gap and no label.
     */
    private void bindTimeLabel(int position, Message message, MessageViewHolder holder) {
        holder.timeLabel.setVisibility(View.GONE);
        long messageTime;
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            messageTime = message.getReceivedTime();
        } else {
            messageTime = message.getSentTime();
        }
        if (position >= 1) {
            Message lastMessage = messages.get(position - 1);
            long lastTime;
            if (lastMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                lastTime = lastMessage.getReceivedTime();
            } else {
                lastTime = lastMessage.getSentTime();
            }
            if ((messageTime - lastTime) >= 60000) {
                holder.timeLabel.setVisibility(View.VISIBLE);
                holder.timeLabel.setText(formatTime(messageTime));
            }
        } else {
            holder.timeLabel.setVisibility(View.VISIBLE);
            holder.timeLabel.setText(formatTime(messageTime));
        }
    }

    /**
     * Looks up the views the row layouts share. A layout lacking one of these ids leaves that
     * field null, since findViewById returns null when no such child exists.
     */
    private void bindHolderViews(MessageViewHolder holder, View view) {
        holder.timeLabel = (TextView) view.findViewById(R.id.tvTimeLable);
        holder.tipsView = (TextView) view.findViewById(R.id.tvMessageTips);
        holder.sendErrorView = (ImageView) view.findViewById(R.id.imgSendError);
        holder.avatarView = (AvatarDraweeView) view.findViewById(R.id.imgHead);
    }

    /**
     * Sent product card. The bubble background and this adapter as click listener are set only at
     * inflation. The IMProductInfo tag that onClick needs is set in fillProductInfo, and only
     * TextMessage content is bound.
     */
    private View buildProductFromMe(View convertView, int position) {
        View view = null;
        ProductViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_product_from_me, null);
            holder = new ProductViewHolder();
            holder.productLayout = (RelativeLayout) view.findViewById(R.id.relProduct);
            holder.productLayout.setBackgroundResource(R.drawable.bg_talk_right);
            holder.productLayout.setOnClickListener(this);
            holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
            holder.productImage = (BaseDraweeView) view.findViewById(R.id.imgProduct);
            holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
            bindHolderViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ProductViewHolder) view.getTag();
        }
        Message message = messages.get(position);
        MessageContent messageContent = message.getContent();
        holder.tipsView.setVisibility(View.GONE);
        if (messageContent instanceof TextMessage) {
            bindProductInfo((TextMessage) messageContent, holder);
        }
        bindTimeLabel(position, message, holder);
        bindSendStatus(position, message, holder);
        return view;
    }

    /**
     * Received product card: the same as the sent card, but with the left bubble and a sender
     * avatar.
     */
    private View buildProductFromOther(View convertView, int position) {
        View view = null;
        ProductViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_product_from_other, null);
            holder = new ProductViewHolder();
            holder.productLayout = (RelativeLayout) view.findViewById(R.id.relProduct);
            holder.productLayout.setBackgroundResource(R.drawable.bg_talk_left);
            holder.productLayout.setOnClickListener(this);
            holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
            holder.productImage = (BaseDraweeView) view.findViewById(R.id.imgProduct);
            holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
            bindHolderViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ProductViewHolder) view.getTag();
        }
        Message message = messages.get(position);
        holder.tipsView.setVisibility(View.GONE);
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            bindProductInfo((TextMessage) messageContent, holder);
        }
        String senderID = message.getSenderUserId();
        bindAvatar(senderID, messageContent, holder.avatarView);
        bindTimeLabel(position, message, holder);
        bindSendStatus(position, message, holder);
        return view;
    }

    /**
     * Reads the product JSON from the message extra when it is non-empty, otherwise from the
     * message text itself. Price and image are made visible again first, because the plain-text
     * branch hides them on a recycled row. With the text as source, type 1 fills the card; any
     * other type shows the raw text as the title with price and image hidden. Text that is not
     * JSON throws, and the exception is caught and printed with the title unchanged.
     */
    private void bindProductInfo(TextMessage messageContent, ProductViewHolder holder) {
        try {
            String extra = messageContent.getExtra();
            holder.priceView.setVisibility(View.VISIBLE);
            holder.productImage.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(extra)) {
                JSONObject object = NBSJSONObjectInstrumentation.init(extra);
                int type = object.optInt("type");
                if (type == 1) {
                    fillProductInfo(object, holder);
                }
            } else {
                String content = messageContent.getContent();
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
                int type = jsonObject.optInt("type");
                if (type == 1) {
                    fillProductInfo(jsonObject, holder);
                } else {
                    holder.titleView.setText(SpannableTextBuilder.buildEmotionText(content, holder.titleView));
                    holder.priceView.setVisibility(View.GONE);
                    holder.productImage.setVisibility(View.GONE);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies data.id, title, price and pic_url into an IMProductInfo and stores it as the card's
     * tag for onClick. The price is shown after a yuan sign, so a price of 9.90 reads ￥9.90. A
     * missing data object leaves the card unfilled.
     */
    private void fillProductInfo(JSONObject jsonObject, ProductViewHolder holder) {
        JSONObject productObject = jsonObject.optJSONObject("data");
        if (productObject != null) {
            IMProductInfo imProductInfo = new IMProductInfo();
            imProductInfo.setId(productObject.optString("id"));
            imProductInfo.setTitle(productObject.optString("title"));
            imProductInfo.setPrice(productObject.optString("price"));
            imProductInfo.setPicUrl(productObject.optString("pic_url"));
            holder.productLayout.setTag(imProductInfo);
            holder.titleView.setText(imProductInfo.getTitle());
            holder.priceView.setText("￥" + imProductInfo.getPrice());
            holder.productImage.setImageFromUrl(imProductInfo.getPicUrl());

        }
    }

    /**
     * Sent order card. The order views are looked up after bindHolderViews, and the tip is hidden
     * only at inflation. bindOrderInfo fills the card and tags it with the IMOrderInfo that
     * onClick uses to open the order detail.
     */
    private View buildOrderFromMe(View convertView, int position) {
        View view = null;
        OrderViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_order_from_me, null);
            holder = new OrderViewHolder();
            bindHolderViews(holder, view);
            holder.orderLayout = (RelativeLayout) view.findViewById(R.id.relOrder);
            holder.orderLayout.setBackgroundResource(R.drawable.bg_talk_right);
            holder.orderLayout.setOnClickListener(this);
            holder.orderNumView = (TextView) view.findViewById(R.id.tvOrderNum);
            holder.orderTimeView = (TextView) view.findViewById(R.id.tvOrderTime);
            holder.orderImage = (BaseDraweeView) view.findViewById(R.id.imgOrder);
            holder.orderCountView = (TextView) view.findViewById(R.id.tvOrderCount);
            holder.orderPriceView = (TextView) view.findViewById(R.id.tvOrderPrice);
            holder.tipsView.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrderViewHolder) view.getTag();
        }
        Message message = messages.get(position);
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            bindOrderInfo((TextMessage) messageContent, holder);
        }
        bindTimeLabel(position, message, holder);
        bindSendStatus(position, message, holder);
        return view;
    }

    /**
     * Received order card: the same as the sent card, but with the left bubble and a sender
     * avatar.
     */
    private View buildOrderFromOther(View convertView, int position) {
        View view = null;
        OrderViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_order_from_other, null);
            holder = new OrderViewHolder();
            bindHolderViews(holder, view);
            holder.orderLayout = (RelativeLayout) view.findViewById(R.id.relOrder);
            holder.orderLayout.setBackgroundResource(R.drawable.bg_talk_left);
            holder.orderLayout.setOnClickListener(this);
            holder.orderNumView = (TextView) view.findViewById(R.id.tvOrderNum);
            holder.orderTimeView = (TextView) view.findViewById(R.id.tvOrderTime);
            holder.orderImage = (BaseDraweeView) view.findViewById(R.id.imgOrder);
            holder.orderCountView = (TextView) view.findViewById(R.id.tvOrderCount);
            holder.orderPriceView = (TextView) view.findViewById(R.id.tvOrderPrice);
            holder.tipsView.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrderViewHolder) view.getTag();
        }
        Message message = messages.get(position);
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            bindOrderInfo((TextMessage) messageContent, holder);
        }
        String senderID = message.getSenderUserId();
        bindAvatar(senderID, messageContent, holder.avatarView);
        bindTimeLabel(position, message, holder);
        bindSendStatus(position, message, holder);
        return view;
    }

    /**
     * Follows the same source rule as bindProductInfo, extra first and message text otherwise. It
     * accepts JSON type 2 and has no plain-text fallback, so any other type leaves the card as it
     * was.
     */
    private void bindOrderInfo(TextMessage messageContent, OrderViewHolder holder) {
        try {
            String extra = messageContent.getExtra();
            if (StringUtils.isNotEmpty(extra)) {
                JSONObject orderObject = NBSJSONObjectInstrumentation.init(extra);
                int type = orderObject.optInt("type");
                if (type == 2) {
                    fillOrderInfo(orderObject, holder);
                }
            } else {
                String content = messageContent.getContent();
                JSONObject orderObject = NBSJSONObjectInstrumentation.init(content);
                int type = orderObject.optInt("type");
                if (type == 2) {
                    fillOrderInfo(orderObject, holder);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps data.order_num, create_time, goods_number, price and pic_url onto the card with the
     * labels order number, time, quantity and amount, the amount after a yuan sign. The
     * IMOrderInfo is then kept as the layout's tag.
     */
    private void fillOrderInfo(JSONObject orderObject, OrderViewHolder holder) {
        JSONObject object = orderObject.optJSONObject("data");
        if (object != null) {
            IMOrderInfo imOrderInfo = new IMOrderInfo();
            imOrderInfo.setOrderSn(object.optString("order_num"));
            imOrderInfo.setCreateTime(object.optString("create_time"));
            imOrderInfo.setPicUrl(object.optString("pic_url"));
            imOrderInfo.setOrderCount(object.optString("goods_number"));
            imOrderInfo.setOrderTotal(object.optString("price"));
            holder.orderNumView.setText("订单号：" + imOrderInfo.getOrderSn());
            holder.orderTimeView.setText("时间：" + imOrderInfo.getCreateTime());
            holder.orderCountView.setText("数量：" + imOrderInfo.getOrderCount());
            holder.orderPriceView.setText("金额：￥" + imOrderInfo.getOrderTotal());
            holder.orderLayout.setTag(imOrderInfo);
            holder.orderImage.setImageFromUrl(imOrderInfo.getPicUrl());

        }
    }

    /**
     * Public-account message row, reached only by received persisted-count messages whose extra is
     * JSON type 2 with a data array. One entry shows the single card with title, content and
     * image. Two or more show the first entry as a large headline image and title, and the rest as
     * small items added to moreContainer. Each tappable element carries an IMPublicMessageInfo
     * tag, so onClick opens its relaction link. An empty array toggles neither layout, and no send
     * status is bound for these rows.
     */
    private View buildPublicNumber(View convertView, int position) {
        View view = null;
        PublicNumberViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_public_number, null);
            holder = new PublicNumberViewHolder();
            holder.singleLayout = (RelativeLayout) view.findViewById(R.id.relOnePublicMsg);
            holder.singleLayout.setOnClickListener(this);
            holder.singleTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.singleImage = (BaseDraweeView) view.findViewById(R.id.img);
            // The height is changed on the existing layout params, so it takes effect at the next
            // layout pass; widths stay as the layout defines them.
            ViewGroup.LayoutParams singleParams = holder.singleImage.getLayoutParams();
            singleParams.height = publicImageHeight;
            holder.singleContent = (TextView) view.findViewById(R.id.tvContent);
            holder.multiLayout = (RelativeLayout) view.findViewById(R.id.relThreePublicMsg);
            holder.firstImage = (BaseDraweeView) view.findViewById(R.id.imgFirst);
            ViewGroup.LayoutParams firstParams = holder.firstImage.getLayoutParams();
            firstParams.height = publicImageHeight;
            holder.firstImage.setOnClickListener(this);
            holder.firstTitle = (TextView) view.findViewById(R.id.tvFirstTitle);
            holder.moreContainer = (LinearLayout) view.findViewById(R.id.linearMore);
            bindHolderViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PublicNumberViewHolder) view.getTag();
        }
        Message message = messages.get(position);
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TaquPersistCountMessageContent) {
            String extra = ((TaquPersistCountMessageContent) messageContent).getExtra();
            if (StringUtils.isNotEmpty(extra) && StringUtils.isJson(extra)) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(extra);
                    int type = jsonObject.optInt("type");
                    if (type == 2) {
                        // The data field is read as an array here, whereas the other row kinds
                        // read it as an object.
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null) {
                            // Example: an array of three entries hides the single card, shows
                            // entry 0 as the headline, and inflates two small items for entries 1
                            // and 2.
                            if (array.length() == 1) {
                                JSONObject object = array.optJSONObject(0);
                                IMPublicMessageInfo imPublicMessageInfo = new IMPublicMessageInfo();
                                String title = object.optString("title");
                                String content = object.optString("content");
                                String picUrl = object.optString("pic_url");
                                String relaction = object.optString("relaction");
                                imPublicMessageInfo.setTitle(title);
                                imPublicMessageInfo.setContent(content);
                                imPublicMessageInfo.setImageUrl(picUrl);
                                imPublicMessageInfo.setRelaction(relaction);
                                holder.singleLayout.setVisibility(View.VISIBLE);
                                holder.multiLayout.setVisibility(View.GONE);
                                holder.singleLayout.setTag(imPublicMessageInfo);
                                holder.singleTitle.setText(title);
                                holder.singleContent.setText(content);
                                holder.singleImage.setImageFromUrl(picUrl);
                            } else if (array.length() > 1) {
                                holder.singleLayout.setVisibility(View.GONE);
                                holder.multiLayout.setVisibility(View.VISIBLE);
                                JSONObject object = array.optJSONObject(0);
                                if (object != null) {
                                    IMPublicMessageInfo imPublicMessageInfo = new IMPublicMessageInfo();
                                    String title = object.optString("title");
                                    String picUrl = object.optString("pic_url");
                                    String relaction = object.optString("relaction");
                                    imPublicMessageInfo.setTitle(title);
                                    imPublicMessageInfo.setImageUrl(picUrl);
                                    imPublicMessageInfo.setRelaction(relaction);
                                    holder.firstTitle.setText(imPublicMessageInfo.getTitle());
                                    holder.firstImage.setImageFromUrl(imPublicMessageInfo.getImageUrl());
                                    holder.firstImage.setTag(imPublicMessageInfo);
                                }
                                // Cleared first because a recycled row still holds the items of
                                // the message it showed before; without this, items would pile up
                                // across binds.
                                holder.moreContainer.removeAllViews();
                                for (int i = 1; i < array.length(); i++) {
                                    object = array.optJSONObject(i);
                                    if (object != null) {
                                        IMPublicMessageInfo imPublicMessageInfo = new IMPublicMessageInfo();
                                        String title = object.optString("title");
                                        String picUrl = object.optString("pic_url");
                                        String relaction = object.optString("relaction");
                                        imPublicMessageInfo.setTitle(title);
                                        imPublicMessageInfo.setImageUrl(picUrl);
                                        imPublicMessageInfo.setRelaction(relaction);
                                        // Inflated with the container as parent so its layout
                                        // params apply, but attached explicitly by the next call.
                                        View itemView = LayoutInflater.from(activity).inflate(R.layout.view_public_number_item, holder.moreContainer, false);
                                        holder.moreContainer.addView(itemView);
                                        TextView itemTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                                        itemTitle.setOnClickListener(this);
                                        BaseDraweeView itemImage = (BaseDraweeView) itemView.findViewById(R.id.img);
                                        itemImage.setOnClickListener(this);
                                        itemTitle.setText(imPublicMessageInfo.getTitle());
                                        itemImage.setImageFromUrl(imPublicMessageInfo.getImageUrl());
                                        itemTitle.setTag(imPublicMessageInfo);
                                        itemImage.setTag(imPublicMessageInfo);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        bindTimeLabel(position, message, holder);
        return view;
    }

    /**
     * Gift row sent by the local user, drawn with the right bubble and no avatar.
     */
    public View buildOwnGiftView(View convertView, int position) {
        return buildGiftView(convertView, position, true);
    }

    /**
     * Gift row from the other side, drawn with the left bubble and the sender's avatar.
     */
    public View buildOtherGiftView(View convertView, int position) {
        return buildGiftView(convertView, position, false);
    }

    /**
     * Inflates the sent or received gift layout, then binds the gift, time and status through
     * bindGiftContent. The sender avatar is added only for received gifts. A gift that arrives as
     * a contact notification also shows the friendship tip for AcceptResponse and Request, with
     * the same texts as the text rows.
     */
    public View buildGiftView(View convertView, int position, boolean isMe) {
        View view = null;
        GiftViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(isMe ? R.layout.item_message_from_me_gift : R.layout.item_message_from_other_gift, null);
            holder = new GiftViewHolder();
            bindHolderViews(holder, view);
            bindGiftViews(view, holder);
            // The bubble side is chosen once at inflation; recycled views keep the background of
            // their own row code.
            holder.giftLayout.setBackgroundResource(isMe ? R.drawable.bg_talk_right : R.drawable.bg_talk_left);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GiftViewHolder) view.getTag();
        }
        // Hidden before binding because a recycled gift row may have shown a tip.
        holder.tipsView.setVisibility(View.GONE);
        bindGiftContent(holder, position, isMe);
        Message message = messages.get(position);
        MessageContent messageContent = message.getContent();
        if (!isMe) {
            String senderID = message.getSenderUserId();
            bindAvatar(senderID, messageContent, holder.avatarView);
        }
        if (messageContent instanceof TqContactNotificationMessage) {
            TqContactNotificationMessage notificationMessage = (TqContactNotificationMessage) messageContent;
            if ("AcceptResponse".equals(notificationMessage.getOperation())) {
                holder.tipsView.setVisibility(View.VISIBLE);
                holder.tipsView.setText("你们已经成为好友啦！请尽情畅聊吧~");
            }

            if ("Request".equals(notificationMessage.getOperation())) {
                holder.tipsView.setVisibility(View.VISIBLE);
                holder.tipsView.setText("对方跟你是陌生人，每天只能发送一条消息和送一次礼物。若对方进行回复将成为好友。若遇到不良信息或骚扰请举报哦~");
            }
        }
        return view;
    }

    private void bindGiftViews(View view, GiftViewHolder holder) {
        holder.giftLayout = (RelativeLayout) view.findViewById(R.id.relGift);
        holder.giftIcon = (BaseDraweeView) view.findViewById(R.id.imgGiftIcon);
        holder.giftTitle = (TextView) view.findViewById(R.id.tvTitle);
        holder.giftName = (TextView) view.findViewById(R.id.tvGiftName);
    }

    /**
     * Gift data may come from either a contact notification's extra or a text message's extra. The
     * status is bound with hideErrorView set, so a failed gift never shows the error icon.
     */
    private void bindGiftContent(GiftViewHolder holder, int position, boolean isMe) {
        Message message = messages.get(position);
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TqContactNotificationMessage) {
            String extra = ((TqContactNotificationMessage) messageContent).getExtra();
            bindGiftDetail(holder, extra, isMe);
        } else if (messageContent instanceof TextMessage) {
            String extra = ((TextMessage) messageContent).getExtra();
            bindGiftDetail(holder, extra, isMe);
        }
        bindTimeLabel(position, message, holder);
        bindSendStatus(position, message, holder, true);
    }

    /**
     * Shows the gift only when ChatMessageUtils reports JSON type 3. The icon and name come from
     * data.pic_url and data.gift_name. On the local side the title says you sent a gift; otherwise
     * it says the other person sent you a gift.
     */
    private void bindGiftDetail(GiftViewHolder holder, String extra, boolean isMe) {
        int type = ChatMessageUtils.getMessageType(extra);
        if (type == 3) {
            JSONObject jsonObject = ChatMessageUtils.parseJsonObject(extra);
            if (jsonObject != null) {
                JSONObject object = jsonObject.optJSONObject("data");
                IMGiftInfo imGiftInfo = new IMGiftInfo();
                imGiftInfo.setId(object.optString("id"));
                imGiftInfo.setGiftIcon(object.optString("pic_url"));
                imGiftInfo.setGiftName(object.optString("gift_name"));
                holder.giftIcon.setImageFromUrl(imGiftInfo.getGiftIcon());
                holder.giftName.setText(imGiftInfo.getGiftName());
                holder.giftTitle.setText(isMe ? "你送了一个礼物" : "我送给你一个礼物");
            }
        }
    }


    /**
     * Sent: text with extra type 1, 2 or 3 gives 5, 7 or 10, other text 0; contact notifications
     * give 10 for type 3, else 0; images 2; anything else 4. Any other direction, null included:
     * text with a non-empty extra gives 6, 8 or 11 for types 1 to 3, else 1. Text with an empty
     * extra is classified by its body, so 6, 8 or 1, never a gift. Contact notifications give 11
     * for type 3, else 1; information notices 1; images 3; persisted-count 1, 9 or 4 for type 1,
     * type 2 or other; anything else 4.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        Message message = messages.get(position);
        String senderID = message.getSenderUserId();
        MessageContent messageContent = message.getContent();
        Message.MessageDirection direction = message.getMessageDirection();
        if (direction == Message.MessageDirection.SEND) {
            if (messageContent instanceof TextMessage || messageContent instanceof TqContactNotificationMessage) {
                if (messageContent instanceof TextMessage) {
                    String extra = ((TextMessage) messageContent).getExtra();
                    int jsonType = ChatMessageUtils.getMessageType(extra);
                    if (jsonType == 1) {
                        type = 5;
                    } else if (jsonType == 2) {
                        type = 7;
                    } else if (jsonType == 3) {
                        type = 10;
                    } else {
                        type = 0;
                    }
                }else if(messageContent instanceof TqContactNotificationMessage) {
                    String extra = ((TqContactNotificationMessage) messageContent).getExtra();
                    int jsonType = ChatMessageUtils.getMessageType(extra);
                    if (jsonType == 3){
                        type = 10;
                    }else {
                        type = 0;
                    }
                } else {
                    type = 0;
                }
            } else if (messageContent instanceof ImageMessage) {
                type = 2;
            } else {
                type = 4;
            }
        } else {
            if (messageContent instanceof TextMessage || messageContent instanceof TqContactNotificationMessage || messageContent instanceof InformationNotificationMessage) {
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    String extra = textMessage.getExtra();
                    if (StringUtils.isNotEmpty(extra)) {
                        int jsonType = ChatMessageUtils.getMessageType(extra);
                        if (jsonType == 1) {
                            type = 6;
                        } else if (jsonType == 2) {
                            type = 8;
                        } else if (jsonType == 3) {
                            type = 11;
                        } else {
                            type = 1;
                        }
                    } else {
                        int jsonType = ChatMessageUtils.getMessageType(textMessage.getContent());
                        if (jsonType == 1) {
                            type = 6;
                        } else if (jsonType == 2) {
                            type = 8;
                        } else {
                            type = 1;
                        }
                    }
                } else if(messageContent instanceof TqContactNotificationMessage) {
                    String extra = ((TqContactNotificationMessage) messageContent).getExtra();
                    int jsonType = ChatMessageUtils.getMessageType(extra);
                    if (jsonType == 3){
                        type = 11;
                    }else {
                        type = 1;
                    }
                }else {
                    type = 1;
                }
            } else if (messageContent instanceof ImageMessage) {
                type = 3;
            } else if (messageContent instanceof TaquPersistCountMessageContent) {
                String extra = ((TaquPersistCountMessageContent) messageContent).getExtra();
                int jsonType = ChatMessageUtils.getMessageType(extra);
                if (jsonType == 1) {
                    type = 1;
                } else if (jsonType == 2) {
                    type = 9;
                } else {
                    type = 4;
                }
            } else {
                type = 4;
            }
        }

        // Code 4 means the content cannot be rendered. When crash reporting is on, the content,
        // direction and any persisted-count extra are appended to the log file so such messages
        // can be examined later.
        if (type == 4 && AppConfig.isCrashReportEnabled) {
            String extra = "";
            if (messageContent instanceof TaquPersistCountMessageContent) {
                extra = ((TaquPersistCountMessageContent) messageContent).getExtra();
            }
            CrashHandler.writeLogFile("rongyun_error    messageContent=" + messageContent + "\n   messageDirection =" + direction + "extra=" + extra);
        }
        return type;

    }

    /**
     * Must exceed every code getItemViewType returns, and those range from 0 to 11.
     */
    @Override
    public int getViewTypeCount() {
        return 15;
    }

    /**
     * A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe. The
     * pattern gives a two-digit month, the character 月, a two-digit day, then 24-hour hours and
     * minutes in the device's default time zone.
     */
    private String formatTime(long millisecond) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd HH:mm");
        Date date = new Date(millisecond);
        return format.format(date);
    }

    private void loadImage(BaseDraweeView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.setImageFromUrl(url);
        } else {
            view.setImageFromFileResized(url.replace("file://", ""), view.getLayoutParams().width, view.getLayoutParams().height);
        }
    }

    /**
     * Dispatches on view id and tag in this order: order card, product card, any view tagged with
     * public-account info, link text, chat image, then the unsupported-message tip. The
     * public-account test checks only the tag and comes before the tvContent test, so public items
     * open their link whatever their id. The trace engine calls bracket the whole handler.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object tag = v.getTag();
        if (v.getId() == R.id.relOrder) {
            if (tag instanceof IMOrderInfo) {
                IMOrderInfo imOrderInfo = (IMOrderInfo) tag;
                CodOrdersDetailActivity.startDetail(activity, imOrderInfo.getOrderSn());
            }
        } else if (v.getId() == R.id.relProduct) {
            if (tag instanceof IMProductInfo) {
                IMProductInfo imProductInfo = (IMProductInfo) tag;
                // Opens the product by its id, with two empty strings for the remaining arguments.
                ProductDetailActivity.launchWithReferral(activity, imProductInfo.getId(), "", "");
            }
        } else if (tag instanceof IMPublicMessageInfo) {
            IMPublicMessageInfo imPublicMessageInfo = (IMPublicMessageInfo) tag;
            Logger.log("url=" + imPublicMessageInfo.getRelaction());
            ActivityRouter.openUrl(activity, imPublicMessageInfo.getRelaction());
        } else if (v.getId() == R.id.tvContent) {
            if (tag instanceof IMContentInfo) {
                IMContentInfo contentInfo = (IMContentInfo) tag;
                ActivityRouter.openUrl(activity, contentInfo.getRelaction());
            }
        } else if (v.getId() == R.id.imgPic) {
            openImagePreview(v);
        } else if (v.getId() == R.id.tvMessageTips) {
            showDeveloperDialog();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Counts taps spaced less than 500 ms apart; a longer pause restarts the count at 1. The
     * dialog appears from the eighth rapid tap on, when tapCount exceeds 7: taps at 0, 300, 600
     * and so on up to 2100 ms make the eighth tap count 8. The dialog explains that turning on
     * logging writes the unsupported-message log under belranix/Log/. It is built once and shown
     * only if it is not already visible.
     */
    private void showDeveloperDialog() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        if (interval < 500) {
            tapCount++;
        } else {
            tapCount = 1;
        }
        lastClickTime = now;
        if (tapCount > 7) {
            if (developerDialog == null) {
                // The negative button is labelled OK and uses ConfirmDialogListener; the positive
                // button is labelled Cancel and uses DismissDialogListener.
                developerDialog = new CustomDialog.Builder(activity)
                        .setTitle("警告~开发者选项")
                        .setMessage("开启日志功能,可以在文件夹‘belranix/Log/’下找到“当前版本不支持查看此消息”异常的日志信息")
                        .setNegativeButton("确定", new ConfirmDialogListener(this))
                        .setPositiveButton("取消", new DismissDialogListener(this)).create();
            }
            if (developerDialog != null && !developerDialog.isShowing()) {
                developerDialog.show();
            }
        }
    }

    /**
     * Collects every image message in list order into PostImageInfo entries and opens the viewer
     * at the tapped one. index is the tapped image's rank among images, not its list position: for
     * messages [text, image, text, image], a tap at position 3 gives two entries and index 1.
     * messageId comes from the first image message in the list. Any exception while building the
     * list is printed, and no viewer opens.
     */
    private void openImagePreview(View v) {
        try {
            Object tag = v.getTag();
            // Only the image views of the two image rows carry an Integer tag, which holds their
            // adapter position.
            if (tag instanceof Integer) {
                int p = (Integer) tag;
                ArrayList<PostImageInfo> imageInfos = new ArrayList<>();
                int size = messages.size();
                int messageId = -1;
                int index = 0;
                for (int i = 0; i < size; i++) {
                    Message message = messages.get(i);
                    if (message.getContent() instanceof ImageMessage) {
                        ImageMessage imageMessage = (ImageMessage) message.getContent();
                        Message.MessageDirection direction = message.getMessageDirection();
                        if (imageMessage != null) {
                            // Sent images use the local file path when they have one; otherwise,
                            // and for received ones, the remote uri is used.
                            String uri = direction == Message.MessageDirection.SEND && imageMessage.getLocalUri() != null ? imageMessage.getLocalUri().getPath() : imageMessage.getRemoteUri().toString();
                            if (messageId == -1) {
                                messageId = message.getMessageId();
                            }
                            PostImageInfo imageInfo = new PostImageInfo();
                            imageInfo.setImageUrl(uri);
                            if (p == i) {
                                index = imageInfos.size();
                            }
                            imageInfos.add(imageInfo);
                        }
                    }
                }
                // Passes the conversation type and target id stored by setConversation along with
                // the list.
                ImageShowActivity.startImageList(activity, imageInfos, index, true, conversationType, targetId, messageId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gift row views, found by bindGiftViews after the shared lookups.
     */
    static class GiftViewHolder extends MessageViewHolder {
        RelativeLayout giftLayout;
        BaseDraweeView giftIcon;
        TextView giftTitle;
        TextView giftName;
    }

    /**
     * Holds both layouts of the public-account row; only one is visible at a time, and
     * moreContainer receives the extra entries.
     */
    static class PublicNumberViewHolder extends MessageViewHolder {
        RelativeLayout singleLayout;
        TextView singleTitle;
        BaseDraweeView singleImage;
        TextView singleContent;
        RelativeLayout multiLayout;
        BaseDraweeView firstImage;
        TextView firstTitle;
        LinearLayout moreContainer;
    }

    /**
     * Order card views; orderLayout carries the IMOrderInfo tag read by onClick.
     */
    static class OrderViewHolder extends MessageViewHolder {
        RelativeLayout orderLayout;
        TextView orderNumView;
        BaseDraweeView orderImage;
        TextView orderTimeView;
        TextView orderCountView;
        TextView orderPriceView;
    }

    /**
     * Product card views; productLayout carries the IMProductInfo tag read by onClick.
     */
    static class ProductViewHolder extends MessageViewHolder {
        RelativeLayout productLayout;
        TextView titleView;
        BaseDraweeView productImage;
        TextView priceView;
    }

    /**
     * Received image row views. The two image holder classes are distinct types, so bindSendStatus
     * finds their progress views through instanceof checks.
     */
    static class ImageFromOtherViewHolder extends MessageViewHolder {
        BaseDraweeView imageView;
        ProgressBar progressBar;
        TextView progressText;
    }

    /**
     * Sent image row views, with the same fields as the received ones.
     */
    static class ImageFromMeViewHolder extends MessageViewHolder {
        BaseDraweeView imageView;
        ProgressBar progressBar;
        TextView progressText;

    }

    /**
     * Text rows; contentView shows the text with emotion spans and may carry an IMContentInfo link
     * tag.
     */
    static class TextFromOtherViewHolder extends MessageViewHolder {
        TextView contentView;
    }

    static class TextFromMeViewHolder extends MessageViewHolder {
        TextView contentView;
    }


    /**
     * Views the rows share, filled by bindHolderViews. Every other holder extends this, so the
     * shared bind helpers accept any of them.
     */
    static class MessageViewHolder {
        TextView timeLabel;
        TextView tipsView;
        ImageView sendErrorView;
        AvatarDraweeView avatarView;
    }

    /**
     * Opens the profile of the user whose avatar was tapped, passing that user's id and selecting
     * the info tab.
     */
    private class PersonalCenterClickListener implements View.OnClickListener {

        String userName;
        String avatarUrl;
        String userId;

        public PersonalCenterClickListener(String avatarUrl, String userName, String userId) {
            this.avatarUrl = avatarUrl;
            this.userName = userName;
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtra("intent_personal_center_account_id", userId);
            intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
            activity.startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Callback set through setItemListener. The adapter only checks that one is set before
     * attaching a MessageClickListener to a failed message's error icon.
     */
    public interface OnMessageActionListener {
        /**
         * Receives the message and its adapter position.
         */
        public void onMessageAction(Message message, int position);
    }
}
