/*
 * Holds a single string, TestDate, with a getter and setter and no other state.
 */
package com.belranix.shengsheng.forum.model;

/**
 * <code>MyBetInfo</code>
 * <p/>
 * 我的竞猜押注信息
 */
public class MyBetInfo {
    private String TestDate;

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String testDate) {
        TestDate = testDate;
    }
}
