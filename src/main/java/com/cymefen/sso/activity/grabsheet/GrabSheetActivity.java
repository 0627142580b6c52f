/*
 * Shows a paged list of leads that can be grabbed, and handles grabbing one, calling its customer
 * and opening its follow-up page. HomePresent loads the list and the tip, then reports back
 * through callSuccessViewLogic or callFailedViewLogic with a state code that picks the branch. The
 * pageId field is shared by the list loader, the pull-to-refresh, load-more, reload buttons and
 * network events: resets set it to 1 and each list result moves it forward. A grab request shows a
 * GrabSheetDialog whose buttons can dial the customer (asking for CALL_PHONE first) and send a
 * contact request.
 */
package com.cymefen.sso.activity.grabsheet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.SPUtils;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.obnovia.view.controller.dialog.LoadingDialog;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.bean.home.GrabDetailsBean;
import com.cymefen.sso.bean.home.GrabListModel;
import com.cymefen.sso.bean.home.GrabTipModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.EBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.common.GrabSheetDialog;
import com.cymefen.sso.common.widget.common.GrabTipDialog;
import com.cymefen.sso.common.widget.common.SpanUtil;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.GrabContactRequestObject;
import com.cymefen.sso.model.GrabSheetInfoResponse;
import com.cymefen.sso.model.GrabSheetRequestObject;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrabSheetActivity extends EBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    private LinearLayout backLl;
    private LinearLayout nodateLl;
    private TextView mNumberTv;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter; it is cleared and appended in place, so the adapter must
     * be notified after each change.
     */
    private List<GrabDetailsBean> mSheetList;
    private LinearLayout noNetLl;
    private TextView reloadTv;
    private JRefreshLayout refreshLayout;
    /**
     * Page size sent to the presenter; the full-page test in callSuccessViewLogic uses the literal
     * 10, so the two must stay equal.
     */
    private int pageNum = 10;
    /**
     * Next page to request, starting at 1; it is only moved forward after a list result that
     * carries data.
     */
    private int pageId;
    private BaseQuickAdapter<GrabDetailsBean, BaseViewHolder> mAdapter;
    private HomePresent homePresent;
    /**
     * The grab result dialog now shown, or null; each button listener clears it after dismissing.
     */
    private GrabSheetDialog dialog;
    /**
     * Customer phone number that contact() and the permission callback dial; it must be set before
     * contact() runs.
     */
    private String telPhone;
    /**
     * Request code for the CALL_PHONE permission; onRequestPermissionsResult acts only on this
     * code.
     */
    private final static int READ_REQUEST_CONTACTS = 100;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * When the connection returns, the list reloads from page 1. When it drops, only the
     * no-network panel appears and the rows already loaded stay in place.
     */
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            pageId = 1;
            getInformationDate(true);
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grab_sheet;
    }

    @Override
    public void onBackPressed() {
        hideInputKeyboard();
        super.onBackPressed();
    }

    private void initNoNet() {
        noNetLl = (LinearLayout) findViewById(R.id.comment_nonet);
        reloadTv = (TextView) findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button acts only when a connection exists. Offline, the tap does
                // nothing and the panel stays up.
                if (NetUtils.isConnected(GrabSheetActivity.this)) {
                    noNetLl.setVisibility(View.GONE);
                    pageId = 1;
                    getInformationDate(true);
                }
            }
        });
        // Checks the connection once at startup. initView still sends the first request
        // afterwards.
        if (!NetUtils.isConnected(GrabSheetActivity.this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        //修改base地址，然后重新设置
        RetrofitFactory.setOtherRetrofit("http://sso.example/sso/");
        // Paired with the unregister in onDestroy; without it onNetworkChangeEvent never fires.
        EventBus.getDefault().register(this);
        // initUi must run before initRefreshView, because that method attaches the load-more
        // listener to mAdapter, which initUi creates.
        initUi();
        initRefreshView();
        // The presenter must exist before checkShowDialog and getInformationDate, since both call
        // into it.
        if (homePresent == null)
            homePresent = new HomePresent(this);
        initNoNet();
        pageId = 1;
        checkShowDialog();
        getInformationDate(true);
    }

    private LoadingDialog mLoadingDialog;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;

    protected void initUi() {
        mSystemErroeLl = (LinearLayout) findViewById(R.id.system_reload);
        mSystemLoadTv = (TextView) findViewById(R.id.item_system_reload_tv);
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system-error reload restarts at page 1. The next successful list result then
                // clears the rows before adding the new ones.
                pageId = 1;
                getInformationDate(true);
            }
        });
        mSheetList = new ArrayList<>();
        refreshLayout = (JRefreshLayout) findViewById(R.id.refreshLayout);
        backLl = (LinearLayout) findViewById(R.id.rl_top_back);
        backLl.setOnClickListener(this);
        nodateLl = (LinearLayout) findViewById(R.id.ags_nodate_ll);
        mNumberTv = (TextView) findViewById(R.id.ags_number_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.ags_recyclerView);
        mAdapter = new BaseQuickAdapter<GrabDetailsBean, BaseViewHolder>(R.layout.item_grab_sheet, mSheetList) {

            @Override
            protected void convert(final BaseViewHolder helper, final GrabDetailsBean item) {
                ImageView mQiangImg = helper.getView(R.id.item_qiang_iv);
                TextView mForTv = helper.getView(R.id.item_for);
                TextView mAddressTv = helper.getView(R.id.item_address);
                TextView mFromTv = helper.getView(R.id.item_from);

                helper.setText(R.id.item_name, "" + item.getCustName());
                helper.setText(R.id.item_time, "" + item.getYxTime());
                SpanUtil.create().addSection("意向产品：").addForeColorSection("" + item.getProductName(), getResources().getColor(R.color.black_2)).showIn(mForTv);
                SpanUtil.create().addSection("意向来源：").addForeColorSection("" + item.getLyType(), getResources().getColor(R.color.black_2)).showIn(mFromTv);
                SpanUtil.create().addSection("小区地址：").addForeColorSection("" + item.getCustAddr(), getResources().getColor(R.color.black_2)).showIn(mAddressTv);
                //图片的点击事件
                mQiangImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens, not when the row is bound, so
                        // it stays correct after rows move.
                        getGrabSheet(item.getYxId(), helper.getLayoutPosition());
                    }
                });

            }
        };
        // The adapter shows this view whenever mSheetList is empty, for example after a first page
        // with no data.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_nodate, null, false);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void checkShowDialog() {
        // The answer comes back through callSuccessViewLogic in the tip branch; the dialog appears
        // only when the tip's code is 0.
        homePresent.getQdTip();
    }

    private GrabTipDialog tipDialog;

    private void initTipDialog(String data) {
        tipDialog = new GrabTipDialog(this, data);

        tipDialog.setCloseDialog(new GrabTipDialog.CloseDialog() {
            @Override
            public void close() {
                // Closing the tip dialog finishes the whole activity, not just the dialog.
                finish();
            }
        });
        tipDialog.show();
    }

    public void getGrabSheet(final String yxId, int position) {//抢单
        GrabSheetRequestObject object = new GrabSheetRequestObject();
        // Called before MainConstant.ssouserLogin and MainConstant.appId are read into the
        // request.
        StringUtils.getHarkLoginInformation();
        object.setSsouserid(""+MainConstant.ssouserLogin);
        object.setYxId(yxId);
        object.setAppid(""+MainConstant.appId);
        ApiService service = RetrofitFactory.create("http://sso.example/sso/", ApiService.class);
        service.getGrabSheet(object).enqueue(hashCode(), new AnimCallback<GrabSheetInfoResponse>(GrabSheetActivity.this) {
            @Override
            public void onError(Call2<GrabSheetInfoResponse> call2, HttpError e) {
                Toast.makeText(GrabSheetActivity.this, e.msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call2<GrabSheetInfoResponse> call2, final GrabSheetInfoResponse response) {
                // Dismisses any earlier result dialog first, so only one is shown and referenced
                // at a time.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                int code = response.getCode();
                dialog = new GrabSheetDialog(GrabSheetActivity.this, code);
                // A code other than 1 gets two actions, call and follow up. Code 1 gets only a
                // left button that closes the dialog.
                if (code != 1) {
                    dialog.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            dialog = null;
                            // telPhone is stored before contact(), because dialing may be delayed
                            // until the permission result arrives. requestContact is then sent
                            // whatever the permission outcome.
                            telPhone=response.getData().getCustPhone();
                            contact();
                            requestContact(yxId);
                        }
                    });
                    dialog.getRightBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            dialog = null;
                            Intent intent = new Intent(GrabSheetActivity.this, HomeWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            // The follow-up page opens only when the response has a non-empty
                            // entrance URL; otherwise a toast is shown. The bundle passes the URL,
                            // a fixed title, appid "3" and the redirect value.
                            if (!TextUtils.isEmpty(response.getData().getEntranceurl())) {
                                bundle.putString("url", response.getData().getEntranceurl());
                                bundle.putString("title", "跟进客户");
                                bundle.putString("appid", "" + 3);
                                bundle.putString("redirect", response.getData().getRedirect());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                ToastUtil.i(GrabSheetActivity.this, "暂无外链");
                            }
                        }
                    });
                } else {
                    dialog.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    });
                }
                dialog.show();
                // After any grab result, the list reloads from page 1 with false as the presenter
                // flag, and the old rows are replaced.
                pageId = 1;
                getInformationDate(false);
            }
        });
    }

    public void requestContact(String userId) {
        GrabContactRequestObject requestObject = new GrabContactRequestObject();
        // Reads the login name from shared preferences and overwrites the shared MainConstant
        // value, which getGrabSheet also sends.
        MainConstant.ssouserLogin= SPUtils.getInstance().getString("MainConstant.ssouserLogin");
        requestObject.setUserName(""+ MainConstant.ssouserLogin);
        requestObject.setYxId(userId);
        // "" + null yields the text "null", which is why that string counts as a missing login
        // here, along with an empty one. No request is sent in that case.
        if (TextUtils.isEmpty(requestObject.getUserName()) || requestObject.getUserName().equals("null")) {
            ToastUtil.i(this, "数据异常，请重新登陆");
            return;
        }
        ApiService service = RetrofitFactory.create(ApiService.class, "http://crm.example/");
        // Both callbacks are empty, so neither the result nor an error of the contact request
        // changes the screen.
        service.getGrabSheetContact(requestObject).enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(GrabSheetActivity.this, false) {
            @Override
            public void onError(Call2<BaseResultServerBean> call2, HttpError e) {
            }

            @Override
            public void onSuccess(Call2<BaseResultServerBean> call2, BaseResultServerBean response) {
            }
        });
    }


    public void initRefreshView() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more does not reset pageId, so it asks for the page after the last one
                // added.
                getInformationDate(true);
            }
        }, mRecyclerView);

        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                // Refresh waits 1000 ms, then restarts at page 1.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 1;
                        getInformationDate(true);
                    }
                }, 1000);
            }
        });
    }

    public void getInformationDate(boolean is) {
        // No new request is sent while the shared progress dialog is visible.
        if (ProgressDialogUtil.getInstance().getDialog() != null && ProgressDialogUtil.getInstance().getDialog().isShowing())
            return;
        // Results arrive in callSuccessViewLogic or callFailedViewLogic. pageNum is the page size.
        homePresent.sendHomeQiangDanUrlRequest(this, pageId, pageNum, is);
    }

    @Override
    public void callSuccessViewLogic(Object object, int state) {
        // Any successful callback ends the pull-to-refresh animation, whichever state it carries.
        if (refreshLayout != null)
            refreshLayout.refreshComplete(true);
        //抢单列表
        if (state == 10026) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mSystemErroeLl.setVisibility(View.GONE);
            // On page 1 the old rows are removed before new ones are added, so a refresh replaces
            // the list rather than appending to it.
            if (pageId == 1 && mSheetList.size() > 0) {
                mSheetList.clear();
                mAdapter.setNewData(mSheetList);
            }

            GrabListModel model = (GrabListModel) object;
            // A null model or info list counts as no more data. On page 1, loadMoreEnd(true) hides
            // the end footer and the header is hidden too; on later pages the end footer is shown.
            if (model == null || model.getInfo() == null) {
                if (pageId == 1) {
                    nodateLl.setVisibility(View.GONE);
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreEnd();
                }
            } else {
                List<GrabDetailsBean> sheetBeanList = model.getInfo();
                mSheetList.addAll(sheetBeanList);
                mAdapter.notifyDataSetChanged();
                mNumberTv.setText(model.getCount() + "");
                nodateLl.setVisibility(View.VISIBLE);
                // More pages are expected only when a full page came back and fewer rows are held
                // than the server count. Example with count 25: pages 1 and 2 bring 10 each, 20 <
                // 25, so load-more continues. Page 3 brings 5, so loading ends, and pageId ends at
                // 4.
                if (sheetBeanList.size() >= 10 && mSheetList.size() < model.getCount())
                    mAdapter.loadMoreComplete();
                else  if (pageId == 1) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreEnd();
                }
                // pageId moves forward only here, after data has been added.
                pageId += 1;
            }
        }
        //抢单提示
        if (state == 10027) {
            GrabTipModel tipModel = (GrabTipModel) object;
            // Only a tip whose code is 0 shows the dialog; any other code shows nothing.
            if (tipModel.getCode() == 0) {
                initTipDialog(tipModel.getData());
            }
        }
    }

    private void contact() {
        // Below API 23, CALL_PHONE is granted at install, so dialing starts directly. From API 23
        // on, a missing grant triggers a request, and onRequestPermissionsResult dials if the user
        // allows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(GrabSheetActivity.this, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                //没有授权，申请权限
                ActivityCompat.requestPermissions(GrabSheetActivity.this, new String[]{Manifest.permission.CALL_PHONE}, READ_REQUEST_CONTACTS);
            } else {
                //有授权，直接拨号
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone)));
            }
        } else {
            //系统版本小于6.0的时候，直接拨号就ok
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == READ_REQUEST_CONTACTS) {
            // Dials only when the first result is a grant, and checks the permission again before
            // starting the call.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//有授权
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
                    //检查是否有拨打电话的权限
                    if (ActivityCompat.checkSelfPermission(GrabSheetActivity.this, Manifest.permission.CALL_PHONE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(GrabSheetActivity.this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(GrabSheetActivity.this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GrabSheetActivity.this, "授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        // The superclass call runs for every request code, including this one.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void callSuccessViewLogic(Object object, int i, int i1) {
        // This overload ignores its payload and only restores the list and stops the refresh
        // animation.
        mRecyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.refreshComplete(true);        //加载成功，完成刷新
        }
    }

    @Override
    public void callFailedViewLogic(String msg, int state) {
        //用户名为空
        if (state == 10017) {
            // Returns here, so the list visibility and the refresh animation are left as they were
            // for this state.
            ToastUtil.i(this, "用户名称不能为空,请返回重新登录");
        return;
        }

        mRecyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.refreshComplete(true);
        }
        // The exact system-error text opens the reload panel. A hostname-resolution failure
        // produces no message, and any other error is shown as a toast.
        if (msg.equals("系统异常")) {
            mSystemErroeLl.setVisibility(View.VISIBLE);
        } else if (msg.contains("No address associated with hostname")) {
        } else {
            ToastUtil.i(this, msg + "");
        }
    }


    @Override
    public void showLoading() {
        // The loading dialog is built on first use and reused after that.
        if (null == mLoadingDialog) {
            mLoadingDialog = LoadingDialog.getSimpleDialog(this, R.layout.layout_simpleprogressdialog);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (null != mLoadingDialog)
            mLoadingDialog.dismiss();
    }

    public void login() {

    }

    public void requestInfo() {

    }

    @Override
    public void onClick(View view) {
        // Only the top back row is handled; it hides the keyboard before finishing, as
        // onBackPressed does.
        switch (view.getId()) {
            case R.id.rl_top_back:
                hideInputKeyboard();
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView, so network events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
