/*
 * Asks for a name in a non-cancellable dialog as wide as the screen, prefilled with oldName and
 * titled with title. The close icon calls CallBack.close and then dismisses. The submit text trims
 * the input and shows a toast when it is empty; otherwise it passes the input to CallBack.submit
 * without dismissing, so the caller decides when to close.
 */
package com.cymefen.sso.common.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymefen.sso.R;

public class EditNameDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_submit;
    private ImageView img_close;
    private EditText et_name;
    private String title;
    private String oldName;
    private CallBack callBack;

    public EditNameDialog(Context context, String title, String oldName, CallBack callBack) {
        super(context, R.style.dialog);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        this.title = title;
        this.oldName=oldName;
        this.callBack = callBack;
        // initDialog runs after requestWindowFeature because a window feature must be requested
        // before setContentView, which initDialog calls.
        initDialog();
    }


    private void initDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_name, null);
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        et_name = (EditText) contentView.findViewById(R.id.et_name);
        img_close = (ImageView) contentView.findViewById(R.id.img_close);
        tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);

        tv_title.setText(title);
        et_name.setText(oldName);
        if(!TextUtils.isEmpty(oldName)){
            // Puts the cursor after the prefilled text; for an oldName of "Tom", the cursor lands
            // at index 3.
            Selection.setSelection(et_name.getText(),et_name.getText().toString().length());
        }

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.close();
                dismiss();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name=et_name.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected the same way as no input.
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(getContext(),"请输入姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                callBack.submit(name);
            }
        });
        // The content width is the screen width in pixels, taken from the display metrics.
        setContentView(contentView, new LinearLayout.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    public interface CallBack {
        void submit(String name);
        void close();
    }
}
