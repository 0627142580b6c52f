package com.cymefen.sso.activity.grabsheet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.luck.picture.lib.tools.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Grab leads: the tip dialog, the list from the server, grabbing a lead, a lead already taken; DJ system. */
@RunWith(RobolectricTestRunner.class)
public class GrabSheetTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        MainConstant.isLogin = true;
        MainConstant.ssouserid = "u1001";
        MainConstant.ssouserLogin = "13800000001";
        MainConstant.ssouserName = "张三";
        MainConstant.orgcode = "B001";
        MainConstant.orgType = "1";
        MainConstant.branchshopid = "s1";
        SPUtils.getInstance().put("MainConstant.ssouserLogin", "13800000001");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private String screen() {
        return driver.screen();
    }

    private JSONObject account() {
        return driver.server.data().getJSONArray("accounts").getJSONObject(0);
    }

    private JSONObject lead(int i) {
        return driver.server.data().getJSONArray("leads").getJSONObject(i);
    }

    private Activity openGrab() throws Exception {
        driver.open(new Intent(driver.app, GrabSheetActivity.class));
        driver.run(1500);
        return driver.current;
    }

    /** The tip: confirm is closed for the countdown, then "我已知晓" is stored on the server and not shown again. */
    @Test
    public void tipDialogCountdownThenConfirmStoredOnServer() throws Exception {
        openGrab();
        assertTrue(screen(), screen().contains("我已知晓（"));
        View confirm = driver.dialog().findViewById(R.id.tv_submit);
        assertFalse(confirm.isEnabled());               // a touch can't reach it during the countdown
        driver.run(7000);
        assertTrue(confirm.isEnabled());
        assertFalse(account().getBooleanValue("qdTipSeen"));
        assertTrue(screen(), driver.tap("我已知晓"));
        driver.run(1000);
        assertTrue(account().getBooleanValue("qdTipSeen"));
        assertNull(screen(), driver.dialog());

        openGrab();
        assertNull(screen(), driver.dialog());
    }

    /** Closing the tip closes the grab screen. */
    @Test
    public void closingTipFinishesScreen() throws Exception {
        Activity grab = openGrab();
        driver.dialog().findViewById(R.id.img_close).performClick();
        driver.run(200);
        assertTrue(grab.isFinishing());
    }

    /** The open leads from the server; grabbing one takes it on the server; follow-up opens its page. */
    @Test
    public void listAndGrabTakesLeadOnServer() throws Exception {
        account().put("qdTipSeen", true);
        Activity grab = openGrab();
        assertTrue(screen(), screen().contains("钱先生") && screen().contains("孙女士"));
        assertTrue(screen(), screen().contains("可抢单数：, 2"));

        RecyclerView rv = grab.findViewById(R.id.ags_recyclerView);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_qiang_iv).performClick();
        driver.run(1500);
        assertEquals("13800000001", lead(0).getString("takenBy"));
        assertTrue(screen(), driver.dialog() != null);
        assertFalse(screen(), screen().contains("抢单失败"));
        assertFalse(screen(), screen().contains("钱先生"));      // the list reloaded without the taken lead

        driver.dialog().findViewById(R.id.text_dialog_right_button).performClick();
        assertTrue(screen(), driver.runUntil(HomeWebViewActivity.class, 3000) instanceof HomeWebViewActivity);
        assertEquals("http://crm.example/app/follow?yxId=y1", driver.current.getIntent().getStringExtra("url"));
        // with no open lead left the list says so
        lead(1).put("takenBy", "13800000009");
        openGrab();
        assertTrue(screen(), screen().contains("暂无数据"));
    }

    /** After a grab, "call" dials the lead's phone and logs the contact on the server. */
    @Test
    public void callAfterGrabDialsAndLogsContact() throws Exception {
        account().put("qdTipSeen", true);
        shadowOf(driver.app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity grab = openGrab();
        RecyclerView rv = grab.findViewById(R.id.ags_recyclerView);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_qiang_iv).performClick();
        driver.run(1500);
        driver.dialog().findViewById(R.id.text_dialog_left_button).performClick();
        Intent call = shadowOf(driver.app).getNextStartedActivity();   // no dialer here: taken before the driver follows it
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000002", call.getDataString());
        driver.run(1500);
        JSONArray contacts = driver.server.data().getJSONArray("contacts");
        assertEquals(1, contacts.size());
        assertEquals("y2", contacts.getJSONObject(0).getString("yxId"));
        assertEquals("13800000001", contacts.getJSONObject(0).getString("userName"));
    }

    /** A lead that someone else took since the list loaded: the failure dialog, nothing changes on the server. */
    @Test
    public void leadAlreadyTakenShowsFailure() throws Exception {
        account().put("qdTipSeen", true);
        Activity grab = openGrab();
        lead(1).put("takenBy", "13800000002");
        RecyclerView rv = grab.findViewById(R.id.ags_recyclerView);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_qiang_iv).performClick();
        driver.run(1500);
        assertTrue(screen(), screen().contains("抢单失败") && screen().contains("你来晚了，客户已经被抢了～"));
        assertEquals("13800000002", lead(1).getString("takenBy"));
        assertTrue(driver.tap("关闭"));
        assertNull(driver.dialog());
    }

    /** DJ system (entry 111): the server's links fill the slots by urlType; a tap opens the link's page. */
    @Test
    public void djSystemShowsServerLinksAndOpensThem() throws Exception {
        Intent intent = new Intent(driver.app, DJSystemActivity.class);
        intent.putExtra("appid", "7");
        intent.putExtra("entranceid", "111");
        intent.putExtra("title", "大家级系统");
        Activity dj = driver.open(intent);
        driver.run(1500);
        assertTrue(screen(), screen().contains("大家级系统"));
        assertEquals(View.VISIBLE, dj.findViewById(R.id.second_left_iv).getVisibility());
        assertEquals(View.INVISIBLE, dj.findViewById(R.id.second_right_iv).getVisibility());

        dj.findViewById(R.id.second_left_iv).performClick();
        assertTrue(screen(), driver.runUntil(HomeWebViewActivity.class, 3000) instanceof HomeWebViewActivity);
        Intent opened = driver.current.getIntent();
        assertEquals("https://learning.company.example/app/wechat/#/pointLecturer", opened.getStringExtra("url"));
        assertEquals("6", opened.getStringExtra("appid"));
    }
}
