/*
 * Drives the app from a cold launch through the welcome screen, the privacy dialog and the
 * start-page ads to the password login screen, then checks where a login attempt ends up. Each
 * test gets its own AppDriver in setUp and stops it in tearDown. reachLogin runs the launch, agree
 * and skip steps, and typeAndLogin then fills and submits the form. Results are read from the
 * driver's current activity, from the main screen's bottom-tab visibility and from the latest
 * toast.
 */
package com.cymefen.sso.activity.login;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start and the password login, through the app's own screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // A new driver for every test keeps one test from starting on screens or state left behind
        // by another.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when an assertion has failed, so a test that breaks midway still
        // stops its driver.
        driver.stop();
    }

    /** Welcome, the privacy dialog agreed, then the login screen. */
    private LoginActivity reachLogin() throws Exception {
        driver.launch();
        // Gives the welcome screen 300 ms to put up the privacy dialog. The tap's result is
        // asserted, so a missing agree button fails here and not later.
        driver.run(300);
        assertTrue("privacy dialog", driver.tap("同意"));
        // the first start shows the start-page ads; their skip image leads to the login screen
        return (LoginActivity) driver.pastAds(LoginActivity.class);
    }

    private void typeAndLogin(Activity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkYinsi)).setChecked(true);
        // The agreement box is ticked before the click because the login screen refuses an
        // unticked form, as the last test shows.
        login.findViewById(R.id.text_login_button).performClick();
    }

    @Test
    public void startShowsWelcomeThenLoginAfterPrivacyAgreed() throws Exception {
        // launch() returns the first activity. It is compared by class name because
        // WelcomeActivity is not imported here.
        assertEquals("com.cymefen.sso.activity.WelcomeActivity", driver.launch().getClass().getName());
        assertTrue(reachLogin() instanceof LoginActivity);
    }

    @Test
    public void seededAccountReachesMainWithServerTabs() throws Exception {
        typeAndLogin(reachLogin(), "13800000001", "abc12345");
        // Waits up to 10000 ms for the main screen. On failure the message is driver.screen(), so
        // the report shows what was on screen instead.
        Activity main = driver.runUntil(MainActivity.class, 10000);
        assertTrue(driver.screen(), main instanceof MainActivity);
        // the account's role (店长) gives the server's two role tabs (roleAppId 2 and 1), not the report tab (3)
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_bottom_two).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_bottom_five).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_main_bottom_three).getVisibility());
    }

    @Test
    public void wrongPasswordStaysWithServerMessage() throws Exception {
        LoginActivity login = reachLogin();
        typeAndLogin(login, "13800000001", "wrong999");
        // No screen change is expected, so a fixed 1500 ms run stands in for runUntil. It gives
        // the server's refusal time to arrive before the toast is read.
        driver.run(1500);
        assertTrue(driver.current instanceof LoginActivity);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void untickedAgreementIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = reachLogin();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        // Unlike typeAndLogin, this leaves the agreement box unticked.
        login.findViewById(R.id.text_login_button).performClick();
        driver.run(300);
        assertEquals("请阅读《个人信息》《隐私协议》《服务协议》", ShadowToast.getTextOfLatestToast());
        // The refusal toast comes with no screen change: the login screen is still current.
        assertTrue(driver.current instanceof LoginActivity);
    }
}
