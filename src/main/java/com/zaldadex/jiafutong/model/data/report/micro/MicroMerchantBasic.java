/*
 * Holds one micro merchant's basic record as Strings: phone, salesperson link, name, legal-person
 * ID, region codes, address, card validity data, business scope and category fields. As a
 * LitePalSupport subclass it persists through LitePal's inherited save and delete calls, with one
 * column per field. The accessors do no parsing or validation, so codes keep their text form, and
 * callers decide which fields must be filled before saving.
 */
package com.zaldadex.jiafutong.model.data.report.micro;

import org.litepal.crud.LitePalSupport;

public class MicroMerchantBasic extends LitePalSupport {
    private String phone;
    private String saleId;//业务员绑定的id
    private String mercName;//商户简称
    private String idCardNum;//法人身份证号码
    /**
     * provCode, cityCode and areaCode are three separate Strings, and nothing checks that they
     * agree with each other or with addrDetail.
     */
    private String provCode;
    private String cityCode;
    private String areaCode;
    private String addrDetail;

    /**
     * legalcardValidityPeroid has a Begin partner, but bankcardValidityPeroid has none in this
     * class, so only a single value can be kept for the bank card.
     */
    private String legalcardValidityPeroid;
    private String legalcardValidityPeroidBegin;
    /**
     * bankcardID is a field of its own beside idCardNum, and no code copies one into the other,
     * even when they hold the same number.
     */
    private String bankcardID;
    private String bankcardValidityPeroid;
    private String bizScope;
    /**
     * mcc, customMccType and mccType are independent Strings, so setting one leaves the others
     * unchanged, and callers must set them together.
     */
    private String mcc;
    private String customMccType;
    /**
     * The three GbCode fields are kept apart from provCode and cityCode above, and each set is
     * written and read separately.
     */
    private String countryGbCode;
    private String provGbCode;
    private String cityGbCode;
    private String mccType;

    public String getAddrDetail() {
        return addrDetail;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getBankcardID() {
        return bankcardID;
    }

    public String getBankcardValidityPeroid() {
        return bankcardValidityPeroid;
    }

    public String getBizScope() {
        return bizScope;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityGbCode() {
        return cityGbCode;
    }

    public String getCountryGbCode() {
        return countryGbCode;
    }

    public String getCustomMccType() {
        return customMccType;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getLegalcardValidityPeroid() {
        return legalcardValidityPeroid;
    }

    public String getLegalcardValidityPeroidBegin() {
        return legalcardValidityPeroidBegin;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMccType() {
        return mccType;
    }

    public String getMercName() {
        return mercName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvCode() {
        return provCode;
    }

    public String getProvGbCode() {
        return provGbCode;
    }

    public String getSaleId() {
        return saleId;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBankcardID(String bankcardID) {
        this.bankcardID = bankcardID;
    }

    public void setBankcardValidityPeroid(String bankcardValidityPeroid) {
        this.bankcardValidityPeroid = bankcardValidityPeroid;
    }

    public void setBizScope(String bizScope) {
        this.bizScope = bizScope;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityGbCode(String cityGbCode) {
        this.cityGbCode = cityGbCode;
    }

    public void setCountryGbCode(String countryGbCode) {
        this.countryGbCode = countryGbCode;
    }

    public void setCustomMccType(String customMccType) {
        this.customMccType = customMccType;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setLegalcardValidityPeroid(String legalcardValidityPeroid) {
        this.legalcardValidityPeroid = legalcardValidityPeroid;
    }

    public void setLegalcardValidityPeroidBegin(String legalcardValidityPeroidBegin) {
        this.legalcardValidityPeroidBegin = legalcardValidityPeroidBegin;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMccType(String mccType) {
        this.mccType = mccType;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public void setProvGbCode(String provGbCode) {
        this.provGbCode = provGbCode;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }
}
