/*
 * Holds the app's smiley codes in three ordered maps, each from a bracketed text code to a
 * drawable resource id, filled once in the constructor of an eagerly created singleton.
 * LinkedHashMap keeps insertion order, so iterating a map gives the smileys in the order they are
 * put below. The getters hand out the live maps rather than copies, so a change made through one
 * getter is seen by every later caller.
 */
package com.belranix.shengsheng.pub;

import com.belranix.shengsheng.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情注册单例
 */
public class SmileyRegistry {
    private static SmileyRegistry instance = new SmileyRegistry();

    /**
     * First group: twenty codes, each key including its square brackets.
     */
    private Map<String, Integer> faceSmileys = new LinkedHashMap<String, Integer>();
    /**
     * Second group: twenty codes.
     */
    private Map<String, Integer> moodSmileys = new LinkedHashMap<String, Integer>();
    /**
     * Third group: eleven codes.
     */
    private Map<String, Integer> miscSmileys = new LinkedHashMap<String, Integer>();

    /**
     * Only this constructor fills the maps. If a code were put twice into one map, it would keep
     * its first position but take the later drawable, as LinkedHashMap does with a repeated key.
     */
    private SmileyRegistry() {
        faceSmileys.put("[微笑]", R.drawable.smiley_weixiao);
        faceSmileys.put("[呲牙]", R.drawable.smiley_ziya);
        faceSmileys.put("[憨笑]", R.drawable.smiley_hanxiao);
        faceSmileys.put("[偷笑]", R.drawable.smiley_touxiao);
        faceSmileys.put("[可爱]", R.drawable.smiley_keai);
        faceSmileys.put("[调皮]", R.drawable.smiley_tiaopi);
        faceSmileys.put("[得意]", R.drawable.smiley_deyi);
        faceSmileys.put("[抓咪咪]", R.drawable.smiley_zhuamimi);
        faceSmileys.put("[色]", R.drawable.smiley_se);
        faceSmileys.put("[淫笑]", R.drawable.smiley_yinxiao);
        faceSmileys.put("[拥抱]", R.drawable.smiley_yongbao);
        faceSmileys.put("[害羞]", R.drawable.smiley_haixiu);
        faceSmileys.put("[酷]", R.drawable.smiley_ku);
        faceSmileys.put("[惊讶]", R.drawable.smiley_jingya);
        faceSmileys.put("[傲慢]", R.drawable.smiley_aoman);
        faceSmileys.put("[白眼]", R.drawable.smiley_baiyan);
        faceSmileys.put("[流汗]", R.drawable.smiley_liuhan);
        faceSmileys.put("[大哭]", R.drawable.smiley_daku);
        faceSmileys.put("[流泪]", R.drawable.smiley_liulei);
        faceSmileys.put("[再见]", R.drawable.smiley_zaijian);

        moodSmileys.put("[尴尬]", R.drawable.smiley_ganga);
        moodSmileys.put("[发呆]", R.drawable.smiley_fadai);
        moodSmileys.put("[欠扁]", R.drawable.smiley_qianbian);
        moodSmileys.put("[难过]", R.drawable.smiley_nanguo);
        moodSmileys.put("[无奈]", R.drawable.smiley_wunai);
        moodSmileys.put("[嘘]", R.drawable.smiley_xu);
        moodSmileys.put("[困]", R.drawable.smiley_kun);
        moodSmileys.put("[闭嘴]", R.drawable.smiley_bizui);
        moodSmileys.put("[晕]", R.drawable.smiley_yun);
        moodSmileys.put("[惊恐]", R.drawable.smiley_jingkong);
        moodSmileys.put("[发怒]", R.drawable.smiley_fanu);
        moodSmileys.put("[呕吐]", R.drawable.smiley_outu);
        moodSmileys.put("[发抖]", R.drawable.smiley_fadou);
        moodSmileys.put("[戴口罩]", R.drawable.smiley_daikouzhao);
        moodSmileys.put("[饥饿]", R.drawable.smiley_ji_e);
        moodSmileys.put("[抓狂]", R.drawable.smiley_zhuakuang);
        moodSmileys.put("[咒骂]", R.drawable.smiley_zhouma);
        moodSmileys.put("[奋斗]", R.drawable.smiley_fendou);
        moodSmileys.put("[湿了]", R.drawable.smiley_shile);
        moodSmileys.put("[疑问]", R.drawable.smiley_yiwen);

        miscSmileys.put("[睡觉]", R.drawable.smiley_shuijiao);
        miscSmileys.put("[硬]", R.drawable.smiley_ying);
        miscSmileys.put("[怒顶]", R.drawable.smiley_nuding);
        miscSmileys.put("[跪了]", R.drawable.smiley_guile);
        miscSmileys.put("[衰]", R.drawable.smiley_shuai);
        miscSmileys.put("[大兵]", R.drawable.smiley_dabing);
        miscSmileys.put("[猪头]", R.drawable.smiley_zhutou);
        miscSmileys.put("[炸弹]", R.drawable.smiley_zhadan);
        miscSmileys.put("[骷髅]", R.drawable.smiley_kulou);
        miscSmileys.put("[刀]", R.drawable.smiley_dao);
        miscSmileys.put("[大便]", R.drawable.smiley_dabian);

    }

    /**
     * The instance is built when the class loads, so the maps are complete before any caller can
     * reach them.
     */
    public static SmileyRegistry getInstance() {
        return instance;
    }

    /**
     * Returns the map itself. Looking up a code with get gives its drawable id, or null when the
     * code is not in this group.
     */
    public Map<String, Integer> getFaceSmileys() {
        return faceSmileys;
    }

    public Map<String, Integer> getMoodSmileys() {
        return moodSmileys;
    }

    public Map<String, Integer> getMiscSmileys() {
        return miscSmileys;
    }
}
