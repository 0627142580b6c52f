/*
 * Android screen that lists the staff users returned by the server and lets the operator move one
 * of them, or every listed user, to a shop chosen from a list passed in through the intent extras.
 * initView registers for network events, binds the views and reads the extras, then sets up
 * pull-to-refresh, the offline panel and the shop picker before the first load. The list is
 * reloaded on reconnect, on either reload tap, on refresh and after a successful move. Tapping a
 * row's change icon or the all-change button stores the target logins in ssouserLogin and opens
 * the bottom panel. Picking a shop fills deptId, orgCode and orgType, and confirm sends them with
 * those logins.
 */
package com.cymefen.sso.activity.login;

import android.graphics.Color;
import android.os.Bundle;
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
import com.lvfq.pickerview.OptionsPickerView;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.obnovia.view.controller.dialog.LoadingDialog;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.EBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.common.GrabSheetDialog;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.GrabSheetRequestObject;
import com.cymefen.sso.model.response.ShopInfo;
import com.cymefen.sso.model.response.ShopListResponse;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopPersonChangeMainActivity extends EBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    private HomePresent homePresent;
    private String message;
    private TextView reloadTv;
    private LinearLayout noNetLl;

    private LoadingDialog mLoadingDialog;//加载框
    private GrabSheetDialog dialog;

    private OptionsPickerView pvOptions;
    /**
     * Index into shopInfoList of the last picked shop; it starts at 0 and is fed back to the
     * picker so it reopens on the same entry.
     */
    private int curIndex;//选中的门店下标
    /**
     * deptId, orgCode and orgType are set only by the picker; an empty deptId blocks the confirm
     * button.
     */
    private String deptId, phone, orgCode, orgType;
    private ArrayList<ShopInfo> shopInfoList;

    // 当前网络状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // ThreadMode.MAIN delivers this on the UI thread, so changeUi can touch views directly.
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    //改变界面信息
    public void changeUi(boolean conn) {
        // Regaining the network hides the offline panel and reloads; losing it only shows the
        // panel and leaves the current rows in place.
        if (conn) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            getInformationDate(true);
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the default back handling finishes the screen.
        hideInputKeyboard();
        super.onBackPressed();
    }

    private void initNoNet() {
        noNetLl = (LinearLayout) findViewById(R.id.comment_nonet);
        reloadTv = (TextView) findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload tap does nothing while still offline, so the panel stays up until a
                // connection exists.
                if (NetUtils.isConnected(ShopPersonChangeMainActivity.this)) {
                    noNetLl.setVisibility(View.GONE);
                    getInformationDate(true);
                }
            }
        });

        // Covers starting the screen already offline, before any NetworkChangeEvent arrives.
        if (!NetUtils.isConnected(this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // initUi must run before initRefreshView, because refreshLayout is only assigned inside
        // initUi.
        initUi();//初始化界面
        initRefreshView();

        if (homePresent == null)
            homePresent = new HomePresent(this);

        initNoNet();
        initOptionPicker();
        getInformationDate(true);
    }

    protected void initUi() {
        // The caller must supply extras holding "phone" (the login used to fetch the list) and
        // "list" (a serializable ArrayList of ShopInfo used as the picker's choices); with no
        // extras, bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        shopInfoList = (ArrayList<ShopInfo>) bundle.getSerializable("list");
        mSystemErroeLl = (LinearLayout) findViewById(R.id.system_reload);
        mSystemLoadTv = (TextView) findViewById(R.id.item_system_reload_tv);
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInformationDate(true);
            }
        });
        // The adapter is built on this same list object, and later loads clear and refill it in
        // place, so the field must not be reassigned.
        mSheetList = new ArrayList<>();
        refreshLayout = (JRefreshLayout) findViewById(R.id.refreshLayout);
        backLl = (LinearLayout) findViewById(R.id.rl_top_back);
        backLl.setOnClickListener(this);
        nodateLl = (LinearLayout) findViewById(R.id.ags_nodate_ll);
        allChangeTv = (TextView) findViewById(R.id.tv_all_change);
        allChangeTv.setOnClickListener(this);
        confirmTv = (TextView) findViewById(R.id.tv_confirm);
        chooseTv = (TextView) findViewById(R.id.tv_choose_shop);
        closeIv = (ImageView) findViewById(R.id.iv_close);
        bottomLl = (LinearLayout) findViewById(R.id.pop_main_ll);
        closeIv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        chooseTv.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.ags_recyclerView);
        mAdapter = new BaseQuickAdapter<ShopInfo, BaseViewHolder>(R.layout.item_person_change, mSheetList) {
            @Override
            protected void convert(BaseViewHolder helper, final ShopInfo item) {
                ImageView changeIv = (ImageView) helper.getView(R.id.iv_change);
                helper.setText(R.id.tv_name, "" + item.getSsouserName())
                        .setText(R.id.tv_login, "" + item.getSsouserLogin())
                        .setText(R.id.tv_shop, "" + item.getBranchshopname());
                // Zebra striping: adapter positions 1, 3, 5 get light grey and 0, 2, 4 white; both
                // branches set a color because recycled row views keep the previous one.
                if (helper.getAdapterPosition() % 2 == 1)
                    helper.setBackgroundColor(R.id.ll_main, Color.parseColor("#F9FAFB"));
                else
                    helper.setBackgroundColor(R.id.ll_main, Color.parseColor("#ffffff"));
                changeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single row's login replaces any earlier selection, including a
                        // comma-joined list from the all-change button.
                        ssouserLogin = item.getSsouserLogin();
                        bottomLl.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        // The empty view starts with a fixed text; onSuccess overwrites it with the server's
        // message whenever the result is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.item_nodate, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_no_img);
        imageView.setImageResource(R.mipmap.icon_person_empty);
        TextView emptyView = (TextView) view.findViewById(R.id.item_no_tv);
        emptyView.setText("暂无人员信息");
        mAdapter.setEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initOptionPicker() {
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes shopInfoList, the same list passed to setPicker, so choosing
                // the third shop sets curIndex to 2 and copies that shop's ids for updateUserShop.
                curIndex = options1;
                deptId = shopInfoList.get(curIndex).getDeptId();
                orgCode = shopInfoList.get(curIndex).getOrgCode();
                orgType = shopInfoList.get(curIndex).getOrgType();
                chooseTv.setText(shopInfoList.get(curIndex).getName());
            }
        });
    }

    public void initRefreshView() {
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout refreshLayout) {
                // The reload runs 1000 ms after the pull, not at once; refreshComplete is called
                // from the request callbacks.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getInformationDate(true);
                    }
                }, 1000);
            }
        });
    }

    public void getInformationDate(boolean closeDialog) {
        GrabSheetRequestObject requestObject = new GrabSheetRequestObject();
        requestObject.setSsouserLogin(phone);
        ApiService apiService = RetrofitFactory.create("https://api.example/sso/", ApiService.class);
        // The department sent is the static MainConstant.deptId, not the deptId field set by the
        // picker.
        apiService.getShopUser(phone, com.cymefen.sso.common.constant.MainConstant.deptId)
                .enqueue(hashCode(), new AnimCallback<ShopListResponse>(this, false) {
                    @Override
                    public void onError(Call2<ShopListResponse> call2, HttpError error) {
                        // Error handling: the list stays visible and the refresh spinner stops.
                        // The "系统异常" message opens the system reload panel, a host-resolution
                        // failure gets no toast, and any other message is toasted.
                        message = error.msg;
                        mRecyclerView.setVisibility(View.VISIBLE);
                        if (refreshLayout != null)
                            refreshLayout.refreshComplete(true);
                        if (message.equals("系统异常"))
                            mSystemErroeLl.setVisibility(View.VISIBLE);
                        else if (!message.contains("No address associated with hostname"))
                            ToastUtil.i(ShopPersonChangeMainActivity.this, message);
                    }

                    @Override
                    public void onSuccess(Call2<ShopListResponse> call2, final ShopListResponse response) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mSystemErroeLl.setVisibility(View.GONE);
                        if (refreshLayout != null)
                            refreshLayout.refreshComplete(true);
                        // Clearing first keeps repeated loads from duplicating rows; both outcomes
                        // below end in notifyDataSetChanged.
                        mSheetList.clear();
                        // A null or empty result leaves the list empty, so the adapter shows its
                        // empty view, relabelled with the server's message.
                        if (response.getData() == null || response.getData().size() == 0) {
                            message = response.getMessage();
                            TextView emptyView = (TextView) mAdapter.getEmptyView().findViewById(R.id.item_no_tv);
                            emptyView.setText(message);
                        } else {
                            mSheetList.addAll(response.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sends the stored login or comma-joined logins together with the picked shop's deptId,
     * orgCode and orgType.
     */
    public void updateUserShop() {
        ApiService apiService = RetrofitFactory.create("https://api.example/sso/", ApiService.class);
        apiService.updateUserShop(ssouserLogin, deptId, orgCode, orgType)
                .enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(this) {
                    @Override
                    public void onError(Call2<BaseResultServerBean> call2, HttpError error) {
                        // Failures only show the server message; the bottom panel and the current
                        // selection stay, so the user can retry.
                        Toast.makeText(ShopPersonChangeMainActivity.this, error.msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call2<BaseResultServerBean> call2, final BaseResultServerBean response) {
                        // On success, any open GrabSheetDialog is dismissed and cleared, the
                        // bottom panel closes, and the list is fetched again so it reflects the
                        // move.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        bottomLl.setVisibility(View.GONE);
                        getInformationDate(true);
                    }
                });
    }

    @Override
    public void callFailedViewLogic(String msg, int tag) {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout != null)
            refreshLayout.refreshComplete(true);
        if (msg.equals("系统异常"))
            mSystemErroeLl.setVisibility(View.VISIBLE);
        else if (!msg.contains("No address associated with hostname"))
            ToastUtil.i(ShopPersonChangeMainActivity.this, "" + msg);
    }

    @Override
    public void callSuccessViewLogic(Object object, int tag) {

    }

    @Override
    public void callSuccessViewLogic(Object object, int type, int tag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing the panel keeps ssouserLogin and the picked shop; the next open reuses
                // the shop choice.
                bottomLl.setVisibility(View.GONE);
                break;
            case R.id.rl_top_back:
                hideInputKeyboard();
                finish();
                break;
            case R.id.tv_all_change:
                // With no rows there are no logins to move, so the panel is not opened.
                if (mSheetList.size() == 0) {
                    ToastUtil.i(this, "已经没有员工了哦");
                    return;
                }
                // Joins every listed login with commas, e.g. rows a, b, c give "a,b,c"; the length
                // check keeps a comma off the front.
                StringBuffer users = new StringBuffer();
                for (ShopInfo item : mSheetList)
                    if (users.length() == 0)
                        users.append(item.getSsouserLogin());
                    else
                        users.append("," + item.getSsouserLogin());
                ssouserLogin = users.toString();
                bottomLl.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_choose_shop:
                // The picker data is set again on each open, and curIndex preselects the last
                // choice, or the first shop before any choice.
                pvOptions.setPicker(shopInfoList);
                pvOptions.setSelectOptions(curIndex);
                pvOptions.setTitle("选择门店");
                pvOptions.setTextSize(17);
                pvOptions.setCyclic(false);
                pvOptions.show();
                break;
            case R.id.tv_confirm:
                // Confirm needs a picked shop first; the logins are already stored, since the
                // bottom panel is opened only after ssouserLogin is set.
                if (TextUtils.isEmpty(deptId)) {
                    ToastUtil.i(this, "请先选择门店~");
                    return;
                }
                updateUserShop();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus stops delivering events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_person_change;
    }

    @Override
    public void showLoading() {
        // The loading dialog is created once on first use and reused after that.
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

    private RecyclerView mRecyclerView;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    /**
     * Rows shown by mAdapter; filled only by getInformationDate and read by the all-change button.
     */
    private List<ShopInfo> mSheetList;
    private BaseQuickAdapter<ShopInfo, BaseViewHolder> mAdapter;
    private JRefreshLayout refreshLayout;
    private LinearLayout backLl, nodateLl;
    private ImageView closeIv;
    private LinearLayout bottomLl;
    private TextView allChangeTv, confirmTv, chooseTv;//全部更换、确定、选择门店
    /**
     * Either one login or a comma-joined list of all listed logins, depending on which button
     * opened the bottom panel.
     */
    private String ssouserLogin;//更换人员
}
