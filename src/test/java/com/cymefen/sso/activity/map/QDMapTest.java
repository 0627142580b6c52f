/*
 * Robolectric tests of the sign-in map flow through AppDriver: the map screen opened with isSign
 * and imgPath extras, a location fix handed in by calling its onCallLocationSuc, the place-select
 * screen, and the photo result screen that uploads to the server. setUp marks a user as logged in
 * through MainConstant statics before any screen opens, and the driver is stopped after each test.
 * Choices and completion travel as QDEvent posts on the default EventBus; the result test
 * registers an Events subscriber around its submit to capture the event the screen posts.
 */
package com.cymefen.sso.activity.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.widget.network.QDEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map sign-in: the map screen without a location, and the photo step that uploads to the server. */
@RunWith(RobolectricTestRunner.class)
public class QDMapTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // The screens read the logged-in user from these statics, so they are set instead of
        // running a login.
        MainConstant.isLogin = true;
        MainConstant.ssouserid = "u1001";
        MainConstant.ssouserLogin = "13800000001";
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private Activity openMap() throws Exception {
        // Location permission is granted before the map opens, so its location path isn't held up
        // by a permission request.
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(driver.app, QDMapActivity.class);
        // The test expects the map to show a sign-in count of 2 taken from this extra.
        intent.putExtra("isSign", "2");
        intent.putExtra("imgPath", "http://sso.example/sso/web/upload/image");
        Activity map = driver.open(intent);
        driver.run(1000);
        return map;
    }

    /** The fix AMap's location client would report (it can't reach AMap's servers here). */
    private void locate(Activity map) {
        // Fixed coordinates, place name, address and city code, which the tests then expect to see
        // on screen and in the result screen's extras.
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(39.9);
        loc.setLongitude(116.4);
        loc.setPoiName("东城一号店");
        loc.setAddress("北京市东城区某路1号");
        loc.setCityCode("010");
        ((QDMapActivity) map).onCallLocationSuc(loc);
    }

    /** The map screen as the web page's signToApp opens it: before a fix both actions refuse; after it, 签到 opens the photo step. */
    @Test
    public void mapScreenSignInAfterLocationFix() throws Exception {
        Activity map = openMap();
        assertTrue(driver.screen(), driver.screen().contains("已签到") && driver.screen().contains("今日已签到2次"));
        // Before any fix, both signing in and changing the address are refused with toasts.
        map.findViewById(R.id.fqm_qd_ll).performClick();
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        driver.run(200);
        map.findViewById(R.id.fqm_update_address_tv).performClick();
        assertEquals("定位失败或尚未定位成功", ShadowToast.getTextOfLatestToast());
        driver.run(200);

        locate(map);
        assertTrue(driver.screen(), driver.screen().contains("东城一号店"));
        map.findViewById(R.id.fqm_qd_ll).performClick();
        Activity result = driver.runUntil(QDResultActivity.class, 3000);
        assertTrue(driver.screen(), result instanceof QDResultActivity);
        assertEquals("北京市东城区某路1号", result.getIntent().getStringExtra("address"));
        assertEquals("http://sso.example/sso/web/upload/image", result.getIntent().getStringExtra("imgPath"));
        // The result screen shows the place name and address joined by a comma.
        assertTrue(driver.screen(), driver.screen().contains("东城一号店,北京市东城区某路1号"));
    }

    /** A place chosen on the select screen (QDEvent 0) replaces the address; the finished sign-in (QDEvent 1) closes the map. */
    @Test
    public void mapFollowsChosenPlaceAndClosesWhenDone() throws Exception {
        Activity map = openMap();
        locate(map);
        map.findViewById(R.id.fqm_update_address_tv).performClick();
        Activity select = driver.runUntil(QDMapSelectActivity.class, 3000);
        assertTrue(driver.screen(), select instanceof QDMapSelectActivity);
        // The select screen is closed and its choice posted straight to the bus: type 0 carries
        // the new place and address, type 1 finishes the map.
        select.finish();
        EventBus.getDefault().post(new QDEvent("北京市东城区某路2号", 39.91, 116.41, "东城二号店", 0));
        assertEquals("东城二号店", ((TextView) map.findViewById(R.id.fqm_qdz_address_tv)).getText().toString());
        EventBus.getDefault().post(new QDEvent("北京市东城区某路2号", "", "", "", 1));
        assertTrue(map.isFinishing());
    }

    public static class Events {
        final List<QDEvent> got = new ArrayList<>();

        @Subscribe
        public void on(QDEvent e) {
            got.add(e);
        }
    }

    /** The photo step: none refused; one camera photo is uploaded to the server and handed back (QDEvent 1). */
    @Test
    public void resultUploadsPhotoAndReportsBack() throws Exception {
        Intent intent = new Intent(driver.app, QDResultActivity.class);
        intent.putExtra("lat", 39.9);
        intent.putExtra("lon", 116.4);
        intent.putExtra("name", "东城一号店");
        intent.putExtra("address", "北京市东城区某路1号");
        intent.putExtra("date", "09:30");
        intent.putExtra("dateAll", "2026-12-16 09:30:00");
        intent.putExtra("imgPath", "http://sso.example/sso/web/upload/image");
        Activity result = driver.open(intent);
        driver.run(300);
        result.findViewById(R.id.fqr_sure_tv).performClick();
        // Submitting with no photo is refused with a toast.
        assertEquals("请最少拍摄一张照片", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = result.findViewById(R.id.ags_recyclerView);
        // The first cell of the photo grid starts an image-capture intent for result.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent camera = shadowOf(result).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its shot to the file behind EXTRA_OUTPUT
        java.lang.reflect.Field f = com.luck.picture.lib.PictureSelector.class.getDeclaredField("sCameraPath");
        f.setAccessible(true);
        try (OutputStream o = new java.io.FileOutputStream((String) f.get(null))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // RESULT_OK with no data: the photo is taken from the stored path, not from the intent.
        shadowOf(result).receiveResult(camera, Activity.RESULT_OK, null);
        driver.run(1500);

        Events events = new Events();
        // Registered only around the submit and unregistered in finally, so the default bus keeps
        // no subscriber from this test even if the tap throws.
        EventBus.getDefault().register(events);
        try {
            ((TextView) result.findViewById(R.id.fqr_info_et)).setText("已到店");
            result.findViewById(R.id.fqr_sure_tv).performClick();
            driver.run(2000);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertTrue(result.isFinishing());
        assertEquals(1, events.got.size());
        QDEvent e = events.got.get(0);
        assertEquals(1, e.type);
        // The upload returns a path under the server's /files/, which the event carries along with
        // the typed remark.
        assertTrue(e.paths, e.paths.startsWith(driver.server.url() + "/files/"));
        assertEquals("已到店", e.remark);
    }
}
