// Stand-in for Result (Kaifu NFC card SDK, published obfuscated), written from the app's callers; no NFC reader is here, so nothing is read or paid.
package com.kaifu.model;

public class Result {
    public enum TradeType {
        Pay, Balance
    }

    private String respCode;
    private String respMsg;
    private String balance;

    public Result(String respCode, String respMsg, String balance) {
        this.respCode = respCode;
        this.respMsg = respMsg;
        this.balance = balance;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getBalance() {
        return balance;
    }
}
