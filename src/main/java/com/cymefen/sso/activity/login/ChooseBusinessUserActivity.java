/*
 * Shows a searchable list of NoticeBean rows with pull-to-refresh, plus separate panels for no
 * network and for load errors. Reloads start from page 0 and come from network-change events,
 * onResume when isFirst is set, the reload buttons, search edits and pull-to-refresh. Each one
 * goes through getInformationDate. That method builds a LoginRequestObject from the static
 * MainConstant values, enqueues it through Retrofit and shows a toast on error. mSheetList is the
 * list behind the adapter, and rows are drawn from it in the adapter's convert method.
 */
package com.cymefen.sso.activity.login;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.NoticeBean;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.EBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.LoginRequestObject;
import com.cymefen.sso.model.QuickBasicInfoResponse;
import com.cymefen.sso.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加盟商选择
 */
public class ChooseBusinessUserActivity extends EBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    //搜索框
    private EditText anlContentEt;

    /**
     * List view, pull-to-refresh container and adapter; all three are created in initUi and used
     * by initRefreshView.
     */
    private RecyclerView mRecyclerView;
    private JRefreshLayout refreshLayout;
    private BaseQuickAdapter<NoticeBean, BaseViewHolder> mAdapter;

    //加载不成功界面
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;

    private LinearLayout backLl;

    /**
     * Backing list passed to the adapter when it is built, so changes to this list are what the
     * adapter shows.
     */
    private List<NoticeBean> mSheetList;

    /**
     * pageId is set to 0 before every reload.
     */
    private int pageNum = 10;
    private int pageId;
    /**
     * Updated from the search box on each edit; the reload buttons reset it to "".
     */
    private String searchContent;
    private HomePresent homePresent;
    private String noticeId;

    /**
     * Only when this is true does onResume hide the no-network panel and reload.
     */
    private boolean isFirst;

    private TextView reloadTv;
    private LinearLayout noNetLl;

    public ChooseBusinessUserActivity() {
    }


    /**
     * With ThreadMode.MAIN the event is delivered on the UI thread, so changeUi can change view
     * visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }



    @Override
    public void onBackPressed(){
        hideInputKeyboard();
        super.onBackPressed();
    }
    /**
     * Subscribes to the same NetworkChangeEvent type as onNetworkChangeEvent, so one posted event
     * reaches both methods and runs changeUi twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotice(NetworkChangeEvent event){
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst){
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
            getInformationDate();
        }

    }

    /**
     * When connected, hides the panel and reloads from page 0; when disconnected, shows the panel
     * and leaves the list unchanged.
     */
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
            getInformationDate();
        } else {
            LogUtil.d("选择加盟商界面没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    private void initNoNet() {
        noNetLl = (LinearLayout) findViewById(R.id.comment_nonet);
        reloadTv = (TextView) findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only if the device is connected, so tapping while offline leaves the panel
                // showing.
                if (NetUtils.isConnected(ChooseBusinessUserActivity.this)) {
                    noNetLl.setVisibility(View.GONE);
                    pageId = 0;
                    searchContent = "";
                    getInformationDate();
                }
            }
        });
        // Sets the starting state: the panel is shown if there is no network when the screen is
        // built.
        if (!NetUtils.isConnected(this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initUi must run before initRefreshView, because initRefreshView uses mAdapter, mRecyclerView
     * and refreshLayout, which initUi creates.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initUi();
        initRefreshView();
        initNoNet();
        pageId = 0;
        searchContent = "";
    }

    protected void initUi() {
        mSystemErroeLl = (LinearLayout) findViewById(R.id.system_reload);
        mSystemLoadTv = (TextView) findViewById(R.id.item_system_reload_tv);
        anlContentEt = (EditText) findViewById(R.id.anl_content_et);
        // Retry from the error panel starts again from page 0 with no search text.
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageId = 0;
                searchContent = "";
                getInformationDate();
            }
        });
        //搜索框的监听
        anlContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request right away, so typing one word sends one request
                // per character.
                pageId = 0;
                searchContent = "" + s.toString();
                getInformationDate();
            }
        });

        //初始化recyclerView和Adapter
        mSheetList = new ArrayList<>();
        refreshLayout = (JRefreshLayout) findViewById(R.id.refreshLayout);
        backLl = (LinearLayout) findViewById(R.id.rl_top_back);
        backLl.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.ags_recyclerView);
        mAdapter = new BaseQuickAdapter<NoticeBean, BaseViewHolder>(R.layout.item_notice, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final NoticeBean item) {
                TextView tv1 = helper.getView(R.id.item_status);
                TextView mTitle = helper.getView(R.id.item_title);
                // ifRead "0" shows the status marker and a black title; any other value, null
                // included, hides it and greys the title.
                if ("0".equals(item.getIfRead())) {
                    tv1.setVisibility(View.VISIBLE);
                    mTitle.setTextColor(getResources().getColor(R.color.black_1));
                } else {
                    tv1.setVisibility(View.GONE);
                    mTitle.setTextColor(getResources().getColor(R.color.color_999999));
                }
                // Concatenating with "" gives the text "null" when the title or date is null.
                helper.setText(R.id.item_title, "" + item.getTitle());
                helper.setText(R.id.item_date, "" + item.getPubDate());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

        });
        // Inflated without a parent and shown by the adapter when mSheetList is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_nodate, null, false);
        TextView textView = (TextView) emptyView.findViewById(R.id.item_no_tv);
        textView.setText("未搜索到任何加盟商");
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ChooseBusinessUserActivity.this));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void initRefreshView() {
        // The load-more listener is bound to mRecyclerView, so it fires as that list scrolls to
        // its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, mRecyclerView);

        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                // Waits 200 ms before reloading from page 0.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 0;
                        getInformationDate();
                    }
                }, 200);
            }
        });

    }


    public void getInformationDate() {

        // Request fields come from static MainConstant values; the "" + turns a null into the
        // string "null".
        LoginRequestObject requestObject = new LoginRequestObject();
        requestObject.setUser(MainConstant.ssouserLogin + "");
        requestObject.setBranchCode(MainConstant.orgcode + "");
        requestObject.setOrgType(MainConstant.orgType + "");
        Call2<QuickBasicInfoResponse> call2 = RetrofitFactory.create(ApiService.class, "http://crm.example/").getInfo(requestObject);
        // The activity's hashCode() is passed to enqueue as its first argument.
        call2.enqueue(hashCode(), new AnimCallback<QuickBasicInfoResponse>(this, false) {
            @Override
            public void onSuccess(Call2<QuickBasicInfoResponse> call, final QuickBasicInfoResponse memberResponse) {

            }

            @Override
            public void onError(Call2<QuickBasicInfoResponse> call, HttpError error) {
                // Shows the error's msg as a short toast; the list is not changed.
                Toast.makeText(ChooseBusinessUserActivity.this, error.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_business;
    }

    @Override
    public void onClick(View view) {
        // The back button in the top bar hides the keyboard and then finishes, like onBackPressed
        // does.
        switch (view.getId()) {
            case R.id.rl_top_back:
                //返回登录
                hideInputKeyboard();
                finish();
                break;
            default:
                break;
        }


    }

    /**
     * Empty callbacks required by BaseViewLayerInterface.
     */
    @Override
    public void callSuccessViewLogic(Object success, int type) {

    }

    @Override
    public void callSuccessViewLogic(Object success, int type, int select) {
    }

    @Override
    public void callFailedViewLogic(String error, int type) {
    }

}
