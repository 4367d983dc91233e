/*
 * Fills the gift strip on PersonalCenterActivity from the user's received gifts, parsed into
 * ForumUserGiftInfo. onSuccess rebuilds presentListLayout with exactly three inflated slots: the
 * leading ones are filled from the gift list and the rest get empty placeholders. If there are no
 * gifts, the whole gift layout is hidden instead. A parsed info object and a failed request both
 * end with onGiftLayoutReady; a non-success status or a missing object does not call it.
 */
package com.belranix.shengsheng.forum;

import android.view.LayoutInflater;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.forum.model.ForumUserGiftInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

class UserGiftListCallback extends AsyncResponseHandler {

    final PersonalCenterActivity activity;

    UserGiftListCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel m) {
        if(m.isResponseSuccess()) {
            ForumUserGiftInfo info = (ForumUserGiftInfo)m.getResponseObject();
            if(info != null) {
                List<ForumGiftInfo> gifts = info.getPresentList();
                // Clearing first keeps repeated loads from stacking extra slots.
                this.activity.presentListLayout.removeAllViews();
                if(gifts != null && !gifts.isEmpty()) {
                    this.activity.giftLayout.setVisibility(View.VISIBLE);
                    // always three slots; slots without a gift show placeholder images
                    int e;
                    // Example: two gifts fill slots 1 and 2 and leave slot 3 as a placeholder; any
                    // gifts beyond the third are not shown.
                    for(e = 0; e < 3; ++e) {
                        View v = LayoutInflater.from(this.activity).inflate(R.layout.item_user_present, null);
                        View marginView = v.findViewById(R.id.marginView);
                        boolean giftIconView1 = e != 2;
                        // Only the last slot drops its
                        // trailing margin.
                        marginView.setVisibility(giftIconView1?View.VISIBLE:View.GONE);
                        BaseDraweeView giftIconView = (BaseDraweeView)v.findViewById(R.id.imgPresentIcon);
                        BaseDraweeView avatarView = (BaseDraweeView)v.findViewById(R.id.imgAvatar);
                        if(e < gifts.size()) {
                            ForumGiftInfo gift = (ForumGiftInfo)gifts.get(e);
                            giftIconView.setImageFromUrl(gift.getGiftIcon());
                            avatarView.setImageFromUrl(gift.getAvator());
                            // The activity receives taps on both views and can read the gift back
                            // from the view tag set below.
                            avatarView.setOnClickListener(this.activity);
                            giftIconView.setOnClickListener(this.activity);
                            // The position is one-based text, so the first slot gets "1".
                            gift.setUmengPos("" + (e + 1));
                            avatarView.setTag(gift);
                            giftIconView.setTag(gift);
                        } else {
                            giftIconView.setImageFromResource(R.drawable.ic_gift_icon_empty);
                            avatarView.setImageResource(R.drawable.ic_gift_avatar_empty);
                        }

                        this.activity.presentListLayout.addView(v);
                    }
                } else {
                    this.activity.giftLayout.setVisibility(View.GONE);
                }

                this.activity.onGiftLayoutReady();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel m) {
        // A failed request hides the strip and still tells the activity the layout is ready.
        this.activity.giftLayout.setVisibility(View.GONE);
        this.activity.onGiftLayoutReady();
    }

    @Override
    public void parseResponse(ResponseModel m)
            throws Throwable {
        ForumResponseParser.loadUserGifts(m);
    }
}
