/*
 * Describes one order action button: a display name, a ticket_sn string and an int type that
 * defaults to 0 until set. No check ties the type to the name.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class OrderBtnInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String ticket_sn;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTicket_sn() {
        return ticket_sn;
    }

    public void setTicket_sn(String ticket_sn) {
        this.ticket_sn = ticket_sn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
