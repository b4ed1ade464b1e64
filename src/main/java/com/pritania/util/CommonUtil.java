/*
 * Makes a random eight-digit number as a string.
 */
package com.pritania.util;

import java.util.Random;

public class CommonUtil {
    private static final Random RANDOM = new Random();

    /**
     * 随机生成一个 8 位数字的用户编号（游客名、跑马灯里的用户名）
     */
    public static String genUid() {
        // nextInt(90000000) gives 0 to 89999999, so the result lies in 10000000 to 99999999.
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }
}
