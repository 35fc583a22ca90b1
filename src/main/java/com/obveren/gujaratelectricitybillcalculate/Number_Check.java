package com.obveren.gujaratelectricitybillcalculate;

/**
 * The app's number fields accept digits and a decimal point, so a field may hold text such as a
 * lone "." that is not a number. The calculators refuse such text like an empty field, since the
 * bill screens parse every value they are sent; the bill view counts such a Cr/Dr amount as none.
 */
public class Number_Check {

    /**
     * Accepts whatever Double.parseDouble accepts: "1e3", "-5" and "NaN" pass, while "" and "."
     * fail.
     */
    public static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
