/*
 * Covers the two rows of the contact screen. The customer-service row opens its own screen. The
 * complaint row opens a form that rejects missing fields with toasts, then stores exactly one
 * complaint in the server's data and closes. setUp marks a user as logged in through static
 * MainConstant fields, so the screens see a signed-in user without going through login. Because
 * those fields are static, their values outlive the test. Screens are opened straight from intents
 * through the driver, and the screens they start are awaited with runUntil.
 */
package com.cymefen.sso.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.common.constant.MainConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings' "联系我们": customer service, and a complaint stored on the server with its checks. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsContactTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // These are set before any screen opens. The ssouserid given here comes back as the stored
        // complaint's createUserId.
        MainConstant.isLogin = true;
        MainConstant.ssouserid = "u1001";
        MainConstant.ssouserLogin = "13800000001";
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void contactUsOpensCustomerService() throws Exception {
        // The contact screen is opened directly by intent, with no main screen behind it.
        Activity us = driver.open(new Intent(driver.app, ContactUsActivity.class));
        assertTrue(driver.screen(), driver.screen().contains("联系我们"));
        us.findViewById(R.id.ll_contact_service).performClick();
        // The click only starts the service screen, so the driver has to run, up to 3000 ms,
        // before the new activity exists.
        Activity service = driver.runUntil(ContactServiceActivity.class, 3000);
        assertTrue(driver.screen(), service instanceof ContactServiceActivity);
        assertTrue(driver.screen(), driver.screen().contains("联系客服"));
    }

    /** Type and content are required; the complaint then lands on the server and the screen closes. */
    @Test
    public void complaintChecksThenStoredOnServer() throws Exception {
        Activity us = driver.open(new Intent(driver.app, ContactUsActivity.class));
        us.findViewById(R.id.ll_contact_complaint).performClick();
        Activity form = driver.runUntil(ComplaintsReportActivity.class, 3000);
        assertTrue(driver.screen(), form instanceof ComplaintsReportActivity);

        // Nothing has been chosen or typed yet. The type check comes first, so its toast shows
        // even though the content is also empty.
        form.findViewById(R.id.text_complaints_submit_button).performClick();
        assertEquals("请选择投诉或举报", ShadowToast.getTextOfLatestToast());
        // Choosing report sets the type that the server later stores as "2".
        form.findViewById(R.id.complaints_type_report_tv).performClick();
        form.findViewById(R.id.text_complaints_submit_button).performClick();
        assertEquals("请描述您要投诉或举报的内容", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server: its data still has no complaints array at
        // all.
        assertNull(driver.server.data().getJSONArray("complaints"));

        ((EditText) form.findViewById(R.id.edittext_complaints_content)).setText("门店服务态度差");
        form.findViewById(R.id.text_complaints_submit_button).performClick();
        // Gives the submit request time to finish before the success toast and the finishing form
        // are checked.
        driver.run(1500);
        assertEquals("提交成功，感谢您的监督", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JSONArray stored = driver.server.data().getJSONArray("complaints");
        // Exactly one entry means the two earlier refusals added nothing.
        assertEquals(1, stored.size());
        JSONObject c = stored.getJSONObject(0);
        assertEquals("u1001", c.getString("createUserId"));
        assertEquals("2", c.getString("type"));
        assertEquals("门店服务态度差", c.getString("content"));
    }
}
