/*
 * An immutable event value: both fields are set once in the constructor and only read afterwards.
 */
package com.belranix.shengsheng.pub.model;

/**
 * Posted on the EventBus when a third-party sign-in answers: type 1 is WeChat with its auth code
 * in msg.
 */
public class EventThirdAccountInfo {

    private int type;
    private String msg;

    public EventThirdAccountInfo(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
