package com.cymefen.sso.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * android 后台进程
 *
 */
public class Demo2TimeService extends Service {

    /**
     * 日志标示
     */
    private static final String TAG = "Demo2TimeService";

    private Handler handler;
    private Runnable runnable;
    private ScheduledExecutorService scheduledThreadPool;

    /**
     * myThread 把后台运行的功能抽取出来
     */
    private Demo2TimeThread thread;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Demo2TimeService", "定时监听");
        // onStartCommand runs on the main thread, so this handler and its runnable use the main
        // looper.
        handler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                // 开启多线程去跑我们的后台service
                try {
                    // Each start replaces the executor running Demo2TaskThread every 34000 ms from
                    // delay 0. The earlier one is shut down first.
                    if (scheduledThreadPool != null) {
                        scheduledThreadPool.shutdown();
                    }
                    scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
                    scheduledThreadPool.scheduleAtFixedRate(new Demo2TaskThread(Demo2TimeService.this), 0, 1000 * 34, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 1);
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again.
        return START_STICKY;
    }

    /**
     * 服务销毁时的调用
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdown();
        }
        Log.i("Demo2TimeService", "后台监听进程销毁");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
