/*
 * Shows a non-cancellable notice from dialog_notice, with optional body text and a title that can
 * include a count. show() decides whether to appear using a LocalDate stored under "localDate"
 * through SPUtils. It shows when no date is stored or when today is after the stored date, and it
 * never shows on devices below API 26. The right button gets no listener here; callers set one
 * through getRightBtn.
 */
package com.cymefen.sso.common.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.utils.SPUtils;

import java.time.LocalDate;

public class NoticeDialog extends Dialog  {

    private TextView rightBtn;
    private TextView tipsTv;
    private TextView titleTv;
    private int type;
    private String content;
    private int number;
    private Context context;

    public NoticeDialog(Context context,String content,int number) {
        super(context, R.style.dialog);
        this.context=context;
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        this.content=content;
        this.number=number;
        initDialog();
    }

    public NoticeDialog(Context context,int type) {
        super(context, R.style.dialog);
        this.context=context;
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        // This constructor leaves content null and number 0, so the layout's own title and tip
        // text are kept.
        this.type=type;
        initDialog();
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notice, null);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        rightBtn = (TextView) contentView.findViewById(R.id.text_dialog_right_button);
        titleTv=contentView.findViewById(R.id.dialog_update_title);
        tipsTv=contentView.findViewById(R.id.dialog_update_tips);
        // With null content, the layout's own tip text stays.
        if(content!=null)
            tipsTv.setText(content);
        // For a number of 3 the title becomes 重要通知(3); a number of zero or less keeps the layout
        // title.
        if(number>0){
            titleTv.setText("重要通知("+number+")");
        }
        setContentView(contentView, new LinearLayout.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(TextView rightBtn) {
        this.rightBtn = rightBtn;
    }

    public TextView getTipsTv() {
        return tipsTv;
    }

    public void setTipsTv(TextView tipsTv) {
        this.tipsTv = tipsTv;
    }

    @Override
    public void show() {
        // java.time.LocalDate is available only from API 26, so both the date check and the
        // display are limited to those versions.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {

            LocalDate localDate=LocalDate.now();
            LocalDate sharedPLocalDate= (LocalDate) SPUtils.getObjFromSp(context,"localDate");
            if(sharedPLocalDate==null){
                super.show();
            }else{
                // On the same day as the stored date, isAfter is false and the dialog stays
                // hidden.
                if(localDate.isAfter(sharedPLocalDate))
                    super.show();
            }
        }
    }
}
