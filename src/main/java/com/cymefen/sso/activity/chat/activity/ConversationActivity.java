/*
 * Hosts the conversation fragment and builds its screen around it. onCreate keeps a reference to
 * the fragment (from createFragment, or by tag lookup), inserts the title bar, reads the target id
 * and chat type from the launch Uri, and wires the back and settings buttons. A private chat opens
 * its input at once; a group chat waits for loadGroup's server response to decide that, and to add
 * the order plugin. The activity listens on EventBus from the end of onCreate until onDestroy, for
 * group renames.
 */
package com.cymefen.sso.activity.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.ConversationFragmentEx;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.model.OrderPluginModule;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.GroupRequestObject;
import com.cymefen.sso.model.response.GroupInfo;
import com.cymefen.sso.model.response.GroupInfoListResponse;
import com.cymefen.sso.model.response.GroupUserInfo;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import io.rong.imkit.RongExtension;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Group;

/**
 * The chat screen, opened by the IM SDK's startConversation with
 * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..; the fragment reads that Uri.
 * Above it: the title, back, and settings (a group's details, from the server's checkGroupDetail, or
 * the 1:1 chat's settings). A group's state decides whether input is open (closed when isDeleted != 0),
 * and an order group (type 1) adds its order plugin to the board. A rename (ChatEvent 5: group id, new
 * name) of this chat's group shows in the title and reaches the IM group cache that the list reads.
 */
public class ConversationActivity extends FragmentHostActivity {
    /**
     * Set by createFragment, or by the tag lookup in onCreate; the input-state calls and the
     * settings flow both go through it.
     */
    private ConversationFragmentEx fragment;
    private String targetId;
    private boolean group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When createFragment was not called, for example after the activity is recreated, the
        // fragment is looked up under the tag of its simple class name.
        if (fragment == null) {
            fragment = (ConversationFragmentEx) getSupportFragmentManager()
                    .findFragmentByTag(ConversationFragmentEx.class.getSimpleName());
        }
        Uri uri = getIntent().getData();
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The title bar is inserted at index 0 of the content root's first child, so it sits above
        // the existing layout instead of replacing it.
        root.addView(getLayoutInflater().inflate(R.layout.conversation_title_bar, root, false), 0);
        if (uri != null && uri.getQueryParameter("title") != null) {
            setTitle(uri.getQueryParameter("title"));
            ((TextView) findViewById(R.id.conversation_title)).setText(uri.getQueryParameter("title"));
        }
        targetId = uri == null ? null : uri.getQueryParameter("targetId");
        group = uri != null && "group".equalsIgnoreCase(uri.getLastPathSegment());
        findViewById(R.id.conversation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.conversation_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group) {
                    // Group settings always fetch the group again, so the details screen shows the
                    // server's current state and members.
                    loadGroup(true);
                } else {
                    startActivity(new Intent(ConversationActivity.this, PrivateChatSettingActivity.class)
                            .putExtra("target_id", targetId));
                }
            }
        });
        if (group) {
            loadGroup(false);
        } else {
            // A private chat needs no server check, so its input opens immediately.
            fragment.setUsebale(true);
        }
        // Registration comes after the title bar exists, because onChatEvent writes into it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        // The event's name field holds the group id and its info field holds the new name. For
        // example, with targetId "42", a type 5 event with name "42" and info "Team" sets the
        // title to "Team" and re-caches group 42 under that name, keeping the cached portrait, or
        // null when the group is not cached.
        if (event.getType() == 5 && group && event.getName() != null && event.getName().equals(targetId)) {
            ((TextView) findViewById(R.id.conversation_title)).setText(event.getInfo());
            Group cached = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            IMManager.getInstance().updateGroupInfoCache(targetId, event.getInfo(),
                    cached == null ? null : cached.getPortraitUri());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the listening that onCreate started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Fragment createFragment() {
        fragment = new ConversationFragmentEx();
        return fragment;
    }

    /** Fetches the group: sets whether input is open, then opens its details or, the first time, adds the order plugin. */
    private void loadGroup(final boolean openDetail) {
        GroupRequestObject object = new GroupRequestObject();
        object.setGroupId(targetId);
        object.setMemberId(MainConstant.ryouserLogin + "");
        RetrofitFactory.create("http://api.example/", ApiService.class).checkGroupDetail(object)
                .enqueue(hashCode(), new AnimCallback<GroupInfoListResponse>(this, openDetail) {
                    @Override
                    public void onError(Call2<GroupInfoListResponse> call, HttpError error) {
                    }

                    @Override
                    public void onSuccess(Call2<GroupInfoListResponse> call, GroupInfoListResponse response) {
                        // Group data and the member list must both be present; otherwise nothing
                        // changes, and a group's input stays in whatever state it had.
                        if (response == null || response.getGroupData() == null || response.getList() == null) {
                            return;
                        }
                        GroupInfo groupInfo = response.getGroupData();
                        // Only isDeleted == 0 opens the input; any other value closes it.
                        fragment.setUsebale(groupInfo.getIsDeleted() == 0);
                        if (openDetail) {
                            Intent intent = new Intent(ConversationActivity.this, GroupDetailActivity.class);
                            intent.putExtra("target_id", targetId);
                            intent.putExtra("groupInfo", groupInfo);
                            intent.putExtra("groupInfoList", new ArrayList<>(response.getList()));
                            intent.putExtra("roleTpye", groupInfo.getRoleType());
                            // The loop finds the current user's own membership row; if several
                            // rows match, the last one is kept, and if none matches, "info" is
                            // left out.
                            for (GroupUserInfo info : response.getList()) {
                                if (info.getMemberId().equals(MainConstant.ryouserLogin)) {
                                    intent.putExtra("info", info);
                                }
                            }
                            startActivity(intent);
                        } else if (groupInfo.getType() == 1) {
                            RongExtension extension = findViewById(R.id.rc_extension);
                            extension.addPlugin(new OrderPluginModule(groupInfo.getOrderUrl()));
                        }
                    }
                });
    }
}
