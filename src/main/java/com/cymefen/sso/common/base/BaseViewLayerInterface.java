package com.cymefen.sso.common.base;

/**
 * View side of the presenters: each request reports its outcome with the request code.
 */
public interface BaseViewLayerInterface {

    void callSuccessViewLogic(Object o, int type);

    void callSuccessViewLogic(Object o, int type, int position);

    void callFailedViewLogic(String msg, int type);
}
