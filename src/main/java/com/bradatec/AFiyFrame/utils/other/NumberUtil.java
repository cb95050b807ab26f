/*
 * Formats numbers for display: thousands grouping with a chosen number of decimals, money strings
 * that fall back to "0.00", phone masking, and plain non-scientific output. Each formatting call
 * builds a new DecimalFormat from one of a few grouping patterns. The methods differ mainly in how
 * they handle bad or empty input.
 */
package com.bradatec.AFiyFrame.utils.other;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.MLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtil {

    /**
     * Selects the maximum number of fraction digits; optional # digits drop trailing zeros, so
     * 1234.5 with DECIMAL_TWO gives "1,234.5".
     */
    public enum CommaFormat{
        DECIMAL_NONE,//无小数点
        DECIMAL_ONE,//1位小数点
        DECIMAL_TWO,//2位小数点
        DECIMAL_FOUR;//4为小数点
    }


    public static final String addComma(String numStr,CommaFormat commaFormat){
        DecimalFormat decimalFormat = null;
        switch (commaFormat){
            case DECIMAL_TWO:
                decimalFormat = new DecimalFormat("###,###.##");
                break;
            case DECIMAL_ONE:
                decimalFormat = new DecimalFormat("###,###.#");
                break;
            case DECIMAL_FOUR:
                decimalFormat = new DecimalFormat("###,###.####");
                break;
            default:
                decimalFormat = new DecimalFormat("###,###");
                break;
        }
        // Parses the text without cleanup, so null, empty or comma-containing text throws from
        // Double.parseDouble; "1234567.891" with DECIMAL_TWO gives "1,234,567.89".
        return decimalFormat.format( Double.parseDouble(numStr));
    }
    public static final String addComma(double num,CommaFormat commaFormat){
        DecimalFormat decimalFormat = null;
        switch (commaFormat){
            case DECIMAL_TWO:
                decimalFormat = new DecimalFormat("###,###.##");
                break;
            case DECIMAL_ONE:
                decimalFormat = new DecimalFormat("###,###.#");
                break;
            case DECIMAL_FOUR:
                decimalFormat = new DecimalFormat("###,###.####");
                break;
            default:
                decimalFormat = new DecimalFormat("###,###");
                break;
        }
        return decimalFormat.format( num);
    }
    public static String FormatMoney(final String tex,CommaFormat commaFormat) {
        if (!TextUtils.isEmpty( tex )) {
            try {
                DecimalFormat decimalFormat = null;
                switch (commaFormat){
                    case DECIMAL_TWO:
                        decimalFormat = new DecimalFormat("###,###.##");
                        break;
                    case DECIMAL_ONE:
                        decimalFormat = new DecimalFormat("###,###.#");
                        break;
                    case DECIMAL_FOUR:
                        decimalFormat = new DecimalFormat("###,###.####");
                        break;
                    default:
                        decimalFormat = new DecimalFormat("###,###");
                        break;
                }
                // Strips spaces and existing commas first, so "1, 234.5" parses as 1234.5.
                Double num = Double.valueOf(tex.replaceAll(" ", "").replaceAll(",", ""));
                // Zero returns "0.00" whatever format was chosen, while nonzero values may show no
                // decimals at all.
                if(num == 0) return "0.00";
                return decimalFormat.format( num);
            } catch (Exception e) {
                // Unparsable text is logged and falls through to "0.00", the same result as empty
                // input.
                MLog.e(e.getMessage());
            }
        }
        return "0.00";
    }

    //保留两位小数
    public static String FormatMoney(final String tex) {
        if (!TextUtils.isEmpty( tex )) {
            try {
                // The required zero digits force two decimals and a leading zero: 1234.5 gives
                // "1,234.50" and 0.5 gives "0.50".
                DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
                Double num = Double.valueOf(tex.replaceAll(" ", "").replaceAll(",", ""));
                if(num == 0) return "0.00";
                return decimalFormat.format( num);
            } catch (Exception e) {
                MLog.e(e.getMessage());
            }
        }
        return "0.00";
    }

    //保留两位小数，不带千分位
    public static String FormatMoney(final String tex,boolean isHasThousands) {
        if (!TextUtils.isEmpty( tex )) {
            try {
                // The pattern has no grouping separator, so 1234.5 gives "1234.50".
                DecimalFormat decimalFormat = new DecimalFormat("#####0.00");
                Double num = Double.valueOf(tex.replaceAll(" ", "").replaceAll(",", ""));
                if(num == 0) return "0.00";
                return decimalFormat.format( num);
            } catch (Exception e) {
                MLog.e(e.getMessage());
            }
        }
        return "0.00";
    }

    /**
     * Masks the characters at indices 3 through 6 with '*' when the text is longer than six
     * characters, so "13812345678" gives "138****5678"; null, empty or shorter text is returned
     * unchanged.
     */
    public static String alertHideTel(String pNumber) {
        if(!TextUtils.isEmpty(pNumber) && pNumber.length() > 6){
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pNumber.length(); i++) {
                char single = pNumber.charAt(i);
                if(i >= 3 && i <= 6){
                    builder.append('*');
                }else{
                    builder.append(single);
                }
            }
            pNumber = builder.toString();
        }
        return pNumber;
    }

    /**
     * 将科学计数法的数据转换为String（ex:3.45E10--->34500000000）
     * @param d
     * @return
     */
    public static String bigNumberToString(double d){
        // Uses the default locale's number format with grouping turned off, so 3.45E10 prints as
        // 34500000000.
        NumberFormat nf=NumberFormat.getInstance();
        nf.setGroupingUsed(false);//关闭千分位分组
        return nf.format(d);
    }
}
