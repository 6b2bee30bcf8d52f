/*
 * Carries a merchant's registration data as public String fields with getters and setters:
 * legal-person ID, business address, settlement bank card, ID photos, and product and settlement
 * choices. No constructor or setter checks anything, so every field is null until set. The code
 * filling the object decides which values are required and in what format.
 */
package com.zaldadex.jiafutong.model.data.report;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or renaming a field changes it and breaks reading back instances serialized earlier.
 */
public class MicroMerchantsInfo implements Serializable {
    public String mercName;//商户名称
    /**
     * Both validity dates are text in eight-digit form, per the comments. Kept at that width they
     * sort correctly as plain strings, but nothing here parses or compares them.
     */
    public String legalcardValidityPeroid;//法人证件有效期（如20180418）
    public String legalcardValidityPeroidBegin;//法人证件有效期（如20180418）
    public String areaCode;//营业地址区号（如0571）
    /**
     * idCardNum and IdentityNumber carry the same description but are separate fields. Each has
     * its own setter, so filling one does not fill the other.
     */
    public String idCardNum;//法人身份证
    public String IdentityNumber;//法人身份证号
    public String bizScope;//营业执照上的经营范围
    public String provCode;//营业省份代码
    public String cityCode;//营业城市代码
    public String addrDetail;//详细地址
    public String mcc;//MCC
    public String terminalNo;//终端号
    public String bankcardID;//银行卡号
    public String bankcardValidityPeroid;//银行卡有效期(如20180602)
    public String bankCode;//银行号
    public String bankName;//银行名称（如中国农业银行杭州石桥支行）
    public String bankCodeBranch;//银行分行号（如103331008156）
    /**
     * The bank-card location codes are kept apart from provCode, cityCode and areaCode of the
     * business address, so the card's bank can be in a different region.
     */
    public String bankCardProvCode;//开户行省行（如1000）
    public String bankCardCityCode;//开户行市行（如0571）
    /**
     * Unlike its neighbours, bankCardAreaCode has no getter or setter, so it can only be read or
     * written through the public field.
     */
    public String bankCardAreaCode;//开户行区号
    public String bankNameBranch;//支行名称
    /**
     * The photo fields hold file names only; nothing in this class opens or checks the files.
     */
    public String cardPositivePhoto;//身份证正面照文件名
    public String cardNegativePhoto;//身份证国徽面照片文件名
    public String cardHandHoldPhoto;//手持身份证照片文件名
    /**
     * phone and phoneShow, declared further down, are independent. Setting phone does not produce
     * the masked copy, so each must be set on its own.
     */
    public String phone;//手机号选填
    public String accNum;//银行账户**** 小微商户结算后返回
    public String settleName;//法人姓名

    public String getAccNum() {
        return accNum;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public String getAreaCode() {
        return areaCode;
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

    public String getBankCodeBranch() {
        return bankCodeBranch;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNameBranch() {
        return bankNameBranch;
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

    public String getCardHandHoldPhoto() {
        return cardHandHoldPhoto;
    }

    public String getCardNegativePhoto() {
        return cardNegativePhoto;
    }

    public String getCardPositivePhoto() {
        return cardPositivePhoto;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCustomMccType() {
        return customMccType;
    }

    public String getDepositFlag() {
        return depositFlag;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getIdentityNumber() {
        return IdentityNumber;
    }

    public String getIsOpenD1() {
        return isOpenD1;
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

    public String getPhoneShow() {
        return phoneShow;
    }

    public String getPolicyFlag() {
        return policyFlag;
    }

    public String getProducts() {
        return products;
    }

    public String getProfitType() {
        return profitType;
    }

    public String getProvCode() {
        return provCode;
    }

    public String getRateCode() {
        return rateCode;
    }

    public String getSaleId() {
        return saleId;
    }

    public String getSettleName() {
        return settleName;
    }

    public String getSettleWay() {
        return settleWay;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getVerifyDebitCardNum() {
        return verifyDebitCardNum;
    }

    public String getVerifyDebitPhoneYL() {
        return verifyDebitPhoneYL;
    }

    /**
     * Setters store the argument unchanged, null included, and the getters return the field as it
     * is.
     */
    public void setAccNum(String accNum) {
        this.accNum = accNum;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    public void setBankCodeBranch(String bankCodeBranch) {
        this.bankCodeBranch = bankCodeBranch;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNameBranch(String bankNameBranch) {
        this.bankNameBranch = bankNameBranch;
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

    public void setCardHandHoldPhoto(String cardHandHoldPhoto) {
        this.cardHandHoldPhoto = cardHandHoldPhoto;
    }

    public void setCardNegativePhoto(String cardNegativePhoto) {
        this.cardNegativePhoto = cardNegativePhoto;
    }

    public void setCardPositivePhoto(String cardPositivePhoto) {
        this.cardPositivePhoto = cardPositivePhoto;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCustomMccType(String customMccType) {
        this.customMccType = customMccType;
    }

    public void setDepositFlag(String depositFlag) {
        this.depositFlag = depositFlag;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setIdentityNumber(String identityNumber) {
        IdentityNumber = identityNumber;
    }

    public void setIsOpenD1(String isOpenD1) {
        this.isOpenD1 = isOpenD1;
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

    public void setPhoneShow(String phoneShow) {
        this.phoneShow = phoneShow;
    }

    public void setPolicyFlag(String policyFlag) {
        this.policyFlag = policyFlag;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public void setProfitType(String profitType) {
        this.profitType = profitType;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public void setSettleName(String settleName) {
        this.settleName = settleName;
    }

    public void setSettleWay(String settleWay) {
        this.settleWay = settleWay;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public void setVerifyDebitCardNum(String verifyDebitCardNum) {
        this.verifyDebitCardNum = verifyDebitCardNum;
    }

    public void setVerifyDebitPhoneYL(String verifyDebitPhoneYL) {
        this.verifyDebitPhoneYL = verifyDebitPhoneYL;
    }

    /**
     * These fields come after the methods but are read by the accessors above and written by
     * serialization like the top block.
     */
    public String phoneShow;//需要脱敏的手机号码

    /**
     * The type letters are stored as text, so comparisons must use string equality; null means
     * none has been set.
     */
    public String mccType;//商户类型  E、P、S、M
    public String customMccType;//汇总码
    public String saleId;//销售ID 工号
    /**
     * There is no initializer, so the field is null until setIsOpenD1 runs. The default given in
     * the comment has to be applied by whoever fills the object.
     */
    public String isOpenD1;//D1开通标识 0不开通，1开通 默认1
    public String products;//产品类型 1214:商码牌
    /**
     * Stored as text, so checks against "0" or "1" must use equals; null matches neither value.
     */
    public String depositFlag;//对公标识 0不需要，1 需要（此时返回值需要增加3个送审字段）
    public String rateCode;//非标准商户必传(也叫：结算规则)
    public String policyFlag;//政策标识
    /**
     * D1 and T1 share this one field as text, so only one settlement rule is recorded at a time.
     */
    public String profitType;//结算规则 D1 T1
    public String settleWay;//结算方式
    /**
     * Kept separately from bankcardID, so the card being verified and the settlement card number
     * can differ.
     */
    public String verifyDebitPhoneYL;//验证借记卡手机号
    public String verifyDebitCardNum;//验证借记卡卡号
}
