/*
 * Shows a fixed, non-interactive map centred on coordinates passed in the launch bundle, with one
 * marker whose info window shows the bundle's "address" string. onCreate binds the views, forwards
 * creation to the MapView and calls initUi, which reads the bundle and hands off to initAMap.
 * initAMap switches off zoom and scroll gestures, places the camera, calls drawMarkers and
 * registers the click listeners. drawMarkers clears the map, adds the marker and opens its window
 * through getInfoWindow and render. A marker click stores that marker in clickMaker so a later map
 * click can hide its window.
 */
package com.cymefen.sso.activity.map;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.poisearch.PoiSearch;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.amap.LocationCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 高德地图定位的
 */

public class ChatMapActivity extends BaseActivity implements LocationCallBack, AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter, AMap.OnMapClickListener {
    /**
     * Null until ButterKnife.bind runs in onCreate, so the bind must come before mapView.onCreate.
     */
    @BindView(R.id.mapView)
    MapView mapView;
    //=====
    private double mLat;
    private double mLon;
    /**
     * Position actually drawn: starts as the bundle's lat/lon and is replaced by any location
     * result from onCallLocationSuc.
     */
    private double myLatitude;//记录自己的位置
    private double myLongitude;
    private AMap mAMap;
    private int isCap;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private int currentPage;//页数
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Last clicked marker; stays null until the first marker click, which is why onMapClick checks
     * for null.
     */
    private Marker clickMaker;
    /**
     * Inflated once on first use and then shared by every info window; render rewrites its text
     * each time it is shown.
     */
    View infoWindow = null;//InfoWindow 视图
    /**
     * Holds the bundle's "address" value, not a city code; it becomes the marker snippet shown in
     * the info window.
     */
    private String cityCode;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // Only logs; a network change does not alter this screen.
        LogUtil.d("Eventbus........");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_chat_map);
        mUnbinder = ButterKnife.bind(this);
        //此方法必须重写
        mapView.onCreate(savedInstanceState);
        // Runs after mapView.onCreate, so initAMap's getMap works on a map view that has already
        // been created.
        initUi();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    protected void initUi() {
        // Without launch extras there is no position to show, so the activity closes; the return
        // keeps initAMap from running on an empty state.
        if (bundle == null) {
            finish();
            return;
        }
        // A missing key yields 0.0 from getDouble, so the map would centre on latitude 0,
        // longitude 0.
        mLat = bundle.getDouble("lat");
        mLon = bundle.getDouble("lon");
        // Defaults to "" when the key is absent or null, so the snippet later shows an empty text
        // rather than null.
        cityCode = bundle.getString("address", "");
        myLatitude = mLat;
        myLongitude = mLon;
        initAMap();
    }


    @Override
    public void onCallLocationSuc(AMapLocation result) {
        // A new fix overrides the bundle position, and the whole of initAMap runs again: settings,
        // camera, marker and listeners.
        myLatitude = result.getLatitude();
        myLongitude = result.getLongitude();
        Log.e("location", "result=" + result.getCity() + "==" + result.getLatitude());
        initAMap();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * @描述: 初始化高德地图
     */
    private void initAMap() {
        mAMap = mapView.getMap();
        // Zoom controls, zoom gestures and scroll gestures are all disabled, so the view stays
        // where the code puts it; only clicks are handled.
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setZoomGesturesEnabled(false);
        mAMap.getUiSettings().setScrollGesturesEnabled(false);
        // Camera at zoom 15 with no tilt or bearing; drawMarkers moves it again to zoom 17
        // straight after, so 17 is what the user sees.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(myLatitude, myLongitude), 15, 0, 0));
        mAMap.moveCamera(update);
        drawMarkers();
        // Set after drawMarkers; each call replaces the previous listeners rather than adding to
        // them.
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);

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
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
        mAMap.setMyLocationStyle(myLocationStyle);

        // Zoom 17 overrides the zoom 15 set in initAMap.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(myLatitude, myLongitude),
                17);
        mAMap.moveCamera(cameraUpdate);
        // Marker at the drawn position; its snippet is the bundle address, which render copies
        // into the window text.
        Marker centerMarker = mAMap.addMarker(new MarkerOptions()
                .position(new LatLng(myLatitude, myLongitude))
                .snippet("" + cityCode)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_dw))
                .perspective(true)
                .draggable(true));
        // The adapter has to be set before showInfoWindow so the window is built by getInfoWindow
        // rather than the default bubble.
        mAMap.setInfoWindowAdapter(this);
        centerMarker.showInfoWindow();

    }

    /**
     * markers点击时会触发此回调
     *
     * @param marker 被点击的标记
     * @return true 表示点击 marker 时有别的事件发生并消费了点击事件，false 默认返回 false
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Remembered so that onMapClick can later hide this marker's window.
        this.clickMaker = marker;
        //显示 Marker 的信息窗口
        marker.showInfoWindow();
        return true;
    }

    /**
     * 自定义View并且绑定数据方法
     *
     * @param marker 点击的Marker对象
     * @return 替换掉气泡的自定义View
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Never consulted in practice: getInfoWindow below returns a non-null view every time.
        return null;
    }

    /**
     * 自定义View并且绑定监听方法
     *
     * @param marker 点击的Marker对象
     * @return 替换掉信息窗口背景的自定义View
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // The single shared view means showing another marker's window re-renders the same view
        // with that marker's snippet.
        if (infoWindow == null) {
            //填充InfoWindow布局
            infoWindow = LayoutInflater.from(this).inflate(R.layout.amap_info_window, null);
        }
        //渲染内容
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * 绑定内容视图和监听
     *
     * @param marker         点击的Marker对象
     * @param infoWindowView 渲染的View
     */
    private void render(Marker marker, View infoWindowView) {
        // A new click listener replaces the old one on every render; clicking the text only shows
        // a toast.
        TextView snippet = infoWindowView.findViewById(R.id.info_window_content);
        snippet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.i(ChatMapActivity.this, "点击啦");
            }
        });
        // For the centre marker this is the bundle address held in cityCode.
        snippet.setText(marker.getSnippet());
    }


    /**
     * 地图被点击的回调方法
     *
     * @param latLng 地图被点击的位置经纬度
     */
    @Override
    public void onMapClick(LatLng latLng) {
        //InfoWindow隐藏
        if (clickMaker != null && clickMaker.isInfoWindowShown()) {
            // The null check covers map clicks before any marker click; the shown check skips
            // hiding a window that is already closed.
            clickMaker.hideInfoWindow();
        }
    }


    /**
     * Closes the activity when the view with id rl_top_back is passed; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            default:
        }
    }


}
