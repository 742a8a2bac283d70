package com.talroro.jizhang.util;

public class JavaUtil {

    /**
     * Masks all but the last 4 digits and groups by 4, e.g. "6222021234567890" gives
     * "**** **** **** 7890". Null or blank gives "", and 4 digits or fewer are shown as they are.
     */
    public static String displayCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String number = cardNumber.replace(" ", "").trim();
        if (number.length() <= 4) {
            return number;
        }

        StringBuilder masked = new StringBuilder();
        int length = number.length();
        for (int i = 0; i < length; i++) {
            if (i > 0 && (length - i) % 4 == 0) {
                masked.append(' ');
            }
            masked.append(i < length - 4 ? '*' : number.charAt(i));
        }
        return masked.toString();
    }
}
