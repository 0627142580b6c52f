/*
 * Shows the details of one message fetched by its id through HomePresent. onCreate reads the
 * intent extras, sets up the views, starts the details request (result code 10003) and shows a
 * loading state. The notify request is sent when select is "0", or when the caller passed
 * messageSelect -1 and the response reports the message as unread. On destroy an EventBus event is
 * posted: code 6 when messageSelect is 1, otherwise code 1.
 */
package com.cymefen.sso.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.MessageDetailsBean;
import com.cymefen.sso.bean.home.MessageDetailsModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.http.EventTypeBundle;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailsActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    private String select;
    /**
     * messageSelect is 1 for a message and 0 for a notice. A value of -1 means the caller did not
     * know, and it is worked out from the response.
     */
    private int messageid,  messageSelect;
    private   long time;
    private static String tag = "MessageDetailsActivity";
    private TextView tv_content;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_appname;
    private HomePresent homePresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        messageid=getIntent().getIntExtra("messageid", 0);
        select=getIntent().getStringExtra("select");
        time=getIntent().getLongExtra("time", 0L);
        messageSelect=getIntent().getIntExtra("messageSelect", 0);
        initUI();

        // The presenter is created once and serves both the details and the notify requests.
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }

        // When select is "0", the message is reported right away, before its details arrive.
        if (!TextUtils.isEmpty(select) && "0".equals(select)) {
            showNotifyMessage();
        }


        // The id is sent as text. A missing extra gives 0, which is then what gets requested.
        homePresent.sendMessageDetailsRequest(this, messageid + "");
        showLoading();
    }

    private void initUI() {

        TextView t_name = (TextView) findViewById(R.id.text_top_name);
        t_name.setText("消息详情");

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_top_back);
        rl_back.setOnClickListener(this);
        tv_content = (TextView) findViewById(R.id.text_message_details_content);
        tv_title = (TextView) findViewById(R.id.text_message_details_title);
        tv_time = (TextView) findViewById(R.id.text_message_details_time);
        tv_appname = (TextView) findViewById(R.id.text_message_details_appname);

    }

    private void showNotifyMessage() {
        Log.i(tag, "未读消息统计");
        homePresent.sendNotifyMessageRequest(messageid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
        }
    }


    @Override
    public void callSuccessViewLogic(Object object, int requestCode) {
        // Only request code 10003 is handled, and the loading state is hidden before the response
        // is read.
        if (requestCode == 10003) {
            hideLoading();
            MessageDetailsModel model = (MessageDetailsModel) object;
            if (model.getData() != null) {
                MessageDetailsBean data = model.getData();
                tv_title.setText(data.getMessagename() + "");
                tv_time.setText("");

                // The time from the response replaces the time extra. A value of 0 or less leaves
                // the time field blank.
                time = data.getMessagetime();
                if (time > 0) {
                    tv_time.setText(DateUtils.toString(DateUtils.toDate(time)) + "");
                }
                // This runs only when the caller passed -1. Status 0 triggers the notify request.
                // Message type 1 sets messageSelect to 1 and any other type sets it to 0, which
                // decides the event posted in onDestroy.
                if (messageSelect==-1){
                    if (data.getStatus()==0){//未读
                        showNotifyMessage();
                    }

                    if (1== data.getMessagetype()){//消息
                        messageSelect=1;//消息
                    }else{
                        messageSelect=0;//公告
                    }
                }


                String appname = data.getMessagetag();
                if (TextUtils.isEmpty(appname)) {
                    appname = "未知";
                }
                tv_appname.setText("发布人:" + appname);
                tv_content.setText(data.getMessagecontent() + "");
            } else {
                Toast.makeText(mContext, "未获取到消息详情", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void callFailedViewLogic(String e, int requestCode) {
        if (requestCode == 10003) {
            hideLoading();
            // Any failure for this request is toasted and the screen closes.
            Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A missing messageSelect extra defaults to 0, so unless the response set it to 1, event
        // code 1 is posted.
        if(messageSelect==1){//取消息
            EventBus.getDefault().post(new EventTypeBundle(6));
        }else{//取公告
            EventBus.getDefault().post(new EventTypeBundle(1));
        }

        super.onDestroy();
    }

    @Override
    public void callSuccessViewLogic(Object object, int requestCode, int isOkHttpOne) {

    }
}
