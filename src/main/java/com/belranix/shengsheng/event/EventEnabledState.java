/*
 * Carries one boolean, fixed at construction and read back through getEnabled.
 */
package com.belranix.shengsheng.event;

public class EventEnabledState {
    private boolean enabled;

    public EventEnabledState(boolean enabled){
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
