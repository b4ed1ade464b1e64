/*
 * Builds random numeric codes of a requested length from one shared java.util.Random.
 */
package com.pritania.util;

import java.util.Random;

public class OrderUtils {
    private static final Random RANDOM = new Random();

    /**
     * 生成 length 位的随机数字订单号（首位不为 0）
     */
    public static String getCode(int length) {
        // The first digit is 1 to 9, so the code keeps its full length; length 0 or less still
        // returns one digit.
        StringBuilder builder = new StringBuilder().append(1 + RANDOM.nextInt(9));
        for (int i = 1; i < length; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
