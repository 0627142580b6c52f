/*
 * Lets the user pick one province, city or district for registration, one level per screen, as
 * chosen by the "select" extra. It fills the list from the shared address cache in MainConstant,
 * keeping only the children of the parent passed in. When the cache has none, it asks
 * UserInfoPresent for them, and the answer, handled in callSuccessViewLogic or
 * callFailedViewLogic, is shown and added to that cache. Tapping a row returns the chosen name and
 * codes to the caller with result 91, 92 or 93, by level, and closes the screen.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.addressPicker.AddressBean;
import com.cymefen.sso.common.widget.addressPicker.AddressModel;
import com.cymefen.sso.common.widget.addressPicker.YwpAddressBean;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UIHelperUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 省市区 选择界面
 *
 */
public class AddressSelectAreaActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    private RecyclerView mRvList;
    /**
     * Backing list of the adapter: the rows shown are exactly its contents. initAreaData appends
     * to it from the cache, and callSuccessViewLogic replaces it with fetched data.
     */
    private List<AddressBean> mRvData;
    private AddressAdapter mAdapter;
    private UserInfoPresent userInfoPresent;

    /**
     * Level being chosen: 0 province, 1 city, 2 district. Any other value, including the default
     * -1 when the extra is missing, matches no case anywhere, so the screen shows no label, an
     * empty list and sends no request.
     */
    private int select;
    private TextView tv_select,tv_cancel,tv_area;
    /**
     * Current selection passed in by the caller. The name fields drive row highlighting.
     * provinceAreaCode and cityAreaCode filter cached children, while provinceCode and cityCode
     * are what get sent in requests. The fields for the tapped level are overwritten before being
     * returned.
     */
    private String provinceCode,provinceName,provinceAreaCode,cityCode,cityName,cityAreaCode,areaCode,areaName;
    /**
     * Colour of the row whose name matches the current selection; every other row is drawn with
     * the unselected colour on the next line.
     */
    private int defaultSelectedColor = Color.parseColor("#55b8ec");
    private int defaultUnSelectedColor = Color.parseColor("#333333");

    /**
     * Runs on the main thread and closes this screen only for events of type 101; every other
     * event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(QDEvent event) {
        if (event.type == 101) {
           finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_role_address);
        // The presenter is given this activity, which implements BaseViewLayerInterface and so can
        // receive the request results handled in the callbacks below.
        if(null==userInfoPresent){
            userInfoPresent=new UserInfoPresent(this);
        }

        // Read before initUI, because both the header text and the data loading switch on this
        // value.
        select=getIntent().getIntExtra("select",-1);
        provinceCode=getIntent().getStringExtra("provinceCode");
        provinceName=getIntent().getStringExtra("provinceName");
        provinceAreaCode=getIntent().getStringExtra("provinceAreaCode");
        cityCode=getIntent().getStringExtra("cityCode");
        cityName=getIntent().getStringExtra("cityName");
        cityAreaCode=getIntent().getStringExtra("cityAreaCode");
        areaCode=getIntent().getStringExtra("areaCode");
        areaName=getIntent().getStringExtra("areaName");

        initUI();
    }

    private void initUI() {
        //初始化标题
        TextView titleName = findViewById(R.id.text_top_name);
        titleName.setText("注册");

        RelativeLayout rl_back = findViewById(R.id.rl_top_back);
        rl_back.setOnClickListener(this);

        RelativeLayout rl_back_phone = findViewById(R.id.rl_top_back_phone);
        rl_back_phone.setOnClickListener(this);

        findViewById(R.id.arra_search_tv).setOnClickListener(this);

        tv_select = findViewById(R.id.text_register_address_select);
        tv_cancel = findViewById(R.id.item_cancel);
        tv_area = findViewById(R.id.text_register_address_area);

        // Header shows the label for the current level and the name the caller passed for that
        // level, passed through UIHelperUtils.resultMsg.
        switch (select){
            case 0:
                //省份
                tv_select.setText("当前省份");
                tv_area.setText("");
                tv_area.setText(""+UIHelperUtils.resultMsg(provinceName));
                break;
            case 1:
                //市
                tv_select.setText("当前市区");
                tv_area.setText("");
                tv_area.setText(""+UIHelperUtils.resultMsg(cityName));
                break;
            case 2:
                //区
                tv_select.setText("当前县区");
                tv_area.setText("");
                tv_area.setText(""+UIHelperUtils.resultMsg(areaName));
                break;
        }



        // Hidden at every level at first; only the district case in initAreaData makes it visible
        // and gives it a handler.
        tv_cancel.setVisibility(View.GONE);

        mRvData = new ArrayList<>();
        mRvList = findViewById(R.id.rvList_role_address);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        mRvList.addItemDecoration(decoration);

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressAdapter();
        mRvList.setAdapter(mAdapter);
        // Queues loading on the list's message queue, so it runs after onCreate returns and the
        // adapter is attached. That way notifyDataSetChanged and smoothScrollToPosition act on a
        // list that is in place.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                initAreaData();
            }
        });
    }

    /**
     * For each level, rows come from the cached lists in MainConstant.mYwpAddressBean when
     * possible. Only when nothing suitable is cached is a request sent, and its result arrives in
     * callSuccessViewLogic or callFailedViewLogic.
     */
    private void initAreaData(){
        switch (select){
            case 0:
                //省份
                if(MainConstant.mYwpAddressBean!=null&&MainConstant.mYwpAddressBean.getProvince()!=null&&MainConstant.mYwpAddressBean.getProvince().size()!=0){
                    mRvData.addAll(MainConstant.mYwpAddressBean.getProvince());
                    mAdapter.notifyDataSetChanged();
                    mRvList.smoothScrollToPosition(0);
                }else{
                    // Before the province request with an empty code, the shared bean is replaced
                    // by a fresh one. Any cities or districts cached in the old bean are no longer
                    // reachable after this.
                    MainConstant.mYwpAddressBean=new YwpAddressBean();
                    userInfoPresent.sendCityAreaRequest(mContext,"");
                }
                break;
            case 1:
                //市
                if(MainConstant.mYwpAddressBean!=null&&MainConstant.mYwpAddressBean.getCity()!=null&&MainConstant.mYwpAddressBean.getCity().size()!=0){
                    // Keeps only cities whose parent code equals the chosen province's area code.
                    // For example, with provinceAreaCode "X", only beans whose getAreaPcode() is
                    // "X" are added.
                    for (AddressBean addressBean:MainConstant.mYwpAddressBean.getCity()){
                        if(addressBean.getAreaPcode().equals(provinceAreaCode)){
                            mRvData.add(addressBean);
                        }
                    }
                    // The cache may hold cities of other provinces but none of this one. In that
                    // case the request is sent with provinceCode, the province's areaid, not its
                    // area code.
                    if(mRvData!=null&&mRvData.size()!=0){
                        mAdapter.notifyDataSetChanged();
                        mRvList.smoothScrollToPosition(0);
                    }else{
                        userInfoPresent.sendCityAreaRequest(mContext,provinceCode);
                    }

                }else{
                    userInfoPresent.sendCityAreaRequest(mContext,provinceCode);
                }
                break;
            case 2:
                //区
                tv_cancel.setVisibility(View.VISIBLE);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.putExtra("areaName","");
                        intent.putExtra("areaCode","");
                        setResult(93,intent);
                        finish();
                    }
                });
                if(MainConstant.mYwpAddressBean!=null&&MainConstant.mYwpAddressBean.getDistrict()!=null&&MainConstant.mYwpAddressBean.getDistrict().size()!=0){

                    // Same filtering as for cities, here by the chosen city's area code against
                    // each district's parent code.
                    for (AddressBean addressBean:MainConstant.mYwpAddressBean.getDistrict()){
                        if(addressBean.getAreaPcode().equals(cityAreaCode)){
                            mRvData.add(addressBean);
                        }
                    }
                    if(mRvData!=null&&mRvData.size()!=0){
                        mAdapter.notifyDataSetChanged();
                        mRvList.smoothScrollToPosition(0);
                    }else{
                        userInfoPresent.sendCityAreaRequest(mContext,cityCode);
                    }

                }else{
                    userInfoPresent.sendCityAreaRequest(mContext,cityCode);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen. The search text opens ShopSelectRegisterActivity
        // without finishing this screen, so returning lands here again.
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.text_register_button:
                ToastUtil.showText(this,"客服");
                break;
            case R.id.arra_search_tv:
                Intent intent=new Intent();
                intent.setClass(AddressSelectAreaActivity.this,ShopSelectRegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void callSuccessViewLogic(Object obj, int requestCode) {
        // For request code 20004 the data is shown and cached. A success callback with any other
        // code is treated as a failure for the current level: toast, then close.
        if(requestCode==20004){
            AddressModel addressModel= (AddressModel) obj;
            // An empty or missing data list changes nothing: the list stays as it was and the
            // screen stays open.
            if(addressModel!=null&&addressModel.getData()!=null&&addressModel.getData().size()>0){
                if(MainConstant.mYwpAddressBean==null){
                    MainConstant.mYwpAddressBean=new YwpAddressBean();
                }
                switch (select){
                    case 0:
                        // The province list is replaced outright, since the whole set comes back
                        // in one response.
                        MainConstant.mYwpAddressBean.setProvince(addressModel.getData());
                        mRvData.clear();
                        mRvData.addAll(MainConstant.mYwpAddressBean.getProvince());
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // New cities are appended to the cached list rather than replacing it, so
                        // cities of several provinces build up. A later screen for the same
                        // province then finds them via the filter in initAreaData.
                        if(MainConstant.mYwpAddressBean.getCity()!=null&&MainConstant.mYwpAddressBean.getCity().size()!=0){
                            List<AddressBean> list=MainConstant.mYwpAddressBean.getCity();
                            for (AddressBean addressBean:addressModel.getData()){
                                list.add(addressBean);
                            }
                            MainConstant.mYwpAddressBean.setCity(list);
                        }else{
                            MainConstant.mYwpAddressBean.setCity(addressModel.getData());
                        }
                        // Cleared before adding so rows are not doubled. Only the freshly fetched
                        // batch is shown, not the whole cache.
                        mRvData.clear();
                        mRvData.addAll(addressModel.getData());
                        mAdapter.notifyDataSetChanged();
                        mRvList.smoothScrollToPosition(0);
                        break;
                    case 2:
                        // Districts accumulate in the cache the same way cities do, one parent's
                        // batch at a time.
                        if(MainConstant.mYwpAddressBean.getDistrict()!=null&&MainConstant.mYwpAddressBean.getDistrict().size()!=0){
                            List<AddressBean> list=MainConstant.mYwpAddressBean.getDistrict();
                            for (AddressBean addressBean:addressModel.getData()){
                                list.add(addressBean);
                            }
                            MainConstant.mYwpAddressBean.setDistrict(list);
                        }else{
                            MainConstant.mYwpAddressBean.setDistrict(addressModel.getData());
                        }
                        mRvData.clear();
                        mRvData.addAll(addressModel.getData());
                        mAdapter.notifyDataSetChanged();
                        mRvList.smoothScrollToPosition(0);
                        break;
                }
            }

        }else{
            // Each level shows its own failure toast and closes, so the caller gets no result for
            // this screen.
            switch (select){
                case 0:
                    ToastUtil.showText(mContext,"获取省份信息失败");
                    finish();
                    break;
                case 1:
                    ToastUtil.showText(mContext,"获取市级信息失败");
                    finish();
                    break;
                case 2:
                    ToastUtil.showText(mContext,"获取县级信息失败");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void callFailedViewLogic(String message, int requestCode) {
        // Only failures of request 20004 close the screen; failures reported with any other code
        // are ignored.
        if(requestCode==20004){
            switch (select){
                case 0:
                    ToastUtil.showText(mContext,"获取省份信息失败");
                    finish();
                    break;
                case 1:
                    ToastUtil.showText(mContext,"获取市级信息失败");
                    finish();
                    break;
                case 2:
                    ToastUtil.showText(mContext,"获取县级信息失败");
                    finish();
                    break;
            }
        }
    }

    /**
     * The overload with an action type does nothing on this screen.
     */
    @Override
    public void callSuccessViewLogic(Object obj, int requestCode, int actionType) {

    }

    /**
     * Adapter over mRvData. Each row highlights the current selection, and tapping a row ends the
     * screen with that row's data.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Colour and check mark are reset on every bind because row views are recycled.
            // Without the reset, a highlighted row's look would carry over to whatever row reuses
            // that view.
            holder.mTitle.setText(mRvData.get(position).getAreaName());
            holder.mTitle.setTextColor(defaultUnSelectedColor);
            holder.mImg.setVisibility(View.GONE);

            switch (select){
                case 0:
                    //省
                    if(mRvData.get(position)!=null&&provinceName!=null&&mRvData.get(position).getAreaName().equals(provinceName)){
                        holder.mTitle.setTextColor(defaultSelectedColor);
                        holder.mImg.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    //市
                    if(mRvData.get(position)!=null&&cityName!=null&&mRvData.get(position).getAreaName().equals(cityName)){
                        holder.mTitle.setTextColor(defaultSelectedColor);
                        holder.mImg.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    //区
                    if(mRvData.get(position)!=null&&areaName!=null&&mRvData.get(position).getAreaName().equals(areaName)){
                        holder.mTitle.setTextColor(defaultSelectedColor);
                        holder.mImg.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // A new listener is set on each bind, and it captures the position of that bind.
            holder.rl_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (select){
                        case 0:
                            // The tapped row's name, areaid and area code become the new province
                            // selection and are returned under the same keys the screen reads on
                            // start.
                            provinceName=mRvData.get(position).getAreaName();
                            provinceCode=mRvData.get(position).getAreaid();
                            provinceAreaCode=mRvData.get(position).getAreaCode();
                            holder.mImg.setVisibility(View.VISIBLE);
                            Intent intent=new Intent();
                            intent.putExtra("provinceName",provinceName);
                            intent.putExtra("provinceCode",provinceCode);
                            intent.putExtra("provinceAreaCode",provinceAreaCode);
                            // Result codes 91, 92 and 93 tell the caller which level came back:
                            // province, city or district.
                            setResult(91,intent);
                            finish();

                            break;
                        case 1:
                            cityName=mRvData.get(position).getAreaName();
                            cityCode=mRvData.get(position).getAreaid();
                            cityAreaCode=mRvData.get(position).getAreaCode();
                            holder.mImg.setVisibility(View.VISIBLE);
                            Intent intent2=new Intent();
                            intent2.putExtra("cityName",cityName);
                            intent2.putExtra("cityCode",cityCode);
                            intent2.putExtra("cityAreaCode",cityAreaCode);
                            setResult(92,intent2);
                            finish();
                            break;
                        case 2:
                            areaName=mRvData.get(position).getAreaName();
                            // At district level the areaid is returned under "areaCode", and no
                            // area code from the bean is returned.
                            areaCode=mRvData.get(position).getAreaid();
                            holder.mImg.setVisibility(View.VISIBLE);
                            Intent intent3=new Intent();
                            intent3.putExtra("areaName",areaName);
                            intent3.putExtra("areaCode",areaCode);
                            setResult(93,intent3);
                            finish();
                            break;
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows mRvData, so the adapter must be notified after every change to
            // that list, as initAreaData and callSuccessViewLogic do.
            return mRvData.size();
        }

        /**
         * Holds the row's title, check mark and clickable container, looked up once per inflated
         * row view.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTitle;
            ImageView mImg;
            RelativeLayout rl_select;
            ViewHolder(View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.itemTvTitle);
                mImg = itemView.findViewById(R.id.img_select);
                rl_select = itemView.findViewById(R.id.rl_itemTvTitle_select);
            }
        }
    }
}
