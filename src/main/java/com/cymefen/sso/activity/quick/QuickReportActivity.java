/*
 * Collects a quick customer report and hands it to QuickReportFinalActivity as a serialized
 * QuickSaveRequestObject. The report holds name, phone, address parts, a product type with an
 * optional sub-product, a channel with an optional second-level source, and customer and intent
 * levels. initView fetches the option data through requestInfo(true); its success callback fills
 * the picker lists, caches the response in MainConstant.grabInfo and Hawk, and only then calls
 * initUI to bind views and build the product tag flows. Text watchers, tag clicks and picker
 * callbacks all call hasComplete, which sets allChoose and the submit button colour, and the
 * submit click reruns it before building the request. Typing an 11-digit phone looks up existing
 * records, the chosen record back-fills the form, and a QuickInitEvent with init 0 clears the form
 * through initUi.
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
import com.cymefen.sso.model.QuickSaveRequestObject;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the one click listener for the back button, the contact icon, the submit button and each
 * picker text view, and onClick dispatches on the view id.
 */
public class QuickReportActivity  extends EBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    private EditText mNameEt,mAddressEt,mAddressFirstEt,mAddressSecondEt,mAddressThirdEt;
    private TextView kehuFromTv,yxLevelTv,kehuLevelTv,submitTv,tvSecond;
    private LinearLayout llSecond;
    /**
     * fromIndex, khLevelIndex and yxLevelIndex are positions in khFromList, khLevelList and
     * yxLevelList. Those lists are built in the same order as the channel, khjbCode and rankCode
     * lists of MainConstant.grabInfo, so the same index picks the key sent on submit. allChoose is
     * 8 only after hasComplete passes every check, and 1 otherwise.
     */
    private int fromIndex, khLevelIndex, yxLevelIndex,secondLevelIndex,allChoose;
    private ArrayList<String> khFromList, khLevelList, yxLevelList,secondLevelList;
    private ArrayList<Integer> chooseType;
    /**
     * Picker callbacks write keys into this object, but the submit branch replaces it with a new
     * instance and recomputes every field from the current indices and texts.
     */
    private QuickSaveRequestObject param;
    private RecyclerView mRecyclerView;
    /**
     * Display values of the product codes, shared with the horizontal RecyclerView adapter;
     * requestInfo refills it before initUI creates that adapter.
     */
    private List<String> typeList;
    /**
     * Second-level beans of the currently chosen channel, looked up in secondLevelMap. It is null
     * when no channel was chosen or the map has no entry for its key, and secondLevelList holds
     * their display values in the same order.
     */
    private List<QuickBasicInfoResponse.DataBean.ChannelBean> channelBeans;
    private QuickReportAdapter adapter;
    TagAdapter mTagAdapter,mTagAdapter2,mTagAdapter3;
    private EditText mPhoneEt;
   private String shId;
    private String phone,name,address,secondKey;
    /**
     * Last phone lookup result; the option picker callback reads the entry at the chosen position
     * from its data list.
     */
    private QuickPhoneInfoResponse mQuickPhoneInfoResponse;
    private OptionsPickerView pvOptions;
    private TagFlowLayout mFlowLayoutTips,mFlowLayoutTipsSecond,mFlowLayoutTipsChild;
    private LinearLayout mQdChild;
    private LinearLayout mQdcpLl;
    /**
     * Index of the default customer level within khLevelList. As an int field it starts at 0, and
     * requestInfo only overwrites it when a key matches the first default entry, so otherwise the
     * >-1 checks fall back to entry 0.
     */
    private int khjbCodeDefault;
    /**
     * Same rule as khjbCodeDefault, applied to yxLevelList and the rankCode defaults.
     */
    private int rankCodeDefault;
    private boolean isShowSecondLevel;//是否展示二级来源
    /**
     * Maps a channel key to its second-level source beans; it is taken from the basic-info
     * response and read when a channel is picked.
     */
    private HashMap<String,List<QuickBasicInfoResponse.DataBean.ChannelBean>> secondLevelMap;
    /**
     * Selected positions in the product code, ik product and cp product tag flows, where -1 means
     * nothing is selected. typeIndex2 only matters when the selected product key is YW03, and
     * typeIndex3 only when it is YW05.
     */
    private int typeIndex,typeIndex2,typeIndex3;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult matches it with the
     * literal 100.
     */
    private final int READ_REQUEST_CONTACTS = 100;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private LoadingDialog mLoadingDialog;

    private UIChooseDialog uiChooseDialog;
    private boolean isSelect;

    /**
     * Runs on the main thread, and only init 0 resets the form, so the event with init 1 that
     * initView posts leaves this activity unchanged. It relies on initUI having already bound the
     * views and adapters that initUi touches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(QuickInitEvent event) {
        if (event.init == 0){
            initUi();
        }
    }

    /**
     * Returns the form to its empty state while keeping the loaded option lists. Clearing the
     * name, phone and address fields fires their watchers, which grey the button, and the explicit
     * background and allChoose=1 cover tag and picker state that no watcher sees. fromIndex is not
     * reset, but the channel text going back to the placeholder is enough for hasComplete to
     * reject the form.
     */
    private void initUi(){
        secondKey=null;
        shId=null;
        secondLevelIndex=0;
        channelBeans=null;
        if(secondLevelList!=null)
            secondLevelList.clear();
        mNameEt.setText("");
        mNameEt.setFocusable( true );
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
        submitTv.setBackgroundResource(R.drawable.shape_gray_bg);
        allChoose=1;
        typeIndex=-1;
        typeIndex2=-1;
        typeIndex3=-1;
        if (mTagAdapter3!=null) {
            typeIndex3=-1;
            mTagAdapter3.setSelectedList();
        }
        mQdcpLl.setVisibility(View.GONE);
        mQdChild.setVisibility(View.GONE);
        hideInputKeyboard();
        mTagAdapter.setSelectedList();
        mTagAdapter2.setSelectedList();
        // Reapplies the default customer and intent levels that requestInfo found, so those two
        // pickers show a value again instead of the placeholder.
        if (khjbCodeDefault>-1){
            khLevelIndex=khjbCodeDefault;
            kehuLevelTv.setText(khLevelList.get(khjbCodeDefault));
        }
        if (rankCodeDefault>-1){
            yxLevelIndex=rankCodeDefault;
            yxLevelTv.setText(yxLevelList.get(rankCodeDefault));
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the activity starts closing.
        hideInputKeyboard();
        super.onBackPressed();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The lists must exist before requestInfo runs, because its success callback clears and
        // refills them.
        param = new QuickSaveRequestObject();
        chooseType=new ArrayList<>();
        typeList = new ArrayList<>();
        khFromList = new ArrayList<>();
        khLevelList = new ArrayList<>();
        yxLevelList = new ArrayList<>();
      // Registered before the post below, so this activity is among the subscribers that receive
      // it; onDestroy unregisters it.
      EventBus.getDefault().register( this );//注册事件
        // All view binding waits for this request, because initUI runs only from its success
        // callback and an error finishes the activity.
        requestInfo(true);
       EventBus.getDefault().post(new QuickInitEvent( 1 ));
        // The picker is built here, before any phone lookup can run, since phoneWatcher is only
        // attached inside initUI after the response arrives.
        initOptionPicker();

        };

    /**
     * Binds views and listeners and builds the three product tag flows from MainConstant.grabInfo.
     * It must therefore run after requestInfo has stored the response and filled khLevelList and
     * yxLevelList. The views read by hasComplete, initUi and the watchers stay null until this has
     * run.
     */
    public void initUI() {
        typeIndex=-1;
        typeIndex2=-1;
        typeIndex3=-1;
        findViewById(R.id.rl_top_back).setOnClickListener(this);
        mNameEt = findViewById(R.id.aqr_name_et);
        mRecyclerView = findViewById(R.id.aqr_recyclerView);
        submitTv = findViewById(R.id.text_forget_identify_button);
        kehuFromTv = findViewById(R.id.aqr_kehu_from_et);
        yxLevelTv = findViewById(R.id.aqr_yx_level_et);
        kehuLevelTv = findViewById(R.id.aqr_kehu_level_et);
        tvSecond = findViewById(R.id.tv_second);
        llSecond = findViewById(R.id.ll_second);
        // The second-level source row is shown only when the last response had getIsSecondLevel()
        // equal to 1.
        llSecond.setVisibility(isShowSecondLevel?View.VISIBLE:View.GONE);
        mPhoneEt = findViewById(R.id.aqr_phone_et);
        mAddressEt = findViewById(R.id.aqr_address_area_et);
        mAddressFirstEt = findViewById(R.id.aqr_address_first_et);
        mAddressSecondEt = findViewById(R.id.aqr_address_second_et);
        mAddressThirdEt = findViewById(R.id.aqr_address_third_et);
        submitTv.setOnClickListener(this);
        kehuFromTv.setOnClickListener(this);
        yxLevelTv.setOnClickListener(this);
        kehuLevelTv.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        findViewById(R.id.aqr_contact_iv).setOnClickListener(this);
        // Shows the default levels that requestInfo found; requestInfo already set khLevelIndex
        // and yxLevelIndex to the same positions.
        if (khjbCodeDefault>-1){
            kehuLevelTv.setText(khLevelList.get(khjbCodeDefault));
        }
        if (rankCodeDefault>-1){
            yxLevelTv.setText(yxLevelList.get(rankCodeDefault));
        }
        InputFilter[]filters={new NameInputFilter()};


         LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowLayoutTips = findViewById(R.id.fns_recyclerView_tips);
        mFlowLayoutTipsSecond = findViewById(R.id.fns_recyclerView_tips_second);
        mQdcpLl=findViewById(R.id.aqr_qdcp_ll);
        mFlowLayoutTipsChild = findViewById(R.id.fns_recyclerView_tips_child);
        mQdChild=findViewById(R.id.aqr_cp_view);
        List<String> tempData = new ArrayList<>();
         // Product code tags, with at most one selected; the selected tag's text turns white and
         // the others use black_2.
         mTagAdapter =new TagAdapter<QuickBasicInfoResponse.DataBean.ProductCodeBean>(MainConstant.grabInfo.getData().getProductCode()) {
            @Override
            public View getView(FlowLayout parent, int position, QuickBasicInfoResponse.DataBean.ProductCodeBean data) {
                TextView tipsTv = (TextView) mInflater.inflate(R.layout.item_search_note_tips,
                        mFlowLayoutTips, false);
                tipsTv.setText(data.getValue());
                return tipsTv;
            }
             @Override
             public void onSelected(int position, View view) {
                 super.onSelected(position, view);
                 TextView tv =(TextView) view;
                 tv.setTextColor(getResources().getColor(R.color.white));
             }
             @Override
             public void unSelected(int position, View view) {
                 super.unSelected(position, view);
                 TextView tv =(TextView) view;
                 tv.setTextColor(getResources().getColor(R.color.black_2));
             }
         };
        mFlowLayoutTips.setMaxSelectCount(1);
        mFlowLayoutTips.setAdapter(mTagAdapter);
        // With setMaxSelectCount(1) the layout shows the selection, and typeIndex mirrors it.
        // Tapping the selected tag again clears it together with every sub-product choice and
        // greys the button. Tapping another tag records its position and opens the matching
        // sub-panel.
        mFlowLayoutTips.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
              if(typeIndex==position){
                  mQdcpLl.setVisibility(View.GONE);
                  mQdChild.setVisibility(View.GONE);
                  typeIndex=-1;
                  typeIndex2=-1;
                  mTagAdapter2.setSelectedList();
                  if (mTagAdapter3!=null) {
                      typeIndex3=-1;
                      mTagAdapter3.setSelectedList();
                  }
                  submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
              }else {
                  typeIndex=position;
                  // Key YW03 needs an ik product choice from mQdcpLl, and YW05 needs a cp product
                  // choice from mQdChild when that list is non-empty. These branches do not call
                  // hasComplete, but the submit click reruns it.
                  if("YW03".equals(MainConstant.grabInfo.getData().getProductCode().get(position).getKey())){
                      mQdcpLl.setVisibility(View.VISIBLE);
                      mQdChild.setVisibility(View.GONE);
                  }else
                  if("YW05".equals(MainConstant.grabInfo.getData().getProductCode().get(position).getKey())){
                      if (MainConstant.grabInfo.getData().getCpProduct().size()>0)
                      mQdChild.setVisibility(View.VISIBLE);
                      mQdcpLl.setVisibility(View.GONE);
                  }else {
                      // Any other key needs no sub-product, so stale sub-selections are cleared
                      // before the completeness check.
                      typeIndex2=-1;
                      mTagAdapter2.setSelectedList();
                      if (mTagAdapter3!=null) {
                          typeIndex3=-1;
                          mTagAdapter3.setSelectedList();
                      }
                      mQdcpLl.setVisibility(View.GONE);
                      mQdChild.setVisibility(View.GONE);
                      hasComplete();
                  }
              }
                return false;
            }
        });
        mQdcpLl.setVisibility(View.GONE);
         // Ik product tags, shown only while the YW03 product is selected; typeIndex2 tracks the
         // selection.
         mTagAdapter2 =new TagAdapter<QuickBasicInfoResponse.DataBean.ChannelBean>(MainConstant.grabInfo.getData().getIkProduct()) {
            @Override
            public View getView(FlowLayout parent, int position, QuickBasicInfoResponse.DataBean.ChannelBean data) {
                TextView tipsTv = (TextView) mInflater.inflate(R.layout.item_search_note_tips,
                        mFlowLayoutTips, false);
                tipsTv.setText(data.getValue());
                return tipsTv;
            }
             @Override
             public void onSelected(int position, View view) {
                 super.onSelected(position, view);
                 TextView tv =(TextView) view;
                 tv.setTextColor(getResources().getColor(R.color.white));
             }
             @Override
             public void unSelected(int position, View view) {
                 super.unSelected(position, view);
                 TextView tv =(TextView) view;
                 tv.setTextColor(getResources().getColor(R.color.black_2));
             }
         };
        mFlowLayoutTipsSecond.setMaxSelectCount(1);
        mFlowLayoutTipsSecond.setAdapter(mTagAdapter2);
        mFlowLayoutTipsSecond.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the selected tag again clears typeIndex2 and greys the button but leaves
                // allChoose as it was; the submit branch recomputes it.
                if(typeIndex2==position){
                    typeIndex2=-1;
                    submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
                }else {
                    typeIndex2=position;
                    hasComplete();
                }
                return false;
            }
        });
        mQdChild.setVisibility(View.GONE);
        // The cp product flow and mTagAdapter3 are created only when the list is non-empty, which
        // is why every other use first checks mTagAdapter3 for null or checks the list size.
        if (MainConstant.grabInfo.getData().getCpProduct().size()>0) {
         mTagAdapter3 =new TagAdapter<QuickBasicInfoResponse.DataBean.ChannelBean>(MainConstant.grabInfo.getData().getCpProduct()) {
            @Override
            public View getView(FlowLayout parent, int position, QuickBasicInfoResponse.DataBean.ChannelBean data) {
                TextView tipsTv = (TextView) mInflater.inflate(R.layout.item_search_note_tips,
                        mFlowLayoutTipsChild, false);
                tipsTv.setText(data.getValue());
                return tipsTv;
            }
             @Override
             public void onSelected(int position, View view) {
                 super.onSelected(position, view);
                 TextView tv =(TextView) view;
                 tv.setTextColor(getResources().getColor(R.color.white));
             }
             @Override
             public void unSelected(int position, View view) {
                 super.unSelected(position, view);
                 TextView tv =(TextView) view;
                 tv.setTextColor(getResources().getColor(R.color.black_2));
             }
         };
        mFlowLayoutTipsChild.setMaxSelectCount(1);
        mFlowLayoutTipsChild.setAdapter(mTagAdapter3);
        mFlowLayoutTipsChild.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(typeIndex3==position){
                    typeIndex3=-1;
                    submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
                }else {
                    typeIndex3=position;
                    hasComplete();
                }
                return false;
            }
        });
        }
         // Product names also appear in a horizontal list whose item clicks do nothing.
         LinearLayoutManager manager = new LinearLayoutManager(this);
         manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // 设置adapter
         adapter = new QuickReportAdapter(typeList);
        adapter.setOnItemClickListener(new QuickReportAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, TextView nameTv) {
            }
        });
        mRecyclerView.setAdapter(adapter);
         // Only the name, phone, area and third address fields are watched, matching the text
         // fields that hasComplete requires.
         mPhoneEt.addTextChangedListener(phoneWatcher);
         mNameEt.addTextChangedListener(nmaeWatcher);
         mAddressEt.addTextChangedListener(addressWatcher);
         mAddressThirdEt.addTextChangedListener(addressThirdWatcher);
    }

    /**
     * Checks the required inputs in a fixed order, stops at the first gap and greys the submit
     * button; only when all checks pass does it set allChoose to 8 and use the main colour.
     * Required are name, phone, area and third address text, a product type, and its sub-product
     * for YW03 (for YW05 only when cp products exist). The channel, customer level and intent
     * level texts must also differ from the placeholder. Example: all fields filled and YW03
     * chosen with typeIndex2 at -1 returns at the YW03 check with allChoose still 1.
     */
    private void hasComplete(){
        allChoose=1;
        if(TextUtils.isEmpty(mNameEt.getText().toString().trim())){
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        }
        if(TextUtils.isEmpty(mPhoneEt.getText().toString().trim())){
            submitTv.setBackgroundResource(R.drawable.shape_gray_bg);
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        }
        if(TextUtils.isEmpty(mAddressEt.getText().toString().trim())){
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        }
        if(TextUtils.isEmpty(mAddressThirdEt.getText().toString().trim())){
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        }
        if(typeIndex<0){
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        }
        // typeIndex is used as a position in the current product code list, so it must have been
        // set from that same list.
        if("YW03".equals(MainConstant.grabInfo.getData().getProductCode().get(typeIndex).getKey())){
            if(typeIndex2<0){
                submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
                return;
            }
        }else if("YW05".equals(MainConstant.grabInfo.getData().getProductCode().get(typeIndex).getKey())){
            // With an empty cp product list, YW05 needs no sub-choice because there are no tags to
            // pick from.
            if (MainConstant.grabInfo.getData().getCpProduct().size()>0)
            if(typeIndex3<0){
                submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
                return;
            }
        }
        // The pickers are judged by their text, which keeps the placeholder until a picker
        // callback replaces it; the second-level source is not checked here.
        if("请选择".equals(kehuFromTv.getText().toString().trim())){
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        }
        if("请选择".equals(kehuLevelTv.getText().toString().trim())){
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        }
        if("请选择".equals(yxLevelTv.getText().toString().trim())){
            submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            return;
        }
       allChoose=8;
        submitTv.setBackgroundColor(getResources().getColor(R.color.color_main));
    }

     /**
      * Greys the button as soon as the name is emptied and otherwise reruns the full check; the
      * two address watchers below follow the same pattern.
      */
     TextWatcher nmaeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.length()==0){
                submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            }else if(s.length()>=1){
                hasComplete();
            }
        }
    };
     TextWatcher addressWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        public void afterTextChanged(Editable s) {
            if(s.length()==0){
                submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            }else if(s.length()>=1){
                hasComplete();
            }
        }
    };
     TextWatcher addressThirdWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        public void afterTextChanged(Editable s) {

            if(s.length()==0){
                submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            }else if(s.length()>=1){
                hasComplete();
            }
        }
    };
     TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.length()==0){
                submitTv.setBackgroundColor(getResources().getColor(R.color.color_grey));
            }else if(s.length()>=1){
                hasComplete();
                // Exactly 11 characters triggers a lookup, and each time the text reaches 11
                // characters again, for example after deleting and retyping a digit, a new request
                // is sent.
                if (s.length()==11){
                   requestPhoneInfo(s.toString());
                }
            }
        }
    };
     Pattern mPattern = Pattern.compile("^([a-zA-Z\\u4e00-\\u9fa5\\·\\,\\，]{1,8})$");


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Fetches the basic option data. With isShow true it rebuilds the channel, customer level,
     * intent level and product lists, records the default positions, stores the response and calls
     * initUI. With isShow false it only refreshes MainConstant.grabInfo and the Hawk copy.
     */
    public void requestInfo(final boolean isShow) {
        // The listener is installed before requestBase is called, so it is in place for that
        // request's response.
        RequestCrm.getInstance().setRequestCrmListener(new RequestCrmListener() {
            @Override
            public void onSuccess(Call2 call, Object object) {
                QuickBasicInfoResponse response = (QuickBasicInfoResponse) object;
                if (isShow) {
                    khFromList.clear();
                    for (final QuickBasicInfoResponse.DataBean.ChannelBean bean : response.getData().getChannel()) {
                        khFromList.add(bean.getValue());

                    }
                    khLevelList.clear();
                    int i=-1;
                    // i counts positions so that the default is stored as an index, and only the
                    // first default entry is compared. Example: khjbCode keys A, B, C with default
                    // list [B] give khLevelIndex and khjbCodeDefault the value 1.
                    for (final QuickBasicInfoResponse.DataBean.ChannelBean bean : response.getData().getKhjbCode()) {
                        i++;
                        khLevelList.add(bean.getValue());
                        if(response.getData().getKhjbCodeDefault()!=null&&response.getData().getKhjbCodeDefault().size()>0){
                            if(bean.getKey().equals(response.getData().getKhjbCodeDefault().get(0).getKey())){
                                khLevelIndex=i;
                                khjbCodeDefault=i;
                            }
                        }
                    }
                 i=-1;
                    yxLevelList.clear();
                    for (final QuickBasicInfoResponse.DataBean.ChannelBean bean : response.getData().getRankCode()) {
                        i++;
                        yxLevelList.add(bean.getValue());
                        if(response.getData().getRankCodeDefault()!=null && response.getData().getRankCodeDefault().size()>0){
                            if(bean.getKey().equals(response.getData().getRankCodeDefault().get(0).getKey())){
                                yxLevelIndex =i;
                                rankCodeDefault=i;
                            }
                        }
                    }

                    // Stored before initUI, which builds its tag flows from MainConstant.grabInfo;
                    // the Hawk copy is kept under the key grabinfo.
                    MainConstant.grabInfo = response;
                    Hawk.put("grabinfo",response);
                    typeList.clear();
                    for (final QuickBasicInfoResponse.DataBean.ProductCodeBean bean : response.getData().getProductCode()) {
                        typeList.add(bean.getValue());
                    }
                    // initUI reads this to show or hide the second-level row, and the channel
                    // picker callback reads it to decide whether to rebuild secondLevelList.
                    isShowSecondLevel = response.getIsSecondLevel()==1?true:false;
                    if (response.getData() != null) {
                        secondLevelMap = response.getData().getRecondLevel();
                    }
                    initUI();
                }else {
                    MainConstant.grabInfo = response;
                    Hawk.put("grabinfo",response);
                }

            }
            @Override
            public void onError(Call2 call, HttpError error) {
                // The form cannot be built without option data, so any failure shows the message
                // and closes the activity.
                Toast.makeText(QuickReportActivity.this, error.msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        RequestCrm.getInstance().requestBase(true, QuickReportActivity.this);
    }
    /**
     * Asks the server for records matching a customer phone. The request carries the logged-in
     * user from MainConstant.ssouserLogin and, when a product is selected, its key. A non-empty
     * result is loaded into pvOptions with the first entry preselected; an empty list ends
     * silently, and an error shows the message and closes the activity.
     */
    public void requestPhoneInfo(final String phone) {
        GuickPhoneRequestObject object = new GuickPhoneRequestObject();
        object.setGuidePhone(MainConstant.ssouserLogin + "");
        object.setCustPhone(phone);
        if(typeIndex>-1){
            object.setProductCode(MainConstant.grabInfo.getData().getProductCode().get(typeIndex).getKey()+"");
        }
        RetrofitFactory.create(ApiService.class, "http://crm.example/").getPhoneInfo(object).enqueue(this.hashCode(), new AnimCallback<QuickPhoneInfoResponse>(QuickReportActivity.this) {
            @Override
            public void onSuccess(Call2<QuickPhoneInfoResponse> call, QuickPhoneInfoResponse object) {
                // Stored for the picker callback, which reads the entry at the chosen position
                // from this response.
                mQuickPhoneInfoResponse = object;
                if(object.getData().size()==0)
                    return;
                pvOptions.setPicker(mQuickPhoneInfoResponse.getData());
                pvOptions.setSelectOptions(0);
                pvOptions.setTextSize(17);
                pvOptions.setCyclic(false);
                pvOptions.show();
            }

            @Override
            public void onError(Call2<QuickPhoneInfoResponse> call, HttpError error) {
                Toast.makeText(QuickReportActivity.this, error.msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Builds the picker once, and its callback copies the chosen record into the form. Each
     * non-empty field overwrites the matching input, and shId is kept for the save request. A
     * product code that matches a key in grabInfo selects that tag and opens its sub-panel.
     * Sub-product indices are left unchanged, and the final hasComplete takes the new product into
     * account.
     */
    private void initOptionPicker(){
        pvOptions = new OptionsPickerView<QuickPhoneInfoResponse.DataBean>( QuickReportActivity.this );
        pvOptions.getTvTitle().setVisibility(View.GONE);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // shId is taken even when empty; the submit branch only sends it when it is
                // non-empty.
                shId=mQuickPhoneInfoResponse.getData().get(options1).getShId();
                if(!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getCustName())){
                    mNameEt.setText(mQuickPhoneInfoResponse.getData().get(options1).getCustName());
                }
                if(!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getUptown())){
                    mAddressEt.setText(mQuickPhoneInfoResponse.getData().get(options1).getUptown());
                }
                if(!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getBuildingcode())){
                    mAddressFirstEt.setText(mQuickPhoneInfoResponse.getData().get(options1).getBuildingcode());
                }
                if(!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getBuildingunit())){
                    mAddressSecondEt.setText(mQuickPhoneInfoResponse.getData().get(options1).getBuildingunit());
                }
                if(!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getFloorcode())){
                    mAddressThirdEt.setText(mQuickPhoneInfoResponse.getData().get(options1).getFloorcode());
                }
                if(!TextUtils.isEmpty(mQuickPhoneInfoResponse.getData().get(options1).getProductCode())){//产品类型回填
                     // Stops at the first matching key; when nothing matches, the current product
                     // selection stays.
                     for(int i=0;i<MainConstant.grabInfo.getData().getProductCode().size();i++){
                        if(mQuickPhoneInfoResponse.getData().get(options1).getProductCode().equals(MainConstant.grabInfo.getData().getProductCode().get(i).getKey())){
                            typeIndex=i;
                            mTagAdapter.setSelectedList(typeIndex);
                            String code=MainConstant.grabInfo.getData().getProductCode().get(i).getKey();
                            mQdcpLl.setVisibility("YW03".equals(code)?View.VISIBLE:View.GONE);
                            mQdChild.setVisibility("YW05".equals(code)&&MainConstant.grabInfo.getData().getCpProduct().size()>0?View.VISIBLE:View.GONE);
                            break;
                        }
                     }
                }
                hasComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each click first hides the keyboard and then dispatches on the view id.
        hideInputKeyboard();
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.aqr_contact_iv:
                contact();
                break;
            case R.id.text_forget_identify_button:
                // Submission reruns hasComplete instead of trusting allChoose, because the
                // watchers that grey the button do not reset allChoose.
                hasComplete();
                if(allChoose!=8)
                    return;
                // After the completeness check, the phone must be 11 characters and pass
                // UIHelperUtils.isMobileNO; either failure shows the same toast.
                if (mPhoneEt.getText().toString().trim().length()!=11) {
                    ToastUtil.i(this, "请输入正确的手机号码");
                    return;
                }
                if (!UIHelperUtils.isMobileNO(mPhoneEt.getText().toString().trim())) {
                    ToastUtil.i(this, "请输入正确的手机号码");
                    return;
                }
                try {
                    // A new request object is built from the current texts and indices, so keys
                    // written by earlier picker callbacks are all recomputed here.
                    param = new QuickSaveRequestObject();
                    param.setBookname(mNameEt.getText().toString().trim());
                    if(!TextUtils.isEmpty(shId)){
                    param.setShId(shId+"");
                    }
                    param.setBooktel(mPhoneEt.getText().toString().trim());
                    param.setUptown(mAddressEt.getText().toString().trim());
                    param.setBuildingcode(mAddressFirstEt.getText().toString().trim());
                    param.setBuildingunit(mAddressSecondEt.getText().toString().trim());
                    param.setFloorcode(mAddressThirdEt.getText().toString().trim());
                    // secondKey is null when no second-level source was chosen, and it is sent
                    // that way.
                    param.setRecondLevel(secondKey);

                    // Each index selects the key from the grabInfo list that its display list was
                    // built from.
                    param.setLytype(MainConstant.grabInfo.getData().getChannel().get(fromIndex).getKey() + "");
                    param.setKhjbCode(MainConstant.grabInfo.getData().getKhjbCode().get(khLevelIndex).getKey() + "");
                    param.setRankCode(MainConstant.grabInfo.getData().getRankCode().get(yxLevelIndex).getKey() + "");
                    param.setProductcode(MainConstant.grabInfo.getData().getProductCode().get(typeIndex).getKey() + "");

                    // The sub-product key defaults to an empty string. It is replaced only for
                    // YW03, using typeIndex2, or for YW05 with a selected cp product, using
                    // typeIndex3.
                    param.setIkProduct("");
                    if("YW03".equals(MainConstant.grabInfo.getData().getProductCode().get(typeIndex).getKey())) {
                        param.setIkProduct(MainConstant.grabInfo.getData().getIkProduct().get(typeIndex2).getKey());
                    }else if("YW05".equals(MainConstant.grabInfo.getData().getProductCode().get(typeIndex).getKey())){
                        if (MainConstant.grabInfo.getData().getCpProduct().size()>0)
                        if(typeIndex3>=0)
                            param.setIkProduct(MainConstant.grabInfo.getData().getCpProduct().get(typeIndex3).getKey());
                    }
                    LogUtil.d("产品类型---"+param.getProductcode());
                    // The next screen receives the request as the serializable extra param and
                    // grabInfo's isRequired value as an int extra.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("param", param);
                    bundle.putInt("isRequired",MainConstant.grabInfo.getIsRequired());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(QuickReportActivity.this, QuickReportFinalActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.out_to_top);
                } catch (Exception e) {
                    // Any exception while building the request is only printed, and the next
                    // screen is not opened.
                    e.printStackTrace();
                }
                break;

            // Picking a channel stores its key and rechecks the form. When second-level sources
            // are enabled, it also clears the previous second-level choice and rebuilds
            // secondLevelList from secondLevelMap for the new key. A key missing from the map
            // leaves channelBeans null and the list empty.
            case R.id.aqr_kehu_from_et:
                Util.alertBottomWheelOption(this, fromIndex, "", khFromList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        fromIndex = postion;
                        kehuFromTv.setText(khFromList.get(postion));
                        String key = MainConstant.grabInfo.getData().getChannel().get(fromIndex).getKey();
                        param.setLytype(key + "");
                        hasComplete();
                        if (isShowSecondLevel) {
                            tvSecond.setText("请选择");
                            secondLevelIndex = 0;
                            secondKey = null;
                            param.setRecondLevel(null);
                            if (secondLevelList != null) {
                                secondLevelList.clear();
                            } else {
                                secondLevelList = new ArrayList<>();
                            }
                            if (secondLevelMap != null) {
                                channelBeans = secondLevelMap.get(key);
                                if (channelBeans != null) {
                                    for (final QuickBasicInfoResponse.DataBean.ChannelBean bean : channelBeans) {
                                        secondLevelList.add(bean.getValue());
                                    }
                                }
                            }
                        }
                    }
                });
                break;

            // The second-level picker opens only after a channel is chosen and that channel has
            // entries; its choice sets secondKey, which the submit branch sends.
            case R.id.tv_second:
                //二级
                if ("请选择".equals(kehuFromTv.getText().toString())) {
                    Toast.makeText(QuickReportActivity.this, "请先选择客户渠道", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (secondLevelList == null || secondLevelList.size() == 0 || channelBeans == null) {
                    Toast.makeText(QuickReportActivity.this, "该客户渠道暂无二级来源", Toast.LENGTH_SHORT).show();
                    return;
                }
                Util.alertBottomWheelOption(QuickReportActivity.this, secondLevelIndex, "", secondLevelList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        secondLevelIndex = postion;
                        tvSecond.setText(secondLevelList.get(postion));
                        param.setRecondLevel(channelBeans.get(postion).getKey());
                        secondKey= channelBeans.get(postion).getKey();
                    }
                });
                break;
            case R.id.aqr_kehu_level_et:
                // The customer and intent level pickers open at the current index, which
                // requestInfo set to the default, and store the chosen key before rechecking the
                // form.
                Util.alertBottomWheelOption(this, khLevelIndex, "", khLevelList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        khLevelIndex = postion;
                        kehuLevelTv.setText(khLevelList.get(postion));
                        param.setKhjbCode(MainConstant.grabInfo.getData().getKhjbCode().get(khLevelIndex).getKey() + "");
                        hasComplete();
                    }
                });
                break;
            case R.id.aqr_yx_level_et:
                Util.alertBottomWheelOption(this, yxLevelIndex, "", yxLevelList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        yxLevelIndex = postion;
                        yxLevelTv.setText(yxLevelList.get(postion));
                        param.setRankCode(MainConstant.grabInfo.getData().getRankCode().get(yxLevelIndex).getKey() + "");
                        hasComplete();
                    }
                });
                break;
        }
    }

    /**
     * On API 23 and later, the contacts permission is requested first when not yet granted, and
     * the picker then opens from onRequestPermissionsResult; older versions open it directly.
     */
    private void contact(){
        if (Build.VERSION.SDK_INT >= 23) {
            int readContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
            if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, READ_REQUEST_CONTACTS);
            }else{
                intentToContact();
            }
        }else{
            intentToContact();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array shows the denied message without calling super.
        if(grantResults==null||grantResults.length==0){
            Toast.makeText(this,"授权被禁止",Toast.LENGTH_SHORT).show();
        }else{
            switch (requestCode){
                // 100 is READ_REQUEST_CONTACTS, and the first result belongs to READ_CONTACTS, the
                // only permission requested.
                case 100:
                    if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                        intentToContact();
                    }else{
                        Toast.makeText(this,"授权被禁止",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Opens the contacts app to pick one phone entry; onActivityResult matches the request code
     * 48.
     */
    private void intentToContact(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, 48);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 48) {
            if(data!=null) {
                Uri uri = data.getData();
                ContentResolver contentResolver = getContentResolver();
                if (uri != null) {
                    // Reads the display name and number of the picked entry; if the cursor holds
                    // several rows, the last one wins.
                    Cursor cursor = contentResolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    if(cursor==null)
                        return;
                    String phone = null;
                    String name = null;
                    while (cursor.moveToNext()) {
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    cursor.close();
                    // Removes hyphens and spaces, so 123-4567 8901 becomes 12345678901.
                    if(phone != null)
                        phone = phone.replaceAll("\\-", " ").replaceAll(" ", "");
                    mNameEt.setText(name+"");
                    // Setting the phone fires phoneWatcher, so an 11-digit result triggers a
                    // lookup just as typing it would.
                    mPhoneEt.setText(phone+"");
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_report;
    }

    @Override
    public void callSuccessViewLogic(Object object, int println) {

    }

    @Override
    public void callSuccessViewLogic(Object object, int println, int subtype) {

    }

    @Override
    public void callFailedViewLogic(String err_msg, int type) {
        // Only type 20000 is handled, and both branches show the raw message as a toast whether or
        // not it contains 9000##.
        if (type == 20000) {
            if (err_msg.indexOf("9000##") != -1) {
                ToastUtil.i(this, "" + err_msg);
            } else {
                ToastUtil.i(this, "" + err_msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused, and hideLoading does nothing if it was never
        // created.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getSimpleDialog(this, R.layout.layout_simpleprogressdialog);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }
}
