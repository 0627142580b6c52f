/*
 * Shows the members passed in the arguments as an indexed list and lets the user make one of them
 * a group administrator. initViewModel turns each GroupUserInfo into a ContactInfo, and mSheetList
 * is shared by the adapter, the SuspensionDecoration and the IndexBar. Members with roleType "1"
 * or "0" are marked type -1 so they cannot be picked. A row click stores curPosition and opens a
 * confirm dialog. Confirming calls setGroupAdministrators; on success it posts ChatEvent(3,
 * index), sends a "SetManager" group notification through RongIM and pops the fragment.
 * NetworkChangeEvent toggles the no-network panel.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

public class SetGroupManagerFragment extends BaseFragment {

    private LinearLayout backLl;
    /**
     * Members received under the "list" argument; mSheetList is built from it in the same order,
     * so index i refers to the same member in both lists.
     */
    private List<GroupUserInfo> chooseList;
    private int isChoose;
    private int type;
    private int number;
    TextView fcfSureTv;
    RecyclerView mRecyclerView;
    TextView mTvSideBarHint;
    JRefreshLayout refreshLayout;
    IndexBar mIndexBar;
    TextView titleTv;
    private List<ContactInfo> mSheetList;
    private ChooseContactAdapter mAdapter;
    private LinearLayoutManager mManager;
    private TextView mSystemLoadTv;
    private LinearLayout mSystemErroeLl;
    private String searchContent;
    private LinearLayout noNetLl;              //网络不好页面
    private TextView reloadTv;
    private SuspensionDecoration mDecoration;
    private List<Integer> positionList;
    TextView itemSystemReloadTv;
    TextView itemReload;
    /**
     * Written by every row click, including blocked ones, and read again when the server responds,
     * so the response handler uses whichever row was clicked last.
     */
    private int curPosition;
    private String groupId;


    public static SetGroupManagerFragment newInstance() {
        return new SetGroupManagerFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_set_group_manager;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        event.getType();
    }

    /**
     * 网络切换监听
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        // Delivered on the main thread; relies on noNetLl having been looked up by initNoNet
        // during onViewCreated.
        changeUi(event.isConnected);
    }

    public void changeUi(boolean net) {
        if (net) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 没有网络处理
     */
    private void initNoNet() {
        //没有网络啊
        noNetLl = (LinearLayout) getActivity().findViewById(R.id.comment_nonet);
        // Both views are looked up through the activity, so these ids must be present in the
        // activity's view hierarchy once the fragment is attached.
        reloadTv = (TextView) getActivity().findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload only hides the panel when a connection is present; when still offline the
                // click leaves the panel visible.
                if (NetUtils.isConnected(getActivity())) {
                    noNetLl.setVisibility(View.GONE);
                    searchContent = "";
                }
            }
        });
        // Only the offline case is set here; when connected, the panel keeps whatever visibility
        // the layout gives it until a NetworkChangeEvent arrives.
        if (!NetUtils.isConnected(getActivity())) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initNoNet runs first, so noNetLl is assigned before any list setup and before later
        // network events reach changeUi.
        initNoNet();//无网络
        initViewModel();
    }

    private void initViewModel() {
        // Without arguments there is nothing to show, so the fragment pops itself before any view
        // or adapter is set up.
        if (bundle == null) {
            goBackFragment();
            return;
        }
        number = bundle.getInt("number");
        // Unchecked cast of the serialized member list; a missing list is replaced by an empty
        // one, which gives an empty screen instead of a crash in the loop below.
        chooseList = (List<GroupUserInfo>) bundle.getSerializable("list");
        groupId = bundle.getString("groupId");
        if (chooseList == null) {
            chooseList = new ArrayList<>();
        }
        // Error panel that onError reveals when the server message is exactly "系统异常".
        mSystemErroeLl = (LinearLayout) getActivity().findViewById(R.id.system_reload);
        mSystemLoadTv = (TextView) getActivity().findViewById(R.id.item_system_reload_tv);
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchContent = "";
            }
        });
        mSheetList = new ArrayList<>();
        for (int i = 0; i < chooseList.size(); i++) {
            ContactInfo info = new ContactInfo(chooseList.get(i).getMemberId(), chooseList.get(i).getName(), chooseList.get(i).getHeadImg());
            // When the member has a non-empty info text, it becomes the display name and the
            // member name becomes the nickname; otherwise both stay as the ContactInfo constructor
            // leaves them.
            if (!TextUtils.isEmpty(chooseList.get(i).getInfo())) {
                info.setDisplayName(chooseList.get(i).getInfo());
                info.setNickName(chooseList.get(i).getName());
            }
            // roleType 为 "1" 或 "0" 的成员不可被选择
            if (chooseList.get(i).getRoleType().equals("1") || chooseList.get(i).getRoleType().equals("0")) {
                info.setType(-1);
            } else {
                info.setType(0);
            }
            mSheetList.add(info);
        }

        mAdapter = new ChooseContactAdapter(getActivity(), mSheetList, 2);
        mAdapter.setItemClick(new ChooseContactAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // curPosition is saved before the type check, so the dialog and the request both
                // read the same index.
                curPosition = position;
                if (mSheetList.get(curPosition).getType() == -1) {
                    return;
                }
                showConfirmDialog(mSheetList.get(position).getDisplayName());
            }
        });

        mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        // The decoration, the IndexBar and the adapter all hold mSheetList, so the headers and
        // index letters match the rows.
        mDecoration = new SuspensionDecoration(getActivity(), mSheetList);

        //使用indexBar
        mRecyclerView.addItemDecoration(mDecoration);
        // The IndexBar needs the same LinearLayoutManager as the RecyclerView so that pressing a
        // letter scrolls the list.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // Pull-to-refresh reloads no data; it only ends the refresh animation after 1000 ms, and
        // the null check guards the delayed run.
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                    }
                }, 1000);
            }
        });

        // The IndexBar is redrawn after its data is set, so letters built from the finished
        // mSheetList are shown.
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSheetList);
    }

    /**
     * Puts the member name into the confirm text; only the positive button sends the request, and
     * the negative button just closes the dialog.
     */
    private void showConfirmDialog(String name) {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage(getString(R.string.seal_group_manager_select_managements_dialog_content, name));
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                setGroupAdministrators();
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {

            }
        });

        CommonDialog dialog = builder.build();
        dialog.show(getFragmentManager(), "transfer_dialog");
    }

    /**
     * 设置管理员
     */
    private void setGroupAdministrators() {
        // Request: groupId concatenated to text (a null becomes "null"), the clicked row's
        // friendId as the new manager, and the logged-in user as the operator.
        GroupRequestObject object = new GroupRequestObject();
        object.setGroupId("" + groupId);
        object.setMemberId(mSheetList.get(curPosition).getFriendId());
        object.setGroupmemberId("" + MainConstant.ryouserLogin);
        RetrofitFactory.create("http://chat.example/", ApiService.class)
                .setGroupAdministrators(object)
                .enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(this, false) {
                    @Override
                    public void onError(Call2<BaseResultServerBean> call, HttpError error) {
                        // The refresh animation is ended first so it cannot keep spinning after a
                        // failure.
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }
                        // A system error shows the reload panel; a hostname-resolution failure is
                        // not toasted; any other non-empty message is toasted.
                        if (error.msg.equals("系统异常")) {
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        } else if (!error.msg.contains("No address associated with hostname")) {
                            ToastUtil.i(getActivity(), "" + error.msg);
                        }
                    }

                    @Override
                    public void onSuccess(Call2<BaseResultServerBean> call, BaseResultServerBean response) {
                        ToastUtil.i(getActivity(), "设置成功");

                        // Finds the first member in chooseList with the chosen memberId and posts
                        // its index. Example: the third row is confirmed, so curPosition is 2, the
                        // match is at i = 2, and ChatEvent(3, 2) is posted.
                        for (int i = 0; i < chooseList.size(); i++) {
                            if (chooseList.get(i).getMemberId().equals(mSheetList.get(curPosition).getFriendId())) {
                                EventBus.getDefault().post(new ChatEvent(3, i));
                                break;
                            }
                        }
                        JSONArray array = new JSONArray();
                        String content = "";
                        // The display name is used when it is set; otherwise the nickname is used,
                        // so the notification still names the new manager.
                        if (TextUtils.isEmpty(mSheetList.get(curPosition).getDisplayName())) {
                            content = mSheetList.get(curPosition).getNickName();
                        } else {
                            content = mSheetList.get(curPosition).getDisplayName();
                        }
                        array.add(content);
                        JSONObject json = new JSONObject();
                        // Notification data is {"targetUserDisplayNames": [name]}: a one-element
                        // array holding the chosen member's name.
                        json.put("targetUserDisplayNames", array);
                        // The operator is the logged-in user. The standard
                        // GroupNotificationMessage is encoded and then re-wrapped as a
                        // SealGroupNotificationMessage before sending to the group conversation.
                        GroupNotificationMessage dismess = GroupNotificationMessage.obtain(MainConstant.ryouserLogin, "SetManager", json.toJSONString(), "");
                        SealGroupNotificationMessage sendMessage = new SealGroupNotificationMessage(dismess.encode());
                        Message myMessage = Message.obtain(groupId, Conversation.ConversationType.GROUP, sendMessage);
                        // The send result is only logged; no retry and no UI change follow either
                        // outcome.
                        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message s) {
                                Log.d("DMLog", "发送成功" + s.getTargetId());
                            }

                            @Override
                            public void onError(Message s, RongIMClient.ErrorCode df) {
                                Log.d("DMLog", "发送失败" + df);
                            }
                        });
                        // Runs right after the send is queued, without waiting for RongIM's
                        // callback.
                        goBackFragment();
                    }
                });
    }


    public void onSure() {

    }

    /**
     * Bound to the top back button by the view binding.
     */
    public void onViewClicked() {
        goBackFragment();
    }


}
