/*
 * Carries a status string and a message about a user's mute state. Both are stored as given, and
 * no fixed set of status values is enforced here.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PersonalUserShutUpInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String msg;
    private String status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
