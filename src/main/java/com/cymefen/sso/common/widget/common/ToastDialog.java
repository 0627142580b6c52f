/*
 * Shows a one-button modal dialog. The constructor stores the message, button label and callback,
 * then builds the view. A button tap runs the callback and then dismisses the dialog, which
 * otherwise cannot be cancelled.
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

public class ToastDialog extends Dialog {
    private TextView tv_bt;
    private TextView tv_message;
    private String msg;
    private String btTitle;
    private CallBack callBack;

    public ToastDialog(Context context, String msg,String btTitle,CallBack callBack) {
        super(context, R.style.dialog);
        // Back key and outside touches do not close it; only the button does.
        this.setCancelable(false);
        // Must come before setContentView, which initDialog calls.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.msg=msg;
        this.btTitle  = btTitle;
        this.callBack = callBack;
        initDialog();
    }

    public interface CallBack{
        void btClick();
    }


    /**
     * 初始化Dialog
     */
    private void initDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_toast, null);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;//获取屏幕宽度
        tv_bt = (TextView) contentView.findViewById(R.id.tv_bt);
        tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        tv_message.setText(msg);
        tv_bt.setText(btTitle);
        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback runs before dismiss; callBack must not be null or the tap throws.
                callBack.btClick();
                ToastDialog.this.dismiss();
            }
        });
        // Content width is the full screen width in pixels.
        setContentView(contentView, new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
