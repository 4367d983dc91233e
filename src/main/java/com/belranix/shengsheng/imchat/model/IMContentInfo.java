/*
 * Holds a message's content text and a relation string as a plain bean; the constant gives the
 * JSON key used for the content.
 */
package com.belranix.shengsheng.imchat.model;

public class IMContentInfo {

	//json中的字段名
	public final static String IM_CONTENT_INFO_CONTENT = "content";
	private String content;
	private String relaction;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRelaction() {
		return relaction;
	}

	public void setRelaction(String relaction) {
		this.relaction = relaction;
	}

}
