package com.cymefen.sso.activity.im;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.ContactListFragment;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.MainConversationListFragment;
import com.cymefen.sso.activity.chat.activity.ChooseFriedActivity;
import com.cymefen.sso.activity.chat.widget.MorePopWindow;
import com.cymefen.sso.activity.main.MainChatActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.network.NetworkConnectChangedReceiver;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.PlayMediaManager;
import com.cymefen.sso.utils.StringUtils;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 我的消息界面 */
public class MainImChatActivity extends IBaseActivity
        implements BaseViewLayerInterface, SensorEventListener {
    private IMManager imManager;
    private int unreadMessageNum; //未读消息数目
    private int select = 0; // 0 代表聊天 1代表通讯录
    private RelativeLayout rl_chat;
    private TextView tv_topChat, tv_topAddress;
    private ImageView tv_add;
    private MainChatActivity mainChatActivity;

    private LinearLayout noNetLl;
    private TextView reloadTv;
    private HomePresent homePresent;

    private MainConversationListFragment mAnLiListFragment;

    private ContactListFragment mContactListFragment;

    /**
     * Runs on the main thread because changeUi changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    // 变化
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("聊天界面有网络啦");
            noNetLl.setVisibility(View.GONE);
        } else {
            LogUtil.d("聊天界面没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    private void initNoNet() {
        noNetLl = (LinearLayout) findViewById(R.id.comment_nonet);
        reloadTv = (TextView) findViewById(R.id.item_reload);

        reloadTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reload hides the bar only when a connection exists; with none the bar
                        // stays visible. The presenter is created only if it is still missing.
                        if (NetUtils.isConnected(mContext)) {
                            noNetLl.setVisibility(View.GONE);
                            if (homePresent == null) {
                                homePresent = new HomePresent(MainImChatActivity.this);
                            }
                        }
                    }
                });

        // The bar is forced visible only when offline at startup; when online the layout's own
        // visibility is kept.
        if (!NetUtils.isConnected(mContext)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must be set before initNoNet and initUi, because both look up their views in
        // it.
        setContentView(R.layout.activity_main_im_chat);
        PlayMediaManager.getInstance().init(this);
        if (homePresent == null) {
            homePresent = new HomePresent(MainImChatActivity.this);
        }
        initNoNet();

        // On recreation the fragments are looked up from the saved state by the keys
        // "MainConversationListFragment" and "ContactListFragment". Whatever stores that state
        // must use the same keys, otherwise fresh instances are not created on this path.
        if (savedInstanceState != null) {
            mAnLiListFragment =
                    (MainConversationListFragment)
                            getSupportFragmentManager().getFragment(savedInstanceState, "MainConversationListFragment");
            mContactListFragment =
                    (ContactListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "ContactListFragment");

        } else {
            mAnLiListFragment = MainConversationListFragment.newInstance();
            mContactListFragment = ContactListFragment.newInstance();
        }

        // Both containers are filled with replace, so running this again swaps the fragment in
        // each container instead of stacking a second one. Switching tabs later only changes
        // container visibility and never runs another transaction.
        if (mAnLiListFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fmc_contact_main, mContactListFragment)
                    .commit();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fmc_chat_main, mAnLiListFragment)
                    .commit();
        }

        initUi();
        mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver();

        NetUtils.isConnected(mContext);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetworkConnectChangedReceiver, filter);
    }

    private NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;

    /**
     * The count goes into the shared MainConstant.message_num before the refresh, so any screen
     * reading that field sees the latest value.
     */
    IUnReadMessageObserver observer =
            new IUnReadMessageObserver() {
                @Override
                public void onCountChanged(int count) {
                    MainConstant.message_num = count;
                    showMessageNum();
                }
            };

    /**
     * Watches unread counts across private, group, system and both kinds of public service
     * conversations, and reports them to the observer.
     */
    private void initViewModel() {
        imManager = IMManager.getInstance();
        // 注册接口
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE
        };
        imManager.addUnReadMessageCountChangedObserver(observer, conversationTypes);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("ManIMChatActivityw的onDestroy被调用");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onCreate stopped before registering it. The catch lets
        // super.onDestroy still run.
        try {
            unregisterReceiver(mNetworkConnectChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Binds the tab views and both containers that showSelectUI relies on, so it must run after
     * setContentView.
     */
    protected void initUi() {
        StringUtils.getHarkLoginInformation();
        chatFl = (FrameLayout) findViewById(R.id.fmc_chat_main);
        contactFl = (FrameLayout) findViewById(R.id.fmc_contact_main);
        tv_topChat = (TextView) findViewById(R.id.text_chat_top_chat);
        tv_topAddress = (TextView) findViewById(R.id.text_chat_top_address);
        tv_add = (ImageView) findViewById(R.id.text_add_name);
        findViewById(R.id.goback_iv)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

        tv_topChat.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the tab already selected does nothing, so ChatEvent is posted
                        // only on a real change. Its argument uses the same values as select: 0 is
                        // chat, 1 is contacts.
                        if (select != 0) {
                            select = 0;
                            showSelectUI();
                            EventBus.getDefault().post(new ChatEvent(0));
                        }
                    }
                });

        tv_topAddress.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (select != 1) {
                            select = 1;
                            showSelectUI();
                            EventBus.getDefault().post(new ChatEvent(1));
                        }
                    }
                });

        tv_add.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MorePopWindow morePopWindow =
                                new MorePopWindow(
                                        MainImChatActivity.this,
                                        new MorePopWindow.OnPopWindowItemClickListener() {
                                            @Override
                                            public void onStartChartClick() {
                                                Intent intent =
                                                        new Intent(MainImChatActivity.this, ChooseFriedActivity.class);
                                                // "type" tells ChooseFriedActivity the purpose: 0
                                                // starts a chat, 1 creates a group.
                                                intent.putExtra("type", 0);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onCreateGroupClick() {
                                                Intent intent =
                                                        new Intent(MainImChatActivity.this, ChooseFriedActivity.class);
                                                intent.putExtra("type", 1);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAddFriendClick() {}

                                            @Override
                                            public void onScanClick() {}
                                        });
                        morePopWindow.showPopupWindow(v);
                    }
                });
    }

    /**
     * A select of 0 highlights the chat tab and shows only the chat container. Any other value
     * highlights the contacts tab and shows only the contact container, so the two containers are
     * never visible together.
     */
    public void showSelectUI() {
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

    @Override
    public void callSuccessViewLogic(Object data, int code) {}

    @Override
    public void callSuccessViewLogic(Object data, int code, int total) {}

    @Override
    public void callFailedViewLogic(String msg, int type) {}

    @Override
    public void onSensorChanged(SensorEvent event) {}

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    private FrameLayout chatFl, contactFl;

    public void showMessageNum() {}
}
