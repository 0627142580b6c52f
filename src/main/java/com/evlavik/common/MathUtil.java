package com.evlavik.common;

import java.math.BigDecimal;

/**
 * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精
 * 确的浮点数运算，包括加减乘除和四舍五入。
 */
public class MathUtil {
    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;

    //这个类不能实例化
    private MathUtil() {
    }

    /**
     * 提供精确的加法运算。
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(Double v1, Double v2) {
        // A null argument counts as zero.
        Double bigDecimal = new Double(0.0);
        if(v1 == null){
            v1 = bigDecimal;
        }

        if(v2==null){
            v2=bigDecimal;
        }
        // Double.toString gives the shortest decimal form, so 12.2 - 1.3 yields 10.9 instead of
        // 10.899999999999999.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
    /**
     * 提供精确的加法运算。
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static float addFloat(Float v1, Float v2) {
        Float bigDecimal = new Float(0.0);
        if(v1 == null){
            v1 = bigDecimal;
        }

        if(v2==null){
            v2=bigDecimal;
        }
        // Float.toString lets 0.1f enter as exactly 0.1.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.add(b2).floatValue();
    }

    /**
     * 提供精确的减法运算。
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(Double v1, Double v2) {
        Double bigDecimal = new Double(0.0);
        if(v1 == null){
            v1 = bigDecimal;
        }

        if(v2==null){
            v2=bigDecimal;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static float subFloat(Float v1, Float v2) {
        Float bigDecimal = new Float(0.0);
        if(v1 == null){
            v1 = bigDecimal;
        }
        if(v2==null){
            v2=bigDecimal;
        }
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }

    /**
     * 提供精确的乘法运算。
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(Double v1,Double v2) {
        Double bigDecimal = new Double(0.0);
        if(v1 == null){
            v1 = bigDecimal;
        }
        if(v2==null){
            v2=bigDecimal;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     * @param v1 被乘数   v1 v2可能是java.lang.Float类型。需要转换为BigDecimal 必须先转换为String
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static float mul(Float v1,Float v2) {
        Float bigDecimal = new Float(0.0);
        if(v1 == null){
            v1 = bigDecimal;
        }
        if(v2==null){
            v2=bigDecimal;
        }
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。默认精度为10
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double div(Double v1,Double v2) {
        Double bigDecimal = new Double(0.0);
        if(v1 == null){
            v1 = bigDecimal;
        }
        if(v2==null){
            v2=bigDecimal;
        }
        // A null divisor becomes 0, so the three-argument div throws IllegalArgumentException.
        return div(v1,v2,DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入,默认精度为10
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static float divFloat(Float v1,Float v2) {
        Float bigDecimal = new Float(0.0);
        if(v1 == null){
            v1 = bigDecimal;
        }
        if(v2==null){
            v2=bigDecimal;
        }
        return divFloat(v1,v2,DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(Double v1,Double v2,Integer scale) {
        Double bigDecimal = new Double(0.0);
        if(v1 == null){
            v1 = bigDecimal;
        }
        if(v2==null){
            v2=bigDecimal;
        }
        // A null scale rounds to a whole number.
        if(scale==null){
            scale=0;
        }
        // This check runs before BigDecimal, so a zero divisor gives this message instead of an
        // ArithmeticException. Negative zero also equals 0 here.
        if (v2==0) {
            throw new IllegalArgumentException("除数不能为0");
        }

        if (scale<0) {
            throw new IllegalArgumentException("精确度必须为0或者正整数");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Results are rounded half up at the given scale. At scale 10, 1/3 gives 0.3333333333 and
        // 2/3 gives 0.6666666667.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static float divFloat(Float v1,Float v2,Integer scale) {
        Float bigDecimal = new Float(0.0);
        if(v1 == null){
            v1 = bigDecimal;
        }
        if(v2==null){
            v2=bigDecimal;
        }
        if(scale==null){
            scale=0;
        }
        if (v2==0) {
            throw new IllegalArgumentException("除数不能为0");
        }

        if (scale<0) {
            throw new IllegalArgumentException("精确度必须为0或者正整数");
        }
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     * @param v 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(Double v,Integer scale) {
        Double bigDecimal = new Double(0.0);
        if(v == null){
            v = bigDecimal;
        }
        if(scale==null){
            scale=0;
        }
        if (scale<0) {
            throw new IllegalArgumentException("精确度必须为0或者正整数");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        // Dividing by one at a scale rounds to that many places. For example, 2.345 at scale 2
        // gives 2.35.
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     *
     * description 格式化二位小数点，四舍五入
     * 无论入参为何值，都返回一个double类型的结果，出错时返回0
     * @param data 格式化的数值
     * @return 格式化后的结果
     *
     */
    public static double formatDouble2Num(Double data){
        // The same zero is the fallback for null input and for conversion errors.
        Double bigDecimal = new Double(0.00);
        if(data == null){
            data = bigDecimal;
        }

        BigDecimal bd2;
        try {
            // The decimal string, as in round(), so 1.005 rounds to 1.01.
            BigDecimal bd = new BigDecimal(Double.toString(data));
            bd2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            return bigDecimal;
        }
        return bd2.doubleValue();
    };

    /**
     * 格式化四位小数点，四舍五入
     * 无论入参为何值，都返回一个double类型的结果，出错时返回0
     * @param data 格式化的数值
     * @return 格式化后的结果
     */
    public static double formatDouble4Num(Double data){
        Double bigDecimal = new Double(0.0000);
        if(data == null){
            data = bigDecimal;
        }

        BigDecimal bd2;
        try {
            // Uses the decimal string, as in formatDouble2Num, then rounds half up to 4
            // places.
            BigDecimal bd = new BigDecimal(Double.toString(data));
            bd2 = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            return bigDecimal;
        }
        return bd2.doubleValue();
    }

    /**
     * 格式化六位小数点，多余位数直接舍去
     * 无论入参为何值，都返回一个double类型的结果，出错时返回0
     * @param data 格式化的数值
     * @return 格式化后的结果
     */
    public static double formatDouble6Num(Double data){
        Double bigDecimal = new Double(0.000000);
        if(data == null){
            data = bigDecimal;
        }

        BigDecimal bd2;
        try {
            BigDecimal bd = new BigDecimal(Double.toString(data));
            // ROUND_DOWN truncates toward zero. For example, -1.2345678 gives -1.234567.
            bd2 = bd.setScale(6, BigDecimal.ROUND_DOWN);
        } catch (Exception e) {
            return bigDecimal;
        }
        return bd2.doubleValue();
    }

    /**
     * 格式化integer为0类型，防止参与运算时空指针
     * 无论入参为何值，都返回一个int类型的结果
     * @param data 格式化的数值
     * @return 入参为null时返回0，否则返回原值
     */
    public static int formatIntegerNum(Integer data){
        if(data == null){
            return 0;
        }
        return data;
    }

    /**
     * Prints 10.9, showing sub with 12.2 and 1.3.
     */
    public static void main(String[] args) {
        double a=12.2;
        double b=1.3;
        double c = sub(a,b);
        System.out.println("MathUtil.main()="+c);
    }
}
