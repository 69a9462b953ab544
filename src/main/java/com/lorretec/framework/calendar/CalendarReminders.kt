/*
 * Inserts an alarm-method reminder for the given calendar event through the calendar provider,
 * storing remindTime as the reminder's MINUTES value, which the provider reads as minutes before
 * the event starts.
 */
package com.lorretec.framework.calendar

import android.content.ContentResolver
import android.content.ContentValues
import android.provider.CalendarContract

fun <T : ContentResolver> T.insertRemind(eventId: Long, remindTime: Long) {
    val values = ContentValues().apply {
        put(CalendarContract.Reminders.MINUTES, remindTime)
        put(CalendarContract.Reminders.EVENT_ID, eventId)
        put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALARM)
    }
    this.insert(CalendarContract.Reminders.CONTENT_URI, values)
}
