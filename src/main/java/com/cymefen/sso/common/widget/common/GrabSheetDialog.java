/*
 * Builds a non-cancellable dialog from dialog_grab_sheet that shows the result of grabbing an
 * order. With type 1 it shows a fixed failure title, tip and icon, hides the left and cancel
 * buttons, and makes the right button dismiss. Any other type, including the default 0 from the
 * one-argument constructor, keeps the layout's texts and leaves the left and right buttons without
 * listeners. Callers reach the buttons through the getters to attach their own handlers.
 */
package com.cymefen.sso.common.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;

public class GrabSheetDialog extends Dialog  {

    private ImageView cancelBtn;
    private TextView leftBtn;
    private TextView rightBtn;
    private ImageView iconIv;
    private TextView titleTv;
    private TextView tipsTv;
    private int type;


    public GrabSheetDialog(Context context) {
        super(context, R.style.dialog);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        initDialog();
    }

    public GrabSheetDialog(Context context,int type) {
        super(context, R.style.dialog);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        // type is set before initDialog because initDialog branches on it.
        this.type=type;
        initDialog();
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_grab_sheet, null);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        leftBtn = (TextView) contentView.findViewById(R.id.text_dialog_left_button);
        rightBtn = (TextView) contentView.findViewById(R.id.text_dialog_right_button);
        cancelBtn=contentView.findViewById(R.id.img_dialog_cancel_btn);
        iconIv=contentView.findViewById(R.id.img_dialog_icon);
        titleTv=contentView.findViewById(R.id.dialog_update_title);
        tipsTv=contentView.findViewById(R.id.dialog_update_tips);
        if(type==1){
            titleTv.setText("抢单失败");
            tipsTv.setText("你来晚了，客户已经被抢了～");
            iconIv.setImageResource(R.mipmap.ic_fail);
            leftBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            rightBtn.setText("关闭");
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        // The cancel icon dismisses the dialog for every type, even though type 1 hides it.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The width is the full screen width in pixels.
        setContentView(contentView, new LinearLayout.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    /**
     * Like the other setters, this only replaces the field; the view already placed in the dialog
     * layout is unchanged.
     */
    public void setLeftBtn(TextView leftBtn) {
        this.leftBtn = leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(TextView rightBtn) {
        this.rightBtn = rightBtn;
    }

    public ImageView getCancelBtn() {
        return cancelBtn;
    }

    public void setCancelBtn(ImageView cancelBtn) {
        this.cancelBtn = cancelBtn;
    }
}
