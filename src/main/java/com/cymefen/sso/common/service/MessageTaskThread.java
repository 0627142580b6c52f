/*
 * Is the per-tick body of the schedule that MessageTimeService sets up every 34 seconds. Each pass
 * records a heartbeat string in the userInfo preferences. Then, while bottom tab 0 is selected and
 * MainActivity is on top, it posts EventTypeBundle(1) on EventBus at most once per 30 seconds,
 * keeping the last post time under the Hawk key "time". It then starts Demo2TimeService when no
 * entry among up to 30 running services has that class name. Demo2TaskThread uses the same Hawk
 * key, so a post from either task resets the 30-second window for both.
 */
package com.cymefen.sso.common.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.EventTypeBundle;
import com.cymefen.sso.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时任务：记录心跳、在主页刷新任务提醒，并在Demo2TimeService停止时将其拉起
 */
public class MessageTaskThread extends TimerTask {

	/**
	 * 一个打印LOG的标示
	 */
	private String TAG = "DMLog";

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
	private long time = 1000 * 34;

	/**
	 * 所具有的构造函数
	 *
	 * @param con
	 */
	public MessageTaskThread(Context con) {
		ctx = con;
	}

	@Override
	public void run() {
		//-------------本地存取
		sp = ctx.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		Log.i(TAG, "MessageTimeThread:循环判断另一个监听service");

		//-----------------------------------------------获取时间戳
		TimeZone tz = TimeZone.getTimeZone("GMT+8");
		//2.获得一个时区信息
		TimeZone tzs = TimeZone.getDefault();
		//2.2简单日期类
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//2.1将时区信息设置成默认的时区信息
		sdf.setTimeZone(tzs);
		//得到当前时间
		Date date1 = new Date();
		//根据Date得到现在的时间
		String time1 = sdf.format(date1);

		String ss1 = sp.getString("SOCKET", "");
		// The pass number in the text is fixed at 1; each timer tick is a fresh run and no counter
		// is kept.
		String socket = ss1 + time1 + "这是第" + 1 + "个心跳报文发送       ";
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("SOCKETS", socket);
		edit.commit();

		if (MainConstant.selectBottom == 0 && getRunningActivityName().indexOf("com.cymefen.sso.activity.main.MainActivity") != -1) {
			String timeBegin = Hawk.get("time");
			String timeloss = DateUtils.currentStringDate();
			// A missing or empty "time" counts as no earlier post, so the first pass on the main
			// tab posts at once.
			if (TextUtils.isEmpty(timeBegin)) {
				Log.i("MessageTimeThreadssss", "MessageTimeThread:刷新任务提醒:");
				Hawk.put("time", DateUtils.currentStringDate());
				//处理startTime为空的情况
				EventBus.getDefault().post(new EventTypeBundle(1));
			} else {
				long a1 = DateUtils.toLong(DateUtils.parse(timeloss));//当前时间的时间戳
				long a2 = DateUtils.toLong(DateUtils.parse(timeBegin));//之前的时间的时间戳
				long loss = a1 - a2;
				// With ticks 34 s apart the gap usually exceeds 30000 ms: 10:00:00 then 10:00:34
				// gives 34000 and posts. The check matters when a pass comes sooner, such as right
				// after the executor is recreated or after a post from the other task.
				if (loss > 1000 * 30) {//超过30秒刷新一次
					Log.i("MessageTimeThreadssss", "MessageTimeThread:刷新任务提醒:");
					Hawk.put("time", DateUtils.currentStringDate());
					//发送刷新
					EventBus.getDefault().post(new EventTypeBundle(1));
				}
			}
		}

		//当服务死亡的时候重启服务
		try {
			//判断服务是否正在运行
			Boolean mBoolean = isWorked();
			if (!mBoolean) {
				// A failure to start the service is printed and swallowed here, so run returns
				// normally. An exception escaping run would stop scheduleAtFixedRate from running
				// the task again.
				try {
					Log.i(TAG, "MessageTimeThread:拉起监听service");
					Intent i = new Intent(ctx, Demo2TimeService.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startService(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getRunningActivityName() {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return "";
		}
		ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
		String runningActivity = runningTaskInfo.topActivity.getClassName();
		return runningActivity;
	}

	/**
	 * 将判断服务是否开启的代码抽出
	 */
	public boolean isWorked() {
		ActivityManager myManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals("com.cymefen.sso.common.service.Demo2TimeService")) {
				return true;
			}
		}
		return false;
	}

}
