/*
 * Groups unrelated enums as static nested types, referenced as EnumContainer.X. None of them
 * carries fields or methods, so any meaning comes from name() or ordinal(), and reordering or
 * renaming constants changes both.
 */
package com.belranix.shengsheng.constants;

public class EnumContainer {

    public enum EnumTalkType {
        all, txt, img, audio
    }

    public enum FragmentMode {
        FIRST,
        MIDDLE,
        LAST,
        DISSABLE
    }

    public enum EnumCategoryType {category_id, brand_id, tag_id}

    public enum EnumBtnStatus {OGISTICS, ALIPAY, WXPAY, TRANSFER}

    public enum EnumSecureModule {
        ACCOUNT, SHOP, FORUM, STAT_CUBE, LOG, LIVE, NONE
    }

    public enum EnumSecureLevel {
        MIDDLE_THREE_DEVICE_TOKEN, HIGH_TWO
    }

    public enum MallIndexModuleType {
        module_title, entrances, beauty_guide, daily_special, collection, special_picks
    }

    public enum ForumPushType {
        is_scheduled, is_reviews_on, is_replies_on, is_re_replies_on
    }


    public enum CountdownState {
        TO_OVER,
        TO_START,
        NO_COUNTDOWN
    }

}
