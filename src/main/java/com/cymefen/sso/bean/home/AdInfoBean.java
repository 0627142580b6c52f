/*
 * Carries one ad record made of ids, names, links, time strings and a set of integer flags and
 * codes. Several string getters return UIHelperUtils.resultMsg of the field instead of the field
 * itself, while every setter stores its input unchanged. The two effective-time getters fill an
 * empty field with DateUtils.currentStringDates() and keep that value, so reading this bean can
 * change its state.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.utils.DateUtils;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;

public class AdInfoBean implements Serializable {

    private int adId;
    private String adName;
    private String advLogo;
    private String detailsLink;
    private String effectiveStartTime;
    private String effectiveEndTime;
    private String edisplayStartTime;
    private String edisplayEndTime;
    private String createTime;
    /**
     * Every int field here is primitive, so one that was never set reads as 0, and a caller cannot
     * tell it apart from a real zero.
     */
    private int adType;
    private int switchTime;
    private String operator;
    private int pv;
    private int provinceCode;
    private int cityCode;
    private int isSuport;
    private int pictureType;
    private int isAllHospital;
    private int adLinkType;
    private int isUsed;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    /**
     * The name, logo, link, create-time and operator getters all go through
     * UIHelperUtils.resultMsg, so what they return may differ from what was set. The edisplay time
     * getters and the int getters return the stored value.
     */
    public String getAdName() {
        return UIHelperUtils.resultMsg(adName);
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdvLogo() {
        return UIHelperUtils.resultMsg(advLogo);
    }

    public void setAdvLogo(String advLogo) {
        this.advLogo = advLogo;
    }

    public String getDetailsLink() {
        return UIHelperUtils.resultMsg(detailsLink);
    }

    public void setDetailsLink(String detailsLink) {
        this.detailsLink = detailsLink;
    }

    /**
     * When StringUtils.isEmpty reports the field empty, the current date string is written back
     * into the field. The first read therefore fixes the value, and later reads return that same
     * string even as time passes, until setEffectiveStartTime replaces it.
     */
    public String getEffectiveStartTime() {
        if (StringUtils.isEmpty(effectiveStartTime)) {
            effectiveStartTime = DateUtils.currentStringDates();
        }
        return effectiveStartTime;
    }

    public void setEffectiveStartTime(String effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    /**
     * Same fill-and-keep rule as the start time. Each empty field takes its date at its own first
     * read, so if the two are read at different moments they can hold different strings.
     */
    public String getEffectiveEndTime() {
        if (StringUtils.isEmpty(effectiveEndTime)) {
            effectiveEndTime = DateUtils.currentStringDates();
        }
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    /**
     * No empty-value fill here, unlike the effective times, so an unset edisplay time stays null.
     */
    public String getEdisplayStartTime() {
        return edisplayStartTime;
    }

    public void setEdisplayStartTime(String edisplayStartTime) {
        this.edisplayStartTime = edisplayStartTime;
    }

    public String getEdisplayEndTime() {
        return edisplayEndTime;
    }

    public void setEdisplayEndTime(String edisplayEndTime) {
        this.edisplayEndTime = edisplayEndTime;
    }

    public String getCreateTime() {
        return UIHelperUtils.resultMsg(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(int switchTime) {
        this.switchTime = switchTime;
    }

    public String getOperator() {
        return UIHelperUtils.resultMsg(operator);
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getIsSuport() {
        return isSuport;
    }

    public void setIsSuport(int isSuport) {
        this.isSuport = isSuport;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public int getIsAllHospital() {
        return isAllHospital;
    }

    public void setIsAllHospital(int isAllHospital) {
        this.isAllHospital = isAllHospital;
    }

    public int getAdLinkType() {
        return adLinkType;
    }

    public void setAdLinkType(int adLinkType) {
        this.adLinkType = adLinkType;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }
}
