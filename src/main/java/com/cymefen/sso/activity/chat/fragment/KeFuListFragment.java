/*
 * Shows a searchable list of contacts fetched over Retrofit and opens a private RongIM chat when a
 * row is tapped. onViewCreated sets up the header text, search watcher, adapter and
 * pull-to-refresh, then triggers the first fetch. getInformationDate fills two shared lists:
 * mAllList holds every fetched contact, and mSheetList holds what the adapter displays. Typing in
 * the search box filters mAllList into mSheetList with no network call. Refresh, reload taps and
 * network-change events reset pageId to 0 and fetch again.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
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
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.utils.CharacterParser;
import com.cymefen.sso.activity.chat.utils.SearchUtils;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.KeFuRequestObject;
import com.cymefen.sso.model.response.KeFuInfo;
import com.cymefen.sso.model.response.KeFuListResponse;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeFuListFragment extends BaseFragment {

    /**
     * Package-visible so KeFuListFragment_ViewBinding can assign them from the layout.
     * onViewCreated dereferences topNameTv, anlContentEt, mRecyclerView and refreshLayout
     * directly, so binding must already have run.
     */
    TextView topNameTv;
    EditText anlContentEt;
    RecyclerView mRecyclerView;
    JRefreshLayout refreshLayout;

    TextView itemSystemReloadTv;
    TextView itemReload;

    //---没网控件---
    private LinearLayout noNetLl;
    /**
     * Shown when the server reports the exact system-error message, and hidden again after any
     * successful load.
     */
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    private TextView reloadTv;
    //---end---

    private BaseQuickAdapter<KeFuInfo, BaseViewHolder> mAdapter;
    /**
     * mSheetList is the adapter's backing list of rows on screen. mAllList keeps the full
     * unfiltered result, so a search can be narrowed, widened or cleared without fetching again.
     */
    private List<KeFuInfo> mSheetList;
    private List<KeFuInfo> mAllList;

    /**
     * Threshold for the load-more state: a response with fewer than 10 items is treated as the end
     * of the data.
     */
    private int pageNum = 10;
    /**
     * When this is 0, the next successful response replaces both lists; any other value appends to
     * them. The refresh and reload paths set 0, and the search watcher sets 1.
     */
    private int pageId;
    /**
     * Current search text. Empty means no filtering and no highlight in convert.
     */
    private String searchContent;

    public KeFuListFragment() {
    }

    public static KeFuListFragment newInstance() {
        return new KeFuListFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        event.getType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        // A restored connection triggers a full reload. A lost connection only shows the
        // no-network panel and keeps the current rows.
        changeUi(event.isConnected);
    }

    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
            getInformationDate(true);
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    private void initNoNet() {
        // Looked up through the activity's view hierarchy, not through the fragment's bound view.
        noNetLl = getActivity().findViewById(R.id.comment_nonet);
        reloadTv = getActivity().findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping reload does nothing while still offline. When online it also empties
                // searchContent, so the refetched list is shown unfiltered.
                boolean net = NetUtils.isConnected(getActivity());
                if (net) {
                    //----------获取消息------------
                    noNetLl.setVisibility(View.GONE);
                    pageId = 0;
                    searchContent = "";
                    getInformationDate(true);
                }
            }
        });
        // Shows the panel at once if the fragment opens without a connection.
        boolean isNet = NetUtils.isConnected(getActivity());
        if (!isNet)
            noNetLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topNameTv.setText("客服");
        anlContentEt.setHint("搜索姓名");
        initViewModel();
        initNoNet();
    }

    private void initViewModel() {
        mSystemErroeLl = getActivity().findViewById(R.id.system_reload);
        mSystemLoadTv = getActivity().findViewById(R.id.item_system_reload_tv);
        // Retry after a system error: the same reset as the no-network reload, but without a
        // connectivity check.
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageId = 0;
                searchContent = "";
                getInformationDate(true);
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
                // Marks the next response as an append rather than a replacement.
                pageId = 1;
                searchContent = "" + s.toString();
                // An empty box restores every fetched contact. If nothing has been fetched yet,
                // the restore is skipped and the current rows stay.
                if (TextUtils.isEmpty(searchContent)) {
                    if (mAllList != null && mAllList.size() > 0) {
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
        // The adapter holds mSheetList itself, so the list is changed in place with clear and
        // addAll rather than reassigned; a reassigned list would not reach the adapter.
        mAdapter = new BaseQuickAdapter<KeFuInfo, BaseViewHolder>(R.layout.fragment_frend_item, mSheetList) {

            @Override
            protected void convert(final BaseViewHolder helper, final KeFuInfo item) {
                ImageView imageView = helper.getView(R.id.ivAvatar);
                if (TextUtils.isEmpty(searchContent)) {
                    helper.setText(R.id.tvCity, "" + item.getNickName());
                } else {
                    // With a query, the first match found by rangeOfKeyword in the nickname is
                    // highlighted. A nickname with no match is shown as plain text.
                    SearchUtils.Range range = SearchUtils.rangeOfKeyword(item.getNickName(), searchContent);
                    if (range != null) {
                        int start = range.getStart();
                        // Adds one to the range end before passing it as the span end. For
                        // example, a match at start 2 and end 3 becomes the span 2 to 4.
                        int end = range.getEnd() + 1;
                        helper.setText(R.id.tvCity, CharacterParser.getSpannable(item.getNickName(), start, end));
                    } else {
                        helper.setText(R.id.tvCity, "" + item.getNickName());
                    }
                }
                // Falls back to a local drawable when no avatar URL is given.
                if (TextUtils.isEmpty(item.getHeadImg())) {
                    GlideUtils.concerImg(imageView, R.drawable.ic_kefu);
                } else {
                    GlideUtils.concerImg(imageView, "" + item.getHeadImg());
                }
            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position beyond the current filtered list. The chat target id
                // and title come from the displayed row, and the title gets the prefix "Android:".
                if (mSheetList != null && mSheetList.size() > position) {
                    RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                            mSheetList.get(position).getRongcloudId(), "Android:" + mSheetList.get(position).getNickName());
                }
            }
        });

        //--------设置rv-------
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                // Waits one second after the pull before fetching from page 0. The refresh
                // indicator is closed in the response callbacks, not here.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 0;
                        getInformationDate(true);
                    }
                }, 1000);
            }
        });
        //-------获取客服数据-----------
        pageId = 0;
        // First load, shown with the loading animation because isShow is true.
        getInformationDate(true);
    }

    /**
     * 通过名字进行搜索 *
     */
    private void convertGroupSearchByName() {
        // Filters from mAllList, not from the displayed list, so both narrowing and widening the
        // query work. An item matches whenever rangeOfKeyword returns a range for its nickname.
        List<KeFuInfo> dataList = new ArrayList<>();
        for (KeFuInfo item : mAllList) {
            SearchUtils.Range temp = SearchUtils.rangeOfKeyword(item.getNickName(), searchContent);
            if (temp != null) {
                dataList.add(item);
            }
        }
        // Empties the list and rebinds the adapter to that same list before refilling it and
        // notifying.
        mSheetList.clear();
        mAdapter.setNewData(mSheetList);
        mSheetList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    private void getInformationDate(boolean isShow) {
        RetrofitFactory.create("http://u.example/", ApiService.class)
                .getCustomerServicelist(new KeFuRequestObject(""))
                .enqueue(hashCode(), new AnimCallback<KeFuListResponse>(this, isShow) {
                    @Override
                    public void onError(Call2<KeFuListResponse> call2, HttpError error) {
                        // KeFuListFragment_ViewBinding.unbind sets refreshLayout to null, so a
                        // callback that arrives late checks it before stopping the refresh
                        // indicator.
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        // A blank message ends handling once the refresh is stopped. An exact
                        // match for the system-error text shows the retry panel. Any other message
                        // is toasted, unless it contains the host-resolution failure text.
                        if (TextUtils.isEmpty(error.msg)) return;
                        if (error.msg.equals("系统异常")) {
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        } else {
                            if (!error.msg.contains("No address associated with hostname"))
                                ToastUtil.i(getActivity(), "" + error.msg);
                        }
                    }

                    @Override
                    public void onSuccess(Call2<KeFuListResponse> call2, KeFuListResponse response) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        mSystemErroeLl.setVisibility(View.GONE);
                        // Page 0 replaces: both lists are emptied and the adapter is rebound
                        // before the new rows are added.
                        if (pageId == 0) {
                            mSheetList.clear();
                            mAllList.clear();
                            mAdapter.setNewData(mSheetList);
                        }
                        if (mSheetList == null) {
                            mSheetList = new ArrayList<>();
                            mAllList = new ArrayList<>();
                        }
                        if (response.getList() != null) {
                            // Each response is added to both lists. If a query is active,
                            // convertGroupSearchByName then rebuilds mSheetList from mAllList so
                            // only matches remain.
                            mAllList.addAll(response.getList());
                            mSheetList.addAll(response.getList());
                            if (!TextUtils.isEmpty(searchContent)) {
                                convertGroupSearchByName();
                            }
                            mAdapter.notifyDataSetChanged();

                            // For example, page 0 returning 7 items calls loadMoreEnd(true), and
                            // any page returning 10 or more calls loadMoreComplete. An appended
                            // page of 7 calls loadMoreEnd().
                            if (response.getList().size() < pageNum) {
                                if (pageId == 0) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // A null list is handled the same way as a short page.
                            if (pageId == 0)
                                mAdapter.loadMoreEnd(true);
                            else
                                mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * Called by the back control through KeFuListFragment_ViewBinding, and closes the whole host
     * activity.
     */
    public void onViewClicked() {
        getActivity().finish();
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain every id that KeFuListFragment_ViewBinding looks up.
        return R.layout.fragment_wdts_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }
}
