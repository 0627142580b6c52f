/*
 * Drives the personal-centre screen as a plain object, not an Activity subclass, that binds to
 * views owned by a host activity passed in through showData. The first showData call must pass
 * type 0, since initView looks up every view the other methods use. Profile text comes from static
 * fields of MainConstant, and HomePresent, built with this object as its view layer, hands results
 * back through callSuccessViewLogic and callFailedViewLogic. Those callbacks write the
 * advertisement list and the user name back into MainConstant. Menu taps are routed by onClick to
 * other screens, to a share panel, or to the head image flow, where loadImage, sheetDialog and
 * sendCheckImage pass the picked image along through the checkImage and bottomSheet fields.
 */
package com.cymefen.sso.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.centre.CentreAboutActivity;
import com.cymefen.sso.activity.centre.CentreFeedbackActivity;
import com.cymefen.sso.activity.centre.UpdateAccountActivity;
import com.cymefen.sso.activity.login.ReviseLoginPwActivity;
import com.cymefen.sso.bean.common.AppBaseDataBean;
import com.cymefen.sso.bean.home.BaseData;
import com.cymefen.sso.bean.home.DesignerBean;
import com.cymefen.sso.bean.home.EditNameModel;
import com.cymefen.sso.bean.home.HeadImageBean;
import com.cymefen.sso.bean.home.HomeAdvertisementBean;
import com.cymefen.sso.bean.home.HomeAdvertisementModel;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.common.adapter.HeadImageAdapter;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.LoginOffDialog;
import com.cymefen.sso.common.http.HttpCallBackData;
import com.cymefen.sso.common.http.SimpleRequest;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.CircleImageView;
import com.cymefen.sso.common.widget.common.EditNameDialog;
import com.cymefen.sso.common.widget.network.ScreenChangeEvent;
import com.cymefen.sso.utils.ImgHelperUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UIHelperUtils;
import com.cymefen.sso.utils.UpdateManager;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener for every menu row and PlatformActionListener for share results;
 * mActivity and mContext stay null until showData runs.
 */
public class MainCentreActivity implements BaseViewLayerInterface, View.OnClickListener, PlatformActionListener {
    /**
     * Avatar view; tapping it starts the head image flow, and it is redrawn with checkImage after
     * a save succeeds.
     */
    public CircleImageView img_logo;
    private Activity mActivity;
    private Context mContext;
    private TextView tv_version;
    private TextView tv_distrName, tv_post;
    private TextView userNameTv;
    private TextView tv_versionShow;
    private LinearLayout llAccount;
    /**
     * Set by showDesigner to true when at least one certificate entry matched.
     */
    private boolean popUps;
    private List<DesignerBean> designerList;
    /**
     * Certificate flags, set to 1 by showDesigner when a matching type 1 or type 2 certificate is
     * found; they decide whether the first and second icons post a ScreenChangeEvent, and initView
     * resets both to 0.
     */
    private int type1 = 0, type2 = 0;
    private ImageView firstIv, secondIv, thirdIv;
    private HomePresent homePresent;
    private EditNameDialog editNameDialog;
    private ImageView imgEdit;
    /**
     * Holds the sheet most recently built by getBottomDialog, so sendCheckImage can dismiss it
     * after a successful save.
     */
    private BottomSheetDialog bottomSheet;
    /**
     * Image address last picked in the sheet; it starts empty and keeps its value across sheets,
     * so saving without a pick sends the earlier or empty value.
     */
    private String checkImage = "";
    /**
     * Rebuilt on every showData call from the branch name and the role names.
     */
    private String distrName;

    public MainCentreActivity() {

    }


    /**
     * Binds views from mActivity and wires their listeners, so mActivity must already be set;
     * showData sets it before calling this.
     */
    public void initView() {
        firstIv = mActivity.findViewById(R.id.text_first_iv);
        tv_post = mActivity.findViewById(R.id.tv_post);
        secondIv = mActivity.findViewById(R.id.text_second_iv);
        thirdIv = mActivity.findViewById(R.id.text_third_iv);
        imgEdit = mActivity.findViewById(R.id.img_edit);
        // tv_post is only ever made visible here, never hidden, so a null postName leaves whatever
        // visibility the layout gives it.
        if (MainConstant.postName != null) {
            tv_post.setVisibility(View.VISIBLE);
            tv_post.setText(MainConstant.postName);
        }
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditNameDialog();
            }
        });
        firstIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon reacts only after showDesigner has raised type1; ScreenChangeEvent
                // carries 1 for the first icon and 2 for the second.
                if (type1 == 1) {
                    EventBus.getDefault().post(new ScreenChangeEvent(1));
                }
            }
        });
        secondIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type2 == 1) {
                    EventBus.getDefault().post(new ScreenChangeEvent(2));
                }
            }
        });
        img_logo = (CircleImageView) mActivity.findViewById(R.id.img_centre_logo);
        tv_version = (TextView) mActivity.findViewById(R.id.text_centre_app_version);
        userNameTv = (TextView) mActivity.findViewById(R.id.text_centre_userName);
        // Concatenating with an empty string turns a null name into the text null instead of
        // throwing.
        userNameTv.setText("" + MainConstant.ssouserName);
        tv_distrName = (TextView) mActivity.findViewById(R.id.text_centre_distrName);
        ((LinearLayout) mActivity.findViewById(R.id.ll_centre_update_phone)).setOnClickListener(this);
        ((LinearLayout) mActivity.findViewById(R.id.ll_centre_update_role)).setOnClickListener(this);
        ((LinearLayout) mActivity.findViewById(R.id.ll_centre_feedback_app)).setOnClickListener(this);
        ((LinearLayout) mActivity.findViewById(R.id.ll_centre_update_password)).setOnClickListener(this);
        ((LinearLayout) mActivity.findViewById(R.id.ll_account_zhuxiao)).setOnClickListener(this);
        llAccount = (LinearLayout) mActivity.findViewById(R.id.ll_centre_update_account);
        llAccount.setOnClickListener(this);
        ((LinearLayout) mActivity.findViewById(R.id.ll_centre_update_app)).setOnClickListener(this);
        ((LinearLayout) mActivity.findViewById(R.id.ll_centre_about_app)).setOnClickListener(this);
        ((LinearLayout) mActivity.findViewById(R.id.ll_centre_setting_app)).setOnClickListener(this);
        ((TextView) mActivity.findViewById(R.id.text_centre_relogin_button)).setOnClickListener(this);
        mActivity.findViewById(R.id.ll_centre_share_app).setOnClickListener(this);
        mActivity.findViewById(R.id.ll_centre_lxkf).setOnClickListener(this);
        mActivity.findViewById(R.id.ll_centre_update_question).setOnClickListener(this);
        mActivity.findViewById(R.id.ll_centre_update_czsc).setOnClickListener(this);
        tv_versionShow = (TextView) mActivity.findViewById(R.id.text_centre_version_show);//新版本显示
        img_logo.setOnClickListener(this);
        // Icons start hidden and flags start at 0 on every call, so a rebind clears state left by
        // an earlier bind before the roles are checked.
        firstIv.setVisibility(View.GONE);
        secondIv.setVisibility(View.GONE);
        thirdIv.setVisibility(View.GONE);
        type1 = 0;
        type2 = 0;
        // With no roles, the listeners stay wired but the three icons stay hidden.
        if (MainConstant.roles == null) {
            return;
        }
        for (int i = 0; i < MainConstant.roles.size(); i++) {
            FrontRoleBean bean = MainConstant.roles.get(i);
            // Any one role with id 5 or 222 shows all three icons; the loop stops at the first
            // match, and null beans or empty ids are skipped.
            if (bean != null && !TextUtils.isEmpty(bean.getFrontroleid()) && (bean.getFrontroleid().equals("5") || bean.getFrontroleid().equals("222"))) {
                firstIv.setVisibility(View.VISIBLE);
                secondIv.setVisibility(View.VISIBLE);
                thirdIv.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Returns while a dialog is already showing, so no second one stacks up; otherwise a new
     * dialog is built each time, prefilled with the current name.
     */
    private void showEditNameDialog() {
        if (editNameDialog != null && editNameDialog.isShowing()) {
            return;
        }
        editNameDialog = new EditNameDialog(mContext, "编辑姓名", "" + MainConstant.ssouserName, new EditNameDialog.CallBack() {
            @Override
            public void submit(String content) {
                // The new name goes to HomePresent; the dialog stays open until the 47001 branch
                // of callSuccessViewLogic receives a name and dismisses it.
                homePresent.updateUserName(mContext, content);
            }

            @Override
            public void close() {

            }
        });
        editNameDialog.setCanceledOnTouchOutside(true);
        editNameDialog.show();

    }

    /**
     * type 0 binds views through initView, and any other value reuses the views bound earlier, so
     * the first call must pass 0. HomePresent is created once and kept for later calls.
     */
    public void showData(final Context context, Activity activity, int type) {
        mActivity = activity;
        mContext = context;
        if (type == 0) {
            initView();
        }
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        // Only user type 10001 sees the account row; for everyone else, both the account row and
        // the edit icon are hidden, and this branch never makes the edit icon visible again.
        if ("10001".equals(MainConstant.userType)) {
            llAccount.setVisibility(View.VISIBLE);
        } else {
            llAccount.setVisibility(View.GONE);
            imgEdit.setVisibility(View.GONE);
        }

        // Each part is followed by four spaces, so branch A with roles X and Y gives A, four
        // spaces, X, four spaces, Y, four spaces.
        distrName = "" + MainConstant.branchshopName + "    ";
        // If an entry throws, for example because a bean is null, the loop stops and the text
        // built so far is still shown.
        try {
            if (MainConstant.roles != null && MainConstant.roles.size() > 0) {
                for (FrontRoleBean bean : MainConstant.roles) {
                    distrName += bean.getFrontrolename() + "    ";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_distrName.setText(distrName);
        GlideUtils.showImg(img_logo, MainConstant.ssouserpic, R.mipmap.empty_img1);

        // Both branches set the same text. The first branch only makes sure AppBaseDataBean
        // exists, because getVersionName falls back to it. Any exception is logged and the version
        // text is left unchanged.
        try {
            if (AppContext.getInstance().getAppBaseDataBean() == null) {
                AppBaseDataBean bean = new AppBaseDataBean();
                bean.init(activity);
                AppContext.getInstance().setAppBaseDataBean(bean);
                tv_version.setText("版本" + getVersionName(activity));
            } else {
                tv_version.setText("版本" + getVersionName(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new-version label shows only when the installed code is lower than the known latest
        // one, for example 3 against 4; an equal or higher code hides it.
        if (MainConstant.ownVersionCode < MainConstant.versionCode) {
            tv_versionShow.setVisibility(View.VISIBLE);
        } else {
            tv_versionShow.setVisibility(View.GONE);
        }
        // The advertisement list is fetched only when none is cached; its response fills
        // MainConstant.myInfoBeanList, which the question and manual rows read.
        if (MainConstant.myInfoBeanList == null || MainConstant.myInfoBeanList.size() <= 0) {
            homePresent.sendHomeAdvertisementRequest(context, "3");
        }
    }

    /**
     * Returns versionName. If the package lookup fails, it returns the name
     * stored in AppBaseDataBean, which showData creates beforehand.
     */
    private String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {//如果找不到包名返回默认值
            e.printStackTrace();
            return AppContext.getInstance().getAppBaseDataBean().getVersionName();
        }
    }

    /**
     * Stores the list first, then returns if the views are not bound yet, so the flags stay
     * untouched until initView has run.
     */
    public void showDesigner(List<DesignerBean> designerList) {
        this.designerList = designerList;
        if (userNameTv == null) {
            return;
        }
        popUps = false;

        // An entry counts only with status 1 and a non-empty certificate code; flags are raised
        // here but never lowered.
        for (DesignerBean bean : designerList) {
            if (bean.getCertType() == 1 && "1".equals(bean.getCertStatus()) && !TextUtils.isEmpty(bean.getCertCode())) {
                this.type1 = 1;
                popUps = true;
            } else if (bean.getCertType() == 2 && "1".equals(bean.getCertStatus()) && !TextUtils.isEmpty(bean.getCertCode())) {
                this.type2 = 1;
                popUps = true;
            }
        }
        // When only one flag is set, only that icon's image changes, and the other keeps its
        // layout image.
        if (type1 == 1 && type2 == 1) {
            firstIv.setImageResource(R.drawable.tb_cg);
            secondIv.setImageResource(R.drawable.tb_yg);
        } else if (type1 == 1) {
            firstIv.setImageResource(R.drawable.tb_cg);
        } else if (type2 == 1) {
            secondIv.setImageResource(R.drawable.tb_yg);
        }
    }


    /**
     * A fresh Intent and Bundle are built on each click, but only the about, question and manual
     * rows use them; CentreAboutActivity receives type 0, 1 or 2, plus a url for 1 and 2.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_centre_update_phone:
                ToastUtil.i(mContext, "此功能暂未开放，请耐心等待。");
                break;
            case R.id.ll_centre_update_role:
                ToastUtil.i(mContext, "此功能暂未开放，请耐心等待。");
                break;
            case R.id.ll_centre_update_app:
                // Without a network connection, the click does nothing and no message is shown.
                if (UIHelperUtils.isNetworkAvailable(mContext)) {
                    new UpdateManager(mContext, mActivity).checkUpdate(true);
                }
                break;
            case R.id.ll_centre_about_app:
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                intent.setClass(mContext, CentreAboutActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_centre_feedback_app:
                Intent intent1 = new Intent(mContext, CentreFeedbackActivity.class);
                mActivity.startActivity(intent1);
                break;
            case R.id.ll_centre_setting_app:
                Intent intent2 = new Intent(mContext, SettingActivity.class);
                mActivity.startActivity(intent2);
                break;
            case R.id.text_centre_relogin_button:
                new LoginOffDialog(mContext, mActivity, 1).show();
                break;
            case R.id.img_centre_logo:

                loadImage();
                break;
            case R.id.ll_account_zhuxiao:
                mContext.startActivity(new Intent(mContext, LogoutAccountActivity.class));
                break;
            case R.id.ll_centre_update_account:
                mContext.startActivity(new Intent(mContext, UpdateAccountActivity.class));
                break;
            case R.id.ll_centre_update_password:
                mContext.startActivity(new Intent(mContext, ReviseLoginPwActivity.class));
                break;
            case R.id.ll_centre_share_app:
                String title = "示例助手APP下载";//label
                String content = "立即使用示例助手，开启线上抢单、客户跟进、下单、精彩案例分享、学习优秀课程等功能";//value
                String url = "http://app.example/member/download/download.html";
                String imgurl = "";
                // imgurl is empty here, so showShare falls back to the bundled launcher bitmap for
                // the image.
                showShare(title, content, imgurl, url);
                break;
            case R.id.ll_centre_lxkf:
                Intent intent4 = new Intent(mContext, ContactServiceActivity.class);
                mActivity.startActivity(intent4);
                break;
            case R.id.ll_centre_update_question:
                // The list stays null until the advertisement request made in showData succeeds.
                if (MainConstant.myInfoBeanList == null) {
                    ToastUtil.i(mContext, "未获取到常见问题连接");
                    return;
                }
                for (HomeAdvertisementBean bean : MainConstant.myInfoBeanList) {
                    // The first entry with style 3 wins and returns at once; the toast below runs
                    // only when no entry matched.
                    if ("3".equals(bean.getAdvertiseStyle())) {

                        bundle.putString("url", bean.getAdvertiselink());
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, CentreAboutActivity.class);
                        mActivity.startActivity(intent);

                        return;
                    }
                }
                ToastUtil.i(mContext, "未获取到常见问题连接");
                break;

            case R.id.ll_centre_update_czsc://操作手册
                if (MainConstant.myInfoBeanList == null) {
                    ToastUtil.i(mContext, "未获取到操作手册连接");
                    return;
                }
                for (HomeAdvertisementBean bean1 : MainConstant.myInfoBeanList) {
                    // Same search as the question row, but it looks for style 4 and passes type 2
                    // on.
                    if (!TextUtils.isEmpty(bean1.getAdvertiseStyle()) && bean1.getAdvertiseStyle().equals("4")) {

                        bundle.putString("url", bean1.getAdvertiselink());
                        bundle.putInt("type", 2);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, CentreAboutActivity.class);
                        mActivity.startActivity(intent);
                        return;
                    }
                }
                ToastUtil.i(mContext, "未获取到操作手册连接");
                break;
            default:
                break;
        }
    }


    /**
     * Builds the one-key share panel; the share result comes back to onComplete, onError or
     * onCancel on this object.
     */
    private void showShare(String title, String content, String imgurl, String weburl) {
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Every platform is told to share as a web page, so the link set below is what
                // gets shared.
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        });
        // title标题
        if (!TextUtils.isEmpty(title)) {
            oks.setTitle("" + title);
        } else {
            // An empty title falls back to the app name resource.
            oks.setTitle(mActivity.getString(R.string.app_name));
        }
        oks.setTitleUrl("" + weburl);

        // 分享文本
        if (!TextUtils.isEmpty(title)) {
            oks.setText("" + content);
        } else {
            oks.setText("");
        }
        // Writes the launcher icon out through ImgHelperUtils before the panel opens.
        ImgHelperUtils.saveBitmapToFile(R.mipmap.ic_launcher, "launcher");

        if (!TextUtils.isEmpty(imgurl)) {
            oks.setImageUrl(imgurl);   //网络图片地址
        } else {
            oks.setImageData(ImgHelperUtils.readBitMap(AppContext.getApplication(), R.mipmap.ic_launcher));//图片资源bitmap
        }
        // An empty link, or one shorter than 5 characters, is replaced by a fixed fallback
        // address; the link passed from onClick is long enough to be used as is.
        if (!TextUtils.isEmpty(weburl)) {
            if (weburl.length() < 5) {
                oks.setUrl("www.baidu.com");// 链接地址
            } else {
                oks.setUrl("" + weburl);// 链接地址
            }
        } else {
            oks.setUrl("www.baidu.com");
        }

        // 点击分享后进行回调
        oks.setCallback(this);
        oks.show(mContext);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The share callbacks only show a toast with the outcome.
        ToastUtil.i(mContext, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.i(mContext, "分享失败");

    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.i(mContext, "分享取消");
    }


    /**
     * Type 47001 carries the name update as JSON text; any other type must carry a
     * HomeAdvertisementModel, because it is cast without a check.
     */
    @Override
    public void callSuccessViewLogic(Object response, int type) {
        if (type != 47001) {
            HomeAdvertisementModel model = (HomeAdvertisementModel) response;
            MainConstant.myInfoBeanList = model.getData();
        } else {
            EditNameModel model = JSON.parseObject(String.valueOf(response), EditNameModel.class);
            // A null parse result or missing data leaves both the name and the dialog unchanged.
            if (model != null && model.getData() != null) {
                MainConstant.ssouserName = model.getData().getSsouserName();
                userNameTv.setText("" + MainConstant.ssouserName);
                if (editNameDialog != null && editNameDialog.isShowing()) {
                    editNameDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void callSuccessViewLogic(Object response, int type, int select) {
    }

    @Override
    public void callFailedViewLogic(String errorMsg, int url) {
        // Empty error messages are dropped, so no blank toast appears.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        ToastUtil.i(mContext, "" + errorMsg);
    }


    /**
     * Fetches the selectable head images. The sheet opens only when the list is non-empty. A
     * failure or null data is silent.
     */
    private void loadImage() {
        SimpleRequest simpleRequest = new SimpleRequest("web/change/getUserImgList", null);
        simpleRequest.getHeadImageRequest(new HttpCallBackData() {
            @Override
            public void onFailed(String errorMessage) {
            }

            @Override
            public void onSuccess(Object response) {
                // fastjson parses the body with the generic type taken from a Gson TypeToken,
                // which keeps HeadImageBean as the list element type.
                BaseData<List<HeadImageBean>> imageBean = JSON.parseObject(response.toString(), new TypeToken<BaseData<List<HeadImageBean>>>() {
                }.getType());
                if (imageBean != null && imageBean.getData() != null && imageBean.getData().size() > 0) {
                    List<HeadImageBean> imageBeans = imageBean.getData();
                    sheetDialog(imageBeans);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCancelled(Object response) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Shows a grid of head images in a bottom sheet whose collapsed height is 350 dp, for example
     * 700 px at density 2.
     */
    private void sheetDialog(final List<HeadImageBean> lists) {
        BottomSheetDialog dialog = getBottomDialog(mContext, R.layout.dialog_bottom_sheet, dpToPx(mContext, 350));
        GridView view2 = (GridView) dialog.findViewById(R.id.iconGrid);
        final HeadImageAdapter adapter = new HeadImageAdapter(mActivity, lists);
        view2.setAdapter(adapter);
        view2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every check before setting one keeps exactly one item selected;
                // notifyDataSetChanged then redraws the marks.
                for (int i = 0; i < lists.size(); i++) {
                    lists.get(i).setCheck(false);
                }
                lists.get(position).setCheck(true);
                checkImage = lists.get(position).getImg();
                adapter.notifyDataSetChanged();
            }
        });
        TextView view1 = (TextView) dialog.findViewById(R.id.modifyNow);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving uses whatever checkImage holds at the moment of the tap.
                sendCheckImage();
            }
        });
        dialog.show();
    }


    /**
     * Posts the user id and checkImage; only a reply with code 0 changes the screen, and failures
     * or other codes are silent.
     */
    private void sendCheckImage() {

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("ssouserid", MainConstant.ssouserid);
        parameter.put("img", checkImage);
        SimpleRequest request = new SimpleRequest("web/change/saveUserImg", parameter);
        request.sendHeadImageRequest(new HttpCallBackData() {
            @Override
            public void onFailed(String errorMessage) {

            }

            @Override
            public void onSuccess(Object response) {
                final BaseData<Integer> res = JSON.parseObject(response.toString(), new TypeToken<BaseData<Integer>>() {
                }.getType());
                if (res.getCode() == 0) {
                    // The toast and view updates go through runOnUiThread so they run on the main
                    // thread; bottomSheet here is the sheet built last by getBottomDialog.
                    mActivity.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.i(mActivity, res.getMessage());
                                    GlideUtils.showImg(img_logo, checkImage, R.mipmap.empty_img1);
                                    bottomSheet.dismiss();
                                }
                            }
                    );
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancelled(Object response) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Inflates the layout, stores the new dialog in bottomSheet and returns it, so each call
     * replaces the earlier reference.
     */
    private BottomSheetDialog getBottomDialog(Context context, Integer layId, int height) {
        View view = LayoutInflater.from(context).inflate(layId, null);
        this.bottomSheet = new BottomSheetDialog(context, R.style.dialog);
        bottomSheet.setContentView(view);
        bottomSheet.setCancelable(true);
        if (this.bottomSheet.getWindow() != null) {
            // The full-screen flag on the dialog window hides the status bar while the sheet is
            // showing.
            this.bottomSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // After setContentView the view has a parent inside the sheet, and BottomSheetBehavior is
        // taken from that parent to set the peek height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(height);
        return this.bottomSheet;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 350 dp at density 1.5 gives
     * 525.5, which becomes 525.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }
}
