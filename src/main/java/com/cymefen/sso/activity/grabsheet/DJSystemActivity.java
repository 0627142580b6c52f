/*
 * Shows a screen with up to two role icons that come from a server request, and opens
 * HomeWebViewActivity for the icon the user taps. On create it binds the views, builds a
 * HomePresent, sets up a no-network panel and, if the inherited bundle is present, sets the title
 * and asks the presenter for the role list. The presenter answers through callSuccessViewLogic or
 * callFailedViewLogic. Those callbacks fill the shared data list and the leftNum/rightNum flags,
 * which onViewClicked later reads to choose which bean's URL to open. Network change events arrive
 * on the main thread and hide or show the panel, asking for the list again when the connection
 * comes back.
 */
package com.cymefen.sso.activity.grabsheet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.bean.login.FrontRoleModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DJSystemActivity extends IBaseActivity implements BaseViewLayerInterface {
    private int type ;
    @BindView(R.id.first_right_iv)
    ImageView firstRightIv;
    /**
     * Role beans from the latest DJ_SYSTEM success. Each such success replaces the list with a new
     * one, a failure leaves it as it was, and every icon tap searches it by urlType.
     */
    private List<FrontRoleBean> data = new ArrayList<>();
    private HomePresent homePresent;
    @BindView(R.id.second_ll)
    LinearLayout secondLl;
    @BindView(R.id.second_left_iv)
    ImageView secondLeftIv;
    @BindView(R.id.second_right_iv)
    ImageView secondRightIv;
    @BindView(R.id.text_topName)
    TextView textTopName;
    /**
     * Flags that are either 0 or 1 and are reset on each success. leftNum becomes 1 once a bean
     * with urlType "1" is seen, and rightNum once a bean with urlType "2" is seen; the
     * second_left_iv click uses them to work out which role the left slot is showing.
     */
    private int leftNum,rightNum;



    /**
     * 网络监听显示
     **/
    private LinearLayout noNetLl;
    private TextView reloadTv;

    private String roles;

    /**
     * 有网络变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }
    /**
     * 初始化缺省
     */
    private void initNoNet() {
        noNetLl = findViewById(R.id.comment_nonet);
        reloadTv = findViewById(R.id.item_reload);
        // Retry asks again only when a connection exists; otherwise the panel stays up and the tap
        // does nothing.
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //此处检查网络，重新连接
                if (NetUtils.isConnected(DJSystemActivity.this)) {
                    noNetLl.setVisibility(View.GONE);
                    getNameList();
                }
            }
        });
        // Sets the starting panel state; while connected it keeps whatever visibility the layout
        // gives it.
        if (!NetUtils.isConnected(this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }

    }

    public void changeUi(boolean isNet){
        if(isNet){
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            // Every reconnect event sends a new request, so repeated events lead to repeated
            // requests.
            getNameList();
        }else {
            LogUtil.d("没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dj_system);
        mUnbinder = ButterKnife.bind(this);

        // The presenter must exist before the retry listener or a network event can reach
        // getNameList.
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        //初始化缺省
        initNoNet();
        // bundle is an inherited field; when it is null the screen closes before the title is set
        // or any request is sent, though the no-network panel has already been set up.
        if(bundle == null){
            finish();
            return;
        }
        String title = bundle.getString("title");
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // throwing.
        textTopName.setText(title+"");
        getNameList();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    private void getNameList() {
        homePresent.sendDJSystemRequest(this);
    }


    @Override
    public void callSuccessViewLogic(Object o, int type) {
        // Icons and flags are reset first so nothing from an earlier response is left behind.
        secondLl.setVisibility(View.VISIBLE);
        secondLeftIv.setVisibility(View.INVISIBLE);
        secondRightIv.setVisibility(View.INVISIBLE);
        leftNum = 0;
        rightNum = 0;
        // Only responses tagged DJ_SYSTEM fill the slots; for any other type the row is left showing
        // with both icons hidden.
        if (type == HomePresent.DJ_SYSTEM) {
            FrontRoleModel frontRoleModel = (FrontRoleModel) o;
            data = new ArrayList<>();
            if (frontRoleModel != null) {
                // With a null or empty list both icons stay invisible but keep their space in the
                // row.
                if (frontRoleModel.getData() != null && frontRoleModel.getData().size() > 0) {
                    data.addAll(frontRoleModel.getData());
                    // Beans with other urlTypes are skipped. Whatever the order, a "1" ends up in
                    // the left slot and a "2" in the right slot when both exist, while a "2" on
                    // its own takes the left slot. For ["2","1"]: the "2" puts the teacher icon on
                    // the left, then the "1" replaces it with the designer icon, and because
                    // rightNum==1 and leftNum==0 the teacher moves to the right.
                    for (FrontRoleBean bean : data) {
                        if (bean.getUrlType().equals("1")) {
                            secondLeftIv.setImageResource(R.drawable.ic_jiandianshejishidj);//鉴店设计师
                            secondLeftIv.setVisibility(View.VISIBLE);
                            if (rightNum == 1 && leftNum == 0) {
                                secondRightIv.setImageResource(R.drawable.ic_peixunlsdj);//培训老师
                                secondRightIv.setVisibility(View.VISIBLE);
                            }
                            leftNum = 1;

                        } else if (bean.getUrlType().equals("2")) {
                            rightNum = 1;
                            if (leftNum == 0) {
                                secondLeftIv.setImageResource(R.drawable.ic_peixunlsdj);//培训老师
                                secondLeftIv.setVisibility(View.VISIBLE);
                                secondRightIv.setVisibility(View.INVISIBLE);

                            } else {
                                secondRightIv.setImageResource(R.drawable.ic_peixunlsdj);//培训老师
                                secondRightIv.setVisibility(View.VISIBLE);

                            }

                        }
                    }
                }


            }

        }
    }

    /**
     * No-op; this screen never handles the variant with a select argument.
     */
    @Override
    public void callSuccessViewLogic(Object o, int type, int select) {
    }

    @Override
    public void callFailedViewLogic(String desc, int type) {
        // The toast appears only for DJ_SYSTEM, but for any type the icons are set to GONE, so
        // they collapse instead of holding space the way INVISIBLE does on success.
        if (type == HomePresent.DJ_SYSTEM) {
            ToastUtil.i(this, "" + desc);
        }
        secondLl.setVisibility(View.VISIBLE);
        secondLeftIv.setVisibility(View.GONE);
        secondRightIv.setVisibility(View.GONE);

    }


    @OnClick({R.id.rl_top_back, R.id.first_left_iv, R.id.first_right_iv, R.id.second_left_iv, R.id.second_right_iv})
    public void onViewClicked(View view) {
        // An intent and bundle are built for every click, even the back click, which only
        // finishes.
        Intent intent = new Intent(mContext, HomeWebViewActivity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.first_left_iv:
                // The inner break leaves only the for-loop, so only the first matching bean is
                // opened; the break after it ends the case.
                for (FrontRoleBean bean : data) {
                    if (bean.getUrlType().equals("2")) {

                        // Runs before MainConstant.ssouserid and MainConstant.distrid are read
                        // into the query string.
                        StringUtils.getHarkLoginInformation();
                        // The bean URL gets userId, distrId and roles appended as a query string
                        // and is marked with issingle 0.
                        bundle.putString("url", bean.getUrl() + "?userId=" + MainConstant.ssouserid + "&distrId=" + MainConstant.distrid + "&roles=" + roles);
                        bundle.putInt("issingle", 0);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    }
                }
                break;
            case R.id.first_right_iv:
                // This tests the field type, not the callback parameter of the same name; it
                // decides whether the bean with urlType "1" or "3" is opened.
                if (type == 0) {
                    for (FrontRoleBean bean : data) {
                        if (bean.getUrlType().equals("1")) {

                            StringUtils.getHarkLoginInformation();
                            bundle.putString("url", bean.getUrl() + "?userId=" + MainConstant.ssouserid + "&distrId=" + MainConstant.distrid + "&roles=" + roles);
                            bundle.putInt("issingle", 0);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                        }
                    }
                }else {
                    for (FrontRoleBean bean : data) {
                        if (bean.getUrlType().equals("3")) {

                            StringUtils.getHarkLoginInformation();
                            bundle.putString("url", bean.getUrl() + "?userId=" + MainConstant.ssouserid + "&distrId=" + MainConstant.distrid + "&roles=" + roles);
                            bundle.putInt("issingle", 0);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                        }
                    }
                }

                break;
            case R.id.second_left_iv:
                // This matches the icon layout: the left slot shows the teacher role only when a
                // "2" was seen and no "1" was. For data holding just a "2" bean, leftNum=0 and
                // rightNum=1, so the "2" bean opens with appid 16; otherwise the "1" bean opens
                // with appid 6.
                if (leftNum == 0 && rightNum == 1) {
                    for (FrontRoleBean bean : data) {
                        if (bean.getUrlType().equals("2")) {

                            StringUtils.getHarkLoginInformation();
                            // Unlike the first-row icons, the bean URL is passed without a query
                            // string, marked with issingle 1, and sent with a fixed redirect, an
                            // appid and a blank title.
                            bundle.putString("url", bean.getUrl());
                            bundle.putInt("issingle", 1);
                            bundle.putString("redirect", "https://learning.company.example/app/wechat/#/pointLecturer");
                            bundle.putString("appid", "16");
                            bundle.putString("title", "");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                        }
                    }
                } else {
                    for (FrontRoleBean bean : data) {
                        if (bean.getUrlType().equals("1")) {

                            StringUtils.getHarkLoginInformation();
                            bundle.putString("url", bean.getUrl());
                            bundle.putInt("issingle", 1);
                            bundle.putString("redirect", "STORE_APPLY-store/storeApply/bulid_store_apply.html");
                            bundle.putString("appid", "6");
                            bundle.putString("title", "");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                        }
                    }
                }
                break;
            case R.id.second_right_iv:
                // The right icon is only made visible when both roles are present, and it always
                // opens the first bean with urlType "2".
                for (FrontRoleBean bean : data) {
                    if (bean.getUrlType().equals("2")) {

                        StringUtils.getHarkLoginInformation();
                        bundle.putString("url", bean.getUrl());
                        bundle.putInt("issingle", 1);
                        bundle.putString("redirect", "https://learning.company.example/app/wechat/#/pointLecturer");
                        bundle.putString("appid", "16");
                        bundle.putString("title", "");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    }
                }
                break;
        }
    }

}
