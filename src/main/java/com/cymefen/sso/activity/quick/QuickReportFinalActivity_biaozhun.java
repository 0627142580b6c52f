/*
 * Collects the payment details for a quick report whose products are already chosen, and submits
 * them. The request object arrives in the launching bundle, and QuickReportFinalAdapter shows its
 * item list. In submit, the screen's single receipt type, payment type, payment way, pay source,
 * electronic-bill flag, helper name, bill number and remark are copied into every item. The option
 * lists come from MainConstant.grabInfo, whose first entries also serve as defaults. Submission
 * passes through optional confirm dialogs to requestInfo; success posts QuickInitEvent(0) and
 * finishes. Back hides the task instead of finishing, and onNewIntent loads a new request into the
 * same instance.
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.cymefen.sso.common.base.EBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.LoginOffDialog;
import com.cymefen.sso.common.dialog.UIConfirmDialog;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.widget.network.QuickInitEvent;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.QuickBasicInfoResponse;
import com.cymefen.sso.model.QuickSaveRequestObject_biaozhun;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of a standard-form quick report: the counterpart of QuickReportFinalActivity for a
 * QuickSaveRequestObject_biaozhun. Each chosen product is one item with its own amount, signing
 * switch, sign date and contract amount (QuickReportFinalAdapter); the payment choices below
 * apply to every item. Submits with API.postInfo1 (standardFastSave).
 */
public class QuickReportFinalActivity_biaozhun extends EBaseActivity implements View.OnClickListener {

    /**
     * Request code for the READ_CONTACTS prompt.
     */
    private static final int READ_REQUEST_CONTACTS = 100;
    /**
     * Request code for the contact picker; onActivityResult ignores any other request code.
     */
    private static final int REQUEST_PICK_CONTACT = 48;

    private EditText mOrderManEt, mOrderIdEt, mTipsEt;
    private TextView mPjbhTv, mSjTypeTv, mSkfsTv, mSkTypeTv, payTypeTv, submitTv, orderManStart;
    private TextView aqr_elect_bill_no_tv, aqr_elect_bill_yes_tv;
    private LinearLayout mPjbhLl, payTypeLl, skfsLl;
    private ImageView mFmanTv;
    private PopupWindow mPopupWindow;
    private LoadingDialog mLoadingDialog;
    private LoginOffDialog loginOffDialog;
    private QuickReportFinalAdapter adapter;

    private QuickSaveRequestObject_biaozhun param;
    /**
     * A value of 1 means a helper name is required: the star marker is shown and submit rejects an
     * empty helper field.
     */
    private int isRequired;
    /**
     * True when an electronic bill is chosen; then the bill number row is hidden and not required,
     * and items are sent without a bill number.
     */
    private boolean isSelect;
    /**
     * Positions in the four option lists, used to preselect each wheel. payTypeIndex is one higher
     * than the pay source index because payTypeList starts with the "无" entry.
     */
    private int sjTypeIndex, skTypeIndex, skfsIndex, payTypeIndex;
    /**
     * Server keys of the chosen options, sent in every item; paySource is empty when no pay source
     * is chosen.
     */
    private String refundType, skfscode, sklxcode, paySource;
    private ArrayList<String> sjTypeList, skTypeList, skfsList, payTypeList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_report_final_biaozhun;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered before anything else so that a QuickInitEvent with init 1 can close this
        // screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initUI();
    }

    @Override
    public void onBackPressed() {
        hideInputKeyboard();
        // Back keeps this activity alive in the background rather than finishing it, so its
        // entries survive until a new intent arrives or a report completes.
        moveTaskToBack(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        // The activity is reused when started again; a bundle without a
        // QuickSaveRequestObject_biaozhun under "param" leaves the current report untouched.
        if (bundle == null || !(bundle.getSerializable("param") instanceof QuickSaveRequestObject_biaozhun)) {
            return;
        }
        param = (QuickSaveRequestObject_biaozhun) bundle.getSerializable("param");
        isRequired = bundle.getInt("isRequired", 0);
        orderManStart.setVisibility(isRequired == 1 ? View.VISIBLE : View.INVISIBLE);
        // The adapter gets an empty list when the new report has no items, while param keeps its
        // null list; submit treats both cases as no product chosen.
        adapter.setList(param.getData() == null ? new ArrayList<QuickSaveRequestObject_biaozhun.QuickSaveItem>() : param.getData());
        // Choices and text fields are reset so that nothing from the previous report carries over.
        resetChoices();
        mOrderManEt.setText("");
        mOrderIdEt.setText("");
        mTipsEt.setText("");
    }

    private void initUI() {
        Bundle bundle = getBundle();
        param = (QuickSaveRequestObject_biaozhun) bundle.getSerializable("param");
        isRequired = bundle.getInt("isRequired", 0);
        // A null item list is replaced with an empty one, so the adapter and submit always work on
        // a list here.
        if (param.getData() == null) {
            param.setData(new ArrayList<QuickSaveRequestObject_biaozhun.QuickSaveItem>());
        }

        QuickBasicInfoResponse.DataBean info = MainConstant.grabInfo.getData();
        sjTypeList = new ArrayList<>();
        skTypeList = new ArrayList<>();
        skfsList = new ArrayList<>();
        payTypeList = new ArrayList<>();
        // Each display list mirrors its server list in the same order, so a wheel position also
        // indexes the matching key.
        for (QuickBasicInfoResponse.DataBean.ReceiptTypeBean bean : info.getReceiptType()) {
            sjTypeList.add(bean.getValue());
        }
        for (QuickBasicInfoResponse.DataBean.PaymentTypeBean bean : info.getPaymentType()) {
            skTypeList.add(bean.getValue());
        }
        for (QuickBasicInfoResponse.DataBean.PaymentWayBean bean : info.getPaymentWay()) {
            skfsList.add(bean.getValue());
        }
        // Without at least one receipt type, payment type and payment way, the defaults cannot be
        // filled, so the screen closes at once.
        if (skfsList.size() == 0 || sjTypeList.size() == 0 || skTypeList.size() == 0) {
            finish();
            return;
        }
        // The "无" entry at position 0 stands for no pay source; pay source i sits at position i +
        // 1.
        payTypeList.add("无");
        for (QuickBasicInfoResponse.DataBean.PaySourceBean bean : info.getPaySource()) {
            payTypeList.add(bean.getValue());
        }

        findViewById(R.id.rl_top_back).setOnClickListener(this);
        ListView listView = findViewById(R.id.aqr_listview);
        mOrderManEt = findViewById(R.id.aqr_name_et);
        orderManStart = findViewById(R.id.aqr_order_man_start);
        mFmanTv = findViewById(R.id.aqr_order_man_tv);
        mOrderIdEt = findViewById(R.id.aqr_pj_id_et);
        mPjbhTv = findViewById(R.id.aqr_pj_id_tv);
        mPjbhLl = findViewById(R.id.aqr_pj_id_ll);
        payTypeLl = findViewById(R.id.aqr_pay_type_ll);
        payTypeTv = findViewById(R.id.aqr_pay_type_et);
        skfsLl = findViewById(R.id.aqr_sk_fs_ll);
        mSkfsTv = findViewById(R.id.aqr_sk_fs_et);
        mSjTypeTv = findViewById(R.id.aqr_sj_type_et);
        mSkTypeTv = findViewById(R.id.aqr_sk_type_et);
        aqr_elect_bill_no_tv = findViewById(R.id.aqr_elect_bill_no_tv);
        aqr_elect_bill_yes_tv = findViewById(R.id.aqr_elect_bill_yes_tv);
        mTipsEt = findViewById(R.id.aqr_tips_et);
        submitTv = findViewById(R.id.text_forget_identify_button);

        // The adapter shows param's own item list, the same list that submit later validates and
        // fills.
        adapter = new QuickReportFinalAdapter(this);
        listView.setAdapter(adapter);
        adapter.setList(param.getData());

        mFmanTv.setOnClickListener(this);
        payTypeTv.setOnClickListener(this);
        mSjTypeTv.setOnClickListener(this);
        mSkTypeTv.setOnClickListener(this);
        mSkfsTv.setOnClickListener(this);
        aqr_elect_bill_no_tv.setOnClickListener(this);
        aqr_elect_bill_yes_tv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        findViewById(R.id.aqr_contact_iv).setOnClickListener(this);

        orderManStart.setVisibility(isRequired == 1 ? View.VISIBLE : View.INVISIBLE);
        // Defaults are applied only after all views are found, because resetChoices writes to
        // them.
        resetChoices();
    }

    /** Every choice back to its first entry (and the "通联支付" default), as on a new report. */
    private void resetChoices() {
        // Each key comes from the first entry of its server list, matching the text shown at
        // position 0.
        QuickBasicInfoResponse.DataBean info = MainConstant.grabInfo.getData();
        sjTypeIndex = 0;
        skTypeIndex = 0;
        skfsIndex = 0;
        payTypeIndex = 0;
        mSjTypeTv.setText(sjTypeList.get(0));
        mSkTypeTv.setText(skTypeList.get(0));
        mSkfsTv.setText(skfsList.get(0));
        refundType = info.getReceiptType().get(0).getKey() + "";
        skfscode = info.getPaymentWay().get(0).getKey() + "";
        sklxcode = info.getPaymentType().get(0).getKey() + "";
        paySource = "";
        isSelect = false;
        selectElectronicBill(false);
        skfsLl.setVisibility(View.VISIBLE);

        // The pay source row appears only when grabInfo allows payment. There, a listed "通联支付"
        // source becomes the default and switches on the electronic bill. For sources [A, "通联支付"],
        // paySource becomes the key of index 1 and payTypeIndex becomes 2. The loop does not stop
        // early, so the last matching entry wins.
        if (MainConstant.grabInfo.getIfPay() == 1) {
            payTypeLl.setVisibility(View.VISIBLE);
            payTypeTv.setText(payTypeList.get(0));
            List<QuickBasicInfoResponse.DataBean.PaySourceBean> sources = info.getPaySource();
            for (int i = 0; i < sources.size(); i++) {
                if ("通联支付".equals(sources.get(i).getValue())) {
                    paySource = sources.get(i).getKey() + "";
                    payTypeIndex = i + 1;
                    payTypeTv.setText("通联支付");
                    selectElectronicBill(true);
                }
            }
        } else {
            payTypeLl.setVisibility(View.GONE);
        }
        // The bill number marker shows only when grabInfo requires bill numbers;
        // selectElectronicBill controls the row itself.
        mPjbhTv.setVisibility(MainConstant.grabInfo.getShowBillCode() == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Keeps the two radio-style icons, isSelect and the bill number row consistent; all three
     * change together.
     */
    private void selectElectronicBill(boolean electronic) {
        isSelect = electronic;
        aqr_elect_bill_yes_tv.setCompoundDrawablesWithIntrinsicBounds(electronic ? R.drawable.icon_select : R.drawable.icon_default, 0, 0, 0);
        aqr_elect_bill_no_tv.setCompoundDrawablesWithIntrinsicBounds(electronic ? R.drawable.icon_default : R.drawable.icon_select, 0, 0, 0);
        mPjbhLl.setVisibility(electronic ? View.GONE : View.VISIBLE);
    }

    private void showPopupWindow() {
        // Any open popup is closed before a new one is built, so at most one exists at a time.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_credit_add_screen, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow = null;
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Anchored under the helper icon and shifted 5 dp to the left; the dp value is converted
        // to pixels for the current screen density.
        mPopupWindow.showAsDropDown(mFmanTv, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()), 0);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, and info is read once for the wheel callbacks
        // below.
        hideInputKeyboard();
        final QuickBasicInfoResponse.DataBean info = MainConstant.grabInfo.getData();
        switch (v.getId()) {
            case R.id.rl_top_back:
                moveTaskToBack(true);
                break;
            case R.id.aqr_contact_iv:
                contact();
                break;
            case R.id.aqr_order_man_tv:
                showPopupWindow();
                break;
            case R.id.aqr_sj_type_et:
                // Each wheel selection sets the shown text and the matching server key from the
                // same index, because each display list and its server data share order.
                Util.alertBottomWheelOption(this, sjTypeIndex, "", sjTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        sjTypeIndex = postion;
                        mSjTypeTv.setText(sjTypeList.get(postion));
                        refundType = info.getReceiptType().get(postion).getKey() + "";
                    }
                });
                break;
            case R.id.aqr_sk_type_et:
                Util.alertBottomWheelOption(this, skTypeIndex, "", skTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        skTypeIndex = postion;
                        mSkTypeTv.setText(skTypeList.get(postion));
                        sklxcode = info.getPaymentType().get(postion).getKey() + "";
                    }
                });
                break;
            case R.id.aqr_sk_fs_et:
                Util.alertBottomWheelOption(this, skfsIndex, "", skfsList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        skfsIndex = postion;
                        mSkfsTv.setText(skfsList.get(postion));
                        skfscode = info.getPaymentWay().get(postion).getKey() + "";
                    }
                });
                break;
            case R.id.aqr_pay_type_et:
                // The wheel opens only if at least one pay source exists besides "无".
                if (payTypeList.size() > 1) {
                    Util.alertBottomWheelOption(this, payTypeIndex, "", payTypeList, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            payTypeIndex = postion;
                            payTypeTv.setText(payTypeList.get(postion));
                            // Position 0 is "无": no pay source, and the payment way row is shown.
                            // Any other position picks source postion - 1 and hides that row; for
                            // example, position 2 picks source 1.
                            if (postion <= 0) {
                                paySource = "";
                                skfsLl.setVisibility(View.VISIBLE);
                            } else {
                                paySource = info.getPaySource().get(postion - 1).getKey() + "";
                                skfsLl.setVisibility(View.GONE);
                            }
                            // Choosing "通联支付" forces the electronic bill; choosing another source
                            // leaves the bill choice as it was.
                            if ("通联支付".equals(payTypeList.get(postion))) {
                                selectElectronicBill(true);
                            }
                        }
                    });
                }
                break;
            case R.id.aqr_elect_bill_yes_tv:
                selectElectronicBill(true);
                break;
            case R.id.aqr_elect_bill_no_tv:
                selectElectronicBill(false);
                break;
            case R.id.text_forget_identify_button:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The button stays disabled during submission and is re-enabled on every path that stops,
        // including the server replies.
        submitTv.setClickable(false);
        List<QuickSaveRequestObject_biaozhun.QuickSaveItem> items = param.getData();
        if (items == null || items.isEmpty()) {
            ToastUtil.showText(this, "请选择产品类型");
            submitTv.setClickable(true);
            return;
        }
        // Every item needs a non-blank amount; the first blank one stops the submit.
        for (QuickSaveRequestObject_biaozhun.QuickSaveItem item : items) {
            if (TextUtils.isEmpty(item.getBookmoney() == null ? null : item.getBookmoney().trim())) {
                ToastUtil.showText(this, "请输入收款金额");
                submitTv.setClickable(true);
                return;
            }
        }
        String fuDdr = mOrderManEt.getText().toString().trim();
        if (isRequired == 1 && TextUtils.isEmpty(fuDdr)) {
            ToastUtil.showText(this, "请输入辅单人");
            submitTv.setClickable(true);
            return;
        }
        String pjbh = mOrderIdEt.getText().toString().trim();
        // A bill number is needed only when grabInfo requires one and a paper bill is chosen.
        if (MainConstant.grabInfo.getShowBillCode() == 1 && TextUtils.isEmpty(pjbh) && !isSelect) {
            ToastUtil.showText(this, "请输入票据编号");
            submitTv.setClickable(true);
            return;
        }
        // Signed items must carry a sign date and a contract amount; unsigned items are not
        // checked.
        for (QuickSaveRequestObject_biaozhun.QuickSaveItem item : items) {
            if (isSigned(item)) {
                if (TextUtils.isEmpty(item.getQianDanDate())) {
                    ToastUtil.showText(this, "请选择签单时间");
                    submitTv.setClickable(true);
                    return;
                }
                if (TextUtils.isEmpty(item.getContractMoney())) {
                    ToastUtil.showText(this, "请输入合同金额");
                    submitTv.setClickable(true);
                    return;
                }
            }
        }

        param.setUser(MainConstant.ssouserLogin + "");
        String tips = mTipsEt.getText().toString().trim();
        // Validation is done; every item now receives the shared choices, so all items in one
        // report carry the same payment details.
        for (QuickSaveRequestObject_biaozhun.QuickSaveItem item : items) {
            boolean signed = isSigned(item);
            item.setShowBillSign(signed ? "1" : "0");
            // Unsigned items have their date and contract amount cleared, so only signed items
            // send them.
            if (!signed) {
                item.setQianDanDate("");
                item.setContractMoney("");
            }
            String money = item.getBookmoney().trim();
            item.setBookmoney(money);
            // The trimmed amount's Chinese form is stored without its last character: the end
            // index is the trimmed text's length minus one.
            String big = MoneyUtil.toChinese(money) + "";
            item.setChinesewrite(big.length() > 0 ? big.substring(0, big.trim().length() - 1) : "");
            item.setFuDdr(fuDdr);
            item.setBookcontent(tips);
            item.setRefundType(refundType);
            item.setSkfscode(skfscode);
            item.setSklxcode(sklxcode);
            item.setPaySource(paySource);
            // An electronic bill sends no bill number and a bill code flag of "0"; a paper bill
            // sends the typed number and grabInfo's own bill code flag.
            if (isSelect) {
                item.setShowBillCode("0");
                item.setPjbh("");
                item.setIsElectronicBill("1");
            } else {
                item.setPjbh(pjbh);
                item.setIsElectronicBill("0");
                item.setShowBillCode(MainConstant.grabInfo.getShowBillCode() + "");
            }
        }

        // When payment is allowed and an electronic bill is chosen, the user picks one of two
        // answers: the negative button sends ElectronicBillJustNow "0" and the positive button
        // sends "1". Otherwise "0" is sent without asking. The button is re-enabled as soon as the
        // dialog opens.
        if (MainConstant.grabInfo.getIfPay() == 1 && isSelect) {
            final UIConfirmDialog uiConfirmDialog = new UIConfirmDialog(this);
            uiConfirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uiConfirmDialog.dismiss();
                    setElectronicBillJustNow("0");
                    report();
                }
            });
            uiConfirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uiConfirmDialog.dismiss();
                    setElectronicBillJustNow("1");
                    report();
                }
            });
            uiConfirmDialog.show();
            submitTv.setClickable(true);
        } else {
            setElectronicBillJustNow("0");
            report();
        }
    }

    /**
     * An item counts as signed only when ShowBillSign is exactly "1"; null or any other value
     * counts as unsigned.
     */
    private static boolean isSigned(QuickSaveRequestObject_biaozhun.QuickSaveItem item) {
        return "1".equals(item.getShowBillSign());
    }

    private void setElectronicBillJustNow(String value) {
        // Writes the same flag to every item, like the shared choices in submit.
        for (QuickSaveRequestObject_biaozhun.QuickSaveItem item : param.getData()) {
            item.setElectronicBillJustNow(value);
        }
    }

    private void report() {
        // One signed item is enough to require the confirmation dialog before sending.
        boolean anySigned = false;
        for (QuickSaveRequestObject_biaozhun.QuickSaveItem item : param.getData()) {
            anySigned |= isSigned(item);
        }
        if (!anySigned) {
            requestInfo();
            return;
        }
        // Any earlier dialog is dismissed before the field is replaced, so only one is shown.
        if (loginOffDialog != null) {
            loginOffDialog.dismiss();
            loginOffDialog = null;
        }
        loginOffDialog = new LoginOffDialog(this, this, 2, "签单提交后将传递至下单平台，地址不允许修改，请确认是否提交");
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
                // Cancelling re-enables submit; confirming leaves it disabled until requestInfo
                // gets a reply.
                submitTv.setClickable(true);
            }
        });
    }

    public void requestInfo() {
        // Sends param with all its filled items; the call is tagged with this activity's hashCode.
        RetrofitFactory.create(ApiService.class, 120, "https://crm.example/")
                .postInfo1(param)
                .enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(this) {
                    @Override
                    public void onError(Call2<BaseResultServerBean> call, HttpError error) {
                        submitTv.setClickable(true);
                        // A Tip body with code 2 is answered with the server's message in a
                        // confirm dialog. Confirming sets IsUpdateCustomer to "1" on every item
                        // and sends the same report again; cancelling only closes the dialog. Any
                        // other error is shown as a toast.
                        if (error.body instanceof Tip && ((Tip) error.body).getCode() == 2) {
                            if (loginOffDialog != null) {
                                loginOffDialog.dismiss();
                                loginOffDialog = null;
                            }
                            loginOffDialog = new LoginOffDialog(QuickReportFinalActivity_biaozhun.this, QuickReportFinalActivity_biaozhun.this, 2, error.msg);
                            loginOffDialog.show();
                            loginOffDialog.getTv_save().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loginOffDialog.dismiss();
                                    for (QuickSaveRequestObject_biaozhun.QuickSaveItem item : param.getData()) {
                                        item.setIsUpdateCustomer("1");
                                    }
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
                            Toast.makeText(QuickReportFinalActivity_biaozhun.this, error.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Call2<BaseResultServerBean> call, BaseResultServerBean response) {
                        submitTv.setClickable(true);
                        Toast.makeText(QuickReportFinalActivity_biaozhun.this, "报单成功", Toast.LENGTH_SHORT).show();
                        // Init 0 goes to other subscribers; this screen closes itself only on init
                        // 1, so it finishes explicitly below.
                        EventBus.getDefault().post(new QuickInitEvent(0));
                        // A returned QR code address is opened in HomeWebViewActivity before this
                        // screen finishes.
                        if (response != null && !TextUtils.isEmpty(response.getQrCode())) {
                            Intent intent = new Intent(QuickReportFinalActivity_biaozhun.this, HomeWebViewActivity.class);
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

    private void contact() {
        // The runtime permission is requested only on API 23 and above; below that, the picker
        // opens directly.
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, READ_REQUEST_CONTACTS);
        } else {
            intentToContact();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_REQUEST_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intentToContact();
            } else {
                Toast.makeText(this, "授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void intentToContact() {
        // Picks a phone entry; the returned Uri points at that phone row.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_CONTACT || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        ContentResolver resolver = getContentResolver();
        // Only the display name column is read. If the cursor holds several rows the last name
        // wins, and no rows leave the field unchanged.
        Cursor cursor = resolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
        String name = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
            cursor.close();
        }
        if (name != null) {
            mOrderManEt.setText(name);
        }
    }

    @Override
    public void showLoading() {
        // The loading dialog is built once and reused.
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

    @Override
    protected void onDestroy() {
        // Removes the subscription added in initView, so a finished screen no longer receives
        // QuickInitEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickInitEvent(QuickInitEvent event) {
        // Init 1 closes this screen; other values, such as the 0 posted after a successful submit,
        // are ignored here.
        if (event.init == 1) {
            finish();
        }
    }
}
