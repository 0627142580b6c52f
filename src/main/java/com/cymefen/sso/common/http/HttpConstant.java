package com.cymefen.sso.common.http;

/**
 * Server addresses (placeholder hosts; the system property sso.server redirects the app's own
 * requests, see com.obnovia.retrofit.ServerInterceptor).
 */
public class HttpConstant {

    /** Base of the SSO requests sent through SimpleRequest and HomePresent. */
    public static final String BASE_URL = "http://sso.example/sso/";

    /** Base of the CRM requests (SimpleRequest.sendRequestCRM). */
    public static final String CRM_URL = "http://crm.example/";

    /** Report page of the work tab; the login name and "&usr=" password are appended. */
    public static String url = "http://report.example/report/app/index?user=";

    /** Domain of the app's own sites: every server host in the code lies under it. */
    public static final String OWN_DOMAIN = ".example";

    /** About page of the settings. */
    public static String urlAbout = "http://sso.example/system/appAbout";
}
