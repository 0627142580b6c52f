/*
 * Shows a group's member list with a search box, pull-to-refresh, load-more paging, and banners
 * for no network and system errors. initViewModel reads the group id and GroupInfo from the
 * fragment's bundle, sets up the adapter and listeners, and requests the first page. Text changes,
 * refresh, both reload buttons, regained network and load-more all call getInformationDate. That
 * method builds a request from the shared fields groupId, searchContent and pageId. Its callback
 * clears the list on a first-page answer or appends to it, then advances pageId. Tapping a member
 * opens UserDetailActivity with the group and member ids.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.activity.UserDetailActivity;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.MyQLListRequestObject;
import com.cymefen.sso.model.response.GroupInfo;
import com.cymefen.sso.model.response.GroupPersonListResponse;
import com.cymefen.sso.model.response.GroupUserInfo;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupPersonsFragment extends BaseFragment {

    TextView titleTv;
    EditText anlContentEt;

    TextView itemSystemReloadTv;
    TextView itemReload;
    TextView fcfSureTv;
    RecyclerView mRecyclerView;
    JRefreshLayout refreshLayout;

    private BaseQuickAdapter<GroupUserInfo, BaseViewHolder> mAdapter;
    private List<GroupUserInfo> mSheetList;
    Unbinder unbinder;

    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    private LinearLayout noNetLl;
    private TextView reloadTv;

    /**
     * Sent as the request limit, so each request asks for at most 10 members.
     */
    private int pageNum = 10;//一次加载的数目
    /**
     * Sent as the request offset. It is reset to 0 to start a fresh list and is set to one past
     * the answered offset after every successful response.
     */
    private int pageId;//起始位置
    /**
     * Current filter text, where empty means no name filter. The reload buttons reset it to empty,
     * while pull-to-refresh and a regained network keep it.
     */
    private String searchContent;
    /**
     * Read from the bundle's "target_id" entry and sent with every member-list request.
     */
    private String groupId;

    public static GroupPersonsFragment newInstance() {
        GroupPersonsFragment fragment = new GroupPersonsFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_persons;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        event.getType();
    }

    /**
     * Delivered on the main thread and passes the connectivity flag on to changeUi.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * On reconnect, hides the no-network banner and reloads from offset 0 with the current search
     * text. On disconnect, it only shows the banner and leaves the loaded rows in place.
     */
    public void changeUi(boolean isConnect) {
        if (isConnect) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
            getInformationDate();
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both views are looked up through the host activity, so its view tree must contain
     * comment_nonet and item_reload. The banner is shown at once if there is no connection during
     * setup.
     */
    private void initNoNet() {
        noNetLl = (LinearLayout) getActivity().findViewById(R.id.comment_nonet);
        reloadTv = (TextView) getActivity().findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while still offline does nothing. Once online, it clears the search and
                // starts again from offset 0.
                if (NetUtils.isConnected(getActivity())) {
                    noNetLl.setVisibility(View.GONE);
                    pageId = 0;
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
        // initViewModel sends the first request before initNoNet runs, so the banner check here
        // only adjusts visibility. If the bundle is missing, initNoNet still runs after the
        // fragment has started backing out.
        initViewModel();
        initNoNet();
    }

    /**
     * With no bundle, the fragment backs out and nothing else is set up. Otherwise groupInfo must
     * be present, because its member count is read straight away for the title: 25 members gives
     * 群成员（25）.
     */
    private void initViewModel() {
        if (bundle == null) {
            goBackFragment();
            return;
        }

        groupId = bundle.getString("target_id");
        final GroupInfo groupInfo = (GroupInfo) bundle.getSerializable("groupInfo");
        titleTv.setText("群成员（" + groupInfo.getMemberNum() + "）");

        mSystemErroeLl = (LinearLayout) getActivity().findViewById(R.id.system_reload);
        mSystemLoadTv = (TextView) getActivity().findViewById(R.id.item_system_reload_tv);
        // Retry for the system-error banner; it clears the search and starts again at offset 0.
        // The banner is hidden only when a later request succeeds.
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageId = 0;
                searchContent = "";
                getInformationDate();
            }
        });
        //文本改变就自动查询
        anlContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                pageId = 0;
                searchContent = "" + editable.toString();
                getInformationDate();
            }
        });
        mSheetList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<GroupUserInfo, BaseViewHolder>(R.layout.item_group_person, mSheetList) {

            @Override
            protected void convert(final BaseViewHolder helper, final GroupUserInfo item) {
                ImageView imageView = helper.getView(R.id.item_img);
                String showName = "";
                if (!TextUtils.isEmpty(item.getInfo())) {
                    showName = item.getInfo();//群昵称
                } else if (!TextUtils.isEmpty(item.getDisplayName())) {
                    showName = item.getDisplayName();// 群内显示名字
                } else {
                    showName = item.getName();//实际名字
                }
                if (TextUtils.isEmpty(item.getHeadImg())) {
                    String icon = RongGenerate.generateDefaultAvatar(mContext, item.getMemberId() + "", showName);
                    GlideUtils.concerImg(imageView, icon + "");
                } else {
                    GlideUtils.concerImg(imageView, item.getHeadImg()+"");
                }

                helper.setText(R.id.item_name, showName + "");
                // Role "0" is labelled group owner, "1" administrator, and anything else is left
                // blank. getRoleType must not return null here.
                if (item.getRoleType().equals("0")) {
                    helper.setText(R.id.item_type, "群主");
                } else if (item.getRoleType().equals("1")) {
                    helper.setText(R.id.item_type, "管理员");
                } else {
                    helper.setText(R.id.item_type, "");
                }
            }
        };

        //当item点击之后
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", groupInfo.getGroupId());
                    bundle.putString("group_name", groupInfo.getName());
                    bundle.putString("target_id", mSheetList.get(position).getMemberId());
                    go(UserDetailActivity.class, bundle);
                }
            }
        });

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nodate, null, false);
        TextView nodateTv = (TextView) emptyView.findViewById(R.id.item_no_tv);
        nodateTv.setText("未搜索到任何通知");
        mAdapter.setEmptyView(emptyView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // Load-more reuses the current pageId and searchContent, which the last successful
        // response has already advanced.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getInformationDate();
            }
        }, mRecyclerView);

        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout jRefreshLayout) {
                // The reload runs one second after the pull. It resets the offset but keeps the
                // search text.
                jRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 0;
                        getInformationDate();
                    }
                }, 1000);
            }
        });

        pageId = 0;
        searchContent = "";
        getInformationDate();
    }

    private void getInformationDate() {
        MyQLListRequestObject request = new MyQLListRequestObject();
        request.setGroupId(groupId);
        request.setMemberId(MainConstant.ryouserLogin);
        // A null or empty search is sent as an empty name.
        if (TextUtils.isEmpty(searchContent)) {
            request.setName("");
        } else {
            request.setName(searchContent);
        }
        request.setLimit(pageNum);
        request.setOffset(pageId);
        // Snapshot of the requested offset. The callback uses it, not pageId, to tell a first page
        // from a later one, even if another trigger resets pageId meanwhile.
        final int offset = pageId;

        RetrofitFactory.create("http://u.vendor.example/", ApiService.class).getGroupMemberList(request)
                .enqueue(hashCode(), new AnimCallback<GroupPersonListResponse>(this, true) {
                    @Override
                    public void onError(Call2<GroupPersonListResponse> call, HttpError error) {
                        // refreshLayout can be null here once unbind has cleared it. The pull
                        // animation is ended on both outcomes.
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        // A failed page leaves pageId unchanged, so the next load-more retries the
                        // same offset.
                        mAdapter.loadMoreFail();
                        // An empty message shows nothing. "系统异常" shows the system-error banner.
                        // Host-lookup failures are not toasted, and any other message is.
                        if (TextUtils.isEmpty(error.msg)) return;
                        if (error.msg.equals("系统异常")) {
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        } else {
                            if (!error.msg.contains("No address associated with hostname")) {
                                ToastUtil.i(getActivity(), error.msg + "");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Call2<GroupPersonListResponse> call, GroupPersonListResponse model) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        // Any success hides the system-error banner.
                        mSystemErroeLl.setVisibility(View.GONE);
                        // A first-page answer replaces the list. For example, after the user types
                        // a search, the response for offset 0 clears the old rows before the new
                        // ones are added.
                        if (offset == 0 && mSheetList.size() > 0) {
                            mSheetList.clear();
                            mAdapter.setNewData(mSheetList);
                        }
                        if (mSheetList == null) {
                            mSheetList = new ArrayList<>();
                        }

                        if (model.getData() != null) {
                            mSheetList.addAll(model.getData());
                            mAdapter.notifyDataSetChanged();
                            // Fewer than 10 rows means no further page. For example, 7 rows at
                            // offset 0 ends paging with the end footer hidden through
                            // loadMoreEnd(true), while a short later page shows it. A full page of
                            // 10 keeps load-more enabled.
                            if (model.getData().size() < 10) {//判断集合的数目是不是小于10条
                                if (offset == 0) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            if (offset == 0) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                        pageId = offset + 1;
                    }
                });
    }

    /**
     * Reached from the top back button and closes the whole host activity.
     */
    public void onViewClicked() {
        getActivity().finish();
    }

}
