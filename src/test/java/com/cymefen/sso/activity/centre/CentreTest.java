/*
 * Robolectric tests that drive the signed-in "me" tab against the server through AppDriver. Each
 * test gets a fresh driver and server, then logs in through the login screen with an account from
 * the server's data and opens the tab. It then clicks views by id and checks toasts, screen
 * titles, intent extras and the data the server stored. driver.current tracks the activity in
 * front. Where a test goes back to the main screen without closing the screen it opened, it sets
 * current back by hand so later waits watch the right screen.
 */
package com.cymefen.sso.activity.centre;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.utils.ImageUtils;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.constant.MainConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab's own screens: about/FAQ/manual, feedback and changing the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class CentreTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // MainConstant holds static screen state; it is reset so each test starts from the same
        // values rather than from what a previous test left.
        MainConstant.selectBottom = 0;
        MainConstant.myInfoBeanList = null;
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private JSONObject account(String id) {
        // Linear search of the server's accounts by ssouserid, returning null when none matches.
        // The tests use it to change an account before login and to read the stored login back
        // after a change.
        for (Object o : driver.server.data().getJSONArray("accounts")) {
            if (id.equals(((JSONObject) o).getString("ssouserid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private Activity typeLogin(Activity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.checkYinsi)).setChecked(true);
        // Returns whatever is in front after up to 15 seconds; callers assert that it is
        // MainActivity, since a refused login leaves the login screen in front.
        login.findViewById(R.id.text_login_button).performClick();
        return driver.runUntil(MainActivity.class, 15000);
    }

    /** Logs in through the login screen and opens the "me" tab. */
    private MainActivity me() throws Exception {
        Activity main = typeLogin(driver.open(new Intent(driver.app, LoginActivity.class)), "13800000001");
        assertTrue(driver.screen(), main instanceof MainActivity);
        // Gives the screens after login time to load; a dialog that shows then would cover the tab
        // bar, so it is dismissed before the click.
        driver.run(1500);
        if (driver.dialog() != null) {
            driver.dialog().dismiss();
        }
        main.findViewById(R.id.rl_main_bottom_four).performClick();
        driver.run(1000);
        return (MainActivity) main;
    }

    /** Clicks and lets the looper run (ButterKnife ignores a second click until then). */
    private void press(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        driver.run(100);
    }

    private String title(Activity a) {
        return ((TextView) a.findViewById(R.id.amw_title_tv)).getText().toString();
    }

    @Test
    public void aboutFaqAndManualOpenFromMe() throws Exception {
        MainActivity main = me();
        main.findViewById(R.id.ll_centre_about_app).performClick();
        Activity about = driver.runUntil(CentreAboutActivity.class, 3000);
        assertEquals("关于示例应用", title(about));
        about.findViewById(R.id.tv2).performClick();   // the privacy policy, not the service agreement
        // The policy's address is read from the url extra of the started intent rather than by
        // opening the page.
        assertEquals("http://sso.example/system/zbAppPrivacy/detail/1", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        // The about screen is still open and was the last one started, so current is pointed back
        // at main before the next click.
        driver.current = main;
        main.findViewById(R.id.ll_centre_update_czsc).performClick();
        driver.run(500);
        assertTrue(String.valueOf(MainConstant.myInfoBeanList), driver.current instanceof CentreAboutActivity);
        Activity manual = driver.current;
        // Checks that a second CentreAboutActivity was opened for the manual, not the about screen
        // reused.
        assertTrue(driver.screen(), manual != about && manual instanceof CentreAboutActivity);
        assertEquals("操作手册", title(manual));
        assertEquals("http://portal.example/help/manual", manual.getIntent().getStringExtra("url"));
        driver.current = main;
        main.findViewById(R.id.ll_centre_update_question).performClick();
        driver.run(500);
        assertEquals("常见问题", title(driver.current));
        driver.current = main;
        main.findViewById(R.id.ll_centre_update_password).performClick();
        assertTrue(driver.screen(), driver.runUntil(com.cymefen.sso.activity.login.ReviseLoginPwActivity.class, 3000)
                instanceof com.cymefen.sso.activity.login.ReviseLoginPwActivity);
    }

    @Test
    public void feedbackChecksTypeAndTextThenIsStoredOnServer() throws Exception {
        MainActivity main = me();
        main.findViewById(R.id.ll_centre_feedback_app).performClick();
        Activity fb = driver.runUntil(CentreFeedbackActivity.class, 3000);
        fb.findViewById(R.id.text_feedback_submit_button).performClick();
        // With nothing filled in, the type is checked before the text.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        // the types come from the server's dictionary
        fb.findViewById(R.id.rl_centre_feedback_type_status).performClick();
        driver.run(1000);
        assertTrue(driver.screen(), driver.tap("确定"));
        // Confirming the type dialog fills the type field, which is expected to read 功能建议.
        assertEquals("功能建议", ((TextView) fb.findViewById(R.id.text_centre_feedback_type)).getText().toString());
        fb.findViewById(R.id.text_feedback_submit_button).performClick();
        assertEquals("请描述您的问题或建议", ShadowToast.getTextOfLatestToast());
        // one photo from the album: the add cell, 相册, the picker's answer, compressed and uploaded
        shadowOf(driver.app).grantPermissions(AppContext.readWritePermission);
        GridView grid = fb.findViewById(R.id.gridview_feedback_launch_imglist);
        // With storage permission granted, cell 0 of the photo grid is built from the adapter and
        // its image clicked, which opens the chooser dialog.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_product_details_img_background).performClick();
        shadowOf((AlertDialog) driver.dialog()).clickOnItem(0);        // 相册
        ShadowActivity.IntentForResult pick = shadowOf(fb).getNextStartedActivityForResult();
        // A 40 by 30 JPEG is written to the cache directory and returned through a file Uri as the
        // picker's result.
        File photo = new File(driver.app.getCacheDir(), "feedback.jpg");
        try (OutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(fb).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Gives compression and upload time to finish before the selection count is checked.
        driver.run(2000);
        assertEquals(1, MainConstant.mSelectedImage.size());
        ((EditText) fb.findViewById(R.id.edittext_feedback_content)).setText("希望增加夜间模式");
        fb.findViewById(R.id.text_feedback_submit_button).performClick();
        driver.run(1500);
        // A successful submit shows a toast, closes the screen and adds exactly one suggestion to
        // the server's data.
        assertEquals("意见提交成功，我们将安排客服人员和你沟通。", ShadowToast.getTextOfLatestToast());
        assertTrue(fb.isFinishing());
        JSONArray stored = driver.server.data().getJSONArray("suggestions");
        assertEquals(1, stored.size());
        assertEquals("希望增加夜间模式", stored.getJSONObject(0).getString("suggestContent"));
        assertTrue(stored.getJSONObject(0).toJSONString(), stored.getJSONObject(0).containsValue("51"));
        // The stored first image is the uploaded path that the screen kept for the selected photo.
        assertEquals(MainConstant.mSelectedImage.get(0).getPathUrl(), stored.getJSONObject(0).getString("suggestImg1"));
        // photos compressed at the same time (the screen compresses on two threads) each get a file of their own
        assertNotEquals(ImageUtils.getCompressImg(photo.getPath(), driver.app), ImageUtils.getCompressImg(photo.getPath(), driver.app));
    }

    @Test
    public void changedPhoneIsTheNextLoginAccount() throws Exception {
        account("u1001").put("userType", "10001");
        MainActivity main = me();
        main.findViewById(R.id.ll_centre_update_account).performClick();
        Activity up = driver.runUntil(UpdateAccountActivity.class, 3000);
        EditText phone = up.findViewById(R.id.et_account);
        // Submit, phone and code checks are walked in order; each press runs the looper so the
        // next click is not ignored.
        press(up, R.id.btn_submit);
        // Submitting before a code has been requested fails first, even with the phone field
        // empty.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        press(up, R.id.text_register_identify_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("1390000");
        press(up, R.id.text_register_identify_code);
        // Seven digits are too few for a mobile number, so no code is sent.
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13911112222");
        press(up, R.id.text_register_identify_code);
        driver.run(1500);
        // Reads the code the server recorded for that number once the send request has reached it.
        String code = driver.server.smsCode("13911112222");
        press(up, R.id.btn_submit);
        // Requesting a code is not enough: an empty code field is the next check.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) up.findViewById(R.id.et_register_identify_code)).setText(code);
        press(up, R.id.btn_submit);
        driver.run(1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(up.isFinishing());
        // The server now stores the new number as the account's login.
        assertEquals("13911112222", account("u1001").getString("ssouserLogin"));
        // the old phone no longer logs in; the new one does
        Activity login = driver.open(new Intent(driver.app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.checkYinsi)).setChecked(true);
        login.findViewById(R.id.text_login_button).performClick();
        driver.run(1500);
        assertTrue(driver.current instanceof LoginActivity);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.screen(), typeLogin(login, "13911112222") instanceof MainActivity);
    }
}
