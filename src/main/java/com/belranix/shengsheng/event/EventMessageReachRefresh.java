/*
 * Serializable and field-less, so an instance carries only its class.
 */
package com.belranix.shengsheng.event;

import java.io.Serializable;

public class EventMessageReachRefresh implements Serializable {

	private static final long serialVersionUID = 8741421131224846000L;

	public EventMessageReachRefresh() {
	}

}
