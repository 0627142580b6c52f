/*
 * Drives the app through Robolectric from a logged-in IM home into the contacts tab. It then
 * checks both the screen text and the JSON data held by the driver's server. Before each test,
 * setUp logs in, opens the IM home and taps the contacts tab, so every test starts on the contacts
 * screen. The profile test reads the friend record back from the server data after each save
 * attempt, which shows that rejected saves leave it unchanged.
 */
package com.cymefen.sso.activity.chat;

import android.support.v7.widget.RecyclerView;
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

/** From the IM home's 通讯录: the contact rows, a friend's profile and remark, the colleagues list. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        ChatTest.Session.logIn(driver);
        ChatTest.Session.imHome(driver);
        assertTrue(driver.tap("通讯录"));
        // The wait lets the contacts screen finish loading before a test reads it; the row counts
        // below assume the list is already filled.
        driver.run(1500);
    }

    @After
    public void tearDown() {
        // Logs out before stopping the driver, undoing the login made in setUp.
        ChatTest.Session.logOut(driver);
        driver.stop();
    }

    /**
     * Scans the friend list stored under "13800000001" in the server data and matches on friendId.
     * It returns null when nothing matches, so a caller that reads a field from the result then
     * fails with a NullPointerException, not an assertion.
     */
    private JSONObject friend(String id) {
        for (Object o : driver.server.data().getJSONObject("friends").getJSONArray("13800000001")) {
            if (id.equals(((JSONObject) o).getString("friendId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void contactsOpenFriendProfileWhoseRemarkIsCheckedThenSaved() throws Exception {
        String contacts = driver.screen();
        assertTrue(contacts, contacts.contains("我的同事") && contacts.contains("我的群聊") && contacts.contains("李四"));
        RecyclerView list = driver.current.findViewById(R.id.fmc_contact_main).findViewById(R.id.ags_recyclerView);
        // The unfiltered list has four rows. Typing "李" narrows the same adapter to one row, so
        // the search filters in place and the list reference stays valid for the last assertion.
        assertEquals(4, list.getAdapter().getItemCount());
        ((EditText) driver.current.findViewById(R.id.fmc_contact_main).findViewById(R.id.anl_content_et)).setText("李");
        driver.run(300);
        assertEquals(1, list.getAdapter().getItemCount());

        assertTrue(ChatTest.Session.tapRow(driver, "李四"));
        assertTrue(driver.runUntil(SingeUserDetialActivity.class, 3000) instanceof SingeUserDetialActivity);
        driver.run(1000);
        assertTrue(driver.screen(), driver.screen().contains("李四"));
        // Opens the remark editor. Pressing sure before changing anything is refused with a toast.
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
        // Both rejected saves leave mobileMark empty on the server.
        assertEquals("", friend("13800000002").getString("mobileMark"));

        ((EditText) driver.current.findViewById(R.id.fsui_phone_et)).setText("");
        ((EditText) driver.current.findViewById(R.id.fsui_info_et)).setText("老李");
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(800);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The save writes the remark into the friend's displayName on the server, and the profile
        // screen shows it.
        assertEquals("老李", friend("13800000002").getString("displayName"));
        assertTrue(driver.screen(), driver.screen().contains("老李"));
        assertEquals(1, list.getAdapter().getItemCount()); // the reloaded list keeps the search
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")  // a tall screen: every colleague's row is laid out
    public void colleaguesListShowsTheOthers() throws Exception {
        assertTrue(ChatTest.Session.tapRow(driver, "我的同事"));
        assertTrue(driver.runUntil(WDTSListActivity.class, 3000) instanceof WDTSListActivity);
        driver.run(1000);
        String colleagues = driver.screen();
        assertTrue(colleagues, colleagues.contains("李四") && colleagues.contains("王五"));
        // The list shows the other two people but not "张三".
        assertFalse(colleagues, colleagues.contains("张三"));
    }
}
