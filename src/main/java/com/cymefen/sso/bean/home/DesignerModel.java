/*
 * Extends BaseResultServerBean with a DesignerBean list, an islandUrl string, a popUps flag and a
 * useDateArrive string. Each is a plain stored value with no logic between them.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class DesignerModel extends BaseResultServerBean {

    private String islandUrl;
    private List<DesignerBean> list;
    /**
     * popUps is a primitive boolean, so it reads false until set. Its getter is named isPopUps,
     * following the boolean bean convention.
     */
    private boolean popUps;

    public String getUseDateArrive() {
        return useDateArrive;
    }

    public void setUseDateArrive(String useDateArrive) {
        this.useDateArrive = useDateArrive;
    }

    /**
     * Declared after its own accessors; field position does not matter in Java, so it behaves like
     * the fields above.
     */
    private String useDateArrive;

    public String getIslandUrl() {
        return islandUrl;
    }

    public void setIslandUrl(String islandUrl) {
        this.islandUrl = islandUrl;
    }

    public List<DesignerBean> getList() {
        return list;
    }

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public void setList(List<DesignerBean> list) {
        this.list = list;
    }
}
