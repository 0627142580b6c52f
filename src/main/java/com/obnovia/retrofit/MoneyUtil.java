/*
 * Turns a decimal text into capital-numeral money wording. The amount is rounded half up to cents
 * and split into yuan, jiao and fen. integerPart and sectionText write the yuan four digits at a
 * time, adding the 万 and 亿 section marks and the zeros between them.
 */
package com.obnovia.retrofit;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes an amount of money in Chinese capital numerals (as on a receipt).
 */
public class MoneyUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    /**
     * "1234.5" gives "壹仟贰佰叁拾肆元伍角整" (every amount ends with 整, which the callers cut); an empty or non-numeric text gives "".
     */
    public static String toChinese(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return "";
        }
        BigDecimal value;
        try {
            // Rounds to two places first, so "1.005" becomes 1.01 and is read as 壹元零壹分整.
            value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (value.signum() < 0) {
            sb.append("负");
            value = value.negate();
        }
        long cents = value.movePointRight(2).longValue();
        long yuan = cents / 100;
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);
        if (yuan > 0) {
            sb.append(integerPart(yuan)).append("元");
        }
        // A whole amount writes no jiao or fen, and zero alone gives "零元整"; "0.05" gives "伍分整"
        // with no leading 零.
        if (jiao == 0 && fen == 0) {
            if (yuan == 0) {
                sb.append("零元");
            }
        } else {
            if (jiao > 0) {
                sb.append(DIGITS[jiao]).append("角");
            } else if (yuan > 0) {
                sb.append("零");
            }
            if (fen > 0) {
                sb.append(DIGITS[fen]).append("分");
            }
        }
        return sb.append("整").toString();
    }

    private static String integerPart(long number) {
        int[] parts = new int[SECTIONS.length];
        int count = 0;
        // Splits the number into groups of four digits, lowest first: 100000005 fills 5, 0, 1.
        while (number > 0 && count < parts.length) {
            parts[count++] = (int) (number % 10000);
            number /= 10000;
        }
        StringBuilder out = new StringBuilder();
        boolean needZero = false;
        for (int s = count - 1; s >= 0; s--) {
            int part = parts[s];
            if (part == 0) {
                needZero = out.length() > 0;
                continue;
            }
            // A zero group, or a group under 1000 after a higher one, puts one 零 before the next
            // group: 10005 gives "壹万零伍" and 100000005 gives "壹亿零伍".
            if (out.length() > 0 && (needZero || part < 1000)) {
                out.append("零");
            }
            out.append(sectionText(part)).append(SECTIONS[s]);
            needZero = false;
        }
        return out.toString();
    }

    private static String sectionText(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int digit = part / (int) Math.pow(10, i) % 10;
            if (digit == 0) {
                // Zeros before the first digit are dropped and trailing zeros never add 零, so 1010
                // gives "壹仟零壹拾".
                if (sb.length() > 0) {
                    zero = true;
                }
            } else {
                if (zero) {
                    sb.append("零");
                    zero = false;
                }
                sb.append(DIGITS[digit]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
