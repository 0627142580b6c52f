package com.cymefen.sso.activity.chat;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.activity.GroupDetailActivity;
import com.cymefen.sso.activity.chat.activity.GroupManagerActivity;
import com.cymefen.sso.activity.chat.activity.GroupPersonsActivity;
import com.cymefen.sso.activity.chat.activity.GroupPushNoticeActivity;
import com.cymefen.sso.model.response.GroupInfoListResponse;
import com.cymefen.sso.model.response.GroupUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A group's detail screen, its members and its manager screen, for 张三 (13800000001) as owner or member. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        ChatTest.Session.logIn(driver);
    }

    @After
    public void tearDown() {
        ChatTest.Session.logOut(driver);
        driver.stop();
    }

    /** A group on the server: 张三 with the given role, 李四 and 王五 as members. */
    private JSONObject group(String myRole) {
        JSONObject g = new JSONObject(true);
        g.put("groupId", "g900");
        g.put("name", "门店群");
        g.put("imgurl", "");
        g.put("info", "");
        g.put("type", 0);
        g.put("isDeleted", 0);
        g.put("editdate", "");
        JSONArray members = new JSONArray();
        members.add(member("13800000001", myRole));
        members.add(member("13800000002", "2"));
        members.add(member("13800000003", "2"));
        g.put("members", members);
        driver.server.data().getJSONArray("groups").add(g);
        return g;
    }

    private static JSONObject member(String id, String role) {
        JSONObject m = new JSONObject(true);
        m.put("memberId", id);
        m.put("roleType", role);
        m.put("nickName", "");
        return m;
    }

    /** The extras the chat screen hands GroupDetailActivity, from the server's checkGroupDetail. */
    private Intent detailIntent(Class<?> screen) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.url() + "/im/int/checkGroupDetail").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        c.getOutputStream().write("{\"groupId\":\"g900\",\"memberId\":\"13800000001\"}".getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        GroupInfoListResponse detail = JSON.parseObject(new String(out.toByteArray(), "UTF-8"), GroupInfoListResponse.class);
        Intent intent = new Intent(driver.app, screen);
        intent.putExtra("target_id", "g900");
        intent.putExtra("groupInfo", detail.getGroupData());
        intent.putExtra("groupInfoList", new ArrayList<>(detail.getList()));
        for (GroupUserInfo info : detail.getList()) {
            if ("13800000001".equals(info.getMemberId())) {
                intent.putExtra("info", info);
            }
        }
        intent.putExtra("roleTpye", detail.getGroupData().getRoleType());
        return intent;
    }

    private void openDetail() throws Exception {
        driver.open(detailIntent(GroupDetailActivity.class));
        driver.run(1000);
    }

    private void renameTo(String name) throws Exception {
        driver.current.findViewById(R.id.fgd_group_name_Ll).performClick();
        driver.run(200);
        editText(driver.dialog().getWindow().getDecorView()).setText(name);
        assertTrue(driver.tap("确定"));
        driver.run(800);
    }

    private static EditText editText(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailShowsMembersAndOwnerRenamesThroughDialog() throws Exception {
        JSONObject g = group("0");
        openDetail();
        String screen = driver.screen();
        assertTrue(screen, screen.contains("全部群成员（3）"));
        assertTrue(screen, screen.contains("李四") && screen.contains("王五") && screen.contains("门店群"));

        renameTo("ab");
        assertEquals("群名称长度需在3到20个字之间", ShadowToast.getTextOfLatestToast());
        assertEquals("门店群", g.getString("name"));

        renameTo("城东门店群");
        assertEquals("修改群名称成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("城东门店群", g.getString("name"));
        assertTrue(driver.screen(), driver.screen().contains("城东门店群"));
    }

    @Test
    public void ownerPublishesNoticeButNotABlankOne() throws Exception {
        JSONObject g = group("0");
        openDetail();
        driver.current.findViewById(R.id.fgd_group_push_Ll).performClick();
        assertTrue(driver.runUntil(GroupPushNoticeActivity.class, 2000) instanceof GroupPushNoticeActivity);
        driver.current.findViewById(R.id.pagn_top_right).performClick();
        driver.run(200);
        assertEquals("请先输入公告内容", ShadowToast.getTextOfLatestToast());
        ((EditText) driver.current.findViewById(R.id.profile_et_group_notice)).setText("周六盘点");
        driver.current.findViewById(R.id.pagn_top_right).performClick();
        driver.run(800);
        assertEquals("发布群公告成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("周六盘点", g.getString("info"));
        assertTrue(driver.current.isFinishing());
    }

    @Test
    public void memberQuitsAndOwnerDissolves() throws Exception {
        JSONObject g = group("2");
        openDetail();
        driver.current.findViewById(R.id.fgd_group_out_tv).performClick();
        driver.run(200);
        assertTrue(driver.screen(), driver.screen().contains("确认退出群组？"));
        assertTrue(driver.tap("确定"));
        driver.run(800);
        assertEquals("退出群组成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, g.getJSONArray("members").size());

        driver.server.data().getJSONArray("groups").clear();
        JSONObject owned = group("0");
        openDetail();
        driver.current.findViewById(R.id.fgd_group_out_tv).performClick();
        driver.run(200);
        assertTrue(driver.screen(), driver.screen().contains("确认解散群组？"));
        assertTrue(driver.tap("确定"));
        driver.run(800);
        assertEquals("群组解散成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, owned.getIntValue("isDeleted"));
    }

    @Test
    public void membersScreenListsRoles() throws Exception {
        group("0");
        driver.open(detailIntent(GroupPersonsActivity.class));
        driver.run(1000);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("张三") && screen.contains("群主"));
        assertTrue(screen, screen.contains("李四") && screen.contains("王五"));
    }

    @Test
    public void ownerTransfersOwnershipFromManagerScreen() throws Exception {
        JSONObject g = group("0");
        openDetail();
        driver.current.findViewById(R.id.fgd_group_manager_Ll).performClick();
        assertTrue(driver.screen(), driver.runUntil(GroupManagerActivity.class, 2000) instanceof GroupManagerActivity);
        assertTrue(driver.screen(), driver.screen().contains("0/5"));
        driver.current.findViewById(R.id.fud_zrqz_Ll).performClick();
        driver.run(1000);
        assertTrue(ChatTest.Session.dump(driver.current.getWindow().getDecorView(), ""), ChatTest.Session.tapRow(driver, "李四"));
        driver.run(200);
        assertTrue(driver.screen(), driver.tap("确定"));
        driver.run(1000);
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", g.getJSONArray("members").getJSONObject(1).getString("roleType"));
        assertEquals("2", g.getJSONArray("members").getJSONObject(0).getString("roleType"));
    }

    @Test
    public void ownerSetsThenRemovesManager() throws Exception {
        JSONObject g = group("0");
        openDetail();
        driver.current.findViewById(R.id.fgd_group_manager_Ll).performClick();
        driver.runUntil(GroupManagerActivity.class, 2000);
        driver.current.findViewById(R.id.fgd_group_set_manager_Ll).performClick();
        driver.run(500);
        assertTrue(ChatTest.Session.dump(driver.current.getWindow().getDecorView(), ""), ChatTest.Session.tapRow(driver, "添加管理员"));
        driver.run(800);
        assertTrue(ChatTest.Session.dump(driver.current.getWindow().getDecorView(), ""), ChatTest.Session.tapRow(driver, "李四"));
        driver.run(200);
        assertTrue(driver.screen(), driver.tap("确定"));
        driver.run(1000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        JSONObject lisi = g.getJSONArray("members").getJSONObject(1);
        assertEquals("1", lisi.getString("roleType"));

        driver.run(500);
        assertTrue(driver.screen(), driver.screen().contains("李四"));
        driver.current.findViewById(R.id.item_delete).performClick();
        driver.run(200);
        assertTrue(driver.screen(), driver.tap("确定"));
        driver.run(1000);
        assertEquals("2", lisi.getString("roleType"));
    }

    @Test
    public void memberReadsNoticeAndClosedGroupRefusesChanges() throws Exception {
        JSONObject g = group("2");
        g.put("info", "周六盘点");
        g.put("editdate", "2026-12-01 09:00");
        openDetail();
        driver.current.findViewById(R.id.fgd_group_push_Ll).performClick();
        driver.run(300);
        assertTrue(driver.screen(), driver.screen().contains("周六盘点\n\n2026-12-01 09:00"));
        assertTrue(driver.tap("确定"));

        g.put("isDeleted", 1);
        openDetail();
        driver.current.findViewById(R.id.fgd_group_out_tv).performClick();
        driver.run(200);
        assertEquals("群组已关闭\n无法操作", ShadowToast.getTextOfLatestToast());
        assertEquals(3, g.getJSONArray("members").size());
    }

    @Test
    public void membersScreenPagesByTenWithoutRepeats() throws Exception {
        JSONObject g = group("0");
        for (int i = 10; i < 22; i++) {
            g.getJSONArray("members").add(member("m" + i, "2"));
        }
        driver.open(detailIntent(GroupPersonsActivity.class));
        driver.run(1000);
        android.support.v7.widget.RecyclerView list = driver.current.findViewById(R.id.ags_recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.run(1500);
        // the second page (offset = page 1) brings the other 5, none twice
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (Object o : adapter.getData()) {
            ids.add(((GroupUserInfo) o).getMemberId());
        }
        assertEquals(15, adapter.getData().size());
        assertEquals(15, ids.size());
    }
}
