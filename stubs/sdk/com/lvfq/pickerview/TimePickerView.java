// Stand-in for lvfq PickerView (not served by any registry here): only the picker kinds are used by the app
// (its Util shows the platform DatePickerDialog itself).
package com.lvfq.pickerview;

public class TimePickerView {
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }
}
