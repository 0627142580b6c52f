/*
 * Lets the user pick members of a group and remove them from it. On view creation it reads groupId
 * and groupName from the fragment's bundle, wires the list, search box, index bar and
 * pull-to-refresh, then loads the members from the server. mAllList keeps every loaded member and
 * mSheetList the rows on screen, either all of them or those matching the search text, and a tap
 * flips a row's type between 0 and 1 to mark it chosen. onSure gathers the chosen members and
 * outGroup posts the removal; on success a group notification goes out through RongIM, the
 * fragment goes back and a ChatEvent is posted.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.utils.SearchUtils;
import com.cymefen.sso.activity.chat.widget.ChooseContactAdapter;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.GroupDeleteRequestObject;
import com.cymefen.sso.model.request.GroupRequestObject;
import com.cymefen.sso.model.request.GroupUserId;
import com.cymefen.sso.model.response.ContactInfo;
import com.cymefen.sso.model.response.GroupInfoListResponse;
import com.cymefen.sso.model.response.GroupUserInfo;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupPersonReduceFragment extends BaseFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_choose_ts;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    public GroupPersonReduceFragment() {
    }

    public static GroupPersonReduceFragment newInstance() {
        GroupPersonReduceFragment fragment = new GroupPersonReduceFragment();

        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        event.getType();
    }

    /**
     * Runs on the main thread, so changeUi can change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * noNetLl is assigned in initNoNet, so this needs onViewCreated to have run first; before that
     * the field is null.
     */
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    private LinearLayout noNetLl;
    private TextView reloadTv;

    /**
     * The panel and its button are looked up in the host activity's layout, not in the fragment's
     * own view. The panel starts visible when the device is offline.
     */
    private void initNoNet() {
        noNetLl = (LinearLayout) getActivity().findViewById(R.id.comment_nonet);
        reloadTv = (TextView) getActivity().findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button does nothing while there is still no connection.
                if (NetUtils.isConnected(getActivity())) {
                    noNetLl.setVisibility(View.GONE);
                    // Clearing searchContent makes the reloaded list show every member instead of
                    // being filtered again in onSuccess.
                    searchContent = "";
                    getInformationDate();
                }
            }
        });
        if (!NetUtils.isConnected(getActivity())) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // groupId and groupName come from bundle, so without it nothing can be loaded and the
        // fragment goes back at once.
        if (bundle == null) {
            goBackFragment();
            return;
        }
        // Order matters: initViewModel creates mAllList, mSheetList and the adapter, which the
        // load callback started by getInformationDate writes to.
        initNoNet();
        initViewModel();
        getInformationDate();
    }

    TextView titleTv;
    EditText anlContentEt;
    RecyclerView mRecyclerView;
    JRefreshLayout refreshLayout;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    private String searchContent;
    private LinearLayoutManager mManager;
    /**
     * Passed to the adapter, the index bar and the decoration, so the code clears and refills this
     * list in place rather than assigning a new one.
     */
    private List<ContactInfo> mSheetList;//数据
    /**
     * Every member from the last non-empty load; each entry's oldIndex is its position in this
     * list.
     */
    private List<ContactInfo> mAllList;//所有数据
    private ChooseContactAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    TextView itemSystemReloadTv;
    TextView itemReload;
    private String groupName;
    TextView fcfSureTv;
    IndexBar mIndexBar;
    TextView mTvSideBarHint;
    private ContactInfo chatInfo;
    private String createGroupName;
    private String groupUrl = "http://u.app.example/member/images/a3affff7-44ab-45c3-b4cb-8215b83d0206.png";
    /**
     * userList, memberList and userIdList are rebuilt by onSure and then read by outGroup and its
     * success callback.
     */
    private List<GroupUserId> userList;
    private List<String> memberList;

    private List<String> userIdList;


    /**
     * Uses titleTv, anlContentEt, mRecyclerView, refreshLayout and mIndexBar, so the view fields
     * must already be bound when this runs.
     */
    private void initViewModel() {
        mSheetList = new ArrayList<>();
        mAllList = new ArrayList<>();

        groupId = bundle.getString("groupId");
        groupName = bundle.getString("groupName");

        titleTv.setText("选择群组成员");

        mSystemErroeLl = (LinearLayout) getActivity().findViewById(R.id.system_reload);
        mSystemLoadTv = (TextView) getActivity().findViewById(R.id.item_system_reload_tv);
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the no-network reload, this drops the search filter before loading again.
                searchContent = "";
                getInformationDate();
            }
        });
        //搜索功能
        anlContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchContent = "" + s.toString();
                // An empty query restores the full list; if nothing has been loaded yet, the shown
                // list is left as it is.
                if (TextUtils.isEmpty(searchContent)) {
                    if (mAllList != null && mAllList.size() > 0) {
                        //没有搜索内容刷新
                        mSheetList.clear();
                        mSheetList.addAll(mAllList);
                        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                                .invalidate();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    convertGroupSearchByName();
                }
            }
        });

        mAdapter = new ChooseContactAdapter(getActivity(), mSheetList);
        mAdapter.setItemClick(new ChooseContactAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // Type 0 means not chosen and 1 chosen. A tap flips the row and the mAllList entry
                // at the row's oldIndex, so the choice survives when a search filters or restores
                // the list. Example: a filtered row at position 0 with oldIndex 5 also updates
                // mAllList.get(5). chatInfo is set only when a row is chosen.
                if (mSheetList.get(position).getType() == 0) {
                    chatInfo = mSheetList.get(position);
                    mSheetList.get(position).setType(1);
                    mAllList.get(mSheetList.get(position).getOldIndex()).setType(1);
                    mAdapter.notifyItemChanged(position);
                } else if (mSheetList.get(position).getType() == 1) {
                    mSheetList.get(position).setType(0);
                    mAllList.get(mSheetList.get(position).getOldIndex()).setType(0);
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
        // The manager is kept in mManager so the same instance can be handed to the index bar
        // below.
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), mSheetList));
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        //刷新
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                // The reload starts one second after the pull, posted on the refresh layout.
                refreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getInformationDate();
                    }
                }, 1000);
            }
        });

        // The index bar and the decoration are given mSheetList here while it is still empty;
        // later loads refill the same list.
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSheetList);
    }

    //    联系人搜索(根据姓名)
    private void convertGroupSearchByName() {
        List<ContactInfo> infos = new ArrayList<>();
        for (ContactInfo info : mAllList) {
            String otherName = info.getDisplayName();
            if (TextUtils.isEmpty(otherName)) {
                otherName = info.getNickName();
            }
            if (SearchUtils.rangeOfKeyword(otherName, searchContent) != null) {
                infos.add(info);
            }
        }
        mSheetList.clear();
        mSheetList.addAll(infos);
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for the members of groupId on behalf of the logged-in user; the call is tagged with
     * this fragment's hashCode.
     */
    private void getInformationDate() {
        GroupRequestObject requestObject = new GroupRequestObject();
        requestObject.setMemberId("" + MainConstant.ryouserLogin);
        requestObject.setGroupId("" + groupId);

        RetrofitFactory.create("http://u.app.example/", ApiService.class)
                .deleteGroupMemberList(requestObject).enqueue(hashCode(),
                new AnimCallback<GroupInfoListResponse>(this, true) {
                    @Override
                    public void onError(Call2<GroupInfoListResponse> call, HttpError error) {
                        // refreshComplete runs on both the error and success paths, so a pull
                        // started by the refresh listener is ended either way.
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        // An empty message is ignored. One specific server message shows the
                        // system-error panel, whose button reloads; host lookup failures are
                        // dropped without a toast; any other message is shown as a toast.
                        if (TextUtils.isEmpty(error.msg)) return;

                        if (error.msg.equals("系统异常")) {
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        } else {
                            if (error.msg.contains("No address associated with hostname")) return;
                            ToastUtil.i(getActivity(), "" + error.msg);
                        }
                    }

                    @Override
                    public void onSuccess(Call2<GroupInfoListResponse> call, GroupInfoListResponse response) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        mSystemErroeLl.setVisibility(View.GONE);
                        // The shown list is cleared even when the response is empty, and the adapter
                        // is told. mAllList and the index bar are only refreshed when members came back.
                        if (mSheetList == null) {
                            mSheetList = new ArrayList<>();
                        } else {
                            mSheetList.clear();
                        }
                        List<GroupUserInfo> responseList = response.getList();

                        if (responseList != null && responseList.size() > 0) {
                            for (int i = 0; i < responseList.size(); i++) {
                                ContactInfo info = new ContactInfo(responseList.get(i).getMemberId(),
                                        responseList.get(i).getName(), responseList.get(i).getNickName(),
                                        responseList.get(i).getHeadImg());
                                // oldIndex is the member's position in the response, which becomes
                                // its position in mAllList just below. Example: the third member
                                // returned gets oldIndex 2.
                                info.setOldIndex(i);
                                mSheetList.add(info);
                            }

                            // oldIndex points into this list, so it must only hold the latest result
                            mAllList.clear();
                            mAllList.addAll(mSheetList);
                            // An active search is applied again to the fresh data, so the rows
                            // shown still match the text in the box.
                            if (!TextUtils.isEmpty(searchContent)) {
                                convertGroupSearchByName();
                            }

                            mIndexBar.setmSourceDatas(mSheetList)//设置数据
                                    .invalidate();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    private void outGroup() {
        // No request is sent when no members are loaded. The request carries userList, so onSure
        // must have filled it before this runs.
        if (mAllList == null || mAllList.size() == 0) return;

        GroupDeleteRequestObject requestObject = new GroupDeleteRequestObject();
        requestObject.setGroupId("" + groupId);
        requestObject.setMemberId("" + MainConstant.ryouserLogin);
        requestObject.setUserList(userList);
        requestObject.setIsDeleted("2");
        requestObject.setGroupName("" + groupName);

        RetrofitFactory.create("http://u.app.example/", ApiService.class)
                .deleteGroupMemberInfomation(requestObject).enqueue(hashCode(),
                new AnimCallback<BaseResultServerBean>(this, false) {
                    @Override
                    public void onError(Call2<BaseResultServerBean> call, HttpError error) {
                        if (TextUtils.isEmpty(error.msg)) return;
                        if (!error.msg.contains("No address associated with hostname")) {
                            ToastUtil.i(getActivity(), "" + error.msg);
                        }
                    }

                    @Override
                    public void onSuccess(Call2<BaseResultServerBean> call, BaseResultServerBean response) {
                        GroupNotificationMessageData data = new GroupNotificationMessageData();

                        data.setOperatorNickname(MainConstant.ssouserName);
                        data.setTargetUserIds(userIdList);
                        data.setTargetUserDisplayNames(memberList);
                        data.setTargetGroupName(groupName);

                        // The notification data holds the operator name, the removed members' ids
                        // and names and the group name, serialised to JSON with fastjson, with
                        // "Kicked" as the operation and the logged-in user as operator.
                        GroupNotificationMessage groupNotificationMessage = GroupNotificationMessage.obtain(MainConstant.ryouserLogin, "Kicked", JSON.toJSONString(data), "");
                        Message giveGoodMessage =
                                Message.obtain(groupId, Conversation.ConversationType.GROUP, groupNotificationMessage);

                        // The send result is only logged; going back and posting the event below
                        // do not wait for it.
                        RongIM.getInstance().sendMessage(giveGoodMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                //消息发送成功的回调
                                Log.d("DMLog", "发送成功" + message.getTargetId());
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                //消息发送失败的回调
                                Log.d("DMLog", "发送失败" + errorCode);
                            }
                        });


                        goBackFragment();
                        // Posts type 8 with the ids of the removed members to EventBus
                        // subscribers.
                        EventBus.getDefault().post(new ChatEvent(8, userIdList));
                    }
                });

    }

    private void toGroupChat(String groupId) {
        // Opens the RongIM group conversation titled createGroupName, then finishes the host
        // activity.
        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.GROUP, groupId, createGroupName);
        getActivity().finish();
    }


    private String groupId;

    /**
     * Bound to the top back button; it finishes the whole host activity rather than popping only
     * this fragment.
     */
    public void onViewClicked() {
        getActivity().finish();
    }

    /**
     * All loaded rows are scanned, so a member selected but hidden by an active search is removed
     * too. The three lists are filled in step, one entry per selected member. The name is the
     * display name, or the nickname when that is empty.
     */
    public void onSure() {
        userIdList = new ArrayList<>();
        userList = new ArrayList<>();
        memberList = new ArrayList<>();
        for (ContactInfo info : mAllList) {
            if (info.getType() == 1) {
                GroupUserId userId = new GroupUserId();
                userId.setMemberId(info.getFriendId());
                userIdList.add(info.getFriendId());
                userList.add(userId);
                if (!TextUtils.isEmpty(info.getDisplayName())) {
                    memberList.add("" + info.getDisplayName());
                } else {
                    memberList.add("" + info.getNickName());
                }
            }
        }
        // Nothing chosen: a toast prompts the user to pick members and no request is sent.
        if (userList.size() == 0) {
            ToastUtil.i(getActivity(), "请先选择群员");
            return;
        }
        outGroup();
    }
}
