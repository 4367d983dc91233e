/*
 * Holds the details of a bank transfer in two parts. The first is the receiving account: holder,
 * number, bank and an account image. The second is the transfer made against an order: order
 * number, the transferring person, the amount and the transfer number. Each field has a plain
 * getter and setter with no checks, so any value, including null, is stored and returned as given.
 */
package com.belranix.shengsheng.cod.model;

public class BankInfo {
    private String accountHolder;
    private String accountImg;
    private String accountNumber;
    private String beneficiaryBank;
    private String orderNumber;
    private String transfePerson;
    /**
     * A double, so it defaults to 0.0 when never set and carries binary rounding. For example, 0.1
     * + 0.2 is stored as 0.30000000000000004, so any display or comparison of it needs explicit
     * rounding.
     */
    private double transferAmount;
    private String transferNumber;

    public String getAccountHolder() {
        return this.accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getBeneficiaryBank() {
        return this.beneficiaryBank;
    }

    public void setBeneficiaryBank(String beneficiaryBank) {
        this.beneficiaryBank = beneficiaryBank;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getTransfePerson() {
        return this.transfePerson;
    }

    public void setTransfePerson(String transfePerson) {
        this.transfePerson = transfePerson;
    }

    public double getTransferAmount() {
        return this.transferAmount;
    }

    public void setTransferAmount(double transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getTransferNumber() {
        return this.transferNumber;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getAccountImg() {
        return this.accountImg;
    }

    public void setAccountImg(String accountImg) {
        this.accountImg = accountImg;
    }
}
