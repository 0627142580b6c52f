package com.cymefen.sso.activity.quick;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter for a money amount: digits with at most one decimal point and at most two
 * decimals, no superfluous leading zero ("05"); a point typed first becomes "0.".
 */
public class CashierInputFilter implements InputFilter {

    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9][0-9]*)?(\\.[0-9]{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String inserted = source.subSequence(start, end).toString();
        if (inserted.isEmpty()) {
            return null;
        }
        String result = dest.subSequence(0, dstart) + inserted + dest.subSequence(dend, dest.length());
        if (result.startsWith(".")) {
            if (dstart == 0 && AMOUNT.matcher("0" + result).matches()) {
                return "0" + inserted;
            }
            return dest.subSequence(dstart, dend);
        }
        if (AMOUNT.matcher(result).matches()) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
