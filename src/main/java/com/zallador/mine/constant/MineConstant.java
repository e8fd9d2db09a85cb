/*
 * Holds one constant for the mine module: the airline service phone number, as a digit string.
 */
package com.zallador.mine.constant;

public class MineConstant {

    /**
     * 航司服务电话
     */
    public static final String AIRLINES_NUMBER = "4001234567";
}
