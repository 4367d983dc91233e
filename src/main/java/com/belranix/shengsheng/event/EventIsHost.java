/*
 * Serializable object with no data of its own; only its type conveys meaning.
 */
package com.belranix.shengsheng.event;

import java.io.Serializable;

public class EventIsHost implements Serializable {

	private static final long serialVersionUID = 211944560904749906L;

	public EventIsHost() {
	}

}
