/*
 * Confirmation dialog whose text and confirm action depend on select: 0 asks to quit the app, 1
 * asks to log out, and 2 shows the caller's content followed by a question mark. show builds a
 * fresh Dialog through initDialog every time and then displays it. Confirming with 0 starts
 * DownGameService, logs out of IM, closes the database and calls AppManager's exit, while 1 does
 * the same IM and database cleanup and then starts LoginActivity. Confirming with 2, or any other
 * value, only dismisses.
 */
package com.cymefen.sso.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.common.base.AppManager;
import com.cymefen.sso.common.service.DownGameService;

public class LoginOffDialog {

    private Dialog dialogLogOff;
    private TextView tv_name;
    private TextView tv_cancel;
    private TextView tv_save;
    private String mContent;


    private Context context;
    private Activity activity;
    private int select;

    /**
     * Leaves mContent null, so select 2 with this constructor would display "null？".
     */
    public LoginOffDialog(Context context, Activity activity, int select) {
        this.context = context;
        this.activity = activity;
        this.select = select;
    }

    public LoginOffDialog(Context context, Activity activity, int select,String content) {
        this.context = context;
        this.activity = activity;
        this.select = select;
        this.mContent=content;
    }


    public void show() {
        initDialog();
        dialogLogOff.show();
    }


    /**
     * dialogLogOff is created by initDialog, so calling this before show throws
     * NullPointerException.
     */
    public void dismiss() {
        dialogLogOff.dismiss();
    }

    public void initDialog() {

        dialogLogOff = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_login_off, null);
        tv_save = (TextView) view.findViewById(R.id.text_dialog_unlogin_save);
        tv_cancel = (TextView) view.findViewById(R.id.text_dialog_unlogin_cacel);

        this.tv_name = (TextView) view.findViewById(R.id.text_dialog_certification_show);
        // Any select outside 0 to 2 leaves the layout's own text in place.
        if (select == 0) {
            tv_name.setText("您确定退出应用吗？");
        } else if (select == 1) {
            tv_name.setText("您确定退出登录吗？");
        }else if(select==2){
            tv_name.setText(mContent+"？");
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogOff.dismiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogOff.dismiss();
                //                    关闭极光推送服务
                if (select == 0) {
                    Log.i("DMLog", "极光暂停");
                    // A failure to start the service is logged and ignored so the exit still
                    // proceeds.
                    try {
                        Intent mIntent = new Intent(context, DownGameService.class);
                        context.startService(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("DMLog", "极光暂停报错");
                    }

                    // IM logout and database close run before the activity finishes and
                    // AppManager.AppExit is called.
                    IMManager.getInstance().logout();
                    //            登出数据库
                    DbManager.getInstance(context).closeDb();
                    activity.finish();
                    AppManager.getInstance().AppExit(activity);
                } else if (select == 1) {
                    // 登出IM
                    IMManager.getInstance().logout();
                    //            登出数据库
                    DbManager.getInstance(context).closeDb();

                    // LoginActivity is started before the current activity is finished.
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    activity.startActivity(loginIntent);
                    AppManager.getInstance().finishOutOfActivity();

                    activity.finish();
                }


            }
        });
        dialogLogOff.setContentView(view);

        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        WindowManager.LayoutParams p = dialogLogOff.getWindow().getAttributes();  //获取对话框当前的参数
        // Dialog width is four fifths of the display width, e.g. 1080 px gives 864 px.
        p.width = d.getWidth() * 4 / 5;
        dialogLogOff.getWindow().setAttributes(p);     //设置生效

    }

    /**
     * These getters return views from the most recent initDialog and are null before show.
     */
    public TextView getTv_cancel() {
        return tv_cancel;
    }

    public TextView getTv_save() {
        return tv_save;
    }

    /**
     * Only replaces the field; the next initDialog overwrites it with a fresh view.
     */
    public void setTv_save(TextView tv_save) {
        this.tv_save = tv_save;
    }
}
