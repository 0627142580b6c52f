/*
 * Drives a home screen drawn inside a host AppCompatActivity: it binds the views, loads the
 * function-entry grid, the notices and the ad slides through HomePresent, and reacts to each reply
 * in callSuccessViewLogic or callFailedViewLogic, chosen by an integer type stamp. showData must
 * run before anything else, because it sets mActivity and creates homePresent, and with isFirst 0
 * it calls initView, which looks up every view from mActivity. A tap on a grid entry goes to a
 * WeChat mini program, a native screen or a web view, depending on switchtype and the entrance id.
 * A notice reply updates the unread badge and the two-line notice banner, and may open one
 * NoticeDialog; when no dialog opens, a ScreenChangeEvent(-100) is posted instead. showMB shows a
 * delayed popup over a dimmed window.
 */
package com.cymefen.sso.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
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
import com.cymefen.sso.activity.notice.NoticeDetailActivity;
import com.cymefen.sso.activity.notice.NoticeListActivity;
import com.cymefen.sso.activity.quick.QuickReportActivity;
import com.cymefen.sso.activity.quick.QuickReportActivity_biaozhun;
import com.cymefen.sso.activity.quick.RequestCrm;
import com.cymefen.sso.activity.quick.RequestCrmListener;
import com.cymefen.sso.bean.home.CardBean;
import com.cymefen.sso.bean.home.CardModel;
import com.cymefen.sso.bean.home.GrabDetailsBean;
import com.cymefen.sso.bean.home.GrabListModel;
import com.cymefen.sso.bean.home.HomeAdvertisementModel;
import com.cymefen.sso.bean.home.MessageDetailsBean;
import com.cymefen.sso.bean.home.ModeladFunctionBean;
import com.cymefen.sso.bean.home.ModeladFunctionModel;
import com.cymefen.sso.bean.home.NoticeBean;
import com.cymefen.sso.bean.home.NoticeDetailBean;
import com.cymefen.sso.bean.home.NoticeDetailModel;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.common.adapter.GridRcvAdapter;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.RcvBaseAdapter;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.common.NoticeDialog;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.common.widget.network.ScreenChangeEvent;
import com.cymefen.sso.common.widget.viewpager.SlideShowItemView;
import com.cymefen.sso.model.QuickBasicInfoResponse;
import com.cymefen.sso.utils.DateUtils;
import com.cymefen.sso.utils.DensityUtil;
import com.cymefen.sso.utils.SPUtils;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.XXPermissionsUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Not itself an Activity: it is a plain object that keeps a Context from the constructor and the
 * host activity handed to showData, and it acts as the view layer that HomePresent reports back
 * to.
 */
public class MainFirstNewActivity implements BaseViewLayerInterface, View.OnClickListener {

    private AppCompatActivity mActivity;
    private ViewPager mViewPager;
    private TextView topRightTv;//top消息
    private RelativeLayout topRightRl;

    //顶部通知
    private TextView topNoticeTopTv;

    private TextView topNoticeBottomTv;
    private LinearLayout topNoticeBottomLl;

    private RelativeLayout rl_top_saoma;
    private ImageView noticeImg;
    private LinearLayout noticeLl;
    private TextView noticeMoreTv;

    private LinearLayout topNoticeLl;
    private TextView topNoticeImgTv;
    private TextView bottomNoticeImgIv;
    private List<View> list;
    /**
     * Replaced with a new empty list on every showData call, then refilled from each notice reply
     * (stamp 10017).
     */
    private List<NoticeBean> mNoticeList;
    private NoticeDialog mNoticeDialog;
    private List<GrabDetailsBean> mGrabList = new ArrayList<>();
    private List<MessageDetailsBean> messageDetailsBeanList;

    //存放功能数据
    private List<ModeladFunctionBean> modelad;
    private RecyclerView gridView_listFunction;
    private GridRcvAdapter modelAdapter;


    private HomeMainWebviewFragment mContactListFragment;
    private View item_bg_view;
    private HomePresent homePresent;
    private boolean isFirst;
    /**
     * Id of the notice whose dialog was shown last. The dialog button reads it to request the
     * detail, and the detail reply (stamp 10018) passes it on to NoticeDetailActivity.
     */
    private String noticeId;
    private SlideShowItemView slideShowItemView;
    private long time = 70000;
    private static final String TAG = "MessageTimeService";
    /**
     * Used to start most screens and to send presenter requests. View lookups and some launches go
     * through mActivity instead.
     */
    private Context mContext;

    public MainFirstNewActivity(Context context) {
        mContext = context;
    }


    /**
     * Needs mActivity already set, which showData does before calling it.
     */
    public void initView() {
        mViewPager = mActivity.findViewById(R.id.vp_show_industry_list);
        topRightTv = mActivity.findViewById(R.id.amf_right_iv);
        topRightRl = mActivity.findViewById(R.id.amf_right_rl);
        TextView amf_right_tv = mActivity.findViewById(R.id.amf_right_tv);
        amf_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看更多消息列表
                Intent intent = new Intent(mContext, MoreMessageList2Activity.class);
                mContext.startActivity(intent);
            }
        });
        noticeMoreTv = mActivity.findViewById(R.id.notice_more);
        rl_top_saoma = mActivity.findViewById(R.id.rl_top_saoma);
        rl_top_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission the scanner is not opened; the permission dialog is
                // shown and the click ends there.
                if (!XXPermissionsUtils.checkP(mActivity, AppContext.cameraPermission)) {
                    XXPermissionsUtils.showDialog(mActivity, MainConstant.cameraStr, AppContext.cameraPermission);
                    return;
                }
                //扫一扫
                Intent intent = new Intent(mContext, MipcaActivityCapture.class);
                // Request code 5; the scan result comes back to the host activity's
                // onActivityResult.
                mActivity.startActivityForResult(intent, 5);

            }
        });

        //小黄小喇叭通知列表
        noticeMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoticeListActivity.class);
                mActivity.startActivity(intent);
            }
        });
        topNoticeLl = mActivity.findViewById(R.id.amf_notice_ll);
        topNoticeImgTv = mActivity.findViewById(R.id.amf_top_iv);
        bottomNoticeImgIv = mActivity.findViewById(R.id.amf_bottom_iv);
        topNoticeTopTv = mActivity.findViewById(R.id.amf_top_title);
        topNoticeBottomTv = mActivity.findViewById(R.id.amf_bottom_title);
        topNoticeBottomLl = mActivity.findViewById(R.id.amf_bottom_ll);
        topNoticeLl.setOnClickListener(new View.OnClickListener() { // 中部公告
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoticeListActivity.class);
                mActivity.startActivity(intent);

            }
        });

        noticeLl = mActivity.findViewById(R.id.notice_view_ll);
        noticeImg = mActivity.findViewById(R.id.notice_img);

        gridView_listFunction = mActivity.findViewById(R.id.gridview_function_listview);
        // Vertical list. Paging into rows is left to GridRcvAdapter, using the page count that
        // showGridListDate works out.
        gridView_listFunction.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        modelAdapter = new GridRcvAdapter(mContext, new RcvBaseAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                try {
                    // 最后一项"更多"为本地写死
                    if (!StringUtils.isEmpty(modelad.get(position).getEntrancename()) && !"更多".equals(modelad.get(position).getEntrancename())) {
                        if (!NetUtils.isConnected(mContext)) {
                            ToastUtil.i(mContext, "网络连接失败，请检查网络");
                            return;
                        }

                        // entrancecode, when not empty, overrides entranceid for routing. For
                        // example, id "42" with code "18" is routed as the grab-order entry.
                        String entranceid = modelad.get(position).getEntranceid();
                        if (!TextUtils.isEmpty(modelad.get(position).getEntrancecode())) {
                            entranceid = modelad.get(position).getEntrancecode();
                        }
                        //switchtype 2跳转小程序
                        if (!TextUtils.isEmpty(modelad.get(position).getSwitchtype()) && modelad.get(position).getSwitchtype().equals("2")) {

                            if (TextUtils.isEmpty(modelad.get(position).getMiniprogramid())) {
                                ToastUtil.i(mActivity, "该菜单配置有误，请联系管理员");
                                return;
                            }
                            // For entrances 160 and 170 the login and a source flag are appended
                            // as a query, so a path "pages/a" becomes
                            // "pages/a?u=<ssouserLogin>&s=source".
                            if (entranceid.equals("160") || entranceid.equals("170")) {
                                getWX(modelad.get(position).getMiniprogramid(), modelad.get(position).getEntranceurl() + "?u=" + MainConstant.ssouserLogin + "&s=source");
                            } else {
                                getWX(modelad.get(position).getMiniprogramid(), modelad.get(position).getEntranceurl());
                            }
                            return;
                        }
                        // switchtype "0" maps fixed entrance ids to native screens; any other id
                        // gets the configuration-error toast.
                        if (!TextUtils.isEmpty(modelad.get(position).getSwitchtype()) && modelad.get(position).getSwitchtype().equals("0")) {
                            if (entranceid.equals("18")) {//抢单
                                if (MainConstant.roles != null) {
                                    // The first role with id 1, 2, 16 or 5 sets appId, opens
                                    // GrabSheetActivity and breaks. The refusal toast fires only
                                    // when the last index is reached without a match, so it shows
                                    // once. With an empty roles list, neither the screen nor the
                                    // toast appears.
                                    for (int i = 0; i < MainConstant.roles.size(); i++) {
                                        FrontRoleBean bean = MainConstant.roles.get(i);
                                        if (bean != null && !TextUtils.isEmpty(bean.getFrontroleid())
                                                && (bean.getFrontroleid().equals("1") || bean.getFrontroleid().equals("2") || bean.getFrontroleid().equals("16") || bean.getFrontroleid().equals("5"))) {
                                            //有抢单权限
                                            MainConstant.appId = modelad.get(position).getAppid();
                                            Intent intent = new Intent(mContext, GrabSheetActivity.class);
                                            mActivity.startActivity(intent);
                                            break;
                                        }
                                        if (i == MainConstant.roles.size() - 1) {
                                            ToastUtil.i(mContext, "抱歉，您的角色没有抢单权限");
                                        }
                                    }


                                } else {
                                    ToastUtil.i(mContext, "抱歉，您的角色没有抢单权限");
                                }
                            } else if (entranceid.equals("19")) {//报修

                                // The listener is set on the RequestCrm singleton before
                                // requestBase runs, so this request's reply reaches it.
                                // showBillSign 1 opens the standard report screen; any other value
                                // opens the plain one.
                                RequestCrm.getInstance().setRequestCrmListener(new RequestCrmListener() {
                                    @Override
                                    public void onSuccess(Call2 call2, Object response) {
                                        if (((QuickBasicInfoResponse) response).getShowBillSign() == 1) {
                                            Intent intent = new Intent(mContext, QuickReportActivity_biaozhun.class);
                                            mActivity.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(mContext, QuickReportActivity.class);
                                            mActivity.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onError(Call2 call2, HttpError err) {
                                        Log.e("ZTY", err.msg);
                                    }
                                });

                                RequestCrm.getInstance().requestBase(true, null);
                            } else if (entranceid.equals("111")) {//大家级系统

                                Bundle bundle = new Bundle();
                                bundle.putString("appid", modelad.get(position).getAppid());
                                bundle.putString("entranceid", modelad.get(position).getEntranceid());
                                bundle.putString("title", modelad.get(position).getEntrancename());
                                Intent intent = new Intent(mContext, DJSystemActivity.class);
                                intent.putExtras(bundle);
                                mActivity.startActivity(intent);

                            } else if (entranceid.equals("185")) {
                                Intent intent = new Intent(mContext, MainImChatActivity.class);
                                mActivity.startActivity(intent);

                            } else {
                                ToastUtil.i(mContext, "该菜单配置有误，请联系管理员");
                                return;
                            }
                            return;
                        }

                        // Reached when switchtype is empty or anything other than "0" or "2".
                        // Entrance 16 asks the presenter for customer data, which comes back under
                        // stamp 10027; every other entry opens HomeWebViewActivity with its URL,
                        // or shows a toast when it has none.
                        if (entranceid.equals("16")) {
                            homePresent.getCustomerRequest(mContext);
                        } else {
                            Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                            Log.i("DMLog--", "" + modelad.get(position).getEntranceurl());
                            Bundle bundle = new Bundle();
                            if (!TextUtils.isEmpty(modelad.get(position).getEntranceurl())) {
                                bundle.putString("url", modelad.get(position).getEntranceurl());
                                bundle.putString("title", modelad.get(position).getEntrancename());
                                bundle.putString("appid", modelad.get(position).getAppid());
                                bundle.putString("entranceid", modelad.get(position).getEntranceid());
                                bundle.putInt("issingle", modelad.get(position).getIssingle());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.i(mContext, "暂无外链");
                            }
                        }
                    } else {
                        if (!StringUtils.isEmpty(modelad.get(position).getEntrancename()) && "更多".equals(modelad.get(position).getEntrancename())) {
                            Intent intent = new Intent(mContext, ModeladMoreFunctionActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the routing above, such as a position outside modelad, is
                    // printed and the tap does nothing more.
                    e.printStackTrace();
                }
            }
        });
        gridView_listFunction.setAdapter(modelAdapter);
        slideShowItemView = mActivity.findViewById(R.id.home_slideShowItemView);

        item_bg_view = mActivity.findViewById(R.id.item_bg_view);
        // The empty listener makes this overlay consume taps, so views underneath cannot be
        // clicked while the popup keeps it visible.
        item_bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Puts a web-view fragment into fmc_chat_main with a fixed URL argument. replace swaps out
        // any fragment that an earlier initView call placed there.
        mContactListFragment = HomeMainWebviewFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://u.company.example/sso//ukpc/appModel?");
        mContactListFragment.setArguments(bundle);
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fmc_chat_main, mContactListFragment).commit();


    }

    /**
     * 打开微信小程序
     */
    private void getWX(String Id, String sPath) {
        // Builds a WeChat launch request for a mini program and sends it through the opensdk
        // IWXAPI.
        String WXAPP_ID = "YOUR_WX_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, WXAPP_ID);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // Appending "" turns a null Id into the text "null", so the fallback below applies only
        // when Id is the empty string.
        req.userName = Id + ""; // 填小程序原始id
        if (TextUtils.isEmpty(req.userName)) {
            req.userName = "YOUR_MINI_PROGRAM_ID";
        }
        req.path = sPath + "";
        // CustomConfig decides which build of the mini program (development, trial or release) is
        // opened.
        req.miniprogramType = CustomConfig.miniprogramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * The reply arrives in callSuccessViewLogic under stamp 10000 and rebuilds the grid.
     */
    public void refreshFunction(final Context mContext) {
        homePresent.sendHomeFunctioonRequest(mContext);
    }

    /**
     * isFirst 0 means the first display: views are bound. Any other value keeps the existing views
     * and only posts QDEvent(-101).
     */
    public void showData(AppCompatActivity activity, int isFirst) {
        mActivity = activity;
        mNoticeList = new ArrayList<>();
        if (isFirst == 0)
            initView();
        else {
            EventBus.getDefault().post(new QDEvent(-101));
        }
        if (homePresent == null)
            homePresent = new HomePresent(this);
        //判断modelad是否为空,
        if (modelad != null && modelad.size() > 1)
            showGridListDate();
        else
            homePresent.sendHomeFunctioonRequest(mContext);

        // Asks for page 0 with 10 notices; the reply is handled under stamp 10017.
        homePresent.sendNoticeRequest(mContext, 0, 10, "");
        // Ad slides are cached in MainConstant across calls; only an empty cache triggers a
        // request, answered under stamp 100011.
        if (MainConstant.adInfoBeanList != null && MainConstant.adInfoBeanList.size() > 0) {
            slideShowItemView.startHomeAdRequest(MainConstant.adInfoBeanList);
        } else {
            homePresent.sendHomeAdvertisementRequest(mContext, "1");
        }
    }

    public void showGridListDate() {
        // Rounds up to whole pages of five: 12 entries give 12 / 5 = 2 with remainder 2, so 3
        // pages; 10 entries give exactly 2.
        int showPageCount = modelad.size() % 5 == 0 ? modelad.size() / 5 : modelad.size() / 5 + 1;
        modelAdapter.refrenshData(showPageCount, modelad);

    }


    /**
     * 刷新画面
     */
    public void notifyDataSetChanged() {
        if (modelAdapter != null)
            modelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void callSuccessViewLogic(Object data, int typeStamp) {

        // Function list reply: it replaces modelad, records appId and rebuilds the grid.
        if (typeStamp == 10000) {//功能列表
            ModeladFunctionModel modeladFunctionBean = (ModeladFunctionModel) data;
            if (modelad != null)
                modelad.clear();
            if (modeladFunctionBean != null && modeladFunctionBean.getData() != null && modeladFunctionBean.getData().size() > 0) {
                modelad = modeladFunctionBean.getData();
                // appId is taken from entries whose code is 17 or 18; if several match, the last
                // one wins.
                for (ModeladFunctionBean bean : modelad) {
                    if (!TextUtils.isEmpty(bean.getEntrancecode())) { //无配置功能时为null
                        if (bean.getEntrancecode().equals("17")) {
                            MainConstant.appId = bean.getAppid();
                        } else if (bean.getEntrancecode().equals("18")) {// 抢单
                            MainConstant.appId = bean.getAppid();
                        }
                    }
                }
            }
            // The "更多" entry is appended even when the server returned nothing, so modelad always
            // holds at least one item after this branch.
            ModeladFunctionBean modeladFunctionBean1 = new ModeladFunctionBean();
            modeladFunctionBean1.setEntrancename("更多");
            if (modelad == null)
                modelad = new ArrayList<>();
            modelad.add(modeladFunctionBean1);
            showGridListDate();
            EventBus.getDefault().post(new ScreenChangeEvent(-100));
        } else if (typeStamp == 100011) {//幻灯片广告
            // The ads are stored in the shared cache that showData checks before requesting again.
            MainConstant.adInfoBeanList = ((HomeAdvertisementModel) data).getData();
            if (MainConstant.adInfoBeanList != null && MainConstant.adInfoBeanList.size() > 0)
                slideShowItemView.startHomeAdRequest(MainConstant.adInfoBeanList);

        } else if (typeStamp == 10017) {// 小黄小喇叭的通知
            GrabListModel grabListModel = (GrabListModel) data;
            // With no notice data, the badge and banner stay as they were and only the event is
            // posted.
            if (grabListModel.getData() == null) {
                EventBus.getDefault().post(new ScreenChangeEvent(-100));
                return;
            }
            mNoticeList.clear();
            mNoticeList.addAll(grabListModel.getData());
            // The badge uses the reply's total unread count and falls back to the first notice's
            // count. Either way, 99 or more shows as "99", so 150 displays "99".
            if (grabListModel.getUnReadMsgNum() > 0) {
                if (grabListModel.getUnReadMsgNum() >= 99)
                    topRightTv.setText("99");
                else
                    topRightTv.setText("" + grabListModel.getUnReadMsgNum());
                topRightTv.setVisibility(View.VISIBLE);
            } else {
                if (mNoticeList.size() > 0) {
                    if (mNoticeList.get(0).getUnReadMsgNum() > 0) {
                        if (mNoticeList.get(0).getUnReadMsgNum() >= 99)
                            topRightTv.setText("99");
                        else
                            topRightTv.setText("" + mNoticeList.get(0).getUnReadMsgNum());
                        topRightTv.setVisibility(View.VISIBLE);
                    } else {
                        topRightTv.setVisibility(View.GONE);
                    }
                } else {
                    topRightTv.setVisibility(View.GONE);
                }
            }
            // The banner shows up to two notice titles. A red dot appears next to a title whose
            // ifRead is "0".
            if (mNoticeList == null || mNoticeList.size() == 0) {
                topNoticeTopTv.setText("暂时没有通知");
                topNoticeImgTv.setVisibility(View.GONE);
                topNoticeBottomLl.setVisibility(View.GONE);
            } else {
                //未查看按红点显示
                if ("0".equals(mNoticeList.get(0).getIfRead())) {
                    topNoticeImgTv.setVisibility(View.VISIBLE);
                } else {
                    topNoticeImgTv.setVisibility(View.GONE);
                }

                //显示
                if (mNoticeList.size() > 1) {
                    topNoticeTopTv.setText("" + mNoticeList.get(0).getTitle());
                    topNoticeBottomTv.setText("" + mNoticeList.get(1).getTitle());

                    if ("0".equals(mNoticeList.get(1).getIfRead())) {
                        bottomNoticeImgIv.setVisibility(View.VISIBLE);
                    } else {
                        bottomNoticeImgIv.setVisibility(View.GONE);
                    }

                    topNoticeBottomLl.setVisibility(View.VISIBLE);
                } else {
                    topNoticeTopTv.setText("" + mNoticeList.get(0).getTitle());
                    topNoticeBottomLl.setVisibility(View.GONE);
                }
            }
            //sp中取存放的时间
            String phoneTime = (String) Hawk.get("" + Hawk.get("login_phone"));

            //当前的时间
            String nowTime = DateUtils.nowTime();

            boolean flag = false;//是否展示弹窗，否则展示动画图层

            //显示弹窗
            for (NoticeBean bean : mNoticeList) {
                //默认为0不弹窗
                if (bean.getIfAlert() != 1) {
                    continue;
                }

                if (mNoticeDialog != null) {
                    mNoticeDialog.dismiss();
                    mNoticeDialog = null;
                }
                //弹窗请求内容
                noticeId = bean.getId();
                mNoticeDialog = new NoticeDialog(mActivity, bean.getTitle(), bean.getPopupsNum());
                mNoticeDialog.getRightBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNoticeDialog.dismiss();
                        mNoticeDialog = null;
                        // Asks for the full notice; the reply arrives under stamp 10018 and opens
                        // the detail screen.
                        homePresent.sendNoticeDetailRequest(mActivity, noticeId);
                        // java.time.LocalDate is only available from API 26, so today's date is
                        // saved under "localDate" only on those versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //sp记录当天日期
                            LocalDate now = null;

                            now = LocalDate.now();
                            SPUtils.saveObj2SP(AppContext.getApplication(), now, "localDate");
                        }

                    }
                });
                //存放弹窗时间
                Hawk.put("" + Hawk.get("login_phone"), nowTime);
                mNoticeDialog.show();

                flag = true;
                break;
            }
            // With no dialog shown, the event is posted so the flow continues as it does after a
            // failed notice request.
            if (!flag) {
                //动画图层
                EventBus.getDefault().post(new ScreenChangeEvent(-100));
            }

        } else if (typeStamp == 10018) {//消息详情点击
            NoticeDetailModel model = (NoticeDetailModel) data;
            NoticeDetailBean noticeDetailBean = model.getData();
            // A detail with no HTML content is not opened; a toast is shown instead.
            if (noticeDetailBean == null || TextUtils.isEmpty(noticeDetailBean.getContentHtml())) {
                ToastUtil.i(mActivity, "详情信息有误，请联系客服");
            } else {
                Intent intent = new Intent(mContext, NoticeDetailActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("info", noticeDetailBean);
                bundle.putString("id", noticeId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        } else if (typeStamp == 10027) {
            // Customer data reply for entrance 16; the whole model is passed to KeHuGenJinActivity
            // when it holds at least one item.
            ModeladFunctionModel model = (ModeladFunctionModel) data;
            if (model.getData() != null && model.getData().size() > 0) {
                Intent intent = new Intent(mContext, KeHuGenJinActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", model);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                ToastUtil.i(mActivity, "信息有误，请联系客服");
            }

        }

    }


    @Override
    public void callSuccessViewLogic(Object data, int typeStamp, int position) {
        // Replaces the card at position in the shared MainConstant.cardBeanList, so position must
        // lie within that list's size.
        if (typeStamp == 10006) {
            CardBean cardBean = ((CardModel) data).getData();
            MainConstant.cardBeanList.set(position, cardBean);
        }
    }

    @Override
    public void callFailedViewLogic(String error, int type) {
        // Ad failures are ignored. Stamp 10026 suppresses messages containing "权限" or "未知错误".
        // Stamp 10017 posts the same event as a notice reply with no dialog.
        if (type == 100011) {
            //广告获取失败

        } else if (type == 10026) {
            if (error.contains("权限") || error.contains("未知错误"))
                return;
            ToastUtil.i(mActivity, "" + error);
        } else if (type == 10018) {
            ToastUtil.i(mActivity, "" + error);
        } else if (type == 10017) {
            EventBus.getDefault().post(new ScreenChangeEvent(-100));//小黄小喇叭的通知
        }
    }

    public void getNoticeTop() {
        homePresent.sendNoticeRequest(mContext, 0, 10, "");
    }

    /**
     * An empty value hides the badge. Otherwise the string is parsed with Integer.valueOf, which
     * throws NumberFormatException on non-numeric text. For example, "120" shows "99", "5" shows
     * "5", and "0" hides the badge.
     */
    public void setNum(String num) {
        if (TextUtils.isEmpty(num)) {
            topRightTv.setVisibility(View.GONE);
            return;
        }
        int nm = Integer.valueOf(num);
        if (nm > 0) {
            topRightTv.setVisibility(View.VISIBLE);
            if (nm >= 99)
                topRightTv.setText("99");
            else
                topRightTv.setText(num);
        } else {
            topRightTv.setVisibility(View.GONE);
        }

    }


    /**
     * Sets the host window's alpha. Exactly 1 clears FLAG_DIM_BEHIND; any other value adds it.
     */
    public static void setBackgroundAlpha(Activity mContext, float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds this object. Message
     * 1 shows the popup only while the host activity is not finishing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mActivity != null && !mActivity.isFinishing()) {
                        showPopupWindow(0);
                    }
                    break;
            }
        }
    };

    public PopupWindow mPopupWindow;

    /**
     * Waits 500 ms before the popup is shown through the handler.
     */
    public void showMB() {
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Dismisses any earlier popup, dims the window to 0.5 and shows a centred popup that ignores
     * the back key and outside taps.
     */
    private void showPopupWindow(int vId) {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        //设置背景半透明
        setBackgroundAlpha(mActivity, 0.5f);
        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View view = layoutInflater.inflate(R.layout.popupwindow_zzrz_, null);
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Fully transparent, so only the inflated layout is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        RelativeLayout mainLLY = view.findViewById(R.id.item_main_ll);

        view.setFocusable(true);
        /*拦截返回键*/
        /*设置此参数获得焦点，否则无法点击*/
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        ImageView item_head = view.findViewById(R.id.item_head);


        ViewGroup.MarginLayoutParams layoutParams_son = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(238));
        // Fixes the main area's height at 238 dp, whatever the height in the layout file.
        mainLLY.setLayoutParams(new LinearLayout.LayoutParams(layoutParams_son));


        mainLLY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss also triggers the OnDismissListener below, which restores the window
                // alpha. A URL is opened only when MainConstant.islandUrl is not empty.
                mPopupWindow.dismiss();
                item_bg_view.setVisibility(View.GONE);
                mPopupWindow = null;
                if (TextUtils.isEmpty(MainConstant.islandUrl))
                    return;
                Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", MainConstant.islandUrl);
                bundle.putInt("issingle", 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way the popup closes passes through here, so the overlay is hidden and the
                // alpha reset to 1 in all cases.
                item_bg_view.setVisibility(View.GONE);
                // 设置背景颜色变亮
                setBackgroundAlpha(mActivity, 1.0f);
                mPopupWindow = null;
                Log.d("DMLog", "弹幕消失了");
            }
        });

        // 点击外部不消失
        mPopupWindow.setOutsideTouchable(false);
        // Shown together with the popup, so taps cannot reach the screen behind it.
        item_bg_view.setVisibility(View.VISIBLE);
        mPopupWindow.showAtLocation(item_head, Gravity.CENTER, DensityUtil.dp2px(0), DensityUtil.dp2px(0));

    }

}
