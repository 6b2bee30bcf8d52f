/*
 * Holds one micro merchant's settlement account as Strings: the settlement name, bank and branch,
 * the card's region codes, the account number and a set of photo fields. Extending LitePalSupport
 * lets an instance persist itself with the inherited save and delete calls, with each field
 * becoming a column. The accessors only read and write fields, with no checks, so callers must
 * supply every value in whatever format the rest of the program expects.
 */
package com.zaldadex.jiafutong.model.data.report.micro;

import org.litepal.crud.LitePalSupport;

public class MicroMerchantAccount extends LitePalSupport {
    private String settleName;
    /**
     * bankCode, bankName and bankNameBranch are set independently, and nothing here derives one
     * from another or keeps them consistent.
     */
    private String bankCode;
    private String bankName;
    private String bankNameBranch;
    /**
     * The province and city codes are stored as text, so leading zeros survive, and no code checks
     * that the two codes agree.
     */
    private String bankCardProvCode;
    private String bankCardCityCode;
    private String accNum;
    /**
     * Each photo field holds whatever String its setter receives; none is required, and any unset
     * one is still null when the object is saved.
     */
    private String cardPositivePhoto;
    private String cardNegativePhoto;
    private String businessPremisesPhoto;
    private String doorHeadPhoto;
    /**
     * phoneShow is a plain String with no format check, and it is separate from the phone field of
     * MicroMerchantBasic.
     */
    private String phoneShow;
    private String frontOfBankCardPhoto;
    private String reverseBankCardPhoto;
    private String cardHandHoldPhoto;

    public String getAccNum() {
        return accNum;
    }

    public String getBankCardCityCode() {
        return bankCardCityCode;
    }

    public String getBankCardProvCode() {
        return bankCardProvCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNameBranch() {
        return bankNameBranch;
    }

    public String getBusinessPremisesPhoto() {
        return businessPremisesPhoto;
    }

    public String getCardHandHoldPhoto() {
        return cardHandHoldPhoto;
    }

    public String getCardNegativePhoto() {
        return cardNegativePhoto;
    }

    public String getCardPositivePhoto() {
        return cardPositivePhoto;
    }

    public String getDoorHeadPhoto() {
        return doorHeadPhoto;
    }

    public String getFrontOfBankCardPhoto() {
        return frontOfBankCardPhoto;
    }

    public String getPhoneShow() {
        return phoneShow;
    }

    public String getReverseBankCardPhoto() {
        return reverseBankCardPhoto;
    }

    public String getSettleName() {
        return settleName;
    }

    public void setAccNum(String accNum) {
        this.accNum = accNum;
    }

    public void setBankCardCityCode(String bankCardCityCode) {
        this.bankCardCityCode = bankCardCityCode;
    }

    public void setBankCardProvCode(String bankCardProvCode) {
        this.bankCardProvCode = bankCardProvCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNameBranch(String bankNameBranch) {
        this.bankNameBranch = bankNameBranch;
    }

    public void setBusinessPremisesPhoto(String businessPremisesPhoto) {
        this.businessPremisesPhoto = businessPremisesPhoto;
    }

    public void setCardHandHoldPhoto(String cardHandHoldPhoto) {
        this.cardHandHoldPhoto = cardHandHoldPhoto;
    }

    public void setCardNegativePhoto(String cardNegativePhoto) {
        this.cardNegativePhoto = cardNegativePhoto;
    }

    public void setCardPositivePhoto(String cardPositivePhoto) {
        this.cardPositivePhoto = cardPositivePhoto;
    }

    public void setDoorHeadPhoto(String doorHeadPhoto) {
        this.doorHeadPhoto = doorHeadPhoto;
    }

    public void setFrontOfBankCardPhoto(String frontOfBankCardPhoto) {
        this.frontOfBankCardPhoto = frontOfBankCardPhoto;
    }

    public void setPhoneShow(String phoneShow) {
        this.phoneShow = phoneShow;
    }

    public void setReverseBankCardPhoto(String reverseBankCardPhoto) {
        this.reverseBankCardPhoto = reverseBankCardPhoto;
    }

    public void setSettleName(String settleName) {
        this.settleName = settleName;
    }
}
