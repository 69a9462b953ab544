/*
 * Holds the shared hour, minute and today state, and receives the dialog's final selection.
 */
package com.qd.face.sdk.fragment.date

interface OnDateCallback {

    fun setHour(hour: Int?)
    fun getHour(): Int?
    fun setMinute(minute: Int?)
    fun getMinute(): Int?
    fun isToday(): Boolean
    fun setToday(isToday: Boolean)

    fun onDateSelected(style: Int, data: String, year: String)

}
