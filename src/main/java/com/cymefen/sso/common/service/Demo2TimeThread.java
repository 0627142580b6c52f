/*
 * Loops on its own thread. Each pass writes a numbered heartbeat string to the userInfo
 * preferences, starts MessageTimeService if it is not among up to 100 running services, and then
 * sleeps 70 seconds. Clearing isRun ends the loop when the next pass checks it.
 */
package com.cymefen.sso.common.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * 循环记录心跳，并在MessageTimeService停止时将其拉起
 */
public class Demo2TimeThread extends Thread {

	/**
	 * 一个打印LOG的标示
	 */
	private String TAG = "Demo2TimeService";

	/**
	 * 用来控制线程是否进入循环
	 */
	public boolean isRun = true;
	SharedPreferences sp;

	/**
	 * 上下文
	 */
	private Context ctx;

	/**
	 * 设置轮询时间
	 */
	private long time = 1000 * 70;

	/**
	 * 这个是标示标示销毁进程的
	 */

	private boolean isflag;

	/**
	 * 所具有的构造函数
	 *
	 * @param con
	 */
	public Demo2TimeThread(Context con) {
		ctx = con;
	}

	@Override
	public void run() {
		// Pass counter shown in the heartbeat text; it is 1 on the first pass.
		int i = 0;
		//-------------本地存取
		sp = ctx.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		while (isRun) {
			Log.i(TAG, "Demo2TimeThread:循环判断另一个service");
			i++;

			//-----------------------------------------------获取时间戳
			TimeZone tz = TimeZone.getTimeZone("GMT+8");
			//2.获得一个时区信息
			TimeZone tzs = TimeZone.getDefault();//本地时区
			//2.2简单日期类
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			//2.1将时区信息设置成默认的时区信息
			sdf.setTimeZone(tzs);
			//得到当前时间
			Date date1 = new Date();
			//根据Date得到现在的时间
			String time1 = sdf.format(date1);

			String ss1 = sp.getString("SOCKET", "");
			// SOCKETS is overwritten from SOCKET each pass rather than appended to; only the pass
			// number and time change.
			String socket = ss1 + time1 + "这是第" + i + "个心跳报文发送       ";
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("SOCKETS", socket);
			edit.commit();
			//当服务死亡的时候重启服务
			try {
				//判断服务是否正在运行
				Boolean mBoolean = isWorked();
				if (!mBoolean) {
					Intent i1 = new Intent(ctx, MessageTimeService.class);
					i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startService(i1);
				}
				// The sleep sits inside the same try as the check, so if isWorked or startService
				// throws, the sleep is skipped and the next pass begins at once.
				Thread.sleep(time);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将判断服务是否开启的代码抽出
	 */
	public boolean isWorked() {
		ActivityManager myManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(100);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals("com.cymefen.sso.common.service.MessageTimeService")) {
				return true;
			}
		}
		return false;
	}

}
