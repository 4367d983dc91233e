/*
 * Carries one string, fixed at construction and returned by getText.
 */
package com.belranix.shengsheng.event;

public class EventTextValue {
    private String text;

    public EventTextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
