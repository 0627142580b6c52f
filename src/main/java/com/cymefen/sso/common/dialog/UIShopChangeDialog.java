/*
 * Centered dialog with a title fixed at construction, an editable text field, positive and
 * negative buttons and a close icon. Unlike the similar dialogs, it cannot be closed by back press
 * or by an outside touch, and it has no auto-close countdown, so it stays open until the close
 * icon or a caller dismisses it. The constructor stores the title, then initDialog inflates the
 * layout, writes the title into it and stores the screen metrics that initAnim reads. Callers read
 * the typed text and wire both buttons through the getters, and show and dismiss log exceptions
 * instead of throwing them.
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

public class UIShopChangeDialog extends Dialog {
    private TextView titleTv;
    private EditText contentTv;
    private DisplayMetrics mDm = null;

    private final int mAnimDuration = 10000;    //动画移动时间为10000毫秒
    private ObjectAnimator mShowAnim = null;    //入场动画
    private ObjectAnimator mHideAnim = null;    //出场动画
    private LinearLayout flSearchDietParent = null;
    private TextView negativeButton, positiveButton;
    private LinearLayout addView;
    private String titles;


    public UIShopChangeDialog(Context context) {
        // Uses an empty title, so the title view shows no text.
        this(context, "");
    }

    public UIShopChangeDialog(Context context, String title) {
        super(context, R.style.UIDefaultChooseDialogTheme);
        // This must be set before initDialog runs, because initDialog writes it into the title
        // view.
        titles = title;
        // Back press and outside touches are both ignored, so only the close icon or a caller can
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // This must come before setContentView in initDialog, since window features cannot be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog();
        initAnim();
    }

    private ClickListener ClickListener;

    public interface ClickListener {
        void onClicked(String str);
    }

    private void initDialog() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.ui_default_shop_change_dialog, null);
        negativeButton = layout.findViewById(R.id.ui_default_choose_negative_button);
        positiveButton = layout.findViewById(R.id.ui_default_choose_positive_button);
        titleTv = layout.findViewById(R.id.title_tv);
        contentTv = layout.findViewById(R.id.content_et);
        // The title view gets its text once, here; later changes to titles would not reach it.
        titleTv.setText(titles);
        // The close icon is the only view this class wires, and it is the user's only way to close
        // the dialog.
        layout.findViewById(R.id.ui_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Sets the width to 7/8 of the screen, rounded down; for example 1080 px gives 945 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dm.widthPixels * 7 / 8, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(layout, layoutParams);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Kept for initAnim, which runs next and uses widthPixels as the slide distance.
        mDm = getContext().getResources().getDisplayMetrics();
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
                // Both animators end by closing the dialog through the guarded dismiss.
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
        // Replaces only the stored reference; the title view in the layout keeps the text set in
        // initDialog.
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
        try {
            // Errors while showing are logged and swallowed, so show never throws.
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
            // Calling this while hidden does nothing, so repeated calls from the close icon or a
            // caller are harmless.
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            LogUtil.d("弹幕弹框消失异常");

        }
    }

    /**
     * No listener is attached here; because the dialog cannot be cancelled, the caller's handlers
     * on these buttons decide when it closes.
     */
    public TextView getNegativeButton() {
        return negativeButton;
    }

    public void setClickListener(ClickListener ClickListener) {
        this.ClickListener = ClickListener;
    }
}
