/*
 * Describes one quiz in the user's own quiz list: its id, title, cover image, start time, coins
 * won, status, the id of the winning option, and the option list with the user's bets.
 * setCreateTime stores a formatted time and ignores empty input. getWhatISelect returns the option
 * at an index only if it carries a bet amount. getResultSelect finds the index of the option whose
 * id equals quizResult.
 */
package com.belranix.shengsheng.forum.model;

import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.List;

/**
 * <code>MyGuessInfo</code>
 * <p/>
 * 我的竞猜
 */
public class MyGuessInfo {
    //我的竞猜竞猜的类型
    /**
     * 我的竞猜竞猜已中奖
     */
    public static final String MY_BET_TYPE_ADD="0";

    /**
     * 未开始以及已关注
     */
    public static final String MY_BET_TYPE_FOCUS="1";

    /**
     * 竞猜的id
     */
    private String id;

    /**
     * 竞猜的题目
     */
    private String title;

    /**
     * 竞猜的封面图
     */
    private String imgUrl;

    /**
     * 竞猜开始的时间
     */
    private String createTime;

    /**
     * 竞猜赢得的个数
     */
    private String winCoin;

    /**
     * 竞猜状态
     */
    private String status;



    /**
     * 竞猜结果
     */
    private String quizResult;

    /**
     * 猜测选择项
     */
    private List<MyGuessSelectInfo> myGuessSelectInfoList;

    /**
     * 我的竞猜类型
     */
    private String myBetType;

    /**
     * 竞猜类型
     */
    private String guessType;

    /**
     * 是否是最后一个item
     */
    private boolean isLast=false;

    public void setGuessType(String guessType) {
        this.guessType = guessType;
    }

    public String getGuessType() {
        return guessType;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public String getMyBetType() {
        return myBetType;
    }

    public void setMyBetType(String myBetType) {
        this.myBetType = myBetType;
    }

    public List<MyGuessSelectInfo> getMyGuessSelectInfoList() {
        return myGuessSelectInfoList;
    }

    public void setMyGuessSelectInfoList(List<MyGuessSelectInfo> myGuessSelectInfoList) {
        this.myGuessSelectInfoList = myGuessSelectInfoList;
    }

    public String getQuizResult() {
        return quizResult;
    }

    public void setQuizResult(String quizResult) {
        this.quizResult = quizResult;
    }

    public String getWinCoin() {
        return winCoin;
    }

    public void setWinCoin(String winCoin) {
        this.winCoin = winCoin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        // Empty input (as judged by StringUtils.isEmpty) leaves createTime unchanged, either null
        // or the earlier value, instead of clearing it. Other input is passed through
        // TimeUtils.formatTime, so getCreateTime returns the formatted form and not the raw value.
        if(!StringUtils.isEmpty(createTime)){
            this.createTime= TimeUtils.formatTime(createTime);
        }

    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * type is used as a list index, not as a type code, so type 1 returns the second option. The
     * method returns null when the list is null, when the entry at that index is null, or when the
     * entry's bet coin is empty. An index outside the list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public MyGuessSelectInfo getWhatISelect(int type){
        MyGuessSelectInfo myGuessSelectInfo=null;
        // result holds the raw entry. myGuessSelectInfo is set only after the bet check passes, so
        // null is the default answer.
        MyGuessSelectInfo result=null;
        if(myGuessSelectInfoList!=null){
            result=myGuessSelectInfoList.get(type);
            if(result!=null){
                if(!StringUtils.isEmpty(result.getBetCoin())){
                    myGuessSelectInfo=result;
                }
            }
        }
        return myGuessSelectInfo;
    }

    /**
     * 得到竞猜的结果
     */
    public int getResultSelect() {
        // Falls back to 0 when no option id matches, so a miss returns the same value as a match
        // on the first option. For example, with option ids [a, b, c], a quizResult of "b" gives 1
        // and a quizResult of "z" gives 0. myGuessSelectInfoList must be non-null here.
        int position=0;
        for (int i=0;i<this.myGuessSelectInfoList.size();i++) {
            // equals is called on the option id, so a null quizResult never matches, while an
            // option with a null id throws NullPointerException.
            if(this.myGuessSelectInfoList.get(i).getId().equals(this.quizResult)){
                position=i;
                break;
            }
        }
        return position;
    }

}
