/*
 * Lets the user pick a check-in place from points of interest near a starting coordinate passed in
 * the bundle. initUi reads lat, lon and cityCode, sets up the map and the result list, and runs a
 * first search. poiSearch queries AMap around the current centre and fills mSheetList one page at
 * a time, and typing in the field restarts the search from page one. Tapping a row moves the
 * centre to that place and redraws the marker through drawMarkers, while the row binder records
 * the chosen row's address text. The confirm button closes the screen and posts a QDEvent
 * describing the selected place.
 */
package com.cymefen.sso.activity.map;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.amap.LocationCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: QDMapSelectActivity
 * 选择签到地点
 */

public class QDMapSelectActivity extends BaseActivity implements LocationCallBack {

    RecyclerView mRecyclerView;
    MapView mapView;
    EditText fqmAddressEt;
    private AMap mAMap;


    /**
     * Current map and search centre; it starts as the bundle values and is replaced by row taps
     * and by location callbacks.
     */
    private double myLatitude, myLongitude;//自己的经纬度坐标
    /**
     * Start coordinate as read from the bundle; after initUi copies it into
     * myLatitude/myLongitude, it is not read again.
     */
    private double mLat, mLon;//自己的经纬度坐标
    private BaseQuickAdapter<PoiItem, BaseViewHolder> mAdapter;
    private List<PoiItem> mSheetList;
    /**
     * One-based page number for the next search; it is reset to 1 for a new search and advanced
     * after every response, including empty ones.
     */
    private int currentPage;
    private String cityCode;
    /**
     * Holds the most recent query, which each response compares against to tell whether it is
     * stale.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Index of the selected row in mSheetList: 0 at start, so the first result is preselected, and
     * -1 after new text, so nothing is selected until a tap.
     */
    private int curPosition, isCap;
    /**
     * Filled by the row binder whenever the selected row is bound, and sent on confirm.
     */
    private String startAddress, addressName;

    @Subscribe(threadMode = ThreadMode.MAIN)//事件响应
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_qd_select_map);
        // Views are bound and the MapView gets the saved state before initUi runs, because initUi
        // reads the map through mapView.getMap().
        mUnbinder = ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);

        initUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView has to be told about each lifecycle step, so destroy and save-state are
        // forwarded to it.
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    protected void initUi() {
        // Without a bundle there is no start point or city, so the screen closes before any setup.
        if (bundle == null) {
            finish();
            return;
        }


        mSheetList = new ArrayList<>();
        mLat = bundle.getDouble("lat");
        mLon = bundle.getDouble("lon");
        cityCode = bundle.getString("cityCode");
        myLatitude = mLat;
        myLongitude = mLon;

        mRecyclerView = findViewById(R.id.ags_recyclerView);

        // Each row shows the title and an address built from province, city, district name and
        // snippet, skipping empty parts; for example province P, an empty city and district, and
        // snippet S give "PS".
        mAdapter = new BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_qd_map, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final PoiItem item) {
                ImageView imageView = helper.getView(R.id.item_select);
                helper.setText(R.id.item_name, item.getTitle() + "");

                StringBuffer snipper = new StringBuffer();
                if (!TextUtils.isEmpty(item.getProvinceName())) {
                    snipper.append(item.getProvinceName());
                }
                if (!TextUtils.isEmpty(item.getCityName())) {
                    snipper.append(item.getCityName());
                }
                if (!TextUtils.isEmpty(item.getAdName())) {
                    snipper.append(item.getAdName());
                }
                if (!TextUtils.isEmpty(item.getSnippet())) {
                    snipper.append(item.getSnippet());
                }


                helper.setText(R.id.item_address, snipper.toString() + "");
                LogUtil.d("距离：" + item.getDistance());

                // Binding the selected row also stores its address text and title, so startAddress
                // and addressName match the last time that row was drawn.
                if (curPosition == helper.getLayoutPosition()) {
                    imageView.setVisibility(View.VISIBLE);

                    startAddress = snipper.toString();
                    addressName = item.getTitle();
                } else {
                    imageView.setVisibility(View.GONE);
                }


            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap moves the centre to the tapped place, and the next load-more search is
                // bounded around this new centre.
                myLatitude = mSheetList.get(position).getLatLonPoint().getLatitude();
                myLongitude = mSheetList.get(position).getLatLonPoint().getLongitude();

                curPosition = position;
                // Rebinding every row moves the check mark and refreshes startAddress and
                // addressName for the new selection.
                mAdapter.notifyDataSetChanged();
                drawMarkers();
            }
        });

        // 设置空布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_nodate, null, false);
        TextView emptyTv = emptyView.findViewById(R.id.item_no_tv);
        emptyTv.setText("你搜索的地点不存在或者超出了微调允许的范围");


        mAdapter.setEmptyView(emptyView);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Load-more reuses currentPage, which the previous response already advanced, so it asks
        // for the following page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                try {
                    poiSearch();
                } catch (AMapException e) {
                    throw new RuntimeException(e);
                }

            }
        }, mRecyclerView);
        fqmAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is ignored, so clearing the text keeps the previous results on
                // screen.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // New text starts again from page 1 and clears the selection.
                currentPage = 1;
                curPosition = -1;

                try {
                    poiSearch();
                } catch (AMapException e) {
                    throw new RuntimeException(e);
                }


            }
        });

        // The map is set up before the first search, and the first result is preselected.
        initAMap();
        curPosition = 0;
        currentPage = 1;
        try {
            poiSearch();
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onCallLocationSuc(AMapLocation result) {
        // A location fix recentres the map; initAMap also redraws the marker at the fix.
        myLatitude = result.getLatitude();
        myLongitude = result.getLongitude();
        Log.e("location", "result=" + result.getCity() + "==" + result.getLatitude());
        initAMap();
    }

    @Override
    public void onError(String errorString) {
        Toast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();
    }


    private void poiSearch() throws AMapException {

        // Queries for the field's text with an empty type in cityCode, asking for 10 items per
        // page, inside a 100 meter circle around the current centre.
        mRecyclerView.setVisibility(View.VISIBLE);

        query = new PoiSearch.Query(fqmAddressEt.getText().toString(), "", cityCode);
        // Captured so the listener can tell whether a later call has replaced query before this
        // response arrived.
        final PoiSearch.Query sentQuery = query;
        query.setPageSize(10);// 设置每页最多返回多少条poiitem

        // AMap search needs privacy consent set before a PoiSearch is built; otherwise the
        // constructor can throw AMapException.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(myLatitude, myLongitude), 100));


        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Only the latest request is applied; responses to older requests are dropped.
                if (sentQuery != query) {
                    return;
                }
                // A full page keeps loading open, and a short page ends it; for example, page 1
                // with 10 items calls loadMoreComplete, and page 2 with 4 items calls
                // loadMoreEnd().
                if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                    if (currentPage == 1) {
                        // Page 1 replaces any earlier results instead of adding to them.
                        mSheetList.clear();
                        mAdapter.setNewData(mSheetList);
                    }

                    mSheetList.addAll(poiResult.getPois());

                    if (poiResult.getPois().size() < 10) {
                        // A short first page passes true to loadMoreEnd, which in BaseQuickAdapter
                        // hides the end-of-list footer.
                        if (currentPage == 1) {
                            mAdapter.loadMoreEnd(true);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        mAdapter.loadMoreComplete();
                    }

                } else {
                    // A null or empty first page empties the list, which brings up the empty view.
                    // Any null or empty result stops further loading.
                    if (currentPage == 1) {
                        mSheetList.clear();
                        mAdapter.setNewData(mSheetList);
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }

                // The page advances after every response, whether it was full, short or empty.
                currentPage++;

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The page number is set after the listener is installed and just before the asynchronous
        // send.
        query.setPageNum(currentPage);// 设置查询页码
        poiSearch.searchPOIAsyn();


    }


    private void initAMap() {

        mAMap = mapView.getMap();

        // Zoom and scroll gestures are turned off, so the centre moves only when the code moves
        // it.
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setZoomGesturesEnabled(false);
        mAMap.getUiSettings().setScrollGesturesEnabled(false);
        // Centres at zoom 15; drawMarkers right after moves the camera to zoom 17 on the same
        // point.
        final CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(myLatitude, myLongitude), 15f, 0f, 0f));
        mAMap.moveCamera(cameraUpdate);
        drawMarkers();

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
        });


    }

    public void drawMarkers() {
        // Clearing first removes the earlier marker, so only the current centre is marked.
        mAMap.clear();
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle2 = new MyLocationStyle();
        myLocationStyle2.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_dw));// 设置小蓝点的图标
        myLocationStyle2.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle2.strokeWidth(5);// 设置圆形的边框粗细
        mAMap.setMyLocationStyle(myLocationStyle2);

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(myLatitude, myLongitude),
                17);
        mAMap.moveCamera(cameraUpdate);

        Marker hospitalMarker = mAMap.addMarker(new MarkerOptions()
                .position(new LatLng(myLatitude, myLongitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_dw))
                .perspective(true).draggable(true));
        hospitalMarker.showInfoWindow();

    }


    /**
     * Back only closes the screen. Confirm closes it and, when curPosition is a valid index into
     * mSheetList, posts a QDEvent with startAddress, the selected place's coordinates, addressName
     * and 0; with no results or curPosition -1, nothing is posted.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.rl_top_back:
                finish();
                break;

            case R.id.fcf_sure_tv:
                finish();
                if (mSheetList.size() > 0 && mSheetList.size() > curPosition && curPosition >= 0) {

                    EventBus.getDefault().post(new QDEvent(startAddress, mSheetList.get(curPosition).getLatLonPoint().getLatitude(), mSheetList.get(curPosition).getLatLonPoint().getLongitude(), addressName, 0));
                }
                break;
        }
    }


}
