/*
 * Searches for shops by the text typed into the search field and shows the results in a paged
 * list; picking one posts it on EventBus and closes the screen. Text changes, pull-to-refresh, the
 * system-error reload and regained connectivity all reset pageId to 0 and call getInformationDate.
 * Scrolling to the end calls it with the current pageId. UserInfoPresent sends the request and
 * reports back through callSuccessViewLogic or callFailedViewLogic. Those callbacks decide whether
 * results replace or extend the list and advance pageId, so the pageId field is the state shared
 * by every path.
 */
package com.cymefen.sso.activity.login;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnovia.view.controller.dialog.LoadingDialog;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.EBaseActivity;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.addressPicker.DistrByParamBean;
import com.cymefen.sso.common.widget.addressPicker.DistrShopPickerModel;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopSelectRegisterActivity extends EBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    private JRefreshLayout refreshLayout;

    private EditText contentEt;

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<DistrByParamBean, BaseViewHolder> mAdapter;
    /**
     * This is the same list object the adapter displays, so item-click positions index straight
     * into it.
     */
    private List<DistrByParamBean> mSheetList;
    /**
     * pageId is the page the next request asks for; only a successful non-null result advances it.
     */
    private int pageNum = 10, pageId;
    private LinearLayout backLl;

    private LinearLayout noNetLl;
    private TextView reloadTv;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    private UserInfoPresent userInfoPresent;
    private LoadingDialog mLoadingDialog;

    /**
     * Delivered on the main thread because it changes view visibility; this only fires between the
     * register call in initView and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * On reconnect the query restarts from page 0, since any page loaded before the drop may be
     * stale.
     */
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            //请求网络接口
            pageId = 0;
            getInformationDate(true);
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        hideInputKeyboard();
        super.onBackPressed();
    }

    /**
     * The reload button does nothing while still offline, so the no-network layout stays visible
     * until a connection exists.
     */
    private void initNoNet() {
        noNetLl = findViewById(R.id.comment_nonet);
        reloadTv = findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(ShopSelectRegisterActivity.this)) {
                    noNetLl.setVisibility(View.GONE);
                    pageId = 0;
                    //请求网络接口
                    getInformationDate(true);
                }
            }
        });
        if (!NetUtils.isConnected(this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initUi();
        initRefreshView();
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }
        initNoNet();
        // Every path that issues a request resets this to 0 first, except load-more.
        pageId = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_select_register;
    }

    protected void initUi() {
        mSystemErroeLl = findViewById(R.id.system_reload);
        mSystemLoadTv = findViewById(R.id.item_system_reload_tv);
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageId = 0;
                getInformationDate(true);
            }
        });
        mSheetList = new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        contentEt = findViewById(R.id.assr_search_tv);
        backLl = findViewById(R.id.rl_top_back);
        backLl.setOnClickListener(this);
        // Each non-empty edit fires a fresh page-0 query; clearing the field is ignored rather
        // than reaching the empty-text toast in getInformationDate.
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
                    return;
                }
                pageId = 0;
                getInformationDate(true);
            }
        });
        mRecyclerView = findViewById(R.id.ags_recyclerView);
        // Address line is province plus district name; title is province, city and county joined
        // with no separator.
        mAdapter = new BaseQuickAdapter<DistrByParamBean, BaseViewHolder>(R.layout.item_shop_info_text, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final DistrByParamBean item) {
                helper.setText(R.id.itemTvAddress, item.getProvinceName() + item.getDistrname())
                        .setText(R.id.itemTvTitle, item.getProvinceName() + item.getCityName() + item.getCountyName());
            }
        };
        // Shown by the adapter when the list is empty, with an icon and blank text.
        View view = LayoutInflater.from(this).inflate(R.layout.item_nodate, null, false);
        ImageView noImg = view.findViewById(R.id.item_no_img);
        noImg.setImageResource(R.mipmap.icon_select_no2);
        TextView noTv = view.findViewById(R.id.item_no_tv);
        noTv.setText("");
        mAdapter.setEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }


    public void initRefreshView() {
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                // The reload starts 100 ms after the pull and always starts the query again (pageId 0).
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 0;
                        getInformationDate(true);
                    }
                }, 100);
            }
        });

        // Load-more reuses the pageId left by the last success, so it asks for the page after the
        // last one received.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getInformationDate(true);
            }
        }, mRecyclerView);

        // Sends event code 101 with the chosen item to whichever subscriber handles QDEvent, then
        // closes this screen.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                EventBus.getDefault().post(new QDEvent(101, mSheetList.get(position)));
                finish();
            }
        });
    }

    public void getInformationDate(boolean isShow) {
        // Skips the request while the shared progress dialog is showing, which keeps overlapping
        // requests from corrupting pageId.
        if (ProgressDialogUtil.getInstance().getDialog() != null && ProgressDialogUtil.getInstance().getDialog().isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
            ToastUtil.i(this, "请输入搜索条件");
            return;
        }
        // Page size is fixed at 10 here and must match the size check in callSuccessViewLogic that
        // detects the last page.
        userInfoPresent.sendCityAreaDistrRequest2(this, pageId, 10, "", contentEt.getText().toString().trim());
    }


    @Override
    public void callSuccessViewLogic(Object object, int methodType) {
        // Stops the pull spinner on every response, whichever path started the request.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete(true);
        }
        if (methodType == 20005) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mSystemErroeLl.setVisibility(View.GONE);
            // Only pageId 0, which a text change, refresh or reload sets, clears the list before adding
            // results. Any other page appends to what is already shown.
            if (pageId == 0) {
                mSheetList.clear();
                // Passes the same cleared list back, keeping the adapter and mSheetList bound to
                // one object.
                mAdapter.setNewData(mSheetList);
            }
            DistrShopPickerModel result = (DistrShopPickerModel) object;
            if (null != result && null != result.getData()) {
                List<DistrByParamBean> data = result.getData();
                mSheetList.addAll(data);
                mAdapter.notifyDataSetChanged();
                // A short page means the results are exhausted. For example, page 0 returns 10
                // items, so loadMoreComplete runs and pageId becomes 1; page 1 returns 4 items,
                // which are appended, the end footer shows, and pageId becomes 2.
                if (data.size() < 10) {//第一页如果不够一页就不显示没有更多数据布局
                    if (pageId == 0) {
                        // The true argument hides the no-more-data footer when the whole result
                        // fits on the first page.
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    mAdapter.loadMoreComplete();
                }
                // Incremented after the page-0 check above, so that check still sees the page that
                // was just requested.
                pageId++;
            } else {
                // A null result or null data still ends paging, but pageId is not advanced.
                if (pageId == 0) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * Responses carrying a result tag only restore the list and stop the refresh; they do not
     * change the data or pageId.
     */
    @Override
    public void callSuccessViewLogic(Object object, int methodType, int resultTag) {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.refreshComplete(true);
        }
    }

    @Override
    public void callFailedViewLogic(String message, int methodType) {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.refreshComplete(true);
        }
        // A failed first page has no load-more footer in progress, so the load-more failure state
        // is only set for later pages.
        if (pageId != 0) {
            mAdapter.loadMoreFail();
        }
        // Only this exact message shows the system error layout, whose reload button starts the
        // query again at pageId 0.
        if (message.equals("系统异常")) {
            mSystemErroeLl.setVisibility(View.VISIBLE);
        } else if (message.contains("No address associated with hostname")) {

        } else {
            ToastUtil.i(this, "" + message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard before finishing, as onBackPressed does.
            case R.id.rl_top_back://返回
                hideInputKeyboard();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is built once and reused on later calls.
     */
    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getSimpleDialog(this, R.layout.layout_simpleprogressdialog);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
