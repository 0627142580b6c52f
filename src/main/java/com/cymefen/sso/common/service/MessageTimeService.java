/*
 * Keeps MessageTaskThread running every 34 seconds on a single-thread scheduled executor while the
 * service lives. Each start posts a runnable to a main-thread Handler, and that runnable replaces
 * the executor. onDestroy cancels the pending runnable and shuts the executor down.
 */
package com.cymefen.sso.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * android 后台进程
 *
 */
public class MessageTimeService extends Service {

	/**
	 * 日志标示
	 */
	private static final String TAG = "MessageTimeService";

	private Handler handler;
	private Runnable runnable;
	private ScheduledExecutorService scheduledThreadPool;

	/**
	 * myThread 把后台运行的功能抽取出来
	 */
	private MessageTimeThread thread;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("MessageTimeService", "定时刷新");
		handler = new Handler();
		runnable = new Runnable() {

			@Override
			public void run() {
				// 开启多线程去跑我们的后台service
				if (scheduledThreadPool != null) {
					scheduledThreadPool.shutdown();
				}
				scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
				// Each start replaces the executor running MessageTaskThread every 34000 ms from
				// delay 0. The earlier one is shut down first.
				scheduledThreadPool.scheduleAtFixedRate(new MessageTaskThread(MessageTimeService.this), 0, 1000 * 34, TimeUnit.MILLISECONDS);
			}
		};
		handler.postDelayed(runnable, 1);
		// START_STICKY asks the system to recreate the service after it is killed; that goes
		// through onStartCommand again and rebuilds the schedule.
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
			// Under the executor's default policy, shutdown stops later periodic runs of the task,
			// though a run already in progress finishes.
			scheduledThreadPool.shutdown();
		}
		EventBus.getDefault().unregister(MessageTimeService.this);
		Log.i("MessageTimeService", "后台刷新进程销毁");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
