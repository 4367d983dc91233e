/*
 * Groups a reply to the user's post: the original post info, a list of review entries, and two
 * reply counts held as Strings. Each accessor stores or returns the reference exactly as given, so
 * the list is shared with whoever set it.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ReplyMyForumInfo {
	/**
	 * Both counts stay null until they are set, and nothing here parses them.
	 */
	private String preReplyNum;
	private String moreReplyNum;
	private ReplyMyPostInfo replyMyPostInfo;
    private ArrayList<PostModuleInfos> replyMyForumReviewList;

	public String getPreReplyNum() {
		return preReplyNum;
	}
	public void setPreReplyNum(String preReplyNum) {
		this.preReplyNum = preReplyNum;
	}
	public ReplyMyPostInfo getReplyMyPostInfo() {
		return replyMyPostInfo;
	}
	public void setReplyMyPostInfo(ReplyMyPostInfo replyMyPostInfo) {
		this.replyMyPostInfo = replyMyPostInfo;
	}
	public String getMoreReplyNum() {
		return moreReplyNum;
	}
	public void setMoreReplyNum(String moreReplyNum) {
		this.moreReplyNum = moreReplyNum;
	}

    public ArrayList<PostModuleInfos> getReplyMyForumReviewList() {
        return replyMyForumReviewList;
    }

    public void setReplyMyForumReviewList(ArrayList<PostModuleInfos> replyMyForumReviewList) {
        this.replyMyForumReviewList = replyMyForumReviewList;
    }
}
