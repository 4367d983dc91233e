/*
 * Carries one message string, fixed at construction and returned by getMessage.
 */
package com.belranix.shengsheng.event;

public class EventMessageText {
    private String message;

    public EventMessageText(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
