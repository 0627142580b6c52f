/*
 * Runs a background loop that keeps a heartbeat string in the "userInfo" SharedPreferences, asks
 * the main screen to refresh, and restarts Demo2TimeService when it is gone. Each pass of run()
 * first writes the heartbeat, then, only if MainConstant.selectBottom is 0 and MainActivity is on
 * top, posts an EventTypeBundle(1) at most once per 30 seconds, throttled through the Hawk key
 * "time". It then starts Demo2TimeService if isWorked() does not find it, and sleeps 34 seconds.
 * Clearing isRun stops the loop once the current pass ends.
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

import org.greenrobot.eventbus.EventBus;

public class MessageTimeThread extends Thread {
    private String TAG = "MessageTimeThread";
    private Context ctx;
    SharedPreferences sp;
    public MessageTimeThread(Context context) {
        this.ctx=context;
    }
    /**
     * Checked only at the top of each pass, so clearing it takes effect after the current sleep
     * finishes.
     */
    public boolean isRun=true;
    /**
     * 34 * 1000 ms gives a 34 second pause between passes.
     */
    private long time=34*1000;
    @Override
    public void run() {
        sp=ctx.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Pass counter, so the first heartbeat is numbered 1.
        int i=0;
        while(isRun){
        Log.i(TAG, "MessageTimeThread:循环判断另一个监听service");
        i++;
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
		TimeZone tzs = TimeZone.getDefault();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		formatter.setTimeZone(tzs);
		String now = formatter.format(new Date());
		// Each pass rebuilds the text from the "SOCKET" value, not from "SOCKETS", so "SOCKETS"
		// holds only the latest line and does not grow.
		String sockets=sp.getString("SOCKET", "")+now+"这是第"+i+"个心跳报文发送       ";
        SharedPreferences.Editor ed=sp.edit();
        ed.putString("SOCKETS",sockets);
        ed.commit();
        if (MainConstant.selectBottom== 0 && getRunningActivityName().indexOf("com.cymefen.sso.activity.main.MainActivity")!=-1) {
            String time_time= Hawk.get("time");
            String times = DateUtils.currentStringDate();
            // Posts when no time is stored or more than 30000 ms have passed; for example, a
            // stored 10:00:00 and a current 10:00:31 differ by 31000 ms and trigger a refresh.
            if (TextUtils.isEmpty(time_time) || (DateUtils.toLong(DateUtils.parse(times)) - DateUtils.toLong(DateUtils.parse(time_time))) > 30000) {
                Log.i("MessageTimeThreadssss", "MessageTimeThread:刷新任务提醒:");
                // The new time is stored before posting, so later passes within 30 s skip the
                // event.
                Hawk.put("time", DateUtils.currentStringDate());
                EventBus.getDefault().post(new EventTypeBundle(1));
            }
        }
       
        try {
        	boolean isWorks = isWorked();
        	Boolean isWorked=Boolean.valueOf(isWorks);
			// When the service is missing, it is started again on every pass until isWorked()
			// finds it.
			if (isWorked==false) {
				 try {
					 Log.i(TAG, "MessageTimeThread:拉起监听service");
						Intent a=new Intent(ctx,Demo2TimeService.class);
						a.addFlags(0x10000000);
						 ctx.startService(a);
				} catch (Exception e) {
					 e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        try {
                // An interrupt is only printed, and the loop goes on while isRun is true.
                Thread.sleep(time);
        } catch (InterruptedException e) {
                e.printStackTrace();
        }
        }
}
    /**
     * Returns an empty string if getRunningTasks returns an empty list.
     */
    private String getRunningActivityName(){
        //通过getSystemService(ACTIVITY_SERVICE)的到一个ActivityManager对象
        ActivityManager activityManager=(ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        //通过ActivityManager的getRunningTask方法可以获取到当前正在运行的Activity
        List<ActivityManager.RunningTaskInfo> tasks=activityManager.getRunningTasks(1);
        // Returning "" makes the indexOf check in run() fail, so no refresh is posted.
        if (tasks.isEmpty()) {
            return "";
        }
        ActivityManager.RunningTaskInfo runningActivity=tasks.get(0);
        //通过RunningTaskInfo的topActivity就可以获取到栈顶Activity的包名类名了
        String runningActivityName=runningActivity.topActivity.getClassName();
        return runningActivityName;
    }
    /**
	 * 判断服务是否开启
	 */
	public boolean isWorked() {
		ActivityManager myManager = (ActivityManager) ctx
				.getSystemService(ctx.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(30);
		// Only the first 30 running services are checked, using an exact class-name match.
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals("com.cymefen.sso.common.service.Demo2TimeService")) {
				return true;
			}
		}
		return false;
	}
}
