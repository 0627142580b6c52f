/*
 * Drives the app end to end under Robolectric through the shared AppDriver: each test logs in via
 * the real login screen, taps tabs, grid tiles, rows and dialogs on MainActivity and the screens
 * they start, then checks toasts, started activities and the server's JSON data. Tests change
 * server rows (accounts, messages, functions) before login so the app loads them, and read rows
 * back afterwards to see what the app sent. MainConstant's static fields are reset in setUp
 * because static state persists between tests in one JVM, and the driver is stopped after each
 * test. After a launched screen is reached, several tests set driver.current back to MainActivity
 * before tapping again.
 */
package com.cymefen.sso.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.grabsheet.GrabSheetActivity;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.activity.notice.NoticeDetailActivity;
import com.cymefen.sso.activity.quick.QuickReportActivity;
import com.cymefen.sso.common.constant.MainConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app shell, home grid, favourites, messages and the "me" tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * A fresh driver is built for every test in setUp, so no app or server state carries over
     * through this field.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // These statics outlive any single activity and test, so each is put back to its start
        // value before the app runs.
        MainConstant.selectBottom = 0;
        MainConstant.myInfoBeanList = null;
        MainConstant.adInfoBeanList = null;
    }

    @After
    public void tearDown() {
        // Runs after every test, failed or not, so each driver created in setUp is stopped.
        driver.stop();
    }

    /**
     * Finds the account row whose ssouserid matches, or null when there is none; tests change the
     * row before login and read it afterwards to see what the app stored.
     */
    private JSONObject account(String id) {
        for (Object o : driver.server.data().getJSONArray("accounts")) {
            // The call is made on id, so id must be non-null; rows without an ssouserid simply
            // never match.
            if (id.equals(((JSONObject) o).getString("ssouserid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Logs in through the login screen and lands on MainActivity. */
    private MainActivity login(String phone, boolean closeNotice) throws Exception {
        Activity login = driver.open(new Intent(driver.app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.checkYinsi)).setChecked(true);
        // The privacy checkbox is ticked before the tap so the login request goes ahead.
        login.findViewById(R.id.text_login_button).performClick();
        // Waits up to 15000 ms of driven time for MainActivity; if login fails, the assertion
        // message prints driver.screen() to show where the app stopped instead.
        Activity main = driver.runUntil(MainActivity.class, 15000);
        assertTrue(driver.screen(), main instanceof MainActivity);
        // Lets the home screen's post-login loads and any notice popup appear before the caller
        // continues.
        driver.run(1500);
        // With closeNotice false the popup is left for the test to inspect; with true it is
        // dismissed only if one is showing.
        if (closeNotice && driver.dialog() != null) {
            driver.dialog().dismiss();
        }
        return (MainActivity) main;
    }


    /** Clicks the nearest view at or above the one showing `text` (inside `root`) that has a click listener. */
    private static void click(View root, String text) {
        // The matched text usually sits in a child TextView while the listener is on its row or
        // tile, so the loop climbs parents until it reaches a view with a click listener.
        View v = AppDriver.find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private void back(Activity a) {
        // Calls onKeyDown on the activity directly, so only the activity's own back handling runs,
        // not the window's key dispatch.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The JS bridge object the page sees as "jsi_zhibang" (the system WebView inside the X5 view). */
    private static Object bridge(View v) {
        // Depth-first search: the web view the app uses contains the platform WebView somewhere
        // below it, and the first one found supplies the registered interface; null if the tree
        // has none.
        if (v instanceof android.webkit.WebView) {
            return org.robolectric.Shadows.shadowOf((android.webkit.WebView) v).getJavascriptInterface("jsi_zhibang");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Object found = bridge(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object callBridge(View web, String method) throws Exception {
        Object b = bridge(web);
        assertNotNull("no jsi_zhibang bridge", b);
        // getMethod only finds public methods with no parameters, so the named bridge method must
        // be public and take no arguments; setAccessible lets it be invoked even if the bridge
        // class itself isn't public.
        java.lang.reflect.Method m = b.getClass().getMethod(method);
        m.setAccessible(true);
        return m.invoke(b);
    }

    private String toast() {
        // Returns null when no toast has been shown yet, so an assertEquals against expected text
        // then fails.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bottomTabsSwitchAndBackAsksBeforeExit() throws Exception {
        MainActivity main = login("13800000001", true);
        // Tab four is the me tab: selectBottom becomes 4, and the account's name and store are
        // shown.
        main.findViewById(R.id.rl_main_bottom_four).performClick();
        driver.run(500);
        assertEquals(4, MainConstant.selectBottom);
        assertEquals("张三", ((TextView) main.findViewById(R.id.text_centre_userName)).getText().toString());
        assertTrue(driver.screen().contains("东城一号店"));
        main.findViewById(R.id.rl_main_bottom_two).performClick();
        driver.run(500);
        // Tab two shows the fmc_xxd_main container.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fmc_xxd_main).getVisibility());
        // back on a tab other than home returns to home; back on home asks before leaving
        back(main);
        assertEquals(0, MainConstant.selectBottom);
        // Runs 1000 ms so an exit prompt, had the first back raised one, would be showing before
        // the check.
        driver.run(1000);
        assertFalse(driver.screen().contains("您确定退出应用吗？"));
        back(main);
        assertTrue(driver.screen(), driver.screen().contains("您确定退出应用吗？"));
        // Cancelling keeps the activity; a second back from home shows the prompt again, and
        // confirming finishes MainActivity.
        assertTrue(driver.tap("取消"));
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(driver.tap("确定"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsNoticeStripAndPopupThatOpensTheNotice() throws Exception {
        // The notice popup is kept open so its content and button can be checked.
        login("13800000001", false);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("春节营业安排") && screen.contains("新品培训通知"));
        // The dialog text in driver.screen() holds the title with its count, followed by the first
        // notice's title.
        assertTrue(screen, screen.contains("dialog: [重要通知(1), 春节营业安排"));
        // The popup's right button opens NoticeDetailActivity for notice n1, whose sender
        // department the detail screen shows.
        driver.dialog().findViewById(R.id.text_dialog_right_button).performClick();
        Activity notice = driver.runUntil(NoticeDetailActivity.class, 5000);
        assertTrue(driver.screen(), notice instanceof NoticeDetailActivity);
        assertEquals("n1", notice.getIntent().getStringExtra("id"));
        assertTrue(driver.screen(), driver.screen().contains("发件部门：总部"));
    }

    @Test
    public void homeGridRoutesEachKindOfEntry() throws Exception {
        MainActivity main = login("13800000001", true);
        // Each kind of tile starts a different screen: a native grab list, quick report, a web
        // page with the tile's url as extra, chat, and the more-functions list.
        View grid = main.findViewById(R.id.gridview_function_listview);
        click(grid, "抢单");
        assertTrue(driver.screen(), driver.runUntil(GrabSheetActivity.class, 5000) instanceof GrabSheetActivity);
        // MainActivity is made current again before the next tile tap.
        driver.current = main;
        click(grid, "快速报单");
        assertTrue(driver.screen(), driver.runUntil(QuickReportActivity.class, 8000) instanceof QuickReportActivity);
        driver.current = main;
        click(grid, "客户管理");
        Activity web = driver.runUntil(HomeWebViewActivity.class, 5000);
        assertTrue(driver.screen(), web instanceof HomeWebViewActivity);
        assertEquals("http://portal.example/app/customer", web.getIntent().getStringExtra("url"));
        driver.current = main;
        click(grid, "聊天");
        assertTrue(driver.screen(), driver.runUntil(com.cymefen.sso.activity.im.MainImChatActivity.class, 5000)
                instanceof com.cymefen.sso.activity.im.MainImChatActivity);
        driver.current = main;
        click(grid, "更多");
        assertTrue(driver.screen(), driver.runUntil(ModeladMoreFunctionActivity.class, 5000) instanceof ModeladMoreFunctionActivity);
    }

    @Test
    public void grabEntryRefusedForRoleWithoutGrabRight() throws Exception {
        // One role with id 7 replaces the account's roles before login, so the grab tile is
        // refused with a toast and no screen starts.
        JSONArray roles = new JSONArray();
        JSONObject role = new JSONObject();
        role.put("frontroleid", "7");
        role.put("frontrolename", "财务");
        roles.add(role);
        account("u1001").put("roles", roles);
        MainActivity main = login("13800000001", true);
        click(main.findViewById(R.id.gridview_function_listview), "抢单");
        driver.run(500);
        assertEquals("抱歉，您的角色没有抢单权限", toast());
        assertTrue(driver.current instanceof MainActivity);
    }

    @Test
    public void favouritesChosenAreSavedOnServerAndShownOnHome() throws Exception {
        MainActivity main = login("13800000001", true);
        click(main.findViewById(R.id.gridview_function_listview), "更多");
        Activity more = driver.runUntil(ModeladMoreFunctionActivity.class, 5000);
        driver.run(1000);
        // a scanned outside site opens in the browser, without the user's id and login name
        more.findViewById(R.id.rl_top_saoma).performClick();
        // Takes the scanner launch off the more screen's result queue, then clears the app-level
        // start queue, so the next app-level start read is only the browser launch caused by the
        // scanned url.
        Intent scan = org.robolectric.Shadows.shadowOf(more).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(driver.app).getNextStartedActivity();
        // The returned url goes to an outside browser as the intent's data string, unchanged.
        org.robolectric.Shadows.shadowOf(more).receiveResult(scan, 55, new Intent().putExtra("url", "https://www.baidu.com/s"));
        assertEquals("https://www.baidu.com/s", org.robolectric.Shadows.shadowOf(driver.app).getNextStartedActivity().getDataString());
        click(more.getWindow().getDecorView(), "管理");
        Activity choose = driver.runUntil(ChooseModelFunctionActivity.class, 5000);
        driver.run(1500);
        // untick 抢单 in the full list below, then save
        click(choose.findViewById(R.id.ags_recyclerView), "抢单");
        driver.run(300);
        // Unticking an entry in the full list removes it from the chosen list at the top.
        assertNull(AppDriver.find(choose.findViewById(R.id.custome_recyclerView), "抢单"));
        save(choose);
        assertEquals("保存成功", toast());
        assertTrue(choose.isFinishing());
        // the fixed tile (聊天, isnew), which the app doesn't send, is kept
        assertEquals("[\"19\",\"20\",\"111\",\"16\",\"185\"]", account("u1001").getJSONArray("favourites").toJSONString());
        // back on home the grid is asked again and shows the saved choice
        driver.current = main;
        // Calling onResume directly makes the home grid load the favourites again from the server.
        main.onResume();
        driver.run(1500);
        View grid = main.findViewById(R.id.gridview_function_listview);
        assertNull(AppDriver.find(grid, "抢单"));
        assertNotNull(AppDriver.find(grid, "快速报单"));
        assertNotNull(AppDriver.find(grid, "客户管理"));
        assertNotNull(AppDriver.find(grid, "聊天"));
    }
    /**
     * Returns null when no message has that id, which is how the deletion below is checked.
     */
    private JSONObject message(int id) {
        for (Object o : driver.server.data().getJSONArray("messages")) {
            if (((JSONObject) o).getIntValue("messageid") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")  // a tall screen, so that all rows of the list are laid out
    public void messagesOpenMarksReadAndDeleteRemovesOnServer() throws Exception {
        // A copy of message 502 under id 504 with an empty url gives a row that must be refused
        // with a toast instead of opening details.
        JSONObject noLink = message(502).clone();
        noLink.put("messageid", 504);
        noLink.put("messagename", "无链接通知");
        noLink.put("messageurl", "");
        noLink.put("messagetime", 1765050000000L);
        driver.server.data().getJSONArray("messages").add(noLink);
        MainActivity main = login("13800000001", true);
        // amf_right_tv opens the combined to-do and message list.
        main.findViewById(R.id.amf_right_tv).performClick();
        Activity list = driver.runUntil(MoreMessageList2Activity.class, 5000);
        driver.run(1000);
        View rows = list.findViewById(R.id.rv_information_list_1);
        // first tab: the to-do tasks; second tab: the messages
        assertNotNull(driver.screen(), AppDriver.find(rows, "回访赵女士"));
        assertNull(AppDriver.find(rows, "报单审核通过"));
        click(list.getWindow().getDecorView(), "消息");
        driver.run(1000);
        assertNotNull(driver.screen(), AppDriver.find(rows, "报单审核通过"));
        assertNotNull(AppDriver.find(rows, "新线索"));
        click(rows, "无链接通知");
        assertEquals("跳转链接不能为空", toast());
        click(rows, "报单审核通过");
        Activity detail = driver.runUntil(MessageDetailsActivity.class, 5000);
        driver.run(1000);
        assertTrue(driver.screen(), driver.screen().contains("您的报单已审核通过"));
        // Opening a message sets its status on the server to "1".
        assertEquals("1", message(501).getString("status"));
        // delete 新线索 after confirming
        driver.current = list;
        View row = AppDriver.find(rows, "新线索");
        // Climbs to the list's direct child so the delete button of this row, and no other, is
        // clicked.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_delete).performClick();
        assertTrue(driver.screen(), driver.screen().contains("您确定要删除此消息？"));
        assertTrue(driver.tap("确定"));
        driver.run(1000);
        assertNull(message(502));
        assertNull(AppDriver.find(rows, "新线索"));
    }

    @Test
    public void meTabNameEditIsStoredOnServerAndEmptyNameRefused() throws Exception {
        account("u1001").put("userType", "10001");
        MainActivity main = login("13800000001", true);
        main.findViewById(R.id.rl_main_bottom_four).performClick();
        driver.run(500);
        main.findViewById(R.id.img_edit).performClick();
        EditText name = driver.dialog().findViewById(R.id.et_name);
        // A name of only spaces is refused like an empty one, and the dialog stays open for the
        // second attempt.
        name.setText("  ");
        driver.dialog().findViewById(R.id.tv_submit).performClick();
        driver.run(300);
        assertEquals("请输入姓名", toast());
        name.setText("张三丰");
        driver.dialog().findViewById(R.id.tv_submit).performClick();
        driver.run(1500);
        assertEquals("张三丰", account("u1001").getString("ssouserName"));
        assertEquals("张三丰", ((TextView) main.findViewById(R.id.text_centre_userName)).getText().toString());
        // After a successful save the dialog is gone and the me tab shows the new name.
        assertNull(driver.dialog());
    }

    @Test
    public void meTabLogOutReturnsToLogin() throws Exception {
        MainActivity main = login("13800000001", true);
        main.findViewById(R.id.rl_main_bottom_four).performClick();
        driver.run(500);
        main.findViewById(R.id.text_centre_relogin_button).performClick();
        assertTrue(driver.screen(), driver.screen().contains("您确定退出登录吗？"));
        assertTrue(driver.tap("确定"));
        assertTrue(driver.screen(), driver.runUntil(LoginActivity.class, 3000) instanceof LoginActivity);
        // Logging out from the me tab also finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsLogOutAsksThenReturnsToLogin() throws Exception {
        MainActivity main = login("13800000001", true);
        main.findViewById(R.id.rl_main_bottom_four).performClick();
        driver.run(500);
        main.findViewById(R.id.ll_centre_setting_app).performClick();
        Activity setting = driver.runUntil(SettingActivity.class, 3000);
        // AppDriver.texts collects every text under the decor view into the given list, which is
        // checked for the screen title.
        assertTrue(driver.screen(), AppDriver.texts(setting.getWindow().getDecorView(), new java.util.ArrayList<String>()).contains("设置"));
        setting.findViewById(R.id.text_centre_relogin_button).performClick();
        assertTrue(driver.screen(), driver.screen().contains("您确定退出登录吗？"));
        assertTrue(driver.tap("确定"));
        assertTrue(driver.screen(), driver.runUntil(LoginActivity.class, 3000) instanceof LoginActivity);
    }

    @Test
    public void closingTheAccountOnServerRefusesTheNextLogin() throws Exception {
        MainActivity main = login("13800000001", true);
        main.findViewById(R.id.rl_main_bottom_four).performClick();
        driver.run(500);
        main.findViewById(R.id.ll_account_zhuxiao).performClick();
        Activity close = driver.runUntil(LogoutAccountActivity.class, 3000);
        assertTrue(driver.screen(), driver.screen().contains("注销账号, 注销后账号将被停用，无法再登录。"));
        close.findViewById(R.id.logoutOK).performClick();
        Activity login = driver.runUntil(LoginActivity.class, 5000);
        assertTrue(driver.screen(), login instanceof LoginActivity);
        // The server marks the account closed; the same credentials then get a refusal toast and
        // the app stays on the login screen.
        assertEquals("closed", account("u1001").getString("status"));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.checkYinsi)).setChecked(true);
        login.findViewById(R.id.text_login_button).performClick();
        driver.run(1500);
        assertEquals("该账号已注销", toast());
        assertTrue(driver.current instanceof LoginActivity);
    }

    @Test
    public void reportTabLoadsTheUsersReportPage() throws Exception {
        MainActivity main = login("13800000005", true);     // the designer role has the report tab (roleAppId 3)
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_bottom_three).getVisibility());
        main.findViewById(R.id.rl_main_bottom_three).performClick();
        driver.run(500);
        assertEquals(3, MainConstant.selectBottom);
        android.webkit.WebView web = main.findViewById(R.id.web_word_home);
        // The report tab loads its page in a platform WebView, so the shadow can report the last
        // url it loaded.
        assertEquals("http://report.example/r?u=1005", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }
    @Test
    public void webEntryLoadsItsPageWithTheServersTick() throws Exception {
        MainActivity main = login("13800000001", true);
        click(main.findViewById(R.id.gridview_function_listview), "客户管理");
        Activity web = driver.runUntil(HomeWebViewActivity.class, 5000);
        driver.run(1500);
        com.tencent.smtt.sdk.WebView view = web.findViewById(R.id.web);
        String url = view.getUrl();
        assertTrue(url, url != null && url.startsWith("http://portal.example/app/customer?tick="));
        // The tick is taken as everything after "tick=", so this relies on it being the last query
        // parameter; the server's ticks map links it back to u1001.
        String tick = url.substring(url.indexOf("tick=") + 5);
        assertEquals("u1001", driver.server.data().getJSONObject("ticks").getString(tick));
        // the page's bridge hands the same tick to the page
        assertEquals(tick, callBridge(view, "getTick"));
    }

    @Test
    public void roleTabsLoadTheirPagesTheSingleSignOnOneWithATick() throws Exception {
        MainActivity main = login("13800000001", true);
        main.findViewById(R.id.rl_main_bottom_two).performClick();
        driver.run(1500);
        // Tab two loads its page without a tick, while tab five's page gets one; each tab keeps
        // its own web view in its own container.
        com.tencent.smtt.sdk.WebView business = main.findViewById(R.id.fmc_xxd_main).findViewById(R.id.web);
        assertEquals("http://portal.example/app/business", business.getUrl());
        main.findViewById(R.id.rl_main_bottom_five).performClick();
        driver.run(1500);
        com.tencent.smtt.sdk.WebView manage = main.findViewById(R.id.fmc_customer_main).findViewById(R.id.web);
        String url = manage.getUrl();
        assertTrue(url, url != null && url.startsWith("http://portal.example/app/manage?tick="));
        String tick = url.substring(url.indexOf("tick=") + 5);
        assertEquals("u1001", driver.server.data().getJSONObject("ticks").getString(tick));
        assertEquals(tick, callBridge(manage, "getTick"));
    }

    @Test
    public void homeEntryTapRefusedOffline() throws Exception {
        MainActivity main = login("13800000001", true);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                driver.app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself as offline, so the tile must be refused
        // before any screen starts.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        click(main.findViewById(R.id.gridview_function_listview), "客户管理");
        driver.run(500);
        assertEquals("网络连接失败，请检查网络", toast());
        assertTrue(driver.current instanceof MainActivity);
    }

    private ChooseModelFunctionActivity openChooser() throws Exception {
        // The chooser is opened without logging in, so the user id it reads from MainConstant is
        // set by hand first.
        MainConstant.ssouserid = "u1001";
        ChooseModelFunctionActivity choose = (ChooseModelFunctionActivity)
                driver.open(new Intent(driver.app, ChooseModelFunctionActivity.class));
        driver.run(1500);
        return choose;
    }

    private void save(Activity choose) throws Exception {
        View save = AppDriver.find(choose.findViewById(R.id.custome_recyclerView), "保存");
        ((View) save.getParent()).findViewById(R.id.img_model_name).performClick();
        driver.run(1500);
    }

    @Test
    public void favouritesAreLimitedTo14AndCannotBeSavedEmpty() throws Exception {
        JSONArray functions = driver.server.data().getJSONArray("functions");
        JSONArray group = driver.server.data().getJSONArray("functionGroups").getJSONObject(0).getJSONArray("functions");
        JSONArray fav = new JSONArray();
        // Adds 15 copies of the fourth function, ids 301 to 315, to the function list and the
        // first group, but only 301 to 314 to the favourites, so the account starts full and 315
        // is the one extra.
        for (int i = 301; i <= 315; i++) {
            JSONObject f = functions.getJSONObject(3).clone();
            f.put("entranceid", "" + i);
            f.put("entrancecode", "" + i);
            f.put("entrancename", "功能" + i);
            functions.add(f);
            group.add("" + i);
            if (fav.size() < 14) {
                fav.add("" + i);
            }
        }
        account("u1001").put("favourites", fav);
        Activity choose = openChooser();
        click(choose.findViewById(R.id.ags_recyclerView), "功能315");
        assertEquals("不能再添加了哦", toast());
        assertNull(AppDriver.find(choose.findViewById(R.id.custome_recyclerView), "功能315"));

        // With only 18 chosen, tapping 抢单 empties the choice, so saving is refused and the server
        // still holds ["18"].
        JSONArray one = new JSONArray();
        one.add("18");
        account("u1001").put("favourites", one);
        choose = openChooser();
        click(choose.findViewById(R.id.ags_recyclerView), "抢单");
        save(choose);
        assertEquals("请先选择功能", toast());
        assertEquals("[\"18\"]", account("u1001").getJSONArray("favourites").toJSONString());
    }
    @Test
    public void avatarChosenFromServerListIsSavedOnServer() throws Exception {
        MainActivity main = login("13800000001", true);
        main.findViewById(R.id.rl_main_bottom_four).performClick();
        driver.run(500);
        main.findViewById(R.id.img_centre_logo).performClick();
        driver.run(1500);
        android.app.Dialog sheet = driver.dialog();
        assertNotNull(driver.screen(), sheet);
        android.widget.GridView icons = sheet.findViewById(R.id.iconGrid);
        // The server offers two icons; the second one, at position 1, is picked before saving.
        assertEquals(2, icons.getAdapter().getCount());
        icons.performItemClick(icons.getChildAt(1), 1, 1);
        sheet.findViewById(R.id.modifyNow).performClick();
        driver.run(1500);
        assertEquals("http://sso.example/member/head2.png", account("u1001").getString("ssouserpic"));
        assertEquals("头像已更新", toast());
        assertFalse(sheet.isShowing());
    }
    @Test
    public void homeEntriesWithBrokenConfigurationAreRefused() throws Exception {
        // Three copies of the fourth function: a switchtype 2 tile with an empty miniprogramid, a
        // tile with an empty entranceurl, and a switchtype 0 tile with code 403; each tap must be
        // refused.
        JSONArray functions = driver.server.data().getJSONArray("functions");
        JSONObject mini = functions.getJSONObject(3).clone();
        mini.put("entranceid", "401");
        mini.put("entrancecode", "401");
        mini.put("entrancename", "小程序");
        mini.put("switchtype", "2");
        mini.put("miniprogramid", "");
        functions.add(mini);
        JSONObject noUrl = functions.getJSONObject(3).clone();
        noUrl.put("entranceid", "402");
        noUrl.put("entrancecode", "402");
        noUrl.put("entrancename", "无链接");
        noUrl.put("entranceurl", "");
        functions.add(noUrl);
        JSONObject unknownNative = functions.getJSONObject(3).clone();
        unknownNative.put("entranceid", "403");
        unknownNative.put("entrancecode", "403");
        unknownNative.put("entrancename", "旧功能");
        unknownNative.put("switchtype", "0");
        functions.add(unknownNative);
        MainActivity main = login("13800000001", true);
        View grid = main.findViewById(R.id.gridview_function_listview);
        click(grid, "小程序");
        assertEquals("该菜单配置有误，请联系管理员", toast());
        click(grid, "无链接");
        assertEquals("暂无外链", toast());
        // Cleared so the last check can't pass on the first tile's identical toast.
        ShadowToast.reset();
        click(grid, "旧功能");
        assertEquals("该菜单配置有误，请联系管理员", toast());
        driver.run(300);
        assertTrue(driver.current instanceof MainActivity);
    }
}
