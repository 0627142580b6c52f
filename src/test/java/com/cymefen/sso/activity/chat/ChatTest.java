package com.cymefen.sso.activity.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.activity.ChooseFriedActivity;
import com.cymefen.sso.activity.chat.activity.ConversationActivity;
import com.cymefen.sso.activity.chat.activity.GroupAtActivity;
import com.cymefen.sso.activity.chat.activity.GroupDetailActivity;
import com.cymefen.sso.activity.chat.activity.GroupManagerActivity;
import com.cymefen.sso.activity.chat.activity.GroupPushNoticeActivity;
import com.cymefen.sso.activity.chat.activity.WDQLListActivity;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.im.MainImChatActivity;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.activity.login.LoginValidateActivity;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.common.constant.MainConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The chat jobs from the start: 13800000001 logs in, chats 1:1, runs a group; 13800000002 then sees both. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        Session.logOut(driver);
        driver.stop();
    }

    @Test
    public void loggedInUserChatsWithFriendFromImHome() throws Exception {
        Session.logIn(driver);
        assertEquals("13800000001", RongIMClient.getInstance().getCurrentUserId());
        Session.imHome(driver);
        Session.menu(driver, "发起聊天");
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(200);
        assertEquals("请先选择聊天的人", ShadowToast.getTextOfLatestToast());
        Session.tapRow(driver, "李四");
        Session.tapRow(driver, "王五");
        driver.run(200);
        assertEquals("只能选择一个好友聊天哦~", ShadowToast.getTextOfLatestToast());
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        assertTrue(driver.screen(), driver.runUntil(ConversationActivity.class, 3000) instanceof ConversationActivity);
        assertTrue(driver.screen(), driver.screen().contains("李四"));

        int unread = MainConstant.message_num;
        Session.send(driver, "下午三点到店");
        Session.send(driver, "带上样品");
        assertTrue(driver.screen(), driver.screen().contains("下午三点到店") && driver.screen().contains("带上样品"));
        // newest first, stored by the IM stand-in as sent
        List<Message> stored = Session.history(driver, Conversation.ConversationType.PRIVATE, "13800000002");
        assertEquals("带上样品", ((TextMessage) stored.get(0).getContent()).getContent());
        assertEquals(Message.SentStatus.SENT, stored.get(1).getSentStatus());
        // own sends are not unread
        assertEquals(unread, MainConstant.message_num);
        assertEquals(0, ((TextMessage) stored.get(0).getContent()).getDestructTime());

        // the board's burn-after-reading switch: the next text burns 10 s after it is read
        io.rong.imkit.RongExtension bar = driver.current.findViewById(Session.id("rc_extension"));
        bar.getPluginToggle().performClick();
        driver.run(300);
        android.widget.GridView board = (android.widget.GridView) bar.getPluginBoard();
        View tile = AppDriver.find(board, "阅后即焚");
        assertNotNull(Session.dump(board, ""), tile);
        board.performItemClick(tile, board.getPositionForView(tile), 0);
        Session.send(driver, "报价单稍后发");
        stored = Session.history(driver, Conversation.ConversationType.PRIVATE, "13800000002");
        assertEquals(10, ((TextMessage) stored.get(0).getContent()).getDestructTime());
    }

    @Test
    public void groupCreatedFromFriendsIsRunFromItsSettings() throws Exception {
        Session.logIn(driver);
        Session.imHome(driver);
        Activity chat = Session.createGroup(driver);
        JSONObject group = driver.server.data().getJSONArray("groups").getJSONObject(0);
        String gid = group.getString("groupId");
        assertEquals("李四、王五、张三", group.getString("name"));
        assertEquals(gid, chat.getIntent().getData().getQueryParameter("targetId"));
        List<String> names = new ArrayList<>();
        for (com.cymefen.sso.activity.chat.model.GroupMember m : DbManager.getInstance(driver.app)
                .getGroupMemberDao().getGroupMemberLists(gid)) {
            names.add(m.getName() + "/" + m.getRole());
        }
        assertEquals(java.util.Arrays.asList("李四/2", "王五/2"), names);

        Activity detail = Session.settings(driver, GroupDetailActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("全部群成员（3）"));
        Session.renameTo(driver, "ab");
        assertEquals("群名称长度需在3到20个字之间", ShadowToast.getTextOfLatestToast());
        Session.renameTo(driver, "城东门店群");
        assertEquals("修改群名称成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("城东门店群", group.getString("name"));
        assertEquals("城东门店群", ((TextView) chat.findViewById(R.id.conversation_title)).getText().toString());

        detail.findViewById(R.id.fgd_group_push_Ll).performClick();
        assertTrue(driver.runUntil(GroupPushNoticeActivity.class, 2000) instanceof GroupPushNoticeActivity);
        driver.current.findViewById(R.id.pagn_top_right).performClick();
        driver.run(200);
        assertEquals("请先输入公告内容", ShadowToast.getTextOfLatestToast());
        ((EditText) driver.current.findViewById(R.id.profile_et_group_notice)).setText("周六盘点");
        driver.current.findViewById(R.id.pagn_top_right).performClick();
        driver.run(800);
        assertEquals("发布群公告成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("周六盘点", group.getString("info"));
        assertTrue(driver.current.isFinishing());

        assertEquals(detail, driver.back());
        detail.findViewById(R.id.fgd_group_manager_Ll).performClick();
        assertTrue(driver.screen(), driver.runUntil(GroupManagerActivity.class, 2000) instanceof GroupManagerActivity);
        driver.current.findViewById(R.id.fgd_group_set_manager_Ll).performClick();
        driver.run(500);
        assertTrue(driver.screen(), Session.tapRow(driver, "添加管理员"));
        driver.run(800);
        assertTrue(driver.screen(), Session.tapRow(driver, "李四"));
        driver.run(200);
        assertTrue(driver.screen(), driver.tap("确定"));
        driver.run(1000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", group.getJSONArray("members").getJSONObject(1).getString("roleType"));

        assertEquals(detail, driver.back());
        detail.findViewById(R.id.fgd_group_top_iv).performClick();
        driver.run(300);
        assertTrue(Session.conversation(driver, Conversation.ConversationType.GROUP, gid).isTop());

        // back in the chat, "@" opens the member picker; the pick is mentioned in the text sent
        assertEquals(chat, driver.back());
        EditText input = chat.findViewById(Session.id("rc_edit_text"));
        input.setText("@");
        input.setSelection(1);
        assertTrue(driver.screen(), driver.runUntil(GroupAtActivity.class, 3000) instanceof GroupAtActivity);
        driver.run(1000);
        assertTrue(driver.screen(), driver.screen().contains("所有人") && driver.screen().contains("李四"));
        // the search asks the server for the typed name
        ((EditText) driver.current.findViewById(R.id.anl_content_et)).setText("王");
        driver.run(800);
        assertTrue(driver.screen(), !driver.screen().contains("李四"));
        assertTrue(driver.screen(), Session.tapRow(driver, "王五"));
        driver.run(200);
        assertTrue(driver.current.isFinishing());
        assertEquals(chat, driver.back());
        assertTrue(driver.tap("发送"));
        driver.run(500);
        TextMessage sent = (TextMessage) Session.history(driver, Conversation.ConversationType.GROUP, gid).get(0).getContent();
        assertEquals("@王五 ", sent.getContent());
        assertEquals(MentionedInfo.MentionedType.PART, sent.getMentionedInfo().getType());
        assertEquals(Collections.singletonList("13800000003"), sent.getMentionedInfo().getMentionedUserIdList());
        // the IM home's row reads the new name
        driver.back();
        driver.run(500);
        assertTrue(driver.screen(), driver.current instanceof MainImChatActivity && driver.screen().contains("城东门店群"));
    }

    @Test
    public void nextUserOnDeviceSeesChatsWithUnreadCounts() throws Exception {
        Session.logIn(driver);
        Session.imHome(driver);
        Activity home = driver.current;
        Session.chatWith(driver, "李四");
        Session.send(driver, "下午三点到店");
        Session.send(driver, "带上样品");
        assertEquals(home, driver.back());
        Session.createGroup(driver);
        Session.send(driver, "大家好");
        driver.back();
        String gid = driver.server.data().getJSONArray("groups").getJSONObject(0).getString("groupId");

        // 张三 goes back home and logs out from the me tab; 李四 logs in, the new device checked by SMS
        Activity main = driver.back();
        assertEquals(Session.main, main);
        main.findViewById(R.id.rl_main_bottom_four).performClick();
        driver.run(500);
        main.findViewById(R.id.text_centre_relogin_button).performClick();
        assertTrue(driver.tap("确定"));
        Activity login = driver.runUntil(LoginActivity.class, 3000);
        Session.typeAndLogin(login, "13800000002");
        Activity check = driver.runUntil(LoginValidateActivity.class, 6000);
        assertTrue(driver.screen(), check instanceof LoginValidateActivity);
        check.findViewById(R.id.text_register_identify_code).performClick();
        driver.run(1000);
        ((EditText) check.findViewById(R.id.et_login_password)).setText(driver.server.smsCode("13800000002"));
        check.findViewById(R.id.text_login_button).performClick();
        assertTrue(driver.screen(), driver.runUntil(MainActivity.class, 8000) instanceof MainActivity);

        // the next start: past the start-page ads to the login screen, where 李四's password login connects IM
        driver.launch();
        Session.typeAndLogin(driver.pastAds(LoginActivity.class), "13800000002");
        main = driver.runUntil(MainActivity.class, 15000);
        assertTrue(driver.screen(), main instanceof MainActivity);
        Session.main = main;
        driver.run(1500);
        assertEquals("13800000002", RongIMClient.getInstance().getCurrentUserId());
        // the IM stand-in's stores last as long as the process: other tests' traffic may add to 李四's counts
        int groupUnread = Session.conversation(driver, Conversation.ConversationType.GROUP, gid).getUnreadMessageCount();
        int privateUnread = Session.conversation(driver, Conversation.ConversationType.PRIVATE, "13800000001").getUnreadMessageCount();
        assertTrue(groupUnread > 0);
        assertTrue(privateUnread >= 2);
        int total = MainConstant.message_num;
        assertTrue(total >= groupUnread + privateUnread);
        // the badge on the home grid's 聊天 tile
        List<String> grid = AppDriver.texts(main.findViewById(R.id.gridview_function_listview), new ArrayList<String>());
        assertTrue(grid.toString(), grid.contains(String.valueOf(total)));

        Session.imHome(driver);
        String chats = driver.screen();
        assertTrue(chats, chats.contains("带上样品") && chats.contains("大家好"));
        assertTrue(chats, chats.contains(String.valueOf(groupUnread)) && chats.contains(String.valueOf(privateUnread)));
        // read once opened: the badge drops by the chat's count
        android.widget.ListView rows = Session.first(driver.current.getWindow().getDecorView(), android.widget.ListView.class);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("13800000001".equals(((Conversation) rows.getAdapter().getItem(i)).getTargetId())) {
                rows.performItemClick(null, i, i);
            }
        }
        assertTrue(driver.runUntil(ConversationActivity.class, 3000) instanceof ConversationActivity);
        driver.run(500);
        assertEquals(total - privateUnread, MainConstant.message_num);
        // the sender by the name his messages carry
        assertEquals("张三", ((TextView) driver.current.findViewById(R.id.conversation_title)).getText().toString());
    }

    /** The chat tests' way through the app: from the start to home, the IM home, its menus, chats and settings. */
    public static final class Session {
        private Session() {
        }

        /** The home screen reached by the last logIn. */
        public static Activity main;

        /** From the start: Welcome, the privacy dialog agreed, the login screen, 13800000001's password, then home. */
        public static void logIn(AppDriver driver) throws Exception {
            driver.launch();
            driver.run(300);
            assertTrue("privacy dialog", driver.tap("同意"));
            typeAndLogin(driver.pastAds(LoginActivity.class), "13800000001");
            main = driver.runUntil(MainActivity.class, 15000);
            assertTrue(driver.screen(), main instanceof MainActivity);
            driver.run(1500);
            if (driver.dialog() != null) {
                driver.dialog().dismiss();
            }
        }

        public static void typeAndLogin(Activity login, String account) {
            ((EditText) login.findViewById(R.id.et_login_phone)).setText(account);
            ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
            ((CheckBox) login.findViewById(R.id.checkYinsi)).setChecked(true);
            login.findViewById(R.id.text_login_button).performClick();
        }

        /** The home grid's 聊天 tile (entrance 185): the IM home. */
        public static Activity imHome(AppDriver driver) throws Exception {
            driver.current = main;
            View v = AppDriver.find(main.findViewById(R.id.gridview_function_listview), "聊天");
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            v.performClick();
            assertTrue(driver.screen(), driver.runUntil(MainImChatActivity.class, 5000) instanceof MainImChatActivity);
            driver.run(500);
            return driver.current;
        }

        /** The IM home's "+" menu item: the friend picker. */
        public static void menu(AppDriver driver, String item) throws Exception {
            driver.current.findViewById(R.id.text_add_name).performClick();
            android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(driver.app).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            assertTrue(AppDriver.find(menu.getContentView(), item).performClick());
            assertTrue(driver.runUntil(ChooseFriedActivity.class, 3000) instanceof ChooseFriedActivity);
            driver.run(1000);
        }

        /** From the IM home: "+" 发起聊天 with the friend, to the chat screen. */
        public static Activity chatWith(AppDriver driver, String name) throws Exception {
            menu(driver, "发起聊天");
            assertTrue(driver.screen(), tapRow(driver, name));
            driver.current.findViewById(R.id.fcf_sure_tv).performClick();
            assertTrue(driver.screen(), driver.runUntil(ConversationActivity.class, 3000) instanceof ConversationActivity);
            driver.run(500);
            return driver.current;
        }

        /** From the IM home: "+" 创建群聊 with 李四 and 王五, to the group's chat screen. */
        public static Activity createGroup(AppDriver driver) throws Exception {
            menu(driver, "创建群聊");
            driver.current.findViewById(R.id.fcf_sure_tv).performClick();
            driver.run(200);
            assertEquals("请先选择组群的人", ShadowToast.getTextOfLatestToast());
            tapRow(driver, "李四");
            tapRow(driver, "王五");
            driver.current.findViewById(R.id.fcf_sure_tv).performClick();
            assertTrue(driver.screen(), driver.runUntil(ConversationActivity.class, 5000) instanceof ConversationActivity);
            driver.run(1000);
            return driver.current;
        }

        /** From the IM home: 通讯录, 我的群聊, the group's row, to its chat screen. */
        public static Activity groupChat(AppDriver driver, String name) throws Exception {
            assertTrue(driver.tap("通讯录"));
            driver.run(1500);
            assertTrue(driver.screen(), tapRow(driver, "我的群聊"));
            assertTrue(driver.runUntil(WDQLListActivity.class, 3000) instanceof WDQLListActivity);
            driver.run(1000);
            assertTrue(driver.screen(), tapRow(driver, name));
            assertTrue(driver.screen(), driver.runUntil(ConversationActivity.class, 3000) instanceof ConversationActivity);
            driver.run(1000);
            return driver.current;
        }

        /** A group on the server: 张三 with the given role, then the others as members (role 2). */
        public static JSONObject group(AppDriver driver, String id, String name, String myRole, String... others) {
            JSONObject g = new JSONObject(true);
            g.put("groupId", id);
            g.put("name", name);
            g.put("imgurl", "");
            g.put("info", "");
            g.put("type", 0);
            g.put("isDeleted", 0);
            g.put("editdate", "");
            com.alibaba.fastjson.JSONArray members = new com.alibaba.fastjson.JSONArray();
            members.add(member("13800000001", myRole));
            for (String other : others) {
                members.add(member(other, "2"));
            }
            g.put("members", members);
            driver.server.data().getJSONArray("groups").add(g);
            return g;
        }

        public static JSONObject member(String id, String role) {
            JSONObject m = new JSONObject(true);
            m.put("memberId", id);
            m.put("roleType", role);
            m.put("nickName", "");
            return m;
        }

        /** Logged in, from the IM home to the group's chat screen, then its settings. */
        public static Activity groupSettings(AppDriver driver, String name) throws Exception {
            imHome(driver);
            groupChat(driver, name);
            return settings(driver, GroupDetailActivity.class);
        }

        /** Back until the given screen is in front. */
        public static Activity backTo(AppDriver driver, Class<? extends Activity> screen) {
            while (!screen.isInstance(driver.current)) {
                driver.back();
            }
            return driver.current;
        }

        /** The chat screen's settings button, to the given settings screen. */
        public static Activity settings(AppDriver driver, Class<? extends Activity> screen) throws Exception {
            assertTrue(driver.tap("设置"));
            assertTrue(driver.screen(), driver.runUntil(screen, 3000).getClass() == screen);
            driver.run(1000);
            return driver.current;
        }

        public static void send(AppDriver driver, String text) throws Exception {
            ((EditText) driver.current.findViewById(id("rc_edit_text"))).setText(text);
            assertTrue(driver.tap("发送"));
            driver.run(500);
        }

        public static void renameTo(AppDriver driver, String name) throws Exception {
            driver.current.findViewById(R.id.fgd_group_name_Ll).performClick();
            driver.run(200);
            dialogInput(driver).setText(name);
            assertTrue(driver.tap("确定"));
            driver.run(800);
        }

        public static EditText dialogInput(AppDriver driver) {
            return first(driver.dialog().getWindow().getDecorView(), EditText.class);
        }

        public static <T extends View> T first(View v, Class<T> type) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    T found = first(((ViewGroup) v).getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        public static Conversation conversation(AppDriver driver, Conversation.ConversationType type, String targetId) throws Exception {
            final Conversation[] out = new Conversation[1];
            RongIMClient.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    out[0] = conversation;
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
            driver.run(100);
            assertNotNull(out[0]);
            return out[0];
        }

        public static void logOut(AppDriver driver) {
            IMManager.getInstance().logout();
            DbManager.getInstance(driver.app).closeDb();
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
            View v = AppDriver.find(driver.current.getWindow().getDecorView(), text);
            while (v != null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return false;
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
