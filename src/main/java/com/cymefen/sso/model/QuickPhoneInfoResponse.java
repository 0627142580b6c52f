/*
 * Holds one response: code, message, an isSecondLevel flag and a list of DataBean records made of
 * string fields. DataBean.getPickerViewText turns one record into a single line of text from its
 * name and address parts.
 */
package com.cymefen.sso.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of core/api/public/U/queryQuickReport: the customer's earlier reports found by phone.
 */
public class QuickPhoneInfoResponse implements Serializable {

    /**
     * code and isSecondLevel read 0, and message and data null, until set.
     */
    private int code;
    private String message;
    private int isSecondLevel;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIsSecondLevel() {
        return isSecondLevel;
    }

    public void setIsSecondLevel(int isSecondLevel) {
        this.isSecondLevel = isSecondLevel;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One earlier report: customer, address and product. */
    public static class DataBean implements Serializable {

        /**
         * All fields are strings that stay null until set; getPickerViewText uses neither shId nor
         * productCode.
         */
        private String shId;
        private String custName;
        private String uptown;
        private String buildingcode;
        private String buildingunit;
        private String floorcode;
        private String productCode;

        public String getShId() {
            return shId;
        }

        public void setShId(String shId) {
            this.shId = shId;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getUptown() {
            return uptown;
        }

        public void setUptown(String uptown) {
            this.uptown = uptown;
        }

        public String getBuildingcode() {
            return buildingcode;
        }

        public void setBuildingcode(String buildingcode) {
            this.buildingcode = buildingcode;
        }

        public String getBuildingunit() {
            return buildingunit;
        }

        public void setBuildingunit(String buildingunit) {
            this.buildingunit = buildingunit;
        }

        public String getFloorcode() {
            return floorcode;
        }

        public void setFloorcode(String floorcode) {
            this.floorcode = floorcode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        /** Text of the row in the picker: customer and address. */
        public String getPickerViewText() {
            // Only non-null parts are appended: a space separates the name from uptown, while
            // building code, unit and floor run together with no separator.
            StringBuilder sb = new StringBuilder();
            if (custName != null) {
                sb.append(custName);
            }
            if (uptown != null) {
                sb.append(' ').append(uptown);
            }
            if (buildingcode != null) {
                sb.append(buildingcode);
            }
            if (buildingunit != null) {
                sb.append(buildingunit);
            }
            if (floorcode != null) {
                sb.append(floorcode);
            }
            // trim drops the leading space when custName is null: with uptown "A", buildingcode
            // "3", buildingunit "2" and floorcode "5", the text " A325" becomes "A325"; with every
            // part null the result is the empty string.
            return sb.toString().trim();
        }
    }
}
