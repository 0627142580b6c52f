/*
 * Lets a group member be chosen as the new group owner and then transfers ownership. The member
 * list and group id come from the fragment's bundle. The entry with role "0" is kept apart as the
 * current owner, and every other member fills an indexed list that the search box filters in
 * place. Tapping a row opens a confirm dialog; confirming sends the groupChange request. When it
 * succeeds, a worker thread updates local roles and sends a RongIM group notification, then the UI
 * thread shows a toast, closes the activity and posts ChatEvent(6). The fields member and owerInfo
 * carry state from the dialog through to that worker thread.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.db.dao.GroupMemberDao;
import com.cymefen.sso.activity.chat.utils.SearchUtils;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.activity.chat.widget.ChooseContactAdapter;
import com.cymefen.sso.activity.chat.widget.dialog.CommonDialog;
import com.cymefen.sso.activity.chat.widget.message.SealGroupNotificationMessage;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.GroupRequestObject;
import com.cymefen.sso.model.response.ContactInfo;
import com.cymefen.sso.model.response.GroupUserInfo;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;

import io.rong.imkit.RongIM;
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

public class SetGroupHostFragment extends BaseFragment {

    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;

    /**
     * Current filter text; an empty value means the whole list in mAllList is shown.
     */
    private String searchContent;
    private int pageId;
    private int pageNum = 10;
    private List<GroupUserInfo> personList = new ArrayList<>();
    private ChooseContactAdapter mAdapter;

    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    /**
     * List shown on screen; the adapter, index bar and decoration all hold this same instance, so
     * it is changed in place with clear/addAll and never reassigned.
     */
    private List<ContactInfo> mSheetList;
    /**
     * Unfiltered snapshot of all non-owner members, used as the source for every search and for
     * restoring the full list.
     */
    private List<ContactInfo> mAllList;
    private int type;

    private LinearLayout backLl;

    TextView titleTv;
    EditText anlContentEt;
    RecyclerView mRecyclerView;

    JRefreshLayout refreshLayout;

    private LinearLayout noNetLl;
    TextView itemSystemReloadTv;
    TextView itemReload;

    TextView fcfSureTv;

    TextView mTvSideBarHint;
    IndexBar mIndexBar;
    private int isChoose;
    private String groupId;
    /**
     * Entry whose role type is "0", set in initViewModel and demoted to role 2 in
     * saveGroupPersons; it stays null if no entry has role "0".
     */
    private ContactInfo owerInfo;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    public static SetGroupHostFragment newInstance() {
        return new SetGroupHostFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent msgEvent) {
        msgEvent.getType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    public void changeUi(boolean connected) {
        if (connected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }


    private TextView reloadTv;

    /**
     * Views are looked up through the activity rather than the fragment root, so these ids must
     * exist in the activity's view hierarchy.
     */
    private void initNoNet() {
        noNetLl = (LinearLayout) getActivity().findViewById(R.id.comment_nonet);
        reloadTv = (TextView) getActivity().findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload tap hides the banner and resets paging and search state only when a
                // connection is present; the list itself is not rebuilt here.
                if (NetUtils.isConnected(getActivity())) {
                    noNetLl.setVisibility(View.GONE);
                    pageId = 0;
                    searchContent = "";
                }

            }
        });
        // Sets the starting banner state from current connectivity, so it is right even before any
        // NetworkChangeEvent arrives.
        if (!NetUtils.isConnected(getActivity())) {
            noNetLl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNoNet();
        initViewModel();
    }

    private void initViewModel() {
        // Without arguments there is no member list to show, so the host activity is closed
        // instead.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        // The bundle must carry a serializable List<GroupUserInfo> under "list" and the group id
        // string under "groupId".
        personList = (List<GroupUserInfo>) bundle.getSerializable("list");
        groupId = bundle.getString("groupId");

        mSystemErroeLl = (LinearLayout) getActivity().findViewById(R.id.system_reload);

        mSystemLoadTv = (TextView) getActivity().findViewById(R.id.item_system_reload_tv);
        // Clears the search and, when mAllList has entries, copies it back into mSheetList and
        // refreshes the adapter.
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新搜索
                pageId = 0;
                searchContent = "";
                if (TextUtils.isEmpty(searchContent)) {
                    //显示所有的联系人
                    if (mAllList != null && mAllList.size() > 0) {
                        mSheetList.clear();
                        mSheetList.addAll(mAllList);
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                //根据名字搜索
                convertGroupSearchByName();

            }
        });

        anlContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An empty text restores the full list and resets the index bar; any other text
            // filters by name, e.g. typing "li" keeps members whose display name, or nickname when
            // that is empty, matches "li".
            @Override
            public void afterTextChanged(Editable s) {
                //重新搜索
                pageId = 0;
                searchContent = "" + s.toString();
                if (TextUtils.isEmpty(searchContent)) {
                    //显示所有的联系人
                    if (mAllList != null && mAllList.size() > 0) {
                        mSheetList.clear();
                        mSheetList.addAll(mAllList);
                        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                                .invalidate();
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                //根据名字搜索
                convertGroupSearchByName();

            }
        });
        mSheetList = new ArrayList<>();
        mAllList = new ArrayList<>();
        //群成员，群主单独保存
        for (int i = 0; i < personList.size(); i++) {
            if (!personList.get(i).getRoleType().equals("0")) {
                ContactInfo member = new ContactInfo(personList.get(i).getMemberId(), personList.get(i).getName(), personList.get(i).getHeadImg());
                // A non-empty info value becomes the display name, and the plain name is kept as
                // nickname; otherwise only the constructor values are set.
                if (!TextUtils.isEmpty(personList.get(i).getInfo())) {
                    member.setDisplayName(personList.get(i).getInfo());
                    member.setNickName(personList.get(i).getName());
                }
                // Records the position in the unfiltered list, e.g. the third non-owner member
                // gets 2, before any search reorders or drops rows.
                member.setOldIndex(mSheetList.size());
                mSheetList.add(member);
            } else {
                if (personList.get(i).getRoleType().equals("0")) {
                    ContactInfo own = new ContactInfo(personList.get(i).getMemberId(), personList.get(i).getName(), personList.get(i).getHeadImg());
                    if (!TextUtils.isEmpty(personList.get(i).getInfo())) {
                        own.setDisplayName(personList.get(i).getInfo());
                        own.setNickName(personList.get(i).getName());
                    }

                    owerInfo = own;
                }
            }
        }


        // Taken before any filtering, so mAllList holds the same ContactInfo objects as the
        // initial mSheetList.
        mAllList.addAll(mSheetList);

        mAdapter = new ChooseContactAdapter(getActivity(), mSheetList, 1);
        // The position passed to the click handler indexes the current, possibly filtered,
        // mSheetList, which is why showConfirmDialog reads from that list.
        mAdapter.setItemClick(new ChooseContactAdapter.ItemClick() {
            @Override
            public void onClick(int childPosition) {

                showConfirmDialog(childPosition);
            }
        });
        mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        // Because the decoration and index bar share mSheetList, the in-place updates made by the
        // search keep section headers and the index in step with the rows.
        mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), mSheetList));
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置是否需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();

        mDecoration.setmDatas(mSheetList);

        // Pull-to-refresh only ends the refresh at once; the member list comes from the bundle and
        // is not reloaded.
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete(true);
                }


            }
        });


    }


    /**
     * Builds a fresh match list from mAllList, using the display name or the nickname when the
     * display name is empty; a non-null result from rangeOfKeyword counts as a match. The matches
     * then replace the contents of mSheetList, and the index bar and adapter are refreshed.
     */
    private void convertGroupSearchByName() {
        //根据名字搜索
        List<ContactInfo> temp = new ArrayList<>();
        for (ContactInfo info : mAllList) {
            String searchName = info.getDisplayName();
            if (TextUtils.isEmpty(searchName)) {
                searchName = info.getNickName();
            }
            if (SearchUtils.rangeOfKeyword(searchName, searchContent) != null) {
                temp.add(info);
            }
        }

        mSheetList.clear();
        mSheetList.addAll(temp);
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Candidate chosen in the dialog; transferGroupOwner and the worker thread in saveGroupPersons
     * read it later, so it must stay set until that thread has run.
     */
    ContactInfo member;

    private void showConfirmDialog(final int childPosition) {
        member = mSheetList.get(childPosition);
        CommonDialog.Builder builder = new CommonDialog.Builder();

        // The confirm text is formatted with the candidate's display name.
        builder.setContentMessage(getString(R.string.seal_group_manager_transfer_group_owner_dialog_content, member.getDisplayName()));
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle bundle) {
                transferGroupOwner();
            }

            @Override
            public void onNegativeClick(View v, Bundle bundle) {

            }
        });
        builder.build().show(getFragmentManager(), "transfer_dialog");
    }

    public void transferGroupOwner() {
        // The request carries the candidate's id as memberId, the group id, and the logged-in
        // user's id as groupmemberId.
        GroupRequestObject groupRequestObject = new GroupRequestObject();

        groupRequestObject.setMemberId("" + member.getFriendId());

        groupRequestObject.setGroupId(groupId);
        groupRequestObject.setGroupmemberId(MainConstant.ryouserLogin);

        RetrofitFactory.create("http://api.example/", ApiService.class)
                .groupChange(groupRequestObject)
                .enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(SetGroupHostFragment.this, true) {
                    @Override
                    public void onError(Call2<BaseResultServerBean> call2, HttpError error) {
                        // Errors with an empty message are dropped silently, and messages
                        // containing the hostname-resolution text are not shown; any other message
                        // is shown as a toast.
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }
                        if (error.msg.contains("No address associated with hostname")) {

                        } else {
                            ToastUtil.i(getActivity(), "" + error.msg);
                        }

                    }

                    @Override
                    public void onSuccess(Call2<BaseResultServerBean> call2, BaseResultServerBean baseResultServerBean) {
                        // Local roles and the notification are updated only after the server has
                        // accepted the change.
                        saveGroupPersons();

                    }
                });

    }

    /**
     * 更新本地成员角色并发送群主转让通知
     */
    private void saveGroupPersons() {
        // Database writes and message sending run on a worker thread; the toast, finish and event
        // steps are posted back to the UI thread.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                GroupMemberDao groupMemberDao = dbManager.getGroupMemberDao();

                if (groupMemberDao != null) {
                    // The new owner gets role 0, matching the "0" check used to find the owner in
                    // initViewModel, and the previous owner gets role 2. If the dao is null these
                    // writes are skipped, but the notification is still sent.
                    groupMemberDao.updateMemberRole(0, groupId, member.getFriendId());
                    groupMemberDao.updateMemberRole(2, groupId, owerInfo.getFriendId());
                }
                //融云推送
                JSONArray idsJson = new JSONArray();
                // Uses the same name rule as the search: display name first, nickname when that is
                // empty.
                idsJson.add(!TextUtils.isEmpty(member.getDisplayName()) ? member.getDisplayName() : member.getNickName());


                JSONObject dataJson = new JSONObject();
                dataJson.put("targetUserDisplayNames", idsJson);

                // The notification names the logged-in user as operator and uses the operation
                // "Transfer". Its data is JSON such as {"targetUserDisplayNames":["X"]}; it is
                // encoded, wrapped and sent to the group conversation identified by groupId.
                GroupNotificationMessage groupNotificationMessage = GroupNotificationMessage.obtain(MainConstant.ryouserLogin,
                        "Transfer", dataJson.toJSONString(), "");

                SealGroupNotificationMessage sealCreateGroupNotificationMessage = new SealGroupNotificationMessage(groupNotificationMessage.encode());

                Message message = Message.obtain(groupId, Conversation.ConversationType.GROUP, sealCreateGroupNotificationMessage);

                // Send callbacks only log the result; the toast and finish below do not wait for
                // them.
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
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
                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                // Runs after the send is queued; ChatEvent(6) is posted once the activity has been
                // asked to finish.
                ToastUtil.i(getActivity(), "转让成功");
                getActivity().finish();
                EventBus.getDefault().post(new ChatEvent(6));
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_set_group_host;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }


    /**
     * Bound to the top back button; closes the host activity.
     */
    public void onViewClicked() {
        getActivity().finish();
    }

    /**
     * Bound to the confirm button; it performs no action, because the transfer starts from the row
     * dialog.
     */
    public void onSure() {
    }
}
