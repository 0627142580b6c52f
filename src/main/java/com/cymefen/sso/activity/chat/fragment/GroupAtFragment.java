/*
 * Lets the user pick a group member to mention in a chat. It loads the group's member list, shows
 * it with an index bar and floating section headers, and on tap hands the chosen member to
 * RongMentionManager and closes the host activity. onViewCreated runs initViewModel, then
 * initNoNet, then the first fetch; this order matters because the fetch's success path uses the
 * adapter and index bar that initViewModel sets up. Every fetch rebuilds mSheetList in place with
 * a pinned "所有人" entry first, and the adapter, decoration and index bar all read that same list.
 * Typing in the search box, pull-to-refresh and both reload buttons each trigger a new fetch.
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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.widget.ChooseFriendAdapter;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.MyQLListRequestObject;
import com.cymefen.sso.model.response.ContactInfo;
import com.cymefen.sso.model.response.FriendInfo;
import com.cymefen.sso.model.response.GroupPersonListResponse;
import com.cymefen.sso.model.response.GroupUserInfo;
import com.cymefen.sso.utils.LogUtil;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAtFragment extends BaseFragment {

    /**
     * Index tag set on the pinned entry in place of a letter-derived tag.
     */
    public static final String INDEX_STRING_TOP = "↑";
    TextView titleTv;
    EditText anlContentEt;
    RecyclerView mRecyclerView;
    JRefreshLayout refreshLayout;
    TextView itemSystemReloadTv;
    TextView itemReload;
    TextView fcfSureTv;
    TextView mTvSideBarHint;
    IndexBar mIndexBar;


    /**
     * These are found in the host activity's view tree rather than the fragment's, by
     * initViewModel and initNoNet.
     */
    private LinearLayout mSystemErroeLl, noNetLl;
    private TextView mSystemLoadTv, reloadTv;
    // 适配器
    private ChooseFriendAdapter mAdapter;
    // 布局管理器,Decoration
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    /**
     * One list shared with the adapter, the SuspensionDecoration and the index bar; it is cleared
     * and refilled rather than replaced, so all three keep seeing current data.
     */
    private List<FriendInfo> mSheetList;

    private List<ContactInfo> friendList = new ArrayList<>();
    private String groupId;
    /**
     * Page size for the member request, taken from the bundle's "num" or 100 when absent; the
     * offset is always 0, so only the first groupNum members are fetched.
     */
    private int groupNum;

    /**
     * Name filter sent with each request; it is null until the first edit or reload, and after
     * that it holds the box text, or "" after a reload.
     */
    private String searchContent;


    public static GroupAtFragment newInstance() {
        return new GroupAtFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent myEvent) {
        myEvent.getType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        LogUtil.d("Eventbus........");
        // Toggles the no-network banner on every connectivity change.
        changeUi(networkChangeEvent.isConnected);
    }


    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * Relies on initNoNet having found noNetLl first; this only shows or hides the banner and does
     * not refetch on reconnect.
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

    /**
     * 无网络显示与判断
     */
    private void initNoNet() {
        // Both views come from the activity's layout, so the host activity must include the
        // comment_nonet and item_reload ids.
        noNetLl = getActivity().findViewById(R.id.comment_nonet);
        reloadTv = getActivity().findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload hides the banner, clears the search text and refetches.
                if (NetUtils.isConnected(getActivity())) {
                    // 有网络
                    noNetLl.setVisibility(View.GONE);
                    searchContent = "";
                    getInformationDate();
                }
            }
        });
        // Sets the initial state: if the device is offline when the view is created, the banner
        // shows right away instead of waiting for a change event.
        if (!NetUtils.isConnected(getActivity())) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment started without arguments has no group id, so it backs out before any view
        // setup or request.
        if (null == bundle) {
            goBackFragment();
            return;
        }
        initViewModel();
        initNoNet();
        getInformationDate();
    }

    private void initViewModel() {
        mSheetList = new ArrayList<>();
        // Group id sent as groupId in every member request.
        groupId = bundle.getString("targetId");
        groupNum = bundle.getInt("num",100);
        titleTv.setText("选择联系人");
        mSystemErroeLl = getActivity().findViewById(R.id.system_reload);
        mSystemLoadTv = getActivity().findViewById(R.id.item_system_reload_tv);
        // System-error retry clears the search and refetches the full list.
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Every text change sends a new request with the current text as the name filter,
                // e.g. typing "abc" sends three requests, for "a", "ab" and "abc".
                searchContent = "" + s.toString();
                getInformationDate();
            }
        });
        mAdapter = new ChooseFriendAdapter(getActivity(), mSheetList, 1);
        mAdapter.setItemClick(new ChooseFriendAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // Position indexes mSheetList directly, so tapping row 0 mentions the pinned "所有人"
                // entry with id "-1".
                setMentionMember(position);
                // Finishing the host activity ends the picker once the mention has been
                // registered.
                getActivity().finish();
            }
        });
        mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);

        // The decoration gets the same list instance, which lets it draw headers for data loaded
        // later.
        mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), mSheetList));

        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                // The refetch waits 1000 ms after the pull; either fetch callback ends the spinner
                // through refreshComplete.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getInformationDate();
                    }
                }, 1000);
            }
        });
        // Registers the list with the index bar while it is still empty; the success path repeats
        // this call after refilling the list so the bar recomputes its entries.
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSheetList);
    }

    public void setMentionMember(int position) {
        // Builds the mention from the row's id, name and image; for the pinned row these are "-1"
        // and "所有人".
        UserInfo mentionedUserInfo = new UserInfo(mSheetList.get(position).getSsouserid(), mSheetList.get(position).getSsouserName(), Uri.parse(mSheetList.get(position).getImg()));
        RongMentionManager.getInstance().mentionMember(mentionedUserInfo);
    }

    private void getInformationDate() {
        // Always asks for the first page: offset 0 and limit groupNum, filtered by searchContent
        // and sent with the logged-in user id from MainConstant.
        MyQLListRequestObject object = new MyQLListRequestObject();
        object.setGroupId(groupId);
        object.setName(searchContent);
        object.setMemberId(MainConstant.ryouserLogin);
        object.setLimit(groupNum);
        object.setOffset(0);
        RetrofitFactory.create("http://api.example/", ApiService.class)
                .getGroupMemberList(object)
                .enqueue(hashCode(), new AnimCallback<GroupPersonListResponse>(this, false) {
                    @Override
                    public void onError(Call2<GroupPersonListResponse> call, HttpError error) {

                        // The views may already be null when a late response arrives, so each one
                        // is checked before use.
                        if (null != refreshLayout) {
                            refreshLayout.refreshComplete(true);
                        }

                        if (TextUtils.isEmpty(error.msg)) {
                        }
                        // A failure keeps the old list on screen and shows the system-error layout
                        // with its retry button.
                        if (null != mSystemErroeLl) {
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(Call2<GroupPersonListResponse> call, GroupPersonListResponse response) {
                        //下来刷新
                        if (null != refreshLayout) {
                            refreshLayout.refreshComplete(true);
                        }
                        if (null != mSystemErroeLl) {
                            mSystemErroeLl.setVisibility(View.GONE);
                        }
                        // With null data the old rows stay; only the refresh state and the error
                        // view were updated above.
                        if (null != response.getData()) {
                            if (null == mSheetList) {
                                mSheetList = new ArrayList<>();
                            } else {
                                // Cleared in place rather than replaced, so the adapter,
                                // decoration and index bar keep the instance they hold.
                                mSheetList.clear();
                            }
                            // Pinned first row: id "-1", name "所有人", marked top and tagged with
                            // INDEX_STRING_TOP. For a response of 3 members the list ends up with
                            // 4 rows.
                            FriendInfo allPerson = new FriendInfo("-1", "所有人", "", "-1");
                            allPerson.setTop(true);
                            allPerson.setBaseIndexTag(INDEX_STRING_TOP);
                            mSheetList.add(allPerson);
                            List<GroupUserInfo> friendInfoList = new ArrayList<>();
                            friendInfoList.addAll(response.getData());
                            for (int i = 0; i < friendInfoList.size(); i++) {
                                GroupUserInfo userInfo = friendInfoList.get(i);
                                // Each member becomes one row built from its id, name and head
                                // image, with the member id passed in both the first and last
                                // slots.
                                FriendInfo friendInfo = new FriendInfo(userInfo.getMemberId(), userInfo.getName(), userInfo.getHeadImg(), userInfo.getMemberId());
                                mSheetList.add(friendInfo);
                            }
                            // Notify only after the whole rebuild, then refresh the index bar so
                            // its entries match the new rows.
                            mAdapter.notifyDataSetChanged();
                            mIndexBar.setmSourceDatas(mSheetList)//设置数据
                                    .invalidate();
                        }
                    }
                });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_choose_ts;
    }


    public void onSure() {

    }

    /**
     * Back action closes the host activity without mentioning anyone.
     */
    public void onViewClicked() {
        getActivity().finish();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
