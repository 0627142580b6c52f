/*
 * Shared static constants for API access; GlobalService passes WXAPPID to WXAPIFactory when it
 * launches a mini program.
 */
package com.cymefen.sso.common.constant;

/**
 * API常量类
 */

public class ApiCostants {
    public static final String ApiKey = "YOUR_API_KEY";
    public static final int SDKAPPID = 0;

    public static final String API_KEY = "YOUR_API_KEY";
    //微信AppId
    public static final String WXAPPID = "YOUR_WX_APP_ID";

    public static final String url="";
}
