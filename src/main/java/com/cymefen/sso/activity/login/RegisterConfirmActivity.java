/*
 * Second registration step: it takes the phone, identity, name and password passed in the bundle,
 * lets the user pick roles, posts, province, city and county, a distributor and optionally a shop,
 * then sends the registration request. Choices come back by three routes: picker activities all
 * started with request code 9 and told apart by result code in onActivityResult, EventBus QDEvent
 * posts handled in onNetworkChangeEvent, and presenter replies to callSuccessViewLogic and
 * callFailedViewLogic keyed by type. Each step up the region chain clears what depends on it, so a
 * new city or county drops the distributor and shop, and a new distributor drops the shop.
 * nameList and shopNameList are the shared picker data that those callbacks fill and the click
 * handlers read.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lvfq.pickerview.OptionsPickerView;
import com.orhanobut.hawk.Hawk;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.login.RegisterModel;
import com.cymefen.sso.bean.login.UserPostBean;
import com.cymefen.sso.bean.login.UserRuleBean;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.addressPicker.DistrByParamBean;
import com.cymefen.sso.common.widget.addressPicker.DistrShopPickerModel;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterConfirmActivity extends BaseActivity implements BaseViewLayerInterface {

    LinearLayout ll_chose_rule;
    TagFlowLayout flTag;
    TagFlowLayout flTag2;

    private UserInfoPresent userInfoPresent;

    private List<String> mValues = new ArrayList<>();
    /**
     * Same list object as choseRoleBeanList once the role picker returns, so clearing that static
     * list also empties this one.
     */
    private List<UserRuleBean.RolesBean> frontRoleBeanList;
    /**
     * Stays null until a type 20010 reply delivers posts; the register button reads it by the
     * indices selected in flTag2.
     */
    private List<UserPostBean.DataBean> frontPostBeanList;
    private TagAdapter<UserRuleBean.RolesBean> mTagAdapter;
    private TagAdapter<UserPostBean.DataBean> mTagAdapter2;

    //从 bundle 读取的注册信息
    private String phone;
    private String identify;
    private String name;
    private String password;

    /**
     * Distributors for the current city or county, refilled by each type 20005 reply and read by
     * the distributor picker.
     */
    private ArrayList<DistrByParamBean> nameList;
    /**
     * Shops of the current distributor, refilled by each type 20006 reply and cleared whenever the
     * distributor changes.
     */
    private ArrayList<DistrByParamBean> shopNameList;
    private OptionsPickerView pvOptions;
    private OptionsPickerView shopPvOptions;
    LinearLayout arcNameLl;
    TextView arcNameTv;
    TextView arcShopNameTv;
    LinearLayout arcCityNameLl;
    TextView arcCityNameTv;
    LinearLayout arcAreaNameLl;

    TextView arcAreaNameTv;

    private String areaCode,cityCode,provinceCode,cityAreaCode,provinceAreaCode;
    private String distrCode,distrName;

    //门店编码
    private String shopCode;
    private String shopName;

    private String cityName, areaName,provinceName;
    private int type;
    /**
     * Shared across instances and read after the role picker returns with result 94; it is cleared
     * on back and after a successful registration.
     */
    public static List<UserRuleBean.RolesBean> choseRoleBeanList;

    /**
     * Set to true when a distributor arrives by event, so that the matching type 20005 reply
     * refills nameList without popping the distributor picker; each 20005 reply or failure resets
     * it.
     */
    private boolean isChoose;
    /**
     * 选择区域后获取
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(QDEvent event) {
        // Only event type 101 is handled; it carries a full shop info with region and distributor,
        // which replaces the whole region selection at once.
        LogUtil.d("选择了加盟商........");
        if (event.type==101){
            provinceAreaCode = event.shopInfo.getProvinceCode();
            provinceName =  event.shopInfo.getProvinceName();
            provinceCode = event.shopInfo.getProvinceAreaId();
            cityAreaCode = event.shopInfo.getCityCode();
            cityName =  event.shopInfo.getCityName();
            cityCode = event.shopInfo.getCityAreaId();
            areaName = event.shopInfo.getCountyName();
            areaCode = event.shopInfo.getCountyAreaId();

            arcAreaNameTv.setText(areaName+"");
            arcCityNameTv.setText(provinceName+cityName);

            distrCode = event.shopInfo.getDistrid();
            distrName = event.shopInfo.getDistrname();
            arcNameTv.setText(distrName+"");

            // The shop list belongs to the previous distributor, so it is cleared before the new
            // distributor's shops are requested.
            shopCode="";shopNameList.clear();
            arcShopNameTv.setText("");
            nameList.clear();
            userInfoPresent.sendCityAreaDistrShopRequest(this,distrCode);
            // Must be set before getNameList so that the 20005 reply it triggers sees the flag and
            // skips showing the picker.
            isChoose = true;
            if (TextUtils.isEmpty(areaCode)) {
                //未选择县区时按城市查询
                getNameList(cityCode);
            } else {
                getNameList(areaCode);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_confirm);
        // Views are bound before initInfo, because the pickers and handlers built there refer to
        // them.
        mUnbinder = ButterKnife.bind(this);
        initInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    private void initInfo() {
        // Without the bundle the registration data is missing, so the screen closes before any
        // lists or the presenter are created.
        if (bundle==null){
            finish();
            return;
        }
        phone = bundle.getString("phone");
        identify = bundle.getString("identify");
        name = bundle.getString("name");
        password = bundle.getString("password");
        if (userInfoPresent == null)
            userInfoPresent = new UserInfoPresent(this);
        frontRoleBeanList = new ArrayList<>();
        nameList = new ArrayList<>();
        shopNameList = new ArrayList<>();
        initOptionPicker();
    }

    private void initOptionPicker() {
        pvOptions = new OptionsPickerView(this);
        // Choosing a distributor records its id and name, clears the shop choice and asks for that
        // distributor's shops; the reply arrives as type 20006.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                curIndex = options1;
                distrCode=nameList.get(options1).getDistrid();
                distrName=nameList.get(options1).getDistrname();
                arcNameTv.setText(distrName+"");
                shopCode = "";
                shopNameList.clear();
                arcShopNameTv.setText("");
                userInfoPresent.sendCityAreaDistrShopRequest(RegisterConfirmActivity.this, nameList.get(curIndex).getDistrid());
            }
        });

        shopPvOptions = new OptionsPickerView(this);
        // Choosing a shop only records its id and name; the shop is optional and shopCode may stay
        // empty at registration.
        shopPvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                shopCode=shopNameList.get(options1).getBranchshopid();
                shopName=shopNameList.get(options1).getBranchshopname();
                arcShopNameTv.setText(shopName+"");
            }
        });
    }

    /**
     * Tags are built only when both roles and posts are non-empty; role tags start selected
     * according to each role's isChose flag, while post tags start unselected.
     */
    private void initAdapter() {
        if (frontRoleBeanList.size() > 0 && frontPostBeanList.size() > 0) {
            mInflate = LayoutInflater.from(this);
            mTagAdapter = new TagAdapter<UserRuleBean.RolesBean>(frontRoleBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, UserRuleBean.RolesBean s) {
                    AppCompatTextView tv = (AppCompatTextView) mInflate.inflate(R.layout.tv_tag,
                            flTag, false);
                    tv.setText(s.getFrontrolename());
                    return tv;
                }

                @Override
                public boolean setSelected(int position, UserRuleBean.RolesBean rolesBean) {
                    return rolesBean.isChose();
                }
            };

            mTagAdapter2 = new TagAdapter<UserPostBean.DataBean>(frontPostBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, UserPostBean.DataBean s) {
                    AppCompatTextView tv = (AppCompatTextView) mInflate.inflate(R.layout.tv_tag,
                            flTag2, false);
                    tv.setText(s.getName());
                    return tv;
                }
            };

            flTag.setAdapter(mTagAdapter);
            flTag2.setAdapter(mTagAdapter2);
        }
    }

    private LayoutInflater mInflate;
    private int curIndex;

    /**
     * 获取县区加盟商信息
     */
    private void getNameList(String provinceId) {
        userInfoPresent.sendCityAreaDistrRequest(this, provinceId, null);
    }

    @Override
    public void callSuccessViewLogic(Object object, int type) {
       // After registration succeeds, the phone and password are kept with Hawk under login keys,
       // then the success screen opens with the server message as its title.
       if (type == 20008) {
            RegisterModel model = (RegisterModel) object;
           Hawk.put("login_phone",phone);
           Hawk.put("login_password", password);
           Intent i = new Intent(RegisterConfirmActivity.this, RegisterSuccessActivity.class);
           i.putExtra("phone", phone);
           i.putExtra("name", name);
           i.putExtra("title",model.getMessage());
           // Cleared before finishing so that a later registration starts with no roles chosen.
           choseRoleBeanList.clear();
           startActivity(i);
           finish();
       } else if (type == 20005){
            DistrShopPickerModel shopModel = (DistrShopPickerModel) object;
            // The picker opens on its own only when the user changed the city or county; after a
            // distributor arrives by event, the list is just refilled quietly.
            if (shopModel!=null&&shopModel.getData()!=null&&shopModel.getData().size()>0){
                nameList.clear();
                nameList.addAll(shopModel.getData());
               //当从DistrShopPicker返回时，就不弹出此Dialog
               if (isChoose){
                   isChoose = false;
                   return;
               }
                if (nameList.size()<=0){
                    ToastUtil.i(mContext,"当前区域没有加盟商");
                    return;
                }
                pvOptions.setPicker(nameList);
                pvOptions.setSelectOptions(0);
                pvOptions.setTitle("选择加盟商");
                pvOptions.setTextSize(17);
                pvOptions.setCyclic(false);
                pvOptions.show();
            } else {
               if (isChoose){
                   isChoose = false;
                   return;
               }
                ToastUtil.i(mContext,"当前区域没有加盟商");
                nameList.clear();
            }
        } else if (type == 20006) {
            DistrShopPickerModel shopModel = (DistrShopPickerModel) object;
            // Fills the shop list and opens the shop picker at the first row; an empty reply
            // clears the list so the shop button reports no shops.
            if (shopModel!=null&&shopModel.getData()!=null&&shopModel.getData().size()>0){
                shopNameList.clear();
                shopNameList.addAll(shopModel.getData());
                if (shopNameList.size()<=0){
                    ToastUtil.i(this,"当前加盟商没有门店");
                    return;
                }
                shopPvOptions.setPicker(shopNameList);
                shopPvOptions.setSelectOptions(0);
                shopPvOptions.setTitle("选择门店");
                shopPvOptions.setTextSize(17);
                shopPvOptions.setCyclic(false);
                shopPvOptions.show();
            } else {
                ToastUtil.i(mContext,"当前加盟商没有门店");
                shopNameList.clear();
            }
        } else if (type == 20010) {
            UserPostBean model = (UserPostBean) object;
            // Posts are kept and tags built only when the list is non-empty, so an empty reply
            // leaves the post tags unbuilt.
            if (model!=null&&model.getData()!=null&&model.getData().size()>0){
                frontPostBeanList = model.getData();
                initAdapter();
            }
        }
    }

    @Override
    public void callFailedViewLogic(String errorMsg, int type) {
        if (type==20008){
            ToastUtil.i(this,""+errorMsg);
        }else if (type == 20010) {
            ToastUtil.i(this,"岗位获取失败");
        }else if (type == 20005) {
            // Without this reset, a failed distributor request after an event would leave the flag
            // set and suppress the picker on the next reply.
            isChoose = false;
        }
    }

    @Override
    public void callSuccessViewLogic(Object object, int type, int position) {

    }

    public void onViewClicked(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.text_login_back:
                if (choseRoleBeanList != null) {
                    choseRoleBeanList.clear();
                }
                finish();
                break;
            case R.id.ll_chose_rule://选择角色
                // Every picker shares request code 9; onActivityResult uses the result code to
                // tell roles, province, city and county apart.
                startActivityForResult(new Intent(this, ChoseUserRuleNewActivity.class), 9);
                break;
            case R.id.arc_city_name_ll://地区选择
                i = new Intent(this, AddressSelectAreaActivity.class);
                i.putExtra("provinceName",provinceName);
                i.putExtra("provinceCode",provinceCode);
                i.putExtra("provinceAreaCode", provinceAreaCode);
                // select 0 starts the address picker at the province level; when it returns 91 the
                // city level is opened next with select 1.
                i.putExtra("select", 0);
                startActivityForResult(i, 9);
                break;
            case R.id.arc_area_name_ll://地区选择
                // The county picker needs both province codes, so it is refused until a province
                // has been chosen.
                if (TextUtils.isEmpty(provinceCode)||TextUtils.isEmpty(provinceAreaCode)){
                    ToastUtil.i(this,"请先选择省份");
                    return;
                }
                i = new Intent(this, AddressSelectAreaActivity.class);
                i.putExtra("provinceName",provinceName);
                i.putExtra("provinceCode",provinceCode);
                i.putExtra("provinceAreaCode", provinceAreaCode);
                i.putExtra("cityName",cityName);
                i.putExtra("cityCode",cityCode);
                i.putExtra("cityAreaCode", cityAreaCode);
                i.putExtra("areaName",areaName);
                i.putExtra("areaCode",areaCode);
                i.putExtra("select", 2);
                startActivityForResult(i, 9);
                break;
            case R.id.arc_name_ll://加盟商选择
                // With no city chosen, the distributor is picked on the separate shop selection
                // screen instead of from the local list.
                if (TextUtils.isEmpty(cityCode)) {
                    i = new Intent(this, ShopSelectRegisterActivity.class);
                    startActivity(i);
                    return;
                }
                if (nameList == null || nameList.size() <= 0) {
                    ToastUtil.i(this,"当前区域没有加盟商");
                    return;
                }
                type = 0;
                pvOptions.setPicker(nameList);
                pvOptions.setSelectOptions(0);
                pvOptions.setTitle("选择加盟商");
                pvOptions.setTextSize(17);
                pvOptions.setCyclic(false);
                pvOptions.show();
                break;
            case R.id.arc_shop_name_ll://门店选择
                // The shop picker needs, in order, a city, a non-empty distributor list and a
                // non-empty shop list for the current distributor.
                if (TextUtils.isEmpty(cityCode)) {
                    ToastUtil.i(this, "请先选择省市");
                    return;
                }
                if (nameList == null || nameList.size() <= 0) {
                    ToastUtil.i(this,"当前区域没有加盟商");
                    return;
                }
                if (shopNameList == null || shopNameList.size() <= 0) {
                    ToastUtil.i(this,"当前区域没有门店");
                    return;
                }
                type = 1;
                shopPvOptions.setPicker(shopNameList);
                shopPvOptions.setSelectOptions(0);
                shopPvOptions.setTitle("选择门店");
                shopPvOptions.setTextSize(17);
                shopPvOptions.setCyclic(false);
                shopPvOptions.show();
                break;
            case R.id.arc_register_button:
                // Checks run in this order: roles, posts, city, distributor; shopCode is not
                // checked and may be empty.
                if (frontRoleBeanList == null || frontRoleBeanList.size() <= 0) {
                    ToastUtil.i(this, "请选择所属角色");
                    return;
                }
                Set<Integer> selectList2 = flTag2.getSelectedList();
                if (selectList2.size()<=0){
                    ToastUtil.i(this,"请选择岗位");
                    return;
                }

                // Role ids are joined with commas; for ids 3 and 7, the first pass adds no comma
                // because rolesid is still empty, giving "3", and the second gives "3,7".
                String rolesid = "";
                for (UserRuleBean.RolesBean frontRoleBean : frontRoleBeanList) {
                    if (!StringUtils.isEmpty(rolesid)) {
                        rolesid += ",";
                    }
                    rolesid += frontRoleBean.getFrontroleid();
                }
                if (StringUtils.isEmpty(cityName)) {
                    ToastUtil.i(this, "请选择所属省市");
                    return;
                }

                if (StringUtils.isEmpty(distrCode)) {
                    ToastUtil.i(this, "请选择所属加盟商");
                    return;
                }

                String postid = null ;
                for (int z : selectList2) {
                    postid = ""+frontPostBeanList.get(z).getPostid();
                }

                userInfoPresent.sendRegisterRequest(this, phone, password, name, distrCode,shopCode, rolesid,postid);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 94 comes from role selection; 91, 92 and 93 come from the address picker at
        // province, city and county level.
        if (requestCode == 9) {//角色选择
            if (resultCode == 94) {
                if (choseRoleBeanList != null) {
                    // Takes the shared list itself rather than a copy, then fetches posts; the
                    // type 20010 reply builds both tag groups.
                    frontRoleBeanList = choseRoleBeanList;
                    userInfoPresent.getUserPost(this);
                }else {
                    ToastUtil.i(this, "请选择所属角色");
                }
            }
            else if (resultCode==91){
                //选择省
                provinceCode = data.getStringExtra("provinceCode");
                provinceAreaCode = data.getStringExtra("provinceAreaCode");
                provinceName = data.getStringExtra("provinceName");

                cityName="";
                cityCode = "";
                cityAreaCode="";

                areaName="";
                areaCode="";

                Intent i = new Intent(this, AddressSelectAreaActivity.class);
                i.putExtra("provinceName",provinceName);
                i.putExtra("provinceCode",provinceCode);
                i.putExtra("provinceAreaCode", provinceAreaCode);
                i.putExtra("cityName",cityName);
                i.putExtra("cityCode",cityCode);
                i.putExtra("cityAreaCode", cityAreaCode);
                i.putExtra("select", 1);
                startActivityForResult(i, 9);
            }
            else if(resultCode==92) {
                cityCode = data.getStringExtra("cityCode");
                cityName = data.getStringExtra("cityName");
                cityAreaCode = data.getStringExtra("cityAreaCode");

                // A new city drops the county, distributor and shop, then reloads distributors for
                // the city; isChoose is false here, so the reply opens the picker.
                areaName="";
                areaCode="";

                arcAreaNameTv.setText(areaName+"");
                arcCityNameTv.setText(provinceName+cityName);

                arcShopNameTv.setText("");
                arcNameTv.setText("");

                distrCode="";
                shopCode="";
                shopNameList.clear();
                nameList.clear();

                getNameList(cityCode);
            } else if (resultCode == 93) {
                areaCode = data.getStringExtra("areaCode");
                areaName = data.getStringExtra("areaName");

                arcAreaNameTv.setText(areaName+"");

                arcShopNameTv.setText("");
                arcNameTv.setText("");

                distrCode="";
                shopCode="";
                shopNameList.clear();
                nameList.clear();

                // An empty county falls back to the city code, matching the lookup done in
                // onNetworkChangeEvent.
                if (TextUtils.isEmpty(areaCode)) {
                    //未选择县区时按城市查询
                    getNameList(cityCode);
                } else {
                    getNameList(areaCode);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
