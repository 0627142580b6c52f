/*
 * Centered dialog with a title, an editable text field, positive and negative buttons and a close
 * icon, all from one inflated layout. The constructor allows cancelling by back press or by
 * touching outside, and initDialog must run before initAnim, which reads the screen metrics
 * initDialog stores. Callers set the title, read the typed text and wire the buttons through the
 * getters, because the dialog handles only its close icon. startTime closes the dialog about nine
 * seconds after its last call, and it locks on the dialog so that a replaced timer can neither
 * count nor close it.
 */
package com.cymefen.sso.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UIFaceBookDialog extends Dialog {
    private TextView titleTv;
    /**
     * An EditText, so getContentTv gives the caller the text the user typed.
     */
    private EditText contentTv;
    private DisplayMetrics mDm = null;

    private Timer mTimer;
    private final int mAnimDuration = 10000;    //动画移动时间为10000毫秒
    private ObjectAnimator mShowAnim = null;    //入场动画
    private ObjectAnimator mHideAnim = null;    //出场动画
    private LinearLayout flSearchDietParent = null;
    private TextView negativeButton, positiveButton;
    private LinearLayout addView;

    /**
     * Countdown ticks, read and changed only while holding the dialog's lock.
     */
    private long mTimeCount = 1;


    public UIFaceBookDialog(Context context) {
        super(context, R.style.UIDefaultChooseDialogTheme);
        // 点击边框消失
        setCanceledOnTouchOutside(true);
        // 点击回退消失
        setCancelable(true);
        // This must precede setContentView in initDialog; window features cannot be requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog();
        initAnim();
    }

    private ClickListener ClickListener;

    public interface ClickListener {
        void onClicked(String str);
    }

    private void initDialog() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.ui_default_facebook_dialog, null);
        negativeButton = layout.findViewById(R.id.ui_default_choose_negative_button);
        positiveButton = layout.findViewById(R.id.ui_default_choose_positive_button);
        titleTv = layout.findViewById(R.id.title_tv);
        contentTv = layout.findViewById(R.id.content_et);
        // Only the close icon is wired here; the two buttons are left to the caller.
        layout.findViewById(R.id.ui_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Sets the width to 7/8 of the screen, rounded down; for example 720 px gives 630 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dm.widthPixels * 7 / 8, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(layout, layoutParams);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Read by initAnim as the slide distance, so initAnim must run after this.
        mDm = getContext().getResources().getDisplayMetrics();
    }

    /**
     * 计时结束后自动消失
     */
    protected synchronized void startTime() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            mTimeCount = 1;
            // Each task captures its own timer, which lets it tell whether it still owns the
            // countdown.
            final Timer timer = new Timer();
            mTimer = timer;
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (UIFaceBookDialog.this) {
                        // A task whose timer was replaced by a later startTime call returns here,
                        // so only the newest countdown counts or closes the dialog.
                        if (mTimer != timer) {
                            return;
                        }
                        //倒计时
                        if (mTimeCount >= 10) {
                            // Cancels the captured timer rather than reading the field again, so
                            // the call always targets the owner of this task.
                            timer.cancel();
                            mTimer = null;
                            dismiss();
                        } else {
                            mTimeCount++;
                        }
                    }
                }
            }, 0, 1 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //添加入场出场动画
    private void initAnim() {
        // Keyframes run from one screen width → 0 → minus one width over 10 s; for 1080 px that is
        // 1080 → 0 → -1080.
        mShowAnim = ObjectAnimator.ofFloat(flSearchDietParent, "translationX",//属性动画，参数1：作用于哪个view对象，参数2：设置移动的属性，参数3：移动的起始位置和结束位置坐标
                new float[]{mDm.widthPixels, 0, -mDm.widthPixels});
        mShowAnim.setDuration(mAnimDuration);   //设置动画时间
        mShowAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flSearchDietParent.setClickable(true);  //动画结束后设置点击
                dismiss();          //关闭弹框
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        // Moves from two widths to one, for example 2160 px to 1080 px.
        mHideAnim = ObjectAnimator.ofFloat(flSearchDietParent, "translationX",
                new float[]{mDm.widthPixels * 2, mDm.widthPixels});
        mHideAnim.setDuration(mAnimDuration);
        mHideAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flSearchDietParent.setClickable(true);
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }

    public EditText getContentTv() {
        return contentTv;
    }

    /**
     * Replaces only the stored reference; the field shown in the layout is unchanged.
     */
    public void setContentTv(EditText contentTv) {
        this.contentTv = contentTv;
    }

    @Override
    public void show() {
        try {
            // Errors while showing are logged and dropped instead of thrown.
            super.show();
        } catch (Exception e) {
            LogUtil.d("弹幕弹框展示异常");
        }
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }

    public void setPositiveButton(TextView positiveButton) {
        this.positiveButton = positiveButton;
    }

    @Override
    public void dismiss() {
        try {
            // Does nothing while hidden, so the timer, the close icon and the animators may each
            // call it.
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            LogUtil.d("弹幕弹框消失异常");

        }
    }

    /**
     * The dialog sets no listener on this view; the caller supplies the behaviour.
     */
    public TextView getNegativeButton() {
        return negativeButton;
    }

    public void setClickListener(ClickListener ClickListener) {
        this.ClickListener = ClickListener;
    }
}
