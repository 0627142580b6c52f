/*
 * Builds a dark vertical popup with four text rows in code, with no layout file. Each row carries
 * a fixed index that its click handler maps to one listener callback. Every click first closes the
 * popup and only then calls the listener. showPopupWindow toggles the popup below an anchor view,
 * so a second tap on the same anchor closes it.
 */
package com.cymefen.sso.activity.chat.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "+" menu of the chat home: start a chat, create a group, add a friend, scan.
 */
public class MorePopWindow extends PopupWindow {

    public interface OnPopWindowItemClickListener {
        void onStartChartClick();

        void onCreateGroupClick();

        void onAddFriendClick();

        void onScanClick();
    }

    /**
     * May be null; the rows then only close the popup.
     */
    private final OnPopWindowItemClickListener listener;

    public MorePopWindow(Activity activity, OnPopWindowItemClickListener listener) {
        super(activity);
        this.listener = listener;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#333333"));
        // The index passed here is what the click switch matches: 0 start chat, 1 create group, 2
        // add friend, 3 scan; order of the calls is also the on-screen order.
        addItem(activity, content, "发起聊天", 0);
        addItem(activity, content, "创建群聊", 1);
        addItem(activity, content, "添加好友", 2);
        addItem(activity, content, "扫一扫", 3);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets the outside-touch and focus settings close the popup when the
        // user touches elsewhere.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addItem(Activity activity, LinearLayout content, String text, final int which) {
        TextView item = new TextView(activity);
        // 14 dp converted to pixels and truncated; at density 3.0 this is 42 px top and bottom and
        // 84 px left and right.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setTextColor(Color.WHITE);
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss happens before the callback, so a callback that opens a screen does not
                // leave the menu showing.
                dismiss();
                if (listener == null) {
                    return;
                }
                switch (which) {
                    case 0:
                        listener.onStartChartClick();
                        break;
                    case 1:
                        listener.onCreateGroupClick();
                        break;
                    case 2:
                        listener.onAddFriendClick();
                        break;
                    // Any index other than 0 to 2, including 3, ends up here as scan.
                    default:
                        listener.onScanClick();
                        break;
                }
            }
        });
        // MATCH_PARENT width makes every row as wide as the widest label, so the whole row is
        // clickable.
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the menu below the given view, or dismisses it when it is already showing. */
    public void showPopupWindow(View parent) {
        // Toggle: the same call both opens and closes the menu.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent, 0, 0);
        }
    }
}
