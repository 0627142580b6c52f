/*
 * Shows the signed-in user's group chats in a searchable, paged list and opens a group
 * conversation when a row is tapped. initViewModel wires the search box, adapter, load-more and
 * pull-to-refresh. Each of these sets pageId and calls getInformationDate, whose callback merges
 * the returned page into two parallel lists. The adapter draws from mSheetList, while mAllList
 * keeps the same items in the same order. EventBus handlers keep the rows in step with group
 * renames, group removals and connectivity changes. The view fields without modifiers are assigned
 * by WDQLListFragment_ViewBinding.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.activity.chat.utils.SearchUtils;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.MyQLListRequestObject;
import com.cymefen.sso.model.response.MyQLInfo;
import com.cymefen.sso.model.response.MyQLListResponse;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WDQLListFragment extends BaseFragment {
    TextView topNameTv;
    EditText anlContentEt;
    RecyclerView mRecyclerView;
    JRefreshLayout refreshLayout;
    /**
     * Page size sent as the request limit; the end-of-data check in the success callback compares
     * against the literal 10, so both must change together.
     */
    private int pageNum = 10;
    /**
     * Offset sent to the server: reset to 0 for every fresh load and set to the completed
     * request's offset plus one after each successful page.
     */
    private int pageId;
    private String searchContent;
    private LinearLayout noNetLl;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    private TextView reloadTv;
    private LinearLayout backLl;
    TextView itemSystemReloadTv;
    TextView itemReload;
    private BaseQuickAdapter<MyQLInfo, BaseViewHolder> mAdapter;
    /**
     * List instance handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps drawing from it.
     */
    private List<MyQLInfo> mSheetList;
    /**
     * Holds the same items at the same indexes as mSheetList; refreshUI edits both lists at one
     * shared index and depends on that alignment.
     */
    private List<MyQLInfo> mAllList;

    public static WDQLListFragment newInstance() {
        return new WDQLListFragment();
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

    /**
     * Runs on the main thread; in both cases only the first row whose group id matches is changed,
     * and an event with no matching row changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        // type 5: group renamed (name holds the group id, info the new name)
        if (event.getType() == 5) {
            for (int i = 0; i < mSheetList.size(); i++) {
                if (mSheetList.get(i).getGroupId().equals(event.getName())) {
                    mSheetList.get(i).setName(event.getInfo());
                    mAllList.get(i).setName(event.getInfo());
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
            return;
        }
        // type 7: group removed (info holds the group id)
        if (event.getType() == 7){
            for (int i = 0; i < mSheetList.size(); i++) {
                if (mSheetList.get(i).getGroupId().equals(event.getInfo())) {
                    mSheetList.remove(i);
                    mAllList.remove(i);
                    // A full refresh is used because every row after the removed index shifts up
                    // by one position.
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }

    }
    /**
     * Connectivity broadcasts go straight to changeUi with the reported state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........" );
        changeUi(event.isConnected);
    }

    /**
     * On reconnect this hides the banner and reloads from offset 0, keeping the current search
     * text; on loss it only shows the banner and leaves the loaded rows as they are.
     */
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
            /*获取信息*/
            getInformationDate(true);
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The no-network views are looked up on the hosting activity, not on this fragment's view. The
     * reload button acts only while connected, and then restarts at offset 0 with an empty name
     * filter.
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
                    getInformationDate(true);
                }
            }
        });

        // The banner is only shown here; the first request already started by initViewModel still
        // goes out.
        if (!NetUtils.isConnected(getActivity())) {
            noNetLl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topNameTv.setText("我的群聊");
        anlContentEt.setHint("搜索");
        // initViewModel runs first and issues the first page request; initNoNet then only adjusts
        // the banner.
        initViewModel();
        initNoNet();
    }

    private void initViewModel() {
        mSystemErroeLl = getActivity().findViewById(R.id.system_reload);
        mSystemLoadTv = getActivity().findViewById(R.id.item_system_reload_tv);
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageId = 0;
                searchContent = "";
                getInformationDate(true);
            }
        });
        // Every edit, including each typed character, sends a new first-page request carrying the
        // current text as the name filter.
        anlContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty-string prefix keeps searchContent a non-null String.
                searchContent = "" + s.toString();
                pageId = 0;
                getInformationDate(true);
            }
        });
        mSheetList = new ArrayList<>();
        mAllList = new ArrayList<>();
        // Each row shows the group name, with the search keyword highlighted when one is active,
        // plus an avatar and an optional status badge.
        mAdapter = new BaseQuickAdapter<MyQLInfo, BaseViewHolder>(R.layout.fragment_frend_item, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final MyQLInfo item) {
                ImageView view = helper.getView(R.id.ivAvatar);
                if (TextUtils.isEmpty(searchContent)) {
                    helper.setText(R.id.tvCity, "" + item.getName());
                } else {
                    SearchUtils.Range range = SearchUtils.rangeOfKeyword(item.getName(), searchContent);
                    if (range != null) {                     //不为空即为选中
                        int start = range.getStart();
                        // The range end is incremented before it is used as the span end, so a
                        // match reported as 2 to 4 is highlighted with start 2 and end 5.
                        int end = range.getEnd() + 1;
                        helper.setText(R.id.tvCity, CharacterParser.getSpannable(item.getName(), start, end));
                        //改变颜色
                    } else {
                        helper.setText(R.id.tvCity, "" + item.getName());
                    }
                }

                if (TextUtils.isEmpty(item.getImgurl())) {
                    // With no image URL, a default avatar is generated from the group id and the
                    // name.
                    GlideUtils.concerImg(view, "" + RongGenerate.generateDefaultAvatar(mContext, "" + item.getGroupId(), item.getName()));

                } else {
                    GlideUtils.concerImg(view, "" + item.getImgurl());
                }
                // The badge is hidden first because rows are recycled, so a row could otherwise
                // keep the badge of an earlier item. A closed group takes precedence over an
                // unbound one.
                helper.setGone(R.id.item_status, false);
                if (item.getIsDeleted() != 0) {
                    helper.setGone(R.id.item_status, true).setText(R.id.item_status, "已关闭");
                    helper.getView(R.id.item_status).setBackgroundResource(R.drawable.bg_corner_border_org);

                } else if ("0".equals(item.getIsBind())) {
                    helper.setGone(R.id.item_status, true).setText(R.id.item_status, "未绑定");
                    helper.getView(R.id.item_status).setBackgroundResource(R.drawable.bg_corner_border_unbind);
                }

            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check skips taps on positions that no longer exist, for example after
                // the list was cleared by a reload.
                if (mSheetList != null && mSheetList.size() > position) {
                    RongIM.getInstance().startConversation(getActivity(),
                            Conversation.ConversationType.GROUP, mSheetList.get(position).getGroupId(), mSheetList.get(position).getName());
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loads the page at the current pageId, which the last successful response set to
                // its offset plus one.
                getInformationDate(true);
            }
        }, mRecyclerView);
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                // Waits 1000 ms before restarting from offset 0; the spinner stops in the request
                // callback, not here.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 0;
                        getInformationDate(true);
                    }
                }, 1000);
            }
        });
        pageId = 0;
        getInformationDate(true);
    }

    /**
     * Filters mAllList locally by keyword. Matches are collected first, and then mSheetList is
     * refilled in place so the adapter keeps the same list instance.
     */
    private void convertGroupSearchByName() {
        List<MyQLInfo> numlist = new ArrayList<>();      //符合查询条件
        for (MyQLInfo reveiver : mAllList) {
            if (SearchUtils.rangeOfKeyword(reveiver.getName(), searchContent) != null) {   //检查搜索
                numlist.add(reveiver);
            }
        }

        mSheetList.clear();
        mAdapter.setNewData(mSheetList);
        mSheetList.addAll(numlist);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Requests groups created by the logged-in user, with type "0", the name filter, the limit and
     * the offset. The call is tagged with this fragment's hashCode(), and isShow is handed to
     * AnimCallback.
     */
    private void getInformationDate(boolean isShow) {

        MyQLListRequestObject requestGroupList = new MyQLListRequestObject();
        requestGroupList.setCreator("" + MainConstant.ryouserLogin);
        requestGroupList.setType("0");

        if (TextUtils.isEmpty(searchContent)) {
            requestGroupList.setName("");
        } else {
            requestGroupList.setName(searchContent);
        }
        requestGroupList.setLimit(pageNum);
        requestGroupList.setOffset(pageId);
        // The offset is captured so the callback works on this request's own offset even if pageId
        // changes before the response arrives.
        final int offset = pageId;
        RetrofitFactory
                .create("http://u.example/", ApiService.class)
                .getGroupChatlist(requestGroupList)
                .enqueue(hashCode(), new AnimCallback<MyQLListResponse>(this, isShow) {

                    @Override
                    public void onSuccess(Call2<MyQLListResponse> call, MyQLListResponse response) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        mSystemErroeLl.setVisibility(View.GONE);
                        // A first-page response replaces the rows: both lists are emptied before
                        // the new items are appended.
                        if (offset == 0 && mSheetList.size() > 0) {
                            mSheetList.clear();
                            mAllList.clear();
                            mAdapter.setNewData(mSheetList);
                        }
                        if (mSheetList == null) {
                            mSheetList = new ArrayList<>();
                            mAllList = new ArrayList<>();
                        }

                        if (response.getList() != null) {
                            mAllList.addAll(response.getList());
                            mSheetList.addAll(response.getList());
                            mAdapter.notifyDataSetChanged();
                            // A page shorter than 10 items ends paging; on the first page
                            // loadMoreEnd(true) also hides the end-of-list footer. For example, 4
                            // items at offset 0 show no footer, but 4 items at offset 2 do.
                            if (response.getList().size() < 10) {
                                if (offset == 0) {
                                    mAdapter.loadMoreEnd(true);

                                } else {
                                    mAdapter.loadMoreEnd();
                                }

                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // A missing list is treated like a short page.
                            if (offset == 0) {
                                mAdapter.loadMoreEnd(true);

                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }

                        // While a search is active, the soft keyboard is shown again on the search
                        // box after each successful load.
                        if (!TextUtils.isEmpty(searchContent)) {
                            InputMethodManager imm = (InputMethodManager)
                                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(anlContentEt, 0);
                        }


                        // The next load-more requests offset plus one, so a completed request at
                        // offset 0 makes the next one ask for offset 1.
                        pageId = offset + 1;

                    }

                    @Override
                    public void onError(Call2<MyQLListResponse> call, HttpError error) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(true);
                        }
                        if (TextUtils.isEmpty(error.msg)){
                            return;
                        }
                        if (error.msg.equals("系统异常")) {
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        } else {
                            //一般错误提示   此类为正常业务错误提示
                            if (error.msg.contains("No address associated with hostname")){
                                return;
                            }
                            ToastUtil.i(getActivity(), "" + error.msg);
                        }
                    }
                });

    }


    /**
     * Invoked by the binding's listener on the top back view; closes the hosting activity.
     */
    public void onViewClicked() {
        getActivity().finish();
    }
}
