/*
 * Carries visible and name, fixed by the two-argument constructor, plus selected and title, which
 * callers set afterwards. The no-argument constructor leaves visible false and name null, and
 * selected and title keep their defaults until set.
 */
package com.belranix.shengsheng.event;

public class EventUserSettings {
    private boolean selected;

    private String title;

    private boolean visible;

    private String name;

    public EventUserSettings() {
    }

    public EventUserSettings(boolean v, String name) {
        visible = v;
        this.name = name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getVisible() {
        return visible;
    }

    public String getName() {
        return name;
    }
}
