/*
 * Carries one string in ActivityClassName, set by the constructor and replaceable through the
 * setter. Because it is Serializable with a fixed serialVersionUID, it can be written out and read
 * back by any code that keeps that value.
 */
package com.belranix.shengsheng.event;

import java.io.Serializable;

public class EventFinishActivity  implements Serializable {

	private static final long serialVersionUID = 211944560904749906L;
    private String ActivityClassName;

    public EventFinishActivity(String name) {
		this.ActivityClassName = name;
	}



    public String getActivityClassName() {
        return ActivityClassName;
    }

    public void setActivityClassName(String activityClassName) {
        ActivityClassName = activityClassName;
    }
}
