/*
 * Pairs a tab label with the application status it stands for. Both are set at construction and
 * can be changed through setters.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class MyTrialListTabInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String applicationStatus;
    private String tabName;

    /**
     * The arguments come in the order tabName then applicationStatus, the reverse of the field
     * order, so swapping them still compiles but mixes up the two.
     */
    public MyTrialListTabInfo(String tabName, String applicationStatus) {
        this.tabName = tabName;
        this.applicationStatus = applicationStatus;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
