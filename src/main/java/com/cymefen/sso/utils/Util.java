/*
 * Builds two bottom pickers in code. The list picker lays a cancel/title/confirm bar over a
 * NumberPicker whose texts come from each item's getPickerViewText() or toString(), and it reports
 * only the chosen index through OnWheelViewClick. The date picker parses its start with the
 * caller's pattern, opens the platform date dialog, and formats the picked day back with the same
 * pattern.
 */
package com.cymefen.sso.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lvfq.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom wheel pickers: one list of options, or a date.
 */
public class Util {

    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /**
     * Opens at the first item with an empty title.
     */
    public static void alertBottomWheelOption(Context context, List<?> list, OnWheelViewClick click) {
        alertBottomWheelOption(context, 0, "", list, click);
    }

    /**
     * Shows the options in a wheel at the bottom of the screen, starting at index; "确定" reports
     * the chosen position.
     */
    public static void alertBottomWheelOption(Context context, int index, String title, List<?> list,
                                              final OnWheelViewClick click) {
        // Nothing is shown for no options, which also keeps the picker's maximum value below from
        // becoming -1.
        if (list == null || list.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // 12 dp in pixels; at density 2.0 that is (int) 24.5 = 24.
        int pad = Utils.dip2px(context, 12);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView titleTv = new TextView(context);
        titleTv.setText(title == null ? "" : title);
        titleTv.setGravity(Gravity.CENTER);
        final TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextColor(Color.parseColor("#3F8CFF"));
        ok.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);

        final NumberPicker picker = new NumberPicker(context);
        String[] values = new String[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = itemText(list.get(i));
        }
        picker.setMinValue(0);
        // Values run from 0 to size-1, so the picker's value is the list index itself.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // A start index out of range falls back to the first item; with three items, index 5 or -1
        // opens at 0.
        picker.setValue(index >= 0 && index < values.length ? index : 0);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the index is reported; without a listener, confirm only
                // closes it.
                dialog.dismiss();
                if (click != null) {
                    click.onClick(v, picker.getValue());
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** An item's getPickerViewText() when it has one, else its toString(). */
    private static String itemText(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // Looked up by reflection, so any item type with a public no-argument
            // getPickerViewText() works without sharing an interface.
            Object text = item.getClass().getMethod("getPickerViewText").invoke(item);
            return String.valueOf(text);
        } catch (Exception e) {
            // Any failure of the lookup or the call falls back to toString(); a method that
            // returns null shows "null".
            return String.valueOf(item);
        }
    }

    /** Date picker starting at date (in format, today when empty or unreadable); answers in format. */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, String date,
                                        final String format, final TimerPickerCallBack callBack) {
        final Calendar calendar = Calendar.getInstance();
        // A null or empty date keeps today; a text the pattern cannot parse also keeps today,
        // because the exception is dropped.
        if (date != null && !date.isEmpty()) {
            try {
                calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(date));
            } catch (ParseException ignored) {
            }
        }
        // The dialog and Calendar both count months from 0, so values pass between them unchanged;
        // March is 2 both ways.
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The shared calendar keeps its time of day from the parse or from now, so a
                // pattern with hours keeps those hours.
                calendar.set(year, month, dayOfMonth);
                if (callBack != null) {
                    callBack.onTimeSelect(new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
