/*
 * A message dialog built entirely in code. Callers chain the setters, which return the dialog, and
 * then show it. onCreate reads the fields once, on first show, and builds a white vertical panel
 * with the title, the message and a right-aligned button row. setSingle(true) leaves out the
 * negative button. When a listener is set, button taps go only to it and the dialog stays open
 * until the listener dismisses it; without one, either button just dismisses.
 */
package com.cymefen.sso.utils.permissions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog with a title and one ("确定") or two ("取消"/"确定") buttons.
 */
public class CommonDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * A null or empty title hides the title view.
     */
    private String title;
    private String message;
    private String positive = "确定";
    private String negtive = "取消";
    /**
     * True shows only the positive button.
     */
    private boolean single;
    private OnClickBottomListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * Setter values take effect only if set before the first show, because the views are built
     * once in onCreate.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be dropped before setContentView below, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close the dialog; back still cancels it, because the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        Context context = getContext();
        // 16 dp computed by hand; at density 2.0 pad is 32 px, and the buttons get 16 px of
        // vertical padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView titleTv = new TextView(context);
        titleTv.setTextSize(17);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleTv);

        TextView messageTv = new TextView(context);
        messageTv.setText(message);
        messageTv.setPadding(0, pad, 0, pad);
        root.addView(messageTv);

        LinearLayout buttons = new LinearLayout(context);
        // Gravity.END right-aligns the buttons, with the negative one before the positive one.
        buttons.setGravity(Gravity.END);
        if (!single) {
            TextView neg = new TextView(context);
            neg.setText(negtive);
            neg.setPadding(pad, pad / 2, pad, pad / 2);
            neg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog is left open and the listener decides whether to
                    // dismiss it.
                    if (listener != null) {
                        listener.onNegtiveClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(neg);
        }
        TextView pos = new TextView(context);
        pos.setText(positive);
        pos.setTextColor(Color.parseColor("#3F8CFF"));
        pos.setPadding(pad, pad / 2, pad, pad / 2);
        pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(pos);
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            // A transparent window background drops the platform dialog frame and leaves the white
            // panel.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
