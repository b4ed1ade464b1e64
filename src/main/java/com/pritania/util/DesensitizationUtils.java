/*
 * Masks a name for display by keeping its first character, and also its last when it has three or
 * more.
 */
package com.pritania.util;

import android.text.TextUtils;

/**
 * 脱敏显示
 */
public class DesensitizationUtils {

    /**
     * 只留首尾各一个字符，中间用 * 代替："12345678" -> "1******8"，"张三" -> "张*"
     */
    public static String getShowName(String name) {
        // A null or empty name is returned unchanged, and so is a single character.
        if (TextUtils.isEmpty(name) || name.length() == 1) {
            return name;
        }
        // A two-character name keeps only its first character, so nothing of the second shows.
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        StringBuilder builder = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(name.charAt(name.length() - 1)).toString();
    }
}
