/*
 * Shows an incoming-call style overlay dialog with a looping ringtone whenever an observed
 * Observable delivers a PushModel. update hops to the UI thread, builds the dialog once, then
 * starts the sound and a 60-second CountDownTimer; the timer's ticks and finish travel through the
 * Handler, and TIME_OVER closes the dialog and resets the player. Answering closes the dialog and
 * opens a WeChat mini program with a path built from the push, hanging up just closes it, and the
 * dismiss listener stops both sound and countdown. The fields mDialog, mediaPlayer and timer are
 * shared by all these callbacks.
 */
package com.cymefen.sso.common.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnovia.retrofit.CustomConfig;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.constant.ApiCostants;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.PushModel;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.Observable;
import java.util.Observer;

public class GlobalService extends Service implements Observer {


    private Dialog mDialog;
    private MediaPlayer mediaPlayer;
    private final static int TIME_OVER = 998;
    private final static int LEFT_TIME = 999;
    /**
     * Decremented once per tick and only logged; TIME_OVER sets it back to 60 for the next call.
     */
    private int timeCount = 60;//时间


    /**
     * Only logs; the superclass result decides how the system restarts the service if it is
     * killed.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {



        Log.d("DMLog","GlobalService服务启动");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A no-argument Handler binds to the looper of the constructing thread, which for a Service is
     * the main thread, so tick and finish messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LEFT_TIME: {
                    timeCount--;
                    Log.e("timer", "" + timeCount);
                    break;
                }
                case TIME_OVER: {
                    timeCount = 60;
                    ThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDialog!=null){
                                mDialog.dismiss();
                                mDialog.cancel();
                                mDialog = null;
                            }

                            if(mediaPlayer.isPlaying()){
                                mediaPlayer.reset();
                            }
                        }
                    });
                    break;
                }
            }

        }
    };

    /**
     * 60000 ms in 1000 ms steps gives roughly 60 onTick calls before onFinish posts TIME_OVER.
     */
    long millisInFuture = 60000;//总共60s
    long countDownInterval = 1000;//隔一秒countDownInterval回调一次onTick()；

    CountDownTimer timer = new CountDownTimer(millisInFuture, countDownInterval) {
        @Override
        public void onTick(long millisUntilFinished) {

            // The remaining milliseconds ride in obj, but the handler only counts the message and
            // never reads that value.
            Message message = Message.obtain();
            message.what = LEFT_TIME;
            message.obj = millisUntilFinished;
            handler.sendMessage(message);
        }

        @Override
        public void onFinish() {
            handler.sendEmptyMessage(TIME_OVER);
        }
    };

    /**
     * Returns null, so clients cannot bind; the service works only when started.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    /**
     * May be called on the notifying thread, so all dialog and player work is posted to the UI
     * thread, where views and the Dialog must be touched.
     */
    @Override
    public void update(Observable o, Object arg) {
        PushModel item = (PushModel) arg;
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // A new player replaces the previous one unless that one is still ringing.
                // onDismiss and TIME_OVER act on the latest one.
                if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(AppContext.getInstance(), R.raw.music);
                    mediaPlayer.setLooping(true);
                }
                if (item != null) {
                    try {

                        // The dialog and its listeners are built only while none exists; a push
                        // arriving while one is open reuses it, so the name and image from the
                        // first push stay on screen.
                        if (mDialog == null) {
                            mediaPlayer.start();
                            // Built on the application context rather than an activity, which is
                            // why a system overlay window type is set below before it can be
                            // shown.
                            mDialog = new Dialog(AppContext.getInstance(), R.style.AdAppTheme);
                            mDialog.setContentView(R.layout.dialog_hava_call);
                            mDialog.setCanceledOnTouchOutside(false);
                            mDialog.setCancelable(false);
                            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                    if(mediaPlayer.isPlaying()){
                                        mediaPlayer.reset();
                                    }

                                    // Cancelling here keeps a dismissed call from later firing
                                    // TIME_OVER.
                                    if (timer != null)
                                        //取消倒计时
                                        timer.cancel();
                                }
                            });
                            ImageView ima_cust = (ImageView) mDialog.findViewById(R.id.item_image);
                            TextView tv_cust_name = (TextView) mDialog.findViewById(R.id.item_name);
                            // An empty URL shows only the placeholder; otherwise the URL is
                            // loaded, with the placeholder shown until it arrives.
                            if (StringUtils.isEmpty(item.getUrl())) {
                                GlideUtils.circleImg(ima_cust, R.mipmap.empty_img1);
                            } else {
                                GlideUtils.circleImg(ima_cust, R.mipmap.empty_img1, item.getUrl());
                            }
                            tv_cust_name.setText(item.getName());


                            mDialog.findViewById(R.id.item_hang).setOnClickListener(view -> {
                                mDialog.dismiss();
                                if (mDialog != null) {
                                    mDialog.cancel();
                                    mDialog = null;
                                }
                            });

                            mDialog.findViewById(R.id.item_answer).setOnClickListener(view -> {

                                // 跳转微信小程序
                                mDialog.dismiss();
                                if (mDialog != null) {
                                    mDialog.cancel();
                                    mDialog = null;
                                }
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(AppContext.getInstance(), ApiCostants.WXAPPID);
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = "YOUR_MINI_PROGRAM_ID";
                                // Example: appId a1, cPhone 138, home h and ssouserLogin u1 give
                                // /pages/h5/h5?r=a1&s=source&cPhone=138&u=u1&home=h; values are
                                // concatenated as given.
                                req.path = "/pages/h5/h5?r=" + item.getAppId() + "&s=source&cPhone=" + item.getcPhone() + "&u=" + MainConstant.ssouserLogin + "&home=" + item.getcHome();
                                req.miniprogramType = CustomConfig.miniprogramType;
                                msgApi.sendReq(req);
                            });

                        }

                        if (mDialog != null) {
                            if (!mDialog.isShowing()) {

                                // From Android 8.0 (API 26) overlay windows must use
                                // TYPE_APPLICATION_OVERLAY; earlier releases use
                                // TYPE_SYSTEM_ALERT, and both need the draw-over-other-apps
                                // permission.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                } else {
                                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                }

                                if (!mediaPlayer.isPlaying()) {
                                    mediaPlayer.start();
                                }
                                mDialog.show();
                                // Each show restarts the shared 60-second countdown from the
                                // beginning.
                                setTimer();
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception stops the ringing and drops the dialog so the next push
                        // builds a fresh one.
                        ex.printStackTrace();
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.reset();
                        }
                        if (mDialog != null) {
                            mDialog.cancel();
                            mDialog = null;
                        }
                        Log.d("DMLog","报错："+ex.toString());
                    }
                } else {
                    // A null item closes any open dialog; cancelling a showing dialog also runs
                    // the dismiss listener, which stops the sound and the countdown.
                    if (mDialog != null) {
                        mDialog.cancel();
                        mDialog = null;
                    }
                }

            }
        });

    }

    private void setTimer() {
        timer.start();
    }

    /**
     * Called from onDestroy only; it nulls the timer after cancelling it.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.reset();
            }
            mediaPlayer.release();
        }

        stopTimer();
    }
}
