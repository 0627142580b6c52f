/*
 * Lets the user choose a province, then a city, then optionally a county, and then confirm a
 * district and shop in the picker view. The province, city and county are each chosen in
 * AddressSelectAreaActivity, opened with request code 9, which answers with result code 91, 92 or
 * 93. The chosen names and codes are kept in fields, and the city or county code, or the search
 * text, is passed on to the picker view. A level counts as chosen only when both its code and its
 * area code are non-empty, and the city and county buttons, the search box and the confirm button
 * all check this first. When the picker confirms, the address text, the most specific area id and
 * the district and shop values go back to the caller with result code 11.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.common.widget.addressPicker.DistrShopPickerView;
import com.cymefen.sso.common.widget.addressPicker.DistrShopRolePickerView;
import com.cymefen.sso.utils.ToastUtil;

/**
 * 划片区域
 */
public class AreaRoleActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {


    /**
     * Buttons that show the current province, city and county; they go back to the placeholder
     * texts 市区 and 县区 when a higher level changes.
     */
    private Button bt_province, bt_city, bt_area;
    /**
     * Codes from the chooser; cityCode and areaCode are reset to "" rather than null, so the
     * TextUtils.isEmpty checks treat a cleared level as not chosen.
     */
    private String provinceCode, cityCode, areaCode;
    /**
     * Second code per level from the chooser; the province and city checks require it as well as
     * the plain code.
     */
    private String provinceAreaCode, cityAreaCode;
    /**
     * Names that build the returned address text; city and county are cleared whenever a higher
     * level is chosen again.
     */
    private String provinceName, cityName, areaName;
    private EditText et_sidebar;
    private DistrShopRolePickerView addressView;
    private UserInfoPresent userInfoPresent;
    /**
     * Filled only by the picker's confirm callback and then put into the result Intent.
     */
    private String distrCode,distrName,shopCode,shopName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当输入法出现的时候會推動上去
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_register_role_area);
        // Creates the presenter once, with this activity as its view layer.
        if (userInfoPresent == null) userInfoPresent = new UserInfoPresent(this);
        initUI();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setFirstData() {
        userInfoPresent.sendCityAreaRequest(mContext, "");//加载省份
    }

    private void initUI() {
        ((TextView) findViewById(R.id.text_top_name)).setText("注册");
        ((RelativeLayout) findViewById(R.id.rl_top_back)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_top_back_phone)).setOnClickListener(this);
        //搜索
        et_sidebar = (EditText) findViewById(R.id.et_sideBar_area);
        // Removes focus from the search box so it is not active when the screen opens.
        et_sidebar.clearFocus();
        et_sidebar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change, including the setText("") calls in onActivityResult, so
                // each of those also goes through filterData's checks.
                filterData(editable.toString());

            }
        });

        //底部列表
        bt_province = (Button) findViewById(R.id.bt_area_role_provence_name);
        bt_city = (Button) findViewById(R.id.bt_area_role_city_name);
        bt_area = (Button) findViewById(R.id.bt_area_role_area_name);
        bt_province.setOnClickListener(this);
        bt_city.setOnClickListener(this);
        bt_area.setOnClickListener(this);

        //保存按钮
        ((LinearLayout) findViewById(R.id.ll_area_role_config)).setOnClickListener(this);
        addressView = (DistrShopRolePickerView) findViewById(R.id.apvAddress);
        // Called when the picker confirms; this is the only place the activity sets a result and
        // finishes.
        addressView.setOnAddressPickerSure(new DistrShopPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address,String distrCodeValue, String distrNameValue,String shopCodeValue, String shopNameValue) {
                distrCode= distrCodeValue;
                distrName= distrNameValue;
                shopCode= shopCodeValue;
                shopName= shopNameValue;
                // Each part gets a trailing space, and a null city or county becomes empty; for
                // example province A, city B and no county gives "A B  ".
                String mProvince = provinceName + " ";
                String mCity = (cityName!=null?cityName:"") + " ";
                String mArea = (areaName!=null?areaName:"") + " ";
                String textAddress = mProvince + mCity + mArea;
                // Picks the most specific non-empty code: with areaCode "" and cityCode "C1",
                // areaId is "C1"; with both empty it falls back to provinceCode.
                String areaId = !TextUtils.isEmpty(areaCode)?areaCode:!TextUtils.isEmpty(cityCode)?cityCode:provinceCode;
                Intent intent = new Intent();
                intent.putExtra("address", textAddress);
                intent.putExtra("areaId", areaId);
                intent.putExtra("distrCode", distrCode);
                intent.putExtra("distrName", distrName);
                intent.putExtra("shopCode", shopCode);
                intent.putExtra("shopName", shopName);
                // Result code 11 is what the calling screen receives with these extras.
                setResult(11, intent);
                finish();

            }
        });
    }

    /**
     * Requires a province and a city first; empty text sends mode 0 with "", any other text sends
     * mode 1 with the text.
     */
    private void filterData(String str) {
        if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(provinceAreaCode)) {
            ToastUtil.i(this, "请先选择省份");
            return;
        }
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityAreaCode)) {
            ToastUtil.i(this, "请先选择市区");
            return;
        }

        if (TextUtils.isEmpty(str)) { //直接加载查询内容
            addressView.sendData(0, "");
        } else {
            addressView.sendData(1, str);//直接加载查询内容
        }
    }

    @Override
    public void onClick(View view) {
        // Each chooser is opened with request code 9, the current selections and a "select" index
        // of 0, 1 or 2 for the level being chosen.
        switch (view.getId()) {
            case R.id.bt_area_role_provence_name: //选择省份
                Intent intent = new Intent(this, AddressSelectAreaActivity.class);
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("provinceAreaCode", provinceAreaCode);
                intent.putExtra("select", 0);//选择哪个位置
                startActivityForResult(intent, 9);
                break;

            case R.id.bt_area_role_city_name://选择市区
                // A city can only be chosen after a province, so the chooser gets a parent to work
                // from.
                if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(provinceAreaCode)) {
                    ToastUtil.i(this, "请先选择省份");
                    return;
                }
                intent = new Intent(this, AddressSelectAreaActivity.class);
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("provinceAreaCode", provinceAreaCode);

                intent.putExtra("cityName", cityName);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("cityAreaCode", cityAreaCode);
                intent.putExtra("select", 1);//选择哪个位置
                startActivityForResult(intent, 9);
                break;

            case R.id.bt_area_role_area_name: //选择县区
                if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(provinceAreaCode)) {
                    ToastUtil.i(this, "请先选择省份");
                    return;
                }
                // A county also needs a city, so both levels are checked in order.
                if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityAreaCode)) {
                    ToastUtil.i(this, "请先选择市区");
                    return;
                }
                intent = new Intent(this, AddressSelectAreaActivity.class);

                intent.putExtra("provinceName", provinceName);
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("provinceAreaCode", provinceAreaCode);

                intent.putExtra("cityName", cityName);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("cityAreaCode", cityAreaCode);

                intent.putExtra("areaName", areaName);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("select", 2);//选择哪个位置
                startActivityForResult(intent, 9);
                break;

            case R.id.ll_area_role_config://确定
                sure();
                break;
            case R.id.rl_top_back: //返回
                AreaRoleActivity.this.finish();
                break;
        }
    }

    /**
     * Runs the same province and city checks as filterData, then passes the confirm to the picker;
     * the result itself is returned from onSureClick.
     */
    private void sure() {
        if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(provinceAreaCode)) {
            ToastUtil.i(this, "请先选择省份");
            return;
        }

        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityAreaCode)) {
            ToastUtil.i(this, "请先选择市区");
            return;
        }
        addressView.sure();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result codes 91, 92 and 93 stand for a province, city or county choice; any other code
        // leaves the state unchanged.
        if (requestCode == 9) {
            if (resultCode==91){  //修改省份
                provinceCode = intent.getStringExtra("provinceCode");
                provinceAreaCode = intent.getStringExtra("provinceAreaCode");
                provinceName = intent.getStringExtra("provinceName");

                // A new province makes the old city and county invalid, so both are cleared and
                // their buttons reset.
                cityName = "";
                cityCode = "";
                cityAreaCode = "";

                areaName = "";
                areaCode = "";


                bt_province.setText("" + provinceName);
                bt_city.setText("市区");
                bt_area.setText("县区");
                et_sidebar.setText("");
                // The province check now passes, so this opens the city chooser right away.
                bt_city.performClick();
            }else if (resultCode==92){ //修改市
                cityCode = intent.getStringExtra("cityCode");
                cityName = intent.getStringExtra("cityName");
                cityAreaCode = intent.getStringExtra("cityAreaCode");

                areaName = "";
                areaCode = "";

                bt_city.setText("" + cityName);
                bt_area.setText("县区");
                et_sidebar.setText("");
                // Loads the picker for the new city; the county was cleared, so the picker works
                // at city level.
                addressView.sendData(cityCode);
            }else if (resultCode ==93){ //修改区
                areaCode = intent.getStringExtra("areaCode");
                areaName = intent.getStringExtra("areaName");
                bt_area.setText("" + areaName);
                // Narrows the picker to the chosen county.
                addressView.sendData(areaCode);
                et_sidebar.setText("");
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Empty callbacks required by BaseViewLayerInterface.
     */
    @Override
    public void callSuccessViewLogic(Object success, int type) {

    }

    @Override
    public void callSuccessViewLogic(Object success, int type, int select) {
    }

    @Override
    public void callFailedViewLogic(String error, int type) {
    }

}
