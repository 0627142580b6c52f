/*
 * Slides three pairs of image views using translate animations that are built once and kept in
 * static fields. getInstance creates the single instance and builds all six animations on that
 * first call only, so the show methods must be reached through it. Each Start method slides the
 * first view away and, through a Handler, makes the second view visible 300 ms later, when the
 * slide ends. Each End method hides the second view at once and slides the first view back.
 */
package com.cymefen.sso.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimationUtils {


    /**
     * These fields are shared by all callers and stay null until getInstance has run once.
     */
    public static Animation dailyUnfoldAnimation;
    public static Animation dailyFoldAnimation;

    public static Animation weeklyUnfoldAnimation;
    public static Animation weeklyFoldAnimation;

    public static Animation monthlyUnfoldAnimation;
    public static Animation monthlyFoldAnimation;

    private static AnimationUtils ourInstance = null;

    public static AnimationUtils getInstance() {


        if (ourInstance == null){
            ourInstance = new AnimationUtils();
            initAnimation();
        }

        return ourInstance;
    }



    /**
     * Every offset is a fraction of the animated view's own size: the first two numbers are the
     * start and end X, the last two the start and end Y. Duration is 300 ms and fillAfter is
     * false, so when a slide finishes the view is drawn at its layout position again.
     */
    private static void initAnimation(){







        //返回按钮
        dailyUnfoldAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,0f,
                TranslateAnimation.RELATIVE_TO_SELF,0.12f,
                TranslateAnimation.RELATIVE_TO_SELF,0.00f,
                TranslateAnimation.RELATIVE_TO_SELF,-1.60f);
        dailyUnfoldAnimation.setDuration(300);//设置动画持续时间
        dailyUnfoldAnimation.setFillAfter(false);

        // Runs the unfold path in reverse, from 12% right and 160% up back to the origin.
        dailyFoldAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,0.12f,
                TranslateAnimation.RELATIVE_TO_SELF,0.00f,
                TranslateAnimation.RELATIVE_TO_SELF,-1.60f,
                TranslateAnimation.RELATIVE_TO_SELF,0.00f);
        dailyFoldAnimation.setDuration(300);//设置动画持续时间
        dailyFoldAnimation.setFillAfter(false);


        //微聊按钮
        weeklyUnfoldAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,0f,
                TranslateAnimation.RELATIVE_TO_SELF,-1.60f,
                TranslateAnimation.RELATIVE_TO_SELF,0.00f,
                TranslateAnimation.RELATIVE_TO_SELF,0.12f);
        // This slide goes left by 1.6 view widths and down by 12% of the view height.
        weeklyUnfoldAnimation.setDuration(300);//设置动画持续时间
        weeklyUnfoldAnimation.setFillAfter(false);

        weeklyFoldAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,-1.60f,
                TranslateAnimation.RELATIVE_TO_SELF,0.00f,
                TranslateAnimation.RELATIVE_TO_SELF,0.12f,
                TranslateAnimation.RELATIVE_TO_SELF,0.00f);
        weeklyFoldAnimation.setDuration(300);//设置动画持续时间
        weeklyFoldAnimation.setFillAfter(false);


        //主页按钮
        monthlyUnfoldAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,0f,
                TranslateAnimation.RELATIVE_TO_SELF,-1.23f,
                TranslateAnimation.RELATIVE_TO_SELF,0.00f,
                TranslateAnimation.RELATIVE_TO_SELF,-1.23f);
        monthlyUnfoldAnimation.setDuration(300);//设置动画持续时间
        monthlyUnfoldAnimation.setFillAfter(false);


        // Starts at -1.24 on both axes, one hundredth beyond the unfold end of -1.23, then returns
        // to the origin.
        monthlyFoldAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,-1.24f,
                TranslateAnimation.RELATIVE_TO_SELF,0.00f,
                TranslateAnimation.RELATIVE_TO_SELF,-1.24f,
                TranslateAnimation.RELATIVE_TO_SELF,0.00f);
        monthlyFoldAnimation.setDuration(300);//设置动画持续时间
        monthlyFoldAnimation.setFillAfter(false);



    }

    public void showBackAnimationStart(ImageView img_back1,final ImageView img_back){
        img_back1.startAnimation(dailyUnfoldAnimation);
        // Because no Looper is passed, this Handler binds to the calling thread's Looper, so the
        // method must run on a thread that has one, normally the UI thread.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                img_back.setVisibility(View.VISIBLE);
            }
        };
        // 1000 is the message code, which handleMessage ignores; 300 is the delay in milliseconds,
        // matching the slide duration.
        handler.sendEmptyMessageDelayed(1000,300);

    }

    /**
     * The second view is hidden first, so only the sliding view is seen during the 300 ms return.
     */
    public void showBackAnimationEnd(ImageView img_back1,ImageView img_back){
        img_back.setVisibility(View.INVISIBLE);
        img_back1.startAnimation(dailyFoldAnimation);
    }


    public void showChatAnimationStart(ImageView img_chat1, final ImageView img_chat){
        img_chat1.startAnimation(weeklyUnfoldAnimation);
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                img_chat.setVisibility(View.VISIBLE);
            }
        };
        handler.sendEmptyMessageDelayed(1000,300);

    }

    public void showChatAnimationEnd(ImageView img_chat1,final ImageView img_chat){
        img_chat.setVisibility(View.INVISIBLE);
        img_chat1.startAnimation(weeklyFoldAnimation);
    }



    public void showMainAnimationStart(ImageView img_main1,final ImageView img_main){

        img_main1.startAnimation(monthlyUnfoldAnimation);

        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                img_main.setVisibility(View.VISIBLE);
            }
        };
        handler.sendEmptyMessageDelayed(1000,300);
    }

    public void showMainAnimationEnd(ImageView img_main1,ImageView img_main){
        img_main.setVisibility(View.INVISIBLE);
        img_main1.startAnimation(monthlyFoldAnimation);
    }



}
