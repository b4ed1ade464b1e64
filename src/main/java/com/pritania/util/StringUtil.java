/*
 * Joins any number of strings in order; a null element is appended as "null".
 */
package com.pritania.util;

public class StringUtil {

    public static String append(String... strings) {
        StringBuilder builder = new StringBuilder();
        for (String s : strings) {
            builder.append(s);
        }
        return builder.toString();
    }
}
