package com.cymefen.sso.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.ChatTest.Session;
import com.cymefen.sso.activity.chat.activity.ConversationActivity;
import com.cymefen.sso.activity.chat.activity.ForwardActivity;
import com.cymefen.sso.activity.chat.activity.GroupAtActivity;
import com.cymefen.sso.activity.chat.activity.GroupDetailActivity;
import com.cymefen.sso.activity.chat.activity.GroupHistoryActivity;
import com.cymefen.sso.activity.chat.activity.GroupQrCodeActivity;
import com.cymefen.sso.activity.chat.activity.PrivateChatSettingActivity;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.model.response.GroupInfoListResponse;
import com.cymefen.sso.model.response.GroupUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Group members added and removed, group avatar, nickname, QR, mute/pin/clear, 1:1 settings, @, plugins, forward. */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest {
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

    /** A group g900 on the server: 张三 with the given role, then the given members (role 2). */
    private JSONObject group(String myRole, String... others) {
        JSONObject g = new JSONObject(true);
        g.put("groupId", "g900");
        g.put("name", "门店群");
        g.put("imgurl", "");
        g.put("info", "");
        g.put("type", 0);
        g.put("isDeleted", 0);
        g.put("editdate", "");
        JSONArray members = new JSONArray();
        members.add(member("13800000001", myRole));
        for (String id : others) {
            members.add(member(id, "2"));
        }
        g.put("members", members);
        driver.server.data().getJSONArray("groups").add(g);
        return g;
    }

    private static JSONObject member(String id, String role) {
        JSONObject m = new JSONObject(true);
        m.put("memberId", id);
        m.put("roleType", role);
        m.put("nickName", "");
        return m;
    }

    private static List<String> memberIds(JSONObject g) {
        List<String> ids = new ArrayList<>();
        for (Object o : g.getJSONArray("members")) {
            ids.add(((JSONObject) o).getString("memberId"));
        }
        return ids;
    }

    /** Opens GroupDetailActivity with the extras the chat screen gives it, from the server's checkGroupDetail. */
    private void openDetail() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.url() + "/im/int/checkGroupDetail").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        c.getOutputStream().write("{\"groupId\":\"g900\",\"memberId\":\"13800000001\"}".getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        GroupInfoListResponse detail = JSON.parseObject(new String(out.toByteArray(), "UTF-8"), GroupInfoListResponse.class);
        Intent intent = new Intent(driver.app, GroupDetailActivity.class);
        intent.putExtra("target_id", "g900");
        intent.putExtra("groupInfo", detail.getGroupData());
        intent.putExtra("groupInfoList", new ArrayList<>(detail.getList()));
        for (GroupUserInfo info : detail.getList()) {
            if ("13800000001".equals(info.getMemberId())) {
                intent.putExtra("info", info);
            }
        }
        intent.putExtra("roleTpye", detail.getGroupData().getRoleType());
        driver.open(intent);
        driver.run(1000);
    }

    /** Clicks the member-grid tile at the position (the "+"/"−" tiles come last). */
    private void tapTile(int position) throws Exception {
        RecyclerView grid = driver.current.findViewById(R.id.mRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull(Session.dump(grid, ""), holder);
        assertTrue(holder.itemView.performClick());
        driver.run(1000);
    }

    private int tileCount() {
        return ((RecyclerView) driver.current.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    private EditText dialogInput() {
        return find(driver.dialog().getWindow().getDecorView(), EditText.class);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<String> notices(String groupId) throws Exception {
        List<String> ops = new ArrayList<>();
        for (Message m : Session.history(driver, Conversation.ConversationType.GROUP, groupId)) {
            if (m.getContent() instanceof GroupNotificationMessage) {
                ops.add(((GroupNotificationMessage) m.getContent()).getOperation());
            }
        }
        return ops;
    }

    private Activity openChat(Conversation.ConversationType type, String targetId) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + driver.app.getPackageName())
                .buildUpon().appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", "李四").build());
        intent.setClass(driver.app, ConversationActivity.class);
        driver.open(intent);
        driver.run(500);
        return driver.current;
    }

    @Test
    public void groupFromPrivateChatSettingsAddsFriendAndPick() throws Exception {
        Intent intent = new Intent(driver.app, PrivateChatSettingActivity.class);
        intent.putExtra("target_id", "13800000002");
        driver.open(intent);
        driver.run(1000);
        assertEquals(2, tileCount());
        tapTile(1);
        assertTrue(driver.screen(), Session.tapRow(driver, "王五"));
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        assertTrue(driver.screen(), driver.runUntil(ConversationActivity.class, 5000) instanceof ConversationActivity);
        JSONArray groups = driver.server.data().getJSONArray("groups");
        assertEquals(1, groups.size());
        List<String> ids = memberIds(groups.getJSONObject(0));
        Collections.sort(ids);
        assertEquals(java.util.Arrays.asList("13800000001", "13800000002", "13800000003"), ids);
    }

    @Test
    public void ownerAddsMemberFromPlusTile() throws Exception {
        JSONObject g = group("0", "13800000002");
        openDetail();
        tapTile(tileCount() - 2);
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(200);
        assertEquals("请先选择加群的人", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.screen(), Session.tapRow(driver, "王五"));
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(1500);
        assertEquals(java.util.Arrays.asList("13800000001", "13800000002", "13800000003"), memberIds(g));
        assertTrue(notices("g900").contains("Add"));
        assertTrue(driver.screen(), driver.screen().contains("全部群成员（3）"));
    }

    @Test
    public void ownerRemovesMemberFromMinusTile() throws Exception {
        JSONObject g = group("0", "13800000002", "13800000003");
        openDetail();
        tapTile(tileCount() - 1);
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(200);
        assertEquals("请先选择群员", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.screen(), Session.tapRow(driver, "李四"));
        driver.current.findViewById(R.id.fcf_sure_tv).performClick();
        driver.run(1500);
        assertEquals(java.util.Arrays.asList("13800000001", "13800000003"), memberIds(g));
        assertTrue(notices("g900").contains("Kicked"));
    }

    @Test
    public void ownerChangesGroupAvatarThroughUpload() throws Exception {
        JSONObject g = group("0", "13800000002");
        openDetail();
        File png = new File(driver.app.getCacheDir(), "avatar.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream fos = new FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fos);
        }
        Intent picked = new Intent();
        picked.setData(Uri.fromFile(png));
        android.support.v4.app.Fragment detail = ((android.support.v4.app.FragmentActivity) driver.current)
                .getSupportFragmentManager().getFragments().get(0);
        detail.onActivityResult(188, Activity.RESULT_OK, picked);
        driver.run(2000);
        assertEquals("修改群头像成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(g.getString("imgurl"), g.getString("imgurl").startsWith("http"));
    }

    @Test
    public void myGroupNicknameIsSavedOnServer() throws Exception {
        JSONObject g = group("2", "13800000002");
        openDetail();
        driver.current.findViewById(R.id.fgd_group_my_name_Ll).performClick();
        driver.run(200);
        dialogInput().setText("店长张");
        assertTrue(driver.tap("确定"));
        driver.run(1000);
        assertEquals("修改昵称成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("店长张", g.getJSONArray("members").getJSONObject(0).getString("nickName"));
        assertTrue(driver.screen(), driver.screen().contains("店长张"));
    }

    @Test
    public void groupQrCodeShowsServerImage() throws Exception {
        group("2", "13800000002");
        openDetail();
        driver.current.findViewById(R.id.fgd_group_qrcode_Ll).performClick();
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
        java.awt.image.BufferedImage png = javax.imageio.ImageIO.read(new URL(url));
        com.google.zxing.BinaryBitmap binary = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(png.getWidth(), png.getHeight(),
                        png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth()))));
        assertEquals("g900&13800000001", new com.google.zxing.qrcode.QRCodeReader().decode(binary).getText());
    }

    @Test
    public void groupMuteAndPinReachImAndPinnedGroupListsFirst() throws Exception {
        group("2", "13800000002");
        RongIM.getInstance().sendMessage(Message.obtain("g900", Conversation.ConversationType.GROUP,
                TextMessage.obtain("开会")), null, null, (IRongCallback.ISendMessageCallback) null);
        RongIM.getInstance().sendMessage(Message.obtain("13800000002", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("明天见")), null, null, (IRongCallback.ISendMessageCallback) null);
        driver.run(200);
        openDetail();
        driver.current.findViewById(R.id.fgd_group_top_iv).performClick();
        driver.run(300);
        driver.current.findViewById(R.id.fgd_group_type_iv).performClick();
        driver.run(300);
        assertTrue(conversation("g900").isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, conversation("g900").getNotificationStatus());
        // the pinned group leads the chat list, ahead of the newer 1:1 chat
        driver.open(new Intent(driver.app, com.cymefen.sso.activity.im.MainImChatActivity.class));
        driver.run(1000);
        ListView chats = find(driver.current.getWindow().getDecorView(), ListView.class);
        assertEquals("g900", ((Conversation) chats.getAdapter().getItem(0)).getTargetId());
        // reopened: both switches read the IM state; a second tap turns pin off again
        openDetail();
        driver.current.findViewById(R.id.fgd_group_top_iv).performClick();
        driver.run(300);
        assertFalse(conversation("g900").isTop());
    }

    private Conversation conversation(String groupId) throws Exception {
        final Conversation[] out = new Conversation[1];
        io.rong.imlib.RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId,
                new io.rong.imlib.RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation c) {
                        out[0] = c;
                    }

                    @Override
                    public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
                    }
                });
        driver.run(100);
        return out[0];
    }

    @Test
    public void clearHistoryOfPrivateChatEmptiesImStore() throws Exception {
        RongIM.getInstance().sendMessage(Message.obtain("13800000002", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("明天见")), null, null, (IRongCallback.ISendMessageCallback) null);
        driver.run(200);
        assertFalse(Session.history(driver, Conversation.ConversationType.PRIVATE, "13800000002").isEmpty());
        Intent intent = new Intent(driver.app, PrivateChatSettingActivity.class);
        intent.putExtra("target_id", "13800000002");
        driver.open(intent);
        driver.run(1000);
        driver.current.findViewById(R.id.fgd_group_clear_Ll).performClick();
        driver.run(200);
        assertTrue(driver.tap("确定"));
        driver.run(500);
        assertEquals(driver.app.getString(R.string.common_clear_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Session.history(driver, Conversation.ConversationType.PRIVATE, "13800000002").size());
    }

    @Test
    public void privateChatSettingsShowFriendAndOpenHistory() throws Exception {
        Intent intent = new Intent(driver.app, PrivateChatSettingActivity.class);
        intent.putExtra("target_id", "13800000002");
        driver.open(intent);
        driver.run(1000);
        assertTrue(driver.screen(), driver.screen().contains("李四"));
        driver.current.findViewById(R.id.fgd_group_history).performClick();
        assertTrue(driver.runUntil(GroupHistoryActivity.class, 2000) instanceof GroupHistoryActivity);
        assertEquals("13800000002", driver.current.getIntent().getStringExtra("groupId"));
        assertEquals(0, driver.current.getIntent().getIntExtra("type", -1));
    }

    @Test
    public void atPickerMentionsTappedMember() throws Exception {
        group("2", "13800000002", "13800000003");
        RongMentionManager.getInstance().onSendButtonClick();
        Intent intent = new Intent(driver.app, GroupAtActivity.class);
        intent.putExtra("targetId", "g900");
        driver.open(intent);
        driver.run(1000);
        assertTrue(driver.screen(), driver.screen().contains("所有人"));
        assertTrue(driver.screen(), Session.tapRow(driver, "李四"));
        driver.run(200);
        assertTrue(driver.current.isFinishing());
        MentionedInfo info = RongMentionManager.getInstance().onSendButtonClick();
        assertEquals(MentionedInfo.MentionedType.PART, info.getType());
        assertEquals(Collections.singletonList("13800000002"), info.getMentionedUserIdList());
    }

    @Test
    public void scriptPluginOpensWebPage() throws Exception {
        openChat(Conversation.ConversationType.PRIVATE, "13800000002");
        GridView board = find(driver.current.getWindow().getDecorView(), GridView.class);
        assertNotNull(board);
        int index = -1;
        for (int i = 0; i < board.getAdapter().getCount(); i++) {
            if (board.getAdapter().getItem(i) instanceof com.cymefen.sso.activity.chat.model.pluginModule.MyPluginModule) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        board.performItemClick(null, index, index);
        assertTrue(driver.runUntil(HomeWebViewActivity.class, 2000) instanceof HomeWebViewActivity);
        String url = driver.current.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("ArtTalkPage") && url.contains("userId=u1001"));
    }

    @Test
    public void forwardSendsCheckedMessageToPickedConversation() throws Exception {
        RongIM.getInstance().sendMessage(Message.obtain("fwd-b", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("你好")), null, null, (IRongCallback.ISendMessageCallback) null);
        RongIM.getInstance().sendMessage(Message.obtain("fwd-a", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("到货了")), null, null, (IRongCallback.ISendMessageCallback) null);
        driver.run(200);
        Activity chat = openChat(Conversation.ConversationType.PRIVATE, "fwd-a");
        ListView list = chat.findViewById(Session.id("rc_list"));
        assertNotNull(list);
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object m = list.getAdapter().getItem(i);
            if (((Message) m).getContent() instanceof TextMessage && "到货了".equals(((TextMessage) ((Message) m).getContent()).getContent())) {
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
        ListView targets = find(picker.getWindow().getDecorView(), ListView.class);
        int row = -1;
        for (int i = 0; i < targets.getAdapter().getCount(); i++) {
            if (String.valueOf(targets.getAdapter().getItem(i)).contains("fwd-b")) {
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
        List<Message> sent = Session.history(driver, Conversation.ConversationType.PRIVATE, "fwd-b");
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
