package com.cymefen.sso.activity.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.activity.ChooseFriedActivity;
import com.cymefen.sso.activity.chat.activity.ConversationActivity;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.db.model.GroupEntity;
import com.cymefen.sso.activity.chat.utils.ResultCallback;
import com.cymefen.sso.common.constant.MainConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Starting a 1:1 chat and creating a group from the friend picker, logged in as 张三 (13800000001). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        Session.logIn(driver);
    }

    @After
    public void tearDown() {
        Session.logOut(driver);
        driver.stop();
    }

    /** The IM home's "+" menu item, as a person starts a chat or a group. */
    private void fromImHomeMenu(String item) throws Exception {
        driver.open(new Intent(driver.app, com.cymefen.sso.activity.im.MainImChatActivity.class));
        driver.run(500);
        driver.current.findViewById(R.id.text_add_name).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(driver.app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(Session.find(menu.getContentView(), item).performClick());
        assertTrue(driver.runUntil(ChooseFriedActivity.class, 3000) instanceof ChooseFriedActivity);
        driver.run(1000);
    }

    private void openPicker(int type) throws Exception {
        Intent intent = new Intent(driver.app, ChooseFriedActivity.class);
        intent.putExtra("type", type);
        driver.open(intent);
        driver.run(1500);
    }

    @Test
    public void privateChatFromFriendListSendsAndShowsText() throws Exception {
        fromImHomeMenu("发起聊天");
        assertEquals(0, driver.current.getIntent().getIntExtra("type", -1));
        assertTrue(driver.screen(), Session.tapRow(driver, "李四"));
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        assertTrue(driver.screen(), driver.runUntil(ConversationActivity.class, 3000) instanceof ConversationActivity);
        assertEquals("13800000002", driver.current.getIntent().getData().getQueryParameter("targetId"));

        EditText input = driver.current.findViewById(Session.id("rc_edit_text"));
        input.setText("下午三点到店");
        assertTrue(driver.tap("发送"));
        driver.run(500);
        assertTrue(driver.screen(), driver.screen().contains("下午三点到店"));
        // newest first: the text just sent, stored by the IM stand-in as sent
        List<Message> stored = Session.history(driver, Conversation.ConversationType.PRIVATE, "13800000002");
        assertEquals("下午三点到店", ((TextMessage) stored.get(0).getContent()).getContent());
        assertEquals(Message.SentStatus.SENT, stored.get(0).getSentStatus());
        assertEquals(0, ((TextMessage) stored.get(0).getContent()).getDestructTime());

        // the board's burn-after-reading switch: the next text burns 10 s after it is read
        io.rong.imkit.RongExtension bar = driver.current.findViewById(Session.id("rc_extension"));
        bar.getPluginToggle().performClick();
        driver.run(300);
        android.widget.GridView board = (android.widget.GridView) bar.getPluginBoard();
        View tile = Session.find(board, "阅后即焚");
        assertNotNull(Session.dump(board, ""), tile);
        board.performItemClick(tile, board.getPositionForView(tile), 0);
        input.setText("报价单稍后发");
        assertTrue(driver.tap("发送"));
        driver.run(500);
        stored = Session.history(driver, Conversation.ConversationType.PRIVATE, "13800000002");
        assertEquals(10, ((TextMessage) stored.get(0).getContent()).getDestructTime());
    }

    @Test
    public void privateChatPickerAllowsExactlyOneFriend() throws Exception {
        openPicker(0);
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(200);
        assertEquals("请先选择聊天的人", ShadowToast.getTextOfLatestToast());
        Session.tapRow(driver, "李四");
        Session.tapRow(driver, "王五");
        driver.run(200);
        assertEquals("只能选择一个好友聊天哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createGroupStoresItOnServerAndInRoom() throws Exception {
        fromImHomeMenu("创建群聊");
        assertEquals(1, driver.current.getIntent().getIntExtra("type", -1));
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(200);
        assertEquals("请先选择组群的人", ShadowToast.getTextOfLatestToast());

        Session.tapRow(driver, "李四");
        Session.tapRow(driver, "王五");
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        assertTrue(driver.screen(), driver.runUntil(ConversationActivity.class, 5000) instanceof ConversationActivity);

        JSONArray groups = driver.server.data().getJSONArray("groups");
        assertEquals(1, groups.size());
        JSONObject group = groups.getJSONObject(0);
        assertEquals("李四、王五、张三", group.getString("name"));
        assertEquals(3, group.getJSONArray("members").size());
        assertEquals("group", driver.current.getIntent().getData().getPathSegments().get(1));
        assertEquals(group.getString("groupId"), driver.current.getIntent().getData().getQueryParameter("targetId"));

        GroupEntity stored = DbManager.getInstance(driver.app).getGroupDao().getGroupInfoSync(group.getString("groupId"));
        assertNotNull(stored);
        assertEquals("李四、王五、张三", stored.getName());
        // the picked friends are stored as members (role 2) with their user rows
        List<String> names = new ArrayList<>();
        for (com.cymefen.sso.activity.chat.model.GroupMember m : DbManager.getInstance(driver.app)
                .getGroupMemberDao().getGroupMemberLists(group.getString("groupId"))) {
            names.add(m.getName() + "/" + m.getRole());
        }
        assertEquals(java.util.Arrays.asList("李四/2", "王五/2"), names);
    }

    /** Logged in for the chat tests: MainConstant as LoginActivity fills it, IM connected with the server's token, the DB open. */
    public static final class Session {
        private Session() {
        }

        public static void logIn(AppDriver driver) throws Exception {
            MainConstant.ssouserid = "u1001";
            MainConstant.ssouserLogin = "13800000001";
            MainConstant.ryouserLogin = "13800000001";
            MainConstant.ssouserName = "张三";
            MainConstant.ssouserUrl = "http://sso.example/member/head.png";
            MainConstant.distrid = "d1";
            MainConstant.branchshopid = "s1";
            MainConstant.orgType = "1";
            MainConstant.isLogin = true;
            MainConstant.ryouserToken = serverToken(driver, "13800000001");
            final String[] result = new String[1];
            IMManager.getInstance().connectIM(MainConstant.ryouserToken, true, new ResultCallback<String>() {
                @Override
                public void onSuccess(String userId) {
                    result[0] = userId;
                }

                @Override
                public void onFail(int errorCode) {
                    result[0] = "fail " + errorCode;
                }
            });
            driver.run(200);
            assertEquals("13800000001", result[0]);
            DbManager.getInstance(driver.app).openDb("13800000001");
        }

        public static void logOut(AppDriver driver) {
            IMManager.getInstance().logout();
            DbManager.getInstance(driver.app).closeDb();
        }

        public static String serverToken(AppDriver driver, String phone) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(driver.server.url() + "/im/int/getToken").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            c.getOutputStream().write(("{\"memberId\":\"" + phone + "\"}").getBytes("UTF-8"));
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), "UTF-8")).getString("token");
        }

        public static int id(String name) {
            return org.robolectric.RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(name, "id", "com.cymefen.sso");
        }

        /** The visible view tree, for failure messages. */
        public static String dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) {
                return "";
            }
            StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID) {
                try {
                    b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (Exception ignored) {
                }
            }
            if (v instanceof TextView) {
                b.append(" '").append(((TextView) v).getText()).append("'");
            }
            b.append(v.hasOnClickListeners() ? " [click]" : "").append(" h=").append(v.getHeight()).append('\n');
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    b.append(dump(((ViewGroup) v).getChildAt(i), indent + "  "));
                }
            }
            return b.toString();
        }

        /** Clicks the nearest clickable ancestor of the visible text (a list row). */
        public static boolean tapRow(AppDriver driver, String text) {
            View v = find(driver.current.getWindow().getDecorView(), text);
            while (v != null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return false;
        }

        public static View find(View v, String text) {
            if (v.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = find(((ViewGroup) v).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        public static List<Message> history(AppDriver driver, Conversation.ConversationType type, String targetId) throws Exception {
            final List<Message> out = new ArrayList<>();
            RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, 0, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    out.addAll(messages);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
            driver.run(100);
            return out;
        }
    }
}
