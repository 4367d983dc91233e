/*
 * Holds a shared static list of loading tips and picks one at random, falling back to the caller's
 * default.
 */
package com.evmeza.widget.pullfresh.header;

import java.util.List;

/**
 * 下拉刷新的全局配置
 */
public class PullRefreshConfig {

    /** 刷新中随机显示的提示语，由服务端配置下发；为空时显示默认文字 */
    public static List<String> loadingTips;

    /** 随机取一条提示语，没有时为 defaultTip */
    public static String pickLoadingTip(String defaultTip) {
        // Reads the field once, so a reassignment between the checks cannot change which list is
        // used.
        List<String> tips = loadingTips;
        if (tips == null || tips.isEmpty()) {
            return defaultTip;
        }
        String tip = tips.get((int) (Math.random() * tips.size()));
        // A null or empty entry also falls back to defaultTip.
        return tip == null || tip.length() == 0 ? defaultTip : tip;
    }
}
