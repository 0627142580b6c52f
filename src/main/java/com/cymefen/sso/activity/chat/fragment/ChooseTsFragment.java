/*
 * Lets the user pick contacts from a friend list fetched from the server, then opens a private
 * chat, creates a new group or adds the picks to an existing group, depending on the bundle's
 * "type". onViewCreated reads the bundle, wires the list, index bar, search box and
 * pull-to-refresh, then fetches the list. The response fills mAllList and the shown mSheetList,
 * which a local name filter narrows without further requests. Each row carries a type flag that
 * the click handler toggles and onSure collects, together with preselected friendList entries.
 * Group creation calls the server, stores the group and its members in the local database on
 * worker threads, then sends a "Create" notification and opens the group conversation.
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
import com.cymefen.sso.activity.chat.widget.ChooseFriendAdapter;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.CreateGroupRequestObject;
import com.cymefen.sso.model.request.FriendInfoListRequestObject;
import com.cymefen.sso.model.request.GroupDeleteRequestObject;
import com.cymefen.sso.model.request.GroupUserId;
import com.cymefen.sso.model.request.UserIdRequestObject;
import com.cymefen.sso.model.response.ContactInfo;
import com.cymefen.sso.model.response.CreateGroupResponse;
import com.cymefen.sso.model.response.FriendInfo;
import com.cymefen.sso.model.response.FriendInfoListResponse;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imkit.tools.CharacterParser;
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

/**
 * State is shared across callbacks through fields: the fetch fills the lists, taps change row
 * flags, onSure turns flags into id and name lists, and the create and add paths read those lists
 * and groupId.
 */
public class ChooseTsFragment extends BaseFragment {
    @BindView(R.id.anl_content_et)
    EditText anlContentEt;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.item_system_reload_tv)
    TextView itemSystemReloadTv;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;

    @BindView(R.id.fcf_sure_tv)
    TextView fcfSureTv;
    @BindView(R.id.item_reload)
    TextView itemReload;
    private LinearLayout noNetLl;
    private LinearLayout backLl;
    private TextView reloadTv;
    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    @BindView(R.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R.id.fcf_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    JRefreshLayout refreshLayout;
    /**
     * Row picked most recently by the click handler; for type 0 with an empty friendList, onSure
     * uses it as the private-chat partner.
     */
    private FriendInfo chatInfo;
    private int isChoose;//0标识未选择  1 标识选中的人
    /**
     * Every row from the last successful fetch, in server order; each row's oldIndex is its
     * position here, and search filtering only rewrites mSheetList, never this list.
     */
    private List<FriendInfo> mAllList;
    private ChooseFriendAdapter mAdapter;
    /**
     * Rows actually shown; the adapter, the SuspensionDecoration and the IndexBar are all handed
     * this same instance, so it is changed in place with clear/addAll and each change is followed
     * by an adapter notify.
     */
    private List<FriendInfo> mSheetList;
    /**
     * Mode from the bundle: 0 picks one contact for a private chat, 1 builds a new group, 2
     * invites into group groupId, 3 creates a group even with no picks and disables the row whose
     * rongcloud id equals groupId; any other value with picks also creates a group.
     */
    private int type;
    /**
     * Sent with the list request; in type 2 it names the group receiving invites, in type 3 it
     * selects the row to disable, and after createGroup succeeds it is overwritten with the new
     * group's id, which every later save and the chat then use.
     */
    private String groupId;
    private String groupName;
    private int pageId;
    private int pageNum = 10;
    /**
     * Current search text; the fetch's success path reads it to reapply the filter after a reload.
     */
    private String searchContent;
    /**
     * Filled by onSure in the same order as memberList, so index i of both describes the same pick
     * in the "Add" notification.
     */
    private List<String> memberIdList;
    private List<String> memberList;
    /**
     * ContactInfo copy of each new-group member, built by createGroup and handed to
     * saveGroupPersons; the current user's id goes only into the request list, not into this one.
     */
    private List<ContactInfo> userList;
    /**
     * Name built by createGroup; reused for the local group row, the IM cache, the "Create"
     * notification and the conversation title.
     */
    private String createGroupName;
    /**
     * Contacts passed in the bundle under "list"; initViewModel replaces this default. onSure
     * counts only entries whose type is 1, while createGroup adds every entry.
     */
    private List<ContactInfo> friendList = new ArrayList<>();
    /**
     * Request body list for addGroupMemberInfomation, so onSure has to build it before that call.
     */
    private List<GroupUserId> groupUserIdList;
    /**
     * Ids of every pick from both sources; onSure only checks whether it is empty.
     */
    private List<String> choosIdList;
    /**
     * Portrait sent when creating a group and stored locally; because it is non-empty, the
     * default-avatar branch in saveGroupInfo is not taken.
     */
    private String groupUrl = "http://api.example/member/images/a3affff7-44ab-45c3-b4cb-8215b83d0206.png";

    /**
     * Returns a fragment with no arguments; onViewCreated goes straight back unless the inherited
     * bundle field is set.
     */
    public static ChooseTsFragment newInstance() {
        return new ChooseTsFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent mainEvent) {
        mainEvent.getType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * Only toggles the no-network bar and resets pageId; reconnecting does not start a request by
     * itself, the reload button wired in initNoNet does that.
     */
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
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
        return R.layout.fragment_choose_ts;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {
    }

    private void initNoNet() {
        // Both views are looked up in the host activity's view tree, not in the fragment's own
        // view, so these ids have to exist in the activity layout.
        noNetLl = (LinearLayout) getActivity().findViewById(R.id.comment_nonet);
        reloadTv = (TextView) getActivity().findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping reload while still offline does nothing; once connected it hides the
                // bar, clears the search text field value and refetches.
                if (NetUtils.isConnected(getActivity())) {
                    noNetLl.setVisibility(View.GONE);
                    pageId = 0;
                    searchContent = "";
                    getInformationDate();
                }
            }
        });
        // Sets the initial state, so starting the screen offline shows the bar before any request
        // fails.
        if (!NetUtils.isConnected(getActivity())) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a bundle there is no mode or group to work with, so the fragment leaves before
        // any view setup or request.
        if (bundle == null) {
            goBackFragment();
            return;
        }
        initNoNet();
        // Must run before getInformationDate, because the request callbacks use mAdapter and
        // mSystemErroeLl, which are created here.
        initViewModel();
        getInformationDate();
    }

    /**
     * 初始化界面数据
     */
    private void initViewModel() {
        // The lists are created before the adapter, decoration and index bar, so all three hold
        // these exact instances.
        mSheetList = new ArrayList<>();
        mAllList = new ArrayList<>();

        type = bundle.getInt("type");
        String rondCloudFriendId = bundle.getString("groupId");

        // Turns a null id into an empty string; otherwise the later "" + groupId would send the
        // text "null".
        if (TextUtils.isEmpty(rondCloudFriendId)) {
            rondCloudFriendId = "";
        }
        groupId = rondCloudFriendId;
        groupName = bundle.getString("groupName");
        // Unchecked cast of the serialized contact list; it replaces the default empty list.
        friendList = (List<ContactInfo>) bundle.getSerializable("list");

        if (type == 0) {
            titleTv.setText("选择联系人");
        } else {
            titleTv.setText("选择群组成员");
        }

        // The system-error panel also comes from the activity; its reload clears the search and
        // refetches.
        mSystemErroeLl = (LinearLayout) getActivity().findViewById(R.id.system_reload);
        mSystemLoadTv = (TextView) getActivity().findViewById(R.id.item_system_reload_tv);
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searching is local: an empty box restores mAllList into mSheetList without a
                // request, while any text keeps only rows whose ssouserName
                // SearchUtils.rangeOfKeyword matches.
                pageId = 0;
                searchContent = "" + s.toString();
                if (TextUtils.isEmpty(searchContent)) {
                    //清空搜索内容的时候不需要重新网络请求
                    if (null != mAllList && mAllList.size() > 0) {
                        mSheetList.clear();
                        mSheetList.addAll(mAllList);
                        mIndexBar.setmSourceDatas(mSheetList).invalidate();
                        // notify
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    //有筛选内容刷新UI展示筛选结果
                    convertGroupSearchByName();
                }

            }
        });

        mAdapter = new ChooseFriendAdapter(getActivity(), mSheetList);
        mAdapter.setItemClick(new ChooseFriendAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // Flags: 0 is unselected, 1 is selected, and -1 rows set during the fetch match
                // neither branch, so tapping them does nothing.
                if (mSheetList.get(position).getType() == 0) {

                    // Type 0 allows a single pick: a second tap while isChoose is 1 shows a toast,
                    // and when friendList already holds contacts, taps are ignored because onSure
                    // then chats with friendList's first entry.
                    if (isChoose == 1 && type == 0) {
                        ToastUtil.i(getActivity(), "只能选择一个好友聊天哦~");
                        return;
                    }
                    if (friendList.size() > 0 && type == 0) {
                        return;
                    }
                    // In the group modes isChoose is set but never checked, so any number of rows
                    // can be selected.
                    isChoose = 1;//已经选中了
                    chatInfo = mSheetList.get(position);

                    //改变被选择的对象
                    mSheetList.get(position).setType(1);
                    // oldIndex maps the filtered position back to the row's slot in mAllList, so
                    // the flag is also seen there by onSure and createGroup and survives clearing
                    // the filter.
                    mAllList.get(mSheetList.get(position).getOldIndex()).setType(1);
                    mAdapter.notifyItemChanged(position);

                } else if (mSheetList.get(position).getType() == 1) {
                    // Resets isChoose even if other rows are still selected; this only gates type
                    // 0, where at most one row can be selected.
                    isChoose = 0;//取消选中
                    //改变被选择的对象
                    mSheetList.get(position).setType(0);
                    mAllList.get(mSheetList.get(position).getOldIndex()).setType(0);
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
        mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        //自定义的悬浮顶部条
        mDecoration = new SuspensionDecoration(getActivity(), mSheetList);
        mRecyclerView.addItemDecoration(mDecoration);
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager


        // Pull-to-refresh waits 1000 ms and then refetches; both fetch callbacks call
        // refreshComplete to stop the spinner.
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


        // Binds the still-empty list; the real data arrives in the fetch's success callback.
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSheetList);

    }

    /**
     * Rebuilds mSheetList from mAllList without touching mAllList; rows keep their type flags, so
     * selections made before filtering stay visible.
     */
    private void convertGroupSearchByName() {
        List<FriendInfo> groupList = new ArrayList<>();
        for (FriendInfo conversationInfo : mAllList) {
            String userName = conversationInfo.getSsouserName();
            SearchUtils.Range indexStr = SearchUtils.rangeOfKeyword(userName, searchContent);
            if (null != indexStr) {
                groupList.add(conversationInfo);
            }
        }
        mSheetList.clear();
        mSheetList.addAll(groupList);
        mIndexBar.setmSourceDatas(mSheetList).invalidate();
        // notify
        mAdapter.notifyDataSetChanged();
    }

    // 网络请求
    private void getInformationDate() {
        // Sends the current user id and groupId with an empty keyword, so the server list is
        // unfiltered and searching is done locally; each call replaces both lists.
        FriendInfoListRequestObject requestObject = new FriendInfoListRequestObject();
        requestObject.setSsouserid(""+MainConstant.ssouserid);
        requestObject.setGroupId(""+groupId);
        requestObject.setKeyWord("");
        RetrofitFactory.create("http://api.example/", ApiService.class)
                .getFriendInfoList(requestObject)
                .enqueue(hashCode(), new AnimCallback<FriendInfoListResponse>(this, true) {

                    @Override
                    public void onSuccess(Call2<FriendInfoListResponse> call, FriendInfoListResponse friendInfoListResponse) {
                        if (refreshLayout != null) {

                            refreshLayout.refreshComplete(true);
                        }
                        mSystemErroeLl.setVisibility(View.GONE);

                        // A reload discards the previous rows and their selections and resets
                        // isChoose, so picks have to be made again afterwards.
                        if (mSheetList == null) {
                            mSheetList = new ArrayList<>();
                        } else {
                            mSheetList.clear();
                            mAllList.clear();
                            isChoose = 0;
                        }

                        // A null response or null list leaves both lists empty; only the adapter
                        // is notified.
                        if (friendInfoListResponse == null) {
                            mAdapter.notifyDataSetChanged();
                            return;
                        }

                        List<FriendInfo>list = friendInfoListResponse.getList();
                        if (list == null) {
                            mAdapter.notifyDataSetChanged();
                            return;
                        }

                        mSheetList.addAll(list);

                        // In type 2, rows with mark "2" become -1 and cannot be picked; in type 3,
                        // the row whose rongcloud id equals groupId does. Every mode stores the
                        // position as oldIndex, e.g. the third row gets 2 and, after the addAll
                        // below, mAllList.get(2) is that row.
                        if(type == 2){
                            for(int i=0;i<mSheetList.size();i++){
                                if("2".equals(mSheetList.get(i).getMark())){
                                    mSheetList.get(i).setType(-1);
                                }
                                mSheetList.get(i).setOldIndex(i);
                            }
                        }else if(type == 3){
                            for(int i=0;i<mSheetList.size();i++){
                                if( mSheetList.get(i).getRongcloudId().equals(groupId)){
                                    mSheetList.get(i).setType(-1);
                                }
                                mSheetList.get(i).setOldIndex(i);
                            }
                        }else{
                            for(int i=0;i<mSheetList.size();i++){
                                mSheetList.get(i).setOldIndex(i);
                            }
                        }

                        //全部集合  可改变
                        mAllList.addAll(mSheetList);
                        // Reapplies the current search so a reload does not show the full list
                        // while the box still holds text.
                        if (!TextUtils.isEmpty(searchContent)) {
                            convertGroupSearchByName();
                        }

                        //列表集合 可改变
                        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                                .invalidate();

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call2<FriendInfoListResponse> call, HttpError error) {
                        if (refreshLayout != null) {

                            refreshLayout.refreshComplete(true);
                        }
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }
                        if (error.msg.equals("系统异常")) {
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        } else if (!error.msg.contains("No address associated with hostname")) {
                            ToastUtil.i(getActivity(), error.msg + "");
                        }
                    }
                });
    }

    //创建群的处理
    private void createGroup() {

        // Builds two member sets: the request list, which starts with the current user's
        // ryouserLogin, and the userList field of ContactInfo for local saving, which leaves the
        // current user out.
        List<UserIdRequestObject>userList=new ArrayList<>();

        StringBuffer groupNameSb = new StringBuffer();

        userList.add(new UserIdRequestObject(MainConstant.ryouserLogin));

        this.userList = new ArrayList<>();
        // Every friendList entry is added whatever its type; its name piece prefers displayName,
        // then nickName, then friendId.
        for (ContactInfo friend : friendList) {
            this.userList.add(friend);
            userList.add(new UserIdRequestObject(friend.getFriendId()));

            if (!TextUtils.isEmpty(friend.getDisplayName())) {
                groupNameSb.append(friend.getDisplayName() + "、");
            } else if (!TextUtils.isEmpty(friend.getNickName())) {
                groupNameSb.append(friend.getNickName() + "、");
            } else {
                groupNameSb.append(friend.getFriendId() + "、");
            }
        }

        // Selected fetched rows are copied into ContactInfo with rongcloudId as friendId, so
        // saveGroupPersons can treat them like contacts.
        for (FriendInfo friend : mAllList) {
            if (friend.getType() == 1) {
                userList.add(new UserIdRequestObject(friend.getRongcloudId()));

                groupNameSb.append(friend.getSsouserName() + "、");
                ContactInfo f = new ContactInfo();
                f.setNickName(friend.getSsouserName());
                f.setHeadImg(friend.getImg());
                f.setFriendId(friend.getRongcloudId());
                this.userList.add(f);
            }
        }

        // The user's own name comes last with no trailing separator, e.g. picks "Amy" and "Ben"
        // plus own name "Cat" give "Amy、Ben、Cat" (11 characters, kept whole); anything over 20
        // characters keeps the first 20 plus "...", so at most 23.
        groupNameSb.append(MainConstant.ssouserName);
        createGroupName = groupNameSb.toString();

        if (createGroupName.length() > 20) {
            createGroupName = createGroupName.substring(0, 20) + "...";
        }

        CreateGroupRequestObject requestObject = new CreateGroupRequestObject();
        requestObject.setCreator(MainConstant.ryouserLogin);
        requestObject.setType("0");
        requestObject.setImg(groupUrl);
        requestObject.setName("" + createGroupName);
        requestObject.setUserList(userList);
        RetrofitFactory.create("http://api.example/", ApiService.class)
                .createGroup(requestObject)
                .enqueue(hashCode(), new AnimCallback<CreateGroupResponse>(this, true) {
                    @Override
                    public void onSuccess(Call2<CreateGroupResponse> call, CreateGroupResponse response) {
                        if (refreshLayout != null) {

                            refreshLayout.refreshComplete(true);
                        }
                        ToastUtil.i(getActivity(), "创群成功！");
                        // groupId switches to the new group before the saves start; both run on
                        // worker threads and read the field when they run.
                        groupId = response.getGroupId();
                        saveGroupInfo();
                        // saveGroupPersons ends by calling toGroupChat, so the conversation opens
                        // only after the member rows are written.
                        saveGroupPersons(ChooseTsFragment.this.userList);
                    }

                    @Override
                    public void onError(Call2<CreateGroupResponse> call, HttpError error) {
                        if (refreshLayout != null) {

                            refreshLayout.refreshComplete(true);
                        }
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }
                        if (error.msg.equals("系统异常")) {
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        } else if (!error.msg.contains("No address associated with hostname")) {
                            ToastUtil.i(getActivity(), error.msg + "");
                        }
                    }
                });
    }

    private void saveGroupInfo() {
        // Runs on a worker thread. The current contact-sync and regular-clear values for groupId
        // are copied into the new entity, so the insert keeps them if a row already existed. The
        // spelling fields are filled so the group can be searched and sorted by name. The IM cache
        // is updated even when groupDao is null.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                //把群保存到数据库去
                GroupDao groupDao = DbManager.getInstance(getActivity()).getGroupDao();

                if (null != groupDao) {
                    int isGroupContactSync = groupDao.getGroupIsContactSync(groupId);
                    int regularClearSync = groupDao.getRegularClearSync(groupId);

                    GroupEntity entity = new GroupEntity();
                    String img = groupUrl;
                    img = TextUtils.isEmpty(img) ?
                            RongGenerate.generateDefaultAvatar(
                                    getActivity(), groupId, createGroupName) : img;
                    entity.setPortraitUri(img);
                    entity.setId(groupId);
                    entity.setName(createGroupName);
                    entity.setNameSpelling(SearchUtils.fullSearchableString(createGroupName));
                    entity.setNameSpellingInitial(SearchUtils.initialSearchableString(createGroupName));
                    entity.setOrderSpelling(CharacterParser.getInstance().getSelling(createGroupName));
                    entity.setIsInContact(isGroupContactSync);
                    entity.setRegularClearState(regularClearSync);
                    groupDao.insertGroup(entity);
                }

                IMManager.getInstance().updateGroupInfoCache(
                        groupId, createGroupName, Uri.parse(groupUrl));

            }
        });
    }

    private void saveGroupPersons(final List<ContactInfo> userList) {
        // Runs on a worker thread: it deletes the group's existing member rows, then writes one
        // member row per contact, updates or inserts the user table, and finally opens the chat.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                //把群成员保存到数据库去
                GroupMemberDao groupMemberDao = dbManager.getGroupMemberDao();
                UserDao userDao = dbManager.getUserDao();
                FriendDao friendDao = dbManager.getFriendDao();

                if (null != groupMemberDao) {
                    //先删除所有的成员
                    groupMemberDao.deleteGroupMember(groupId);
                }
                List<GroupMemberInfoEntity> entities = new ArrayList<>();
                List<UserInfo> userInfoList = new ArrayList<>();
                for (ContactInfo user : userList) {
                    GroupMemberInfoEntity entity = new GroupMemberInfoEntity();
                    entity.setGroupId(groupId);
                    String displayName = "";
                    // The inner ternary only maps null to "", so this tests for an empty display
                    // name. With a friendDao, the friendship's display name is used, then its
                    // user's nickname, and nickName if no friendship exists; e.g. an empty display
                    // name plus a friendship named "Lee" gives "Lee".
                    if (TextUtils.isEmpty(
                            TextUtils.isEmpty(user.getDisplayName()) ?
                                    "" : user.getDisplayName())
                            && null != friendDao) {
                        FriendShipInfo friendShipInfo = friendDao.getFriendInfoSync(user.getFriendId());
                        if (null != friendShipInfo) {
                            displayName = friendShipInfo.getDisplayName();
                            if (TextUtils.isEmpty(displayName)) {
                                displayName = friendShipInfo.getUser().getNickname();
                            }
                        } else {
                            displayName = user.getNickName();
                        }
                    } else {
                        displayName = TextUtils.isEmpty(user.getDisplayName()) ?
                                user.getNickName() : user.getDisplayName();
                    }

                    entity.setNickName(displayName);
                    entity.setNickNameSpelling(
                            SearchUtils.fullSearchableString(displayName));
                    entity.setUserId(user.getFriendId());
                    // The current user's id gets role 0 and everyone else role 2; the time fields
                    // are stored as 0.
                    if (user.getFriendId().equals(MainConstant.ryouserLogin)) {
                        entity.setRole(0);
                    } else {
                        entity.setRole(2);
                    }

                    entity.setCreateTime(0);
                    entity.setUpdateTime(0);
                    entity.setJoinTime(0);
                    entities.add(entity);
                    // The IM member cache is updated for each contact even when the member DAO is
                    // null.
                    IMManager.getInstance().updateGroupMemberInfoCache(
                            groupId, user.getFriendId(), displayName);

                    if (userDao != null) {
                        // A missing portrait is replaced on the ContactInfo itself, so the update
                        // and any later insert use the same generated avatar.
                        if (TextUtils.isEmpty(user.getHeadImg())) {
                            user.setHeadImg(RongGenerate.generateDefaultAvatar(getActivity(),
                                    user.getFriendId(), displayName));
                        }
                        int updateCount = userDao.updateNameAndPortrait(
                                user.getFriendId(),
                                displayName,
                                CharacterParser.getInstance().getSelling(displayName),
                                user.getHeadImg());
                        // updateNameAndPortrait returns the number of rows changed; 0 means no row
                        // exists for this id, so the user is queued for the bulk insert after the
                        // loop.
                        if (updateCount == 0) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setId(user.getFriendId());
                            userInfo.setName(displayName);
                            userInfo.setNameSpelling(SearchUtils.fullSearchableString(displayName));
                            userInfo.setPortraitUri(user.getHeadImg());
                            userInfoList.add(userInfo);
                        }
                    }

                }
                if (null != groupMemberDao) {
                    groupMemberDao.insertGroupMemberList(entities);
                }

                if (null != userDao) {
                    userDao.insertUserListIgnoreExist(userInfoList);
                }

                // Called from the worker thread, after both DAO writes.
                toGroupChat(groupId);

            }
        });

    }

    /**
     * Sends a "Create" group notification into the new group and then opens that group's
     * conversation. The operator and the target name are both the user's own name. The
     * notification carries createGroupName, the name of the new group.
     */
    private void toGroupChat(String targetId) {
        List<String> targetUserIds = new ArrayList<>();
        targetUserIds.add(MainConstant.ssouserName);

        GroupNotificationMessageData messageData = new GroupNotificationMessageData();
        messageData.setOperatorNickname(MainConstant.ssouserName);
        messageData.setTargetUserDisplayNames(targetUserIds);
        messageData.setTargetGroupName(createGroupName);

        // The sender is ryouserLogin, the operation is "Create", and the data is messageData
        // serialized to JSON with fastjson.
        GroupNotificationMessage groupNotificationMessage =
                GroupNotificationMessage.obtain(MainConstant.ryouserLogin
                        , "Create"
                        , JSON.toJSONString(messageData), "");

        Message msg = Message.obtain(targetId, Conversation.ConversationType.GROUP, groupNotificationMessage);
        // The send callbacks only log; the result is not awaited, so the conversation opens and
        // the activity finishes whether or not the notification is delivered.
        RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {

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

        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.GROUP,
                targetId, createGroupName);
        getActivity().finish();
    }

    @OnClick({R.id.lv_back})
    public void onViewClicked() {
        goBackFragment();
    }

    //添加别人到群成员
    private void addGroupMemberInfomation() {
        // Does nothing when no rows were fetched, even if friendList holds picks. It relies on
        // groupUserIdList, memberIdList and memberList from onSure.
        if (mAllList == null || mAllList.size() == 0) {
            return;
        }
        GroupDeleteRequestObject requestObject = new GroupDeleteRequestObject();
        requestObject.setGroupId("" + groupId);
        requestObject.setInvitorId("" + MainConstant.ryouserLogin);
        requestObject.setUserList(groupUserIdList);
        requestObject.setGroupName("" + groupName);


        RetrofitFactory.create("http://api.example/", ApiService.class)
                .addGroupMemberInfomation(requestObject)
                .enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(this, true) {
                    @Override
                    public void onSuccess(Call2<BaseResultServerBean> call, BaseResultServerBean response) {
                        // On success it posts a ChatEvent with type 9, sends the "Add"
                        // notification to groupId with the picked ids and names, then returns to
                        // the fragment named "ChooseFriendFragment".
                        EventBus.getDefault().post(new ChatEvent(9));
                        //群邀请事件通知
                        GroupNotificationMessageData messageData = new GroupNotificationMessageData();
                        messageData.setOperatorNickname(MainConstant.ssouserName);
                        messageData.setTargetUserIds(memberIdList);
                        messageData.setTargetUserDisplayNames(memberList);
                        messageData.setTargetGroupName(groupName);

                        GroupNotificationMessage groupNotificationMessage =
                                GroupNotificationMessage.obtain(MainConstant.ryouserLogin
                                        , "Add"
                                        , JSON.toJSONString(messageData), "");


                        Message msg = Message.obtain(groupId, Conversation.ConversationType.GROUP, groupNotificationMessage);
                        RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {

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

                        goBackFragment("ChooseFriendFragment");
                    }

                    @Override
                    public void onError(Call2<BaseResultServerBean> call, HttpError error) {
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }

                        // Unlike the other error handlers, this one has no system-error panel:
                        // only host-lookup failures and empty messages stay silent.
                        if (!error.msg.contains("No address associated with hostname")) {
                            ToastUtil.i(getActivity(), error.msg + "");
                        }
                    }
                });
    }

    /**
     * Rebuilds every pick list on each call, first from friendList entries of type 1 and then from
     * mAllList rows of type 1, so groupUserIdList, memberIdList and memberList stay index-aligned;
     * it then dispatches by type.
     */
    public void onSure() {

        choosIdList = new ArrayList<>();
        groupUserIdList = new ArrayList<>();
        memberList = new ArrayList<>();
        memberIdList = new ArrayList<>();

        for (ContactInfo friend : friendList) {
            if (friend.getType() == 1) {
                GroupUserId u = new GroupUserId();
                u.setMemberId(friend.getFriendId());
                groupUserIdList.add(u);

                choosIdList.add(friend.getFriendId());
                if (!TextUtils.isEmpty(friend.getNickName())) {
                    memberList.add(friend.getNickName() + "");
                } else {
                    memberList.add(friend.getFriendId() + "");
                }
                memberIdList.add(friend.getFriendId() + "");
            }
        }

        for (FriendInfo friend : mAllList) {
            if (friend.getType() == 1) {
                GroupUserId u = new GroupUserId();
                u.setMemberId(friend.getRongcloudId());
                groupUserIdList.add(u);

                choosIdList.add(friend.getRongcloudId());
                memberList.add(friend.getSsouserName() + "");
                memberIdList.add(friend.getRongcloudId() + "");
            }
        }

        // With no picks, type 3 still creates a group containing the current user plus every
        // friendList entry, because createGroup ignores the type flags; every other mode shows a
        // toast and stops.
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
            return;
        }
        //发起聊天
        if (type == 0) {
            // When friendList has contacts, the chat partner is its first entry, titled by
            // displayName, then nickName, then friendId; otherwise it is chatInfo, titled by
            // ssouserName or, if that is empty, ssouserid. The activity finishes after the chat
            // starts.
            String title = "";
            if (friendList.size() > 0) {
                if (!TextUtils.isEmpty(friendList.get(0).getDisplayName())) {
                    title = friendList.get(0).getDisplayName();
                } else if (!TextUtils.isEmpty(friendList.get(0).getNickName())) {
                    title = friendList.get(0).getNickName();
                } else {
                    title = friendList.get(0).getFriendId();
                }
                RongIM.getInstance().startPrivateChat(getActivity(), friendList.get(0).getRongcloudId(), title);
            } else {
                title = TextUtils.isEmpty(chatInfo.getSsouserName()) ? chatInfo.getSsouserid() : chatInfo.getSsouserName();
                RongIM.getInstance().startPrivateChat(getActivity(), chatInfo.getRongcloudId(), title);
            }
            getActivity().finish();
        } else if (type == 1) {
            createGroup();
        } else if (type == 2) {//邀请更多的群成员
            addGroupMemberInfomation();
        } else {
            createGroup();
        }
    }
}
