/*
 * Lets the user pick contacts from a server-loaded list and then, depending on the mode value
 * `type` read from the fragment bundle, opens a private chat, creates a group, or adds members to
 * an existing group. onViewCreated wires the list, search box, index bar and refresh in
 * initViewModel, then getInformationDate fills two lists that share the same ContactInfo objects:
 * mAllList holds every contact and mSheetList holds the rows shown. Search text narrows mSheetList
 * from mAllList, and taps set each ContactInfo's type to mark it selected. onSure reads the
 * selections from mAllList and dispatches to createGroup or addGroupMemberInfomation. createGroup
 * then runs saveGroupInfo and saveGroupPersons, and the latter ends in toGroupChat, with groupId
 * shared and overwritten along the way.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.db.dao.FriendDao;
import com.cymefen.sso.activity.chat.db.dao.GroupDao;
import com.cymefen.sso.activity.chat.db.dao.GroupMemberDao;
import com.cymefen.sso.activity.chat.db.dao.UserDao;
import com.cymefen.sso.activity.chat.db.model.FriendShipInfo;
import com.cymefen.sso.activity.chat.db.model.GroupEntity;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoEntity;
import com.cymefen.sso.activity.chat.db.model.UserInfo;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.activity.chat.utils.SearchUtils;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.activity.chat.widget.ChooseContactAdapter;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.ContactListRequestObject;
import com.cymefen.sso.model.request.CreateGroupRequestObject;
import com.cymefen.sso.model.request.GroupDeleteRequestObject;
import com.cymefen.sso.model.request.GroupUserId;
import com.cymefen.sso.model.request.UserIdRequestObject;
import com.cymefen.sso.model.response.ContactInfo;
import com.cymefen.sso.model.response.ContactListResponse;
import com.cymefen.sso.model.response.CreateGroupResponse;
import com.cymefen.sso.model.response.FriendDetail;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imkit.tools.CharacterParser;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择好友列表
 */

public class ChooseFriendFragment extends BaseFragment {

    /**
     * Side letter index; its source data is reset to mSheetList after every list change so the
     * letters follow the visible rows.
     */
    IndexBar mIndexBar;

    RecyclerView mRecyclerView;

    /**
     * Pull-to-refresh container; the request callbacks null-check it and call refreshComplete on
     * both success and error so the spinner always stops.
     */
    JRefreshLayout refreshLayout;

    TextView fcfSureTv;

    TextView itemReload;

    TextView itemSystemReloadTv;

    TextView titleTv;

    /**
     * Search box; every text change resets the shown list from mAllList or filters it.
     */
    EditText anlContentEt;

    /**
     * Hint view the index bar shows while a letter is pressed.
     */
    TextView mTvSideBarHint;

    private LinearLayoutManager mManager;

    /**
     * Sticky section headers; built over mSheetList and keeps that list object, so the list is
     * refilled in place rather than replaced.
     */
    private SuspensionDecoration mDecoration;

    //数据源
    private List<ContactInfo> mSheetList;
    /**
     * Full list from the last successful load; mSheetList is either a copy of it or the search
     * subset, and both hold the same ContactInfo objects, so selection state set through one is
     * visible through the other.
     */
    private List<ContactInfo> mAllList;
    private int pageId;
    private int pageNum = 10;
    /**
     * 1 once a contact has been picked, 0 after any deselect or reload; only read to enforce a
     * single pick in type 0.
     */
    private int isChoose;
    private TextView mSystemLoadTv;
    private LinearLayout mSystemErroeLl;
    private ChooseContactAdapter mAdapter;
    private List<ContactInfo> userList;
    private String searchContent;

    private ContactInfo chatInfo;

    /**
     * In type 2 the existing group's id; in type 3 it is used as the friend id of info (to disable
     * that row and to build its ContactInfo); after a group is created it is overwritten with the
     * new group's id.
     */
    private String groupId;
    private String groupName;
    /**
     * Mode from the bundle: 0 private chat, 1 create group, 2 add members to groupId, 3 create a
     * group that also includes the friend in info; onSure sends any other value to createGroup.
     */
    private int type;
    /**
     * Group image sent in the create request and stored as the local group portrait and IM cache
     * URI.
     */
    private String groupUrl = "http://u.member.example/member/images/a3affff7-44ab-45c3-b4cb-8215b83d0206.png";
    /**
     * Built by createGroup and read later by saveGroupInfo, saveGroupPersons' spelling fields and
     * toGroupChat, so it must be set before those run.
     */
    private String createGroupName;
    /**
     * Filled by onSure together with memberList and memberIdList; addGroupMemberInfomation sends
     * these, so onSure must run first.
     */
    private List<GroupUserId> groupUserIdList;
    private List<String> choosIdList;
    private TextView reloadTv;
    private List<String> memberList;
    private List<String> memberIdList;
    private LinearLayout noNetLl;
    /**
     * Friend details from the bundle, read only in type 3, where createGroup and onNextTs
     * dereference it.
     */
    private FriendDetail info;

    public static ChooseFriendFragment newInstance() {
        return new ChooseFriendFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        switch (event.getType()) {
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * On reconnect hides the no-network panel and reloads; on disconnect only shows the panel and
     * keeps the current rows.
     */
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
            getInformationDate();
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_choose_friend;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent data) {

    }

    /**
     * Views are found on the host activity rather than this fragment's view; a reload tap while
     * still offline does nothing and the panel stays visible.
     */
    private void initNoNet() {
        noNetLl = getActivity().findViewById(R.id.comment_nonet);
        reloadTv = getActivity().findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(getActivity())) {
                    noNetLl.setVisibility(View.GONE);
                    pageId = 0;
                    searchContent = "";
                    getInformationDate();
                }
            }
        });

        // Shows the panel immediately if the fragment opens offline; the load started in
        // onViewCreated still runs and reports through its error callback.
        if (!NetUtils.isConnected(getActivity())) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        getInformationDate();
        initNoNet();
    }

    private void initViewModel() {
        // Without a bundle there is no mode or group, so the host activity is closed.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        groupId = bundle.getString("groupId");
        // Normalises a missing id to "" so the contact request never carries null.
        if (TextUtils.isEmpty(groupId)) {
            groupId = "";
        }
        groupName = bundle.getString("groupName");
        type = bundle.getInt("type");
        // info is only present for type 3.
        if (type == 3) {
            info = (FriendDetail) bundle.getSerializable("info");
        }
        if (type == 0) {
            titleTv.setText("选择联系人");
        } else {
            titleTv.setText("选择群组成员");
        }

        // Retry panel shown for the "系统异常" error; its button reloads with the search cleared.
        mSystemErroeLl = getActivity().findViewById(R.id.system_reload);
        mSystemLoadTv = getActivity().findViewById(R.id.item_system_reload_tv);
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageId = 0;
                searchContent = "";
                getInformationDate();
            }
        });

        anlContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Example: typing "ab" filters mAllList to names containing the keyword; deleting back
            // to "" refills mSheetList with all of mAllList, and selections survive both steps
            // because the objects are shared.
            @Override
            public void afterTextChanged(Editable editable) {
                pageId = 0;
                searchContent = "" + editable.toString();
                if (TextUtils.isEmpty(searchContent)) {
                    // If nothing has loaded yet, the shown list is left untouched.
                    if (mAllList != null && mAllList.size() > 0) {//数据还原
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

        //初始化数据
        mSheetList = new ArrayList<>();
        // The adapter, decoration and index bar all keep these list objects, so later code clears
        // and refills them instead of assigning new lists.
        mAllList = new ArrayList<>();
        mAdapter = new ChooseContactAdapter(getActivity(), mSheetList);
        // Row type 0 is unselected and 1 selected; rows marked -1 at load time match neither
        // branch, so taps on them are ignored.
        mAdapter.setItemClick(new ChooseContactAdapter.ItemClick() {
            @Override
            public void onClick(int pos) {
                if (mSheetList.get(pos).getType() == 0) {//没选中点击后状态
                    // Example in type 0: after picking A, tapping B shows a toast; tapping A first
                    // deselects it and resets isChoose, after which B can be picked.
                    if (isChoose == 1 && type == 0) {
                        ToastUtil.i(getActivity(), "只能选择一个好友聊天哦~");
                        return;
                    }
                    isChoose = 1;
                    // In type 0 this is the single selected contact that onSure opens a private
                    // chat with.
                    chatInfo = mSheetList.get(pos);
                    mSheetList.get(pos).setType(1);
                    // oldIndex is the row's position in mAllList, set when the list loaded, so the
                    // filtered row maps back to the full list.
                    mAllList.get(mSheetList.get(pos).getOldIndex()).setType(1);
                    mAdapter.notifyItemChanged(pos);
                } else if (mSheetList.get(pos).getType() == 1) {//点击已经丢选中状态
                    // isChoose drops to 0 even in multi-select modes where other rows stay
                    // selected; only type 0 reads it.
                    isChoose = 0;
                    mSheetList.get(pos).setType(0);
                    mAllList.get(mSheetList.get(pos).getOldIndex()).setType(0);
                    mAdapter.notifyItemChanged(pos);
                }
            }
        });
        mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), mSheetList));

        //使用indexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);

        // Waits 1000 ms before reloading; the callbacks end the refresh animation.
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 0;
                        getInformationDate();
                    }
                }, 1000);
            }
        });

        // Initial binding while the list is still empty, so the index bar and decoration start
        // with the same list object as the adapter.
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSheetList);
    }

    /**
     * Always filters from mAllList, so both narrowing and widening the query work. The matched
     * name is displayName, falling back to nickName, and a non-null result from rangeOfKeyword
     * counts as a hit.
     */
    private void convertGroupSearchByName() {
        List<ContactInfo> groupSearchList = new ArrayList<>();
        for (ContactInfo info : mAllList) {
            String displayName = info.getDisplayName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = info.getNickName();
            }
            if (SearchUtils.rangeOfKeyword(displayName, searchContent) != null) {
                groupSearchList.add(info);
            }
        }
        mSheetList.clear();
        mSheetList.addAll(groupSearchList);
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the contact list for the logged-in user and groupId, keyed by this fragment's
     * hashCode. Each success replaces both lists entirely.
     */
    private void getInformationDate() {
        ContactListRequestObject object = new ContactListRequestObject();
        object.setCuruserId("" + MainConstant.ryouserLogin);
        object.setGroupId(groupId);
        RetrofitFactory.create("http://u.member.example/", ApiService.class).getContactList(object)
                .enqueue(hashCode(), new AnimCallback<ContactListResponse>(this, true) {
                    @Override
                    public void onError(Call2<ContactListResponse> call, HttpError error) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        // An error without a message leaves the UI as it is, apart from the
                        // stopped refresh.
                        if (TextUtils.isEmpty(error.msg)) return;
                        if (error.msg.equals("系统异常")) {
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        } else {
                            if (!error.msg.contains("No address associated with hostname")) {//过滤网络异常的弹框
                                ToastUtil.i(getActivity(), "" + error.msg);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Call2<ContactListResponse> call, ContactListResponse response) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        // Clearing both lists and isChoose drops all earlier selections, since the
                        // new response supplies new objects.
                        mSystemErroeLl.setVisibility(View.GONE);
                        mSheetList.clear();
                        mAllList.clear();
                        isChoose = 0;
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            mSheetList.addAll(response.getList());
                            // Adding to a group: entries whose mark is "2" get type -1, so they
                            // can't be selected.
                            if (type == 2) {
                                for (int i = 0; i < mSheetList.size(); i++) {
                                    if ("2".equals(mSheetList.get(i).getMark())) {
                                        mSheetList.get(i).setType(-1);
                                    }
                                    // Index within the response list, which becomes the index in
                                    // mAllList once the list is copied below.
                                    mSheetList.get(i).setOldIndex(i);
                                }
                            } else if (type == 3) {
                                // The friend from info is added to the group automatically in
                                // createGroup and onNextTs, so its own row is disabled here.
                                for (int i = 0; i < mSheetList.size(); i++) {
                                    if (mSheetList.get(i).getFriendId().equals(groupId)) {
                                        mSheetList.get(i).setType(-1);
                                    }
                                    mSheetList.get(i).setOldIndex(i);
                                }
                            } else {
                                for (int i = 0; i < mSheetList.size(); i++) {
                                    mSheetList.get(i).setOldIndex(i);
                                }
                            }

                            mAllList.addAll(mSheetList);
                            // Re-applies any active search so a reload keeps the current filter.
                            if (!TextUtils.isEmpty(searchContent)) {
                                convertGroupSearchByName();
                            }
                            mIndexBar.setmSourceDatas(mSheetList)//设置数据
                                    .invalidate();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty or missing response leaves both lists empty and redraws, so
                            // old rows disappear.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Builds two member lists. userLists, for the request, starts with the current user, adds
     * info's memberId in type 3, then each selected contact's rongcloudId. userList holds the
     * ContactInfo rows stored locally after success and does not include the current user.
     */
    private void createGroup() {
        userList = new ArrayList<>();
        List<UserIdRequestObject> userLists = new ArrayList<>();
        StringBuffer bufferName = new StringBuffer();
        UserIdRequestObject requestObject = new UserIdRequestObject(MainConstant.ryouserLogin);
        userLists.add(requestObject);
        // groupId still holds the friend id here; it is read before onSuccess overwrites it with
        // the new group id.
        if (type == 3) {
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setFriendId(groupId);
            contactInfo.setDisplayName(info.getDisplayName());
            contactInfo.setNickName(info.getNickName());
            contactInfo.setHeadImg(info.getHeadImg());
            userList.add(contactInfo);
            userLists.add(new UserIdRequestObject(info.getMemberId()));
            if (!TextUtils.isEmpty(info.getDisplayName())) {
                bufferName.append(info.getDisplayName() + "、");
            } else if (!TextUtils.isEmpty(info.getNickName())) {
                bufferName.append(info.getNickName() + "、");
            } else {
                bufferName.append(info.getMemberId() + "、");
            }
        }
        for (ContactInfo address : mAllList) {
            if (address.getType() == 1) {
                userList.add(address);
                userLists.add(new UserIdRequestObject(address.getRongcloudId()));
                if (!TextUtils.isEmpty(address.getDisplayName())) {
                    bufferName.append(address.getDisplayName() + "、");
                } else if (!TextUtils.isEmpty(address.getNickName())) {
                    bufferName.append(address.getNickName() + "、");
                } else {
                    bufferName.append(address.getFriendId() + "、");
                }
            }
        }
        // Name is each member's display name, nickname or id followed by "、", then the current
        // user's name, e.g. "Ann、Bo、" plus "Cy" gives "Ann、Bo、Cy".
        createGroupName = bufferName.append(MainConstant.ssouserName).toString();
        // Example: a 25-character name keeps its first 20 characters and gets "...", giving 23
        // characters.
        if (createGroupName.length() > 20) {
            createGroupName = createGroupName.substring(0, 20);
            createGroupName = createGroupName + "...";
        }
        CreateGroupRequestObject object = new CreateGroupRequestObject();
        object.setCreator(MainConstant.ryouserLogin);
        object.setType("0");
        object.setImg(groupUrl);
        object.setName("" + createGroupName);
        object.setUserList(userLists);
        RetrofitFactory.create("http://u.member.example/", ApiService.class).createGroup(object)
                .enqueue(hashCode(), new AnimCallback<CreateGroupResponse>(this, true) {
                    @Override
                    public void onError(Call2<CreateGroupResponse> call, HttpError error) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        if (TextUtils.isEmpty(error.msg)) return;
                        if (error.msg.equals("系统异常")) {
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        } else {
                            if (!error.msg.contains("No address associated with hostname")) {//过滤网络异常的弹框
                                ToastUtil.i(getActivity(), "" + error.msg);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Call2<CreateGroupResponse> call, CreateGroupResponse response) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        ToastUtil.i(getActivity(), "创群成功！");
                        // Must come before the saves, which read the groupId field instead of
                        // taking it as an argument.
                        groupId = response.getGroupId();
                        saveGroupInfo();
                        saveGroupPersons(userList);
                    }
                });
    }

    /**
     * Reads the existing contact-sync and regular-clear flags for this id so the inserted row
     * keeps them. It fills full, initial and ordering spellings for search and sorting, then
     * updates the IM group cache even when the DAO is unavailable.
     */
    private void saveGroupInfo() {//保存创建好的群组信息
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                GroupDao groupDao = DbManager.getInstance(getActivity()).getGroupDao();
                if (groupDao != null) {
                    int isContactSync = groupDao.getGroupIsContactSync(groupId);
                    int clearSync = groupDao.getRegularClearSync(groupId);
                    GroupEntity groupEntity = new GroupEntity();
                    String portraitUrl = groupUrl;
                    // A generated default avatar is used only when groupUrl is empty.
                    if (TextUtils.isEmpty(portraitUrl)) {
                        portraitUrl = RongGenerate.generateDefaultAvatar(getActivity(), groupId, createGroupName);
                    }
                    groupEntity.setPortraitUri(portraitUrl);
                    groupEntity.setId(groupId);
                    groupEntity.setName(createGroupName);
                    groupEntity.setNameSpelling(SearchUtils.fullSearchableString(createGroupName));
                    groupEntity.setNameSpellingInitial(SearchUtils.initialSearchableString(createGroupName));
                    groupEntity.setOrderSpelling(CharacterParser.getInstance().getSelling(createGroupName));
                    groupEntity.setIsInContact(isContactSync);
                    groupEntity.setRegularClearState(clearSync);
                    groupDao.insertGroup(groupEntity);
                }
                IMManager.getInstance().updateGroupInfoCache(groupId, createGroupName, Uri.parse(groupUrl));
            }
        });
    }

    /**
     * Replaces the group's stored members with the given contacts, refreshes their user rows, then
     * opens the group chat.
     */
    private void saveGroupPersons(List<ContactInfo> list) {//保存创建好的群组成员信息
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                GroupMemberDao groupMemberDao = dbManager.getGroupMemberDao();
                UserDao userDao = dbManager.getUserDao();
                FriendDao friendDao = dbManager.getFriendDao();
                if (groupMemberDao != null) {
                    // Existing members for this group are deleted first, so the insert below
                    // replaces rather than adds.
                    groupMemberDao.deleteGroupMember(groupId);
                }
                List<GroupMemberInfoEntity> groupInformation = new ArrayList<>();
                List<UserInfo> userInfoList = new ArrayList<>();
                for (ContactInfo info : list) {
                    GroupMemberInfoEntity memberInfoEntity = new GroupMemberInfoEntity();
                    memberInfoEntity.setGroupId(groupId);
                    String displayName = TextUtils.isEmpty(info.getDisplayName()) ? "" : info.getDisplayName();
                    // Name resolution order: the contact's displayName, else the local friend
                    // entry's displayName, else that friend's user nickname; with no friend entry,
                    // or no friend DAO, the contact's nickName.
                    if (TextUtils.isEmpty(displayName) && friendDao != null) {// 群成员昵称不存在，使用好友别名
                        FriendShipInfo friendInfo = friendDao.getFriendInfoSync(info.getFriendId()); // 查询本地别名
                        if (null != friendInfo) {
                            displayName = friendInfo.getDisplayName();
                            if (TextUtils.isEmpty(displayName)) {
                                displayName = friendInfo.getUser().getNickname();
                            }
                        } else {
                            displayName = info.getNickName();
                        }
                    } else if (TextUtils.isEmpty(displayName)) {
                        displayName = info.getNickName();
                    }
                    memberInfoEntity.setNickName(displayName);
                    memberInfoEntity.setNickNameSpelling(SearchUtils.fullSearchableString(displayName));
                    memberInfoEntity.setUserId(info.getFriendId());
                    //设置群主
                    if (info.getFriendId().equals(MainConstant.ryouserLogin)) {
                        memberInfoEntity.setRole(0);
                    } else {
                        memberInfoEntity.setRole(2);
                    }
                    // Timestamps are stored as 0 because the create response supplies none here.
                    memberInfoEntity.setCreateTime(0);
                    memberInfoEntity.setUpdateTime(0);
                    memberInfoEntity.setJoinTime(0);
                    groupInformation.add(memberInfoEntity);
                    IMManager.getInstance().updateGroupMemberInfoCache(groupId, info.getFriendId(), displayName);
                    if (userDao != null) {
                        if (TextUtils.isEmpty(info.getHeadImg())) {
                            // The generated avatar is written back into the ContactInfo so the
                            // user row and any later reader use it.
                            info.setHeadImg(RongGenerate.generateDefaultAvatar(getActivity(), info.getFriendId(), displayName));
                        }
                        int code = userDao.updateNameAndPortrait(info.getFriendId(), displayName, CharacterParser.getInstance().getSelling(displayName), info.getHeadImg());
                        // A result of 0 means no existing user row was updated, so a new one is
                        // queued and batch-inserted after the loop.
                        if (code == 0) {//成员表不存在 往成员表插数据
                            UserInfo userInfo = new UserInfo();
                            userInfo.setId(info.getFriendId());
                            userInfo.setName(displayName);
                            userInfo.setNameSpelling(SearchUtils.fullSearchableString(displayName));
                            userInfo.setPortraitUri(info.getHeadImg());
                            userInfoList.add(userInfo);
                        }
                    }
                }
                if (groupMemberDao != null) {
                    groupMemberDao.insertGroupMemberList(groupInformation);
                }
                if (userDao != null) {
                    userDao.insertUserListIgnoreExist(userInfoList);
                }
                // Runs only after the group and user rows are written, still on the worker thread.
                toGroupChat(groupId);
            }
        });
    }

    /**
     * Sends a "Create" group notification whose JSON data names the current user as operator and
     * target, then opens the group conversation and closes the activity without waiting; the send
     * result is only logged.
     */
    private void toGroupChat(String groupID) {
        List<String> groupUserNmae = new ArrayList<>();
        groupUserNmae.add(MainConstant.ssouserName);
        GroupNotificationMessageData messageData = new GroupNotificationMessageData();
        messageData.setOperatorNickname(MainConstant.ssouserName);
        messageData.setTargetUserDisplayNames(groupUserNmae);
        messageData.setTargetGroupName(createGroupName);
        GroupNotificationMessage message = GroupNotificationMessage.obtain(MainConstant.ryouserLogin, "Create", JSON.toJSONString(messageData), "");
        Message message1 = Message.obtain(groupID, Conversation.ConversationType.GROUP, message);
        RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                Log.d("DMLog", "发送成功" + message.getTargetId());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.d("DMLog", "发送失败" + errorCode);
            }
        });
        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.GROUP, groupID, createGroupName);
        getActivity().finish();
    }

    /**
     * Closes the host activity without acting on any selection.
     */
    public void onViewClicked() {
        getActivity().finish();
    }

    /**
     * Collects selections from mAllList, so rows hidden by the search still count. In type 3 it
     * appends info's friend already marked selected, then passes the list to ChooseTsFragment.
     */
    public void onNextTs() {
        List<ContactInfo> list = new ArrayList<>();
        for (ContactInfo address : mAllList) {
            if (address.getType() == 1) {
                list.add(address);
            }
        }
        if (type == 3) {
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setFriendId(groupId);
            contactInfo.setDisplayName(info.getDisplayName());
            contactInfo.setNickName(info.getNickName());
            contactInfo.setHeadImg(info.getHeadImg());
            contactInfo.setType(1);
            list.add(contactInfo);
        }
        ChooseTsFragment partyFragment = new ChooseTsFragment();
        // The list is added to the same bundle this fragment read its mode and ids from, so those
        // values travel to the next fragment too.
        bundle.putSerializable("list", (Serializable) list);
        partyFragment.setArguments(bundle);
        goFragment(this, partyFragment, "ChooseTsFragment");
    }

    /**
     * Sends the ids onSure collected to be added to groupId. On success it posts ChatEvent(9),
     * sends an "Add" notification listing the added ids and names, and returns to the previous
     * fragment.
     */
    private void addGroupMemberInfomation() {
        // No request is sent before any contacts have loaded.
        if (mAllList == null || mAllList.size() == 0) return;
        GroupDeleteRequestObject requestObject = new GroupDeleteRequestObject();
        requestObject.setGroupId("" + groupId);
        requestObject.setInvitorId("" + MainConstant.ryouserLogin);
        requestObject.setUserList(groupUserIdList);
        requestObject.setGroupName("" + groupName);
        RetrofitFactory.create("http://u.member.example/", ApiService.class).addGroupMemberInfomation(requestObject)
                .enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(this, true) {
                    @Override
                    public void onError(Call2<BaseResultServerBean> call, HttpError error) {
                        // Unlike the load and create calls, errors here only toast and never show
                        // the retry panel.
                        if (TextUtils.isEmpty(error.msg)) return;
                        if (!error.msg.contains("No address associated with hostname")) {//过滤网络异常的弹框
                            ToastUtil.i(getActivity(), "" + error.msg);
                        }
                    }

                    @Override
                    public void onSuccess(Call2<BaseResultServerBean> call, BaseResultServerBean response) {
                        EventBus.getDefault().post(new ChatEvent(9));
                        GroupNotificationMessageData messageData = new GroupNotificationMessageData();
                        messageData.setOperatorNickname(MainConstant.ssouserName);
                        messageData.setTargetUserIds(memberIdList);
                        messageData.setTargetUserDisplayNames(memberList);
                        messageData.setTargetGroupName(groupName);
                        GroupNotificationMessage message = GroupNotificationMessage.obtain(MainConstant.ryouserLogin, "Add", JSON.toJSONString(messageData), "");
                        Message message1 = Message.obtain(groupId, Conversation.ConversationType.GROUP, message);
                        RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                Log.d("DMLog", "发送成功" + message.getTargetId());
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                Log.d("DMLog", "发送失败" + errorCode);
                            }
                        });
                        goBackFragment();
                    }
                });

    }

    /**
     * Rebuilds the selection lists from mAllList on each call. Member names use nickName, falling
     * back to friendId, while ids use friendId.
     */
    public void onSure() {
        choosIdList = new ArrayList<>();
        groupUserIdList = new ArrayList<>();
        memberList = new ArrayList<>();
        memberIdList = new ArrayList<>();
        for (ContactInfo address : mAllList) {
            if (address.getType() == 1) {
                GroupUserId groupUserId = new GroupUserId();
                groupUserId.setMemberId(address.getFriendId());
                groupUserIdList.add(groupUserId);
                if (!TextUtils.isEmpty(address.getNickName())) {
                    memberList.add("" + address.getNickName());
                } else {
                    memberList.add("" + address.getFriendId());
                }
                memberIdList.add("" + address.getFriendId());
                choosIdList.add(address.getFriendId());
            }
        }
        // With nothing picked, only type 3 proceeds: its group still contains the current user and
        // the friend from info.
        if (choosIdList.size() == 0) {
            if (type == 0) {
                ToastUtil.i(getActivity(), "请先选择聊天的人");
            } else if (type == 1) {
                ToastUtil.i(getActivity(), "请先选择组群的人");
            } else if (type == 3) {
                createGroup();
            } else {
                ToastUtil.i(getActivity(), "请先选择加群的人");
            }
        } else {
            // chatInfo is the only selected row in type 0 because the click handler blocks a
            // second pick; the chat targets its rongcloudId and the title falls back from
            // displayName to nickName to friendId.
            if (type == 0) {//单聊
                String showName = "";
                if (!TextUtils.isEmpty(chatInfo.getDisplayName())) {
                    showName = chatInfo.getDisplayName();
                } else if (!TextUtils.isEmpty(chatInfo.getNickName())) {
                    showName = chatInfo.getNickName();
                } else {
                    showName = chatInfo.getFriendId();
                }
                RongIM.getInstance().startPrivateChat(getActivity(), chatInfo.getRongcloudId(), showName);
                getActivity().finish();
            } else if (type == 1) {//创建群组
                createGroup();
            } else if (type == 2) {//群组加人
                addGroupMemberInfomation();
            } else {
                createGroup();
            }

        }
    }
}
