/*
 * Check-in screen that locates the device, shows the spot on a fixed map with the place name and
 * hands position, address, time and photo path to QDResultActivity. onCreate binds views and calls
 * initUi. initUi reads the sign count and image path from the bundle, fills the header and time,
 * creates MapLocationHelper and calls checkPermission. Once location runs, onCallLocationSuc
 * stores coordinates and names and calls initAMap, which sets up the map, draws the marker and
 * starts a reverse-geocode lookup. An EventBus QDEvent can replace the chosen place or close the
 * screen. The position and address fields are shared by the location callback, that event handler
 * and the click handler.
 */
package com.cymefen.sso.activity.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.widget.common.SpanUtil;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.utils.DateUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.amap.LocationCallBack;
import com.cymefen.sso.utils.amap.MapLocationHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 签约签到地图
 */

public class QDMapActivity extends BaseActivity implements LocationCallBack {
    /**
     * Bound in onCreate; mapView.onCreate has to follow the bind because the field is null until
     * then.
     */
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.fqm_item_img)
    ImageView itemImg;
    @BindView(R.id.fqm_qd_time_tv)
    TextView fqmTimeTv;
    @BindView(R.id.fqm_qdz_address_tv)
    TextView fqmAddressTv;
    @BindView(R.id.fqm_qd_num_tv)
    TextView fqmNumTv;
    @BindView(R.id.fqm_qd_name_tv)
    TextView fqmNameTv;
    //=====
    private AMap mAMap;
    /**
     * 0.0 until a location result or a QDEvent arrives; the address-change button treats a value
     * <= 0 as "not located".
     */
    private double myLatitude;//记录自己的位置
    private double myLongitude;
    private int isCap;
    private String cityCode;
    /**
     * Null or empty means no usable place yet; both the address-change and check-in buttons refuse
     * to continue in that case.
     */
    private String startAddress;//当前地点的详细地址
    private String addressName;//当前地点的名称
    /**
     * Taken from the launch bundle and passed unchanged to QDResultActivity.
     */
    private String imgPath;//当前的拍照图片 地址
    /**
     * Created in initUi; startMapLocation on it delivers results back to onCallLocationSuc or
     * onError, because this activity is its LocationCallBack.
     */
    private MapLocationHelper helper;
    /**
     * Captured once in initUi, so it records when the screen opened, not when check-in is pressed.
     */
    private String dateAll;//全部的日期YYYY-MM-DD hh:mm:ss
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    /**
     * Request code for the location permission; onRequestPermissionsResult matches on it.
     */
    private final int READ_REQUEST_CONTACTS = 100;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * 选择完地址后更新地址的经纬度和名称
     * 0为更新地址 1为关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQDChangeEvent(QDEvent qdEvent) {
        LogUtil.d("修改地址");

        // Type 0 swaps in the selected place (coordinates, name, address) and redraws the marker,
        // keeping cityCode; type 1 closes the screen; any other type is ignored.
        if (qdEvent.type == 0) {
            myLatitude = qdEvent.lat;
            myLongitude = qdEvent.lon;
            addressName = qdEvent.name;
            startAddress = qdEvent.address;
            fqmAddressTv.setText("" + addressName);
            // Only redraws the map; the reverse-geocode lookup in initAMap is not repeated for the
            // new place.
            drawMarkers();
        } else if (qdEvent.type == 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 无网络的逻辑
     */
    private LinearLayout noNetLl;//无网络加载
    private TextView reloadTv;//重新加载

    /**
     * Shows the no-network panel if offline when called; the reload button only hides the panel
     * once a connection exists and reloads nothing itself.
     */
    private void initNoNet() {
        noNetLl = findViewById(R.id.comment_nonet);
        reloadTv = findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.isConnected(QDMapActivity.this)) {
                    noNetLl.setVisibility(View.GONE);
                }
            }
        });
        if (!NetUtils.isConnected(this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_qd_map);
        mUnbinder = ButterKnife.bind(this);
        // Called after the bind so the map view exists.
        mapView.onCreate(savedInstanceState);
        initUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    protected void initUi() {
        if (bundle == null) {
            finish();
            return;
        }
        // Today's check-in count as a string; a missing or empty value counts as 0.
        String isSign = bundle.getString("isSign");
        imgPath = bundle.getString("imgPath");
        // Example: "3" becomes 3, giving the label "已签到" and the text "今日已签到3次"; a non-numeric
        // string makes Integer.valueOf throw NumberFormatException.
        int isCap = isSign == null || TextUtils.isEmpty(isSign) ? 0 : Integer.valueOf(isSign);
        mSystemErroeLl = findViewById(R.id.system_reload);
        mSystemLoadTv = findViewById(R.id.item_system_reload_tv);
        // A count of 0 hides the count line and shows the plain "签到" label.
        if (isCap == 0) {
            fqmNumTv.setVisibility(View.GONE);
            fqmNameTv.setText("签到");
        } else {
            fqmNameTv.setText("已签到");
            fqmNumTv.setVisibility(View.VISIBLE);
            // Builds the count sentence with only the number coloured using blue_qd.
            SpanUtil.create().addSection("今日已签到")
                    .addForeColorSection("" + isCap, getResources().getColor(R.color.blue_qd))
                    .addSection("次")
                    .showIn(fqmNumTv);
        }
        // Hour-minute time at opening; this text is later sent as "date" to the result screen.
        fqmTimeTv.setText("" + DateUtils.nowTimeHM());
        dateAll = DateUtils.nowTimes();
        // The helper must exist before checkPermission, which may call startMapLocation on it at
        // once.
        helper = new MapLocationHelper(this, this);
        checkPermission();
    }


    @Override
    public void onCallLocationSuc(AMapLocation result) {
        myLatitude = result.getLatitude();
        myLongitude = result.getLongitude();
        // The POI name is what the address line shows, while the full address in startAddress is
        // what the buttons check.
        addressName = result.getPoiName();
        startAddress = result.getAddress();
        fqmAddressTv.setText("" + addressName);
        // Forwarded to both the select and the result screens.
        cityCode = result.getCityCode();
        Log.e("location", "result=" + result.getCity() + "==" + result.getLatitude() + "==" + result.getPoiName());
        // initAMap's checked AMapException is rethrown unchecked, so a failure setting up the
        // geocoder ends the app with a runtime exception.
        try {
            initAMap();
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onError(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * @描述: 初始化高德地图
     */
    private void initAMap() throws AMapException {
        mAMap = mapView.getMap();
        // All zoom and scroll input is disabled, so the map stays centred on the stored position.
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setZoomGesturesEnabled(false);
        mAMap.getUiSettings().setScrollGesturesEnabled(false);
        // Zoom 15 here; drawMarkers immediately moves the camera to zoom 17.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(myLatitude, myLongitude), 15, 0, 0));
        mAMap.moveCamera(update);
        drawMarkers();
        // Empty listener: map clicks have no effect on this screen.
        mAMap.setOnMapClickListener(latLng -> {
        });

        // The AMap services SDK requires privacy display and consent to be recorded before a
        // GeocodeSearch is created; without them the constructor throws AMapException.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

                // The result is only logged; none of the address fields are updated from it.
                Log.e("formatAddress", "rCode:" + rCode);

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

        });

        // Reverse lookup around the current position within a 200-metre radius, using AMap's own
        // coordinate system.
        LatLonPoint latLonPoint = new LatLonPoint(myLatitude, myLongitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // Asynchronous: the answer arrives later in onRegeocodeSearched above.
        geocoderSearch.getFromLocationAsyn(query) ;
    }

    /**
     * 往地图上添加marker
     */
    public void drawMarkers() {
        //清除之前的数据
        mAMap.clear();
        //设置我的位置的style
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_dw));
        myLocationStyle.showMyLocation(true);
        mAMap.setMyLocationStyle(myLocationStyle);

        // Zoom 17 overrides the zoom 15 set in initAMap.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(myLatitude, myLongitude),
                17);
        mAMap.moveCamera(cameraUpdate);
        // Draggable, but no drag listener is set, so moving the marker does not change myLatitude
        // or myLongitude.
        Marker centerMarker = mAMap.addMarker(new MarkerOptions()
                .position(new LatLng(myLatitude, myLongitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_dw))
                .perspective(true)
                .draggable(true));
        centerMarker.showInfoWindow();

    }


    private void checkPermission() {
        // From API 23 on, location needs a runtime grant; if it is missing the request is made and
        // location starts from onRequestPermissionsResult. Older versions grant it at install, so
        // location starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否已有定位权限
            if (ContextCompat.checkSelfPermission(QDMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, READ_REQUEST_CONTACTS);
            } else {
                //已有权限，进行操作
                helper.startMapLocation();
            }
        } else {  //is below 6.0 自动获取权限
            helper.startMapLocation();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case READ_REQUEST_CONTACTS:
                // Only the first entry is checked because only one permission is requested; an
                // empty array from a cancelled request counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(QDMapActivity.this, "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    helper.startMapLocation();
                } else {
                    Toast.makeText(QDMapActivity.this, "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        // Passed on to the superclass after handling so other parts of the activity still see the
        // result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.rl_top_back, R.id.fqm_update_address_tv, R.id.fqm_qd_ll})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.fqm_update_address_tv:
                //修改地址
                if (TextUtils.isEmpty(startAddress) || myLatitude <= 0) {
                    ToastUtil.i(QDMapActivity.this, "定位失败或尚未定位成功");
                    helper.startMapLocation();
                    return;
                }
                // The selection screen gets the current position; onQDChangeEvent is what updates
                // this screen's position afterwards.
                intent = new Intent(mContext, QDMapSelectActivity.class);
                bundle = new Bundle();
                bundle.putDouble("lat", myLatitude);
                bundle.putDouble("lon", myLongitude);
                bundle.putString("cityCode", cityCode);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            case R.id.fqm_qd_ll:
                //开始签到
                if (TextUtils.isEmpty(startAddress)) {
                    ToastUtil.i(QDMapActivity.this, "请先选择地址");
                    helper.startMapLocation();
                    return;
                }
                intent = new Intent(mContext, QDResultActivity.class);
                bundle = new Bundle();
                bundle.putDouble("lat", myLatitude);
                bundle.putDouble("lon", myLongitude);
                bundle.putString("cityCode", cityCode);
                bundle.putString("name", addressName);
                bundle.putString("address", startAddress);
                // "date" is the hour-minute text shown on screen, while "dateAll" is the full
                // timestamp; both come from when the screen opened.
                bundle.putString("date", fqmTimeTv.getText().toString());
                bundle.putString("dateAll", dateAll);
                bundle.putString("imgPath", imgPath);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            default:
        }
    }

    public void changeUi(boolean isOk) {

    }
}
