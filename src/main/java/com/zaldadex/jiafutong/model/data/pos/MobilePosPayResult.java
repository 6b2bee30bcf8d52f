/*
 * Holds the outcome of a mobile POS payment as six String fields, reached only through their
 * getters and setters. No constructor is declared, so each field stays null until its setter runs.
 */
package com.zaldadex.jiafutong.model.data.pos;

public class MobilePosPayResult {

    private String code;
    private String msg;
    private String accNo;
    private String transactionNum;
    /**
     * Kept as a String, so any sum or comparison on the settled amount needs the caller to parse
     * it first.
     */
    private String settleAmt;
    private String txnTime;

    public String getAccNo() {
        return accNo;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSettleAmt() {
        return settleAmt;
    }

    public String getTransactionNum() {
        return transactionNum;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSettleAmt(String settleAmt) {
        this.settleAmt = settleAmt;
    }

    public void setTransactionNum(String transactionNum) {
        this.transactionNum = transactionNum;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }
}
