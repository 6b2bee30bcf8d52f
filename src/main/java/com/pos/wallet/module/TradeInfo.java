/*
 * Mutable holder of fourteen String fields with plain getters and setters. Every field starts
 * null, and the setters store whatever they are given with no checks or formatting, so amounts and
 * times stay in the text form the caller supplies. It implements Serializable, so an instance can
 * travel whole in an Intent extra or Bundle.
 */
package com.pos.wallet.module;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes earlier serialized instances fail to deserialize.
 */
public class TradeInfo implements Serializable {
    private String chMerCode;
    private String orderCode;
    private String orderTime;
    /**
     * Held as text, not a number, so nothing is rounded or parsed here; the caller decides the
     * format.
     */
    private String tranAmount;
    private String callBackUrl;
    private String orgCode;
    private String deviceSN;
    private String deviceIP;
    private String deviceLocation;
    private String verCode;
    private String busCode;
    private String busRuleCode;
    private String deviceType;
    private String merType;

    public String getChMerCode() { return chMerCode; }
    public void setChMerCode(String chMerCode) { this.chMerCode = chMerCode; }
    public String getOrderCode() { return orderCode; }
    public void setOrderCode(String orderCode) { this.orderCode = orderCode; }
    public String getOrderTime() { return orderTime; }
    public void setOrderTime(String orderTime) { this.orderTime = orderTime; }
    public String getTranAmount() { return tranAmount; }
    public void setTranAmount(String tranAmount) { this.tranAmount = tranAmount; }
    public String getCallBackUrl() { return callBackUrl; }
    public void setCallBackUrl(String callBackUrl) { this.callBackUrl = callBackUrl; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
    public String getDeviceSN() { return deviceSN; }
    public void setDeviceSN(String deviceSN) { this.deviceSN = deviceSN; }
    public String getDeviceIP() { return deviceIP; }
    public void setDeviceIP(String deviceIP) { this.deviceIP = deviceIP; }
    public String getDeviceLocation() { return deviceLocation; }
    public void setDeviceLocation(String deviceLocation) { this.deviceLocation = deviceLocation; }
    public String getVerCode() { return verCode; }
    public void setVerCode(String verCode) { this.verCode = verCode; }
    public String getBusCode() { return busCode; }
    public void setBusCode(String busCode) { this.busCode = busCode; }
    public String getBusRuleCode() { return busRuleCode; }
    public void setBusRuleCode(String busRuleCode) { this.busRuleCode = busRuleCode; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getMerType() { return merType; }
    public void setMerType(String merType) { this.merType = merType; }
}
