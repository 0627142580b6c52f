/*
 * Shows a centered dialog with a title, an editable content field, positive and negative buttons
 * and a close icon. The constructor stores the title, inflates and sizes the layout, then builds
 * two horizontal slide animators whose end callbacks dismiss the dialog. show and dismiss wrap the
 * superclass calls and log any exception instead of throwing it. Callers reach the buttons and
 * content field through the getters to wire their own handlers and read input.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.utils.LogUtil;

/**
 * 自定义Dialog，包括取消和确定按钮
 */
public class UIShopLoseDialog extends Dialog {

    private TextView negativeButton,titleTv;
    private TextView positiveButton;
    private EditText contentTv;
    private ClickListener ClickListener;

    private DisplayMetrics mDm = null;
    /**
     * Duration in milliseconds for both animators, so each slide lasts ten seconds.
     */
    private final int mAnimDuration = 10000;
    private LinearLayout addView;
    private ObjectAnimator mShowAnim =null, mHideAnim = null;
    private LinearLayout flSearchDietParent = null;

    private String titles;

    /**
     * The title must be stored before initDialog runs, because initDialog copies it into the title
     * view. initDialog must also run before initAnim, which reads the display metrics that
     * initDialog sets.
     */
    public UIShopLoseDialog(Context context, String title) {
        super(context, R.style.UIDefaultChooseDialogTheme);
        titles = title;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // This later call wins, so the back key cancels the dialog while touches outside it still
        // do not.
        setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog();
        initAnim();
    }

    public UIShopLoseDialog(Context context) {
        this(context, "");
    }

    private void initDialog() {
        View view1 = null;
            view1 = LayoutInflater.from(getContext())
                    .inflate(R.layout.ui_default_shop_tips_dialog, null);


        negativeButton = (TextView) view1
                .findViewById(R.id.ui_default_choose_negative_button);
        positiveButton = (TextView) view1
                .findViewById(R.id.ui_default_choose_positive_button);
        titleTv = (TextView)view1.findViewById(R.id.title_tv);
        contentTv = (EditText)view1.findViewById(R.id.content_et);

        // An empty string from the one-argument constructor leaves the title view blank.
        titleTv.setText(titles);

        // The close icon goes through the overridden dismiss, so it is a no-op if the dialog is
        // already hidden.
        View next = view1.findViewById(R.id.ui_close_iv);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Width is seven eighths of the screen, multiplied before dividing to limit integer
        // truncation; for example, 1080 pixels gives 7 * 1080 / 8 = 945.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(7 * dm.widthPixels / 8, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view1, params);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;

        mDm = getContext().getResources().getDisplayMetrics();
    }

    private void initAnim() {
        // Slides from one screen width off to the right, through zero, to one width off to the
        // left.
        mShowAnim = ObjectAnimator.ofFloat(flSearchDietParent, "translationX", mDm.widthPixels, 0, -mDm.widthPixels);
        mShowAnim.setDuration(mAnimDuration);
        mShowAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flSearchDietParent.setClickable(true);
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Slides from two screen widths to one width, so the target stays off screen to the right
        // throughout.
        mHideAnim = ObjectAnimator.ofFloat(flSearchDietParent, "translationX", mDm.widthPixels * 2, mDm.widthPixels);
        mHideAnim.setDuration(mAnimDuration);
        mHideAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flSearchDietParent.setClickable(true);
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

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

    public void setContentTv(EditText contentTv) {
        this.contentTv = contentTv;
    }

    @Override
    public void show() {
        // Errors from the superclass, for example when the owning window is no longer valid, are
        // logged rather than thrown to the caller.
        try{
            super.show();
        }catch (Exception e){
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
        try{
            // Skipping the superclass call when not showing lets the close icon and both animator
            // end callbacks call dismiss repeatedly without effect.
            if(isShowing()){
                super.dismiss();
            }
        }catch (Exception e){
            LogUtil.d("弹幕弹框消失异常");
        }
    }

    public TextView getNegativeButton() {
        return negativeButton;
    }

    /**
     * Receives the typed input as a string when a caller's handler reports a click.
     */
    public interface ClickListener {
        void onClicked(String inputs);
    }

    public void setClickListener(ClickListener ClickListener) {
        this.ClickListener = ClickListener;
    }
}
