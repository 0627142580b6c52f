/*
 * Serializable holder for one branch shop record: its code, id, name, a numeric status, and a
 * distrid value.
 */
package com.cymefen.sso.common.widget.addressPicker;

import java.io.Serializable;

/**
 * Serializable allows instances to go into Bundle or Intent extras; every field is a String or an
 * Integer, and both are serializable themselves.
 */
public class ShopByParamBean implements Serializable {

    private String brachcode;
    private String branchshopid;
    private String branchshopname;
    /**
     * A boxed Integer, so it can be null; callers unboxing it to int must check for null first.
     */
    private Integer branchshopstatus;
    private String distrid;

    public String getBrachcode() {
        return brachcode;
    }

    public void setBrachcode(String brachcode) {
        this.brachcode = brachcode;
    }

    public String getBranchshopid() {
        return branchshopid;
    }

    public void setBranchshopid(String branchshopid) {
        this.branchshopid = branchshopid;
    }

    public String getBranchshopname() {
        return branchshopname;
    }

    public void setBranchshopname(String branchshopname) {
        this.branchshopname = branchshopname;
    }

    public Integer getBranchshopstatus() {
        return branchshopstatus;
    }

    public void setBranchshopstatus(Integer branchshopstatus) {
        this.branchshopstatus = branchshopstatus;
    }

    public String getDistrid() {
        return distrid;
    }

    public void setDistrid(String distrid) {
        this.distrid = distrid;
    }
}
