/*
 * Collects the last fields of a quick report (amount, helper person, bill number, bill kind,
 * payment options and an optional signed-bill section) into a QuickSaveRequestObject that arrives
 * in the launch bundle, then posts it through Retrofit. The option lists and their keys both come
 * from the shared MainConstant.grabInfo in the same order, so each wheel picker writes the key at
 * the chosen position into param. The submit branch of onClick checks the input and fills param,
 * then can pass through up to two confirmation dialogs (electronic bill, then signed bill in
 * report()) before requestInfo() sends it. onNewIntent resets the form around a new param when the
 * activity is reused; a QuickInitEvent with init 1 closes the screen, and a successful send posts
 * QuickInitEvent(0).
 */
package com.cymefen.sso.activity.quick;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavik.common.DateUtil;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.MoneyUtil;
import com.obnovia.retrofit.RetrofitFactory;
import com.obnovia.retrofit.entity.Tip;
import com.obnovia.view.controller.dialog.LoadingDialog;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.common.adapter.QuickReportAdapter;
import com.cymefen.sso.common.base.EBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.LoginOffDialog;
import com.cymefen.sso.common.dialog.UIChooseDialog;
import com.cymefen.sso.common.dialog.UIConfirmDialog;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.network.QuickInitEvent;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.QuickBasicInfoResponse;
import com.cymefen.sso.model.QuickSaveRequestObject;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One click listener serves every tappable view, dispatching on view id in onClick.
 */
public class QuickReportFinalActivity extends EBaseActivity implements View.OnClickListener {


    /**
     * Both money fields share CashierInputFilter; mMoneyEt also drives the uppercase amount shown
     * in mBigMoney.
     */
    private EditText mMoneyEt, mOrderManEt, mOrderIdEt, mHtMoneyEt, mTipsEt, mAddressEt;
    private TextView mPjbhTv;
    private LinearLayout mPjbhLl;
    private LinearLayout payTypeLl;
    private LinearLayout skfsLl;
    private TextView mTimeTv, mSjTypeTv, mSkfsTv, mSkTypeTv;
    private TextView orderManStart;
    private LinearLayout qdTitleLl;
    private TextView aqr_elect_bill_no_tv, aqr_elect_bill_yes_tv;
    private ImageView qdIv;
    private LinearLayout qdLl;
    private TextView submitTv, payTypeTv, mBigMoney;
    private String name;
    private String phone;
    private String address;
    private QuickReportAdapter adapter;
    private RecyclerView mRecyclerView;
    private LoadingDialog mLoadingDialog;
    private UserInfoPresent userInfoPresent;
    private final int READ_REQUEST_CONTACTS = 100;
    /**
     * 1 while the signed-bill switch is on, 0 otherwise; it is sent as showBillSign, gates the
     * date and contract money checks on submit, and adds the extra confirmation in report().
     */
    private int isQd;
    /**
     * Each index remembers the last wheel position so the picker reopens there; the same index
     * also picks the key from the matching grabInfo list, because the display lists were built in
     * that list's order.
     */
    private int sjTypeIndex, skTypeIndex, skfsIndex, payTypeIndex;
    /**
     * payTypeList holds a placeholder at index 0, so its positions are one ahead of
     * getPaySource().
     */
    private ArrayList<String> sjTypeList, skTypeList, skfsList, payTypeList;
    private UIChooseDialog uiChooseDialog;
    /**
     * isRequired comes from the bundle; 1 shows the star marker and makes the helper person field
     * mandatory on submit.
     */
    private int isRequired, allChoose;
    private ImageView mFmanTv;//代理人
    PopupWindow mPopupWindow;//代理人弹窗
    /**
     * True while the electronic bill is chosen: the bill number row is hidden, its empty check is
     * skipped and isElectronicBill is sent as 1.
     */
    private boolean isSelect;
    /**
     * Request object received in the bundle and changed in place by the pickers and the submit
     * branch, so it carries every earlier choice into requestInfo().
     */
    private QuickSaveRequestObject param;
    /**
     * Shared by the error-code-2 prompt and the signed-bill confirmation; any earlier instance is
     * dismissed before a new one is made.
     */
    LoginOffDialog loginOffDialog;

    /**
     * Moves the whole task to the background instead of finishing, so the form and its param
     * survive; the top back button does the same.
     */
    @Override
    public void onBackPressed() {
        // Hides the soft keyboard first so it does not stay on screen over the next task.
        hideInputKeyboard();
        moveTaskToBack(true);
    }

    /**
     * Registers for QuickInitEvent, then builds the screen; any exception from initUI is only
     * printed, which can leave the screen partly set up.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            // Registration is undone in onDestroy; without it the event bus would keep a reference
            // to a destroyed activity.
            EventBus.getDefault().register(this);//EventBus初始化

            initUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when an existing instance is launched again; it takes the new param and puts the
     * controls back to their defaults, reusing the option lists built in initUI rather than
     * rebuilding them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d("onNewIntent");
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        param = (QuickSaveRequestObject) bundle.getSerializable("param");

        // Position-0 keys are written so param agrees with the position-0 texts set just below.
        param.setRefundType(MainConstant.grabInfo.getData().getReceiptType().get(0).getKey() + "");
        param.setSkfscode(MainConstant.grabInfo.getData().getPaymentWay().get(0).getKey() + "");
        param.setSklxcode(MainConstant.grabInfo.getData().getPaymentType().get(0).getKey() + "");

        // A missing extra counts as 0, so the helper person is optional by default.
        isRequired = bundle.getInt("isRequired", 0);

        mSjTypeTv.setText(sjTypeList.get(0));
        mSkTypeTv.setText(skTypeList.get(0));
        mSkfsTv.setText(skfsList.get(0));

        mMoneyEt.setText("");
        // Here the electronic bill starts unselected and the bill number row shown, unlike initUI,
        // which can preselect it.
        aqr_elect_bill_no_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_select, 0, 0, 0);
        aqr_elect_bill_yes_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_default, 0, 0, 0);
        mPjbhLl.setVisibility(View.VISIBLE);
        if (MainConstant.grabInfo.getIfPay() == 1) {
            payTypeLl.setVisibility(View.VISIBLE);
            skfsLl.setVisibility(View.VISIBLE);

            isSelect = false;
            mPjbhLl.setVisibility(View.VISIBLE);
            payTypeIndex = 0;
            payTypeTv.setText(payTypeList.get(0));
            // The pay source is cleared to match the placeholder at index 0 shown in payTypeTv.
            param.setPaySource("");
        } else {
            payTypeLl.setVisibility(View.GONE);
            skfsLl.setVisibility(View.VISIBLE);

            isSelect = false;
        }

        if (MainConstant.grabInfo.getShowBillSign() == 1) {
            qdTitleLl.setVisibility(View.VISIBLE);
            // The signed-bill switch is turned off and its section hidden, matching the state the
            // toggle in onClick starts from.
            isQd = 0;
            qdIv.setImageResource(R.mipmap.switch_off);
            qdLl.setVisibility(View.GONE);
        } else {
            qdTitleLl.setVisibility(View.GONE);
        }

        // Only the amount and contract money are cleared here; the helper person, bill number and
        // notes fields keep their text.
        mHtMoneyEt.setText("");
        if (MainConstant.grabInfo.getShowBillCode() == 1) {
            mPjbhTv.setVisibility(View.VISIBLE);
        } else {
            mPjbhTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the display lists from grabInfo, binds the views, writes the default keys into param
     * and, when the default pay source exists, preselects the electronic bill.
     */
    public void initUI() {
        Bundle bundle = getBundle();
        param = (QuickSaveRequestObject) bundle.getSerializable("param");
        isRequired = bundle.getInt("isRequired", 0);

        skTypeList = new ArrayList<>();
        sjTypeList = new ArrayList<>();
        skfsList = new ArrayList<>();
        payTypeList = new ArrayList<>();
        // Each display list is filled in the same order as its grabInfo list, which is what lets a
        // picker position double as an index into the key list.
        for (QuickBasicInfoResponse.DataBean.ReceiptTypeBean receiptTypeBean : MainConstant.grabInfo.getData().getReceiptType()) {
            sjTypeList.add(receiptTypeBean.getValue());
        }
        for (QuickBasicInfoResponse.DataBean.PaymentTypeBean paymentTypeBean : MainConstant.grabInfo.getData().getPaymentType()) {
            skTypeList.add(paymentTypeBean.getValue());
        }
        for (QuickBasicInfoResponse.DataBean.PaymentWayBean paymentWayBean : MainConstant.grabInfo.getData().getPaymentWay()) {
            skfsList.add(paymentWayBean.getValue());
        }
        // finish() only schedules closing and execution continues, so with an empty list the
        // get(0) calls below throw, and initView's catch absorbs the exception.
        if (skfsList.size() == 0 || sjTypeList.size() == 0 || skTypeList.size() == 0)
            finish();


        LinearLayout rlBack = this.findViewById(R.id.rl_top_back);
        rlBack.setOnClickListener(this);
        mMoneyEt = this.findViewById(R.id.aqr_money_et);
        mPjbhTv = this.findViewById(R.id.aqr_pj_id_tv);
        mPjbhLl = this.findViewById(R.id.aqr_pj_id_ll);
        payTypeLl = this.findViewById(R.id.aqr_pay_type_ll);
        skfsLl = this.findViewById(R.id.aqr_sk_fs_ll);
        mOrderManEt = this.findViewById(R.id.aqr_name_et);
        mOrderIdEt = this.findViewById(R.id.aqr_pj_id_et);
        orderManStart = this.findViewById(R.id.aqr_order_man_start);
        mTipsEt = this.findViewById(R.id.aqr_tips_et);
        mFmanTv = this.findViewById(R.id.aqr_order_man_tv);
        mBigMoney = this.findViewById(R.id.aqr_money_tv);
        payTypeTv = this.findViewById(R.id.aqr_pay_type_et);
        submitTv = this.findViewById(R.id.text_forget_identify_button);
        mSjTypeTv = this.findViewById(R.id.aqr_sj_type_et);
        mSkfsTv = this.findViewById(R.id.aqr_sk_fs_et);
        mSkTypeTv = this.findViewById(R.id.aqr_sk_type_et);
        aqr_elect_bill_no_tv = this.findViewById(R.id.aqr_elect_bill_no_tv);
        aqr_elect_bill_yes_tv = this.findViewById(R.id.aqr_elect_bill_yes_tv);
        qdIv = this.findViewById(R.id.aqr_qd_iv);
        qdLl = this.findViewById(R.id.aqr_qd_ll);
        qdTitleLl = this.findViewById(R.id.aqr_qd_title_ll);
        mTimeTv = this.findViewById(R.id.aqr_time_et);
        mHtMoneyEt = this.findViewById(R.id.aqr_ht_money_et);

        // The signed-bill date defaults to today from DateUtil; on submit it is joined with the
        // current time of day.
        mTimeTv.setText(DateUtil.getToday() + "");


        payTypeTv.setOnClickListener(this);
        mFmanTv.setOnClickListener(this);//点击弹出代理人
        mOrderIdEt.setOnClickListener(this);
        mTimeTv.setOnClickListener(this);//点击时间
        qdIv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        mSjTypeTv.setOnClickListener(this);
        mSkfsTv.setOnClickListener(this);
        mSkTypeTv.setOnClickListener(this);
        aqr_elect_bill_no_tv.setOnClickListener(this);
        aqr_elect_bill_yes_tv.setOnClickListener(this);

        mSjTypeTv.setText(sjTypeList.get(0));
        mSkTypeTv.setText(skTypeList.get(0));
        mSkfsTv.setText(skfsList.get(0));
        // The star marker mirrors the submit check, which only demands a helper person when
        // isRequired is 1.
        if (isRequired == 1) {
            orderManStart.setVisibility(View.VISIBLE);
        } else {
            orderManStart.setVisibility(View.INVISIBLE);
        }

        // Initial keys are those at position 0, so a user who never opens a picker still sends
        // keys that match the texts shown.
        param.setRefundType(MainConstant.grabInfo.getData().getReceiptType().get(0).getKey() + "");
        param.setSkfscode(MainConstant.grabInfo.getData().getPaymentWay().get(0).getKey() + "");
        param.setSklxcode(MainConstant.grabInfo.getData().getPaymentType().get(0).getKey() + "");


        ImageView contactIv = this.findViewById(R.id.aqr_contact_iv);
        contactIv.setOnClickListener(this);

        //过滤输入金额
        InputFilter[] filters = {new CashierInputFilter()};
        // Both money inputs go through the same filter instance.
        mHtMoneyEt.setFilters(filters);
        mMoneyEt.setFilters(filters);
        mMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input hides the uppercase amount and sets a placeholder; otherwise
                // MoneyUtil.toChinese renders the digits, and submit later sends this text minus
                // its last character.
                if (TextUtils.isEmpty(s.toString())) {
                    mBigMoney.setText("零元整");
                    mBigMoney.setVisibility(View.GONE);
                } else {
                    mBigMoney.setVisibility(View.VISIBLE);
                    mBigMoney.setText(MoneyUtil.toChinese(s.toString()) + "");
                }
            }
        });


        if (MainConstant.grabInfo.getIfPay() == 1) {
            payTypeLl.setVisibility(View.VISIBLE);
            skfsLl.setVisibility(View.VISIBLE);

            isSelect = false;
            mPjbhLl.setVisibility(View.VISIBLE);
            // The placeholder goes in first so a real pay source at getPaySource() position n sits
            // at payTypeList position n + 1.
            payTypeList.add("无");
            boolean haveDefaultPayType = false;
            for (QuickBasicInfoResponse.DataBean.PaySourceBean paySourceBean : MainConstant.grabInfo.getData().getPaySource()) {
                payTypeList.add(paySourceBean.getValue());
                // Matching is by the displayed label; when it matches, that key becomes param's
                // pay source, and if several match, the last one's key stays.
                if ("通联支付".equals(paySourceBean.getValue())) {
                    haveDefaultPayType = true;
                    param.setPaySource(paySourceBean.getKey());
                }
            }

            if (haveDefaultPayType) {
                // With the default pay source found, the electronic bill is preselected and the
                // bill number row hidden, the same as tapping the yes option.
                payTypeTv.setText("通联支付");
                //选中电子票据
                aqr_elect_bill_yes_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_select, 0, 0, 0);
                aqr_elect_bill_no_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_default, 0, 0, 0);
                mPjbhLl.setVisibility(View.GONE);
                isSelect = true;
            } else {
                // Without the default, the placeholder is shown and param's pay source keeps
                // whatever the bundle carried.
                payTypeTv.setText(payTypeList.get(0));
            }
        } else {
            payTypeLl.setVisibility(View.GONE);
            skfsLl.setVisibility(View.VISIBLE);

            isSelect = false;
        }

        // The signed-bill title row appears only when grabInfo's showBillSign is 1.
        if (MainConstant.grabInfo.getShowBillSign() == 1) {
            qdTitleLl.setVisibility(View.VISIBLE);
        } else {
            qdTitleLl.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the space of the bill number marker in the layout.
        if (MainConstant.grabInfo.getShowBillCode() == 1) {
            mPjbhTv.setVisibility(View.VISIBLE);
        } else {
            mPjbhTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示PopupWindow
     *
     * @param view 弹窗锚点控件
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        if (mPopupWindow != null) {
            // Any open popup is dismissed and dropped first, so at most one is shown.
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        // The layout is inflated with a null parent because the popup window supplies its own
        // container.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_credit_add_screen, null);

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 0xffffff has a zero alpha byte, so the background is fully transparent; a non-null
        // background is what lets outside touches and back dismiss the popup on older Android
        // versions.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        mPopupWindow.setBackgroundDrawable(dw);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The reference is cleared on any dismissal, so the null check at the top of
                // showPopupWindow finds no stale popup.
                mPopupWindow = null;
                Log.d("DMLog", "弹幕消失了");
            }
        });
        mPopupWindow.setFocusable(true);

        //设置点击popupwindow外屏幕其它地方消失
        mPopupWindow.setOutsideTouchable(true);
        // The popup drops below mFmanTv whatever view is passed in, shifted 5 dp to the left.
        mPopupWindow.showAsDropDown(mFmanTv, -dp2px(5f), 0);
    }

    /**
     * Converts dp to pixels with the screen density and truncates; at density 2.0, 5 dp gives 10
     * px and 2.7 dp gives 5 px.
     */
    private int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sends param as it stands; both callbacks make submitTv clickable again, undoing the disable
     * done when submit was tapped.
     */
    public void requestInfo() {
        RetrofitFactory.create(ApiService.class,
                120
                , "https://crm.example/")
                .postInfo(param)
                .enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(this) {
                    @Override
                    public void onError(Call2<BaseResultServerBean> call, HttpError error) {
                        submitTv.setClickable(true);
                        // Only a Tip body carries a code; any other error body just shows the
                        // message in a toast.
                        if (error.body instanceof Tip) {
                            Tip errModel = (Tip) error.body;
                            // For code 2 the server message goes into a dialog; confirming resends
                            // the same param with isUpdateCustomer set to "1", and cancelling only
                            // closes the dialog.
                            if (errModel.getCode() == 2) {
                                if (loginOffDialog != null) {
                                    loginOffDialog.dismiss();
                                    loginOffDialog = null;
                                }
                                loginOffDialog = new LoginOffDialog(QuickReportFinalActivity.this, QuickReportFinalActivity.this, 2, error.msg);
                                loginOffDialog.show();
                                loginOffDialog.getTv_save().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loginOffDialog.dismiss();
                                        param.setIsUpdateCustomer("1");
                                        // The resend goes through requestInfo() again, so a second
                                        // code-2 error reopens this dialog with a fresh instance.
                                        requestInfo();
                                    }
                                });
                                loginOffDialog.getTv_cancel().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loginOffDialog.dismiss();
                                    }
                                });
                            } else {
                                Toast.makeText(QuickReportFinalActivity.this, error.msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(QuickReportFinalActivity.this, error.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Call2<BaseResultServerBean> call, BaseResultServerBean response) {
                        //成功
                        submitTv.setClickable(true);
                        Toast.makeText(QuickReportFinalActivity.this, "报单成功", Toast.LENGTH_SHORT).show();
                        // Init 0 tells other subscribers the report was saved; this activity's own
                        // subscriber ignores 0, so closing is done by the finish() below.
                        EventBus.getDefault().post(new QuickInitEvent(0));
                        // A non-empty QR code value is opened as the URL of HomeWebViewActivity
                        // with an empty title and issingle 0, before this screen finishes.
                        if (!(TextUtils.isEmpty(response.getQrCode()))) {
                            //直接进入二维码支付页面
                            Intent intent = new Intent(QuickReportFinalActivity.this, HomeWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", response.getQrCode() + "");
                            bundle.putString("title", "");
                            bundle.putInt("issingle", 0);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }


                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click so pickers and dialogs are not covered by it.
        hideInputKeyboard();
        switch (v.getId()) {
            case R.id.rl_top_back:
                // Like onBackPressed, the top back button sends the task to the background instead
                // of finishing.
                moveTaskToBack(true);
                break;
            case R.id.aqr_contact_iv:
                contact();
                break;
            case R.id.aqr_qd_iv://签单开关
                // Toggles isQd between 0 and 1, swaps the switch image, shows or hides the
                // signed-bill section and writes the new value into param at once.
                if (isQd == 0) {
                    isQd = 1;
                    qdIv.setImageResource(R.mipmap.switch_on);
                    qdLl.setVisibility(View.VISIBLE);
                } else {
                    isQd = 0;
                    qdIv.setImageResource(R.mipmap.switch_off);
                    qdLl.setVisibility(View.GONE);
                }
                param.setShowBillSign(isQd + "");
                break;
            case R.id.aqr_sj_type_et:
                // The chosen position indexes both sjTypeList and grabInfo's receipt types, so the
                // text and the refund type key stay in step.
                Util.alertBottomWheelOption(this, sjTypeIndex, "", sjTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        sjTypeIndex = postion;
                        mSjTypeTv.setText(sjTypeList.get(postion));
                        param.setRefundType(MainConstant.grabInfo.getData().getReceiptType().get(postion).getKey() + "");
                    }
                });
                break;
            case R.id.aqr_pay_type_et:
                // The picker opens only when there is at least one real pay source after the
                // placeholder.
                if (payTypeList != null & payTypeList.size() > 1) {
                    Util.alertBottomWheelOption(this, payTypeIndex, "", payTypeList, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            payTypeIndex = postion;
                            payTypeTv.setText(payTypeList.get(payTypeIndex));

                            // Position 0 clears the pay source and shows the payment way row; a
                            // real source hides that row and sends the key one position back, so
                            // position 2 sends getPaySource().get(1).
                            if (payTypeIndex <= 0) {//否则
                                param.setPaySource("");
                                skfsLl.setVisibility(View.VISIBLE);
                            } else {
                                param.setPaySource(MainConstant.grabInfo.getData().getPaySource().get(payTypeIndex - 1).getKey() + "");
                                skfsLl.setVisibility(View.GONE);
                            }
                            // Picking the default pay source also selects the electronic bill;
                            // picking any other leaves the current bill choice unchanged.
                            if ("通联支付".equals(payTypeTv.getText())) {//是
                                //选中电子票据
                                aqr_elect_bill_yes_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_select, 0, 0, 0);
                                aqr_elect_bill_no_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_default, 0, 0, 0);
                                mPjbhLl.setVisibility(View.GONE);
                                isSelect = true;
                            }
                        }
                    });
                }
                break;
            case R.id.aqr_sk_type_et:
                Util.alertBottomWheelOption(this, skTypeIndex, "", skTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        skTypeIndex = postion;
                        mSkTypeTv.setText(skTypeList.get(postion));
                        param.setSklxcode(MainConstant.grabInfo.getData().getPaymentType().get(postion).getKey() + "");
                    }
                });
                break;
            case R.id.aqr_sk_fs_et:
                Util.alertBottomWheelOption(this, skfsIndex, "", skfsList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        skfsIndex = postion;
                        mSkfsTv.setText(skfsList.get(postion));
                        param.setSkfscode(MainConstant.grabInfo.getData().getPaymentWay().get(postion).getKey() + "");
                    }
                });
                break;
            case R.id.aqr_elect_bill_yes_tv:
                //选中电子票据
                aqr_elect_bill_yes_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_select, 0, 0, 0);
                aqr_elect_bill_no_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_default, 0, 0, 0);
                mPjbhLl.setVisibility(View.GONE);
                isSelect = true;
                break;
            case R.id.aqr_elect_bill_no_tv:
                // Choosing the paper bill shows the bill number row again, so the number may be
                // required on submit.
                aqr_elect_bill_no_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_select, 0, 0, 0);
                aqr_elect_bill_yes_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_default, 0, 0, 0);
                mPjbhLl.setVisibility(View.VISIBLE);
                isSelect = false;
                break;
            case R.id.aqr_order_man_tv://点击弹出代理人
                try {
                    // Popup failures are only printed, so a bad layout leaves the click without
                    // effect.
                    showPopupWindow(mFmanTv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.text_forget_identify_button:
                // Submit is disabled at once to block double taps; every early exit below turns it
                // back on before breaking.
                submitTv.setClickable(false);
                //判空
                if (TextUtils.isEmpty(mMoneyEt.getText().toString().trim())) {
                    ToastUtil.i(this, "请输入收款金额");
                    submitTv.setClickable(true);
                    break;
                }
                if (isRequired == 1 && TextUtils.isEmpty(mOrderManEt.getText().toString().trim())) {
                    ToastUtil.i(this, "请输入辅单人");
                    submitTv.setClickable(true);
                    break;
                }
                /*
                 * 电子票据选中时票据编号已隐藏，不做非空判断
                 */
                if (1 == MainConstant.grabInfo.getShowBillCode() && TextUtils.isEmpty(mOrderIdEt.getText().toString().trim()) && !isSelect) {
                    ToastUtil.i(this, "请输入票据编号");
                    submitTv.setClickable(true);
                    break;
                }
                if (isQd == 1) {//是签单的话
                    // The date text is compared with the picker's placeholder, so a date must have
                    // been set before a signed bill can go.
                    if ("请选择".equals(mTimeTv.getText().toString().trim())) {
                        ToastUtil.i(this, "请选择签单时间");
                        submitTv.setClickable(true);
                        break;
                    } else {
                        //时间拼接
                        String time = mTimeTv.getText().toString().trim() + " " + DateUtil.getCurrDateTime().split(" ")[1];
                        param.setQianDanDate(time);
                    }
                    if (TextUtils.isEmpty(mHtMoneyEt.getText().toString().trim())) {
                        ToastUtil.i(this, "请输入合同金额");
                        submitTv.setClickable(true);
                        break;
                    } else {
                        param.setContractMoney(mHtMoneyEt.getText().toString().trim());
                    }
                } else {
                    // Without a signed bill the date and contract money are sent as empty strings,
                    // clearing values left by an earlier attempt.
                    param.setQianDanDate("");
                    param.setContractMoney("");
                }
                param.setFuDdr(mOrderManEt.getText().toString().trim());
                // The last character of the uppercase amount is dropped; a text of six characters
                // sends its first five.
                param.setChinesewrite(mBigMoney.getText().toString().substring(0, mBigMoney.getText().toString().trim().length() - 1) + "");
                param.setShowBillSign(isQd + "");
                param.setBookmoney(mMoneyEt.getText().toString().trim());
                param.setUser(MainConstant.ssouserLogin + "");
                param.setBookcontent(mTipsEt.getText().toString().trim());//备注

                // With the electronic bill the bill number and showBillCode are sent empty and 0;
                // with the paper bill the typed number and grabInfo's showBillCode go instead.
                if (isSelect) {
                    //选了电子票据就不写入票据编号
                    param.setShowBillCode("0");
                    param.setPjbh("");//票据编号
                    //是否为电子票据：0：否 ；1：是
                    param.setIsElectronicBill("1");
                } else {
                    param.setPjbh(mOrderIdEt.getText().toString().trim());//票据编号
                    param.setIsElectronicBill("0");
                    param.setShowBillCode(MainConstant.grabInfo.getShowBillCode() + "");
                    param.setElectronicBillJustNow("0");
                }


                // With payment on and the electronic bill chosen, a dialog asks first; the
                // negative button sends electronicBillJustNow 0 and the positive 1, and both go on
                // through report().
                if (MainConstant.grabInfo.getIfPay() == 1 && isSelect) {
                    //询问框二次确认是否报单
                    final UIConfirmDialog uiConfirmDialog = new UIConfirmDialog(this);
                    uiConfirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            uiConfirmDialog.dismiss();
                            param.setElectronicBillJustNow("0");
                            report();
                        }
                    });
                    uiConfirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            uiConfirmDialog.dismiss();
                            param.setElectronicBillJustNow("1");
                            report();
                        }
                    });
                    uiConfirmDialog.show();
                    // Submit is re-enabled while the dialog is open, since the dialog buttons now
                    // own the next step.
                    submitTv.setClickable(true);
                    break;
                } else {
                    // Every path that skips the dialog sends electronicBillJustNow as 0.
                    param.setElectronicBillJustNow("0");
                    report();
                    break;
                }
            default:
                break;

        }
    }

    /**
     * Signed bills need one more confirmation before requestInfo(); cancelling it re-enables
     * submit, while confirming leaves submit disabled until the request callback runs.
     */
    private void report() {
        if (isQd == 1) {//是签单的话
            if (loginOffDialog != null) {
                loginOffDialog.dismiss();
                loginOffDialog = null;
            }
            loginOffDialog = new LoginOffDialog(QuickReportFinalActivity.this, QuickReportFinalActivity.this, 2, "签单提交后将传递至下单平台，地址不允许修改，请确认是否提交");
            loginOffDialog.show();
            loginOffDialog.getTv_save().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginOffDialog.dismiss();
                    requestInfo();
                }
            });
            loginOffDialog.getTv_cancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginOffDialog.dismiss();
                    submitTv.setClickable(true);
                }
            });
        } else {
            requestInfo();
        }
    }

    /**
     * From API 23 READ_CONTACTS is a runtime permission, so the picker opens only once it is
     * granted; earlier versions grant it at install.
     */
    private void contact() {
        if (Build.VERSION.SDK_INT >= 23) {
            int writeContactPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
            if (writeContactPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, READ_REQUEST_CONTACTS);
            } else {
                intentToContact();
            }
        } else {
            intentToContact();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this screen's contacts request is handled; a grant opens the picker, and a denial
        // or empty result shows a toast.
        if (requestCode == READ_REQUEST_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intentToContact();
            } else {
                Toast.makeText(this, "授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Picks a single phone entry from the contacts app; request code 48 is matched again in
     * onActivityResult.
     */
    private void intentToContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 48);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 48) {
            // A cancelled pick returns no data, which leaves the helper person field untouched.
            if (data == null) {
                return;
            } else {
                Uri uri = data.getData();
                String username = null;
                String userphone = null;
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor = null;
                if (uri != null) {
                    cursor = contentResolver.query(uri,
                            new String[]{
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER},
                            null, null, null);
                }
                if (cursor == null) {
                    return;
                }
                // Every returned row is read and the last one wins; the picked phone row normally
                // gives a single row.
                while (cursor.moveToNext()) {
                    username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    userphone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }

                if (cursor != null) {
                    cursor.close();
                }
                if (userphone != null) {
                    String s = userphone.replaceAll("-", " ");
                    String tel = s.replaceAll(" ", "");
                }
                // Only the contact's display name is written into the helper person field.
                mOrderManEt.setText(username + "");
            }

        }

    }


    /**
     * The loading dialog is created once and reused for every show and hide.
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
        // The null check covers hideLoading running before any showLoading.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the register call in initView.
        EventBus.getDefault().unregister(this);//解绑
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish() may be called here; only init 1 closes the screen,
     * and the 0 this screen posts on success is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(QuickInitEvent event) {
        if (event.init == 1) {
            finish();
        }
    }

    /**
     * The base activity inflates this layout, so the view ids used in initUI must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_report_final;
    }

}
