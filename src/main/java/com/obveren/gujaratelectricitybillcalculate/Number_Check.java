package com.obveren.gujaratelectricitybillcalculate;

/**
 * The calculators' fields accept digits and a decimal point, so a field may hold text such as a
 * lone "." that is not a number. Such text is refused like an empty field, since the bill screens
 * parse every value they are sent.
 */
public class Number_Check {

    public static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
