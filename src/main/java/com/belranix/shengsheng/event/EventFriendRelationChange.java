/*
 * Carries an optional target id and a ChangeType that defaults to refresh when none is set. The
 * setters return this, so calls can be chained, e.g. new
 * EventFriendRelationChange(id).setType(ChangeType.add).
 */
package com.belranix.shengsheng.event;

import java.io.Serializable;

public class EventFriendRelationChange implements Serializable {

	private static final long serialVersionUID = 8741421131224846000L;
	private String targetId;
	/**
	 * Applies under both constructors; targetId stays null under the no-argument one.
	 */
	private ChangeType type = ChangeType.refresh;

	public EventFriendRelationChange() {
	}

	public EventFriendRelationChange(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetId() {
		return targetId;
	}

	public EventFriendRelationChange setTargetId(String targetId) {
		this.targetId = targetId;
		return this;
	}

	public ChangeType getType() {
		return type;
	}

	public EventFriendRelationChange setType(ChangeType type) {
		this.type = type;
		return this;
	}

	public enum ChangeType {
		add, delete, update, refresh,beRequire
	}
}
