/*
 * Adds a one-hour timed event with a single alert reminder to the system calendar provider.
 * addCalendarEvent first asks getCalendarId for a calendar. That is the first row of the Calendars
 * table, or a new local calendar under the fixed account name when the table is empty. It then
 * inserts the event and reads the new event's id from the end of the returned URI to attach the
 * reminder. A calendar id of -1, or a null URI from either insert, stops the chain with false.
 */
package com.pritania.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 往系统日历写入带提醒的事件（调用方须已获得日历读写权限）
 */
public class CalendarReminderUtils {
    private static final String ACCOUNT_NAME = "pritania";
    // 事件时长一小时
    private static final long EVENT_DURATION = 60 * 60 * 1000L;

    /**
     * @param startTime     事件开始时间（毫秒）
     * @param remindMinutes 提前多少分钟提醒
     * @return 事件和提醒都写入成功时为 true
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long startTime, int remindMinutes) {
        // A result of -1 means no calendar could be found or created, and nothing is written.
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startTime);
        // The end time is the start plus EVENT_DURATION, so a start of 0 ms gives an end of
        // 3600000 ms.
        event.put(CalendarContract.Events.DTEND, startTime + EVENT_DURATION);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider needs a time zone for a timed event, and this uses the device default at
        // the moment of insertion.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The event's row id is the last path segment of the inserted URI, so ".../events/42"
        // gives 42, and the reminder is tied to the event through it.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    /**
     * 取第一个日历账户；一个都没有时新建一个本地账户
     */
    private static long getCalendarId(Context context) {
        // try-with-resources closes the cursor. A null cursor or an empty result both fall through
        // to creating a calendar, and only the first row's _ID is used, whatever account owns it.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // A new calendar can only be inserted as a sync adapter, which is why the URI carries
        // CALLER_IS_SYNCADAPTER along with the same account name and type as the values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, values);
        // A failed insert gives -1, which addCalendarEvent checks; otherwise the new calendar's
        // row id is the last path segment.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
