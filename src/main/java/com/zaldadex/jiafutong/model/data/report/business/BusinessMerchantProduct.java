/*
 * Holds a business merchant's product record, a terminal sequence number and a tels String, stored
 * as given with no checks and persisted through LitePalSupport's inherited save and delete calls.
 */
package com.zaldadex.jiafutong.model.data.report.business;

import org.litepal.crud.LitePalSupport;

public class BusinessMerchantProduct extends LitePalSupport {
    private String terminalSeqNum;
    private String tels;

    public String getTels() {
        return tels;
    }

    public String getTerminalSeqNum() {
        return terminalSeqNum;
    }

    public void setTels(String tels) {
        this.tels = tels;
    }

    public void setTerminalSeqNum(String terminalSeqNum) {
        this.terminalSeqNum = terminalSeqNum;
    }
}
