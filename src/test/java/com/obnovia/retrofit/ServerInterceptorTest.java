/*
 * Plain JUnit tests of ServerInterceptor.redirect, which sends a request URL to the server named
 * in the system property ServerInterceptor.PROPERTY. A set property replaces scheme, host and port
 * but keeps the encoded path and query; when it is unset or does not parse, the same HttpUrl
 * object comes back, which assertSame checks.
 */
package com.obnovia.retrofit;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The `sso.server` setting: one rule for every request of the app's HTTP layer. */
public class ServerInterceptorTest {

    @After
    public void clear() {
        // System properties are process-wide, so each test's setting is removed before the next
        // test runs.
        System.clearProperty(ServerInterceptor.PROPERTY);
    }

    @Test
    public void settingSendsToThisMachineKeepingPathAndQuery() {
        System.setProperty(ServerInterceptor.PROPERTY, "http://127.0.0.1:8123");
        HttpUrl url = ServerInterceptor.redirect(HttpUrl.parse("https://crm.example/core/api/public/U/fastFormSave?a=1&b=%E4%B8%AD"));
        assertEquals("http://127.0.0.1:8123/core/api/public/U/fastFormSave?a=1&b=%E4%B8%AD", url.toString());
    }

    @Test
    public void unsetOrUnparsableSettingLeavesTheCodesUrl() {
        HttpUrl url = HttpUrl.parse("http://sso.example/sso/web/login/auth");
        assertSame(url, ServerInterceptor.redirect(url));
        System.setProperty(ServerInterceptor.PROPERTY, "not a url");
        assertSame(url, ServerInterceptor.redirect(url));
    }
}
