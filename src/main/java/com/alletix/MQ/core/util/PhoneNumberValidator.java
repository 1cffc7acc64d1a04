/*
 * The whole string must match, so "12345678901" fails and "13800000000" passes.
 */
package com.alletix.MQ.core.util;

public class PhoneNumberValidator {

    /**
     * 中国大陆手机号: 11位数字, 以1开头, 第二位为3到9。
     */
    public static boolean isValidPhoneNumber(String number) {
        return number.matches("1[3-9]\\d{9}");
    }
}
