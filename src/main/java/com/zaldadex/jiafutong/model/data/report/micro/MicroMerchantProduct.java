/*
 * Holds a micro merchant's terminal number as a single String, persisted through LitePalSupport's
 * inherited calls, with no checks on the value.
 */
package com.zaldadex.jiafutong.model.data.report.micro;

import org.litepal.crud.LitePalSupport;

public class MicroMerchantProduct extends LitePalSupport {
    private String terminalNo;

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }
}
