/*
 * Holds the quiz summary figures for two views, keyed by TYPE_FUTURE and TYPE_MY_GUESS. The
 * figures are the quiz counts, the coin bonus and its rank, the win rate and its rank, and the
 * pending counts. All figures are kept as strings. Nothing in this class reads the two keys, and
 * no field is parsed or checked.
 */
package com.belranix.shengsheng.forum.model;

/**
 * <code>MyQuizInfo</code>
 * <p/>
 * 我的竞猜个人资料
 */
public class MyQuizInfo {
    //未来乾坤
    public static final String TYPE_FUTURE = "type_future";
    //我的竞猜
    public static final String TYPE_MY_GUESS = "type_my_guess";

    //我的竞猜 & 未来乾坤 竞猜人数
    private String quized;
    //我的竞猜 & 未来乾坤 竞猜中
    private String quizing;

    //我的竞猜 胜初币
    private String bonus;

    //我的竞猜 胜初币 名次
    private String bonusRank;

    //我的竞猜胜率
    private String winPercent;

    //我的竞猜胜率 名次
    private String winPercentRank;

    //未来乾坤 将于
    private String quizCount;

    //未来乾坤 次进行竞猜
    private String waitDraw;

    /**
     * Every getter returns the string exactly as set, or null if it was never set. Callers must
     * parse figures such as winPercent or bonusRank before doing any arithmetic or comparison with
     * them.
     */
    public String getQuized() {
        return quized;
    }

    public void setQuized(String quized) {
        this.quized = quized;
    }

    public String getQuizing() {
        return quizing;
    }

    public void setQuizing(String quizing) {
        this.quizing = quizing;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getBonusRank() {
        return bonusRank;
    }

    public void setBonusRank(String bonusRank) {
        this.bonusRank = bonusRank;
    }

    public String getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(String winPercent) {
        this.winPercent = winPercent;
    }

    public String getWinPercentRank() {
        return winPercentRank;
    }

    public void setWinPercentRank(String winPercentRank) {
        this.winPercentRank = winPercentRank;
    }

    public String getQuizCount() {
        return quizCount;
    }

    public void setQuizCount(String quizCount) {
        this.quizCount = quizCount;
    }

    public String getWaitDraw() {
        return waitDraw;
    }

    public void setWaitDraw(String waitDraw) {
        this.waitDraw = waitDraw;
    }
}
