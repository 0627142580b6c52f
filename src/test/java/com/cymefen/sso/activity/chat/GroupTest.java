/*
 * Each test builds a group in the driver's server data through Session.group, then drives the
 * chat, settings or member screens. It checks the toasts and the same live JSONObject the server
 * changes, so assertions on g see the server's writes directly. The gid field is fresh for each
 * test instance from System.nanoTime, and a second group in one test appends "b", so IM state kept
 * across tests never collides. Helpers read the member grid, the member ids and the operations of
 * group notification messages out of the IM history. setUp logs in; tearDown logs out, then stops
 * the driver.
 */
package com.cymefen.sso.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.ChatTest.Session;
import com.cymefen.sso.activity.chat.activity.ConversationActivity;
import com.cymefen.sso.activity.chat.activity.GroupDetailActivity;
import com.cymefen.sso.activity.chat.activity.GroupHistoryActivity;
import com.cymefen.sso.activity.chat.activity.GroupManagerActivity;
import com.cymefen.sso.activity.chat.activity.GroupPersonsActivity;
import com.cymefen.sso.activity.chat.activity.GroupQrCodeActivity;
import com.cymefen.sso.activity.chat.model.OrderPluginModule;
import com.cymefen.sso.activity.im.MainImChatActivity;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.model.response.GroupUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A group reached from 我的群聊 and its chat screen's settings: members, managers, quit, closed groups, avatar, nickname, QR, mute/pin, history, the order plugin. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private AppDriver driver;
    /** This test's group: the IM stand-in keeps its store for the life of the process, so each test has its own id. */
    private final String gid = "g" + System.nanoTime();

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

    /**
     * Creates this test's group, named "门店群", with myRole as the logged-in user's role and others
     * as the extra member ids. The assertions show the role codes: "0" is owner, "1" manager and
     * "2" plain member.
     */
    private JSONObject group(String myRole, String... others) {
        return Session.group(driver, gid, "门店群", myRole, others);
    }

    /** Clicks the member-grid tile at the position (the "+"/"−" tiles come last). */
    private void tapTile(int position) throws Exception {
        // The grid is measured at 1080 px wide and up to 2000 tall, then laid out by hand, so that
        // the holder for the position is bound before it is looked up.
        RecyclerView grid = driver.current.findViewById(R.id.mRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // If no holder exists, the failure message is a dump of the grid's view tree.
        assertNotNull(Session.dump(grid, ""), holder);
        assertTrue(holder.itemView.performClick());
        driver.run(1000);
    }

    /**
     * The count includes the trailing tiles, so tileCount() - 2 is the add tile and tileCount() -
     * 1 the remove tile.
     */
    private int tileCount() {
        return ((RecyclerView) driver.current.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    /**
     * Returns the ids in the server's order, so comparisons with Arrays.asList also check the
     * order of members.
     */
    private List<String> memberIds(JSONObject g) {
        List<String> ids = new ArrayList<>();
        for (Object o : g.getJSONArray("members")) {
            ids.add(((JSONObject) o).getString("memberId"));
        }
        return ids;
    }

    /**
     * Keeps only group notification messages from the group's IM history and collects each one's
     * operation. The tests look for "Add" and "Kicked".
     */
    private List<String> notices(String groupId) throws Exception {
        List<String> ops = new ArrayList<>();
        for (Message m : Session.history(driver, Conversation.ConversationType.GROUP, groupId)) {
            if (m.getContent() instanceof GroupNotificationMessage) {
                ops.add(((GroupNotificationMessage) m.getContent()).getOperation());
            }
        }
        return ops;
    }

    @Test
    public void memberQuitsAndOwnerDissolves() throws Exception {
        // The user is a plain member ("2") of this group and the owner ("0") of a second group.
        // The same out button asks to quit in the first case and to dissolve in the second.
        JSONObject g = group("2", "13800000002", "13800000003");
        JSONObject owned = Session.group(driver, gid + "b", "城西群", "0", "13800000002");
        Session.groupSettings(driver, "门店群");
        driver.current.findViewById(R.id.fgd_group_out_tv).performClick();
        driver.run(200);
        assertTrue(driver.screen(), driver.screen().contains("确认退出群组？"));
        assertTrue(driver.tap("确定"));
        driver.run(800);
        assertEquals("退出群组成功！", ShadowToast.getTextOfLatestToast());
        // The quit removes only the logged-in member and leaves the other two in their order.
        assertEquals(Arrays.asList("13800000002", "13800000003"), memberIds(g));

        Session.groupSettings(driver, "城西群");
        driver.current.findViewById(R.id.fgd_group_out_tv).performClick();
        driver.run(200);
        assertTrue(driver.screen(), driver.screen().contains("确认解散群组？"));
        assertTrue(driver.tap("确定"));
        driver.run(800);
        assertEquals("群组解散成功！", ShadowToast.getTextOfLatestToast());
        // Dissolving keeps the group record and sets isDeleted to 1.
        assertEquals(1, owned.getIntValue("isDeleted"));
    }

    @Test
    public void membersScreenShowsRolesAndPagesByTenWithoutRepeats() throws Exception {
        JSONObject g = group("0", "13800000002", "13800000003");
        // Adds twelve members, m10 to m21, for 15 in all: the user, two others and twelve more.
        // That is more than one page of ten.
        for (int i = 10; i < 22; i++) {
            g.getJSONArray("members").add(Session.member("m" + i, "2"));
        }
        Session.groupSettings(driver, "门店群");
        driver.current.findViewById(R.id.fgd_group_number).performClick();
        assertTrue(driver.runUntil(GroupPersonsActivity.class, 2000) instanceof GroupPersonsActivity);
        driver.run(1000);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("张三") && screen.contains("群主") && screen.contains("李四"));
        RecyclerView list = driver.current.findViewById(R.id.ags_recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // Only the first page of ten is loaded before scrolling.
        assertEquals(10, adapter.getData().size());
        // Scrolling to the last row makes the list load the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.run(1500);
        // the second page (offset = page 1) brings the other 5, none twice
        Set<String> ids = new HashSet<>();
        for (Object o : adapter.getData()) {
            ids.add(((GroupUserInfo) o).getMemberId());
        }
        assertEquals(15, adapter.getData().size());
        // The set size equals the list size, so the five added rows repeat none of the first ten.
        assertEquals(15, ids.size());
    }

    @Test
    public void ownerRemovesManagerThenTransfersOwnership() throws Exception {
        JSONObject g = group("0", "13800000002", "13800000003");
        // Index 1 is member 13800000002, because index 0 is the logged-in user. Setting roleType
        // to "1" makes it a manager.
        JSONObject lisi = g.getJSONArray("members").getJSONObject(1);
        lisi.put("roleType", "1");
        Activity detail = Session.groupSettings(driver, "门店群");
        detail.findViewById(R.id.fgd_group_manager_Ll).performClick();
        assertTrue(driver.screen(), driver.runUntil(GroupManagerActivity.class, 2000) instanceof GroupManagerActivity);
        // With one manager the counter reads "1/5".
        assertTrue(driver.screen(), driver.screen().contains("1/5"));
        driver.current.findViewById(R.id.fgd_group_set_manager_Ll).performClick();
        driver.run(800);
        assertTrue(driver.screen(), driver.screen().contains("李四"));
        // Deleting the manager demotes that member to role "2"; the member stays in the group.
        driver.current.findViewById(R.id.item_delete).performClick();
        driver.run(200);
        assertTrue(driver.screen(), driver.tap("确定"));
        driver.run(1000);
        assertEquals("2", lisi.getString("roleType"));

        // backTo returns the same detail instance, so the detail screen stayed on the back stack
        // while the manager screen was open.
        assertEquals(detail, Session.backTo(driver, GroupDetailActivity.class));
        detail.findViewById(R.id.fgd_group_manager_Ll).performClick();
        assertTrue(driver.screen(), driver.runUntil(GroupManagerActivity.class, 2000) instanceof GroupManagerActivity);
        // Opens the ownership transfer. Picking 李四 and confirming swaps the roles: that member
        // becomes "0" and the former owner becomes "2".
        driver.current.findViewById(R.id.fud_zrqz_Ll).performClick();
        driver.run(1000);
        assertTrue(Session.dump(driver.current.getWindow().getDecorView(), ""), Session.tapRow(driver, "李四"));
        driver.run(200);
        assertTrue(driver.screen(), driver.tap("确定"));
        driver.run(1000);
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", lisi.getString("roleType"));
        assertEquals("2", g.getJSONArray("members").getJSONObject(0).getString("roleType"));
    }

    @Test
    public void memberReadsNoticeAndClosedGroupRefusesChangesAndTexts() throws Exception {
        JSONObject g = group("2", "13800000002");
        // info and editdate make up the notice, which a plain member can only read. The dialog
        // shows the text, a blank line, then the edit time.
        g.put("info", "周六盘点");
        g.put("editdate", "2026-12-01 09:00");
        Activity detail = Session.groupSettings(driver, "门店群");
        detail.findViewById(R.id.fgd_group_push_Ll).performClick();
        driver.run(300);
        assertTrue(driver.screen(), driver.screen().contains("周六盘点\n\n2026-12-01 09:00"));
        assertTrue(driver.tap("确定"));

        // closed on the server: the chat screen's settings fetch the state, so quitting and sending are refused
        g.put("isDeleted", 1);
        // Going back to the chat and opening settings again makes the detail screen fetch the
        // group anew, so it sees isDeleted.
        Activity chat = Session.backTo(driver, ConversationActivity.class);
        Session.settings(driver, GroupDetailActivity.class);
        driver.current.findViewById(R.id.fgd_group_out_tv).performClick();
        driver.run(200);
        assertEquals("群组已关闭\n无法操作", ShadowToast.getTextOfLatestToast());
        // The refused quit leaves both members in place.
        assertEquals(2, g.getJSONArray("members").size());
        assertEquals(chat, Session.backTo(driver, ConversationActivity.class));
        // Clearing the toast means the next assertion can pass only on a toast raised by the send.
        ShadowToast.reset();
        Session.send(driver, "还在吗");
        assertEquals("群组已关闭\n无法操作", ShadowToast.getTextOfLatestToast());
        // The refused text never reaches the group history.
        assertTrue(Session.history(driver, Conversation.ConversationType.GROUP, gid).isEmpty());
    }

    @Test
    public void orderGroupBoardOpensItsOrderPage() throws Exception {
        JSONObject g = group("2", "13800000002");
        // With type 1 and an orderUrl, the chat's extension board holds an OrderPluginModule. The
        // loop keeps the last matching index and stays at -1 if there is none.
        g.put("type", 1);
        g.put("orderUrl", "http://portal.example/app/order/o77");
        Session.imHome(driver);
        Session.groupChat(driver, "门店群");
        GridView board = Session.first(driver.current.getWindow().getDecorView(), GridView.class);
        int index = -1;
        for (int i = 0; i < board.getAdapter().getCount(); i++) {
            if (board.getAdapter().getItem(i) instanceof OrderPluginModule) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        // Clicking by position, with a null view, opens the web page with the group's orderUrl as
        // its url extra.
        board.performItemClick(null, index, index);
        assertTrue(driver.runUntil(HomeWebViewActivity.class, 2000) instanceof HomeWebViewActivity);
        assertEquals("http://portal.example/app/order/o77", driver.current.getIntent().getStringExtra("url"));
    }

    @Test
    public void ownerAddsAndRemovesMembersFromTiles() throws Exception {
        JSONObject g = group("0", "13800000002");
        Activity detail = Session.groupSettings(driver, "门店群");
        // tileCount() - 2 is the add tile.
        tapTile(tileCount() - 2);
        assertTrue(driver.screen(), Session.tapRow(driver, "李四"));     // already in the group: greyed out, not picked
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(200);
        // Pressing sure with no one picked is refused.
        assertEquals("请先选择加群的人", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.screen(), Session.tapRow(driver, "王五"));
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(1500);
        // The add appends 13800000003 after the existing members and posts an "Add" notification
        // into the group's history.
        assertEquals(Arrays.asList("13800000001", "13800000002", "13800000003"), memberIds(g));
        assertTrue(notices(gid).contains("Add"));
        // The member count on the settings screen refreshes to 3.
        assertTrue(driver.screen(), driver.screen().contains("全部群成员（3）"));

        // tileCount() - 1 is the remove tile.
        tapTile(tileCount() - 1);
        // the remove picker offers the members, not the owner who removes
        assertTrue(driver.screen(), driver.screen().contains("王五") && !driver.screen().contains("张三"));
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(200);
        assertEquals("请先选择群员", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.screen(), Session.tapRow(driver, "李四"));
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(1500);
        // Removing 13800000002 keeps the other two in order and posts a "Kicked" notification.
        assertEquals(Arrays.asList("13800000001", "13800000003"), memberIds(g));
        assertTrue(notices(gid).contains("Kicked"));
    }

    @Test
    public void ownerChangesGroupAvatarThroughUpload() throws Exception {
        JSONObject g = group("0", "13800000002");
        Session.groupSettings(driver, "门店群");
        // Writes an 8x8 PNG into the app cache so the picked Uri points to a real file that can be
        // decoded and uploaded.
        File png = new File(driver.app.getCacheDir(), "avatar.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream fos = new FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fos);
        }
        // the gallery's answer to the avatar row's pick
        Intent picked = new Intent();
        picked.setData(Uri.fromFile(png));
        // The settings screen's first support fragment is the group detail. The picker result goes
        // straight to its onActivityResult, because no gallery runs here.
        android.support.v4.app.Fragment detail = ((android.support.v4.app.FragmentActivity) driver.current)
                .getSupportFragmentManager().getFragments().get(0);
        detail.onActivityResult(188, Activity.RESULT_OK, picked);
        driver.run(2000);
        assertEquals("修改群头像成功！", ShadowToast.getTextOfLatestToast());
        // After the upload, the group's imgurl on the server is an http URL.
        assertTrue(g.getString("imgurl"), g.getString("imgurl").startsWith("http"));
    }

    @Test
    public void myNicknameIsSavedAndQrCodeShowsServerImage() throws Exception {
        JSONObject g = group("2", "13800000002");
        Activity detail = Session.groupSettings(driver, "门店群");
        detail.findViewById(R.id.fgd_group_my_name_Ll).performClick();
        driver.run(200);
        // Sets the nickname dialog's input directly. Saving writes nickName on member index 0, the
        // logged-in user, and the settings screen shows it.
        Session.dialogInput(driver).setText("店长张");
        assertTrue(driver.tap("确定"));
        driver.run(1000);
        assertEquals("修改昵称成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("店长张", g.getJSONArray("members").getJSONObject(0).getString("nickName"));
        assertTrue(driver.screen(), driver.screen().contains("店长张"));

        detail.findViewById(R.id.fgd_group_qrcode_Ll).performClick();
        assertTrue(driver.runUntil(GroupQrCodeActivity.class, 2000) instanceof GroupQrCodeActivity);
        driver.run(2000);
        assertTrue(driver.screen(), driver.screen().contains("门店群"));
        ImageView qr = driver.current.findViewById(R.id.pfsq_qr_code);
        // the view loads the server's imgUrl, and that image is the QR code of "group&me"
        Object request = qr.getTag();
        assertNotNull(request);
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        String url = String.valueOf(model.get(request));
        assertTrue(url, url.startsWith("http"));
        // Fetches the image with java.net and decodes it with ZXing, using the ARGB pixels as the
        // luminance source. The text must be the group id and the user's number joined by "&".
        java.awt.image.BufferedImage png = javax.imageio.ImageIO.read(new URL(url));
        com.google.zxing.BinaryBitmap binary = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(png.getWidth(), png.getHeight(),
                        png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth()))));
        assertEquals(gid + "&13800000001", new com.google.zxing.qrcode.QRCodeReader().decode(binary).getText());
    }

    @Test
    public void mutedPinnedGroupListsFirstAndHistorySearchFindsItsTexts() throws Exception {
        group("2", "13800000002");
        Session.imHome(driver);
        Session.groupChat(driver, "门店群");
        // Two texts go to the group and then one to a 1:1 chat, so the 1:1 chat is newer than the
        // group in the chat list.
        Session.send(driver, "盘点安排在周六");
        Session.send(driver, "今天天气好");
        Session.backTo(driver, MainImChatActivity.class);
        Session.chatWith(driver, "李四");
        Session.send(driver, "明天见");
        Session.backTo(driver, MainImChatActivity.class);
        Session.groupChat(driver, "门店群");
        Activity detail = Session.settings(driver, GroupDetailActivity.class);
        // The top switch pins the conversation and the type switch sets do-not-disturb. Both are
        // checked on the IM conversation, not the screen.
        detail.findViewById(R.id.fgd_group_top_iv).performClick();
        driver.run(300);
        detail.findViewById(R.id.fgd_group_type_iv).performClick();
        driver.run(300);
        Conversation c = Session.conversation(driver, Conversation.ConversationType.GROUP, gid);
        assertTrue(c.isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, c.getNotificationStatus());

        detail.findViewById(R.id.fgd_group_history_Ll).performClick();
        assertTrue(driver.runUntil(GroupHistoryActivity.class, 2000) instanceof GroupHistoryActivity);
        driver.run(300);
        ((EditText) driver.current.findViewById(R.id.anl_content_et)).setText("盘点");
        driver.run(800);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("盘点安排在周六"));
        assertFalse(screen, screen.contains("今天天气好"));

        // the pinned group leads the chat list, ahead of the newer 1:1 chat
        Session.imHome(driver);
        android.widget.ListView chats = Session.first(driver.current.getWindow().getDecorView(), android.widget.ListView.class);
        assertEquals(gid, ((Conversation) chats.getAdapter().getItem(0)).getTargetId());
        // reopened: the switch reads the IM state; a second tap turns pin off again
        detail = Session.groupSettings(driver, "门店群");
        detail.findViewById(R.id.fgd_group_top_iv).performClick();
        driver.run(300);
        // The second tap unpins the group in the IM state.
        assertFalse(Session.conversation(driver, Conversation.ConversationType.GROUP, gid).isTop());
    }
}
