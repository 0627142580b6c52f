package com.cymefen.sso.activity.chat;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.activity.GroupHistoryActivity;
import com.cymefen.sso.activity.chat.activity.KeFuLListActivity;
import com.cymefen.sso.activity.chat.activity.SingeUserDetialActivity;
import com.cymefen.sso.activity.chat.activity.WDQLListActivity;
import com.cymefen.sso.activity.chat.activity.WDTSListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A friend's profile and remark, the colleague, group and customer-service lists, and the history search. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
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

    private JSONObject friend(String id) {
        for (Object o : driver.server.data().getJSONObject("friends").getJSONArray("13800000001")) {
            if (id.equals(((JSONObject) o).getString("friendId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private void openProfile() throws Exception {
        Intent intent = new Intent(driver.app, SingeUserDetialActivity.class);
        intent.putExtra("target_id", "13800000002");
        driver.open(intent);
        driver.run(1000);
    }

    @Test
    public void profileShowsFriendAndSavesRemarkToServer() throws Exception {
        openProfile();
        assertTrue(driver.screen(), driver.screen().contains("李四"));
        driver.current.findViewById(R.id.fud_set_he_name_Ll).performClick();
        driver.run(300);
        ((EditText) driver.current.findViewById(R.id.fsui_info_et)).setText("老李");
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(800);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("老李", friend("13800000002").getString("displayName"));
        assertTrue(driver.screen(), driver.screen().contains("老李"));
    }

    @Test
    public void remarkChecksPhoneAndRequiresAChange() throws Exception {
        openProfile();
        driver.current.findViewById(R.id.fud_set_he_name_Ll).performClick();
        driver.run(300);
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(200);
        assertEquals("请先修改备注~", ShadowToast.getTextOfLatestToast());
        ((EditText) driver.current.findViewById(R.id.fsui_phone_et)).setText("1380000");
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(200);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) driver.current.findViewById(R.id.fsui_phone_et)).setText("12345678901");
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(200);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("", friend("13800000002").getString("mobileMark"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")  // a tall screen: every colleague's row is laid out
    public void colleaguesGroupsAndCustomerServiceLists() throws Exception {
        driver.open(new Intent(driver.app, WDTSListActivity.class));
        driver.run(1000);
        String colleagues = driver.screen();
        assertTrue(colleagues, colleagues.contains("李四") && colleagues.contains("王五"));
        assertFalse(colleagues, colleagues.contains("张三"));

        JSONObject g = new JSONObject(true);
        g.put("groupId", "g901");
        g.put("name", "城西群");
        g.put("imgurl", "");
        g.put("info", "");
        g.put("type", 0);
        g.put("isDeleted", 0);
        JSONArray members = new JSONArray();
        JSONObject me = new JSONObject(true);
        me.put("memberId", "13800000001");
        me.put("roleType", "0");
        me.put("nickName", "");
        members.add(me);
        g.put("members", members);
        driver.server.data().getJSONArray("groups").add(g);
        driver.open(new Intent(driver.app, WDQLListActivity.class));
        driver.run(1000);
        assertTrue(driver.screen(), driver.screen().contains("城西群"));

        driver.open(new Intent(driver.app, KeFuLListActivity.class));
        driver.run(1000);
        assertTrue(driver.screen(), driver.screen().contains("客服小美"));
    }

    @Test
    public void historySearchFindsGroupMessagesInImStore() throws Exception {
        for (String text : new String[]{"盘点安排在周六", "今天天气好"}) {
            RongIM.getInstance().sendMessage(Message.obtain("g902", Conversation.ConversationType.GROUP,
                    TextMessage.obtain(text)), null, null, (IRongCallback.ISendMessageCallback) null);
        }
        driver.run(200);
        Intent intent = new Intent(driver.app, GroupHistoryActivity.class);
        intent.putExtra("groupId", "g902");
        intent.putExtra("groupName", "门店群");
        intent.putExtra("groupUrl", "");
        driver.open(intent);
        driver.run(300);
        ((EditText) driver.current.findViewById(R.id.anl_content_et)).setText("盘点");
        driver.run(800);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("盘点安排在周六"));
        assertFalse(screen, screen.contains("今天天气好"));
    }
}
