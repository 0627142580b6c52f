package com.cymefen.sso.activity.im;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.db.model.FriendInfo;
import com.cymefen.sso.activity.chat.db.model.GroupEntity;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoEntity;
import com.cymefen.sso.activity.chat.db.model.UserInfo;
import com.cymefen.sso.activity.chat.model.GroupMember;
import com.cymefen.sso.activity.chat.utils.ResultCallback;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.common.constant.MainConstant;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Connecting to IM with the server's token, logging out, the IM home, the unread badge, the Room layer. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        MainConstant.ssouserid = "u1001";
        MainConstant.ssouserLogin = "13800000001";
        MainConstant.ryouserLogin = "13800000001";
        MainConstant.ssouserName = "张三";
        MainConstant.ssouserUrl = "http://sso.example/member/head.png";
        MainConstant.distrid = "d1";
        MainConstant.branchshopid = "s1";
        MainConstant.orgType = "1";
        MainConstant.postid = "p1";
        MainConstant.postName = "店长";
        MainConstant.isLogin = true;
        MainConstant.message_num = 0;
    }

    @After
    public void tearDown() {
        IMManager.getInstance().logout();
        DbManager.getInstance(driver.app).closeDb();
        driver.stop();
    }

    /** The token the server's im/int/getToken issues for the account (the body LoginActivity.getRYToken sends). */
    private String serverToken(String phone) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(driver.server.url() + "/im/int/getToken").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        c.getOutputStream().write(("{\"memberId\":\"" + phone + "\",\"name\":\"张三\"}").getBytes("UTF-8"));
        com.alibaba.fastjson.JSONObject reply = com.alibaba.fastjson.JSON.parseObject(
                new String(readAll(c.getInputStream()), "UTF-8"));
        assertEquals(phone, reply.getString("memberId"));
        return reply.getString("token");
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private String connect(String token) throws Exception {
        final String[] result = new String[1];
        IMManager.getInstance().connectIM(token, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String userId) {
                result[0] = "ok:" + userId;
            }

            @Override
            public void onFail(int errorCode) {
                result[0] = "fail:" + errorCode;
            }
        });
        driver.run(300);
        return result[0];
    }

    private void loggedIn() throws Exception {
        MainConstant.ryouserToken = serverToken("13800000001");
        assertEquals("ok:13800000001", connect(MainConstant.ryouserToken));
        DbManager.getInstance(driver.app).openDb("13800000001");
    }

    @Test
    public void connectsWithServerTokenThenLogsOut() throws Exception {
        String token = serverToken("13800000001");
        assertEquals("ok:13800000001", connect(token));
        assertEquals("13800000001", RongIMClient.getInstance().getCurrentUserId());
        IMManager.getInstance().logout();
        driver.run(100);
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        // a token the server did not issue is refused with code 1 (LoginActivity then goes on without IM)
        assertEquals("fail:1", connect("forged-token"));
    }

    @Test
    public void imHomeListsConversationsThenServerContacts() throws Exception {
        loggedIn();
        send("13800000002", "明天见");
        driver.open(new Intent(driver.app, MainImChatActivity.class));
        driver.run(1000);
        String chats = driver.screen();
        assertTrue(chats, chats.contains("明天见"));

        assertTrue(driver.tap("通讯录"));
        driver.run(1500);
        String contacts = driver.screen();
        assertTrue(contacts, contacts.contains("我的同事"));
        assertTrue(contacts, contacts.contains("我的群聊"));
        assertTrue(contacts, contacts.contains("李四"));
        RecyclerView list = driver.current.findViewById(R.id.fmc_contact_main).findViewById(R.id.ags_recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        list.scrollToPosition(3);
        driver.run(300);
        assertTrue(driver.screen(), driver.screen().contains("王五"));
    }

    private void send(String targetId, String text) throws Exception {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain(text)), null, null, (io.rong.imlib.IRongCallback.ISendMessageCallback) null);
        driver.run(300);
    }

    @Test
    public void unreadBadgeFollowsImStore() throws Exception {
        loggedIn();
        driver.open(new Intent(driver.app, MainActivity.class));
        driver.run(1000);
        int before = MainConstant.message_num;
        send("13800000003", "你好");
        // own sends are read; 王五's reply, sent as 王五 on this device, is unread for 张三
        assertEquals(before, MainConstant.message_num);
        assertEquals("ok:13800000003", connect(serverToken("13800000003")));
        send("13800000001", "收到");
        assertEquals("ok:13800000001", connect(MainConstant.ryouserToken));
        assertEquals(before + 1, MainConstant.message_num);
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "13800000003", null);
        driver.run(300);
        assertEquals(before, MainConstant.message_num);
    }

    @Test
    public void roomDatabaseOpensForAccountAndEachDaoReadsBack() throws Exception {
        DbManager db = DbManager.getInstance(driver.app);
        db.openDb("13800000001");
        UserInfo user = new UserInfo();
        user.setId("13800000002");
        user.setName("李四");
        db.getUserDao().insertUser(user);
        assertEquals(1, db.getUserDao().updateAlias("13800000002", "老李"));
        assertEquals("老李", db.getUserDao().getUserByIdSync("13800000002").getAlias());

        FriendInfo friend = new FriendInfo();
        friend.setId("13800000002");
        friend.setMessage("hi");
        db.getFriendDao().insertFriendShip(friend);
        assertEquals("李四", db.getFriendDao().getFriendInfoSync("13800000002").getUser().getNickname());

        GroupEntity group = new GroupEntity();
        group.setId("g1");
        group.setName("测试群");
        group.setIsInContact(1);
        db.getGroupDao().insertGroup(group);
        assertEquals("测试群", db.getGroupDao().getGroupInfoSync("g1").getName());
        assertEquals(1, db.getGroupDao().getGroupIsContactSync("g1"));

        GroupMemberInfoEntity member = new GroupMemberInfoEntity();
        member.setGroupId("g1");
        member.setUserId("13800000002");
        member.setRole(2);
        db.getGroupMemberDao().insertGroupMemberList(Arrays.asList(member));
        List<GroupMember> members = db.getGroupMemberDao().getGroupMemberLists("g1");
        assertEquals(1, members.size());
        assertEquals("李四", members.get(0).getName());
        assertEquals(Arrays.asList("g1"), db.getGroupMemberDao().getGroupIdListByUserId("13800000002"));

        // another account gets its own database
        db.openDb("13800000003");
        assertNull(db.getUserDao().getUserByIdSync("13800000002"));
    }
}
