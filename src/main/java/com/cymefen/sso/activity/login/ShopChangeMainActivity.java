/*
 * Lets the user identified by the "phone" intent extra choose one of their shops and save it as
 * their current shop, or move on to another screen with the loaded list. initView registers for
 * network events, builds the views, then requests the shop list. The response fills shopInfoList,
 * or leaves a message that is shown when the user opens the picker with no shops. Picking a shop
 * copies its dept id, org code and type into loginRequestObject. tv_confirm requires those values
 * before updateUserShop sends them. A no-network banner follows network-change events, and
 * registration in initView is paired with unregistering in onDestroy.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lvfq.pickerview.OptionsPickerView;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.obnovia.view.controller.dialog.LoadingDialog;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.EBaseActivity;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.common.GrabSheetDialog;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.GrabSheetRequestObject;
import com.cymefen.sso.model.response.ShopInfo;
import com.cymefen.sso.model.response.ShopListResponse;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopChangeMainActivity extends EBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    /**
     * Bottom popup views; which of bottomOneLl and bottomTwoLl is visible decides what iv_close
     * does, and a successful update switches from two to one.
     */
    private LinearLayout bottomLl, bottomOneLl, bottomTwoLl;

    private TextView changeTv, confirmTv, chooseTv, nextTv;

    private ImageView closeIv;

    private HomePresent homePresent;

    private String phone;

    private OptionsPickerView pvOptions;

    private TextView reloadTv;

    private LinearLayout noNetLl, backLl;

    private LinearLayout mSystemErroeLl;

    private TextView mSystemLoadTv;

    //数据为空
    private LinearLayout nodateLl;

    //当前选择的索引
    private int curIndex;

    /**
     * Holds the chosen shop's deptId, orgCode and orgType; an empty deptId means no shop has been
     * picked yet.
     */
    private GrabSheetRequestObject loginRequestObject;

    private LoadingDialog mLoadingDialog;

    /**
     * Created once in initUi and refilled in place by getGrabSheet, so the picker and the next
     * screen read the latest loaded list.
     */
    private ArrayList<ShopInfo> shopInfoList;

    /**
     * Last error text from the shop-list request, or the server's message when the list came back
     * empty; shown when the user tries to choose with no shops.
     */
    private String message;

    private GrabSheetDialog dialog;

    /**
     * Delivered on the main thread because changeUi changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * Relies on initNoNet having already looked up noNetLl.
     */
    public void changeUi(boolean hasNet) {
        if (hasNet) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回
     */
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
                // Only hides the banner when a connection exists; it does not resend the shop-list
                // request.
                if (NetUtils.isConnected(ShopChangeMainActivity.this)) {
                    noNetLl.setVisibility(View.GONE);
                }
            }
        });

        // Sets the starting state, since network events arrive only when connectivity changes.
        if (!NetUtils.isConnected(this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RetrofitFactory.setRetrofit("http://u.example/sso/");
        EventBus.getDefault().register(this);
        // Read before initUi because initUi copies phone into loginRequestObject.
        phone = this.getIntent().getStringExtra("phone");
        initUi();
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        initNoNet();
        // Must follow initUi, which creates the shopInfoList that the response is written into.
        getGrabSheet();

    }

    protected void initUi() {
        mSystemErroeLl = (LinearLayout) findViewById(R.id.system_reload);
        mSystemLoadTv = (TextView) findViewById(R.id.item_system_reload_tv);
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backLl = (LinearLayout) findViewById(R.id.rl_top_back);
        backLl.setOnClickListener(this);
        nodateLl = (LinearLayout) findViewById(R.id.ags_nodate_ll);
        changeTv = (TextView) findViewById(R.id.tv_change);
        confirmTv = (TextView) findViewById(R.id.tv_confirm);
        chooseTv = (TextView) findViewById(R.id.tv_choose_shop);
        closeIv = (ImageView) findViewById(R.id.iv_close);
        nextTv = (TextView) findViewById(R.id.tv_next);
        bottomLl = (LinearLayout) findViewById(R.id.pop_main_ll);
        bottomOneLl = (LinearLayout) findViewById(R.id.pop_one_ll);
        bottomTwoLl = (LinearLayout) findViewById(R.id.pop_two_ll);
        changeTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        chooseTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        initOptionPicker();

        // The list and the request object are created here, so initUi must run before any response
        // or picker callback uses them.
        shopInfoList = new ArrayList<>();
        loginRequestObject = new GrabSheetRequestObject();
        loginRequestObject.setSsouserLogin(phone);
    }


    public void getGrabSheet() {
        GrabSheetRequestObject req = new GrabSheetRequestObject();
        req.setSsouserLogin(phone);
        // Requests the shops for this phone; the activity's hashCode is passed as the tag for the
        // call.
        RetrofitFactory.create("http://u.example/sso/", ApiService.class)
                .getOtherShop(phone)
                .enqueue(hashCode(), new AnimCallback<ShopListResponse>(this, false) {
                    @Override
                    public void onError(Call2<ShopListResponse> call2, HttpError error) {
                        message = error.msg;
                    }

                    @Override
                    public void onSuccess(Call2<ShopListResponse> call2, final ShopListResponse response) {
                        // Cleared first so that a repeated request replaces the list instead of
                        // appending duplicates; a null or empty data list leaves it empty.
                        shopInfoList.clear();
                        if (response.getData() != null && response.getData().size() != 0) {
                            shopInfoList.addAll(response.getData());
                        } else {
                            message = response.getMessage();
                        }
                    }
                });
    }


    public void updateUserShop(String id, String code, String type) {
        // Sends phone together with the three values the picker stored in loginRequestObject.
        RetrofitFactory.create("http://u.example/sso/", ApiService.class)
                .updateUserShop(phone, loginRequestObject.getDeptId(),
                        loginRequestObject.getOrgCode(), loginRequestObject.getOrgType())
                .enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(this) {
                    @Override
                    public void onError(Call2<BaseResultServerBean> call2, HttpError error) {
                        Toast.makeText(ShopChangeMainActivity.this, error.msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call2<BaseResultServerBean> call2, final BaseResultServerBean response) {
                        // On success, closes the dialog if it is open, then shows panel one, so
                        // iv_close now returns to the login screen.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        bottomTwoLl.setVisibility(View.GONE);
                        bottomOneLl.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * 选择门店
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is an index into shopInfoList, because setPicker receives that list.
                // For example, choosing the third shop gives options1 = 2, copies that shop's ids
                // into the request and shows its name.
                curIndex = options1;
                loginRequestObject.setDeptId(shopInfoList.get(curIndex).getDeptId());

                loginRequestObject.setOrgCode(shopInfoList.get(curIndex).getOrgCode());

                loginRequestObject.setOrgType(shopInfoList.get(curIndex).getOrgType());

                chooseTv.setText(shopInfoList.get(curIndex).getName());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close:
                // With panel one showing, closing leaves for the login screen and finishes this
                // activity; otherwise it only hides the popup.
                if (bottomOneLl.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    bottomLl.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_top_back:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_change:

                bottomLl.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_choose_shop:
                // An empty list means the request failed or returned no shops, so the saved
                // message is shown instead of the picker.
                if (shopInfoList.size() == 0) {
                    ToastUtil.i(this, message+"");
                    return;
                }
                pvOptions.setPicker(shopInfoList);
                // Preselects the last chosen index, which is 0 until the user picks a shop.
                pvOptions.setSelectOptions(curIndex);
                pvOptions.setTitle("选择门店");
                pvOptions.setTextSize(17);
                pvOptions.setCyclic(false);
                pvOptions.show();

                break;
            case R.id.tv_confirm:
                // TextUtils.isEmpty treats both null and "" as no shop chosen.
                if (TextUtils.isEmpty(loginRequestObject.getDeptId())) {
                    ToastUtil.i(this, "请先选择门店~");
                    return;
                }
                updateUserShop("", "", "");

                break;

            case R.id.tv_next:

                // Hands phone and the loaded shop list to the next screen, then finishes this one
                // so Back does not return here.
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putSerializable("list", shopInfoList);
                Intent intent1 = new Intent(this, ShopPersonChangeMainActivity.class);
                intent1.putExtras(bundle);
                startActivity(intent1);
                finish();

                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_change;
    }


    @Override
    public void showLoading() {
        // Created lazily on first use and reused on later calls; hideLoading does nothing if it
        // was never created.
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


    /**
     * Left empty; this screen handles its results in the Retrofit callbacks.
     */
    @Override
    public void callSuccessViewLogic(Object t, int identifying) {

    }

    @Override
    public void callSuccessViewLogic(Object t, int identifying, int requestCode) {
    }

    @Override
    public void callFailedViewLogic(String msg, int identifying) {

    }
}
