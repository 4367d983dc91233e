/*
 * Holds one forum section's id and display name, plus the string keys of the known section types.
 * TAB_STRING joins all nine keys in declaration order with commas and no trailing comma, giving
 * "talk,rebuild_newpost,rebuild_bestpost,female,male,vote,img,quiz_hot,quized".
 */
package com.belranix.shengsheng.forum.model;

public class ForumTabInfo {
    //论坛分区的id号
    private String id;
    //论坛分区的名字
    private String tab_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors are named getTabName/setTabName while the field is tab_name, so mapping by
     * field name sees "tab_name" and mapping by bean property sees "tabName".
     */
    public String getTabName() {
        return tab_name;
    }

    public void setTabName(String tabName) {
        this.tab_name = tabName;
    }

    public static final String TAB_TALK = "talk";
    public static final String TAB_REBUILD_NEWPOST = "rebuild_newpost";
    public static final String TAB_REBUILD_BESTPOST = "rebuild_bestpost";
    public static final String TAB_FEMALE = "female";
    public static final String TAB_MALE = "male";
    public static final String TAB_VOTE = "vote";
    public static final String TAB_IMG = "img";
    public static final String TAB_QUIZ_HOT = "quiz_hot";
    //竞猜-刚刚结束
    public static final String TAB_QUIZED = "quized";

    /**
     * Built once when the class initializes, from the constants above. It is static but not final,
     * so any code can reassign it at runtime.
     */
    public static String TAB_STRING = ForumTabInfo.TAB_TALK + "," + ForumTabInfo
            .TAB_REBUILD_NEWPOST + "," + ForumTabInfo.TAB_REBUILD_BESTPOST + "," + ForumTabInfo
            .TAB_FEMALE + "," + ForumTabInfo.TAB_MALE + "," + ForumTabInfo.TAB_VOTE + "," +
            ForumTabInfo.TAB_IMG + "," + ForumTabInfo.TAB_QUIZ_HOT + "," + ForumTabInfo
            .TAB_QUIZED;
}
