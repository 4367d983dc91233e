/*
 * Public-field holder for one feedback record; the reply count and the time are kept as text.
 */
package com.belranix.shengsheng.mine.model;

public class FeedBackRecordInfo {
    public String content;
    public String id;
    public boolean isNewReply;
    public String replyCount;
    public String time;
}
