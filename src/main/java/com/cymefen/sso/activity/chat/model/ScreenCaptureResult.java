package com.cymefen.sso.activity.chat.model;

/**
 * Carries only a status code; its values are not interpreted here.
 */
public class ScreenCaptureResult {
    /**
     * status : 状态码
     */

    public int status; //状态码
}
