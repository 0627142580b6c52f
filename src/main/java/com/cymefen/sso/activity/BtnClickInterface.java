/*
 * Callback with two actions: okBtn passes an int, cancelBtn passes nothing.
 */
package com.cymefen.sso.activity;

public interface BtnClickInterface {
    void okBtn(int num);

    void cancelBtn();
}
