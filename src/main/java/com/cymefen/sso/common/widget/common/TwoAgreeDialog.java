/*
 * Shows a modal dialog with a title, a message and two labelled buttons. The constructor stores
 * the texts and callback, then initDialog fills the views and wires the buttons. The left button
 * calls CallBack.left and the right one calls CallBack.right, and each then dismisses the dialog.
 * Back key and outside touches cannot close it.
 */
package com.cymefen.sso.common.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;

/**
 * 两个按钮  可以自定义提示文字
 */
public class TwoAgreeDialog extends Dialog {

    private TextView tv_message;
    private String title;
    private String msg;
    private String left;
    private String right;
    private CallBack callBack;
    private TextView tv_title;
    private TextView tv_left;
    private TextView tv_right;

    public TwoAgreeDialog(Context context, String title,String msg,String left,String right,CallBack callBack) {
        super(context, R.style.dialog);
        this.setCancelable(false);
        // Must run before setContentView in initDialog, or the window feature request fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title = title;
        this.msg = msg;
        this.left = left;
        this.right = right;
        // Must not be null: both button handlers call it without a check.
        this.callBack = callBack;
        initDialog();
    }

    /**
     * Exactly one of these runs per dialog, matching the tapped button.
     */
    public interface CallBack{
        void left();
        void right();
    }


    /**
     * 初始化Dialog
     */
    private void initDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_two_agree, null);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;//获取屏幕宽度
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        tv_left = (TextView) contentView.findViewById(R.id.tv_left);
        tv_right = (TextView) contentView.findViewById(R.id.tv_right);
        tv_title.setText(title);
        tv_message.setText(msg);
        tv_left.setText(left);
        tv_right.setText(right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback first, then dismiss; the dialog is still showing while left runs.
                callBack.left();
                TwoAgreeDialog.this.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the left button: right runs, then the dialog closes.
                callBack.right();
                TwoAgreeDialog.this.dismiss();
            }
        });
        // Width is the screen width in pixels; the dialog style decides the final framing.
        setContentView(contentView, new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
