package com.cymefen.sso.common.dialog.date;

/**
 * Receives the confirmed choice of an AlertView.
 */
public interface OnConfirmeListener {
    void result(String result);
}
