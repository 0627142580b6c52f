/*
 * Serializable version record for an app update. Its text getters pass values through
 * UIHelperUtils.resultMsg. getVersion_code and getIs_force instead check their field with
 * StringUtils.isEmpty and, when it reports empty, store and return "1" or "0". Because those two
 * getters write the default back into the field, later reads and serialization see the default.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.UIHelperUtils;

import java.io.Serializable;

public class VersionInfoDate implements Serializable {


    /**
     * down_path":"下载路径
     * "version_name":"app版本名",
     * "version_code":"app版本号",
     * "version_text":"app更新信息",
     * "is_force": "是否强制更新"0否 1 是
     */


    private String down_path;
    private String version_name;
    private String version_code;
    private String version_text;
    private String is_force;

    public String getDown_path() {
        return UIHelperUtils.resultMsg(down_path);
    }

    public void setDown_path(String down_path) {
        this.down_path = down_path;
    }

    public String getVersion_name() {
        return UIHelperUtils.resultMsg(version_name);
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_code() {
        // When StringUtils.isEmpty reports the code empty, "1" is saved into the field and
        // returned, so a missing code reads as "1" from then on.
        if (StringUtils.isEmpty(version_code)) {
            version_code = "1";
        }
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_text() {
        return UIHelperUtils.resultMsg(version_text);
    }

    public void setVersion_text(String version_text) {
        this.version_text = version_text;
    }

    public String getIs_force() {
        // When StringUtils.isEmpty reports it empty, "0" is stored and returned, so a missing flag
        // reads as "0", the not-forced value in the note above.
        if (StringUtils.isEmpty(is_force)) {
            is_force = "0";
        }
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }
}
