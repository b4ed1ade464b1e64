/*
 * Static date and time helpers built on SimpleDateFormat and Calendar, using the device's default
 * time zone and locale. They cover formatting, day offsets, the start and end of today, durations
 * shown as clock text, and parsing of "yyyy-MM-dd HH:mm:ss" strings. Each call makes its own
 * formatter or Calendar, so the methods share no state.
 */
package com.pritania.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 按指定格式转换时间
     */
    public static String format(String style, Date date) {
        // A new formatter on each call. An invalid pattern throws IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(style);
        return format.format(date);
    }

    /***
     * 获取之前的date
     */
    public static String before(String style, Date date, int before) {
        SimpleDateFormat format = new SimpleDateFormat(style);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries across month and year ends: one day before the 1st lands on the
        // last day of the previous month. A negative before moves forward instead.
        c.add(Calendar.DAY_OF_MONTH, -before);
        return format.format(c.getTime());
    }

    //将毫秒转换成天时分秒
    public static String longTimeToDay(Long time) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;
        Long day = time / dd;//天
        Long hour = (time - day * dd) / hh;//小时
        Long minute = (time - day * dd - hour * hh) / mi;//分钟
        Long second = (time - day * dd - hour * hh - minute * mi) / ss;//秒
        Long milliSecond = time - day * dd - hour * hh - minute * mi - second * ss;//毫秒
        StringBuffer sbf = new StringBuffer();

        if (day > 0) {
            sbf.append(day + "天 ");
        }

        if (hour >= 0) {

            if (String.valueOf(hour).length() == 1) {
                sbf.append("0" + hour + ":");
            } else {
                sbf.append(hour + ":");
            }

        }
        if (minute >= 0) {
            if (String.valueOf(minute).length() == 1) {
                sbf.append("0" + minute + ":");
            } else {
                sbf.append(minute + ":");
            }
        }
        if (second >= 0) {
            if (String.valueOf(second).length() == 1) {
                sbf.append("0" + second);
            } else {
                sbf.append(second);
            }
        }

        return sbf.toString();
    }

    /**
     * 0点
     */
    public static Date getBeginTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.setTime(new Date());
        // MILLISECOND is not reset, so the result keeps the current millisecond, 0 to 999.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTime();
    }

    /***
     * 增加date
     */
    public static Date addDay(Date date, int after) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Adds whole days and carries into later months and years. A negative after moves back.
        c.add(Calendar.DAY_OF_YEAR, after);
        return c.getTime();
    }


    /**
     * 23.59
     */
    public static Date getEndTime() {
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.setTime(new Date());
        // As in getBeginTime, the milliseconds keep their current value.
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        return todayEnd.getTime();
    }

    /**
     * 获取与0点相差的秒数
     */
    public static long getOffsetBegin() {
        Date now = new Date();
        // getBeginTime keeps the current millisecond, so the difference is whole seconds. At
        // 01:02:03 this returns 3723.
        long offset = (now.getTime() - getBeginTime().getTime()) / 1000;
        return offset;
    }


    /*
     * 将时间转换为时间戳
     */
    public static long stringToTimeMillis(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long ts = 0;
        // Any exception here, such as text in another pattern, is printed, and 0 is returned.
        try {
            date = simpleDateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            ts = calendar.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 将秒转换成时间   01:13
     */
    public static String setSessionNum(String date) {
        // Example: "3725" gives 1 h and 2 min, so "01:02"; leftover seconds are dropped. Text that
        // is not a number throws NumberFormatException.
        int number = Integer.parseInt(date);

        int hourNum = number / 3600;//时
        int minuteNum = (number / 60) % 60;//分
        return String.format("%02d:%02d", hourNum, minuteNum);
    }

    /***
     * 之前几天date
     */
    public static Date beforeDay(Date date, int before) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Same day arithmetic as before, but it returns the Date instead of a string.
        c.add(Calendar.DAY_OF_MONTH, -before);
        return c.getTime();
    }

    public static String getNowDate() {

        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. Month index 2 becomes "03", and day 5 is
        // padded to "05", giving yyyy-MM-dd.
        String day = String.format("%s-%s-%s",
                String.valueOf(calendar.get(Calendar.YEAR)),
                calendar.get(Calendar.MONTH) + 1 >= 10 ? String.valueOf(calendar.get(Calendar.MONTH) + 1) : "0" + (calendar.get(Calendar.MONTH) + 1),
                calendar.get(Calendar.DAY_OF_MONTH) >= 10 ? String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) : "0" + calendar.get(Calendar.DAY_OF_MONTH)


        );


        return day;
    }
}
