/*
 * Shows the signed-in user's friend list from the server, filters and highlights it locally as the
 * user types, and saves each fetched friend into the local user table and an in-memory user cache.
 * onViewCreated runs initViewModel, which builds the adapter and listeners and starts the first
 * fetch, and then initNoNet, which wires the offline panel. Two lists share the data: mAllList
 * keeps the full fetched result, and mSheetList backs the adapter and holds whatever is shown.
 * searchContent is read by the request, the filter and row highlighting, so every path that
 * refetches or filters sets it first.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.activity.SingeUserDetialActivity;
import com.cymefen.sso.activity.chat.db.dao.UserDao;
import com.cymefen.sso.activity.chat.db.model.UserInfo;
import com.cymefen.sso.activity.chat.utils.CharacterParser;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.activity.chat.utils.SearchUtils;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.FriendInfoListRequestObject;
import com.cymefen.sso.model.response.FriendInfo;
import com.cymefen.sso.model.response.FriendInfoListResponse;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WDTSListFragment extends BaseFragment {
    RecyclerView mRecyclerView;
    JRefreshLayout refreshLayout;
    EditText anlContentEt;
    TextView itemReload;
    TextView itemSystemReloadTv;
    /**
     * Bound to mSheetList, so every change to the shown rows goes through clearing or refilling
     * that list and then notifying this adapter.
     */
    private BaseQuickAdapter<FriendInfo, BaseViewHolder> mAdapter;
    /**
     * Rows currently displayed, either the sorted full list or a filtered subset of mAllList.
     */
    private List<FriendInfo> mSheetList;
    /**
     * Unfiltered copy of the last successful response, used to restore or re-filter without a new
     * request.
     */
    private List<FriendInfo> mAllList;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    private int pageNum = 10;
    /**
     * Current search keyword; empty means no filter and no highlighting.
     */
    private String searchContent = "";
    private LinearLayout backLl;
    private int pageId;

    /**
     * Creates the fragment with no arguments; all state is built in onViewCreated.
     */
    public static WDTSListFragment newInstance() {
        WDTSListFragment fragment = new WDTSListFragment();
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wdts_list;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent message) {
        message.getType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * When connectivity returns, hides the offline panel and refetches with the current keyword;
     * when it drops, only shows the panel and keeps the rows already loaded.
     */
    public void changeUi(boolean isOpen) {
        if (isOpen) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
            getInformationDate();
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    private LinearLayout noNetLl;
    private TextView reloadTv;

    private void initNoNet() {
        // Both views are looked up on the host activity rather than on this fragment's view.
        noNetLl = getActivity().findViewById(R.id.comment_nonet);
        reloadTv = getActivity().findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while still offline, so tapping reload keeps the panel visible
                // until a connection exists.
                if (NetUtils.isConnected(getActivity())) {
                    noNetLl.setVisibility(View.GONE);
                    pageId = 0;
                    // Clears the keyword so the request asks for the whole list.
                    searchContent = "";
                    getInformationDate();
                }

            }
        });

        // Only the initial offline state is handled here; the first fetch was already started by
        // initViewModel.
        if (!NetUtils.isConnected(getActivity())) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViewModel must run before initNoNet and needs mRecyclerView, refreshLayout and
        // anlContentEt to be non-null by this point.
        initViewModel();
        initNoNet();
    }

    private void initViewModel() {
        mSystemErroeLl = getActivity().findViewById(R.id.system_reload);
        mSystemLoadTv = getActivity().findViewById(R.id.item_system_reload_tv);
        // Retry from the system-error panel: an unfiltered refetch, and onSuccess hides the panel
        // again.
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
                pageId = 0;
                searchContent = "" + s.toString();
                if (TextUtils.isEmpty(searchContent)) {
                    if (null != mAllList && mAllList.size() > 0) {
                        mSheetList.clear();
                        mSheetList.addAll(mAllList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    convertGroupSearchByName();
                }
            }
        });
        mSheetList = new ArrayList<>();
        mAllList = new ArrayList<>();

        mAdapter = new BaseQuickAdapter<FriendInfo, BaseViewHolder>(R.layout.item_wdts, mSheetList) {
            @Override
            protected void convert(BaseViewHolder helper, FriendInfo item) {
                ImageView productImg = helper.getView(R.id.item_img);
                helper.setText(R.id.item_id, "" + item.getSsouserLogin());
                // With a keyword, the first match in the name is highlighted. getEnd is treated as
                // inclusive, so a match at start 2, end 3 becomes the span from 2 up to 4.
                if (TextUtils.isEmpty(searchContent)) {
                    helper.setText(R.id.item_name, "" + item.getSsouserName());
                } else {
                    SearchUtils.Range ranage = SearchUtils.rangeOfKeyword(item.getSsouserName(), searchContent);
                    if (null != ranage) {
                        int start = ranage.getStart();
                        int end = ranage.getEnd() + 1;
                        TextView mNameTv = helper.getView(R.id.item_name);

                        mNameTv.setText(CharacterParser.getSpannable(item.getSsouserName(), start, end));
                    } else {
                        helper.setText(R.id.item_name, "" + item.getSsouserName());
                    }
                }

                helper.setText(R.id.item_type, "" + item.getOrgName());
                // Friends without an image get a generated avatar built from login and name, so
                // rows are never left without a picture.
                if (TextUtils.isEmpty(item.getImg())) {
                    GlideUtils.concerImg(productImg, "" + RongGenerate.generateDefaultAvatar(mContext, "" +
                            item.getSsouserLogin(), item.getSsouserName()));
                } else {
                    GlideUtils.concerImg(productImg, "" + item.getImg());
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                // Indexes mSheetList, so the position refers to the displayed, possibly filtered,
                // rows.
                bundle.putString("target_id", mSheetList.get(i).getRongcloudId());
                go(SingeUserDetialActivity.class, bundle);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {

            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                // Waits one second before refetching.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 0;
                        getInformationDate();

                    }
                }, 1000);
            }
        });
        searchContent = "";
        getInformationDate();
    }

    //获取好友列表
    private void getInformationDate() {
        FriendInfoListRequestObject object = new FriendInfoListRequestObject();
        object.setSsouserid("" + MainConstant.ssouserid);
        object.setGroupId("");
        // The keyword also goes to the server, so a refresh or reconnect made during a search asks
        // for matching friends only.
        object.setKeyWord(searchContent);

        ApiService apiService = RetrofitFactory.create("http://sso-api.example/", ApiService.class);
        Call2<FriendInfoListResponse> call2 = apiService.getFriendInfoList(object);
        // The callback is tagged with this fragment's hashCode.
        call2.enqueue(hashCode(), new AnimCallback<FriendInfoListResponse>(this, true) {

            @Override
            public void onError(Call2<FriendInfoListResponse> call2, HttpError error) {
                // The pull-to-refresh spinner is stopped on both error and success paths.
                if (null != refreshLayout) {
                    refreshLayout.refreshComplete(true);
                }
                // Errors without a message are ignored silently.
                if (TextUtils.isEmpty(error.msg)) {
                    return;
                }
                // A particular system-error message opens the retry panel instead of a toast.
                if (error.msg.equals("系统异常")) {
                    mSystemErroeLl.setVisibility(View.VISIBLE);
                } else if (error.msg.contains("No address associated with hostname")) {
                    return;
                }else{
                    ToastUtil.i(getActivity(), "" + error.msg);
                }

            }

            @Override
            public void onSuccess(Call2<FriendInfoListResponse> call2, FriendInfoListResponse response) {
                if (null != refreshLayout) {
                    refreshLayout.refreshComplete(true);
                }
                mSystemErroeLl.setVisibility(View.GONE);
                // Both lists are reset together so mAllList always mirrors the latest response.
                if (null == mSheetList) {
                    mSheetList = new ArrayList<>();
                    mAllList = new ArrayList<>();
                } else {
                    mSheetList.clear();
                    mAllList.clear();
                }
                mSheetList.addAll(response.getList());
                // mAllList is copied before the sort, so it keeps the response order while
                // mSheetList is sorted for display.
                mAllList.addAll(mSheetList);
                IndexBarDataHelperImpl indexBarDataHelper = new IndexBarDataHelperImpl();
                indexBarDataHelper.sortSourceDatas(mSheetList);
                mAdapter.notifyDataSetChanged();
                // Re-applies an active keyword. The filtered rows come from mAllList and so follow
                // the response order, not the sorted one.
                if (!TextUtils.isEmpty(searchContent)) {
                    convertGroupSearchByName();
                }
                // Persistence runs after the display update, on a worker thread.
                saveContactList(response.getList());
            }

        });
    }

    /**
     * Matches against mAllList, checking the name first, then the org name, then the login. The
     * else chain adds each friend at most once: a friend whose name and org both contain the
     * keyword still appears in one row.
     */
    private void convertGroupSearchByName() {
        String userName;
        List<FriendInfo> searchList = new ArrayList<>();
        SearchUtils.Range range;
        SearchUtils.Range idrange;
        for (int i = 0; i < mAllList.size(); i++) {
            userName = mAllList.get(i).getSsouserName();
            range = SearchUtils.rangeOfKeyword(userName, searchContent);
            if (null != range) {
                searchList.add(mAllList.get(i));
            } else if (null != SearchUtils.rangeOfKeyword(mAllList.get(i).getOrgName(), searchContent)) {
                searchList.add(mAllList.get(i));
            } else {
                idrange = SearchUtils.rangeOfKeyword(mAllList.get(i).getSsouserLogin(), searchContent);
                if (null != idrange) {
                    searchList.add(mAllList.get(i));
                }
            }
        }
        // Clears the shown list, hands the same list instance to the adapter, and refills it, so
        // the adapter and mSheetList stay one object.
        mSheetList.clear();
        mAdapter.setNewData(mSheetList);
        mSheetList.addAll(searchList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field of the same name; the loop walks the response list passed
     * in.
     */
    private void saveContactList(final List<FriendInfo> mAllList) {
        try {
            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                @Override
                public void run() {

                    UserInfo userInfo;
                    for (FriendInfo item : mAllList) {
                        userInfo = new UserInfo();
                        userInfo.setId(item.getRongcloudId());
                        userInfo.setName(item.getSsouserName());
                        userInfo.setAlias("");
                        String imgString = item.getImg();
                        if (TextUtils.isEmpty(imgString)) {
                            // Uses the same default-avatar generation as the list rows, keyed by
                            // rongcloud id and name.
                            imgString = RongGenerate.generateDefaultAvatar(getActivity(), userInfo.getId(), userInfo.getName());
                        }
                        userInfo.setPortraitUri(imgString);
                        userInfo.setPhoneNumber(item.getMobile());

                        UserDao dao = dbManager.getUserDao();

                        // The cache is updated for every friend, even when no DAO is available.
                        imManager.updateUserInfoCache(userInfo.getId(), userInfo.getName(), Uri.parse(imgString));

                        if (null != dao) {
                            // Stores a searchable spelling of the name alongside it.
                            String spellStr = SearchUtils.fullSearchableString(userInfo.getName());
                            userInfo.setNameSpelling(spellStr);
                            String sAccount = userInfo.getStAccount();
                            // Account and gender are written only when non-empty, so existing
                            // stored values are not blanked.
                            if (!TextUtils.isEmpty(sAccount)) {
                                dao.updateSAccount(userInfo.getId(), sAccount);
                            }
                            String gender = userInfo.getGender();
                            if (!TextUtils.isEmpty(gender)) {
                                dao.updateGender(userInfo.getId(), gender);
                            }
                            // Works as an upsert: if no row was updated for this id, the user is
                            // inserted. A second fetch of the same friend therefore updates the
                            // existing row and adds no duplicate.
                            if (dao.updateNameAndPortrait(userInfo.getId(), userInfo.getName(), spellStr, imgString) == 0) {
                                dao.insertUser(userInfo);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the host activity rather than just this fragment.
     */
    public void onViewClicked() {
        getActivity().finish();
    }

}
