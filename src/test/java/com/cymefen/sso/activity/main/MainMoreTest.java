/*
 * Exercises the screens around the main activity: document links that open WebActivity, the
 * customer-service page reached before login, the welcome-ad carousel, the designer certificate
 * popup, the home web module's JavaScript bridges, and the follow-up entry. setUp clears static
 * MainConstant fields, so a tab choice or cached list left by an earlier test cannot shape the
 * next screen. Tests that need a user log in through the password form. They then reach into
 * WebViews through their Robolectric shadows to read loaded URLs and fetch bridge objects, whose
 * methods are invoked reflectively by name. Server state is prepared or read through
 * driver.server.data().
 */
package com.cymefen.sso.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.WebActivity;
import com.cymefen.sso.activity.grabsheet.GrabSheetActivity;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.activity.login.LoginCustomServiceActivity;
import com.cymefen.sso.activity.login.LoginValidateActivity;
import com.cymefen.sso.activity.login.RegisterActivity;
import com.cymefen.sso.activity.login.ViwepagerCarouselActivity;
import com.cymefen.sso.activity.photo.bean.ImageFolderBean;
import com.cymefen.sso.common.constant.MainConstant;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Documents, customer service, welcome ads, designer popup, home web module, follow-up container, settings rows. */
@RunWith(RobolectricTestRunner.class)
public class MainMoreTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // These statics outlive any activity, so each test resets them before opening its first
        // screen.
        MainConstant.selectBottom = 0;
        MainConstant.myInfoBeanList = null;
        MainConstant.adInfoBeanList = null;
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Finds an account in the server's data by its ssouserid, so a test can change it before
     * logging in. Returns null if no account matches.
     */
    private JSONObject account(String id) {
        for (Object o : driver.server.data().getJSONArray("accounts")) {
            if (id.equals(((JSONObject) o).getString("ssouserid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Every account used here has the same password. After the main screen appears within 15000
     * ms, a further 1500 ms lets whatever the main screen started on arrival finish before the
     * test inspects it.
     */
    private MainActivity login(String phone) throws Exception {
        Activity login = driver.open(new Intent(driver.app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.checkYinsi)).setChecked(true);
        login.findViewById(R.id.text_login_button).performClick();
        Activity main = driver.runUntil(MainActivity.class, 15000);
        assertTrue(driver.screen(), main instanceof MainActivity);
        driver.run(1500);
        return (MainActivity) main;
    }

    /**
     * Depth-first search that returns the first android.webkit.WebView at or under v, or null.
     * Callers can therefore pass a container or wrapping view and still reach the platform
     * WebView, whose shadow records loads and bridges.
     */
    private static android.webkit.WebView innerWeb(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView found = innerWeb(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fails the test instead of returning null when there is no WebView. The shadow records the
     * last URL passed to loadUrl, javascript: calls included, and the scan and upload checks rely
     * on that.
     */
    private static String lastLoaded(View v) {
        android.webkit.WebView w = innerWeb(v);
        assertNotNull("no web view", w);
        return shadowOf(w).getLastLoadedUrl();
    }

    /**
     * jsi_zhibang is the name under which the page bridge is registered. The test fails here if it
     * was never added.
     */
    private static Object bridge(View web) {
        android.webkit.WebView w = innerWeb(web);
        assertNotNull("no web view", w);
        Object b = shadowOf(w).getJavascriptInterface("jsi_zhibang");
        assertNotNull("no jsi_zhibang bridge", b);
        return b;
    }

    /**
     * Takes the first public method, inherited ones included, whose name and argument count match.
     * Parameter types are not compared, so among overloads with the same count the first one
     * returned wins. setAccessible allows invoking public methods on classes that are not public.
     */
    private static Object call(Object target, String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new AssertionError("no method " + method);
    }

    /** Clicks `id` in `from`, and checks the document screen that opens: its title and the page it loads. */
    private void opensDocument(Activity from, int id, String title, String url) throws Exception {
        // The driver's current screen is set to the source before the click and cleared
        // afterwards, so the helper can be called several times from one screen.
        driver.current = from;
        from.findViewById(id).performClick();
        Activity web = driver.runUntil(WebActivity.class, 3000);
        assertTrue(driver.screen(), web instanceof WebActivity);
        assertEquals(title, ((TextView) web.findViewById(R.id.text_top_name)).getText().toString());
        assertEquals(url, lastLoaded(web.findViewById(R.id.web)));
        // The back button must finish the document screen, which leaves the source screen ready
        // for the next call.
        web.findViewById(R.id.rl_top_back).performClick();
        assertTrue(web.isFinishing());
        driver.current = null;
    }

    @Test
    public void loginAndRegisterLinksOpenTheirDocuments() throws Exception {
        Activity login = driver.open(new Intent(driver.app, LoginActivity.class));
        opensDocument(login, R.id.yinsizhengce, "隐私政策", "http://sso.example/system/zbAppPrivacy/detail/1");
        opensDocument(login, R.id.gongxiangxinxi, "服务协议", "http://sso.example/system/zbAppPrivacy/detail/2");
        opensDocument(login, R.id.gerenxinxi, "个人信息收集清单", "http://sso.example/system/zbAppPrivacy/detail/3");
        // the links inside "《个人信息》《隐私政策》《服务协议》": each name's own span opens its page
        TextView links = login.findViewById(R.id.yinsi);
        // The three names are ClickableSpans inside a single TextView, not separate views, so the
        // text is read as Spanned.
        Spanned text = (Spanned) links.getText();
        String[][] names = {{"个", "个人信息收集清单"}, {"隐", "隐私政策"}, {"服", "服务协议"}};
        for (String[] name : names) {
            // Each name is located by its first character. A one-character range must hit exactly
            // one span, so a missing or overlapping span fails with the document's name as the
            // message.
            int at = text.toString().indexOf(name[0]);
            ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
            assertEquals(name[1], 1, spans.length);
            spans[0].onClick(links);
            // getNextStartedActivity removes the intent from the app's record, so each pass of the
            // loop reads the intent its own click started.
            assertEquals(name[1], shadowOf(driver.app).getNextStartedActivity().getStringExtra("title"));
        }
        Activity register = driver.open(new Intent(driver.app, RegisterActivity.class));
        // Gives the register screen 500 ms to settle before its link is clicked.
        driver.run(500);
        opensDocument(register, R.id.xieyi, "用户协议", "http://u.portal.example/system/appPrivacy/detail/1");
    }

    @Test
    public void privacyDialogLinksOpenTheirDocuments() throws Exception {
        driver.launch();
        driver.run(300);
        // Nothing is agreed here, so the dialog is still open. Its decor view is then walked for
        // every TextView that holds spans.
        assertNotNull("privacy dialog", driver.dialog());
        View root = driver.dialog().getWindow().getDecorView();
        ArrayList<String> titles = new ArrayList<>();
        for (View v : views(root, new ArrayList<>())) {
            if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
                Spanned text = (Spanned) ((TextView) v).getText();
                for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                    span.onClick(v);
                    // Every span must start WebActivity. Title and url are joined into one string
                    // so each assertion checks the pair together.
                    Intent next = shadowOf(driver.app).getNextStartedActivity();
                    assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
                    titles.add(next.getStringExtra("title") + " " + next.getStringExtra("url"));
                }
            }
        }
        assertTrue(titles.toString(), titles.contains("隐私政策 http://u.vendor.example/system/appPrivacy/detail/1"));
        assertTrue(titles.toString(), titles.contains("服务协议 http://u.vendor.example/system/appPrivacy/detail/2"));
        // the document screen shows what the link gave it
        Intent doc = new Intent(driver.app, WebActivity.class);
        doc.putExtra("url", "http://u.vendor.example/system/appPrivacy/detail/1");
        doc.putExtra("title", "隐私政策");
        Activity web = driver.open(doc);
        assertTrue(driver.screen(), driver.screen().contains("隐私政策"));
        assertEquals("http://u.vendor.example/system/appPrivacy/detail/1", lastLoaded(web.findViewById(R.id.web)));
    }

    /**
     * Adds v and all of its descendants to `into` in depth-first pre-order, and returns that same
     * list.
     */
    private static ArrayList<View> views(View v, ArrayList<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void settingRowsOpenTheirDocuments() throws Exception {
        // The user id is set before the settings screen is created.
        MainConstant.ssouserid = "u1001";
        Activity setting = driver.open(new Intent(driver.app, SettingActivity.class));
        // All six rows share this base, and the number appended to it picks the document.
        String base = "http://u.portal.example/system/appPrivacy/detail/";
        opensDocument(setting, R.id.ll_geren_xinxi_shoucang_qingdan, "个人信息收集清单", base + "3");
        opensDocument(setting, R.id.ll_geren_xinxi_gongxiang_qingdan, "个人信息共享清单", base + "4");
        opensDocument(setting, R.id.ll_disanfang_yinsi_zhengce, "第三方隐私政策清单", base + "5");
        opensDocument(setting, R.id.ll_yinsi_zhengce, "隐私政策", base + "1");
        opensDocument(setting, R.id.ll_yinsi_zhengce_jianban, "隐私政策简版", base + "6");
        opensDocument(setting, R.id.ll_fuwu_xieyi, "服务协议", base + "2");
        setting.findViewById(R.id.img_back).performClick();
        // The back image finishes the settings screen itself.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void customServiceBeforeLoginLoadsChatAndGoesHome() throws Exception {
        Activity login = driver.open(new Intent(driver.app, LoginActivity.class));
        login.findViewById(R.id.text_login_custom_service).performClick();
        Activity chat = driver.runUntil(LoginCustomServiceActivity.class, 3000);
        assertTrue(driver.screen(), chat instanceof LoginCustomServiceActivity);
        assertTrue(driver.screen(), driver.screen().contains("联系客服"));
        String url = lastLoaded(chat.findViewById(R.id.webview_about));
        // The session parameter differs between runs, so only the URL's prefix is checked.
        assertTrue(url, url != null && url.startsWith("https://chat.example//LiveChat/Chat?session="));
        // the page's "home" call leaves for the main screen
        assertEquals(true, call(bridge(chat.findViewById(R.id.webview_about)), "gohome"));
        // gohome starts MainActivity, and its intent is read from the app's record instead of
        // being waited for.
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void welcomeAdShowsInCarouselThenTapLeavesForSmsLogin() throws Exception {
        // With no user logged in, the last carousel page leads to the SMS login rather than to the
        // main screen.
        MainConstant.ssouserid = null;
        MainConstant.isLogin = false;
        driver.launch();
        driver.run(300);
        assertTrue("privacy dialog", driver.tap("同意"));
        // After agreeing, the carousel is awaited for up to 8000 ms.
        Activity carousel = driver.runUntil(ViwepagerCarouselActivity.class, 8000);
        assertTrue(driver.screen(), carousel instanceof ViwepagerCarouselActivity);
        // The welcome list loaded from the server fills the carousel, and here it holds a single
        // ad, so that one page is also the last.
        assertEquals("a2", MainConstant.welcomeInfoBeanList.get(0).getAdvertiseid());
        ViewPager pager = carousel.findViewById(R.id.viewPagers);
        assertEquals(1, pager.getAdapter().getCount());
        // tapping the (last) page: not logged in, so the SMS login follows
        pager.getChildAt(0).performClick();
        Activity next = driver.runUntil(LoginValidateActivity.class, 3000);
        assertTrue(driver.screen(), next instanceof LoginValidateActivity);
        assertTrue(carousel.isFinishing());
        // Leaving the carousel stores is_first as 1 in Hawk. The default 0 is what get returns
        // when nothing was stored.
        assertEquals(Integer.valueOf(1), Hawk.get("is_first", 0));
    }

    @Test
    public void designerCertificatePopupShowsAndDoesNotReturnAfterClosing() throws Exception {
        // This account's login brings up the certificate popup. It is held in MainActivity's
        // private mPopupWindow field, which is read by reflection.
        MainActivity main = login("13800000005");
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField("mPopupWindow");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(main);
        assertNotNull("designer popup", popup);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("SJ-2026-0001", ((TextView) content.findViewById(R.id.dialog_certcode_tv)).getText().toString());
        assertTrue(((TextView) content.findViewById(R.id.dialog_content_tv)).getText().toString().contains("厨柜认证设计师"));
        // The same login also stores the island URL in MainConstant, which the jump tests use
        // later.
        assertEquals("http://portal.example/island", MainConstant.islandUrl);
        // The dismiss image hides the popup. The 1500 ms run lets whatever the click started
        // finish before the check.
        content.findViewById(R.id.dialog_dimiss_iv).performClick();
        driver.run(1500);
        assertTrue(!popup.isShowing());
        // the next login asks the server again: the closed certificate doesn't pop up again
        assertEquals(null, f.get(login("13800000005")));
    }

    @Test
    public void homeWebModuleLoadsUsersPageAndJumps() throws Exception {
        MainActivity main = login("13800000001");
        // A dialog may or may not follow login, so it is closed only when present, which keeps it
        // from covering the module.
        if (driver.dialog() != null) {
            driver.dialog().dismiss();
        }
        // The home module is the fragment held in fmc_chat_main, and its WebView lies inside the
        // fragment's own view.
        Fragment module = main.getSupportFragmentManager().findFragmentById(R.id.fmc_chat_main);
        assertTrue(String.valueOf(module), module instanceof HomeMainWebviewFragment);
        View web = module.getView().findViewById(R.id.web);
        // The module's page address carries the logged-in user's ssouserid.
        assertEquals("https://portal.example/ukpc/appModel?ssouserid=u1001", ((com.tencent.smtt.sdk.WebView) web).getUrl());
        // a link to an outside site goes to the browser, away from the page's bridges
        shadowOf(innerWeb(web)).getWebViewClient().shouldOverrideUrlLoading(innerWeb(web), "https://www.baidu.com/s?wd=1");
        assertEquals("https://www.baidu.com/s?wd=1", shadowOf(driver.app).getNextStartedActivity().getDataString());
        Object js = bridge(web);
        // 扫码: the scanner's answer comes back to the module's page
        call(js, "scanCode");
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // The scanner is started for result. The plain started-activity record is drained as well,
        // so a later check in this test does not read this intent.
        shadowOf(driver.app).getNextStartedActivity();
        // The scanner's result is handed back to the main screen, with the url extra holding the
        // scanned text that the page should receive.
        shadowOf(main).receiveResult(scan, 55, new Intent().putExtra("url", "SN-0001"));
        assertEquals("javascript:scanCodeSuccess('SN-0001')", lastLoaded(web));
        // type 2, entrance 18: the grab screen for a grabbing role (店长 is role 1)
        call(js, "htmlJump", "2", "", "18", "a18");
        assertTrue(driver.screen(), driver.runUntil(GrabSheetActivity.class, 5000) instanceof GrabSheetActivity);
        // The jump also stores its last argument as MainConstant.appId.
        assertEquals("a18", MainConstant.appId);
        // The next jump is made from the main screen, so the driver is pointed back at it.
        driver.current = main;
        // type 1: a new web page
        call(js, "htmlJump", "1", "http://portal.example/app/page1", "", "");
        Activity page = driver.runUntil(HomeWebViewActivity.class, 5000);
        assertTrue(driver.screen(), page instanceof HomeWebViewActivity);
        assertEquals("http://portal.example/app/page1", page.getIntent().getStringExtra("url"));
        // the page's Alipay payment: the SDK's answer reaches the user, and nothing is paid
        ShadowToast.reset();
        call(shadowOf(innerWeb(page.findViewById(R.id.web))).getJavascriptInterface("HybridHandler"),
                "sendPayment", "app_id=2021000000000000&biz_content={}&sign=x", "alipay");
        // Two payment entry points are tried: HybridHandler's sendPayment, then the bridge's
        // alipay. Each must end in a toast within 5000 ms, and the text is not checked because it
        // is whatever the SDK answered.
        driver.run(5000);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        call(bridge(page.findViewById(R.id.web)), "alipay", "app_id=2021000000000000&biz_content={}&sign=x", true);
        driver.run(5000);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // the page shares a title, text and picture from the bridge's own thread; WeChat gets them
        final Object pageJs = bridge(page.findViewById(R.id.web));
        // A worker thread cannot throw into the test, so any failure is kept in this array and
        // asserted after join.
        final Throwable[] failed = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                call(pageJs, "share", "春季新品", "新品到店", "http://img.example/a.png");
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        bridgeThread.start();
        // join makes sure the bridge call has returned before the test looks for the dialog it
        // opens.
        bridgeThread.join();
        assertEquals(null, failed[0]);
        driver.run(500);
        // Picks the first item of the share chooser. The newest share record must then carry the
        // page's title and picture.
        shadowOf((android.app.AlertDialog) driver.dialog()).clickOnItem(0);
        driver.run(500);
        java.util.List<java.util.HashMap<String, Object>> shares = cn.sharesdk.framework.ShareSDK.getShareRecords();
        java.util.HashMap<String, Object> shared = shares.get(shares.size() - 1);
        assertEquals("春季新品", shared.get("title"));
        assertEquals("http://img.example/a.png", shared.get("imageUrl"));
    }

    /** The module's upload asks for a video: a picked 100 KB clip goes up as it is and its URL back to the page. */
    @Test
    public void homeWebModuleUploadsPickedVideo() throws Exception {
        MainActivity main = login("13800000001");
        if (driver.dialog() != null) {
            driver.dialog().dismiss();
        }
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA);
        View web = main.getSupportFragmentManager().findFragmentById(R.id.fmc_chat_main).getView().findViewById(R.id.web);
        // The upload path is followed by 1, 1, 7. The success call must end with ",1,7)", so the
        // last two values are expected back on the page unchanged.
        call(bridge(web), "uploadFileCount", "web/upload/uploadVideo", 1, 1, 7);
        driver.run(200);
        // The upload offers a chooser. Tapping the video option starts the picker for result, and
        // that intent is then taken from main.
        assertTrue(driver.screen(), driver.tap("视频"));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(driver.app).getNextStartedActivity();
        // A 100 KB file in the cache directory acts as the picked clip and is returned as a file
        // URI.
        File clip = new File(driver.app.getCacheDir(), "clip.mp4");
        try (OutputStream o = new FileOutputStream(clip)) {
            o.write(new byte[100 * 1024]);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
        driver.run(2000);
        // The page receives a JSON array of uploaded addresses as its first argument. Only the
        // call's framing is checked, because the addresses are not fixed.
        assertTrue(lastLoaded(web), lastLoaded(web).startsWith("javascript:uploadFileCountSucess('[") && lastLoaded(web).endsWith(",1,7)"));
    }

    @Test
    public void followUpEntryAsksServerThenOpensContainerWithTick() throws Exception {
        MainActivity main = login("13800000001");
        if (driver.dialog() != null) {
            driver.dialog().dismiss();
        }
        View grid = main.findViewById(R.id.gridview_function_listview);
        View entry = AppDriver.find(grid, "客户跟进");
        assertNotNull(driver.screen(), entry);
        // The matched label sits inside the grid item, so the loop climbs through its parents to
        // the first view that has a click listener, the item that handles the tap.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        Activity follows = driver.runUntil(KeHuGenJinActivity.class, 5000);
        assertTrue(driver.screen(), follows instanceof KeHuGenJinActivity);
        driver.run(1500);
        assertTrue(driver.screen(), driver.screen().contains("客户跟进") && driver.screen().contains("意向客户"));
        String url = ((com.tencent.smtt.sdk.WebView) follows.findViewById(R.id.web)).getUrl();
        // The tick parameter changes with each request, so only the URL's prefix is fixed.
        assertTrue(url, url != null && url.startsWith("http://crm.example/app/follow?tick="));
        // The tick is everything after "tick=", which is five characters long. The server must map
        // it to the user's id, which shows the container got it from the server.
        String tick = url.substring(url.indexOf("tick=") + 5);
        assertEquals("u1001", driver.server.data().getJSONObject("ticks").getString(tick));
    }

    @Test
    public void homeWebModuleJumpsRefusedWithoutTheRole() throws Exception {
        JSONArray roles = new JSONArray();
        JSONObject role = new JSONObject();
        role.put("frontroleid", "7");
        role.put("frontrolename", "财务");
        roles.add(role);
        // Before login the account's roles are replaced with a single role that does not allow
        // grabbing, so the main screen receives only that role.
        account("u1001").put("roles", roles);
        MainActivity main = login("13800000001");
        Fragment module = main.getSupportFragmentManager().findFragmentById(R.id.fmc_chat_main);
        Object js = bridge(module.getView().findViewById(R.id.web));
        call(js, "htmlJump", "2", "", "18", "a18");
        driver.run(300);
        // The grab jump is refused with a toast, and no grab screen opens.
        assertEquals("抱歉，您的角色没有抢单权限", ShadowToast.getTextOfLatestToast());
        // With no island URL stored, a jump to the design-lead login page is refused with the
        // designer-only toast.
        MainConstant.islandUrl = null;
        call(js, "htmlJump", "1", "http://portal.example/designLead/login", "", "");
        driver.run(300);
        assertEquals("只有设计师身份才可以进行认证哦~", ShadowToast.getTextOfLatestToast());
        // Neither refusal left the main screen.
        assertTrue(driver.screen(), driver.current instanceof MainActivity);
    }

    @Test
    public void followUpEntryRefusedWhenServerHasNoEntries() throws Exception {
        // An empty crmFunctions list on the server makes the follow-up entry refuse with an error
        // toast instead of opening its container.
        driver.server.data().put("crmFunctions", new JSONArray());
        MainActivity main = login("13800000001");
        if (driver.dialog() != null) {
            driver.dialog().dismiss();
        }
        View entry = AppDriver.find(main.findViewById(R.id.gridview_function_listview), "客户跟进");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        driver.run(1500);
        assertEquals("信息有误，请联系客服", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.screen(), driver.current instanceof MainActivity);
    }

}
