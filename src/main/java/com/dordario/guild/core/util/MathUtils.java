/*
 * Rounds a double away from zero to an int: 2.1 gives 3, -2.1 gives -3.
 */
package com.dordario.guild.core.util;

import java.math.BigDecimal;

public class MathUtils {
    /**
     * 保留整数，有余数则进位一位
     */
    public static int RoundUpDivision(double num) {
        BigDecimal decimal = new BigDecimal(num);
        BigDecimal rounded = decimal.setScale(0, BigDecimal.ROUND_UP);
        return (int) rounded.doubleValue();
    }

}
