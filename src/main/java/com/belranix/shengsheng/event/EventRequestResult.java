/*
 * Carries a result code and a success flag, plus an optional sub-code.
 */
package com.belranix.shengsheng.event;

public class EventRequestResult {
    private int code;
    private boolean success;
    private int subCode;

    /**
     * Leaves subCode at 0, so a reader cannot tell it apart from an explicit sub-code of 0.
     */
    public EventRequestResult(int code, boolean success) {
        this.success = success;
        this.code = code;
    }

    public EventRequestResult(int code, boolean success, int subCode){
        this.success = success;
        this.code = code;
        this.subCode = subCode;
    }

    public boolean getSuccess() {
        return this.success;
    }

    public int getCode() {
        return this.code;
    }

    public int getSubCode() {
        return this.subCode;
    }
}
