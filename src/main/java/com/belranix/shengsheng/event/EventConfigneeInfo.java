/*
 * Wraps one ConsigneeInfo in a mutable, Serializable holder; the getter returns the same reference
 * given to the constructor or the setter.
 */
package com.belranix.shengsheng.event;

import com.belranix.shengsheng.cod.model.ConsigneeInfo;

import java.io.Serializable;

public class EventConfigneeInfo implements Serializable {
    ConsigneeInfo info;
    public EventConfigneeInfo(ConsigneeInfo info)
    {
        this.info = info;
    }

    public ConsigneeInfo getInfo() {
        return info;
    }

    public void setInfo(ConsigneeInfo info) {
        this.info = info;
    }
}
