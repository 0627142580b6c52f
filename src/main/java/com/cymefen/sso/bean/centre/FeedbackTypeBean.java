/*
 * Holds one feedback-type entry as four strings. getDictname passes the name through
 * UIHelperUtils.resultMsg, while getPickerViewText hands back the stored name untouched.
 */
package com.cymefen.sso.bean.centre;

import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;

public class FeedbackTypeBean implements Serializable {

    private String dictionid;
    private String dictname;
    private String isdisabled;
    private String typeid;

    public String getDictionid() {
        return dictionid;
    }

    public void setDictionid(String dictionid) {
        this.dictionid = dictionid;
    }

    public String getDictname() {
        return UIHelperUtils.resultMsg(dictname);
    }

    public void setDictname(String dictname) {
        this.dictname = dictname;
    }

    public String getIsdisabled() {
        return isdisabled;
    }

    public void setIsdisabled(String isdisabled) {
        this.isdisabled = isdisabled;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    /**
     * Returns the raw dictname without the resultMsg step that getDictname applies, so the two
     * getters can give different text for the same bean.
     */
    public String getPickerViewText() {
        return dictname;
    }
}
