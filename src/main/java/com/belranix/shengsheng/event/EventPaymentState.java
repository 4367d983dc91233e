/*
 * Reports a payment outcome made of a pay type, a success flag, and either an error code or a
 * cancel flag, depending on the constructor used. Every constructor sets payType and success. The
 * field a constructor does not take keeps its default, a null errorCode or a false cancel.
 */
package com.belranix.shengsheng.event;

public class EventPaymentState {
    int payType = -1;
    private String errorCode;
    private boolean success = true;
    private boolean cancel = false;

    public EventPaymentState(int payType, boolean success){
        this.payType = payType;
        this.success = success;
    }

    public EventPaymentState(int payType, boolean success, String errorCode){
        this.payType = payType;
        this.success = success;
        this.errorCode = errorCode;
    }

    public EventPaymentState(int payType, boolean success, boolean cancel){
        this.payType = payType;
        this.success = success;
        this.cancel = cancel;
    }

    public String getErrorCode(){
        return this.errorCode;
    }

    public int getPayType(){
        return this.payType;
    }

    public boolean getSuccess(){
        return this.success;
    }

    /**
     * For example, new EventPaymentState(1, false, "E1") prints EventPaymentState{errorCode='E1',
     * payType=1, isSuccess=false, isCancel=false}.
     */
    public String toString(){
        return "EventPaymentState{" +
                "errorCode='" + errorCode + '\'' +
                ", payType=" + payType +
                ", isSuccess=" + success +
                ", isCancel=" + cancel +
                '}';
    }
}
