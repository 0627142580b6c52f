/*
 * Shows the "more functions" list, fetched through HomePresent and rendered by
 * MoreFunctionAdapter, and keeps a no-network panel in step with connectivity events. Loading is
 * split across two steps: showDate only sends the request, and the result comes back through
 * callSuccessViewLogic with request type 10001. That result fills beanList, and showFunctionDate
 * appends a "管理" entry before refreshing the adapter. The scan button starts MipcaActivityCapture;
 * a returned URL gets the user id and login appended and opens in HomeWebViewActivity.
 */
package com.cymefen.sso.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.ModeladFunctionBean;
import com.cymefen.sso.bean.home.ModeladMoreFunctionBean;
import com.cymefen.sso.bean.home.ModeladMoreFunctionModel;
import com.cymefen.sso.common.adapter.MoreFunctionAdapter;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.utils.DpOrSp2PxUtil;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.SpacesItemDecoration;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.WebViewSettings;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多应用
 */
public class ModeladMoreFunctionActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    private RecyclerView listView_function;
    private MoreFunctionAdapter moreFunctionAdapter;
    private List<ModeladMoreFunctionBean> beanList;
    private HomePresent homePresent;
    private LinearLayout noNetLl;
    private TextView reloadTv;

    /**
     * Only event type 100 reloads the list; every other QDEvent type falls through the switch and
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotice(final QDEvent event) {
        LogUtil.d("Eventbus........");
        switch (event.type) {
            case 100:
                showDate();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(final NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * A reconnect hides the panel and requests fresh data. A disconnect only shows the panel and
     * leaves the last loaded list in the adapter.
     */
    private void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            showDate();
        } else {
            LogUtil.d("没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_first_function_more);
        // The presenter gets this activity as its view layer, so its responses come back through
        // the callSuccessViewLogic and callFailedViewLogic overrides below.
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        setCheckNetWork(true);
        initUI();
        noNetLl = (LinearLayout) findViewById(R.id.comment_nonet);
        reloadTv = (TextView) findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only if a connection exists at that moment; otherwise it does
                // nothing and the panel stays visible.
                if (NetUtils.isConnected(mContext)) {
                    noNetLl.setVisibility(View.GONE);
                    showDate();
                }
            }
        });
        // With no connection at start, no request is sent until the reload button or a
        // network-change event calls showDate.
        if (!NetUtils.isConnected(mContext)) {
            noNetLl.setVisibility(View.VISIBLE);
        } else {
            showDate();
        }
    }

    /**
     * This three-argument callback is left empty; results here are handled only by the
     * two-argument overload.
     */
    @Override
    public void callSuccessViewLogic(Object o, int requstType, int position) {

    }

    public void initUI() {
        TextView text_top_name = (TextView) findViewById(R.id.text_top_name);
        text_top_name.setText("更多功能");
        LinearLayout rl_top_back = (LinearLayout) findViewById(R.id.rl_top_back);
        rl_top_back.setOnClickListener(this);
        LinearLayout rl_top_saoma = (LinearLayout) findViewById(R.id.rl_top_saoma);
        rl_top_saoma.setOnClickListener(this);

        listView_function = (RecyclerView) findViewById(R.id.list_more_function);
        moreFunctionAdapter = new MoreFunctionAdapter(this);
        listView_function.addItemDecoration(new SpacesItemDecoration(DpOrSp2PxUtil.dp2pxConvertInt(mContext, 10.0F), false));
        listView_function.setAdapter(moreFunctionAdapter);
        listView_function.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    public void showDate() {
        homePresent.sendHomeMoreFunctioonRequest(this);
    }

    /**
     * beanList must already be set, and only callSuccessViewLogic sets it. With a non-empty list,
     * a ModeladFunctionBean flagged true and labelled "管理" is added to the first group's entry
     * list. With an empty list nothing is added, but the adapter is still refreshed.
     */
    public void showFunctionDate() {
        ModeladFunctionBean moreFunctionBean = new ModeladFunctionBean(true, "管理");
        if (!beanList.isEmpty()) {
            beanList.get(0).getEntlist().add(moreFunctionBean);
        }
        moreFunctionAdapter.refrenshData(beanList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.rl_top_saoma:
                Intent intentSaoma = new Intent(mContext, MipcaActivityCapture.class);
                // Request code 5 is the value onActivityResult checks for the scan result.
                mActivity.startActivityForResult(intentSaoma, 5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 扫码返回结果
        if (requestCode == 5 && resultCode == 55 && !WebViewSettings.openedOutside(mContext, "" + data.getStringExtra("url"))) {
            String resultUrl = data.getStringExtra("url");
            Intent intent = new Intent(mContext, HomeWebViewActivity.class);
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(resultUrl)) {
                if (resultUrl.indexOf("?") != -1) {
                    String last = resultUrl.substring(resultUrl.length() - 1, resultUrl.length());
                    if ("?".equals(last)) {
                        resultUrl = resultUrl + "userid=" + Uri.encode(MainConstant.ssouserid) + "&userName=" + Uri.encode(MainConstant.ssouserLogin);
                    } else {
                        resultUrl = resultUrl + "&userid=" + Uri.encode(MainConstant.ssouserid) + "&userName=" + Uri.encode(MainConstant.ssouserLogin);
                    }
                } else {
                    resultUrl = resultUrl + "?userid=" + Uri.encode(MainConstant.ssouserid) + "&userName=" + Uri.encode(MainConstant.ssouserLogin);
                }
            }
            // An empty or null URL skips the appending above and is passed on unchanged.
            bundle.putString("url", resultUrl);
            bundle.putString("title", "扫码");
            bundle.putString("appid", "4");
            bundle.putString("entranceid", "");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // super runs for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void callSuccessViewLogic(Object o, int requstType) {
        if (requstType == 10001) {
            ModeladMoreFunctionModel moreFunctionModel = (ModeladMoreFunctionModel) o;
            // A null model or null data shows the connect_error toast and leaves the current list
            // untouched.
            if (moreFunctionModel == null || moreFunctionModel.getData() == null) {
                ToastUtil.i(mContext, "" + mContext.getResources().getString(R.string.connect_error));
            } else {
                beanList = moreFunctionModel.getData();
                showFunctionDate();
            }
        }
    }

    @Override
    public void callFailedViewLogic(String msg, int requstType) {
        if (requstType == 10001) {
            // Failures whose message contains this host-resolution text are not toasted; any other
            // failure message for request 10001 is shown.
            if (!msg.contains("No address associated with hostname")) {
                ToastUtil.i(mContext, "" + msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
