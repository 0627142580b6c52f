/*
 * Drives the app's login screens end to end under Robolectric through AppDriver. The driver
 * launches or opens activities, advances time, and exposes a server whose JSON data the tests both
 * read and edit. Each test reaches its screen either through the real first start (privacy dialog,
 * ads, login) or by opening an Intent directly. It then types into fields, clicks views and idles
 * the main looper, so posted work runs before the next assertion. Results are checked through
 * toasts, the activity in front, dialogs, and the server's stored accounts and SMS codes.
 */
package com.cymefen.sso.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.luck.picture.lib.tools.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login area's jobs besides the password login (LoginTest): SMS login, forgotten and changed password,
 * registration, disabled store, privacy refusal, update check, post choice and tapped pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {
    /**
     * A new driver is built for each test and stopped in tearDown.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // MainConstant's fields are static, so without this reset a login from an earlier test in
        // the same process would carry over into the next one.
        MainConstant.isDnf = false;
        MainConstant.isLogin = true;
        MainConstant.ssouserid = null;
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Follows the real first start: launch, then run 300 ms so the privacy dialog shows, then
     * agree, then pass the start ads. The test fails here if no button labelled with the agree
     * text was tapped.
     */
    private LoginActivity reachLogin() throws Exception {
        driver.launch();
        driver.run(300);
        assertTrue("privacy dialog", driver.tap("同意"));
        // the first start shows the start-page ads; their skip image leads to the login screen
        return (LoginActivity) driver.pastAds(LoginActivity.class);
    }

    /**
     * Builds an explicit Intent for the activity, adds one string extra only when key is non-null,
     * and lets the driver start it and make it current.
     */
    private Activity open(Class<? extends Activity> type, String key, String value) throws Exception {
        Intent i = new Intent(driver.app, type);
        if (key != null) {
            i.putExtra(key, value);
        }
        return driver.open(i);
    }

    /**
     * setText goes straight into the field, so text watchers fire but no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The click runs synchronously. Idling the main looper then runs whatever the click posted, so
     * a toast or dialog it causes exists before the caller asserts on it.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ticks the privacy box so the login screen's agreement check passes. It does not wait for the
     * server's answer: callers run the driver until the screen they expect comes up.
     */
    private void passwordLogin(Activity login, String account, String password) {
        type(login, R.id.et_login_phone, account);
        type(login, R.id.et_login_password, password);
        ((CheckBox) login.findViewById(R.id.checkYinsi)).setChecked(true);
        click(login, R.id.text_login_button);
    }


    /** Clicks the nearest ancestor with a click listener of the first visible text `text` under `v`. */
    private static boolean clickText(View v, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden copies
        // of the text are never clicked.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares characters against the CharSequence, so styled or spanned text
        // still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // Walks up from the matching label to the first view that has a click listener, so a
            // label inside a clickable row clicks the row. The walk ends when a parent is not a
            // View, which is the view root.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    p.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
            // The first matching label ends the whole search even when nothing above it is
            // clickable, so a later copy of the same text is never tried.
            return false;
        }
        // The search is depth-first in child order, so the first match in layout order is the one
        // clicked.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }


    /** Clicks the view `clickId` of the list row that shows `text` (the row's select control). */
    private static boolean clickRow(View v, String text, int clickId) {
        // Uses the same visibility rule and traversal as clickText, but clicks a control found by
        // id instead of the label's own clickable ancestor.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                // findViewById searches the ancestor's whole subtree, so climbing one level at a
                // time makes the first hit the control in the label's own row. Going higher first
                // could find another row's control with the same id.
                View c = p.findViewById(clickId);
                if (c != null && c.hasOnClickListeners()) {
                    c.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
            // A match whose rows hold no clickable control with the id still ends the search as a
            // failure.
            return false;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickRow(((ViewGroup) v).getChildAt(i), text, clickId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean clickText(Activity a, String text) {
        // Searches only the activity's own window. A dialog has its own window, so its texts are
        // not reached from here.
        return clickText(a.getWindow().getDecorView(), text);
    }

    /** Hands a finished child's result back to the activity that started it for a result, as Android does. */
    private Activity returnTo(Activity child, Activity parent) {
        // The child has to have finished already. receiveResult hands the child's result code and
        // result intent to the parent's onActivityResult, and the child's start intent identifies
        // which request it answers.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Makes the parent the driver's current screen again, so next() and runUntil look onward
        // from there.
        driver.current = parent;
        return parent;
    }

    /** Runs until a new activity of the type, other than `old`, is in front. */
    private Activity next(Class<? extends Activity> type, Activity old) throws Exception {
        // Advances driver time in 100 ms steps for up to 6 s of wall time. The `old` instance is
        // excluded, so a second screen of the same type, such as the city list after the province
        // list, is not taken for the first.
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end && !(type.isInstance(driver.current) && driver.current != old)) {
            driver.run(100);
        }
        // On timeout the assertion message is the driver's screen dump, which shows what was in
        // front instead.
        assertTrue(driver.screen(), type.isInstance(driver.current) && driver.current != old);
        return driver.current;
    }

    private static void pick(int item) {
        // The latest dialog must be an AlertDialog that is showing. The item is chosen by its
        // zero-based list index, and the idle lets the choice's handler finish.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        shadowOf(picker).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String pickerText(int item) {
        // Reads the item's label from the picker's list adapter without clicking it, so callers
        // can check which entry sits at an index before picking.
        return String.valueOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(item));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private JSONObject account(String login) {
        // A linear search of the server's account list by login name. It returns null when no
        // account matches.
        for (Object o : driver.server.data().getJSONArray("accounts")) {
            if (login.equals(((JSONObject) o).getString("ssouserLogin"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** 13800000002 on a new device: 9000 sends it to the SMS screen with its phone, and the code logs it in. */
    @Test
    public void newDeviceLogsInWithSmsCode() throws Exception {
        passwordLogin(reachLogin(), "13800000002", "abc12345");
        Activity v = driver.runUntil(LoginValidateActivity.class, 6000);
        assertTrue(driver.screen(), v instanceof LoginValidateActivity);
        assertEquals("13800000002", ((EditText) v.findViewById(R.id.et_login_phone)).getText().toString());
        // Requests the SMS code. The 1000 ms run lets the request reach the server, which stores
        // the code the test reads back.
        click(v, R.id.text_register_identify_code);
        driver.run(1000);
        String code = driver.server.smsCode("13800000002");
        assertNotNull(code);
        // The code button's text now ends in the countdown suffix, which shows the timer started
        // after the send.
        assertTrue(driver.screen(), ((TextView) v.findViewById(R.id.text_register_identify_code)).getText().toString().endsWith("s后重新获取"));
        type(v, R.id.et_login_password, code);
        click(v, R.id.text_login_button);
        assertTrue(driver.screen(), driver.runUntil(MainActivity.class, 8000) instanceof MainActivity);
        assertEquals("u1002", MainConstant.ssouserid);
        // the account that the grab sheet's call log reads
        assertEquals("13800000002", SPUtils.getInstance().getString("MainConstant.ssouserLogin"));
    }

    /** The SMS screen's checks: empty phone, wrong phone, empty code, and a wrong code refused by the server. */
    @Test
    public void smsLoginChecksItsInput() throws Exception {
        // Opened directly with no extras, so the phone field starts empty.
        Activity v = open(LoginValidateActivity.class, null, null);
        click(v, R.id.text_register_identify_code);
        assertEquals("请输入手机号码", toast());
        // Ten digits are refused.
        type(v, R.id.et_login_phone, "1380000000");
        click(v, R.id.text_register_identify_code);
        assertEquals("请输入正确手机号码", toast());
        // Eleven digits are also refused here, so the check is about more than length.
        type(v, R.id.et_login_phone, "12345678901");
        click(v, R.id.text_register_identify_code);
        assertEquals("请输入正确手机号码", toast());
        // A valid phone with no code typed is stopped on the device before any login request.
        type(v, R.id.et_login_phone, "13800000001");
        click(v, R.id.text_login_button);
        assertEquals("请输入验证码", toast());
        // This code was never requested, so the server refuses it and the screen stays in front.
        type(v, R.id.et_login_password, "000000");
        click(v, R.id.text_login_button);
        driver.run(1500);
        assertEquals("验证码错误", toast());
        assertTrue(driver.current instanceof LoginValidateActivity);
    }

    /** A password reset by the server (resetPwd 1, no login name yet) must be changed: the login leads to the change. */
    @Test
    public void resetPasswordAccountIsSentToChangeIt() throws Exception {
        passwordLogin(reachLogin(), "13800000009", "abc12345");
        // The login sends this account to the phone step of the password change instead of the
        // main screen.
        Activity p = driver.runUntil(ForgetPasswordPhoneActivity.class, 6000);
        assertTrue(driver.screen(), p instanceof ForgetPasswordPhoneActivity);
        // The login marks this open with fromType 1. The screen is opened directly elsewhere in
        // this class with no extra, where the read falls back to 0.
        assertEquals(1, p.getIntent().getIntExtra("fromType", 0));
        // the change by phone and SMS code; the password it sends logs in with the phone
        type(p, R.id.et_forget_phone, "13800000009");
        click(p, R.id.text_forget_phone_button);
        Activity f = driver.runUntil(ForgetPasswordLoginActivity.class, 5000);
        // Gives the code sent on opening the next screen time to reach the server before it is
        // read.
        driver.run(800);
        type(f, R.id.et_forget_identify_code, driver.server.smsCode("13800000009"));
        click(f, R.id.text_forget_identify_button);
        Activity login = driver.runUntil(LoginActivity.class, 5000);
        // The password the server set during the reset is read from its data and used for the
        // login.
        passwordLogin(login, "13800000009", account("13800000009").getString("ssouserPass"));
        assertTrue(driver.screen(), driver.runUntil(MainActivity.class, 8000) instanceof MainActivity);
    }

    /** Forgot password: phone, then the SMS code; the server resets the password and the new one logs in. */
    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        Activity p = open(ForgetPasswordPhoneActivity.class, null, null);
        // Tapping next with an empty phone is refused on the device.
        click(p, R.id.text_forget_phone_button);
        assertEquals("请输入手机号码", toast());
        type(p, R.id.et_forget_phone, "13800000001");
        click(p, R.id.text_forget_phone_button);
        Activity f = driver.runUntil(ForgetPasswordLoginActivity.class, 5000);
        assertTrue(driver.screen(), f instanceof ForgetPasswordLoginActivity);
        driver.run(800);
        // Submitting with no code typed is refused on the device.
        click(f, R.id.text_forget_identify_button);
        assertEquals("请输入验证码", toast());
        click(f, R.id.text_forget_password_identify);   // the code was sent on opening: a resend is refused
        assertEquals("已发送", toast());
        String first = driver.server.smsCode("13800000001");
        // Moves the main looper's clock 61 s ahead so the resend countdown finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));   // the countdown ends: a new code is sent
        click(f, R.id.text_forget_password_identify);
        driver.run(800);
        // The resend produced a different code, so the code typed next is the newest one.
        assertNotEquals(first, driver.server.smsCode("13800000001"));
        type(f, R.id.et_forget_identify_code, driver.server.smsCode("13800000001"));
        click(f, R.id.text_forget_identify_button);
        Activity login = driver.runUntil(LoginActivity.class, 5000);
        assertTrue(driver.screen(), login instanceof LoginActivity);
        assertEquals("新密码已通过短信发送，请查收", toast());
        // The new password is read from the server's account and must differ from the account's
        // original one.
        String newPass = account("13800000001").getString("ssouserPass");
        assertNotEquals("abc12345", newPass);
        passwordLogin(login, "13800000001", newPass);
        assertTrue(driver.screen(), driver.runUntil(MainActivity.class, 8000) instanceof MainActivity);
    }

    /** Change password with SMS and the old password; the next login needs the new one. */
    @Test
    public void changedPasswordTakesEffectOnNextLogin() throws Exception {
        passwordLogin(reachLogin(), "13800000001", "abc12345");
        driver.runUntil(MainActivity.class, 8000);
        // Opened after a real login, so the screen knows the logged-in account.
        Activity r = open(ReviseLoginPwActivity.class, null, null);
        driver.run(500);
        // Submitting before a code was requested is refused first.
        click(r, R.id.btn_submit);
        assertEquals("请先获取验证码", toast());
        type(r, R.id.et_old_pw, "abc12345");
        type(r, R.id.et_new_pw, "newpass88");
        type(r, R.id.et_new_pw_again, "newpass89");
        click(r, R.id.text_register_identify_code);
        // The two new-password fields are compared when the code is requested, so no SMS is sent
        // for a mismatch.
        assertEquals("两次输入的新密码不一致", toast());
        type(r, R.id.et_new_pw_again, "newpass88");
        click(r, R.id.text_register_identify_code);
        driver.run(1000);
        String code = driver.server.smsCode("13800000001");
        assertNotNull(driver.screen(), code);
        type(r, R.id.et_register_identify_code, code);
        type(r, R.id.et_new_pw, "12345678");
        type(r, R.id.et_new_pw_again, "12345678");
        click(r, R.id.btn_submit);
        assertTrue(toast(), toast().contains("密码") && !toast().equals("两次输入的新密码不一致"));
        assertEquals("abc12345", account("13800000001").getString("ssouserPass"));
        // The same code is submitted again with an acceptable password. The server stores it and
        // the app returns to login.
        type(r, R.id.et_new_pw, "newpass88");
        type(r, R.id.et_new_pw_again, "newpass88");
        click(r, R.id.btn_submit);
        Activity login = driver.runUntil(LoginActivity.class, 5000);
        assertTrue(driver.screen(), login instanceof LoginActivity);
        assertEquals("newpass88", account("13800000001").getString("ssouserPass"));
        // The old password now fails with the server's wrong-password toast.
        passwordLogin(login, "13800000001", "abc12345");
        driver.run(1500);
        assertEquals("账号或密码错误", toast());
        passwordLogin(login, "13800000001", "newpass88");
        assertTrue(driver.screen(), driver.runUntil(MainActivity.class, 8000) instanceof MainActivity);
    }

    /** A disabled store (1001) leads to the store change; after moving to another store the account logs in. */
    @Test
    public void disabledStoreAccountMovesAndThenLogsIn() throws Exception {
        LoginActivity login = reachLogin();
        passwordLogin(login, "13800000003", "abc12345");
        Activity s = driver.runUntil(ShopChangeMainActivity.class, 6000);
        assertTrue(driver.screen(), s instanceof ShopChangeMainActivity);
        driver.run(1000);
        // Confirming before any store is picked is refused on the device.
        click(s, R.id.tv_confirm);
        assertEquals("请先选择门店~", toast());
        click(s, R.id.tv_choose_shop);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Picks the second entry of the store picker, which the server then stores as the
        // account's store.
        shadowOf(picker).clickOnItem(1);
        click(s, R.id.tv_confirm);
        driver.run(1000);
        assertEquals("s2", account("13800000003").getString("branchshopid"));
        click(s, R.id.iv_close);
        Activity back = driver.runUntil(LoginActivity.class, 3000);
        assertTrue(driver.screen(), back instanceof LoginActivity && back != login);
        passwordLogin(back, "13800000003", "abc12345");
        assertTrue(driver.screen(), driver.runUntil(MainActivity.class, 8000) instanceof MainActivity);
    }

    /** Refusing the privacy policy closes the app's first screen. */
    @Test
    public void refusingPrivacyPolicyFinishes() throws Exception {
        // Keeps the first screen so its finishing state can be checked after refusing.
        Activity welcome = driver.launch();
        driver.run(300);
        assertTrue(driver.tap("不同意"));
        driver.run(300);
        assertTrue(welcome.isFinishing());
        assertFalse(driver.current instanceof LoginActivity);
    }

    /** Registration: phone and code, then role, post, province, city, franchisee and store; the new account logs in. */
    @Test
    public void registeredAccountCanLogIn() throws Exception {
        Activity r = open(RegisterActivity.class, null, null);
        driver.run(500);
        type(r, R.id.et_register_phone, "13900000009");
        click(r, R.id.text_register_identify_code);
        driver.run(1000);
        type(r, R.id.et_register_identify_code, driver.server.smsCode("13900000009"));
        type(r, R.id.et_register_name, "赵六");
        type(r, R.id.et_register_password, "abc12345");
        ((CheckBox) r.findViewById(R.id.checkbox)).setChecked(true);
        click(r, R.id.text_register_button);
        // `old` is null because no earlier screen of this type exists.
        Activity c = next(RegisterConfirmActivity.class, null);

        click(c, R.id.ll_chose_rule);
        Activity roles = next(ChoseUserRuleNewActivity.class, null);
        driver.run(1000);
        // The role is chosen by its label, then submitted. returnTo delivers the result to the
        // confirm screen, which is started for a result.
        assertTrue(driver.screen(), clickText(roles, "店长"));
        click(roles, R.id.tv_submit);
        returnTo(roles, c);
        driver.run(1000);
        // The post is picked on the confirm screen itself, from the labels it loads after the role
        // comes back.
        assertTrue(driver.screen(), clickText(c, "销售顾问"));

        click(c, R.id.arc_city_name_ll);
        Activity province = next(AddressSelectAreaActivity.class, null);
        driver.run(1000);
        // The province list's row control is clicked. That finishes the screen, and returnTo hands
        // the choice back.
        assertTrue(driver.screen(), clickRow(province.getWindow().getDecorView(), "北京市", R.id.rl_itemTvTitle_select));
        returnTo(province, c);
        // The city list is a second instance of the same activity, so the province instance is
        // excluded from the wait.
        Activity city = next(AddressSelectAreaActivity.class, province);
        driver.run(1000);
        assertTrue(driver.screen(), clickRow(city.getWindow().getDecorView(), "北京市", R.id.rl_itemTvTitle_select));
        returnTo(city, c);
        driver.run(1000);
        // After the city comes back, the franchisee picker opens without any further click. Its
        // first item is checked and then picked, and the store picker follows the same way.
        assertEquals("东城加盟商", pickerText(0));
        pick(0);
        driver.run(1000);
        assertEquals("东城一号店", pickerText(0));
        pick(0);
        assertEquals("东城一号店", ((TextView) c.findViewById(R.id.arc_shop_name_tv)).getText().toString());
        click(c, R.id.arc_register_button);
        Activity done = next(RegisterSuccessActivity.class, null);
        assertEquals("注册成功", ((TextView) done.findViewById(R.id.text_register_success_title)).getText().toString());

        JSONObject a = account("13900000009");
        assertNotNull(a);
        // The server account holds the store, post and role that were chosen, so the registration
        // sent all of them.
        assertEquals("s1", a.getString("branchshopid"));
        assertEquals("1", a.getString("postid"));
        assertEquals("店长", a.getJSONArray("roles").getJSONObject(0).getString("frontrolename"));
        click(done, R.id.text_register_success_button);
        Activity login = next(LoginActivity.class, null);
        passwordLogin(login, "13900000009", "abc12345");
        assertTrue(driver.screen(), driver.runUntil(MainActivity.class, 8000) instanceof MainActivity);
        // After the login, the name given at registration is the one MainConstant holds.
        assertEquals("赵六", MainConstant.ssouserName);
    }

    /** Register step 1's checks: agreement, password, code first, name rules, and the server's password rule. */
    @Test
    public void registerChecksItsInput() throws Exception {
        Activity r = open(RegisterActivity.class, null, null);
        driver.run(500);
        click(r, R.id.text_register_button);
        // The agreement is checked before anything else, even with every field empty.
        assertEquals("请您同意协议", toast());
        ((CheckBox) r.findViewById(R.id.checkbox)).setChecked(true);
        click(r, R.id.text_register_button);
        // Once agreed, the empty password is reported next, ahead of the empty phone.
        assertEquals("请输入密码", toast());
        type(r, R.id.et_register_phone, "13800000001");
        // Requesting a code for a phone that is already registered is refused with the server's
        // message.
        click(r, R.id.text_register_identify_code);
        driver.run(1000);
        assertEquals("该手机号已注册", toast());
        type(r, R.id.et_register_phone, "13900000009");
        type(r, R.id.et_register_password, "abc12345");
        click(r, R.id.text_register_button);
        driver.run(1000);
        // Registering before any code was requested is refused.
        assertEquals("请先获取验证码", toast());
        click(r, R.id.text_register_identify_code);
        driver.run(1000);
        type(r, R.id.et_register_identify_code, driver.server.smsCode("13900000009"));
        // Latin letters in the name are refused.
        type(r, R.id.et_register_name, "Li");
        click(r, R.id.text_register_button);
        driver.run(1000);
        assertEquals("姓名必须为汉字", toast());
        // A single character passes the letters check but is refused as too short.
        type(r, R.id.et_register_name, "赵");
        click(r, R.id.text_register_button);
        driver.run(1000);
        assertEquals("姓名不少于2位", toast());
        type(r, R.id.et_register_name, "赵六");
        // An all-digit password passes the device checks and is refused by the server with a
        // message about the password. The screen stays.
        type(r, R.id.et_register_password, "12345678");
        click(r, R.id.text_register_button);
        driver.run(1000);
        assertTrue(toast(), toast().contains("密码"));
        assertTrue(driver.current instanceof RegisterActivity);
    }

    /** Register step 2's checks, the role screen's check, and the franchisee search feeding the form. */
    @Test
    public void registerConfirmChecksAndFranchiseeSearch() throws Exception {
        Intent i = new Intent(driver.app, RegisterConfirmActivity.class);
        // The four extras give the screen the data of step 1, so it can be opened without going
        // through it.
        i.putExtra("phone", "13900000009").putExtra("identify", "1").putExtra("name", "赵六").putExtra("password", "abc12345");
        Activity c = driver.open(i);
        // With nothing chosen, the checks come in this order: role on submit, province before
        // area, province and city before store.
        click(c, R.id.arc_register_button);
        assertEquals("请选择所属角色", toast());
        click(c, R.id.arc_area_name_ll);
        assertEquals("请先选择省份", toast());
        click(c, R.id.arc_shop_name_ll);
        assertEquals("请先选择省市", toast());
        click(c, R.id.ll_chose_rule);
        Activity roles = next(ChoseUserRuleNewActivity.class, null);
        driver.run(1000);
        click(roles, R.id.tv_submit);
        assertEquals("请选择角色", toast());
        // The role screen finishes without a result, so the driver's current screen is set back to
        // the form by hand.
        roles.finish();
        driver.current = c;

        click(c, R.id.arc_name_ll); // no city yet: the search screen
        Activity search = next(ShopSelectRegisterActivity.class, null);
        type(search, R.id.assr_search_tv, "东城");
        driver.run(1500);
        // A search result's label joins the city and the franchisee name. Clicking it finishes the
        // search screen.
        assertTrue(driver.screen(), clickText(search, "北京市东城加盟商"));
        assertTrue(search.isFinishing());
        // The driver's current screen is reset by hand, and the form is then checked for the
        // franchisee, city and area filled from the chosen result.
        driver.current = c;
        driver.run(1500);
        assertEquals("东城加盟商", ((TextView) c.findViewById(R.id.arc_name_tv)).getText().toString());
        assertEquals("北京市北京市", ((TextView) c.findViewById(R.id.arc_city_name_tv)).getText().toString());
        assertEquals("东城区", ((TextView) c.findViewById(R.id.arc_area_name_tv)).getText().toString());
        pick(1); // the franchisee's stores come up: 东城二号店
        assertEquals("东城二号店", ((TextView) c.findViewById(R.id.arc_shop_name_tv)).getText().toString());

        RegisterConfirmActivity.choseRoleBeanList = null; // no role chosen yet in this process: back still closes
        click(c, R.id.text_login_back);
        assertTrue(c.isFinishing());
    }

    /** Moving all staff of the disabled store: the list of colleagues, the store check, and the move on the server. */
    @Test
    public void disabledStoreStaffMoveTogether() throws Exception {
        // Cleared so no department left by an earlier test reaches the store screens.
        MainConstant.deptId = null;
        Activity s = open(ShopChangeMainActivity.class, "phone", "13800000003");
        driver.run(1000);
        click(s, R.id.tv_next);
        Activity p = next(ShopPersonChangeMainActivity.class, null);
        driver.run(1500);
        // The colleague at the same disabled store appears in the staff list.
        assertTrue(driver.screen(), driver.screen().contains("13800000004"));
        // Selecting all staff and confirming with no store picked is refused.
        click(p, R.id.tv_all_change);
        click(p, R.id.tv_confirm);
        assertEquals("请先选择门店~", toast());
        click(p, R.id.tv_choose_shop);
        pick(0);
        click(p, R.id.tv_confirm);
        driver.run(1500);
        // After the move, the colleague's account is at the store picked as item 0, and the
        // opening account is at s3.
        assertEquals("s1", account("13800000004").getString("branchshopid"));
        assertEquals("s3", account("13800000003").getString("branchshopid"));
    }

    /** The update check: a newer version at the start shows a forced dialog (no close); from Me an optional one. */
    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        // Edits the server's version record before launch, so the start-up check sees a newer
        // version.
        JSONObject version = driver.server.data().getJSONObject("version");
        version.put("version_code", "200");
        version.put("version_text", "修复问题##新功能");
        version.put("is_force", "2");
        Activity welcome = driver.launch();
        driver.run(1500);
        Dialog d = driver.dialog();
        assertNotNull(driver.screen(), d);
        assertNotNull(d.findViewById(R.id.text_dialog_update_config));
        // With is_force "2", the start-up dialog has no close image and cannot be cancelled, and
        // the first screen stays in front.
        assertEquals(View.GONE, d.findViewById(R.id.img_dialog_update_delete).getVisibility());
        assertFalse(shadowOf(d).isCancelable());
        assertTrue(driver.current == welcome);

        version.put("is_force", "0");
        // Runs the check directly, passing true, after is_force was changed to "0".
        new com.cymefen.sso.utils.UpdateManager(welcome, welcome).checkUpdate(true);
        driver.run(1500);
        Dialog optional = driver.dialog();
        // A new dialog is shown, this time with a visible close image that dismisses it.
        assertTrue(optional != d);
        assertEquals(View.VISIBLE, optional.findViewById(R.id.img_dialog_update_delete).getVisibility());
        optional.findViewById(R.id.img_dialog_update_delete).performClick();
        assertFalse(optional.isShowing());

        // A version code of "1" is not treated as newer, so only the up-to-date toast appears.
        version.put("version_code", "1");
        new com.cymefen.sso.utils.UpdateManager(welcome, welcome).checkUpdate(true);
        driver.run(1500);
        assertEquals("已是最新版本！", toast());
    }

    /** An account with no post chooses one after login: the check, the server stores it, and the result carries the post id. */
    @Test
    public void postSelectionIsStored() throws Exception {
        passwordLogin(reachLogin(), "13800000008", "abc12345");
        Activity ps = driver.runUntil(com.cymefen.sso.activity.im.PostSelectActivity.class, 8000);
        assertTrue(driver.screen(), ps instanceof com.cymefen.sso.activity.im.PostSelectActivity);
        driver.run(1500);
        // Tapping the button with no post chosen is refused with a toast.
        ps.findViewById(R.id.btn).performClick();
        assertEquals("请选择岗位", toast());
        assertTrue(driver.screen(), clickText(ps, "设计师"));
        ps.findViewById(R.id.btn).performClick();
        driver.run(1500);
        assertTrue(ps.isFinishing());
        // The server stores the chosen post's id and name. The screen finishes with result code 1
        // and the id as an int extra.
        assertEquals("3", account("13800000008").getString("postid"));
        assertEquals("设计师", account("13800000008").getString("postName"));
        assertEquals(1, shadowOf(ps).getResultCode());
        assertEquals(3, shadowOf(ps).getResultIntent().getIntExtra("postid", 0));
    }

    /**
     * Wraps the given extras text into the JMessageExtra payload as raw JSON, so the caller has to
     * pass valid object text.
     */
    private Intent push(String extras) {
        Intent i = new Intent(driver.app, com.cymefen.sso.activity.OpenClickActivity.class);
        i.putExtra("JMessageExtra", "{\"msg_id\":\"m1\",\"rom_type\":0,\"n_title\":\"t\",\"n_content\":\"c\",\"n_extras\":" + extras + "}");
        return i;
    }

    /** A tapped push: not logged in goes to login; logged in opens the page with a server tick; late call invites time out. */
    @Test
    public void tappedPushOpensPageOrLogin() throws Exception {
        // An empty user id counts as not logged in, so the tapped push leads to login.
        MainConstant.ssouserid = "";
        driver.open(push("{\"url\":\"http://h5.example/a\"}"));
        assertTrue(driver.screen(), driver.runUntil(LoginActivity.class, 3000) instanceof LoginActivity);

        passwordLogin(reachLogin(), "13800000001", "abc12345");
        driver.runUntil(MainActivity.class, 8000);
        // The "##" in the push url becomes "&" in the url the web screen receives.
        driver.open(push("{\"appid\":\"1\",\"url\":\"http://h5.example/a?x=1##y=2\",\"rediUrl\":\"http://h5.example/r\"}"));
        Activity web = next(NotifyWebViewActivity.class, null);
        assertEquals("http://h5.example/a?x=1&y=2", web.getIntent().getStringExtra("url"));
        driver.run(1500);
        // After the page opens, the server records an entry whose value is the logged-in user's
        // id. Only the first stored value is checked.
        assertEquals("u1001", driver.server.data().getJSONObject("ticks").values().iterator().next());
        // Back from the web screen opens the main screen, carrying select "1".
        web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        Activity main = next(MainActivity.class, null);
        assertEquals("1", main.getIntent().getStringExtra("select"));

        // A call invite whose time is long past is answered only with the timeout toast.
        driver.open(push("{\"type\":\"1\",\"roomid\":\"r1\",\"time\":\"2020-01-01 00:00:00\"}"));
        driver.run(500);
        assertEquals("已经超过一分钟了哦~", toast());

        // a push without extras is still reported as opened, and the invisible screen closes
        Intent bare = new Intent(driver.app, com.cymefen.sso.activity.OpenClickActivity.class);
        assertTrue(driver.open(bare.putExtra("JMessageExtra", "{\"msg_id\":\"m2\",\"rom_type\":0}")).isFinishing());
        // The opened report for the push is stored under its msg_id and rom_type joined by "/".
        assertTrue(driver.app.getSharedPreferences("jpush_stand_in", 0).getStringSet("opened", null).contains("m2/0"));
    }

    /** Forgot password refuses an unknown phone and a wrong code with the server's words, and changes nothing. */
    @Test
    public void forgottenPasswordRefusesUnknownPhoneAndWrongCode() throws Exception {
        Activity p = open(ForgetPasswordPhoneActivity.class, null, null);
        type(p, R.id.et_forget_phone, "13999999999");
        click(p, R.id.text_forget_phone_button);
        driver.run(1000);
        assertEquals("该手机号未注册", toast());
        // An unknown phone keeps the phone screen in front.
        assertTrue(driver.current == p);
        // The code screen is opened directly with the phone extra. The 800 ms run lets the code it
        // sends reach the server.
        Activity f = open(ForgetPasswordLoginActivity.class, "phone", "13800000001");
        driver.run(800);
        // Types whichever of two codes differs from the one the server sent, so the entry is
        // always wrong.
        type(f, R.id.et_forget_identify_code, "000000".equals(driver.server.smsCode("13800000001")) ? "111111" : "000000");
        click(f, R.id.text_forget_identify_button);
        driver.run(1000);
        assertEquals("验证码错误", toast());
        assertTrue(driver.current == f);
        // The stored password is unchanged after both refusals.
        assertEquals("abc12345", account("13800000001").getString("ssouserPass"));
    }
}
