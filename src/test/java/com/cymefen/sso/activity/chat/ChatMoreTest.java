package com.cymefen.sso.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.ChatTest.Session;
import com.cymefen.sso.activity.chat.activity.ConversationActivity;
import com.cymefen.sso.activity.chat.activity.ForwardActivity;
import com.cymefen.sso.activity.chat.activity.GroupHistoryActivity;
import com.cymefen.sso.activity.chat.activity.PrivateChatSettingActivity;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.model.pluginModule.MyPluginModule;
import com.cymefen.sso.activity.im.MainImChatActivity;
import com.cymefen.sso.activity.main.HomeWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A 1:1 chat's settings (group from it, clear, history), its plugins and forwarding; a group of picked colleagues. */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        Session.logIn(driver);
        Session.imHome(driver);
    }

    @After
    public void tearDown() {
        Session.logOut(driver);
        driver.stop();
    }

    private static List<String> memberIds(JSONObject g) {
        List<String> ids = new ArrayList<>();
        for (Object o : g.getJSONArray("members")) {
            ids.add(((JSONObject) o).getString("memberId"));
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void privateChatSettingsClearOpenHistoryAndMakeGroupWithFriendAndPick() throws Exception {
        Session.chatWith(driver, "李四");
        Session.send(driver, "明天见");
        Session.settings(driver, PrivateChatSettingActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("李四"));
        // feedback: nothing typed is refused
        driver.current.findViewById(R.id.fgd_face_back_iv).performClick();
        driver.run(200);
        assertTrue(driver.tap("提交"));
        assertEquals("请先输入", ShadowToast.getTextOfLatestToast());
        Session.dialogInput(driver).setText("消息收不到");
        assertTrue(driver.tap("提交"));
        assertEquals("您的请求已提交", ShadowToast.getTextOfLatestToast());
        driver.current.findViewById(R.id.fgd_group_clear_Ll).performClick();
        driver.run(200);
        assertTrue(driver.tap("确定"));
        driver.run(500);
        assertEquals(driver.app.getString(R.string.common_clear_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Session.history(driver, Conversation.ConversationType.PRIVATE, "13800000002").size());

        Activity settings = driver.current;
        settings.findViewById(R.id.fgd_group_history).performClick();
        assertTrue(driver.runUntil(GroupHistoryActivity.class, 2000) instanceof GroupHistoryActivity);
        assertEquals("13800000002", driver.current.getIntent().getStringExtra("groupId"));
        assertEquals(0, driver.current.getIntent().getIntExtra("type", -1));
        assertEquals(settings, driver.back());

        // the grid's "+" tile: a group of the friend and the one picked
        RecyclerView grid = settings.findViewById(R.id.mRecyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.performClick());
        driver.run(1000);
        assertTrue(driver.screen(), Session.tapRow(driver, "王五"));
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        assertTrue(driver.screen(), driver.runUntil(ConversationActivity.class, 5000) instanceof ConversationActivity);
        JSONArray groups = driver.server.data().getJSONArray("groups");
        assertEquals(1, groups.size());
        assertEquals(Arrays.asList("13800000001", "13800000002", "13800000003"), memberIds(groups.getJSONObject(0)));
    }

    @Test
    public void groupOfPickedColleaguesStoresTheirNames() throws Exception {
        Session.menu(driver, "创建群聊");
        driver.current.findViewById(R.id.fcf_to_ts_ll).performClick();
        driver.run(1500);
        View colleagues = ((FragmentActivity) driver.current).getSupportFragmentManager()
                .findFragmentByTag("ChooseTsFragment").getView();
        assertTrue(driver.screen(), Session.tapRow(driver, "王五"));
        colleagues.findViewById(R.id.fcf_sure_tv).performClick();
        assertTrue(driver.screen(), driver.runUntil(ConversationActivity.class, 5000) instanceof ConversationActivity);
        driver.run(1000);
        String gid = driver.server.data().getJSONArray("groups").getJSONObject(0).getString("groupId");
        List<String> names = new ArrayList<>();
        for (com.cymefen.sso.activity.chat.model.GroupMember m : DbManager.getInstance(driver.app)
                .getGroupMemberDao().getGroupMemberLists(gid)) {
            names.add(m.getName());
        }
        assertEquals(Collections.singletonList("王五"), names);
    }

    @Test
    public void scriptPluginOpensWebPageAndForwardSendsCheckedMessage() throws Exception {
        Session.chatWith(driver, "李四");
        Session.send(driver, "你好");
        Session.backTo(driver, MainImChatActivity.class);
        Activity chat = Session.chatWith(driver, "王五");
        Session.send(driver, "到货了");

        GridView board = Session.first(chat.getWindow().getDecorView(), GridView.class);
        int index = -1;
        for (int i = 0; i < board.getAdapter().getCount(); i++) {
            if (board.getAdapter().getItem(i) instanceof MyPluginModule) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        board.performItemClick(null, index, index);
        assertTrue(driver.runUntil(HomeWebViewActivity.class, 2000) instanceof HomeWebViewActivity);
        String url = driver.current.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("ArtTalkPage") && url.contains("userId=u1001"));
        assertEquals(chat, driver.back());

        ListView list = chat.findViewById(Session.id("rc_list"));
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Message m = (Message) list.getAdapter().getItem(i);
            if (m.getContent() instanceof TextMessage && "到货了".equals(((TextMessage) m.getContent()).getContent())) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, at, at);
        driver.run(200);
        // the action bar's forward button: the more-action bar is the visible LinearLayout of ImageViews
        assertTrue(clickForward(chat.getWindow().getDecorView()));
        assertTrue(driver.runUntil(ForwardActivity.class, 2000) instanceof ForwardActivity);
        Activity picker = driver.current;
        ListView targets = Session.first(picker.getWindow().getDecorView(), ListView.class);
        int row = -1;
        for (int i = 0; i < targets.getAdapter().getCount(); i++) {
            if ("李四".equals(targets.getAdapter().getItem(i))) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        targets.setItemChecked(row, true);
        assertTrue(driver.tap("发送"));
        driver.run(200);
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertNotNull(result);
        Shadows.shadowOf(chat).receiveResult(picker.getIntent(), Activity.RESULT_OK, result);
        driver.run(500);
        List<Message> sent = Session.history(driver, Conversation.ConversationType.PRIVATE, "13800000002");
        assertEquals("到货了", ((TextMessage) sent.get(0).getContent()).getContent());
    }

    private static boolean clickForward(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners() && v.getVisibility() == View.VISIBLE
                && v.getParent() instanceof android.widget.LinearLayout
                && ((View) v.getParent()).getVisibility() == View.VISIBLE) {
            return v.performClick();
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickForward(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
