/*
 * Collects a customer lead (name, phone, address, source channel, customer level, intent level and
 * one or more product types) and passes it to QuickReportFinalActivity_biaozhun as a serialized
 * request object. initView registers with EventBus and calls requestInfo. The success callback of
 * requestInfo fills the option lists, stores the response in MainConstant.grabInfo and Hawk, and
 * only then calls initUI, which binds the views and builds the tag adapters from that shared
 * response. Every field change goes through hasComplete, which recolours the submit button and
 * sets allChoose; the submit click builds the request only when allChoose is 8. Typing an
 * 11-character phone number looks up known records, and picking one prefills the form.
 */
package com.cymefen.sso.activity.quick;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lvfq.pickerview.OptionsPickerView;
import com.orhanobut.hawk.Hawk;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.obnovia.retrofit.UIHelperUtils;
import com.obnovia.view.controller.dialog.LoadingDialog;
import com.cymefen.sso.R;
import com.cymefen.sso.common.adapter.QuickReportAdapter;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.EBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.UIChooseDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cymefen.sso.common.widget.network.QuickInitEvent;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.GuickPhoneRequestObject;
import com.cymefen.sso.model.QuickBasicInfoResponse;
import com.cymefen.sso.model.QuickPhoneInfoResponse;
import com.cymefen.sso.model.QuickSaveRequestObject_biaozhun;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickReportActivity_biaozhun extends EBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    /**
     * Row for the second-level source; initUI makes it visible only when the base-info response
     * reports second levels as enabled.
     */
    private LinearLayout llSecond;
    private EditText mNameEt;
    private RecyclerView mRecyclerView;
    //下一步
    private TextView submitTv;
    private EditText mPhoneEt;
    private EditText mAddressEt;
    private EditText mAddressFirstEt;
    private EditText mAddressSecondEt;
    private EditText mAddressThirdEt;
    //客户渠道
    private TextView kehuFromTv;
    /**
     * Position of the chosen channel in khFromList. That list is built from getChannel() in the
     * same order, so the same index also reads the channel key when the request is built.
     */
    private int fromIndex;
    private ArrayList<String> khFromList;
    /**
     * Position in khLevelList, which parallels getKhjbCode(). requestInfo seeds it with the server
     * default when one matches.
     */
    private int khLevelIndex;
    private ArrayList<String> khLevelList;
    /**
     * Position in yxLevelList, which parallels getRankCode(). It is seeded the same way from the
     * rank default.
     */
    private int yxLevelIndex;
    private ArrayList<String> yxLevelList;
    private TextView yxLevelTv;
    private TextView kehuLevelTv;
    private TextView tvSecond;
    /**
     * Display values of the second-level sources for the current channel. The list is rebuilt on
     * every channel pick and runs parallel to channelBeans, so a wheel position indexes both.
     */
    private ArrayList<String> secondLevelList;
    private int secondLevelIndex;
    /**
     * Maps a channel key to its second-level source beans, taken from getRecondLevel() of the
     * base-info response.
     */
    private HashMap<String, List<QuickBasicInfoResponse.DataBean.ChannelBean>> secondLevelMap;
    /**
     * Beans for the currently chosen channel. They are used to turn a wheel position on the
     * second-level picker back into a key.
     */
    private List<QuickBasicInfoResponse.DataBean.ChannelBean> channelBeans;
    /**
     * Key of the chosen second-level source. It is null until picked and is reset whenever the
     * channel changes or the form resets; submit copies it into every item.
     */
    private String secondKey;
    /**
     * True when the response's isSecondLevel equals 1. It controls both the row's visibility and
     * whether a channel pick rebuilds the second-level list.
     */
    private boolean isShowSecondLevel;
    /**
     * hasComplete sets this to 1 before it checks anything and to 8 only when every check passes.
     * The submit branch of onClick reads it right after calling hasComplete.
     */
    private int allChoose;
    /**
     * Position of a clicked product tag, or -1 when none applies. hasComplete reads the product
     * key at this position to decide whether a sub-product pick is required, and requestPhoneInfo
     * sends that key.
     */
    private int typeIndex;
    /**
     * Selected position among the ik product tags (single select), or -1. Clicking the same tag
     * again toggles it back to -1.
     */
    private int typeIndex2;
    private ArrayList<Integer> chooseType;
    /**
     * Product display values shown in the horizontal RecyclerView. requestInfo fills this list
     * before initUI hands the same list to the adapter.
     */
    private List<String> typeList;
    private UIChooseDialog uiChooseDialog;
    private QuickReportAdapter adapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Request object. The submit click builds a fresh one each time. The wheel callbacks also
     * update its items when an earlier submit left data in it.
     */
    private QuickSaveRequestObject_biaozhun param;
    private String address;
    private String name;
    private String phone;
    private boolean isSelect;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int READ_REQUEST_CONTACTS = 100;
    /**
     * Selected position among the cp product tags (single select), or -1.
     */
    private int typeIndex3;
    /**
     * Position of the server's default customer level in khLevelList. As an int field it starts at
     * 0 and is overwritten only when a default key matches.
     */
    private int khjbCodeDefault;
    /**
     * Position of the server's default rank in yxLevelList. It starts at 0 in the same way.
     */
    private int rankCodeDefault;
    private LinearLayout mQdcpLl;
    private LinearLayout mQdChild;
    /**
     * Latest phone-lookup result. The picker's select listener indexes its data with the chosen
     * option position.
     */
    private QuickPhoneInfoResponse mQuickPhoneInfoResponse;
    /**
     * Id of the record picked from the phone lookup. Submit copies it into items only when it is
     * non-empty, and initUi clears it.
     */
    private String shId;
    /**
     * Keys of the currently selected product tags, in selection order. onSelected appends a key
     * and unSelected removes its first occurrence. Submit builds one request item per key.
     */
    private List<String> typeIndex2List = new ArrayList<>();
    private int clcikQuDao = -1;

    /**
     * Runs on the main thread. Only init == 0 resets the form. initView posts init 1 after
     * registering, so this handler receives that event and ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(QuickInitEvent quickInitEvent) {
        if (quickInitEvent.init == 0) {
            initUi();
        }
    }

    /**
     * Resets the form to a blank state and then re-applies the default levels. It dereferences
     * views and adapters, so it must run after initUI has bound them. fromIndex is left as it is,
     * but the channel text goes back to the placeholder, so hasComplete blocks submit until a new
     * channel is picked.
     */
    private void initUi() {
        secondKey = null;//二级来源
        shId = null;
        secondLevelIndex = 0;//二级来源
        channelBeans = null;
        // The list is emptied rather than nulled, and channelBeans is nulled. After a reset the
        // second-level picker therefore shows its no-sources toast until a channel is picked
        // again.
        if (secondLevelList != null) secondLevelList.clear();
        mNameEt.setText("");
        mNameEt.setFocusable(true);
        mNameEt.requestFocus();
        mPhoneEt.setText("");
        mAddressEt.setText("");

        mAddressFirstEt.setText("");
        mAddressSecondEt.setText("");
        mAddressThirdEt.setText("");

        kehuFromTv.setText("请选择");
        yxLevelTv.setText("请选择");
        kehuLevelTv.setText("请选择");
        tvSecond.setText("请选择");
        chooseType.clear();
        // The gray background and allChoose = 1 keep the screen in the not-ready state until
        // hasComplete passes again.
        submitTv.setBackgroundResource(R.drawable.shape_gray_bg);
        allChoose = 1;
        typeIndex = -1;
        typeIndex2 = -1;
        typeIndex3 = -1;
        typeIndex2List.clear();
        // mTagAdapter3 exists only if the cp product list was non-empty when initUI ran.
        if (mTagAdapter3 != null) {
            typeIndex3 = -1;
            mTagAdapter3.setSelectedList();
        }
        mQdcpLl.setVisibility(View.GONE);
        mQdChild.setVisibility(View.GONE);
        hideInputKeyboard();
        // typeIndex2List was cleared above, so after the product and ik selections are emptied
        // here the key list and the selection agree.
        mTagAdapter.setSelectedList();
        mTagAdapter2.setSelectedList();

        // After blanking, the server defaults found in requestInfo are restored, so the level
        // pickers again show a preset choice.
        if (khjbCodeDefault > -1) {
            khLevelIndex = khjbCodeDefault;
            kehuLevelTv.setText(khLevelList.get(khjbCodeDefault));
        }
        if (rankCodeDefault > -1) {
            yxLevelIndex = rankCodeDefault;
            yxLevelTv.setText(yxLevelList.get(rankCodeDefault));
        }

    }

    /**
     * Hides the soft keyboard before the default back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        hideInputKeyboard();
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_report_biaozhun;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        param = new QuickSaveRequestObject_biaozhun();
        chooseType = new ArrayList<>();
        typeList = new ArrayList<>();
        khFromList = new ArrayList<>();
        khLevelList = new ArrayList<>();
        yxLevelList = new ArrayList<>();
        EventBus.getDefault().register(this);
        requestInfo(true);
        EventBus.getDefault().post(new QuickInitEvent(1));
        initOptionPicker();
    }

    /**
     * Binds the views, wires the listeners and builds the three tag adapters from
     * MainConstant.grabInfo. requestInfo calls it after assigning that field, since every adapter
     * reads its lists.
     */
    public void initUI() {

        typeIndex = -1;
        typeIndex2 = -1;
        typeIndex3 = -1;
        typeIndex2List.clear();

        ((LinearLayout) findViewById(R.id.rl_top_back)).setOnClickListener(this);
        mNameEt = (EditText) findViewById(R.id.aqr_name_et);
        mRecyclerView = (RecyclerView) findViewById(R.id.aqr_recyclerView);
        submitTv = (TextView) findViewById(R.id.text_forget_identify_button);
        kehuFromTv = (TextView) findViewById(R.id.aqr_kehu_from_et);
        yxLevelTv = (TextView) findViewById(R.id.aqr_yx_level_et);
        kehuLevelTv = (TextView) findViewById(R.id.aqr_kehu_level_et);
        tvSecond = findViewById(R.id.tv_second);
        llSecond = findViewById(R.id.ll_second);
        // isShowSecondLevel is set in requestInfo just before this method runs.
        llSecond.setVisibility(isShowSecondLevel ? View.VISIBLE : View.GONE);
        mPhoneEt = (EditText) findViewById(R.id.aqr_phone_et);
        mAddressEt = (EditText) findViewById(R.id.aqr_address_area_et);
        mAddressFirstEt = (EditText) findViewById(R.id.aqr_address_first_et);
        mAddressSecondEt = (EditText) findViewById(R.id.aqr_address_second_et);
        mAddressThirdEt = (EditText) findViewById(R.id.aqr_address_third_et);


        submitTv.setOnClickListener(this);
        kehuFromTv.setOnClickListener(this);
        yxLevelTv.setOnClickListener(this);
        kehuLevelTv.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        findViewById(R.id.aqr_contact_iv).setOnClickListener(this);

        // Shows the default levels found in requestInfo. The matching indices were already stored
        // there.
        if (khjbCodeDefault > -1) {
            kehuLevelTv.setText(khLevelList.get(khjbCodeDefault));
        }
        if (rankCodeDefault > -1) {
            yxLevelTv.setText(yxLevelList.get(rankCodeDefault));
        }

        InputFilter[] filters = {new NameInputFilter()};

        LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowLayoutTips = (TagFlowLayout) findViewById(R.id.fns_recyclerView_tips);
        mFlowLayoutTipsSecond = (TagFlowLayout) findViewById(R.id.fns_recyclerView_tips_second);
        mQdcpLl = (LinearLayout) findViewById(R.id.aqr_qdcp_ll);
        mFlowLayoutTipsChild = (TagFlowLayout) findViewById(R.id.fns_recyclerView_tips_child);
        mQdChild = (LinearLayout) findViewById(R.id.aqr_cp_view);
        List<String> tips = new ArrayList<>();

        // Multi-select adapter over getProductCode(). Its callbacks keep typeIndex2List in step
        // with the selection and switch the text colour.
        mTagAdapter = new TagAdapter<QuickBasicInfoResponse.DataBean.ProductCodeBean>(MainConstant.grabInfo.getData().getProductCode()) {
            @Override
            public View getView(FlowLayout parent, int position, QuickBasicInfoResponse.DataBean.ProductCodeBean o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_note_tips, mFlowLayoutTips, false);
                tv.setText(o.getValue());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

                // The key is read from the same list and position that the adapter displays, so
                // tag position and key stay aligned.
                typeIndex2List.add(MainConstant.grabInfo.getData().getProductCode().get(position).getKey());

                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // List.remove(Object) removes the first equal String, so a key that somehow
                // appears twice leaves one copy behind.
                typeIndex2List.remove(MainConstant.grabInfo.getData().getProductCode().get(position).getKey());
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.black_2));
            }
        };
        // A limit this large lets any number of product tags be selected at once.
        mFlowLayoutTips.setMaxSelectCount(10000);
        mFlowLayoutTips.setAdapter(mTagAdapter);
        mFlowLayoutTips.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {


                // With no product selected, a click on the tracked position clears typeIndex;
                // otherwise typeIndex follows the clicked position. For example, selecting tag 2
                // sets typeIndex to 2, and deselecting it when it was the only selection sets
                // typeIndex to -1.
                if (typeIndex2List.size() == 0) {
                    if (typeIndex == position) {
                        typeIndex = -1;
                    }
                } else {
                    typeIndex = position;
                }


                // The ik sub-product row appears while the "YW03" key is selected. Its selection
                // is cleared only when the row first becomes visible. When the key is gone, the
                // row is hidden and typeIndex2 is reset so a stale sub-product is not kept.
                if (typeIndex2List.contains("YW03")) {

                    if (mQdcpLl.getVisibility() == View.GONE) {
                        mQdcpLl.setVisibility(View.VISIBLE);
                        mTagAdapter2.setSelectedList();
                    }
                } else {
                    typeIndex2 = -1;
                    mQdcpLl.setVisibility(View.GONE);
                }


                // While the "YW05" key is selected and cp products exist, every product tag click
                // shows the cp row and clears its selection. The size check also guarantees that
                // mTagAdapter3 was built.
                if (typeIndex2List.contains("YW05")) {//产品CP

                    if (MainConstant.grabInfo.getData().getCpProduct().size() > 0) {
                        mQdChild.setVisibility(View.VISIBLE);
                        typeIndex3 = -1;
                        mTagAdapter3.setSelectedList();
                    }

                } else {
                    mQdChild.setVisibility(View.GONE);
                }
                hasComplete();
                return false;
            }
        });

        mQdcpLl.setVisibility(View.GONE);
        // Single-select adapter over getIkProduct(). Its views are inflated with mFlowLayoutTips
        // as the layout parent.
        mTagAdapter2 = new TagAdapter<QuickBasicInfoResponse.DataBean.ChannelBean>(MainConstant.grabInfo.getData().getIkProduct()) {
            @Override
            public View getView(FlowLayout parent, int position, QuickBasicInfoResponse.DataBean.ChannelBean o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_note_tips, mFlowLayoutTips, false);
                tv.setText(o.getValue());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.black_2));
            }
        };
        mFlowLayoutTipsSecond.setMaxSelectCount(1);
        mFlowLayoutTipsSecond.setAdapter(mTagAdapter2);
        mFlowLayoutTipsSecond.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggle: if typeIndex2 is 1, clicking tag 1 sets it to -1, while clicking tag 3
                // sets it to 3.
                if (typeIndex2 == position) {
                    typeIndex2 = -1;
                } else {
                    typeIndex2 = position;
                }
                hasComplete();
                return false;
            }
        });


        mQdChild.setVisibility(View.GONE);
        // The cp adapter and its listener are created only when cp products exist. Otherwise
        // mTagAdapter3 stays null, and each use of it is guarded.
        if (MainConstant.grabInfo.getData().getCpProduct().size() > 0) {
            mTagAdapter3 = new TagAdapter<QuickBasicInfoResponse.DataBean.ChannelBean>(MainConstant.grabInfo.getData().getCpProduct()) {
                @Override
                public View getView(FlowLayout parent, int position, QuickBasicInfoResponse.DataBean.ChannelBean o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_search_note_tips, mFlowLayoutTipsChild, false);
                    tv.setText(o.getValue());
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.white));
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.black_2));
                }
            };
            mFlowLayoutTipsChild.setMaxSelectCount(1);
            mFlowLayoutTipsChild.setAdapter(mTagAdapter3);
            mFlowLayoutTipsChild.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    // On deselect the button turns gray at once, and hasComplete then recomputes
                    // the final state.
                    if (typeIndex3 == position) {
                        typeIndex3 = -1;
                        submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
                    } else {
                        typeIndex3 = position;
                    }
                    hasComplete();

                    return false;
                }
            });
        }


        // Horizontal list over typeList. It shares the list instance filled in requestInfo.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new QuickReportAdapter(typeList);
        adapter.setOnItemClickListener(new QuickReportAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, TextView tvNext) {
            }
        });
        mRecyclerView.setAdapter(adapter);

        // Only the name, phone, area and third address fields get watchers. These are the text
        // fields that hasComplete requires, while the first and second address fields are
        // optional.
        mPhoneEt.addTextChangedListener(phoneWatcher);
        mNameEt.addTextChangedListener(nmaeWatcher);
        mAddressEt.addTextChangedListener(addressWatcher);
        mAddressThirdEt.addTextChangedListener(addressThirdWatcher);
    }

    /**
     * Checks the fields in a fixed order. At the first failure it grays the button and returns
     * with allChoose still 1. For example, with name and phone filled but the area empty, it stops
     * at the third check. Sub-product requirements are checked only for the product at typeIndex;
     * submit checks the "YW03" rule again for every selected item.
     */
    private void hasComplete() {
        allChoose = 1;

        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
            // setBackgroundColor replaces the drawable set on the line before, so the button ends
            // up plain gray as in the other branches.
            submitTv.setBackgroundResource(R.drawable.shape_gray_bg);
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        } else if (TextUtils.isEmpty(mAddressEt.getText().toString().trim())) {
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        } else if (TextUtils.isEmpty(mAddressThirdEt.getText().toString().trim())) {
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        } else if (typeIndex < 0) {
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        } else if ("YW03".equals(MainConstant.grabInfo.getData().getProductCode().get(typeIndex).getKey()) && MainConstant.grabInfo.getData().getIkProduct().size() > 0 && typeIndex2 < 0) {

            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        } else if ("YW05".equals(MainConstant.grabInfo.getData().getProductCode().get(typeIndex).getKey()) && MainConstant.grabInfo.getData().getCpProduct().size() > 0 && typeIndex3 < 0) {

            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        } else if ("请选择".equals(kehuFromTv.getText().toString().trim())) {
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        } else if ("请选择".equals(kehuLevelTv.getText().toString().trim())) {
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        } else if ("请选择".equals(yxLevelTv.getText().toString().trim())) {
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        } else {
            // 8 marks that every required field is filled
            allChoose = 8;
            // Main colour shows the form is ready. The submit branch still validates the phone
            // format and sub-products after this.
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_main));
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets a listener on the RequestCrm singleton and then requests the base data. On error the
     * activity shows the message and finishes, because initUI needs this data to build the form.
     * isShow false only refreshes the cached response.
     */
    public void requestInfo(final boolean isShow) {
        RequestCrm.getInstance().setRequestCrmListener(new RequestCrmListener() {
            @Override
            public void onError(Call2 call2, HttpError err) {
                Toast.makeText(QuickReportActivity_biaozhun.this, err.msg, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess(Call2 call2, Object responseObj) {
                QuickBasicInfoResponse response = (QuickBasicInfoResponse) responseObj;
                if (isShow) {
                    khFromList.clear();
                    for (QuickBasicInfoResponse.DataBean.ChannelBean channelBean : response.getData().getChannel()) {
                        khFromList.add(channelBean.getValue());
                    }
                    khLevelList.clear();
                    // j tracks the position of each entry. For example, with level keys A, B, C
                    // and a default key B, j is 1 at the match, so khLevelIndex and
                    // khjbCodeDefault become 1.
                    int j = -1;
                    for (QuickBasicInfoResponse.DataBean.ChannelBean khjbCodeBean : response.getData().getKhjbCode()) {
                        j++;
                        khLevelList.add(khjbCodeBean.getValue());
                        // Only the first entry of the default list is compared, and only when that
                        // list is non-null and non-empty.
                        if (null != response.getData().getKhjbCodeDefault() && response.getData().getKhjbCodeDefault().size() > 0 && khjbCodeBean.getKey().equals(response.getData().getKhjbCodeDefault().get(0).getKey())) {
                            khLevelIndex = j;
                            khjbCodeDefault = j;
                        }
                    }
                    yxLevelList.clear();
                    int i = -1;
                    for (QuickBasicInfoResponse.DataBean.ChannelBean rankCodeBean : response.getData().getRankCode()) {
                        i++;
                        yxLevelList.add(rankCodeBean.getValue());
                        if (null != response.getData().getRankCodeDefault() && response.getData().getRankCodeDefault().size() > 0 && rankCodeBean.getKey().equals(response.getData().getRankCodeDefault().get(0).getKey())) {
                            yxLevelIndex = i;
                            rankCodeDefault = i;
                        }
                    }
                    // Stored globally and under "grabinfo" in Hawk before initUI, because initUI,
                    // hasComplete and submit all read MainConstant.grabInfo.
                    MainConstant.grabInfo = response;
                    Hawk.put("grabinfo", response);
                    typeList.clear();
                    for (QuickBasicInfoResponse.DataBean.ProductCodeBean dataBean : response.getData().getProductCode()) {
                        typeList.add(dataBean.getValue());
                    }
                    // This must be set before initUI, which reads it for the second-level row.
                    isShowSecondLevel = response.getIsSecondLevel() == 1;
                    if (null != response.getData()) {
                        secondLevelMap = response.getData().getRecondLevel();
                    }
                    initUI();
                } else {
                    MainConstant.grabInfo = response;
                    Hawk.put("grabinfo", response);
                }
            }
        });
        RequestCrm.getInstance().requestBase(true, this);
    }

    /**
     * Looks up existing records for a customer phone, sending the logged-in user's phone and, when
     * a product is chosen, the key of the product at typeIndex. An error shows the message and
     * finishes the activity. An empty result leaves the form unchanged; otherwise the records fill
     * the picker, which opens with the first one preselected.
     */
    public void requestPhoneInfo(final String phone) {
        GuickPhoneRequestObject requestObject = new GuickPhoneRequestObject();
        requestObject.setGuidePhone("" + MainConstant.ssouserLogin);
        requestObject.setCustPhone(phone);
        if (typeIndex > -1) {
            requestObject.setProductCode("" + MainConstant.grabInfo.getData().getProductCode().get(typeIndex).getKey());
        }
        ApiService apiService = RetrofitFactory.create(ApiService.class, "https://crm.example/");
        apiService.getPhoneInfo(requestObject).enqueue(hashCode(), new AnimCallback<QuickPhoneInfoResponse>(this) {
            @Override
            public void onError(Call2<QuickPhoneInfoResponse> call2, HttpError err) {
                Toast.makeText(QuickReportActivity_biaozhun.this, err.msg, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess(Call2<QuickPhoneInfoResponse> call2, QuickPhoneInfoResponse response) {
                mQuickPhoneInfoResponse = response;
                if (response.getData().size() == 0) return;
                pvOptions.setPicker(mQuickPhoneInfoResponse.getData());
                pvOptions.setSelectOptions(0);
                pvOptions.setTextSize(17);
                pvOptions.setCyclic(false);
                pvOptions.show();
            }
        });
    }

    /**
     * Builds the picker once. Choosing a record copies each of its non-empty fields into the form,
     * and empty fields keep what the user typed. Each setText fires the field's watcher, and
     * hasComplete runs once more at the end.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerView(this);
        pvOptions.getTvTitle().setVisibility(View.GONE);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // shId is always overwritten with the chosen record's id, even when that id is
                // empty.
                shId = mQuickPhoneInfoResponse.getData().get(options1).getShId();

                if (!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getCustName())) {
                    mNameEt.setText(mQuickPhoneInfoResponse.getData().get(options1).getCustName());
                }
                if (!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getUptown())) {
                    mAddressEt.setText(mQuickPhoneInfoResponse.getData().get(options1).getUptown());
                }
                if (!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getBuildingcode())) {
                    mAddressFirstEt.setText(mQuickPhoneInfoResponse.getData().get(options1).getBuildingcode());
                }
                if (!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getBuildingunit())) {
                    mAddressSecondEt.setText(mQuickPhoneInfoResponse.getData().get(options1).getBuildingunit());
                }
                if (!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getFloorcode())) {
                    mAddressThirdEt.setText(mQuickPhoneInfoResponse.getData().get(options1).getFloorcode());
                }
                // Finds the record's product key among getProductCode() and makes that tag the
                // only selection. The row visibility then follows the same "YW03"/"YW05" rules as
                // the product tag click handler.
                if (!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getProductCode())) {
                    for (int i = 0; i < MainConstant.grabInfo.getData().getProductCode().size(); i++) {
                        if (mQuickPhoneInfoResponse.getData().get(options1).getProductCode().equals(MainConstant.grabInfo.getData().getProductCode().get(i).getKey())) {
                            typeIndex = i;
                            typeIndex2List.clear();
                            mTagAdapter.setSelectedList(new int[]{typeIndex});
                            if (!typeIndex2List.contains("YW03")) {
                                typeIndex2 = -1;
                                mQdcpLl.setVisibility(View.GONE);
                            } else if (mQdcpLl.getVisibility() == View.GONE) {
                                mQdcpLl.setVisibility(View.VISIBLE);
                                mTagAdapter2.setSelectedList();
                            }
                            mQdChild.setVisibility(typeIndex2List.contains("YW05") && MainConstant.grabInfo.getData().getCpProduct().size() > 0 ? View.VISIBLE : View.GONE);
                            break;
                        }
                    }
                }
                hasComplete();
            }
        });
    }

    /**
     * On Android 6.0 and later, READ_CONTACTS must be granted at runtime; on earlier versions it
     * is granted at install, so the picker opens directly.
     */
    private void contact() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                // 还未授权，去授权。
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, READ_REQUEST_CONTACTS);
            } else {
                //已经授权了
                intentToContact();
            }
        } else {
            //6.0以下不用动态申请
            intentToContact();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array is treated as a refusal. super is called only on the non-empty
        // path.
        if (grantResults == null || grantResults.length == 0) {
            Toast.makeText(this, "授权被禁止", Toast.LENGTH_SHORT).show();
        } else {
            switch (requestCode) {
                case READ_REQUEST_CONTACTS:
                    //有了android.permission.READ_CONTACTS权限后调用查询联系人方法
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        intentToContact();
                    } else {
                        Toast.makeText(this, "授权被禁止", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens the system picker restricted to phone-number entries. The request code 0x30 is matched
     * in onActivityResult.
     */
    private void intentToContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 0x30);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the picker is cancelled, and nothing changes in that case.
        if (requestCode == 0x30 && data != null) {
            Uri uri = data.getData();
            ContentResolver resolver = getContentResolver();
            if (uri != null) {
                Cursor cursor = resolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                if (cursor == null)
                    return;
                String number = null;
                String name = null;
                // If the cursor holds several rows, the loop keeps the values of the last one.
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                cursor.close();

                if (null != number) {
                    // Dashes become spaces and then all spaces are removed; for example, "138-1234
                    // 5678" becomes "13812345678". Setting the phone text fires phoneWatcher, so
                    // an 11-character result also starts the record lookup.
                    number = number.replaceAll("-", " ");
                    number = number.replaceAll(" ", "");
                }
                mNameEt.setText("" + name);
                mPhoneEt.setText("" + number);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before dispatching on the view id.
        hideInputKeyboard();
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.text_forget_identify_button:
                // hasComplete runs again so allChoose reflects the current state rather than the
                // last watcher event.
                hasComplete();
                if (allChoose != 8) {
                    return;
                }
                // The length check rejects anything but 11 characters before the library's
                // mobile-number check runs.
                if (mPhoneEt.getText().toString().trim().length() != 11) {
                    ToastUtil.showText(this, "请输入正确的手机号码");
                    return;
                }
                if (!UIHelperUtils.isMobileNO(mPhoneEt.getText().toString().trim())) {
                    ToastUtil.showText(this, "请输入正确的手机号码");
                    return;
                }
                try {

                    // A fresh object is built on each attempt, so items from an earlier submit do
                    // not accumulate.
                    param = new QuickSaveRequestObject_biaozhun();
                    param.setData(new ArrayList());
                    // One item is created per selected product key. The inner loop copies the name
                    // and code from the matching product bean. For example, keys [YW03, YW01] give
                    // two items in that order.
                    if (typeIndex2List.size() > 0) {
                        for (int i = 0; i < typeIndex2List.size(); i++) {
                            String k = typeIndex2List.get(i);
                            QuickSaveRequestObject_biaozhun.QuickSaveItem quickSaveItem = param.new QuickSaveItem();
                            for (int j = 0; j < MainConstant.grabInfo.getData().getProductCode().size(); j++) {
                                QuickBasicInfoResponse.DataBean.ProductCodeBean productCodeBean = MainConstant.grabInfo.getData().getProductCode().get(j);
                                if (productCodeBean.getKey().equals(k)) {
                                    quickSaveItem.setProductName(productCodeBean.getValue());
                                    quickSaveItem.setProductcode(productCodeBean.getKey());
                                }
                            }
                            param.getData().add(quickSaveItem);
                        }
                    }
                    // The shared form fields are copied into every item. Channel, customer level
                    // and rank keys are looked up through the stored indices.
                    for (int i = 0; i < param.getData().size(); i++) {
                        param.getData().get(i).setBookname(mNameEt.getText().toString().trim());

                        if (!TextUtils.isEmpty(shId)) {
                            param.getData().get(i).setShId("" + shId);
                        }
                        param.getData().get(i).setBooktel(mPhoneEt.getText().toString().trim());
                        param.getData().get(i).setUptown(mAddressEt.getText().toString().trim());
                        param.getData().get(i).setBuildingcode(mAddressFirstEt.getText().toString().trim());
                        param.getData().get(i).setBuildingunit(mAddressSecondEt.getText().toString().trim());
                        param.getData().get(i).setFloorcode(mAddressThirdEt.getText().toString().trim());
                        param.getData().get(i).setRecondLevel(secondKey);
                        param.getData().get(i).setLytype("" + MainConstant.grabInfo.getData().getChannel().get(fromIndex).getKey());//渠道
                        param.getData().get(i).setKhjbCode("" + MainConstant.grabInfo.getData().getKhjbCode().get(khLevelIndex).getKey());//客户级别
                        param.getData().get(i).setRankCode("" + MainConstant.grabInfo.getData().getRankCode().get(yxLevelIndex).getKey());//意向级别


                        // Every "YW03" item needs an ik sub-product; if one is missing, a toast is
                        // shown and nothing is sent.
                        if ("YW03".equals(param.getData().get(i).getProductcode())) {
                            if (MainConstant.grabInfo.getData().getIkProduct().size() <= 0 || typeIndex2 < 0) {
                                ToastUtil.showText(this, "请选择产品子类");
                                return;
                            }
                            param.getData().get(i).setIkProduct("" + MainConstant.grabInfo.getData().getIkProduct().get(typeIndex2).getKey());
                            param.getData().get(i).setIkProductName(MainConstant.grabInfo.getData().getIkProduct().get(typeIndex2).getValue());

                        } else if ("YW05".equals(param.getData().get(i).getProductcode())
                                && MainConstant.grabInfo.getData().getCpProduct().size() > 0 && typeIndex3 >= 0) {//产品CP
                            // For a "YW05" item with a chosen cp child, the child's key and name
                            // replace the parent product's code and name. Without a child, the
                            // parent code is kept.
                            param.getData().get(i).setProductcode("" + MainConstant.grabInfo.getData().getCpProduct().get(typeIndex3).getKey());
                            param.getData().get(i).setProductName(MainConstant.grabInfo.getData().getCpProduct().get(typeIndex3).getValue());
                        }
                    }
                    if (param.getData().size() == 0) {
                        ToastUtil.showText(this, "请选择产品类型");
                        return;
                    }

                    // The request and the server's isRequired flag are passed to the final screen.
                    // Any exception is only printed, and the user stays on this page.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("param", param);
                    bundle.putInt("isRequired", MainConstant.grabInfo.getIsRequired());
                    Intent mIntent = new Intent();
                    mIntent.putExtras(bundle);
                    mIntent.setClass(this, QuickReportFinalActivity_biaozhun.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.out_to_top);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.aqr_contact_iv:
                contact();
                break;
            case R.id.aqr_kehu_from_et:
                // Picking a channel records its index and text and rechecks the form. When second
                // levels are enabled, it also clears any earlier second-level choice and rebuilds
                // the list from the map under the channel key. For example, a key mapped to three
                // beans yields three entries, in order.
                Util.alertBottomWheelOption(this, fromIndex, "", khFromList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        fromIndex = postion;
                        kehuFromTv.setText(khFromList.get(postion));

                        String key = MainConstant.grabInfo.getData().getChannel().get(fromIndex).getKey();
                        hasComplete();

                        if (isShowSecondLevel) {
                            tvSecond.setText("请选择");
                            secondLevelIndex = 0;
                            secondKey = null;
                            // Only the first item of an earlier request has its second level
                            // cleared.
                            if (param.getData() != null && param.getData().size() > 0) {
                                param.getData().get(0).setRecondLevel(null);
                            }
                            if (secondLevelList != null)
                                secondLevelList.clear();
                            else
                                secondLevelList = new ArrayList<>();
                            if (secondLevelMap != null) {
                                channelBeans = secondLevelMap.get(key);
                                if (channelBeans != null) {
                                    for (QuickBasicInfoResponse.DataBean.ChannelBean bean : channelBeans) {
                                        secondLevelList.add(bean.getValue());
                                    }
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.aqr_kehu_level_et:
                // Picking a customer level also updates any items left from an earlier submit so
                // they carry the new key.
                Util.alertBottomWheelOption(this, khLevelIndex, "", khLevelList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        khLevelIndex = postion;
                        kehuLevelTv.setText(khLevelList.get(postion));
                        for (int i = 0; param.getData() != null && i < param.getData().size(); i++) {
                            param.getData().get(i).setKhjbCode("" + MainConstant.grabInfo.getData().getKhjbCode().get(khLevelIndex).getKey());//客户级别
                        }
                        hasComplete();
                    }
                });
                break;
            case R.id.aqr_yx_level_et:
                // Same as above for the intent (rank) level.
                Util.alertBottomWheelOption(this, yxLevelIndex, "", yxLevelList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        yxLevelIndex = postion;
                        yxLevelTv.setText(yxLevelList.get(postion));
                        for (int i = 0; param.getData() != null && i < param.getData().size(); i++) {
                            param.getData().get(i).setRankCode("" + MainConstant.grabInfo.getData().getRankCode().get(yxLevelIndex).getKey());//意向级别
                        }
                        hasComplete();
                    }
                });
                break;
            case R.id.tv_second:
                // A channel must be picked first, because the second-level list depends on its
                // key.
                if ("请选择".equals(kehuFromTv.getText().toString())) {
                    Toast.makeText(this, "请先选择客户渠道", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null != secondLevelList && secondLevelList.size() != 0 && channelBeans != null) {
                    Util.alertBottomWheelOption(this, secondLevelIndex, "", secondLevelList, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            secondLevelIndex = postion;
                            tvSecond.setText(secondLevelList.get(postion));
                            for (int i = 0; param.getData() != null && i < param.getData().size(); i++) {
                                param.getData().get(i).setRecondLevel(channelBeans.get(postion).getKey());//二级来源
                            }
                            // submit reads secondKey, so the choice survives the fresh request
                            // object built on the next submit.
                            secondKey = channelBeans.get(postion).getKey();
                        }
                    });
                } else {
                    Toast.makeText(this, "该客户渠道暂无二级来源", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards.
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
    public void callSuccessViewLogic(Object mData, int type) {

    }

    @Override
    public void callSuccessViewLogic(Object mData, int type, int position) {

    }

    @Override
    public void callFailedViewLogic(String message, int type) {
        // Only failures of type 20000 are shown; other types are ignored.
        if (type == 20000) {
            if (message.indexOf("9000##") != -1) {
                ToastUtil.showText(this, "" + message);
            } else {
                ToastUtil.showText(this, "" + message);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView so the bus releases this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    TagFlowLayout mFlowLayoutTips;
    TagFlowLayout mFlowLayoutTipsSecond;
    TagFlowLayout mFlowLayoutTipsChild;
    /**
     * Raw adapter types. mTagAdapter3 stays null when there were no cp products at initUI time.
     */
    TagAdapter mTagAdapter;
    TagAdapter mTagAdapter2;
    TagAdapter mTagAdapter3;
    private OptionsPickerView pvOptions;

    /**
     * An empty name grays the button at once without touching allChoose; submit calls hasComplete
     * again before reading it. Any other text runs the full check.
     */
    TextWatcher nmaeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (s.length() == 0) {
                submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            } else if (s.length() >= 1) {
                hasComplete();
            }
        }
    };


    /**
     * Same pattern for the area field.
     */
    TextWatcher addressWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {


        }

        @Override
        public void afterTextChanged(final Editable s) {

            if (s.length() == 0) {
                submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            } else if (s.length() >= 1) {

                hasComplete();
            }

        }
    };
    /**
     * Same pattern for the third address field, the only required part of the detailed address.
     */
    TextWatcher addressThirdWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {


        }

        @Override
        public void afterTextChanged(final Editable s) {

            if (s.length() == 0) {
                submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            } else if (s.length() >= 1) {
                hasComplete();
            }

        }
    };
    /**
     * Runs the full check on every non-empty change. Each time the length becomes exactly 11, a
     * record lookup starts, whether by typing the 11th digit, deleting a 12th or pasting.
     */
    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {


        }

        @Override
        public void afterTextChanged(final Editable s) {

            if (s.length() == 0) {
                submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            } else if (s.length() >= 1) {
                hasComplete();
                if (s.length() == 11) {
                    requestPhoneInfo(s.toString());
                }
            }

        }
    };
    private Pattern mPattern = Pattern.compile("^([a-zA-Z\\u4e00-\\u9fa5\\·\\,\\，]{1,8})$");
}
