/*
 * Groups selectable roles under a group name for the role-choice screens. ChoseRuleAdapter shows
 * one group per row, with its roles as tags. Each RolesBean holds server role fields plus an
 * isChose selection flag. The adapters in this package read and toggle that flag, so selection
 * state lives in the data objects rather than the views.
 */
package com.cymefen.sso.bean.login;

import java.io.Serializable;
import java.util.List;

/**
 * 获取用户角色规则类
 */
public class UserRuleBean implements Serializable {
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    private String groupName;

    public List<RolesBean> getRoles() {
        return roles;
    }

    public void setRoles(List<RolesBean> roles) {
        this.roles = roles;
    }

    private List<RolesBean> roles;

    /**
     * Role data as a nested bean. The id, sort and status are primitive ints, so missing values
     * read 0. In FrontRoleBean the id is a String and the sort and status are boxed Integers, so
     * ids must be converted before the two are compared.
     */
    public static class RolesBean implements Serializable {
        /**
         * frontroleid : 51
         * frontrolename : 区域经理/营运经理
         * frontroleinfo : 城市公司总经办
         * frontrolesort : 1
         * frontrolestatus : 1
         */

        private int frontroleid;
        private String frontrolename;
        private String frontroleinfo;
        private int frontrolesort;
        private int frontrolestatus;
        /**
         * Client-side selection state, not among the server fields listed above. ChoseRuleAdapter
         * flips it on tag clicks, and both adapters read it to draw the selected look. Because it
         * sits on the bean, it survives view recycling.
         */
        private boolean isChose;

        public int getFrontroleid() {
            return frontroleid;
        }

        public void setFrontroleid(int frontroleid) {
            this.frontroleid = frontroleid;
        }

        public String getFrontrolename() {
            return frontrolename;
        }

        public void setFrontrolename(String frontrolename) {
            this.frontrolename = frontrolename;
        }

        public String getFrontroleinfo() {
            return frontroleinfo;
        }

        public void setFrontroleinfo(String frontroleinfo) {
            this.frontroleinfo = frontroleinfo;
        }

        public int getFrontrolesort() {
            return frontrolesort;
        }

        public void setFrontrolesort(int frontrolesort) {
            this.frontrolesort = frontrolesort;
        }

        public int getFrontrolestatus() {
            return frontrolestatus;
        }

        public void setFrontrolestatus(int frontrolestatus) {
            this.frontrolestatus = frontrolestatus;
        }

        public boolean isChose() {
            return isChose;
        }

        public void setChose(boolean chose) {
            isChose = chose;
        }
    }
}
