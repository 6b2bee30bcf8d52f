/*
 * Holds one business merchant's basic registration record as Strings: contact details,
 * legal-person and business-licence data with their validity ranges, and a set of picture fields.
 * Extending LitePalSupport lets a filled instance persist itself through LitePal's inherited save
 * and delete calls, with each private field becoming a column. Every method is a plain getter or
 * setter with no validation, so values reach storage exactly as callers set them, null included.
 * The only order the class needs is that fields are filled before saving.
 */
package com.zaldadex.jiafutong.model.data.report.business;

import org.litepal.crud.LitePalSupport;

public class BusinessMerchantBasic extends LitePalSupport {
    /**
     * linkPerson and linkPhone are separate from legalPerson and legalPhone below, so nothing
     * makes the two pairs match or falls back from one to the other.
     */
    private String mercName;
    private String linkPerson;
    private String linkPhone;
    private String addrDetail;

    /**
     * Each Begin field pairs with the Peroid field of the same prefix, but both are free text and
     * no code compares them, so an inverted or empty range is stored unchanged.
     */
    private String legalPerson;
    private String busLicenseNo;
    private String busLicenseValidityPeroid;
    private String busLicenseValidityPeroidBegin;
    private String legalPhone;
    private String idCardValidityPeroid;
    private String idCardValidityPeroidBegin;
    /**
     * The bankcard-prefixed pair is kept apart from the idCardValidity pair above, so the two
     * ranges can differ and must each be set on their own.
     */
    private String bankcardIdCardValidityPeroid;
    private String bankcardIdCardValidityPeroidBegin;

    /**
     * The seven img fields are independent Strings, so leaving any of them unset saves null for
     * it, and nothing here checks which ones must be present.
     */
    private String imgCardPositive;
    private String imgCardBack;
    private String imgBuslicense;
    private String imgHandBusiness;
    private String imgHandGroup;
    private String imgBusinessPlace;
    private String imgDoorPhoto;

    /**
     * idCardNum stands apart from the legal-person fields and from the field of the same name in
     * BusinessMerchantAccount, and no code links or copies values between them.
     */
    private String idCardNum;

    /**
     * Each getter returns the raw field, so it yields null until a setter runs or a stored record
     * is loaded.
     */
    public String getAddrDetail() {
        return addrDetail;
    }

    public String getBankcardIdCardValidityPeroid() {
        return bankcardIdCardValidityPeroid;
    }

    public String getBankcardIdCardValidityPeroidBegin() {
        return bankcardIdCardValidityPeroidBegin;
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

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getIdCardValidityPeroid() {
        return idCardValidityPeroid;
    }

    public String getIdCardValidityPeroidBegin() {
        return idCardValidityPeroidBegin;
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

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getLegalPhone() {
        return legalPhone;
    }

    public String getLinkPerson() {
        return linkPerson;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getMercName() {
        return mercName;
    }

    /**
     * Each setter overwrites its field without checks, and storage sees the change only once the
     * inherited save runs.
     */
    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public void setBankcardIdCardValidityPeroid(String bankcardIdCardValidityPeroid) {
        this.bankcardIdCardValidityPeroid = bankcardIdCardValidityPeroid;
    }

    public void setBankcardIdCardValidityPeroidBegin(String bankcardIdCardValidityPeroidBegin) {
        this.bankcardIdCardValidityPeroidBegin = bankcardIdCardValidityPeroidBegin;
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

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setIdCardValidityPeroid(String idCardValidityPeroid) {
        this.idCardValidityPeroid = idCardValidityPeroid;
    }

    public void setIdCardValidityPeroidBegin(String idCardValidityPeroidBegin) {
        this.idCardValidityPeroidBegin = idCardValidityPeroidBegin;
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

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLegalPhone(String legalPhone) {
        this.legalPhone = legalPhone;
    }

    public void setLinkPerson(String linkPerson) {
        this.linkPerson = linkPerson;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }
}
