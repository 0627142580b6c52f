// Stand-in for SuspensionIndexBar (not served by any registry here): an item indexed by its target string.
// No pinyin library is available: the "pinyin" is the target itself, upper-cased.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** false for items that keep the tag set by the app (e.g. pinned rows). */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** The string the item is indexed and sorted by. */
    public abstract String getTarget();
}
