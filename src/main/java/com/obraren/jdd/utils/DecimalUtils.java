/*
 * Parses, adds, rounds and formats money amounts held as strings, floats, doubles or BigDecimal.
 * Arithmetic on strings goes through BigDecimal and returns plain notation. The display helpers
 * trim trailing zeros from values with at most two decimal places.
 */
package com.obraren.jdd.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 浮点数工具类
 */
public class DecimalUtils {
    /**
     * 是否是浮点数
     */
    public static boolean isDecimal(String str) {
        // Accepts an optional minus sign, at least one digit, an optional point and more digits.
        // "12", "-3.5" and "12." match; ".5", "+1" and "1e3" do not.
        Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否是整数
     *
     * @param value 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isInteger(String value) {
        try {
            // Fails for any value outside int range or with a decimal part, so "2147483648" and
            // "1.0" both return false.
            Integer.parseInt(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 加法
     */
    public static String add(String a, String b) {
        BigDecimal a1 = new BigDecimal(a);
        BigDecimal b1 = new BigDecimal(b);
        // toPlainString keeps the result free of exponent notation, so "1e3" plus "1" gives
        // "1001". Text that BigDecimal cannot parse throws NumberFormatException.
        return a1.add(b1).toPlainString();
    }

    /**
     * 减法
     */
    public static String subtract(String a, String b) {
        BigDecimal a1 = new BigDecimal(a);
        BigDecimal b1 = new BigDecimal(b);

        return a1.subtract(b1).toPlainString();
    }

    /**
     * 字符串转浮点数，为空或不是浮点数返回0
     */
    public static float parseFloatOrZero(String str) {

        // The empty check runs first, so a null string never reaches the regex matcher.
        return !TextUtils.isEmpty(str)
                && isDecimal(str) ? Float.parseFloat(str) : 0;
    }

    /**
     * 浮点数转字符串
     */
    public static String floatToString(float f) {
        return String.valueOf(f);
    }

    /**
     * 保留两位小数，四舍五入
     */
    public static String formatMoney(double moneyDouble) {

        // The BigDecimal(double) constructor keeps the exact binary value of the double, and that
        // exact value is what gets rounded.
        BigDecimal moneyDecimal = new BigDecimal(moneyDouble);

        return formatMoneyDecimal(moneyDecimal);
    }

    /**
     * 保留两位小数，四舍五入
     */
    public static String formatMoneyString(String moneyString) {
        BigDecimal moneyDecimal = new BigDecimal(moneyString);

        return formatMoneyDecimal(moneyDecimal);
    }

    /**
     * 保留两位小数，四舍五入
     */
    public static String formatMoneyDecimal(BigDecimal money) {
        // HALF_UP rounds 2.345 to "2.35" and 2.344 to "2.34"; a string input such as "2.345" is
        // exact before rounding.
        return money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数点，若最后有0去除，如19.20去除最后的0变成19.2
     */
    public static String formatDecimalTrimmed(double balance) {
        // Whole numbers skip the formatting and print without a point, so 19.0 gives "19".
        // Otherwise "%.2f" rounds first: 19.2 becomes "19.20", its decimal part "20" ends in 0,
        // and the result is "19.2". 19.25 stays "19.25".
        if (balance != (int) balance) {//有小数才保留最多两位
            String string = String.format(Locale.US, "%.2f", balance);
            int index = string.indexOf(".");
            //转成2位小数
            String integerString = string.substring(0, index);
            String decimalString = string.substring(index + 1, string.length());
            //小数最后一位是否为0(只针对小数点最多两位);是则去除最后一位
            string = decimalString.endsWith("0")
                    ? String.format("%s.%s", integerString, decimalString.substring(0, 1))
                    : String.format("%s.%s", integerString, decimalString);
            return string;
        } else {
            return String.format("%d", (int) balance);
        }
    }

    /**
     * 只针对小数点最多两位
     */
    public static String trimTrailingZeros(String string) {
        // Null or empty input yields "0", and strings without a point are returned unchanged.
        if (TextUtils.isEmpty(string)) return "0";
        if (!string.contains(".")) return string;

        int index = string.indexOf(".");
        String integerString = string.substring(0, index);
        String decimalString = string.substring(index + 1, string.length());

        //小数最后一位是否为0(只针对小数点最多两位);是则去除最后一位,若仍然为0则去除
        if (decimalString.endsWith("0")) {
            decimalString = decimalString.substring(0, 1);
            decimalString = decimalString.endsWith("0") ? "" : decimalString;
        }

        string = TextUtils.isEmpty(decimalString) ? integerString : String.format("%s.%s", integerString, decimalString);

        return string;
    }

    /**
     * 交易金额是否在上下限之间
     */
    public static boolean isWithinLimits(BigDecimal amount) {
        // Both bounds are exclusive, so an amount equal to either limit is rejected, and so is
        // null.
        return amount != null && amount.compareTo(AmountLimits.MIN_AMOUNT) > 0 && amount.compareTo(AmountLimits.MAX_AMOUNT) < 0;
    }

    /**
     * 元 转 分
     */
    public static long parseToCents(String yuanStr){
        if(!TextUtils.isEmpty(yuanStr)){
            try {
                BigDecimal decimal = new BigDecimal(yuanStr);
                decimal = decimal.multiply(new BigDecimal(100));

                // longValue drops any fraction below a cent: "12.345" becomes 1234.5 and then
                // 1234. Unparseable text is caught and falls through to 0.
                return decimal.longValue();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return 0;
    }
}
