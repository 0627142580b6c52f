// Stand-in for lvfq PickerView (not served by any registry here): the options as a single-choice list in an AlertDialog;
// the chosen index goes to the listener. An item shows its getPickerViewText() when it has one, else toString().
package com.lvfq.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final TextView tvTitle;
    private List<T> items = new ArrayList<>();
    private int selectOption;
    private float textSize = 17;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tvTitle.setPadding(pad, pad, pad, pad);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    public void setPicker(List<T> options) {
        items = options == null ? new ArrayList<T>() : options;
    }

    public void setSelectOptions(int option) {
        selectOption = option;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /** A list does not wrap around; kept for the wheel's setting. */
    public void setCyclic(boolean cyclic) {
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Items are shown as a single-choice list in a dialog, not in the library's wheel. Each show
     * builds a new dialog.
     */
    public void show() {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(textOf(item));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_single_choice, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                return view;
            }
        };
        // The same title view is reused across shows, and a view can have only one parent, so it
        // is detached from the previous dialog first.
        if (tvTitle.getParent() instanceof ViewGroup) {
            ((ViewGroup) tvTitle.getParent()).removeView(tvTitle);
        }
        // An out-of-range selection leaves no row checked.
        int checked = selectOption >= 0 && selectOption < texts.size() ? selectOption : -1;
        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(tvTitle)
                .setSingleChoiceItems(adapter, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectOption = which;
                        d.dismiss();
                        if (listener != null) {
                            // The list has only one column, so option2 and options3 are always 0.
                            listener.onOptionsSelect(which, 0, 0);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            if (text != null) {
                return text.toString();
            }
        } catch (Exception ignored) {
            // no getPickerViewText(): fall back to toString()
        }
        return item.toString();
    }
}
