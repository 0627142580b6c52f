/*
 * Shows HTML in a non-cancellable dialog whose confirm text stays disabled until a six-second
 * countdown ends. Each show() disables the button and starts a new CountDownTimer, which updates
 * the label every second and, on finish, restyles and enables the button. Tapping confirm calls
 * HomePresent.saveQdTip, and any success reply to this view dismisses the dialog. The close icon
 * stops the timer, runs its finish step, tells CloseDialog and dismisses.
 */
package com.cymefen.sso.common.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.present.HomePresent;

public class GrabTipDialog extends Dialog implements BaseViewLayerInterface {

    private TextView tv_submit;
    private ImageView img_close;
    private WebView webView;
    private String data;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds; 6000 with the 1000 ms interval gives about six ticks.
     */
    private long all=6000;
    private long curr;
    private CloseDialog closeDialog;
    private HomePresent homePresent;


    public GrabTipDialog(Context context) {
        super(context, R.style.dialog);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        initDialog();
    }

    public GrabTipDialog(Context context,String data) {
        super(context, R.style.dialog);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        this.data=data;
        initDialog();
    }

    public void setCloseDialog(CloseDialog closeDialog) {
        this.closeDialog = closeDialog;
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_grab_tip, null);
        tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
        img_close = (ImageView) contentView.findViewById(R.id.img_close);
        webView = (WebView) contentView.findViewById(R.id.webView);
        // The button is disabled here and again in show(), so it stays locked until the countdown
        // started by show() finishes.
        tv_submit.setEnabled(false);
        setContentView(contentView);
        String mimeType = "text/html";
        String encoding = "utf-8";
        // Renders the data string as HTML in UTF-8; data is set only by the two-argument
        // constructor.
        webView.loadData(data, mimeType, encoding);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countDownTimer.cancel();
                // onFinish is called by hand because cancel() stops the timer without running it;
                // calling it leaves the button enabled and restyled.
                countDownTimer.onFinish();
                closeDialog.close();
                dismiss();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePresent.saveQdTip();
            }
        });
        setCancelable(false);
        // The presenter takes this dialog as its view, so its replies come back to
        // callSuccessViewLogic below.
        if(homePresent==null)
            homePresent=new HomePresent(this);
    }

    @Override
    public void show() {
        super.show();
        tv_submit.setEnabled(false);
        countDown();
    }

    private void countDown() {
        // Each call creates and starts a new timer, replacing the reference that the close icon
        // cancels.
        countDownTimer = new CountDownTimer(all, 1000) {
            @Override
            public void onTick(long l) {
                curr=l -1000;
                // The label shows whole seconds left; for example, l = 3400 ms gives 3400 / 1000 =
                // 3, shown as 3S.
                tv_submit.setText("我已知晓（" + l / 1000 + "S）");
            }

            @Override
            public void onFinish() {
                tv_submit.setBackground(getContext().getDrawable(R.drawable.shape_r20_2da8f5));
                tv_submit.setEnabled(true);
                tv_submit.setText("我已知晓");
                // Context.getDrawable needs API 21 and Context.getColor needs API 23.
                tv_submit.setTextColor(getContext().getColor(R.color.white));
            }
        }.start();
    }

    @Override
    public void callSuccessViewLogic(Object o, int type) {
        // Dismisses on any success type and ignores the payload.
        dismiss();
    }

    @Override
    public void callFailedViewLogic(String o, int type) {

    }

    @Override
    public void callSuccessViewLogic(Object obj, int category, int what) {

    }

    public interface CloseDialog {
        void close();
    }


}
