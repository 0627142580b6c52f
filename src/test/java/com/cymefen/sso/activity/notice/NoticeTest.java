/*
 * Robolectric tests that drive the notice list, detail and favourites screens through AppDriver
 * and check both the visible text and the per-user records kept by the driver's server. setUp
 * fills the static MainConstant session fields before every test so the screens act as user u1001.
 * state() reads that user's record for a notice from the server's "noticeStates" object under
 * "u1001/<id>", so the user id and the key prefix must stay equal. Each test starts with
 * openList(), then acts on views, lets time pass with driver.run(ms) and asserts on screen().
 */
package com.cymefen.sso.activity.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.common.constant.MainConstant;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices: the list with its filters, the detail with pin and favourite, and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // These are static fields, so values stay in the JVM from one test to the next; each test
        // sets them again rather than relying on test order.
        MainConstant.isLogin = true;
        // Must match the "u1001/" prefix that state() uses for server keys.
        MainConstant.ssouserid = "u1001";
        MainConstant.ssouserLogin = "13800000001";
        MainConstant.ssouserName = "张三";
        MainConstant.orgcode = "B001";
        MainConstant.orgType = "1";
        MainConstant.branchshopid = "s1";
        MainConstant.distrid = "d1";
    }

    @After
    public void tearDown() {
        // JUnit runs this after a failed test too, so the driver is stopped either way.
        driver.stop();
    }

    private NoticeListActivity openList() throws Exception {
        driver.open(new Intent(driver.app, NoticeListActivity.class));
        // Lets 1500 ms pass so the list has shown the server's notices before the caller reads the
        // screen.
        driver.run(1500);
        // Throws ClassCastException if some other activity is current after the open.
        return (NoticeListActivity) driver.current;
    }

    private String screen() {
        return driver.screen();
    }

    private JSONObject state(String id) {
        // fastjson's getJSONObject gives null for a missing key, so this throws
        // NullPointerException when the server holds no record for the notice; each call comes
        // after an action or seed that should create one.
        return driver.server.data().getJSONObject("noticeStates").getJSONObject("u1001/" + id);
    }

    @Test
    public void listShowsServerNoticesAndFiltersBySearchAndReadState() throws Exception {
        NoticeListActivity list = openList();
        // Passing screen() as the message prints the whole visible text when the check fails.
        assertTrue(screen(), screen().contains("春节营业安排") && screen().contains("新品培训通知"));

        ((EditText) list.findViewById(R.id.anl_content_et)).setText("培训");
        driver.run(1000);
        assertFalse(screen(), screen().contains("春节营业安排"));
        assertTrue(screen(), screen().contains("新品培训通知"));

        ((EditText) list.findViewById(R.id.anl_content_et)).setText("");
        // The search is cleared first so the read-state tabs below filter the full list.
        driver.run(500);
        assertTrue(driver.tap("已读"));
        driver.run(1000);
        // Nothing has been opened in this test yet, so 已读 shows the empty-list text.
        assertTrue(screen(), screen().contains("未搜索到任何通知"));
        assertTrue(driver.tap("未读"));
        driver.run(1000);
        assertTrue(screen(), screen().contains("春节营业安排") && screen().contains("新品培训通知"));
    }

    /** The category popup: a category narrows the list, "全部类型" (id 0 on the app's side) shows all again. */
    @Test
    public void categoryPopupFiltersByClassify() throws Exception {
        NoticeListActivity list = openList();
        // Opening the popup lets the test reach its ListView through the activity's
        // mSpinerPopWindow field instead of tapping text.
        list.findViewById(R.id.popdwn).performClick();
        ListView items = (ListView) list.mSpinerPopWindow.getContentView();
        // Passes a null view and id 0, so this relies on the popup's handler reading the position
        // only; position 2 gives 培训通知.
        items.performItemClick(null, 2, 0);
        driver.run(1000);
        assertEquals("培训通知", ((TextView) list.findViewById(R.id.popdwn)).getText().toString());
        assertFalse(screen(), screen().contains("春节营业安排"));
        assertTrue(screen(), screen().contains("新品培训通知"));

        list.findViewById(R.id.popdwn).performClick();
        items.performItemClick(null, 0, 0);
        driver.run(1000);
        assertTrue(screen(), screen().contains("春节营业安排") && screen().contains("新品培训通知"));
    }

    /** Opening a notice counts the read on the server; pin, favourite and save picture; the list then follows. */
    @Test
    public void openNoticeCountsReadPinFavouriteAndSave() throws Exception {
        NoticeListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.ags_recyclerView);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so the list must
        // have drawn at least two rows.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();     // 新品培训通知 (n2)
        // The instanceof check fails with the screen text if another activity, or none, is current
        // after up to 5000 ms.
        Activity detail = driver.runUntil(NoticeDetailActivity.class, 5000);
        assertTrue(screen(), detail instanceof NoticeDetailActivity);
        assertTrue(screen(), screen().contains("发件部门：培训部"));
        // getIntValue gives 0 for a missing field, so an uncounted read fails here as 0 rather
        // than as an exception.
        assertEquals(1, state("n2").getIntValue("read"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.and_look_num_tv)).getText().toString());
        // the "加载中..." progress closes when the web content reports its height, which no page load does here
        driver.dialog().dismiss();
        // not pinned: no pin marker; one 保存
        assertEquals(View.GONE, detail.findViewById(R.id.iv_top).getVisibility());
        // Counts exact matches of 保存 among the texts AppDriver.texts gathers from the window's
        // whole view tree.
        assertEquals(1, java.util.Collections.frequency(AppDriver.texts(detail.getWindow().getDecorView(), new java.util.ArrayList<String>()), "保存"));

        assertTrue(driver.tap("通知置顶"));
        driver.run(1000);
        assertTrue(screen(), screen().contains("取消置顶"));
        assertEquals(1, state("n2").getIntValue("top"));
        assertTrue(driver.tap("收藏"));
        driver.run(1000);
        assertTrue(screen(), screen().contains("取消收藏"));
        assertEquals(1, state("n2").getIntValue("collect"));

        detail.findViewById(R.id.and_save_tv).performClick();
        // the saved picture opens in the phone's image viewer (an ACTION_VIEW intent), which doesn't exist here
        Intent viewer = null;
        // 60 rounds move the looper clock 3000 ms in 50 ms steps and sleep 1200 ms of real time;
        // getNextStartedActivity hands each intent out once, so the last non-null one is kept.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(driver.app).getNextStartedActivity();
            viewer = next != null ? next : viewer;
            Thread.sleep(20);
        }
        // If no activity was started, viewer is still null and this throws NullPointerException.
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // the save is counted on the server (favourites aside) and the count shown goes up
        assertEquals(1, state("n2").getIntValue("save"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.and_save_num_tv)).getText().toString());

        // the list again: the pinned notice first; "已读" holds only the opened one
        openList();
        // Order is read from positions in the screen text: the pinned notice's title must come
        // first.
        assertTrue(screen(), screen().indexOf("新品培训通知") < screen().indexOf("春节营业安排"));
        assertTrue(driver.tap("已读"));
        driver.run(1000);
        assertTrue(screen(), screen().contains("新品培训通知"));
        assertFalse(screen(), screen().contains("春节营业安排"));
    }

    /** My favourites lists only the favourited notice; un-favouriting there is stored on the server. */
    @Test
    public void favouritesListAndUnfavourite() throws Exception {
        // put replaces any record already stored for n2, so collect is the only state seeded.
        driver.server.data().getJSONObject("noticeStates").put("u1001/n2", new JSONObject());
        driver.server.data().getJSONObject("noticeStates").getJSONObject("u1001/n2").put("collect", 1);
        openList();
        assertTrue(driver.tap("我的收藏"));
        Activity fav = driver.runUntil(MyCollectionListActivity.class, 3000);
        driver.run(1000);
        assertTrue(screen(), screen().contains("新品培训通知"));
        assertFalse(screen(), screen().contains("春节营业安排"));

        RecyclerView rv = fav.findViewById(R.id.ags_recyclerView);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(screen(), driver.runUntil(MyCollectionDetailActivity.class, 5000) instanceof MyCollectionDetailActivity);
        // Unlike the detail in the previous test, a loading dialog may not be open here, so it is
        // dismissed only if present.
        if (driver.dialog() != null) {
            driver.dialog().dismiss();
        }
        assertTrue(screen(), driver.tap("取消收藏"));
        driver.run(1000);
        assertTrue(screen(), screen().contains("收藏"));
        // The stored flag goes back to 0 rather than being removed.
        assertEquals(0, state("n2").getIntValue("collect"));
    }
}
