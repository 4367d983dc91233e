/*
 * Shows incoming gift messages in three on-screen banner slots, one sender per slot. showGift
 * either refreshes the slot a sender already holds, takes a free slot, or queues the gift in
 * waitingGifts keyed by sender. Because the queue is keyed by sender, a later gift from a queued
 * sender replaces the earlier one in place. Releasing a slot drops the sender's mapping and plays
 * the oldest queued gift. The current account's own gifts go to the head of the queue and mark the
 * sender at position 0 as pending, so that sender's further gifts wait instead of refreshing the
 * slot being handed over.
 */
package com.belranix.shengsheng.live.danmu;

import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.live.activity.BaseLiveActivity;
import com.belranix.shengsheng.live.model.LiveGiftInfo;
import com.belranix.shengsheng.live.model.event.EventMsgGift;
import com.belranix.shengsheng.live.view.UserInfoDialog;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftBannerManager implements View.OnClickListener {
    private String liveId;
    private String myUuid;
    /**
     * Maps each sender uuid to a slot position. A sender is present here from binding until
     * release, and findFreeSlot compares the map's size with the slot count of 3.
     */
    private ArrayMap<String, Integer> slotIndexByUuid = new ArrayMap<>();
    private List<GiftSlot> slots = new ArrayList<>();
    /**
     * Insertion-ordered, so release plays the oldest entry first. A null value is a placeholder
     * that playNextWaiting skips.
     */
    private LinkedHashMap<String, EventMsgGift> waitingGifts = new LinkedHashMap<>();
    private BaseLiveActivity activity;
    /**
     * Sender of the position-0 slot that is being handed over to an own gift. While this is set,
     * that sender's gifts are queued rather than shown.
     */
    private String pendingUuid;

    /**
     * Runs the three banner animations of one slot. The listener classes read and write busy and
     * the pending flags, and isAnimating reports busy.
     */
    class GiftSlotAnimator {
        GiftSlot slot;
        boolean busy;
        boolean pendingSlide;
        boolean pendingFade;
        
        private AnimatorListenerAdapter slideInListener = new PanelShowListener(this);
        private AnimatorListenerAdapter scaleInListener = new PanelEndListener(this);
        private AnimatorListenerAdapter fadeOutListener = new PanelHideListener(this);
        
        public GiftSlotAnimator(GiftSlot slot) {
            this.slot = slot;
        }
        
        public void slideIn() {
            if (slot.root.getVisibility() == View.INVISIBLE) {
                slot.root.setVisibility(View.VISIBLE);
            }
            // Starts the banner fully off the left edge: width 240 at left 16 gives translationX
            // -256, so the banner slides in from just outside the parent.
            slot.root.setTranslationX(-measureWidth(slot.root) - slot.root.getLeft());
            slot.root.setAlpha(1f);
            slot.root.animate()
                    .translationX(0f)
                    .setDuration(300)
                    .setListener(slideInListener)
                    .start();
        }

        public void fadeOut() {
            slot.root.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .setListener(fadeOutListener)
                    .start();
        }

        public void scaleIn() {
            slot.root.setAlpha(1f);
            // Cancels any fade-out still running on the banner, so a new combo keeps it visible at
            // full alpha.
            slot.root.animate().cancel();

            // Puts the pivot at the bottom-left corner, so the combo count shrinks from twice its
            // size toward its baseline start.
            slot.comboText.setPivotX(0);
            slot.comboText.setPivotY(slot.comboText.getHeight());
            slot.comboText.setScaleX(2f);
            slot.comboText.setScaleY(2f);
            slot.comboText.animate()
                    .scaleX(1f).scaleY(1f)
                    .setDuration(300)
                    .setListener(scaleInListener)
                    .start();
        }

        public boolean isAnimating() {
            return busy;
        }
    }

    /**
     * One banner view together with its current sender. position is its index both in slots and in
     * slotIndexByUuid.
     */
    class GiftSlot {
        private int position;
        View root;
        TextView comboText, nickText, nameText;
        BaseDraweeView giftImage;
        AvatarDraweeView avatarImage;
        private GiftSlotAnimator slotAnimator;
        private String uuid;

        public GiftSlot(View root, int pos) {
            this.root = root;
            this.position = pos;
            comboText = (TextView) root.findViewById(R.id.tvCombo);
            nickText = (TextView) root.findViewById(R.id.tvNickName);
            nameText = (TextView) root.findViewById(R.id.tvGiftName);
            giftImage = (BaseDraweeView) root.findViewById(R.id.imgGift);
            avatarImage = (AvatarDraweeView) root.findViewById(R.id.imgAvatar);
            avatarImage.setOnClickListener(GiftBannerManager.this);
            slotAnimator = new GiftSlotAnimator(this);
        }

        public boolean isVisible() {
            return root.getVisibility() != View.INVISIBLE;
        }

        /**
         * hideTask runs 1100 ms after scheduleHide. scaleIn removes it, so each new combo restarts
         * the wait.
         */
        private Handler handler = new Handler();
        private Runnable hideTask = new MarkIdleRunnable(this);

        public void scheduleHide() {
            handler.postDelayed(hideTask, 1100);
        }

        /**
         * Frees the slot's sender. If that sender was the pending one, the hand-over ends before
         * the next queued gift is placed.
         */
        public void release() {
            slotIndexByUuid.remove(uuid);
            if (isPendingUuid(uuid)) {
                pendingUuid = null;
            }
            playNextWaiting();
        }

        /**
         * Takes the first queued entry and removes it before binding. A null placeholder is
         * dropped and the call repeats with the next entry, until a real gift is bound or the
         * queue is empty.
         */
        private void playNextWaiting() {
            final int count = waitingGifts.size();
            if (count != 0) {
                Object[] keys = waitingGifts.keySet().toArray();
                final String uuId = (String) keys[0];
                EventMsgGift gift = waitingGifts.get(uuId);
                waitingGifts.remove(uuId);
                if (gift == null) {
                    playNextWaiting();
                } else {
                    GiftSlot slot = findFreeSlot();
                    bindGiftToSlot(gift, slot);
                }
            }
        }

        public void slideIn() {
            slotAnimator.slideIn();
        }

        public void fadeOut() {
            slotAnimator.fadeOut();
        }

        public void scaleIn() {
            handler.removeCallbacks(hideTask);
            slotAnimator.scaleIn();
        }

        public boolean isAnimating() {
            return slotAnimator.isAnimating();
        }

        /**
         * Also records the slot in the shared index, so showGift finds this slot for the sender's
         * next gift.
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
            slotIndexByUuid.put(this.uuid, position);
        }
    }

    public GiftBannerManager(BaseLiveActivity activity, View rootLayout) {
        this.activity = activity;
        liveId = activity.getHostUuid();
        myUuid = AccountPrefs.getInstance().getAccountId();
        initSlots(rootLayout);
    }

    /**
     * Slot positions count up from layoutGift3 (0) to layoutGift1 (2). The list is filled in that
     * order, so slots.get(position) returns the slot with that position.
     */
    private void initSlots(View rootLayout) {
        GiftSlot s1 = new GiftSlot(rootLayout.findViewById(R.id.layoutGift1), 2);
        GiftSlot s2 = new GiftSlot(rootLayout.findViewById(R.id.layoutGift2), 1);
        GiftSlot s3 = new GiftSlot(rootLayout.findViewById(R.id.layoutGift3), 0);
        slots.add(s3);
        slots.add(s2);
        slots.add(s1);
    }

    /**
     * Example: with all three slots held, another viewer's gift is queued. If the same viewer
     * sends again before a slot frees, only the newer gift stays, still at its old place in the
     * queue.
     */
    public void showGift(EventMsgGift gift) {
        boolean hasOne = hasSlotFor(gift);
        if (hasOne) {
            if (!isPendingUuid(gift.getAccountUuid())) {
                // The sender already holds a slot that is not being handed over, so the gift is
                // rebound to update the combo on the same banner.
                int index = slotIndexByUuid.get(gift.getAccountUuid());
                GiftSlot slot = slots.get(index);
                bindGiftToSlot(gift, slot);
            } else {
                waitingGifts.put(gift.getAccountUuid(), gift);
            }
        } else {
            GiftSlot slot = findFreeSlot();
            if (slot != null) {
                bindGiftToSlot(gift, slot);
            } else {
                if (myUuid.equals(gift.getAccountUuid())) {
                    // Own gifts jump the queue and take over the bottom slot next.
                    pendingUuid = findFirstSlotUuid();
                    // Rebuild the queue as own gift, displaced sender, then the old queue. An older
                    // own gift is skipped, and copying the displaced sender's old entry replaces its
                    // value but keeps these first two places.
                    LinkedHashMap<String, EventMsgGift> map = new LinkedHashMap<String, EventMsgGift>();
                    map.put(myUuid, gift);
                    map.put(pendingUuid, null);
                    for (Map.Entry<String, EventMsgGift> it : waitingGifts.entrySet()) {
                        if (!myUuid.equals(it.getKey())) {
                            map.put(it.getKey(), it.getValue());
                        }
                    }
                    waitingGifts = map;
                } else {
                    waitingGifts.put(gift.getAccountUuid(), gift);
                }
            }
        }
    }

    private boolean isPendingUuid(String accountUuid) {
        return pendingUuid != null && pendingUuid.equals(accountUuid);
    }

    /**
     * Searches the index linearly for position 0. Returns null when no sender holds that slot.
     */
    private String findFirstSlotUuid() {
        for (Map.Entry<String, Integer> entry : slotIndexByUuid.entrySet()) {
            if (entry.getValue() == 0) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Fills the banner from the gift and from the gift info looked up by gift id. The avatar tag
     * carries the sender uuid for onClick. An invisible banner slides in, an idle visible one pops
     * its combo, and a busy one only gets its texts and images changed.
     */
    private void bindGiftToSlot(EventMsgGift gift, GiftSlot slot) {
        LiveGiftInfo info = (LiveGiftInfo) activity.getGiftInfoMap().get(gift.getGiftId());
        String uuid = gift.getAccountUuid();
        slot.avatarImage.setTag(uuid);
        slot.setUuid(uuid);
        slot.comboText.setText("x" + gift.getCombo());
        slot.nickText.setText(gift.getNickName());
        slot.nameText.setText(info.getIntroduction());
        slot.giftImage.setImageFromUrl(info.getGift_url());
        slot.avatarImage.setImageFromUrl(gift.getAvatar());
        if (!slot.isVisible()) {
            slot.slideIn();
        } else if (!slot.isAnimating()) {
            slot.scaleIn();
        }

    }

    /**
     * Before the first layout getWidth is 0, so the view is measured unconstrained to get a usable
     * width.
     */
    private int measureWidth(View view) {
        int w = view.getWidth();
        if (w == 0) {
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            w = view.getMeasuredWidth();
        }
        return w;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String accountUuid = (String) v.getTag();
        if (activity.isHost() == false){
            AnalyticsUtils.trackEvent(activity, "OPT_LIVEONLINE_WATCH_GIFT");
        }
        UserInfoDialog.showHostedProfile(activity, liveId, accountUuid);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * myUuid is read once at construction. Call this after the account changes so own gifts are
     * still recognised.
     */
    public void refreshMyUuid() {
        myUuid = AccountPrefs.getInstance().getAccountId();
    }

    private boolean hasSlotFor(EventMsgGift gift) {
        return slotIndexByUuid.containsKey(gift.getAccountUuid());
    }

    /**
     * Returns null once three senders are mapped. Otherwise it returns the first invisible banner
     * in position order 0, 1, 2.
     */
    private GiftSlot findFreeSlot() {
        if (slotIndexByUuid.size() == 3) {
            return null;
        }
        Iterator<GiftSlot> iterator = slots.iterator();
        while (iterator.hasNext()) {
            GiftSlot slot = iterator.next();
            if (slot.root.getVisibility() == View.INVISIBLE) {
                return slot;
            }
        }
        return null;
    }
}
