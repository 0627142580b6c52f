/*
 * Runs the app's main screen: a bottom tab bar whose selection lives in the static
 * MainConstant.selectBottom (0 home, 1 and 2 web tabs, 3 voice page, 4 personal centre). initTab
 * builds the bar, showTab restyles it and initGoodsView swaps the visible container and creates
 * each page the first time it is shown. EventBus subscribers, an unread-count observer from the IM
 * library and a LiveData of push-registration results drive tab switches, launcher badges, layout
 * height and push tag and alias setup. The activity also routes picker and scanner results back to
 * the chat web page, compresses and uploads avatars through HomePresent, and shows a
 * designer-certificate popup that can be rendered to an image and shared to WeChat. onCreate must
 * run initView before initTab and initTab before showTab, because the tab arrays and the click
 * listener exist only after those calls.
 */
package com.cymefen.sso.activity.main;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.amap.api.location.AMapLocation;
import com.andview.refreshview.utils.LogUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebStorage;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.ContactListFragment;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.MainConversationListFragment;
import com.cymefen.sso.activity.chat.activity.ChooseFriedActivity;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.db.dao.UserDao;
import com.cymefen.sso.activity.chat.model.UserCacheInfo;
import com.cymefen.sso.activity.chat.sp.UserCache;
import com.cymefen.sso.activity.chat.sp.UserConfigCache;
import com.cymefen.sso.activity.chat.utils.CharacterParser;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.activity.chat.widget.MorePopWindow;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.bean.event.HomeHeightChangeEvent;
import com.cymefen.sso.bean.home.DesignerBean;
import com.cymefen.sso.bean.home.DesignerModel;
import com.cymefen.sso.bean.home.HomeTabBean;
import com.cymefen.sso.bean.home.PhotoBean;
import com.cymefen.sso.bean.home.PhotoModel;
import com.cymefen.sso.bean.home.TickModel;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.context.MianSelectView;
import com.cymefen.sso.common.dialog.GlobalService;
import com.cymefen.sso.common.dialog.LoginOffDialog;
import com.cymefen.sso.common.http.EventTypeBundle;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.service.MessageTimeService;
import com.cymefen.sso.common.widget.common.SpanUtil;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.network.NetworkConnectChangedReceiver;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.common.widget.network.ScreenBroadcastReceiver;
import com.cymefen.sso.common.widget.network.ScreenChangeEvent;
import com.cymefen.sso.common.widget.record.MediaPlayerManager;
import com.cymefen.sso.common.widget.webview.ShareInterface;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.utils.AMapToJson;
import com.cymefen.sso.utils.BadgeUtil;
import com.cymefen.sso.utils.DataCleanManager;
import com.cymefen.sso.utils.DensityUtil;
import com.cymefen.sso.utils.DesktopCornerUtil;
import com.cymefen.sso.utils.FileSizeUtil;
import com.cymefen.sso.utils.FileUtils;
import com.cymefen.sso.utils.ImageUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.PlayMediaManager;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UIHelperUtils;
import com.cymefen.sso.utils.UpdateManager;
import com.cymefen.sso.utils.WebViewSettings;
import com.cymefen.sso.utils.XXPermissionsUtils;
import com.cymefen.sso.utils.amap.LocationCallBack;
import com.cymefen.sso.utils.amap.MapLocationHelper;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;
import me.shouheng.compress.Compress;
import me.shouheng.compress.RequestBuilder;
import me.shouheng.compress.naming.CacheNameFactory;
import me.shouheng.compress.strategy.Strategies;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.OnCompressListener;

/**
 * 首页TAB
 */

public class MainActivity extends IBaseActivity implements BaseViewLayerInterface, SensorEventListener, PlatformActionListener {
    private static final String TAG = "MainActivity";
    private FrameLayout chatFl;
    private FrameLayout contactFl;
    private TextView tv_topChat, tv_topAddress;
    private ImageView tv_add;
    public TextView tv_num;
    private IMManager imManager;
    private int unreadMessageNum;
    private MainConversationListFragment mAnLiListFragment;
    private ContactListFragment mContactListFragment;

    private MainWordActivity mainWordActivity;
    private MainChatActivity mainChatActivity;
    private MainFirstNewActivity mainFirstActivity;
    private HomeTabWebviewFragment mChatFragment;
    private HomeTabWebviewFragment mCustomerFragment;
    private HomeTabBean twoTabBean;
    private HomeTabBean threeTabBean;
    private MainCentreActivity mainCentreActivity;
    private MianSelectView mainSelect;
    private RelativeLayout rl_first, rl_chat, rl_customer, rl_word, rl_centre;
    /**
     * Parallel arrays indexed by position in the bottom bar; each tab view's tag holds its logical
     * tab number (0 to 4), so position and tab number differ whenever some middle tabs are absent.
     */
    private RelativeLayout[] mTabs = null;// 保存Tab的数组
    private ImageView[] mImgs;
    private RelativeLayout rl_bottom_chat, rl_bottom_customer, rl_bottom_word;
    private TextView[] mTexts = null;
    private RelativeLayout am_farhter_rl;
    /**
     * Top segment state: 0 shows the conversation list container, 1 shows the contacts container;
     * only the segment click listeners in initView change it.
     */
    private int select = 0;
    private MapLocationHelper mapLocationHelper;
    private boolean isHavePermission;
    private NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;
    private ScreenBroadcastReceiver mScreenBroadcastReceiver;
    private HomePresent homePresent;
    private DesignerBean designerBean;
    private List<DesignerBean> designerList;
    private boolean isDesigner; //是否是设计师
    private boolean setTags;
    /**
     * Request code sent with the coarse-location permission request in checkPermission and matched
     * again in onRequestPermissionsResult.
     */
    private final int READ_REQUEST_CONTACTS = 100;


    /**
     * Type 101 grows the conversation-list container to the reported height but never shrinks it:
     * with 800 stored, an event of 600 returns early, while an event of 900 is applied and stored.
     * Type 1006 forwards the event's name to the home page, which must already exist by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotice(QDEvent event) {
        if (event.type == 101) {
            if (measuredHeight > event.measuredHeight) {
                return;
            }
            measuredHeight = event.measuredHeight;
            ViewGroup.LayoutParams layoutParams = chatFl.getLayoutParams();
            layoutParams.height = event.measuredHeight;
            chatFl.setLayoutParams(layoutParams);
            LogUtil.d("measuredHeight........" + chatFl.getLayoutParams().height);
        } else if (event.type == 1006) {
            mainFirstActivity.setNum(event.name);
        }
    }

    /**
     * Largest container height applied so far by onNotice; it starts at 0, so the first type 101
     * event with a non-negative height is always applied.
     */
    private int measuredHeight;

    //首页底部高度变化时  重新测量聊天栏目
    @Subscribe
    public void HomeHeightChangeEvent(HomeHeightChangeEvent event) {
        // measure(0, 0) passes unspecified measure specs, so the chat container measures itself at
        // its content size; this is skipped while the activity is finishing.
        if (!this.isFinishing()) {
            FrameLayout fmc_xxd_main = findViewById(R.id.fmc_chat_main);
            fmc_xxd_main.measure(0, 0);
        }
    }

    @Override
    protected void onResume() {
        // Each resume refreshes the home page's notice bar and functions when that page exists,
        // then wipes web cookies, storage and cache, so embedded pages start each resume with no
        // saved cookies.
        if (mainFirstActivity != null) {
            mainFirstActivity.getNoticeTop();
            mainFirstActivity.refreshFunction(this);
            Log.i("mediamedia", "注册传感器");
        }
        clearWebviwCache();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Audio is stopped and this activity is unregistered from the shared media manager's
        // sensor manager; clearing musicPath also makes onSensorChanged return early, so a late
        // sensor event cannot replay audio.
        closeMediaPlayer();
        super.onPause();
        PlayMediaManager.getInstance()._sensorManager.unregisterListener(this);
        //关闭传感器
        PlayMediaManager.getInstance().musicPath = null;
        Log.i("mediamedia", "取消注册传感器");
    }

    private Handler myHandler = new Handler();

    @Override
    protected void onDestroy() {
        LogUtil.d("ManActivityw的onDestroy被调用");
        // IM logout and database close sit in their own try block, so an exception there still
        // lets the receivers be unregistered, the cache cleared and the service stopped below.
        try {
            IMManager.getInstance().logout();
            DbManager.getInstance(this).closeDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The network receiver is null-checked, while the screen receiver registered in
            // onCreate is unregistered directly; any exception in this block is printed and
            // teardown continues to super.onDestroy.
            if (mNetworkConnectChangedReceiver != null) {
                unregisterReceiver(mNetworkConnectChangedReceiver);
            }
            unregisterReceiver(mScreenBroadcastReceiver);
            //清理缓存
            DataCleanManager.deleteFilesByDirectory(this);
            PlayMediaManager.getInstance().onDestroyManager();
            Intent intent = new Intent(mContext, MessageTimeService.class);
            mContext.stopService(intent);
            // The designer popup is dismissed so it is not left attached to the window of a
            // destroyed activity.
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 随机角标数
     */
    private int getCount() {
        Random rand = new Random();
        return rand.nextInt(100);
    }

    private Handler handler = new Handler();

    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(runnable, 5 * 1000);
            BadgeUtil.setBadgeCount(getApplicationContext(), getCount(), R.mipmap.ic_launcher);
        }
    }

    private Runnable runnable = new MyRunnable();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // Connectivity changes reach only the page of the selected tab: the tab 1 page or the
        // voice page of tab 3; the other tabs ignore them, and each page is null-checked because
        // it is created lazily.
        if (MainConstant.selectBottom == 1) {
            if (mainChatActivity != null) {
                mainChatActivity.changeUi(event.isConnected);
            }
        } else if (MainConstant.selectBottom == 3) {
            if (mainWordActivity != null) {
                mainWordActivity.changeUi(event.isConnected);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenChangeEvent(ScreenChangeEvent event) {
        // Positive types name a certificate type to show from the cached designer list. -100 scans
        // the user's roles and, at the first role whose id is "5" or "222", asks the presenter
        // once for designer data and stops. Any other value (zero or another negative) reloads the
        // home page, but only when it is the selected tab.
        if (event.getType() > 0) {
            showDesign(event.getType());
        } else if (event.getType() == -100) { //打开页面时检查是否是设计师
            if (MainConstant.roles != null) {
                for (int i = 0; i < MainConstant.roles.size(); i++) {
                    FrontRoleBean bean = MainConstant.roles.get(i);
                    if (bean != null && !TextUtils.isEmpty(bean.getFrontroleid()) && (bean.getFrontroleid().equals("5") || bean.getFrontroleid().equals("222"))) {
                        homePresent.sendDesignerRequest(mContext);//查询是否是认证设计师
                        isDesigner = true;
                        return;
                    }
                }
            }
        } else {
            if (MainConstant.selectBottom == 0) {
                showFirstData();
            }
        }
    }

    /**
     * Paints the root layout white and returns the same color; the tab click listener calls it
     * before every tab switch.
     */
    protected int setTopBg() {
        am_farhter_rl.setBackgroundColor(getResources().getColor(R.color.white));
        return getResources().getColor(R.color.white);
    }

    @Override
    protected int getStatusBarColor() {
        // The root layout is null-checked because this can run before initView has bound it; the
        // returned color is white whichever tab is selected.
        if (MainConstant.selectBottom == 0) {
            if (am_farhter_rl != null) {
                am_farhter_rl.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
        return getResources().getColor(R.color.white);
    }

    /**
     * Set once push setup has started from a result of 0, so repeated 0 results don't rerun
     * setAlia; setAlia clears it again when no user id can be found, so a later 0 can retry.
     */
    private boolean isFirst;

    private void setAlia() {
        // Reloads stored login data first; if the user id is still empty it is restored from Hawk
        // along with the picture, report url and org fields, each of which is only filled when
        // still empty.
        StringUtils.getHarkLoginInformation();
        if (TextUtils.isEmpty(MainConstant.ssouserid)) {
            LogUtil.d("用户ssouserid是空，没法启动极光推送");
            MainConstant.ssouserid = (String) Hawk.get("ssouserid");
            if (TextUtils.isEmpty(MainConstant.ssouserpic)) {
                MainConstant.ssouserpic = (String) Hawk.get("ssouserpic");
            }
            if (TextUtils.isEmpty(MainConstant.reportUrl)) {
                MainConstant.reportUrl = (String) Hawk.get("reportUrl");
            }
            if (TextUtils.isEmpty(MainConstant.orgType)) {
                MainConstant.orgType = (String) Hawk.get("orgType");
            }
            if (TextUtils.isEmpty(MainConstant.orgcode)) {
                MainConstant.orgcode = (String) Hawk.get("orgcode");
            }
            // With no user id even in Hawk, the web cache is cleared and the login screen opened;
            // this activity itself is not finished.
            if (TextUtils.isEmpty(MainConstant.ssouserid)) {
                //需要重新登录
                clearWebviwCache();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
            // Posting -2 matches none of the values the onCreate observer handles (0, 1, 111), so
            // it records the failure without re-triggering setup, and the cleared isFirst lets a
            // later 0 start over.
            isFirst = false;
            AppContext.getInstance().getJpushResult().postValue(-2);
            return;
        }
        try {
            Log.i("DMLog", "===alias=" + MainConstant.ssouserLogin + "---->ssouserid=" + MainConstant.ssouserid);
            // The login name becomes the single push tag and the user id, parsed as an int, is
            // passed as the sequence number; a non-numeric id throws and is caught below, so no
            // tags are set.
            Set<String> tags = new LinkedHashSet<>();
            tags.add(MainConstant.ssouserLogin);
            JPushInterface.setTags(AppContext.getInstance().getApplicationContext(), Integer.parseInt(MainConstant.ssouserid), tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        DesktopCornerUtil.init("com.cymefen.sso", "com.cymefen.sso.activity.WelcomeActivity", this);
        rl_first = mActivity.findViewById(R.id.rl_main_first);
        rl_chat = mActivity.findViewById(R.id.rl_main_chat);
        rl_customer = mActivity.findViewById(R.id.rl_main_customer);
        rl_word = mActivity.findViewById(R.id.rl_main_word);
        rl_centre = mActivity.findViewById(R.id.rl_main_centre);

        rl_bottom_chat = mActivity.findViewById(R.id.rl_main_bottom_two);
        rl_bottom_customer = mActivity.findViewById(R.id.rl_main_bottom_five);
        rl_bottom_word = mActivity.findViewById(R.id.rl_main_bottom_three);

        am_farhter_rl = findViewById(R.id.am_farhter_rl);
        //未读数量
        tv_num = mActivity.findViewById(R.id.text_main_message_num);
        chatFl = findViewById(R.id.fmc_chat_main);
        contactFl = findViewById(R.id.fmc_contact_main);
        tv_topChat = (TextView) mActivity.findViewById(R.id.text_chat_top_chat);
        tv_topAddress = (TextView) mActivity.findViewById(R.id.text_chat_top_address);
        tv_add = (ImageView) mActivity.findViewById(R.id.text_add_name);

        // Top-bar listeners are attached only when the home container exists. Each segment click
        // switches select, restyles the segment and posts a ChatEvent carrying the new index;
        // clicking the segment that is already active does nothing.
        if (rl_first != null) {
            tv_topChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (select != 0) {
                        select = 0;
                        showSelectUI();
                        EventBus.getDefault().post(new ChatEvent(0));
                    }
                }
            });
            tv_topAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (select != 1) {
                        select = 1;
                        showSelectUI();
                        EventBus.getDefault().post(new ChatEvent(1));
                    }
                }
            });
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The friend chooser gets type 0 from the start-chat item and type 1 from the
                    // create-group item.
                    new MorePopWindow(MainActivity.this, new MorePopWindow.OnPopWindowItemClickListener() {
                        @Override
                        public void onStartChartClick() {
                            Intent intent = new Intent(MainActivity.this, ChooseFriedActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        }

                        @Override
                        public void onCreateGroupClick() {
                            Intent intent = new Intent(MainActivity.this, ChooseFriedActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }

                        @Override
                        public void onAddFriendClick() {
                        }

                        @Override
                        public void onScanClick() {
                        }
                    }).showPopupWindow(v);

                }
            });

        }
    }


    private boolean permissions() {
        if (!XXPermissionsUtils.checkP(this, AppContext.readWritePermission)) {
            XXPermissionsUtils.showDialog(this, MainConstant.readerWriter, AppContext.readWritePermission);
            return false;
        } else {
            return true;
        }
    }

    public void showSelectUI() {
        // Swaps the rounded backgrounds and text colors of the two segments and shows exactly one
        // of the two fragment containers, so the styling always matches the visible list.
        if (select == 0) {
            tv_topAddress.setBackgroundResource(R.drawable.white_right_3);
            tv_topAddress.setTextColor(mContext.getResources().getColor(R.color.chat_top_background));
            tv_topChat.setBackgroundResource(R.drawable.blue_left_3);
            tv_topChat.setTextColor(mContext.getResources().getColor(R.color.white));
            chatFl.setVisibility(View.VISIBLE);
            contactFl.setVisibility(View.GONE);
        } else {
            tv_topChat.setBackgroundResource(R.drawable.white_left_3);
            tv_topChat.setTextColor(mContext.getResources().getColor(R.color.chat_top_background));
            tv_topAddress.setBackgroundResource(R.drawable.blue_right_3);
            tv_topAddress.setTextColor(mContext.getResources().getColor(R.color.white));
            chatFl.setVisibility(View.GONE);
            contactFl.setVisibility(View.VISIBLE);
        }

    }

    public void initGoodsView() {
        // Does nothing before initView has bound the containers. Each case makes exactly one of
        // the five containers visible; the home, voice and centre cases also reload their page
        // data.
        if (rl_first == null) {
            return;
        }
        switch (MainConstant.selectBottom) {
            case 0:
                rl_first.setVisibility(View.VISIBLE);
                rl_chat.setVisibility(View.GONE);
                rl_word.setVisibility(View.GONE);
                rl_centre.setVisibility(View.GONE);
                rl_customer.setVisibility(View.GONE);
                showFirstData();
                break;
            case 1:
                // Each web tab's fragment is created once, with its HomeTabBean as the "info"
                // argument, and committed into its container; later visits only toggle visibility,
                // so the page keeps its state.
                if (mChatFragment == null) {
                    mChatFragment = HomeTabWebviewFragment.newInstance();
                    Bundle args = new Bundle();
                    args.putSerializable("info", twoTabBean);
                    mChatFragment.setArguments(args);
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.fmc_xxd_main, mChatFragment).commit();
                    StringUtils.getHarkLoginInformation();
                }

                rl_first.setVisibility(View.GONE);
                rl_chat.setVisibility(View.VISIBLE);
                rl_word.setVisibility(View.GONE);
                rl_centre.setVisibility(View.GONE);
                rl_customer.setVisibility(View.GONE);
                break;
            case 2:
                if (mCustomerFragment == null) {
                    mCustomerFragment = HomeTabWebviewFragment.newInstance();
                    Bundle args = new Bundle();
                    args.putSerializable("info", threeTabBean);
                    mCustomerFragment.setArguments(args);
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.fmc_customer_main, mCustomerFragment).commit();
                    StringUtils.getHarkLoginInformation();
                }
                rl_first.setVisibility(View.GONE);
                rl_chat.setVisibility(View.GONE);
                rl_word.setVisibility(View.GONE);
                rl_customer.setVisibility(View.VISIBLE);
                rl_centre.setVisibility(View.GONE);
                break;
            case 3:
                rl_first.setVisibility(View.GONE);
                rl_chat.setVisibility(View.GONE);
                rl_word.setVisibility(View.VISIBLE);
                rl_customer.setVisibility(View.GONE);
                rl_centre.setVisibility(View.GONE);
                showWordData();
                // When offline, the voice page is told right away after showing it, because
                // onNetworkChangeEvent only reports later changes.
                if (!NetUtils.isConnected(mContext)) {
                    mainWordActivity.changeUi(false);
                }
                break;
            case 4:
                rl_first.setVisibility(View.GONE);
                rl_chat.setVisibility(View.GONE);
                rl_customer.setVisibility(View.GONE);
                rl_word.setVisibility(View.GONE);
                rl_centre.setVisibility(View.VISIBLE);
                showCentreData();
                break;
        }
    }

    private MainActivityEventService mainClick;

    /**
     * 首页拿到信息后初始化和赋值
     */
    public void initTab() {
        // Sizes the bar at two fixed tabs plus one slot per home tab bean. With three beans, count
        // is 5: position 0 gets tab 0, position 4 gets tab 4, and positions 1 to 3 are filled in
        // list order.
        int count = 2;
        if (MainConstant.homeTabBeanList != null && (MainConstant.homeTabBeanList.size() > 0)) {
            count = MainConstant.homeTabBeanList.size() + 2;
        }
        mTabs = new RelativeLayout[count];
        mImgs = new ImageView[count];
        mTexts = new TextView[count];

        // The listener receives the same array objects that are filled below, so the entries it
        // later reads are the ones set after its construction.
        mainClick = new MainActivityEventService(mTabs, mImgs, mTexts, mContext, mActivity);
        mainSelect = new MianSelectView(this);
        //初始化
        mTabs[0] = mainSelect.getRelative(0);
        mImgs[0] = mainSelect.getImages(0);
        mTexts[0] = MianSelectView.getTextView(0);
        mTabs[0].setTag(0);
        mTabs[0].setOnClickListener(mainClick);

        mTabs[count - 1] = mainSelect.getRelative(4);
        mImgs[count - 1] = mainSelect.getImages(4);
        mTexts[count - 1] = MianSelectView.getTextView(4);
        mTabs[count - 1].setTag(4);
        mTabs[count - 1].setOnClickListener(mainClick);
        if (count > 2) {
            int index = 1;
            // The role id is checked for "2" first, then "1", then "3", so an id such as "12" maps
            // to tab 1. Matching beans also reveal their bottom slot and, for tabs 1 and 2, become
            // the bean later passed to that tab's fragment.
            for (HomeTabBean tabBean : MainConstant.homeTabBeanList) {
                if (tabBean.getRoleAppId().contains("2")) {
                    mTabs[index] = mainSelect.getRelative(1);
                    mImgs[index] = mainSelect.getImages(1);
                    mTexts[index] = MianSelectView.getTextView(1);
                    mTabs[index].setTag(1);
                    mTabs[index].setOnClickListener(mainClick);
                    rl_bottom_chat.setVisibility(View.VISIBLE);
                    twoTabBean = tabBean;
                } else if (tabBean.getRoleAppId().contains("1")) {
                    mTabs[index] = mainSelect.getRelative(2);
                    mImgs[index] = mainSelect.getImages(2);
                    mTexts[index] = MianSelectView.getTextView(2);
                    mTabs[index].setTag(2);
                    mTabs[index].setOnClickListener(mainClick);
                    rl_bottom_customer.setVisibility(View.VISIBLE);
                    threeTabBean = tabBean;
                } else if (tabBean.getRoleAppId().contains("3")) {
                    mTabs[index] = mainSelect.getRelative(3);
                    mImgs[index] = mainSelect.getImages(3);
                    mTexts[index] = MianSelectView.getTextView(3);
                    mTabs[index].setTag(3);
                    mTabs[index].setOnClickListener(mainClick);
                    rl_bottom_word.setVisibility(View.VISIBLE);
                } else {
                    // A bean matching none of the three ids is skipped without advancing index, so
                    // the next matching bean takes the same position.
                    continue;
                }
                index++;
            }
        }
    }

    /**
     * 首页界面
     */
    public void showFirstData() {
        // Stops any voice playback, then creates the home page with mode 0 on first use or reloads
        // it with mode 1 afterwards.
        closeMediaPlayer();
        judegeCloseVoinceManager();
        if (mainFirstActivity == null) {
            mainFirstActivity = new MainFirstNewActivity(this);
            mainFirstActivity.showData(this, 0);
        } else {
            mainFirstActivity.showData(this, 1);
        }
    }

    /**
     * 专业聊天界面
     */
    public void showChatData() {
        // Creates the tab 1 page on first use, wiring its GPS request to initHelp, or reloads it
        // with mode 1; unlike the other pages it leaves audio playing.
        if (mainChatActivity == null) {
            mainChatActivity = new MainChatActivity(new ShareInterface.LocationCallBack() {
                @Override
                public void getGPS() {
                    initHelp();
                }

                @Override
                public void navigationDisplay(String rightNavig, String rightissuspended, String leftNavig, String leftissuspended, String webheadId) {

                }
            });
            mainChatActivity.showData(this, this, 0);
        } else {
            mainChatActivity.showData(this, this, 1);
        }
    }

    /**
     * 语音
     */
    public void showWordData() {
        // Stops audio the same way as the home page, then creates the voice page with mode 0 or
        // reloads it with mode 1.
        closeMediaPlayer();
        judegeCloseVoinceManager();
        if (mainWordActivity == null) {
            mainWordActivity = new MainWordActivity();
            mainWordActivity.showData(this, this, 0);
        } else {
            mainWordActivity.showData(this, this, 1);
        }
    }

    /**
     * 个人中心
     */
    public void showCentreData() {
        // Stops the message timer service (ignoring any failure) and audio, then creates or
        // reloads the centre page and re-applies any cached designer list, since that list may
        // arrive before the page exists.
        closeMediaPlayer();
        try {
            Intent intent = new Intent(mContext, MessageTimeService.class);
            mContext.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        judegeCloseVoinceManager();
        if (mainCentreActivity == null) {
            mainCentreActivity = new MainCentreActivity();
            mainCentreActivity.showData(this, this, 0);
            if (designerList != null && designerList.size() > 0) {
                mainCentreActivity.showDesigner(designerList);
            }
        } else {
            mainCentreActivity.showData(this, this, 1);
            if (designerList != null && designerList.size() > 0) {
                mainCentreActivity.showDesigner(designerList);
            }
        }
    }

    private void judegeCloseVoinceManager(){
        // Only when the chat page exists: if voice is playing it is stopped and the page's web
        // view is notified, and musicPath is cleared either way so sensor events stop rerouting
        // audio.
        try {
            if (mainChatActivity != null) {
                if (PlayMediaManager.getInstance().isVoince) {
                    PlayMediaManager.getInstance().stopPlayerMusic();
                    PlayMediaManager.getInstance().uiThreadNotificationJS(this, mainChatActivity.webView);
                }
                PlayMediaManager.getInstance().musicPath = null;//进入页面后置为null
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("MainActivity 的onSaveInstanceState 被调用");
    }

    /**
     * 清除缓存
     */

    private void clearWebviwCache() {
        LogUtil.d("MainActivity 的清除缓存 被调用");
        // Clears the cache directory, then removes session and persistent cookies through the
        // com.tencent.smtt web kit's cookie manager, followed by web storage and the kit's web
        // view cache. Any exception is printed and the remaining steps are skipped.
        try {
            DataCleanManager.deleteFilesByDirectory(this);
            CookieSyncManager.createInstance(this.getApplicationContext());  //Create a singleton CookieSyncManager within a context
            CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
            // From API 21 the cookie manager's flush pushes the removals out; older versions rely
            // on CookieSyncManager.sync, whose instance is created above for that reason.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.removeSessionCookies(null);   // Removes the session cookie
                cookieManager.removeAllCookie();    // Removes all cookies

                cookieManager.flush(); // forces pending cookie operations to begin
            } else {
                cookieManager.removeSessionCookies(null);   // Removes the session cookie
                cookieManager.removeAllCookie();    // Removes all cookies

                CookieSyncManager.getInstance().sync(); // forces sync manager to sync now
            }

            //清空
            WebStorage.getInstance().deleteAllData();
            QbSdk.clearAllWebViewCache(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止播放语音
     */
    public void closeMediaPlayer() {
        // A failed release only shows a toast and prints the trace; callers continue switching
        // pages either way.
        try {
            MediaPlayerManager.release();
        } catch (Exception e) {
            Toast.makeText(mContext, "结束播放音频失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("分享分享");
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("我是分享文本");
        oks.setUrl("http://sharesdk.cn");
        oks.setComment("我是测试评论文本");
        //启动分享GUI
        oks.show(this);
    }

    @Subscribe
    @Override
    public void eventSubscriber(EventTypeBundle messageEvent) {
        // Types 1 and 4 return to the home tab when another tab is selected; type 1 also creates
        // the home page if it doesn't exist yet. Type 3 switches to tab 1. Type 5 shows the
        // remote-login toast, and type 7 only logs.
        switch (messageEvent.getType()) {
            case 1:
                Log.i("MessageTimeThreadssss", "任务提醒列表刷新");
                if (MainConstant.selectBottom != 0) {
                    MainConstant.selectBottom = 0;
                    showTab(MainConstant.selectBottom);
                    initGoodsView();
                } else {
                    if (mainFirstActivity == null) {
                        mainFirstActivity = new MainFirstNewActivity(this);
                        mainFirstActivity.showData(this, 0);
                    }
                }
                break;
            case 2:
                // The event text is loaded into an existing chat page; when the page has to be
                // created first, it only gets its first-load data and this url is not passed to
                // it.
                String url = messageEvent.getText().toString();
                if (mainChatActivity == null) {
                    mainChatActivity = new MainChatActivity(new ShareInterface.LocationCallBack() {
                        @Override
                        public void getGPS() {
                            initHelp();
                        }

                        @Override
                        public void navigationDisplay(String rightNavig, String rightissuspended, String leftNavig, String leftissuspended, String webheadId) {

                        }
                    });
                    mainChatActivity.showData(this, this, 0);
                } else {
                    mainChatActivity.showChatDate(url);
                }
                break;
            case 3:
                if (MainConstant.selectBottom != 1) {
                    MainConstant.selectBottom = 1;
                    showTab(MainConstant.selectBottom);
                    initGoodsView();
                }
                //专业聊天界面
                break;
            case 4:
                if (MainConstant.selectBottom != 0) {
                    MainConstant.selectBottom = 0;

                    showTab(MainConstant.selectBottom);
                    initGoodsView();
                }
                break;
            case 5:
                ToastUtil.i(mContext, "异地有人登录");
                break;
            case 7:
                Log.i("DMLog", "222222222222极光开始设置tags");
                break;
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int type, int select) {

    }

    @Override
    public void callFailedViewLogic(String o, int type) {

    }

    @Override
    public void callSuccessViewLogic(Object o, int type) {
        // Dispatches presenter results by request type; the casts assume each type always comes
        // with its matching model class.
        if (type == 10005) {
            String url = ((TickModel) o).getData();
            if (TextUtils.isEmpty(url)) {

            } else {

            }
        } else if (type == 10009) {
            // After an avatar upload succeeds, the new image url replaces both cached user picture
            // fields, is persisted in Hawk, shown on the centre page and then synced into the IM
            // user cache and database in the background.
            PhotoBean bean = ((PhotoModel) o).getData();

            if (bean != null && !StringUtils.isEmpty(bean.getImgUrl())) {
                MainConstant.ssouserpic = bean.getImgUrl();
                MainConstant.ssouserUrl = bean.getImgUrl();
                Hawk.put("ssouserUrl", MainConstant.ssouserUrl);
                GlideUtils.showImg(mainCentreActivity.img_logo, bean.getImgUrl());
                saveAndSyncUserInfo();
            }
            // The cache directory is cleared after every upload result, including ones without an
            // image url, which removes local compressed copies.
            try {
                DataCleanManager.deleteFilesByDirectory(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 10022) {
            // Stores the designer list and the island and arrival values globally, and hands the
            // list to the centre page when it exists.
            DesignerModel designer = (DesignerModel) o;
            designerList = designer.getList();
            MainConstant.islandUrl = designer.getIslandUrl();
            MainConstant.useDateArrive = designer.getUseDateArrive();
            if (designerList != null && designerList.size() > 0) {
                if (mainCentreActivity != null) {
                    mainCentreActivity.showDesigner(designerList);
                }
                // Items are scanned in order and, for each item, the direct-show flag is checked
                // before the popup flag. The first item with isShowDirect 1 opens the home page's
                // prompt. The first item with isShow 1 opens the certificate popup with isRequest
                // 1. If neither appears, designerBean ends as the last item.
                for (DesignerBean item : designerList) {
                    if (item.getIsShowDirect() == 1) {
                        mainFirstActivity.showMB();
                        return;
                    }
                    if (item.getIsShow() == 1) {
                        designerBean = item;
                        isRequest = 1;
                        showPopupWindow();
                        return;
                    }
                    designerBean = item;
                }
            } else {
                // With no designer items, the home page's prompt opens only when useDateArrive is
                // "1" and the model asks for pop-ups.
                if ("1".equals(MainConstant.useDateArrive) && designer.isPopUps()) {
                    mainFirstActivity.showMB();
                }
            }
        }
    }


    public void showDesign(int type) {
        // Shows the popup for the first cached designer whose certificate type equals type, with
        // isRequest 0, so closing it sends no update request; an empty or missing list does
        // nothing.
        if (designerList == null || designerList.size() <= 0) {
            return;
        }
        for (DesignerBean item : designerList) {
            if (item.getCertType() == type) {
                designerBean = item;
                isRequest = 0;
                showPopupWindow();
                break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While either the home page's popup or the designer popup is showing, back key events are
        // swallowed here, so they never reach onKeyDown or the views.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mainFirstActivity != null && mainFirstActivity.mPopupWindow != null && mainFirstActivity.mPopupWindow.isShowing()) {
                return false;
            } else if (mPopupWindow != null && mPopupWindow.isShowing()) {
                return false;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void saveAndSyncUserInfo() {
        // Runs on a worker thread: it saves the new portrait in the user cache, then updates the
        // local user row and the IM library's user info when the user DAO is available. Any
        // exception is only printed.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserCache userCache = new UserCache(MainActivity.this);
                    UserCacheInfo cacheUserInfo = userCache.getUserCache();
                    cacheUserInfo.setPortraitUri(MainConstant.ssouserUrl);
                    userCache.saveUserCache(cacheUserInfo);

                    UserDao userDao = DbManager.getInstance(MainActivity.this).getUserDao();
                    if (userDao != null) {
                        userDao.getUserByIdSync(cacheUserInfo.getId());
                        // The display name falls back from the cached name to the alias and then
                        // to the login name; for example, an empty name with alias "Li" gives
                        // "Li", and its spelling is stored for sorting.
                        String userName = !TextUtils.isEmpty(cacheUserInfo.getName()) ? cacheUserInfo.getName() : cacheUserInfo.getAlias();
                        userName = TextUtils.isEmpty(userName) ? MainConstant.ssouserName : userName;
                        userDao.updateNameAndPortrait(cacheUserInfo.getId(), userName, CharacterParser.getInstance().getSpelling(userName), MainConstant.ssouserUrl);
                        IMManager.getInstance().updateUserInfoCache(cacheUserInfo.getId(),
                                userName,
                                Uri.parse(MainConstant.ssouserUrl));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Click listener shared by every bottom tab; it reads the target tab number from the clicked
     * view's tag set in initTab.
     */
    public class MainActivityEventService implements View.OnClickListener {

        private ViewPager mViewPager;
        private RelativeLayout[] mTabs = null;// 保存Tab的数组
        private ImageView[] mImgs;
        private TextView[] mTexts;
        private Context context;
        private Activity activity;

        public MainActivityEventService(RelativeLayout[] mTabs,
                                        ImageView[] mImgs, TextView[] mTexts, Context context, Activity activity) {
            this.mTabs = mTabs;
            this.mImgs = mImgs;
            this.mTexts = mTexts;
            this.context = context;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while the home page's popup is showing, so the tab cannot change
            // underneath it.
            if (mainFirstActivity != null && mainFirstActivity.mPopupWindow != null && mainFirstActivity.mPopupWindow.isShowing()) {
                return;
            }

            int itemBean = (int) v.getTag();
            // Clicking the selected tab does nothing. Otherwise the global selection is updated
            // before showTab and initGoodsView, which both read it, and the home page is refreshed
            // when it becomes the target.
            if (itemBean != MainConstant.selectBottom) {
                int index = MainConstant.selectBottom;
                MainConstant.selectBottom = itemBean;
                setTopBg();
                showTab(MainConstant.selectBottom);
                initGoodsView();
                if (MainConstant.selectBottom == 0) {
                    if (mainFirstActivity != null) {
                        mainFirstActivity.refreshFunction(MainActivity.this);
                    }
                }
            }
        }

        //        只显示点击的状态
        public void showTab(int selectBottom) {
            // Same logic as the activity's showTab: the bar item whose tag equals selectBottom
            // gets the selected style and all others the normal style, indexed by bar position.
            for (int i = 0; i < mTexts.length; i++) {
                int tag = (int) mTabs[i].getTag();
                if (tag == selectBottom) {
                    mainSelect.showSelectTab(i, tag, mContext, mTexts, mImgs);
                } else {
                    mainSelect.showTabBar(i, tag, mContext, mTexts, mImgs);
                }
            }

        }
    }

    public void showTab(int selectBottom) {
        // Walks the bar by position and compares each item's tag with selectBottom; with bar tags
        // [0, 2, 4] and selectBottom 2, position 1 is shown selected and positions 0 and 2
        // unselected.
        for (int i = 0; i < mTexts.length; i++) {
            int tag = (int) mTabs[i].getTag();
            if (tag == selectBottom) {
                mainSelect.showSelectTab(i, tag, mContext, mTexts, mImgs);
            } else {
                mainSelect.showTabBar(i, tag, mContext, mTexts, mImgs);
            }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any other tab returns to home, restoring the translucent status bar; back on
        // home opens the log-off dialog instead of closing the activity. Back is reported as
        // unhandled in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (MainConstant.selectBottom != 0) {
                MainConstant.selectBottom = 0;
                showTab(MainConstant.selectBottom);
                setStatusBarTranslucent(this);
                initGoodsView();
            } else {
                LoginOffDialog loginDialog = new LoginOffDialog(this, this, 0);
                loginDialog.show();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album result for the older single-Uri file chooser: nothing happens unless the chat page
        // holds a pending callback, and the callback is cleared after delivery so it is answered
        // only once.
        if (requestCode == MainChatActivity.REQUEST_ALBUM) {
            //打开相册的返回逻辑
            if (mainChatActivity.mUploadMessage == null && mainChatActivity.mUploadCallbackAboveL == null) {
                return;
            }
            Uri result = mainChatActivity.afterChosePic(data);
            if (mainChatActivity.mUploadMessage != null) {
                mainChatActivity.mUploadMessage.onReceiveValue(result);
                mainChatActivity.mUploadMessage = null;
            }
        } else if (requestCode == 2) {
            //摄像头的支持
            if (mainChatActivity.mUploadMessage == null && mainChatActivity.mUploadCallbackAboveL == null) {
                return;
            }
            // Camera result for the array-style chooser callback: a missing image is answered with
            // an empty array, so the web page's file input is released rather than left waiting.
            try {
                Uri imageUri = mainChatActivity.afterChosePic(data);
                if (imageUri == null) {
                    mainChatActivity.mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mainChatActivity.mUploadCallbackAboveL = null;
                } else {
                    if (mainChatActivity.mUploadCallbackAboveL != null && imageUri != null) {
                        mainChatActivity.mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                        mainChatActivity.mUploadCallbackAboveL = null;
                    }
                }
            } catch (Exception e) {
                mainChatActivity.mUploadCallbackAboveL = null;
                e.printStackTrace();
            }
        } else if (requestCode == 4) {
            // Result code 44 carries an avatar file path in "url"; a bitmap is also read from the
            // returned data or its extras, but the upload is driven by the path.
            if (resultCode == 44) {
                String url = data.getStringExtra("url");
                Bitmap bitmap = null;
                Uri uri = data.getData();
                if (uri == null) {
                    //use bundle to get data
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bitmap = (Bitmap) bundle.get("data");//get bitmap
                    }
                } else {
                    InputStream in = null;
                    try {
                        in = getContentResolver().openInputStream(uri);
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                upLoadPic(url, bitmap);

            }
        } else if (requestCode == MainChatActivity.REQUEST_CHAT_PHOTO) {
            // Chat photo results are ignored unless a chooser callback is pending. Camera results
            // resolve the image from the returned path, album results from the returned intent,
            // and any other result code answers both callbacks with null so the chooser is closed.
            if (mainChatActivity.mUploadMessage == null && mainChatActivity.mUploadCallbackAboveL == null) {
                return;
            }
            if (resultCode == ChatPhotoActivity.RESULT_CAMERA) {
                String url = data.getStringExtra("url");
                try {
                    Uri imageUri = mainChatActivity.afterChosePic(url);
                    if (imageUri == null) {
                        mainChatActivity.mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mainChatActivity.mUploadCallbackAboveL = null;
                        return;
                    } else {
                        if (mainChatActivity.mUploadCallbackAboveL != null && imageUri != null) {
                            mainChatActivity.mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                            mainChatActivity.mUploadCallbackAboveL = null;
                        }
                    }
                } catch (Exception e) {
                    mainChatActivity.mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }

            } else if (resultCode == ChatPhotoActivity.RESULT_ALBUM) {
                try {
                    Uri imageUri = mainChatActivity.afterChosePic(data);
                    if (imageUri == null) {
                        mainChatActivity.mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mainChatActivity.mUploadCallbackAboveL = null;
                        return;
                    } else {
                        if (mainChatActivity.mUploadCallbackAboveL != null && imageUri != null) {
                            mainChatActivity.mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                            mainChatActivity.mUploadCallbackAboveL = null;
                        }
                    }
                } catch (Exception e) {
                    mainChatActivity.mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }

            } else {
                if (mainChatActivity.mUploadCallbackAboveL != null) {
                    mainChatActivity.mUploadCallbackAboveL.onReceiveValue(null);
                    mainChatActivity.mUploadCallbackAboveL = null;
                }
                if (mainChatActivity.mUploadMessage != null) {
                    mainChatActivity.mUploadMessage.onReceiveValue(null);
                    mainChatActivity.mUploadMessage = null;
                }
            }
        } else if (requestCode == 5) {
            //一维码的返回
            if (resultCode == 55 && !WebViewSettings.openedOutside(mContext, "" + data.getStringExtra("url"))) {
                String url = data.getStringExtra("url");
                Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(url)) {
                    // User id and login name are appended as encoded query parameters: "a/b"
                    // becomes "a/b?userid=..&userName=..", "a/b?" gets no extra separator, and
                    // "a/b?x=1" gets "&userid=..". An empty url is passed on unchanged.
                    if (url.indexOf("?") != -1) {
                        String substring = url.substring(url.length() - 1, url.length());
                        if ("?".equals(substring)) {
                            url = url + "userid=" + Uri.encode(MainConstant.ssouserid) + "&userName=" + Uri.encode(MainConstant.ssouserLogin);
                        } else {
                            url = url + "&userid=" + Uri.encode(MainConstant.ssouserid) + "&userName=" + Uri.encode(MainConstant.ssouserLogin);
                        }
                    } else {
                        url = url + "?userid=" + Uri.encode(MainConstant.ssouserid) + "&userName=" + Uri.encode(MainConstant.ssouserLogin);
                    }
                }
                bundle.putString("url", url);
                bundle.putString("title", "扫码");
                bundle.putString("appid", "4");
                bundle.putString("entranceid", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 上传头像进行压缩上传
     */
    public void upLoadPic(String url, Bitmap bitmap) {
        // The bitmap argument is only carried along; compression and upload work from the file
        // path.
        Log.d("DMLog", "压缩前图片路径:" + url);
        picCompress(url);
    }

    /**
     * Small files skip compression: a size text such as "512B" (bytes only) or "56.3KB" (under
     * 100) is uploaded as is, while "250KB" or "1.2MB" falls through to compression.
     */
    private void picCompress(String url) {
        String autoFileOrFilesSize = FileSizeUtil.getAutoFileOrFilesSize(url);
        Log.d("DMLog", "压缩前图片大小:" + autoFileOrFilesSize);
        if (autoFileOrFilesSize.endsWith("B")) {
            if (!autoFileOrFilesSize.endsWith("KB") && !autoFileOrFilesSize.endsWith("MB") && !autoFileOrFilesSize.endsWith("GB")) {
                autoFileOrFilesSize.replace("B", "");
                homePresent.sendPhotoUploadRequest(url);
                return;
            } else if (autoFileOrFilesSize.endsWith("KB")) {
                String sizeStr = autoFileOrFilesSize.replace("KB", "");
                double size = Double.valueOf(sizeStr);
                if (size < 100) {//小于100kb就不做压缩直接上传
                    homePresent.sendPhotoUploadRequest(url);
                    return;
                }

            }
        }
        File file = new File(url);
        picLuban(file, url);

    }

    /**
     * 压缩
     */
    private void picLuban(File file, String url) {
        // Uploads the compressed file when the compressor returns one; a null result or a
        // compressor error falls back to ImageUtils.getCompressImg, so an upload is requested in
        // every case.
        PictureUtils.compressImage(this, file, new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file1) {
                Log.d("DMLog", "压缩图片成功");
                String newUrl;
                if (file1 != null) {
                    newUrl = file1.getAbsolutePath();
                    Log.d("DMLog", "2压缩后图片大小:" + FileSizeUtil.getAutoFileOrFilesSize(newUrl));
                } else {
                    newUrl = ImageUtils.getCompressImg(url, MainActivity.this);
                    Log.d("DMLog", "3压缩后图片大小:" + FileSizeUtil.getAutoFileOrFilesSize(newUrl));
                }
                Log.d("DMLog", "压缩后图片:" + newUrl);
                homePresent.sendPhotoUploadRequest(newUrl);
            }

            @Override
            public void onError(Throwable e) {
                String newUrl = ImageUtils.getCompressImg(url, MainActivity.this);
                homePresent.sendPhotoUploadRequest(newUrl);
            }
        });
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    /**
     * 权限
     */

    private boolean isPermission;

    private void permission() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean a = Settings.canDrawOverlays(this);
            if (a) {
                isPermission = false;
                startService(new Intent(this, GlobalService.class));
            } else {
                UserConfigCache userConfigCache = new UserConfigCache(getApplicationContext());
                if (userConfigCache.getXFC() != 1) {
                    LoginOffDialog dialog = new LoginOffDialog(this, this, 2, "VR云展厅功能需要取得权限以使用悬浮窗，去打开权限");
                    dialog.show();
                    dialog.getTv_save().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isPermission = true;
                            userConfigCache.setXFC(1);
                            dialog.dismiss();
                            try {
                                Class clazz = Settings.class;
                                Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

                                Intent intent = new Intent(field.get(null).toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            } catch (Exception e) {
                                Log.e("MainActivity", Log.getStackTraceString(e));
                            }
                        }
                    });

                    dialog.getTv_cancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            userConfigCache.setXFC(1);
                        }
                    });
                }
            }
        } else {
            isPermission = false;
            startService(new Intent(this, GlobalService.class));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sensor events only matter while a voice message path is set and the chat page exists,
        // since playback is restarted into that page's web view.
        if (TextUtils.isEmpty(PlayMediaManager.getInstance().musicPath)) {//没有播放语音的时候就不响应事件
            return;
        }
        if (mainChatActivity == null) {
            return;
        }
        float its[] = event.values;//这个数组存储发送变化的值
        // Only events from sensor type 8 with values are handled. A first value of 0, marked in
        // the code as the phone being near the screen, replays the message through the earpiece
        // and holds the wake lock.
        if (its != null && event.sensor.getType() == 8) {
            System.out.println("its[0]:" + its[0]);
            if (its[0] == 0) { //"靠近了屏幕"
                PlayMediaManager.getInstance().setSpeakerphoneOn(this, false);
                //调整语音播放为听筒
                PlayMediaManager.getInstance().playerMusic(PlayMediaManager.getInstance().musicPath, PlayMediaManager.AudioOutputType.EARPIECE, this, mainChatActivity.webView);
                if (!PlayMediaManager.getInstance().localWakeLock.isHeld()) {
                    PlayMediaManager.getInstance().localWakeLock.acquire();
                }
            } else {
                // The first non-zero reading after playback starts only clears the flag and takes
                // the wake lock without replaying; later non-zero readings replay through the
                // speaker.
                if (PlayMediaManager.getInstance().isFirstSetSpeaker) {//自己作得逻辑只拿到一次传递
                    PlayMediaManager.getInstance().isFirstSetSpeaker = false;
                    PlayMediaManager.getInstance().localWakeLock.acquire();
                } else {
                    PlayMediaManager.getInstance().setSpeakerphoneOn(this, true);
                    //调整语音播放为扬声器
                    PlayMediaManager.getInstance().playerMusic(PlayMediaManager.getInstance().musicPath, PlayMediaManager.AudioOutputType.SPEAKER, this, mainChatActivity.webView);
                    if (!PlayMediaManager.getInstance().localWakeLock.isHeld()) {
                        return;
                    }
                    // Turning off reference counting before release makes this single release free
                    // the lock however many times it was acquired; if the lock is not held, the
                    // method returns before releasing.
                    PlayMediaManager.getInstance().localWakeLock.setReferenceCounted(false);
                    PlayMediaManager.getInstance().localWakeLock.release();
                }
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void showMessageNum() {


        // Refreshes the home page's list, then mirrors the unread count on the launcher icon: 0
        // clears both badge helpers, 150 shows 99, and 42 shows 42.
        if (mainFirstActivity != null) {
            mainFirstActivity.notifyDataSetChanged();
        }
        if (MainConstant.message_num == 0) {
            DesktopCornerUtil.setBadgeNumber(0);
            ShortcutBadger.removeCount(MainActivity.this);
        } else {
            if (MainConstant.message_num > 99) {
                DesktopCornerUtil.setBadgeNumber(99);
            } else {
                DesktopCornerUtil.setBadgeNumber(MainConstant.message_num);
            }
        }
    }

    /**
     * Called by the IM library whenever the unread total changes; the count is stored globally
     * before the badge is redrawn, because showMessageNum reads it from there.
     */
    IUnReadMessageObserver observer = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            MainConstant.message_num = count;
            LogUtil.d("有未读消息~~~~~");
            showMessageNum();
        }
    };

    private void initViewModel() {
        imManager = IMManager.getInstance();
        // Registers the unread observer for private, group, system and both public-service
        // conversation types, so the count covers all five.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
        imManager.addUnReadMessageCountChangedObserver(observer, conversationTypes);
    }

    /**
     * 设计师认证弹窗
     */
    PopupWindow mPopupWindow;
    /**
     * 1 when the popup was opened from designer data marked for display, so closing it reports
     * that certificate type back to the server; 0 when opened from showDesign.
     */
    private int isRequest;

    private void showPopupWindow() {
        // Any popup already showing is dismissed first, so at most one designer popup is on
        // screen.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        View popupWindow_view = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_designer_, null, false);

        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//宽和高
        ColorDrawable colorDrawable = new ColorDrawable(0x66000000);
        mPopupWindow.setBackgroundDrawable(colorDrawable);//设置背景
        ImageView img_head_popupwindow = popupWindow_view.findViewById(R.id.item_head);

        GlideUtils.loadRoundImageView("" + MainConstant.ssouserUrl, img_head_popupwindow, R.mipmap.empty_img);
        LinearLayout flMainLl = popupWindow_view.findViewById(R.id.pop_main_ll);
        // The focused content view consumes back presses, and outside touches are disabled below,
        // so only the close button or sharing closes the popup.
        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });


        TextView contentTv = popupWindow_view.findViewById(R.id.dialog_content_tv);
        TextView temp1Tv = popupWindow_view.findViewById(R.id.dialog_temp1_tv);
        TextView certcodeTv = popupWindow_view.findViewById(R.id.dialog_certcode_tv);
        // The certificate type picks between two congratulation texts, with the end date
        // highlighted in the main color; the temp1 and code fields are concatenated with "" so a
        // null prints as "null" instead of throwing.
        if (designerBean != null) {
            if (designerBean.getCertType() == 1) {
                SpanUtil.create()
                        .addSection("恭喜你，在")
                        .addForeColorSection(designerBean.getCertEndDateStr() + "", getResources().getColor(R.color.color_main))
                        .addSection("成为星河厨柜认证设计师")
                        .showIn(contentTv);
            } else {
                SpanUtil.create()
                        .addSection("恭喜你，在")
                        .addForeColorSection(designerBean.getCertEndDateStr() + "", getResources().getColor(R.color.color_main))
                        .addSection("成为星河衣柜认证设计师")
                        .showIn(contentTv);
            }
            temp1Tv.setText(designerBean.getTemp1() + "");
            certcodeTv.setText(designerBean.getCertCode() + "");
        }
        ImageView con_iv = popupWindow_view.findViewById(R.id.dialog_dimiss_iv);
        // The close button dismisses and clears the popup, then reports the certificate type when
        // isRequest is 1, so a server-prompted popup can be acknowledged.
        con_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
                if (designerBean != null && isRequest == 1) {
                    homePresent.updateUserdesignerRequest(mContext, designerBean.getCertType() + "");
                }
            }
        });

        TextView share_tv = popupWindow_view.findViewById(R.id.dialog_share_tv);
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                save(flMainLl);
            }
        });

        // Clearing the field on every dismissal keeps later null checks accurate however the popup
        // closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow = null;
                Log.d("DMLog", "弹幕消失了");
            }
        });

        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(popupWindow_view, Gravity.CENTER, DensityUtil.dp2px(0), DensityUtil.dp2px(0));
    }

    public void save(LinearLayout flMainLl) {
        // Builds the drawing cache of the popup content and reads it 100 ms later on the main
        // handler, giving the view a short delay before the bitmap is taken.
        flMainLl.setDrawingCacheEnabled(true);
        flMainLl.buildDrawingCache();

        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = flMainLl.getDrawingCache();
                picLuban(bitmap, flMainLl);

            }
        }, 100);
    }

    private void picLuban(Bitmap bm, LinearLayout flMainLl) {
        Compress.with(this, bm).setCacheNameFactory(new CacheNameFactory() {
            @Override
            public String getFileName() {
                // Output files are named with the current time in milliseconds.
                return System.currentTimeMillis() + "";
            }
        }).setQuality(80) // 质量评估， 0 ~ 100
                .strategy(Strategies.compressor())
                .setScaleMode(0) //设置缩放方式
                .asBitmap()
                .setCompressListener(new RequestBuilder.Callback<Bitmap>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {

                        String urlLoad;
                        // The compressed bitmap is saved when present; if saving it fails, or
                        // compression returned none, the uncompressed drawing-cache bitmap is
                        // saved instead.
                        if (bitmap != null) {
                            try {
                                urlLoad = FileUtils.saveFile(bitmap, MainActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                                urlLoad = FileUtils.saveFile(bm, MainActivity.this);
                            }
                        } else {
                            urlLoad = FileUtils.saveFile(bm, MainActivity.this);
                        }

                        Log.d("DMLog", "压缩后分享图片大小:" + FileSizeUtil.getAutoFileOrFilesSize(urlLoad));
                        Log.d("DMLog", "压缩后分享图片:" + urlLoad);
                        // The drawing cache is destroyed only after the bitmap has been written to
                        // a file, since that bitmap comes from the cache.
                        flMainLl.destroyDrawingCache();
                        mPopupWindow.dismiss();
                        // A media scan broadcast is sent for the qrcode folder on external storage
                        // so the saved image becomes visible to other apps, then sharing runs on
                        // the UI thread.
                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/qrcode")));
                        final String finalUrlLoad = urlLoad;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShare("", "", finalUrlLoad);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On a compression error the original drawing-cache bitmap is saved and
                        // shared through the same steps as a success.
                        final String urlLoad = FileUtils.saveFile(bm, MainActivity.this);
                        Log.d("DMLog", "压缩后分享图片大小:" + FileSizeUtil.getAutoFileOrFilesSize(urlLoad));
                        Log.d("DMLog", "压缩后分享图片:" + urlLoad);
                        flMainLl.destroyDrawingCache();
                        mPopupWindow.dismiss();
                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/qrcode")));
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShare("", "", urlLoad);
                            }
                        });
                    }

                }).launch();


    }

    private void showShare(final String title, final String content, final String imgurl) {
        // Hides the loading indicator started by the share button, then shares only the saved
        // image file to WeChat, with an empty title and no text; the result arrives in the
        // listener methods below.
        hideLoading();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setTitle("");
        sp.setText(null);
        //图片地址
        sp.setImagePath(imgurl);
        wechat.setPlatformActionListener(this);

        wechat.share(sp);
    }

    @Override
    public void onComplete(Platform
                                   platform, int i, HashMap<String, Object> hashMap) {
        // Each share result only shows a toast; the popup is already dismissed at this point.
        ToastUtil.i(mContext, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.i(mContext, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.i(mContext, "分享取消");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The shared media manager is initialised here, before any page can play voice or register
        // for sensor events.
        PlayMediaManager.getInstance().init(this);//在首页才初始化
        if (UIHelperUtils.isNetworkAvailable(mContext)) {
            UpdateManager updateManager = new UpdateManager(mContext, mActivity);
            updateManager.checkUpdate(false);
        }
        LogUtil.d("ManActivityw的onDCreate被调用");
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        String RegistrationID = JPushInterface.getRegistrationID(this);//获取极光推送的RegistrationID唯一标识

        LogUtils.d("RegistrationID:" + RegistrationID);
        // Any non-empty "select" extra opens on tab 1; otherwise the activity starts on the home
        // tab.
        if (TextUtils.isEmpty(getIntent().getStringExtra("select"))) {
            MainConstant.selectBottom = 0;
        } else {
            MainConstant.selectBottom = 1;
        }
        isLoadWord = true;

        initView();
        // After recreation the two chat fragments are looked up in the fragment manager by key;
        // otherwise new instances are created.
        if (savedInstanceState != null) {
            mAnLiListFragment = (MainConversationListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MainConversationListFragment");
            mContactListFragment = (ContactListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "ContactListFragment");
        } else {
            mAnLiListFragment = MainConversationListFragment.newInstance();
            mContactListFragment = ContactListFragment.newInstance();
        }
        // Both chat fragments are committed into their containers in separate transactions.
        if (mAnLiListFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.fmc_contact_main, mContactListFragment).commit();
            fm.beginTransaction().replace(R.id.fmc_chat_main, mAnLiListFragment).commit();
        }
        // All middle containers and bottom bar slots start hidden; initTab reveals the slots for
        // the tabs the user has, and initGoodsView then shows the selected container.
        rl_chat.setVisibility(View.GONE);
        rl_word.setVisibility(View.GONE);
        rl_customer.setVisibility(View.GONE);
        rl_bottom_chat.setVisibility(View.GONE);
        rl_bottom_customer.setVisibility(View.GONE);
        rl_bottom_word.setVisibility(View.GONE);
        initTab();
        // mainClick exists only after initTab has created it, so this call must stay after
        // initTab.
        mainClick.showTab(MainConstant.selectBottom);
        initGoodsView();

        // Screen on, off and unlock broadcasts go to a receiver that onDestroy unregisters.
        mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON); // 开屏

        filter.addAction(Intent.ACTION_SCREEN_OFF); // 锁屏

        filter.addAction(Intent.ACTION_USER_PRESENT); // 解锁
        registerReceiver(mScreenBroadcastReceiver, filter);

        setCustomConfig();

        initViewModel();
        SimpleDateFormat fortmat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//格式化时间
        String data = fortmat.format(new Date());
        Log.d("DMLog", "data==" + data);
        // Push-registration results are observed for this activity's lifecycle. The first 0 starts
        // tag setup, 1 sets the alias with the user id as sequence, and 111 retries tag setup
        // after 20 seconds.
        AppContext.getInstance().getJpushResult().observe(MainActivity.this,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer aBoolean) {
                        // Unboxing a null value would throw here; isFirst keeps repeated 0 results
                        // from rerunning setAlia.
                        if (!isFirst && aBoolean == 0) {
                            LogUtil.d("极光推送连接成功111，设置tags");
                            isFirst = true;
                            setAlia();
                        } else if (aBoolean == 1) {
                            LogUtil.d("极光推送开始设置alias");
                            JPushInterface.setAlias(AppContext.getInstance().getApplicationContext(), Integer.parseInt(MainConstant.ssouserid), MainConstant.ssouserLogin);
                        } else if (aBoolean == 111) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.d("极光推送连接成功2222，设置tags");
                                    setAlia();
                                }
                            }, 20 * 1000);

                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request is handled: a grant records the permission and starts
        // locating, and a denial or empty result clears the flag and shows a toast.
        if (requestCode == READ_REQUEST_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isHavePermission = true;
                    mapLocationHelper.startMapLocation();
                } else {
                    Toast.makeText(MainActivity.this, "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                isHavePermission = false;
                Toast.makeText(mContext, "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkPermission() {
        // From Android 6 coarse location is checked at runtime and requested when missing;
        // otherwise, or on older versions, locating starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, READ_REQUEST_CONTACTS);
            } else {
                isHavePermission = true;
                mapLocationHelper.startMapLocation();
            }
        } else {
            isHavePermission = true;
            mapLocationHelper.startMapLocation();
        }
    }

    private void initHelp() {
        // The location helper is created once. Each successful fix is converted to JSON and passed
        // to the chat page on the UI thread, as long as the activity is not finishing and the page
        // exists; errors are shown as toasts.
        if (mapLocationHelper == null) {
            mapLocationHelper = new MapLocationHelper(mContext, new LocationCallBack() {
                @Override
                public void onCallLocationSuc(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        String appLocationJson = AMapToJson.transformation(aMapLocation);
                        if (!((Activity) mContext).isFinishing() && mainChatActivity != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mainChatActivity.getAppGPSInfo(appLocationJson);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(String err) {
                    Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Locating starts directly once permission is known; otherwise checkPermission requests
        // it, and onRequestPermissionsResult starts locating after a grant.
        if (!isHavePermission) {
            checkPermission();
        } else {
            mapLocationHelper.startMapLocation();
        }
    }

    private boolean isLoadWord;

    private void setCustomConfig() {
    }

}
