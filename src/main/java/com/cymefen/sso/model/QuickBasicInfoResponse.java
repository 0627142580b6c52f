/*
 * Holds one response: a code and message, five int flags and a DataBean with the form's choice
 * lists. Fields are private, and their getters and setters do no checking. The nested classes also
 * implement Serializable, because serializing the outer object writes every field, down to each
 * list element and map value.
 */
package com.cymefen.sso.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Answer of core/api/public/U/fastFormBasicInfo: the store's quick-report settings (ifPay,
 * isRequired, showBillSign 1 = standard form, showBillCode, isSecondLevel) and the choice lists
 * of the form. Kept in MainConstant.grabInfo and in Hawk under "grabinfo".
 */
public class QuickBasicInfoResponse implements Serializable {

    /**
     * code reads 0 and message null until set; nothing in this class interprets the code.
     */
    private int code;
    private String message;
    /**
     * The int flags read 0 when never set, Java's default for int fields, so an absent flag cannot
     * be told apart from an explicit 0.
     */
    private int isSecondLevel;
    private int ifPay;
    private int isRequired;
    private int showBillSign;
    private int showBillCode;
    /**
     * Null until set, so a caller must check it before reading any list.
     */
    private DataBean data;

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

    public int getIfPay() {
        return ifPay;
    }

    public void setIfPay(int ifPay) {
        this.ifPay = ifPay;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public int getShowBillSign() {
        return showBillSign;
    }

    public void setShowBillSign(int showBillSign) {
        this.showBillSign = showBillSign;
    }

    public int getShowBillCode() {
        return showBillCode;
    }

    public void setShowBillCode(int showBillCode) {
        this.showBillCode = showBillCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The choice lists; recondLevel maps a channel key to its second-level sources. */
    public static class DataBean implements Serializable {

        /**
         * Each list stays null until set, so an absent list differs from an empty one.
         */
        private List<ChannelBean> channel;
        private List<ChannelBean> khjbCode;
        private List<ChannelBean> khjbCodeDefault;
        private List<ChannelBean> rankCode;
        private List<ChannelBean> rankCodeDefault;
        private List<ProductCodeBean> productCode;
        private List<ChannelBean> cpProduct;
        private List<ChannelBean> ikProduct;
        private List<PaySourceBean> paySource;
        private List<PaymentTypeBean> paymentType;
        private List<PaymentWayBean> paymentWay;
        private List<ReceiptTypeBean> receiptType;
        /**
         * Declared as the concrete HashMap, which is Serializable; a lookup for a key with no
         * entry returns null.
         */
        private HashMap<String, List<ChannelBean>> recondLevel;

        public List<ChannelBean> getChannel() {
            return channel;
        }

        public void setChannel(List<ChannelBean> channel) {
            this.channel = channel;
        }

        public List<ChannelBean> getKhjbCode() {
            return khjbCode;
        }

        public void setKhjbCode(List<ChannelBean> khjbCode) {
            this.khjbCode = khjbCode;
        }

        public List<ChannelBean> getKhjbCodeDefault() {
            return khjbCodeDefault;
        }

        public void setKhjbCodeDefault(List<ChannelBean> khjbCodeDefault) {
            this.khjbCodeDefault = khjbCodeDefault;
        }

        public List<ChannelBean> getRankCode() {
            return rankCode;
        }

        public void setRankCode(List<ChannelBean> rankCode) {
            this.rankCode = rankCode;
        }

        public List<ChannelBean> getRankCodeDefault() {
            return rankCodeDefault;
        }

        public void setRankCodeDefault(List<ChannelBean> rankCodeDefault) {
            this.rankCodeDefault = rankCodeDefault;
        }

        public List<ProductCodeBean> getProductCode() {
            return productCode;
        }

        public void setProductCode(List<ProductCodeBean> productCode) {
            this.productCode = productCode;
        }

        public List<ChannelBean> getCpProduct() {
            return cpProduct;
        }

        public void setCpProduct(List<ChannelBean> cpProduct) {
            this.cpProduct = cpProduct;
        }

        public List<ChannelBean> getIkProduct() {
            return ikProduct;
        }

        public void setIkProduct(List<ChannelBean> ikProduct) {
            this.ikProduct = ikProduct;
        }

        public List<PaySourceBean> getPaySource() {
            return paySource;
        }

        public void setPaySource(List<PaySourceBean> paySource) {
            this.paySource = paySource;
        }

        public List<PaymentTypeBean> getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(List<PaymentTypeBean> paymentType) {
            this.paymentType = paymentType;
        }

        public List<PaymentWayBean> getPaymentWay() {
            return paymentWay;
        }

        public void setPaymentWay(List<PaymentWayBean> paymentWay) {
            this.paymentWay = paymentWay;
        }

        public List<ReceiptTypeBean> getReceiptType() {
            return receiptType;
        }

        public void setReceiptType(List<ReceiptTypeBean> receiptType) {
            this.receiptType = receiptType;
        }

        /**
         * Returns the map itself, so a change made through it alters this response.
         */
        public HashMap<String, List<ChannelBean>> getRecondLevel() {
            return recondLevel;
        }

        public void setRecondLevel(HashMap<String, List<ChannelBean>> recondLevel) {
            this.recondLevel = recondLevel;
        }

        /** A choice of a list (channel, level, product type): key sent, value shown. */
        public static class ChannelBean implements Serializable {

            /**
             * key and value are independent strings; nothing ties one to the other or forbids
             * null.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Returns the same text as getValue, for code that asks an item for its display text
             * by this name.
             */
            public String getPickerViewText() {
                return value;
            }

            /**
             * Returns value too, so anything that shows an object through toString, such as an
             * ArrayAdapter, displays the shown text; it returns null when value is unset.
             */
            @Override
            public String toString() {
                return value;
            }
        }

        /** A product: key sent, value shown. */
        public static class ProductCodeBean implements Serializable {

            /**
             * Same key and value shape as ChannelBean; as a separate type it keeps productCode's
             * list typed apart from the channel lists.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getPickerViewText() {
                return value;
            }

            /**
             * As in ChannelBean, toString gives the shown text and is null when value is unset.
             */
            @Override
            public String toString() {
                return value;
            }
        }

        /** A payment source: key sent, value shown. */
        public static class PaySourceBean implements Serializable {

            /**
             * Same shape as ChannelBean, kept as its own type so paySource cannot hold entries of
             * another list's class.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getPickerViewText() {
                return value;
            }

            @Override
            public String toString() {
                return value;
            }
        }

        /** A payment type: key sent, value shown. */
        public static class PaymentTypeBean implements Serializable {

            /**
             * Same key and value pair again, typed on its own for the paymentType list.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getPickerViewText() {
                return value;
            }

            @Override
            public String toString() {
                return value;
            }
        }

        /** A payment way: key sent, value shown. */
        public static class PaymentWayBean implements Serializable {

            /**
             * Same key and value pair, typed on its own for the paymentWay list.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getPickerViewText() {
                return value;
            }

            @Override
            public String toString() {
                return value;
            }
        }

        /** A receipt type: key sent, value shown. */
        public static class ReceiptTypeBean implements Serializable {

            /**
             * Same key and value pair, typed on its own for the receiptType list; like the others,
             * getPickerViewText and toString both return value.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getPickerViewText() {
                return value;
            }

            @Override
            public String toString() {
                return value;
            }
        }
    }
}
