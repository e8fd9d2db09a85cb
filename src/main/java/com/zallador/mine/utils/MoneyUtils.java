/*
 * Static string formatters for a ten-character phone number and for thousands separators in a
 * money amount.
 */
package com.zallador.mine.utils;

public class MoneyUtils {

    public static String convertServicePhone(String phone){
        // "0123456789" becomes "012 345 6789"; any other length is returned unchanged.
        if(phone.length() == 10){
            return phone.substring(0,3) + " " + phone.substring(3,6) + " " + phone.substring(6,10);
        }else {
            return phone;
        }
    }

    public static String addComma3(String moneyStr) {
        String str = "";

        // Only the digits between a leading minus and the decimal point are grouped.
        int sign = moneyStr.startsWith("-") ? 1 : 0;
        int point = moneyStr.indexOf('.') < 0 ? moneyStr.length() : moneyStr.indexOf('.');
        StringBuilder stringBuilder = new StringBuilder(moneyStr.substring(sign, point));
        String newValue = stringBuilder.reverse().toString();
        for (int i = 0; i < newValue.length(); i++) {
            // The reversed digits are cut into threes: "-1234567.89" gives "7654321", then
            // "765,432,1", which is reversed back to "1,234,567" between the sign and ".89".
            if (i * 3 + 3 > newValue.length()) {
                str += newValue.substring(i * 3, newValue.length());
                break;
            }
            str += newValue.substring(i * 3, i * 3 + 3) + ",";
        }
        // A digit count divisible by three, such as 123456, leaves a trailing comma here.
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }

        //最后再将顺序反转过来
        newValue = new StringBuilder(str).reverse().toString();

        return moneyStr.substring(0, sign) + newValue + moneyStr.substring(point);
    }
}
