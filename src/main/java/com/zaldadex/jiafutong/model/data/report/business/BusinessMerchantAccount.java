/*
 * Holds one business merchant's settlement-account details as plain String fields. Because the
 * class extends LitePalSupport, a caller fills an instance through the setters and then persists
 * it with LitePal's inherited save or delete calls. Every getter and setter only reads or writes
 * its field, with no checks, trimming or conversion, so any value, null included, is stored
 * exactly as given.
 */
package com.zaldadex.jiafutong.model.data.report.business;

import org.litepal.crud.LitePalSupport;

public class BusinessMerchantAccount extends LitePalSupport {
    /**
     * Each of the three img fields holds whatever String the caller sets, and nothing here loads,
     * reads or checks what that String points to.
     */
    private String imgOpenAccPermission;
    private String imgNonCorporateAuthorization;
    private String imgBankcard;
    private String accName;
    private String accNum;
    private String accountType;
    /**
     * The validity period and its Begin value are two independent Strings, and nothing orders them
     * or checks that the begin comes first.
     */
    private String idCardValidityPeroid;
    private String idCardValidityPeroidBegin;
    /**
     * This idCardNum is its own column, separate from the field of the same name in
     * BusinessMerchantBasic, and nothing here keeps the two equal.
     */
    private String idCardNum;
    private String bankcardPhone;
    /**
     * isLegalSettle is a String rather than a boolean, so callers must agree on its text values,
     * and it stays null until set.
     */
    private String isLegalSettle;

    public String getAccName() {
        return accName;
    }

    public String getAccNum() {
        return accNum;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBankcardPhone() {
        return bankcardPhone;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getIdCardValidityPeroid() {
        return idCardValidityPeroid;
    }

    public String getIdCardValidityPeroidBegin() {
        return idCardValidityPeroidBegin;
    }

    public String getImgBankcard() {
        return imgBankcard;
    }

    public String getImgNonCorporateAuthorization() {
        return imgNonCorporateAuthorization;
    }

    public String getImgOpenAccPermission() {
        return imgOpenAccPermission;
    }

    public String getIsLegalSettle() {
        return isLegalSettle;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public void setAccNum(String accNum) {
        this.accNum = accNum;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBankcardPhone(String bankcardPhone) {
        this.bankcardPhone = bankcardPhone;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setIdCardValidityPeroid(String idCardValidityPeroid) {
        this.idCardValidityPeroid = idCardValidityPeroid;
    }

    public void setIdCardValidityPeroidBegin(String idCardValidityPeroidBegin) {
        this.idCardValidityPeroidBegin = idCardValidityPeroidBegin;
    }

    public void setImgBankcard(String imgBankcard) {
        this.imgBankcard = imgBankcard;
    }

    public void setImgNonCorporateAuthorization(String imgNonCorporateAuthorization) {
        this.imgNonCorporateAuthorization = imgNonCorporateAuthorization;
    }

    public void setImgOpenAccPermission(String imgOpenAccPermission) {
        this.imgOpenAccPermission = imgOpenAccPermission;
    }

    public void setIsLegalSettle(String isLegalSettle) {
        this.isLegalSettle = isLegalSettle;
    }
}
