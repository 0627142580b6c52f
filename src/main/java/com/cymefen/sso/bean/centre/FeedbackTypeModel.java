/*
 * Extends BaseResultServerBean with a list of FeedbackTypeBean entries as data, stored and
 * returned as given and null until setData is called.
 */
package com.cymefen.sso.bean.centre;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.ArrayList;

public class FeedbackTypeModel extends BaseResultServerBean {

    private ArrayList<FeedbackTypeBean> data;

    public ArrayList<FeedbackTypeBean> getData() {
        return data;
    }

    public void setData(ArrayList<FeedbackTypeBean> data) {
        this.data = data;
    }

}
