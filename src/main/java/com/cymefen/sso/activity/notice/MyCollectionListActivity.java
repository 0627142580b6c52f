/*
 * Shows the user's favourite notices as a paged list that can be searched and filtered by type,
 * and opens a notice's detail screen on tap. Requests go out through HomePresent; replies come
 * back through callSuccessViewLogic and callFailedViewLogic, told apart by type code: 10017 for a
 * list page, 10018 for a notice detail and 10026 for the notice type list. Search edits,
 * pull-to-refresh, reload buttons, network events and type selection each set pageId to 0 and call
 * getInformationDate; load-more keeps pageId. sentSearch remembers the term of the list request in
 * flight, so edits made while it is pending are merged and sent once it returns.
 */
package com.cymefen.sso.activity.notice;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.GrabListModel;
import com.cymefen.sso.bean.home.NoticeBean;
import com.cymefen.sso.bean.home.NoticeClassBean;
import com.cymefen.sso.bean.home.NoticeClassModel;
import com.cymefen.sso.bean.home.NoticeDetailBean;
import com.cymefen.sso.bean.home.NoticeDetailModel;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.popu.IOnItemSelectListener;
import com.cymefen.sso.utils.popu.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏
 */

public class MyCollectionListActivity extends BaseActivity implements BaseViewLayerInterface{


    TextView popdwn;
    EditText anlContentEt;

    /**
     * Stays null until the type list (10026) arrives; popdwn clicks are ignored until then.
     */
    SpinerPopWindow mSpinerPopWindow;
    LinearLayout mSystemErroeLl;
    LinearLayout noNetLl;
    TextView reloadTv;
    TextView mSystemLoadTv;

    LinearLayout backLl;
    /**
     * Fixed value sent as the favourite argument with every list request; nothing here changes it.
     */
    private Integer isFavorite = 1;
    /**
     * Id of the last tapped row, held until the detail reply arrives and then passed on to the
     * detail screen.
     */
    private String collectionId;
    com.cymefen.sso.common.widget.refresh.JRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    private BaseQuickAdapter<NoticeBean, BaseViewHolder> mAdapter;
    private List<NoticeBean> mSheetList;

    /**
     * Page size sent with each request; callSuccessViewLogic treats a page shorter than the
     * literal 10, not this field, as the last one.
     */
    private int pageNum = 10;
    /**
     * Index of the next page to request; it rises by one after each page that carries data.
     */
    private int pageId; //请求开始页
    private HomePresent homePresent;
    private String searchContent;
    /**
     * Search term of the list request still pending, or null when none is pending.
     */
    private String sentSearch;
    /**
     * Null until a type is picked from the popup, then the id of the picked entry.
     */
    private Integer classify;
    /**
     * False until the first list page succeeds, so onResume right after onCreate does not send a
     * second request for page 0.
     */
    private boolean isFirst;


    /**
     * onNotice subscribes to the same event type, so each NetworkChangeEvent runs changeUi twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }


    @Override
    public void onBackPressed() {
        hideInputKeyboard();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_list);
        ButterKnife.bind(this);
        // initUi must run before initRefreshView, because it creates mAdapter, which
        // initRefreshView attaches the load-more listener to.
        initUi();
        initRefreshView();
        // The presenter must exist before the requests below and before any listener set in initUi
        // can fire.
        if (homePresent == null)
            homePresent = new HomePresent(this);
        initNoNet();
        pageId = 0;
        searchContent = "";
        noNetLl.setVisibility(View.GONE);
        // Asks for the type list and then the first list page.
        homePresent.sendNoticePopuRequest(this);
        getInformationDate();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 on returning to this screen, for example after the detail screen,
        // but only after a first page has loaded.
        if (isFirst) {
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
            getInformationDate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onNotice(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * Reconnecting reloads from page 0 with the current search term; losing the network only shows
     * the no-network panel and keeps the list.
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

    private void initNoNet() {
        noNetLl = (LinearLayout) findViewById(R.id.comment_nonet);
        reloadTv = (TextView) findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reload tap while still offline does nothing, so the panel stays visible.
                if (NetUtils.isConnected(MyCollectionListActivity.this)) {
                    noNetLl.setVisibility(View.GONE);
                    pageId = 0;
                    searchContent = "";
                    getInformationDate();
                }
            }
        });
        if (!NetUtils.isConnected(this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    protected void initUi() {
        // Reload from the system-error panel starts again from page 0 with an empty search term.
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
                // Every edit restarts at page 0; while a list request is pending, the newest term is
                // sent once it returns.
                searchContent = "" + s.toString();
                // When a request is pending, the reply handlers see sentSearch differ from
                // searchContent and resend.
                if (sentSearch == null)
                    getInformationDate();
            }
        });
        mSheetList = new ArrayList<>();
        refreshLayout = (com.cymefen.sso.common.widget.refresh.JRefreshLayout) findViewById(R.id.refreshLayout);

        backLl = (LinearLayout) findViewById(R.id.rl_top_back);
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputKeyboard();
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.ags_recyclerView);
        // The adapter wraps mSheetList itself, so clearing or adding to that list and then
        // notifying updates the rows shown.
        mAdapter = new BaseQuickAdapter<NoticeBean, BaseViewHolder>(R.layout.item_notice, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final NoticeBean item) {
                TextView mIsReadTv = (TextView) helper.getView(R.id.item_status);
                TextView mTitleTv = (TextView) helper.getView(R.id.item_title);
                //“0”表示未读，“1”表示已读
                if ("0".equals(item.getIfRead())) {
                    mIsReadTv.setVisibility(View.VISIBLE);
                    mTitleTv.setTextColor(getResources().getColor(R.color.black_1));
                } else {
                    mIsReadTv.setVisibility(View.GONE);
                    mTitleTv.setTextColor(getResources().getColor(R.color.color_999999));
                }
                //1置顶0不置顶
                helper.setGone(R.id.iv_top, item.getIfTop() == 1);
                //标题title
                helper.setText(R.id.item_title, "" + item.getTitle());
                //发布日期pubDate
                helper.setText(R.id.item_date, "" + item.getPubDate());
                //收藏量saveNum
                helper.setText(R.id.item_save, "" + item.getSaveNum());
                //阅读量readNum
                helper.setText(R.id.item_look, "" + item.getReadNum());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mSheetList directly; the id is stored because the detail reply
                // does not carry the row.
                collectionId = mSheetList.get(position).getId();
                homePresent.sendNoticeDetailRequest(MyCollectionListActivity.this, mSheetList.get(position).getId());
            }
        });
        // Shown by the adapter whenever mSheetList is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.item_nodate, null, false);
        TextView tv = (TextView) view.findViewById(R.id.item_no_tv);
        tv.setText("未搜索到任何通知");
        mAdapter.setEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        popdwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 类型列表尚未加载
                if (mSpinerPopWindow == null)
                    return;
                mSpinerPopWindow.setWidth(popdwn.getWidth());
                mSpinerPopWindow.showAsDropDown(popdwn);
            }
        });

    }

    public void initRefreshView() {
        // Load-more requests the next page with the current pageId, search term and type, without
        // resetting.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getInformationDate();
            }
        }, mRecyclerView);
        refreshLayout.setJRefreshListener(new com.cymefen.sso.common.widget.refresh.JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final com.cymefen.sso.common.widget.refresh.JRefreshLayout refreshLayout) {
                // Waits 1000 ms before reloading page 0; refreshComplete is called when a reply
                // handler runs.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 0;
                        getInformationDate();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Records which term this request carries, so the reply handler can tell whether the search
     * box changed meanwhile.
     */
    public void getInformationDate() {
        sentSearch = searchContent;
        homePresent.sendNoticeRequest(this, pageId, pageNum, searchContent, null, classify, isFavorite, true);
    }

    @Override
    public void callSuccessViewLogic(Object result, int type) {
        if (refreshLayout != null)
            refreshLayout.refreshComplete(true);
        mSystemErroeLl.setVisibility(View.GONE);
        if (type == 10017) {
            // The term changed while this page was loading, so its rows are dropped and page 0 is
            // asked for with the newest term. Example: "a" is sent, the user types "ab" before the
            // reply, the "a" reply lands here and "ab" is sent.
            if (!TextUtils.equals(sentSearch, searchContent)) {
                pageId = 0;
                getInformationDate();
                return;
            }
            sentSearch = null;
            mRecyclerView.setVisibility(View.VISIBLE);
            // A page-0 reply replaces the old rows instead of appending to them.
            if (pageId == 0 && mSheetList.size() > 0) {
                mSheetList.clear();
                mAdapter.setNewData(mSheetList);
            }
            GrabListModel nodeListModel = (GrabListModel) result;
            // A reply with no data ends paging; on page 0 the true flag hides the load-more
            // footer, since there is nothing to page.
            if (nodeListModel == null || nodeListModel.getData() == null) {
                if (pageId == 0)
                    mAdapter.loadMoreEnd(true);
                else
                    mAdapter.loadMoreEnd();
            } else {
                List<NoticeBean> list = nodeListModel.getData();
                mSheetList.addAll(list);
                mAdapter.notifyDataSetChanged();
                // For example, 7 items on page 2 mark the end; exactly 10 leave load-more enabled
                // for page 3.
                if (list.size() < 10) {
                    if (pageId == 0)
                        mAdapter.loadMoreEnd(true);
                    else
                        mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // Advanced only when a page with data arrived, so an empty reply keeps the same
                // page index.
                pageId++;
            }
            isFirst = true;
        } else if (type == 10018) {
            // The detail screen is opened only when the notice has non-empty HTML content;
            // otherwise a toast is shown.
            NoticeDetailModel nodeDetailModel = (NoticeDetailModel) result;
            final NoticeDetailBean bean = nodeDetailModel.getData();
            if (bean == null || TextUtils.isEmpty(bean.getContentHtml())) {
                ToastUtil.i(this, "详情信息有误，请联系客服");
                return;
            }
            Intent intent = new Intent(mContext, MyCollectionDetailActivity.class);
            Bundle bundle = new Bundle();
            // The bean goes under "info" and the tapped row's id under "id".
            bundle.putSerializable("info", bean);
            bundle.putString("id", collectionId);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (type == 10026) {
            final NoticeClassModel noticeClassModel = (NoticeClassModel) result;
            if (noticeClassModel == null || noticeClassModel.getData() == null) {
                return;
            }
            NoticeClassBean classBean = new NoticeClassBean();
            classBean.setDes("全部类型");
            // Prepending "全部类型" shifts the server types by one, so popup position pos matches
            // getData() index pos in onItemClick below.
            noticeClassModel.getData().add(0, classBean);
            // 初始化类型选择popwindow
            mSpinerPopWindow = new SpinerPopWindow(this);
            mSpinerPopWindow.setItemListener(new IOnItemSelectListener() {
                @Override
                public void onItemClick(int pos) {
                    // Picking an entry sets its label and id as the filter and reloads from page 0
                    // with the current search term.
                    NoticeClassBean item = noticeClassModel.getData().get(pos);
                    popdwn.setText(item.getDes());
                    classify = item.getId();
                    pageId = 0;
                    getInformationDate();
                }
            });
            // 初始化类型列表
            mSpinerPopWindow.refreshData(noticeClassModel, 0);
        }
    }

    @Override
    public void callSuccessViewLogic(Object result, int type, int select) {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout != null)
            refreshLayout.refreshComplete(true);
    }

    @Override
    public void callFailedViewLogic(String result, int type) {
        // A failed detail request only shows its message; list paging state stays as it was.
        if (type == 10018) {
            ToastUtil.i(this, "" + result);
            return;
        }
        // Every failure except the type list's is treated as the end of the pending list request,
        // which clears sentSearch.
        if (type != 10026) {
            String failedSearch = sentSearch;
            sentSearch = null;
            // If the user edited the search while the failed request was pending, the newest term
            // is requested from page 0 anyway.
            if (failedSearch != null && !failedSearch.equals(searchContent)) {
                pageId = 0;
                getInformationDate();
            }
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout != null)
            refreshLayout.refreshComplete(true);
        // An empty message only ends the refresh, with no panel or toast.
        if (TextUtils.isEmpty(result))
            return;
        if (result.equals("系统异常")) {
            mSystemErroeLl.setVisibility(View.VISIBLE);
        } else if (!result.contains("No address associated with hostname")) {
            ToastUtil.i(this, "" + result);
        }
    }
}
