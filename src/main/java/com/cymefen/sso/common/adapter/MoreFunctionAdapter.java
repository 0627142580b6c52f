/*
 * Shows the home screen's more-functions list: each row is one app, titled with its app name, and
 * holds a nested GridRcvAdapter of that app's entrances. Tapping an entrance runs a dispatcher
 * built in onBindViewHolder. It first checks the network, then picks a target from the entrance's
 * switchtype and an id, which is entrancecode when set and otherwise entranceid. The target is a
 * WeChat mini program through getWX, a native screen, a web view, or a server lookup through
 * requestData. requestData answers through the handler field, which carries the parsed result or
 * the failure text back to the handler's thread before it starts KeHuGenJinActivity or shows a
 * toast. The datas and context fields used throughout are inherited from RcvBaseAdapter.
 */
package com.cymefen.sso.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.CustomConfig;
import com.obnovia.retrofit.HttpError;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.grabsheet.DJSystemActivity;
import com.cymefen.sso.activity.grabsheet.GrabSheetActivity;
import com.cymefen.sso.activity.im.MainImChatActivity;
import com.cymefen.sso.activity.main.ChooseModelFunctionActivity;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.activity.main.KeHuGenJinActivity;
import com.cymefen.sso.activity.quick.QuickReportActivity;
import com.cymefen.sso.activity.quick.QuickReportActivity_biaozhun;
import com.cymefen.sso.activity.quick.RequestCrm;
import com.cymefen.sso.activity.quick.RequestCrmListener;
import com.cymefen.sso.bean.home.ModeladFunctionBean;
import com.cymefen.sso.bean.home.ModeladFunctionModel;
import com.cymefen.sso.bean.home.ModeladMoreFunctionBean;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.common.base.RcvBaseAdapter;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.HttpCallBackData;
import com.cymefen.sso.common.http.SimpleRequest;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.model.QuickBasicInfoResponse;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页更多功能
 */
public class MoreFunctionAdapter extends RcvBaseAdapter<ModeladMoreFunctionBean, MoreFunctionAdapter.ViewHolder> {

    public MoreFunctionAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_first_main_model_more, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bean is final so the click listener created below can read it when a tap arrives later.
        final ModeladMoreFunctionBean bean = datas.get(position);
        holder.tv_name.setText(bean.getAppname());
        // A new GridRcvAdapter is built on every bind; its listener receives v, which is used as
        // an index into bean.getEntlist().
        GridRcvAdapter adapter = new GridRcvAdapter(context, new ItemClickListener() {
            @Override
            public void onClick(int v) {
                // Any exception during dispatch, such as an out-of-range index or a null field, is
                // printed and swallowed, so a bad entry leaves the tap without effect instead of
                // crashing.
                try {
                    if (NetUtils.isConnected(context)) {


                        // An entrance flagged isSave goes to ChooseModelFunctionActivity before
                        // any other check, whatever its name.
                        if (bean.getEntlist().get(v).isSave()) {
                            Intent i = new Intent(context, ChooseModelFunctionActivity.class);
                            context.startActivity(i);

                        } else if (!StringUtils.isEmpty(bean.getEntlist().get(v).getEntrancename()) && !"管理".equals(bean.getEntlist().get(v).getEntrancename())) {
                            // Entrances with a non-empty name other than 管理 are dispatched by id,
                            // and entrancecode wins over entranceid when set; for example,
                            // entranceid "40" with entrancecode "19" is handled as "19".
                            String entranceid = bean.getEntlist().get(v).getEntranceid();
                            if (!TextUtils.isEmpty(bean.getEntlist().get(v).getEntrancecode())) {
                                entranceid = bean.getEntlist().get(v).getEntrancecode();
                            }
                            // switchtype "2" launches a mini program and requires miniprogramid;
                            // "0" selects native screens by id; any other or empty switchtype
                            // falls through to the final else.
                            if (!TextUtils.isEmpty(bean.getEntlist().get(v).getSwitchtype()) && bean.getEntlist().get(v).getSwitchtype().equals("2")) {
                                if (TextUtils.isEmpty(bean.getEntlist().get(v).getMiniprogramid())) {
                                    ToastUtil.i(context, "该菜单配置有误，请联系管理员");

                                } else {
                                    if (entranceid.equals("160") || entranceid.equals("170")) {

                                        // For ids 160 and 170 the login name is appended as a
                                        // query, so an entranceurl of "pages/index" becomes
                                        // "pages/index?u=" + ssouserLogin + "&s=source"; other ids
                                        // pass entranceurl unchanged.
                                        getWX(bean.getEntlist().get(v).getMiniprogramid(), bean.getEntlist().get(v).getEntranceurl() + "?u=" + MainConstant.ssouserLogin + "&s=source");

                                    } else {
                                        getWX(bean.getEntlist().get(v).getMiniprogramid(), bean.getEntlist().get(v).getEntranceurl());
                                    }
                                }
                            } else if (!TextUtils.isEmpty(bean.getEntlist().get(v).getSwitchtype()) && bean.getEntlist().get(v).getSwitchtype().equals("0")) {
                                // Id 18 needs at least one entry in MainConstant.roles whose
                                // frontroleid passes the check below; the first match stores this
                                // entrance's appid in MainConstant.appId and opens
                                // GrabSheetActivity.
                                if (entranceid.equals("18")) {
                                    if (MainConstant.roles != null) {
                                        for (int i = 0; i < MainConstant.roles.size(); i++) {
                                            FrontRoleBean roleBean = MainConstant.roles.get(i);
                                            // Only the ids "1", "2", "16" and "5" pass, each
                                            // matched exactly.
                                            if (roleBean != null && !TextUtils.isEmpty(roleBean.getFrontroleid()) && (roleBean.getFrontroleid().equals("1") || roleBean.getFrontroleid().equals("2") || roleBean.getFrontroleid().equals("16") || roleBean.getFrontroleid().equals("5"))) {
                                                MainConstant.appId = bean.getEntlist().get(v).getAppid();
                                                Intent intent = new Intent(context, GrabSheetActivity.class);
                                                context.startActivity(intent);
                                                break;
                                            } else if (i == MainConstant.roles.size() - 1) {
                                                ToastUtil.i(context, "抱歉，您的角色没有抢单权限");
                                            }
                                        }
                                    } else {
                                        ToastUtil.i(context, "抱歉，您的角色没有抢单权限");
                                    }
                                } else if (entranceid.equals("19")) {
                                    // The listener is registered on the shared RequestCrm instance
                                    // before requestBase is called. On success the response is
                                    // cast to QuickBasicInfoResponse, and a getShowBillSign()
                                    // value of 1 picks QuickReportActivity_biaozhun; any other
                                    // value picks QuickReportActivity.
                                    RequestCrm.getInstance().setRequestCrmListener(new RequestCrmListener() {
                                        @Override
                                        public void onSuccess(Call2 call, Object response) {
                                            if (((QuickBasicInfoResponse) response).getShowBillSign() == 1) {
                                                Intent intent = new Intent(context, QuickReportActivity_biaozhun.class);
                                                context.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(context, QuickReportActivity.class);
                                                context.startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onError(Call2 call, HttpError getException) {

                                        }
                                    });
                                    RequestCrm.getInstance().requestBase(true, null);
                                } else if (entranceid.equals("111")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("appid", bean.getEntlist().get(v).getAppid());
                                    // This bundle carries the raw entranceid even when
                                    // entrancecode chose the branch.
                                    bundle.putString("entranceid", bean.getEntlist().get(v).getEntranceid());
                                    bundle.putString("title", bean.getEntlist().get(v).getEntrancename());
                                    Intent intent = new Intent(context, DJSystemActivity.class);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else if (entranceid.equals("185")) {
                                    Intent intent = new Intent(context, MainImChatActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    // Any other id under switchtype "0" is reported as a
                                    // misconfigured menu.
                                    ToastUtil.i(context, "该菜单配置有误，请联系管理员");
                                }
                            } else {
                                // With no recognised switchtype, id 16 triggers the server lookup.
                                // Every other id opens HomeWebViewActivity, but only when
                                // entranceurl is non-empty; otherwise the tap does nothing.
                                if (entranceid.equals("16")) {
                                    requestData();

                                } else {
                                    Intent intent = new Intent(context, HomeWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    if (!TextUtils.isEmpty(bean.getEntlist().get(v).getEntranceurl())) {
                                        bundle.putString("url", bean.getEntlist().get(v).getEntranceurl());
                                        bundle.putString("title", bean.getEntlist().get(v).getEntrancename());
                                        bundle.putString("appid", bean.getEntlist().get(v).getAppid());
                                        bundle.putInt("issingle", bean.getEntlist().get(v).getIssingle());
                                        bundle.putString("entranceid", bean.getEntlist().get(v).getEntranceid());
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        } else if (!StringUtils.isEmpty(bean.getEntlist().get(v).getEntrancename()) && "管理".equals(bean.getEntlist().get(v).getEntrancename())) {
                            // An entrance named 管理 that is not flagged isSave also opens
                            // ChooseModelFunctionActivity.
                            Intent i = new Intent(context, ChooseModelFunctionActivity.class);
                            context.startActivity(i);

                        }

                    } else {
                        ToastUtil.i(context, "网络连接失败，请检查网络");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.gridView_listFunction.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.gridView_listFunction.setAdapter(adapter);
        if (bean.getEntlist() == null) {
            adapter.refrenshData(0, new ArrayList<ModeladFunctionBean>());
        } else {
            int size = bean.getEntlist().size();
            // The first argument is the entry count divided by five and rounded up: 10 entries
            // give 2, and 12 give 3. A null entlist passes 0 with an empty list.
            adapter.refrenshData(size % 5 == 0 ? size / 5 : size / 5 + 1, bean.getEntlist());
        }
    }

    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        // Asks the server for entrances with entranceversions "1" for the current ssouserid; the
        // callbacks only post messages and leave all UI work to handler.
        params.put("entranceversions", 1 + "");
        params.put("ssouserid", MainConstant.ssouserid);
        new SimpleRequest("web/entrance/getCrmEntrance", params).sendRequestNotice(new HttpCallBackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(Object o) {
                // The raw response is converted to a string and parsed as JSON into
                // ModeladFunctionModel; what = 1 marks success for handler.
                ModeladFunctionModel bean = JSON.parseObject(String.valueOf(o), ModeladFunctionModel.class);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(String o) {
                // The failure text is posted with what = 2, which handler answers with a toast
                // only.
                Message msg = new Message();
                msg.obj = o;
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(Object o) {

            }

        });

    }


    /**
     * Builds a mini-program launch request. id becomes the program's user name, with a fixed
     * fallback when it is empty; path is the page path including any query; the program type comes
     * from CustomConfig.
     */
    private void getWX(String id, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id; // 填小程序原始id
        if (TextUtils.isEmpty(req.userName)) {
            req.userName = "YOUR_MINIPROGRAM_ID";
        }


        req.path = path; // 拉起小程序页面的可带参路径
        req.miniprogramType = CustomConfig.miniprogramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    ModeladFunctionModel bean = (ModeladFunctionModel) msg.obj;
                    // A non-empty data list passes the whole model, serialized under "info", to
                    // KeHuGenJinActivity; an empty list shows the same toast as a failed request.
                    if (bean.getData().size() > 0) {
                        Intent intent = new Intent(context, KeHuGenJinActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", bean);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.i(context, "信息有误，请联系客服");
                    }
                    break;
                case 2:
                    ToastUtil.i(context, "信息有误，请联系客服");
                    break;
            }
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView gridView_listFunction;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each row holds its own RecyclerView for the app's entrances plus the app-name label.
            gridView_listFunction = (RecyclerView) itemView
                    .findViewById(R.id.rcv);
            tv_name = (TextView) itemView.findViewById(R.id.text_more_model_name);

        }
    }
}
