/*
 * Carries a merchant's registration details as public String fields with matching bean getters and
 * setters: business identity, legal-person ID, settlement and corporate bank accounts, licences
 * and image references. A field and its accessors share one storage slot, so a value assigned
 * directly is what the getter returns, and the reverse holds too. No constructor is declared and
 * no setter validates its input. Every field is therefore null until set, and any required-field
 * or format rule must be checked by the code that fills the object. Because it implements
 * Serializable and holds only Strings, the whole object can pass through Java serialization.
 */
package com.zaldadex.jiafutong.model.data.report;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or renaming a field changes that value, and an instance serialized before such a change can no
 * longer be read back.
 */
public class BusinessMerchantInfo implements Serializable {
    public String mercType;       //商户类型
    /**
     * Held as text like the other flags, so any check on it must use equals rather than ==. It
     * must also handle null, which is what the field holds until it is set.
     */
    public String isLegalSettle;    //是否法人结算
    public String settleWay;        //结算方式
    public String customMccType;    //汇总码
    public String policyFlag;       //政策标识
    public String mcc;           //商户类别

    public String bizScope;      //营业执照经营范围

    /**
     * The business-address codes areaCode, provCode and cityCode are independent strings. The
     * class keeps no link between them, so changing the province does not clear a city picked for
     * another province.
     */
    public String mercName;    //商户名称
    public String areaCode;   //营业地址区号
    public String provCode;     //营业省份
    public String cityCode;     //营业城市


    public String addrDetail;   //详细地址
    public String linkPerson;   //联系人
    public String linkPhone;    //联系人电话
    public String tels;         //客服电话
    /**
     * docType says how to read idCardNum, but the two are set separately and nothing here keeps
     * them consistent.
     */
    public String docType;      //法人证件类型
    public String idCardNum;    //法人证件号码
    /**
     * The begin and end of the legal person's ID validity are two separate strings. This class
     * neither parses them nor checks that the begin comes before the end.
     */
    public String idCardValidityPeroidBegin; //法人证件有效期
    public String idCardValidityPeroid;      //法人证件有效期
    public String imgCardPositive; //身份证正面
    public String imgCardBack;     //身份证反面
    /**
     * This is a separate field from legalPerson further down, which carries the same description.
     * Each has its own setter, and setting one leaves the other unchanged.
     */
    public String realName;     //法人姓名
    public String legalPhone;   //法人手机号
    /**
     * Because the field is a String, D1 is stored as the text "1" and must be compared with
     * equals. An unset field is null, which matches neither value.
     */
    public String profitType;   //D1/T1交易 0:T1 1:D1
    public String accType;    //账户类型
    public String depositFlag;   //对公留存

    /**
     * A product code kept as text, so a check for a given code has to compare strings rather than
     * numbers.
     */
    public String products;    //产品类型 1214:商码牌
    /**
     * Stored as text, so a staff ID with leading zeros keeps them.
     */
    public String saleId;      //销售ID 工号
    /**
     * Compared as a string like the other is-flags; it stays null until set.
     */
    public String isDiscountMerc; //是否优惠商户

    /**
     * This group describes the settlement card holder when that holder differs from the legal
     * person. The comments mark the phone, document type and ID number as required in that case.
     * No setter enforces this, so the code that fills the object must set them.
     */
    public String bankcardIdCardValidityPeroid;   //法人证件有效期 点结算卡同法人需要上送
    public String bankcardIdCardValidityPeroidBegin;   //结算卡证件有效期起始
    public String bankcardPhone;    //支付结算银行账户手机号  点非同法人结算卡必传
    public String bankcardDocType;   //法人证件类型  点非同法人结算卡必传
    public String bankcardIdCardNum;   //法人证件号码  点非同法人结算卡必传
    public String isDoubleFree;      //双费率类型



    public String terminalSeqNum;  //终端编号


    /**
     * The settlement-bank location codes bankAreaCode, bankProvCode and bankCityCode are kept
     * apart from the business-address codes above, so the bank can sit in a different region from
     * the shop.
     */
    public String bankAreaCode;    //结算区号

    /**
     * userName names the settlement account holder, while accName names the corporate account.
     * They are independent fields, and setting one does not touch the other.
     */
    public String userName;      //结算户名
    public String accName;      //对公卡号户名
    public String accNum;     //对公卡号
    public String bankProvCode;   //银行卡省行  结算
    public String bankCityCode;   //银行卡市行  结算
    /**
     * bankName through bankCodeBranch are marked for both settlement and corporate use, but there
     * is only one set of them. An instance can therefore describe the head office and branch of
     * only one bank account at a time.
     */
    public String bankName;      //总行名称 结算/对公
    public String bankNameBranch; //支行名称 结算/对公
    public String bankCode;     //总行号 结算/对公
    public String bankCodeBranch; //支行行号 结算/对公
    /**
     * Each image field holds one String per picture. The class neither loads nor checks the image,
     * so whatever reference the caller stores is passed on unchanged.
     */
    public String imgBankcard;  //结算卡扫描件
    public String imgBuslicense;  //营业执照扫描件
    public String busLicenseNo;   //营业执照号
    /**
     * Like the ID validity above, the licence validity is an unparsed begin/end pair of strings
     * with no ordering check.
     */
    public String busLicenseValidityPeroid; //营业执照有效期
    public String busLicenseValidityPeroidBegin; //营业执照有效期
    public String imgOpenAccPermission;  //对公开户扫描件
    public String imgHandBusiness;  //手持营业执照
    public String imgHandGroup;  //手持开户许可证
    public String imgBusinessPlace;  //营业场所远景
    public String imgDoorPhoto;  //门头照扫描件
    public String imgNonCorporateAuthorization;     //非同法授权书的扫描件
    /**
     * This is distinct from tels, which carries the same customer-service description; the two are
     * stored and set independently.
     */
    public String linkNo;//客服电话，线上平台联系电话
    public String source;//分润


    /**
     * The getters and setters follow alphabetical order rather than field order, and each one
     * simply returns or replaces the public field of the same name. A newly added field needs both
     * accessors added here for callers that use the bean methods.
     */
    public String getAccName() {
        return accName;
    }

    public String getAccNum() {
        return accNum;
    }

    public String getAccType() {
        return accType;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getBankAreaCode() {
        return bankAreaCode;
    }

    public String getBankCityCode() {
        return bankCityCode;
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

    public String getBankProvCode() {
        return bankProvCode;
    }

    public String getBankcardDocType() {
        return bankcardDocType;
    }

    public String getBankcardIdCardNum() {
        return bankcardIdCardNum;
    }

    public String getBankcardIdCardValidityPeroid() {
        return bankcardIdCardValidityPeroid;
    }

    public String getBankcardIdCardValidityPeroidBegin() {
        return bankcardIdCardValidityPeroidBegin;
    }

    public String getBankcardPhone() {
        return bankcardPhone;
    }

    public String getBizScope() {
        return bizScope;
    }

    public String getBusLicenseNo() {
        return busLicenseNo;
    }

    public String getBusLicenseValidityPeroid() {
        return busLicenseValidityPeroid;
    }

    public String getBusLicenseValidityPeroidBegin() {
        return busLicenseValidityPeroidBegin;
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

    public String getDocType() {
        return docType;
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

    public String getImgBusinessPlace() {
        return imgBusinessPlace;
    }

    public String getImgBuslicense() {
        return imgBuslicense;
    }

    public String getImgCardBack() {
        return imgCardBack;
    }

    public String getImgCardPositive() {
        return imgCardPositive;
    }

    public String getImgDoorPhoto() {
        return imgDoorPhoto;
    }

    public String getImgHandBusiness() {
        return imgHandBusiness;
    }

    public String getImgHandGroup() {
        return imgHandGroup;
    }

    public String getImgNonCorporateAuthorization() {
        return imgNonCorporateAuthorization;
    }

    public String getImgOpenAccPermission() {
        return imgOpenAccPermission;
    }

    public String getIsDiscountMerc() {
        return isDiscountMerc;
    }

    public String getIsDoubleFree() {
        return isDoubleFree;
    }

    public String getIsLegalSettle() {
        return isLegalSettle;
    }

    /**
     * Reads isStandardMerc, one of four fields declared after the accessors. Java allows members
     * in any order, so it behaves like the fields at the top.
     */
    public String getIsStandardMerc() {
        return isStandardMerc;
    }

    public String getIsSupportAuthorize() {
        return isSupportAuthorize;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getLegalPhone() {
        return legalPhone;
    }

    public String getLinkNo() {
        return linkNo;
    }

    public String getLinkPerson() {
        return linkPerson;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMercName() {
        return mercName;
    }

    public String getMercType() {
        return mercType;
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

    public String getRealName() {
        return realName;
    }

    public String getSaleId() {
        return saleId;
    }

    public String getSettleWay() {
        return settleWay;
    }

    public String getSource() {
        return source;
    }

    public String getTels() {
        return tels;
    }

    public String getTerminalSeqNum() {
        return terminalSeqNum;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters overwrite the field with whatever is passed, null included, so passing null clears a
     * value.
     */
    public void setAccName(String accName) {
        this.accName = accName;
    }

    public void setAccNum(String accNum) {
        this.accNum = accNum;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBankAreaCode(String bankAreaCode) {
        this.bankAreaCode = bankAreaCode;
    }

    public void setBankCityCode(String bankCityCode) {
        this.bankCityCode = bankCityCode;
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

    public void setBankProvCode(String bankProvCode) {
        this.bankProvCode = bankProvCode;
    }

    public void setBankcardDocType(String bankcardDocType) {
        this.bankcardDocType = bankcardDocType;
    }

    public void setBankcardIdCardNum(String bankcardIdCardNum) {
        this.bankcardIdCardNum = bankcardIdCardNum;
    }

    public void setBankcardIdCardValidityPeroid(String bankcardIdCardValidityPeroid) {
        this.bankcardIdCardValidityPeroid = bankcardIdCardValidityPeroid;
    }

    public void setBankcardIdCardValidityPeroidBegin(String bankcardIdCardValidityPeroidBegin) {
        this.bankcardIdCardValidityPeroidBegin = bankcardIdCardValidityPeroidBegin;
    }

    public void setBankcardPhone(String bankcardPhone) {
        this.bankcardPhone = bankcardPhone;
    }

    public void setBizScope(String bizScope) {
        this.bizScope = bizScope;
    }

    public void setBusLicenseNo(String busLicenseNo) {
        this.busLicenseNo = busLicenseNo;
    }

    public void setBusLicenseValidityPeroid(String busLicenseValidityPeroid) {
        this.busLicenseValidityPeroid = busLicenseValidityPeroid;
    }

    public void setBusLicenseValidityPeroidBegin(String busLicenseValidityPeroidBegin) {
        this.busLicenseValidityPeroidBegin = busLicenseValidityPeroidBegin;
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

    public void setDocType(String docType) {
        this.docType = docType;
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

    public void setImgBusinessPlace(String imgBusinessPlace) {
        this.imgBusinessPlace = imgBusinessPlace;
    }

    public void setImgBuslicense(String imgBuslicense) {
        this.imgBuslicense = imgBuslicense;
    }

    public void setImgCardBack(String imgCardBack) {
        this.imgCardBack = imgCardBack;
    }

    public void setImgCardPositive(String imgCardPositive) {
        this.imgCardPositive = imgCardPositive;
    }

    public void setImgDoorPhoto(String imgDoorPhoto) {
        this.imgDoorPhoto = imgDoorPhoto;
    }

    public void setImgHandBusiness(String imgHandBusiness) {
        this.imgHandBusiness = imgHandBusiness;
    }

    public void setImgHandGroup(String imgHandGroup) {
        this.imgHandGroup = imgHandGroup;
    }

    public void setImgNonCorporateAuthorization(String imgNonCorporateAuthorization) {
        this.imgNonCorporateAuthorization = imgNonCorporateAuthorization;
    }

    public void setImgOpenAccPermission(String imgOpenAccPermission) {
        this.imgOpenAccPermission = imgOpenAccPermission;
    }

    public void setIsDiscountMerc(String isDiscountMerc) {
        this.isDiscountMerc = isDiscountMerc;
    }

    public void setIsDoubleFree(String isDoubleFree) {
        this.isDoubleFree = isDoubleFree;
    }

    public void setIsLegalSettle(String isLegalSettle) {
        this.isLegalSettle = isLegalSettle;
    }

    public void setIsStandardMerc(String isStandardMerc) {
        this.isStandardMerc = isStandardMerc;
    }

    public void setIsSupportAuthorize(String isSupportAuthorize) {
        this.isSupportAuthorize = isSupportAuthorize;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLegalPhone(String legalPhone) {
        this.legalPhone = legalPhone;
    }

    public void setLinkNo(String linkNo) {
        this.linkNo = linkNo;
    }

    public void setLinkPerson(String linkPerson) {
        this.linkPerson = linkPerson;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public void setMercType(String mercType) {
        this.mercType = mercType;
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

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public void setSettleWay(String settleWay) {
        this.settleWay = settleWay;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTels(String tels) {
        this.tels = tels;
    }

    public void setTerminalSeqNum(String terminalSeqNum) {
        this.terminalSeqNum = terminalSeqNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * These four fields sit after the methods but are ordinary instance fields. They are included
     * in serialization and reached by the accessors above like the rest.
     */
    public String legalPerson;     //法人姓名
    public String isStandardMerc;   //是否标准商户
    public String isSupportAuthorize; //是否支持第三方授权
    /**
     * Nothing in this class ties this field to isStandardMerc, so any rule about when it must be
     * filled is enforced by the code that fills the object.
     */
    public String rateCode;      //非标准商户必传(也叫：结算规则)

}
